/*
 * Holds one event as public mutable fields that handlers read and change directly; the constructor
 * copies its arguments as given, and translate moves the point in place. The constants fall into
 * three separate groups: modifiers are bit masks that combine with |, action keys go in key, and
 * ids go in id, so equal numbers in different groups do not clash.
 */
package java.awt;

/**
 * The 1.0 event. AWTEvent.convertTo10 makes one for a component that has no listeners; postEvent
 * hands it to handleEvent and then up the parents, shifting x and y into each parent's coordinates.
 */
public class Event implements java.io.Serializable {
    static final long serialVersionUID = 5488922509400504703L;

    /* Modifiers, the same bits as InputEvent's masks */
    public static final int SHIFT_MASK = 1;
    /**
     * Single bits, so CTRL_MASK | ALT_MASK is 10 and each bit can be tested with &.
     */
    public static final int CTRL_MASK = 2;
    public static final int META_MASK = 4;
    public static final int ALT_MASK = 8;

    /* Action keys, the key of KEY_ACTION and KEY_ACTION_RELEASE */
    public static final int HOME = 1000;
    public static final int END = 1001;
    public static final int PGUP = 1002;
    public static final int PGDN = 1003;
    public static final int UP = 1004;
    public static final int DOWN = 1005;
    public static final int LEFT = 1006;
    public static final int RIGHT = 1007;
    public static final int F1 = 1008;
    public static final int F2 = 1009;
    public static final int F3 = 1010;
    public static final int F4 = 1011;
    public static final int F5 = 1012;
    public static final int F6 = 1013;
    public static final int F7 = 1014;
    public static final int F8 = 1015;
    public static final int F9 = 1016;
    public static final int F10 = 1017;
    public static final int F11 = 1018;
    public static final int F12 = 1019;
    public static final int INSERT = 1025;

    /* Ids; most equal the id of the AWTEvent they come from */
    public static final int WINDOW_DESTROY = 201;
    public static final int WINDOW_ICONIFY = 203;
    public static final int WINDOW_DEICONIFY = 204;
    public static final int KEY_PRESS = 401;
    public static final int KEY_RELEASE = 402;
    public static final int KEY_ACTION = 403;
    public static final int KEY_ACTION_RELEASE = 404;
    public static final int MOUSE_DOWN = 501;
    public static final int MOUSE_UP = 502;
    public static final int MOUSE_MOVE = 503;
    public static final int MOUSE_ENTER = 504;
    public static final int MOUSE_EXIT = 505;
    public static final int MOUSE_DRAG = 506;
    public static final int SCROLL_LINE_UP = 601;
    public static final int SCROLL_LINE_DOWN = 602;
    public static final int SCROLL_PAGE_UP = 603;
    public static final int SCROLL_PAGE_DOWN = 604;
    public static final int SCROLL_ABSOLUTE = 605;
    public static final int LIST_SELECT = 701;
    public static final int LIST_DESELECT = 702;
    /**
     * Equals END, as GOT_FOCUS equals UP; they never meet because ids sit in id and action keys in
     * key.
     */
    public static final int ACTION_EVENT = 1001;
    public static final int GOT_FOCUS = 1004;
    public static final int LOST_FOCUS = 1005;

    public Object target;
    public long when;
    public int id;
    public int x;
    public int y;
    public int key;
    public int modifiers;
    /**
     * The constructor does not set it, so it stays 0 unless assigned.
     */
    public int clickCount;
    public Object arg;

    public Event(Object target, long when, int id, int x, int y, int key, int modifiers, Object arg) {
	this.target = target;
	this.when = when;
	this.id = id;
	this.x = x;
	this.y = y;
	this.key = key;
	this.modifiers = modifiers;
	this.arg = arg;
    }

    /**
     * Shifts in place and returns nothing: an event at (10, 5) translated by (-3, 2) ends at (7,
     * 7), and the old point is gone.
     */
    public void translate(int dx, int dy) {
	x += dx;
	y += dy;
    }
}
