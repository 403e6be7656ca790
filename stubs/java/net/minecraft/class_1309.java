/* Stand-in for Minecraft (not the game): LivingEntity, with the Entity members the mod calls. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 {
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private boolean invisible;

	/** setItemSlot. */
	public void method_5673(class_1304 slot, class_1799 stack) {
		equipment.put(slot, stack);
	}

	/** getItemBySlot. */
	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.field_8037);
	}

	/** setInvisible. */
	public void method_5648(boolean value) {
		invisible = value;
	}

	/** isInvisible. */
	public boolean method_5767() {
		return invisible;
	}
}
