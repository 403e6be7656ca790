/*
 * Stand-in for Fabric Loader's launch (not the real loader): run with MixinClassLoader as the
 * system class loader, it applies the mixin configs of every fabric.mod.json and starts the game
 * stand-in, which calls the client entrypoints before its first frame.
 */
package net.fabricmc.loader.impl.launch;

public final class Launcher {
	private Launcher() {
	}

	public static void main(String[] args) throws Throwable {
		if (!(ClassLoader.getSystemClassLoader() instanceof MixinClassLoader)) {
			throw new IllegalStateException("Start with -Djava.system.class.loader=" + MixinClassLoader.class.getName());
		}
		GameMixinService.start();
		Class.forName("net.minecraft.client.main.Main", true, ClassLoader.getSystemClassLoader())
				.getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
