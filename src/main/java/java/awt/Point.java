package java.awt;

import java.awt.geom.Point2D;

/**
 * A location in integer coordinates. Callers change x and y in place.
 */
public class Point extends Point2D {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setLocation(double x, double y) {
		this.x = (int) x;
		this.y = (int) y;
	}
}
