/*
 * Tests frames, dialogs, widgets, menus, layouts and lists through the real classes. The SWT
 * widget of a component or menu component is read from the private widget field and driven on the
 * display thread. onDisplay runs a Task there with syncExec and rethrows on the caller any
 * Exception the Task threw. fire builds on onDisplay to notify a widget's listeners as user input
 * would, and next waits up to five seconds for the resulting AWT event. box makes sized plain
 * components for layout checks that need no window. ListOnTwoThreads runs in a fresh JVM and
 * prints whether a worker reading a List got stuck.
 */
package com.ibm.oti.test.awt;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.lang.reflect.Field;
import java.util.concurrent.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.junit.Test;

import com.ibm.oti.test.FreshJvm;

/**
 * Windows, widgets and layouts through the real classes; SWT events are sent to the widgets on the
 * display thread.
 */
public class WindowTest {
	/**
	 * Looks up the field on the given class c rather than on o's class, so private fields of a
	 * superclass can be read.
	 */
	static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Menu items and menus keep their widget in MenuComponent; every other component keeps it in
	 * Component.
	 */
	static org.eclipse.swt.widgets.Widget widget(Object o) throws Exception {
		return (org.eclipse.swt.widgets.Widget) field(o,
			o instanceof Component ? Component.class : MenuComponent.class, "widget");
	}

	/**
	 * Like Runnable, but allows checked exceptions such as those thrown by reflection.
	 */
	interface Task {
		void run() throws Exception;
	}

	static void onDisplay(Object o, Task task) throws Exception {
		Exception[] thrown = new Exception[1];
		widget(o).getDisplay().syncExec(() -> {
			try {
				task.run();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		// An Exception caught on the display thread is rethrown here, so it fails the test instead
		// of vanishing inside syncExec.
		if (thrown[0] != null) throw thrown[0];
	}

	/** Sends an SWT event of the type to the widget, as a user's click or key would. */
	static void fire(Object o, int type, char character) throws Exception {
		onDisplay(o, () -> {
			org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
			e.character = character;
			widget(o).notifyListeners(type, e);
		});
	}

	static Object next(BlockingQueue<Object> events) throws InterruptedException {
		Object event = events.poll(5, TimeUnit.SECONDS);
		assertNotNull("no event delivered", event);
		return event;
	}

	static Component box(int width, int height) {
		Component c = new Component() {};
		c.setSize(width, height);
		return c;
	}

	@Test(timeout = 30000)
	public void frameWidgetsDeliverTheirEvents() throws Exception {
		BlockingQueue<Object> events = new LinkedBlockingQueue<>();
		ActionListener actions = events::add;
		Frame frame = new Frame("widgets");
		MenuBar bar = new MenuBar();
		Menu menu = new Menu("File");
		MenuItem open = menu.add(new MenuItem("Open"));
		bar.add(menu);
		frame.setMenuBar(bar);
		Button button = new Button("Press");
		TextField field = new TextField("typed", 10);
		List list = new List(4);
		list.add("one");
		list.add("two");
		Checkbox box = new Checkbox("Check", false);
		open.addActionListener(actions);
		button.addActionListener(actions);
		field.addActionListener(actions);
		list.addActionListener(actions);
		box.addItemListener(events::add);
		frame.add(button, BorderLayout.NORTH);
		frame.add(field, BorderLayout.SOUTH);
		frame.add(list);
		frame.add(box, BorderLayout.EAST);
		frame.pack();
		frame.show();
		try {
			assertTrue(frame.isShowing() && button.isShowing() && list.isShowing());
			// In the BorderLayout, north, centre and south are stacked: the list lies below the
			// button and the field below the list.
			assertTrue(list.getY() >= button.getY() + button.getHeight());
			assertTrue(field.getY() >= list.getY() + list.getHeight());

			fire(button, SWT.Selection, '\0');
			assertEquals("Press", ((ActionEvent) next(events)).getActionCommand());
			// Enter in a text field gives an action whose command is the field's text.
			fire(field, SWT.KeyDown, '\r');
			assertEquals("typed", ((ActionEvent) next(events)).getActionCommand());
			list.select(1);
			// A default selection gives an action whose command is the selected item, "two".
			fire(list, SWT.DefaultSelection, '\0');
			assertEquals("two", ((ActionEvent) next(events)).getActionCommand());
			// The check state is set on the widget first, because the item event and getState both
			// read it.
			onDisplay(box, () -> ((org.eclipse.swt.widgets.Button) widget(box)).setSelection(true));
			fire(box, SWT.Selection, '\0');
			ItemEvent item = (ItemEvent) next(events);
			assertEquals("Check", item.getItem());
			assertEquals(ItemEvent.SELECTED, item.getStateChange());
			assertTrue(box.getState());
			fire(open, SWT.Selection, '\0');
			assertEquals("Open", ((ActionEvent) next(events)).getActionCommand());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void layoutsPlaceChildren() {
		Container border = new Container();
		border.setLayout(new BorderLayout(2, 3));
		Component north = box(50, 10), west = box(20, 5), center = box(30, 30), south = box(40, 8);
		border.add(north, BorderLayout.NORTH);
		border.add(west, BorderLayout.WEST);
		border.add(center);
		border.add(south, BorderLayout.SOUTH);
		Dimension preferred = border.getPreferredSize();
		// Width: west 20 + hgap 2 + centre 30 = 52, which is more than north's 50. Height: north
		// 10 + vgap 3 + centre 30 + vgap 3 + south 8 = 54.
		assertEquals(20 + 2 + 30, preferred.width);
		assertEquals(10 + 3 + 30 + 8 + 3, preferred.height);
		border.setSize(100, 60);
		// A hidden component gets its place too, so the viewer's applet, shown after the layout,
		// is not left at 0x0.
		center.setVisible(false);
		border.doLayout();
		// In 100x60, north takes 0..10 and south starts at 60 - 8 = 52. The middle band runs from
		// 10 + 3 = 13 to 52 - 3 = 49, a height of 36; the centre starts at 20 + 2 = 22 with width
		// 78.
		assertEquals(new Rectangle(0, 0, 100, 10), north.getBounds());
		assertEquals(new Rectangle(0, 52, 100, 8), south.getBounds());
		assertEquals(new Rectangle(0, 13, 20, 36), west.getBounds());
		assertEquals(new Rectangle(22, 13, 78, 36), center.getBounds());

		Container grid = new Container();
		// Zero rows with two columns fits three children into two rows. Each cell is (104 - 4)/2 =
		// 50 wide and (66 - 6)/2 = 30 high, so the third child sits at (0, 30 + 6 = 36).
		grid.setLayout(new GridLayout(0, 2, 4, 6));
		Component last = box(5, 5);
		grid.add(box(5, 5));
		grid.add(box(5, 5));
		grid.add(last);
		grid.setSize(104, 66);
		grid.doLayout();
		assertEquals(new Rectangle(0, 36, 50, 30), last.getBounds());

		// A hidden component takes no room in its row.
		Container flow = new Container();
		flow.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		Component hidden = box(10, 10), after = box(10, 10);
		hidden.setVisible(false);
		flow.add(box(10, 10));
		flow.add(hidden);
		flow.add(after);
		flow.setSize(200, 50);
		flow.doLayout();
		// The first child sits at hgap 5 and ends at 15, so after starts at 15 + 5 = 20.
		assertEquals(20, after.getX());

		// Each default panel has a FlowLayout of its own.
		Panel left = new Panel();
		((FlowLayout) left.getLayout()).setAlignment(FlowLayout.LEFT);
		// Changing left's layout leaves a new Panel's layout centred.
		assertEquals(FlowLayout.CENTER, ((FlowLayout) new Panel().getLayout()).getAlignment());
	}

	@Test
	public void containerMovesAChildAndFindsOnlyVisibleOnes() {
		Container c = new Container();
		Component first = box(10, 10), second = box(10, 10);
		c.add(first);
		c.add(second);
		try {
			// first is already a child, so adding it again takes it out first; one child remains
			// and index 2 is out of range.
			c.add(first, 2);
			fail("index past the children once first is taken out");
		} catch (IllegalArgumentException expected) {
		}
		// The failed add leaves first at index 0.
		assertSame(first, c.getComponent(0));
		// With first taken out, index 1 is the end, so first moves behind second.
		c.add(first, 1);
		assertSame(first, c.getComponent(1));

		Container outer = new Container(), inner = new Container();
		outer.setSize(100, 100);
		inner.setBounds(0, 0, 50, 50);
		outer.add(inner);
		inner.add(box(20, 20));
		inner.setVisible(false);
		// inner is hidden, so a point inside it resolves to outer itself, for findComponentAt and
		// getComponentAt alike.
		assertSame(outer, outer.findComponentAt(5, 5));
		assertSame(outer, outer.getComponentAt(5, 5));
	}

	@Test(timeout = 30000)
	public void modalDialogBlocksItsCallerUntilHidden() throws Exception {
		Frame owner = new Frame("owner");
		owner.setSize(100, 100);
		owner.show();
		Dialog dialog = new Dialog(owner, "modal", true);
		dialog.setSize(80, 60);
		Dialog other = new Dialog(owner, "other", true);
		other.setSize(80, 60);
		CountDownLatch returned = new CountDownLatch(1), otherReturned = new CountDownLatch(1);
		// Each show runs on its own thread because a modal show blocks its caller.
		new Thread(() -> {
			dialog.show();
			returned.countDown();
		}).start();
		new Thread(() -> {
			other.show();
			otherReturned.countDown();
		}).start();
		try {
			while (!dialog.isShowing() || !other.isShowing()) Thread.sleep(10);
			// The caller is still blocked 300 ms after both dialogs are showing.
			assertFalse(returned.await(300, TimeUnit.MILLISECONDS));
			dialog.hide();
			assertTrue(returned.await(5, TimeUnit.SECONDS));
			// hiding one modal dialog leaves the caller of another one blocked
			assertFalse(otherReturned.await(300, TimeUnit.MILLISECONDS));
			other.hide();
			assertTrue(otherReturned.await(5, TimeUnit.SECONDS));
		} finally {
			dialog.dispose();
			other.dispose();
			owner.dispose();
		}
	}

	@Test(timeout = 30000)
	public void closeBoxPostsWindowClosingAndDisposePostsClosed() throws Exception {
		BlockingQueue<Object> events = new LinkedBlockingQueue<>();
		Frame frame = new Frame("close");
		frame.setSize(100, 100);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				events.add(e);
			}
			public void windowClosed(WindowEvent e) {
				events.add(e);
			}
		});
		frame.show();
		Shell shell = (Shell) widget(frame);
		// Closing the shell on the display thread, as the close box would, gives only
		// WINDOW_CLOSING and leaves the shell undisposed.
		onDisplay(frame, shell::close);
		assertEquals(WindowEvent.WINDOW_CLOSING, ((WindowEvent) next(events)).getID());
		assertFalse(shell.isDisposed());
		frame.dispose();
		// dispose is what gives WINDOW_CLOSED and disposes the shell.
		assertEquals(WindowEvent.WINDOW_CLOSED, ((WindowEvent) next(events)).getID());
		assertTrue(shell.isDisposed());
	}

	@Test(timeout = 30000)
	public void listMenusScrollbarAndTextAreaWorkOnTheirWidgets() throws Exception {
		List list = new List(3);
		// A null item is stored as "".
		list.add(null, 0);
		assertEquals("", list.getItem(0));
		list.select(0);
		list.removeAll();
		// removeAll clears the selection as well as the items.
		assertEquals(0, list.getSelectedItems().length);
		for (int i = 0; i < 30; i++) list.add("item" + i);
		// Asked before the widget exists; the loop below waits up to 100 × 20 ms for the widget's
		// top index to move past 0.
		list.makeVisible(25);

		Frame frame = new Frame("widgets");
		MenuBar bar = new MenuBar();
		Menu menu = new Menu("Edit");
		menu.add(new MenuItem("Copy"));
		bar.add(menu);
		frame.setMenuBar(bar);
		Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
		frame.add(list);
		frame.add(scrollbar, BorderLayout.SOUTH);
		TextArea area = new TextArea("before");
		frame.add(area, BorderLayout.NORTH);
		frame.pack();
		frame.show();
		try {
			int[] top = new int[1];
			for (int i = 0; i < 100 && top[0] == 0; i++) {
				Thread.sleep(20);
				onDisplay(list, () -> top[0] = ((org.eclipse.swt.widgets.List) widget(list)).getTopIndex());
			}
			assertTrue(top[0] > 0);

			// The menu is already in the bar, so making it the help menu does not add a second
			// one.
			bar.setHelpMenu(menu);
			assertEquals(1, bar.getMenuCount());
			menu.setLabel("Edited");
			menu.setShortcut(new MenuShortcut('E'));
			String[] label = new String[1];
			// A menu's label is shown by its cascade item, read from Menu's private cascade field.
			onDisplay(menu, () -> label[0] = ((org.eclipse.swt.widgets.MenuItem) field(menu, Menu.class, "cascade")).getText());
			assertEquals("Edited", label[0]);

			scrollbar.setValue(50);
			// Like dragging to the start: the slider goes to 0 and a HOME selection is sent, which
			// must bring the AWT value to 0.
			onDisplay(scrollbar, () -> {
				Slider slider = (Slider) widget(scrollbar);
				slider.setSelection(0);
				org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
				e.detail = SWT.HOME;
				slider.notifyListeners(SWT.Selection, e);
			});
			assertEquals(0, scrollbar.getValue());
			// The value is clamped with the visible amount as capped, so it stays in min..max - 1.
			scrollbar.setValues(95, 200, 0, 100);
			assertEquals(0, scrollbar.getValue());
			scrollbar.setValues(120, 0, 0, 100);
			assertEquals(99, scrollbar.getValue());

			// Rebuilding the shell keeps the menu bar and the text typed into the old widget.
			onDisplay(area, () -> ((org.eclipse.swt.widgets.Text) widget(area)).setText("typed"));
			frame.setResizable(false);
			assertEquals("typed", area.getText());
			assertSame(bar, frame.getMenuBar());
			onDisplay(frame, () -> assertNotNull(((Shell) widget(frame)).getMenuBar()));
		} finally {
			frame.dispose();
		}
	}

	/** A worker reads the selection while the display thread asks the list for its items. */
	public static class ListOnTwoThreads {
		public static void main(String[] args) throws Exception {
			List list = new List(4);
			list.add("one");
			CountDownLatch started = new CountDownLatch(1);
			// Holds the display thread for 300 ms and then asks the list for its items,
			// overlapping the worker's call.
			Display.getDefault().asyncExec(() -> {
				started.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				list.getItems();
			});
			// Waits until the display thread is inside the runnable, so the worker starts while it
			// is busy.
			started.await();
			Thread worker = new Thread(list::getSelectedIndex);
			// A daemon, so a stuck worker cannot keep the JVM alive; "deadlock" is printed if it
			// is still running after 5 s.
			worker.setDaemon(true);
			worker.start();
			worker.join(5000);
			System.out.print(worker.isAlive() ? "deadlock" : "done");
			System.exit(0);
		}
	}

	@Test(timeout = 30000)
	public void listKeepsItsItemsAndSelectionBeforeAndAfterTheWidget() throws Exception {
		// Without a widget, the stored selection follows its items as they move.
		List list = new List(4, true);
		// Entries b (1) and d (3) are selected. remove(0) shifts them to 0 and 2, inserting z at 1
		// moves d to 3, and delItems(1, 2) removes z and c, leaving b and d both selected.
		for (String item : new String[] {"a", "b", "c", "d"}) list.add(item);
		list.select(1);
		list.select(3);
		list.remove(0);
		list.add("z", 1);
		list.delItems(1, 2);
		assertArrayEquals(new String[] {"b", "d"}, list.getSelectedItems());
		list.select(0);
		// Selecting and then deselecting b leaves only d selected.
		list.deselect(0);
		assertArrayEquals(new String[] {"d"}, list.getSelectedItems());
		assertEquals("done", FreshJvm.run(ListOnTwoThreads.class));
	}
}
