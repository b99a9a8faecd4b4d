/*
 * Fires join, quit, chat, move, interact, place and break events through the server's plugin
 * manager, then checks what the plug-in's listeners saved, showed or cancelled. The helper call
 * passes an event to the registered listeners and hands the same object back, so a test can read
 * isCancelled afterwards. The helper block gets the target block from the world of a location.
 * Cities come from the head helper followed by stadt claim, which claims chunk (0,0), where a
 * newly joined player stands.
 */
package me.zalralia.cityplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

class EventsTest extends PluginTest {

	private Event call(Event event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Block block(Location at, Material type) {
		return ((StandInWorld) at.getWorld()).blockAt(at.getX(), at.getY(), at.getZ(), type);
	}

	@Test
	void joinMakesTheRecordAndHidesVanishedPlayers() throws Exception {
		StandInPlayer anna = join("Anna", "system.team");
		run(anna, "vanish");
		StandInPlayer bob = join("Bob");
		YamlConfiguration saved = saved();
		// Bob joined second, so his record sits under key 2. A cityid of -1 marks a player without
		// a city.
		assertEquals("Bob", saved.getString("spieler.2.name"));
		assertEquals(bob.getUniqueId().toString(), saved.getString("spieler.2.uuid"));
		assertEquals(-1, saved.getInt("spieler.2.cityid"));
		assertEquals("2Spieler", plugin.scoreboard.getPlayerTeam(bob).getName());
		// Bob, joining after Anna vanished, cannot see her, and the join line still reaches Anna.
		assertFalse(bob.canSee(anna));
		assertTrue(got(anna, " -> §7Bob"));
		// Rejoining under the same name reuses record 2 instead of adding a third.
		server.quit(bob);
		join("Bob");
		assertEquals(2, saved().getConfigurationSection("spieler").getKeys(false).size());
	}

	@Test
	void quitSendsTheMessageAndLeavesTheVanishList() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		run(anna, "vanish");
		server.quit(anna);
		// The quit line still goes out although Anna was vanished, and quitting drops her from
		// vanishplayers.
		assertTrue(got(bob, " <- §7Anna"));
		assertFalse(plugin.vanishplayers.contains(anna));
	}

	@Test
	void chatFormat() {
		StandInPlayer anna = join("Anna", "system.team");
		StandInPlayer bob = join("Bob");
		// From a plain player the & codes stay literal. From a team member &a becomes §a, and the
		// line gains the §cT prefix.
		server.chat(bob, "&aGrün zu 100%");
		assertTrue(got(anna, "§7Bob§8 » §7&aGrün zu 100%"));
		server.chat(anna, "&aGrün");
		assertTrue(got(bob, "§cT §8•§7 §7Anna§8 » §7§aGrün"));
		bob.chat.clear();
		// #cityplugin is answered to the sender alone and never reaches other players.
		server.chat(bob, "#cityplugin");
		assertTrue(got(bob, "Plugin EasterEgg"));
		assertTrue(got(bob, "Lizenz: §bXXXX-XXXX-XXXX-XXXX"));
		assertFalse(got(anna, "#cityplugin"));
	}

	@Test
	void moveShowsTheCityInTheActionBar() {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt claim");
		// Entering the claimed chunk (0,0) from (1,0) puts the city name into the action bar.
		call(new PlayerMoveEvent(bob, chunk(1, 0), chunk(0, 0)));
		assertEquals("§bAlpha", bob.actionBar.get(0));
		// Block (1, 1) lies in chunk (0,0), so a move within one chunk adds no entry and the bar
		// list stays at size 1.
		call(new PlayerMoveEvent(bob, chunk(0, 0), new Location(chunk(0, 0).getWorld(), 1, 64, 1)));
		assertEquals(1, bob.actionBar.size());
		// Leaving into the unclaimed chunk (0,-1) shows Wildnis.
		call(new PlayerMoveEvent(bob, chunk(0, 0), chunk(0, -1)));
		assertEquals("§2Wildnis", bob.actionBar.get(1));
	}

	@Test
	void interactWithContainersInAnotherCityIsRefused() {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt claim");
		StandInPlayer anna = join("Anna");
		// A right-click on a chest in another city's chunk is cancelled. Stone, a click into the
		// air, the owner himself and an unclaimed chunk all pass.
		assertTrue(call(new PlayerInteractEvent(anna, Action.RIGHT_CLICK_BLOCK, block(chunk(0, 0), Material.CHEST))).isCancelled());
		assertEquals("§cDu kannst hier nicht interagieren.", anna.actionBar.get(0));
		assertFalse(call(new PlayerInteractEvent(anna, Action.RIGHT_CLICK_BLOCK, block(chunk(0, 0), Material.STONE))).isCancelled());
		assertFalse(call(new PlayerInteractEvent(anna, Action.RIGHT_CLICK_AIR, null)).isCancelled());
		assertFalse(call(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK, block(chunk(0, 0), Material.CHEST))).isCancelled());
		assertFalse(call(new PlayerInteractEvent(anna, Action.RIGHT_CLICK_BLOCK, block(chunk(1, 0), Material.CHEST))).isCancelled());
	}

	@Test
	void placeAndBreakOnlyOutsideOtherCities() {
		StandInPlayer bob = head("Bob", "Alpha");
		run(bob, "stadt claim");
		StandInPlayer anna = join("Anna");
		StandInPlayer admin = join("Admin", "system.admin");
		// stadt build puts the admin into build mode, which lets him place blocks inside Alpha.
		run(admin, "stadt build");
		Block inAlpha = block(chunk(0, 0), Material.STONE);
		assertTrue(call(new BlockPlaceEvent(inAlpha, anna)).isCancelled());
		assertTrue(call(new BlockBreakEvent(inAlpha, anna)).isCancelled());
		assertFalse(call(new BlockBreakEvent(inAlpha, bob)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(inAlpha, admin)).isCancelled());
		// Chunk (2,2) is unclaimed, and the nether world holds no claims here, so both actions go
		// through.
		assertFalse(call(new BlockBreakEvent(block(chunk(2, 2), Material.STONE), anna)).isCancelled());
		anna.teleport(new Location(server.createWorld("nether"), 8, 64, 8));
		assertFalse(call(new BlockPlaceEvent(block(anna.getLocation(), Material.STONE), anna)).isCancelled());
	}
}
