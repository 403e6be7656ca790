/*
 * Mixin into YACL's config screen that takes over its cancel-or-reset action on the client. When
 * the screen's config belongs to this mod's screen, each option is asked to set its default and
 * the original method is skipped.
 */
package ru.callarel.vanillatooltips.mixin;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.utils.OptionUtils;
import dev.isxander.yacl3.gui.YACLScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.callarel.vanillatooltips.compat.VanillaTooltipsConfigScreen;

@Environment(EnvType.CLIENT)
@Mixin(value = YACLScreen.class, remap = false)
public abstract class YACLScreenMixin {

    /**
     * Shadowed so the injected method can read this screen's config instance.
     */
    @Shadow @Final public YetAnotherConfigLib config;

    // On this mod's config screen, cancel/reset always resets every option to its default.
    @Inject(method = "cancelOrReset", at = @At("HEAD"), cancellable = true)
    private void vanillaTooltips$alwaysReset(CallbackInfo ci) {
        // Screens built for other configs fall through to the original cancelOrReset.
        if (!VanillaTooltipsConfigScreen.owns(config)) return;
        OptionUtils.forEachOptions(config, Option::requestSetDefault);
        // Cancelling at HEAD skips the original method body entirely.
        ci.cancel();
    }
}
