package java.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;

public abstract class RectangularShape implements Cloneable,Shape
{
    protected RectangularShape() {}

    /**
     * This gives a shallow field copy.
     */
    public Object clone() {
	// This class implements Cloneable, so Object.clone does not throw for it or any subclass. The
	// catch is there only because the exception is checked.
	try {
	    return(super.clone());
	}
	catch(CloneNotSupportedException e){
	    return(null);
	}
    }

    public boolean contains(Point2D p)
    { return true; }
    public boolean contains(Rectangle2D r)
    { return true; }
    public Rectangle getBounds()
    { return null; }

    public double getCenterX()
    { return 0; }

    public double getCenterY()
    { return 0; }

    public Rectangle2D getFrame()
    { return null; }

    /**
     * Subclasses supply position and size through these four getters, which the concrete methods
     * here can build on.
     */
    public abstract double getHeight();
    public double getMaxX()
    { return 0; }
    public double getMaxY()
    { return 0; }
    public double getMinX()
    { return 0; }
    public double getMinY()
    { return 0; }
    public abstract double getWidth();
    public abstract double getX();
    public abstract double getY();
    public boolean intersects(Rectangle2D r)
    { return true; }
    public abstract boolean isEmpty();
    public abstract void setFrame(double x, double y, double w, double h);

    public void setFrame(Point2D loc, Dimension2D size)
    {}

    public void setFrame(Rectangle2D r)
    {}

    public void setFrameFromCenter(double centerX, double centerY,
				   double cornerX, double cornerY)
    {}

    public void setFrameFromCenter(Point2D center, Point2D corner)
    {}

    public void setFrameFromDiagonal(double x1, double y1, double x2, double y2)
    {}

    public void setFrameFromDiagonal(Point2D p1, Point2D p2)
    {}

    public abstract boolean contains(double x, double y);
    public abstract boolean contains(double x, double y, double w, double h);
    public abstract Rectangle2D getBounds2D();
    public abstract boolean intersects(double x, double y, double w,double h);
}
