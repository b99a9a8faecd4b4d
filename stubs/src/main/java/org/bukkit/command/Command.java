// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

	private List<String> aliases = new ArrayList<>();
	private String permission;

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public List<String> getAliases() {
		return aliases;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
