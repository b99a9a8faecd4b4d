// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** A command that a plug-in declares in its plugin.yml, run through the executor it sets. */
public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(Plugin owner) {
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Refuses while the plug-in is not enabled or the sender lacks the command's permission. */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!owner.isEnabled() || executor == null) {
			sender.sendMessage(ChatColor.RED + "The command /" + commandLabel + " cannot run: its plug-in is disabled.");
			return false;
		}
		if (getPermission() != null && !sender.hasPermission(getPermission())) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
			return true;
		}
		return executor.onCommand(sender, this, commandLabel, args);
	}

	/** The completer's suggestions; where it gives none (null), the online players whose name starts with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> result = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (result == null) {
			result = new ArrayList<>();
			String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.getName().toLowerCase().startsWith(last)) {
					result.add(p.getName());
				}
			}
		}
		return result;
	}
}
