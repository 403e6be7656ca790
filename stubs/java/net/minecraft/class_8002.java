/* Stand-in for Minecraft (not the game): TooltipRenderUtil. */
package net.minecraft;

public final class class_8002 {
	private class_8002() {
	}

	/** renderTooltipBackground; a null sprite is the default background. */
	public static void method_47946(class_332 graphics, int x, int y, int width, int height, class_2960 sprite) {
		graphics.record("tooltip background " + x + "," + y + " " + width + "x" + height
				+ (sprite == null ? "" : " " + sprite));
	}
}
