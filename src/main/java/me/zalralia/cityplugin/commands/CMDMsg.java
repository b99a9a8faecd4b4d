/*
 * Sends a private message between two online players. It needs a name and at least one word of
 * text. Messaging yourself is refused. A vanished recipient is reported as not found unless the
 * sender holds plugin.vanishperm. The message is refused when the recipient's ignore list contains
 * the sender's lowercased name. Otherwise each side gets its own formatted copy.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDMsg implements CommandExecutor {

    private MainClass plugin;
    private String usage = "/msg <name> <nachicht>";


    public CMDMsg(MainClass plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            // At least two arguments are required, the name plus at least one word; anything
            // shorter gets the usage text.
            if(args.length >= 2) {
                Player pp = Bukkit.getPlayer(args[0]);
                if(pp != null) {
                    if(!p.getName().equalsIgnoreCase(pp.getName())) {
                        // A vanished recipient produces the same reply as an offline one, so the
                        // sender cannot tell them apart unless they hold plugin.vanishperm.
                        if ((!plugin.vanishplayers.contains(pp)) || p.hasPermission(plugin.vanishperm)) {
                            // The sender's name is lowercased to match the lowercase entries that
                            // CMDIgnore stores.
                            if (!plugin.ignorelist.get(pp).contains(p.getName().toLowerCase())) {
                                // The text is built from every argument from index 1 on.
                                String nachicht = plugin.getAllStrings(args, 1);
                                // The sender sees "Du -> <recipient>" and the recipient sees
                                // "<sender> -> Dir", with the same text after the » marker.
                                p.sendMessage(ChatColor.GRAY + "( " +ChatColor.AQUA+"Du "+ChatColor.GRAY+ "-> " + ChatColor.RED + pp.getName()+ChatColor.GRAY+" ) "+ ChatColor.DARK_GRAY + "\u00bb " + ChatColor.GRAY + nachicht);
                                pp.sendMessage(ChatColor.GRAY + "( " +ChatColor.RED+p.getName() + ChatColor.GRAY+" -> "+ChatColor.AQUA+"Dir"+ChatColor.GRAY+" ) "+ ChatColor.DARK_GRAY + "\u00bb " + ChatColor.GRAY + nachicht);
                            } else {
                                plugin.sendMessage(p, 2, "Der Spieler hat dich blockiert.");
                            }

                        } else {
                            plugin.sendMessage(p, 2, "Der Spieler konnte nicht gefunden werden.");
                        }
                    } else {
                        plugin.sendMessage(p, 2, "Du kannst dir selbst nicht schreiben.");
                    }
                } else {
                    plugin.sendMessage(p, 2, "Der Spieler konnte nicht gefunden werden.");
                }
            } else {
                plugin.sendMessage(p, 2, usage);
            }
            return true;
        }
    }

}
