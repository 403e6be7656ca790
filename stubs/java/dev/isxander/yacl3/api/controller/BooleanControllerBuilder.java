/* Stand-in for YACL (not the real library): a toggle: on/off (or true/false, yes/no) typed in. */
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
	private final Option<Boolean> option;
	private ValueFormatter<Boolean> formatter = value -> class_2561.method_43470(value.toString());
	private boolean coloured;

	private BooleanControllerBuilder(Option<Boolean> option) {
		this.option = option;
	}

	public static BooleanControllerBuilder create(Option<Boolean> option) {
		return new BooleanControllerBuilder(option);
	}

	/** Shows true in green and false in red. */
	public BooleanControllerBuilder coloured(boolean value) {
		coloured = value;
		return this;
	}

	public BooleanControllerBuilder onOffFormatter() {
		formatter = value -> class_2561.method_43471(value ? "options.on" : "options.off");
		return this;
	}

	@Override
	public Controller<Boolean> build() {
		return new Controller<>() {
			@Override
			public class_2561 formatValue() {
				boolean value = option.pendingValue();
				class_2561 text = formatter.format(value);
				return coloured ? class_2561.method_43473().method_10852(text).method_27692(value ? class_124.field_1060 : class_124.field_1061) : text;
			}

			@Override
			public void enter(String input) {
				switch (input.toLowerCase(Locale.ROOT)) {
					case "on", "true", "yes" -> option.requestSet(true);
					case "off", "false", "no" -> option.requestSet(false);
					default -> throw new IllegalArgumentException("not on or off: " + input);
				}
			}
		};
	}
}
