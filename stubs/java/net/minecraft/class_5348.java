/* Stand-in for Minecraft (not the game): FormattedText. */
package net.minecraft;

public interface class_5348 {
	String getString();
}
