/*
 * Callback receiving an AdjustmentEvent each time an adjustable's value changes.
 */
package java.awt.event;

import java.util.EventListener;

public interface AdjustmentListener extends EventListener
{
    public void adjustmentValueChanged(AdjustmentEvent e);
}
