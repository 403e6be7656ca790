/*
 * Stand-in for Mod Menu (not the real mod): its config button, which opens the screen that a mod's
 * modmenu entrypoint (from fabric.mod.json) creates.
 */
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public final class ModMenu {
	private ModMenu() {
	}

	/** The config button: the first config screen a modmenu entrypoint gives, or null. */
	public static class_437 openConfigScreen(class_437 parent) {
		return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).stream()
				.map(api -> (class_437) api.getModConfigScreenFactory().create(parent))
				.filter(Objects::nonNull)
				.findFirst()
				.orElse(null);
	}
}
