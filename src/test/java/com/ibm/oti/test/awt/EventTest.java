/*
 * Checks that SWT events sent to real widgets reach AWT code on the dispatch thread in the
 * expected order, either as listener calls or, for components with no listeners, as 1.0 Event
 * calls passed up to the parent. It also checks that listener chains keep only added, serializable
 * listeners across serialization. The static queue heard gathers strings from Recorder, Closing
 * and inline listeners. Tests that read it clear it first and then read it with take, which waits
 * up to five seconds for each entry. fire reaches each component's private widget field by
 * reflection and notifies that widget on the SWT display thread.
 */
package com.ibm.oti.test.awt;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.lang.reflect.Field;
import java.util.concurrent.*;

import org.eclipse.swt.SWT;
import org.junit.Test;

/**
 * SWT input on real widgets becomes AWT events for listeners or 1.0 handlers; listeners are
 * chained and serialized by AWTEventMulticaster.
 */
public class EventTest {
	/**
	 * Entries are compared by position, so an entry left over from an earlier test would shift
	 * every expected string; this is why the tests that read it clear it first.
	 */
	static final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

	/** Records the events it hears, named, with key code and char or click count. */
	static class Recorder implements KeyListener, MouseListener, Serializable {
		/**
		 * Prefix of every entry, so the entries of several recorders can be told apart.
		 */
		String name;
		Recorder(String name) { this.name = name; }
		/**
		 * Off the dispatch thread, only a fixed marker is recorded, so the expected string cannot
		 * match. For example, pressing 'a' on recorder p gives "p 401:65/97": 401 is the event id,
		 * 65 the key code and 97 the character as an int.
		 */
		void hear(InputEvent e, String detail) {
			heard.add(EventQueue.isDispatchThread() ? name + " " + e.getID() + ":" + detail : "off the dispatch thread");
		}
		void key(KeyEvent e) { hear(e, e.getKeyCode() + "/" + (int) e.getKeyChar()); }
		public void keyPressed(KeyEvent e) { key(e); }
		public void keyReleased(KeyEvent e) { key(e); }
		public void keyTyped(KeyEvent e) { key(e); }
		void mouse(MouseEvent e) { hear(e, "" + e.getClickCount()); }
		public void mouseClicked(MouseEvent e) { mouse(e); }
		public void mousePressed(MouseEvent e) { mouse(e); }
		public void mouseReleased(MouseEvent e) { mouse(e); }
		/**
		 * Entering and leaving record nothing, so heard holds only presses, releases and clicks.
		 */
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
	}

	/**
	 * A plain Component subclass, because the tests need an instance of Component; it is written
	 * and read back by the serialization test.
	 */
	static class Box extends Component {}

	/**
	 * Serializable, so it travels with a frame written to a stream; each closing event adds the
	 * entry "closing".
	 */
	static class Closing extends WindowAdapter implements Serializable {
		public void windowClosing(WindowEvent e) { heard.add("closing"); }
	}

	/** Press times far apart, so a test's first press counts 1 whichever test ran before. */
	static int clock;

	/**
	 * Each call adds 100,000,000 to clock and returns the sum; the first call gives 100000000 and
	 * the second gives 200000000.
	 */
	static int later() {
		return clock += 100000000;
	}

	/** Sends an SWT event to the component's widget on the display thread, as GTK would. */
	static void fire(Component c, int type, int keyCode, char character, int stateMask, int x, int y, int time) throws Exception {
		// The SWT widget sits in a private field of Component, so it can only be reached by
		// reflection.
		Field f = Component.class.getDeclaredField("widget");
		f.setAccessible(true);
		org.eclipse.swt.widgets.Widget w = (org.eclipse.swt.widgets.Widget) f.get(c);
		// syncExec blocks the caller until the SWT listeners have run, but the AWT listeners may
		// run later on the dispatch thread, so callers poll heard.
		w.getDisplay().syncExec(() -> {
			org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
			e.keyCode = keyCode;
			e.character = character;
			e.stateMask = stateMask;
			// A key code of zero marks a mouse event here, which gets button 1; key events carry
			// button 0.
			e.button = keyCode == 0 ? 1 : 0;
			e.x = x;
			e.y = y;
			// The click count depends on these times: presses 10 ms apart count as a double click,
			// and presses a whole later() step apart do not.
			e.time = time;
			w.notifyListeners(type, e);
		});
	}

	/**
	 * Fails the test after five seconds without an entry, so a lost event cannot hang the run.
	 */
	static String next(BlockingQueue<String> q) throws InterruptedException {
		String s = q.poll(5, TimeUnit.SECONDS);
		assertNotNull("no event delivered", s);
		return s;
	}

	/**
	 * Joins n entries in arrival order with ", " between them; for entries "a" and "b", take(q, 2)
	 * gives "a, b".
	 */
	static String take(BlockingQueue<String> q, int n) throws InterruptedException {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) b.append(i == 0 ? "" : ", ").append(next(q));
		return b.toString();
	}

	@Test(timeout = 30000)
	public void keysAndClicksReachTheListenersOnTheDispatchThread() throws Exception {
		heard.clear();
		Frame frame = new Frame("listeners");
		Panel panel = new Panel();
		Recorder r = new Recorder("p");
		panel.addKeyListener(r);
		panel.addMouseListener(r);
		frame.add(panel);
		frame.setSize(200, 100);
		frame.show();
		try {
			// GTK sends ordinary keys with a non-zero keyCode; Ctrl+Tab's character is 9.
			fire(panel, SWT.KeyDown, 'a', 'a', 0, 0, 0, 0);
			fire(panel, SWT.KeyUp, 'a', 'a', 0, 0, 0, 0);
			// Ctrl+Tab is expected to produce only a press with key code 9 and character 9, and no
			// typed event.
			fire(panel, SWT.KeyDown, SWT.TAB, '\t', SWT.CTRL, 0, 0, 0);
			// One time base for both clicks: presses at t and t+10, each release 5 ms after its
			// press, so the second press counts 2.
			int t = later();
			for (int i = 0; i < 2; i++) {
				fire(panel, SWT.MouseDown, 0, '\0', 0, 5, 6, t + i * 10);
				fire(panel, SWT.MouseUp, 0, '\0', SWT.BUTTON1, 5, 6, t + i * 10 + 5);
			}
			// Per key, the order is pressed (401), typed (400, key code 0), released (402). Per
			// mouse pair it is pressed (501), released (502), clicked (500), with counts 1 and
			// then 2.
			assertEquals("p 401:65/97, p 400:0/97, p 402:65/97, p 401:9/9, "
				+ "p 501:1, p 502:1, p 500:1, p 501:2, p 502:2, p 500:2", take(heard, 10));
		} finally {
			// Disposed in finally, so a failed assertion does not leave the frame open for later
			// tests.
			frame.dispose();
		}
	}

	@Test(timeout = 30000)
	public void withoutListenersThe10HandlersGetThemAndPassThemUpShifted() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		Frame frame = new Frame("1.0");
		// Records only mouse-down and action events, but returns true for every event, so nothing
		// goes past outer.
		Panel outer = new Panel() {
			public boolean handleEvent(Event e) {
				if (e.id == Event.MOUSE_DOWN || e.id == Event.ACTION_EVENT)
					got.add("outer " + e.id + " " + e.x + "," + e.y + " " + e.clickCount + " " + e.arg);
				return true;
			}
		};
		Panel inner = new Panel() {
			// Returns true, so key events stop here. inner does not handle its mouse-down, which
			// therefore reaches outer.
			public boolean keyDown(Event e, int key) {
				got.add("keyDown " + e.id + " " + key);
				return true;
			}
		};
		Button button = new Button("Go");
		outer.setLayout(null);
		// With a null layout, inner sits at (10,20), so its point (7,8) reaches outer as (17,28).
		inner.setBounds(10, 20, 50, 50);
		button.setBounds(70, 20, 50, 30);
		outer.add(inner);
		outer.add(button);
		frame.add(outer);
		frame.setSize(200, 100);
		frame.show();
		try {
			fire(inner, SWT.KeyDown, 'b', 'b', 0, 0, 0, 0);
			// The up arrow is expected as a key action, id 403, with key 1004 rather than a
			// character.
			fire(inner, SWT.KeyDown, SWT.ARROW_UP, '\0', 0, 0, 0, 0);
			fire(inner, SWT.MouseDown, 0, '\0', 0, 7, 8, later());
			// A button selection becomes an action event whose arg is the label "Go" and whose
			// position is the button's location (70,20) in outer.
			fire(button, SWT.Selection, 0, '\0', 0, 0, 0, 0);
			// KEY_TYPED gives no 1.0 event, so 'b' reaches keyDown once.
			assertEquals("keyDown 401 98, keyDown 403 1004, outer 501 17,28 1 null, outer 1001 70,20 0 Go",
				take(got, 4));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void itemAndAdjustmentEventsBecomeTheir10Events() {
		java.util.List<String> got = new java.util.ArrayList<>();
		List list = new List() {
			public boolean handleEvent(Event e) { return got.add(e.id + " " + e.arg); }
		};
		Checkbox box = new Checkbox("c", false) {
			public boolean handleEvent(Event e) { return got.add(e.id + " " + e.arg); }
		};
		Scrollbar bar = new Scrollbar() {
			public boolean handleEvent(Event e) { return got.add(e.id + " " + e.arg); }
		};
		// Each dispatch maps to a 1.0 Event: a list deselect with arg 3, a checkbox action with
		// arg true, and a scroll-line-down with arg 5.
		list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, 3, ItemEvent.DESELECTED));
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, "c", ItemEvent.SELECTED));
		bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
			AdjustmentEvent.UNIT_INCREMENT, 5));
		assertEquals("[" + Event.LIST_DESELECT + " 3, " + Event.ACTION_EVENT + " true, "
			+ Event.SCROLL_LINE_DOWN + " 5]", got.toString());
	}

	@Test(timeout = 30000)
	public void removedAndUnserializableListenersAreLeftOutAndTheRestSurviveSerialization() throws Exception {
		heard.clear();
		Box box = new Box();
		Recorder r2 = new Recorder("r2");
		box.addKeyListener(new Recorder("r1"));
		box.addKeyListener(r2);
		box.addKeyListener(new Recorder("r3"));
		// After the removal the chain holds r1 then r3, and the expected entries keep that order.
		box.removeKeyListener(r2);
		// An anonymous class that is not serializable; it is dropped when the box is written, so
		// the copy's mouse press adds nothing.
		box.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {}
			public void mousePressed(MouseEvent e) { heard.add("not serializable"); }
			public void mouseReleased(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
		});
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(box);
		Box copy = (Box) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// Posted first, so a mouse listener that survived would put its entry ahead of r1's.
		queue.postEvent(new MouseEvent(copy, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		// Key code 'X' (88) and character 'x' (120) give the entries "r1 401:88/120" and "r3
		// 401:88/120".
		queue.postEvent(new KeyEvent(copy, KeyEvent.KEY_PRESSED, 0, 0, 'X', 'x'));
		assertEquals("r1 401:88/120, r3 401:88/120", take(heard, 2));

		// a frame keeps its window listeners; its icon, a native image, is left out
		Frame frame = new Frame();
		frame.setIconImage(frame.createImage(4, 4));
		frame.addWindowListener(new Closing());
		bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(frame);
		// The frame is disposed before reading, so the copy rests only on the written bytes.
		frame.dispose();
		Frame frameCopy = (Frame) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertNull(frameCopy.getIconImage());
		// dispatchEvent runs the copied Closing on this thread; Closing makes no dispatch-thread
		// check.
		frameCopy.dispatchEvent(new WindowEvent(frameCopy, WindowEvent.WINDOW_CLOSING));
		assertEquals("closing", take(heard, 1));
	}

	@Test
	public void componentLoadsWithTheProtocolHandlerPropertyUnset() {
		new Box();
		// After a Component has been made, the protocol handler property reads com.ibm.oti.awt.
		assertEquals("com.ibm.oti.awt", System.getProperty("java.protocol.handler.pkgs"));
	}
}
