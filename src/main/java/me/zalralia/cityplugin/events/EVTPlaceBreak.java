/*
 * Cancels block placing and breaking in the configured world when the block's chunk belongs to a
 * city other than the player's. Both handlers apply the same rule. Players in build mode and
 * chunks with city ID 0 are exempt, and the plugin sends the refusal message.
 */
package me.zalralia.cityplugin.events;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class EVTPlaceBreak implements Listener {

    private MainClass plugin;
    int scheduler = 20;
    int nachichtallowed = 0;


    public EVTPlaceBreak(MainClass plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void PlaceEvent(BlockPlaceEvent e){
        // Placing air is ignored; every other material goes through the city check.
        if (e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.worldname) && !plugin.buildmode.contains(e.getPlayer()) && e.getBlock().getType() != Material.AIR){

            // Versuche Setzen von Bloecken zu verhindern

            if (plugin.getChunkCityID(e.getBlock().getLocation().getChunk()) != 0 && plugin.getChunkCityID(e.getBlock().getLocation().getChunk()) != plugin.getCityID(e.getPlayer())){

                // For example, placing in a chunk of city 2 while the player belongs to city 4 is
                // refused, while placing in a chunk of city 4 is allowed.
                plugin.sendInteractMessage(e.getPlayer());
                e.setCancelled(true);
            }

        }
    }

    @EventHandler
    public void BreakEvent(BlockBreakEvent e){

        // Versuche Zerstoeren von Bloecken zu verhindern

        if (e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.worldname) && !plugin.buildmode.contains(e.getPlayer())){
            // This is the same test as for placing, without the air exception.
            if (plugin.getChunkCityID(e.getBlock().getLocation().getChunk()) != 0 && plugin.getChunkCityID(e.getBlock().getLocation().getChunk()) != plugin.getCityID(e.getPlayer())){
                plugin.sendInteractMessage(e.getPlayer());
                e.setCancelled(true);
            }
        }
    }

}
