// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.configuration;

import java.util.Set;

/** Values under dotted paths ("a.b.c"); an absent value is looked up in the defaults, then reads as null, 0 or false. */
public interface ConfigurationSection {

	/** A copy of the keys directly under this section. */
	Set<String> getKeys(boolean deep);

	Object get(String path);

	String getString(String path);

	int getInt(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	/** The section at that path, or null where there is none. */
	ConfigurationSection getConfigurationSection(String path);

	/** Sets the value, making the sections on the way; null removes it. */
	void set(String path, Object value);
}
