package java.awt;

import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Draws through the SWT GC of a component or an offscreen image. All Graphics of one drawable
 * share its GC, so each operation first sets that GC to this Graphics' origin, clip, colour and
 * font. Operations run on the display thread and return when done.
 */
class BBGraphics extends Graphics {

	/**
	 * The GC of one component or image, made on the display thread when first used. A
	 * component's GC is made again when its widget has been replaced or resized: an older GC
	 * cannot draw beyond the size the widget had.
	 */
	static class SharedGC {
		/**
		 * For an image, the component it was made for, or null.
		 */
		Component component;
		BBImage image;
		GC gc;
		Control drawable;
		org.eclipse.swt.graphics.Point size;
		/**
		 * The GC's own colours and font, used while the Graphics has none.
		 */
		org.eclipse.swt.graphics.Color foreground;
		org.eclipse.swt.graphics.Color background;
		org.eclipse.swt.graphics.Font font;

		SharedGC(Component component) {
			this.component = component;
		}

		SharedGC(BBImage image) {
			this.image = image;
			this.component = image.component;
		}

		/**
		 * Null while the component has no live widget.
		 */
		GC getGC() {
			if (image != null) {
				if (gc == null)
					init(new GC(image.getSWTImage()));
				return gc;
			}
			Control widget = component.widget;
			if (widget == null || widget.isDisposed())
				return null;
			org.eclipse.swt.graphics.Point widgetSize = widget.getSize();
			if (widget != drawable || !widgetSize.equals(size)) {
				// A disposed widget cannot release its GC; that one is dropped.
				if (gc != null && !drawable.isDisposed())
					gc.dispose();
				drawable = widget;
				size = widgetSize;
				init(new GC(widget));
			}
			return gc;
		}

		void init(GC newGC) {
			gc = newGC;
			foreground = gc.getForeground();
			background = gc.getBackground();
			font = gc.getFont();
		}
	}

	/**
	 * One drawing operation, run on the display thread once the shared GC is prepared.
	 */
	abstract class Operation implements Runnable {
		public void run() {
			GC gc = prepare();
			if (gc != null)
				draw(gc);
		}

		abstract void draw(GC gc);
	}

	SharedGC shared;
	/**
	 * The translation, relative to the drawable's AWT origin.
	 */
	int originX;
	int originY;
	/**
	 * Relative to the drawable's AWT origin; never null.
	 */
	Rectangle clip;
	Color color;
	Color background;
	Font font;
	/**
	 * Null in paint mode.
	 */
	Color xorColor;
	/**
	 * Added to AWT coordinates to give GC coordinates; set by prepare.
	 */
	int dx;
	int dy;

	BBGraphics(Component component) {
		this(component.getSharedGC());
	}

	/**
	 * The clip starts as the whole drawable; colours and font start from its component.
	 */
	BBGraphics(SharedGC shared) {
		this.shared = shared;
		Component component = shared.component;
		if (shared.image != null) {
			clip = new Rectangle(0, 0, shared.image.width, shared.image.height);
		} else {
			clip = new Rectangle(0, 0, component.getWidth(), component.getHeight());
		}
		if (component != null) {
			color = component.getForeground();
			background = component.getBackground();
			font = component.getFont();
		}
	}

	/**
	 * A copy of the source's state, drawing on the same GC.
	 */
	BBGraphics(BBGraphics source) {
		shared = source.shared;
		originX = source.originX;
		originY = source.originY;
		clip = source.clip;
		color = source.color;
		background = source.background;
		font = source.font;
		xorColor = source.xorColor;
	}

	BBGraphics(BBImage image) {
		this(image.getSharedGC());
	}

	/**
	 * Sets the shared GC to this Graphics' state and returns it; null when there is nothing to
	 * draw on. A component's AWT origin lies its insets above and left of the GC's origin.
	 */
	GC prepare() {
		GC gc = shared.getGC();
		if (gc == null)
			return null;
		int left = 0;
		int top = 0;
		if (shared.image == null) {
			Insets insets = shared.component._getInsets();
			left = insets.left;
			top = insets.top;
		}
		dx = originX - left;
		dy = originY - top;
		gc.setClipping(clip.x - left, clip.y - top, Math.max(clip.width, 0), Math.max(clip.height, 0));
		Control[] children = shared.drawable instanceof Composite ? ((Composite) shared.drawable).getChildren() : null;
		if (children != null && children.length > 0) {
			// Child widgets are drawn on their parent's window: leave them out, as native children.
			Region region = new Region(gc.getDevice());
			gc.getClipping(region);
			for (int i = 0; i < children.length; i++) {
				if (children[i].isVisible())
					region.subtract(children[i].getBounds());
			}
			gc.setClipping(region);
			region.dispose();
		}
		org.eclipse.swt.graphics.Color swtColor = shared.foreground;
		if (color != null) {
			// In XOR mode pixels of the XOR colour and the colour swap.
			swtColor = xorColor == null ? color.getSWTColor() : new Color(color.getRGB() ^ xorColor.getRGB()).getSWTColor();
		}
		gc.setForeground(swtColor);
		gc.setBackground(swtColor);
		gc.setXORMode(xorColor != null);
		gc.setFont(font == null ? shared.font : font.getSWTFont());
		return gc;
	}

	void execute(Operation operation) {
		BBToolkit.syncExec(operation);
	}

	int[] points(int[] xPoints, int[] yPoints, int nPoints) {
		int[] points = new int[nPoints * 2];
		for (int i = 0; i < nPoints; i++) {
			points[i * 2] = xPoints[i] + dx;
			points[i * 2 + 1] = yPoints[i] + dy;
		}
		return points;
	}

	/**
	 * Fills with the background, in paint mode.
	 */
	public void clearRect(final int x, final int y, final int width, final int height) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.setXORMode(false);
				gc.setBackground(background == null ? shared.background : background.getSWTColor());
				gc.fillRectangle(x + dx, y + dy, width, height);
			}
		});
	}

	public void clipRect(int x, int y, int width, int height) {
		clip = clip.intersection(new Rectangle(x + originX, y + originY, width, height));
	}

	public void copyArea(final int x, final int y, final int width, final int height, final int deltaX, final int deltaY) {
		execute(new Operation() {
			void draw(GC gc) {
				if (shared.image == null) {
					gc.copyArea(x + dx, y + dy, width, height, x + dx + deltaX, y + dy + deltaY, false);
					return;
				}
				// On an image GC.copyArea clears all but the copied area, so the area goes through a
				// copy instead.
				org.eclipse.swt.graphics.Image copy = new org.eclipse.swt.graphics.Image(gc.getDevice(), width, height);
				GC copyGC = new GC(copy);
				copyGC.drawImage(shared.image.getSWTImage(), x + dx, y + dy, width, height, 0, 0, width, height);
				copyGC.dispose();
				gc.drawImage(copy, x + dx + deltaX, y + dy + deltaY);
				copy.dispose();
			}
		});
	}

	public Graphics create() {
		if (BBGraphicsDebug.Debug) return new BBGraphicsDebug(this);
		return new BBGraphics(this);
	}

	/**
	 * The GC stays with its drawable for the next Graphics.
	 */
	public void dispose() {
	}

	public void drawArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawArc(x + dx, y + dy, width, height, startAngle, arcAngle);
			}
		});
	}

	public boolean drawImage(Image image, int x, int y, Color bgcolor, ImageObserver observer) {
		return drawSWTImage(image, x, y, -1, -1, bgcolor);
	}

	public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
		return drawSWTImage(image, x, y, -1, -1, null);
	}

	public boolean drawImage(Image image, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		return drawSWTImage(image, x, y, width, height, bgcolor);
	}

	public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer) {
		return drawSWTImage(image, x, y, width, height, null);
	}

	public boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, Color bgcolor,
			ImageObserver observer) {
		return drawSWTImage(image, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, bgcolor);
	}

	public boolean drawImage(Image image, int dstX1, int dstY1, int dstX2, int dstY2, int srcX1, int srcY1, int srcX2, int srcY2, ImageObserver observer) {
		return drawSWTImage(image, dstX1, dstY1, dstX2, dstY2, srcX1, srcY1, srcX2, srcY2, null);
	}

	/**
	 * A width of -1 draws the image at its own size. A null image draws nothing.
	 */
	boolean drawSWTImage(Image image, int x, int y, int width, int height, Color bgcolor) {
		if (image == null)
			return true;
		int imageWidth = image.getWidth(null);
		int imageHeight = image.getHeight(null);
		if (width == -1) {
			width = imageWidth;
			height = imageHeight;
		}
		return drawSWTImage(image, x, y, x + width, y + height, 0, 0, imageWidth, imageHeight, bgcolor);
	}

	/**
	 * Images are loaded when made, so drawing is always complete and the observer never called.
	 */
	boolean drawSWTImage(final Image image, final int dstX1, final int dstY1, final int dstX2, final int dstY2, final int srcX1, final int srcY1,
			final int srcX2, final int srcY2, final Color bgcolor) {
		if (image == null)
			return true;
		execute(new Operation() {
			void draw(GC gc) {
				if (bgcolor != null) {
					gc.setBackground(bgcolor.getSWTColor());
					gc.fillRectangle(dstX1 + dx, dstY1 + dy, dstX2 - dstX1, dstY2 - dstY1);
				}
				gc.drawImage(((BBImage) image).getSWTImage(), srcX1, srcY1, srcX2 - srcX1, srcY2 - srcY1,
						dstX1 + dx, dstY1 + dy, dstX2 - dstX1, dstY2 - dstY1);
			}
		});
		return true;
	}

	public void drawLine(final int x1, final int y1, final int x2, final int y2) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
			}
		});
	}

	public void drawOval(final int x, final int y, final int width, final int height) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawOval(x + dx, y + dy, width, height);
			}
		});
	}

	public void drawPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawPolygon(points(xPoints, yPoints, nPoints));
			}
		});
	}

	public void drawPolyline(final int[] xPoints, final int[] yPoints, final int nPoints) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawPolyline(points(xPoints, yPoints, nPoints));
			}
		});
	}

	public void drawRect(final int x, final int y, final int width, final int height) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawRectangle(x + dx, y + dy, width, height);
			}
		});
	}

	public void drawRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.drawRoundRectangle(x + dx, y + dy, width, height, arcWidth, arcHeight);
			}
		});
	}

	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		StringBuffer buffer = new StringBuffer();
		for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next())
			buffer.append(c);
		drawText(buffer.toString(), x, y);
	}

	public void drawString(String string, int x, int y) {
		drawText(string, x, y);
	}

	/**
	 * SWT places the top of the text at y, AWT the baseline: the ascent, with the leading as
	 * BBFontMetrics counts it, is taken off.
	 */
	void drawText(final String string, final int x, final int y) {
		execute(new Operation() {
			void draw(GC gc) {
				org.eclipse.swt.graphics.FontMetrics metrics = gc.getFontMetrics();
				gc.drawString(string, x + dx, y + dy - metrics.getAscent() - metrics.getLeading(), true);
			}
		});
	}

	public void fillArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.fillArc(x + dx, y + dy, width, height, startAngle, arcAngle);
			}
		});
	}

	public void fillOval(final int x, final int y, final int width, final int height) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.fillOval(x + dx, y + dy, width, height);
			}
		});
	}

	public void fillPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.fillPolygon(points(xPoints, yPoints, nPoints));
			}
		});
	}

	public void fillRect(final int x, final int y, final int width, final int height) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.fillRectangle(x + dx, y + dy, width, height);
			}
		});
	}

	public void fillRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
		execute(new Operation() {
			void draw(GC gc) {
				gc.fillRoundRectangle(x + dx, y + dy, width, height, arcWidth, arcHeight);
			}
		});
	}

	public Shape getClip() {
		return getClipBounds();
	}

	public Rectangle getClipBounds() {
		return new Rectangle(clip.x - originX, clip.y - originY, clip.width, clip.height);
	}

	public Color getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}

	public FontMetrics getFontMetrics(Font font) {
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	public void setClip(int x, int y, int width, int height) {
		clip = new Rectangle(x + originX, y + originY, width, height);
	}

	public void setClip(Shape shape) {
		Rectangle bounds = shape.getBounds();
		clip = new Rectangle(bounds.x + originX, bounds.y + originY, bounds.width, bounds.height);
	}

	/**
	 * Null is ignored.
	 */
	public void setColor(Color color) {
		if (color != null)
			this.color = color;
	}

	/**
	 * Null is ignored.
	 */
	public void setFont(Font font) {
		if (font != null)
			this.font = font;
	}

	public void setPaintMode() {
		xorColor = null;
	}

	public void setXORMode(Color color) {
		xorColor = color;
	}

	public void translate(int x, int y) {
		originX += x;
		originY += y;
	}
}
