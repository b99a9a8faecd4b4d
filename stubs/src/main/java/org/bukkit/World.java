// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit;

public interface World {

	String getName();

	<T> boolean setGameRule(GameRule<T> rule, T newValue);

	<T> T getGameRuleValue(GameRule<T> rule);

	Chunk getChunkAt(int x, int z);
}
