/* Stand-in for YACL (not the real library): one of an enum's constants, typed by its name or its shown text. */
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import java.util.Arrays;

import net.minecraft.class_2561;

public final class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
	private final Option<E> option;
	private Class<E> enumClass;
	private ValueFormatter<E> formatter = value -> class_2561.method_43470(value.name());

	private EnumControllerBuilder(Option<E> option) {
		this.option = option;
	}

	public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
		return new EnumControllerBuilder<>(option);
	}

	public EnumControllerBuilder<E> enumClass(Class<E> value) {
		enumClass = value;
		return this;
	}

	public EnumControllerBuilder<E> formatValue(ValueFormatter<E> value) {
		formatter = value;
		return this;
	}

	@Override
	public Controller<E> build() {
		return new Controller<>() {
			@Override
			public class_2561 formatValue() {
				return formatter.format(option.pendingValue());
			}

			@Override
			public void enter(String input) {
				option.requestSet(Arrays.stream(enumClass.getEnumConstants())
						.filter(value -> value.name().equalsIgnoreCase(input)
								|| formatter.format(value).getString().equalsIgnoreCase(input))
						.findFirst()
						.orElseThrow(() -> new IllegalArgumentException("not one of "
								+ Arrays.toString(enumClass.getEnumConstants()) + ": " + input)));
			}
		};
	}
}
