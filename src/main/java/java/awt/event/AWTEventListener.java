/*
 * Callback receiving each AWTEvent it is registered for, one call per event.
 */
package java.awt.event;

import java.awt.AWTEvent;
import java.util.EventListener;

public interface AWTEventListener extends EventListener
{
    public void eventDispatched(AWTEvent e);
}
