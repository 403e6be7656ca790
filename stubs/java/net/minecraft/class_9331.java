/* Stand-in for Minecraft (not the game): DataComponentType, the key of a component an item stack holds. */
package net.minecraft;

public final class class_9331<T> {
}
