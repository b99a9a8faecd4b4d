/*
 * Answers a player's chunk query with a framed chat report on the chunk they stand in: whether a
 * city owns it, its chunk coordinates and whether they may build there. Ownership comes from
 * plugin.getChunkCityID, with 0 meaning no city. For an owned chunk the city ID and name are sent
 * as clickable tellraw JSON run from the console, with the name passed through jsonEscape first.
 * Build rights compare the chunk's city with plugin.getCityID for the player, and membership in
 * plugin.buildmode changes what is shown. Outside the world named by plugin.worldname, only the
 * position and a note that the chunk cannot be claimed are shown.
 */
package me.zalralia.cityplugin.commands;

import me.zalralia.cityplugin.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDChunk implements CommandExecutor {

    private MainClass plugin;

    public CMDChunk(MainClass plugin) {
        this.plugin = plugin;
    }

    private static String jsonEscape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(plugin.consolenotallowed);
            return true;
        } else {
            Player p = (Player) sender;
            // The world name is matched ignoring case, so the configured name and the real world
            // name may differ in capitalisation.
            if(p.getWorld().getName().equalsIgnoreCase(plugin.worldname)) {
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " \u00bb " + ChatColor.GREEN + "Chunk Information");
                int cityid = plugin.getChunkCityID(p.getLocation().getChunk());
                // A city ID of 0 marks an unclaimed chunk, shown as wilderness, and no tellraw
                // lines are sent.
                if(cityid == 0) {
                    p.sendMessage(ChatColor.DARK_GREEN + " Wildnis");
                } else {
                    // The name is read from config path citylist.<id>.name and escaped once here,
                    // because it is substituted into JSON string values several times below.
                    String stadtname = jsonEscape(plugin.getConfig().getString("citylist."+cityid+".name"));
                    // The placeholders <spielername>, <stadtid> and <stadtname> are filled by
                    // replace calls; clicking the ID runs /stadt info with the city name, and
                    // hovering shows a text naming the city.
                    String cityidklickable = "tellraw <spielername> [\"\",{\"text\":\" CityID: \",\"color\":\"gray\"},{\"text\":\"<stadtid>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt info <stadtname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über die Stadt \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\"}]}}]";
                    // The tellraw line is dispatched as the console, so it runs with the console's
                    // rights rather than the player's.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cityidklickable.replace("<spielername>", p.getName()).replace("<stadtid>", String.valueOf(cityid)).replace("<stadtname>",stadtname));

                    String stadtnameklickable = "tellraw <spielername> [\"\",{\"text\": \" StadtName: \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/stadt info <stadtname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[\"\",{\"text\":\"Erfahre mehr über die Stadt \",\"color\":\"gray\"},{\"text\":\"<stadtname>\",\"color\":\"aqua\"}]}}]";
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), stadtnameklickable.replace("<spielername>", p.getName()).replace("<stadtname>", stadtname));
                }
                // These are chunk coordinates, not block coordinates.
                p.sendMessage(ChatColor.GRAY + " Position: " + ChatColor.AQUA + p.getLocation().getChunk().getX() + ChatColor.GRAY + " | " + ChatColor.AQUA + p.getLocation().getChunk().getZ());
                // Build rights show "Nein" only when the chunk belongs to a city other than the
                // player's own; wilderness and the player's own city both show "Ja". In either
                // case a player in plugin.buildmode sees "BuildModus" instead.
                if(cityid != plugin.getCityID(p) && cityid != 0) {
                    if(!plugin.buildmode.contains(p)) {
                        p.sendMessage(ChatColor.GRAY + " Build Rechte: " + ChatColor.RED + "Nein");
                    } else {
                        p.sendMessage(ChatColor.GRAY +" Build Rechte: " + ChatColor.DARK_RED + "BuildModus");
                    }

                } else {
                    if(!plugin.buildmode.contains(p)) {
                        p.sendMessage(ChatColor.GRAY +" Build Rechte: " + ChatColor.GREEN + "Ja");
                    } else {
                        p.sendMessage(ChatColor.GRAY +" Build Rechte: " + ChatColor.DARK_RED + "BuildModus");
                    }

                }
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                return true;
            } else {
                // The report outside the city world has no ownership or build-rights lines.
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + " \u00bb " + ChatColor.GREEN + "Chunk Information");
                p.sendMessage(ChatColor.GRAY + " Position: " + ChatColor.AQUA + p.getLocation().getChunk().getX() + ChatColor.GRAY + " | " + ChatColor.AQUA + p.getLocation().getChunk().getZ());
                p.sendMessage(ChatColor.GRAY + " Der Chunk kann nicht geclaimt werden.");
                p.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-----------------------");
                return true;
            }


        }

    }

}
