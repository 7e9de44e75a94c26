/*
 * Event for a child added to or removed from a container, carrying that child.
 */
package java.awt.event;

import java.awt.Component;
import java.awt.Container;

public class ContainerEvent extends ComponentEvent
{
    static final long serialVersionUID = -4114942250539772041L;
    public static final int COMPONENT_ADDED = 300;
    public static final int COMPONENT_REMOVED = 301;

    public ContainerEvent(Component source, int id, Component child)
    {
	super(source, id);
	this.child = child;
    }

    public Component getChild()
    {
	return child;
    }

    /**
     * The cast succeeds only when the source passed to the constructor is a Container.
     */
    public Container getContainer()
    {
	return (Container)getSource();
    }

    Component child;
}
