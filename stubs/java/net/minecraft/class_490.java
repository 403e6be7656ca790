/* Stand-in for Minecraft (not the game): InventoryScreen: the tooltip of the slot under the mouse, and the
 * render state of an entity shown in a screen. */
package net.minecraft;

public final class class_490 extends class_437 {
	public class_490() {
		super(class_2561.method_43471("container.inventory"));
	}

	/** renderTooltip of the hovered slot: the stack's lines, scheduled for the end of the frame. */
	public void renderTooltip(class_332 graphics, class_1799 hovered, int mouseX, int mouseY) {
		if (!hovered.method_7960()) {
			graphics.setComponentTooltipForNextFrame(class_310.method_1551().field_1772,
					method_25408(class_310.method_1551(), hovered), mouseX, mouseY);
		}
	}

	/** extractRenderState: an armor stand's or another entity's state, with what it wears. */
	private static class_10017 method_48472(class_1309 entity) {
		class_10034 state = new class_10034();
		for (class_1304 slot : class_1304.values()) {
			state.equipment.put(slot, entity.method_6118(slot));
		}
		state.equipment.values().removeIf(class_1799::method_7960);
		state.field_53333 = entity.method_5767();
		state.showArms = entity instanceof class_1531 stand && stand.method_6929();
		state.field_53329 = 0.5F;
		state.field_53330 = 1.975F;
		return state;
	}
}
