/*
 * Covers enabling and disabling the plug-in. It must switch itself off while the lizenz or version
 * flag stays false. With both flags set, it registers commands and scoreboard teams, turns game
 * rules off and writes messages. The refused case builds a separate server in a subfolder and sets
 * neither flag, and the outdated case sets only lizenz.
 */
package me.zalralia.cityplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer;

class StartStopTest extends PluginTest {

	@Test
	void refusedLicenceDisablesThePlugin() throws Exception {
		// Nothing sets the flags here, so enabling fails and Bob is told. help then dispatches to
		// no command and returns false.
		server = new StandInServer(new File(folder, "refused"));
		StandInPlayer bob = join("Bob");
		JavaPlugin refused = server.loadPlugin();
		server.getPluginManager().enablePlugin(refused);
		assertFalse(refused.isEnabled());
		assertTrue(got(bob, "Lizenz ungültig."));
		assertFalse(run(bob, "help"));
		assertFalse(got(bob, "Command Übersicht"));
	}

	@Test
	void outdatedVersionDisablesThePlugin() throws Exception {
		StandInPlayer bob = join("Bob");
		server.getPluginManager().disablePlugin(plugin);
		MainClass outdated = (MainClass) server.loadPlugin();
		outdated.myceyon.lizenz = true;
		server.getPluginManager().enablePlugin(outdated);
		assertFalse(outdated.isEnabled());
		assertTrue(got(bob, "Version veraltet"));
	}

	@Test
	void enablingBehindTheLicenceSetsEverythingUp() throws Exception {
		StandInPlayer anna = join("Anna", "system.team");
		// paper.yml is written with empty messages before the restart, so the test can see the
		// plug-in add its permission text to it.
		Files.writeString(new File(folder, "paper.yml").toPath(), "messages: {}\n");
		restart();
		assertEquals("1Team", plugin.scoreboard.getPlayerTeam(anna).getName());
		assertEquals(plugin.scoreboard, anna.getScoreboard());
		assertTrue(got(anna, "Der Server ist wieder einsatzbereit."));

		assertEquals("world", saved().getString("world"));
		assertEquals(List.of("Bürgermeister", "Vize", "Stadtrat", "Einwohner"), plugin.ranklist);
		for (String command : List.of("stadt", "msg", "chunk", "playerinfo", "kick", "vanish", "toggleprefix", "home", "homes",
				"sethome", "delhome", "stadtchat", "help", "tpa", "tpaccept", "ignore", "ignorieren", "list", "fly")) {
			// Every listed command is registered and dispatches successfully.
			assertTrue(run(anna, command), command);
		}
		for (String command : List.of("chunk", "vanish", "toggleprefix", "stadtchat", "help", "list")) {
			// These commands offer no completions.
			assertEquals(List.of(), server.tabComplete(anna, command + " "), command);
		}
		// The number prefixes in the team names give the order 0Admin, 1Team, 2Spieler.
		assertEquals(List.of("0Admin", "1Team", "2Spieler"), plugin.scoreboard.getTeams().stream().map(t -> t.getName()).toList());
		World world = server.getWorld("world");
		for (GameRule<Boolean> rule : List.of(GameRule.ANNOUNCE_ADVANCEMENTS, GameRule.DO_FIRE_TICK, GameRule.MOB_GRIEFING,
				GameRule.SHOW_DEATH_MESSAGES)) {
			// Enabling turns each of these four game rules off in world.
			assertEquals(false, world.getGameRuleValue(rule));
		}
		assertTrue(Files.readString(new File(folder, "paper.yml").toPath()).contains("Keine Berechtigung."));
	}

	@Test
	void disablingShowsVanishedPlayersAgain() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		run(anna, "vanish");
		assertFalse(bob.canSee(anna));
		// Disabling makes vanished players visible again and sends the reload notices.
		server.getPluginManager().disablePlugin(plugin);
		assertTrue(bob.canSee(anna));
		assertTrue(got(bob, "Der Server wird reloaded..."));
		assertTrue(got(anna, "Du bist wieder Sichtbar. (Reload)"));
	}
}
