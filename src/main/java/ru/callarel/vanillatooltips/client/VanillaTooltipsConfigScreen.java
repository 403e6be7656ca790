/*
 * Builds the settings screen on the YACL library, with three categories whose options read and
 * write VanillaTooltipsConfig through getter and setter bindings. Pending values stay in the
 * options until the user saves, and then VanillaTooltipsConfig.save runs. Listeners grey out
 * dependent options while their parent toggles are off; each listener is run once before the
 * screen is generated so the first view matches the stored values. Each config built here goes
 * into a weakly held set, so other code can later ask, through owns, whether a given YACL config
 * came from this class.
 */
package ru.callarel.vanillatooltips.client;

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

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import ru.callarel.vanillatooltips.VanillaTooltipsConfig;

public final class VanillaTooltipsConfigScreen {
    /**
     * Weak keys let a config drop out of the set once nothing else refers to it.
     */
    private static final Set<YetAnotherConfigLib> OWN_CONFIGS = Collections.newSetFromMap(new WeakHashMap<>());

    private VanillaTooltipsConfigScreen() {
    }

    /**
     * A new config object and screen are built on each call, with parent as the screen to return
     * to.
     */
    public static Screen create(Screen parent) {
        Option<Boolean> enabled = booleanOption("enabled", true, VanillaTooltipsConfig::isEnabled,
            VanillaTooltipsConfig::setEnabled);

        Option<Boolean> showRarity = booleanOption("show_rarity", true, VanillaTooltipsConfig::isShowRarity,
            VanillaTooltipsConfig::setShowRarity);
        Option<Boolean> rarityOutline = booleanOption("rarity_outline", true, VanillaTooltipsConfig::isRarityOutline,
            VanillaTooltipsConfig::setRarityOutline);

        Option<Boolean> showItem = booleanOption("show_preview", true, VanillaTooltipsConfig::isShowItemPreview,
            VanillaTooltipsConfig::setShowItemPreview);
        Option<Boolean> animateItem = booleanOption("animate_item_preview", true, VanillaTooltipsConfig::isAnimateItemPreview,
            VanillaTooltipsConfig::setAnimateItemPreview);
        Option<Integer> animationDuration = Option.<Integer>createBuilder()
            .name(text("animation_duration"))
            .description(description("animation_duration"))
            .binding(VanillaTooltipsConfig.DEFAULT_ANIMATION_MS, VanillaTooltipsConfig::getAnimationDurationMs,
                VanillaTooltipsConfig::setAnimationDurationMs)
            .controller(option -> IntegerSliderControllerBuilder.create(option)
                .range(VanillaTooltipsConfig.MIN_ANIMATION_MS, VanillaTooltipsConfig.MAX_ANIMATION_MS).step(10)
                .formatValue(value -> Component.m_237110_("vanilla_tooltips.config.value.seconds",
                    String.format(Locale.ROOT, "%.2f", value / 1000.0D))))
            .build();

        Option<Boolean> showArmor = booleanOption("show_armor_preview", true, VanillaTooltipsConfig::isShowArmorPreview,
            VanillaTooltipsConfig::setShowArmorPreview);
        Option<Boolean> showStand = booleanOption("show_armor_stand", true, VanillaTooltipsConfig::isShowArmorStand,
            VanillaTooltipsConfig::setShowArmorStand);
        Option<Boolean> animateArmor = booleanOption("animate_armor_preview", true, VanillaTooltipsConfig::isAnimateArmorPreview,
            VanillaTooltipsConfig::setAnimateArmorPreview);
        // Slider in degrees per second, in steps of 5, between the config's minimum and maximum.
        Option<Integer> rotationSpeed = Option.<Integer>createBuilder()
            .name(text("armor_rotation_speed"))
            .description(description("armor_rotation_speed"))
            .binding(VanillaTooltipsConfig.DEFAULT_ARMOR_ROTATION_SPEED, VanillaTooltipsConfig::getArmorRotationSpeed,
                VanillaTooltipsConfig::setArmorRotationSpeed)
            .controller(option -> IntegerSliderControllerBuilder.create(option)
                .range(VanillaTooltipsConfig.MIN_ARMOR_ROTATION_SPEED, VanillaTooltipsConfig.MAX_ARMOR_ROTATION_SPEED).step(5)
                .formatValue(value -> Component.m_237110_("vanilla_tooltips.config.value.degrees_per_second", value)))
            .build();
        // Enum choice shown through a translation key built from each direction's serialized name.
        Option<VanillaTooltipsConfig.ArmorRotationDirection> rotationDirection =
            Option.<VanillaTooltipsConfig.ArmorRotationDirection>createBuilder()
            .name(text("armor_rotation_direction"))
            .description(description("armor_rotation_direction"))
            .binding(VanillaTooltipsConfig.ArmorRotationDirection.RIGHT,
                VanillaTooltipsConfig::getArmorRotationDirection, VanillaTooltipsConfig::setArmorRotationDirection)
            .controller(option -> EnumControllerBuilder.create(option)
                .enumClass(VanillaTooltipsConfig.ArmorRotationDirection.class)
                .formatValue(direction -> Component.m_237115_("vanilla_tooltips.config.direction."
                    + direction.serializedName())))
            .build();

        // Ignores its arguments and reads both toggles' pending values, so it works for whichever
        // option fired. The duration needs both the preview and its animation enabled.
        OptionEventListener<Boolean> updateItemAvailability = (option, event) -> {
            setAvailablePreservingValue(animateItem, showItem.pendingValue());
            setAvailablePreservingValue(animationDuration, showItem.pendingValue() && animateItem.pendingValue());
        };
        showItem.addEventListener(updateItemAvailability);
        animateItem.addEventListener(updateItemAvailability);
        // Run once by hand so availability is correct before the user changes anything.
        updateItemAvailability.onEvent(showItem, OptionEventListener.Event.INITIAL);

        OptionEventListener<Boolean> updateArmorAvailability = (option, event) -> {
            boolean preview = showArmor.pendingValue();
            // Speed and direction matter only when the armour preview and its animation are both
            // on; the stand and animation toggles need only the preview.
            boolean animation = preview && animateArmor.pendingValue();
            setAvailablePreservingValue(showStand, preview);
            setAvailablePreservingValue(animateArmor, preview);
            setAvailablePreservingValue(rotationSpeed, animation);
            setAvailablePreservingValue(rotationDirection, animation);
        };
        showArmor.addEventListener(updateArmorAvailability);
        animateArmor.addEventListener(updateArmorAvailability);
        updateArmorAvailability.onEvent(showArmor, OptionEventListener.Event.INITIAL);

        // Layout only: the options were built above so the listeners could refer to one another
        // before being grouped here.
        YetAnotherConfigLib config = YetAnotherConfigLib.createBuilder()
            .title(Component.m_237115_("vanilla_tooltips.config.title"))
            .category(ConfigCategory.createBuilder()
                .name(category("general"))
                .group(OptionGroup.createBuilder().name(group("general")).option(enabled).build())
                .group(OptionGroup.createBuilder().name(group("rarity"))
                    .option(showRarity).option(rarityOutline).build())
                .build())
            .category(ConfigCategory.createBuilder()
                .name(category("item"))
                .group(OptionGroup.createBuilder().name(group("item_preview"))
                    .option(showItem).option(animateItem).option(animationDuration).build())
                .build())
            .category(ConfigCategory.createBuilder()
                .name(category("armor"))
                .group(OptionGroup.createBuilder().name(group("armor_preview"))
                    .option(showArmor).option(showStand).build())
                .group(OptionGroup.createBuilder().name(group("armor_animation"))
                    .option(animateArmor).option(rotationSpeed).option(rotationDirection).build())
                .build())
            .save(VanillaTooltipsConfig::save)
            .build();
        // Recorded before the screen is returned, so owns already reports true while the screen is
        // open.
        OWN_CONFIGS.add(config);
        return config.generateScreen(parent);
    }

    /**
     * Membership test against the configs built by create.
     */
    public static boolean owns(YetAnotherConfigLib config) {
        return OWN_CONFIGS.contains(config);
    }

    private static Option<Boolean> booleanOption(String key, boolean defaultValue, Supplier<Boolean> getter,
                                                 Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
            .name(text(key))
            .description(description(key))
            .binding(defaultValue, getter, setter)
            .controller(option -> BooleanControllerBuilder.create(option).coloured(true).onOffFormatter())
            .build();
    }

    /**
     * The helpers below only prefix the key; for example "enabled" becomes
     * "vanilla_tooltips.config.enabled".
     */
    private static Component text(String key) {
        return Component.m_237115_("vanilla_tooltips.config." + key);
    }

    private static Component category(String key) {
        return Component.m_237115_("vanilla_tooltips.config.category." + key);
    }

    private static Component group(String key) {
        return Component.m_237115_("vanilla_tooltips.config.group." + key);
    }

    private static OptionDescription description(String key) {
        return OptionDescription.of(Component.m_237115_("vanilla_tooltips.config.description." + key));
    }

    // Toggling availability may reset the pending value, so it is restored afterwards
    private static <T> void setAvailablePreservingValue(Option<T> option, boolean available) {
        T pendingValue = option.pendingValue();
        option.setAvailable(available);
        // Objects.equals also handles null values, and the value is set again only when the
        // availability change actually altered it.
        if (!Objects.equals(pendingValue, option.pendingValue())) {
            option.requestSet(pendingValue);
        }
    }
}
