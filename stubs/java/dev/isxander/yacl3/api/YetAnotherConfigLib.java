/* Stand-in for YACL (not the real library): a config made of categories, with its title and save function. */
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public record YetAnotherConfigLib(class_2561 title, List<ConfigCategory> categories, Runnable saveFunction) {
	public static Builder createBuilder() {
		return new Builder();
	}

	public class_437 generateScreen(class_437 parent) {
		return new YACLScreen(this, parent);
	}

	public static final class Builder {
		private final List<ConfigCategory> categories = new ArrayList<>();
		private class_2561 title = class_2561.method_43473();
		private Runnable saveFunction = () -> {
		};

		public Builder title(class_2561 value) {
			title = value;
			return this;
		}

		public Builder category(ConfigCategory category) {
			categories.add(category);
			return this;
		}

		public Builder save(Runnable value) {
			saveFunction = value;
			return this;
		}

		/**
		 * Builds even with no title or no category added, unlike YACL, whose builder rejects a
		 * missing title or an empty category list.
		 */
		public YetAnotherConfigLib build() {
			return new YetAnotherConfigLib(title, List.copyOf(categories), saveFunction);
		}
	}
}
