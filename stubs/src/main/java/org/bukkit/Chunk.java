// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit;

/** A 16 by 16 column of a world; equal when world, x and z are. */
public interface Chunk {

	int getX();

	int getZ();
}
