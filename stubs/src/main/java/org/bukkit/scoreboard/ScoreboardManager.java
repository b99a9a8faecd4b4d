// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.scoreboard;

public interface ScoreboardManager {

	Scoreboard getNewScoreboard();
}
