// Stand-in of a Minecraft server's world, for building and testing without a server; a real server is the host.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/** A world that holds a name and its game rules; no terrain. */
public class StandInWorld implements World {

	private final String name;
	private final Map<GameRule<?>, Object> gameRules = new HashMap<>();

	public StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
		gameRules.put(rule, newValue);
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getGameRuleValue(GameRule<T> rule) {
		return (T) gameRules.get(rule);
	}

	@Override
	public Chunk getChunkAt(int x, int z) {
		return new StandInChunk(this, x, z);
	}

	/** A block of that type at that place, for an event. */
	public Block blockAt(double x, double y, double z, Material type) {
		return new StandInBlock(new Location(this, x, y, z), type);
	}

	private record StandInChunk(World world, int x, int z) implements Chunk {

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getZ() {
			return z;
		}
	}

	private record StandInBlock(Location location, Material type) implements Block {

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public Material getType() {
			return type;
		}
	}
}
