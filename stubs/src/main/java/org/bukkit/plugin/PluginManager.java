// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Registers each @EventHandler method of the listener. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Calls every registered handler whose event type matches. */
	void callEvent(Event event);

	void enablePlugin(Plugin plugin);

	/** Disables an enabled plug-in and drops its listeners; does nothing to one that is not enabled. */
	void disablePlugin(Plugin plugin);
}
