package java.awt;

import java.io.IOException;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/**
 * Base of TextArea and TextField, on an SWT Text. Without a widget the text and the editable flag
 * live in the fields; when the widget goes, its text is copied back into them, so a recreated
 * widget shows the same text.
 */
public class TextComponent extends Component {

	static final long serialVersionUID = -2214773872412987419L;
	String text;
	boolean editable = true;

	TextComponent(String text) {
		// A null text is kept as "", so the subclasses can append to it and take its length.
		this.text = text == null ? "" : text;
	}

	void _addNotify() {
		if (widget != null) {
			return;
		}
		Text textEditor = new Text(
				(org.eclipse.swt.widgets.Composite) getNativeParent().widget,
				widgetStyle());
		widget = textEditor;
		textEditor.setText(text);
		textEditor.setEditable(editable);
		// A background set before creation is kept; otherwise the widget's default is adopted.
		if (background == null) {
			background = new Color(widget.getBackground());
		}
		super._addNotify();
	}

	public String getText() {
		if (!isDisplayThread()) {
			final String[] result = new String[1];
			syncExec(new Runnable() {
				public void run() {
					result[0] = _getText();
				}
			});
			return result[0];
		}
		return _getText();
	}

	String _getText() {
		if (widget == null) {
			return text;
		}
		return ((Text) widget).getText();
	}

	public boolean isEditable() {
		return editable;
	}

	boolean isFocusTraversableImpl() {
		return true;
	}

	boolean _isLightweight() {
		return false;
	}

	void _removeNotify() {
		if (widget != null) {
			text = ((Text) widget).getText();
		}
		super._removeNotify();
	}

	public void setEditable(final boolean editable) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setEditable(editable);
				}
			});
			return;
		}
		_setEditable(editable);
	}

	void _setEditable(boolean editable) {
		this.editable = editable;
		if (widget != null) {
			((Text) widget).setEditable(editable);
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
			((Text) widget).setText(text);
		}
	}

	int widgetStyle() {
		return super.widgetStyle() | SWT.BORDER;
	}

	/**
	 * The widget's text is written, not the one it started with.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		text = getText();
		s.defaultWriteObject();
	}
}
