/*
 * Mod entry point. The constructor loads the saved settings before anything can read them. It then
 * hooks the tooltip renderer into Forge's pre-render tooltip event and registers a factory, so
 * Forge's config button opens the settings screen built in this mod.
 */
package ru.callarel.vanillatooltips;

import com.mojang.logging.LogUtils;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

import ru.callarel.vanillatooltips.client.TooltipRenderer;
import ru.callarel.vanillatooltips.client.VanillaTooltipsConfigScreen;

@Mod(VanillaTooltips.MOD_ID)
public final class VanillaTooltips {
    public static final String MOD_ID = "vanilla_tooltips";
    public static final Logger LOGGER = LogUtils.getLogger();

    public VanillaTooltips() {
        // Loaded first so the listener and the config screen, both registered just below, read
        // stored values rather than unset ones.
        VanillaTooltipsConfig.load();

        MinecraftForge.EVENT_BUS.addListener(TooltipRenderer::onTooltipRender);
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory(VanillaTooltipsConfigScreen::create)
        );

        LOGGER.info("Vanilla Tooltips initialized for Forge 1.20.1");
    }
}
