package java.awt;

import org.eclipse.swt.widgets.Control;

/**
 * A context menu added to a component. Its SWT pop-up menu is made by the first show, on the
 * native control under the origin, and has no cascade item.
 */
public class PopupMenu extends Menu {

    static final long serialVersionUID = -4620452533522760060L;

    public PopupMenu() {
        this("");
    }

    public PopupMenu(String label) {
        super(label);
    }

    String classNonlocalizedName() {
        return "popup";
    }

    /**
     * Opens the menu at (x, y) in the origin's coordinates.
     */
    public void show(final Component origin, final int x, final int y) {
        final Point location = origin.getLocationOnScreen();
        syncExec(new Runnable() {

            public final void run() {
                if (widget == null) {
                    Control control = origin.widget != null ? origin.widget
                        : origin.getNativeParent().widget;
                    widget = new org.eclipse.swt.widgets.Menu(control);
                    widget.setData(PopupMenu.this);
                    for (int i = 0; i < items.size(); i++) {
                        ((MenuItem) items.elementAt(i))._addNotify();
                    }
                }
                org.eclipse.swt.widgets.Menu menu = (org.eclipse.swt.widgets.Menu) widget;
                menu.setLocation(location.x + x, location.y + y);
                menu.setVisible(true);
            }

        });
    }
}
