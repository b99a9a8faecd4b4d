/*
 * Stops clicks on a fixed list of materials, such as chests, shulker boxes and furnaces, when the
 * block sits in a city chunk that belongs to a different city than the player's. The list is
 * filled once in the constructor. The handler reads the plugin's world name, build-mode set and
 * chunk and city IDs to decide, and leaves the refusal message to the plugin.
 */
package me.zalralia.cityplugin.events;

import java.util.ArrayList;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class EVTInteract implements Listener {

    private MainClass plugin;

    /**
     * Checked with contains on every qualifying click.
     */
    private ArrayList<Material> bannedblocks = new ArrayList<Material>();

    public EVTInteract(MainClass plugin){
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        insertBanned();
    }

    /**
     * Adds entries without clearing first, so calling it again appends every material a second
     * time; contains still behaves the same, but the list grows.
     */
    public void insertBanned(){
        // Liste an Materialien welche nicht genutzt werden dürfen

        bannedblocks.add(Material.CHEST);
        bannedblocks.add(Material.TRAPPED_CHEST);
        bannedblocks.add(Material.SHULKER_BOX);
        bannedblocks.add(Material.BLACK_SHULKER_BOX);
        bannedblocks.add(Material.BLUE_SHULKER_BOX);
        bannedblocks.add(Material.BROWN_SHULKER_BOX);
        bannedblocks.add(Material.CYAN_SHULKER_BOX);
        bannedblocks.add(Material.GRAY_SHULKER_BOX);
        bannedblocks.add(Material.GREEN_SHULKER_BOX);
        bannedblocks.add(Material.LIGHT_BLUE_SHULKER_BOX);
        bannedblocks.add(Material.LIGHT_GRAY_SHULKER_BOX);
        bannedblocks.add(Material.LIME_SHULKER_BOX);
        bannedblocks.add(Material.MAGENTA_SHULKER_BOX);
        bannedblocks.add(Material.ORANGE_SHULKER_BOX);
        bannedblocks.add(Material.PINK_SHULKER_BOX);
        bannedblocks.add(Material.PURPLE_SHULKER_BOX);
        bannedblocks.add(Material.RED_SHULKER_BOX);
        bannedblocks.add(Material.WHITE_SHULKER_BOX);
        bannedblocks.add(Material.YELLOW_SHULKER_BOX);
        bannedblocks.add(Material.HOPPER);
        bannedblocks.add(Material.FURNACE);
        bannedblocks.add(Material.BLAST_FURNACE);
        bannedblocks.add(Material.ITEM_FRAME);
        bannedblocks.add(Material.ARMOR_STAND);
        bannedblocks.add(Material.BARREL);
        bannedblocks.add(Material.DISPENSER);
        bannedblocks.add(Material.DROPPER);
        bannedblocks.add(Material.LECTERN);
        bannedblocks.add(Material.SMOKER);
        bannedblocks.add(Material.PAINTING);
        bannedblocks.add(Material.CAMPFIRE);
    }

    /**
     * Acts only in the configured world, only for players not in build mode, and only in chunks
     * with a non-zero city ID, so chunks with ID 0 are never restricted. Air clicks are ruled out
     * before the clicked block is read.
     */
    @EventHandler
    public void InteractEvent(PlayerInteractEvent e){

        // Versuche der Block-Nutzung verhindern

        if (e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.worldname) && !plugin.buildmode.contains(e.getPlayer()) && !e.getAction().equals(Action.RIGHT_CLICK_AIR) && !e.getAction().equals(Action.LEFT_CLICK_AIR) && plugin.getChunkCityID(e.getClickedBlock().getLocation().getChunk()) != 0){

            if (bannedblocks.contains(e.getClickedBlock().getType())){

            }

            // For example, a chest in a chunk of city 3 clicked by a player of city 5 is refused,
            // while a player of city 3 may open it.
            if (bannedblocks.contains(e.getClickedBlock().getType()) && plugin.getChunkCityID(e.getClickedBlock().getLocation().getChunk()) != plugin.getCityID(e.getPlayer())){
                // The message is sent before cancelling, once for each refused click.
                plugin.sendInteractMessage(e.getPlayer());
                e.setCancelled(true);
            }
        }
    }

}
