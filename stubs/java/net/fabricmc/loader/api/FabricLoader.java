/*
 * Stand-in for Fabric Loader's API (not the real loader): the game directory is the working
 * directory, and entrypoints are those of every fabric.mod.json on the class path.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.impl.launch.GameMixinService;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getGameDir() {
		return Path.of("").toAbsolutePath();
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	/** A new instance of each class named under the key, from every mod. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		ClassLoader loader = FabricLoader.class.getClassLoader();
		try {
			for (JsonObject mod : GameMixinService.mods()) {
				JsonObject all = mod.getAsJsonObject("entrypoints");
				if (all == null || !all.has(key)) {
					continue;
				}
				for (JsonElement name : all.getAsJsonArray(key)) {
					entrypoints.add(type.cast(Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance()));
				}
			}
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Could not create the " + key + " entrypoints", exception);
		}
		return entrypoints;
	}

	public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
		getEntrypoints(key, type).forEach(invoker);
	}
}
