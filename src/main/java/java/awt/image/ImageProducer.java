package java.awt.image;

/**
 * A source of image data.
 */
public interface ImageProducer {
}
