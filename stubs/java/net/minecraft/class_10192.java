/* Stand-in for Minecraft (not the game): Equippable, the component of an item worn in a slot. */
package net.minecraft;

public record class_10192(class_1304 comp_3174) {
}
