package java.awt;

import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;

/**
 * An image held in an SWT Image, made on the display thread. Component.createImage makes an
 * offscreen one; the toolkit makes loaded ones.
 */
class BBImage extends Image {
	org.eclipse.swt.graphics.Image image;
	int width;
	int height;
	/**
	 * The component an offscreen image was made for: it gives the starting colours and font of
	 * the image's Graphics. Null for a loaded image.
	 */
	Component component;
	BBGraphics.SharedGC sharedGC;

	/**
	 * An offscreen image, filled with the component's background.
	 */
	BBImage(final Component component, final int width, final int height) {
		this.component = component;
		this.width = width;
		this.height = height;
		BBToolkit.syncExec(new Runnable() {
			public void run() {
				image = new org.eclipse.swt.graphics.Image(((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay(), width, height);
				Color background = component.getBackground();
				if (background != null) {
					GC gc = new GC(image);
					gc.setBackground(background.getSWTColor());
					gc.fillRectangle(0, 0, width, height);
					gc.dispose();
				}
			}
		});
	}

	BBImage(final ImageData data) {
		width = data.width;
		height = data.height;
		BBToolkit.syncExec(new Runnable() {
			public void run() {
				image = new org.eclipse.swt.graphics.Image(((BBToolkit) Toolkit.getDefaultToolkit()).getDisplay(), data);
			}
		});
	}

	public void flush() {
	}

	public Graphics getGraphics() {
		if (BBGraphicsDebug.Debug) return new BBGraphicsDebug(this);
		return new BBGraphics(this);
	}

	public int getHeight(ImageObserver observer) {
		return height;
	}

	public Object getProperty(String name, ImageObserver observer) {
		return null;
	}

	/**
	 * Producers are not supported: the result is null.
	 */
	public ImageProducer getSource() {
		return null;
	}

	/**
	 * One GC per image, shared by all its Graphics: SWT allows only one GC on an image.
	 */
	synchronized BBGraphics.SharedGC getSharedGC() {
		if (sharedGC == null) {
			sharedGC = new BBGraphics.SharedGC(this);
		}
		return sharedGC;
	}

	org.eclipse.swt.graphics.Image getSWTImage() {
		return image;
	}

	public int getWidth(ImageObserver observer) {
		return width;
	}
}
