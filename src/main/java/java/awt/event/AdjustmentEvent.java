/*
 * Event carrying an adjustable's new value and the kind of change that produced it, as one of five
 * type codes.
 */
package java.awt.event;

import java.awt.AWTEvent;
import java.awt.Adjustable;

public class AdjustmentEvent extends AWTEvent
{
    static final long serialVersionUID = 5700290645205279921L;
    public static final int ADJUSTMENT_VALUE_CHANGED = 601;
    /**
     * Codes for the type argument, read back by getAdjustmentType; they are apart from the id,
     * which is ADJUSTMENT_VALUE_CHANGED (601).
     */
    public static final int UNIT_INCREMENT = 1;
    public static final int UNIT_DECREMENT = 2;
    public static final int BLOCK_DECREMENT = 3;
    public static final int BLOCK_INCREMENT = 4;
    public static final int TRACK = 5;

    public AdjustmentEvent(Adjustable source, int id, int type, int value)
    {
	super(source, id);
	this.adjustmentType = type;
	this.value = value;
    }

    public Adjustable getAdjustable()
    {
	return (Adjustable)getSource();
    }

    public int getAdjustmentType()
    {
	return adjustmentType;
    }

    public int getValue()
    {
	return value;
    }

    int adjustmentType;
    int value;
}
