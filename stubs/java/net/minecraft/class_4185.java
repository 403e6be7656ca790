/* Stand-in for Minecraft (not the game): Button. */
package net.minecraft;

public final class class_4185 {
	private final Runnable onPress;
	private class_2561 message;
	private class_7919 tooltip;

	public class_4185(class_2561 message, Runnable onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	/** setMessage. */
	public void method_25355(class_2561 value) {
		message = value;
	}

	/** getMessage. */
	public class_2561 method_25369() {
		return message;
	}

	/** setTooltip. */
	public void method_47400(class_7919 value) {
		tooltip = value;
	}

	public class_7919 tooltip() {
		return tooltip;
	}

	/** onPress. */
	public void method_25306() {
		// Runs the handler with no argument, unlike Minecraft's Button, whose press handler
		// receives the button itself.
		onPress.run();
	}
}
