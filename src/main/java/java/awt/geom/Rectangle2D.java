/*
 * Base for rectangles in double coordinates: subclasses supply the frame and outcode, and the code
 * here builds intersections, unions, growth and line tests from the getMin and getMax values.
 * intersect and union may write into one of their own sources, because every source value is read
 * before setFrame is called. add(Rectangle2D) relies on this by passing this as both source and
 * destination. Outcode bits classify a point against each edge and drive the line clipping.
 */
package java.awt.geom;

public abstract class Rectangle2D extends RectangularShape
{
    public static final int OUT_LEFT = 1;
    public static final int OUT_TOP = 2;
    public static final int OUT_RIGHT = 4;
    public static final int OUT_BOTTOM = 8;

    public static void intersect(Rectangle2D srcRect1, Rectangle2D srcRect2, Rectangle2D dstRect)
    {
	// Disjoint sources give a negative size; x ranges [0,2] and [5,7] give x=5 and width 2-5=-3.
	double x = Math.max(srcRect1.getMinX(), srcRect2.getMinX()), y = Math.max(srcRect1.getMinY(), srcRect2.getMinY());
	dstRect.setFrame(x, y, Math.min(srcRect1.getMaxX(), srcRect2.getMaxX()) - x, Math.min(srcRect1.getMaxY(), srcRect2.getMaxY()) - y);
    }

    public static void union(Rectangle2D srcRect1, Rectangle2D srcRect2, Rectangle2D dstRect)
    {
	// Diagonal corners run from the smaller minimum to the larger maximum; x ranges [0,2] and
	// [5,7] give x=0 and width 7.
	dstRect.setFrameFromDiagonal(Math.min(srcRect1.getMinX(), srcRect2.getMinX()), Math.min(srcRect1.getMinY(), srcRect2.getMinY()),
	    Math.max(srcRect1.getMaxX(), srcRect2.getMaxX()), Math.max(srcRect1.getMaxY(), srcRect2.getMaxY()));
    }

    protected Rectangle2D() {}

    public abstract void setRect(double x, double y, double w, double h);

    public void setRect(Rectangle2D rect)
    {
	setRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Clips the start of the line to the rectangle's edges until it lies inside, or until both
     * ends are beyond the same edge.
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2)
    {
	// out2 is computed once because only the start point is moved.
	int out1, out2 = outcode(x2, y2);
	while ((out1 = outcode(x1, y1)) != 0) {
	    // Both ends beyond the same edge share an outcode bit, so the segment cannot cross the
	    // rectangle.
	    if ((out1 & out2) != 0) return false;
	    if ((out1 & (OUT_LEFT | OUT_RIGHT)) != 0) {
		double x = (out1 & OUT_LEFT) != 0 ? getMinX() : getMaxX();
		// Slides the start along the line to that vertical edge; from (0,0) toward (10,10) with
		// minX 5, y1 becomes 0+(5-0)*10/10=5.
		y1 += (x - x1) * (y2 - y1) / (x2 - x1);
		x1 = x;
	    } else {
		double y = (out1 & OUT_TOP) != 0 ? getMinY() : getMaxY();
		x1 += (y - y1) * (x2 - x1) / (y2 - y1);
		y1 = y;
	    }
	}
	return true;
    }

    public int outcode(Point2D p)
    {
	return outcode(p.getX(), p.getY());
    }

    public abstract int outcode(double x, double y);

    public abstract Rectangle2D createIntersection(Rectangle2D r);

    public abstract Rectangle2D createUnion(Rectangle2D r);
    public boolean equals(Object obj)
    { return true; }
    public Rectangle2D getBounds2D()
    { return null; }
    /**
     * Each component is truncated to int before the XOR, so frames that differ only in fractions
     * hash alike.
     */
    public int hashCode()
    { return ((int)this.getX() ^ (int)this.getY() ^ (int)this.getWidth() ^
	      (int)this.getHeight()); }

    public boolean intersects(double x, double y, double w, double h)
    { return true; }
    public void setFrame(double x, double y, double w, double h)
    {}

    /**
     * Grows the frame just enough to cover the point; a point already inside leaves it unchanged.
     */
    public void add(double newx, double newy)
    { setFrameFromDiagonal(Math.min(getMinX(), newx), Math.min(getMinY(), newy), Math.max(getMaxX(), newx), Math.max(getMaxY(), newy)); }
    public void add(Point2D pt)
    { add(pt.getX(), pt.getY()); }
    public void add(Rectangle2D r)
    { union(this, r, this); }
    public boolean contains(double x, double y)
    { return true; }
    public boolean contains(double x, double y, double w, double h)
    { return true; }
}
