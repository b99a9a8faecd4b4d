// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit;

import java.io.File;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	/** The online player of that name, ignoring case, else null. */
	Player getPlayer(String name);

	World getWorld(String name);

	PluginManager getPluginManager();

	ScoreboardManager getScoreboardManager();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	/** The server's folder, which holds its worlds and settings. */
	File getWorldContainer();
}
