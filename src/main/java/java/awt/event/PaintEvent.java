package java.awt.event;

import java.awt.Component;
import java.awt.Rectangle;

public class PaintEvent extends ComponentEvent
{
    static final long serialVersionUID = 1267492026433337593L;
    public static final int PAINT = 800;
    public static final int UPDATE = 801;

    /**
     * The rectangle is in the source's coordinates; coalescing replaces it with a union.
     */
    public PaintEvent(Component source, int id, Rectangle updateRect)
    {
	super(source, id);
	this.updateRect = updateRect;
    }

    public Rectangle getUpdateRect()
    {
	return updateRect;
    }

    public void setUpdateRect(Rectangle updateRect)
    {
	this.updateRect = updateRect;
    }

    Rectangle updateRect;
}
