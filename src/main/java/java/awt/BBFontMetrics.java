package java.awt;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.eclipse.swt.graphics.GC;

/**
 * All instances measure through one GC that is shared across the class. Each measurement sets its
 * own font on that GC while holding the GC's lock, because another instance may have left a
 * different font on it.
 */
class BBFontMetrics extends FontMetrics {
	/**
	 * The shared font context.
	 */
	static GC gc;
	/**
	 * The BBFontMetrics class, used as the lock when creating the shared GC.
	 */
	static Class fontMetricsClass;

	/**
	 * Constructs a new instance of this class given a font.
	 * 
	 * @param font
	 *            the font
	 */
	protected BBFontMetrics(Font font) {
		super(font);
		initialize();
	}

	/**
	 * The GC must be created on the display thread. syncExec blocks the caller until the Runnable
	 * has run, so gc is already assigned when this method returns on either path.
	 */
	static void createGC() {
		// (If not running on the display thread)
		if (!((BBToolkit) Toolkit.getDefaultToolkit()).isDisplayThread()) {
			// (Create a shared GC for the metrics class on the display thread)
			((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay().syncExec(new Runnable() {
				public void run() {
					gc = new GC(((BBToolkit) Toolkit.getDefaultToolkit()).getShell());
				}
			});
		} else { // (If running on the display thread)
			// (Create a shared GC for the metrics class immediately)
			gc = new GC(((BBToolkit) Toolkit.getDefaultToolkit()).getShell());
		}
	}

	/**
	 * getGC - get the GC for the metrics object, creating it if necessary.
	 **/
	GC getGC() {
		if (gc == null) { // (The shared gc does not exist)
			// (Get the BBFontMetrics class)
			Class otiFontMetricsClass = fontMetricsClass;
			if (otiFontMetricsClass == null) {
				String className = "java.awt.BBFontMetrics";
				try {
					otiFontMetricsClass = Class.forName(className);
				} catch (java.lang.ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				fontMetricsClass = otiFontMetricsClass;
			}
			// (Synchronize so multiple threads don't try to create the GC)
			synchronized (otiFontMetricsClass) {
				// Checked again under the lock, so two threads that both saw null before locking
				// still create only one GC.
				if (gc == null) { // (The shared gc does not exist)
					// (Create the shared gc for this class)
					createGC();
				}
			}

		}

		// (Return the shared gc for this class)
		return gc;
	}

	/**
	 * Returns the width of a character, using the cached width table for the
	 * first 256 characters.
	 **/
	public int charWidth(char ch) {
		// Characters 0 to 255 come from the cached table. Any other character is measured on the
		// shared GC on every call.
		if (ch < 256 && ch >= 0) {
			return getWidths()[ch];
		}
		GC gc = getGC();
		synchronized (gc) {
			gc.setFont(font.getSWTFont());
			return gc.stringExtent(String.valueOf(ch)).x;
		}
	}

	/**
	 * Returns the ascent of the receiver's font.
	 * 
	 * @return the ascent of the font
	 */
	public int getAscent() {
		return ascent;
	}

	/**
	 * Returns the descent of the receiver's font. The descent is the distance below
	 * the baseline that the font extends.
	 * 
	 * @return the descent of the font
	 */
	public int getDescent() {
		return descent;
	}

	/**
	 * Returns the leading of the receiver's font. The leading is the distance that
	 * lines of text should be spaced apart.
	 * 
	 * @return the leading of the font
	 */
	public int getLeading() {
		return leading;
	}

	/**
	 * Returns the maximum advance of the receiver's font. The maximum advance is
	 * the largest advance (amount the baseline is advanced) over all glyphs in the
	 * font.
	 * 
	 * @return the maximum advance of the font
	 */
	public int getMaxAdvance() {
		return maxAdvance;
	}

	/*
	 * Returns the widths of the first 256 characters in the font.
	 */
	public synchronized int[] getWidths() {

		/* Check for a cached width array. */
		if (widths != null) {
			return widths;
		}

		/* Compute each character width into the cached array. */
		widths = new int[256];
		GC gc = getGC();
		synchronized (gc) {
			gc.setFont(font.getSWTFont());
			for (int i = 0; i < 256; i++) {
				widths[i] = gc.stringExtent(String.valueOf((char) i)).x;
			}
		}

		return widths;

	}

	void initialize() {
		GC gc = getGC();
		synchronized (gc) {
			gc.setFont(font.getSWTFont());
			org.eclipse.swt.graphics.FontMetrics fm = gc.getFontMetrics();
			// The SWT leading is folded into the ascent, and leading is reported as 0. For
			// example, SWT ascent 10, leading 2 and descent 3 give ascent 12, descent 3 and
			// leading 0.
			ascent = fm.getAscent() + fm.getLeading();
			descent = fm.getDescent();
			leading = 0;

			// The advance width of 'W' serves as the maximum advance.
			maxAdvance = gc.getAdvanceWidth('W');
		}
	}

	/* These fields need to be reset due to their being transient */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		// The metric fields are transient, so they are recomputed from the font after the default
		// read. widths stays null and is rebuilt on first use.
		initialize();
	}

	public int stringWidth(String string) {
		if (string == null) {
			throw new NullPointerException();
		}
		// An empty string returns 0 without taking the GC.
		if ("".equals(string)) {
			return 0;
		}

		GC gc = getGC();
		synchronized (gc) {
			gc.setFont(font.getSWTFont());
			return gc.stringExtent(string).x;
		}
	}

	transient int ascent;
	transient int descent;
	transient int leading;
	transient int maxAdvance;
	transient int[] widths;

}
