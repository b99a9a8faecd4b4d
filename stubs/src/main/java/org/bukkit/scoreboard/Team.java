// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.scoreboard;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public interface Team {

	String getName();

	String getPrefix();

	void setPrefix(String prefix);

	void setColor(ChatColor color);

	void addPlayer(OfflinePlayer player);

	boolean removePlayer(OfflinePlayer player);

	boolean hasPlayer(OfflinePlayer player);
}
