/*
 * Keeps the client's optional tooltip settings in static fields and stores them as a
 * pretty-printed JSON object in the Fabric config directory. load reads the file, or writes the
 * current values when no regular file exists, and each key is optional, so a missing key leaves
 * its field unchanged. The two integer settings are clamped both when loaded and when set.
 * snapshot and restore copy all eleven settings to and from an immutable record, and resetDefaults
 * returns them to their starting values. Setters change memory only, so save has to be called to
 * keep a change.
 */
package ru.callarel.vanillatooltips;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Small client-side JSON config for changing optional tooltip features.
 */
@Environment(EnvType.CLIENT)
public final class VanillaTooltipsConfig {
	/**
	 * Animation duration range in milliseconds; clampDuration also rounds to a multiple of ten,
	 * which leaves 21 allowed values from 100 to 300.
	 */
	public static final int MIN_ANIMATION_MS = 100;
	public static final int MAX_ANIMATION_MS = 300;
	public static final int DEFAULT_ANIMATION_MS = 200;
	/**
	 * ArmorPreviewRenderer multiplies elapsed seconds by this speed and wraps the result at 360,
	 * so these are degrees per second; 45 makes one full turn every 8 seconds.
	 */
	public static final int MIN_ARMOR_ROTATION_SPEED = 45;
	public static final int MAX_ARMOR_ROTATION_SPEED = 180;
	public static final int DEFAULT_ARMOR_ROTATION_SPEED = 45;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Resolved once when the class initializes, so load and save always use the same file.
	 */
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("vanilla_tooltips.json");

	private static boolean enabled = true;
	private static boolean showRarity = true;
	private static boolean showItemPreview = true;
	private static boolean animateItemPreview = true;
	private static boolean showArmorPreview = true;
	private static boolean showArmorStand = true;
	private static boolean animateArmorPreview = true;
	private static int armorRotationSpeed = DEFAULT_ARMOR_ROTATION_SPEED;
	private static ArmorRotationDirection armorRotationDirection = ArmorRotationDirection.RIGHT;
	private static boolean rarityOutline = true;
	private static int animationDurationMs = DEFAULT_ANIMATION_MS;

	private VanillaTooltipsConfig() {
	}

	/**
	 * On the first run there is no file, so save writes the current field values, which are still
	 * the defaults, and nothing is read.
	 */
	public static void load() {
		if (!Files.isRegularFile(PATH)) {
			save();
			return;
		}

		// Any failure here, such as unreadable text, JSON that is not an object or a value of the
		// wrong type, is caught below. Fields read before the failing key keep their new values,
		// and later fields keep their old ones.
		try (Reader reader = Files.newBufferedReader(PATH)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			if (json.has("enabled")) {
				enabled = json.get("enabled").getAsBoolean();
			}
			if (json.has("showRarity")) {
				showRarity = json.get("showRarity").getAsBoolean();
			}
			if (json.has("showItemPreview")) {
				showItemPreview = json.get("showItemPreview").getAsBoolean();
			} else if (json.has("showPreview")) {
				showItemPreview = json.get("showPreview").getAsBoolean();
			}
			if (json.has("animateItemPreview")) {
				animateItemPreview = json.get("animateItemPreview").getAsBoolean();
			}
			if (json.has("showArmorPreview")) {
				showArmorPreview = json.get("showArmorPreview").getAsBoolean();
			}
			if (json.has("showArmorStand")) {
				showArmorStand = json.get("showArmorStand").getAsBoolean();
			}
			if (json.has("animateArmorPreview")) {
				animateArmorPreview = json.get("animateArmorPreview").getAsBoolean();
			}
			if (json.has("armorRotationSpeed")) {
				armorRotationSpeed = clampArmorRotationSpeed(json.get("armorRotationSpeed").getAsInt());
			}
			if (json.has("armorRotationDirection")) {
				// An unknown name does not fail the load; fromSerializedName falls back to RIGHT.
				armorRotationDirection = ArmorRotationDirection.fromSerializedName(json.get("armorRotationDirection").getAsString());
			}
			if (json.has("rarityOutline")) {
				rarityOutline = json.get("rarityOutline").getAsBoolean();
			}
			if (json.has("animationDurationMs")) {
				animationDurationMs = clampDuration(json.get("animationDurationMs").getAsInt());
			}
		} catch (Exception exception) {
			VanillaTooltipsClient.LOGGER.warn("Could not read {}; using default settings", PATH, exception);
		}
	}

	/**
	 * Writes all eleven settings every time, so the file always lists every key even if load found
	 * some missing.
	 */
	public static void save() {
		JsonObject json = new JsonObject();
		json.addProperty("enabled", enabled);
		json.addProperty("showRarity", showRarity);
		json.addProperty("showItemPreview", showItemPreview);
		json.addProperty("animateItemPreview", animateItemPreview);
		json.addProperty("showArmorPreview", showArmorPreview);
		json.addProperty("showArmorStand", showArmorStand);
		json.addProperty("animateArmorPreview", animateArmorPreview);
		json.addProperty("armorRotationSpeed", armorRotationSpeed);
		json.addProperty("armorRotationDirection", armorRotationDirection.serializedName());
		json.addProperty("rarityOutline", rarityOutline);
		json.addProperty("animationDurationMs", animationDurationMs);

		try {
			// The parent directory is created first so that a first save works when the config
			// directory does not exist yet.
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(json, writer);
			}
		} catch (IOException exception) {
			// A failed write is only logged; the settings in memory stay as they are.
			VanillaTooltipsClient.LOGGER.error("Could not save {}", PATH, exception);
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isShowRarity() {
		return showRarity;
	}

	public static void setShowRarity(boolean value) {
		showRarity = value;
	}

	public static boolean isShowItemPreview() {
		return showItemPreview;
	}

	public static void setShowItemPreview(boolean value) {
		showItemPreview = value;
	}

	public static boolean isAnimateItemPreview() {
		return animateItemPreview;
	}

	public static void setAnimateItemPreview(boolean value) {
		animateItemPreview = value;
	}

	public static boolean isShowArmorPreview() {
		return showArmorPreview;
	}

	public static void setShowArmorPreview(boolean value) {
		showArmorPreview = value;
	}

	public static boolean isShowArmorStand() {
		return showArmorStand;
	}

	public static void setShowArmorStand(boolean value) {
		showArmorStand = value;
	}

	public static boolean isAnimateArmorPreview() {
		return animateArmorPreview;
	}

	public static void setAnimateArmorPreview(boolean value) {
		animateArmorPreview = value;
	}

	public static int getArmorRotationSpeed() {
		return armorRotationSpeed;
	}

	/**
	 * Values outside the range are pulled to its nearest end, for example 30 becomes 45 and 500
	 * becomes 180.
	 */
	public static void setArmorRotationSpeed(int value) {
		armorRotationSpeed = clampArmorRotationSpeed(value);
	}

	public static ArmorRotationDirection getArmorRotationDirection() {
		return armorRotationDirection;
	}

	public static void setArmorRotationDirection(ArmorRotationDirection value) {
		// A null argument is stored as RIGHT, so this setter never leaves the direction null.
		armorRotationDirection = value == null ? ArmorRotationDirection.RIGHT : value;
	}

	public static boolean isRarityOutline() {
		return rarityOutline;
	}

	public static void setRarityOutline(boolean value) {
		rarityOutline = value;
	}

	public static int getAnimationDurationMs() {
		return animationDurationMs;
	}

	/**
	 * For example 247 stays within range and rounds to 250, while 1000 is first cut to 300.
	 */
	public static void setAnimationDurationMs(int value) {
		animationDurationMs = clampDuration(value);
	}

	/**
	 * Captures the current values so that a later restore can return to them, for example to undo
	 * edits that were never saved.
	 */
	public static Snapshot snapshot() {
		return new Snapshot(enabled, showRarity, showItemPreview, animateItemPreview,
			showArmorPreview, showArmorStand, animateArmorPreview, armorRotationSpeed,
			armorRotationDirection, rarityOutline, animationDurationMs);
	}

	/**
	 * Copies each value as given, with no clamping or null check, so the snapshot should come from
	 * snapshot().
	 */
	public static void restore(Snapshot snapshot) {
		enabled = snapshot.enabled();
		showRarity = snapshot.showRarity();
		showItemPreview = snapshot.showItemPreview();
		animateItemPreview = snapshot.animateItemPreview();
		showArmorPreview = snapshot.showArmorPreview();
		showArmorStand = snapshot.showArmorStand();
		animateArmorPreview = snapshot.animateArmorPreview();
		armorRotationSpeed = snapshot.armorRotationSpeed();
		armorRotationDirection = snapshot.armorRotationDirection();
		rarityOutline = snapshot.rarityOutline();
		animationDurationMs = snapshot.animationDurationMs();
	}

	/**
	 * Matches the field initializers, but does not save; call save to persist the defaults.
	 */
	public static void resetDefaults() {
		enabled = true;
		showRarity = true;
		showItemPreview = true;
		animateItemPreview = true;
		showArmorPreview = true;
		showArmorStand = true;
		animateArmorPreview = true;
		armorRotationSpeed = DEFAULT_ARMOR_ROTATION_SPEED;
		armorRotationDirection = ArmorRotationDirection.RIGHT;
		rarityOutline = true;
		animationDurationMs = DEFAULT_ANIMATION_MS;
	}

	@Environment(EnvType.CLIENT)
	public record Snapshot(boolean enabled, boolean showRarity, boolean showItemPreview,
			boolean animateItemPreview, boolean showArmorPreview, boolean showArmorStand,
			boolean animateArmorPreview, int armorRotationSpeed,
			ArmorRotationDirection armorRotationDirection,
			boolean rarityOutline, int animationDurationMs) {
	}

	/**
	 * The multiplier sets the sign of the spinning offset in ArmorPreviewRenderer, so LEFT turns
	 * the stand the other way at the same speed.
	 */
	@Environment(EnvType.CLIENT)
	public enum ArmorRotationDirection {
		RIGHT("right", 1.0F),
		LEFT("left", -1.0F);

		private final String serializedName;
		private final float multiplier;

		ArmorRotationDirection(String serializedName, float multiplier) {
			this.serializedName = serializedName;
			this.multiplier = multiplier;
		}

		public String serializedName() {
			return serializedName;
		}

		public float multiplier() {
			return multiplier;
		}

		/**
		 * Matching ignores case. A null or unknown name matches nothing and returns RIGHT, so load
		 * never stores null from here.
		 */
		private static ArmorRotationDirection fromSerializedName(String serializedName) {
			// Also accept "clockwise" and "counterclockwise".
			if ("clockwise".equalsIgnoreCase(serializedName)) {
				return RIGHT;
			}
			if ("counterclockwise".equalsIgnoreCase(serializedName)) {
				return LEFT;
			}

			for (ArmorRotationDirection direction : values()) {
				if (direction.serializedName.equalsIgnoreCase(serializedName)) {
					return direction;
				}
			}
			return RIGHT;
		}
	}

	private static int clampDuration(int value) {
		int clamped = Math.max(MIN_ANIMATION_MS, Math.min(MAX_ANIMATION_MS, value));
		// Rounds to the nearest ten with halves going up: 105 gives 10.5, which rounds to 11 and
		// returns 110, while 104 returns 100.
		return Math.round(clamped / 10.0F) * 10;
	}

	/**
	 * Unlike clampDuration, no rounding is applied, so any whole number from 45 to 180 is kept as
	 * is.
	 */
	private static int clampArmorRotationSpeed(int value) {
		return Math.max(MIN_ARMOR_ROTATION_SPEED, Math.min(MAX_ARMOR_ROTATION_SPEED, value));
	}
}
