/* Stand-in for Minecraft (not the game): ClientTooltipComponent, one part of a tooltip. */
package net.minecraft;

public interface class_5684 {
	/** create: a text line. */
	static class_5684 method_32662(class_5481 text) {
		return new class_5683(text);
	}

	/** getHeight. */
	int method_32661(class_327 font);

	/** getWidth. */
	int method_32664(class_327 font);

	/** renderText. */
	default void method_32665(class_332 graphics, class_327 font, int x, int y) {
	}

	/** renderImage. */
	default void method_32666(class_327 font, int x, int y, int width, int height, class_332 graphics) {
	}
}
