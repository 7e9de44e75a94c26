package java.beans;

import java.util.EventListener;

/**
 * Listens for changes of a bound property.
 */
public interface PropertyChangeListener extends EventListener
{
}
