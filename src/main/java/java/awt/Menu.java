/*
 * Holds an AWT-style menu's child items in a vector. Once realised, it is backed by an SWT Menu
 * plus a CASCADE item in the parent's SWT menu, which opens this menu and shows its label. Adding,
 * inserting and removing children update the vector under the tree lock and realise or release
 * each child's widget when this menu already has one. Insert, remove and removeAll run their
 * underscore methods on the display thread through syncExec when called from any other thread.
 * _removeNotify releases the children first, then disposes the menu widget and the cascade item.
 */
package java.awt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.eclipse.swt.SWT;

public class Menu extends MenuItem implements MenuContainer {

    static final long serialVersionUID = -8809584163345499784L;

    boolean isHelpMenu;

    /**
     * Child items in display order. Every child added here has its parent set to this menu.
     */
    Vector items;

    int menuSerializedDataVersion;

    /**
     * Reported by isTearOff. It is not passed to the SWT widget here.
     */
    boolean tearOff;

    /**
     * Item in the parent's SWT menu that opens this menu. It is null until _addNotify, and it
     * carries the label and the enabled state.
     */
    transient org.eclipse.swt.widgets.MenuItem cascade;

    public Menu() {
        this("");
    }

    public Menu(String label) {
        this(label, false);
    }

    public Menu(String label, boolean tearOff) {
        isHelpMenu = false;
        items = new Vector();
        this.tearOff = false;
        this.label = label;
        this.tearOff = tearOff;
    }

    public MenuItem add(MenuItem mi) {
        synchronized (getTreeLock()) {
            // An item that already has a parent is first taken from it, so it belongs to one menu
            // at a time. Adding an item already in this menu moves it to the end.
            if (mi.parent != null) {
                mi.parent.remove(mi);
                if (widget != null) {
                    mi.removeNotify();
                }
            }
            mi.parent = this;
            items.addElement(mi);
        }
        if (widget != null) {
            // Realised outside the tree lock, and only when this menu already has a widget.
            // Otherwise _addNotify realises it later.
            mi.addNotify();
        }
        return mi;
    }

    public void add(String label) {
        add(new MenuItem(label));
    }

    public void addNotify() {
        super.addNotify();
    }

    void _addNotify() {
        if (widget == null) {
            // The parent must already be realised and backed by an SWT Menu, because its widget is
            // cast and used directly.
            org.eclipse.swt.widgets.Menu parentSWT = (org.eclipse.swt.widgets.Menu) ((MenuComponent) parent).widget;
            widget = new org.eclipse.swt.widgets.Menu(parentSWT);
            // cascade item in the parent menu that opens this menu
            cascade = new org.eclipse.swt.widgets.MenuItem(parentSWT, SWT.CASCADE);
            if (label != null) {
                cascade.setText(label);
            }
            cascade.setEnabled(enabled);
            cascade.setMenu((org.eclipse.swt.widgets.Menu) widget);
            // Links the SWT widget back to this AWT menu.
            widget.setData(this);
            addSWTListeners();
            // Children are realised after the cascade item exists, in vector order.
            for (int i = 0; i < items.size(); i++) {
                ((MenuItem) items.elementAt(i))._addNotify();
            }

        }
    }

    public void addSeparator() {
        synchronized (getTreeLock()) {
            // Unlike add, the separator is realised while the tree lock is held.
            MenuItem mi = new MenuItem(MenuItem.separatorLabel());
            mi.parent = this;
            items.addElement(mi);
            if (widget != null) {
                mi.addNotify();
            }
        }
    }

    String classNonlocalizedName() {
        return "menu";
    }

    public int countItems() {
        return getItemCount();
    }

    public MenuItem getItem(int index) {
        // An index out of range throws from Vector.elementAt.
        return (MenuItem) items.elementAt(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public void insert(MenuItem menuItem, int index) {
        // Negative indexes are rejected here. Indexes past the end are clamped in _insert.
        if (index < 0) {
            throw new IllegalArgumentException();
        }
        synchronized (getTreeLock()) {
            if (isDisplayThread()) {
                _insert(menuItem, index);
                return;
            } else {
                syncExec(new Runnable() {

                    public final void run() {
                        _insert(menuItem, index);
                    }

                });
                return;
            }
        }
    }

    void _insert(MenuItem menuItem, int index) {
        if (menuItem.parent != null) {
            removeFromParent(menuItem);
        }
        menuItem.parent = this;
        int itemIndex = index < 0 ? 0 : index;
        // An index past the end appends. With 3 items, index 10 inserts at 3.
        if (index > items.size()) {
            itemIndex = items.size();
        }
        // menuItem.index holds the target position only while the child is realised, then goes
        // back to -1.
        menuItem.index = itemIndex;
        items.insertElementAt(menuItem, itemIndex);
        if (widget != null) {
            menuItem._addNotify();
        }
        menuItem.index = -1;
    }

    void removeFromParent(MenuItem item) {
        // A Menu parent is handled through _remove, since this code already runs on the display
        // thread. Any other parent uses its public remove.
        if (item.parent instanceof Menu) {
            ((Menu) item.parent)._remove(item);
        } else {
            item.parent.remove(item);
        }
        if (widget != null) {
            item.removeNotify();
        }
    }

    public void insert(String label, int index) {
        insert(new MenuItem(label), index);
    }

    public void insertSeparator(int index) {
        insert(new MenuItem(MenuItem.separatorLabel()), index);
    }

    public boolean isTearOff() {
        return tearOff;
    }

    public String paramString() {
        return (new StringBuffer(String.valueOf(super.paramString())))
            .append(" isHelpMenu=").append(isHelpMenu).append(" tearOff=")
            .append(isTearOff()).toString();
    }

    public void remove(int itemIndex) {
        // A bad index throws from elementAt before anything is removed.
        remove((MenuComponent) items.elementAt(itemIndex));
    }

    public void remove(final MenuComponent component) {
        synchronized (getTreeLock()) {
            if (!isDisplayThread()) {
                syncExec(new Runnable() {

                    public final void run() {
                        _remove(component);
                    }

                });
                return;
            }
            _remove(component);
        }
    }

    void _remove(MenuComponent component) {
        // The child's widget is released before the child leaves the vector. A component not in
        // the vector is still released, and the vector is unchanged.
        component._removeNotify();
        items.remove(component);
    }

    public void removeAll() {
        synchronized (getTreeLock()) {
            if (!isDisplayThread()) {
                syncExec(new Runnable() {

                    public final void run() {
                        _removeAll();
                    }

                });
                return;
            }
            _removeAll();
        }
    }

    void _removeAll() {
        // Releases every child's widget, then empties the vector in one step.
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i))._removeNotify();
        }

        items.removeAllElements();
    }

    public void removeNotify() {
        super.removeNotify();
    }

    void _removeNotify() {
        if (widget != null) {
            // Children are released before this menu's widget is disposed, then the link set in
            // _addNotify is cleared and the cascade item in the parent is disposed.
            for (int i = 0; i < items.size(); i++) {
                ((MenuItem) items.elementAt(i))._removeNotify();
            }

            widget.setData(null);
            widget.dispose();
            widget = null;
            if (cascade != null) {
                cascade.dispose();
                cascade = null;
            }
        }
    }

    void _setEnabled(boolean state) {
        // The state is kept in enabled, so _addNotify can apply it to a later cascade item. When a
        // cascade exists, that item is enabled or disabled instead of the menu.
        enabled = state;
        if (widget != null) {
            if (cascade != null) {
                cascade.setEnabled(enabled);
            } else {
                ((org.eclipse.swt.widgets.Menu) widget).setEnabled(enabled);
            }
        }
    }

    /**
     * The label is shown on the cascade item, not on the menu itself.
     */
    void setText() {
        if (cascade != null) {
            cascade.setText(label);
        }
    }

    /**
     * A menu takes no accelerator.
     */
    void setAccelerator() {
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        // Writes only the null terminator, with no listener pairs, which keeps the stream in the
        // shape readObject expects.
        s.defaultWriteObject();
        s.writeObject(null);
    }

    private void readObject(ObjectInputStream s) throws IOException,
        ClassNotFoundException {
        s.defaultReadObject();
        // skip the key/value pairs up to the null terminator
        while (null != (String) s.readObject()) {
            s.readObject();
        }
    }
}
