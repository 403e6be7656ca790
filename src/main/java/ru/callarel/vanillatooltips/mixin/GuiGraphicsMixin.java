/*
 * Replaces the tooltip layout on class_332 for item tooltips with a header holding an optional
 * item preview and rarity label, plus an optional rarity outline and armor preview. The
 * method_51446 hooks keep the stack being prepared, with a depth counter for nested calls. The
 * method_71273 hooks compare field_60305 before and after the call; when it was replaced, they
 * pick an item and hand it to TooltipTracker if its name matches the first tooltip line. At render
 * time the method_51435 hook takes that item back, rechecks the title, draws the custom box and
 * cancels the original; on any failed check it returns and leaves the original drawing untouched.
 */
package ru.callarel.vanillatooltips.mixin;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;
import net.minecraft.class_8000;
import net.minecraft.class_8002;

import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.callarel.vanillatooltips.ArmorPreviewRenderer;
import ru.callarel.vanillatooltips.TooltipTracker;
import ru.callarel.vanillatooltips.VanillaTooltipsConfig;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class GuiGraphicsMixin {
    /**
     * Shadow of the target's Runnable field_60305; the scheduling hooks only compare its identity
     * before and after method_71273.
     */
    @Shadow private Runnable field_60305;

    /**
     * Number of method_51446 calls in progress while enabled; lets nested calls share one
     * candidate and reset it only when the outermost call returns.
     */
    @Unique private int vanillaTooltips$itemSetupDepth;
    /**
     * Stack from the enclosing method_51446 call, held as class_1799.field_8037 when no call is
     * active.
     */
    @Unique private class_1799 vanillaTooltips$itemCandidate = class_1799.field_8037;
    /**
     * field_60305 as seen at the start of method_71273, compared again at its return.
     */
    @Unique private Runnable vanillaTooltips$previousDeferredTooltip;

    /**
     * Stores stack.method_7972() rather than the passed stack and raises the depth, only while the
     * mod is enabled.
     */
    @Inject(method = "method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V", at = @At("HEAD"))
    private void vanillaTooltips$beginItemTooltip(class_327 font, class_1799 stack, int mouseX, int mouseY, CallbackInfo ci) {
        if (VanillaTooltipsConfig.isEnabled()) {
            this.vanillaTooltips$itemCandidate = stack.method_7972();
            ++this.vanillaTooltips$itemSetupDepth;
        }
    }

    /**
     * Resets the candidate only at depth zero, so with two nested calls it survives the inner
     * return and is cleared at the outer one; the > 0 guard keeps depth from going negative.
     */
    @Inject(method = "method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V", at = @At("RETURN"))
    private void vanillaTooltips$endItemTooltip(class_327 font, class_1799 stack, int mouseX, int mouseY, CallbackInfo ci) {
        if (VanillaTooltipsConfig.isEnabled() && this.vanillaTooltips$itemSetupDepth > 0) {
            --this.vanillaTooltips$itemSetupDepth;
            if (this.vanillaTooltips$itemSetupDepth == 0) {
                this.vanillaTooltips$itemCandidate = class_1799.field_8037;
            }
        }
    }

    @Inject(method = "method_71273", at = @At("HEAD"))
    private void vanillaTooltips$beforeTooltipScheduled(class_327 font, List<class_5684> components, int mouseX, int mouseY,
                                                      class_8000 positioner, class_2960 textureId, boolean background, CallbackInfo ci) {
        this.vanillaTooltips$previousDeferredTooltip = this.field_60305;
    }

    @Inject(method = "method_71273", at = @At("RETURN"))
    private void vanillaTooltips$afterTooltipScheduled(class_327 font, List<class_5684> components, int mouseX, int mouseY,
                                                      class_8000 positioner, class_2960 textureId, boolean background, CallbackInfo ci) {
        // Reference comparison: if field_60305 still holds the same Runnable, this call replaced
        // nothing and the tracker is left as it was.
        if (this.field_60305 == this.vanillaTooltips$previousDeferredTooltip) {
            return;
        }

        // Taken before the choice below, so the tracker's candidate is consumed even when the
        // method_51446 candidate wins.
        class_1799 callbackCandidate = TooltipTracker.takeCandidate();
        class_1799 scheduledItem = class_1799.field_8037;
        if (this.vanillaTooltips$itemSetupDepth > 0 && !this.vanillaTooltips$itemCandidate.method_7960()) {
            scheduledItem = this.vanillaTooltips$itemCandidate;
        } else if (!callbackCandidate.method_7960()) {
            // Otherwise fall back to the candidate held by the tracker; the title check below filters mismatches.
            scheduledItem = callbackCandidate;
        }

        // On no item, no lines or a name mismatch, TooltipTracker.clearPending is called and
        // nothing is remembered for this tooltip.
        if (scheduledItem.method_7960()
                || components.isEmpty()
                || !vanillaTooltips$titleMatches(scheduledItem, components.getFirst())) {
            TooltipTracker.clearPending();
            return;
        }

        // Only a stack whose name string equals the first line's text reaches remember, for
        // method_51435 to take at render time.
        TooltipTracker.remember(scheduledItem);
    }

    @Inject(method = "method_51435(Lnet/minecraft/class_327;Ljava/util/List;IILnet/minecraft/class_8000;Lnet/minecraft/class_2960;)V", at = @At("HEAD"), cancellable = true)
    private void vanillaTooltips$renderItemTooltip(
            class_327 font,
            List<class_5684> components,
            int mouseX,
            int mouseY,
            class_8000 positioner,
            class_2960 textureId,
            CallbackInfo ci
    ) {
        // Taken before the checks, so the call happens even when the method falls back to the
        // original rendering.
        class_1799 item = TooltipTracker.take();

        // Returning without ci.cancel() lets the original method_51435 draw the tooltip unchanged.
        if (!VanillaTooltipsConfig.isEnabled()
                || item.method_7960()
                || components.isEmpty()
                || !vanillaTooltips$titleMatches(item, components.getFirst())) {
            return;
        }

        // textWidth is the largest method_32664 over all lines, title included; bodyHeight sums
        // method_32661 only for lines after the title, which the header covers. Three lines of
        // widths 60, 100, 80 and height 10 give textWidth 100 and bodyHeight 20.
        int textWidth = 0;
        int bodyHeight = 0;
        for (int index = 0; index < components.size(); ++index) {
            class_5684 component = components.get(index);
            textWidth = Math.max(textWidth, component.method_32664(font));
            if (index >= 1) {
                bodyHeight += component.method_32661(font);
            }
        }

        class_332 graphics = (class_332) (Object) this;
        // A null slot turns the armor preview off whatever the setting.
        class_1304 armorSlot = ArmorPreviewRenderer.getArmorSlot(item);
        boolean showArmorPreview = VanillaTooltipsConfig.isShowArmorPreview() && armorSlot != null;
        boolean showItemPreview = VanillaTooltipsConfig.isShowItemPreview();
        boolean showRarity = VanillaTooltipsConfig.isShowRarity();
        int previewSize = 22;
        int armorPreviewWidth = 54;
        int armorPreviewHeight = 80;
        // The header is 28 tall when the preview or rarity line sits beside the title, 16 when
        // only the title is shown.
        int headerHeight = !showItemPreview && !showRarity ? 16 : 28;
        // Key is vanilla_tooltips.rarity. plus the lower-cased rarity name; field_8906 gets
        // class_124.field_1080, any other rarity its own method_58413 value.
        class_2561 rarityLabel = class_2561.method_43471("vanilla_tooltips.rarity." + item.method_7932().name().toLowerCase(Locale.ROOT))
                .method_27692(item.method_7932() == class_1814.field_8906 ? class_124.field_1080 : item.method_7932().method_58413());
        int titleWidth = Math.max(
                components.getFirst().method_32664(font),
                showRarity ? font.method_27525(rarityLabel) : 0
        );
        int itemPreviewWidth = showItemPreview ? previewSize + 4 : 0;
        // Continuing the example with a title width of 60, item preview and rarity on and no
        // armor: itemPreviewWidth 26, textColumnWidth max(100, 86) = 100, width 108, height 28 +
        // 20 + 4 = 52; with the armor preview width becomes 162 and height max(52, 80) = 80.
        int textColumnWidth = Math.max(textWidth, titleWidth + itemPreviewWidth);
        int width = (showArmorPreview ? armorPreviewWidth : 0) + textColumnWidth + 8;
        int height = Math.max(headerHeight + bodyHeight + 4, showArmorPreview ? armorPreviewHeight : 0);
        // The positioner gets the final enlarged size, so it places the box the code is about to
        // draw.
        Vector2ic position = positioner.method_47944(graphics.method_51421(), graphics.method_51443(), mouseX, mouseY, width, height);
        int left = position.x();
        int top = position.y();

        // Called first over the whole box with textureId; every later call paints on top of it.
        class_8002.method_47946(graphics, left, top, width, height, textureId);

        if (VanillaTooltipsConfig.isRarityOutline()) {
            vanillaTooltips$renderRarityOutline(graphics, left, top, width, height, vanillaTooltips$rarityColor(item));
        }

        // The text column starts 4 in from the box edge, moved right by armorPreviewWidth when the
        // armor preview is shown; the item panel shares this left edge.
        int textColumnLeft = left + 4 + (showArmorPreview ? armorPreviewWidth : 0);
        int panelLeft = textColumnLeft;
        int panelTop = top + 5;
        int panelRight = panelLeft + previewSize;
        int panelBottom = panelTop + previewSize;
        if (showItemPreview) {
            // Panel fill, then four one-pixel edges that stop one short of each corner.
            graphics.method_25294(panelLeft, panelTop, panelRight, panelBottom, -585097184);
            int border = -796290920;
            graphics.method_25294(panelLeft + 1, panelTop, panelRight - 1, panelTop + 1, border);
            graphics.method_25294(panelLeft + 1, panelBottom - 1, panelRight - 1, panelBottom, border);
            graphics.method_25294(panelLeft, panelTop + 1, panelLeft + 1, panelBottom - 1, border);
            graphics.method_25294(panelRight - 1, panelTop + 1, panelRight, panelBottom - 1, border);
            float itemScale = TooltipTracker.itemAppearanceScale();
            float itemCenterX = panelLeft + 11.0F;
            float itemCenterY = panelTop + 11.0F;
            // Scale the item about the center of the preview panel.
            graphics.method_51448().pushMatrix();
            // The Local variants premultiply, so the last call applies outermost: the center is
            // moved to the origin, scaled, then moved back, keeping (panelLeft + 11, panelTop +
            // 11), half of previewSize, fixed; popMatrix then restores the matrix for later
            // drawing.
            graphics.method_51448().translateLocal(-itemCenterX, -itemCenterY);
            graphics.method_51448().scaleLocal(itemScale, itemScale);
            graphics.method_51448().translateLocal(itemCenterX, itemCenterY);
            graphics.method_51427(item, panelLeft + 3, panelTop + 3);
            graphics.method_51448().popMatrix();
        }

        if (showArmorPreview) {
            // The armor preview fills the left strip, inset 1 horizontally and 2 vertically, and 4
            // shorter than armorPreviewHeight.
            ArmorPreviewRenderer.render(
                    graphics,
                    item,
                    armorSlot,
                    left + 1,
                    top + 2,
                    armorPreviewWidth,
                    armorPreviewHeight - 4,
                    VanillaTooltipsConfig.isShowArmorStand()
            );
        }

        // The title sits 4 right of the item panel when shown, else at the text column; the rarity
        // label goes 11 lower, at top + 17.
        int headerX = showItemPreview ? panelRight + 4 : textColumnLeft;
        class_5684 title = components.getFirst();
        title.method_32665(graphics, font, headerX, top + 6);
        title.method_32666(font, headerX, top + 6, width, height, graphics);
        if (showRarity) {
            graphics.method_27535(font, rarityLabel, headerX, top + 17, -1);
        }

        int textX = textColumnLeft;
        // Body lines start 2 below the header and each advances by its method_32661, matching the
        // bodyHeight sum above.
        int textY = top + headerHeight + 2;
        for (int index = 1; index < components.size(); ++index) {
            class_5684 component = components.get(index);
            component.method_32665(graphics, font, textX, textY);
            component.method_32666(font, textX, textY, width, height, graphics);
            textY += component.method_32661(font);
        }

        // Reached only after the full custom draw, so the original method body is skipped.
        ci.cancel();
    }

    /**
     * One fixed colour int per class_1814 constant, used only for the outline; the switch covers
     * every constant.
     */
    private static int vanillaTooltips$rarityColor(class_1799 stack) {
        return switch (stack.method_7932()) {
            case field_8906 -> -7301990;
            case field_8907 -> -171;
            case field_8903 -> -11141121;
            case field_8904 -> -43521;
        };
    }

    /**
     * The outline sits 3 outside the box on every side and leaves its four corner pixels undrawn;
     * for left 10, top 20, width 108 and height 52 it spans x 7 to 121 and y 17 to 75.
     */
    private static void vanillaTooltips$renderRarityOutline(class_332 graphics, int left, int top, int width, int height, int color) {
        int outlineLeft = left - 3;
        int outlineTop = top - 3;
        int outlineRight = left + width + 3;
        int outlineBottom = top + height + 3;

        graphics.method_25294(outlineLeft + 1, outlineTop, outlineRight - 1, outlineTop + 1, color);
        graphics.method_25294(outlineLeft + 1, outlineBottom - 1, outlineRight - 1, outlineBottom, color);
        graphics.method_25294(outlineLeft, outlineTop + 1, outlineLeft + 1, outlineBottom - 1, color);
        graphics.method_25294(outlineRight - 1, outlineTop + 1, outlineRight, outlineBottom - 1, color);
    }

    /**
     * Only titles that are class_5683 instances can match. The code points visited from its
     * class_5481 are joined without style and compared to item.method_7964().getString(); any
     * difference makes the whole custom path fall back.
     */
    private static boolean vanillaTooltips$titleMatches(class_1799 item, class_5684 title) {
        if (!(title instanceof ClientTextTooltipAccessor accessor)) {
            return false;
        }

        StringBuilder renderedTitle = new StringBuilder();
        accessor.vanillaTooltips$getText().accept((index, style, codePoint) -> {
            renderedTitle.appendCodePoint(codePoint);
            return true;
        });
        return renderedTitle.toString().equals(item.method_7964().getString());
    }
}
