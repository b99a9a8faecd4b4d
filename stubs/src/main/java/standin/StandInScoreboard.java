// Stand-in of a Minecraft server's scoreboard, for building and testing without a server; a real server is the host.
package standin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** Teams by name, each holding player names. */
public class StandInScoreboard implements Scoreboard {

	private final Map<String, Team> teams = new LinkedHashMap<>();

	@Override
	public Team registerNewTeam(String name) {
		// A null name is accepted here as a map key and gives a team, unlike Bukkit, which rejects
		// a null team name with IllegalArgumentException.
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("The team " + name + " exists already");
		}
		Team team = new StandInTeam(name);
		teams.put(name, team);
		return team;
	}

	@Override
	public Team getTeam(String name) {
		return teams.get(name);
	}

	@Override
	public Set<Team> getTeams() {
		return new LinkedHashSet<>(teams.values());
	}

	@Override
	public Team getPlayerTeam(OfflinePlayer player) {
		for (Team team : teams.values()) {
			if (team.hasPlayer(player)) {
				return team;
			}
		}
		return null;
	}

	private static final class StandInTeam implements Team {

		private final String name;
		private final Set<String> entries = new HashSet<>();
		private String prefix = "";
		private ChatColor color;

		StandInTeam(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getPrefix() {
			return prefix;
		}

		@Override
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public void setColor(ChatColor color) {
			this.color = color;
		}

		@Override
		public void addPlayer(OfflinePlayer player) {
			entries.add(player.getName());
		}

		@Override
		public boolean removePlayer(OfflinePlayer player) {
			return entries.remove(player.getName());
		}

		@Override
		public boolean hasPlayer(OfflinePlayer player) {
			return entries.contains(player.getName());
		}
	}
}
