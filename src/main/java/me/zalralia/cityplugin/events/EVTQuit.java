/*
 * On quit, removes the player from the plugin's vanish list and replaces the quit message with a
 * red arrow and the player's name.
 */
package me.zalralia.cityplugin.events;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EVTQuit implements Listener {

    private MainClass plugin;

    public EVTQuit(MainClass plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void QuitEvent(PlayerQuitEvent e){

        // EVTJoin hides every listed player from players who join, so a player who has quit is
        // dropped from the list here.
        if (plugin.vanishplayers.contains(e.getPlayer())){
            plugin.vanishplayers.remove(e.getPlayer());
        }

        e.setQuitMessage(ChatColor.RED + "" + ChatColor.BOLD + " <- " + ChatColor.GRAY + e.getPlayer().getName());

    }

}
