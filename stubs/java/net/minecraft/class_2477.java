/* Stand-in for Minecraft (not the game): Language: en_us, read from every assets/NAMESPACE/lang/en_us.json
 * in a folder of the class path. */
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
	private static class_2477 instance;
	private final Map<String, String> translations = new HashMap<>();

	private class_2477() {
		try {
			// This stub merges the en_us.json of every namespace found in class-path folders and
			// skips assets inside jars, whereas the game's client builds its language from the
			// loaded resource packs.
			for (URL assets : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
				if (!assets.getProtocol().equals("file")) {
					continue;
				}
				File[] namespaces = new File(assets.toURI()).listFiles();
				for (File namespace : namespaces == null ? new File[0] : namespaces) {
					Path file = namespace.toPath().resolve("lang/en_us.json");
					if (Files.isRegularFile(file)) {
						try (Reader reader = Files.newBufferedReader(file)) {
							JsonParser.parseReader(reader).getAsJsonObject().entrySet()
									.forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
						}
					}
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		} catch (URISyntaxException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/** getInstance. */
	public static synchronized class_2477 method_10517() {
		if (instance == null) {
			instance = new class_2477();
		}
		return instance;
	}

	/** getOrDefault: the translation, or the key itself. */
	public String method_48307(String key) {
		return translations.getOrDefault(key, key);
	}
}
