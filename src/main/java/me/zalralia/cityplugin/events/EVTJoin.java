/*
 * On join, hides vanished players from ordinary players and records first-time players in the
 * config's "spieler" section under the next numeric ID. It then assigns the player's team and
 * replaces the join message. calcTeam runs only after the player's entry exists.
 */
package me.zalralia.cityplugin.events;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EVTJoin implements Listener {

    private MainClass plugin;

    public EVTJoin(MainClass plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void JoinEvent(PlayerJoinEvent e){

        // Versuche Spieler verstecken zu lassen

        if (!e.getPlayer().hasPermission(plugin.adminperm) && !e.getPlayer().hasPermission(plugin.vanishperm)){
            // Players holding the admin or vanish permission keep seeing vanished players;
            // everyone else has each listed player hidden.
            for (Player pinvisible : plugin.vanishplayers){
                e.getPlayer().hidePlayer(pinvisible);
            }
        }

        plugin.updateBlockedUsers(e.getPlayer());


        // Versuche neuen Spieler zur Liste hinzuzufügen


        ConfigurationSection spieler = plugin.getConfig().getConfigurationSection("spieler");
        Player p = e.getPlayer();

        boolean exists = false;

        // Keys are taken to be 1 to n, so a new player gets n+1; with 4 entries the new ID is "5".
        int id = (spieler.getKeys(false).size())+1;

        // Each ID up to n is compared with the joining player's UUID; an entry with no uuid never
        // matches.
        for (int i=1; i<=spieler.getKeys(false).size(); i++){
            // The UUID comparison ignores case.
            if (p.getUniqueId().toString().equalsIgnoreCase(spieler.getString(String.valueOf(i) + ".uuid"))){
                exists = true;
                id = i;
                break;
            }
        }

        if (!exists){

            spieler.set(String.valueOf(id) + ".name", p.getName());
            spieler.set(String.valueOf(id) +  ".uuid", p.getUniqueId().toString());
            // New players start with city and rank ID -1.
            spieler.set(String.valueOf(id) + ".cityid", -1);
            spieler.set(String.valueOf(id) + ".rankid", -1);

            // The config is saved only when an entry was added, so returning players cause no file
            // write.
            plugin.saveConfig();
        }


        plugin.calcTeam(p);

        e.setJoinMessage(ChatColor.GREEN + "" + ChatColor.BOLD + " -> " + ChatColor.GRAY + e.getPlayer().getName());

    }

}
