package java.awt;

import java.awt.event.InputEvent;
import java.io.Serializable;

import org.eclipse.swt.SWT;

/**
 * The class <code>MenuComponent</code> is the abstract superclass
 * of all menu related components. In this respect, the class
 * <code>MenuComponent</code> is analogous to the abstract
 * superclass <code>Component</code> for AWT components.
 * 
 * The class <code>MenuComponent</code> does not inherit from its display-oriented
 * counterpart, the class <code>Component</code>, because menu elements have
 * different behavioral characteristics than do other GUI components.
 */

public abstract class MenuComponent extends Widget
        implements Serializable
{

// region Variables
	Font font;
    String name;
    boolean nameExplicitlySet;
	boolean newEventsOnly;
	/**
	 * Transient fields: after deserialization the widget, parent and event mask are null or zero
	 * until the component is attached again.
	 */
	transient org.eclipse.swt.widgets.Widget widget;
	transient MenuContainer parent;
	transient long eventMask;
    /*
     * number used to generate the name returned by getName
     */
    static int nameCounter;

	static final long serialVersionUID = -4536902356223894379L;

// endregion

	String classNonlocalizedName() {
		return "menucomponent";
	}

    /**
     * Dispatches the specified event to the first menu component,
     * starting with this one, that handles it, or posts it as an
     * old-style event otherwise.
     * @param dispatcherEvent the event being dispatched.
     */
    final public void dispatchEvent(AWTEvent dispatcherEvent) {
        // Walks up from this component to the first one that takes new-style events, makes it the
        // event source and processes the event there. Otherwise the event is converted to an
        // old-style Event and posted up the parent chain; if no conversion exists, the event is
        // dropped.
        MenuComponent source = findMenuComponentForEvent(this,
								   dispatcherEvent);
        if (source != null) {
	    dispatcherEvent.modifyEventSource(source);
	    source.processEvent(dispatcherEvent);
	} else {
	    Event e10 = dispatcherEvent.convertTo10();
	    if (e10 != null) {
		postEvent(e10);
	    }
	}
    }


    private MenuComponent findMenuComponentForEvent(MenuComponent source,
					     AWTEvent evt) {
	while (source != null) {
            // Both conditions are needed. newEventsOnly is set only by adding a listener or
            // enabling events, and the base isEventEnabled is always false. The walk stops at the
            // first parent that is not a MenuComponent.
            if (source.newEventsOnly && source.isEventEnabled(evt)) {
		return source;
	    } else {
		/*
		 * Try parent if one exists.
		 */
		MenuContainer parent = source.getParent();
		if (parent instanceof MenuComponent) {
		    source = (MenuComponent)parent;
		} else {
		    source = null;
		}
	    }
	}
	return null;
    }

    /**
     * Gets the font used for this menu component.
     * @return the font used in this menu component, if there is one;
     *          <code>null</code> otherwise.
     * @see       java.awt.MenuComponent#setFont
     */
    public Font getFont() {
        if (font != null) {
            return font;
        }
        // With no font of its own, the font is inherited through the parent chain; null at the
        // root.
        if (parent != null) {
            return parent.getFont();
        }
        return null;
    }

    /**
     * Gets the name of the menu component.
     * @return the name of the menu component.
     * @see       java.awt.MenuComponent#setName
     */
    public String getName() {
        if (!nameExplicitlySet && name == null) {
            // The name is generated once and kept. The counter is shared by all subclasses, so
            // with the counter at 3 an unnamed MenuItem gets "menuitem3" and the next unnamed
            // component gets 4. After setName(null), null is returned.
            name = new StringBuffer().append(classNonlocalizedName()).append(nameCounter++).toString();
        }
        return name;
    }

    public MenuContainer getParent() {
        return parent;
    }

	/*
	 * Returns the AWT locking tree lock object for this class.
	 * 
	 */
	final protected Object getTreeLock() {
		// All menu components share Component's tree lock.
		return Component.TREE_LOCK;
	}

    boolean isEventEnabled(AWTEvent e) {
        return false;
    }
    
    
    /**
     * Maps SWT modifier bits to AWT masks; for example, ALT plus SHIFT gives ALT_MASK |
     * SHIFT_MASK. A state mask of 0 returns 0 at once.
     */
    int modifiersFrom(org.eclipse.swt.widgets.Event e) {
    	int stateMask = e.stateMask;
    	if (stateMask == 0) {
    		return 0;
    	}
    	int result = 0;
    	if ((stateMask & SWT.ALT) != 0) {
    		result |= InputEvent.ALT_MASK;
    	}
    	if ((stateMask & SWT.CTRL) != 0) {
    		result |= InputEvent.CTRL_MASK;
    	}
    	if ((stateMask & SWT.SHIFT) != 0) {
    		result |= InputEvent.SHIFT_MASK;
    	}
    	
    	if ((stateMask & SWT.BUTTON1) != 0) {
    		result |= InputEvent.BUTTON1_MASK;
    	}
    	if ((stateMask & SWT.BUTTON2) != 0) {
    		result |= InputEvent.ALT_MASK;
    	}
    	if ((stateMask & SWT.BUTTON3) != 0) {
    		result |= InputEvent.BUTTON3_MASK;
    	}
    	
    	return result;
    }

    protected String paramString() {
        return getName();
    }

    /**
     * Posts an old-style event to the parent of this menu.
     * @param e the event to post
     * @return true if the event was handled; false otherwise
     */
    public boolean postEvent(Event e) {
        if (parent != null) {
            return parent.postEvent(e);
        }
        return false;
    }


	/**
	 * Internal method that posts an AWTEvent to the system event queue.
	 */
	void postEvent(AWTEvent e) {
		// Queued on the system event queue and delivered later, unlike the old-style postEvent
		// above.
		getToolkit().getSystemEventQueue().postEvent(e);
	}
    protected void processEvent(AWTEvent e) {
    }
    public void removeNotify() {
		synchronized(getTreeLock()) {
			if (isDisplayThread()) {
				_removeNotify();
			} else {
				syncExec(new RemoveNotifyRunnable());
			}
		}
    }
    
	/**
	 * Disposes the native widget, if there is one.
	 */
	void _removeNotify() {
		if (widget != null) {
			// The back reference is cleared before disposal, and widget is then set to null, so a
			// repeated call does nothing and addNotify can create a new widget.
			widget.setData(null);
			widget.dispose();
			widget = null;
		}
	}
	
    /**
     * Sets the font to be used for this menu component to the specified font.
     * @param f the font to be set for this menu component.
     * @see       java.awt.MenuComponent#getFont
     */
    public void setFont(Font f) {
   		font = f;
    }

    /**
     * Sets the name of the component to the specified
     * string.
     * @param name the name of the menu component.
     * @see       java.awt.MenuComponent#getName
     */
    public void setName(String name) {
        nameExplicitlySet = true;
        this.name = name; 
    }

    /**
     * Returns a representation of this menu component as a string.
     * @return a string representation of this menu component.
     */
    public String toString() {
        return getClass().getName() + "[" + paramString() + "]";
    }
}
