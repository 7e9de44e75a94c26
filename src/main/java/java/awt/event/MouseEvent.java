/*
 * Mouse event with pointer position, click count and a pop-up trigger flag; ids cover press,
 * release, click, move, enter, exit and drag.
 */
package java.awt.event;

import java.awt.Component;
import java.awt.Point;

public class MouseEvent extends InputEvent
{
    static final long serialVersionUID = -991214153494842848L;
    public static final int MOUSE_CLICKED = 500;
    public static final int MOUSE_PRESSED = 501;
    public static final int MOUSE_RELEASED = 502;
    public static final int MOUSE_MOVED = 503;
    public static final int MOUSE_ENTERED = 504;
    public static final int MOUSE_EXITED = 505;
    public static final int MOUSE_DRAGGED = 506;

    /**
     * x and y are in the source's coordinates. Moves and drags carry a click count of 0.
     */
    public MouseEvent(Component source, int id, long when, int modifiers, int x, int y,
		      int clickCount, boolean popupTrigger)
    {
	super(source, id, when, modifiers);
	this.x = x;
	this.y = y;
	this.clickCount = clickCount;
	this.popupTrigger = popupTrigger;
    }

    public int getClickCount()
    {
	return clickCount;
    }

    /**
     * A new Point each call, so a caller that changes its public x or y leaves the event
     * unchanged.
     */
    public Point getPoint()
    {
	return new Point(x, y);
    }

    public int getX()
    {
	return x;
    }

    public int getY()
    {
	return y;
    }

    public boolean isPopupTrigger()
    {
	return popupTrigger;
    }

    int x;
    int y;
    int clickCount;
    /**
     * Taken from the constructor argument, not worked out from the modifiers.
     */
    boolean popupTrigger;
}
