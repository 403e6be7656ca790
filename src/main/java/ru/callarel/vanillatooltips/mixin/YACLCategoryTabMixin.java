/*
 * Adjusts YACL category tabs after each updateButtons call, but only on screens whose config came
 * from VanillaTooltipsConfigScreen.create. It injects at RETURN so its values replace whatever
 * updateButtons just assigned: cancelResetButton gets text from the controls.reset key and a
 * tooltip from yacl.gui.reset.tooltip, the search field's empty text is cleared, and method_47404
 * receives the mod's search key. remap is false because YACL's own names are used unmapped.
 */
package ru.callarel.vanillatooltips.mixin;

import dev.isxander.yacl3.gui.SearchFieldWidget;
import dev.isxander.yacl3.gui.YACLScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.callarel.vanillatooltips.compat.VanillaTooltipsConfigScreen;

@Environment(EnvType.CLIENT)
@Mixin(value = YACLScreen.CategoryTab.class, remap = false)
public abstract class YACLCategoryTabMixin {
    @Shadow @Final private YACLScreen screen;
    @Shadow @Final private SearchFieldWidget searchField;
    @Shadow @Final public class_4185 cancelResetButton;

    @Inject(method = "updateButtons", at = @At("RETURN"))
    private void vanillaTooltips$keepResetButton(CallbackInfo ci) {
        // Other YACL screens keep their own buttons and search field untouched.
        if (!VanillaTooltipsConfigScreen.owns(this.screen.config)) {
            return;
        }

        this.cancelResetButton.method_25355(class_2561.method_43471("controls.reset"));
        this.cancelResetButton.method_47400(class_7919.method_47407(class_2561.method_43471("yacl.gui.reset.tooltip")));
        this.searchField.setEmptyText(class_2561.method_43473());
        this.searchField.method_47404(class_2561.method_43471("vanilla_tooltips.config.search"));
    }
}
