/* Stand-in for Minecraft (not the game): Style, here only a colour (null: none). */
package net.minecraft;

public record class_2583(class_124 color) {
	/** EMPTY. */
	public static final class_2583 field_24360 = new class_2583(null);
}
