/* Stand-in for Minecraft (not the game): Font; every character is 6 px wide and a line 9 px high. */
package net.minecraft;

public final class class_327 {
	/** lineHeight. */
	public final int field_2000 = 9;

	/** width of a text. */
	public int method_27525(class_5348 text) {
		String string = text.getString();
		return 6 * string.codePointCount(0, string.length());
	}

	/** width of a character sequence. */
	public int method_30880(class_5481 text) {
		int[] count = {0};
		text.accept((index, style, codePoint) -> ++count[0] > 0);
		return 6 * count[0];
	}
}
