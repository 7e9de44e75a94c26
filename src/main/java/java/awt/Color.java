package java.awt;

import java.io.Serializable;

/**
 * An opaque RGB colour. The native colour is made lazily, once, on the display thread.
 */
public class Color implements Serializable {
	static final long serialVersionUID = 118526816881161077L;

	public static final Color white = new Color(255, 255, 255);
	public static final Color lightGray = new Color(192, 192, 192);
	public static final Color gray = new Color(128, 128, 128);
	public static final Color darkGray = new Color(64, 64, 64);
	public static final Color black = new Color(0, 0, 0);
	public static final Color red = new Color(255, 0, 0);
	public static final Color pink = new Color(255, 175, 175);
	public static final Color orange = new Color(255, 200, 0);
	public static final Color yellow = new Color(255, 255, 0);
	public static final Color green = new Color(0, 255, 0);
	public static final Color magenta = new Color(255, 0, 255);
	public static final Color cyan = new Color(0, 255, 255);
	public static final Color blue = new Color(0, 0, 255);

	/**
	 * 0xAARRGGBB, alpha always 255.
	 */
	int value;

	transient org.eclipse.swt.graphics.Color swtColor;

	public Color(int red, int green, int blue) {
		this(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff));
	}

	/**
	 * Takes red, green and blue from bits 16-23, 8-15 and 0-7: 0x102030 gives (16,32,48).
	 */
	public Color(int rgb) {
		value = 0xff000000 | rgb;
	}

	/**
	 * Copies the components of a native colour; the native colour itself is not kept.
	 */
	Color(org.eclipse.swt.graphics.Color color) {
		this(color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * Disposes the native colour, if one was made, on the display thread.
	 */
	protected void finalize() throws Throwable {
		if (swtColor == null)
			return;

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				BBToolkit.syncExec(new Runnable() {
					public void run() {
						swtColor.dispose();
						swtColor = null;
					}
				});
			}
		});
	}

	public int getBlue() {
		return value & 0xff;
	}

	public int getGreen() {
		return (value >> 8) & 0xff;
	}

	public int getRed() {
		return (value >> 16) & 0xff;
	}

	public int getRGB() {
		return value;
	}

	org.eclipse.swt.graphics.Color getSWTColor() {
		if (swtColor != null)
			return swtColor;

		BBToolkit.syncExec(new Runnable() {
			public void run() {
				swtColor = new org.eclipse.swt.graphics.Color(((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay(),
					getRed(), getGreen(), getBlue());
			}
		});
		return swtColor;
	}
}
