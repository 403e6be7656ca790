/*
 * Tests how VanillaTooltipsConfig reads and writes its JSON settings file. Starting a new Main
 * with no file must write every default and log a startup line. The other tests go through
 * TestGame.load, which writes the given text as the file, resets to defaults and loads it, and
 * then check the getters. The cases covered are a legacy key, limits and rounding, direction
 * names, and broken or cut-off files, which must never be rewritten.
 */
package ru.callarel.vanillatooltips;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import ru.callarel.vanillatooltips.VanillaTooltipsConfig.ArmorRotationDirection;

class SettingsFileTest {
	@Test
	void startWritesEveryDefaultAndLogs() throws Exception {
		// The file must be gone and the values at their defaults, so that whatever the start
		// writes comes only from the defaults.
		Files.deleteIfExists(TestGame.CONFIG);
		VanillaTooltipsConfig.resetDefaults();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// The start's log line goes to standard error. The stream is swapped out to capture it and
		// put back in the finally block, even if the start throws, so other tests still print
		// their errors.
		System.setErr(new PrintStream(log, true));
		try {
			// This is a separate instance from the shared TestGame.GAME. Its own output is thrown
			// away.
			new Main(new PrintStream(new ByteArrayOutputStream()));
		} finally {
			System.setErr(err);
		}

		assertTrue(log.toString().contains("Vanilla Tooltips initialized"), log.toString());
		JsonObject file = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
		JsonObject defaults = JsonParser.parseString("""
				{"enabled": true, "showRarity": true, "showItemPreview": true, "animateItemPreview": true,
				"showArmorPreview": true, "showArmorStand": true, "animateArmorPreview": true,
				"armorRotationSpeed": 45, "armorRotationDirection": "right", "rarityOutline": true,
				"animationDurationMs": 200}""").getAsJsonObject();
		// Gson's JsonObject equality compares members regardless of their order. A missing, extra
		// or different key makes the test fail.
		assertEquals(defaults, file);
	}

	@Test
	void legacyPreviewKeyCountsOnlyWithoutTheCurrentOne() {
		// The old showPreview key counts only when showItemPreview is absent. When both are
		// present, the current key wins.
		TestGame.load("{\"showPreview\": false}");
		assertFalse(VanillaTooltipsConfig.isShowItemPreview());
		TestGame.load("{\"showItemPreview\": true, \"showPreview\": false}");
		assertTrue(VanillaTooltipsConfig.isShowItemPreview());
	}

	@Test
	void speedAndDurationAreClampedAndDurationRounded() {
		// Worked values. Speed 500 comes back as 180, the highest allowed. Duration 154 rounds to
		// 150 and 155 rounds up to 160, so the nearest multiple of ten is kept and a tie goes up.
		// Duration 20 is raised to 100. Speed 10 comes back as 45, the default value.
		TestGame.load("{\"armorRotationSpeed\": 500, \"animationDurationMs\": 154}");
		assertEquals(180, VanillaTooltipsConfig.getArmorRotationSpeed());
		assertEquals(150, VanillaTooltipsConfig.getAnimationDurationMs());
		TestGame.load("{\"armorRotationSpeed\": 10, \"animationDurationMs\": 155}");
		assertEquals(45, VanillaTooltipsConfig.getArmorRotationSpeed());
		assertEquals(160, VanillaTooltipsConfig.getAnimationDurationMs());
		TestGame.load("{\"animationDurationMs\": 20}");
		assertEquals(100, VanillaTooltipsConfig.getAnimationDurationMs());
	}

	@Test
	void directionNames() {
		// Each pair is an input name and the expected constant. Matching ignores case, clockwise
		// means right and counterclockwise means left, and an unknown name such as "up" gives
		// RIGHT.
		String[][] cases = {{"counterclockwise", "LEFT"}, {"LEFT", "LEFT"}, {"clockwise", "RIGHT"}, {"up", "RIGHT"}};
		for (String[] named : cases) {
			TestGame.load("{\"armorRotationDirection\": \"left\"}");
			TestGame.load("{\"armorRotationDirection\": \"" + named[0] + "\"}");
			assertEquals(ArmorRotationDirection.valueOf(named[1]), VanillaTooltipsConfig.getArmorRotationDirection(), named[0]);
		}
	}

	@Test
	void cutOffFileKeepsDefaultsAndBadValueKeepsKeysReadBeforeIt() throws Exception {
		String broken = "{\"enabled\": false, \"showRarity\": \"x\"";
		// The JSON is cut off before its closing brace. None of its keys apply, not even enabled:
		// false, which comes before the break. The file is left byte for byte as it was.
		TestGame.load(broken);
		assertTrue(VanillaTooltipsConfig.isEnabled());
		assertTrue(VanillaTooltipsConfig.isShowRarity());
		assertEquals(VanillaTooltipsConfig.DEFAULT_ANIMATION_MS, VanillaTooltipsConfig.getAnimationDurationMs());
		assertEquals(broken, Files.readString(TestGame.CONFIG));

		String badValue = "{\"enabled\": false, \"armorRotationSpeed\": \"fast\", \"rarityOutline\": false}";
		// When one value has the wrong type, keys read before it apply: enabled becomes false. The
		// bad key keeps its default of 45, and keys after it, such as rarityOutline, are not
		// applied either.
		TestGame.load(badValue);
		assertFalse(VanillaTooltipsConfig.isEnabled());
		assertEquals(45, VanillaTooltipsConfig.getArmorRotationSpeed());
		assertTrue(VanillaTooltipsConfig.isRarityOutline());
		assertEquals(badValue, Files.readString(TestGame.CONFIG));
		// This class has no after-each hook, and the settings are shared with the other test
		// classes, so the non-default enabled: false is cleared here.
		VanillaTooltipsConfig.resetDefaults();
	}
}
