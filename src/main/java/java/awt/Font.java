package java.awt;

import com.ibm.oti.awt.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class Font implements Serializable {
	static final long serialVersionUID = -4206021311591459213L;

	protected String name;
	protected float pointSize;
	protected int size;
	protected int style;

	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int PLAIN = 0;

	public static final int CENTER_BASELINE = 1;
	public static final int HANGING_BASELINE = 2;
	public static final int ROMAN_BASELINE = 0;

	transient org.eclipse.swt.graphics.Font swtFont;

	private static int FontDPI = Util.getFontDPI();
	static Properties fonts = new Properties();
	static String[] fontNames;
	static Class fontClass;

	static {
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				loadFontProperties();
				return null;
			}
		});
	}

	public Font(Map textAttributes) {
		// Not implemented
	}

	public Font(String fontName, int fontStyle, int fontSize) {
		this.name = fontName;
		this.style = fontStyle;
		this.size = fontSize;
		this.pointSize = fontSize;
	}

	/**
	 * Accepts "name", "name-style", "name-size" or "name-style-size": "Serif-bold-12" gives Serif,
	 * BOLD, 12 and "Serif-14" gives Serif, PLAIN, 14. An empty string gives Dialog, plain, the
	 * default size. A null argument throws NullPointerException from indexOf.
	 */
	public static Font decode(String font) {
		String fontName = "Dialog";
		String styleString = "plain";
		int points = Util.getDefaultFontSize();
		String pointsString = "" + points;
		int dash1 = font.indexOf("-");
		int dash2 = -1;
		if (-1 != dash1) {
			dash2 = font.indexOf("-", dash1 + 1);
		}
		if (-1 == dash1) {
			if (!font.equals("")) {
				fontName = font;
			}
		} else if (-1 == dash2) {
			fontName = font.substring(0, dash1);
			String suffix = font.substring(dash1 + 1);
			// With one dash, a suffix starting with a digit is read as the size and anything else
			// as the style.
			if ((suffix.length() > 0) && Character.isDigit(suffix.charAt(0))) {
				pointsString = suffix;
			} else {
				styleString = suffix;
			}
		} else {
			fontName = font.substring(0, dash1);
			styleString = font.substring(dash1 + 1, dash2);
			pointsString = font.substring(dash2 + 1);
		}
		int style;
		if (styleString.equalsIgnoreCase("bold")) {
			style = Font.BOLD;
		} else if (styleString.equalsIgnoreCase("bolditalic")) {
			style = Font.BOLD | Font.ITALIC;
		} else if (styleString.equalsIgnoreCase("italic")) {
			style = Font.ITALIC;
		} else {
			// Unknown style words, including "plain", fall back to PLAIN.
			style = Font.PLAIN;
		}
		try {
			// An unparsable size keeps the platform default size rather than failing.
			points = Integer.parseInt(pointsString);
		} catch (NumberFormatException ex) {
			/* Do nothing */
		}
		return new Font(fontName, style, points);
	}

	public static Font getFont(String property) {
		return getFont(property, null);
	}

	public static Font getFont(String property, Font font) {
		String fontSpec = System.getProperty(property);
		if (fontSpec != null)
			return decode(fontSpec);
		return font;
	}

	static String[] getFontList() {
		return fontNames;
	}

	/**
	 * Compares the OS name with the last segment of each key and returns the
	 * closest match.
	 * 
	 * @param e keys to be matched
	 * @return String closest match, or <code>null</code> if none fits
	 */
	static String getOSNameMatch(Enumeration e) {
		// An exact case-insensitive match returns os.name in its own case. Otherwise the longest
		// key segment that prefixes the upper-cased OS name wins: segment "WINDOWS" matches
		// os.name "Windows XP".
		String osName = System.getProperty("os.name");
		if (osName == null) {
			return null;
		}
		String osNameUpper = osName.toUpperCase();
		Vector keys = new Vector();
		Vector keysUpper = new Vector();
		while (e.hasMoreElements()) {
			String strNext = (String) e.nextElement();
			// Os name is last segment of each string in the properties file
			String subString = strNext.substring(strNext.lastIndexOf(".") + 1, strNext.length());
			keys.add(subString);
			keysUpper.add(subString.toUpperCase());
		}
		if (keysUpper.contains(osNameUpper)) {
			return osName;
		}
		String closest = "";
		for (int i = 0; i < keys.size(); i++) {
			String strNext = (String) keysUpper.elementAt(i);
			if ((osNameUpper.startsWith(strNext)) && (strNext.length() > closest.length())) {
				closest = (String) keys.elementAt(i);
			}
		}
		// An empty segment is never chosen because a match must be longer than the empty start
		// value.
		if (closest.length() == 0) {
			return null;
		}
		return closest;
	}

	/**
	 * Reads java.home/lib/font.properties first and falls back to the copy beside this class.
	 * AWTError is thrown if neither loads.
	 */
	static void loadFontProperties() {
		// load font mapping table
		ResourceBundle rb = null;
		try {
			String fontPropertiesFile = System.getProperty("java.home");
			if (System.getProperty("file.separator").toString().equals("\\")) {
				fontPropertiesFile += "\\lib\\font.properties";
			} else {
				fontPropertiesFile += "/lib/font.properties";
			}
			InputStream in = new FileInputStream(fontPropertiesFile);
			rb = new PropertyResourceBundle(in);
			in.close();
		} catch (IOException ioe) {
			rb = null;
		}
		if (rb == null) {
			Class c = fontClass;
			if (c == null) {
				try {
					c = Class.forName("java.awt.Font");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				fontClass = c;
			}
			InputStream in = c.getResourceAsStream("font.properties");
			try {
				rb = new PropertyResourceBundle(in);
				in.close();
			} catch (IOException e) {
				/* Do nothing */
			}
		}
		if (rb == null)
			throw new AWTError("Unable to load font properties");

		// Keys have the form "<logical>.<os>", and only entries whose last segment equals this OS
		// are kept.
		String osMatch = Util.getOSName();

		// get the list of available fonts for the platform
		Hashtable fontNameTable = new Hashtable();

		if (osMatch != null) {
			Enumeration e = rb.getKeys();
			while (e.hasMoreElements()) {
				String fullKey = (String) e.nextElement();
				int i = fullKey.lastIndexOf(".");
				if (i != -1) {
					String strNext = fullKey.substring(i + 1, fullKey.length());
					if (strNext.equalsIgnoreCase(osMatch)) {
						String logName = fullKey.substring(0, i);
						String phyName = (String) rb.getObject(fullKey);
						// The key is upper-cased so that _getSWTFont can look up names
						// case-insensitively. fontNames keeps the original case.
						fonts.put(logName.toUpperCase(), phyName);
						fontNameTable.put(logName, logName);
					}
				}
			}
		}

		// put all the font names into a single string array
		fontNames = new String[fontNameTable.size()];
		int i = 0;
		Enumeration e = fontNameTable.keys();
		while (e.hasMoreElements()) {
			// The Hashtable removes duplicates, so the order of fontNames is unspecified.
			fontNames[i++] = (String) e.nextElement();
		}
	}

	/**
	 * Compares this font with the argument
	 * 
	 * @param object {@link Object}: object to be compared
	 * @return boolean: returns <code>true</code> if the fonts are equal
	 */
	public boolean equals(Object object) {
		if (object == this)
			return true;

		if (!(object instanceof Font))
			return false;

		Font font = (Font) object;
		// Equality uses name, size and style, matching hashCode. pointSize and the native font are
		// ignored.
		return (
			this
				.getName()
				.equals(
					font.getName())
				&& this.getSize() == font.getSize()
				&& this.getStyle() == font.getStyle());
	}

	/**
	 * Disposes system resources of this instance Calling this method makes this
	 * instance unusable
	 */
	protected void finalize() throws Throwable {
		// Nothing to release if no native font was ever created. Disposal runs on the display
		// thread.
		if (swtFont == null)
			return;
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				BBToolkit.syncExec(new Runnable() {
					public void run() {
						swtFont.dispose();
						swtFont = null;
					}
				});
			}
		});
	}

	public String getFamily() {
		return getSWTFont().getFontData()[0].getName();
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public int getStyle() {
		return style;
	}

	/**
	 * The native font is created lazily, once, on the display thread.
	 */
	org.eclipse.swt.graphics.Font getSWTFont() {
		if(swtFont != null)
			return swtFont;
		
		BBToolkit.syncExec(new Runnable() {
			public void run() {
				swtFont = _getSWTFont();
			}
		});
		return swtFont;
	}
	
	org.eclipse.swt.graphics.Font _getSWTFont() {
		int swtStyle = SWT.NORMAL;
		Display display = ((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay();
		String swtName = fonts.getProperty(name.toUpperCase());
		// Names absent from the mapping table are passed to SWT unchanged.
		if (swtName == null) {
			swtName = name;
		}

		// Style values outside BOLD, ITALIC and their combination map to SWT.NORMAL.
		if (style == Font.BOLD) {
			swtStyle = SWT.BOLD;
		} else if (style == (Font.BOLD | Font.ITALIC)) {
			swtStyle = SWT.BOLD | SWT.ITALIC;
		} else if (style == Font.ITALIC) {
			swtStyle = SWT.ITALIC;
		}

		/* convert the size to points */
		int actualSize = this.size * 72 / FontDPI;

		swtFont = new org.eclipse.swt.graphics.Font(display, swtName, actualSize, swtStyle);

		return swtFont;
	}

	/**
	 * Returns a hash code of this font instance
	 * 
	 * @return {@link int} Hash code for this font instance
	 */
	public int hashCode() {
		return (this.getName().hashCode() ^ this.getStyle() ^ this.getSize());
	}

	/**
	 * Returns whether this font has a bold style
	 * 
	 * @return boolean: returns <code>true</code> if its style is bold
	 */
	public boolean isBold() {
		if ((this.getStyle() & Font.BOLD) > 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns whether this font has an italic style
	 * 
	 * @return boolean: returns <code>true</code> if its style is italic
	 */
	public boolean isItalic() {
		if ((this.getStyle() & Font.ITALIC) > 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns whether this font has an plain style
	 * 
	 * @return boolean: returns <code>true</code> if its style is plain
	 */
	public boolean isPlain() {
		if (this.getStyle() == Font.PLAIN)
			return true;
		else
			return false;
	}

	/**
	 * Returns a string representation of this font instance
	 * 
	 * @return {@link String} : Returns a string representation for this font
	 *         instance
	 */
	public String toString() {
		String styleString = "plain";
		if (style == Font.BOLD) {
			styleString = "bold";
		} else if (style == (Font.BOLD | Font.ITALIC)) {
			styleString = "bolditalic";
		} else if (style == Font.ITALIC) {
			styleString = "italic";
		}
		return this.getClass().getName() + "[" + getName() + "-" + styleString + "-" + this.getSize() + "]";
	}

	/* Custom serialization */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		// A null terminator stands in for an empty attribute map, so the stream keeps the shape
		// readObject expects.
		stream.defaultWriteObject();

		/* empty attributes map: only the terminator */
		stream.writeObject(null);
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();

		/* skip the attributes map */
		while ((String) stream.readObject() != null) {
			stream.readObject();
		}
	}
}
