/* Stand-in for Minecraft (not the game): GuiGraphics. It records every draw call it gets as a line of
 * text (fills, text, items with the scale they are drawn at, entity render states, tooltip
 * backgrounds): that record is how a user sees the screen. A tooltip is scheduled during the
 * frame and drawn at its end. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector2ic;
import org.joml.Vector3f;

public class class_332 {
	private final class_310 field_44656;
	private final Matrix3x2fStack field_44657 = new Matrix3x2fStack(16);
	private final List<String> drawCalls = new ArrayList<>();
	/** The tooltip drawn at the end of the frame. */
	private Runnable field_60305;

	public class_332(class_310 minecraft) {
		this.field_44656 = minecraft;
	}

	public List<String> drawCalls() {
		return drawCalls;
	}

	void record(String call) {
		drawCalls.add(call);
	}

	/** guiWidth. */
	public int method_51421() {
		return 427;
	}

	/** guiHeight. */
	public int method_51443() {
		return 240;
	}

	/** pose. */
	public Matrix3x2fStack method_51448() {
		return field_44657;
	}

	/** fill. */
	public void method_25294(int x0, int y0, int x1, int y1, int color) {
		record("fill " + x0 + "," + y0 + " -> " + x1 + "," + y1 + " " + hex(color));
	}

	/** renderItem, at the position and scale the pose gives. */
	public void method_51427(class_1799 stack, int x, int y) {
		Vector2f at = field_44657.transformPosition(x, y, new Vector2f());
		record(String.format(Locale.ROOT, "item %s scale %.3f at %.1f,%.1f", stack, field_44657.m00(), at.x, at.y));
	}

	/** drawString of a component; a colour in its style wins over the given one. */
	public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
		recordText(text.getString(), text.method_10866().color(), x, y, color);
	}

	/** drawString of a character sequence. */
	public void method_35720(class_327 font, class_5481 text, int x, int y, int color) {
		StringBuilder string = new StringBuilder();
		class_124[] styled = {null};
		text.accept((index, style, codePoint) -> {
			string.appendCodePoint(codePoint);
			styled[0] = style.color();
			return true;
		});
		recordText(string, styled[0], x, y, color);
	}

	private void recordText(CharSequence text, class_124 styled, int x, int y, int color) {
		record("text \"" + text + "\" at " + x + "," + y + " " + hex(styled == null ? color : 0xFF000000 | styled.method_532()));
	}

	/** submitEntityRenderState: the entity drawn into the box x0,y0 to x1,y1. */
	public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation,
			Quaternionf cameraRotation, int x0, int y0, int x1, int y1) {
		String call = String.format(Locale.ROOT, "entity box %d,%d -> %d,%d scale %.1f size %.2fx%.2f invisible %s",
				x0, y0, x1, y1, scale, state.field_53329, state.field_53330, state.field_53333);
		if (state instanceof class_10042 living) {
			call += String.format(Locale.ROOT, " bodyRot %.1f yRot %.1f", living.field_53446, living.field_53447);
		}
		if (state instanceof class_10034 humanoid) {
			call += " arms " + humanoid.showArms + " equipment";
			for (var worn : humanoid.equipment.entrySet()) {
				call += " " + worn.getKey().method_5923() + "=" + worn.getValue();
			}
		}
		record(call);
	}

	/** setTooltipForNextFrame for an item stack: its tooltip lines. */
	public void method_51446(class_327 font, class_1799 stack, int x, int y) {
		setComponentTooltipForNextFrame(font, class_437.method_25408(field_44656, stack), x, y);
	}

	/** setTooltipForNextFrame for lines of text, placed by the default positioner. */
	public void setComponentTooltipForNextFrame(class_327 font, List<class_2561> lines, int x, int y) {
		List<class_5684> components = lines.stream().map(line -> class_5684.method_32662(line.method_30937())).toList();
		method_71273(font, components, x, y, class_8001.field_41687, null, false);
	}

	/** setTooltipForNextFrameInternal: the first tooltip of a frame, or a focused one, is kept. */
	public void method_71273(class_327 font, List<class_5684> components, int x, int y, class_8000 positioner,
			class_2960 background, boolean focused) {
		if (field_60305 == null || focused) {
			field_60305 = () -> method_51435(font, components, x, y, positioner, background);
		}
	}

	/** Draws the tooltip scheduled for this frame, at the frame's end. */
	public void renderDeferredTooltip() {
		if (field_60305 != null) {
			field_60305.run();
			field_60305 = null;
		}
	}

	/** renderTooltip: background, then each line, the first 2 px apart from the rest. */
	public void method_51435(class_327 font, List<class_5684> components, int x, int y, class_8000 positioner,
			class_2960 background) {
		if (components.isEmpty()) {
			return;
		}
		int width = 0;
		int height = components.size() == 1 ? -2 : 0;
		for (class_5684 component : components) {
			width = Math.max(width, component.method_32664(font));
			height += component.method_32661(font);
		}
		Vector2ic position = positioner.method_47944(method_51421(), method_51443(), x, y, width, height);
		class_8002.method_47946(this, position.x(), position.y(), width, height, background);
		int lineY = position.y();
		for (int index = 0; index < components.size(); ++index) {
			class_5684 component = components.get(index);
			component.method_32665(this, font, position.x(), lineY);
			component.method_32666(font, position.x(), lineY, width, height, this);
			lineY += component.method_32661(font) + (index == 0 ? 2 : 0);
		}
	}

	private static String hex(int color) {
		return String.format("#%08x", color);
	}
}
