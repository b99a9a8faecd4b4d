/*
 * Prints a fixed, framed list of player commands to the sender. Team commands, shown in red, are
 * appended only for holders of the permission stored in plugin.teamperm. Console senders are
 * refused.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDHelp implements CommandExecutor {

    private MainClass plugin;

    public CMDHelp(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            // The strikethrough dark-gray line is the frame used above and below the lists in
            // these command outputs.
            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " \u00bb " + ChatColor.GREEN + "Command Übersicht");
            // These gray entries are shown to every player and take no account of the player's own
            // permissions.
            p.sendMessage(ChatColor.GRAY + " /stadt <help/...>");
            p.sendMessage(ChatColor.GRAY + " /stadtchat <nachicht>");
            p.sendMessage(ChatColor.GRAY + " /chunk");
            p.sendMessage(ChatColor.GRAY + " /playerinfo <spieler>");
            p.sendMessage(ChatColor.GRAY + " /sethome <homename>");
            p.sendMessage(ChatColor.GRAY + " /home <homename>");
            p.sendMessage(ChatColor.GRAY + " /delhome <homename>");
            p.sendMessage(ChatColor.GRAY + " /msg <spieler> <nachicht>");
            p.sendMessage(ChatColor.GRAY + " /tpa <spieler> <opt:grund>");
            p.sendMessage(ChatColor.GRAY + " /ignorieren <spieler>");
            // Without the plugin.teamperm permission, the list ends after the public commands and
            // goes straight to the closing frame.
            if(p.hasPermission(plugin.teamperm)) {
                p.sendMessage(ChatColor.RED + " /vanish");
                p.sendMessage(ChatColor.RED + " /toggleprefix");
                p.sendMessage(ChatColor.RED + " /kick <spieler> <grund>");
                p.sendMessage(ChatColor.RED + " /fly <spieler>");
            }
            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            return true;
        }
    }

}
