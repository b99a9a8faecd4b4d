/*
 * Saves the sender's current location as a named home. The name is lowercased before every check,
 * so "Base" and "base" count as the same home. Names of ten or more characters are refused, and a
 * new name is added only while the player has fewer than three homes.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDSetHome implements CommandExecutor
{
	
	private MainClass plugin;
	private String usage;
	
	public CMDSetHome(MainClass plugin)
	{
		usage = "/home <name>";
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(plugin.consolenotallowed);
			return true;
		}
		
		Player p = (Player)sender;
		
		if(args.length >= 1)
		{
			args[0] = args[0].toLowerCase();
			if(args[0].length() >= 10)
			{
				plugin.sendMessage(p, 2, "Der Name ist zu lang.");
				return true;
			}
			// getHomesString lists the existing home names; a name that is already there is
			// reported rather than overwritten.
			if(!plugin.getHomesString(p).contains(args[0])) // Home existiert nicht
			{
				if(plugin.getHomesString(p).size() < 3)
				{
					plugin.addHome(p , p.getLocation(), args[0]);
					plugin.sendMessage(p, 1, "Das Home " + args[0] + " wurde erfolgreich erstellt.");
					return true;
				}
				else
				{
					plugin.sendMessage(p, 2, "Du hast bereits 3 Homes.");
					return true;
				}
			}
			else
			{
				plugin.sendMessage(p, 2, "Das Home existiert bereits.");
				return true;
			}
		}
		else
		{
			plugin.sendMessage(p, 2, "/sethome <name>");
			return true;
		}
	}

}
