/* Stand-in for YACL (not the real library): how an option's value is shown and how a user's input sets it. */
package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

public interface Controller<T> {
	class_2561 formatValue();

	/** Sets the option's pending value from what the user entered; bad input throws IllegalArgumentException. */
	void enter(String input);
}
