/*
 * Handles the player list command. A console sender gets the plug-in's console refusal. A player
 * gets a framed block in which the header count and the name line both come from one filtered pass
 * over the online players, so the two always agree.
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

/**
 * Lists the online players. Vanished players are left out, and not counted, for viewers without
 * vanishperm.
 */
public class CMDList implements CommandExecutor {

    private MainClass plugin;

    public CMDList(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            // Both paths return true, so Bukkit never echoes the command's usage text.
            return true;
        } else {
            Player p = (Player) sender;
            ArrayList<String> namen = new ArrayList<>();
            for(Player pp : Bukkit.getOnlinePlayers()) {
                // A vanished player is kept only when the viewer holds plugin.vanishperm. With one
                // of three players vanished, a plain viewer sees a count of 2 and a permitted
                // viewer sees 3.
                if(!plugin.vanishplayers.contains(pp) || p.hasPermission(plugin.vanishperm)) {
                    namen.add(pp.getName());
                }
            }
            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " \u00bb " + ChatColor.GREEN + "Spieler Online (" + namen.size() + ")");
            // The names keep the server's online order and are joined with a comma and a space,
            // e.g. "Bob, Vera".
            p.sendMessage(ChatColor.GRAY + " " + String.join(", ", namen));
            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            return true;
        }
    }

}
