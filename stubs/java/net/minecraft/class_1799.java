/* Stand-in for Minecraft (not the game): ItemStack: an item id, its name, rarity, components and lore lines. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799("air", class_1814.field_8906, List.of());

	private final String id;
	private final class_1814 rarity;
	private final List<class_2561> lore;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(String id, class_1814 rarity, List<class_2561> lore) {
		this.id = id;
		this.rarity = rarity;
		this.lore = List.copyOf(lore);
	}

	public boolean method_7960() {
		return id.equals("air");
	}

	public class_1799 method_7972() {
		if (method_7960()) {
			return field_8037;
		}
		class_1799 copy = new class_1799(id, rarity, lore);
		copy.components.putAll(components);
		return copy;
	}

	/** isSameItemSameComponents. */
	public static boolean method_31577(class_1799 first, class_1799 second) {
		return first.id.equals(second.id) && first.rarity == second.rarity
				&& first.components.equals(second.components) && first.lore.equals(second.lore);
	}

	/** set: puts a component on the stack. */
	public <T> class_1799 method_57379(class_9331<T> type, T value) {
		components.put(type, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	public class_1814 method_7932() {
		return rarity;
	}

	/** The name made from the id: diamond_sword is Diamond Sword. */
	public class_2561 method_7964() {
		return class_2561.method_43470(Arrays.stream(id.split("_"))
				.map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
				.collect(Collectors.joining(" ")));
	}

	/** getTooltipLines: the name in the rarity's colour, then the lore; Fabric API's callback sees them. */
	public List<class_2561> method_7950(class_1792.class_9635 context, Object player, class_1836 flag) {
		List<class_2561> lines = new ArrayList<>();
		lines.add(class_2561.method_43473().method_10852(method_7964()).method_27692(rarity.method_58413()));
		lines.addAll(lore);
		ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
		return lines;
	}

	@Override
	public String toString() {
		return id;
	}
}
