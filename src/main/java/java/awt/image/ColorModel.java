/*
 * Turns pixel values into color channels. Subclasses decode each channel, getRGB packs them as
 * 0xAARRGGBB, and rgbDefault uses masks matching that layout.
 */
package java.awt.image;

public abstract class ColorModel
{
    public static ColorModel getRGBdefault()
    {
	return(rgbDefault);
    }

    public ColorModel(int nbits)
    {
	pixel_bits = nbits;
    }

    public abstract int getAlpha(int p);
    public abstract int getBlue(int p);
    public abstract int getGreen(int p);
    public int getPixelSize()
    {
	return(pixel_bits);
    }

    public abstract int getRed(int p);
    public int getRGB(int p)
    {
	// Each channel must be within 0..255, or its bits spill into the neighbouring channel.
	return((getAlpha(p)<<24) |
	       (getRed(p) <<16) |
	       (getGreen(p)<<8) |
	       getBlue(p) );
    }

    protected int pixel_bits;
    static ColorModel rgbDefault = new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
}
