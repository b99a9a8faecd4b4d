/*
 * Formats each chat message with the sender's scoreboard team prefix and display name, and answers
 * two trigger phrases with an info panel sent only to the sender. The constructor registers the
 * listener itself, so creating an instance is all the wiring it needs.
 */
package me.zalralia.cityplugin.events;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EVTChat implements Listener {

    private MainClass plugin;

    public EVTChat(MainClass plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void ChatEvent(AsyncPlayerChatEvent e){
        // The match ignores case and must be the whole message, so "#CityPlugin" triggers but "hi
        // #cityplugin" does not.
        if (e.getMessage().equalsIgnoreCase("#mirolan") || e.getMessage().equalsIgnoreCase("#cityplugin")){
            Player p = e.getPlayer();

            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
            p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " » " + ChatColor.GREEN + "Plugin EasterEgg");
            p.sendMessage(ChatColor.GRAY + " PluginName: " + ChatColor.AQUA + "CityPlugin");
            // Only characters 15 to 18 of the configured key are shown, after a fixed masked
            // prefix.
            p.sendMessage(ChatColor.GRAY + " Lizenz: " + ChatColor.AQUA + "XXXX-XXXX-XXXX-" + plugin.getConfig().getString("licence-key").substring(15,19));
            p.sendMessage(ChatColor.GRAY + " Version: " + ChatColor.AQUA + plugin.version);
            p.sendMessage(ChatColor.GRAY + " Autor: " + ChatColor.RED + "Mirolan");
            p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");

            // Cancelling stops the broadcast, but the method does not return, so the format below
            // is still set on the cancelled event.
            e.setCancelled(true);
        }

        // Farbcode übersetzen
        String nachicht = e.getMessage();
        // Only members of the teams named 0Admin or 1Team, compared ignoring case, get '&' codes
        // turned into colors, so "&cHi" shows as red "Hi" for them while other players' messages
        // keep the literal text.
        if (plugin.scoreboard.getPlayerTeam(e.getPlayer()).getName().equalsIgnoreCase("0Admin") || plugin.scoreboard.getPlayerTeam(e.getPlayer()).getName().equalsIgnoreCase("1Team")){
            nachicht = ChatColor.translateAlternateColorCodes('&', nachicht);
        }


        // '%' escapen, da die Nachricht Teil des Format-Strings wird
        e.setFormat(plugin.scoreboard.getPlayerTeam(e.getPlayer()).getPrefix() + ChatColor.GRAY + e.getPlayer().getDisplayName() + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + nachicht.replace("%", "%%"));
    }

}
