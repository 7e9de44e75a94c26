package java.awt;

import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * A top-level window: an SWT Shell, owned by the shell of its owner when the owner has one. A new
 * window is invisible and has a BorderLayout. The shell's close box only posts WINDOW_CLOSING;
 * moves and resizes of the shell are copied into the AWT bounds.
 */
public class Window extends Container {
	static final long serialVersionUID = 4497834738069338734L;

Window owner;
Vector ownedWindows = new Vector();
/**
 * The component that last got focus in this window, recorded before FOCUS_GAINED is queued.
 */
transient Component focusOwner;
transient WindowListener windowListener;

Window() {
	super(new BorderLayout());
	_visible = false;
	locale = Locale.getDefault();
}

public Window(Window owner) {
	this();
	this.owner = owner;
	if (owner != null) owner.ownedWindows.addElement(this);
}

/**
 * The shell is made here, so the font, colours and bounds that super._addNotify pushes reach it.
 */
void _addNotify() {
	if (widget != null) return;
	if (font == null) font = Font.decode("");
	if (owner != null && owner.widget != null) {
		widget = new Shell((Shell) owner.widget, windowStyle());
	} else {
		widget = new Shell(((BBToolkit) getToolkit()).getDisplay(), windowStyle());
	}
	super._addNotify();
}

public synchronized void addWindowListener(WindowListener listener) {
	addEventListener(listener);
	windowListener = AWTEventMulticaster.add(windowListener, listener);
}

void addSWTListeners() {
	super.addSWTListeners();
	widget.addListener(SWT.Close, swtListener);
	widget.addListener(SWT.Move, swtListener);
	widget.addListener(SWT.Resize, swtListener);
	widget.addListener(SWT.Activate, swtListener);
	widget.addListener(SWT.Deactivate, swtListener);
	widget.addListener(SWT.Iconify, swtListener);
	widget.addListener(SWT.Deiconify, swtListener);
}

/**
 * A window has no siblings to stack against.
 */
void adjustZOrder() {
}

String classNonlocalizedName() {
	return "win";
}

/**
 * Hides the window, disposes its shell, then queues WINDOW_CLOSED. The removal of the shell drops
 * the events already queued for this window, so WINDOW_CLOSED is posted after it.
 */
public void dispose() {
	setVisible(false);
	removeNotify();
	postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
}

/**
 * Runs on the display thread, so it never waits: closing only posts WINDOW_CLOSING and leaves
 * the shell open for the listeners to hide or dispose.
 */
void generateAWTEvent(org.eclipse.swt.widgets.Event event) {
	switch (event.type) {
		case SWT.Close:
			event.doit = false;
			postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			break;
		case SWT.Move:
		case SWT.Resize:
			org.eclipse.swt.graphics.Rectangle bounds = widget.getBounds();
			setBoundsImpl(bounds.x, bounds.y, bounds.width, bounds.height, false);
			invalidate();
			validate();
			postEvent(new ComponentEvent(this, event.type == SWT.Move ?
				ComponentEvent.COMPONENT_MOVED : ComponentEvent.COMPONENT_RESIZED));
			break;
		case SWT.Activate:
			postEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
			break;
		case SWT.Deactivate:
			postEvent(new WindowEvent(this, WindowEvent.WINDOW_DEACTIVATED));
			break;
		case SWT.Iconify:
			postEvent(new WindowEvent(this, WindowEvent.WINDOW_ICONIFIED));
			break;
		case SWT.Deiconify:
			postEvent(new WindowEvent(this, WindowEvent.WINDOW_DEICONIFIED));
			break;
		default:
			super.generateAWTEvent(event);
	}
}

public Color getBackground() {
	if (background != null) return background;
	return getDefaultBackground();
}

Color getDefaultBackground() {
	return SystemColor.window;
}

Color getDefaultForeground() {
	return SystemColor.windowText;
}

Component getFocus() {
	return focusOwner;
}

public Component getFocusOwner() {
	return focusOwner;
}

public Color getForeground() {
	if (foreground != null) return foreground;
	return getDefaultForeground();
}

public Window[] getOwnedWindows() {
	Window[] result = new Window[ownedWindows.size()];
	ownedWindows.copyInto(result);
	return result;
}

Window getWindow() {
	return this;
}

boolean isEventEnabled(AWTEvent e) {
	if (e instanceof WindowEvent) {
		if ((eventMask & AWTEvent.WINDOW_EVENT_MASK) == 0 &&
			windowListener == null)
		{
			return false;
		}
		return true;
	}
	return super.isEventEnabled(e);
}

/**
 * A window has no parent, so only its own visibility and shell count.
 */
public boolean isShowing() {
	return isVisible() && widget != null;
}

boolean _isLightweight() {
	return false;
}

/**
 * Makes the shell if needed and sizes the window to its preferred size.
 */
public void pack() {
	if (widget == null) addNotify();
	setSize(getPreferredSize());
	validate();
}

protected void processEvent(AWTEvent e) {
	if (e instanceof WindowEvent) {
		processWindowEvent((WindowEvent) e);
		return;
	}
	super.processEvent(e);
}

protected void processWindowEvent(WindowEvent e) {
	if (windowListener == null) return;
	switch (e.getID()) {
		case WindowEvent.WINDOW_OPENED:
			windowListener.windowOpened(e);
			return;
		case WindowEvent.WINDOW_CLOSING:
			windowListener.windowClosing(e);
			return;
		case WindowEvent.WINDOW_CLOSED:
			windowListener.windowClosed(e);
			return;
		case WindowEvent.WINDOW_ICONIFIED:
			windowListener.windowIconified(e);
			return;
		case WindowEvent.WINDOW_DEICONIFIED:
			windowListener.windowDeiconified(e);
			return;
		case WindowEvent.WINDOW_ACTIVATED:
			windowListener.windowActivated(e);
			return;
		case WindowEvent.WINDOW_DEACTIVATED:
			windowListener.windowDeactivated(e);
			return;
	}
}

public synchronized void removeWindowListener(WindowListener listener) {
	windowListener = AWTEventMulticaster.remove(windowListener, listener);
}

void setFocus(Component component) {
	focusOwner = component;
}

/**
 * Showing makes the shell if needed and lays the window out first. Hiding goes through here too,
 * so a Dialog's override sees every hide.
 */
public void setVisible(boolean visible) {
	if (visible) {
		if (widget == null) addNotify();
		validate();
	}
	super.setVisible(visible);
}

/**
 * Undecorated.
 */
int windowStyle() {
	return SWT.NO_TRIM;
}

/**
 * The window listeners are written after the fields as key and listener pairs, ended by a null, as
 * Container writes its container listeners.
 */
private void writeObject(ObjectOutputStream s) throws IOException {
	s.defaultWriteObject();
	AWTEventMulticaster.save(s, windowListenerK, windowListener);
	s.writeObject(null);
}

private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
	s.defaultReadObject();
	Object key;
	while ((key = s.readObject()) != null) {
		Object listener = s.readObject();
		if (key.equals(windowListenerK)) addWindowListener((WindowListener) listener);
	}
}
}
