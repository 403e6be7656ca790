/* Stand-in for Fabric Loader's API (not the real loader): the client entrypoint type. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
