/*
 * Geometric shape contract: containment and intersection tests against points and rectangles, plus
 * integer and double-precision bounding rectangles.
 */
package java.awt;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface Shape {
	public boolean contains(Point2D p);
	
	public boolean contains(double x, double y);
	
	public boolean contains(double x, double y, double w, double h);
	
	public boolean contains(Rectangle2D r);
	
	public Rectangle getBounds();
	
	public Rectangle2D getBounds2D();
	
	public boolean intersects(double x, double y, double w, double h);
	
	public boolean intersects(Rectangle2D r);
}
