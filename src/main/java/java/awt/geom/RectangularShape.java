/*
 * Derives edges, center and other ways of setting the frame for shapes bounded by a rectangle.
 * Subclasses provide x, y, width, height, setFrame and the containment tests. Point, rectangle and
 * dimension overloads unpack their coordinates and call the double-based abstract methods. Each
 * frame setter here first converts its input to corner plus size, then calls setFrame(x, y, w, h).
 */
package java.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;

public abstract class RectangularShape implements Cloneable,Shape
{
    protected RectangularShape() {}

    /**
     * Implementing Cloneable lets Object.clone make a field-by-field copy; the catch exists only
     * to satisfy the checked exception.
     */
    public Object clone() {
	try {
	    return(super.clone());
	}
	catch(CloneNotSupportedException e){
	    return(null);
	}
    }

    public boolean contains(Point2D p)
    { return contains(p.getX(), p.getY()); }
    public boolean contains(Rectangle2D r)
    { return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight()); }
    public Rectangle getBounds()
    { return null; }

    /**
     * Center is origin plus half the size: x=2 and width 6 give 5.
     */
    public double getCenterX()
    { return getX() + getWidth() / 2; }

    public double getCenterY()
    { return getY() + getHeight() / 2; }

    public Rectangle2D getFrame()
    { return getBounds2D(); }

    public abstract double getHeight();
    /**
     * Max edges are origin plus size, so a negative width puts maxX left of minX.
     */
    public double getMaxX()
    { return getX() + getWidth(); }
    public double getMaxY()
    { return getY() + getHeight(); }
    public double getMinX()
    { return getX(); }
    public double getMinY()
    { return getY(); }
    public abstract double getWidth();
    public abstract double getX();
    public abstract double getY();
    public boolean intersects(Rectangle2D r)
    { return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight()); }
    public abstract boolean isEmpty();
    public abstract void setFrame(double x, double y, double w, double h);

    public void setFrame(Point2D loc, Dimension2D size)
    { setFrame(loc.getX(), loc.getY(), size.getWidth(), size.getHeight()); }

    public void setFrame(Rectangle2D r)
    { setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight()); }

    public void setFrameFromCenter(double centerX, double centerY,
				   double cornerX, double cornerY)
    {
	// The corner may lie on any side; absolute distances mirror it, so center (5,5) and corner
	// (2,8) give frame (2,2) sized 6x6.
	double w = Math.abs(cornerX - centerX), h = Math.abs(cornerY - centerY);
	setFrame(centerX - w, centerY - h, 2 * w, 2 * h);
    }

    public void setFrameFromCenter(Point2D center, Point2D corner)
    { setFrameFromCenter(center.getX(), center.getY(), corner.getX(), corner.getY()); }

    /**
     * Either pair of opposite corners works: (4,1) and (1,3) give origin (1,1) and size 3x2.
     */
    public void setFrameFromDiagonal(double x1, double y1, double x2, double y2)
    { setFrame(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }

    public void setFrameFromDiagonal(Point2D p1, Point2D p2)
    { setFrameFromDiagonal(p1.getX(), p1.getY(), p2.getX(), p2.getY()); }

    public abstract boolean contains(double x, double y);
    public abstract boolean contains(double x, double y, double w, double h);
    public abstract Rectangle2D getBounds2D();
    public abstract boolean intersects(double x, double y, double w,double h);
}
