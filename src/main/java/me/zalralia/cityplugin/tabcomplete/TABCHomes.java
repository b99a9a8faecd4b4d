/*
 * Suggests a player's home names for the first argument of a command. The names come from the
 * plugin's getHomesString list and are narrowed to those starting with what the player has typed
 * so far.
 */
package me.zalralia.cityplugin.tabcomplete;

import java.util.ArrayList;
import java.util.List;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TABCHomes implements TabCompleter {
    private MainClass plugin;

    public TABCHomes(MainClass mainClass){
        this.plugin = mainClass;
    }
    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {

        //Abbrechen, wenn kein Spieler
        if (!(commandSender instanceof Player)){
            return new ArrayList<>();
        }
        Player p = (Player) commandSender;


        // Only the first argument is completed; any later argument gets an empty list.
        if (strings.length == 1) {

            if (strings[0].equalsIgnoreCase("")){
                return plugin.getHomesString(p);
            }
            else{
                ArrayList<String> newliste = new ArrayList<>();
                for (String str : plugin.getHomesString(p)) {
                    // Matching is case-sensitive: typing "Ha" keeps "Haus" but drops "haus".
                    if (str.startsWith(strings[0])) {
                        newliste.add(str);
                    }
                }
                return newliste;
            }
        }
        return new ArrayList<>();
    }
}
