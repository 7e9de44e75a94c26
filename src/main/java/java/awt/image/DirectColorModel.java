package java.awt.image;

/**
 * Pixels that hold each component in its own bits: a component is (pixel & mask) shifted down to
 * bit 0. The alpha mask may be negative (0xff000000); with no alpha mask every pixel is opaque.
 */
public class DirectColorModel extends ColorModel
{
    public DirectColorModel(int nbits, int rmask, int gmask, int bmask, int amask)
    {
	super(nbits);
	red_mask = rmask;
	green_mask = gmask;
	blue_mask = bmask;
	alpha_mask = amask;
    }

    public final int getAlpha(int p)
    {
	if(alpha_mask == 0)
	    return 255;
	return component(p, alpha_mask);
    }

    public final int getBlue(int p)
    {
	return component(p, blue_mask);
    }

    public final int getGreen(int p)
    {
	return component(p, green_mask);
    }

    public final int getRed(int p)
    {
	return component(p, red_mask);
    }

    private static int component(int p, int mask)
    {
	return (p & mask) >>> Integer.numberOfTrailingZeros(mask);
    }

    int red_mask;
    int green_mask;
    int blue_mask;
    int alpha_mask;
}
