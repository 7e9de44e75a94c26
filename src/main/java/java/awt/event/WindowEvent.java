/*
 * Event for a window's life-cycle and state changes, seven ids from 200 to 206. Window posts
 * WINDOW_CLOSING from the shell's close box, WINDOW_CLOSED from dispose, and the activation and
 * iconify pairs from shell events.
 */
package java.awt.event;

import java.awt.Window;

public class WindowEvent extends ComponentEvent
{
    static final long serialVersionUID = -1567959133147912127L;
    public static final int WINDOW_OPENED = 200;
    public static final int WINDOW_CLOSING = 201;
    public static final int WINDOW_CLOSED = 202;
    public static final int WINDOW_ICONIFIED = 203;
    public static final int WINDOW_DEICONIFIED = 204;
    public static final int WINDOW_ACTIVATED = 205;
    public static final int WINDOW_DEACTIVATED = 206;

    public WindowEvent(Window source, int id)
    {
	super(source, id);
    }

    public Window getWindow()
    {
	return (Window)getSource();
    }
}
