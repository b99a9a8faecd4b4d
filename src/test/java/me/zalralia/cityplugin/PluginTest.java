package me.zalralia.cityplugin;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts a fresh stand-in server in a temporary folder and enables the plug-in behind the licence check. */
abstract class PluginTest {

	@TempDir
	File folder;
	StandInServer server;
	MainClass plugin;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder);
		plugin = enable();
	}

	/** Loads the plug-in and enables it as if its licence had been accepted. */
	MainClass enable() throws Exception {
		MainClass loaded = (MainClass) server.loadPlugin();
		loaded.myceyon.lizenz = true;
		loaded.myceyon.version = true;
		server.getPluginManager().enablePlugin(loaded);
		return loaded;
	}

	/** Restarts the plug-in: disabled, then loaded and enabled anew; the players stay online. */
	void restart() throws Exception {
		server.getPluginManager().disablePlugin(plugin);
		plugin = enable();
	}

	StandInPlayer join(String name, String... permissions) {
		return server.join(name, permissions);
	}

	/** A player who founds the city and makes it public. */
	StandInPlayer head(String name, String city) {
		StandInPlayer p = join(name);
		run(p, "stadt erstellen " + city);
		run(p, "stadt status öffentlich");
		return p;
	}

	/** A player who joins the public city. */
	StandInPlayer member(String name, String city) {
		StandInPlayer p = join(name);
		run(p, "stadt beitreten " + city);
		return p;
	}

	static boolean run(Player p, String commandLine) {
		return Bukkit.dispatchCommand(p, commandLine);
	}

	static boolean got(StandInPlayer p, String text) {
		return p.chat.stream().anyMatch(line -> line.contains(text));
	}

	/** The middle of chunk (x, z) in "world". */
	Location chunk(int x, int z) {
		return new Location(server.getWorld("world"), x * 16 + 8, 64, z * 16 + 8);
	}

	/** The config.yml as written to the plug-in's data folder. */
	YamlConfiguration saved() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.load(new File(plugin.getDataFolder(), "config.yml"));
		return config;
	}
}
