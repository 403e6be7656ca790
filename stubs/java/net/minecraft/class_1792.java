/* Stand-in for Minecraft (not the game): Item, here only for its TooltipContext. */
package net.minecraft;

public final class class_1792 {
	private class_1792() {
	}

	public interface class_9635 {
		class_9635 field_51353 = new class_9635() {
		};
	}
}
