/*
 * getLocalGraphicsEnvironment builds a new BBGraphicsEnvironment on every call, so no instance is
 * shared; that subclass answers the font queries.
 */
package java.awt;

import java.util.Locale;

/**
 * The fonts of the local system.
 */
public abstract class GraphicsEnvironment {

	protected GraphicsEnvironment() {
	}

	public static GraphicsEnvironment getLocalGraphicsEnvironment() {
		return new BBGraphicsEnvironment();
	}

	public abstract Font[] getAllFonts();

	public abstract String[] getAvailableFontFamilyNames();

	public abstract String[] getAvailableFontFamilyNames(Locale locale);
}
