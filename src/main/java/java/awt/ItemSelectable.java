/*
 * Checkbox implements it: its getSelectedObjects gives the label when checked, else null.
 */
package java.awt;

import java.awt.event.ItemListener;

public interface ItemSelectable {
	public void addItemListener(ItemListener listener);

	public Object[] getSelectedObjects();

	public void removeItemListener(ItemListener listener);
}
