/*
 * Replaces the vanilla tooltip with a custom layout whenever at least one feature is on. The
 * layout holds an optional armour preview column on the left, an optional framed item icon beside
 * the title, an optional rarity line and an optional outline. The Forge pre-render event is
 * cancelled, the whole box is measured from the tooltip components, placed with the event's
 * positioner and then drawn: background, outline, then content pushed above them. The static
 * fields carry the item icon's grow-in animation across frames; they only make sense while calls
 * arrive every frame for the hovered stack.
 */
package ru.callarel.vanillatooltips.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.event.RenderTooltipEvent;

import org.joml.Vector2ic;

import ru.callarel.vanillatooltips.VanillaTooltipsConfig;

public final class TooltipRenderer {
    /**
     * Side of the square item slot; a 16 px item inside it leaves a 3 px margin on each side.
     */
    private static final int PREVIEW_SIZE = 22;
    private static final int ARMOR_PREVIEW_WIDTH = 54;
    private static final int ARMOR_PREVIEW_CONTENT_HEIGHT = 76;
    private static final int VERTICAL_PADDING = 3;

    /**
     * Stack whose grow-in animation is running; compared with the hovered stack each frame.
     */
    private static ItemStack animatedItem = ItemStack.f_41583_;
    private static long animationStartedNanos;
    /**
     * Time of the latest animated frame; zero until the first one, which forces a restart.
     */
    private static long lastTooltipNanos;

    private TooltipRenderer() {
    }

    public static void onTooltipRender(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();
        List<ClientTooltipComponent> components = event.getComponents();
        // Empty stacks and empty component lists fall through to vanilla drawing.
        if (!VanillaTooltipsConfig.isEnabled() || stack.m_41619_() || components.isEmpty()) {
            return;
        }

        EquipmentSlot armorSlot = ArmorPreviewRenderer.getArmorSlot(stack);
        boolean showArmorPreview = VanillaTooltipsConfig.isShowArmorPreview() && armorSlot != null;
        boolean showItemPreview = VanillaTooltipsConfig.isShowItemPreview();
        boolean showRarity = VanillaTooltipsConfig.isShowRarity();
        boolean rarityOutline = VanillaTooltipsConfig.isRarityOutline();
        // Nothing is cancelled when every feature is off, so vanilla draws its own tooltip.
        if (!showArmorPreview && !showItemPreview && !showRarity && !rarityOutline) {
            return;
        }

        event.setCanceled(true);
        render(event, stack, components, armorSlot, showArmorPreview, showItemPreview, showRarity, rarityOutline);
    }

    private static void render(RenderTooltipEvent.Pre event, ItemStack stack,
                               List<ClientTooltipComponent> components, EquipmentSlot armorSlot,
                               boolean showArmorPreview, boolean showItemPreview, boolean showRarity,
                               boolean rarityOutline) {
        GuiGraphics graphics = event.getGraphics();
        Font font = event.getFont();

        ClientTooltipComponent title = components.get(0);
        int bodyWidth = 0;
        int bodyHeight = 0;
        // Component 0 is the title; only the rest count toward the body width and height.
        for (int index = 1; index < components.size(); index++) {
            ClientTooltipComponent component = components.get(index);
            bodyWidth = Math.max(bodyWidth, component.m_142069_(font));
            bodyHeight += component.m_142103_();
        }

        MutableComponent rarityText = rarityLabel(stack.m_41791_());
        int rarityWidth = showRarity ? font.m_92852_(rarityText) : 0;
        int titleWidth = Math.max(title.m_142069_(font), rarityWidth);
        int textSlotWidth = showItemPreview ? PREVIEW_SIZE + 4 : 0;
        // With the item icon shown, the title row needs 26 extra pixels. For example, body 100,
        // title 60 and rarity 40 give max(100, 60 + 26) = 100.
        int textWidth = Math.max(bodyWidth, titleWidth + textSlotWidth);

        int horizontalPadding = 4;
        int armorWidth = showArmorPreview ? ARMOR_PREVIEW_WIDTH : 0;
        int tooltipWidth = horizontalPadding + armorWidth + textWidth + horizontalPadding;
        int titleHeight = showItemPreview || showRarity ? PREVIEW_SIZE : title.m_142103_();
        int textHeight = titleHeight + (bodyHeight > 0 ? 2 + bodyHeight : 0);
        // With armour shown the content is at least the preview's 76 px. For example, a title of
        // 22 plus a gap of 2 plus a body of 30 gives 54, which becomes 76, so the box is 3 + 76 +
        // 3 = 82 tall.
        int contentHeight = Math.max(textHeight, showArmorPreview ? ARMOR_PREVIEW_CONTENT_HEIGHT : 0);
        int tooltipHeight = VERTICAL_PADDING + contentHeight + VERTICAL_PADDING;

        Vector2ic position = event.getTooltipPositioner().m_262814_(
            event.getScreenWidth(),
            event.getScreenHeight(),
            event.getX(),
            event.getY(),
            tooltipWidth,
            tooltipHeight
        );
        int x = position.x();
        int y = position.y();
        graphics.m_280168_().m_85836_();
        // Background is drawn at z 400; the outline uses 401 so it lies over it.
        graphics.m_286007_(() -> TooltipRenderUtil.m_280205_(graphics, x, y, tooltipWidth, tooltipHeight, 400));
        if (rarityOutline) {
            renderRarityOutline(graphics, x, y, tooltipWidth, tooltipHeight, rarityColor(stack.m_41791_()));
        }

        // Later draws move to z 400 so text, icon and armour appear in front of the background.
        graphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);

        int textX = x + horizontalPadding + armorWidth;
        int previewX = textX;
        int previewY = y + VERTICAL_PADDING;
        int previewRight = previewX + PREVIEW_SIZE;
        int previewBottom = previewY + PREVIEW_SIZE;
        if (showItemPreview) {
            // Dark square fill, then four 1 px edges inset by one pixel so the corners stay open.
            graphics.m_280509_(previewX, previewY, previewRight, previewBottom, -585097184);
            int border = -796290920;
            graphics.m_280509_(previewX + 1, previewY, previewRight - 1, previewY + 1, border);
            graphics.m_280509_(previewX + 1, previewBottom - 1, previewRight - 1, previewBottom, border);
            graphics.m_280509_(previewX, previewY + 1, previewX + 1, previewBottom - 1, border);
            graphics.m_280509_(previewRight - 1, previewY + 1, previewRight, previewBottom - 1, border);
            renderAnimatedItem(graphics, stack, previewX + 3, previewY + 3);
        }
        if (showArmorPreview) {
            // Placed at x + 1 inside the left padding; the text column starts at x + 4 + 54, clear
            // of it.
            ArmorPreviewRenderer.render(graphics, stack, armorSlot, x + 1, y + VERTICAL_PADDING,
                ARMOR_PREVIEW_WIDTH, ARMOR_PREVIEW_CONTENT_HEIGHT, VanillaTooltipsConfig.isShowArmorStand());
        }

        int titleTextX = showItemPreview ? previewRight + 4 : textX;
        // Title moves down 1 px when the 22 px title row is in use, and the rarity line sits 12 px
        // below the row top.
        int titleY = y + VERTICAL_PADDING + (!showItemPreview && !showRarity ? 0 : 1);
        title.m_142440_(font, titleTextX, titleY, graphics.m_280168_().m_85850_().m_252922_(),
            graphics.m_280091_());
        title.m_183452_(font, titleTextX, titleY, graphics);
        if (showRarity) {
            graphics.m_280614_(font, rarityText, titleTextX, y + VERTICAL_PADDING + 12, 0xFFFFFFFF, true);
        }

        // Body starts under the title row, with a 2 px gap only when there is a body.
        int textY = y + VERTICAL_PADDING + titleHeight + (bodyHeight > 0 ? 2 : 0);
        for (int index = 1; index < components.size(); index++) {
            ClientTooltipComponent component = components.get(index);
            component.m_142440_(font, textX, textY, graphics.m_280168_().m_85850_().m_252922_(),
                graphics.m_280091_());
            component.m_183452_(font, textX, textY, graphics);
            textY += component.m_142103_();
        }
        graphics.m_280168_().m_85849_();
    }

    private static void renderAnimatedItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
        float scale = itemAppearanceScale(stack);
        float centerX = x + 8.0F;
        float centerY = y + 8.0F;

        graphics.m_280168_().m_85836_();
        // Translate, scale, translate back: the icon grows about its centre, 8 px into the 16 px
        // item, rather than from its corner.
        graphics.m_280168_().m_252880_(centerX, centerY, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280168_().m_252880_(-centerX, -centerY, 0.0F);
        graphics.m_280480_(stack, x, y);
        graphics.m_280168_().m_85849_();
    }

    private static float itemAppearanceScale(ItemStack stack) {
        if (!VanillaTooltipsConfig.isAnimateItemPreview()) {
            return 1.0F;
        }

        long now = System.nanoTime();
        // A gap of more than 120 ms means the tooltip was hidden in between
        boolean tooltipChanged = lastTooltipNanos == 0L || now - lastTooltipNanos > 120_000_000L;
        // Restarts on the first frame, after a break, or when the hovered item or its tags differ,
        // keeping a copy of the stack to compare next frame.
        if (tooltipChanged || animatedItem.m_41619_() || !ItemStack.m_150942_(animatedItem, stack)) {
            animatedItem = stack.m_41777_();
            animationStartedNanos = now;
        }
        lastTooltipNanos = now;

        // Elapsed time as a fraction of the configured duration, capped at 1.
        float progress = (float) (now - animationStartedNanos)
            / (VanillaTooltipsConfig.getAnimationDurationMs() * 1_000_000L);
        progress = Math.min(1.0F, progress);
        // Ease-out-back: overshoots slightly before settling at full size
        float fromBelow = progress - 1.0F;
        // At progress 0, fromBelow is -1 and eased is 1 - 2.70158 + 1.70158 = 0. At progress 0.8,
        // eased is about 1.047; at progress 1 it is exactly 1.
        float eased = 1.0F + 2.70158F * fromBelow * fromBelow * fromBelow + 1.70158F * fromBelow * fromBelow;

        // Maps eased 0..1 to scale 0.65..1.0, so the icon peaks near 1.016 at progress 0.8 before
        // settling.
        return 0.65F + 0.35F * eased;
    }

    private static MutableComponent rarityLabel(Rarity rarity) {
        String name = rarity.name().toLowerCase(Locale.ROOT);
        // Enum name gives both the translation key and a capitalised fallback, for example EPIC
        // gives key suffix "epic" and fallback "Epic".
        String fallback = name.isEmpty() ? "Common" : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        MutableComponent label = Component.m_264568_("vanilla_tooltips.rarity." + name, fallback);
        return rarity == Rarity.COMMON ? label.m_130940_(ChatFormatting.GRAY) : label.m_130938_(rarity.getStyleModifier());
    }

    private static int rarityColor(Rarity rarity) {
        if (rarity == Rarity.COMMON) {
            return 0xFF90949A;
        }
        Style style = rarity.getStyleModifier().apply(Style.f_131099_);
        // Applies the rarity's style to an empty style to read its colour; if the style sets no
        // colour, the common-rarity grey is used. The RGB value gets a full-alpha byte ORed in.
        return style.m_131135_() == null ? 0xFF90949A : 0xFF000000 | style.m_131135_().m_131265_();
    }

    /**
     * One-pixel frame 3 px outside the tooltip box, with corners left open like the item slot. For
     * example, x 100 and width 162 give a left edge of 97 and a right edge of 265.
     */
    private static void renderRarityOutline(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        int border = 3;
        int left = x - border;
        int top = y - border;
        int right = x + width + border;
        int bottom = y + height + border;
        graphics.m_280046_(left + 1, top, right - 1, top + 1, 401, color);
        graphics.m_280046_(left + 1, bottom - 1, right - 1, bottom, 401, color);
        graphics.m_280046_(left, top + 1, left + 1, bottom - 1, 401, color);
        graphics.m_280046_(right - 1, top + 1, right, bottom - 1, 401, color);
    }
}
