/*
 * Shows the name of the area a player enters in the action bar whenever a move crosses into a
 * chunk with a different city ID. Chunk ID 0 is shown as wilderness, and other IDs are looked up
 * under "citylist.<id>.name". A build-mode note is added for players in that set.
 */
package me.zalralia.cityplugin.events;

import me.zalralia.cityplugin.MainClass;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EVTMove implements Listener {

    private MainClass plugin;

    public EVTMove(MainClass plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void MoveEvent(PlayerMoveEvent e){

        //Versuche Wechsel des Cunkes zu erfragen
        if (!e.getFrom().getChunk().equals(e.getTo().getChunk()) && plugin.getChunkCityID(e.getFrom().getChunk()) != plugin.getChunkCityID(e.getTo().getChunk())){

            // This initial value is always replaced below.
            String city = "standard";

            if (plugin.getChunkCityID(e.getTo().getChunk()) == 0){
                city = ChatColor.DARK_GREEN + "Wildnis";
            }else{
                // For example, entering a chunk with city ID 2 shows the value stored at
                // citylist.2.name in aqua.
                city = ChatColor.AQUA + plugin.getConfig().getString("citylist." + plugin.getChunkCityID(e.getTo().getChunk())+ ".name");
            }

            if (plugin.buildmode.contains(e.getPlayer())){
                city = city + ChatColor.GRAY + " - " + ChatColor.RED + "Administrativer BuildModus";
            }

            e.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(city));
        }

    }

}
