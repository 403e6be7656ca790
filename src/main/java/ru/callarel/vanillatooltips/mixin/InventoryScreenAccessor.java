/*
 * Mixin invoker exposing class_490's static method_48472; Mixin replaces the body at load, so the
 * AssertionError is thrown only if the invoker was not applied.
 */
package ru.callarel.vanillatooltips.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_1309;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public interface InventoryScreenAccessor {
    @Invoker("method_48472")
    static class_10017 vanillaTooltips$extractRenderState(class_1309 entity) {
        throw new AssertionError();
    }
}
