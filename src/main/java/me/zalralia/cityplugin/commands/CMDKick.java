/*
 * Kicks an online player, showing them a framed disconnect screen with a reason, then calls
 * plugin.kickMessage with the kicker, the target and the reason. The reason is the words from
 * index 1 on, joined by plugin.getAllStrings, or a default text when none are given. Kicking
 * yourself is refused, and a missing or unknown target gets the usage text.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDKick implements CommandExecutor {

    private MainClass plugin;
    private String usage = "/kick <name> <grund>";


    public CMDKick(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            // Unlike the other commands, a non-player sender gets no reply here; the command just
            // ends.
            return true;
        } else {
            Player p = (Player) sender;
            if(args.length >= 1) {
                Player pp = Bukkit.getPlayer(args[0]);
                if(pp != null) {
                    // Players are compared as objects, so the sender cannot kick themselves even
                    // by typing their name in another case.
                    if(!p.equals(pp)) {
                        String grund = "Kein Grund angegeben.";
                        if(args.length >= 2) {
                            // Example: /kick Steve zu laut gibt reason words starting at index 1,
                            // so "zu" and "laut" form the reason.
                            grund = plugin.getAllStrings(args,1);
                        }
                        // The newlines split the text into separate lines on the target's
                        // disconnect screen, framed by strikethrough rules.
                        pp.kickPlayer(
                                ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH+"---------------------------------\n" +
                                        "\n" +
                                        ChatColor.GRAY+"Du wurdest vom Server geworfen.\n" +
                                        ChatColor.GRAY+"Grund: "+ChatColor.RED+grund + "\n" +
                                        "\n" +
                                        ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "---------------------------------");
                        // plugin.kickMessage is called only after the kick, with the same reason
                        // that was shown on the disconnect screen.
                        plugin.kickMessage(p, pp, grund);
                        return true;
                    } else {
                        plugin.sendMessage(p, 2, "Du kannst dich nicht selbst rauswerfen.");
                        return true;
                    }
                } else {
                    // An unknown or offline target gets the usage text rather than a not-found
                    // message.
                    plugin.sendMessage(p, 2, usage);
                    return true;
                }
            } else {
                plugin.sendMessage(p, 2, usage);
                return true;
            }
        }
    }

}
