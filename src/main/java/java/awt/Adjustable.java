/*
 * Declares a bounded integer value with unit and block steps, a visible amount, an orientation,
 * and listeners for its adjustments.
 */
package java.awt;

import java.awt.event.AdjustmentListener;

public interface Adjustable {
	/**
	 * The two values getOrientation can report.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public void addAdjustmentListener(AdjustmentListener listener);

	public int getBlockIncrement();

	public int getMaximum();

	public int getMinimum();

	public int getOrientation();

	public int getUnitIncrement();

	public int getValue();

	public int getVisibleAmount();

	public void removeAdjustmentListener(AdjustmentListener listener);

	public void setBlockIncrement(int increment);

	public void setMaximum(int maximum);

	public void setMinimum(int minimum);

	public void setUnitIncrement(int increment);

	public void setValue(int value);

	public void setVisibleAmount(int amount);
}
