/*
 * Implements a single-line AWT text field on an SWT Text widget with an optional echo character
 * and action listeners. Pressing Enter in the widget produces an ActionEvent carrying the current
 * text. That event is delivered to the multicast listener chain held in actionListener if a
 * listener or the action event mask enables it. The echo character is stored in a field and copied
 * to the widget when the widget is created or when it changes, so it may be set before the native
 * peer exists. Listeners are written during serialization as key/listener pairs ending in null and
 * re-added when read.
 */
package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

public class TextField extends TextComponent {

	static final long serialVersionUID = -2966288784432217853L;
	/**
	 * Zero means no echo character, as echoCharIsSet reports.
	 */
	char echoChar;
	int columns;
	/**
	 * Chain built with AWTEventMulticaster. It is transient because writeObject and readObject
	 * save and restore it separately.
	 */
	transient ActionListener actionListener;

	public TextField() {
		this("", 0);
	}

	public TextField(int columns) {
		this("", columns);
	}

	public TextField(String text) {
		this(text, 0);
	}

	public TextField(String text, int columns) {
		super(text);
		if (columns < 0) {
			throw new IllegalArgumentException();
		}
		this.columns = columns;
	}

	public synchronized void addActionListener(ActionListener actionListener) {
		addEventListener(actionListener);
		this.actionListener = AWTEventMulticaster.add(this.actionListener,
				actionListener);
	}

	/**
	 * Returns early if a widget already exists, so a repeated notify does not make a second one.
	 * After the superclass creates the widget, the stored echo character is applied to it.
	 */
	void _addNotify() {
		if (widget != null) {
			return;
		}
		super._addNotify();
		((Text) widget).setEchoChar(echoChar);
	}

	void addSWTListeners() {
		super.addSWTListeners();
		// Selection events from the SWT widget go to the shared component listener as well as the
		// listeners the superclass adds.
		widget.addListener(SWT.Selection, Component.swtListener);
	}

	String classNonlocalizedName() {
		return "textfield";
	}

	public boolean echoCharIsSet() {
		if (getEchoChar() != 0) {
			return true;
		}
		return false;
	}

	void generateAWTEvent(org.eclipse.swt.widgets.Event e) {
		switch (e.type) {
		case SWT.KeyDown:
			Text textEditor = (Text) widget;
			// Only a carriage return produces an action event, with the widget's text as its
			// command string. Every event, including that key press, is still passed on to the
			// superclass.
			if (e.character == SWT.CR) {
				postEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						textEditor.getText(), modifiersFrom(e)));
			}
			break;
		default:
			break;
		}
		super.generateAWTEvent(e);
	}

	public int getColumns() {
		return columns;
	}

	public char getEchoChar() {
		return echoChar;
	}

	public Dimension getMinimumSize() {
		return getMinimumSize(getColumns());
	}

	public Dimension getMinimumSize(final int columns) {
		if (!isDisplayThread()) {
			final Dimension result[] = new Dimension[1];
			syncExec(new Runnable() {
				public void run() {
					result[0] = _getMinimumSize(columns);
				}
			});
			return result[0];
		}
		return _getMinimumSize(columns);
	}

	/**
	 * With no column count, the width fits the current text; otherwise it is columns times the
	 * width of "0". For example, with a 4-pixel inset, a 7-pixel "0" and 20 columns, the width is
	 * 144. Height is always one line plus the inset, and the result is 0x0 without a widget.
	 */
	Dimension _getMinimumSize(int columns) {
		int width = 0;
		int height = 0;
		if (widget != null) {
			org.eclipse.swt.graphics.Point insetSize = widget.computeSize(0, 0);
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
					getFont());
			Text text = (Text) widget;
			width = insetSize.x;
			if (columns <= 0) {
				width += fm.stringWidth(text.getText());
			} else {
				width += columns * fm.stringWidth("0");
			}
			height = insetSize.y + text.getLineHeight();
		}
		return new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return getPreferredSize(getColumns());
	}

	public Dimension getPreferredSize(int columns) {
		return getMinimumSize(columns);
	}

	/**
	 * Action events are enabled if the action mask bit is set or at least one listener is
	 * registered. Other event types are left to the superclass.
	 */
	boolean isEventEnabled(AWTEvent awtEvent) {
		if (awtEvent instanceof ActionEvent) {
			if ((eventMask & AWTEvent.ACTION_EVENT_MASK) == 0
					&& actionListener == null) {
				return false;
			}
			return true;
		}
		return super.isEventEnabled(awtEvent);
	}

	public Dimension minimumSize() {
		return getMinimumSize();
	}

	public Dimension minimumSize(int columns) {
		return getMinimumSize(columns);
	}

	protected String paramString() {
		if (!echoCharIsSet()) {
			return super.paramString();
		}
		return super.paramString() + ",echoChar=" + getEchoChar();
	}

	public Dimension preferredSize() {
		return getPreferredSize();
	}

	public Dimension preferredSize(int columns) {
		return getPreferredSize(columns);
	}

	protected void processActionEvent(ActionEvent actionEvent) {
		if (actionListener == null) {
			return;
		}
		switch (actionEvent.getID()) {
		case ActionEvent.ACTION_PERFORMED:
			actionListener.actionPerformed(actionEvent);
			break;
		default:
			break;
		}
	}

	protected void processEvent(AWTEvent awtEvent) {
		if (awtEvent instanceof ActionEvent) {
			processActionEvent((ActionEvent) awtEvent);
		} else {
			super.processEvent(awtEvent);
		}
	}

	public synchronized void removeActionListener(ActionListener actionListener) {
		this.actionListener = AWTEventMulticaster.remove(this.actionListener,
				actionListener);
	}

	public synchronized void setColumns(int columns) {
		if (columns < 0) {
			throw new IllegalArgumentException();
		}
		this.columns = columns;
		if (this.isValid()) {
			this.invalidate();
		}
	}

	public void setEchoChar(final char echoChar) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setEchoChar(echoChar);
				}
			});
			return;
		}
		_setEchoChar(echoChar);
	}

	/**
	 * The field is updated even without a widget so that _addNotify can apply it later. Unlike
	 * setColumns, this does not invalidate the layout.
	 */
	void _setEchoChar(char echoChar) {
		this.echoChar = echoChar;
		if (widget != null) {
			((Text) widget).setEchoChar(echoChar);
		}
	}

	public synchronized void setEchoCharacter(char echoCharacter) {
		setEchoChar(echoCharacter);
	}

	int widgetStyle() {
		return super.widgetStyle() | SWT.SINGLE;
	}

	/**
	 * Listeners are written after the default fields as key/listener pairs, and a final null marks
	 * the end for readObject.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
		AWTEventMulticaster.save(stream, actionListenerK, actionListener);
		stream.writeObject(null);
	}

	private void readObject(ObjectInputStream stream) throws IOException,
			ClassNotFoundException {
		stream.defaultReadObject();
		Object listener;
		String key = null;
		// Pairs are read until the null key. A listener is re-added only when its key is the
		// action key; any other pair is read and dropped.
		while ((key = (String) stream.readObject()) != null) {
			listener = stream.readObject();
			if (key.equals(actionListenerK)) {
				addActionListener((ActionListener) listener);
			}
		}
	}
}
