/*
 * Defines the abstract AWT toolkit that this library's components use to get fonts, images, screen
 * data and the event queue. A single shared instance is created on first request, as a BBToolkit,
 * and kept in a static field. Many optional features are stubs: listener registration and
 * desktop-property setters do nothing, and the related getters return null, zero or fixed values.
 * Subclasses must supply the abstract operations.
 */
package java.awt;

import java.awt.datatransfer.Clipboard;
import java.awt.event.AWTEventListener;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Properties;

public abstract class Toolkit {

	/**
	 * Shared instance. It is null until the first getDefaultToolkit or getDefaultToolkit2 call,
	 * and neither method replaces it afterwards.
	 */
	static Toolkit Default;

	public static synchronized Toolkit getDefaultToolkit() {
		if (Default == null) {
			Default = new BBToolkit();
		}
		return Default;
	}

	/**
	 * Creates the shared toolkit through the other BBToolkit constructor. Both factory methods
	 * lock the class and fill the same field, so whichever runs first decides how the single
	 * instance is built.
	 */
	static synchronized Toolkit getDefaultToolkit2() {
		if (Default == null) {
			Default = new BBToolkit(true);
		}
		return Default;
	}

	/**
	 * Walks up past lightweight ancestors to the first one that is not lightweight. It returns
	 * null if there is none, and it never returns the component itself.
	 */
	protected static Container getNativeContainer(Component component) {
		Container parent = component.getParent();
		while (parent != null && parent.isLightweight()) {
			parent = parent.getParent();
		}
		return parent;
	}

	/**
	 * Always returns the caller's default. No property lookup is done.
	 */
	public static String getProperty(String key, String defaultValue) {
		return defaultValue;
	}

	public void addAWTEventListener(AWTEventListener awtEventListener,
			long eventMask) {
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener propertyChangeListener) {
	}

	public abstract void beep();

	public abstract int checkImage(Image image, int width, int height,
			ImageObserver observer);

	public Cursor createCustomCursor(Image cursor, Point hotSpot, String name)
			throws IndexOutOfBoundsException {
		return null;
	}

	/**
	 * Decodes the whole array. A null array throws NullPointerException when its length is read.
	 */
	public Image createImage(byte[] data) {
		return createImage(data, 0, data.length);
	}

	public abstract Image createImage(byte[] data, int imageOffset,
			int imageLength);

	public abstract Image createImage(ImageProducer producer);

	public abstract Image createImage(String fileName);

	public abstract Image createImage(URL url);

	/**
	 * Always reports 0x0, whatever size is requested.
	 */
	public Dimension getBestCursorSize(int preferredWidth, int preferredHeight) {
		return new Dimension(0, 0);
	}

	public abstract ColorModel getColorModel();

	public final Object getDesktopProperty(String propertyName) {
		return null;
	}

	public abstract String[] getFontList();

	public abstract FontMetrics getFontMetrics(Font font);

	public abstract Image getImage(String fileName);

	public abstract Image getImage(URL url);

	public int getMaximumCursorColors() {
		return 2;
	}

	public int getMenuShortcutKeyMask() {
		// control key modifier mask
		return Event.CTRL_MASK;
	}

	public abstract PrintJob getPrintJob(Frame frame, String jobTitle,
			Properties properties);

	public abstract int getScreenResolution();

	public abstract Dimension getScreenSize();

	public abstract Clipboard getSystemClipboard();

	/**
	 * Final so that callers always go through getSystemEventQueueImpl, which subclasses provide.
	 */
	public final EventQueue getSystemEventQueue() {
		return getSystemEventQueueImpl();
	}

	protected abstract EventQueue getSystemEventQueueImpl();

	protected void initializeDesktopProperties() {
	}

	protected Object lazilyLoadDesktopProperty(String propertyName) {
		return null;
	}

	protected void loadSystemColors(int[] systemColors) {
	}

	public abstract boolean prepareImage(Image image, int width, int height,
			ImageObserver observer);

	public void removeAWTEventListener(AWTEventListener awtEventListener) {
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener propertyChangeListener) {
	}

	protected final void setDesktopProperty(String propertyName, Object value) {
	}

	public abstract void sync();
}
