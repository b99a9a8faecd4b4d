// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit;

/** A rule of a world, with values of type T. */
public final class GameRule<T> {

	public static final GameRule<Boolean> ANNOUNCE_ADVANCEMENTS = new GameRule<>();
	public static final GameRule<Boolean> DO_FIRE_TICK = new GameRule<>();
	public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>();
	public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = new GameRule<>();

	private GameRule() {
	}
}
