package java.awt.event;

import java.awt.Component;

public class FocusEvent extends ComponentEvent
{
    static final long serialVersionUID = 523753786457416396L;
    public static final int FOCUS_GAINED = 1004;
    public static final int FOCUS_LOST = 1005;

    /**
     * A temporary change is one the focus comes back from, e.g. to another top-level window.
     */
    public FocusEvent(Component source, int id, boolean temporary)
    {
	super(source, id);
	this.temporary = temporary;
    }

    public boolean isTemporary()
    {
	return temporary;
    }

    boolean temporary;
}
