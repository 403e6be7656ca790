/* Stand-in for Minecraft (not the game): ChatFormatting, the colours the mod and the game use. */
package net.minecraft;

public enum class_124 {
	field_1068(0xFFFFFF),
	field_1080(0xAAAAAA),
	field_1054(0xFFFF55),
	field_1075(0x55FFFF),
	field_1076(0xFF55FF),
	field_1060(0x55FF55),
	field_1061(0xFF5555);

	private final int color;

	class_124(int color) {
		this.color = color;
	}

	/** The RGB colour. */
	public Integer method_532() {
		return color;
	}
}
