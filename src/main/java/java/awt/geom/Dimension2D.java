/*
 * Abstract double-precision size; subclasses store width and height and set both together.
 */
package java.awt.geom;

public abstract class Dimension2D
{
    protected Dimension2D() {}

    public abstract double getHeight();
    public abstract double getWidth();
    public abstract void setSize(double width, double height);
}
