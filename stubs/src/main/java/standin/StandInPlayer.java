// Stand-in of a Minecraft server's online player, for building and testing without a server; a real server is the host.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/** An online player that keeps what it is sent, so that it can be read: chat and action bar, each in order. */
public class StandInPlayer implements Player {

	/** Each chat line sent to the player. */
	public final List<String> chat = new ArrayList<>();
	/** Each action bar text sent to the player. */
	public final List<String> actionBar = new ArrayList<>();

	private final StandInServer server;
	private final String name;
	private final UUID uniqueId;
	private final Set<String> permissions;
	private final Set<Player> hidden = new HashSet<>();
	private Location location;
	private boolean allowFlight;
	private boolean flying;
	private Scoreboard scoreboard;
	private String kickMessage;

	StandInPlayer(StandInServer server, String name, Location location, String... permissions) {
		this.server = server;
		this.name = name;
		this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.location = location;
		this.permissions = Set.of(permissions);
	}

	@Override
	public void sendMessage(String message) {
		chat.add(message);
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				(position == ChatMessageType.ACTION_BAR ? actionBar : chat).add(BaseComponent.toLegacyText(components));
			}
		};
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	@Override
	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean isFlying() {
		return flying;
	}

	@Override
	public void setFlying(boolean value) {
		flying = value;
	}

	/** Keeps the message and leaves the server. */
	@Override
	public void kickPlayer(String message) {
		kickMessage = message;
		server.quit(this);
	}

	public String getKickMessage() {
		return kickMessage;
	}

	@Override
	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	@Override
	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	@Override
	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
