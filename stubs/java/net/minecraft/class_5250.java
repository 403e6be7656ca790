/* Stand-in for Minecraft (not the game): MutableComponent: literal or translatable text, its appended
 * siblings and a style. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class class_5250 implements class_2561 {
	private final String text;
	private final boolean translatable;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_2583 style = class_2583.field_24360;

	class_5250(String text, boolean translatable, Object[] args) {
		this.text = text;
		this.translatable = translatable;
		this.args = args;
	}

	/** The translation key, or null for literal text. */
	public String translationKey() {
		return translatable ? text : null;
	}

	/** withStyle. */
	public class_5250 method_27692(class_124 formatting) {
		// Replaces the whole style with one holding only this formatting, unlike Minecraft, which
		// adds the formatting to the current style.
		style = new class_2583(formatting);
		return this;
	}

	/** append. */
	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public class_2583 method_10866() {
		return style;
	}

	@Override
	public String getString() {
		StringBuilder result = new StringBuilder();
		if (translatable) {
			Object[] values = Arrays.stream(args).map(arg -> arg instanceof class_2561 c ? c.getString() : arg).toArray();
			// Uses String.format, which throws on a malformed pattern, whereas Minecraft's
			// translatable text falls back to showing the key.
			result.append(String.format(class_2477.method_10517().method_48307(text), values));
		} else {
			result.append(text);
		}
		siblings.forEach(sibling -> result.append(sibling.getString()));
		return result.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
