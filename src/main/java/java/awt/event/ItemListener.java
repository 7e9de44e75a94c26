/*
 * Callback told each time an item's selection state changes.
 */
package java.awt.event;

import java.util.EventListener;

public interface ItemListener extends EventListener
{
    public void itemStateChanged(ItemEvent e);
}
