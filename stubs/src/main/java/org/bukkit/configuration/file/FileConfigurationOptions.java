// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private final FileConfiguration configuration;

	FileConfigurationOptions(FileConfiguration configuration) {
		this.configuration = configuration;
	}

	/** With true, every default that the configuration lacks is copied into it, so that the next save writes it. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		if (value) {
			configuration.copyDefaults();
		}
		return this;
	}
}
