/*
 * Callback told of each child added to or removed from a container.
 */
package java.awt.event;

import java.util.EventListener;

public interface ContainerListener extends EventListener
{
    public void componentAdded(ContainerEvent e);

    public void componentRemoved(ContainerEvent e);
}
