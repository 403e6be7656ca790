/* Stand-in for Minecraft (not the game): Minecraft, the client: its level, font and open screen. */
package net.minecraft;

public final class class_310 {
	private static class_310 instance;

	/** level: null while the player is in no world. */
	public class_638 field_1687 = new class_638();
	/** font. */
	public final class_327 field_1772 = new class_327();
	/** screen. */
	public class_437 field_1755;

	public class_310() {
		instance = this;
	}

	/** getInstance. */
	public static class_310 method_1551() {
		return instance;
	}
}
