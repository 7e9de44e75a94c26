/*
 * Callback for input method text changes and caret moves, each an InputMethodEvent.
 */
package java.awt.event;

import java.util.EventListener;

public interface InputMethodListener extends EventListener
{
    public void caretPositionChanged(InputMethodEvent e);

    public void inputMethodTextChanged(InputMethodEvent e);
}
