// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real interface.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Location getLocation();

	Material getType();
}
