/*
 * Toggles whether the sender ignores another player. The target name must resolve through
 * plugin.getSpielerIDWithName, where -1 means unknown. Ignored names are kept lowercase in a
 * per-player list in plugin.ignorelist, keyed by the Player object, and each change goes through
 * plugin.setBlockUser. CMDMsg reads the same list to refuse private messages from ignored players.
 */
package me.zalralia.cityplugin.commands;

import java.util.ArrayList;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDIgnore implements CommandExecutor {

    private MainClass plugin;

    public CMDIgnore(MainClass plugin) {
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
                // Only a return of -1 is treated as an unknown player; any other ID lets the
                // command go on.
                if(plugin.getSpielerIDWithName(args[0]) != -1) {
                    // Names are stored lowercase so that the list check in CMDMsg, which
                    // lowercases the sender's name, matches regardless of how the name was typed.
                    String name = args[0].toLowerCase();
                    // An empty list is created first, so the get(p) calls below never see a
                    // missing entry for this sender.
                    if(!plugin.ignorelist.containsKey(p)) {
                        plugin.ignorelist.put(p, new ArrayList<String>());
                    }
                    // The self-check ignores case, so typing your own name in any capitalisation
                    // is refused.
                    if(!p.getName().equalsIgnoreCase(args[0])) {
                        // A second use reverses the first: /ignore Steve blocks "steve", and
                        // running it again unblocks him, through setBlockUser with true and then
                        // false.
                        if(!plugin.ignorelist.get(p).contains(name)) {
                            plugin.setBlockUser(p, name, true);
                            plugin.sendMessage(p, 1, "Der Spieler " + args[0] + " wurde erfolgreich blockiert.");
                        } else {
                            plugin.setBlockUser(p, name, false);
                            plugin.sendMessage(p, 1, "Der Spieler " + args[0] + " ist nicht mehr blockiert.");
                        }
                    } else {
                        plugin.sendMessage(p, 2, "Du kannst dich nicht selbst blockieren.");
                    }
                } else {
                    plugin.sendMessage(p, 2, "Der Spieler existiert nicht.");
                }
            } else {
                plugin.sendMessage(p, 2, "/ignore <spielername>");
            }
            return true;
        }
    }

}
