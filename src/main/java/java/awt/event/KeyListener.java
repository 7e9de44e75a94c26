/*
 * Callback for key presses, releases and typed characters, each a KeyEvent.
 */
package java.awt.event;

import java.util.EventListener;

public interface KeyListener extends EventListener
{
    public void keyPressed(KeyEvent e);

    public void keyReleased(KeyEvent e);

    public void keyTyped(KeyEvent e);
}
