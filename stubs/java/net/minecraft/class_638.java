/* Stand-in for Minecraft (not the game): ClientLevel, the world the player is in. */
package net.minecraft;

public final class class_638 {
}
