/*
 * Shows one child component through a native SWT canvas that has horizontal and vertical scroll
 * bars. Each bar is wrapped in a ScrollPaneAdjustable, which callers can use as an Adjustable;
 * calls made off the display thread are rerun on it through syncExec. A native selection posts a
 * ScrollPaneAdjustmentEvent. Dispatching that event calls the adjustable's setValue, which moves
 * the child to the negative scroll offset and notifies adjustment listeners. _doLayout sizes the
 * child and sets each bar's visibility, maximum and thumb according to the display policy, then
 * pulls the scroll position back into the new range.
 */
package java.awt;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Scrollable;

public class ScrollPane extends Container {
	static final long serialVersionUID = 7956609840827222915L;

/**
 * Wraps one native bar of the pane; until setScrollBar attaches a bar, the getters return fallback
 * values and the setters do nothing.
 */
static class ScrollPaneAdjustable implements Adjustable, Listener {
	int orientation;
	ScrollPane scrollPane;
	/**
	 * Stays null until the pane's _addNotify attaches the native bar.
	 */
	transient ScrollBar scrollBar;
	transient AdjustmentListener adjustmentListener;
public ScrollPaneAdjustable(ScrollPane scrollPane, int orientation) {
	this.scrollPane = scrollPane;
	this.orientation = orientation;
}
/**
 * The listener goes into the pane's event bookkeeping and into the local multicaster, which
 * setValue calls directly.
 */
public synchronized void addAdjustmentListener (AdjustmentListener listener) {
	scrollPane.addEventListener(listener);
	adjustmentListener = AWTEventMulticaster.add(adjustmentListener, listener);
}
public int getBlockIncrement () {
	// Off the display thread the call is rerun through syncExec, and the result comes back in a
	// one-element array because the Runnable cannot assign a local; the other getters and setters
	// here follow the same pattern.
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getBlockIncrement ();
			}
		});
		return result[0];
	}
	// Before a native bar exists, the block and unit increments report 1 and the other getters
	// report 0.
	if (scrollBar == null) return 1;
	return scrollBar.getPageIncrement ();
}
@Override
public int getMaximum () {
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getMaximum ();
			}
		});
		return result[0];
	}
	if (scrollBar == null) return 0;
	return scrollBar.getMaximum ();
}
@Override
public int getMinimum () {
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getMinimum ();
			}
		});
		return result[0];
	}
	if (scrollBar == null) return 0;
	return scrollBar.getMinimum ();
}
@Override
public int getOrientation () {
	return orientation;
}
ScrollBar getScrollBar () {
	return scrollBar;
}
@Override
public int getUnitIncrement () {
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getUnitIncrement ();
			}
		});
		return result[0];
	}
	if (scrollBar == null) return 1;
	return scrollBar.getIncrement ();
}
@Override
public int getValue () {
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getValue ();
			}
		});
		return result[0];
	}
	if (scrollBar == null) return 0;
	return scrollBar.getSelection ();
}
@Override
public int getVisibleAmount () {
	if (!scrollPane.isDisplayThread ()) {
		final int[] result = new int[1];
		scrollPane.syncExec (new Runnable () {
			public void run () {
				result[0] = getVisibleAmount ();
			}
		});
		return result[0];
	}
	if (scrollBar == null) return 0;
	return scrollBar.getThumb ();
}
@Override
public void handleEvent (org.eclipse.swt.widgets.Event e) {
	scrollPane.postEvent(new ScrollPaneAdjustmentEvent (this, scrollBar.getSelection ()));
}
public void removeAdjustmentListener (AdjustmentListener listener) {
	adjustmentListener = AWTEventMulticaster.remove(adjustmentListener, listener);
}
@Override
public void setBlockIncrement (int block) {
	if (!scrollPane.isDisplayThread ()) {
		scrollPane.syncExec (new Runnable () {
			public void run () {
				setBlockIncrement (block);
			}
		});
		return;
	}
	if (scrollBar != null) {
		scrollBar.setPageIncrement (block);
	}
}
@Override
public void setMaximum (int max) {
	// The range and thumb are set by the pane's _doLayout from the child's preferred size and the
	// viewport, so setting them directly throws AWTError; setMinimum and setVisibleAmount do the
	// same.
	throw new AWTError ("invalid method");
}
@Override
public void setMinimum (int min) {
	throw new AWTError ("invalid method");
}
/**
 * The bar must be non-null; setData links the bar back to this adjustable, and the Selection
 * listener routes user scrolling into handleEvent.
 */
void setScrollBar (ScrollBar scrollBar) {
	this.scrollBar = scrollBar;
	scrollBar.setData (this);
	scrollBar.addListener (SWT.Selection, this);
}
@Override
public void setUnitIncrement (int unit) {
	if (!scrollPane.isDisplayThread ()) {
		scrollPane.syncExec (new Runnable () {
			public void run () {
				setUnitIncrement (unit);
			}
		});
		return;
	}
	if (scrollBar != null) {
		scrollBar.setIncrement (unit);
	}
}
@Override
public void setValue (int value) {
	if (!scrollPane.isDisplayThread ()) {
		scrollPane.syncExec (new Runnable () {
			public void run () {
				setValue (value);
			}
		});
		return;
	}
	// Does nothing before the native bar is attached.
	if (scrollBar == null) return;

	/* Set the scrollbar */
	scrollBar.setSelection(value);

	/* Scroll the child component */
	if (scrollPane.getComponentCount() != 0) {
		int borderWidth = scrollPane.widget.getBorderWidth();
		Component component = scrollPane.getComponent(0);
		// Both adjustables are read so the other axis keeps its offset; for example a value of 30
		// with a border of 2 puts the child at x = -28.
		int x = -scrollPane.getHAdjustable().getValue() + borderWidth;
		int y = -scrollPane.getVAdjustable().getValue() + borderWidth;
		component.setLocation(x, y);
	}
	
	/* Notify any listeners */
	if (adjustmentListener != null) {
		// The value reported is the bar's selection after setSelection, which SWT keeps inside the
		// bar's range, so it may differ from the argument.
		AdjustmentEvent e = new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, scrollBar.getSelection());
		adjustmentListener.adjustmentValueChanged(e);
	}
}
@Override
public void setVisibleAmount (int visible) {
	throw new AWTError ("invalid method");
}
}

/* Event that applies the scroll bar value to its adjustable when dispatched */
static class ScrollPaneAdjustmentEvent extends AdjustmentEvent implements ActiveEvent {
	public ScrollPaneAdjustmentEvent (ScrollPaneAdjustable adjustable, int value) {
		super (adjustable, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value);
	}
	@Override
	public void dispatch () {
		// Passes the posted selection back to setValue, which sets the bar again, moves the child
		// and calls the listeners.
		getAdjustable().setValue(getValue());
	}
}

/**
 * Holds one of the three SCROLLBARS_ constants; the constructor rejects anything else.
 */
int scrollbarDisplayPolicy;
ScrollPaneAdjustable vAdjustable, hAdjustable;

public final static int SCROLLBARS_AS_NEEDED	= 0;
public final static int SCROLLBARS_ALWAYS		= 1;
public final static int SCROLLBARS_NEVER		= 2;

public ScrollPane () {
	this(SCROLLBARS_AS_NEEDED);
}
public ScrollPane (int scrollbarDisplayPolicy) {
	switch (scrollbarDisplayPolicy) {
		case SCROLLBARS_AS_NEEDED:
		case SCROLLBARS_ALWAYS:
		case SCROLLBARS_NEVER: break;
		default: throw new IllegalArgumentException();
	}
	this.scrollbarDisplayPolicy = scrollbarDisplayPolicy;
	// The adjustables are created without bars, so their getters work before the native widget
	// exists.
	hAdjustable = new ScrollPaneAdjustable (this, Adjustable.HORIZONTAL);
	vAdjustable = new ScrollPaneAdjustable (this, Adjustable.VERTICAL);
}
@Override
protected final void addImpl (Component component, Object constraints, int index) {
	synchronized (getTreeLock ()) {
		if (getComponentCount() > 0) remove(0);
		super.addImpl(component, constraints, index);
	}
}
@Override
void _addNotify () {
	if (widget != null) return;
	// widgetStyle adds H_SCROLL and V_SCROLL, so the canvas has both bars; without them
	// getHorizontalBar would return null and setScrollBar would fail.
	org.eclipse.swt.widgets.Canvas scrolledHandle = new org.eclipse.swt.widgets.Canvas ((org.eclipse.swt.widgets.Composite)getNativeParent ().widget, widgetStyle ());
	widget = scrolledHandle;

	/* Get the horizontal scroll bar and set its initial state */
	ScrollBar scrollBar = scrolledHandle.getHorizontalBar ();
	((ScrollPaneAdjustable)getHAdjustable ()).setScrollBar (scrollBar);
	int policy = scrollbarDisplayPolicy;
	// Before the first layout, AS_NEEDED and NEVER hide the bar, while ALWAYS shows it disabled
	// until _doLayout compares the child with the viewport.
	if (policy != SCROLLBARS_ALWAYS) {
		scrollBar.setVisible (false);
	} else {
		scrollBar.setEnabled (false);
	}
	
	/* Get the vertical scroll bar and set its initial state */
	scrollBar = scrolledHandle.getVerticalBar ();
	((ScrollPaneAdjustable)getVAdjustable ()).setScrollBar (scrollBar);
	if (policy != SCROLLBARS_ALWAYS) {
		scrollBar.setVisible (false);
	} else {
		scrollBar.setEnabled (false);
	}

	super._addNotify ();
}
@Override
String classNonlocalizedName() {
	return "scrollpane"; //$NON-NLS-1$
}
/**
 * Waits for _doLayout to finish on the display thread.
 */
public void doLayout () {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_doLayout ();
			}
		});
		return;
	}
	_doLayout ();
}
void _doLayout () {
	if (widget == null || getComponentCount () == 0) return;
	Component child = getComponent(0);
	Dimension preferred = child.preferredSize();
	org.eclipse.swt.graphics.Rectangle r;
		
	Scrollable scrolledWidget = (Scrollable) widget;
	ScrollBar horizontalBar = scrolledWidget.getHorizontalBar ();
	ScrollBar verticalBar = scrolledWidget.getVerticalBar ();

	/* Update the visible state of the scrollbars */
	switch (getScrollbarDisplayPolicy ()) {
		// The bars stay visible, and each is enabled only when the child's preferred extent is
		// larger than the client area.
		case SCROLLBARS_ALWAYS: {
			horizontalBar.setVisible (true);
			verticalBar.setVisible (true);
			r = scrolledWidget.getClientArea();
			horizontalBar.setEnabled (preferred.width > r.width);
			verticalBar.setEnabled (preferred.height > r.height);
			break;
		}
		case SCROLLBARS_NEVER: {
			horizontalBar.setVisible (false);
			verticalBar.setVisible (false);
			r = scrolledWidget.getClientArea();
			break;
		}
		// For AS_NEEDED, the client area is read again after each visibility change because a bar
		// shrinks it. Showing the vertical bar narrows the width, so the width is tested a second
		// time: a 300-wide child in a 310 area fits at first, but a 15-wide vertical bar leaves
		// 295, which also brings up the horizontal bar.
		default: {
			horizontalBar.setVisible (false);
			verticalBar.setVisible (false);
			r = scrolledWidget.getClientArea();
			if (preferred.width  > r.width ) {
				horizontalBar.setVisible (true);
				r = scrolledWidget.getClientArea();
			}
			if (preferred.height  > r.height) {
				verticalBar.setVisible (true);
				r = scrolledWidget.getClientArea();
				if (preferred.width  > r.width ) {
					horizontalBar.setVisible (true);
					r = scrolledWidget.getClientArea();
				}
			}
		}
	}

	/* Update the bounds of the scrollbars */
	horizontalBar.setMaximum (preferred.width);
	verticalBar.setMaximum (preferred.height);
	horizontalBar.setThumb (r.width);
	verticalBar.setThumb (r.height);
	horizontalBar.setPageIncrement (r.width);
	verticalBar.setPageIncrement (r.height);

	/* Update the bounds of the child */
	int borderWidth = widget.getBorderWidth ();
	int x = -horizontalBar.getSelection () + borderWidth;
	int y = -verticalBar.getSelection () + borderWidth;
	// The child is never smaller than the viewport, so it always fills it.
	int width = Math.max (preferred.width, r.width);
	int height = Math.max (preferred.height, r.height);
	child.setBounds (x, y, width, height);
	
	/*
	 * Clamp the scroll position to the new child and viewport sizes,
	 * unless the scroll bars are never shown.
	 */
	Point position = getScrollPosition ();
	// Clamps positions that no longer fit. With a preferred width of 500, a viewport of 200 and x
	// at 400, only 100 pixels would show, so x becomes 300. A viewport wider than the child resets
	// x to 0. NEVER keeps the position unchanged.
	switch (getScrollbarDisplayPolicy ()) {
		case SCROLLBARS_NEVER : break;		
		default: {
			boolean reset = false;
			if (r.width > preferred.width) {
				position.x = 0;
				reset = true;
			} else {
				if (preferred.width - position.x < r.width) {
					position.x = Math.max (0, preferred.width - r.width);
					reset = true;
				}
			}
			if (r.height > preferred.height) {
				position.y = 0;
				reset = true;
			} else {
				if (preferred.height - position.y < r.height) {
					position.y = Math.max (0, preferred.height - r.height);
					reset = true;
				}
			}
			if (reset) {
				// Goes through the adjustables' setValue, which moves the child again and notifies
				// listeners.
				setScrollPosition (position);
			}
		}
	}
}
public Adjustable getHAdjustable () {
	return hAdjustable;
}
/**
 * Returns the native horizontal bar's height, or 0 before a bar is attached.
 */
public int getHScrollbarHeight () {
	if (!isDisplayThread ()) {
		final int[] result = new int[1];
		syncExec (new Runnable () {
			public void run () {
				result[0] = _getHScrollbarHeight ();
			}
		});
		return result[0];
	}
	return _getHScrollbarHeight ();
}
int _getHScrollbarHeight () {
	int height = 0;
	ScrollBar bar = ((ScrollPaneAdjustable)getHAdjustable ()).getScrollBar ();
	if (bar != null) {
		height = bar.getSize ().y;
	}
	return height;
}
@Override
Dimension _getMinimumSize () {
	/* Return the minimum size that accomodates the child */
	if (widget == null || getComponentCount() == 0) return new Dimension (0, 0);
	Scrollable scrolledWidget = (Scrollable) widget;
	ScrollBar horizontalBar = scrolledWidget.getHorizontalBar ();
	ScrollBar verticalBar = scrolledWidget.getVerticalBar ();
	Component child = getComponent(0);
	Insets insets = getInsets ();
	Dimension preferred = child.preferredSize();
	switch (getScrollbarDisplayPolicy ()) {
		case SCROLLBARS_AS_NEEDED:
		case SCROLLBARS_ALWAYS:
			preferred.width  += verticalBar.getSize ().x + insets.left + insets.right;
			preferred.height += horizontalBar.getSize ().y + insets.top + insets.bottom;
			return preferred;
	}
	return preferred;
}
public int getScrollbarDisplayPolicy () {
	return scrollbarDisplayPolicy;
}
/**
 * Each coordinate is read through its own adjustable, so each read is marshalled separately.
 */
public Point getScrollPosition () {
	return new Point (getHAdjustable().getValue (), getVAdjustable().getValue ());
}
public Adjustable getVAdjustable () {
	return vAdjustable;
}
public Dimension getViewportSize () {
	if (!isDisplayThread ()) {
		final Dimension[] result = new Dimension[1];
		syncExec (new Runnable () {
			public void run () {
				result[0] = _getViewportSize ();
			}
		});
		return result[0];
	}
	return _getViewportSize ();
}
Dimension _getViewportSize () {
	// Reports 100 by 100 before the native widget exists.
	if (widget == null) return new Dimension (100, 100);
	org.eclipse.swt.graphics.Rectangle r = ((Scrollable) widget).getClientArea();
	return new Dimension (r.width, r.height);
}
public int getVScrollbarWidth () {
	if (!isDisplayThread ()) {
		final int[] result = new int[1];
		syncExec (new Runnable () {
			public void run () {
				result[0] = _getVScrollbarWidth ();
			}
		});
		return result[0];
	}
	return _getVScrollbarWidth ();
}
/**
 * Returns the native vertical bar's width, or 0 before a bar is attached.
 */
int _getVScrollbarWidth () {
	int width = 0;
	ScrollBar bar = ((ScrollPaneAdjustable)getVAdjustable ()).getScrollBar ();
	if (bar != null) {
		width = bar.getSize ().x;
	}
	return width;
}
@Override
boolean _isLightweight () {
	return false;
}
@Override
public void layout () {
	super.layout ();
}
@Override
public String paramString () {
	return super.paramString() + ",scrollbarsPolicy=" + getScrollbarDisplayPolicy(); //$NON-NLS-1$
}
@Override
public void printComponents (Graphics g) {
}
@Override
public final void setLayout (LayoutManager manager) {
	// Ignored; the single child is laid out by the scroll pane itself
}
/**
 * Requires a child and throws NullPointerException without one. The horizontal value is set before
 * the vertical one, and each setValue places the child using the current values of both axes.
 */
public void setScrollPosition (int x, int y) {
	if (getComponentCount () == 0) {
		throw new NullPointerException ("child is null"); //$NON-NLS-1$
	}
	getHAdjustable ().setValue (x);
	getVAdjustable ().setValue (y);
}
public void setScrollPosition (Point point) {
	setScrollPosition (point.x, point.y);
}
@Override
int widgetStyle () {
	return super.widgetStyle() | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
}
}
