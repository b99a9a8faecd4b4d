// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.configuration;

/** Text that cannot be read as a configuration. */
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
