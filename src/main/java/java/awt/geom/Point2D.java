/*
 * Abstract double-precision point; subclasses store x and y and set both together.
 */
package java.awt.geom;

public abstract class Point2D
{
    protected Point2D() {}

    public abstract double getX();
    public abstract double getY();
    public abstract void setLocation(double x, double y);
}
