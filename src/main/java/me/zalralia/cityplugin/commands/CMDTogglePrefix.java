/*
 * Switches whether a staff member's rank is shown on the scoreboard. A player in the team named
 * "2Spieler" has the hidden-rank flag cleared and the team recalculated by calcTeam. The admin
 * permission is checked before the team permission. Any other player is moved to the "spieler"
 * team and the flag is set.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDTogglePrefix implements CommandExecutor
{
	
	private MainClass plugin;

	public CMDTogglePrefix(MainClass plugin)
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
		Player p = (Player)sender;
		
		
		if(plugin.scoreboard.getPlayerTeam(p).getName().equalsIgnoreCase("2Spieler"))
		{
			if(p.hasPermission(plugin.adminperm))
			{
				// setHideRank runs before calcTeam in both staff branches, so the team is
				// recalculated after the flag has changed.
				plugin.setHideRank(p, false);
				plugin.calcTeam(p);
				plugin.sendMessage(p, 1, "Du wirst jetzt als Administrator angezeigt.");
				return true;
			}
			if(p.hasPermission(plugin.teamperm))
			{
				plugin.setHideRank(p, false);
				plugin.calcTeam(p);
				plugin.sendMessage(p, 1, "Du wirst jetzt als Teammitglied angezeigt.");
				return true;
			}
			plugin.sendMessage(p, 2, "Fehler! CMDTogglePrefix onCommand - Permission nicht gefunden.");
			return true;
		}
		else
		{
			plugin.addTeam(p, "spieler");
			plugin.setHideRank(p, true);
			plugin.sendMessage(p, 1, "Du wirst jetzt als Spieler angezeigt.");
			return true;
		}
	}

}
