// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	FileConfiguration getConfig();

	Server getServer();

	/** Copies a resource of the plug-in's jar into its data folder; a path that is not in the jar throws IllegalArgumentException. */
	void saveResource(String resourcePath, boolean replace);

	boolean isEnabled();

	void onEnable();

	void onDisable();
}
