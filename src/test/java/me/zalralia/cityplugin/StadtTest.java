/*
 * Exercises each stadt subcommand through dispatched command lines and checks the replies, the
 * saved config.yml keys and the plug-in's limits. Cities live under citylist.<id> with a name and
 * a status. Players live under spieler.<n> with cityid and rankid. Claims live under
 * chunks.<x>.<z> and hold the city id. The tests read status 1 as public, 2 as private and 3 as
 * dissolved, and rankid 1 to 4 in ranklist order from Bürgermeister to Einwohner. A cityid of -1
 * means no city, and new players stand in chunk (0,0), so a first claim lands there.
 */
package me.zalralia.cityplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class StadtTest extends PluginTest {

	@Test
	void helpForNoUnknownOrIncompleteSubcommands() {
		StandInPlayer bob = join("Bob");
		// A bare stadt, an unknown subcommand and a subcommand missing its arguments all fall back
		// to the overview.
		for (String line : List.of("stadt", "stadt help", "stadt foo", "stadt erstellen", "stadt setrank Bob")) {
			bob.chat.clear();
			run(bob, line);
			assertTrue(got(bob, "Stadt Übersicht"), line);
		}
		// The adminset line appears only for holders of system.admin.
		assertFalse(got(bob, "/stadt adminset"));
		StandInPlayer admin = join("Admin", "system.admin");
		run(admin, "stadt help");
		assertTrue(got(admin, "/stadt adminset"));
	}

	@Test
	void erstellen() throws Exception {
		StandInPlayer bob = join("Bob");
		run(bob, "stadt erstellen Alpha");
		assertTrue(got(bob, "Deine Stadt wurde erfolgreich erstellt."));
		YamlConfiguration saved = saved();
		assertEquals("Alpha", saved.getString("citylist.1.name"));
		// A new city starts private (status 2), with its founder at rank 1.
		assertEquals(2, saved.getInt("citylist.1.status"));
		assertEquals(1, saved.getInt("spieler.1.cityid"));
		assertEquals(1, saved.getInt("spieler.1.rankid"));

		run(bob, "stadt erstellen Beta");
		assertTrue(got(bob, "Du bist bereits in einer Stadt."));
		StandInPlayer anna = join("Anna");
		// The name check ignores case, so alpha clashes with Alpha.
		run(anna, "stadt erstellen alpha");
		assertTrue(got(anna, "Die Stadt existiert bereits."));
		// Sechzehnzeichen! has 16 characters and is refused. Neither failed attempt gives Anna a
		// city.
		run(anna, "stadt erstellen Sechzehnzeichen!");
		assertTrue(got(anna, "Der Name ist zu lang."));
		assertEquals(-1, saved().getInt("spieler.2.cityid"));
	}

	@Test
	void infoShowsMembersByRank() {
		StandInPlayer bob = head("Bob", "Alpha");
		member("Anna", "Alpha");
		run(bob, "stadt info");
		assertTrue(got(bob, "Stadt Information"));
		assertTrue(got(bob, "Bürgermeister: §cBob"));
		assertTrue(got(bob, "Mitglieder: §b2"));
		assertTrue(got(bob, "  Einwohner:"));
		assertTrue(got(bob, "Anna"));
		run(bob, "stadt info Nirgendwo");
		assertTrue(got(bob, "Die Stadt existiert nicht."));
		StandInPlayer carl = join("Carl");
		// With no city of his own and no name given, info falls back to the overview.
		run(carl, "stadt info");
		assertTrue(got(carl, "Stadt Übersicht"));
	}

	@Test
	void beitretenOnlyPublicAndNotBanned() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		// The member helper sends beitreten, which a private city refuses.
		run(bob, "stadt status privat");
		StandInPlayer anna = member("Anna", "Alpha");
		assertTrue(got(anna, "Die Stadt ist nicht öffentlich."));
		run(bob, "stadt status öffentlich");
		run(bob, "stadt ban Anna");
		run(anna, "stadt beitreten Alpha");
		assertTrue(got(anna, "Du bist aus der Stadt verbannt."));
		run(bob, "stadt unban Anna");
		run(anna, "stadt beitreten Alpha");
		assertTrue(got(anna, "Du bist der Stadt Alpha beigetreten."));
		assertTrue(got(bob, "Anna ist deiner Stadt beigetreten."));
		// Joining by beitreten gives rank 4, Einwohner.
		assertEquals(4, saved().getInt("spieler.2.rankid"));
	}

	@Test
	void verlassenButNotTheHead() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		run(anna, "stadt verlassen");
		assertTrue(got(anna, "Du hast die Stadt verlassen."));
		assertTrue(got(bob, "Anna hat deine Stadt verlassen."));
		assertEquals(-1, saved().getInt("spieler.2.cityid"));
		// The founder is refused when he tries to leave.
		run(bob, "stadt verlassen");
		assertTrue(got(bob, "Du kannst die Stadt nicht verlassen."));
	}

	@Test
	void statusByTheHeadOnly() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		assertEquals(1, saved().getInt("citylist.1.status"));
		// Status names ignore case: Privat switches the city from 1 to 2. A player outside the
		// city is refused and the value stays.
		run(bob, "stadt status Privat");
		assertEquals(2, saved().getInt("citylist.1.status"));
		StandInPlayer anna = join("Anna");
		run(anna, "stadt status öffentlich");
		assertTrue(got(anna, "Keine Berechtigung."));
		assertEquals(2, saved().getInt("citylist.1.status"));
	}

	@Test
	void claimAndUnclaim() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt claim");
		// The claim stores city id 1 under the chunk's x and z.
		assertEquals(1, saved().getInt("chunks.0.0"));
		run(bob, "stadt claim");
		assertTrue(got(bob, "Der Chunk ist bereits einer Stadt zugewiesen."));
		StandInPlayer anna = head("Anna", "Beta");
		run(anna, "stadt claim");
		// Beta's claim on the same chunk fails, so the entry still holds 1.
		assertEquals(1, saved().getInt("chunks.0.0"));
		run(anna, "stadt unclaim");
		assertTrue(got(anna, "Der Chunk ist nicht Teil deiner Stadt."));
		run(bob, "stadt unclaim");
		assertNull(saved().get("chunks.0.0"));

		// Chunk (0,0) was released, so of the 13 claims 12 succeed and the 13th hits the base
		// limit of 12.
		for (int x = 1; x <= 13; x++) {
			bob.teleport(chunk(x, -1));
			run(bob, "stadt claim");
		}
		assertTrue(got(bob, "Du kannst keine Chunks mehr claimen."));
		assertEquals(12, plugin.getClaimedChunks(1));
		assertNull(saved().get("chunks.13.-1"));

		// Claims in another world are disabled, and an Einwohner may not claim at all.
		bob.teleport(new Location(server.createWorld("nether"), 0, 64, 0));
		run(bob, "stadt claim");
		assertTrue(got(bob, "Der Command ist für diese Welt deaktiviert."));
		StandInPlayer carl = member("Carl", "Alpha");
		run(carl, "stadt claim");
		assertTrue(got(carl, "Keine Berechtigung."));
	}

	@Test
	void setrankAndRanklist() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		// Rank names map to ids: Vize is 2 and Stadtrat is 3. An unknown rank, the founder
		// himself, a non-member and an unknown name are refused in turn.
		run(bob, "stadt setrank Anna Vize");
		assertEquals(2, saved().getInt("spieler.2.rankid"));
		assertTrue(got(anna, "Dein Stadt-Rang wurde geändert."));
		run(bob, "stadt setrank Anna König");
		assertTrue(got(bob, "Der Rang existiert nicht"));
		run(bob, "stadt setrank Bob Vize");
		assertTrue(got(bob, "Du kannst dich selbst nicht degradieren."));
		join("Carl");
		run(bob, "stadt setrank Carl Vize");
		assertTrue(got(bob, "Der Spieler ist nicht in deiner Stadt."));
		run(bob, "stadt setrank Niemand Vize");
		assertTrue(got(bob, "Der Spieler existiert nicht."));

		// A rank can be changed while the member is offline, and the confirmation then goes to the
		// setter.
		server.quit(anna);
		run(bob, "stadt setrank Anna Stadtrat");
		assertTrue(got(bob, "Der Rang von Anna wurde geändert."));
		assertEquals(3, saved().getInt("spieler.2.rankid"));

		bob.chat.clear();
		run(bob, "stadt ranklist");
		assertEquals(List.of("§7 Bürgermeister", "§7 Vize", "§7 Stadtrat", "§7 Einwohner"), bob.chat.subList(2, 6));
	}

	@Test
	void kickAMember() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		run(bob, "stadt kick Bob");
		assertTrue(got(bob, "Du kannst dich selbst nicht rauswerfen."));
		// A kick resets the member's cityid to -1, so a second kick finds no member.
		run(bob, "stadt kick Anna");
		assertTrue(got(anna, "Du wurdest aus deiner Stadt geworfen."));
		assertEquals(-1, saved().getInt("spieler.2.cityid"));
		run(bob, "stadt kick Anna");
		assertTrue(got(bob, "Der Spieler ist nicht in deiner Stadt."));
	}

	@Test
	void umbenennenIsSaved() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt umbenennen Gamma");
		assertTrue(got(bob, "Deine Stadt wurde erfolgreich umbenannt."));
		assertEquals("Gamma", saved().getString("citylist.1.name"));
		// Failed renames, whether too long or clashing with beta regardless of case, leave Gamma
		// saved.
		run(bob, "stadt umbenennen Sechzehnzeichen!");
		assertTrue(got(bob, "Der Name ist zu lang."));
		head("Anna", "Beta");
		run(bob, "stadt umbenennen beta");
		assertTrue(got(bob, "Die Stadt existiert bereits."));
		assertEquals("Gamma", saved().getString("citylist.1.name"));
	}

	@Test
	void banRemovesTheMember() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		// A ban removes the member like a kick does and records citylist.1.banned.2 as true.
		run(bob, "stadt ban Anna");
		assertTrue(got(anna, "Du wurdest aus deiner Stadt verbannt."));
		assertEquals(-1, saved().getInt("spieler.2.cityid"));
		assertTrue(saved().getBoolean("citylist.1.banned.2"));
		run(bob, "stadt ban Niemand");
		assertTrue(got(bob, "Der Spieler existiert nicht."));
	}

	@Test
	void einladenThenAcceptinvite() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt status privat");
		StandInPlayer anna = join("Anna");
		// acceptinvite without an invitation shows the overview.
		run(anna, "stadt acceptinvite 1");
		assertTrue(got(anna, "Stadt Übersicht"));
		run(bob, "stadt einladen Bob");
		assertTrue(got(bob, "Du kannst dich selbst nicht einladen."));
		run(bob, "stadt einladen Niemand");
		assertTrue(got(bob, "Der Spieler konnte nicht gefunden werden."));

		run(bob, "stadt einladen Anna");
		assertTrue(got(anna, "Stadt Einladung"));
		assertTrue(got(anna, "[ ANNEHMEN ]"));
		// An invitation lets Anna join the private city, at rank 4.
		run(anna, "stadt acceptinvite 1");
		assertTrue(got(anna, "Du bist der Stadt Alpha beigetreten."));
		assertEquals(1, saved().getInt("spieler.2.cityid"));
		assertEquals(4, saved().getInt("spieler.2.rankid"));
		run(bob, "stadt einladen Anna");
		assertTrue(got(bob, "Der Spieler ist bereits in einer Stadt."));
	}

	@Test
	void aufloesenReleasesOnlyTheMembers() throws Exception {
		StandInPlayer bob = head("Bob", "Alpha");
		StandInPlayer anna = member("Anna", "Alpha");
		StandInPlayer carl = join("Carl");
		// Only the founder may dissolve the city. Without confirm he only gets the confirm hint.
		run(anna, "stadt auflösen confirm");
		assertTrue(got(anna, "Keine Berechtigung."));
		run(bob, "stadt claim");
		run(bob, "stadt auflösen");
		assertTrue(got(bob, "/stadt auflösen confirm"));
		run(bob, "stadt auflösen confirm");

		YamlConfiguration saved = saved();
		// Dissolving keeps the entry with status 3 and its name. It frees every member and the
		// claimed chunk, and notifies only former members.
		assertEquals(3, saved.getInt("citylist.1.status"));
		assertEquals("Alpha", saved.getString("citylist.1.name"));
		assertEquals(-1, saved.getInt("spieler.1.cityid"));
		assertEquals(-1, saved.getInt("spieler.2.cityid"));
		assertEquals(-1, saved.getInt("spieler.2.rankid"));
		assertTrue(got(anna, "Deine Stadt wurde aufgelöst."));
		assertFalse(got(carl, "Deine Stadt wurde aufgelöst."));
		assertNull(saved.get("chunks.0.0"));

		// A new city named Alpha takes id 1 again, and citylist still has one key, so the
		// dissolved entry's slot is reused.
		run(carl, "stadt erstellen Alpha");
		assertEquals(1, saved().getInt("spieler.3.cityid"));
		assertEquals(1, saved().getConfigurationSection("citylist").getKeys(false).size());
	}

	@Test
	void adminset() throws Exception {
		StandInPlayer admin = join("Admin", "system.admin");
		head("Bob", "Alpha");
		StandInPlayer anna = join("Anna");
		// For a non-admin, adminset falls back to the overview.
		run(anna, "stadt adminset Alpha Anna Vize");
		assertTrue(got(anna, "Stadt Übersicht"));
		// Admin joined first and Bob second, so Anna is spieler.3. The city and the rank may be
		// given by name or by id.
		run(admin, "stadt adminset Alpha Anna Vize");
		assertTrue(got(admin, "Anna ist nun Vize von Alpha"));
		assertEquals(1, saved().getInt("spieler.3.cityid"));
		assertEquals(2, saved().getInt("spieler.3.rankid"));
		// Rank 9 is out of range and prints the usage line. City -1 removes the player from any
		// city.
		run(admin, "stadt adminset 1 Anna 9");
		assertTrue(got(admin, "/stadt adminset <city/cityid> <spielername> <rank/rankid>"));
		run(admin, "stadt adminset -1 Anna 1");
		assertTrue(got(admin, "Anna ist in jetzt keiner Stadt mehr."));
		assertEquals(-1, saved().getInt("spieler.3.cityid"));
	}

	@Test
	void adminbuildToggles() {
		StandInPlayer admin = join("Admin", "system.admin");
		// adminbuild and build toggle the same buildmode membership. A non-admin gets the overview
		// instead.
		run(admin, "stadt adminbuild");
		assertTrue(plugin.buildmode.contains(admin));
		assertTrue(got(admin, "Du bist jetzt im BuildModus."));
		run(admin, "stadt build");
		assertFalse(plugin.buildmode.contains(admin));
		StandInPlayer bob = join("Bob");
		run(bob, "stadt build");
		assertFalse(plugin.buildmode.contains(bob));
		assertTrue(got(bob, "Stadt Übersicht"));
	}

	@Test
	void setextrachunksRaisesTheLimit() throws Exception {
		StandInPlayer admin = join("Admin", "system.admin");
		head("Bob", "Alpha");
		run(admin, "stadt setextrachunks Alpha 5");
		assertTrue(got(admin, "Extrachunks für Alpha wurde auf 5 gesetzt."));
		assertEquals(5, saved().getInt("citylist.1.extrachunks"));
		// The limit is the base of 12 plus extrachunks: 12 + 5 = 17.
		assertEquals(17, plugin.getMaxAllowedChunks(1));
		// A non-numeric count prints the usage line. A non-admin's call leaves the value at 5.
		run(admin, "stadt setextrachunks 1 viele");
		assertTrue(got(admin, "/stadt setextrachunks <city/cityid> <anzahl>"));
		StandInPlayer bob = (StandInPlayer) server.getPlayer("Bob");
		run(bob, "stadt setextrachunks 1 50");
		assertEquals(5, saved().getInt("citylist.1.extrachunks"));
	}

	@Test
	void tabCompletion() {
		StandInPlayer bob = join("Bob");
		StandInPlayer admin = join("Admin", "system.admin");
		// A plain player gets 16 subcommands, while an admin also gets adminset. The list is
		// filtered by the typed prefix.
		assertEquals(16, server.tabComplete(bob, "stadt ").size());
		assertFalse(server.tabComplete(bob, "stadt ").contains("adminset"));
		assertTrue(server.tabComplete(admin, "stadt ").contains("adminset"));
		assertEquals(List.of("status"), server.tabComplete(bob, "stadt st"));
		// Arguments get choices that fit their position: the status values, ranklist for setrank's
		// rank, online names for einladen and nothing for info.
		assertEquals(List.of("öffentlich", "privat"), server.tabComplete(bob, "stadt status "));
		assertEquals(plugin.ranklist, server.tabComplete(bob, "stadt setrank Bob "));
		assertEquals(List.of("Admin"), server.tabComplete(bob, "stadt einladen Ad"));
		assertEquals(List.of(), server.tabComplete(bob, "stadt info "));
	}
}
