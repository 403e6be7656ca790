/*
 * Client-only Mod Menu entrypoint that supplies VanillaTooltipsConfigScreen::create as the config
 * screen factory, so Mod Menu passes its parent screen straight into it.
 */
package ru.callarel.vanillatooltips.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return VanillaTooltipsConfigScreen::create;
    }
}
