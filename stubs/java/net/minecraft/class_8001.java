/* Stand-in for Minecraft (not the game): DefaultTooltipPositioner: right of and above the mouse, moved
 * to its left or up where the box would leave the screen. */
package net.minecraft;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public final class class_8001 implements class_8000 {
	/** INSTANCE. */
	public static final class_8000 field_41687 = new class_8001();

	private class_8001() {
	}

	@Override
	public Vector2ic method_47944(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
		int x = mouseX + 12;
		int y = mouseY - 12;
		if (x + width > screenWidth - 4) {
			x = Math.max(mouseX - 12 - width, 4);
		}
		y = Math.max(4, Math.min(y, screenHeight - 4 - height));
		return new Vector2i(x, y);
	}
}
