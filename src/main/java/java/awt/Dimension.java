/*
 * Integer width and height; the double getters widen them, and setSize truncates toward zero, so
 * setSize(2.9, -1.5) stores 2 and -1.
 */
package java.awt;

import java.awt.geom.Dimension2D;

public class Dimension extends Dimension2D {
	public int width;
	public int height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public double getHeight() {
		return height;
	}

	public double getWidth() {
		return width;
	}

	public void setSize(double width, double height) {
		this.width = (int) width;
		this.height = (int) height;
	}
}
