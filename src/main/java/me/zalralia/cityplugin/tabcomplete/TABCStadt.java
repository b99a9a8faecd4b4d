/*
 * Builds tab suggestions for the city command. The first argument is completed from a fixed list
 * of subcommands, plus three more for senders holding the plugin's admin permission. Later
 * arguments depend on which subcommand was typed first. Returning null instead of a list lets
 * Bukkit fall back to its default suggestions of online player names, which is how player
 * arguments are offered.
 */
package me.zalralia.cityplugin.tabcomplete;

import java.util.ArrayList;
import java.util.List;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TABCStadt implements TabCompleter {

    private MainClass plugin;

    public TABCStadt(MainClass mainClass) {
        plugin = mainClass;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {

        ArrayList<String> liste = new ArrayList<String>();
        liste.add("help");
        liste.add("info");
        liste.add("erstellen");
        liste.add("auflösen");
        liste.add("beitreten");
        liste.add("verlassen");
        liste.add("einladen");
        liste.add("claim");
        liste.add("unclaim");
        liste.add("setrank");
        liste.add("ranklist");
        liste.add("status");
        liste.add("umbenennen");
        liste.add("kick");
        liste.add("ban");
        liste.add("unban");



        // The permission is checked on every call, so the admin subcommands appear only for
        // senders who hold plugin.adminperm at that moment.
        if (commandSender.hasPermission(plugin.adminperm)) {
            liste.add("adminset");
            liste.add("adminbuild");
            liste.add("setextrachunks");
        }

        if (strings.length == 1) {

            if (strings[0].equalsIgnoreCase("")) {
                return liste;
            } else {
                ArrayList<String> newliste = new ArrayList<String>();
                for (String str : liste) {
                    // The prefix test is case-sensitive, so "cl" offers claim while "Cl" offers
                    // nothing.
                    if (str.startsWith(strings[0])) {
                        newliste.add(str);
                    }
                }
                return newliste;
            }
        } else {
            ArrayList<String> subliste = new ArrayList<String>();

            // The subcommand is matched exactly and case-sensitively; an unknown or differently
            // cased word reaches default and gets no suggestions.
            switch (strings[0]) {

                case "help":
                case "info":
                case "erstellen":
                case "auflösen":
                case "beitreten":
                case "verlassen":
                case "claim":
                case "unclaim":
                case "ranklist":
                case "umbenennen":
                case "unban":
                case "adminbuild":
                case "setextrachunks":
                    return subliste;

                // Spieler als List.
                case "einladen":
                // These subcommands take a player; null hands completion to Bukkit's player names
                // for every argument after the subcommand.
                case "kick":
                case "ban":
                    return null;

                case "setrank":
                    // strings.length counts the subcommand too: 2 is the player argument, 3 the
                    // rank, offered from plugin.ranklist.
                    switch (strings.length) {
                        case 2:
                            //spielerliste
                            return null;
                        case 3:
                            for (String rank : plugin.ranklist) {
                                subliste.add(rank);
                            }
                            return subliste;
                        default:
                            return subliste;
                    }

                case "status":
                    subliste.add("öffentlich");
                    subliste.add("privat");
                    return subliste;

                case "adminset":
                    // Without the admin permission there is no return here, so control falls
                    // through to default and the sender gets an empty list.
                    if (commandSender.hasPermission(plugin.adminperm)) {
                        // These are the setrank positions shifted by one: argument 2 gets nothing,
                        // 3 player names, 4 ranks.
                        switch (strings.length) {
                            case 2:
                                return subliste;
                            case 3:
                                //spielerliste
                                return null;
                            case 4:
                                for (String rank : plugin.ranklist) { subliste.add(rank); }
                                return subliste;

                            default:
                                return subliste;
                        }
                    }
                default:
                    return subliste;
            }

        }


    }
}
