/*
 * Builds the YACL configuration screen for the mod and records which YetAnotherConfigLib instances
 * it created. create makes one Option per setting, each bound to a default plus a getter and
 * setter on VanillaTooltipsConfig. It then wires listeners that make dependent options unavailable
 * while their parent toggle is off, groups the options into general, item and armor categories,
 * and saves through VanillaTooltipsConfig::save. Every built config is added to OWN_CONFIGS before
 * its screen is generated, which is how owns lets YACLCategoryTabMixin limit its changes to these
 * screens.
 */
package ru.callarel.vanillatooltips.compat;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionEventListener;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import ru.callarel.vanillatooltips.VanillaTooltipsConfig;

@Environment(EnvType.CLIENT)
public final class VanillaTooltipsConfigScreen {
    /**
     * Set view over a WeakHashMap: entries are held weakly, so a config whose screen is no longer
     * referenced elsewhere can be collected instead of piling up across reopenings; membership
     * follows YetAnotherConfigLib's equals and hashCode.
     */
    private static final Set<YetAnotherConfigLib> OWN_CONFIGS = Collections.newSetFromMap(new WeakHashMap<>());

    private VanillaTooltipsConfigScreen() {
    }

    /**
     * The options are built before the config because the availability listeners below must
     * capture references to them.
     */
    public static class_437 create(class_437 parent) {
        Option<Boolean> enabled = booleanOption("enabled", true,
                VanillaTooltipsConfig::isEnabled, VanillaTooltipsConfig::setEnabled);

        Option<Boolean> showRarity = booleanOption("show_rarity", true,
                VanillaTooltipsConfig::isShowRarity, VanillaTooltipsConfig::setShowRarity);
        Option<Boolean> rarityOutline = booleanOption("rarity_outline", true,
                VanillaTooltipsConfig::isRarityOutline, VanillaTooltipsConfig::setRarityOutline);

        Option<Boolean> showItem = booleanOption("show_preview", true,
                VanillaTooltipsConfig::isShowItemPreview, VanillaTooltipsConfig::setShowItemPreview);
        Option<Boolean> animateItem = booleanOption("animate_item_preview", true,
                VanillaTooltipsConfig::isAnimateItemPreview, VanillaTooltipsConfig::setAnimateItemPreview);
        // Slider from MIN_ANIMATION_MS to MAX_ANIMATION_MS in steps of 10; the label divides by
        // 1000.0 and prints two decimals under Locale.ROOT, so 250 becomes "0.25" with a dot in
        // every locale, passed as the argument of the seconds key.
        Option<Integer> animationDuration = Option.<Integer>createBuilder()
                .name(text("animation_duration"))
                .description(description("animation_duration"))
                .binding(VanillaTooltipsConfig.DEFAULT_ANIMATION_MS, VanillaTooltipsConfig::getAnimationDurationMs,
                        VanillaTooltipsConfig::setAnimationDurationMs)
                .controller(option -> IntegerSliderControllerBuilder.create(option)
                        .range(VanillaTooltipsConfig.MIN_ANIMATION_MS, VanillaTooltipsConfig.MAX_ANIMATION_MS)
                        .step(10)
                        .formatValue(value -> class_2561.method_43469("vanilla_tooltips.config.value.seconds",
                                String.format(Locale.ROOT, "%.2f", value / 1000.0))))
                .build();

        Option<Boolean> showArmor = booleanOption("show_armor_preview", true,
                VanillaTooltipsConfig::isShowArmorPreview, VanillaTooltipsConfig::setShowArmorPreview);
        Option<Boolean> showStand = booleanOption("show_armor_stand", true,
                VanillaTooltipsConfig::isShowArmorStand, VanillaTooltipsConfig::setShowArmorStand);
        Option<Boolean> animateArmor = booleanOption("animate_armor_preview", true,
                VanillaTooltipsConfig::isAnimateArmorPreview, VanillaTooltipsConfig::setAnimateArmorPreview);
        // Slider in steps of 5 between the MIN and MAX rotation-speed constants; the integer goes
        // unchanged into the degrees_per_second key.
        Option<Integer> rotationSpeed = Option.<Integer>createBuilder()
                .name(text("armor_rotation_speed"))
                .description(description("armor_rotation_speed"))
                .binding(VanillaTooltipsConfig.DEFAULT_ARMOR_ROTATION_SPEED, VanillaTooltipsConfig::getArmorRotationSpeed,
                        VanillaTooltipsConfig::setArmorRotationSpeed)
                .controller(option -> IntegerSliderControllerBuilder.create(option)
                        .range(VanillaTooltipsConfig.MIN_ARMOR_ROTATION_SPEED, VanillaTooltipsConfig.MAX_ARMOR_ROTATION_SPEED)
                        .step(5)
                        .formatValue(value -> class_2561.method_43469("vanilla_tooltips.config.value.degrees_per_second", value)))
                .build();
        // Enum controller over ArmorRotationDirection with RIGHT as default; each constant's label
        // key is vanilla_tooltips.config.direction. followed by its serializedName().
        Option<VanillaTooltipsConfig.ArmorRotationDirection> rotationDirection = Option.<VanillaTooltipsConfig.ArmorRotationDirection>createBuilder()
                .name(text("armor_rotation_direction"))
                .description(description("armor_rotation_direction"))
                .binding(VanillaTooltipsConfig.ArmorRotationDirection.RIGHT, VanillaTooltipsConfig::getArmorRotationDirection,
                        VanillaTooltipsConfig::setArmorRotationDirection)
                .controller(option -> EnumControllerBuilder.create(option)
                        .enumClass(VanillaTooltipsConfig.ArmorRotationDirection.class)
                        .formatValue(direction -> class_2561.method_43471("vanilla_tooltips.config.direction." + direction.serializedName())))
                .build();

        // Reads pendingValue rather than the saved value, so availability follows unsaved toggles
        // in the open screen; animationDuration needs both showItem and animateItem, so turning
        // showItem off disables it even while animateItem is still on.
        OptionEventListener<Boolean> itemAvailability = (option, event) -> {
            setAvailablePreservingValue(animateItem, showItem.pendingValue());
            setAvailablePreservingValue(animationDuration, showItem.pendingValue() && animateItem.pendingValue());
        };
        // Registered on both parents because a change to either can change animationDuration's
        // availability.
        showItem.addEventListener(itemAvailability);
        animateItem.addEventListener(itemAvailability);
        // Run once by hand with INITIAL so the options start with availability matching the loaded
        // values instead of waiting for the first change.
        itemAvailability.onEvent(showItem, OptionEventListener.Event.INITIAL);

        // Same scheme for armor: showStand and animateArmor depend on showArmor, speed and
        // direction on showArmor and animateArmor together; with showArmor on and animateArmor
        // off, showStand and animateArmor stay available while speed and direction do not.
        OptionEventListener<Boolean> armorAvailability = (option, event) -> {
            boolean preview = showArmor.pendingValue();
            boolean animation = preview && animateArmor.pendingValue();
            setAvailablePreservingValue(showStand, preview);
            setAvailablePreservingValue(animateArmor, preview);
            setAvailablePreservingValue(rotationSpeed, animation);
            setAvailablePreservingValue(rotationDirection, animation);
        };
        showArmor.addEventListener(armorAvailability);
        animateArmor.addEventListener(armorAvailability);
        armorAvailability.onEvent(showArmor, OptionEventListener.Event.INITIAL);

        // The Option objects placed here are the same instances the listeners above hold, so
        // availability changes show up in these groups.
        YetAnotherConfigLib config = YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("vanilla_tooltips.config.title"))
                .category(ConfigCategory.createBuilder()
                        .name(category("general"))
                        .group(OptionGroup.createBuilder()
                                .name(group("general"))
                                .option(enabled)
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(group("rarity"))
                                .option(showRarity)
                                .option(rarityOutline)
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(category("item"))
                        .group(OptionGroup.createBuilder()
                                .name(group("item_preview"))
                                .option(showItem)
                                .option(animateItem)
                                .option(animationDuration)
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(category("armor"))
                        .group(OptionGroup.createBuilder()
                                .name(group("armor_preview"))
                                .option(showArmor)
                                .option(showStand)
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(group("armor_animation"))
                                .option(animateArmor)
                                .option(rotationSpeed)
                                .option(rotationDirection)
                                .build())
                        .build())
                .save(VanillaTooltipsConfig::save)
                .build();
        // Recorded before generateScreen so owns(config) is already true for any hook that runs
        // while or after the screen is built.
        OWN_CONFIGS.add(config);
        return config.generateScreen(parent);
    }

    /**
     * Queried by YACLCategoryTabMixin with a YACLScreen's config; false for any config not
     * produced by create.
     */
    public static boolean owns(YetAnotherConfigLib config) {
        return OWN_CONFIGS.contains(config);
    }

    /**
     * Shared builder for on/off options: name and description keys derived from key, the given
     * default and accessors, and a coloured on/off controller.
     */
    private static Option<Boolean> booleanOption(String key, boolean defaultValue,
                                                 Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
                .name(text(key))
                .description(description(key))
                .binding(defaultValue, getter, setter)
                .controller(option -> BooleanControllerBuilder.create(option)
                        .coloured(true)
                        .onOffFormatter())
                .build();
    }

    /**
     * These four helpers prefix a short key with its namespace: text uses
     * vanilla_tooltips.config., while category, group and description insert their own segment, so
     * description("enabled") uses vanilla_tooltips.config.description.enabled.
     */
    private static class_2561 text(String key) {
        return class_2561.method_43471("vanilla_tooltips.config." + key);
    }

    private static class_2561 category(String key) {
        return class_2561.method_43471("vanilla_tooltips.config.category." + key);
    }

    private static class_2561 group(String key) {
        return class_2561.method_43471("vanilla_tooltips.config.group." + key);
    }

    private static OptionDescription description(String key) {
        return OptionDescription.of(class_2561.method_43471("vanilla_tooltips.config.description." + key));
    }

    /**
     * Captures the pending value, changes availability, and if setAvailable altered the pending
     * value requests the captured one back, so disabling a dependent option does not discard what
     * the user chose for it; Objects.equals tolerates null values.
     */
    private static <T> void setAvailablePreservingValue(Option<T> option, boolean available) {
        T pendingValue = option.pendingValue();
        option.setAvailable(available);
        if (!Objects.equals(pendingValue, option.pendingValue())) {
            option.requestSet(pendingValue);
        }
    }
}
