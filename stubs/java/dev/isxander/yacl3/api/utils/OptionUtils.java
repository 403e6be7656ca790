/* Stand-in for YACL (not the real library): walks every option of a config. */
package dev.isxander.yacl3.api.utils;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.function.Consumer;

public final class OptionUtils {
	private OptionUtils() {
	}

	public static void forEachOptions(YetAnotherConfigLib config, Consumer<Option<?>> consumer) {
		for (ConfigCategory category : config.categories()) {
			for (OptionGroup group : category.groups()) {
				group.options().forEach(consumer);
			}
		}
	}
}
