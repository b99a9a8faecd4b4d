// Stand-in of the Minecraft server's part, for building, starting and testing the plug-in without a server; a real server is the host.
package standin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * A server in a folder, with one world named "world": it loads, enables and disables the plug-in that plugin.yml names,
 * lets players join, chat and quit, runs commands and calls the listeners.
 */
public class StandInServer implements Server {

	private final File folder;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final JavaPluginLoader loader = new JavaPluginLoader();
	private final List<Handler> handlers = new ArrayList<>();
	private final ScoreboardManager scoreboardManager = StandInScoreboard::new;
	private final ConsoleCommandSender console = new Console();
	private final PluginManager pluginManager = new Plugins();

	public StandInServer(File folder) {
		this.folder = folder;
		folder.mkdirs();
		createWorld("world");
		Bukkit.setServer(this);
	}

	/** Starts a server in the folder given (target/server by default), loads and enables the plug-in, and prints what the console is sent. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "target/server"));
		JavaPlugin plugin = server.loadPlugin();
		String name = plugin.getDataFolder().getName();
		server.console.sendMessage("[Server] Enabling " + name);
		server.pluginManager.enablePlugin(plugin);
		server.console.sendMessage("[Server] " + name + (plugin.isEnabled() ? " is enabled" : " is disabled"));
	}

	public World createWorld(String name) {
		World world = new StandInWorld(name);
		worlds.put(name, world);
		return world;
	}

	/** Loads the plug-in that plugin.yml on the class path names, with its data folder under plugins/. */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException, IOException {
		return loader.loadPlugin(this, new File(folder, "plugins"));
	}

	/** A player with these permissions joins at the spawn of "world"; everyone online is sent the join message. */
	public StandInPlayer join(String name, String... permissions) {
		StandInPlayer player = new StandInPlayer(this, name, new Location(getWorld("world"), 0.5, 64, 0.5), permissions);
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(event);
		broadcast(event.getJoinMessage());
		return player;
	}

	/** The player leaves; everyone still online is sent the quit message. */
	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player);
		broadcast(event.getQuitMessage());
	}

	/** The player sends a chat line; unless a listener cancels it, everyone online gets it in the event's format. */
	public void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			broadcast(String.format(event.getFormat(), player.getDisplayName(), message));
		}
	}

	private void broadcast(String message) {
		if (message != null) {
			for (Player player : players) {
				player.sendMessage(message);
			}
		}
	}

	/** Runs a plug-in command by name or alias, or tellraw <player> <json>; any other command returns false. */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		if (words[0].equalsIgnoreCase("tellraw") && words.length > 2) {
			Player target = getPlayer(words[1]);
			if (target != null) {
				target.sendMessage(BaseComponent.toLegacyText(ComponentSerializer.parse(commandLine.split(" ", 3)[2])));
			}
			return target != null;
		}
		PluginCommand command = loader.getCommand(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** The suggestions for the last word of a command line, as a player pressing tab gets them. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = loader.getCommand(words[0]);
		return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	@Override
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public File getWorldContainer() {
		return folder;
	}

	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final class Plugins implements PluginManager {

		@Override
		public void registerEvents(Listener listener, Plugin plugin) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
					handlers.add(new Handler(plugin, listener, method));
				}
			}
		}

		@Override
		public void callEvent(Event event) {
			for (Handler handler : new ArrayList<>(handlers)) {
				if (handler.method().getParameterTypes()[0].isInstance(event)) {
					try {
						handler.method().invoke(handler.listener(), event);
					} catch (InvocationTargetException e) {
						throw new IllegalStateException("A listener failed on " + event.getClass().getSimpleName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}

		@Override
		public void enablePlugin(Plugin plugin) {
			loader.enablePlugin(plugin);
		}

		@Override
		public void disablePlugin(Plugin plugin) {
			loader.disablePlugin(plugin);
			handlers.removeIf(handler -> handler.plugin() == plugin);
		}
	}

	/** Prints what it is sent, without the colour codes; may do everything. */
	private static final class Console implements ConsoleCommandSender {

		@Override
		public void sendMessage(String message) {
			System.out.println(message.replaceAll("\u00A7.", ""));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}
}
