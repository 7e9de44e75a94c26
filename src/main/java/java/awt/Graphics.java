/*
 * Subclasses supply every drawing primitive and the state those primitives work on: origin, clip,
 * colour, font and drawing mode. The few concrete methods are built only from the abstract ones:
 * create with a rectangle combines create, translate and clipRect; getFontMetrics without an
 * argument asks for the metrics of getFont; and hitClip tests against getClipBounds. A subclass
 * that implements the abstract methods therefore gets these as well, and any change to its
 * translate or clip handling carries into them.
 */
package java.awt;

import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * Drawing context of a component or an offscreen image. Coordinates are relative to the origin,
 * which translate moves; drawing outside the clip has no effect.
 */
public abstract class Graphics {

	/**
	 * Protected, so only subclasses make instances; callers get one elsewhere, for example from
	 * Image.getGraphics.
	 */
	protected Graphics() {
	}

	public abstract void clearRect(int x, int y, int width, int height);

	public abstract void clipRect(int x, int y, int width, int height);

	public abstract void copyArea(int x, int y, int width, int height, int deltaX, int deltaY);

	public abstract Graphics create();

	/**
	 * A copy whose origin is moved to (x, y) and whose clip is cut to width by height.
	 */
	public Graphics create(int x, int y, int width, int height) {
		Graphics g = create();
		// Translation comes before clipRect, so the clip (0, 0, width, height) is measured from
		// the new origin: create(10, 20, 30, 40) clips to (10, 20)-(40, 60) in the caller's
		// coordinates.
		g.translate(x, y);
		g.clipRect(0, 0, width, height);
		return g;
	}

	public abstract void dispose();

	public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract boolean drawImage(Image image, int x, int y, Color bgcolor, ImageObserver observer);

	public abstract boolean drawImage(Image image, int x, int y, ImageObserver observer);

	public abstract boolean drawImage(Image image, int x, int y, int width, int height, Color bgcolor, ImageObserver observer);

	public abstract boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer);

	public abstract boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, Color bgcolor,
			ImageObserver observer);

	public abstract boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, ImageObserver observer);

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	public abstract void drawOval(int x, int y, int width, int height);

	public abstract void drawPolygon(int[] xPoints, int[] yPoints, int nPoints);

	public abstract void drawPolyline(int[] xPoints, int[] yPoints, int nPoints);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void drawString(AttributedCharacterIterator iterator, int x, int y);

	/**
	 * (x, y) is the left end of the baseline.
	 */
	public abstract void drawString(String string, int x, int y);

	public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract void fillOval(int x, int y, int width, int height);

	public abstract void fillPolygon(int[] xPoints, int[] yPoints, int nPoints);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract Shape getClip();

	public abstract Rectangle getClipBounds();

	/**
	 * The 1.0 name of getClipBounds.
	 */
	public Rectangle getClipRect() {
		return getClipBounds();
	}

	public abstract Color getColor();

	public abstract Font getFont();

	public FontMetrics getFontMetrics() {
		return getFontMetrics(getFont());
	}

	public abstract FontMetrics getFontMetrics(Font font);

	public boolean hitClip(int x, int y, int width, int height) {
		// Tests only the clip's bounding rectangle: with clip bounds (10, 10, 20, 20), hitClip(0,
		// 0, 5, 5) is false and hitClip(25, 25, 10, 10) is true.
		return getClipBounds().intersects(x, y, width, height);
	}

	public abstract void setClip(int x, int y, int width, int height);

	public abstract void setClip(Shape shape);

	public abstract void setColor(Color color);

	public abstract void setFont(Font font);

	public abstract void setPaintMode();

	public abstract void setXORMode(Color color);

	public abstract void translate(int x, int y);
}
