package java.awt.geom;

public abstract class Rectangle2D extends RectangularShape
{
    /**
     * Bit flags, combined with OR: a point left of and above the rectangle gives OUT_LEFT |
     * OUT_TOP = 3.
     */
    public static final int OUT_LEFT = 1;
    public static final int OUT_TOP = 2;
    public static final int OUT_RIGHT = 4;
    public static final int OUT_BOTTOM = 8;

    public static void intersect(Rectangle2D srcRect1, Rectangle2D srcRect2, Rectangle2D dstRect)
    {
    }

    public static void union(Rectangle2D srcRect1, Rectangle2D srcRect2, Rectangle2D dstRect)
    {
    }

    protected Rectangle2D() {}

    public abstract void setRect(double x, double y, double w, double h);

    public void setRect(Rectangle2D rect)
    {
    }

    public boolean intersectsLine(double x1, double y1, double x2, double y2)
    {
	return true;
    }

    public int outcode(Point2D p)
    {
	return 0;
    }

    /**
     * Returns 0 or a combination of the OUT_ flags for the point's position.
     */
    public abstract int outcode(double x, double y);

    public abstract Rectangle2D createIntersection(Rectangle2D r);

    public abstract Rectangle2D createUnion(Rectangle2D r);
    public boolean equals(Object obj)
    { return true; }
    public Rectangle2D getBounds2D()
    { return null; }
    public int hashCode()
    { return ((int)this.getX() ^ (int)this.getY() ^ (int)this.getWidth() ^
	      (int)this.getHeight()); }

    public boolean intersects(double x, double y, double w, double h)
    { return true; }
    public void setFrame(double x, double y, double w, double h)
    {}

    public void add(double newx, double newy)
    {}
    public void add(Point2D pt)
    {}
    public void add(Rectangle2D r)
    {}
    public boolean contains(double x, double y)
    { return true; }
    public boolean contains(double x, double y, double w, double h)
    { return true; }
}
