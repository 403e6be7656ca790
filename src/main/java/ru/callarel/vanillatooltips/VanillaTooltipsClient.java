package ru.callarel.vanillatooltips;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point for the vanilla-style tooltips mod.
 */
@Environment(EnvType.CLIENT)
public final class VanillaTooltipsClient implements ClientModInitializer {
	public static final String MOD_ID = "vanilla_tooltips";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		// Loaded before registering so isEnabled reflects the file from the first tooltip on.
		VanillaTooltipsConfig.load();

		// Remember the stack of every non-empty tooltip as a candidate.
		ItemTooltipCallback.EVENT.register((stack, context, flags, lines) -> {
			if (VanillaTooltipsConfig.isEnabled()
				&& !stack.method_7960()
				&& !lines.isEmpty()) {
				TooltipTracker.offerCandidate(stack);
			}
		});

		LOGGER.info("Vanilla Tooltips initialized");
	}
}
