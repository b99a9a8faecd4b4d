/*
 * Teleports the player to one of their named homes, or lists their homes when no name is given.
 * The name is lowercased and checked against plugin.getHomesString. The target location then comes
 * from plugin.getHome, which takes the player, their ID from plugin.getSpielerIDWithName and the
 * home name. Console senders are refused.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDHome implements CommandExecutor {

    private MainClass plugin;
    private String usage = "/home <name>";

    public CMDHome(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            if(args.length >= 1) {
                // The argument is lowercased in place, so the check, the lookup and the reply all
                // use the same form of the name.
                args[0] = args[0].toLowerCase();
                if(plugin.getHomesString(p).contains(args[0])) {
                    // The player's ID is looked up by name on each use and is passed to getHome
                    // together with the lowercased home name.
                    p.teleport(plugin.getHome(p, plugin.getSpielerIDWithName(p.getName()), args[0]));
                    plugin.sendMessage(p, 1, "Du wurdest zu deinem Home " + args[0] + " teleportiert.");
                } else {
                    plugin.sendMessage(p, 2, "Das Home existiert nicht.");
                }
            } else {
                // With no argument, the home list from sendHomeMessage is shown instead of an
                // error.
                plugin.sendHomeMessage(p);
            }
            return true;
        }
    }

}
