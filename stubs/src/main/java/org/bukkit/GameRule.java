// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit;

public final class GameRule<T> {

	public static final GameRule<Boolean> ANNOUNCE_ADVANCEMENTS = new GameRule<>("announceAdvancements");
	public static final GameRule<Boolean> DO_FIRE_TICK = new GameRule<>("doFireTick");
	public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mobGriefing");
	public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = new GameRule<>("showDeathMessages");

	private final String name;

	private GameRule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
