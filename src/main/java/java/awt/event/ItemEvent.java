/*
 * Event for an item of an ItemSelectable becoming selected or deselected, carrying the item
 * itself.
 */
package java.awt.event;

import java.awt.AWTEvent;
import java.awt.ItemSelectable;

public class ItemEvent extends AWTEvent
{
    static final long serialVersionUID = -608708132447206933L;
    public static final int ITEM_STATE_CHANGED = 701;
    /**
     * Values of stateChange, telling which way the item changed.
     */
    public static final int SELECTED = 1;
    public static final int DESELECTED = 2;

    public ItemEvent(ItemSelectable source, int id, Object item, int stateChange)
    {
	super(source, id);
	this.item = item;
	this.stateChange = stateChange;
    }

    public Object getItem()
    {
	return item;
    }

    public ItemSelectable getItemSelectable()
    {
	// Casts the source, which the constructor only accepts as an ItemSelectable.
	return (ItemSelectable)getSource();
    }

    public int getStateChange()
    {
	return stateChange;
    }

    Object item;
    int stateChange;
}
