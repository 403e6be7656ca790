/*
 * Mixin accessor exposing class_5683's field_27997 as a class_5481 getter, read by
 * GuiGraphicsMixin's title check to rebuild a tooltip line's text.
 */
package ru.callarel.vanillatooltips.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5481;
import net.minecraft.class_5683;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_5683.class)
public interface ClientTextTooltipAccessor {
    @Accessor("field_27997")
    class_5481 vanillaTooltips$getText();
}
