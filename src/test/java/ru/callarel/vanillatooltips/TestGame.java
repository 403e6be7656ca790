package ru.callarel.vanillatooltips;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/** The game stand-in as the launcher starts it, shared by the tests, with its output caught. */
final class TestGame {
	static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("vanilla_tooltips.json");
	private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
	static final Main GAME = start();

	private TestGame() {
	}

	/** Starts the game with no settings file, so it begins at the defaults. */
	private static Main start() {
		try {
			Files.deleteIfExists(CONFIG);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return new Main(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
	}

	/** What the game prints for the commands. */
	static String run(String... commands) {
		OUTPUT.reset();
		for (String command : commands) {
			GAME.execute(command);
		}
		return OUTPUT.toString(StandardCharsets.UTF_8);
	}

	/** Starts over from the defaults and loads a settings file holding the text. */
	static void load(String json) {
		try {
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, json);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		VanillaTooltipsConfig.resetDefaults();
		VanillaTooltipsConfig.load();
	}
}
