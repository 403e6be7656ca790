/* Stand-in for YACL (not the real library): the search field of a config screen; its empty text shows
 * while nothing is typed. */
package dev.isxander.yacl3.gui;

import net.minecraft.class_2561;
import net.minecraft.class_342;

public final class SearchFieldWidget extends class_342 {
	private class_2561 emptyText = class_2561.method_43471("yacl.gui.search");

	public void setEmptyText(class_2561 value) {
		emptyText = value;
	}

	public class_2561 emptyText() {
		return emptyText;
	}
}
