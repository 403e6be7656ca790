/* Stand-in for YACL (not the real library): a named group of options. */
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record OptionGroup(class_2561 name, List<Option<?>> options) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final List<Option<?>> options = new ArrayList<>();
		private class_2561 name = class_2561.method_43473();

		public Builder name(class_2561 value) {
			name = value;
			return this;
		}

		public Builder option(Option<?> option) {
			options.add(option);
			return this;
		}

		public OptionGroup build() {
			return new OptionGroup(name, List.copyOf(options));
		}
	}
}
