/*
 * Tests the mod's item tooltips by sending text commands to the one shared TestGame and matching
 * the draw calls it prints: where the background, text, item preview and armor stand go, and how
 * the preview scale and stand rotation change from frame to frame. The settings in
 * VanillaTooltipsConfig and the client's level are shared by every test, so the after-each hook
 * restores both. The before-all hook adds one tooltip listener for the whole class. numbers()
 * pulls one captured float from each printed frame line, in order, so a test can check how a value
 * moves over time.
 */
package ru.callarel.vanillatooltips;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemTooltipTest {
	/**
	 * The mod's layout for a plain diamond sword. It is ten pixels shorter than the 112x42 box the
	 * enchanted sword gets, which carries one more line, Sharpness V.
	 */
	private static final String SWORD_LAYOUT = "tooltip background 132,68 112x32";
	/**
	 * The ordinary one-line box drawn when the mod does not take over the tooltip.
	 */
	private static final String SWORD_PLAIN = "tooltip background 132,68 78x8";

	/**
	 * Runs once before all tests, so one listener serves every test. It changes only a stack whose
	 * toString is exactly renamed_sword, so the tooltips of other items stay as they are.
	 */
	@BeforeAll
	static void renameOneItem() {
		// Another mod that changes the first line of one item's tooltip.
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			if (stack.toString().equals("renamed_sword")) {
				// Replacing entry 0, the title line, is what otherTooltipsArePlain relies on: with
				// the title replaced, the mod draws no item preview for that tooltip.
				lines.set(0, class_2561.method_43470("Something Else"));
			}
		});
	}

	/**
	 * Settings and the level are global. Without this reset, a test that turns the mod off or sets
	 * the level to null would change the output of every later test, for example removing the
	 * armor stand.
	 */
	@AfterEach
	void defaults() {
		VanillaTooltipsConfig.resetDefaults();
		class_310.method_1551().field_1687 = new class_638();
	}

	@Test
	void itemTooltipGetsTheModsLayout() {
		// The part after the bar ends up as another tooltip line, as the Sharpness V assertion
		// shows.
		String screen = TestGame.run("wait 100", "hover diamond_sword epic | Sharpness V");

		assertTrue(screen.contains("tooltip background 132,68 112x42"), screen);
		// The outline's top edge reaches 2 px past the background on each side. The background
		// spans x 132 to 244 (132 + 112), and the fill spans 130 to 246. Its colour matches the
		// Epic rarity text.
		assertTrue(screen.contains("fill 130,65 -> 246,66 #ffff55ff"), screen);
		// A scale of 0.6 and something is an early frame of the grow-in animation, not the settled
		// size.
		assertTrue(screen.matches("(?s).*item diamond_sword scale 0\\.6\\d\\d at .*"), screen);
		// The title starts 30 px right of the background's left edge, beside the preview. The
		// enchantment line below starts at 136, so it runs under the preview instead.
		assertTrue(screen.contains("text \"Diamond Sword\" at 162,74"), screen);
		assertTrue(screen.contains("text \"Epic\" at 162,85 #ffff55ff"), screen);
		assertTrue(screen.contains("text \"Sharpness V\" at 136,98"), screen);
	}

	@Test
	void previewGrowsPastFullSizeThenSettles() {
		// Each match becomes one list entry, in frame order, so the first and last entries are the
		// first and last frames.
		List<Float> scales = numbers(TestGame.run("wait 100", "hover diamond_sword epic 300"), "frame \\d+: item diamond_sword scale ([\\d.]+)");

		// Three stages are checked in order: the preview starts below 0.7, overshoots above 1.1 at
		// some frame, and ends at exactly 1.0. The exact float match works because the printed
		// "1.000" parses to 1.0F.
		assertTrue(scales.getFirst() < 0.7F, scales.toString());
		assertTrue(scales.stream().anyMatch(scale -> scale > 1.1F), scales.toString());
		assertEquals(1.0F, scales.getLast());
	}

	@Test
	void previewSettlesAtTheLowestFrameRate() throws InterruptedException {
		// The game's lowest Max Framerate, 10 fps: a frame every 100 ms while the sword stays hovered.
		class_1799 sword = new class_1799("diamond_sword", class_1814.field_8904, List.of());
		// Only the last frame's calls are kept. Four frames 100 ms apart cover at least 400 ms,
		// twice the default 200 ms animation duration.
		List<String> frame = List.of();
		for (int count = 0; count < 4; ++count) {
			Thread.sleep(100);
			// Each frame gets a new graphics object, so drawCalls holds that frame alone and no
			// earlier output.
			class_332 graphics = new class_332(TestGame.GAME.minecraft);
			TestGame.GAME.inventory.renderTooltip(graphics, sword, Main.MOUSE_X, Main.MOUSE_Y);
			// Both this test and itemStackWayIsServedToo call this before reading drawCalls. The
			// tooltip's calls are read only after the deferred tooltip has been rendered.
			graphics.renderDeferredTooltip();
			frame = graphics.drawCalls();
		}

		// startsWith is used because the printed line continues after the scale with more text.
		assertTrue(frame.stream().anyMatch(call -> call.startsWith("item diamond_sword scale 1.000")), frame.toString());
	}

	@Test
	void armorItemIsWornByATurningStand() {
		String screen = TestGame.run("hover diamond_chestplate rare chest 200 | When on Chest:");
		// The regex captures only frames where the stand's arms are shown and the chestplate is in
		// the chest slot. A signed float is captured so a negative rotation would still be matched
		// and fail the check below.
		List<Float> turns = numbers(screen, "frame \\d+: .*yRot ([-\\d.]+) arms true equipment chest=diamond_chestplate");

		assertTrue(screen.contains("tooltip background 132,68 196x80"), screen);
		// The stand's box sits inside the 196x80 background at 132,68. It starts 1 px right of and
		// 2 px below the background's corner and is 54x76 px, from 133,70 to 187,146.
		assertTrue(screen.contains("entity box 133,70 -> 187,146 scale 30.0 size 0.50x1.98 invisible false"), screen);
		assertEquals(13, turns.size(), screen);
		assertNotEquals(turns.getFirst(), turns.getLast());
		// With the default direction, right, the rotation never goes below zero. standSettings
		// checks the mirror case for left.
		assertTrue(turns.stream().allMatch(turn -> turn >= 0), turns.toString());
	}

	@Test
	void standSettings() {
		VanillaTooltipsConfig.setShowArmorStand(false);
		VanillaTooltipsConfig.setArmorRotationDirection(VanillaTooltipsConfig.ArmorRotationDirection.LEFT);
		String screen = TestGame.run("hover iron_boots feet 50");
		// Hiding the stand still draws the entity, only marked invisible, so the armor still
		// shows.
		assertTrue(screen.contains("invisible true"), screen);
		assertTrue(numbers(screen, "frame \\d+: .*yRot ([-\\d.]+)").stream().allMatch(turn -> turn <= 0), screen);

		VanillaTooltipsConfig.setAnimateArmorPreview(false);
		// With animation off there is one fixed pose: body turned 180 and no extra rotation.
		assertTrue(TestGame.run("hover iron_boots feet").contains("bodyRot 180.0 yRot 0.0"));
	}

	@Test
	void noStandWithoutABodySlotOrALevel() {
		String sword = TestGame.run("hover diamond_sword epic mainhand");
		assertTrue(sword.contains(SWORD_LAYOUT) && !sword.contains("entity"), sword);

		// The after-each hook puts a new level back, so setting it to null here does not reach
		// other tests.
		class_310.method_1551().field_1687 = null;
		String helmet = TestGame.run("hover iron_helmet head");
		// With no level, no entity is drawn, but the helmet's title still sits at 216,74.
		assertTrue(helmet.contains("text \"Iron Helmet\" at 216,74") && !helmet.contains("entity"), helmet);
	}

	@Test
	void otherTooltipsArePlain() {
		// A tooltip that comes from no item gets the plain box. Its text is drawn at the
		// background's own corner, with no offset.
		assertEquals("tooltip background 132,68 24x8\ntext \"Done\" at 132,68 #ffffffff\n", TestGame.run("tooltip Done"));

		String renamed = TestGame.run("hover renamed_sword");
		// "item " with a space checks that no item preview was drawn. It would not match other
		// uses of the word.
		assertTrue(renamed.contains("text \"Something Else\"") && !renamed.contains("item "), renamed);

		VanillaTooltipsConfig.setEnabled(false);
		String disabled = TestGame.run("hover diamond_sword epic");
		// When the mod is turned off, the sword gets the same plain 78x8 box as any ordinary
		// tooltip.
		assertTrue(disabled.contains(SWORD_PLAIN) && !disabled.contains("item "), disabled);
	}

	@Test
	void itemStackWayIsServedToo() {
		Main game = TestGame.GAME;
		class_332 graphics = new class_332(game.minecraft);
		// This goes straight to the graphics object's item-stack tooltip method instead of through
		// the inventory screen. The test checks that this second entry point also gets the mod's
		// layout.
		graphics.method_51446(game.minecraft.field_1772, new class_1799("diamond_sword", class_1814.field_8904, List.of()), Main.MOUSE_X, Main.MOUSE_Y);
		graphics.renderDeferredTooltip();

		// drawCalls is a list, so contains needs one entry that equals the whole string. It is not
		// a substring search as in the other tests.
		assertTrue(graphics.drawCalls().contains(SWORD_LAYOUT), graphics.drawCalls().toString());
		assertFalse(graphics.drawCalls().contains(SWORD_PLAIN));
	}

	/**
	 * Every regex given here must have exactly one capturing group, and what it captures must
	 * parse as a float, or a NumberFormatException is thrown. If nothing matches, the list is
	 * empty, and a caller's getFirst then fails with NoSuchElementException.
	 */
	private static List<Float> numbers(String output, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(output);
		return matcher.results().map(result -> Float.parseFloat(result.group(1))).toList();
	}
}
