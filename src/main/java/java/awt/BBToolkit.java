package java.awt;

import java.awt.datatransfer.Clipboard;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The toolkit over SWT. It owns the one Display, whose event loop runs on a display thread of its
 * own; SWT listeners there only post AWT events, and other threads reach the widgets through
 * syncExec.
 */
class BBToolkit extends Toolkit {
	Display display;
	/**
	 * Hidden; only the drawable of the shared font metrics GC.
	 */
	Shell shell;
	EventQueue eventQueue;
	Clipboard clipboard;
	/**
	 * BBFontMetrics by Font, made on first request.
	 */
	Hashtable fontMetrics = new Hashtable();

	/**
	 * Starts the display thread and waits until its Display exists. Nothing here may reach
	 * Toolkit.getDefaultToolkit, which is still waiting for this constructor.
	 */
	BBToolkit() {
		Thread thread = new Thread("SWT Display Thread") { //$NON-NLS-1$
			public void run() {
				// The first Display made, so Display.getDefault() returns it.
				Display newDisplay = new Display();
				Shell newShell = new Shell(newDisplay);
				synchronized (BBToolkit.this) {
					display = newDisplay;
					shell = newShell;
					BBToolkit.this.notifyAll();
				}
				while (!newDisplay.isDisposed()) {
					try {
						if (!newDisplay.readAndDispatch())
							newDisplay.sleep();
					} catch (RuntimeException ex) {
						// Printed, and the loop carries on as the AWT event loop does.
						ex.printStackTrace();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		getDisplay();
	}

	/**
	 * The flag is ignored.
	 */
	BBToolkit(boolean flag) {
		this();
	}

	/**
	 * Blocks until the display thread has made the Display, so it never returns null.
	 */
	synchronized Display getDisplay() {
		while (display == null) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Keep waiting.
			}
		}
		return display;
	}

	Shell getShell() {
		getDisplay();
		return shell;
	}

	boolean isDisplayThread() {
		return Thread.currentThread() == getDisplay().getThread();
	}

	/**
	 * Runs the runnable on the display thread and waits for it; on the display thread it runs at
	 * once.
	 */
	static void syncExec(Runnable runnable) {
		((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay().syncExec(runnable);
	}

	public void beep() {
		getDisplay().syncExec(new Runnable() {
			public void run() {
				display.beep();
			}
		});
	}

	/**
	 * Images are loaded completely when they are made.
	 */
	public int checkImage(Image image, int width, int height, ImageObserver observer) {
		return ImageObserver.ALLBITS | ImageObserver.WIDTH | ImageObserver.HEIGHT;
	}

	public Image createImage(byte[] data, int imageOffset, int imageLength) {
		return loadImage(new ByteArrayInputStream(data, imageOffset, imageLength));
	}

	/**
	 * Producers are not supported: the result is null.
	 */
	public Image createImage(ImageProducer producer) {
		return null;
	}

	public Image createImage(String fileName) {
		try {
			return loadImage(new FileInputStream(fileName));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A null URL, as for a missing resource, gives null.
	 */
	public Image createImage(URL url) {
		if (url == null)
			return null;
		try {
			return loadImage(url.openStream());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads a PNG, GIF, JPEG, ICO or BMP image and closes the stream; null if SWT cannot read it.
	 */
	Image loadImage(InputStream in) {
		try {
			return new BBImage(new ImageData(in));
		} catch (SWTException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// Nothing more to read.
			}
		}
	}

	public ColorModel getColorModel() {
		return ColorModel.getRGBdefault();
	}

	public String[] getFontList() {
		return Font.getFontList();
	}

	public FontMetrics getFontMetrics(Font font) {
		FontMetrics metrics = (FontMetrics) fontMetrics.get(font);
		if (metrics == null) {
			metrics = new BBFontMetrics(font);
			fontMetrics.put(font, metrics);
		}
		return metrics;
	}

	public Image getImage(String fileName) {
		return createImage(fileName);
	}

	public Image getImage(URL url) {
		return createImage(url);
	}

	/**
	 * Printing is not supported.
	 */
	public PrintJob getPrintJob(Frame frame, String jobTitle, Properties properties) {
		return null;
	}

	public int getScreenResolution() {
		final int[] result = new int[1];
		getDisplay().syncExec(new Runnable() {
			public void run() {
				result[0] = display.getDPI().x;
			}
		});
		return result[0];
	}

	public Dimension getScreenSize() {
		final Dimension result = new Dimension();
		getDisplay().syncExec(new Runnable() {
			public void run() {
				org.eclipse.swt.graphics.Rectangle bounds = display.getBounds();
				result.width = bounds.width;
				result.height = bounds.height;
			}
		});
		return result;
	}

	/**
	 * A named clipboard object; nothing is exchanged with the system.
	 */
	public synchronized Clipboard getSystemClipboard() {
		if (clipboard == null)
			clipboard = new Clipboard("System"); //$NON-NLS-1$
		return clipboard;
	}

	/**
	 * The one system queue, made on first use; its constructor starts the dispatch thread.
	 */
	protected synchronized EventQueue getSystemEventQueueImpl() {
		if (eventQueue == null)
			eventQueue = new EventQueue();
		return eventQueue;
	}

	public boolean prepareImage(Image image, int width, int height, ImageObserver observer) {
		return true;
	}

	/**
	 * Processes the outstanding paint requests of the display.
	 */
	public void sync() {
		getDisplay().syncExec(new Runnable() {
			public void run() {
				display.update();
			}
		});
	}
}
