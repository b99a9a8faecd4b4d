/*
 * Prints enable and disable banners to the console, writes a no-permission message into the
 * server's paper.yml, and checks a license and version against a remote server. isLicence reads
 * licence-key from the config and fetches a page for it line by line. When a line equals the
 * plugin name, the next line becomes the user name and lizenz is set. It then fetches the list of
 * accepted versions for the plugin name and sets version if plversion is on it. If either flag
 * stays false, the plugin is disabled. pluginAktiviert prints username, so it names the user only
 * after isLicence has run.
 */
package me.zalralia.cityplugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class myceyon {
    private String PluginName;
    private Plugin plugin;
    /**
     * lizenz and version both start false and are set to true only inside isLicence.
     */
    public boolean lizenz = false;
    public boolean version = false;
    public String plversion = "";
    /**
     * username stays empty until isLicence finds the plugin name on the license page.
     */
    private String username = "";

    public myceyon(Plugin plugin, String PluginName, String plversion) {
        this.plugin = plugin;
        this.PluginName = PluginName;
        this.plversion = plversion;
    }

    public void pluginAktiviert() {
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   " + ChatColor.BOLD + PluginName + " Plugin aktiviert");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "   Lizenz akzeptiert. Benutzer:" + username);
        Bukkit.getConsoleSender().sendMessage("");
    }

    public void pluginDeaktiviert() {
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "   " + ChatColor.BOLD + PluginName + " Plugin deaktiviert");
        Bukkit.getConsoleSender().sendMessage("");
    }

    public void PaperSetNoPermissionMessage(String nachicht) {
        // saveResource throws IllegalArgumentException when the plugin has no embedded resource at
        // the given path; the outer catch stops the method at that point and prints nothing.
        try {
            // The file path is built from the server's world container directory.
            File paperyml = new File(plugin.getServer().getWorldContainer() + "/" + "paper.yml");
            if(!paperyml.exists()) {
                paperyml.getParentFile().mkdirs();
                plugin.saveResource(plugin.getServer().getWorldContainer() + "/" +"paper.yml", false);
            }
            FileConfiguration paperconfig = new YamlConfiguration();
            try {
                // After messages.no-permission is changed and saved, "paper reload config" is run
                // as the console so the new text takes effect without a restart; any load or save
                // failure is printed and the reload is skipped.
                paperconfig.load(paperyml);
                paperconfig.set("messages.no-permission", nachicht);
                paperconfig.save(paperyml);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "paper reload config");
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }catch(IllegalArgumentException e){

        }
    }

    public void isLicence() {
        String key = plugin.getConfig().getString("licence-key");
        // Both requests run synchronously on the calling thread, and any exception in either one
        // is swallowed, leaving the flags as they were when it was thrown.
        try {
            String url = "http://licence.example/" + key + ".html";
            final URL zalralia = new URL(url);
            final URLConnection openConnection = zalralia.openConnection();
            // Both requests send the same browser-style User-Agent header.
            openConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
            Scanner scan = new Scanner((new InputStreamReader(openConnection.getInputStream())));

            while (scan.hasNextLine()) {
                String plname = scan.nextLine();
                // The match is exact and case-sensitive. Example: if the page lines are PluginName
                // followed by U, username becomes U and lizenz turns true.
                if (plname.equals(PluginName)) {
                    // If the plugin name is the page's last line, nextLine throws before lizenz is
                    // set, and the catch leaves it false.
                    username = scan.nextLine();
                    this.lizenz = true;
                }
            }

            String versionurl = "http://licence.example/" + PluginName + "-version.html";
            final URL ceyonversion = new URL(versionurl);
            final URLConnection openConnectionversion = ceyonversion.openConnection();
            openConnectionversion.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
            Scanner scan2 = new Scanner((new InputStreamReader(openConnectionversion.getInputStream())));

            // Every line of the version page is collected, and plversion must equal one of them
            // exactly.
            ArrayList<String> versions = new ArrayList<String>();
            while (scan2.hasNextLine()) {
                versions.add(scan2.nextLine());
            }
            if (versions.contains(plversion)) {
                version = true;
            }

        } catch (Exception e) {
        }

        // Each flag is checked on its own, so a failed request, a missing plugin name or an
        // unlisted version each lead to the plugin being disabled.
        if(!lizenz) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
        if(!version) {
            Bukkit.getPluginManager().disablePlugin(plugin);
        }
    }
}
