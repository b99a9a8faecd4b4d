/*
 * Sends a message to the online members of the sender's city. All arguments are joined into one
 * message and the sender's city is looked up. Each name on that city's member list is then
 * resolved to an online player, and offline members are skipped. Every line carries the sender's
 * scoreboard team prefix and display name.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDStadtChat implements CommandExecutor
{

	private MainClass plugin;

	public CMDStadtChat(MainClass plugin)
	{
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(plugin.consolenotallowed);
			return true;
		}

		final Player p = (Player)sender;
		
		if(args.length == 0)
		{
			plugin.sendMessage(p, 2, "/stadtchat <nachicht>");
			return true;
		}
		
		String nachicht = plugin.getAllStrings(args, 0);
		
		// -1 means the sender belongs to no city.
		if(plugin.getCityID(p) == -1)
		{
			plugin.sendMessage(p, 2, "Du bist in keiner Stadt.");
			return true;
		}

		for(String memberName : plugin.getMitgliederListe(plugin.getCityID(p)))
		{
			Player pp = Bukkit.getPlayer(memberName);
			if(pp != null)
			{
				pp.sendMessage(ChatColor.GRAY + "(" + ChatColor.AQUA + " Stadt " + ChatColor.GRAY + ") " + plugin.scoreboard.getPlayerTeam(p).getPrefix() + p.getDisplayName() + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + nachicht);
			}
		}
		
		
		return true;
	}
}
