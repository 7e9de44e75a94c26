package java.awt;

import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

/**
 * An image that can be drawn on a Graphics. A width or height of -1 means it is not known yet.
 */
public abstract class Image {

	public abstract void flush();

	/**
	 * Draws into this image; only offscreen images can be drawn into.
	 */
	public abstract Graphics getGraphics();

	public abstract int getHeight(ImageObserver observer);

	public abstract Object getProperty(String name, ImageObserver observer);

	public abstract ImageProducer getSource();

	public abstract int getWidth(ImageObserver observer);
}
