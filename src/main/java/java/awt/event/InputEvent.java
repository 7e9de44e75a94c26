/*
 * Adds to a component event a bit set of held modifier keys and mouse buttons, plus a timestamp.
 * Each isXxxDown test checks its own mask bit in that set.
 */
package java.awt.event;

import java.awt.Component;

public abstract class InputEvent extends ComponentEvent
{
    static final long serialVersionUID = -2482525981698309786L;
    public static final int ALT_GRAPH_MASK = 32;
    public static final int ALT_MASK = 8;
    public static final int BUTTON1_MASK = 16;
    public static final int BUTTON2_MASK = 8;
    public static final int BUTTON3_MASK = 4;
    public static final int CTRL_MASK = 2;
    public static final int META_MASK = 4;
    public static final int SHIFT_MASK = 1;

    public void consume()
    {
	super.consume();
    }

    public int getModifiers()
    {
	return modifiers;
    }
    public long getWhen()
    {
	return when;
    }

    public boolean isAltDown()
    {
	if((getModifiers() & ALT_MASK) != 0) {
	    return(true);
	}
	return(false);
    }

    public boolean isAltGraphDown()
    {
	if((getModifiers() & ALT_GRAPH_MASK) != 0) {
	    return(true);
	}
	return(false);
    }

    public boolean isConsumed()
    {
	return super.isConsumed();
    }

    public boolean isControlDown()
    {
	if((getModifiers() & CTRL_MASK) != 0) {
	    return(true);
	}
	return(false);
    }

    public boolean isMetaDown()
    {
	if((getModifiers() & META_MASK) != 0) {
	    return(true);
	}
	return(false);
    }

    public boolean isShiftDown()
    {
	if((getModifiers() & SHIFT_MASK) != 0) {
	    return(true);
	}
	return(false);
    }

    InputEvent(Component source, int id, long when, int modifiers)
    {
	super(source, id);
	this.modifiers = modifiers;
    }


    /**
     * Bit set tested against the masks above. Some masks share a bit: ALT_MASK and BUTTON2_MASK
     * are both 8, and META_MASK and BUTTON3_MASK are both 4. So isAltDown and isMetaDown also
     * report true for those buttons.
     */
    int  modifiers;
    /**
     * Set to the wall-clock milliseconds when the event object is created, and returned by
     * getWhen.
     */
    long when = System.currentTimeMillis();
}
