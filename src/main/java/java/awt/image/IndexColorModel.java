/*
 * Maps a pixel used as a table index to a color, using per-entry red, green, blue and optional
 * alpha byte arrays. Constructors either copy separate channel arrays through init, or unpack an
 * interleaved cmap; a transparent index gets alpha zero. Lookups mask bytes to 0..255 and return 0
 * for an index outside the table. getRGB packs the channels through the parent class.
 */
package java.awt.image;

public class IndexColorModel extends ColorModel
{
    public IndexColorModel(int nbits, int size, byte[] reds, byte[] greens,
			   byte[] blues, int transPixel)
    {
	super(nbits);
	// Every entry starts opaque, then transPixel is cleared unless it is -1; any other value
	// outside 0..size-1 throws ArrayIndexOutOfBoundsException.
	byte[] alphas = new byte[size];

	for(int i=0; i<size; ++i)
	    alphas[i] = (byte)0xff;
	if(-1 != transPixel)
	    alphas[transPixel] = (byte)0x00;
	this.transPixel = transPixel;
	init(size, reds, greens, blues, alphas);
    }

    public IndexColorModel(int nbits, int size, byte[] reds, byte[] greens,
			   byte[] blues, byte[] alphas)
    {
	super(nbits);
	// With explicit alphas, no index is recorded as the transparent pixel, even where an alpha is
	// zero.
	this.transPixel = -1;
	init(size, reds, greens, blues, alphas);
    }

    public IndexColorModel(int nbits, int size, byte[] reds, byte[] greens, byte[] blues)
    {
	this(nbits, size, reds, greens, blues, -1);
    }

    public IndexColorModel(int nbits, int size, byte[] cmap, int start, boolean hasalpha)
    {
	this(nbits, size, cmap, start, hasalpha, -1);
    }

    public IndexColorModel(int nbits, int size, byte[] cmap, int start, boolean hasalpha,
			   int transPixel)
    {
	super(nbits);
	this.transPixel = transPixel;
	reds = new byte[size];
	greens = new byte[size];
	blues = new byte[size];
	int    bytesPerEntry = hasalpha ? 4 : 3;

	// Without alpha or a transparent pixel, alphas stays null and getAlpha reports every entry as
	// opaque.
	if(hasalpha)
	    alphas = new byte[size];
	for(int i=0; i < size; ++i) {
	    // Entries are packed RGB or RGBA from start; with alpha, entry 2 from start 10 reads bytes
	    // 18 to 21.
	    int base = start + i*bytesPerEntry;

	    reds[i] = cmap[base];
	    greens[i] = cmap[base + 1];
	    blues[i] = cmap[base + 2];
	    if(hasalpha)
		alphas[i] = cmap[base + 3];
	}
	// An out-of-range transPixel is ignored here. An opaque alpha table is built only if none
	// exists, before that entry is cleared.
	if(transPixel >= 0 && transPixel < size) {
	    if(alphas == null) {
		alphas = new byte[size];
		for(int i=0; i<size; ++i)
		    alphas[i] = (byte)0xff;
	    }
	    alphas[transPixel] = (byte)0x00;
	}
    }
    public final int getAlpha(int i)
    {
	try {
	    if(alphas==null)
		return 255;
	    else
		return alphas[i]&0xff;
	}
	catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
	    return(0);
	}
    }

    public final void getAlphas(byte[] a)
    {
	// The caller's array must hold at least getMapSize() entries.
	if(alphas == null) {
	    for(int i=0; i<getMapSize(); ++i)
		a[i] = (byte)0xff;
	    return;
	}
	System.arraycopy(alphas, 0, a, 0, getMapSize());
    }

    public final int getBlue(int i)
    {
	try {
	    return blues[i]&0xff;
	}
	catch(ArrayIndexOutOfBoundsException e2) {
	    return(0);
	}
    }

    public final void getBlues(byte[] b)
    {
	System.arraycopy(blues, 0, b, 0, getMapSize());
    }

    public final int getGreen(int i)
    {
	try {
	    return greens[i]&0xff;
	}
	catch(ArrayIndexOutOfBoundsException e2) {
	    return(0);
	}
    }

    public final void getGreens(byte[] g)
    {
	System.arraycopy(greens, 0, g, 0, getMapSize());
    }

    public final int getMapSize()
    {
	// Table size comes from reds, which every constructor sizes to size.
	return(reds.length);
    }

    public final int getRed(int i)
    {
	try {
	    return reds[i]&0xff;
	}
	catch(ArrayIndexOutOfBoundsException e2) {
	    return(0);
	}
    }

    public final void getReds(byte[] r)
    {
	System.arraycopy(reds, 0, r, 0, getMapSize());
    }

    public final int getRGB(int i)
    {
	return super.getRGB(i);
    }

    public final int getTransparentPixel()
    {
	return(transPixel);
    }

    /**
     * Copies the first size entries of each source into new arrays, so later changes to the
     * caller's arrays do not reach this model. A source shorter than size throws, and a null
     * alphas leaves the alpha table null.
     */
    private void init(int size, byte[] reds, byte[] greens, byte[] blues, byte[] alphas)
    {
	this.reds = new byte[size];
	System.arraycopy(reds, 0, this.reds, 0, size);
	this.greens = new byte[size];
	System.arraycopy(greens, 0, this.greens, 0, size);
	this.blues = new byte[size];
	System.arraycopy(blues, 0, this.blues, 0, size);
	if(alphas != null) {
	    this.alphas = new byte[size];
	    System.arraycopy(alphas, 0, this.alphas, 0, size);
	}
    }

    byte[]   alphas;
    byte[]   reds;
    byte[]   greens;
    byte[]   blues;
    /**
     * -1 when no transparent index was given.
     */
    int      transPixel;
}
