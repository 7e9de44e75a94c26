/*
 * Describes a component having moved, been resized, shown or hidden, with the event's source being
 * that component. paramString adds the event kind's name to the parent's text and, for move and
 * resize events only, adds the component's bounds.
 */
package java.awt.event;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;

public class ComponentEvent extends AWTEvent
{
    static final long serialVersionUID = 8101406823902992965L;
    public static final int COMPONENT_FIRST = 100;
    public static final int COMPONENT_HIDDEN = 103;
    public static final int COMPONENT_LAST = 103;
    public static final int COMPONENT_MOVED = 100;
    public static final int COMPONENT_RESIZED = 101;
    public static final int COMPONENT_SHOWN = 102;

    public ComponentEvent(Component source, int id)
    {
	super(source, id);
    }

    public Component getComponent()
    {
	return (Component)getSource();
    }

    public String paramString()
    {
	StringBuffer param = new StringBuffer(super.paramString());
	int         id = getID();

	// An id outside COMPONENT_FIRST..COMPONENT_LAST matches no case, so no name is added.
	switch(id) {

	case COMPONENT_MOVED:
	    param.append("COMPONENT_MOVED");
	    break;

	case COMPONENT_RESIZED:
	    param.append("COMPONENT_RESIZED");
	    break;

	case COMPONENT_SHOWN:
	    param.append("COMPONENT_SHOWN");
	    break;

	case COMPONENT_HIDDEN:
	    param.append("COMPONENT_HIDDEN");
	    break;
	}

	// Bounds are read when paramString runs, not when the event was made; a component at x=10,
	// y=20 sized 30 by 40 adds ",(10,20 30x40)".
	if((id == COMPONENT_MOVED) || (id == COMPONENT_RESIZED)) {
	    Rectangle bounds = getComponent().getBounds();

	    param.append(",(").append(bounds.x).append(',').append(bounds.y);
	    param.append(' ').append(bounds.width).append('x').append(bounds.height);
	    param.append(')');
	}
	return(param.toString());
    }
}
