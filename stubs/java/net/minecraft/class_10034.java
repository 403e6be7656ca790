/* Stand-in for Minecraft (not the game): HumanoidRenderState, with the equipment it wears. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_10034 extends class_10042 {
	/** elytraRotX, elytraRotY, elytraRotZ. */
	public float field_53415;
	public float field_53416;
	public float field_53417;
	public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	public boolean showArms;
}
