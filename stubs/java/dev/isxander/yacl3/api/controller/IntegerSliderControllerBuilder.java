/* Stand-in for YACL (not the real library): a slider over a range of whole numbers in steps; a typed
 * number is kept in the range and moved to the nearest step. */
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Controller;
import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
	private final Option<Integer> option;
	private int min;
	private int max;
	private int step = 1;
	private ValueFormatter<Integer> formatter = value -> class_2561.method_43470(value.toString());

	private IntegerSliderControllerBuilder(Option<Integer> option) {
		this.option = option;
	}

	public static IntegerSliderControllerBuilder create(Option<Integer> option) {
		return new IntegerSliderControllerBuilder(option);
	}

	public IntegerSliderControllerBuilder range(Integer minimum, Integer maximum) {
		min = minimum;
		max = maximum;
		return this;
	}

	public IntegerSliderControllerBuilder step(Integer value) {
		step = value;
		return this;
	}

	public IntegerSliderControllerBuilder formatValue(ValueFormatter<Integer> value) {
		formatter = value;
		return this;
	}

	@Override
	public Controller<Integer> build() {
		return new Controller<>() {
			@Override
			public class_2561 formatValue() {
				return formatter.format(option.pendingValue());
			}

			// In YACL this slider is only dragged or stepped through its widget. The typed number
			// here is an addition made for the tests.
			@Override
			public void enter(String input) {
				int value;
				try {
					value = Integer.parseInt(input.trim());
				} catch (NumberFormatException exception) {
					throw new IllegalArgumentException("not a whole number: " + input);
				}
				int clamped = Math.max(min, Math.min(max, value));
				option.requestSet(Math.min(max, min + Math.round((clamped - min) / (float) step) * step));
			}
		};
	}
}
