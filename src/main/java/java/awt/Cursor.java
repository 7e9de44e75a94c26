package java.awt;

import java.io.Serializable;

import org.eclipse.swt.widgets.Display;

/**
 * Cursor is a class representing mouse cursors. Predefined shapes are
 * available by using the numeric constants in the class or by using the
 * static <code>getPredefinedCursor</code> method.
 *
 *  @see         Component#setCursor
 */
public
class Cursor implements Serializable{
    
	static final long serialVersionUID = 8028237497568985504L;
	
    /**
     * The type of this Cursor object. See getType for a description of it.
     * @see Cursor#getType
     */
    int type;

    /**
     * The name of this Cursor.
     */
    protected String name;


    transient org.eclipse.swt.graphics.Cursor cursor;


    /**
    * These are the constants to construct the predefined Cursors
    */
    public static final int CUSTOM_CURSOR      = -1;
    public static final int DEFAULT_CURSOR     = 0;
    public static final int CROSSHAIR_CURSOR   = 1;
    public static final int TEXT_CURSOR        = 2;
    public static final int WAIT_CURSOR        = 3;
    public static final int SW_RESIZE_CURSOR   = 4;
    public static final int SE_RESIZE_CURSOR   = 5;
    public static final int NW_RESIZE_CURSOR   = 6;
    public static final int NE_RESIZE_CURSOR   = 7;
    public static final int N_RESIZE_CURSOR    = 8;
    public static final int S_RESIZE_CURSOR    = 9;
    public static final int W_RESIZE_CURSOR    = 10;
    public static final int E_RESIZE_CURSOR    = 11;
    public static final int HAND_CURSOR        = 12;
    public static final int MOVE_CURSOR        = 13;

    /**
     * The predefined Cursor objects, indexed by the XXX_CURSOR constants.
     */
    protected static Cursor[] predefined;
    static org.eclipse.swt.graphics.Cursor[] cursors;

    /**
     * Creates the SWT cursors and the predefined Cursor objects.
     */
    static {
        Display display =
                ((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay();
        cursors = new org.eclipse.swt.graphics.Cursor[14];
        cursors[DEFAULT_CURSOR] = null;
        cursors[CROSSHAIR_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_CROSS);
        cursors[TEXT_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_IBEAM);
        cursors[WAIT_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_WAIT);
        cursors[SW_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZESW);
        cursors[SE_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZESE);
        cursors[NW_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZENW);
        cursors[NE_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZENE);
        cursors[N_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZEN);
        cursors[S_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZES);
        cursors[W_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZEW);
        cursors[E_RESIZE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZEE);
        cursors[HAND_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_HAND);
        cursors[MOVE_CURSOR] = new org.eclipse.swt.graphics.Cursor(display, org.eclipse.swt.SWT.CURSOR_SIZEALL);
        // Create all the predefined cursors here so you don't have to later
        predefined = new Cursor[14];
        for (int i=0; i <= MOVE_CURSOR; i++) {
            predefined[i] = new Cursor(i);
        }
    }

    /**
     * Returns the system default cursor.
     */
    public static Cursor getDefaultCursor() {
        return getPredefinedCursor(DEFAULT_CURSOR);
    }


    /**
     * Returns the predefined Cursor of the specified type.
     * @param type The type is the same as the predefined Cursor type.<br>
     * <code>Cursor.XXXXX_CURSOR</code>.<br>
     * The type is sometimes referred to as the shape of the Cursor.
     */
    public static Cursor getPredefinedCursor(int type) {
        if (type < 0 || type > MOVE_CURSOR) {
            throw new IllegalArgumentException();
        }
        return predefined[type];
    }

    public static Cursor getSystemCustomCursor(String name) throws AWTException {
        return null;
    }

    /**
     * Create a Cursor object of the specified type.  This Cursor will use
     * one of the predefined system cursors.
     * @param type The type is the same as the predefined Cursor type.<br>
     * <code>Cursor.XXXXX_CURSOR</code>.<br>
     * The type is sometimes referred to as the shape of the Cursor.
     * @see Cursor#getType
     */
    public Cursor(int type) {
        if ( type >= Cursor.CUSTOM_CURSOR && type <= Cursor.MOVE_CURSOR) {
            this.type = type;
            if (type != Cursor.CUSTOM_CURSOR) {
	        name = getCursorName(type);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Construct a CUSTOM_CURSOR Cursor object.
     * @param name The Cursor's name.
     */
    protected Cursor(String name){
        this(CUSTOM_CURSOR);
        this.name = name;
    }

    /**
     * Free up Cursor related resources.
     */
    protected void finalize() {
        if (cursor == null) {
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                BBToolkit.syncExec(new Runnable() {
                    public void run() {
                        cursor.dispose();
                        cursor = null;
                    }
                });
            }
        });
    }

    String getCursorName(int type) {
        switch ( type ) {
          case CUSTOM_CURSOR :
            return "Custom Cursor";
          case DEFAULT_CURSOR :
            return "Default Cursor";
          case CROSSHAIR_CURSOR : 
            return "Crosshair Cursor";
          case TEXT_CURSOR :
            return "Text Cursor";
          case WAIT_CURSOR :
            return "Wait Cursor";
          case SW_RESIZE_CURSOR :
            return "Southwest Resize Cursor";
          case SE_RESIZE_CURSOR :
            return "Southeast Resize Cursor";
          case NW_RESIZE_CURSOR :
            return "Northwest Resize Cursor";
          case NE_RESIZE_CURSOR :
            return "Northeast Resize Cursor";
          case N_RESIZE_CURSOR :
            return "North Resize Cursor";
          case S_RESIZE_CURSOR :
            return "South Resize Cursor";
          case W_RESIZE_CURSOR :
            return "West Resize Cursor";
          case E_RESIZE_CURSOR :
            return "East Resize Cursor";
          case HAND_CURSOR :
            return "Hand Cursor";
          case MOVE_CURSOR :
            return "Move Cursor";
          default :
            return "unknown cursor";
        }
    }


    /**
     * Returns the name that identifies this Cursor.
     */
    public String getName() {
        return name;
    }

    /**
     * Return a string representation of this object.
     * @return a string representation of this object.
     */
    public String toString() {
        return getClass().getName() + "[" + getName() + "]";
    }

    public int getType() {
        return type;
    }

    org.eclipse.swt.graphics.Cursor getSWTCursor() {
        if (cursor == null) {
            if (type == CUSTOM_CURSOR) {
                throw new AWTError("not implemented");
            }
            return cursors[type];
        } else {
            return cursor;
        }
    }

}
