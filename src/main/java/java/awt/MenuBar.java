package java.awt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Decorations;

/**
 * The <code>MenuBar</code> class encapsulates the platform's  concept of a menu bar bound to a frame.
 * <p>
 * In order to associate the menu bar with a <code>Frame</code>
 *  object, call the frame's <code>setMenuBar</code> method.
 * <p>
 * Here is an example of a frame that contains a menu bar:
 * 	
 * 
 *  <blockquote><pre>
 * import java.awt.*;
 * public class menuExample {
 *     public menuExample() {
 *         Frame f = new Frame("Menu Example");
 *         // create a menu bar
 *         MenuBar mb = new MenuBar();
 *         // create a few menus and associate them with the 
 *         // menu bar
 *         Menu first = new Menu("First Menu");
 *         mb.add(first);
 *         Menu second = new Menu("Second Menu");
 *         mb.add(second);
 *         Menu third = new Menu("Third Menu");
 *         second.add(third);
 *         // create a menu item and associate it with the 
 *         // last menu (3rd Menu)
 *         MenuItem item = new MenuItem("Do something");
 *         third.add(item);	
 *         // associate the menu bar with the frame
 *         f.setMenuBar(mb);
 *         f.setSize(200,200);
 *         f.show();
 *     }
 *     public static void main(String args[]) {
 *         new menuExample();
 *     }
 * }
 * </pre></blockquote>
 *          
 * @see       java.awt.Menu
 * @see       java.awt.MenuItem
 * @see       java.awt.Frame
 * @see       java.awt.Frame#setMenuBar(java.awt.MenuBar)
 */

public class MenuBar extends MenuComponent implements MenuContainer {

// region Variables
    Vector menus = new Vector();
    Menu helpMenu;
    int menuBarSerializedDataVersion;

    /**
     * A fixed serialVersionUID; changing it stops previously serialized instances from being read.
     */
    static final long serialVersionUID = -4930327919388951260L;

// endregion

// region Methods

    /**
     * Adds the specified menu to the menu bar and makes this
     * menu bar its parent.
     * @param m the menu to be added
     * @return the menu added to the menu bar
     * @see       java.awt.MenuBar#remove(int)
     * @see       java.awt.MenuBar#remove(java.awt.MenuComponent)
     */
    public Menu add(Menu m) {
        // The parent link and the list entry change together under the shared tree lock.
        synchronized (getTreeLock()) {
            m.parent = this;
            menus.addElement(m);
        }
		
		// The native widget for the new menu is created now only if the bar already has one;
		// otherwise _addNotify creates all menus later.
		if (widget != null) {
			m.addNotify();
		}
        return m;
    }
		
    public void addNotify() {
        synchronized (getTreeLock()) {
			// Native widgets must be created on the display thread. From any other thread the work
			// runs through syncExec and finishes before this returns.
			if (isDisplayThread()) {
				_addNotify();
			} else {
				syncExec(new AddNotifyRunnable());
			}
		}
    }
	
	/**
	 * Creates the native menu bar on the parent frame's decorations
	 * and the native widgets of all menus.
	 */
	 void _addNotify() {
		// Repeated calls are a no-op once the native bar exists.
		if (widget != null) {
			return;
		} else {
			// The parent must be a Frame whose widget is an SWT Decorations, or this cast fails;
			// with no parent the field access throws NullPointerException.
			Decorations swtParent = (Decorations)((Frame)parent).widget;
			widget = new org.eclipse.swt.widgets.Menu(swtParent, SWT.BAR);
			widget.setData(this);

			// Child menus are created only after this widget is assigned, so a child that reads
			// its parent's widget finds the native bar.
			for (int i = 0; i < menus.size(); i++) {
				((Menu)menus.elementAt(i))._addNotify();
			}
		}	
	}
	
	String classNonlocalizedName() {
		return "menubar";
	}

    /**
     * Gets the number of menus on the menu bar.
     * Same as getMenuCount().
     * @return the number of menus on the menu bar.
     */ 
    public int countMenus() {
        return getMenuCount();
    }
    /**
     * Deletes the specified menu shortcut.
     * @param s the menu shortcut to delete.
     */
    public void deleteShortcut(MenuShortcut s) {
        synchronized (getTreeLock()) {
            // Each deleteShortcut clears that item's shortcut, so the lookup is repeated until no
            // item with this shortcut remains.
            for (MenuItem mi = getShortcutMenuItem(s); mi != null; mi = getShortcutMenuItem(s)) {
                mi.deleteShortcut();
            }
        }
    }
    /**
     * Gets the help menu on the menu bar.
     * @return the help menu on this menu bar.
     */
    public Menu getHelpMenu() {
        return helpMenu;
    }
    /**
     * Gets the specified menu.
     * @param i the index position of the menu to be returned.
     * @return the menu at the specified index of this menu bar.
     */
    public Menu getMenu(int i) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return (Menu)menus.elementAt(i);
    }
    /**
     * Gets the number of menus on the menu bar.
     * @return the number of menus on the menu bar.
     */
    public int getMenuCount() {
        return menus.size();
    }
    /**
     * Only menus placed directly on the bar are searched, not the items inside them. Returns the
     * first match, or null. A null shortcut throws NullPointerException.
     */
    public MenuItem getShortcutMenuItem(MenuShortcut s) {
        synchronized (getTreeLock()) {
			int i;
			MenuItem mi;
			for (i = 0; i < menus.size(); i++) {
				mi = (MenuItem)menus.elementAt(i);
				if (s.equals(mi.getShortcut())) {
					return mi;
				}
			}
			return null;
		}
    }
    /**
     * Removes the menu located at the specified 
     * index from this menu bar.
     * @param index the position of the menu to be removed.
     */
    public void remove(int index) {
        remove((MenuComponent)menus.elementAt(index));
    }	 
    /**
     * Removes the specified menu component from this menu bar.
     * @param m the menu component to remove.
     */
    public void remove(MenuComponent m) {
		// The native widget is disposed before the list entry is removed; a removed help menu is
		// no longer the bar's help menu, and the menu no longer names the bar as its parent.
		m.removeNotify();
		menus.remove(m);
		if (m == helpMenu) helpMenu = null;
		m.parent = null;
    }

    public void removeNotify() {
    	super.removeNotify();
	}

	/**
	 * Disposes the native widgets of all menus, detaches the menu bar
	 * from its frame and disposes its own widget.
	 */
	void _removeNotify() {
		// Children are disposed first, then the native bar is detached from its shell, and only
		// then is this widget disposed. The frame keeps its reference, so a rebuilt shell gets the
		// bar again. Once widget is null, a repeated call does nothing.
		if (widget != null) {
			for (int i = 0; i < menus.size(); i++) {
				((MenuComponent)menus.elementAt(i))._removeNotify();
			}
			((org.eclipse.swt.widgets.Menu)widget).getParent().setMenuBar(null);	
			super._removeNotify();
		}
	}

    /**
     * Sets the specified menu to be this menu
     * bar's help menu. If this menu bar has an existing help
     * menu, the old help menu is removed from the menu bar, 
     * and replaced with the specified menu.
     * @param m the menu to be set as the help menu.
     */
    public void setHelpMenu(Menu m) {
        synchronized (getTreeLock()) {
			// The old help menu is removed first. The new one is appended, so it is the last menu
			// at the moment it is set, unless it is already on the bar, where it keeps its place.
			// Passing null only removes the old one.
			if (helpMenu != null) {
				remove(helpMenu);
			}
			helpMenu = m;
			if (m != null && !menus.contains(m)) {
				add(m);
			}
		}
    }
    /**
     * Gets an enumeration of all menu shortcuts this menu bar binds.
     * @return an enumeration of menu shortcuts that this menu bar binds.
     */
    public synchronized Enumeration shortcuts() {
        // This is a fresh snapshot of the shortcuts on the top-level menus, so later changes to
        // the bar do not alter the returned enumeration.
        Vector shortcuts = new Vector();
        int i;
        MenuItem mi;
        for (i = 0; i < menus.size(); i++) {
            mi = (MenuItem) menus.elementAt(i);
            if (mi.getShortcut() != null) {
                shortcuts.addElement(mi.getShortcut());
            }
        }
        return shortcuts.elements();
    }

// endregion


    /* 
     * --- Serialization support --- 
     */

    private void writeObject(ObjectOutputStream s)
      throws IOException
    {
	// write serialized fields
	s.defaultWriteObject();

	// write null to terminate the keyed listener sequence
	s.writeObject(null);
    }


    /**
     * Key/listener pairs are read until a null key and then discarded; writeObject writes only the
     * null terminator.
     */
    private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException
    {
	// read serializable fields
	s.defaultReadObject();

	// skip keyed listeners
	while (null != (String)s.readObject()) {
	    // Reads and discards the listener that follows each key.
	    s.readObject();
	}
    }

}
