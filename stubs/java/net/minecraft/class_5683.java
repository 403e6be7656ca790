/* Stand-in for Minecraft (not the game): ClientTextTooltip, a line of text in a tooltip. */
package net.minecraft;

public final class class_5683 implements class_5684 {
	private final class_5481 field_27997;

	public class_5683(class_5481 text) {
		this.field_27997 = text;
	}

	@Override
	public int method_32661(class_327 font) {
		return 10;
	}

	@Override
	public int method_32664(class_327 font) {
		return font.method_30880(field_27997);
	}

	@Override
	public void method_32665(class_332 graphics, class_327 font, int x, int y) {
		graphics.method_35720(font, field_27997, x, y, -1);
	}
}
