/* Stand-in for Minecraft (not the game): EditBox, a text field; its hint shows while it is empty. */
package net.minecraft;

public class class_342 {
	private class_2561 hint;

	/** setHint. */
	public void method_47404(class_2561 value) {
		hint = value;
	}

	public class_2561 hint() {
		return hint;
	}
}
