// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** A plug-in's main class; JavaPluginLoader creates it, so that its server and data folder are there in its field initialisers. */
public abstract class JavaPlugin implements Plugin {

	static Server loadingServer;
	static File loadingDataFolder;

	private final Server server = loadingServer;
	private final File dataFolder = loadingDataFolder;
	final Map<String, PluginCommand> commands = new HashMap<>();
	boolean enabled;
	private FileConfiguration config;

	/** <data folder>/config.yml, with the jar's config.yml as its defaults. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			FileConfiguration loaded = new YamlConfiguration();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (in != null) {
					FileConfiguration defaults = new YamlConfiguration();
					defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					loaded.setDefaults(defaults);
				}
				File file = new File(dataFolder, "config.yml");
				if (file.exists()) {
					loaded.load(file);
				}
			} catch (IOException | InvalidConfigurationException e) {
				throw new IllegalStateException("Cannot read config.yml", e);
			}
			config = loaded;
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write config.yml", e);
		}
	}

	@Override
	public void saveResource(String resourcePath, boolean replace) {
		String path = resourcePath.replace('\\', '/');
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The resource " + path + " is not in the plug-in's jar");
			}
			File out = new File(dataFolder, path);
			if (replace || !out.exists()) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + path, e);
		}
	}

	/** The command of that name from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
