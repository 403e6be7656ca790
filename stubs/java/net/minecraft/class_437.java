/* Stand-in for Minecraft (not the game): Screen. */
package net.minecraft;

import java.util.List;

public class class_437 {
	/** title. */
	protected final class_2561 field_22787;

	protected class_437(class_2561 title) {
		this.field_22787 = title;
	}

	/** getTitle. */
	public class_2561 method_25440() {
		return field_22787;
	}

	/** render. */
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		graphics.method_27535(class_310.method_1551().field_1772, field_22787, 4, 4, -1);
	}

	/** getTooltipFromItem: the stack's tooltip lines. */
	public static List<class_2561> method_25408(class_310 minecraft, class_1799 stack) {
		return stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070);
	}
}
