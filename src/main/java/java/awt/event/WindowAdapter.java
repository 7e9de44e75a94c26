/*
 * Window.processWindowEvent picks one of these methods by the event's id, so a subclass sees only
 * the events whose method it overrides; the rest do nothing.
 */
package java.awt.event;

/**
 * Empty WindowListener; subclasses override only the methods they need.
 */
public abstract class WindowAdapter implements WindowListener
{
    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
}
