/*
 * Measures text for a font, building each measurement from the others so that a subclass supplies
 * only a base set. Byte, char and string widths pass through stringWidth and charsWidth.
 * Characters below 256 are looked up in the table from getWidths, which fills it by calling
 * charWidth. The bounds methods switch the protected font field to the graphics font while
 * measuring, then restore it.
 */
package java.awt;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.CharacterIterator;

public abstract  class FontMetrics
	implements Serializable {

	static final long serialVersionUID = 1681126225205050147L;

	protected Font font;

	protected FontMetrics(Font metricsFont) {
		this.font = metricsFont;
	}

	public int bytesWidth(byte[] byteArray, int start, int length) {
		return stringWidth(new String(byteArray, start, length));
	}

	public int charsWidth(char[] charArray, int start, int length) {
		return stringWidth(new String(charArray, start, length));
	}

	public int charWidth(char character) {
		// Codes 0 to 255 come from the width table; since getWidths builds that table through
		// charWidth, a subclass must override one of the two or the calls recurse without end.
		if (character < 256 && character >= 0)
			return getWidths()[character];
		return stringWidth(String.valueOf(character));
	}

	public int charWidth(int character) {
		return charWidth((char) character);
	}

	public int getAscent() {
		// Ascent, descent, height and leading are each computed from the other three, so a
		// subclass must override enough of them to break the cycle; for example height 12, descent
		// 3 and leading 1 give ascent 8.
		return getHeight() - getDescent() - getLeading();
	}

	public int getDescent() {
		return getHeight() - getAscent() - getLeading();
	}

	public Font getFont() {
		return font;
	}

	public int getHeight() {
		return getAscent() + getDescent() + getLeading();
	}

	public int getLeading() {
		return getHeight() - getDescent() - getAscent();
	}

	public int getMaxAdvance() {
		int maxAdvance = 0;
		int[] widths = getWidths();
		for (int i = 0; i < widths.length; i++) {
			maxAdvance = Math.max(maxAdvance, widths[i]);
		}
		return maxAdvance;
	}

	public int getMaxAscent() {
		return getAscent();
	}

	public Rectangle2D getMaxCharBounds(Graphics graphics) {
		Font oldFont = font;
		font = graphics.getFont();
		int w = getMaxAdvance();
		int h = getMaxAscent() + getMaxDescent() + getLeading();
		font = oldFont;
		return new Rectangle(0, 0, w, h);
	}

	public int getMaxDecent() {
		return getMaxDescent();
	}

	public int getMaxDescent() {
		return getDescent();
	}

	public Rectangle2D getStringBounds(char[] charArray, int start, int length, Graphics graphics) {
		return getStringBounds(new String(charArray, start, length), graphics);
	}

	public Rectangle2D getStringBounds(CharacterIterator characterIterator, int start, int last, Graphics graphics) {
		// Copies characters from start up to, but not including, last, so the array holds last
		// minus start of them.
		char[] chars = new char[last - start];
		int i = 0;
		for (char c = characterIterator.setIndex(start); characterIterator.getIndex() < last; c = characterIterator.next()) {
			chars[i] = c;
			i++;
		}
		return getStringBounds(new String(chars), graphics);
	}

	public Rectangle2D getStringBounds(String boundsString, Graphics graphics) {
		return getStringBounds(boundsString, 0, boundsString.length(), graphics);
	}

	public Rectangle2D getStringBounds(String boundsString, int start, int length, Graphics graphics) {
		Font oldFont = font;
		// Measures with the graphics font and puts the previous font back before returning; the
		// rectangle always starts at the origin.
		font = graphics.getFont();
		int w = 0;
		if (start == 0 && length == boundsString.length()) {
			w = stringWidth(boundsString);
		} else {
			w = stringWidth(boundsString.substring(start, start + length));
		}
		int h = getMaxAscent() + getMaxDescent() + getLeading();
		font = oldFont;
		return new Rectangle(0, 0, w, h);
	}

	public synchronized int[] getWidths() {
		int i;
		int[] widths = new int[256];
		for (i = 0; i < 256; i++) {
			widths[i] = charWidth(i);
		}
		return widths;
	}

	public int stringWidth(String widthString) {
		if(widthString == null)
			throw new NullPointerException();

		int size = widthString.length();
		char[] chars = new char[size];
		widthString.getChars(0, size, chars, 0);
		// charsWidth turns the array back into a string for stringWidth, so a subclass must
		// override one of the two.
		return charsWidth(chars, 0, size);
	}

	public String toString() {
		return getClass().getName() + "[" + getFont().toString() + "]";
	}
}
