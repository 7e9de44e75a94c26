/*
 * Base class for AWT components: each is backed by its own SWT control (heavyweight) or drawn
 * through its nearest native ancestor (lightweight), as chosen by isLightweight. The shared
 * swtListener turns SWT key, mouse, focus and paint events into AWT events and queues them through
 * postEvent. dispatchEventImpl later handles each queued event in turn: it paints, acts on the Tab
 * and Ctrl+Shift+F1 keys, then passes the event to processEvent and the listeners, or converts it
 * for the 1.0 handleEvent/postEvent chain. Setters store cached fields and mirror them into the
 * widget when one exists, sending off-thread calls through syncExec. Coordinates are converted
 * between AWT parent space and SWT space by adding the offsets of lightweight ancestors and
 * subtracting the native parent's insets.
 */
package java.awt;

import com.ibm.oti.awt.ComponentPeerImpl;
import com.ibm.oti.awt.LightweightPeerImpl;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.PaintEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.ComponentPeer;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.EventListener;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

public abstract class Component 
	extends Widget
	implements ImageObserver, MenuContainer, Serializable {
	static final long serialVersionUID = -7644114512714619750L;

/**
 * SWT control behind a heavyweight component; null for lightweight components, and null again
 * after _removeNotify. Every widget call in this class checks it for null first.
 */
transient Control widget;
transient ComponentPeer peer;
/**
 * Set by _addNotify and cleared by _removeNotify; getPeer returns null while it is false.
 */
transient boolean _created = false;
transient BBGraphics.SharedGC sharedGC;

transient Container parent;
/**
 * Position and size in the parent's AWT coordinates. They are kept here even without a widget, and
 * translateToSWT converts them when they are pushed into the control.
 */
int _x;
int _y;
int _width;
int _height;
boolean _visible;
boolean _enabled;
boolean _valid;
Cursor cursor;
Color background;
Color foreground;
Font font;
Locale locale;
String name;
/**
 * Stops getName from generating a name once setName has been called, even when setName was given
 * null.
 */
boolean nameExplicitlySet = false;
/**
 * Bits of AWTEvent masks added by enableEvents and removed by disableEvents. isEventEnabled also
 * lets an event through when a listener of the matching kind is registered, even with its bit
 * clear.
 */
long eventMask;
/**
 * Once true, set by enableEvents or any add*Listener, dispatchEventImpl sends events to
 * processEvent instead of converting them to 1.0 Event objects for postEvent.
 */
boolean newEventsOnly;

transient ComponentListener componentListener;
transient FocusListener focusListener;
transient KeyListener keyListener;
transient InputMethodListener inputMethodListener;
transient MouseListener mouseListener;
transient MouseMotionListener mouseMotionListener;

public static final float BOTTOM_ALIGNMENT = 1.0f;
public static final float CENTER_ALIGNMENT = 0.5f;
public static final float LEFT_ALIGNMENT = 0.0f;
public static final float RIGHT_ALIGNMENT = 1.0f;
public static final float TOP_ALIGNMENT = 0.0f;

/**
 * Shared lock returned by getTreeLock to callers that are not on the display thread; addNotify and
 * removeNotify synchronize on it.
 */
static Object TREE_LOCK = new Object();	
	
/**
 * Click-counting and drag state is static, so one sequence is shared across all components. A
 * press on one component followed quickly by a press on another still counts as a double click.
 */
static int LastClickTime;
static int ClickCount;
static boolean MouseDrag;
/**
 * Last reported mouse position, used by generateMouseEvent to drop repeated moves; (-1, -1) means
 * no position has been seen yet.
 */
static Point LastMouseLocation = new Point(-1, -1);

/**
 * One listener instance serves every widget. It finds the owning component through the widget's
 * data, which _addNotify sets and _removeNotify clears.
 */
static SWTListener swtListener = new SWTListener();
static class SWTListener implements Listener {
	public void handleEvent(org.eclipse.swt.widgets.Event e) {
		// Null once _removeNotify has cleared the data, so events that arrive while the control is
		// being disposed are ignored.
		Component component = (Component) e.widget.getData();
		if (component == null)	return;
		component.generateAWTEvent(e);
	}
}

static {
		/* Register com.ibm.oti.awt as a URL protocol handler package */
		String protocolHandler = System.getProperty ("java.protocol.handler.pkgs");					//$NON-NLS-1$
		// The package is appended with a '|' separator only when it is not already listed, so it
		// never appears twice. When the property is unset, the package alone is set.
		if (protocolHandler == null) {
			System.setProperty ("java.protocol.handler.pkgs", "com.ibm.oti.awt");	//$NON-NLS-1$ //$NON-NLS-2$
		} else if (protocolHandler.indexOf ("com.ibm.oti.awt") == -1) {				//$NON-NLS-1$
			System.setProperty ("java.protocol.handler.pkgs",				//$NON-NLS-1$
				protocolHandler + "|com.ibm.oti.awt");					//$NON-NLS-1$
		}
}

/**
 * Components start visible, enabled and invalid, so the first validate pass lays them out.
 */
protected Component() {
	_visible = true;
	_enabled = true;
	_valid = false;
}

/**
 * The 1.0 handlers below all return false, so postEvent keeps passing the event on to the parent
 * until some override returns true.
 */
public boolean action (Event event, Object what) {
	return false;
}
public synchronized void add (PopupMenu menu) {
	if (menu != null) menu.parent = this;
}
public synchronized void addComponentListener(ComponentListener listener) {
	addEventListener(listener);
	componentListener = AWTEventMulticaster.add(componentListener, listener);
}

/**
 * The listener itself is not stored here; the call only switches the component to the new event
 * model.
 */
void addEventListener(EventListener listener) {
	newEventsOnly = true;
}

public synchronized void addFocusListener(FocusListener listener) {
	addEventListener(listener);
	focusListener = AWTEventMulticaster.add(focusListener, listener);
}

public synchronized void addInputMethodListener(InputMethodListener listener) {
	addEventListener(listener);
	inputMethodListener =
		AWTEventMulticaster.add(inputMethodListener, listener);
}

public synchronized void addKeyListener(KeyListener listener) {
	addEventListener(listener);
	keyListener = AWTEventMulticaster.add(keyListener, listener);
}

public synchronized void addMouseListener(MouseListener listener) {
	addEventListener(listener);
	mouseListener = AWTEventMulticaster.add(mouseListener, listener);
}

public synchronized void addMouseMotionListener(MouseMotionListener listener) {
	addEventListener(listener);
	mouseMotionListener = AWTEventMulticaster.add(mouseMotionListener, listener);
}
 /**
  * Builds or attaches the native side under the tree lock. Off the display thread the work is
  * passed to syncExec through AddNotifyRunnable rather than run on the caller's thread.
  */
 public void addNotify () {
	synchronized (getTreeLock ()) {
		if (isDisplayThread()) {
			_addNotify();
		} else {
			syncExec(new AddNotifyRunnable());
		}
	}
}

/**
 * Copies all cached state into the widget: bounds in SWT coordinates, enabled, visible, cursor,
 * colors and font. Values set before notification therefore still reach the control. Colors and
 * font use the getters, so values inherited from the parent are applied as well. The component is
 * invalidated in every case, with or without a widget.
 */
void _addNotify () {
	_created = true;
	if (widget != null) {
		addSWTListeners ();
 		
		// Set before any event can reach swtListener, which finds this component through the
		// widget's data.
		widget.setData(this);
		Point location = translateToSWT(new Point(getX(), getY()));
		widget.setBounds(location.x, location.y, getWidth(), getHeight());
		widget.setEnabled(isEnabled());
		widget.setVisible(isVisible());
		widget.setCursor(cursor == null ? null : cursor.getSWTCursor());
		Color color = getForeground();
 		widget.setForeground(color == null ? null : color.getSWTColor());
 		color = getBackground();
 		widget.setBackground(color == null ? null : color.getSWTColor());
		Font font = getFont();
		widget.setFont(font == null ? null : font.getSWTFont());
 		
		// Needs parent to be non-null, because adjustZOrder reads the parent's child list.
		adjustZOrder();
	}
	invalidate();
}
/**
 * Registers the shared listener for keyboard, traversal, mouse and focus events. Paint events are
 * added only for Canvas widgets, so only those produce AWT PAINT events from SWT.
 */
void addSWTListeners () {
	widget.addListener(SWT.KeyDown, swtListener);
	widget.addListener(SWT.Traverse, swtListener);
	widget.addListener(SWT.KeyUp, swtListener);
	widget.addListener(SWT.MouseDown, swtListener);
	widget.addListener(SWT.MouseUp, swtListener);
	widget.addListener(SWT.MouseMove, swtListener);
	widget.addListener(SWT.MouseEnter, swtListener);
	widget.addListener(SWT.MouseExit, swtListener);
	widget.addListener(SWT.FocusIn, swtListener);
	widget.addListener(SWT.FocusOut, swtListener);
	if (widget instanceof org.eclipse.swt.widgets.Canvas) {
		widget.addListener(SWT.Paint, swtListener);
	}
}
/**
 * Gives the native widget the same stacking as the parent's child order. The loop looks for the
 * first later sibling that is heavyweight and moves this widget above it. Lightweight siblings are
 * skipped. Example: children [A heavy, B light, C heavy] with this = A: B is skipped and A is
 * moved above C. The loop stops at the first heavyweight sibling even if that sibling has no
 * widget.
 */
void adjustZOrder () {
	int position = parent.indexOf(this);
	for (int i=position+1; i<parent.ncomponents; i++) {
		Component nextComp = parent.component[i];
		if (nextComp.isLightweight()) continue;
		Control nextWidget = nextComp.widget;
		if (nextWidget != null) widget.moveAbove(nextWidget);
		break;
	}
}
public Rectangle bounds() {
	return getBounds();
}
public int checkImage(Image image, ImageObserver observer) {
	return checkImage(image, -1, -1, observer);
}
public int checkImage (Image image, int width, int height, ImageObserver observer) {
	return getToolkit().checkImage(image, width, height, observer);
}
String classNonlocalizedName(){
	return "component";
}
/**
 * Returning null leaves both events queued. Mouse moves and drags are replaced by the newer event.
 * Paint events merge into the existing one by union of their update rectangles. Example:
 * (0,0,10,10) and (5,5,10,10) become (0,0,15,15).
 */
protected AWTEvent coalesceEvents (AWTEvent existingEvent, AWTEvent newEvent) {
	if (existingEvent instanceof MouseEvent) {
		if (existingEvent.getID() == MouseEvent.MOUSE_DRAGGED ||
			existingEvent.getID() == MouseEvent.MOUSE_MOVED)
		{
			return newEvent;
		}
	} else if (existingEvent instanceof PaintEvent) {
		PaintEvent result = (PaintEvent) existingEvent;
		Rectangle currentRect = result.getUpdateRect();
		Rectangle newRect = ((PaintEvent) newEvent).getUpdateRect();
		result.setUpdateRect(currentRect.union(newRect));
		return result;
	}
	return null;
}
/**
 * Tests local coordinates against the half-open range [0,width) × [0,height). A 100 by 50
 * component contains (99,49) but not (100,0). A zero-size component contains no point.
 */
public boolean contains(int x, int y) {
	if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
		return false;
	}
	return true;
}
public boolean contains(Point location) {
	return contains(location.x, location.y);
}
public Image createImage (ImageProducer producer) {
	return getToolkit().createImage(producer);
}
public Image createImage(int width, int height) {
	return new BBImage(this, width, height);
}
public void deliverEvent(Event event) {
	postEvent(event);
}
public void disable() {
	setEnabled(false);
}
protected final void disableEvents (long mask) {
	eventMask = eventMask & (~mask);
}
public final void dispatchEvent (final AWTEvent e)
{
	dispatchEventImpl(e);
}

/**
 * The steps run in a fixed order: painting, then the Ctrl+Shift+F1 and Tab keys, then delivery to
 * listeners or to the 1.0 chain. The key handling does not consume the event, so listeners still
 * see the Tab press.
 */
void dispatchEventImpl (final AWTEvent e) {
	if (e instanceof PaintEvent) {
		final Rectangle damageRect = ((PaintEvent) e).getUpdateRect();
		// Empty or negative areas are skipped. A lightweight repaint whose rectangle lies outside
		// the component arrives here with negative size and paints nothing.
		if (damageRect.width <= 0 || damageRect.height <= 0) {
			return;
		}
		// Null when there is no widget, or for a lightweight component without a parent; painting
		// is then skipped.
		Graphics g = getGraphics();
		if (g == null) {
			return;
		}
		// Limits drawing to the damaged rectangle, which is in the component's own coordinates.
		g.clipRect(damageRect.x, damageRect.y, damageRect.width, damageRect.height);
		switch (e.getID()) {
			case PaintEvent.PAINT:
				paint(g);
				break;
			case PaintEvent.UPDATE:
				// For heavyweight controls that are not Canvas, the native widget is also asked to
				// redraw the area, converted to SWT coordinates. This runs through syncExec, and
				// update(g) then draws with the same Graphics.
				if (!isLightweight() && !(widget instanceof org.eclipse.swt.widgets.Canvas)) {
					syncExec (new Runnable () {
						public void run () {
							if (widget != null) {
								Point point = translateToSWT(
									new Point(damageRect.x, damageRect.y));
								widget.redraw(point.x, point.y,
									damageRect.width, damageRect.height, false);
							}
						}
					});
				}
				update(g);
				break;
		}
		// The Graphics is disposed here because it is created here; paint and update only borrow
		// it.
		g.dispose();
	}
	// Ctrl+Shift+F1 prints the window's component tree through list(). Tab moves focus forward,
	// and Shift+Tab moves it backward. Components whose wantsAllKeys returns true keep plain Tab,
	// and Ctrl+Tab moves focus even for them.
	if (e.getID() == KeyEvent.KEY_PRESSED && e instanceof KeyEvent) {
		KeyEvent keyE = (KeyEvent) e;
		if (keyE.isControlDown() && keyE.isShiftDown() &&
			keyE.getKeyCode() == KeyEvent.VK_F1)
		{
			Window window = getWindow();
			if (window != null) window.list();
		} else
		if (keyE.getKeyCode() == KeyEvent.VK_TAB) {
			if (keyE.isControlDown() || !wantsAllKeys()) {
				transferFocus(!keyE.isShiftDown());
			}
		}
	}
	if (newEventsOnly) {
		if (isEventEnabled(e)) processEvent(e);
	} else {
		// Events with no 1.0 counterpart convert to null and are dropped.
		Event event10 = e.convertTo10 ();
		if (event10 != null) postEvent (event10);
	}
}
public void doLayout() {
}
public void enable() {
	setEnabled(true);
}
public void enable(boolean condition) {
	setEnabled(condition);
}
/**
 * Adding any bit also switches the component to the new event model, just as adding a listener
 * does.
 */
protected final void enableEvents (long mask) {
	newEventsOnly = true;
	eventMask |= mask;
}
public void enableInputMethods(boolean enable) {
}
protected void firePropertyChange (String propertyName, Object oldValue, Object newValue) {
}
/**
 * Translates SWT state bits into InputEvent masks. Example: Shift held with button 1 down gives
 * SHIFT_MASK | BUTTON1_MASK. Bits without a mapping here are dropped.
 */
int modifiersFrom (org.eclipse.swt.widgets.Event event) {
	int stateMask = event.stateMask;
	if (stateMask == 0) return 0;
	int modifiers = 0;
	if ((stateMask & SWT.ALT) != 0) modifiers |= InputEvent.ALT_MASK;
	if ((stateMask & SWT.SHIFT) != 0) modifiers |= InputEvent.SHIFT_MASK;
	if ((stateMask & SWT.CTRL) != 0) modifiers |= InputEvent.CTRL_MASK;
	if ((stateMask & SWT.BUTTON1) != 0) modifiers |= InputEvent.BUTTON1_MASK;
	if ((stateMask & SWT.BUTTON2) != 0) modifiers |= InputEvent.BUTTON2_MASK;
	if ((stateMask & SWT.BUTTON3) != 0) modifiers |= InputEvent.BUTTON3_MASK;
	return modifiers;
}
/**
 * Returns the mask of the button that changed in this event, which may be missing from stateMask.
 * generateMousePressed and generateMouseReleased OR it into the modifiers. Buttons above 3 give 0.
 */
int mouseButtonFrom (org.eclipse.swt.widgets.Event e) {
	if (e.button == 1) return InputEvent.BUTTON1_MASK;
	if (e.button == 2) return InputEvent.BUTTON2_MASK;
	if (e.button == 3) return InputEvent.BUTTON3_MASK;
	return 0;
}
/**
 * A non-zero SWT keyCode is mapped for the keys listed. Any other key, also one with a non-zero
 * keyCode as GTK sends for letters, digits, Enter and Escape, takes its code from the character;
 * no character gives 0. Tab is listed, so that Ctrl+Tab (character 9) is not read as Ctrl+I.
 */
int keyCodeFrom (org.eclipse.swt.widgets.Event e) {
	if (e.keyCode != 0) {
		switch (e.keyCode) {
			case SWT.ARROW_UP:	return KeyEvent.VK_UP;
			case SWT.ARROW_DOWN:	return KeyEvent.VK_DOWN;
			case SWT.ARROW_LEFT:	return KeyEvent.VK_LEFT;
			case SWT.ARROW_RIGHT:	return KeyEvent.VK_RIGHT;
			case SWT.PAGE_UP:	return KeyEvent.VK_PAGE_UP;
			case SWT.PAGE_DOWN:	return KeyEvent.VK_PAGE_DOWN;
			case SWT.HOME:		return KeyEvent.VK_HOME;
			case SWT.END:		return KeyEvent.VK_END;
			case SWT.INSERT:	return KeyEvent.VK_INSERT;
			case SWT.F1:		return KeyEvent.VK_F1;
			case SWT.F2:		return KeyEvent.VK_F2;
			case SWT.F3:		return KeyEvent.VK_F3;
			case SWT.F4:		return KeyEvent.VK_F4;
			case SWT.F5:		return KeyEvent.VK_F5;
			case SWT.F6:		return KeyEvent.VK_F6;
			case SWT.F7:		return KeyEvent.VK_F7;
			case SWT.F8:		return KeyEvent.VK_F8;
			case SWT.F9:		return KeyEvent.VK_F9;
			case SWT.F10:		return KeyEvent.VK_F10;
			case SWT.F11:		return KeyEvent.VK_F11;
			case SWT.F12:		return KeyEvent.VK_F12;
			case SWT.ALT:		return KeyEvent.VK_ALT;
			case SWT.SHIFT:		return KeyEvent.VK_SHIFT;
			case SWT.CTRL:		return KeyEvent.VK_CONTROL;
			case SWT.TAB:		return KeyEvent.VK_TAB;
		}
	}
	// Character path: digits and capital letters are their own VK codes. A lowercase letter is
	// shifted to its capital, so 'a' (97) gives 97 - 97 + 65 = 65, VK_A. With Ctrl held,
	// characters 1 to 26 are control codes of letters, so Ctrl+C with character 3 gives 3 - 1 + 65
	// = 67, VK_C.
	if (e.character != 0) {
		if ((e.character >= '0' && e.character <= '9') ||
			(e.character >= 'A' && e.character <= 'Z'))
		{
			return e.character;
		}
		if (e.character >= 'a' && e.character <= 'z') {
			return (e.character - 'a') + 'A';
		}
		if ((e.stateMask & SWT.CTRL) != 0 &&
			(e.character >= 1 && e.character <= 26))
		{
			return (e.character - 1) + 'A';
		}
		if (e.character == '\r') return KeyEvent.VK_ENTER;
	
		if (e.character == '`') return KeyEvent.VK_BACK_QUOTE;
		// With Shift, a shifted symbol maps to the key that types it unshifted; '!' gives VK_1 and
		// '?' gives VK_SLASH.
		if ((e.stateMask & SWT.SHIFT) != 0) {
			switch (e.character) {
				case '~': return KeyEvent.VK_BACK_QUOTE;
				case '!':	return KeyEvent.VK_1;
				case '@':	return KeyEvent.VK_2;
				case '#':	return KeyEvent.VK_3;
				case '$':	return KeyEvent.VK_4;
				case '%':	return KeyEvent.VK_5;
				case '^':	return KeyEvent.VK_6;
				case '&':	return KeyEvent.VK_7;
				case '*':	return KeyEvent.VK_8;
				case '(':	return KeyEvent.VK_9;
				case ')':	return KeyEvent.VK_0;
				case '_':	return KeyEvent.VK_MINUS;
				case '+':	return KeyEvent.VK_EQUALS;
				case '{':	return KeyEvent.VK_OPEN_BRACKET;
				case '}':	return KeyEvent.VK_CLOSE_BRACKET;
				case '|':	return KeyEvent.VK_BACK_SLASH;
				case ':':	return KeyEvent.VK_SEMICOLON;
				case '"':	return KeyEvent.VK_QUOTE;
				case '<':	return KeyEvent.VK_COMMA;
				case '>':	return KeyEvent.VK_PERIOD;
				case '?':	return KeyEvent.VK_SLASH;
			}
		}
		// Any other character is returned as its own code.
		return e.character;
	}
	return 0;
}
/**
 * SWT reports Enter as '\r', which is turned into '\n' for AWT. A zero character becomes
 * CHAR_UNDEFINED, which shouldGenerateKeyTypedEvent then rejects.
 */
char keyCharFrom (org.eclipse.swt.widgets.Event e) {
	if (e.character == '\r') return '\n';
	if (e.character == 0) return KeyEvent.CHAR_UNDEFINED;
	return e.character;
}
/**
 * Only the release of button 3 is a popup trigger, so the press event for the same click carries
 * false.
 */
boolean popupTrigger (org.eclipse.swt.widgets.Event event) {
	if (event.type == SWT.MouseUp && event.button == 3) return true;
	return false;
}
void generateAWTEvent (org.eclipse.swt.widgets.Event event) {
	switch (event.type) {
		case SWT.KeyDown:
		case SWT.KeyUp:
			generateKeyEvent(this, event);
			break;
		case SWT.MouseDown:
		case SWT.MouseUp:
		case SWT.MouseMove:
		case SWT.MouseEnter:
		case SWT.MouseExit:
			generateMouseEvent(this, event, event.x, event.y);
			break;
		case SWT.Paint:
			generatePaintEvent(this, event);
			break;
		// The loss is temporary when focus has left this widget's top-level shell or no control
		// has focus. Example: clicking into another shell makes the two top parents differ, so
		// temporary is true. Moving to a sibling in the same shell gives false.
		case SWT.FocusOut: {
			Control eTopParent = (Control) event.widget;
			while (eTopParent.getParent() != null) eTopParent = eTopParent.getParent();
			Control focus = eTopParent.getDisplay().getFocusControl();
			Control focusTopParent = null;
			if (focus != null) {
				focusTopParent = focus;
				while (focusTopParent.getParent() != null) {
					focusTopParent = focusTopParent.getParent();
				}
			}
			boolean temporary = (focus == null || focusTopParent != eTopParent);
			generateFocusEvent(this, event, temporary);
			break;
		}
		case SWT.FocusIn:
			generateFocusEvent(this, event, false);
			break;
		case SWT.Traverse:
			// Cancels SWT's native traversal, so Tab is left to the AWT handling in
			// dispatchEventImpl.
			event.doit = false;
			break;
	}
}
/**
 * On focus gain the window records the new owner before the event is queued, which keeps hasFocus
 * and _requestFocus in line with the event.
 */
void generateFocusEvent (Component eventWidget, org.eclipse.swt.widgets.Event event, boolean temporary) {
	if (event.type == SWT.FocusIn) {
		Window window = getWindow();
		if (window != null) window.setFocus(eventWidget);
		postEvent(new FocusEvent(eventWidget, FocusEvent.FOCUS_GAINED,
			temporary));
	} else {
		postEvent(new FocusEvent(eventWidget, FocusEvent.FOCUS_LOST,
			temporary));
	}
}
/**
 * Decides whether a KEY_TYPED event follows a key press. Printable defined characters qualify, and
 * so do '\n' and Escape among control characters. Example: 'a' qualifies; Tab (9) is an ISO
 * control and not in the list, so it does not.
 */
boolean shouldGenerateKeyTypedEvent (char keyChar) {
	if (keyChar == '\0') return false;
	if (Character.isDefined(keyChar) &&
		!Character.isISOControl(keyChar))
	{
		return true;
	}
	if ('\n' == keyChar || SWT.ESC == keyChar) return true;
	return false;
}

/**
 * A key press queues KEY_PRESSED and, for typing characters, KEY_TYPED with key code 0. A release
 * queues only KEY_RELEASED.
 */
void generateKeyEvent (Component eventWidget, org.eclipse.swt.widgets.Event event) {
	int time = event.time;
	int mods = modifiersFrom(event);
	int keyCode = keyCodeFrom(event);
	char keyChar = keyCharFrom(event);
	if (event.type == SWT.KeyDown) {
		postEvent(new KeyEvent(eventWidget, KeyEvent.KEY_PRESSED, time, mods,
			keyCode, keyChar));
		if (shouldGenerateKeyTypedEvent(keyChar)) {
			postEvent(new KeyEvent(eventWidget, KeyEvent.KEY_TYPED, time, mods,
				0, keyChar));
		}
	} else {
		postEvent(new KeyEvent(eventWidget, KeyEvent.KEY_RELEASED, time, mods,
			keyCode, keyChar));
	}
}
void generateMouseEntered (Component eventWidget, org.eclipse.swt.widgets.Event event, int time, int x, int y) {
	postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_ENTERED, time, 0,
		x, y, 0, false));
}
void generateMouseExited (Component eventWidget, org.eclipse.swt.widgets.Event event, int time, int x, int y) {
	postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_EXITED, time, 0,
		x, y, 0, false));
}
/**
 * Counts clicks across presses. If the time since the last press exceeds the display's
 * double-click time, the count restarts at 1; otherwise it grows. Example: with a 500 ms limit,
 * presses at 800 and 1000 give a count of 2 on the second.
 */
void generateMousePressed (Component eventWidget, org.eclipse.swt.widgets.Event event, int time, int x, int y) {
	int mods = modifiersFrom(event) | mouseButtonFrom(event);
	if (time - LastClickTime > event.widget.getDisplay().getDoubleClickTime()) {
		ClickCount = 1;
	} else {
		ClickCount++;
	}
	LastClickTime = time;
	postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_PRESSED, time, mods,
		x, y, ClickCount, popupTrigger(event)));
}

/**
 * MOUSE_CLICKED follows a release only when no drag happened since the flag was last cleared.
 * After a drag, the release clears the flag and no click is posted.
 */
void generateMouseReleased (Component eventWidget, org.eclipse.swt.widgets.Event event, int time, int x, int y) {
	int mods = modifiersFrom(event) | mouseButtonFrom(event);
	postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_RELEASED, time, mods,
		x, y, ClickCount, popupTrigger(event)));
	if (!MouseDrag) {
		postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_CLICKED, time, mods,
			x, y, ClickCount, false));
	} else {
		MouseDrag = false;
	}
}

/**
 * Any motion resets the click state, so a press after moving starts a new count.
 */
void generateMouseMoved (Component eventWidget, org.eclipse.swt.widgets.Event event, int time, int x, int y) {
	int mods = modifiersFrom(event);
	if ((mods & (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK)) != 0) {
		LastClickTime = 0;
		ClickCount = 0;
		// With a modifier key (or button 2) held the motion is reported as a plain move
		postEvent(new MouseEvent(eventWidget, MouseEvent.MOUSE_MOVED, time, mods, x, y,
			0, false));
		return;
	}
	int id;
	// With a button held and no Shift, Ctrl or Alt, motion is a drag. It sets MouseDrag, which
	// suppresses the click on the next release.
	if ((mods & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
		id = MouseEvent.MOUSE_DRAGGED;
		MouseDrag = true;
	} else {
		id = MouseEvent.MOUSE_MOVED;
	}
	LastClickTime = 0;
	ClickCount = 0;
	postEvent(new MouseEvent(eventWidget, id, time, mods, x, y, 0, false));
}
/**
 * A move to the same position as the last mouse event is dropped, so SWT repeats do not produce
 * duplicate AWT moves. The position is stored for every event type, presses included.
 */
void generateMouseEvent (Component eventWidget, org.eclipse.swt.widgets.Event event, int x, int y) {
	if (event.type == SWT.MouseMove &&
		x == LastMouseLocation.x &&
		y == LastMouseLocation.y)
	{
		return;
	}
	LastMouseLocation.x = x;
	LastMouseLocation.y = y;
	switch (event.type) {
		case SWT.MouseDown:
			generateMousePressed(eventWidget, event, event.time, x, y);
			break;
		case SWT.MouseUp:
			generateMouseReleased(eventWidget, event, event.time, x, y);
			break;
		case SWT.MouseMove:
			generateMouseMoved(eventWidget, event, event.time, x, y);
			break;
		case SWT.MouseEnter:
			generateMouseEntered(eventWidget, event, event.time, x, y);
			break;
		case SWT.MouseExit:
			generateMouseExited(eventWidget, event, event.time, x, y);
			break;
	}
}
/**
 * SWT paint coordinates are shifted by the component's insets into AWT coordinates, the reverse of
 * the inset subtraction in translateToSWT.
 */
void generatePaintEvent (Component eventWidget, org.eclipse.swt.widgets.Event event) {
	Insets insets = eventWidget._getInsets();
	postEvent(new PaintEvent(eventWidget, PaintEvent.PAINT, new Rectangle(
		event.x + insets.left, event.y + insets.top, event.width,
		event.height)));
}
public float getAlignmentX() {
	return CENTER_ALIGNMENT;
}
public float getAlignmentY() {
	return CENTER_ALIGNMENT;
}
/**
 * The color is inherited from the nearest ancestor that has one, or null when none does.
 */
public Color getBackground() {
	if (background != null) return background;
	if (parent != null) return parent.getBackground();
	return null;
}
public Rectangle getBounds() {
	return getBounds(null);
}
/**
 * Fills and returns the caller's rectangle when one is given, which avoids an allocation; with
 * null, a new one is made.
 */
public Rectangle getBounds(Rectangle rect) {
	if (rect == null) rect = new Rectangle();
	rect.x = getX();
	rect.y = getY();
	rect.width = getWidth();
	rect.height = getHeight();
	return rect;
}
public ColorModel getColorModel() {
	return getToolkit().getColorModel();
}
public Component getComponentAt (Point location) {
	return getComponentAt (location.x, location.y);
}
public Component getComponentAt (int x, int y) {
	if (contains(x, y)) return this;
	return null;
}
/**
 * Inherited like the colors, but it ends at the default cursor instead of null.
 */
public Cursor getCursor() {
	if (cursor != null) return cursor;
	if (parent != null) return parent.getCursor();
	return Cursor.getDefaultCursor();
}
public Font getFont() {
	if (font != null) return font;
	if (parent != null) return parent.getFont();
	return null;
}
public FontMetrics getFontMetrics(Font font) {
	return getToolkit().getFontMetrics(font);
}
public Color getForeground() {
	if (foreground != null) return foreground;
	if (parent != null) return parent.getForeground();
	return null;
}
/**
 * A lightweight component draws through its parent's Graphics, translated to its own origin and
 * clipped to its size. Example: at (10,20) with size 50x30, drawing at (0,0) lands at (10,20) in
 * the parent. Heavyweight components need a live widget. The caller must dispose the result.
 */
public Graphics getGraphics() {
	if (isLightweight()) {
		if (parent != null) {
			Graphics g = parent.getGraphics();
			if (g == null) return null;
			g.translate(getX(), getY());
			g.clipRect(0, 0, getWidth(), getHeight());
			g.setColor(getForeground());
			g.setFont(getFont());
			return g;
		}
	} else if (widget != null && !widget.isDisposed()) {
		if (BBGraphicsDebug.Debug) return new BBGraphicsDebug(this);
		return new BBGraphics(this);
	}
	return null;
}
/**
 * No insets by default; translateToSWT, translateFromSWT and generatePaintEvent read this value.
 */
Insets _getInsets () {
	return new Insets (0, 0, 0, 0);
}
public int getHeight() {
	return _height;
}
/**
 * Inherited from ancestors. It throws when neither this component nor any ancestor has a locale.
 */
public Locale getLocale() {
	if (locale == null) {
		if (parent == null) {
			throw new IllegalComponentStateException();
		}
		return parent.getLocale();
	}
	return locale;
}
public Point getLocation() {
	return getLocation(null);
}
public Point getLocation (Point location) {
	if (location == null) location = new Point ();
	location.x = getX();
	location.y = getY();
	return location;
}
/**
 * Off the display thread the call runs through syncExec. Any IllegalComponentStateException is
 * passed back through the one-element array and rethrown on the calling thread.
 */
public Point getLocationOnScreen() {
	if (!isDisplayThread()) {
		final Point [] result = new Point [1];
		final IllegalComponentStateException [] thrown = new IllegalComponentStateException [1];
		syncExec (new Runnable () {
			public void run () {
				try {
					result [0] = _getLocationOnScreen ();
				} catch (IllegalComponentStateException e) {
					thrown [0] = e;
				}
			}
		});
		if (thrown [0] != null) throw thrown [0];
		return result [0];
	}
	return _getLocationOnScreen ();
}
/**
 * Adds the offsets of this component and its lightweight ancestors, subtracts the native
 * ancestor's insets, then maps the result to display coordinates. Example: (5,5) inside a
 * lightweight panel at (10,10) gives (15,15); with insets left 4 and top 20 this becomes (11,-5)
 * before toDisplay.
 */
Point _getLocationOnScreen () {
	if (!isShowing()) {
		throw new IllegalComponentStateException();
	}
	org.eclipse.swt.graphics.Point point = new org.eclipse.swt.graphics.Point(0, 0);
	
	/* Add x and y of lightweight components up to the heavyweight parent */
	Component temp = this;
	while (temp != null && temp.isLightweight()) {
		point.x += temp.getX();
		point.y += temp.getY();
		temp = temp.parent;
	}

	if (temp != null) {
		Insets insets = temp._getInsets();
		point.x -= insets.left;
		point.y -= insets.top;
	
		point = temp.widget.toDisplay(point);
	}
	return new Point(point.x, point.y);
}
public Dimension getMaximumSize() {
	return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
}
public Dimension getMinimumSize() {
	if (!isDisplayThread()) {
		final Dimension [] result = new Dimension [1];
		syncExec (new Runnable () {
			public void run () {
				result  [0] = _getMinimumSize ();
			}
		});
		return result [0];
	}
	return _getMinimumSize ();
}
/**
 * Without a widget the current size is returned. Otherwise SWT computes the control's natural
 * size, using _preferredSizeHint for width and height.
 */
Dimension _getMinimumSize () {
	if (widget == null) return getSize(null);
	Point hint = _preferredSizeHint();
	org.eclipse.swt.graphics.Point preferredSize = widget.computeSize(hint.x, hint.y);
	return new Dimension(preferredSize.x, preferredSize.y);
}
Point _preferredSizeHint () {
	return new Point (SWT.DEFAULT, SWT.DEFAULT);
}
/**
 * Generated once on first use from classNonlocalizedName and the shared static counter, so the
 * first unnamed component is "component0" and the next "component1".
 */
public String getName() {
	if (!nameExplicitlySet && name == null) {
		String tempName = classNonlocalizedName();
		if (tempName != null) {
			name = tempName + nameCounter++;
		}
	}
	return name;
}
/**
 * Nearest heavyweight ancestor, or null if the chain ends before one is reached.
 */
Container getNativeParent() {
	Container temp = parent;
	while (temp != null && temp.isLightweight()) {
		temp = temp.getParent();
	}
	return temp;
}
 public Container getParent () {
	return parent;
}
/**
 * Created on first request after notification and cached until the component is re-created.
 */
public ComponentPeer getPeer() {
	if (!_created) return null;
	if (peer != null) return peer;
	if (isLightweight()) {
		peer = new LightweightPeerImpl(this);
	} else {
		peer =  new ComponentPeerImpl(this);
	}
	return peer;
}
public Dimension getPreferredSize() {
	return getMinimumSize();
}
/**
 * Synchronized so concurrent callers share one lazily created instance.
 */
synchronized BBGraphics.SharedGC getSharedGC() {
	if (sharedGC == null) {
		sharedGC = new BBGraphics.SharedGC(this);
	}
	return sharedGC;
}
public Dimension getSize() {
	return getSize(null);
}
public Dimension getSize(Dimension size) {
	if (size == null) size = new Dimension();
	size.width = getWidth();
	size.height = getHeight();
	return size;
}
public Toolkit getToolkit() {
	if (parent != null) return parent.getToolkit();
	return Toolkit.getDefaultToolkit();
}
/**
 * On the event dispatch thread, and on any other thread that is not the display thread, the shared
 * TREE_LOCK is returned. On the display thread a fresh object comes back, so synchronized blocks
 * there never wait on TREE_LOCK.
 */
public final Object getTreeLock() {
	if (EventQueue.isDispatchThread()) return TREE_LOCK;
	return (isDisplayThread ()) ? new Object () : TREE_LOCK;
}
public int getWidth() {
	return _width;
}
Window getWindow() {
	if (parent == null) return null;
	return parent.getWindow();
}
public int getX() {
	return _x;
}
public int getY() {
	return _y;
}
public boolean gotFocus (Event event, Object what) {
	return false;
}
/**
 * Routes a 1.0 Event to the matching old-style handler by id. Unknown ids return false, so the
 * event goes on to the parent.
 */
public boolean handleEvent (Event event) {
	switch (event.id) {
		case Event.KEY_ACTION:
		case Event.KEY_PRESS:
			return keyDown(event, event.key);
		case Event.KEY_ACTION_RELEASE:
		case Event.KEY_RELEASE:
			return keyUp(event, event.key);
		case Event.MOUSE_DOWN:
			return mouseDown(event, event.x, event.y);
		case Event.MOUSE_UP:
			return mouseUp(event, event.x, event.y);
		case Event.MOUSE_MOVE:
			return mouseMove(event, event.x, event.y);
		case Event.MOUSE_ENTER:
			return mouseEnter(event, event.x, event.y);
		case Event.MOUSE_EXIT:
			return mouseExit(event, event.x, event.y);
		case Event.MOUSE_DRAG:
			return mouseDrag(event, event.x, event.y);
		case Event.ACTION_EVENT:
			return action(event, event.arg);
		case Event.GOT_FOCUS:
			return gotFocus(event, event.arg);
		case Event.LOST_FOCUS:
			return lostFocus(event, event.arg);
		default:
			return false;
	}
}
/**
 * Compares against the window's focus owner. It is false when the component is not in a window.
 */
public boolean hasFocus() {
	Window window = getWindow();
	if (window == null) return false;
	if (this == window.getFocusOwner()) return true;
	return false;
}
public void hide() {
	setVisible(false);
}
/**
 * Only complete frames or images trigger a repaint. Returning true keeps the observer registered
 * for further updates.
 */
public boolean imageUpdate (Image image, int flags, int x, int y, int width,
	int height)
{
	if (flags == ImageObserver.FRAMEBITS || flags == ImageObserver.ALLBITS) {
		Graphics g = getGraphics();
		if (g == null) return true;
		g.setClip(0, 0, getWidth(), getHeight());
		repaint();
		g.dispose();
	}
	return true;
}
public boolean inside (int x, int y) {
	if (x >= 0 && y >= 0 && x < getWidth() && y < getHeight()) {
		return true;
	} else {
		return false;
	}
}
/**
 * Invalidation climbs only while ancestors are valid. An invalid ancestor is assumed to have
 * passed it on already, so the walk stops there.
 */
public void invalidate() {
	_valid = false;
	if (parent != null && parent.isValid()) parent.invalidate();
}
public boolean isDisplayable() {
	return _isDisplayable();
}
/**
 * A lightweight component counts as displayable when its native ancestor has a widget; a
 * heavyweight one needs its own widget.
 */
boolean _isDisplayable() {
	if (isLightweight()) {
		Container nativeParent = getNativeParent();
		if (nativeParent == null) return false;
		if (nativeParent.widget == null) return false;
		return true;
	} else {
		return widget != null;
	}
}
public boolean isDoubleBuffered() {
	return false;
}
public boolean isEnabled() {
	return _enabled;
}
/**
 * An event passes when its mask bit is set or a matching listener exists. Event types not tested
 * here always pass.
 */
boolean isEventEnabled(AWTEvent e)
{
	if (e instanceof MouseEvent) {
		switch (e.getID ()) {
			case MouseEvent.MOUSE_MOVED:
			case MouseEvent.MOUSE_DRAGGED:
				if ((eventMask & AWTEvent.MOUSE_MOTION_EVENT_MASK) == 0 &&
					mouseMotionListener == null)
				{
					return false;
				}
				break;
			default:
				if ((eventMask & AWTEvent.MOUSE_EVENT_MASK) == 0 &&
					mouseListener == null)
				{
					return false;
				}
				break;
		}
	}
	else if (e instanceof KeyEvent) {
		if ((eventMask & AWTEvent.KEY_EVENT_MASK) == 0 &&
			keyListener == null)
		{
			return false;
		}
	}
	else if (e instanceof FocusEvent) {
		if ((eventMask & AWTEvent.FOCUS_EVENT_MASK) == 0 &&
			focusListener == null)
		{
			return false;
		}
	}
	else if (e instanceof ComponentEvent) {
		if ((eventMask & AWTEvent.COMPONENT_EVENT_MASK) == 0 &&
			componentListener == null)
		{
			return false;
		}
	}
	else if (e instanceof InputMethodEvent) {
		if ((eventMask & AWTEvent.INPUT_METHOD_EVENT_MASK) == 0 &&
			inputMethodListener == null)
		{
			return false;
		}
	}
	return true;
}
public boolean isFocusTraversable() {
	return isFocusTraversableImpl();
}
boolean isFocusTraversableImpl() {
	return false;
}
public boolean isLightweight() {
	return _isLightweight();
}
boolean _isLightweight() {
	return true;
}
/**
 * True if any mouse or mouse-motion bit or listener is present.
 */
boolean isMouseEventEnabled()
{
	if ((eventMask & AWTEvent.MOUSE_MOTION_EVENT_MASK) == 0 &&
		mouseMotionListener == null &&
		(eventMask & AWTEvent.MOUSE_EVENT_MASK) == 0 &&
		mouseListener == null)
	{
		return false;
	}
	return true;
}
public boolean isOpaque() {
	return false;
}
/**
 * Only this component and its direct parent are checked for visibility. A component without a
 * parent never counts as showing.
 */
public boolean isShowing() {
	if (isVisible() && parent != null && parent.isVisible()) return true;
	return false;
}
public boolean isValid() {
	return _isValid();
}
boolean _isValid() {
	return _valid;
}
public boolean isVisible() {
	return _visible;
}
public boolean keyDown (Event event, int key) {
	return false;
}
public boolean keyUp(Event event, int key) {
	return false;
}
public void layout() {
}
public void list() {
	list(System.out);
}
public void list(PrintStream out) {
	list(out, 0);
}
public void list(PrintWriter out) {
	list(out, 0);
}
/**
 * Negative indents are treated as 0; each level is one space before the component's toString.
 */
public void list (PrintStream out, int indent) {
	indent = (indent < 0) ? 0 : indent;
	for (int i = 0; i < indent; i++) {
		out.print(' ');
	}
	out.println(this);
}
public void list(PrintWriter out, int indent) {
	indent = (indent < 0) ? 0 : indent;
	for (int i = 0; i < indent; i++) {
		out.print(' ');
	}
	out.println(this);
}
public Component locate(int x, int y) {
	return getComponentAt(x, y);
}
public Point location() {
	return getLocation();
}
public boolean lostFocus (Event event, Object what) {
	return false;
}
public Dimension minimumSize() {
	return getMinimumSize();
}
public boolean mouseDown (Event event, int x, int y) {
	return false;
}
public boolean mouseDrag (Event event, int x, int y) {
	return false;
}
public boolean mouseEnter (Event event, int x, int y) {
	return false;
}
public boolean mouseExit(Event event, int x, int y) {
	return false;
}
public boolean mouseMove(Event event, int x, int y) {
	return false;
}
public boolean mouseUp (Event event, int x, int y) {
	return false;
}
public void move(int x, int y) {
	setBounds(x, y, getWidth(), getHeight());
}
public void nextFocus() {
	transferFocus();
}
/**
 * Searches siblings after this one (or before it, going backward) for one that accepts focus, then
 * tries this component itself, then passes the search up to the parent. Example: children [A,B,C]
 * with this = A going forward tries B, then C, then A, then the parent.
 */
boolean transferFocus (boolean forward) {
	Container parent = this.parent;
	if (parent != null) {
		int offset;
		int end;
		if (forward) {
			offset = 1;
			end = parent.ncomponents;
		} else {
			offset = -1;
			end = -1;
		}
		int start = parent.indexOf(this) + offset;
		for (int index = start; index != end; index += offset) {
			Component nextComponent = parent.component[index];
			if (nextComponent.requestFocus(forward)) return true;
		}
		if (requestFocus(forward)) return true;
		return parent.transferFocus(forward);
	} else {
		return requestFocus(forward);
	}
}
/**
 * Focus is requested only from components that are traversable, enabled, visible and displayable;
 * otherwise false lets the traversal move on.
 */
boolean primRequestFocus (boolean forward) {
	if (isFocusTraversable() && isEnabled() && isVisible() && isDisplayable()) {
		requestFocus();
		return true;
	}
	return false;
}
boolean requestFocus (boolean forward) {
	return primRequestFocus (forward);
}
public void paint(Graphics g) {
}
public void paintAll(Graphics g) {
	paint(g);
}
/**
 * Example: a hidden lightweight component named "component0" at (10,20) of size 100x50 gives
 * "component0,10,20,100x50,hidden,lightweight".
 */
protected String paramString() {
	StringBuffer buffer = new StringBuffer();
	Rectangle bounds = getBounds();
	buffer.append(getName());
	buffer.append(",");
	buffer.append(bounds.x);
	buffer.append(",");
	buffer.append(bounds.y);
	buffer.append(",");
	buffer.append(bounds.width);
	buffer.append("x");
	buffer.append(bounds.height);
	if (!isVisible()) {
		buffer.append(",hidden");
	}
	if (!isEnabled()) {
		buffer.append(",disabled");
	}
	if (!isValid()) {
		buffer.append(",invalid");
	}
	if (isLightweight()) {
		buffer.append(",lightweight");
	}
	return buffer.toString();
}
/**
 * 1.0 bubbling: when handleEvent declines, the event's coordinates are shifted by this component's
 * location into the parent's space before the parent gets it. Example: (5,5) in a child at (10,20)
 * becomes (15,25). The event object is changed in place.
 */
public boolean postEvent(Event event) {
	if (!handleEvent(event)) {
		if (parent != null) {
			Point location = getLocation();
			event.translate(location.x, location.y);
			return parent.postEvent(event);
		}
		return false;
	}
	return true;
}
/**
 * Queues the event on the system event queue instead of dispatching it directly; dispatchEventImpl
 * handles it later.
 */
void postEvent (AWTEvent event) {
	getToolkit().getSystemEventQueue().postEvent(event);
}
public Dimension preferredSize() {
	return getPreferredSize();
}
public boolean prepareImage(Image image, ImageObserver observer) {
	return prepareImage(image, -1, -1, observer);
}
public boolean prepareImage(Image image, int width, int height,
	ImageObserver observer)
{
	return getToolkit().prepareImage(image, width, height, observer);
}
public void print(Graphics g) {
	paint(g);
}
public void printAll(Graphics g) {
	print(g);
}
/**
 * The process* methods do nothing without a listener of their kind. IDs they do not handle are
 * ignored.
 */
protected void processComponentEvent (ComponentEvent e) {
	if (componentListener == null) return;
	switch (e.getID()) {
		case ComponentEvent.COMPONENT_HIDDEN:
			componentListener.componentHidden(e);
			return;
		case ComponentEvent.COMPONENT_MOVED:
			componentListener.componentMoved(e);
			return;
		case ComponentEvent.COMPONENT_RESIZED:
			componentListener.componentResized(e);
			return;
		case ComponentEvent.COMPONENT_SHOWN:
			componentListener.componentShown(e);
			return;
	}
}
/**
 * Moves and drags go to the mouse-motion path; every other MouseEvent id goes to
 * processMouseEvent.
 */
protected void processEvent (AWTEvent event) {
	if (event instanceof MouseEvent) {
		switch (event.getID ()) {
			case MouseEvent.MOUSE_MOVED:
			case MouseEvent.MOUSE_DRAGGED:
				processMouseMotionEvent((MouseEvent) event);
				break;
			default:
				processMouseEvent((MouseEvent) event);
				break;
		}
	}
	else if (event instanceof KeyEvent) {
		processKeyEvent((KeyEvent) event);
	}
	else if (event instanceof FocusEvent) {
		processFocusEvent((FocusEvent) event);
	}
	else if (event instanceof ComponentEvent) {
		processComponentEvent((ComponentEvent) event);
	}
	else if (event instanceof InputMethodEvent) {
		processInputMethodEvent((InputMethodEvent) event);
	}
}
protected void processFocusEvent (FocusEvent e) {
	if (focusListener == null) return;
	switch (e.getID()) {
		case FocusEvent.FOCUS_GAINED:
			focusListener.focusGained(e);
			return;
		case FocusEvent.FOCUS_LOST:
			focusListener.focusLost(e);
			return;
	}
}
protected void processInputMethodEvent (InputMethodEvent e) {
	if (inputMethodListener == null) return;
	switch (e.getID()) {
		case InputMethodEvent.INPUT_METHOD_TEXT_CHANGED:
			inputMethodListener.inputMethodTextChanged(e);
			return;
		case InputMethodEvent.CARET_POSITION_CHANGED:
			inputMethodListener.caretPositionChanged(e);
			return;
	}
}
protected void processKeyEvent (KeyEvent e) {
	if (keyListener == null) return;
	switch (e.getID()) {
		case KeyEvent.KEY_PRESSED:
			keyListener.keyPressed(e);
			return;
		case KeyEvent.KEY_RELEASED:
			keyListener.keyReleased(e);
			return;
		case KeyEvent.KEY_TYPED:
			keyListener.keyTyped(e);
			return;
	}
}
protected void processMouseEvent (MouseEvent e) {
	if (mouseListener == null) return;
	switch (e.getID()) {
		case MouseEvent.MOUSE_CLICKED:
			mouseListener.mouseClicked(e);
			return;
		case MouseEvent.MOUSE_ENTERED:
			mouseListener.mouseEntered(e);
			return;
		case MouseEvent.MOUSE_EXITED:
			mouseListener.mouseExited(e);
			return;
		case MouseEvent.MOUSE_PRESSED:
			mouseListener.mousePressed(e);
			return;
		case MouseEvent.MOUSE_RELEASED:
			mouseListener.mouseReleased(e);
			return;
	}
}
protected void processMouseMotionEvent (MouseEvent e){
	if (mouseMotionListener == null) return;
	switch (e.getID()) {
		case MouseEvent.MOUSE_MOVED:
			mouseMotionListener.mouseMoved(e);
			return;
		case MouseEvent.MOUSE_DRAGGED:
			mouseMotionListener.mouseDragged(e);
			return;
	}
}
/**
 * Drops the native side and builds it again in that order, re-applying cached state through
 * _addNotify.
 */
void recreate() {
	removeNotify();
	addNotify();
}
public synchronized void remove(MenuComponent menu) {
}
public synchronized void removeComponentListener(ComponentListener listener) {
	componentListener =
		AWTEventMulticaster.remove(componentListener, listener);
}
public synchronized void removeFocusListener(FocusListener listener) {
	focusListener = AWTEventMulticaster.remove(focusListener, listener);
}
public synchronized void removeInputMethodListener(InputMethodListener listener)
{
	inputMethodListener =
		AWTEventMulticaster.remove(inputMethodListener, listener);
}
public synchronized void removeKeyListener(KeyListener listener) {
	keyListener = AWTEventMulticaster.remove(keyListener, listener);
}
public synchronized void removeMouseListener(MouseListener listener) {
	mouseListener = AWTEventMulticaster.remove(mouseListener, listener);
}
public synchronized void removeMouseMotionListener (MouseMotionListener listener) {
	mouseMotionListener =
		AWTEventMulticaster.remove(mouseMotionListener, listener);
}
public void removeNotify () {	
	synchronized (getTreeLock ()) {
		if (isDisplayThread()) {
			_removeNotify();
		} else {
			syncExec(new RemoveNotifyRunnable());
		}
	}
}

/**
 * The field and the widget's data are cleared before dispose, so SWT events raised during disposal
 * find no component. Events already queued for this component are then removed.
 */
void _removeNotify () {
	if (widget != null) {
		Control temp = widget;
		widget = null;
		temp.setData(null);
		temp.dispose();
	}
	getToolkit().getSystemEventQueue().removeEvents(this);
	_created = false;
}
public void repaint () {
	repaint (0);
}
public void repaint (long tm) {
	repaint(0, 0, 0, getWidth(), getHeight());
}
public void repaint (int x, int y, int width, int height) {
	repaint(0, x, y, width, height);
}
/**
 * A lightweight component clips the request to its own bounds in the parent's coordinates and
 * forwards it up. Example: at (10,10) with size 50x50, a request for (40,40,30,30) becomes (50,50)
 * to (60,60), so the parent gets (50,50,10,10). A heavyweight component with a widget queues an
 * UPDATE PaintEvent, which coalesceEvents may merge.
 */
public void repaint (long tm, final int x, final int y, final int width, final int height) {
	if (isLightweight()) {
		if (parent == null) {
			return;
		}
		int thisX = getX();
		int thisY = getY();
		int thisWidth = getWidth();
		int thisHeight = getHeight();
		
		int transX = x + thisX;
		int transY = y + thisY;
		
		int left  = transX > thisX ? transX : thisX;
		int top   = transY > thisY ? transY : thisY;
		int right = (transX + width)  < (thisX + thisWidth)  ? (transX + width)  : (thisX + thisWidth);
		int bottom = (transY + height) < (thisY + thisHeight) ? (transY + height) : (thisY + thisHeight);
		
		parent.repaint(tm, left, top, right - left, bottom - top);
	} else {
		if (widget != null) {
			postEvent(new PaintEvent(this, PaintEvent.UPDATE, new Rectangle(
				x, y, width, height)));
		}
	}
}
/**
 * Needs a lightweight component or an existing widget. Off the display thread the request runs
 * through syncExec.
 */
public void requestFocus() {
	if (isLightweight() || widget != null) {
		if (!isDisplayThread()) {
			syncExec(new Runnable () {
				public void run() {
					_requestFocus();
				}
			});
		} else {
			_requestFocus();
		}
	}
}
/**
 * For a lightweight target the window's current owner and both native ancestors are found. When
 * the native ancestor is the same, focus is moved in AWT alone by posting FOCUS_LOST and
 * FOCUS_GAINED and updating the window. Otherwise the new native ancestor records this component
 * and takes SWT focus. Nothing happens when no focus owner or native ancestor exists.
 */
void _requestFocus() {
	Window window = getWindow();
	if (window == null) return;
	if (isLightweight()) {
		Component oldFocus = window.getFocus();
		if (this == oldFocus) return;
		
		Component oldHwFocus = null;
		if (oldFocus != null) {
			if (oldFocus.isLightweight()) {
				oldHwFocus = oldFocus.getNativeParent();
			} else {
				oldHwFocus = oldFocus;
			}
		}
		Container newHwFocus = getNativeParent ();
		if (oldHwFocus == null) return;
		if (newHwFocus == null) return;
		newHwFocus.focusComponent = this;
		if (newHwFocus != oldHwFocus) {
			newHwFocus.widget.forceFocus ();
		} else {
			oldFocus.postEvent(new FocusEvent(oldFocus, FocusEvent.FOCUS_LOST,
				false));
			window.setFocus(this);
			postEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED, false));
		}
	} else {
		_widgetRequestFocus();
	}
}
void _widgetRequestFocus() {
	if (widget != null) {
		widget.forceFocus();
	}
}
/**
 * Queues the cursor change so it is applied when the event is dispatched rather than now.
 */
void resetCursor (Component compCursor) {
	postEvent(new ResetCursorEvent(this, this, 0, compCursor));
}
/**
 * Cached bounds, with their invalidation and component events, are updated on the caller's thread;
 * only the widget update goes through syncExec. The component is invalidated only if it is still
 * valid after _setBounds.
 */
public void reshape(final int x, final int y, final int width, final int height) {
	if (!isDisplayThread ()) {
		_setBounds(x, y, width, height);
		if (widget != null) {
			syncExec (new Runnable () {
				public void run () {
					setBoundsInSWTWidget(x, y, width, height);
				}
			});
		}
		if (isValid()) invalidate();
	} else {
		_setBounds(x, y, width, height);
		setBoundsInSWTWidget(x, y, width, height);
		if (isValid()) invalidate();	
	}
}
public void resize(Dimension size) {
	setSize(size.width, size.height);
}

public void resize(int width, int height) {
	setBounds(getX(), getY(), width, height);
}
public void setBackground(final Color color) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setBackground (color);
			}
		});
		return;
	}
	_setBackground (color);
}
/**
 * The component's own value is stored, but the widget gets the effective color. A null argument
 * therefore shows the parent's color rather than none.
 */
void _setBackground (Color color) {
	background = color;
	if (widget != null) {
		color = getBackground();
		widget.setBackground(color == null ? null : color.getSWTColor());
	}
}
public void setBounds(Rectangle bounds) {
	setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
}
public void setBounds(int x, int y, int width, int height) {
	reshape(x, y, width, height);
}
/**
 * Does nothing when the bounds are unchanged. A resize invalidates this component, which spreads
 * upward. A move alone invalidates only the parent. Windows get no MOVED or RESIZED event from
 * here.
 */
void _setBounds(int x, int y, int width, int height) {
	boolean moved = getX() != x || getY() != y;
	boolean resized = getWidth() != width || getHeight() != height;
	if (!moved && !resized) return;
	setBoundsImpl(x, y, width, height, true);
	if (resized) {
		invalidate();
	} else if (moved && parent != null) {
		parent.invalidate();
	}
	if (!(this instanceof Window)) {
		if (moved) postEvent(new ComponentEvent(this, ComponentEvent.COMPONENT_MOVED));
		if (resized) postEvent(new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED));
	}
}
/**
 * A showing lightweight component repaints both its old and its new area in the parent, so no
 * trace is left where it was.
 */
void setBoundsImpl (int x, int y, int width, int height, boolean repaint) {
	int oldX = getX();
	int oldY = getY();
	int oldWidth = getWidth ();
	int oldHeight = getHeight ();
	_x = x;
	_y = y;
	_width = width;
	_height = height;
	if (isLightweight() && isShowing() && repaint) {
		parent.repaint(oldX, oldY, oldWidth, oldHeight);
		parent.repaint(x, y, width, height);
	}
}
/**
 * Uses translateToSWT, so the widget is placed relative to its native ancestor, with lightweight
 * offsets and insets taken into account.
 */
void setBoundsInSWTWidget(int x, int y, int width, int height) {
	if (widget != null) {
		Point location = translateToSWT(new Point(x, y));
		widget.setBounds(location.x, location.y, width, height);
	}
}
public synchronized void setCursor (final Cursor cursor) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setCursor (cursor);
			}
		});
		return;
	}
	_setCursor (cursor);
}
/**
 * A component without its own widget applies the cursor to its native ancestor's widget. The
 * cached field is always updated.
 */
void _setCursor (Cursor cursor) {
	Component nativeComponent = this;
	if (nativeComponent.widget == null) {
		nativeComponent = getNativeParent();
	}
	this.cursor = cursor;
	if (nativeComponent != null && nativeComponent.widget != null) {
		nativeComponent.widget.setCursor(cursor == null ? null : cursor.getSWTCursor());
	}
}
public void setEnabled(final boolean condition) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setEnabled (condition);
			}
		});
		return;
	}
	_setEnabled (condition);
}
void _setEnabled (boolean condition) {
	_enabled = condition;
	if (widget != null) widget.setEnabled(condition);
}
public void setFont(final Font font) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setFont (font);
			}
		});
		return;
	}
	_setFont (font);
}
void _setFont (Font font) {
	this.font = font;
	if (widget != null) widget.setFont(font == null ? null : font.getSWTFont());
}
public void setForeground(final Color color) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setForeground(color);
			}
		});
		return;
	}
	_setForeground(color);
}
void _setForeground (Color color) {
	foreground = color;
	if (widget != null) {
		color = getForeground();
		widget.setForeground(color == null ? null : color.getSWTColor());
	}
}
public void setLocale(Locale newLocale) {
	locale = newLocale;
}
public void setLocation (Point location) {
	setLocation(location.x, location.y);
}
public void setLocation(int x, int y) {
	move(x, y);
}
public void setName(String newName) {
	nameExplicitlySet = true;
	name = newName;
}
public void setSize(Dimension size) {
	resize(size);
}
public void setSize(int width, int height) {
	resize(width, height);
}
/**
 * After the change, a valid parent is invalidated so its layout can account for the shown or
 * hidden child.
 */
public void setVisible (final boolean visible) {
	if (!isDisplayThread ()) {
		syncExec (new Runnable () {
			public void run () {
				_setVisible (visible);
			}
		});
		if (parent != null && parent.isValid()) parent.invalidate();
		return;
	}
	_setVisible(visible);
	if (parent != null && parent.isValid()) parent.invalidate();
}
/**
 * Unchanged visibility returns early, so repeated calls post no duplicate SHOWN or HIDDEN events.
 */
void _setVisible (boolean visible) {
	if (isVisible() == visible) return;
	_visible = visible;
	setVisibleImpl (visible, true);
	postEvent(new ComponentEvent(this, visible ? ComponentEvent.COMPONENT_SHOWN : ComponentEvent.COMPONENT_HIDDEN));
}
/**
 * A lightweight component has no control to hide, so the parent repaints its area instead; a
 * heavyweight one toggles its widget.
 */
void setVisibleImpl (boolean visible, boolean repaint) {
	if (isLightweight()) {
		if (parent != null && repaint) {
			parent.repaint(getX(), getY(), getWidth (), getHeight ());
		}
	} else {
		if (widget != null) widget.setVisible(visible);
	}
}
public void show() {
	setVisible(true);
}
public void show(boolean condition) {
	if (condition) {
		show();
	} else {
		hide();
	}
}
public Dimension size() {
	return getSize();
}
public String toString() {
	return getClass().getName() + "[" + paramString() + "]";
}
public void transferFocus() {
	transferFocus(true);
}
/**
 * Converts a point from one component's coordinates to another's, changing the given point in
 * place. If both have the same native ancestor, only the difference of their lightweight offsets
 * is added. Otherwise each side's offset is mapped to display coordinates and the difference is
 * added. Example: the same native ancestor with offsets (10,10) and (30,5) adds (-20,5).
 */
Point translateCoords (Component from, Component to, Point point) {
	if (to == from) return point;
	Component fromHW = from;
	int fromX = 0;
	int fromY = 0;
	while (fromHW != null && fromHW.isLightweight()) {
		fromX += fromHW.getX();
		fromY += fromHW.getY();
		fromHW = fromHW.parent;
	}
	Component toHW = to;
	int toX = 0;
	int toY = 0;
	while (toHW != null && toHW.isLightweight()) {
		toX += toHW.getX();
		toY += toHW.getY();
		toHW = toHW.parent;
	}
	if (toHW == fromHW) {
		point.x += (fromX - toX);
		point.y += (fromY - toY);
		return point;
	}
	org.eclipse.swt.graphics.Point fromPoint = new org.eclipse.swt.graphics.Point(fromX, fromY);
	if (fromHW != null && fromHW.widget != null) {
		fromPoint = fromHW.widget.toDisplay(fromPoint);
	}
	org.eclipse.swt.graphics.Point toPoint = new org.eclipse.swt.graphics.Point(toX, toY);
	if (toHW != null && toHW.widget != null) {
		toPoint = toHW.widget.toDisplay(toPoint);
	}
	point.x += (fromPoint.x - toPoint.x);
	point.y += (fromPoint.y - toPoint.y);
	return point;
}
/**
 * Adds the native ancestor's insets, the reverse of the subtraction in translateToSWT. It needs a
 * native ancestor to exist.
 */
org.eclipse.swt.graphics.Point translateFromSWT (org.eclipse.swt.graphics.Point point) {
	Insets insets = getNativeParent()._getInsets();
	point.x += insets.left;
	point.y += insets.top;
	return point;
}
/**
 * Adds the offsets of lightweight ancestors, then subtracts the native ancestor's insets. Example:
 * (5,5) inside a lightweight panel at (10,10), within a heavyweight container with insets left 4
 * and top 20, becomes (15,15), then (11,-5).
 */
Point translateToSWT (Point point) {
	Container temp = parent;
	while (temp != null && temp.isLightweight()) {
		point.x += temp.getX();
		point.y += temp.getY();
		temp = temp.parent;
	}
	if (temp != null) {
		Insets insets = temp._getInsets();
		point.x -= insets.left;
		point.y -= insets.top;
	}
	return point;
}
/**
 * Heavyweight components clear their full area before painting; lightweight ones paint over what
 * the parent has drawn.
 */
public void update(Graphics g) {
	if (isShowing()) {
		if (!isLightweight()) g.clearRect(0, 0, getWidth(), getHeight());
		paint(g);
	}
}
/**
 * Only sets the flag.
 */
public void validate() {
	_valid = true;
}
boolean wantsAllKeys() {
	return false;
}
int widgetStyle() {
	/* Clip children and siblings */
	return SWT.CLIP_CHILDREN | SWT.CLIP_SIBLINGS;
}
/**
 * After the default fields, the six listener kinds are written through AWTEventMulticaster.save
 * under their key strings. A null ends the list, and readObject stops at it.
 */
private void writeObject(ObjectOutputStream s) throws IOException
{
	 s.defaultWriteObject();
	 AWTEventMulticaster.save(s, componentListenerK, componentListener);
	 AWTEventMulticaster.save(s, focusListenerK, focusListener);
	 AWTEventMulticaster.save(s, inputMethodListenerK, inputMethodListener);
	 AWTEventMulticaster.save(s, keyListenerK, keyListener);
	 AWTEventMulticaster.save(s, mouseListenerK, mouseListener);
	 AWTEventMulticaster.save(s, mouseMotionListenerK, mouseMotionListener);
	 s.writeObject(null);
}
/**
 * Read the event listeners from the stream.
 * 
 * Key/listener pairs are read up to the null terminator written by
 * writeObject. Only listeners stored under a known key are added to the
 * component.
 * 
 * @param s the stream to read from
 * @exception IOException
 *                passed through from stream.readObject
 * @exception ClassNotFoundException
 *                passed through from stream.defaultReadObject
 */
private void readObject(ObjectInputStream s) throws IOException,
	ClassNotFoundException {
	s.defaultReadObject();
	String key = null;
	while ((key = (String) s.readObject()) != null) {
		// The listener is read even for an unknown key, so the stream stays aligned with the next
		// pair.
		Object listener = s.readObject();
		if (key.equals(componentListenerK))
			addComponentListener((ComponentListener) listener);
		else if (key.equals(focusListenerK))
			addFocusListener((FocusListener) listener);
		else if (key.equals(inputMethodListenerK))
			addInputMethodListener((InputMethodListener) listener);
		else if (key.equals(keyListenerK))
			addKeyListener((KeyListener) listener);
		else if (key.equals(mouseListenerK))
			addMouseListener((MouseListener) listener);
		else if (key.equals(mouseMotionListenerK))
			addMouseMotionListener((MouseMotionListener) listener);
	}
}
/**
 * Keys shared with writeObject and readObject; a renamed key breaks reading of existing streams.
 */
final static String componentListenerK = "componentL"; //$NON-NLS-1$
final static String focusListenerK = "focusL"; //$NON-NLS-1$
final static String inputMethodListenerK = "inputMethodL"; //$NON-NLS-1$
final static String keyListenerK = "keyL"; //$NON-NLS-1$
final static String mouseListenerK = "mouseL"; //$NON-NLS-1$
final static String mouseMotionListenerK = "mouseMotionL"; //$NON-NLS-1$
final static String actionListenerK = "actionL"; //$NON-NLS-1$
final static String containerListenerK = "containerL"; //$NON-NLS-1$
final static String itemListenerK = "itemL"; //$NON-NLS-1$
final static String adjustmentListenerK = "adjustmentL"; //$NON-NLS-1$
final static String textListenerK = "textL"; //$NON-NLS-1$
final static String ownedListenerK = "ownedL"; //$NON-NLS-1$
final static String windowListenerK = "windowL"; //$NON-NLS-1$

/**
 * Shared by all components; getName appends it to the generated name and then increments it.
 */
static int nameCounter;
}
