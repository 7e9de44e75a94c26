/*
 * _addNotify builds the native button once, under the native parent's composite, from the label
 * field, and addSWTListeners routes its Selection events to swtListener. generateAWTEvent turns a
 * Selection into an ActionEvent and hands every other event type to Component. processEvent sends
 * ActionEvents to processActionEvent, which calls the multicast listener chain. Label changes go
 * through the display thread, and listeners are kept out of default serialization and restored
 * from key/listener pairs.
 */
package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;

/**
 * AWT push button on an SWT push Button. A press posts an ActionEvent whose command defaults to the
 * label.
 */
public class Button extends Component {

	static final long serialVersionUID = -8774683716313001058L;
	String label;
	/**
	 * Stays null until setActionCommand is called; setActionCommand(null) brings back the label as
	 * the command.
	 */
	String actionCommand;
	/**
	 * Head of the AWTEventMulticaster chain, null while no listener is added; transient because
	 * writeObject stores the listeners itself.
	 */
	transient ActionListener actionListener;

	public Button() {
		this("");
	}

	public Button(String label) {
		this.label = label;
	}

	public synchronized void addActionListener(ActionListener listener) {
		addEventListener(listener);
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	void _addNotify() {
		// Returns at once when the widget exists, so a repeated notify never makes a second native
		// button.
		if (widget != null) {
			return;
		}
		org.eclipse.swt.widgets.Button button = new org.eclipse.swt.widgets.Button(
				(org.eclipse.swt.widgets.Composite) getNativeParent().widget,
				widgetStyle() | SWT.PUSH);
		widget = button;
		button.setText(label);
		super._addNotify();
	}

	void addSWTListeners() {
		super.addSWTListeners();
		widget.addListener(SWT.Selection, swtListener);
	}

	String classNonlocalizedName() {
		return "button";
	}

	void generateAWTEvent(org.eclipse.swt.widgets.Event e) {
		if (e.type == SWT.Selection) {
			// The command is read at press time, so a later setActionCommand or setLabel changes
			// what the next event carries.
			postEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
					getActionCommand(), modifiersFrom(e)));
			return;
		}
		super.generateAWTEvent(e);
	}

	public String getActionCommand() {
		// Without an explicit command the label is the command.
		if (actionCommand == null) {
			return label;
		}
		return actionCommand;
	}

	public String getLabel() {
		return label;
	}

	boolean isEventEnabled(AWTEvent e) {
		if (e instanceof ActionEvent) {
			// Action events are refused only when the action mask is off and no listener is
			// present.
			if ((eventMask & AWTEvent.ACTION_EVENT_MASK) == 0
					&& actionListener == null) {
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

	protected void processActionEvent(ActionEvent e) {
		// With no listener the event is dropped; among action events only ACTION_PERFORMED reaches
		// the chain.
		if (actionListener == null) {
			return;
		}
		if (e.getID() == ActionEvent.ACTION_PERFORMED) {
			actionListener.actionPerformed(e);
		}
	}

	protected void processEvent(AWTEvent e) {
		if (e instanceof ActionEvent) {
			processActionEvent((ActionEvent) e);
		} else {
			super.processEvent(e);
		}
	}

	public synchronized void removeActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}

	public void setActionCommand(String command) {
		actionCommand = command;
	}

	public void setLabel(final String label) {
		// Off the display thread the update goes through syncExec, so _setLabel, which touches the
		// widget, runs on the display thread.
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setLabel(label);
				}
			});
			return;
		}
		_setLabel(label);
	}

	void _setLabel(String label) {
		// The field changes even with no widget yet, so _addNotify later shows the new label.
		this.label = label;
		if (widget != null) {
			((org.eclipse.swt.widgets.Button) widget).setText(label);
		}
	}

	/**
	 * Listeners are written as key/listener pairs ended by a null key.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		AWTEventMulticaster.save(s, actionListenerK, actionListener);
		s.writeObject(null);
	}

	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		s.defaultReadObject();
		String key;
		// A pair with any other key still has its listener read and dropped, keeping the stream in
		// step.
		while ((key = (String) s.readObject()) != null) {
			Object listener = s.readObject();
			if (key.equals(actionListenerK)) {
				addActionListener((ActionListener) listener);
			}
		}
	}
}
