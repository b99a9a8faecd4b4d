/*
 * Sends a teleport request from the sender to an online target and records it in plugin.tpliste,
 * which maps each target to the players who asked to come to them; the tpaccept command later
 * reads and removes these entries. A request is refused when the target is offline, when it is the
 * sender, when the target is vanished and the sender lacks the vanish permission, or when the
 * target's ignore list holds the sender's lowercased name. The target then gets a chat card with
 * clickable tellraw lines for the sender's name and city, an optional reason, and accept and mute
 * buttons.
 */
package me.zalralia.cityplugin.commands;

import java.util.ArrayList;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDTpa implements CommandExecutor
{
	
	private MainClass plugin;

	public CMDTpa(MainClass plugin)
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
		
		if(args.length >= 1)
		{
			// Bukkit.getPlayer returns null when no online player matches the name.
			Player pp = Bukkit.getPlayer(args[0]);
			if(pp == null)
			{
				plugin.sendMessage(p, 2, "Der Spieler ist nicht online.");
				return true;
			}
			else
			{
				// Names are compared ignoring case, so a request to oneself is caught however the
				// name is capitalised.
				if(p.getName().equalsIgnoreCase(pp.getName()))
				{
					plugin.sendMessage(p, 2, "Du kannst dir selbst keine Anfrage senden.");
					return true;
				}
				// The same text as for an offline player is used, so a vanished target's presence
				// is not revealed.
				if(plugin.vanishplayers.contains(pp) && !p.hasPermission(plugin.vanishperm))
				{
					plugin.sendMessage(p, 2, "Der Spieler ist nicht online.");
					return true;
				}
				if(plugin.ignorelist.containsKey(pp))
				{
					// Entries in the ignore list are compared against the lowercased sender name.
					if(plugin.ignorelist.get(pp).contains(p.getName().toLowerCase()))
					{
						plugin.sendMessage(p, 2, "Der Spieler hat dich blockiert.");
						return true;
					}
				}
				int stadtid = plugin.getCityID(p);
				plugin.sendMessage(p, 1, "Eine TPA-Anfrage wurde an " + pp.getName() + " versendet.");
				pp.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
				pp.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " » " + ChatColor.GREEN + "Teleport Anfrage");
				pp.sendMessage(ChatColor.GRAY + " Richtung: " + ChatColor.AQUA + p.getName() + ChatColor.DARK_GRAY + " » " + ChatColor.AQUA + "Dir");
				String nameklickable = "tellraw <spielername> [\"\",{\"text\":\" Spieler: \",\"color\":\"gray\"},{\"text\":\"<sendername>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/playerinfo <sendername>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über \",\"color\":\"gray\"},{\"text\":\"<sendername>\",\"color\":\"aqua\"}]}}]";
				// The console runs the tellraw command with the target as recipient, so the
				// clickable /playerinfo link appears only in the target's chat.
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), nameklickable.replace("<spielername>", pp.getName()).replace("<sendername>", p.getName()));
				if(stadtid != -1)
				{
					String stadtnameklickable = "tellraw <spielername> [\"\",{\"text\": \" StadtName: \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt info <stadtname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über die Stadt \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\"}]}}]";
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), stadtnameklickable.replace("<spielername>", pp.getName()).replace("<stadtname>", jsonEscape(plugin.getConfig().getString("citylist." + stadtid + ".name"))));
				}
				if(args.length >= 2)
				{
					// Arguments from index 1 onwards form the reason, and anything past 20
					// characters is dropped, so a 25-character reason shows only its first 20.
					String tpgrund = plugin.getAllStrings(args, 1);
					if(tpgrund.length() > 20)
					{
						tpgrund = tpgrund.substring(0, 20);
					}
					pp.sendMessage(ChatColor.GRAY + " Grund: " + ChatColor.AQUA + tpgrund);
				}
				pp.sendMessage("");

				String acceptmessage = "tellraw <spielername> [\"\",{\"text\":\" [ ANNEHMEN ] \",\"bold\":true,\"color\":\"green\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/tpaccept <sendername>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Teleportiere dich zu \",\"color\":\"gray\"},{\"text\":\"<sendername>\",\"color\":\"aqua\"}]}},{\"text\":\" [ MUTE ]\",\"bold\":true,\"color\":\"red\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/ignore <sendername>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Ignoriere \",\"color\":\"gray\"},{\"text\":\"<sendername>\",\"color\":\"aqua\"},{\"text\":\" \",\"color\":\"gray\"}]}}]";
				
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), acceptmessage.replace("<spielername>", pp.getName()).replace("<sendername>", p.getName()));
				pp.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");

				
				// The target's list is created on the first request. A repeated request from the
				// same sender is not added again and keeps its earlier place. tpaccept without an
				// argument takes the last entry.
				if(!plugin.tpliste.containsKey(pp))
				{
					plugin.tpliste.put(pp, new ArrayList<Player>());
				}
				ArrayList<Player> liste = plugin.tpliste.get(pp);
				if(!liste.contains(p))
				{
					liste.add(p);
				}
				plugin.tpliste.replace(pp, liste);
				return true;
			}
		}
		else
		{
			plugin.sendMessage(p, 2, "/tpa <spielername> <opt:grund>");
			return true;
		}
	}

	/**
	 * Escapes quotes, backslashes and control characters in the city name so it can sit inside the
	 * JSON template; null is returned unchanged.
	 */
	private static String jsonEscape(String s)
	{
		if(s == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(char c : s.toCharArray())
		{
			if(c == '"' || c == '\\')
			{
				sb.append('\\').append(c);
			}
			else if(c < 0x20)
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
