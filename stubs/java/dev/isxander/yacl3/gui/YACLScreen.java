/* Stand-in for YACL (not the real library): the config screen. Each category is a tab with the
 * search field, the cancel/reset button and the save button. Save applies the changed options and
 * runs the save function; cancel/reset drops pending changes when there are some and resets every
 * option to its default when there are none, and its label says which it will do. */
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.utils.OptionUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7919;

public class YACLScreen extends class_437 {
	public final YetAnotherConfigLib config;
	public final List<CategoryTab> tabs = new ArrayList<>();

	/** The parent is the screen to go back to on close, which this stand-in never does. */
	public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
		super(config.title());
		this.config = config;
		config.categories().forEach(category -> tabs.add(new CategoryTab(this, category)));
	}

	public boolean pendingChanges() {
		boolean[] changed = {false};
		OptionUtils.forEachOptions(config, option -> changed[0] |= option.changed());
		return changed[0];
	}

	public void finishOrSave() {
		OptionUtils.forEachOptions(config, Option::applyValue);
		config.saveFunction().run();
	}

	public void cancelOrReset() {
		if (pendingChanges()) {
			OptionUtils.forEachOptions(config, Option::forgetPendingValue);
		} else {
			OptionUtils.forEachOptions(config, Option::requestSetDefault);
		}
	}

	/** A user's input to the option named by its key (the end of its name's translation key) or its shown name. */
	public void enterValue(String name, String input) {
		List<Option<?>> found = new ArrayList<>();
		OptionUtils.forEachOptions(config, option -> {
			String key = option.name() instanceof class_5250 text ? text.translationKey() : null;
			if (option.name().getString().equalsIgnoreCase(name) || key != null && key.endsWith("." + name)) {
				found.add(option);
			}
		});
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no option " + name);
		}
		found.getFirst().controller().enter(input);
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		super.method_25394(graphics, mouseX, mouseY, delta);
		class_327 font = class_310.method_1551().field_1772;
		int y = 20;
		for (CategoryTab tab : tabs) {
			graphics.method_27535(font, tab.category.name(), 8, y += 12, -1);
			for (OptionGroup group : tab.category.groups()) {
				graphics.method_27535(font, group.name(), 16, y += 12, -1);
				for (Option<?> option : group.options()) {
					class_2561 value = option.controller().formatValue();
					class_5250 line = class_2561.method_43470(option.name().getString() + ": " + value.getString()
							+ (option.available() ? "" : " (unavailable)"));
					class_124 color = value.method_10866().color();
					graphics.method_27535(font, color == null ? line : line.method_27692(color), 24, y += 12, -1);
				}
			}
		}
		// The buttons follow the options' state each frame, as a tick would.
		CategoryTab tab = tabs.getFirst();
		tab.updateButtons();
		class_7919 tooltip = tab.cancelResetButton.tooltip();
		graphics.method_27535(font, class_2561.method_43470("[" + tab.cancelResetButton.method_25369().getString() + "]"
				+ (tooltip == null ? "" : " " + tooltip.message().getString())), 8, y += 16, -1);
		graphics.method_27535(font, class_2561.method_43470("[" + tab.saveFinishedButton.method_25369().getString() + "]"), 8, y += 12, -1);
		graphics.method_27535(font, class_2561.method_43470("search: "
				+ (tab.searchField.hint() == null ? "" : tab.searchField.hint().getString())
				+ tab.searchField.emptyText().getString()), 8, y + 12, -1);
	}

	public static class CategoryTab {
		private final YACLScreen screen;
		private final ConfigCategory category;
		private final SearchFieldWidget searchField = new SearchFieldWidget();
		public final class_4185 cancelResetButton;
		public final class_4185 saveFinishedButton;

		public CategoryTab(YACLScreen screen, ConfigCategory category) {
			this.screen = screen;
			this.category = category;
			this.cancelResetButton = new class_4185(class_2561.method_43473(), screen::cancelOrReset);
			this.saveFinishedButton = new class_4185(class_2561.method_43473(), screen::finishOrSave);
			updateButtons();
		}

		public void updateButtons() {
			boolean changes = screen.pendingChanges();
			cancelResetButton.method_25355(class_2561.method_43471(changes ? "gui.cancel" : "controls.reset"));
			cancelResetButton.method_47400(class_7919.method_47407(
					class_2561.method_43471(changes ? "yacl.gui.cancel.tooltip" : "yacl.gui.reset.tooltip")));
			saveFinishedButton.method_25355(class_2561.method_43471(changes ? "yacl.gui.save" : "gui.done"));
		}
	}
}
