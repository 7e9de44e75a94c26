package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;

/**
 * All items in a menu must belong to the class 
 * <code>MenuItem</code>, or one of its subclasses.
 * The default <code>MenuItem</code> object embodies 
 * a simple labeled menu item.
 * <p>
 * A menu item whose label is <code>"-"</code> is shown as a separator line.
 * <p>
 * A menu item may be enabled or disabled.
 * A disabled menu item cannot be selected. 
 * <p>
 * When an item is selected, an <code>ActionEvent</code> whose
 * command defaults to the label of the menu item is posted.
 * <p>
 * <strong>Examples:</strong>
 * <p>
 * <hr>
 * 	
 * 
 *  <blockquote><pre>
 * menuItem = new MenuItem("Simple One");
 * </pre></blockquote>
 * 	
 * 
 *  <a name="mitem1"></a>
 * <hr>
 * 	
 * 
 *  <blockquote><pre>
 * menuDemo = new Menu("MenuItem demo");
 * MenuItem menuItemCut = new MenuItem("cut");
 * menuItemCut.setShortcut(new MenuShortcut(KeyEvent.VK_X, false));
 * menuDemo.add(menuItemCut);
 * MenuItem menuItemCopy = new MenuItem("copy");
 * menuItemCopy.setShortcut(new MenuShortcut(KeyEvent.VK_C));
 * menuDemo.add(menuItemCopy);
 * </pre></blockquote>
 * 	
 * 
 *   Creates a menu which demonstrates keyboard menu activation shortcuts.
 *          
 * @see       java.awt.MenuShortcut
 * @see       java.awt.MenuShortcut#getKey
 * @see       java.awt.MenuShortcut#usesShiftModifier
 * @see       java.awt.Menu
 * @see       java.awt.MenuBar
 * @see       java.awt.event.ActionEvent
 * @see       java.awt.event.KeyEvent
 * @see       java.awt.event.ActionListener
 */
public class MenuItem extends MenuComponent  {
    /**
     * One listener is shared by all items; it finds the item through the widget data that
     * addNotify sets.
     */
    static SWTListener swtListener; 

// region Variables
	String actionCommand;
	boolean enabled;
	String label;
	int menuItemSerializedDataVersion;

	MenuShortcut shortcut;

	transient ActionListener actionListener;
    transient int index;
    
	/**
	 * This field hides MenuComponent's eventMask; enableEvents, disableEvents and isEventEnabled
	 * here all use this one.
	 */
	transient long eventMask = 0L;

    static final long serialVersionUID = -21757335363267194L;

// endregion

// region Classes

	static class SWTListener implements Listener {
		public void handleEvent(org.eclipse.swt.widgets.Event e) {
			((MenuItem) e.widget.getData()).generateAWTEvent(e);
		}
	}
		 
// endregion



	public MenuItem() {
	    this("");
	}

	public MenuItem(String label) {
	    this(label, null);
	}

	public MenuItem(String label, MenuShortcut s) {
	    this.label = label; 
	    shortcut = s;
	    enabled = true;
        // -1 means the item is appended at the end of its parent menu.
        index = -1;
	}

	static {
		swtListener = new SWTListener();
	}
	
	/**
	 * Specifies the label for the menu item to be a separator
	 * (a line). 
	 * @return the constant &quot;-&quot; to denote a separator
	 * when it is the label.
	 */
	static String separatorLabel() {
		return "-";
	}
    /**
     * Adds the specified <code>ActionListener</code> to receive
     * action events from this menu item.
     * 
     * @param l the action listener.
     * @see       java.awt.event.ActionEvent
     * @see       java.awt.event.ActionListener
     * @see       java.awt.MenuItem#removeActionListener
     * @see       java.awt.MenuItem#processActionEvent
     */
    public synchronized void addActionListener(ActionListener l) {
        addEventListener(l);
		actionListener = AWTEventMulticaster.add(actionListener, l);
    }
	
	void addEventListener(EventListener l) {
		newEventsOnly = true;
	}

	/**
	 * style is the SWT style bit. The parent's native menu must already exist. Only PUSH and
	 * CHECK items get text, so a separator never does. An index other than -1 inserts at that
	 * position; -1 appends.
	 */
	void addNotify(int style) {
		if (widget == null) {
			org.eclipse.swt.widgets.Menu swtParent = ((org.eclipse.swt.widgets.Menu)((MenuComponent)parent).widget);
			org.eclipse.swt.widgets.MenuItem menuItem;
			if (index != -1) {
				menuItem = new org.eclipse.swt.widgets.MenuItem(swtParent, SWT.NULL | style, index);
			} else {
				menuItem = new org.eclipse.swt.widgets.MenuItem(swtParent, SWT.NULL | style);
			}

			widget = menuItem;
			if ((style == SWT.PUSH || style == SWT.CHECK) &&
 				label != null) {
				setText();
			}

			menuItem.setEnabled(enabled);
			if (shortcut != null) {
				setAccelerator();
			}
			// The data is set before the listeners are added, so a selection can always map back
			// to this item.
			menuItem.setData(this);

			addSWTListeners();
		}
	}

	public void addNotify() {
		synchronized(getTreeLock()) {
			if (isDisplayThread()) {
				_addNotify();
			} else {
				syncExec(new AddNotifyRunnable());
			}
		}
	}
	
	/**
	 * Creates the native item, a separator if the label is the separator label.
	 */
	void _addNotify() {
		if (widget == null) {
			int style;
			// The label "-" gives a separator. A null label does not equal it and gives a push
			// item.
			if (!separatorLabel().equals(label)) {
				style = SWT.PUSH;
			} else {
				style = SWT.SEPARATOR;
			}
			addNotify(style);
		}
	}
	
	void addSWTListeners() {
		widget.addListener(SWT.Selection, swtListener);
	}
	
	String classNonlocalizedName() {
		return "menuitem";
	}

	/**
	 * Deletes the current shortcut from the menu item.
	 */
	public void deleteShortcut() {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_deleteShortcut();
				}
			});
		} else {
			_deleteShortcut();
		}
	}

	void _deleteShortcut() {
		shortcut = null;
		if (widget != null) {
			// The text is rebuilt first to drop the shortcut suffix, then the accelerator is
			// cleared.
			setText();
			setAccelerator();
		}
	}
    /**
     * Disables this menu item.
     * Same as setEnabled(false). 
     * @see       java.awt.MenuItem#enable
     * @see       java.awt.MenuItem#setEnabled
     */
    public synchronized void disable() {
        setEnabled(false);
    }
	
	protected final void disableEvents(long eventsToDisable) {
		// newEventsOnly is left set even after events are disabled.
		eventMask &= ~eventsToDisable;
	}
    /**
     * Enables this menu item.
     * Same as setEnabled(true). 
     *
     * @see       java.awt.MenuItem#disable
     * @see       java.awt.MenuItem#setEnabled
     */
    public synchronized void enable() {
        setEnabled(true);
    }
    /**
     * Sets whether or not this menu item can be chosen.
     * @param b if <code>true</code>, enables this menu item;
     *          otherwise, disables it.
     * @see       java.awt.MenuItem#disable
     * @see       java.awt.MenuItem#setEnabled
     */
    public void enable(boolean b) {
        setEnabled(b);
    }
	
    protected final void enableEvents(long eventsToEnable) {
		newEventsOnly = true;
		eventMask |= eventsToEnable;
    }

	void generateAWTEvent(org.eclipse.swt.widgets.Event e) {
		switch(e.type) {
			case SWT.Selection:
				// A selection posts an ActionEvent to the system event queue instead of delivering
				// it directly. Its command comes from getActionCommand and its modifiers from the
				// SWT state mask.
				postEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), modifiersFrom(e)));
				break;
		};
	}
    /**
     * Gets the command name of the action event that is fired by this
     * menu item.
     * @return the action command name of this menu item.
     */
    public String getActionCommand() {
        if (actionCommand != null) {
            return actionCommand;
        }
        // Without an explicit command, the command follows the label, so changing the label
        // changes the command.
        return getLabel();
    }
    /**
     * Gets the label for this menu item.
     * @return the label of this menu item.
     * @see     java.awt.MenuItem#setLabel
     */
    public String getLabel() {
        return label;
    }
    /**
     * Gets the <code>MenuShortcut</code> object associated
     * with this menu item, 
     * if a menu shortcut has been enabled for it.
     * @return the menu shortcut associated
     * with this menu item, or <code>null</code> if
     * none has been specified.
     * @see     java.awt.MenuItem#setShortcut
     */
    public MenuShortcut getShortcut() {
        return shortcut;
    }



    /**
     * Checks whether this menu item is enabled.
     * @return <code>true</code> if this menu item
     *           is enabled; <code>false</code> otherwise.
     * @see       java.awt.MenuItem#setEnabled
     */
    public boolean isEnabled() {
        return enabled;
    }


    boolean isEventEnabled(AWTEvent e) {
        if (e instanceof ActionEvent) {
			// Action events count as enabled when the mask bit is set or any listener is
			// registered.
			if ((eventMask & AWTEvent.ACTION_EVENT_MASK) != 0
				|| actionListener != null) {
		    return true;
			}
			return false;
        }
		return super.isEventEnabled(e);
    }

	public String paramString() {
	    String str = super.paramString() + ",label=" + getLabel();
	    if (shortcut != null) {
		str += ",shortcut=" + shortcut.paramString();
	    }
	    return str;
	}

	/**
	 * Passes action events to any listeners that have been
	 * registered using <code>addActionListener</code>.
	 *
	 * @param e the action event
	 * @see java.awt.event.ActionEvent
	 * @see java.awt.event.ActionListener
	 */
	protected void processActionEvent(ActionEvent e) {
		if (actionListener == null) {
			return;
		}
		switch(e.getID()) {
			case ActionEvent.ACTION_PERFORMED:
				actionListener.actionPerformed(e);
				break;
		}
	}	
	
	protected void processEvent(AWTEvent e) {
		if (e instanceof ActionEvent) {
			processActionEvent((ActionEvent)e);
		} else {
			super.processEvent(e);
		}
		return;
	}

    /**
     * Removes the specified action listener so it no longer receives
     * action events from this menu item.
     * @param l the action listener.
     * @see       java.awt.MenuItem#addActionListener
     */
    public synchronized void removeActionListener(ActionListener l) {
		// newEventsOnly stays true after the last listener is removed.
		actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

	void setAccelerator() {
		if (widget == null) {
			return;
		}
		org.eclipse.swt.widgets.MenuItem menuItem = (org.eclipse.swt.widgets.MenuItem)widget;
		if (shortcut != null) {
			// The accelerator always includes CTRL. For example, MenuShortcut('x', true) stores
			// 'X', giving CTRL | SHIFT | 'X'. The char cast keeps only the low 16 bits of the key.
			int acceleratorCode = SWT.CTRL;
			if (shortcut.usesShiftModifier()) {
				acceleratorCode |= SWT.SHIFT;
			}
			
			acceleratorCode |= (char)shortcut.getKey();
			menuItem.setAccelerator(acceleratorCode);
		} else {
			// SWT.NULL clears any accelerator.
			menuItem.setAccelerator(SWT.NULL);
		}
	}

    /**
     * Sets the command name of the action event that is fired
     * by this menu item.
     * By default, this action command is set to match the label
     * of the menu item.
     * @param command the action command to be set
     *          for this menu item.
     */
    public void setActionCommand(String command) {
        actionCommand = command; 
    }
    /**
     * Sets whether or not this menu item can be chosen.
     * @param b if <code>true</code>, enables this menu item;
     *          otherwise, disables it.
     * @see       java.awt.MenuItem#isEnabled
     */
    public synchronized void setEnabled(boolean b) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setEnabled(b);
				}
			});
		} else {
			_setEnabled(b);
		}
    }
    
	void _setEnabled(boolean b) {
		// The state is kept even with no widget, and addNotify applies it when the item is
		// created.
		enabled = b;
		if (widget != null) {
			((org.eclipse.swt.widgets.MenuItem)widget).setEnabled(b);
		}
	}
    /**
     * Sets the label for this menu item to the specified label.
     * @param label the new label for this menu item.
     * @see       java.awt.MenuItem#getLabel
     */
    public synchronized void setLabel(String label) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setLabel(label);
				}	
			});
		} else {
			_setLabel(label);
		}
    }
    
    void _setLabel(String label) {
		this.label = label;
		// With no widget only the field changes; the text is applied when the item is created.
		setText();
    }
	
	/**
	 * Sets the <code>MenuShortcut</code> for this menu item.
	 * @param s the <code>MenuShortcut</code> associated
	 * with this menu item.
	 * @see       java.awt.MenuItem#getShortcut
	 */
	public void setShortcut(final MenuShortcut s) {
		if (!isDisplayThread()) {
			syncExec(new Runnable() {
				public void run() {
					_setShortcut(s);
				}
			});
		} else {
			_setShortcut(s);
		}
	}

	void _setShortcut(MenuShortcut s) {
		shortcut = s;
		setText();
		setAccelerator();
	}
    
    void setText() {
		if (widget == null) {
			return;
		}
		String newLabel;
		if (shortcut != null) {
			// For example, label "Copy" with Ctrl+C becomes "Copy" plus six spaces, a tab and
			// "Ctrl+C".
			newLabel = label + "      " + '\t' + shortcut.paramString();
		} else {
			newLabel = label;
		}
		((org.eclipse.swt.widgets.MenuItem)widget).setText(newLabel);
    }
	
    /*
     * --- Serialization support --- 
     */

    private void writeObject(ObjectOutputStream s)
      throws IOException
    {
	// write serialized fields
	s.defaultWriteObject();

	// write keyed listeners
	AWTEventMulticaster.save(s, Component.actionListenerK, actionListener);

	// write null to terminate sequence
	s.writeObject(null);	
    }

    private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException
    {
	// read serializable fields
	s.defaultReadObject();

	// read keyed listeners
	Object keyOrNull;
	// Key/listener pairs are read until a null key. Unknown keys are read and ignored. "actionL"
	// is registered again, which also sets newEventsOnly.
	while(null != (keyOrNull = (String)s.readObject())) {
	    String key = (String)keyOrNull;
	    Object listener = (s.readObject());

	    if (key.equals(Component.actionListenerK)) {
		addActionListener((ActionListener)listener);
	    }
	}
    }

}
