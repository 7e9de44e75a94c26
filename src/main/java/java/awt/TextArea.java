/*
 * Implements a multi-line AWT text area on top of an SWT Text widget. Rows, columns and the
 * scrollbar policy are checked when set and kept in fields; widgetStyle turns the policy into SWT
 * style bits. Until a native widget exists, text edits act on the inherited text string, and
 * afterwards they go to the widget. Public edit and sizing methods that may be called from any
 * thread run their underscore-prefixed helper on the display thread through syncExec. After an
 * edit they invalidate the component so that layout is redone.
 */
package java.awt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

public class TextArea extends TextComponent {

	static final long serialVersionUID = 3692302836626095722L;
	int rows;
	int columns;
	int scrollbarVisibility;
	public static final int SCROLLBARS_BOTH = 0;
	public static final int SCROLLBARS_VERTICAL_ONLY = 1;
	public static final int SCROLLBARS_HORIZONTAL_ONLY = 2;
	public static final int SCROLLBARS_NONE = 3;

	public TextArea() {
		this("");
	}

	public TextArea(int rows, int columns) {
		this("", rows, columns);
	}

	public TextArea(String text) {
		this(text, 0, 0);
	}

	public TextArea(String text, int rows, int columns) {
		this(text, rows, columns, SCROLLBARS_BOTH);
	}

	/**
	 * The scrollbar policy must be one of the four constants; any other value throws before rows
	 * or columns are looked at. Rows and columns may be zero, which the sizing methods treat as 10
	 * rows and 60 columns, but they may not be negative.
	 */
	public TextArea(String text, int rows, int columns, int visibleScrollbars) {
		super(text);
		switch (visibleScrollbars) {
		case SCROLLBARS_BOTH:
		case SCROLLBARS_VERTICAL_ONLY:
		case SCROLLBARS_HORIZONTAL_ONLY:
		case SCROLLBARS_NONE:
			this.scrollbarVisibility = visibleScrollbars;
			if (rows < 0) {
				throw new IllegalArgumentException();
			}
			this.rows = rows;
			if (columns < 0) {
				throw new IllegalArgumentException();
			}
			this.columns = columns;
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void append(final String text) {
		// Off the display thread the edit is handed to the display thread, and syncExec blocks
		// until it is done. Invalidation then runs on the calling thread, so a valid component is
		// marked for relayout in either case.
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_append(text);
				}
			});
			if (this.isValid()) {
				this.invalidate();
			}
			return;
		}
		_append(text);
		if (this.isValid()) {
			this.invalidate();
		}
	}

	void _append(String text) {
		// Without a native widget the text is kept in the inherited string, so text appended
		// before creation is still present when the widget is made.
		if (widget == null) {
			this.text = this.text + text;
		} else {
			((Text) widget).append(text);
		}
	}

	public synchronized void appendText(String text) {
		append(text);
	}

	String classNonlocalizedName() {
		return "text";
	}

	public int getColumns() {
		return columns;
	}

	/**
	 * Non-positive rows or columns fall back to 10 rows and 60 columns. getMinimumSize(rows,
	 * columns) applies no such default, so passing zeros measures only the widget's insets.
	 */
	public Dimension getMinimumSize() {
		return getMinimumSize(getRows() <= 0 ? 10 : getRows(), getColumns() <= 0 ? 60
				: getColumns());
	}

	public Dimension getMinimumSize(final int rows, final int columns) {
		if (!isDisplayThread()) {
			final Dimension result[] = new Dimension[1];
			syncExec(new Runnable() {
				public void run() {
					result[0] = _getMinimumSize(rows, columns);
				}
			});
			return result[0];
		}
		return _getMinimumSize(rows, columns);
	}

	/**
	 * Width is the widget's size at a zero-sized client area plus columns times the width of "0"
	 * in the current font. Height is that inset plus rows times the widget's line height. For
	 * example, with a 4x4 inset, a 7-pixel "0" and 15-pixel lines, 10 rows and 60 columns give
	 * 424x154. With no widget the result is 0x0.
	 */
	Dimension _getMinimumSize(int rows, int columns) {
		int width = 0;
		int height = 0;
		if (widget != null) {
			org.eclipse.swt.graphics.Point insetSize = widget.computeSize(0, 0);
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
					getFont());
			width = insetSize.x + columns * fm.stringWidth("0");
			height = insetSize.y + rows * ((Text) widget).getLineHeight();
		}
		return new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return getPreferredSize(getRows() <= 0 ? 10 : getRows(),
				getColumns() <= 0 ? 60 : getColumns());
	}

	public Dimension getPreferredSize(int rows, int columns) {
		return getMinimumSize(rows, columns);
	}

	public int getRows() {
		return rows;
	}

	public int getScrollbarVisibility() {
		return scrollbarVisibility;
	}

	public void insert(final String insertText, final int position) {
		// Bounds are checked only while no widget exists, against the stored text. With a widget,
		// the position goes to the widget unchecked.
		if (widget == null) {
			String theText = getText();
			int size = theText == null ? 0 : theText.length();
			if (position < 0 || position > size) {
				throw new StringIndexOutOfBoundsException();
			}
		}
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_insert(insertText, position);
				}
			});
			if (this.isValid()) {
				this.invalidate();
			}
			return;
		}
		_insert(insertText, position);
		if (this.isValid()) {
			this.invalidate();
		}
	}

	void _insert(String insertText, int position) {
		// A negative position means the end of the text, and a position past the end is clamped to
		// it. For example, inserting "X" into "abc" at 1 gives "aXbc", and at -1 it gives "abcX".
		if (widget == null) {
			int size = text.length();
			if (position < 0) {
				position = size;
			}
			position = Math.min(size, position);
			StringBuffer buffer = new StringBuffer(size + insertText.length());
			buffer.append(text.substring(0, position));
			buffer.append(insertText);
			buffer.append(text.substring(position, size));
			text = buffer.toString();
		} else {
			Text textEditor = (Text) widget;
			int size = textEditor.getText().length();
			if (position < 0) {
				position = size;
			}
			// Setting the caret makes an empty selection, so the widget's insert adds the text at
			// that point without replacing anything.
			textEditor.setSelection(position);
			textEditor.insert(insertText);
		}
	}

	public synchronized void insertText(String insertText, int position) {
		insert(insertText, position);
	}

	public Dimension minimumSize() {
		return getMinimumSize();
	}

	public Dimension minimumSize(int rows, int columns) {
		return getMinimumSize(rows, columns);
	}

	protected String paramString() {
		return super.paramString() + ",rows=" + getRows() + ",columns="
				+ getColumns() + ",scrollbars=" + getScrollbarVisibility();
	}

	public Dimension preferredSize() {
		return getPreferredSize();
	}

	public Dimension preferredSize(int rows, int columns) {
		return getPreferredSize(rows, columns);
	}

	public void replaceRange(final String replaceText, final int startPosition,
			final int endPosition) {
		// As in insert, start and end are range-checked only while no widget exists. Start is
		// never required to be at most end here.
		if (widget == null) {
			String theText = getText();
			int size = theText == null ? 0 : theText.length();
			if (startPosition < 0 || endPosition < 0 || startPosition > size
					|| endPosition > size) {
				throw new StringIndexOutOfBoundsException();
			}
		}
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_replaceRange(replaceText, startPosition, endPosition);
				}
			});
			if (this.isValid()) {
				this.invalidate();
			}
			return;
		}
		_replaceRange(replaceText, startPosition, endPosition);
		if (this.isValid()) {
			this.invalidate();
		}
	}

	void _replaceRange(String replaceText, int startPosition, int endPosition) {
		// Negative positions become the end of the text and values past the end are clamped. For
		// example, "hello" with "J" over 0..1 becomes "Jello".
		if (widget == null) {
			int size = text.length();
			if (startPosition < 0) {
				startPosition = size;
			}
			if (endPosition < 0) {
				endPosition = size;
			}
			startPosition = Math.min(size, startPosition);
			endPosition = Math.min(size, endPosition);
			StringBuffer buffer = new StringBuffer(size
					+ replaceText.length() - (endPosition - startPosition));
			buffer.append(text.substring(0, startPosition));
			buffer.append(replaceText);
			buffer.append(text.substring(endPosition, size));
			text = buffer.toString();
		} else {
			Text textEditor = (Text) widget;
			int size = textEditor.getText().length();
			if (startPosition < 0) {
				startPosition = size;
			}
			if (endPosition < 0) {
				endPosition = size;
			}
			// Selecting the range and then inserting makes the widget replace the selected
			// characters with the new text.
			textEditor.setSelection(startPosition, endPosition);
			textEditor.insert(replaceText);
		}
	}

	public synchronized void replaceText(String replaceText, int startPosition,
			int endPosition) {
		replaceRange(replaceText, startPosition, endPosition);
	}

	public void setColumns(int columns) {
		if (columns < 0) {
			throw new IllegalArgumentException();
		}
		this.columns = columns;
		if (this.isValid()) {
			this.invalidate();
		}
	}

	public void setRows(int rows) {
		if (rows < 0) {
			throw new IllegalArgumentException();
		}
		this.rows = rows;
		if (this.isValid()) {
			this.invalidate();
		}
	}

	boolean wantsAllKeys() {
		return true;
	}

	/**
	 * Every area is multi-line. Vertical-only and no-scrollbar modes add wrapping so that long
	 * lines need no horizontal scrolling. Any value not matched, including SCROLLBARS_BOTH, gets
	 * both scrollbars. These bits are combined with the base component style.
	 */
	int widgetStyle() {
		int style = SWT.MULTI;
		switch (scrollbarVisibility) {
		case SCROLLBARS_VERTICAL_ONLY:
			style |= SWT.V_SCROLL | SWT.WRAP;
			break;
		case SCROLLBARS_HORIZONTAL_ONLY:
			style |= SWT.H_SCROLL;
			break;
		case SCROLLBARS_NONE:
			style |= SWT.WRAP;
			break;
		case SCROLLBARS_BOTH:
		default:
			style |= SWT.H_SCROLL | SWT.V_SCROLL;
		}
		return super.widgetStyle() | style;
	}
}
