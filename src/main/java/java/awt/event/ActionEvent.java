package java.awt.event;

import java.awt.AWTEvent;

public class ActionEvent extends AWTEvent
{
    static final long serialVersionUID = -7671078796273832149L;
    public static final int ACTION_PERFORMED = 1001;

    /**
     * The source is a Component or a MenuItem; modifiers use InputEvent's masks.
     */
    public ActionEvent(Object source, int id, String command, int modifiers)
    {
	super(source, id);
	this.actionCommand = command;
	this.modifiers = modifiers;
    }

    public String getActionCommand()
    {
	return actionCommand;
    }

    public int getModifiers()
    {
	return modifiers;
    }

    String actionCommand;
    int modifiers;
}
