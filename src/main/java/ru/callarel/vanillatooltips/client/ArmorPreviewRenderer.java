/*
 * Draws a small rotating preview of an armour piece worn by an armour stand inside a given screen
 * box. The stand is built lazily for the current client level and is rebuilt only when the level
 * object changes. On each call, all four armour slots are emptied before the previewed item is put
 * on, so nothing carries over from an earlier tooltip. The tooltip renderer calls getArmorSlot
 * first to decide whether to show a preview at all, then calls render with the slot it got back.
 */
package ru.callarel.vanillatooltips.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

import ru.callarel.vanillatooltips.VanillaTooltipsConfig;

public final class ArmorPreviewRenderer {
    /**
     * Level the cached stand was created in, compared by reference so a new world forces a fresh
     * stand.
     */
    private static ClientLevel cachedLevel;
    /**
     * Reused across frames and tooltips while the level stays the same.
     */
    private static ArmorStand armorStand;

    private ArmorPreviewRenderer() {
    }

    /**
     * Returns HEAD, CHEST, LEGS or FEET for wearable items. It returns null for items that are not
     * equipable and for other slots, such as the hands, so callers treat null as "no armour
     * preview".
     */
    public static EquipmentSlot getArmorSlot(ItemStack stack) {
        Equipable equipable = Equipable.m_269088_(stack);
        if (equipable == null || !isHumanoidArmorSlot(equipable.m_40402_())) {
            return null;
        }

        return equipable.m_40402_();
    }

    private static boolean isHumanoidArmorSlot(EquipmentSlot equipmentSlot) {
        return equipmentSlot == EquipmentSlot.HEAD
            || equipmentSlot == EquipmentSlot.CHEST
            || equipmentSlot == EquipmentSlot.LEGS
            || equipmentSlot == EquipmentSlot.FEET;
    }

    public static void render(GuiGraphics graphics, ItemStack stack, EquipmentSlot armorSlot, int left, int top,
                       int width, int height, boolean showArmorStand) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return;
        }

        // Rebuilt on first use or after a level change, so the stand never keeps pointing at an
        // old level.
        if (armorStand == null || cachedLevel != level) {
            cachedLevel = level;
            armorStand = new ArmorStand(level, 0.0D, 0.0D, 0.0D);
            armorStand.m_31675_(true);
        }

        armorStand.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        armorStand.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        armorStand.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
        armorStand.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        // Gets a copy so the stand never holds the same stack object as the tooltip.
        armorStand.m_8061_(armorSlot, stack.m_41777_());
        armorStand.m_6842_(!showArmorStand);

        // Angle in degrees from elapsed seconds times speed times the direction multiplier,
        // wrapped by %. For example, 45 degrees per second after 10 seconds gives 450 % 360 = 90.
        // A negative multiplier gives a negative remainder and so the opposite spin.
        float rotation = VanillaTooltipsConfig.isAnimateArmorPreview()
            ? (float) (System.nanoTime() / 1_000_000_000.0 * VanillaTooltipsConfig.getArmorRotationSpeed()
            * VanillaTooltipsConfig.getArmorRotationDirection().multiplier() % 360.0F)
            : 0.0F;
        armorStand.m_5618_(0.0F);
        armorStand.m_146922_(0.0F);
        // Zeroed together with the setters around it so every rotation field starts from the same
        // value before the facing angle is applied.
        armorStand.f_19859_ = 0.0F;
        armorStand.m_5616_(0.0F);
        armorStand.m_146926_(0.0F);
        armorStand.f_19860_ = 0.0F;
        // Offset by a half turn so the stand faces the viewer
        armorStand.f_20883_ = 180.0F + rotation;
        // The current and previous-tick values all get the same angle, so no blending between two
        // angles can show up in the drawn pose.
        armorStand.f_20884_ = 180.0F + rotation;
        armorStand.m_146922_(180.0F + rotation);
        armorStand.f_19859_ = 180.0F + rotation;
        armorStand.m_5616_(180.0F + rotation);
        armorStand.f_20886_ = 180.0F + rotation;

        // Horizontal centre of the box, with the feet 5 px above its bottom edge. For example,
        // left 20, width 54, top 10, height 76 gives (47, 81).
        int centerX = Math.round(left + width / 2.0F);
        int centerY = top + height - 5;
        // A half turn about Z sets the model the right way up in screen space, where y grows
        // downward.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camera = new Quaternionf();

        // Scissoring to the box keeps a large or spinning model from spilling over the tooltip,
        // and the disable call after drawing ends it.
        graphics.m_280588_(left, top, left + width, top + height);
        InventoryScreen.m_280432_(graphics, centerX, centerY, 30, pose, camera, armorStand);
        graphics.m_280618_();
    }
}
