// Stand-in of the Bukkit API for building and testing without a Minecraft server; a real server supplies the real class.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section held in memory: a map from key to value or to a nested section. */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final MemorySection root;
	private final String path;
	/** The defaults of the whole configuration; set on the root only. */
	protected MemorySection defaults;

	protected MemorySection() {
		root = this;
		path = "";
	}

	protected MemorySection(MemorySection parent, String key) {
		root = parent.root;
		path = parent.path.isEmpty() ? key : parent.path + "." + key;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	@Override
	public Object get(String path) {
		Object value = find(path);
		if (value == null && root.defaults != null) {
			value = root.defaults.find(this.path.isEmpty() ? path : this.path + "." + path);
		}
		return value;
	}

	private Object find(String path) {
		String[] keys = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				return null;
			}
			section = (MemorySection) next;
		}
		return section.map.get(keys[keys.length - 1]);
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = find(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.map.get(keys[i]);
			if (!(next instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				next = new MemorySection(section, keys[i]);
				section.map.put(keys[i], next);
			}
			section = (MemorySection) next;
		}
		if (value == null) {
			section.map.remove(keys[keys.length - 1]);
		} else {
			section.map.put(keys[keys.length - 1], value);
		}
	}

	/** Reads a YAML map into this section, keys as strings and nested maps as sections. */
	protected void fill(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				MemorySection child = new MemorySection(this, key);
				child.fill((Map<?, ?>) entry.getValue());
				map.put(key, child);
			} else {
				map.put(key, entry.getValue());
			}
		}
	}

	/** This section as plain maps, for writing. */
	protected Map<String, Object> toMap() {
		Map<String, Object> result = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
		}
		return result;
	}

	/** Copies every default value that this section lacks into it. */
	protected void copyFrom(MemorySection from) {
		for (Map.Entry<String, Object> entry : from.map.entrySet()) {
			Object own = map.get(entry.getKey());
			if (entry.getValue() instanceof MemorySection) {
				if (own == null) {
					own = new MemorySection(this, entry.getKey());
					map.put(entry.getKey(), own);
				}
				if (own instanceof MemorySection) {
					((MemorySection) own).copyFrom((MemorySection) entry.getValue());
				}
			} else if (own == null) {
				map.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
