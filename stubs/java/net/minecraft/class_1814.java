/* Stand-in for Minecraft (not the game): Rarity. As in the game's bytecode, the constants are named
 * field_8906 … while name() answers COMMON, UNCOMMON, RARE and EPIC (needs
 * --add-opens java.base/java.lang=ALL-UNNAMED). */
package net.minecraft;

import java.lang.reflect.Field;

public enum class_1814 {
	field_8906(class_124.field_1068),
	field_8907(class_124.field_1054),
	field_8903(class_124.field_1075),
	field_8904(class_124.field_1076);

	static {
		String[] names = {"COMMON", "UNCOMMON", "RARE", "EPIC"};
		try {
			Field name = Enum.class.getDeclaredField("name");
			name.setAccessible(true);
			for (class_1814 rarity : values()) {
				name.set(rarity, names[rarity.ordinal()]);
			}
		} catch (ReflectiveOperationException exception) {
			throw new ExceptionInInitializerError(exception);
		}
	}

	private final class_124 color;

	class_1814(class_124 color) {
		this.color = color;
	}

	public class_124 method_58413() {
		return color;
	}
}
