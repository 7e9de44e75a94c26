/*
 * Keeps a scroll bar's range, value, thumb and increments in fields and mirrors them onto an SWT
 * Slider once one exists. The setters marshal onto the display thread and route range changes
 * through _setValues, which clamps the values before pushing only the changed ones to the slider.
 * Slider selections turn into posted AdjustmentEvents, which processEvent hands to the registered
 * listeners. Listeners are written and read as key/listener pairs during serialization.
 */
package java.awt;

import com.ibm.oti.awt.Util;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Slider;

public class Scrollbar extends Component implements Adjustable {
	static final long serialVersionUID = 8451667562882310543L;

	/**
	 * These fields hold the state; the slider only reflects them, so values set before the widget
	 * exists are kept until _addNotify.
	 */
	int orientation, lineIncrement, pageIncrement, minimum, maximum, value, visibleAmount;
	transient AdjustmentListener adjustmentListener;

public static final int HORIZONTAL	= 0;
public static final int VERTICAL	= 1;

public Scrollbar () {
	this (VERTICAL);
}
public Scrollbar (int orientation) {
	// Defaults to value 0, visible amount 10 and range 0..100.
	this (orientation, 0, 10, 0, 100);
}
/**
 * Only the orientation is validated here; the other values are stored as given, and no clamping is
 * applied until a setter calls _setValues.
 */
public Scrollbar (int orientation, int value, int visible, int minimum, int maximum) {
	switch (orientation) {
		case HORIZONTAL:
		case VERTICAL: break;
		default: throw new IllegalArgumentException();
	}
	this.orientation = orientation;
	this.value = value;
	this.visibleAmount = visible;
	this.minimum = minimum;
	this.maximum = maximum;
	lineIncrement = 1;
	pageIncrement = 10;
}
public synchronized void addAdjustmentListener (AdjustmentListener listener) {
	addEventListener(listener);
	adjustmentListener = AWTEventMulticaster.add(adjustmentListener, listener);
}
@Override
void _addNotify () {
	if (widget != null) return;
	Slider scrollbar = new Slider ((org.eclipse.swt.widgets.Composite)getNativeParent ().widget, widgetStyle ());
	widget = scrollbar;
	if (background == null) {
		background = new Color (widget.getBackground ());
	}
	super._addNotify ();

	// Pushes the stored state onto the new slider, after super._addNotify, so changes made before
	// the slider existed take effect.
	scrollbar.setMaximum(maximum);
	scrollbar.setMinimum(minimum);
	scrollbar.setThumb(visibleAmount);
	scrollbar.setSelection(value);
	scrollbar.setIncrement(lineIncrement);
	scrollbar.setPageIncrement(pageIncrement);
}
@Override
void addSWTListeners () {
	super.addSWTListeners();
	// Adds Selection to the native events handled by the shared swtListener.
	widget.addListener (SWT.Selection, swtListener);
}
@Override
String classNonlocalizedName() {
	return "scrollbar"; //$NON-NLS-1$
}
@Override
void generateAWTEvent(org.eclipse.swt.widgets.Event e) {
	switch (e.type) {
		case SWT.Selection: {
			int newValue = ((Slider)widget).getSelection ();
			// A selection that leaves the value unchanged posts no event. Otherwise the field is
			// updated before posting, so listeners that call getValue see the new value.
			if (value == newValue) return;
			int type;
			switch (e.detail) {
				case SWT.ARROW_UP:				type = AdjustmentEvent.UNIT_DECREMENT; break;
				case SWT.ARROW_DOWN:			type = AdjustmentEvent.UNIT_INCREMENT; break;
				case SWT.PAGE_UP:				type = AdjustmentEvent.BLOCK_DECREMENT; break;
				case SWT.PAGE_DOWN:				type = AdjustmentEvent.BLOCK_INCREMENT; break;
				case SWT.DRAG: 				type = AdjustmentEvent.TRACK; break;
				// Home, End and any other details (GTK sends NONE) are reported as TRACK.
				case SWT.HOME: 				/* Fall Through */
				case SWT.END:
				default: 						type = AdjustmentEvent.TRACK; break;
			}
			value = newValue;
			postEvent(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value));
			break;
		}
		default: super.generateAWTEvent(e);
	}
}
public int getBlockIncrement () {
	return pageIncrement;
}
public int getLineIncrement () {
	return getUnitIncrement();
}
public int getMaximum () {
	return maximum;
}
public int getMinimum () {
	return minimum;
}
@Override
Point _preferredSizeHint () {
	/* The default size is for a horizontal bar; it is swapped otherwise */
	Dimension scrollbarSize = Util.getDefaultScrollbarSize();
	return orientation == HORIZONTAL ?
		new Point(scrollbarSize.width, scrollbarSize.height) :
		new Point(scrollbarSize.height, scrollbarSize.width);
}
public int getOrientation () {
	return orientation;
}
public int getPageIncrement () {
	return getBlockIncrement ();
}
public int getUnitIncrement () {
	return lineIncrement;
}
public int getValue () {
	return value;
}
public int getVisible () {
	return getVisibleAmount ();
}
public int getVisibleAmount () {
	return visibleAmount;
}
@Override
boolean isEventEnabled(AWTEvent e) {
	// Adjustment events are delivered when the adjustment mask is enabled or at least one listener
	// is registered.
	if (e instanceof AdjustmentEvent) {
		if ((eventMask & AWTEvent.ADJUSTMENT_EVENT_MASK) != 0 ||
			adjustmentListener != null)
		{
			return true;
		}
		return false;
	}
	return super.isEventEnabled(e);}
@Override
boolean _isLightweight () {
	return false;
}
@Override
protected String paramString () {
	return super.paramString() +
		",orientation=" + getOrientation() + //$NON-NLS-1$
		",value=" + getValue() + //$NON-NLS-1$
		",mininum=" + getMinimum() + //$NON-NLS-1$
		",maximum=" + getMaximum() + //$NON-NLS-1$
		",visible=" + getVisibleAmount(); //$NON-NLS-1$
}
protected void processAdjustmentEvent (AdjustmentEvent e) {
	if (adjustmentListener == null) return;
	// Only ADJUSTMENT_VALUE_CHANGED reaches the listeners; any other id is dropped.
	switch (e.getID()) {
		case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED: {
			adjustmentListener.adjustmentValueChanged(e);
			break;
		}
	}
}
@Override
protected void processEvent (AWTEvent e) {
	if (e instanceof AdjustmentEvent) {
		processAdjustmentEvent ((AdjustmentEvent)e);
		return;
	}
	super.processEvent(e);
}
public synchronized void removeAdjustmentListener (AdjustmentListener listener) {
	adjustmentListener = AWTEventMulticaster.remove(adjustmentListener, listener);
}
public void setBlockIncrement (final int block) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setBlockIncrement(block);
			}
		});
		return;
	}
	_setBlockIncrement(block);
}
void _setBlockIncrement(int block) {
	// Stored even without a widget, so _addNotify applies it later.
	pageIncrement = block;
	if (widget != null) {
		((Slider)widget).setPageIncrement (block);
	}
}
public synchronized void setLineIncrement (int line) {
	setUnitIncrement(line);
}
public void setMaximum (int max) {
	setValues (value, visibleAmount, minimum, max);
}
public void setMinimum (int min) {
	setValues (value, visibleAmount, min, maximum);
}
public void setOrientation (int orientation) {
	if (this.orientation == orientation) return;
	this.orientation = orientation;
	// Check if the receiver was orientated after adding
	if (widget != null) {
		// Orientation is fixed in the style bits from widgetStyle, so an existing widget has to be
		// recreated.
		recreate();
	}
}
public synchronized void setPageIncrement (int page) {
	setBlockIncrement(page);
}
public void setUnitIncrement (final int unit) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setUnitIncrement(unit);
			}
		});
		return;
	}
	_setUnitIncrement(unit);
}
void _setUnitIncrement(int unit) {
	lineIncrement = unit;
	if (widget != null) {
		((Slider)widget).setIncrement (unit);
	}

}
public void setValue (int value) {
	setValues (value, visibleAmount, minimum, maximum);
}
public synchronized void setValues (final int value, final int visibleAmount, final int min, final int max) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setValues(value, visibleAmount, min, max);
			}
		});
		return;
	}
	_setValues(value, visibleAmount, min, max);
}
void _setValues (int value, int visibleAmount, int min, int max) {
	// Normalizes before storing. An empty or inverted range gets max = min + 1, for example min 10
	// and max 5 gives max 11. A visible amount of 150 on 0..100 is cut to 100, and the value is
	// then limited to max - visible, so 50 becomes 0.
	if (max <= min) max = min + 1;
	// A visible amount of zero or less becomes 1, and it is capped at max - min, before the value
	// is clamped with it.
	if (visibleAmount <= 0) visibleAmount = 1;
	if (visibleAmount > max - min) visibleAmount = max - min;
	if (value < min) {
		value = min;
	} else {
		if (value > (max - visibleAmount)) {
			value = max - visibleAmount;
		}		
	}
	if (widget != null) {
		Slider scrollbar = (Slider) widget;
		// The new values are compared with the old fields before those fields are assigned, so
		// only changed properties are pushed to the slider.
		if (maximum != max) scrollbar.setMaximum (max);
		if (minimum != min) scrollbar.setMinimum (min);
		if (this.visibleAmount != visibleAmount) scrollbar.setThumb (visibleAmount);
		if (this.value != value) scrollbar.setSelection (value);
	}
	this.value = value;
	this.visibleAmount = visibleAmount;
	this.minimum = min;
	this.maximum = max;
}
public void setVisibleAmount (int visibleAmount) {
	setValues (value, visibleAmount, minimum, maximum);
}
@Override
int widgetStyle () {
	 return super.widgetStyle() | ((orientation == HORIZONTAL) ? SWT.HORIZONTAL : SWT.VERTICAL);
}
private void writeObject(ObjectOutputStream s) throws IOException {
	s.defaultWriteObject();
	// Writes the listener chain as key/listener pairs; the trailing null marks the end for
	// readObject.
	AWTEventMulticaster.save(s, adjustmentListenerK, adjustmentListener);
	s.writeObject(null);
}
private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
	s.defaultReadObject();
	Object keyOrNull;
	// Reads key/listener pairs until a null key; only entries under adjustmentListenerK are
	// registered again, and the other pairs are read and dropped.
	while(null != (keyOrNull = s.readObject())) {
		Object listenerOrNull = s.readObject();
		String key = (String) keyOrNull;
		if (key.equals(adjustmentListenerK))
			addAdjustmentListener((AdjustmentListener) listenerOrNull);
	}
}
}
