/*
 * text and alignment hold the state. _addNotify creates the native label once, passing the
 * alignment as a style bit from swtAlignment, and then sets the text. Both setters hand the work
 * to syncExec when called off the display thread. The underscore versions store the field and
 * update the widget only if it exists, so values set before creation appear once the widget is
 * made.
 */
package java.awt;

import org.eclipse.swt.SWT;

/**
 * AWT label on an SWT Label: one line of text, aligned left, centred or right.
 */
public class Label extends Component {

	static final long serialVersionUID = 3094126758329070636L;
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	String text;
	int alignment;

	public Label() {
		this("", LEFT);
	}

	public Label(String text) {
		this(text, LEFT);
	}

	public Label(String text, int alignment) {
		this.text = text;
		this.alignment = alignment;
	}

	void _addNotify() {
		// An existing widget means notify already ran; returning avoids a second native label.
		if (widget != null) {
			return;
		}
		org.eclipse.swt.widgets.Label label = new org.eclipse.swt.widgets.Label(
				(org.eclipse.swt.widgets.Composite) getNativeParent().widget,
				widgetStyle() | swtAlignment());
		widget = label;
		label.setText(text);
		super._addNotify();
	}

	String classNonlocalizedName() {
		return "label";
	}

	public int getAlignment() {
		return alignment;
	}

	public String getText() {
		return text;
	}

	boolean _isLightweight() {
		return false;
	}

	public void setAlignment(final int alignment) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setAlignment(alignment);
				}
			});
			return;
		}
		_setAlignment(alignment);
	}

	void _setAlignment(int alignment) {
		this.alignment = alignment;
		// Without a widget only the field changes, and _addNotify applies it later as a creation
		// style.
		if (widget != null) {
			((org.eclipse.swt.widgets.Label) widget).setAlignment(swtAlignment());
		}
	}

	public void setText(final String text) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setText(text);
				}
			});
			return;
		}
		_setText(text);
	}

	void _setText(String text) {
		this.text = text;
		if (widget != null) {
			((org.eclipse.swt.widgets.Label) widget).setText(text);
		}
	}

	/**
	 * Any value other than CENTER or RIGHT aligns left.
	 */
	int swtAlignment() {
		switch (alignment) {
		case CENTER:
			return SWT.CENTER;
		case RIGHT:
			return SWT.RIGHT;
		default:
			return SWT.LEFT;
		}
	}
}
