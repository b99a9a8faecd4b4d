/*
 * Lists the player's homes by delegating to plugin.sendHomeMessage, ignoring any arguments and
 * refusing console senders.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDHomes implements CommandExecutor {

    private MainClass plugin;
    private String usage = "/home <name>";

    public CMDHomes(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            // This gives the same output as /home with no argument.
            plugin.sendHomeMessage(p);
            return true;
        }
    }

}
