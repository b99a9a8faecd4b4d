// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, CommandSender, OfflinePlayer {

	String getDisplayName();

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	void setFlying(boolean value);

	void kickPlayer(String message);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	void setScoreboard(Scoreboard scoreboard);

	Spigot spigot();

	/** Chat components for this player; the server gives the working one. */
	class Spigot {

		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported here");
		}
	}
}
