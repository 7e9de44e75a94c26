/*
 * The state field mirrors the check mark. _addNotify creates the native check button once, under
 * the native parent's composite, and copies label and state into it; on each Selection,
 * generateAWTEvent copies the widget's selection back before posting. processEvent sends
 * ItemEvents to processItemEvent, which calls the multicast listener chain. Listeners are left out
 * of default serialization and restored from key/listener pairs.
 */
package java.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;

/**
 * AWT check box on an SWT check Button. A click posts an ItemEvent whose item is the label.
 */
public class Checkbox extends Component implements ItemSelectable {

	static final long serialVersionUID = 7270714317450821763L;
	String label;
	boolean state;
	/**
	 * Head of the AWTEventMulticaster chain, null while empty; transient because writeObject
	 * stores the listeners.
	 */
	transient ItemListener itemListener;

	public Checkbox(String label, boolean state) {
		this.label = label;
		this.state = state;
	}

	void _addNotify() {
		// An existing widget means notify already ran, so no second native button is made.
		if (widget != null) {
			return;
		}
		org.eclipse.swt.widgets.Button button = new org.eclipse.swt.widgets.Button(
				(org.eclipse.swt.widgets.Composite) getNativeParent().widget,
				widgetStyle() | SWT.CHECK);
		widget = button;
		button.setText(label);
		// Copying the field means a state given to the constructor shows as soon as the widget
		// exists.
		button.setSelection(state);
		super._addNotify();
	}

	public synchronized void addItemListener(ItemListener listener) {
		addEventListener(listener);
		itemListener = AWTEventMulticaster.add(itemListener, listener);
	}

	void addSWTListeners() {
		super.addSWTListeners();
		widget.addListener(SWT.Selection, swtListener);
	}

	String classNonlocalizedName() {
		return "checkbox";
	}

	/**
	 * The state is read from the widget before the event is posted, so listeners see it.
	 */
	void generateAWTEvent(org.eclipse.swt.widgets.Event e) {
		if (e.type == SWT.Selection) {
			state = ((org.eclipse.swt.widgets.Button) widget).getSelection();
			postEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label,
					state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			return;
		}
		super.generateAWTEvent(e);
	}

	public String getLabel() {
		return label;
	}

	public Object[] getSelectedObjects() {
		// A checked box gives a one-element array holding the label; an unchecked one gives null,
		// not an empty array, so callers must test for null.
		if (state) {
			return new Object[] {label};
		}
		return null;
	}

	public boolean getState() {
		return state;
	}

	boolean isEventEnabled(AWTEvent e) {
		if (e instanceof ItemEvent) {
			// Item events are refused only when the item mask is off and no listener is present.
			if ((eventMask & AWTEvent.ITEM_EVENT_MASK) == 0
					&& itemListener == null) {
				return false;
			}
			return true;
		}
		return super.isEventEnabled(e);
	}

	boolean isFocusTraversableImpl() {
		return true;
	}

	boolean _isLightweight() {
		return false;
	}

	protected void processEvent(AWTEvent e) {
		if (e instanceof ItemEvent) {
			processItemEvent((ItemEvent) e);
		} else {
			super.processEvent(e);
		}
	}

	protected void processItemEvent(ItemEvent e) {
		// Without listeners the event is dropped; only ITEM_STATE_CHANGED is passed on.
		if (itemListener == null) {
			return;
		}
		if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {
			itemListener.itemStateChanged(e);
		}
	}

	public synchronized void removeItemListener(ItemListener listener) {
		itemListener = AWTEventMulticaster.remove(itemListener, listener);
	}

	/**
	 * Listeners are written as key/listener pairs ended by a null key.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		AWTEventMulticaster.save(s, itemListenerK, itemListener);
		s.writeObject(null);
	}

	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		s.defaultReadObject();
		String key;
		// Pairs with other keys are read and ignored, so the loop always consumes up to the null
		// key.
		while ((key = (String) s.readObject()) != null) {
			Object listener = s.readObject();
			if (key.equals(itemListenerK)) {
				addItemListener((ItemListener) listener);
			}
		}
	}
}
