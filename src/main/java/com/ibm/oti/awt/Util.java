package com.ibm.oti.awt;

import java.awt.Dimension;

/**
 * Platform values and switches shared by the AWT classes.
 */
public class Util {
	/* Read once, when the class loads */
	static final boolean debugGraphics = Boolean.getBoolean("com.ibm.oti.awt.debugGraphics");
	static final boolean debugGraphicsGUI = Boolean.getBoolean("com.ibm.oti.awt.debugGraphicsGUI");

	/**
	 * Every Graphics call is logged when the system property com.ibm.oti.awt.debugGraphics is true.
	 */
	public static boolean isDebugGraphics() {
		return debugGraphics;
	}

	/**
	 * The log goes to a window instead of stdout when com.ibm.oti.awt.debugGraphicsGUI is true.
	 */
	public static boolean isDebugGraphicsGUI() {
		return debugGraphicsGUI;
	}

	/**
	 * The screen resolution fonts are sized for: an AWT size in pixels becomes size * 72 / DPI
	 * points. A fixed value, so it never waits on the display thread.
	 */
	public static int getFontDPI() {
		return 96;
	}

	public static int getDefaultFontSize() {
		return 12;
	}

	/**
	 * The last segment of the font.properties keys for this platform, e.g. "Linux" for
	 * "dialog.linux"; the keys are compared ignoring case.
	 */
	public static String getOSName() {
		return System.getProperty("os.name");
	}

	/**
	 * The size of a horizontal scrollbar: width is its length, height its thickness.
	 */
	public static Dimension getDefaultScrollbarSize() {
		return new Dimension(100, 16);
	}
}
