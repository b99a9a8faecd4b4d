/*
 * Toggles flight for the sender or, when a name is given, for another online player. The current
 * getAllowFlight value decides the direction. When flight is off, allow-flight and flying are both
 * switched on; when it is on, both are switched off, so the player is lifted or dropped at once.
 * The affected player is told the new state, and when someone else was targeted the sender also
 * gets a confirmation. Console senders are refused.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDFly implements CommandExecutor {

    private MainClass plugin;

    public CMDFly(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            if(args.length == 0) {
               // Allow-flight is set before setFlying(true) because Bukkit rejects setting a
               // player flying who is not allowed to fly.
               if(!p.getAllowFlight()) {
                   p.setAllowFlight(true);
                   p.setFlying(true);
                   plugin.sendMessage(p, 1, "Dein Flugmodus wurde aktiviert.");
                   return true;
               } else {
                   // Both flags are cleared so the player stops flying now as well as losing the
                   // ability to start again.
                   p.setAllowFlight(false);
                   p.setFlying(false);
                   plugin.sendMessage(p, 1, "Dein Flugmodus wurde deaktiviert.");
                   return true;
               }
            } else {
                // Only the first argument is used. Bukkit.getPlayer looks for an online player and
                // can match a name prefix; it returns null when no online player matches.
                Player pp = Bukkit.getPlayer(args[0]);
                if(pp != null) {
                    if(!pp.getAllowFlight()) {
                        pp.setAllowFlight(true);
                        pp.setFlying(true);
                        plugin.sendMessage(pp, 1, "Dein Flugmodus wurde aktiviert.");
                        // The confirmation repeats the name as typed in args[0], which can differ
                        // from the matched player's real name.
                        plugin.sendMessage(p, 1, "Der Flugmodus wurde für " + args[0] + " aktiviert.");
                        return true;
                    } else {
                        pp.setAllowFlight(false);
                        pp.setFlying(false);
                        plugin.sendMessage(pp, 1, "Dein Flugmodus wurde deaktiviert.");
                        plugin.sendMessage(p, 1, "Der Flugmodus wurde für " + args[0] + " deaktiviert.");
                        return true;
                    }
                } else {
                    // An unknown or offline target changes nothing and only produces this error.
                    plugin.sendMessage(p, 2, "Der Spieler konnte nicht gefunden werden.");
                    return true;
                }
            }
        }
    }

}
