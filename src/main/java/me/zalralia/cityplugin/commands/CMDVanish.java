/*
 * Toggles the sender's vanish state, which is kept in plugin.vanishplayers and read by other
 * commands to hide the player. On activation, online players with the vanish or admin permission
 * are told, and every other player has the sender hidden from them. On deactivation, the sender is
 * shown to every online player again and the same permission holders are told. If the sender holds
 * one of those permissions, they get their own confirmation instead of the notice.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDVanish implements CommandExecutor
{

	private MainClass plugin;

	public CMDVanish(MainClass plugin)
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
		
		
		if(!plugin.vanishplayers.contains(p))	//Vanish wird aktiviert
		{
			plugin.vanishplayers.add(p);
			for(Player pp : Bukkit.getOnlinePlayers())
			{
				if(pp.hasPermission(plugin.vanishperm) || pp.hasPermission(plugin.adminperm))
				{
					if(!p.equals(pp))	//Nachicht an Team und Admin
					{
						plugin.sendMessage(pp, 1, p.getName() + " ist jetzt Unsichtbar.");
					}
					else	//Nachicht an den Spieler selbst
					{
						plugin.sendMessage(pp, 1, "Du bist jetzt Unsichtbar.");
					}
				}
				else
				{
					pp.hidePlayer(p);	
				}
			}
		}
		else	//Vanish wird deaktiviert
		{
			for(Player pp : Bukkit.getOnlinePlayers())
			{
				plugin.vanishplayers.remove(p);
				pp.showPlayer(p);
				if(pp.hasPermission(plugin.vanishperm) || pp.hasPermission(plugin.adminperm))
				{
					if(!p.equals(pp))	//Nachicht an Team und Admin
					{
						plugin.sendMessage(pp, 1, p.getName() + " ist jetzt wieder Sichtbar.");
					}
					else	// Nachicht an selbst
					{
						plugin.sendMessage(pp, 1, "Du bist wieder Sichtbar.");
					}
					
				}
			}
		}
	
		
		return true;
	}

}
