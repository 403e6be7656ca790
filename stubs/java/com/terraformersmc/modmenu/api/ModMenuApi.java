/* Stand-in for Mod Menu (not the real mod): the type of the modmenu entrypoint. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> null;
	}
}
