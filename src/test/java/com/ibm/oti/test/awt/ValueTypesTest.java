/*
 * Checks value classes through the real classes: Rectangle's own and inherited geometry, Color's
 * native SWT colour, direct and indexed colour models, and string bounds from FontMetrics.
 * assertRect compares all four fields as one string, so a failure shows the whole rectangle. The
 * class's main runs in a fresh JVM under fontPropertiesLoadOnAFreshJvm, which checks the entry it
 * prints.
 */
package com.ibm.oti.test.awt;

import static org.junit.Assert.*;

import com.ibm.oti.test.FreshJvm;
import java.awt.*;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.StringCharacterIterator;

import org.junit.Test;

/**
 * Geometry, colours, colour models and fonts through the real classes.
 */
public class ValueTypesTest {
	static void assertRect(int x, int y, int w, int h, Rectangle r) {
		assertEquals(x + "," + y + "," + w + "," + h, r.x + "," + r.y + "," + r.width + "," + r.height);
	}

	/** The rules Component.coalesceEvents and Container.paintComponents rest on. */
	@Test
	public void rectangleUnionIntersectionContains() {
		Rectangle a = new Rectangle(0, 0, 10, 10);
		// The union spans (0,0) to (15,15).
		assertRect(0, 0, 15, 15, a.union(new Rectangle(5, 5, 10, 10)));
		// The second rectangle pushes the left edge to -5, making the width 15; its bottom at 5
		// stays inside, so the height stays 10.
		assertRect(-5, 0, 15, 10, a.union(new Rectangle(-5, 2, 3, 3)));

		Rectangle common = a.intersection(new Rectangle(5, 5, 10, 10));
		assertRect(5, 5, 5, 5, common);
		assertFalse(common.isEmpty());
		common.translate(-5, -5);
		assertRect(0, 0, 5, 5, common);
		// Rectangles that only touch at x 10 share no area, just like ones far apart.
		assertTrue(a.intersection(new Rectangle(10, 0, 5, 5)).isEmpty());
		assertTrue(a.intersection(new Rectangle(20, 20, 5, 5)).isEmpty());

		// right and bottom edges are outside
		assertTrue(a.contains(0, 0));
		// The right edge at 10 is excluded, so 9.5 still lies inside.
		assertTrue(a.contains(9.5, 9));
		assertFalse(a.contains(10, 5));
		assertFalse(a.contains(5, 10));
		assertFalse(a.contains(-1, 5));
		assertTrue(a.contains(2, 2, 8, 8));
		// 2 + 9 = 11 passes the right edge at 10.
		assertFalse(a.contains(2, 2, 9, 8));
		assertFalse(new Rectangle(0, 0, 0, 10).contains(0, 0));
		assertTrue(a.intersects(9, 9, 5, 5));
		assertFalse(a.intersects(10, 0, 5, 5));
	}

	/** The members Rectangle inherits from Rectangle2D and RectangularShape. */
	@Test
	public void inheritedGeometryBuildsOnTheFrame() {
		Rectangle a = new Rectangle(0, 0, 10, 10);
		assertFalse(a.intersects(new Rectangle(50, 50, 5, 5)));
		assertTrue(a.intersects(new Rectangle(5, 5, 10, 10)));
		assertTrue(a.contains(new Point(9, 0)));
		assertFalse(a.contains(new Point(10, 0)));
		assertTrue(a.contains(new Rectangle(2, 2, 8, 8)));
		assertFalse(a.contains(new Rectangle(2, 2, 9, 8)));
		Rectangle b = new Rectangle(2, 4, 6, 10);
		// The centre is (2 + 6/2, 4 + 10/2) = (5, 9); max x is 2 + 6 = 8 and max y is 4 + 10 = 14.
		assertEquals("5.0,9.0,2.0,4.0,8.0,14.0", b.getCenterX() + "," + b.getCenterY() + "," + b.getMinX() + "," + b.getMinY()
			+ "," + b.getMaxX() + "," + b.getMaxY());
		// (0,20) lies left of x 2 and below y 14.
		assertEquals(Rectangle2D.OUT_LEFT | Rectangle2D.OUT_BOTTOM, b.outcode(new Point(0, 20)));
		assertRect(2, 4, 6, 10, (Rectangle) b.getFrame());

		// the lines cross, pass beside, or end inside
		assertTrue(a.intersectsLine(-5, 5, 15, 5));
		assertTrue(a.intersectsLine(-5, 0, 5, 20));
		// The line from y 20 to y 12 stays below the bottom at 10; the next line stays right of x
		// 10, and the one after starts inside.
		assertFalse(a.intersectsLine(-5, 20, 20, 12));
		assertFalse(a.intersectsLine(12, -5, 30, 5));
		assertTrue(a.intersectsLine(5, 5, 30, 30));
		assertFalse(new Rectangle(0, 0, 0, 10).intersectsLine(-5, 5, 15, 5));

		Rectangle r = new Rectangle();
		Rectangle2D.intersect(a, new Rectangle(5, -5, 10, 10), r);
		assertRect(5, 0, 5, 5, r);
		Rectangle2D.union(a, new Rectangle(5, -5, 10, 10), r);
		assertRect(0, -5, 15, 15, r);
		r.setRect(b);
		assertRect(2, 4, 6, 10, r);
		// Adding (20,1) moves the top up to 1 and the right to 20, while the bottom stays at 14:
		// 2,1,18,13.
		r.add(20, 1);
		assertRect(2, 1, 18, 13, r);
		r.add(new Point(0, 30));
		assertRect(0, 1, 20, 29, r);
		// Only the left edge moves, to -5, so the width grows to 25.
		r.add(new Rectangle(-5, 5, 1, 1));
		assertRect(-5, 1, 25, 29, r);
		r.setFrame(new Point(1, 2), new Dimension(3, 4));
		assertRect(1, 2, 3, 4, r);
		r.setFrame(b);
		assertRect(2, 4, 6, 10, r);
		// The centre (10,10) and the corner (7,14) give half sizes of 3 and 4, hence the rectangle
		// 7,6,6,8.
		r.setFrameFromCenter(new Point(10, 10), new Point(7, 14));
		assertRect(7, 6, 6, 8, r);
		// Corners (10,3) and (4,7) give min (4,3) and size 6x4.
		r.setFrameFromDiagonal(new Point(10, 3), new Point(4, 7));
		assertRect(4, 3, 6, 4, r);

		// a string's bounds answer the same way
		Graphics g = new Frame().createImage(20, 20).getGraphics();
		g.setFont(new Font("Dialog", Font.PLAIN, 12));
		Rectangle2D bounds = g.getFontMetrics().getStringBounds("WW", g);
		g.dispose();
		assertEquals(bounds.getWidth() / 2, bounds.getCenterX() - bounds.getMinX(), 0);
		assertFalse(bounds.intersects(new Rectangle(1000, 1000, 5, 5)));
	}

	@Test
	public void colorMakesItsNativeColourOnce() throws Exception {
		Method getSWTColor = Color.class.getDeclaredMethod("getSWTColor");
		getSWTColor.setAccessible(true);
		Color color = new Color(0x102030);
		org.eclipse.swt.graphics.Color swt = (org.eclipse.swt.graphics.Color) getSWTColor.invoke(color);
		assertEquals(new org.eclipse.swt.graphics.RGB(0x10, 0x20, 0x30), swt.getRGB());
		// A second call returns the same SWT object, so the native colour is made once and reused.
		assertSame(swt, getSWTColor.invoke(color));
	}

	@Test
	public void directColorModelComponents() {
		ColorModel rgb = ColorModel.getRGBdefault();
		// In 0x80102030 the top byte 0x80 (128) is alpha, followed by red 0x10, green 0x20 and
		// blue 0x30.
		assertEquals(128, rgb.getAlpha(0x80102030));
		assertEquals(0x10, rgb.getRed(0x80102030));
		assertEquals(0x20, rgb.getGreen(0x80102030));
		assertEquals(0x30, rgb.getBlue(0x80102030));
		assertEquals(0x80102030, rgb.getRGB(0x80102030));
		assertEquals(255, rgb.getAlpha(0xff000000));

		// 5-6-5 pixels with no alpha mask are opaque
		DirectColorModel rgb565 = new DirectColorModel(16, 0xf800, 0x07e0, 0x001f, 0);
		assertEquals(255, rgb565.getAlpha(0));
		// Components come back as the raw bits under each mask: five red bits all set give 0x1f,
		// and six green bits give 0x3f.
		assertEquals(0x1f, rgb565.getRed(0xf800));
		assertEquals(0x3f, rgb565.getGreen(0x07e0));
		assertEquals(0x01, rgb565.getBlue(0x0001));
	}

	@Test
	public void indexColorModelTransparentPixel() {
		byte[] r = { 1, 2, 3 }, g = { 4, 5, 6 }, b = { 7, 8, 9 };
		// Entry 1 is the transparent pixel, so its alpha is 0.
		assertEquals(0, new IndexColorModel(8, 3, r, g, b, 1).getAlpha(1));

		IndexColorModel withAlphas = new IndexColorModel(8, 3, r, g, b, new byte[] { 0, (byte) 0x80, (byte) 0xff });
		// With an alpha array no transparent pixel is reported, and each entry takes its own
		// alpha.
		assertEquals(-1, withAlphas.getTransparentPixel());
		assertEquals(0x80, withAlphas.getAlpha(1));

		// Entries are interleaved r,g,b, so entry 1 is (2,5,8), which gives 0x020508; entry 2 is
		// transparent.
		byte[] cmap = { 1, 4, 7, 2, 5, 8, 3, 6, 9 };
		IndexColorModel rgbMap = new IndexColorModel(8, 3, cmap, 0, false, 2);
		assertEquals(2, rgbMap.getTransparentPixel());
		assertEquals(0, rgbMap.getAlpha(2));
		assertEquals(255, rgbMap.getAlpha(1));
		assertEquals(0x00020508, rgbMap.getRGB(1) & 0xffffff);

		byte[] rgbaMap = { 1, 4, 7, 0x40, 2, 5, 8, 0x50 };
		// The transparent pixel 0 overrides entry 0's alpha of 0x40, and entry 1 keeps 0x50.
		// Without hasAlpha the alpha bytes are not used and alpha reads 255.
		IndexColorModel alphaMap = new IndexColorModel(8, 2, rgbaMap, 0, true, 0);
		assertEquals(0, alphaMap.getAlpha(0));
		assertEquals(0x50, alphaMap.getAlpha(1));
		assertEquals(255, new IndexColorModel(8, 2, rgbaMap, 0, false).getAlpha(0));
	}

	@Test
	public void stringBoundsOverCharacterIterator() {
		Font font = new Font("Dialog", Font.PLAIN, 12);
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		Graphics g = new Frame().createImage(20, 20).getGraphics();
		g.setFont(font);
		try {
			// Characters 1 to 4 of "iWWWi" are "WWW", so the width must match stringWidth("WWW").
			double w = metrics.getStringBounds(new StringCharacterIterator("iWWWi"), 1, 4, g).getWidth();
			assertEquals(metrics.stringWidth("WWW"), (int) w);
			assertEquals(metrics.stringWidth("iWWWi"),
				(int) metrics.getStringBounds(new StringCharacterIterator("iWWWi"), 0, 5, g).getWidth());
		} finally {
			g.dispose();
		}
	}

	/** Run by fontPropertiesLoadOnAFreshJvm: Font's static initializer maps Dialog. */
	public static void main(String[] args) throws Exception {
		// Any use of Font runs its static initializer, which fills the private fonts table read
		// below.
		Font.decode("");
		Field fonts = Font.class.getDeclaredField("fonts");
		fonts.setAccessible(true);
		System.out.print(((java.util.Properties) fonts.get(null)).getProperty("DIALOG"));
	}

	@Test
	public void fontPropertiesLoadOnAFreshJvm() throws Exception {
		// The fresh JVM must print "Sans" as the Dialog mapping.
		assertEquals("Sans", FreshJvm.run(ValueTypesTest.class));
	}
}
