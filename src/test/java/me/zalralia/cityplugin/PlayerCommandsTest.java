/*
 * Drives the player commands by dispatching command lines as a player. It then checks the chat
 * lines each player received, the saved config.yml and positions after teleports. Each test starts
 * from a fresh plug-in, and join order fixes the record keys: the first player to join is
 * spieler.1. got matches substrings, so a check covers only the part of a line it names.
 * chat.clear() comes before any check that must not see earlier output.
 */
package me.zalralia.cityplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class PlayerCommandsTest extends PluginTest {

	@Test
	void stadtchatReachesTheOnlineMembers() {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		StandInPlayer carl = join("Carl");
		// Members of Alpha get the line with the sender's name. A player outside any city neither
		// receives it nor may send.
		run(anna, "stadtchat Treffen am Rathaus");
		assertTrue(got(bob, "Anna§8 » §7Treffen am Rathaus"));
		assertTrue(got(anna, "Treffen am Rathaus"));
		assertFalse(got(carl, "Treffen am Rathaus"));
		run(carl, "stadtchat hallo");
		assertTrue(got(carl, "Du bist in keiner Stadt."));
	}

	@Test
	void msg() {
		StandInPlayer bob = join("Bob");
		StandInPlayer anna = join("Anna", "system.team");
		// Target names match regardless of case, so "anna" reaches Anna.
		run(bob, "msg anna Hallo du");
		assertTrue(got(anna, "Bob§7 -> §bDir§7 ) §8» §7Hallo du"));
		run(bob, "msg Bob Hallo");
		assertTrue(got(bob, "Du kannst dir selbst nicht schreiben."));
		run(bob, "msg Niemand Hallo");
		assertTrue(got(bob, "Der Spieler konnte nicht gefunden werden."));
		// A vanished target is reported as not found, the same as an absent name.
		run(anna, "vanish");
		bob.chat.clear();
		run(bob, "msg Anna Hallo");
		assertTrue(got(bob, "Der Spieler konnte nicht gefunden werden."));
	}

	@Test
	void tpaThenTpaccept() {
		StandInPlayer bob = join("Bob");
		StandInPlayer anna = join("Anna");
		anna.teleport(chunk(5, 5));
		// The words after the name form the reason, and the check reads only its start.
		run(bob, "tpa Anna Ich möchte dir etwas zeigen, komm");
		assertTrue(got(bob, "Eine TPA-Anfrage wurde an Anna versendet."));
		assertTrue(got(anna, "Teleport Anfrage"));
		assertTrue(got(anna, "Grund: §bIch möchte dir etwas"));
		assertTrue(got(anna, "[ ANNEHMEN ]"));
		run(anna, "tpaccept");
		assertTrue(got(bob, "Anna hat deine TPA-Anfrage angenommen."));
		// Accepting moves the requester to the accepter, so Bob ends up at x = 5 * 16 + 8 = 88.
		assertEquals(chunk(5, 5).getX(), bob.getLocation().getX());
		run(bob, "tpa Bob");
		assertTrue(got(bob, "Du kannst dir selbst keine Anfrage senden."));
	}

	@Test
	void tpacceptWithoutARequest() {
		join("Bob");
		StandInPlayer carl = join("Carl");
		// A bare tpaccept, tpaccept with a known name and tpaccept with an unknown name each give
		// a different refusal.
		run(carl, "tpaccept");
		assertTrue(got(carl, "Du hast keine TPA-Anfrage erhalten."));
		run(carl, "tpaccept Bob");
		assertTrue(got(carl, "Du hast keine TPA-Anfrage von Bob erhalten."));
		run(carl, "tpaccept Niemand");
		assertTrue(got(carl, "Der Spieler existiert nicht."));
	}

	@Test
	void ignoreIsKeptAcrossRejoinAndRestart() throws Exception {
		StandInPlayer bob = join("Bob");
		StandInPlayer anna = join("Anna");
		// The block covers both msg and tpa. It survives a rejoin and a full plug-in restart
		// because it is kept in config.yml.
		run(anna, "ignore Bob");
		assertTrue(got(anna, "Der Spieler Bob wurde erfolgreich blockiert."));
		run(bob, "msg Anna Hallo");
		assertTrue(got(bob, "Der Spieler hat dich blockiert."));

		server.quit(anna);
		anna = join("Anna");
		bob.chat.clear();
		run(bob, "tpa Anna");
		assertTrue(got(bob, "Der Spieler hat dich blockiert."));

		restart();
		bob.chat.clear();
		run(bob, "msg Anna Hallo");
		assertTrue(got(bob, "Der Spieler hat dich blockiert."));
		// ignorieren lifts the block and accepts a lowercase name. The entry spieler.2.blocked.1
		// (Anna's record, Bob's id) is then gone.
		run(anna, "ignorieren bob");
		assertTrue(got(anna, "Der Spieler bob ist nicht mehr blockiert."));
		assertNull(saved().get("spieler.2.blocked.1"));
		run(bob, "msg Anna Hallo");
		assertTrue(got(anna, "Hallo"));
	}

	@Test
	void homes() throws Exception {
		StandInPlayer bob = join("Bob");
		bob.teleport(new Location(server.getWorld("world"), 12.345, 70, -3.21));
		// Home names are lowercased, and coordinates are stored to one decimal: 12.345 becomes
		// 12.3 and -3.21 becomes -3.2.
		run(bob, "sethome Base");
		assertTrue(got(bob, "Das Home base wurde erfolgreich erstellt."));
		assertEquals(12.3, saved().getDouble("spieler.1.home.base.x"));
		run(bob, "sethome base");
		assertTrue(got(bob, "Das Home existiert bereits."));
		// zehnzeichen has eleven letters and is refused as too long.
		run(bob, "sethome zehnzeichen");
		assertTrue(got(bob, "Der Name ist zu lang."));
		run(bob, "sethome farm");
		run(bob, "sethome mine");
		// base, farm and mine fill the three allowed slots, so wald is refused.
		run(bob, "sethome wald");
		assertTrue(got(bob, "Du hast bereits 3 Homes."));

		bob.teleport(chunk(40, 40));
		run(bob, "home base");
		assertEquals(12.3, bob.getLocation().getX());
		assertEquals(-3.2, bob.getLocation().getZ());
		bob.chat.clear();
		run(bob, "homes");
		assertTrue(got(bob, "Home Liste"));
		assertTrue(got(bob, "mine"));
		// Completion filters the home names by the typed prefix. After base is deleted, the rest
		// come back as farm, mine.
		assertEquals(List.of("base"), server.tabComplete(bob, "home ba"));
		run(bob, "delhome Base");
		assertTrue(got(bob, "Das Home base wurde erfolgreich gelöscht."));
		assertEquals(List.of("farm", "mine"), server.tabComplete(bob, "delhome "));
		run(bob, "home base");
		assertTrue(got(bob, "Das Home existiert nicht."));
	}

	@Test
	void playerinfo() {
		head("Bob", "Alpha");
		StandInPlayer anna = join("Anna");
		run(anna, "playerinfo Bob");
		assertTrue(got(anna, "Name: §bBob"));
		assertTrue(got(anna, "CityID: §b1"));
		assertTrue(got(anna, "Status: §aOnline"));
		assertTrue(got(anna, "StadtName: §bAlpha"));
		assertTrue(got(anna, "StadtRang: §bBürgermeister"));
		anna.chat.clear();
		// Without an argument, playerinfo reports on the sender, who has no city.
		run(anna, "playerinfo");
		assertTrue(got(anna, "Der Spieler ist in keiner Stadt."));
		run(anna, "playerinfo Niemand");
		assertTrue(got(anna, "Der Spieler existiert nicht."));
	}

	@Test
	void chunk() {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt claim");
		StandInPlayer anna = join("Anna");
		run(anna, "chunk");
		assertTrue(got(anna, "StadtName: §bAlpha"));
		assertTrue(got(anna, "Build Rechte: §cNein"));
		anna.chat.clear();
		// Positions are printed as chunk coordinates: the point in chunk (-3, 2) prints -3 | 2. An
		// unclaimed chunk grants build rights.
		anna.teleport(chunk(-3, 2));
		run(anna, "chunk");
		assertTrue(got(anna, "Wildnis"));
		assertTrue(got(anna, "Position: §b-3§7 | §b2"));
		assertTrue(got(anna, "Build Rechte: §aJa"));
		// In the nether, the chunk lookup is refused.
		anna.teleport(new Location(server.createWorld("nether"), 0, 64, 0));
		run(anna, "chunk");
		assertTrue(got(anna, "Der Chunk kann nicht geclaimt werden."));
	}

	@Test
	void helpShowsStaffLinesToStaffOnly() {
		StandInPlayer bob = join("Bob");
		StandInPlayer anna = join("Anna", "system.team");
		// Both players get the general lines, and only the holder of system.team gets the /vanish
		// line.
		run(bob, "help");
		run(anna, "help");
		assertTrue(got(bob, "/ignorieren <spieler>"));
		assertFalse(got(bob, "/vanish"));
		assertTrue(got(anna, "/vanish"));
	}

	@Test
	void listHidesVanishedPlayers() {
		StandInPlayer bob = join("Bob");
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer vera = join("Vera", "system.vanish");
		run(anna, "vanish");
		// Vanished Anna is left out of both Bob's count and his names. Vera holds system.vanish
		// and sees all three in join order.
		run(bob, "list");
		assertTrue(got(bob, "Spieler Online (2)"));
		assertTrue(got(bob, "Bob, Vera"));
		run(vera, "list");
		assertTrue(got(vera, "Bob, Anna, Vera"));
	}
}
