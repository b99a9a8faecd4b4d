/*
 * Shows a profile card in the sender's chat, for the player named in the first argument or for the
 * sender when no argument is given. It first checks that the name has a stored player ID. It then
 * prints the name, a clickable city ID line and an online status, followed by either the city name
 * and rank or a note that the player has no city. The clickable lines are tellraw JSON templates
 * whose placeholders are filled in and then run through the console.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDPlayerinfo implements CommandExecutor
{
	
	private MainClass plugin;
	
	public CMDPlayerinfo(MainClass plugin)
	{
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		
		
		
		// Console senders are refused because the card and the tellraw output are addressed to a
		// Player.
		if(!(sender instanceof Player))
		{
			sender.sendMessage(plugin.consolenotallowed);
			return true;
		}
		final Player p = (Player)sender;
		String name;
		
		if(args.length == 0)
		{
			name = p.getName();
		}
		else
		{
			name = args[0];
		}
		
		// A result of -1 marks a name with no stored player entry.
		if(plugin.getSpielerIDWithName(name) == -1)
		{
			plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
			return true;
		}
		
		// id comes from the player's config entry "spieler.<id>.cityid" and keys the citylist
		// lookups below, while stadtid decides whether the city lines are shown.
		int id = plugin.getConfig().getInt("spieler." + plugin.getSpielerIDWithName(name) + ".cityid");
		int stadtid = plugin.getCityIDWithPlayername(name);

		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " » " + ChatColor.GREEN + "Spieler Informationen");
		p.sendMessage(ChatColor.GRAY + " Name: " + ChatColor.AQUA + name);
		
		if(stadtid != -1)
		{
			String cityidklickable = "tellraw <spielername> [\"\",{\"text\":\" CityID: \",\"color\":\"gray\"},{\"text\":\"<stadtid>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt info <stadtname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über die Stadt \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\"}]}}]";
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cityidklickable.replace("<spielername>", p.getName()).replace("<stadtid>", String.valueOf(id)).replace("<stadtname>", jsonEscape(plugin.getConfig().getString("citylist." + id + ".name"))));
		}
		
		Player pp = Bukkit.getPlayer(name);
		
		if(pp == null)
		{
			p.sendMessage(ChatColor.GRAY + " Status: " + ChatColor.RED + "Offline");
		}
		else 
		{
			// A vanished player shows as Offline to viewers without the vanish permission, so the
			// card does not reveal them.
			if(plugin.vanishplayers.contains(pp))
			{
				if(p.hasPermission(plugin.vanishperm) == true)
				{
					p.sendMessage(ChatColor.GRAY + " Status: " + ChatColor.DARK_RED + "Vanish");
				}
				else
				{
					p.sendMessage(ChatColor.GRAY + " Status: " + ChatColor.RED + "Offline");
				}
			}
			else
			{
				p.sendMessage(ChatColor.GRAY + " Status: " + ChatColor.GREEN + "Online");
			}
		}
		
		
		if(stadtid != -1)
		{
			String stadtnameklickable = "tellraw <spielername> [\"\",{\"text\": \" StadtName: \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt info <stadtname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über die Stadt \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\"}]}}]";
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), stadtnameklickable.replace("<spielername>", p.getName()).replace("<stadtname>", jsonEscape(plugin.getConfig().getString("citylist." + id + ".name"))));
			// getCityRank is used as a 1-based value, so rank 1 maps to ranklist index 0.
			p.sendMessage(ChatColor.GRAY + " StadtRang: " + ChatColor.AQUA + plugin.ranklist.get(plugin.getCityRank(name)-1));
		}
		else
		{
			p.sendMessage(ChatColor.GRAY + " Der Spieler ist in keiner Stadt.");
		}
		
		p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
		return true;
	}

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
