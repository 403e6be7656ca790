/* Stand-in for Minecraft (not the game): DataComponents. */
package net.minecraft;

public final class class_9334 {
	/** EQUIPPABLE. */
	public static final class_9331<class_10192> field_54196 = new class_9331<>();

	private class_9334() {
	}
}
