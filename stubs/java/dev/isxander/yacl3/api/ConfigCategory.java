/* Stand-in for YACL (not the real library): a category, shown as a tab, made of groups. */
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record ConfigCategory(class_2561 name, List<OptionGroup> groups) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private final List<OptionGroup> groups = new ArrayList<>();
		private class_2561 name = class_2561.method_43473();

		public Builder name(class_2561 value) {
			name = value;
			return this;
		}

		public Builder group(OptionGroup group) {
			groups.add(group);
			return this;
		}

		public ConfigCategory build() {
			return new ConfigCategory(name, List.copyOf(groups));
		}
	}
}
