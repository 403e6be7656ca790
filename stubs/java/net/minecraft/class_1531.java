/* Stand-in for Minecraft (not the game): ArmorStand. */
package net.minecraft;

public final class class_1531 extends class_1309 {
	private boolean showArms;

	public class_1531(class_638 level, double x, double y, double z) {
	}

	/** setShowArms. */
	public void method_6913(boolean value) {
		showArms = value;
	}

	/** showArms. */
	public boolean method_6929() {
		return showArms;
	}
}
