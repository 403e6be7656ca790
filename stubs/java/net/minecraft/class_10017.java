/* Stand-in for Minecraft (not the game): EntityRenderState. */
package net.minecraft;

public class class_10017 {
	/** boundingBoxWidth, boundingBoxHeight. */
	public float field_53329;
	public float field_53330;
	/** isInvisible. */
	public boolean field_53333;
}
