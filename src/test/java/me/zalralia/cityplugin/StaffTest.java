/*
 * Checks the staff commands kick, vanish, toggleprefix and fly, run by a holder of system.team
 * against plain players. Replies are read from chat, visibility from canSee and the player's team
 * from the plug-in's scoreboard.
 */
package me.zalralia.cityplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class StaffTest extends PluginTest {

	@Test
	void kick() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		StandInPlayer carl = join("Carl");
		run(bob, "kick Carl");
		// Without the needed permission the server's own permission message answers, and Carl
		// stays online.
		assertTrue(got(bob, "You do not have permission"));
		run(anna, "kick Anna");
		assertTrue(got(anna, "Du kannst dich nicht selbst rauswerfen."));
		// The words after the name become the reason in the kick message. The Server-Kick notice
		// reaches Anna but not Bob.
		run(anna, "kick Carl Spam im Chat");
		assertNull(server.getPlayer("Carl"));
		assertTrue(carl.getKickMessage().contains("Grund: §cSpam im Chat"));
		assertTrue(got(anna, "Server-Kick"));
		assertFalse(got(bob, "Server-Kick"));
	}

	@Test
	void vanishTogglesWhoSeesThePlayer() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		StandInPlayer vera = join("Vera", "system.vanish");
		run(anna, "vanish");
		// Vanish hides Anna from plain players but not from a system.vanish holder, who also gets
		// the status lines.
		assertFalse(bob.canSee(anna));
		assertTrue(vera.canSee(anna));
		assertTrue(got(vera, "Anna ist jetzt Unsichtbar."));
		run(anna, "vanish");
		assertTrue(bob.canSee(anna));
		assertTrue(got(vera, "Anna ist jetzt wieder Sichtbar."));
	}

	@Test
	void toggleprefix() throws Exception {
		StandInPlayer anna = join("Anna", "system.team");
		// Hiding the rank moves a team member into 2Spieler and saves hiderank, so it still
		// applies after a rejoin. The second toggle restores 1Team.
		run(anna, "toggleprefix");
		assertEquals("2Spieler", plugin.scoreboard.getPlayerTeam(anna).getName());
		assertTrue(saved().getBoolean("spieler.1.hiderank"));
		server.quit(anna);
		anna = join("Anna", "system.team");
		assertEquals("2Spieler", plugin.scoreboard.getPlayerTeam(anna).getName());
		run(anna, "toggleprefix");
		assertEquals("1Team", plugin.scoreboard.getPlayerTeam(anna).getName());
		assertTrue(got(anna, "Du wirst jetzt als Teammitglied angezeigt."));
	}

	@Test
	void fly() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		run(anna, "fly");
		assertTrue(anna.getAllowFlight() && anna.isFlying());
		// With a name, fly targets that player, matched regardless of case. A second call turns
		// both flight and flying off.
		run(anna, "fly bob");
		assertTrue(bob.getAllowFlight());
		assertTrue(got(anna, "Der Flugmodus wurde für bob aktiviert."));
		run(anna, "fly Bob");
		assertFalse(bob.getAllowFlight() || bob.isFlying());
		run(anna, "fly Niemand");
		assertTrue(got(anna, "Der Spieler konnte nicht gefunden werden."));
	}
}
