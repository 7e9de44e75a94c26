package java.awt;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * An area in integer coordinates: x and y are the top left corner, the right and bottom edges
 * (x + width, y + height) are outside. A width or height of 0 or less makes it empty.
 */
public class Rectangle extends Rectangle2D implements Shape, Serializable {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(double px, double py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public boolean contains(double rx, double ry, double rw, double rh) {
		if (isEmpty() || rw <= 0 || rh <= 0)
			return false;
		return rx >= x && ry >= y && rx + rw <= x + width && ry + rh <= y + height;
	}

	public Rectangle2D createIntersection(Rectangle2D r) {
		return intersection((Rectangle) r);
	}

	public Rectangle2D createUnion(Rectangle2D r) {
		return union((Rectangle) r);
	}

	public boolean equals(Object object) {
		if (!(object instanceof Rectangle))
			return false;
		Rectangle r = (Rectangle) object;
		return x == r.x && y == r.y && width == r.width && height == r.height;
	}

	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	public Rectangle2D getBounds2D() {
		return getBounds();
	}

	public double getHeight() {
		return height;
	}

	public double getWidth() {
		return width;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * The common area; empty (width or height 0 or less) when the two do not overlap.
	 */
	public Rectangle intersection(Rectangle r) {
		int x1 = Math.max(x, r.x);
		int y1 = Math.max(y, r.y);
		int x2 = Math.min(x + width, r.x + r.width);
		int y2 = Math.min(y + height, r.y + r.height);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public boolean intersects(double rx, double ry, double rw, double rh) {
		if (isEmpty() || rw <= 0 || rh <= 0)
			return false;
		return rx + rw > x && ry + rh > y && rx < x + width && ry < y + height;
	}

	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	public int outcode(double px, double py) {
		int out = 0;
		if (width <= 0) {
			out |= OUT_LEFT | OUT_RIGHT;
		} else if (px < x) {
			out |= OUT_LEFT;
		} else if (px > x + width) {
			out |= OUT_RIGHT;
		}
		if (height <= 0) {
			out |= OUT_TOP | OUT_BOTTOM;
		} else if (py < y) {
			out |= OUT_TOP;
		} else if (py > y + height) {
			out |= OUT_BOTTOM;
		}
		return out;
	}

	public void setFrame(double fx, double fy, double fw, double fh) {
		setRect(fx, fy, fw, fh);
	}

	/**
	 * Takes the smallest integer rectangle that holds the given one.
	 */
	public void setRect(double rx, double ry, double rw, double rh) {
		x = (int) Math.floor(rx);
		y = (int) Math.floor(ry);
		width = (int) Math.ceil(rx + rw) - x;
		height = (int) Math.ceil(ry + rh) - y;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	/**
	 * The smallest rectangle that holds both: (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
	 */
	public Rectangle union(Rectangle r) {
		int x1 = Math.min(x, r.x);
		int y1 = Math.min(y, r.y);
		int x2 = Math.max(x + width, r.x + r.width);
		int y2 = Math.max(y + height, r.y + r.height);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}
}
