// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real enum.
package org.bukkit.event.block;

/** How a player interacted: a click on a block or on air, or stepping on something. */
public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
