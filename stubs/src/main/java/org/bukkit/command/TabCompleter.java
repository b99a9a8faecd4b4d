// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	/** The suggestions for the last argument; null asks the server for the online players' names. */
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
