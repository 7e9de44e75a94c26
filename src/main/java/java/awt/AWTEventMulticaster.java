/*
 * Keeps any number of AWT listeners as one listener value: a component stores a single field, and
 * add and remove return the new value to store back. Chains are binary trees of immutable pairs.
 * Dispatch walks them depth first, a before b, so listeners run in the order they were added when
 * each add puts the newer listener in b. Removal compares by identity, rebuilds only the pairs on
 * the path to the removed link, and collapses any pair that is left with one side. The typed
 * overloads only cast; the shared work is in addInternal, removeInternal and remove, and save
 * writes a chain out for serialization.
 */
package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * A pair of listeners that passes each event to a, then to b. Longer chains nest pairs in a; the
 * static add and remove return the new chain, or the single listener when only one is left.
 */
public class AWTEventMulticaster implements ComponentListener, ContainerListener,
	FocusListener, KeyListener, MouseListener, MouseMotionListener, WindowListener,
	ActionListener, ItemListener, AdjustmentListener, InputMethodListener {

    /**
     * Final, so a chain never changes once built: add and remove make new pairs, and a dispatch
     * already walking an old chain keeps seeing it whole.
     */
    protected final EventListener a, b;

    protected AWTEventMulticaster(EventListener a, EventListener b) {
	this.a = a;
	this.b = b;
    }

    /**
     * Removes the first link equal to oldl from this chain.
     */
    protected EventListener remove(EventListener oldl) {
	// Identity, not equals: a listener that is equal but not the same object stays in the chain.
	// When a matches, the whole b subtree is the result.
	if (oldl == a) return b;
	if (oldl == b) return a;
	// Not found at the top, so both halves are searched; each returns its own argument when
	// nothing in it matched.
	EventListener a2 = removeInternal(a, oldl);
	EventListener b2 = removeInternal(b, oldl);
	// When nothing was found, the same object comes back and no pair is made. For example,
	// removing y from ((x,y),z) gives a2 = x and b2 = z, and the result is the new pair (x,z).
	if (a2 == a && b2 == b) return this;
	// Builds a fresh pair from the reduced halves; the old pair is left as it was.
	return addInternal(a2, b2);
    }

    /**
     * Null on either side gives the other side unchanged, so add(null, x) returns x itself with no
     * wrapper, and two nulls give null. Otherwise a's listeners run before b's.
     */
    protected static EventListener addInternal(EventListener a, EventListener b) {
	if (a == null) return b;
	if (b == null) return a;
	return new AWTEventMulticaster(a, b);
    }

    protected static EventListener removeInternal(EventListener l, EventListener oldl) {
	// Removing a single listener from itself, or anything from an empty chain, gives null, the
	// empty chain.
	if (l == oldl || l == null) return null;
	// Only pairs are searched; a plain listener that is not oldl comes back as it is.
	if (l instanceof AWTEventMulticaster) return ((AWTEventMulticaster)l).remove(oldl);
	return l;
    }

    /**
     * Writes a (key, listener) pair for each Serializable listener of the chain l, nothing for
     * null or the others. The caller writes the null that ends the pairs.
     */
    protected static void save(ObjectOutputStream s, String k, EventListener l) throws IOException {
	// Depth first, a before b, so pairs are written in the order the chain dispatches, and k is
	// repeated before each listener.
	if (l instanceof AWTEventMulticaster) {
	    AWTEventMulticaster m = (AWTEventMulticaster)l;
	    save(s, k, m.a);
	    save(s, k, m.b);
	} else if (l instanceof Serializable) {
	    // Reached only for a Serializable plain listener. Any other listener is dropped without
	    // notice, so reading the stream back can give a shorter chain.
	    s.writeObject(k);
	    s.writeObject(l);
	}
    }

    /**
     * Each typed add only narrows the result. addInternal returns one of its two arguments or a
     * new pair, and a pair implements every listener interface here, so the cast holds.
     */
    public static ComponentListener add(ComponentListener a, ComponentListener b) {
	return (ComponentListener)addInternal(a, b);
    }
    public static ContainerListener add(ContainerListener a, ContainerListener b) {
	return (ContainerListener)addInternal(a, b);
    }
    public static FocusListener add(FocusListener a, FocusListener b) {
	return (FocusListener)addInternal(a, b);
    }
    public static KeyListener add(KeyListener a, KeyListener b) {
	return (KeyListener)addInternal(a, b);
    }
    public static MouseListener add(MouseListener a, MouseListener b) {
	return (MouseListener)addInternal(a, b);
    }
    public static MouseMotionListener add(MouseMotionListener a, MouseMotionListener b) {
	return (MouseMotionListener)addInternal(a, b);
    }
    public static WindowListener add(WindowListener a, WindowListener b) {
	return (WindowListener)addInternal(a, b);
    }
    public static ActionListener add(ActionListener a, ActionListener b) {
	return (ActionListener)addInternal(a, b);
    }
    public static ItemListener add(ItemListener a, ItemListener b) {
	return (ItemListener)addInternal(a, b);
    }
    public static AdjustmentListener add(AdjustmentListener a, AdjustmentListener b) {
	return (AdjustmentListener)addInternal(a, b);
    }
    public static InputMethodListener add(InputMethodListener a, InputMethodListener b) {
	return (InputMethodListener)addInternal(a, b);
    }

    /**
     * The typed removes cast the same way. If oldl is absent, l comes back as the same object, and
     * removing the last listener gives null.
     */
    public static ComponentListener remove(ComponentListener l, ComponentListener oldl) {
	return (ComponentListener)removeInternal(l, oldl);
    }
    public static ContainerListener remove(ContainerListener l, ContainerListener oldl) {
	return (ContainerListener)removeInternal(l, oldl);
    }
    public static FocusListener remove(FocusListener l, FocusListener oldl) {
	return (FocusListener)removeInternal(l, oldl);
    }
    public static KeyListener remove(KeyListener l, KeyListener oldl) {
	return (KeyListener)removeInternal(l, oldl);
    }
    public static MouseListener remove(MouseListener l, MouseListener oldl) {
	return (MouseListener)removeInternal(l, oldl);
    }
    public static MouseMotionListener remove(MouseMotionListener l, MouseMotionListener oldl) {
	return (MouseMotionListener)removeInternal(l, oldl);
    }
    public static WindowListener remove(WindowListener l, WindowListener oldl) {
	return (WindowListener)removeInternal(l, oldl);
    }
    public static ActionListener remove(ActionListener l, ActionListener oldl) {
	return (ActionListener)removeInternal(l, oldl);
    }
    public static ItemListener remove(ItemListener l, ItemListener oldl) {
	return (ItemListener)removeInternal(l, oldl);
    }
    public static AdjustmentListener remove(AdjustmentListener l, AdjustmentListener oldl) {
	return (AdjustmentListener)removeInternal(l, oldl);
    }
    public static InputMethodListener remove(InputMethodListener l, InputMethodListener oldl) {
	return (InputMethodListener)removeInternal(l, oldl);
    }

    /**
     * Each dispatch method casts both halves to its interface, so a chain may hold only listeners
     * of that type, which the typed add overloads keep to; a listener of another type fails here
     * with ClassCastException. If a throws, b is not called.
     */
    public void componentHidden(ComponentEvent e) {
	((ComponentListener)a).componentHidden(e);
	((ComponentListener)b).componentHidden(e);
    }
    public void componentMoved(ComponentEvent e) {
	((ComponentListener)a).componentMoved(e);
	((ComponentListener)b).componentMoved(e);
    }
    public void componentResized(ComponentEvent e) {
	((ComponentListener)a).componentResized(e);
	((ComponentListener)b).componentResized(e);
    }
    public void componentShown(ComponentEvent e) {
	((ComponentListener)a).componentShown(e);
	((ComponentListener)b).componentShown(e);
    }
    /**
     * A nested pair in a recurses through its own componentAdded before b runs, so a deep chain
     * costs one call level per pair.
     */
    public void componentAdded(ContainerEvent e) {
	((ContainerListener)a).componentAdded(e);
	((ContainerListener)b).componentAdded(e);
    }
    public void componentRemoved(ContainerEvent e) {
	((ContainerListener)a).componentRemoved(e);
	((ContainerListener)b).componentRemoved(e);
    }
    public void focusGained(FocusEvent e) {
	((FocusListener)a).focusGained(e);
	((FocusListener)b).focusGained(e);
    }
    public void focusLost(FocusEvent e) {
	((FocusListener)a).focusLost(e);
	((FocusListener)b).focusLost(e);
    }
    public void keyPressed(KeyEvent e) {
	((KeyListener)a).keyPressed(e);
	((KeyListener)b).keyPressed(e);
    }
    public void keyReleased(KeyEvent e) {
	((KeyListener)a).keyReleased(e);
	((KeyListener)b).keyReleased(e);
    }
    public void keyTyped(KeyEvent e) {
	((KeyListener)a).keyTyped(e);
	((KeyListener)b).keyTyped(e);
    }
    /**
     * In a chain of n listeners built by repeated add, the first listener sits n-1 pairs deep, and
     * each event still reaches all n in order.
     */
    public void mouseClicked(MouseEvent e) {
	((MouseListener)a).mouseClicked(e);
	((MouseListener)b).mouseClicked(e);
    }
    public void mouseEntered(MouseEvent e) {
	((MouseListener)a).mouseEntered(e);
	((MouseListener)b).mouseEntered(e);
    }
    public void mouseExited(MouseEvent e) {
	((MouseListener)a).mouseExited(e);
	((MouseListener)b).mouseExited(e);
    }
    public void mousePressed(MouseEvent e) {
	((MouseListener)a).mousePressed(e);
	((MouseListener)b).mousePressed(e);
    }
    public void mouseReleased(MouseEvent e) {
	((MouseListener)a).mouseReleased(e);
	((MouseListener)b).mouseReleased(e);
    }
    public void mouseDragged(MouseEvent e) {
	((MouseMotionListener)a).mouseDragged(e);
	((MouseMotionListener)b).mouseDragged(e);
    }
    public void mouseMoved(MouseEvent e) {
	((MouseMotionListener)a).mouseMoved(e);
	((MouseMotionListener)b).mouseMoved(e);
    }
    public void windowActivated(WindowEvent e) {
	((WindowListener)a).windowActivated(e);
	((WindowListener)b).windowActivated(e);
    }
    public void windowClosed(WindowEvent e) {
	((WindowListener)a).windowClosed(e);
	((WindowListener)b).windowClosed(e);
    }
    /**
     * Each listener gets the same event object, so a change one listener makes to it is seen by
     * the listeners after it.
     */
    public void windowClosing(WindowEvent e) {
	((WindowListener)a).windowClosing(e);
	((WindowListener)b).windowClosing(e);
    }
    public void windowDeactivated(WindowEvent e) {
	((WindowListener)a).windowDeactivated(e);
	((WindowListener)b).windowDeactivated(e);
    }
    public void windowDeiconified(WindowEvent e) {
	((WindowListener)a).windowDeiconified(e);
	((WindowListener)b).windowDeiconified(e);
    }
    public void windowIconified(WindowEvent e) {
	((WindowListener)a).windowIconified(e);
	((WindowListener)b).windowIconified(e);
    }
    public void windowOpened(WindowEvent e) {
	((WindowListener)a).windowOpened(e);
	((WindowListener)b).windowOpened(e);
    }
    public void actionPerformed(ActionEvent e) {
	((ActionListener)a).actionPerformed(e);
	((ActionListener)b).actionPerformed(e);
    }
    public void itemStateChanged(ItemEvent e) {
	((ItemListener)a).itemStateChanged(e);
	((ItemListener)b).itemStateChanged(e);
    }
    public void adjustmentValueChanged(AdjustmentEvent e) {
	((AdjustmentListener)a).adjustmentValueChanged(e);
	((AdjustmentListener)b).adjustmentValueChanged(e);
    }
    public void caretPositionChanged(InputMethodEvent e) {
	((InputMethodListener)a).caretPositionChanged(e);
	((InputMethodListener)b).caretPositionChanged(e);
    }
    public void inputMethodTextChanged(InputMethodEvent e) {
	((InputMethodListener)a).inputMethodTextChanged(e);
	((InputMethodListener)b).inputMethodTextChanged(e);
    }
}
