// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Scoreboard {

	Team registerNewTeam(String name);

	/** The team of that name, or null. */
	Team getTeam(String name);

	/** A copy of the teams. */
	Set<Team> getTeams();

	/** The team that holds the player, or null. */
	Team getPlayerTeam(OfflinePlayer player);
}
