/*
 * Accepts a pending teleport request and moves the requester to the accepting player. The sender's
 * entry in plugin.tpliste is created empty if it is absent, so the lookups below never meet a
 * missing list. With no argument the last requester in the list is chosen; otherwise the named
 * player is used. The teleport happens only if that online player is in the sender's list, and the
 * entry is removed first.
 */
package me.zalralia.cityplugin.commands;

import java.util.ArrayList;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDTpaccept implements CommandExecutor
{
	
	private MainClass plugin;
	
	public CMDTpaccept(MainClass plugin)
	{
		this.plugin  = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(plugin.consolenotallowed);
			return true;
		}
		
		Player p = (Player)sender;
		
		plugin.tpliste.putIfAbsent(p, new ArrayList<Player>());
		String ppspielername = "";
		if(args.length == 0)
		{
			if(plugin.tpliste.get(p).size() == 0)
			{
				plugin.sendMessage(p, 2, "Du hast keine TPA-Anfrage erhalten.");
				return true;
			}
			else
			{
				// The last element is the requester added most recently by the tpa command.
				Player temppp = plugin.tpliste.get(p).get(plugin.tpliste.get(p).size()-1);
				if(temppp == null)
				{
					plugin.sendMessage(p, 2, "Der Spieler ist nicht mehr online.");
					return true;
				}
				else
				{
					ppspielername = temppp.getName();
				}
			}
		}
		else 
		{
			ppspielername = args[0];
		}
		
		Player pp = Bukkit.getPlayer(ppspielername);
		if(pp == null)
		{
			// When no one by that name is online, the stored player ID separates a name that never
			// existed from one that is offline.
			if(plugin.getSpielerIDWithName(ppspielername) == -1)
			{
				plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
				return true;
			}
			else
			{
				plugin.sendMessage(p, 2, "Der Spieler ist nicht online.");
				return true;
			}
		}
		else
		{
			if(plugin.vanishplayers.contains(pp) && !p.hasPermission(plugin.vanishperm))
			{
				plugin.sendMessage(p, 2, "Der Spieler ist nicht online.");
				return true;
			}

			if(plugin.tpliste.get(p).contains(pp))
			{
				plugin.tpliste.get(p).remove(pp);
				plugin.sendMessage(p, 1, "Du hast die TPA-Anfrage von " + pp.getName() + " angenommen.");
				plugin.sendMessage(pp, 1, p.getName() + " hat deine TPA-Anfrage angenommen.");
				// pp is the requester, so pp is moved to the accepting player's location.
				pp.teleport(p);
				return true;
			}
			else
			{
				plugin.sendMessage(p, 2,  "Du hast keine TPA-Anfrage von " + pp.getName() + " erhalten.");
				return true;
			}
		}
		
	}

}
