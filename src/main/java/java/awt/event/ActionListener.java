/*
 * Callback called with the ActionEvent of each action on its source.
 */
package java.awt.event;

import java.util.EventListener;

public interface ActionListener extends EventListener
{
    public void actionPerformed(ActionEvent e);
}
