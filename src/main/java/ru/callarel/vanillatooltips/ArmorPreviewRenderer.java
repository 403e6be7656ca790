package ru.callarel.vanillatooltips;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_10042;
import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import ru.callarel.vanillatooltips.mixin.InventoryScreenAccessor;

/**
 * Renders a 3D preview of an armor item on a client-only armor stand.
 */
@Environment(EnvType.CLIENT)
public final class ArmorPreviewRenderer {
	/**
	 * Rebuilt whenever the client level reference changes, so the stand is never reused across
	 * levels.
	 */
	private static class_638 cachedLevel;
	private static class_1531 armorStand;

	private ArmorPreviewRenderer() {
	}

	/**
	 * Returns the armor slot of an equippable head/chest/legs/feet item,
	 * or {@code null} for any other item.
	 */
	public static class_1304 getArmorSlot(class_1799 stack) {
		// Items without this component give null here and are treated like any non-armor item.
		class_10192 equippable = stack.method_58694(class_9334.field_54196);
		if (equippable == null || !isHumanoidArmorSlot(equippable.comp_3174())) {
			return null;
		}

		return equippable.comp_3174();
	}

	private static boolean isHumanoidArmorSlot(class_1304 slot) {
		return slot == class_1304.field_6169
			|| slot == class_1304.field_6174
			|| slot == class_1304.field_6172
			|| slot == class_1304.field_6166;
	}

	public static void render(class_332 graphics, class_1799 stack, class_1304 slot, int x, int y, int width, int height, boolean showArmorStand) {
		class_310 minecraft = class_310.method_1551();
		class_638 level = minecraft.field_1687;
		if (level == null) {
			return;
		}

		// A first call or a level change creates a fresh stand; otherwise the same one is reused
		// every frame.
		if (armorStand == null || cachedLevel != level) {
			cachedLevel = level;

			// The stand is never added to the level; it only exists for rendering.
			armorStand = new class_1531(level, 0.0D, 0.0D, 0.0D);
			// The stand shows its arms.
			armorStand.method_6913(true);
		}

		// Reset all slots so the stand is never left with the previous item.
		armorStand.method_5673(class_1304.field_6169, class_1799.field_8037);
		armorStand.method_5673(class_1304.field_6174, class_1799.field_8037);
		armorStand.method_5673(class_1304.field_6172, class_1799.field_8037);
		armorStand.method_5673(class_1304.field_6166, class_1799.field_8037);

		// Display a copy so the stand never holds the original stack.
		armorStand.method_5673(slot, stack.method_7972());
		armorStand.method_5648(!showArmorStand);

		// Extract a fresh render state for the stand every frame.
		class_10017 genericEntityState = InventoryScreenAccessor.vanillaTooltips$extractRenderState(armorStand);
		if (genericEntityState instanceof class_10042 state) {
			// Face the stand towards the viewer, plus an optional spinning
			// offset when animation is enabled.
			float rotationOffset = VanillaTooltipsConfig.isAnimateArmorPreview()
				? (float) (System.nanoTime() / 1_000_000_000.0D * VanillaTooltipsConfig.getArmorRotationSpeed() % 360.0D)
					* VanillaTooltipsConfig.getArmorRotationDirection().multiplier()
				: 0.0F;
			// The % 360 bounds the offset before the direction sign is applied, so it lies in [0,
			// 360) for RIGHT and (-360, 0] for LEFT. At speed 45 and RIGHT, 2 s gives an offset of
			// 90 and a value of 270 here.
			state.field_53446 = 180.0F + rotationOffset;
			state.field_53447 = rotationOffset;
			state.field_53448 = 0.0F;
			// Undo the entity scale so the preview is drawn at its base size.
			state.field_53329 /= state.field_53453;
			state.field_53330 /= state.field_53453;
			state.field_53453 = 1.0F;
		}

		if (genericEntityState instanceof class_10034 state) {
			// Pose angles of 15, 0 and -15 degrees.
			state.field_53415 = 0.2617994F;
			state.field_53416 = 0.0F;
			state.field_53417 = -0.2617994F;
		}

		// The camera rotation is the identity, so the product leaves the model rotation unchanged;
		// it is still passed separately below.
		Quaternionf modelRotation = new Quaternionf().rotateZ((float) Math.PI);
		Quaternionf cameraRotation = new Quaternionf();
		modelRotation.mul(cameraRotation);

		Vector3f modelTranslation = new Vector3f(
			0.0F,
			// Center the model vertically, lifted by one sixteenth of a block.
			(genericEntityState.field_53330 / 2.0F) + 0.0625F,
			0.0F
		);

		// The drawing area spans x to x + width and y to y + height.
		graphics.method_70856(genericEntityState, 30.0F, modelTranslation, modelRotation, cameraRotation, x, y, x + width, y + height);
	}
}
