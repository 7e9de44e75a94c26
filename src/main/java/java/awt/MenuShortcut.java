package java.awt;

import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * The class <code>MenuShortcut</code> represents the keyboard
 * accelerator which activates a menu item. The shortcut consists
 * of a keyboard key represented by a key code, and can have a
 * modifier <code>shift</code> associated with it.
 * <p>
 * Menu shortcuts are used to construct instances of
 * <code>java.awt.MenuItem</code>.
 * 
 * @see MenuItem
 */
public class MenuShortcut implements Serializable
{

// region Variables
    int key = 0xffff;

	boolean usesShift = false;

    static final long serialVersionUID = 143448358473180225L;

// endregion





    /**
     * Constructs a new MenuShortcut for virtual key <CODE>key</CODE>.
     * @param key corresponding to keycode of a key
     */
    public MenuShortcut(int key) {
	this(key, false);
    }
    
    /**
     * Constructs a new MenuShortcut for virtual key <CODE>key</CODE> 
     * and specify whether the menu item also has a shift modifier.
     * @param key the raw keycode of a key
     * @param useShiftModifier if false, menu item must be enabled by Ctrl-key only,
     * otherwise, must be enabled by Ctrl-key and shift key.
     */
    public MenuShortcut(int key, boolean useShiftModifier) {
	this.key = key;
	// Non-negative keys are upper-cased through char, so 'a' (97) becomes 'A' (65) and 'a' and 'A'
	// give equal shortcuts. Values above 0xFFFF keep only their low 16 bits. Negative keys are
	// stored unchanged.
	if (this.key >= 0) {
	    this.key = (int) Character.toUpperCase((char) key);
	}
	usesShift = useShiftModifier;
    }

    /** 
     * Returns whether the MenuShortcut used the SHIFT key.
     */
    public boolean usesShiftModifier() {
        return usesShift;
    }

    /** 
     * Returns whether the specified MenuShortcut object is equal
     * to this MenuShortcut.
     */
    public boolean equals(MenuShortcut s) {
	if (s == null) {
		return false;
	}
	if (this == s) {
		return true;
	}
	// Equal when both the key and the shift flag match, which keeps equals consistent with
	// hashCode.
	if (key==s.getKey() && (usesShift==s.usesShiftModifier())) {
	    return true;
	} else {
	    return false;
	}
    }

    /** 
     * Returns whether the specified object is equal
     * to this MenuShortcut.
     */
    public boolean equals(Object obj) {
	if (obj == null) {
		return false;
	}
	if (this == obj) {
		return true;
	}
	if (!(obj instanceof MenuShortcut)) {
	    return false;
	}
	return equals((MenuShortcut)obj);
    }
    
    /** 
     * Return the key for this menu shortcut.
     */
    public int getKey() {
		return key;
    }

    /** 
     * Return an integer hashcode for this menu shortcut.
     * We just use the key (plus one in case
     * of a shift modifier).
     */
    public int hashCode() {
	// Shift adds 1, so Shift+'A' hashes to 66, the same as plain 'B'. This is allowed because
	// equals still tells them apart.
	if (usesShift) {
	    return (1 + key);
	} else {
	    return key;
	}
    }

    /**
     * Returns a representation of this menu shortcut as a string.
     * @return a string representation of this menu shortcut.
     */
    public String toString() {
	return paramString();
    }
	
    /**
     * Return a parameter string identifying this menu shortcut.
     * @see java.awt.Component#paramString
     */
    protected String paramString() {
        // Ctrl is always shown because every accelerator includes it.
        String str = (usesShift)? "Ctrl+Shift+" : "Ctrl+";
        return str + KeyEvent.getKeyText(key);
    }
}
