/*
 * Keyboard event: a press, release or typed character, with the key code and character it carries,
 * and named constants for the codes. getKeyText turns a code into the label shown for it, testing
 * named keys first, then the function key range, then printable ASCII, and falling back to the
 * code in hex.
 */
package java.awt.event;

import java.awt.Component;

/**
 * Key codes are the values Component.keyCodeFrom returns: letters and digits are their upper-case
 * characters, and Enter, Tab, Escape, Backspace, Space and Delete their ASCII codes.
 */
public class KeyEvent extends InputEvent
{
    static final long serialVersionUID = -2352130953028126954L;
    public static final int KEY_TYPED = 400;
    public static final int KEY_PRESSED = 401;
    public static final int KEY_RELEASED = 402;

    /**
     * Key char to pass when an event has no character; 0xFFFF is a Unicode noncharacter, so it
     * cannot clash with a typed one.
     */
    public static final char CHAR_UNDEFINED = 0xFFFF;

    public static final int VK_BACK_SPACE = 8;
    /**
     * Tab and Enter equal the characters '\t' (9) and '\n' (10), matching the ASCII codes the
     * class comment names.
     */
    public static final int VK_TAB = '\t';
    public static final int VK_ENTER = '\n';
    public static final int VK_SHIFT = 0x10;
    public static final int VK_CONTROL = 0x11;
    public static final int VK_ALT = 0x12;
    public static final int VK_ESCAPE = 0x1B;
    public static final int VK_SPACE = 0x20;
    public static final int VK_PAGE_UP = 0x21;
    public static final int VK_PAGE_DOWN = 0x22;
    public static final int VK_END = 0x23;
    public static final int VK_HOME = 0x24;
    public static final int VK_LEFT = 0x25;
    public static final int VK_UP = 0x26;
    public static final int VK_RIGHT = 0x27;
    public static final int VK_DOWN = 0x28;
    public static final int VK_COMMA = 0x2C;
    public static final int VK_MINUS = 0x2D;
    public static final int VK_PERIOD = 0x2E;
    public static final int VK_SLASH = 0x2F;
    /**
     * Digit and letter codes are their upper-case characters, so VK_0 is 48 and VK_A is 65;
     * getKeyText shows them as that character.
     */
    public static final int VK_0 = '0';
    public static final int VK_1 = '1';
    public static final int VK_2 = '2';
    public static final int VK_3 = '3';
    public static final int VK_4 = '4';
    public static final int VK_5 = '5';
    public static final int VK_6 = '6';
    public static final int VK_7 = '7';
    public static final int VK_8 = '8';
    public static final int VK_9 = '9';
    public static final int VK_SEMICOLON = 0x3B;
    public static final int VK_EQUALS = 0x3D;
    public static final int VK_A = 'A';
    public static final int VK_B = 'B';
    public static final int VK_C = 'C';
    public static final int VK_D = 'D';
    public static final int VK_E = 'E';
    public static final int VK_F = 'F';
    public static final int VK_G = 'G';
    public static final int VK_H = 'H';
    public static final int VK_I = 'I';
    public static final int VK_J = 'J';
    public static final int VK_K = 'K';
    public static final int VK_L = 'L';
    public static final int VK_M = 'M';
    public static final int VK_N = 'N';
    public static final int VK_O = 'O';
    public static final int VK_P = 'P';
    public static final int VK_Q = 'Q';
    public static final int VK_R = 'R';
    public static final int VK_S = 'S';
    public static final int VK_T = 'T';
    public static final int VK_U = 'U';
    public static final int VK_V = 'V';
    public static final int VK_W = 'W';
    public static final int VK_X = 'X';
    public static final int VK_Y = 'Y';
    public static final int VK_Z = 'Z';
    public static final int VK_OPEN_BRACKET = 0x5B;
    public static final int VK_BACK_SLASH = 0x5C;
    public static final int VK_CLOSE_BRACKET = 0x5D;
    public static final int VK_F1 = 0x70;
    public static final int VK_F2 = 0x71;
    public static final int VK_F3 = 0x72;
    public static final int VK_F4 = 0x73;
    public static final int VK_F5 = 0x74;
    public static final int VK_F6 = 0x75;
    public static final int VK_F7 = 0x76;
    public static final int VK_F8 = 0x77;
    public static final int VK_F9 = 0x78;
    public static final int VK_F10 = 0x79;
    public static final int VK_F11 = 0x7A;
    public static final int VK_F12 = 0x7B;
    public static final int VK_DELETE = 0x7F;
    /**
     * Insert, Back Quote and Quote lie above 0x7F, outside the printable range getKeyText tests,
     * so only its switch can name them.
     */
    public static final int VK_INSERT = 0x9B;
    public static final int VK_BACK_QUOTE = 0xC0;
    public static final int VK_QUOTE = 0xDE;

    /**
     * when is passed on to InputEvent with the modifiers; keyCode and keyChar are stored as given,
     * with no check that they agree.
     */
    public KeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar)
    {
	super(source, id, when, modifiers);
	this.keyCode = keyCode;
	this.keyChar = keyChar;
    }

    public char getKeyChar()
    {
	return keyChar;
    }

    public int getKeyCode()
    {
	return keyCode;
    }

    /**
     * The name shown for a key, e.g. in a menu shortcut: "X" for VK_X, "F5", "Enter". Other
     * printable ASCII codes show as their character.
     */
    public static String getKeyText(int keyCode)
    {
	// The named keys are matched first because Page Up to Down (0x21 to 0x28) fall inside the
	// printable range below and would show as punctuation, e.g. Page Up as '!'.
	switch(keyCode) {
	  case VK_BACK_SPACE: return "Backspace";
	  case VK_TAB: return "Tab";
	  case VK_ENTER: return "Enter";
	  case VK_SHIFT: return "Shift";
	  case VK_CONTROL: return "Ctrl";
	  case VK_ALT: return "Alt";
	  case VK_ESCAPE: return "Escape";
	  case VK_SPACE: return "Space";
	  case VK_PAGE_UP: return "Page Up";
	  case VK_PAGE_DOWN: return "Page Down";
	  case VK_END: return "End";
	  case VK_HOME: return "Home";
	  case VK_LEFT: return "Left";
	  case VK_UP: return "Up";
	  case VK_RIGHT: return "Right";
	  case VK_DOWN: return "Down";
	  case VK_DELETE: return "Delete";
	  case VK_INSERT: return "Insert";
	  case VK_BACK_QUOTE: return "Back Quote";
	  case VK_QUOTE: return "Quote";
	}
	// Function keys are tested before the printable range, which they also fall in: VK_F5 = 0x74
	// gives 0x74 - 0x70 + 1 = 5, so "F5", not 't'.
	if (keyCode >= VK_F1 && keyCode <= VK_F12) {
	    return "F" + (keyCode - VK_F1 + 1);
	}
	// Both bounds are exclusive, leaving out Space and Delete, already named above: VK_COMMA
	// (0x2C) returns ",".
	if (keyCode > VK_SPACE && keyCode < VK_DELETE) {
	    return String.valueOf((char)keyCode);
	}
	// Any other code, e.g. 0x100, gives "Unknown keyCode: 0x100".
	return "Unknown keyCode: 0x" + Integer.toHexString(keyCode);
    }

    /**
     * Set only by the constructor within this class.
     */
    int keyCode;
    char keyChar;
}
