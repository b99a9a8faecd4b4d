// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** Loads the plug-in that the plugin.yml on the class path names, and enables and disables it. */
public final class JavaPluginLoader {

	private final Map<String, PluginCommand> knownCommands = new HashMap<>();

	/** Creates the main class that plugin.yml names, with its data folder at pluginsFolder/<name>, and its commands. */
	public JavaPlugin loadPlugin(Server server, File pluginsFolder) throws ReflectiveOperationException, IOException {
		Map<String, Object> description;
		try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IOException("No plugin.yml on the class path");
			}
			description = new Yaml().load(in);
		}
		JavaPlugin.loadingServer = server;
		JavaPlugin.loadingDataFolder = new File(pluginsFolder, (String) description.get("name"));
		JavaPlugin plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		if (commands != null) {
			for (Map.Entry<?, ?> entry : commands.entrySet()) {
				String name = entry.getKey().toString().toLowerCase();
				Map<?, ?> properties = entry.getValue() instanceof Map ? (Map<?, ?>) entry.getValue() : Map.of();
				PluginCommand command = new PluginCommand(plugin);
				Object aliases = properties.get("aliases");
				if (aliases instanceof List) {
					command.setAliases(((List<?>) aliases).stream().map(alias -> alias.toString().toLowerCase()).toList());
				} else if (aliases != null) {
					command.setAliases(List.of(aliases.toString().toLowerCase()));
				}
				if (properties.get("permission") != null) {
					command.setPermission(properties.get("permission").toString());
				}
				plugin.commands.put(name, command);
				knownCommands.put(name, command);
				for (String alias : command.getAliases()) {
					knownCommands.put(alias, command);
				}
			}
		}
		return plugin;
	}

	/** The command of that name or alias, or null. */
	public PluginCommand getCommand(String label) {
		return knownCommands.get(label.toLowerCase());
	}

	public void enablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (!javaPlugin.enabled) {
			javaPlugin.enabled = true;
			javaPlugin.onEnable();
		}
	}

	public void disablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (javaPlugin.enabled) {
			javaPlugin.enabled = false;
			javaPlugin.onDisable();
		}
	}
}
