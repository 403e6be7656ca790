/* Stand-in for Minecraft (not the game): Component. Text resolves through the assets/NAMESPACE/lang/en_us.json files
 * on the class path (class_2477). */
package net.minecraft;

public interface class_2561 extends class_5348 {
	/** translatable. */
	static class_5250 method_43471(String key) {
		return new class_5250(key, true, new Object[0]);
	}

	/** translatable with arguments, which fill the translation's %s in order. */
	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(key, true, args);
	}

	/** literal. */
	static class_5250 method_43470(String text) {
		return new class_5250(text, false, new Object[0]);
	}

	/** empty. */
	static class_5250 method_43473() {
		return method_43470("");
	}

	/** getStyle. */
	class_2583 method_10866();

	/** getVisualOrderText: every code point with this component's style. */
	default class_5481 method_30937() {
		String text = getString();
		class_2583 style = method_10866();
		return sink -> {
			for (int index = 0; index < text.length(); index = text.offsetByCodePoints(index, 1)) {
				if (!sink.accept(index, style, text.codePointAt(index))) {
					return false;
				}
			}
			return true;
		};
	}
}
