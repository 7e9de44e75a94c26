package java.awt;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

class BBGraphicsEnvironment extends GraphicsEnvironment {

	protected BBGraphicsEnvironment() {
	}

	/**
	 * Get a list of all the Fonts available on the system
	 * 
	 * @return Font[]
	 */
	public Font[] getAllFonts() {
		  String[] fontNames = getAvailableFontFamilyNames();
		  Font[] fonts = new Font[fontNames.length]; 
		  for (int i = 0; i < fonts.length; i++) {
			  // Every font is plain at size 1; only the family name carries information.
			  fonts[i] = new Font(fontNames[i], Font.PLAIN, 1);
		  }

		  return fonts;
	}

	/**
	 * Get the font data of the fonts available on the system, queried on the
	 * display thread
	 * 
	 * @return FontData[]
	 */
	FontData[] getFontList(final boolean scalable) {
		final Display display = ((BBToolkit) Toolkit.getDefaultToolkit())
				.getDisplay();
		// The one-element array lets the Runnable hand back the list. syncExec waits for the
		// Runnable, so result[0] is set when it is read.
		final FontData[][] result = new FontData[1][];
		display.syncExec(new Runnable() {
			public void run() {
				result[0] = display.getFontList(null, scalable);
			}
		});
		return result[0];
	}

	/**
	 * Get a list of font families available the system
	 * 
	 * @return String[]
	 */
	public String[] getAvailableFontFamilyNames() {
		// A null face name lists every face, and true asks for scalable fonts (GTK has no others).
		FontData[] allFonts = this.getFontList(true);
		// A family installed in several styles has an entry for each; its name is kept once.
		String[] names = new String[allFonts.length];
		for (int i = 0; i < allFonts.length; i++) {
			names[i] = allFonts[i].getName();
		}
		
		return new LinkedHashSet<String>(Arrays.asList(names)).toArray(new String[0]);
	}

	public String[] getAvailableFontFamilyNames(Locale locale) {
		// Just ignore the locale
		return getAvailableFontFamilyNames();
	}
}
