/* Stand-in for Minecraft (not the game): ClientTooltipPositioner. */
package net.minecraft;

import org.joml.Vector2ic;

@FunctionalInterface
public interface class_8000 {
	/** positionTooltip: the top left corner of a tooltip of that size. */
	Vector2ic method_47944(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height);
}
