/* Stand-in for Minecraft (not the game): TooltipFlag. */
package net.minecraft;

public interface class_1836 {
	/** NORMAL. */
	class_1836 field_41070 = new class_1836() {
	};
}
