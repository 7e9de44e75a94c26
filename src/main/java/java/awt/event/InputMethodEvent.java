package java.awt.event;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Not a ComponentEvent, so Component tests it on its own. Nothing here makes one yet.
 */
public class InputMethodEvent extends AWTEvent
{
    static final long serialVersionUID = 4727190874778922661L;
    public static final int INPUT_METHOD_TEXT_CHANGED = 1100;
    public static final int CARET_POSITION_CHANGED = 1101;

    InputMethodEvent(Component source, int id)
    {
	super(source, id);
    }
}
