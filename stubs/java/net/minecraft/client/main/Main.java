/*
 * Stand-in for Minecraft (not the game): the client's main. It calls the client entrypoints before
 * its first frame, then reads one command a line until quit or the end of input:
 *   hover ITEM [RARITY] [SLOT] [MS] [| LINE …]  the mouse rests on an inventory slot holding ITEM
 *   tooltip TEXT [| LINE …]                     a tooltip that is no item's, for one frame
 *   wait MS                                     nothing hovered for that long
 *   config                                      Mod Menu's config button for the mod
 *   set OPTION VALUE, save, reset               the open settings screen's controls
 * Each frame's draw calls are what the user sees.
 */
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.gui.YACLScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_9334;

public final class Main {
	public static final int MOUSE_X = 120;
	public static final int MOUSE_Y = 80;
	private static final long FRAME_MS = 16;

	public final class_310 minecraft = new class_310();
	public final class_490 inventory = new class_490();
	private final PrintStream out;

	public Main(PrintStream out) {
		this.out = out;
		FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
	}

	public static void main(String[] args) throws IOException {
		Main game = new Main(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && game.execute(line.trim())) {
			System.out.flush();
		}
	}

	/** Runs one command; false once the command is quit. */
	public boolean execute(String command) {
		String[] words = command.split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		try {
			switch (words[0]) {
				case "" -> {
				}
				case "quit" -> {
					return false;
				}
				case "hover" -> hover(rest);
				case "tooltip" -> frame(null, lines(Arrays.asList(rest.split("\\|"))), 0);
				case "wait" -> Thread.sleep(Long.parseLong(rest.trim()));
				case "config" -> {
					minecraft.field_1755 = ModMenu.openConfigScreen(inventory);
					renderScreen();
				}
				case "set" -> {
					// The value is the last word; the option's key or shown name is all before it.
					String[] parts = rest.trim().split("\\s+(?=\\S+$)");
					if (parts.length < 2) {
						throw new IllegalArgumentException("set OPTION VALUE");
					}
					settings().enterValue(parts[0], parts[1]);
					renderScreen();
				}
				case "save" -> {
					settings().finishOrSave();
					renderScreen();
				}
				case "reset" -> {
					settings().cancelOrReset();
					renderScreen();
				}
				default -> out.println("unknown command " + words[0] + ": hover, tooltip, wait, config, set, save, reset or quit");
			}
		} catch (IllegalArgumentException | IllegalStateException exception) {
			out.println("error: " + exception.getMessage());
		} catch (InterruptedException exception) {
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}

	private void hover(String rest) throws InterruptedException {
		String[] parts = rest.split("\\|");
		String[] words = parts[0].trim().split("\\s+");
		if (words[0].isEmpty()) {
			throw new IllegalArgumentException("hover ITEM [RARITY] [SLOT] [MS] [| LINE …]");
		}
		class_1814 rarity = class_1814.field_8906;
		class_1304 slot = null;
		long duration = 0;
		for (String word : Arrays.asList(words).subList(1, words.length)) {
			class_1814 namedRarity = Arrays.stream(class_1814.values()).filter(value -> value.name().equalsIgnoreCase(word)).findFirst().orElse(null);
			class_1304 namedSlot = Arrays.stream(class_1304.values()).filter(value -> value.method_5923().equalsIgnoreCase(word)).findFirst().orElse(null);
			if (namedRarity != null) {
				rarity = namedRarity;
			} else if (namedSlot != null) {
				slot = namedSlot;
			} else {
				duration = Long.parseLong(word);
			}
		}
		class_1799 stack = new class_1799(words[0], rarity, lines(Arrays.asList(parts).subList(1, parts.length)));
		if (slot != null) {
			stack.method_57379(class_9334.field_54196, new class_10192(slot));
		}
		frame(stack, null, duration);
	}

	/** Draws a frame every 16 ms for the duration (one at least): the stack's tooltip when there is one, else the lines. */
	private void frame(class_1799 hovered, List<class_2561> lines, long duration) throws InterruptedException {
		long frames = Math.max(1, Math.round(duration / (double) FRAME_MS));
		List<String> calls = List.of();
		for (int frame = 1; frame <= frames; ++frame) {
			class_332 graphics = new class_332(minecraft);
			if (hovered == null) {
				graphics.setComponentTooltipForNextFrame(minecraft.field_1772, lines, MOUSE_X, MOUSE_Y);
			} else {
				inventory.renderTooltip(graphics, hovered, MOUSE_X, MOUSE_Y);
			}
			graphics.renderDeferredTooltip();
			calls = graphics.drawCalls();
			if (frames > 1) {
				out.println("frame " + frame + ": " + calls.stream()
						.filter(call -> call.startsWith("item") || call.startsWith("entity")).collect(Collectors.joining("; ")));
				Thread.sleep(FRAME_MS);
			}
		}
		calls.forEach(out::println);
	}

	private static List<class_2561> lines(List<String> texts) {
		return texts.stream().map(String::trim).<class_2561>map(class_2561::method_43470).toList();
	}

	private YACLScreen settings() {
		if (minecraft.field_1755 instanceof YACLScreen screen) {
			return screen;
		}
		throw new IllegalStateException("no settings screen is open: type config");
	}

	private void renderScreen() {
		if (minecraft.field_1755 == null) {
			throw new IllegalStateException("no mod has a settings screen");
		}
		class_332 graphics = new class_332(minecraft);
		minecraft.field_1755.method_25394(graphics, MOUSE_X, MOUSE_Y, 0.0F);
		graphics.drawCalls().forEach(out::println);
	}
}
