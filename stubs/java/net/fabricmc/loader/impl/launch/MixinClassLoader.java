/*
 * Stand-in for Fabric Loader's class loader (not the real loader): it defines the game's, the
 * mod's and the stand-ins' classes itself, passing each class's bytes through the mixin
 * transformer. Used as the JVM's system class loader, so every class of a run, tests included,
 * is loaded with the mixins applied.
 */
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class MixinClassLoader extends ClassLoader {
	/** Loaded by the parent: the JDK, Mixin, ASM, Gson and this launcher. */
	private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
			"org.spongepowered.", "org.objectweb.", "com.google.gson.", MixinClassLoader.class.getPackageName() + ".");

	static {
		registerAsParallelCapable();
	}

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes = PARENT_FIRST.stream().anyMatch(name::startsWith) ? null : classBytes(name);
				if (bytes == null) {
					return super.loadClass(name, resolve);
				}
				// Bootstraps Mixin on the first class of the class path that is asked for.
				bytes = GameMixinService.transform(name, bytes);
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	/** The bytes of a class on the class path (a directory or a jar), or null for any other class. */
	byte[] classBytes(String name) throws ClassNotFoundException {
		URL url = getParent().getResource(name.replace('.', '/') + ".class");
		if (url == null || !(url.getProtocol().equals("file") || url.getProtocol().equals("jar"))) {
			return null;
		}
		try (InputStream in = url.openStream()) {
			return in.readAllBytes();
		} catch (IOException exception) {
			throw new ClassNotFoundException(name, exception);
		}
	}
}
