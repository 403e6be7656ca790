/*
 * Tests the mod's settings screen through TestGame commands: config opens it through Mod Menu, set
 * enters a value by option key or shown name, and save and reset press the buttons. Each test
 * checks the printed option lines. The after-each hook loads "{}", which resets the values and
 * overwrites any file a save wrote. The last test builds a separate YACL screen directly, to check
 * that the mod's change to cancel and reset affects only its own screen.
 */
package ru.callarel.vanillatooltips;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
	/**
	 * The cancel/reset button as printed when it will reset: its label in brackets, then its
	 * tooltip.
	 */
	private static final String RESET = "text \"[Reset] Resets all options to their defaults.\"";

	@AfterEach
	void defaults() {
		// Loading empty settings both resets the values and replaces whatever file save wrote, so
		// no test sees another test's saved settings.
		TestGame.load("{}");
	}

	@Test
	void modMenuOpensTheSettingsAndSaveWritesThem() throws Exception {
		// Loading left first shows that the screen reads the current settings, not the defaults,
		// which would show Right.
		TestGame.load("{\"armorRotationDirection\": \"left\"}");
		String screen = TestGame.run("config");
		for (String shown : new String[] {"Vanilla Tooltips", "Enabled: On", "Rarity Outline: On", "Show Item Preview: On",
				"Animation Duration: 0.20 s", "Show Armor Stand: On", "Rotation Speed: 45°/s", "Rotation Direction: Left"}) {
			assertTrue(screen.contains("\"" + shown + "\""), shown + " in\n" + screen);
		}

		// Options can be named by key (show_preview, animation_duration) or by their shown name
		// (Rotation Speed). Typed values are snapped: 254 ms is shown as 0.25 s and saved as 250,
		// and 99 becomes 100.
		screen = TestGame.run("set show_preview off", "set animation_duration 254", "set Rotation Speed 99");
		assertTrue(screen.contains("\"Animation Duration: 0.25 s (unavailable)\""), screen);
		assertTrue(screen.contains("\"Rotation Speed: 100°/s\""), screen);
		// Entering values changes only what the screen holds. The live setting is still on until
		// save.
		assertTrue(VanillaTooltipsConfig.isShowItemPreview());

		TestGame.run("save");
		JsonObject file = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
		assertFalse(file.get("showItemPreview").getAsBoolean());
		assertEquals(250, file.get("animationDurationMs").getAsInt());
		assertEquals(100, VanillaTooltipsConfig.getArmorRotationSpeed());
		// After saving, the turned-off item preview no longer appears when the sword is hovered.
		assertFalse(TestGame.run("hover diamond_sword").contains("item diamond_sword"));
	}

	@Test
	void unavailableOptionsKeepTheirValues() {
		TestGame.run("config", "set animate_item_preview off");
		// Turning the item preview off makes both the animation toggle and the duration
		// unavailable, and each keeps the value shown before.
		String hidden = TestGame.run("set show_preview off");
		assertTrue(hidden.contains("\"Animate Item Preview: Off (unavailable)\""), hidden);
		assertTrue(hidden.contains("\"Animation Duration: 0.20 s (unavailable)\""), hidden);

		String shown = TestGame.run("set show_preview on");
		// Turning the preview back on makes the animation toggle available again, still Off. The
		// duration stays unavailable because animation is off.
		assertTrue(shown.contains("\"Animate Item Preview: Off\""), shown);
		assertTrue(shown.contains("\"Animation Duration: 0.20 s (unavailable)\""), shown);

		String armor = TestGame.run("set show_armor_preview off");
		// Turning off the armor preview makes the stand and direction options unavailable, with
		// their values kept.
		assertTrue(armor.contains("\"Show Armor Stand: On (unavailable)\"") && armor.contains("\"Rotation Direction: Right (unavailable)\""), armor);
	}

	@Test
	void resetOnThisScreenAlwaysResetsToDefaults() {
		TestGame.load("{\"enabled\": false, \"armorRotationSpeed\": 90}");
		// The settings loaded from the file differ from the defaults and one change is pending,
		// yet a single reset goes straight to the defaults. The other mod's screen, in the last
		// test, needs two presses for that.
		String screen = TestGame.run("config", "set rarity_outline off", "reset");

		assertTrue(screen.contains("\"Enabled: On\"") && screen.contains("\"Rarity Outline: On\""), screen);
		assertTrue(screen.contains("\"Rotation Speed: 45°/s\""), screen);
		assertTrue(screen.contains(RESET) && screen.contains("\"search: Search options…\""), screen);
		// Even with a change pending, the button on this screen still reads Reset.
		assertTrue(TestGame.run("set enabled off").contains(RESET));
	}

	@Test
	void anotherModsScreenKeepsYaclsOwnBehaviour() {
		boolean[] bound = {false};
		// The option's default is true, and its binding reads and writes bound[0], which starts
		// false.
		Option<Boolean> option = Option.<Boolean>createBuilder()
				.name(class_2561.method_43470("Other"))
				.binding(true, () -> bound[0], value -> bound[0] = value)
				.controller(BooleanControllerBuilder::create)
				.build();
		YACLScreen screen = (YACLScreen) YetAnotherConfigLib.createBuilder()
				.category(ConfigCategory.createBuilder().group(OptionGroup.createBuilder().option(option).build()).build())
				.build()
				.generateScreen(null);

		// Marks a change as pending, so the button becomes Cancel and the search field shows
		// YACL's own hint.
		option.requestSet(true);
		String pending = render(screen);
		assertTrue(pending.contains("\"[Cancel]") && pending.contains("\"search: Search...\""), pending);
		// The first press only drops the pending change, so the option is back to the bound false.
		screen.cancelOrReset();
		assertFalse(option.pendingValue());

		assertTrue(render(screen).contains(RESET));
		// With nothing pending, the same button resets to the default, true.
		screen.cancelOrReset();
		assertTrue(option.pendingValue());
	}

	private static String render(YACLScreen screen) {
		// A new graphics object per render, so the joined text holds only this one frame.
		class_332 graphics = new class_332(class_310.method_1551());
		screen.method_25394(graphics, 0, 0, 0.0F);
		return String.join("\n", graphics.drawCalls());
	}
}
