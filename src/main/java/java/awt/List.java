/*
 * Keeps an AWT-style list's items, selection, row count and scroll position in fields, and mirrors
 * them onto an SWT list widget once one exists. Each public mutator or query hands its work to an
 * underscore method, which runs on the display thread through syncExec when called from any other
 * thread. While widget is null, items and selected hold the whole state. _addNotify copies both
 * into the new widget and clears selected, and _removeNotify saves a non-empty widget selection
 * back into selected. SWT selection events become an ItemEvent or an ActionEvent in
 * generateAWTEvent and reach listeners through processEvent.
 */
package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.eclipse.swt.SWT;

public class List extends Component implements ItemSelectable {

    static final long serialVersionUID = -3304312411574666869L;

    /**
     * Row count used for sizing when getRows() is zero or negative.
     */
    private static final int DefaultMinRows = 4;

    /**
     * Item strings in display order. A null addition or replacement is stored as an empty string,
     * so every element is a String and stays index-aligned with the widget's items.
     */
    Vector items;

    /**
     * Selected indexes, kept only while there is no widget, and null when nothing is selected.
     * Single mode uses only element 0. Once _addNotify has run, the widget holds the selection and
     * this stays null until _removeNotify.
     */
    int[] selected;

    /**
     * Chooses the widget style in widgetStyle, so changing it on a realised list recreates the
     * widget.
     */
    boolean multipleMode;

    /**
     * Requested visible rows. Sizing falls back to DefaultMinRows when this is zero or less.
     */
    int rowCount;

    /**
     * Row to scroll to the top, set by makeVisible. A value of -1 means none was requested, and
     * _addNotify then leaves the top index alone.
     */
    int visibleIndex;

    /**
     * Listener chains built with AWTEventMulticaster. They are transient, so writeObject and
     * readObject carry them separately.
     */
    transient ItemListener itemListener;

    transient ActionListener actionListener;

    public List() {
        this(4);
    }

    public List(int rows) {
        this(rows, false);
    }

    public List(int rows, boolean multipleMode) {
        rowCount = rows;
        this.multipleMode = multipleMode;
        // Starts at -1 so that a new widget keeps its default scroll position until makeVisible is
        // called.
        visibleIndex = -1;
        items = new Vector();
    }

    /**
     * Public mutators share one pattern. Off the display thread, the underscore variant runs on it
     * through syncExec and the caller waits, without holding the list's monitor, which code on the
     * display thread may need. On the display thread it is called directly. Either way, the widget
     * is only touched on the display thread.
     */
    public void add(final String item) {
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _add(item);
                }

            });
        } else {
            _add(item);
        }
    }

    void _add(String item) {
        // Null becomes "" in both the vector and the widget. Appending at the end shifts no
        // existing index, so the stored selection needs no change.
        items.addElement(item == null ? "" : item);
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).add(item == null ? ""
                : item);
        }
    }

    public void add(final String item, final int index) {
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _add(item, index);
                }

            });
        } else {
            _add(item, index);
        }
    }

    void _add(String item, int index) {
        // An out-of-range index appends instead of throwing. On a 5-item list, index -1 or 7
        // becomes 5.
        if (index < 0 || index > getItemCount()) {
            index = getItemCount();
        }
        items.insertElementAt(item == null ? "" : item, index);
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).add(item == null ? ""
                : item, index);
        } else if (selected != null) {
            // The stored selection stays on its items, as the widget's does: the indexes from
            // index on move up by one.
            for (int i = 0; i < selected.length; i++) {
                if (selected[i] >= index) {
                    selected[i]++;
                }
            }
        }
    }

    /**
     * A non-null chain alone is enough for isEventEnabled to report action events as enabled.
     */
    public synchronized void addActionListener(ActionListener listener) {
        addEventListener(listener);
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void addItem(String item) {
        add(item);
    }

    public void addItem(String item, int index) {
        add(item, index);
    }

    public synchronized void addItemListener(ItemListener listener) {
        addEventListener(listener);
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }

    void _addNotify() {
        // Returns at once if a widget exists, so repeated calls never create a second widget.
        if (widget != null) {
            return;
        }
        org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(
            (org.eclipse.swt.widgets.Composite) getNativeParent().widget,
            widgetStyle());
        widget = list;
        // Takes the widget's default background only when no background has been set.
        if (background == null) {
            background = new Color(widget.getBackground());
        }
        super._addNotify();
        int itemCount = items.size();
        // Replays the stored items into the new widget in vector order.
        for (int index = 0; index < itemCount; index++) {
            list.add((String) items.elementAt(index));
        }
        if (selected != null) {
            // Applies the stored selection, then drops it, since from here on the widget alone
            // holds the selection.
            list.select(selected);

            selected = null;
        }
        if (visibleIndex >= 0) {
            list.setTopIndex(visibleIndex);
        }
    }

    void addSWTListeners() {
        // Adds the two SWT event types that generateAWTEvent turns into AWT events.
        super.addSWTListeners();

        // SWT selection and default-selection events
        widget.addListener(SWT.Selection, Component.swtListener);
        widget.addListener(SWT.DefaultSelection, Component.swtListener);
    }

    public boolean allowsMultipleSelections() {
        return isMultipleMode();
    }

    String classNonlocalizedName() {
        return "list";
    }

    public void clear() {
        removeAll();
    }

    public int countItems() {
        return getItemCount();
    }

    public void delItem(int index) {
        remove(index);
    }

    public void delItems(final int start, final int end) {
        // Both bounds are checked before any work, so a bad range throws and nothing changes. A
        // start greater than end passes the check, and the loop then removes no items.
        if (start < 0 || end < 0 || start >= items.size()
            || end >= items.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _delItems(start, end);
                }

            });
        } else {
            _delItems(start, end);
        }
    }

    void _delItems(int start, int end) {
        // Deletes from end down to start, so the indexes still to delete are not shifted by
        // earlier removals. On items a, b, c, d, e with start 1 and end 3, it removes d, then c,
        // then b, leaving a and e. Without a widget, each removal also adjusts the stored
        // selection.
        for (int index = end; index >= start; index--) {
            items.removeElementAt(index);
            if (widget == null) {
                removeSelected(index);
            }
        }
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).remove(start, end);
        }
    }

    public void deselect(final int index) {
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _deselect(index);
                }

            });
        } else {
            _deselect(index);
        }
    }

    void _deselect(int index) {
        if (widget == null) {
            if (selected == null) {
                return;
            }
            // In multiple mode, the matching entry is cut out of the array. For [0, 3, 5],
            // deselecting 3 copies [0], then the 1 entry after it, giving [0, 5]. Removing the
            // last entry leaves an empty array rather than null.
            if (isMultipleMode()) {
                int count = selected.length;
                for (int i = count - 1; i >= 0; i--) {
                    if (selected[i] == index) {
                        int[] newSelected = new int[count - 1];
                        System.arraycopy(selected, 0, newSelected, 0, i);

                        System.arraycopy(selected, i + 1, newSelected, i,
                            count - i - 1);

                        selected = newSelected;
                        return;
                    }
                }

            } else if (selected[0] == index) {
                selected = null;
            }
        } else {
            ((org.eclipse.swt.widgets.List) widget).deselect(index);
        }
    }

    void generateAWTEvent(org.eclipse.swt.widgets.Event eventSWT) {
        org.eclipse.swt.widgets.List listSWT = (org.eclipse.swt.widgets.List) widget;
        switch (eventSWT.type) {
            // A double-click or Enter becomes an ActionEvent whose command is the selected row's
            // text. Nothing is posted when no row is selected.
            case SWT.DefaultSelection:
                int selectionIndex = listSWT.getSelectionIndex();
                if (selectionIndex < 0) {
                    break;
                }
                postEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, listSWT
                    .getItem(selectionIndex), modifiersFrom(eventSWT)));
                break;

            case SWT.Selection:
                // The focused row is taken as the one that changed. The event reports SELECTED or
                // DESELECTED according to its state now. The local selected shadows the field of
                // the same name.
                int focusIndex = listSWT.getFocusIndex();
                if (focusIndex < 0) {
                    break;
                }
                boolean selected = listSWT.isSelected(focusIndex);
                postEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                    new Integer(focusIndex), selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
                break;

            default:
                super.generateAWTEvent(eventSWT);
                break;
        }
    }

    public String getItem(int index) {
        if (index < 0 || index > getItemCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return (String) items.elementAt(index);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a new array, so changing it leaves the list's items untouched.
     */
    public synchronized String[] getItems() {
        String[] s = new String[items.size()];
        items.copyInto(s);
        return s;
    }

    public Dimension getMinimumSize() {
        int minRows = getRows();
        if (minRows <= 0) {
            minRows = DefaultMinRows;
        }
        return getMinimumSize(minRows);
    }

    public Dimension getMinimumSize(final int minRows) {
        if (!isDisplayThread()) {
            // The result comes back from the display thread through a one-element array, since the
            // runnable cannot assign a local variable of this method.
            final Dimension[] size = new Dimension[1];
            syncExec(new Runnable() {

                public final void run() {
                    size[0] = _getMinimumSize(minRows);
                }

            });
            return size[0];
        } else {
            return _getMinimumSize(minRows);
        }
    }

    Dimension _getMinimumSize(int minRows) {
        if (widget == null) {
            // Without a widget, the current size is returned and minRows is ignored.
            return size();
        }
        int maxWidth = 0;
        int maxHeight = 0;
        // The size computed for zero content serves as the border and scrollbar allowance. For an
        // allowance of 4x4, a widest item of 60 px and 4 rows of 15 px, the result is 64 x 64.
        org.eclipse.swt.graphics.Point insetSize = widget.computeSize(0, 0);
        org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) widget;
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        String strings[] = list.getItems();
        for (int i = 0; i < strings.length; i++) {
            maxWidth = Math.max(maxWidth, fm.stringWidth(strings[i]));
        }

        try {
            maxHeight = minRows * list.getItemHeight();
        } catch (ArithmeticException x) {
            // fall back to a fixed row height
            maxHeight = minRows * 12;
        }
        return new Dimension(insetSize.x + maxWidth, insetSize.y + maxHeight);
    }

    public Dimension getPreferredSize() {
        int optRows = getRows();
        if (optRows <= 0) {
            optRows = DefaultMinRows;
        }
        return getPreferredSize(optRows);
    }

    public Dimension getPreferredSize(int optRows) {
        // Preferred size is the same as the minimum size for the same row count.
        return getMinimumSize(optRows);
    }

    public int getRows() {
        return rowCount;
    }

    public int getSelectedIndex() {
        // Multiple mode answers -1 at once, without switching threads.
        if (isMultipleMode()) {
            return -1;
        }
        if (!isDisplayThread()) {
            final int[] result = new int[1];
            syncExec(new Runnable() {

                public final void run() {
                    result[0] = _getSelectedIndex();
                }

            });
            return result[0];
        } else {
            return _getSelectedIndex();
        }
    }

    int _getSelectedIndex() {
        if (isMultipleMode()) {
            return -1;
        }
        if (widget == null) {
            if (selected == null) {
                return -1;
            } else {
                // Without a widget, the first stored index is the selection.
                return selected[0];
            }
        } else {
            return ((org.eclipse.swt.widgets.List) widget).getSelectionIndex();
        }
    }

    public int[] getSelectedIndexes() {
        if (!isDisplayThread()) {
            final int[][] result = new int[1][];
            syncExec(new Runnable() {

                public final void run() {
                    result[0] = _getSelectedIndexes();
                }

            });
            return result[0];
        } else {
            return _getSelectedIndexes();
        }
    }

    int[] _getSelectedIndexes() {
        // Without a widget, a copy of the stored indexes is returned, so callers cannot alter the
        // stored selection. An empty array means nothing is selected.
        return widget != null ? ((org.eclipse.swt.widgets.List) widget)
            .getSelectionIndices()
            : selected != null ? selected.clone()
                : new int[0];
    }

    public String getSelectedItem() {
        int index = getSelectedIndex();
        if (index < 0) {
            return null;
        } else {
            return getItem(index);
        }
    }

    public String[] getSelectedItems() {
        // The indexes come from the display thread, and the item strings are then read from the
        // vector on the calling thread.
        int indices[] = getSelectedIndexes();
        int count = indices.length;
        String[] s = new String[count];
        for (int i = 0; i < count; i++) {
            s[i] = (String) items.elementAt(indices[i]);
        }

        return s;
    }

    public Object[] getSelectedObjects() {
        return getSelectedItems();
    }

    public int getVisibleIndex() {
        return visibleIndex;
    }

    boolean isEventEnabled(AWTEvent e) {
        // Item and action events count as enabled when their mask bit is set or a listener of that
        // kind is registered. All other events go to the superclass.
        if (e instanceof ItemEvent) {
            if ((eventMask & AWTEvent.ITEM_EVENT_MASK) != 0L || itemListener != null) {
                return true;
            } else {
                return false;
            }
        }
        if (e instanceof ActionEvent) {
            if ((eventMask & AWTEvent.ACTION_EVENT_MASK) != 0L || actionListener != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.isEventEnabled(e);
        }
    }

    boolean isFocusTraversableImpl() {
        return true;
    }

    public boolean isIndexSelected(int index) {
        // Scans a copy of the selected indexes one by one. In multiple mode this is the only way
        // to test a single row.
        int indices[] = getSelectedIndexes();
        int count = indices.length;
        for (int i = 0; i < count; i++) {
            if (indices[i] == index) {
                return true;
            }
        }

        return false;
    }

    boolean _isLightweight() {
        return false;
    }

    public boolean isMultipleMode() {
        return multipleMode;
    }

    public boolean isSelected(int index) {
        return isIndexSelected(index);
    }

    public void makeVisible(final int index) {
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _makeVisible(index);
                }

            });
        } else {
            _makeVisible(index);
        }
    }

    void _makeVisible(int index) {
        // The index is recorded even without a widget; _addNotify applies it to a new one.
        visibleIndex = index;
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).setTopIndex(index);
        }
    }

    public Dimension minimumSize() {
        return getMinimumSize();
    }

    public Dimension minimumSize(int optRows) {
        return getMinimumSize(optRows);
    }

    /**
     * In multiple mode this shows selectedIndex=-1 and selectedItem=null, since getSelectedIndex
     * always answers -1 there.
     */
    protected String paramString() {
        return (new StringBuffer(String.valueOf(super.paramString())))
            .append(",selectedIndex=").append(getSelectedIndex())
            .append(",selectedItem=").append(getSelectedItem()).toString();
    }

    public Dimension preferredSize() {
        return getPreferredSize();
    }

    public Dimension preferredSize(int optRows) {
        return getPreferredSize(optRows);
    }

    protected void processActionEvent(ActionEvent e) {
        // Events are dropped when no listener is registered. Only ACTION_PERFORMED is passed on.
        if (actionListener == null) {
            return;
        }
        switch (e.getID()) {
            case ActionEvent.ACTION_PERFORMED:
                actionListener.actionPerformed(e);
                break;
        }
    }

    protected void processEvent(AWTEvent e) {
        if (e instanceof ItemEvent) {
            processItemEvent((ItemEvent) e);
        } else if (e instanceof ActionEvent) {
            processActionEvent((ActionEvent) e);
        } else {
            super.processEvent(e);
        }
    }

    protected void processItemEvent(ItemEvent e) {
        if (itemListener == null) {
            return;
        }
        switch (e.getID()) {
            case ItemEvent.ITEM_STATE_CHANGED:
                itemListener.itemStateChanged(e);
                break;
        }
    }

    public void remove(final int position) {
        if (!isDisplayThread()) {
            // A range error raised on the display thread is caught there and rethrown on the
            // caller's thread, so callers see the same exception on either path.
            final ArrayIndexOutOfBoundsException[] thrown = new ArrayIndexOutOfBoundsException[1];
            syncExec(new Runnable() {

                public final void run() {
                    try {
                        _remove(position);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        thrown[0] = e;
                    }
                }

            });
            if (thrown[0] != null) {
                throw thrown[0];
            }
        } else {
            _remove(position);
        }
    }

    void _remove(int position) {
        // The range is checked before any change, so a bad position throws and leaves the items
        // and the selection as they were.
        if (position < 0 || position >= getItemCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        items.removeElementAt(position);
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).remove(position);
        } else {
            removeSelected(position);
        }
    }

    /**
     * Without a widget, keeps the stored selection on its items when the item at position is
     * removed, as the widget does: that index is deselected and the later ones move down by one.
     */
    void removeSelected(int position) {
        _deselect(position);
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (selected[i] > position) {
                selected[i]--;
            }
        }
    }

    public void remove(String item) {
        // Removes the first item equal to item. Since null items are stored as "", remove(null)
        // finds no match and throws IllegalArgumentException.
        int index = items.indexOf(item);
        if (index == -1) {
            throw new IllegalArgumentException();
        } else {
            remove(index);
            return;
        }
    }

    public synchronized void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    public void removeAll() {
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _removeAll();
                }

            });
        } else {
            _removeAll();
        }
    }

    void _removeAll() {
        // Replaces the vector and drops the stored selection. With a widget, its items go too.
        items = new Vector();
        selected = null;
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).removeAll();
        }
    }

    public synchronized void removeItemListener(ItemListener listener) {
        itemListener = AWTEventMulticaster.remove(itemListener, listener);
    }

    void _removeNotify() {
        if (widget == null) {
            return;
        }
        org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) widget;
        // Saves a non-empty widget selection before the superclass step, so a later _addNotify can
        // reselect it. An empty selection leaves selected null.
        if (list.getSelectionCount() > 0) {
            selected = list.getSelectionIndices();
        }
        super._removeNotify();
    }

    public void replaceItem(final String newValue,
        final int index) {
        if (!isDisplayThread()) {
            // Same rethrow pattern as remove(int), for the range check in _replaceItem.
            final ArrayIndexOutOfBoundsException[] thrown =
                new ArrayIndexOutOfBoundsException[1];
            syncExec(new Runnable() {

                public final void run() {
                    try {
                        _replaceItem(newValue, index);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        thrown[0] = e;
                    }
                }

            });
            if (thrown[0] != null) {
                throw thrown[0];
            }
        } else {
            _replaceItem(newValue, index);
        }
    }

    void _replaceItem(String newValue, int index) {
        if (index < 0 || index >= getItemCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // A null value is stored as "" in both the vector and the widget.
        items.setElementAt(newValue == null ? "" : newValue, index);
        if (widget != null) {
            ((org.eclipse.swt.widgets.List) widget).setItem(index, newValue == null ? ""
                : newValue);
        }
    }

    public void select(final int index) {
        // An out-of-range index is ignored without any exception, before any thread switch.
        if (index >= countItems() || index < 0) {
            return;
        }
        if (!isDisplayThread()) {
            syncExec(new Runnable() {

                public final void run() {
                    _select(index);
                }

            });
        } else {
            _select(index);
        }
    }

    /**
     * Without a widget, multiple mode appends an index not yet stored, so selecting 2 twice stores
     * [2] as the widget holds it. Single mode overwrites element 0.
     */
    void _select(int index) {
        if (widget == null) {
            if (selected == null) {
                selected = new int[1];
                selected[0] = index;
            } else if (isIndexSelected(index)) {
                return;
            } else if (isMultipleMode()) {
                int count = selected.length;
                int[] newSelected = new int[count + 1];
                System.arraycopy(selected, 0, newSelected, 0, count);

                newSelected[count] = index;
                selected = newSelected;
            } else {
                selected[0] = index;
            }
        } else {
            ((org.eclipse.swt.widgets.List) widget).select(index);
        }
    }

    public void setMultipleMode(boolean multi) {
        // Setting the current mode again does nothing. Otherwise a realised list is recreated, so
        // that widgetStyle applies the new mode.
        if (multipleMode == multi) {
            return;
        }
        multipleMode = multi;
        if (widget != null) {
            recreate();
        }
    }

    public void setMultipleSelections(boolean multi) {
        setMultipleMode(multi);
    }

    int widgetStyle() {
        // Always adds a border and both scrollbars, plus a style value chosen by multipleMode.
        return super.widgetStyle() | SWT.BORDER | SWT.H_SCROLL
            | SWT.V_SCROLL | (multipleMode ? 66 : 4);
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        // Writes the default fields, then any listeners as key and listener pairs, ending with a
        // null key that readObject stops on.
        s.defaultWriteObject();
        AWTEventMulticaster.save(s, itemListenerK, itemListener);
        AWTEventMulticaster.save(s, actionListenerK, actionListener);
        s.writeObject(null);
    }

    private void readObject(ObjectInputStream s) throws IOException,
        ClassNotFoundException {
        s.defaultReadObject();
        String lType;
        // Reads key and listener pairs until the null key and re-adds each through the matching
        // add method. A listener under an unknown key is read and dropped.
        while (null != (lType = (String) s.readObject())) {
            Object listener = s.readObject();
            if (itemListenerK.equals(lType)) {
                addItemListener((ItemListener) listener);
            } else if (actionListenerK.equals(lType)) {
                addActionListener((ActionListener) listener);
            }
        }
    }

}
