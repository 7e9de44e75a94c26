/*
 * Tests the toolkit's painting, on-screen and off-screen graphics, image loading, dispatch-thread
 * calls, pushed event queues, fonts and frame listing. Pixels are read back through SWT. Private
 * members such as getDisplay, getSWTImage and widget are reached by reflection. screenPixel copies
 * a widget's area into an SWT image on the display thread, and pixel then decodes one pixel
 * through the image's palette. Each test that opens a window stores it in frame, so tearDown
 * disposes it after success or failure. Two checks run a nested class's main in a fresh JVM
 * through FreshJvm.run and test what it returns.
 */
package com.ibm.oti.test.awt;

import static org.junit.Assert.*;

import com.ibm.oti.test.FreshJvm;
import java.awt.*;
import java.awt.image.ImageObserver;
import java.io.File;
import java.lang.reflect.*;
import java.util.concurrent.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Test;

/**
 * The toolkit, graphics, images and fonts; pixels are read back through SWT on the display
 * thread.
 */
public class ToolkitTest {
	/**
	 * The window a test opened, if any; it is disposed by tearDown.
	 */
	Frame frame;

	@After
	public void tearDown() {
		if (frame != null) frame.dispose();
	}

	/**
	 * Invokes a no-argument method declared on the object's own class, private ones included;
	 * getDeclaredMethod does not find inherited methods.
	 */
	static Object call(Object o, String name) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(o);
	}

	/**
	 * The toolkit's SWT Display, reached through its non-public getDisplay method.
	 */
	static Display display() throws Exception {
		return (Display) call(Toolkit.getDefaultToolkit(), "getDisplay");
	}

	/**
	 * Runs on the display thread and hands the colour back through a one-element array, since a
	 * lambda cannot assign a local variable.
	 */
	static RGB pixel(org.eclipse.swt.graphics.Image image, int x, int y) throws Exception {
		RGB[] rgb = new RGB[1];
		display().syncExec(() -> {
			ImageData data = image.getImageData();
			rgb[0] = data.palette.getRGB(data.getPixel(x, y));
		});
		return rgb[0];
	}

	static RGB pixel(Image image, int x, int y) throws Exception {
		return pixel((org.eclipse.swt.graphics.Image) call(image, "getSWTImage"), x, y);
	}

	/** What the component's widget shows at (x, y). */
	static RGB screenPixel(Component c, int x, int y) throws Exception {
		Field f = Component.class.getDeclaredField("widget");
		f.setAccessible(true);
		// Component keeps its SWT control in a private field, read here by reflection.
		Control control = (Control) f.get(c);
		org.eclipse.swt.graphics.Image[] shot = new org.eclipse.swt.graphics.Image[1];
		display().syncExec(() -> {
			// The image is just large enough to hold (x, y); copyArea copies the control's area
			// from its origin (0, 0) into it.
			shot[0] = new org.eclipse.swt.graphics.Image(control.getDisplay(), x + 1, y + 1);
			org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(control);
			gc.copyArea(shot[0], 0, 0);
			gc.dispose();
		});
		return pixel(shot[0], x, y);
	}

	static final RGB RED = new RGB(255, 0, 0), BLUE = new RGB(0, 0, 255), WHITE = new RGB(255, 255, 255);

	/**
	 * Each paint records its thread and clip, fills a 10x10 red square at the origin and opens the
	 * latch. The fields are volatile because they are written on the dispatch thread and read on
	 * the test thread. Tests put in a new latch to wait for a later paint.
	 */
	class Painted extends Panel {
		volatile CountDownLatch painted = new CountDownLatch(1);
		volatile boolean onDispatchThread;
		volatile Rectangle clip;

		public void paint(Graphics g) {
			onDispatchThread = EventQueue.isDispatchThread();
			clip = g.getClipBounds();
			g.setColor(Color.red);
			g.fillRect(0, 0, 10, 10);
			painted.countDown();
		}
	}

	/**
	 * Builds a white Painted panel in a 120x100 frame and returns once its first paint is done,
	 * failing after 10 seconds.
	 */
	Painted show() throws Exception {
		Painted canvas = new Painted();
		canvas.setBackground(Color.white);
		frame = new Frame("toolkit");
		frame.add(canvas);
		frame.setBounds(0, 0, 120, 100);
		frame.setVisible(true);
		assertTrue(canvas.painted.await(10, TimeUnit.SECONDS));
		return canvas;
	}

	@Test
	public void repaintPaintsOnTheDispatchThread() throws Exception {
		Painted canvas = show();
		// The latch and the flag are reset before repaint, so the checks below reflect the new
		// paint and not the first one.
		canvas.painted = new CountDownLatch(1);
		canvas.onDispatchThread = false;
		canvas.repaint();
		assertTrue(canvas.painted.await(10, TimeUnit.SECONDS));
		assertTrue(canvas.onDispatchThread);
		// A plain repaint covers the whole panel, so its clip starts at x 0 and spans the full
		// width.
		assertEquals(0, canvas.clip.x);
		assertEquals(canvas.getWidth(), canvas.clip.width);
		assertEquals(RED, screenPixel(canvas, 5, 5));
	}

	@Test
	public void drawingReachesTheAreaAddedByAResize() throws Exception {
		Painted canvas = show();
		// Cleared so the loop below waits for a paint made after the resize.
		canvas.clip = null;
		frame.setSize(220, 200);
		// until the grown area has been painted
		for (int i = 0; i < 200 && (canvas.clip == null || canvas.clip.y + canvas.clip.height < 160); i++) Thread.sleep(50);
		// the same shared GC as before the resize
		Graphics g = canvas.getGraphics();
		g.setColor(Color.blue);
		// The square at 150..160 lies beyond the first 120x100 frame, in the area the resize
		// added.
		g.fillRect(150, 150, 10, 10);
		g.dispose();
		assertEquals(BLUE, screenPixel(canvas, 155, 155));
	}

	@Test
	public void drawingLeavesChildWidgetsAlone() throws Exception {
		Painted canvas = show();
		Panel child = new Panel();
		child.setBackground(Color.blue);
		canvas.setLayout(null);
		canvas.add(child);
		child.setBounds(2, 2, 20, 20);
		// Waits up to 10 s for the child's blue to show at (10,10), inside its bounds 2..22.
		for (int i = 0; i < 200 && !BLUE.equals(screenPixel(canvas, 10, 10)); i++) Thread.sleep(50);
		Graphics g = canvas.getGraphics();
		g.setColor(Color.red);
		// The fill covers 0..30, which spans the child: (25,25) lies outside the child and turns
		// red, while (10,10) inside the child stays blue.
		g.fillRect(0, 0, 30, 30);
		g.dispose();
		assertEquals(RED, screenPixel(canvas, 25, 25));
		assertEquals(BLUE, screenPixel(canvas, 10, 10));
	}

	@Test
	public void copyAreaOnScreenDoesNotRepaint() throws Exception {
		int[] paints = new int[1];
		frame = new Frame("copyArea");
		frame.add(new Panel() {
			public void paint(Graphics g) {
				paints[0]++;
				g.copyArea(0, 0, 10, 10, 20, 20);
			}
		});
		frame.setBounds(0, 0, 120, 100);
		frame.setVisible(true);
		// Waits for the first paint, then lets the start-up paints settle for 500 ms before
		// counting for one idle second.
		for (int i = 0; i < 200 && paints[0] == 0; i++) Thread.sleep(50);
		Thread.sleep(500);
		int before = paints[0];
		Thread.sleep(1000);
		// idle: a repaint queued by each copy would paint again about 60 times a second
		assertTrue(paints[0] - before + " paints", paints[0] - before < 5);
	}

	@Test
	public void offscreenImageDrawsAndReadsBack() throws Exception {
		Painted canvas = show();
		// Pixels that have not been drawn read back as white, as the check at (35,35) shows.
		Image image = canvas.createImage(40, 40);
		Graphics g = image.getGraphics();
		g.setColor(Color.blue);
		g.fillRect(0, 0, 10, 10);
		assertEquals(BLUE, pixel(image, 5, 5));
		assertEquals(WHITE, pixel(image, 35, 35));
		// origin and clip of create(x, y, w, h); a null colour is ignored
		Graphics part = g.create(20, 0, 5, 5);
		part.setColor(null);
		part.fillRect(0, 0, 20, 20);
		assertEquals(BLUE, pixel(image, 22, 2));
		assertEquals(WHITE, pixel(image, 22, 7));
		assertTrue(part.hitClip(4, 4, 1, 1));
		assertFalse(part.hitClip(5, 5, 1, 1));
		// copyArea leaves the rest of the image alone
		g.copyArea(0, 0, 10, 10, 20, 20);
		assertEquals(BLUE, pixel(image, 25, 25));
		assertEquals(WHITE, pixel(image, 35, 5));
		// XOR mode swaps the colour and the XOR colour, twice restores
		g.setColor(Color.black);
		// On a white pixel, black XOR white gives black; a second fill XORs the pixel back to
		// white.
		g.setXORMode(Color.white);
		g.fillRect(30, 30, 5, 5);
		assertEquals(new RGB(0, 0, 0), pixel(image, 32, 32));
		g.fillRect(30, 30, 5, 5);
		assertEquals(WHITE, pixel(image, 32, 32));
		g.dispose();
	}

	@Test
	public void getImageLoadsAPng() throws Exception {
		ImageLoader loader = new ImageLoader();
		// Pixel data of a new ImageData is all zero, so every pixel is palette entry 0, which is
		// red.
		loader.data = new ImageData[] {new ImageData(7, 5, 8, new PaletteData(new RGB[] {RED, BLUE}))};
		File file = File.createTempFile("toolkit", ".png");
		file.deleteOnExit();
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image image = toolkit.getImage(file.toURI().toURL());
		assertEquals(7, image.getWidth(null));
		assertEquals(5, image.getHeight(null));
		assertEquals(RED, pixel(image, 3, 3));
		assertEquals(5, toolkit.getImage(file.getPath()).getHeight(null));
		// checkImage is expected to report ALLBITS for an image that getImage has already loaded.
		assertEquals(ImageObserver.ALLBITS, toolkit.checkImage(image, -1, -1, null) & ImageObserver.ALLBITS);
		// a missing icon resource
		assertNull(toolkit.getImage((java.net.URL) null));
		assertNull(toolkit.getImage(file.getPath() + ".missing"));
	}

	@Test
	public void invokeAndWaitRunsOnTheDispatchThread() throws Exception {
		boolean[] onDispatchThread = new boolean[1];
		EventQueue.invokeAndWait(() -> onDispatchThread[0] = EventQueue.isDispatchThread());
		assertTrue(onDispatchThread[0]);
		// The caller itself is not the dispatch thread, so the true flag above came from another
		// thread.
		assertFalse(EventQueue.isDispatchThread());
		// the runnable's exception reaches the caller every time
		for (int i = 0; i < 20; i++) {
			RuntimeException thrown = new RuntimeException();
			try {
				// The exception must come back wrapped in InvocationTargetException and be the
				// very same object, in each of the 20 rounds.
				EventQueue.invokeAndWait(() -> { throw thrown; });
				fail();
			} catch (InvocationTargetException e) {
				assertSame(thrown, e.getTargetException());
			}
		}
	}

	/** Makes pop, which is protected, callable. */
	static class PoppableQueue extends EventQueue {
		/**
		 * A public override widens the protected pop, so tests can call it.
		 */
		public void pop() {
			super.pop();
		}
	}

	@Test(timeout = 30000)
	public void pushedQueueDispatchesUntilPopped() throws Exception {
		EventQueue system = Toolkit.getDefaultToolkit().getSystemEventQueue();
		PoppableQueue pushed = new PoppableQueue();
		// push makes pushed the queue that dispatches, so the runnable below runs on pushed's
		// dispatch thread.
		system.push(pushed);
		Thread[] dispatcher = new Thread[1];
		EventQueue.invokeAndWait(() -> dispatcher[0] = Thread.currentThread());
		pushed.pop();
		// the popped queue's dispatch thread ends
		dispatcher[0].join(5000);
		assertFalse(dispatcher[0].isAlive());
		// every event posted while queues are pushed and popped runs
		int posted = 20000;
		java.util.concurrent.atomic.AtomicInteger ran = new java.util.concurrent.atomic.AtomicInteger();
		// Keeps pushing and popping fresh queues until interrupted, so the invokeLater calls below
		// overlap with queue changes.
		Thread pushPop = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				PoppableQueue queue = new PoppableQueue();
				system.push(queue);
				queue.pop();
			}
		});
		pushPop.start();
		for (int i = 0; i < posted; i++) EventQueue.invokeLater(ran::incrementAndGet);
		pushPop.interrupt();
		pushPop.join();
		// Waits up to 500 × 10 ms = 5 s for the posted runnables to finish.
		for (int i = 0; i < 500 && ran.get() < posted; i++) Thread.sleep(10);
		assertEquals(posted, ran.get());
	}

	@Test
	public void fontMetricsMeasureStrings() {
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
		// Widths must be positive and grow with the string's length.
		int one = metrics.stringWidth("W");
		assertTrue(one > 0);
		assertTrue(metrics.stringWidth("WWW") > one);
		assertTrue(metrics.getAscent() > 0);
	}

	@Test
	public void fontFamiliesComeFromTheDisplay() {
		assertTrue(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length > 0);
	}

	/** Lists the frames before anything made the toolkit, then shows one. */
	public static class FramesFirst {
		public static void main(String[] args) {
			// Called before anything else has made the toolkit; the later call must then count the
			// one frame shown, which is checked against "1".
			Frame.getFrames();
			Frame frame = new Frame();
			frame.setVisible(true);
			System.out.print(Frame.getFrames().length);
			// Ends the fresh JVM whatever threads the toolkit left running.
			System.exit(0);
		}
	}

	@Test
	public void getFramesBeforeTheToolkitLeavesItTheDisplay() throws Exception {
		assertEquals("1", FreshJvm.run(FramesFirst.class));
	}

	/** Draws through a copy that create() made, with the debug log on. */
	public static class DebugCopy {
		public static void main(String[] args) {
			// set before any AWT class reads it, as -D on the command line would
			System.setProperty("com.ibm.oti.awt.debugGraphics", "true");
			// The drawing goes through a copy made by create(), not through the first Graphics.
			Graphics g = new Frame().createImage(20, 20).getGraphics().create();
			g.drawLine(1, 2, 3, 4);
			System.exit(0);
		}
	}

	@Test
	public void debugLogShowsDrawingOnACreatedGraphics() throws Exception {
		String log = FreshJvm.run(DebugCopy.class);
		// The log is expected to hold the call with its arguments, ".drawLine(1,2,3,4): ",
		// followed by a line break.
		assertTrue(log, log.contains(".drawLine(1,2,3,4): \n"));
	}
}
