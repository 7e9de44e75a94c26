/*
 * Exercises the applet viewer through its real windows. run() writes a page into a per-test
 * temporary code base, then drives the viewer's load, add, init, revalidate, start and show steps
 * in that order, collecting each applet's window into frames for tearDown to dispose. Private
 * viewer state is read by reflection through get(), and menu commands are fired by dispatching
 * ActionEvents on the test thread. Serializing goes through a native file dialog fed with posted
 * key events. Exit is checked in a separate JVM because it ends the program.
 */
package com.ibm.oti.test.appletviewer;

import static org.junit.Assert.*;

import com.ibm.oti.appletviewer.*;
import com.ibm.oti.test.FreshJvm;
import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.lang.reflect.*;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.*;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.junit.*;

public class AppletViewerTest {

	/** An applet on the test class path that counts its lifecycle calls. */
	public static class Probe extends Applet {
		/**
		 * Each lifecycle method bumps its own counter, so tests assert exact counts to prove start
		 * and stop are called only when the state changes.
		 */
		public int inits, starts, stops, destroys;
		/**
		 * Null until a test stores a plain Object here, which makes writing the applet fail with
		 * NotSerializableException.
		 */
		public Object held;
		public void init() { inits++; }
		public void start() { starts++; }
		public void stop() { stops++; }
		public void destroy() { destroys++; }
	}

	/**
	 * Once started, chooses Exit from the Applet menu of its window, on the event dispatch thread as a
	 * click does; prints its stop and destroy.
	 */
	public static class Exits extends Applet {
		public void start() {
			// Climbs the container chain from the applet to the Frame that holds it.
			Container c = getParent();
			while (!(c instanceof Frame)) c = c.getParent();
			// Menu 0 is the Applet menu; the Exit item is found by its label, not its position.
			Menu menu = ((Frame) c).getMenuBar().getMenu(0);
			for (int i = 0; i < menu.getItemCount(); i++) {
				MenuItem mi = menu.getItem(i);
				// Posted with invokeLater rather than dispatched here, so Exit runs on the event
				// dispatch thread after start has returned, as a real click would.
				if (mi.getLabel().equals("Exit"))
					EventQueue.invokeLater(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel(), 0)));
			}
		}
		/**
		 * These lines are the whole output the fresh-JVM test compares, so their order shows stop
		 * comes before destroy.
		 */
		public void stop() { System.out.println("stop"); }
		public void destroy() { System.out.println("destroy"); }
	}

	/**
	 * A CODE value given as a class file name, suffix included, which the viewer must resolve from
	 * the test class path.
	 */
	static final String PROBE = "com.ibm.oti.test.appletviewer.AppletViewerTest$Probe.class";

	File dir;
	/**
	 * Every window a test opens, info windows included, so none outlives the test.
	 */
	Vector frames = new Vector();

	@Before
	public void setUp() throws IOException {
		dir = Files.createTempDirectory("viewer").toFile();
		// the example applet only in the code base: only the viewer's class loader finds it
		Files.copy(new File("examples/HelloApplet.class").toPath(), new File(dir, "HelloApplet.class").toPath());
	}

	@After
	public void tearDown() {
		for (int i = 0; i < frames.size(); i++) ((Frame) frames.get(i)).dispose();
	}

	/**
	 * Searches the object's class and then each superclass, so a private field declared in a
	 * parent is found; the name must exist somewhere in the chain.
	 */
	static Object get(Object o, String name) throws Exception {
		for (Class c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) { }
		}
	}

	/** Writes the page and runs the viewer's steps on it, as its applet thread does. */
	AppletViewer run(String name, String html) throws Exception {
		File page = new File(dir, name);
		Files.write(page.toPath(), html.getBytes());
		AppletViewer viewer = new AppletViewer(page.toURI().toURL(), false);
		viewer.loadApplets();
		// Windows are taken right after loading, before the other steps, so frame(i) is the window
		// of the i-th stub; for two.html frame(0) shows applet one.
		Vector stubs = (Vector) get(viewer, "appletStubs");
		for (int i = 0; i < stubs.size(); i++) frames.add(((ViewerAppletStub) stubs.get(i)).getFrame());
		viewer.addApplets();
		viewer.initApplets();
		viewer.revalidateApplets();
		viewer.startApplets();
		viewer.showApplets();
		return viewer;
	}

	ViewerFrame frame(int i) { return (ViewerFrame) frames.get(i); }

	static String status(ViewerFrame f) throws Exception {
		return ((Label) get(f, "statusLabel")).getText();
	}

	/**
	 * Fires an item of the first menu; the tests use 0 for start, 1 for stop and 2 for serialize.
	 * dispatchEvent runs the handler before returning, so its effect can be asserted at once.
	 */
	static void select(ViewerFrame f, int item) {
		MenuItem mi = f.getMenuBar().getMenu(0).getItem(item);
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel(), 0));
	}

	@Test(timeout = 60000)
	public void runsTwoAppletsOfAPage() throws Exception {
		// The page mixes tag case and quoting and hides a third applet inside an HTML comment,
		// which must be skipped: only two windows may appear.
		AppletViewer viewer = run("two.html", "<html><!-- <applet code=Nothing> --><body>\n"
			+ "<APPLET CODE=\"" + PROBE + "\" NAME=one WIDTH=120 HEIGHT=80>\n<param name=Color value='red'>\n</APPLET>\n"
			+ "<applet code=HelloApplet name=\"two\" width=200 height=90><PARAM NAME=greeting VALUE=\"Hi there\"></applet>\n"
			+ "</body></html>");
		assertEquals(2, frames.size());
		Probe one = (Probe) viewer.getApplet("one");
		Applet two = viewer.getApplet("two");
		assertEquals(1, one.inits);
		assertEquals(1, one.starts);
		assertTrue(one.isActive());
		// Parameter names match regardless of case, and the WIDTH attribute is also readable as a
		// parameter.
		assertEquals("red", one.getParameter("COLOR"));
		assertEquals("120", one.getParameter("width"));
		assertNull(one.getParameter("greeting"));
		assertEquals(dir.toURI().toURL(), one.getCodeBase());
		assertEquals(dir.toURI().toURL(), one.getDocumentBase());
		assertSame(viewer, one.getAppletContext());
		assertEquals("120x80", one.getWidth() + "x" + one.getHeight());
		assertEquals("HelloApplet", two.getClass().getName());
		// HelloApplet exists only in the temporary directory, so only the viewer's URL class
		// loader can load it.
		assertTrue(two.getClass().getClassLoader() instanceof URLClassLoader);
		assertEquals("Hi there", two.getParameter("greeting"));
		assertTrue(two.isActive());
		Enumeration e = viewer.getApplets();
		assertSame(one, e.nextElement());
		assertSame(two, e.nextElement());
		assertFalse(e.hasMoreElements());
		assertEquals("IBM AppletViewer - one", frame(0).getTitle());
		assertEquals("Applet displayed.", status(frame(1)));

		// showStatus reaches every window; so does an exception applet code leaves uncaught
		one.showStatus("hello");
		assertEquals("hello", status(frame(0)));
		assertEquals("hello", status(frame(1)));
		// An exception escaping a thread of the viewer's thread group is written to the status
		// line of the viewer's windows; join waits until that thread has finished.
		Thread t = new Thread(new ViewerThreadGroup(viewer, "appletviewer"), new Runnable() {
			public void run() { throw new IllegalStateException("boom"); }
		});
		t.start();
		t.join();
		assertTrue(status(frame(1)), status(frame(1)).endsWith("IllegalStateException: boom"));

		// resizing the applet resizes its area
		one.resize(150, 60);
		Container area = (Container) get(frame(0), "appletContainer");
		assertEquals("150x60", area.getWidth() + "x" + area.getHeight());

		// closing the window stops and destroys the applet and disposes the window
		frame(0).dispatchEvent(new WindowEvent(frame(0), WindowEvent.WINDOW_CLOSING));
		assertEquals(1, one.stops);
		assertEquals(1, one.destroys);
		assertFalse(one.isActive());
		assertFalse(frame(0).isDisplayable());
	}

	@Test(timeout = 60000)
	public void startAndStopOnlyWhenTheStateChanges() throws Exception {
		Probe p = (Probe) run("probe.html", "<applet code=" + PROBE + " name=p></applet>").getApplet("p");
		// run() already started the applet, so selecting Start again must leave starts at 1.
		select(frame(0), 0);
		assertEquals(1, p.starts);
		// Selecting Stop twice must call stop only once.
		select(frame(0), 1);
		select(frame(0), 1);
		assertEquals(1, p.stops);
		assertFalse(p.isActive());
		select(frame(0), 0);
		assertEquals(2, p.starts);
		assertTrue(p.isActive());
	}

	@Test(timeout = 60000)
	public void loadsASerializedApplet() throws Exception {
		Applet hello = run("hello.html", "<applet code=HelloApplet.class name=h><param name=greeting value=first></applet>").getApplet("h");
		Field message = hello.getClass().getDeclaredField("message");
		message.setAccessible(true);
		// Changed after init so the copy can show whether init ran again.
		message.set(hello, "changed");
		// typed into the field's widget: the widget's text is written
		org.eclipse.swt.widgets.Text typed = (org.eclipse.swt.widgets.Text) get(get(hello, "field"), "widget");
		typed.getDisplay().syncExec(() -> typed.setText("typed"));
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "hello.ser")));
		out.writeObject(hello);
		out.close();

		// The object attribute names the saved file in the code base; this page's parameter
		// replaces the one saved with the applet.
		AppletViewer viewer = run("object.html", "<applet object=\"hello.ser\" name=h><param name=greeting value=second></applet>");
		Applet copy = viewer.getApplet("h");
		assertNotSame(hello, copy);
		assertTrue(copy.getClass().getClassLoader() instanceof URLClassLoader);
		// not initialized again, but started
		assertEquals("changed", get(copy, "message"));
		assertEquals("typed", ((TextField) get(copy, "field")).getText());
		assertTrue(copy.isActive());
		assertEquals("second", copy.getParameter("greeting"));
		// frames keeps growing across run calls, so frame(1) is this second page's window.
		assertEquals("Applet displayed.", status(frame(1)));

		// a saved applet that cannot be read is reported with its own error
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setErr(new PrintStream(trace, true));
		try {
			run("missing.html", "<applet object=\"missing.ser\"></applet>");
		} finally {
			System.setErr(err);
		}
		assertTrue(trace.toString(), trace.toString().contains("FileNotFoundException"));
	}

	/**
	 * Whether the display thread runs messages from inside an open native file dialog: only its loop,
	 * which starts once the dialog is shown and focused, runs them there.
	 */
	static boolean inFileDialog(Display display) {
		// A one-element array lets the lambda hand its result back.
		boolean[] in = new boolean[1];
		display.syncExec(() -> {
			// Scans the display thread's own stack while it runs this runnable; FileDialog appears
			// there only when the dialog's loop dispatched it.
			for (StackTraceElement e : new Throwable().getStackTrace())
				in[0] |= e.getClassName().equals(org.eclipse.swt.widgets.FileDialog.class.getName());
		});
		return in[0];
	}

	/** Types through the X server, as the keyboard does. */
	static void type(Display display, String text) {
		for (char c : text.toCharArray()) {
			for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
				org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
				e.type = type;
				e.character = c;
				// A carriage return also needs the CR key code to count as Enter.
				if (c == '\r') e.keyCode = SWT.CR;
				// post reports whether the event was sent; a lost key would leave the dialog open.
				assertTrue(display.post(e));
			}
		}
	}

	/** Chooses Serialize to File from f's menu and gives the file dialog the file's full path. */
	static void serialize(ViewerFrame f, File file) throws Exception {
		// the menu item waits for the modal file dialog
		Thread serialize = new Thread(() -> select(f, 2));
		// The Serialize item blocks until the modal dialog closes, so it is selected on its own
		// thread while this one types.
		serialize.start();
		// Polls every 10 ms; keys are typed only once the dialog's loop is running.
		Display display = ((org.eclipse.swt.widgets.Widget) get(f, "widget")).getDisplay();
		while (!inFileDialog(display)) Thread.sleep(10);
		// a full path into the name field, then Enter
		type(display, file.getPath() + "\r");
		serialize.join();
	}

	@Test(timeout = 60000)
	public void serializesToTheChosenFile() throws Exception {
		Probe p = (Probe) run("probe.html", "<applet code=" + PROBE + " name=p></applet>").getApplet("p");
		// stopped first, so the copy shows the state the viewer gave the applet
		select(frame(0), 1);
		File file = new File(dir, "probe.ser");
		serialize(frame(0), file);
		// Read back with the loader that loaded p, so the Probe class resolves.
		Probe copy = (Probe) new AppletInputStream(p.getClass().getClassLoader(), file.toURI().toURL()).readObject();
		assertNotSame(p, copy);
		// run started the applet once and Stop called stop once, so the copy holds starts 1 and
		// stops 1; serializing must not start or stop it again.
		assertEquals("1 started, 1 stopped", copy.starts + " started, " + copy.stops + " stopped");

		// an applet that cannot be written is reported in the status line
		p.held = new Object();
		serialize(frame(0), new File(dir, "held.ser"));
		assertTrue(status(frame(0)), status(frame(0)).contains("NotSerializableException"));
	}

	@Test(timeout = 60000)
	public void exitStopsAndDestroysTheAppletAndEndsTheProgram() throws Exception {
		File page = new File(dir, "exit.html");
		Files.write(page.toPath(), ("<applet code=" + Exits.class.getName() + "></applet>").getBytes());
		// Expects exactly these two lines on standard output and exit status 0, which FreshJvm
		// checks.
		assertEquals("stop\ndestroy\n", FreshJvm.run(AppletViewer.class, page.getPath()));
	}

	@Test(timeout = 60000)
	public void infoShowsTheAppletAndParameterInfo() throws Exception {
		// HelloApplet supplies applet and parameter info; for Probe the info text is just two
		// newlines.
		run("hello.html", "<applet code=HelloApplet name=h></applet><applet code=" + PROBE + "></applet>");
		Vector stubs = new Vector();
		for (int i = 0; i < 2; i++) stubs.add(get(frame(i), "appletStub"));
		InfoFrame info = new InfoFrame((ViewerAppletStub) stubs.get(0));
		frames.add(info);
		InfoFrame empty = new InfoFrame((ViewerAppletStub) stubs.get(1));
		frames.add(empty);
		// The applet info, a blank line, then one line per parameter as name - type - description.
		assertEquals("HelloApplet: shows a greeting and the text typed in its field.\n\n"
			+ "greeting - string - the text shown first\n", ((TextArea) info.getComponent(0)).getText());
		assertEquals("\n\n", ((TextArea) empty.getComponent(0)).getText());

		// Dismiss closes the info window only
		info.pack();
		info.show();
		Button dismiss = (Button) info.getComponent(1);
		dismiss.dispatchEvent(new ActionEvent(dismiss, ActionEvent.ACTION_PERFORMED, "Dismiss", 0));
		while (info.isDisplayable()) Thread.sleep(50);
		// The viewer window the info came from stays up.
		assertTrue(frame(0).isDisplayable());
	}

	@Test(timeout = 60000)
	public void reportsPagesWithoutApplets() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// Three failures in turn: a page without applet tags, a page file that does not exist,
			// and a tag naming a class that cannot be found.
			AppletViewer viewer = run("none.html", "<html><body>no applet</body></html>");
			// The viewer records the problem in a flag instead of throwing.
			assertEquals(Boolean.TRUE, get(viewer, "appletLoadingProblem"));
			viewer = new AppletViewer(new File(dir, "missing.html").toURI().toURL(), false);
			viewer.loadApplets();
			assertEquals(Boolean.TRUE, get(viewer, "appletLoadingProblem"));
			run("nosuch.html", "<applet code=NoSuch></applet>");
		} finally {
			System.setOut(stdout);
		}
		// The first two failures print these messages, in this order, to standard output.
		assertTrue(out.toString().startsWith("No <applet> tags found in HTML file.\nError reading HTML file.\n"));
		// The first two pages open no windows, so frame(0) belongs to nosuch.html.
		assertEquals("Applet failed to load.", status(frame(0)));
	}

	@Test
	public void parsesTagsInAnyCase() throws Exception {
		// The commented-out tag and plain text are skipped; the attributes mix quoting, spaces
		// around '=' and a value-less mayscript.
		Parser parser = new Parser(new ByteArrayInputStream(
			"<!-- <applet code=X> --> text <Applet Code = 'A.class' width=\"5\" mayscript></APPLET >".getBytes()));
		HTMLTag tag = parser.getNextTag();
		// Tag names come back upper-case whatever their case in the page.
		assertEquals("APPLET", tag.getTagBase());
		assertTrue(tag.isBeginTag());
		// Attributes are looked up by upper-case name, and values lose their quotes.
		assertEquals("A.class", tag.getAttribValue("CODE"));
		assertEquals("5", tag.getAttribValue("WIDTH"));
		assertNull(tag.getAttribValue("NAME"));
		tag = parser.getNextTag();
		assertEquals("APPLET", tag.getTagBase());
		// "</APPLET >" gives the same base name, marked as an end tag.
		assertFalse(tag.isBeginTag());
		assertNull(parser.getNextTag());
	}

	@Test
	public void aBareFileNameBecomesAnAbsoluteFileURL() throws Exception {
		// formatURL is a private static method, so it is invoked by reflection with a null
		// receiver.
		Method format = AppletViewer.class.getDeclaredMethod("formatURL", new Class[] {String.class});
		format.setAccessible(true);
		// A bare name resolves against the working directory into a file: URL; a full URL passes
		// through unchanged.
		assertEquals(new File("page.html").getAbsoluteFile().toURI().toString(), format.invoke(null, new Object[] {"page.html"}));
		assertEquals("http://host/page.html", format.invoke(null, new Object[] {"http://host/page.html"}));
	}
}
