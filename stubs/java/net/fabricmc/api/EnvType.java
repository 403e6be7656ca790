/* Stand-in for Fabric Loader's API (not the real loader): the game's sides. */
package net.fabricmc.api;

public enum EnvType {
	CLIENT,
	SERVER
}
