package ru.callarel.vanillatooltips;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/**
 * Remembers the item behind the current tooltip and animates item preview appearance.
 */
@Environment(EnvType.CLIENT)
public final class TooltipTracker {
	private static class_1799 pending = class_1799.field_8037;
	private static class_1799 candidate = class_1799.field_8037;
	private static class_1799 lastItem = class_1799.field_8037;
	private static long appearedAt;
	private static long lastSeenAt;
	private static boolean suppressNextTooltip;

	private TooltipTracker() {
	}

	public static void remember(class_1799 stack) {
		pending = stack.method_7972();
		updateAppearance(stack);
	}

	private static void updateAppearance(class_1799 stack) {
		long now = System.currentTimeMillis();
		// A stack that does not match the last one, or the same stack after a gap of more than 120
		// ms, restarts the animation. Continuous hovering keeps the start time, down to 10 fps.
		if (!class_1799.method_31577(lastItem, stack) || now - lastSeenAt > 120L) {
			lastItem = stack.method_7972();
			appearedAt = now;
		}

		lastSeenAt = now;
	}

	public static class_1799 take() {
		// Suppression swallows exactly one take() and drops whatever was pending.
		if (suppressNextTooltip) {
			suppressNextTooltip = false;
			pending = class_1799.field_8037;
			return class_1799.field_8037;
		}

		class_1799 result = pending;
		pending = class_1799.field_8037;
		return result;
	}

	// Set by the item tooltip callback.
	public static void offerCandidate(class_1799 stack) {
		candidate = stack.method_7972();
	}

	public static class_1799 takeCandidate() {
		class_1799 result = candidate;
		candidate = class_1799.field_8037;
		return result;
	}

	public static void suppressNextTooltip() {
		pending = class_1799.field_8037;
		candidate = class_1799.field_8037;
		suppressNextTooltip = true;
	}

	public static void clearPending() {
		pending = class_1799.field_8037;
	}

	/**
	 * Two-phase appearance scale: grow from 0.65 to 1.15,
	 * then settle back to 1.0.
	 */
	public static float itemAppearanceScale() {
		if (!VanillaTooltipsConfig.isAnimateItemPreview()) {
			return 1.0F;
		}

		float duration = VanillaTooltipsConfig.getAnimationDurationMs();
		// Progress is capped at 1. The duration is clamped to at least 100, so there is no
		// division by zero. At 200 ms, 100 ms in gives 0.5, so the phase is about 0.769 and the
		// scale about 1.08.
		float progress = Math.min(1.0F, (System.currentTimeMillis() - appearedAt) / duration);
		if (progress < 0.65F) {
			float phase = progress / 0.65F;
			// Smoothstep has zero slope at both ends, so the two phases meet at 1.15 without a
			// jump.
			float smoothPhase = phase * phase * (3.0F - 2.0F * phase);
			return 0.65F + 0.5F * smoothPhase;
		}

		float phase = (progress - 0.65F) / 0.35F;
		float smoothPhase = phase * phase * (3.0F - 2.0F * phase);
		return 1.15F - 0.15F * smoothPhase;
	}
}
