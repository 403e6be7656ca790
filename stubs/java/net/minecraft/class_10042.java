/* Stand-in for Minecraft (not the game): LivingEntityRenderState. */
package net.minecraft;

public class class_10042 extends class_10017 {
	/** bodyRot, yRot, xRot, scale. */
	public float field_53446;
	public float field_53447;
	public float field_53448;
	public float field_53453 = 1.0F;
}
