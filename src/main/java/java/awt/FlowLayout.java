package java.awt;

import java.io.Serializable;

/**
 * A flow layout arranges components in a left-to-right flow, much
 * like lines of text in a paragraph. Flow layouts are typically
 * used to arrange buttons in a panel. For example, an applet
 * using the flow layout manager to position three buttons:
 * <p>
 * <hr><blockquote><pre>
 * import java.awt.*;
 * import java.applet.Applet;
 * public class myButtons extends Applet {
 *     public void init() {
 *         add(new Button("Ok"));
 *         add(new Button("Open"));
 *         add(new Button("Close"));
 *     }
 * }
 * </pre></blockquote><hr>
 * 
 */
public class FlowLayout implements LayoutManager, Serializable {
	static final long serialVersionUID = -7262534875583282631L;

	int align, hgap, vgap;

	/**
	 * This value indicates that each row of components
	 * should be left-justified.
	 */
	public static final int
		LEFT = 0;

	/**
	 * This value indicates that each row of components
	 * should be centered.
	 */
	public static final int
		CENTER = 1;

	/**
	 * This value indicates that each row of components
	 * should be right-justified.
	 */
	public static final int
		RIGHT = 2;

	/**
	 * Constructs a new FlowLayout with a centered alignment and a
	 * default 5-unit horizontal and vertical gap.
	 */
	public FlowLayout() {
		this(CENTER);
	}

	/**
	 * Constructs a new FlowLayout with the specified alignment and a
	 * default 5-unit horizontal and vertical gap.
	 * The value of the alignment argument must be one of
	 * <code>FlowLayout.LEFT</code>, <code>FlowLayout.RIGHT</code>, or <code>FlowLayout.CENTER</code>.
	 * @param align the alignment value
	 */
	public FlowLayout(int align) {
		this(align, 5, 5);
	}

	/**
	 * Creates a new flow layout manager with the indicated alignment
	 * and the indicated horizontal and vertical gaps.
	 * <p>
	 * The value of the alignment argument must be one of
	 * <code>FlowLayout.LEFT</code>, <code>FlowLayout.RIGHT</code>, or <code>FlowLayout.CENTER</code>.
	 * @param align the alignment value
	 * @param hgap the horizontal gap between components
	 * @param vgap the vertical gap between components
	 */
	public FlowLayout(int align, int hgap, int vgap) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * Adds the specified component to the layout. Not used by this class.
	 * @param name the name of the component
	 * @param comp    the component to be added
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Gets the alignment for this layout.
	 * Possible values are <code>FlowLayout.LEFT</code>, <code>FlowLayout.RIGHT</code>, or <code>FlowLayout.CENTER</code>.
	 * @return the alignment value for this layout
	 */
	public int getAlignment() {
		return align;
	}

	/**
	 * Gets the horizontal gap between components.
	 * @return the horizontal gap between components
	 */
	public int getHgap() {
		return hgap;
	}

	/**
	 * Gets the vertical gap between components.
	 * @return the vertical gap between components
	 */
	public int getVgap() {
		return vgap;
	}

	/**
	 * Lays out the container. This method lets each component take
	 * its preferred size and wraps components into rows that fit
	 * the container's width.
	 * @param target the container in which to do the layout
	 */
	public void layoutContainer(Container target) {
		Insets insets = target.insets();
		// This is the width left after the insets and one hgap at each edge. Width 200, insets 0
		// and hgap 5 give 190. If it is negative, every visible component gets a row of its own.
		int maxwidth = target.getWidth() - (insets.left + insets.right + getHgap() * 2);
		int ncomponents = target.getComponentCount();
		int x = 0, y = insets.top + getVgap();
		int rowh = 0, start = 0;

		for (int i = 0 ; i < ncomponents ; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.preferredSize();
				// The size must be set here, because alignComponents reads getWidth and getHeight.
				m.setSize(d.width, d.height);

				// The first component of a row is always placed, even when it is wider than
				// maxwidth. Three 60-wide components with maxwidth 190 reach 60, 125 and 190, so
				// they share one row; a fourth would wrap.
				if ((x == 0) || ((x + d.width) <= maxwidth)) {
					if (x > 0) {
						x += getHgap();
					}
					x += d.width;
					rowh = Math.max(rowh, d.height);
				} else {
					// Closes the row that ends before component i. The leftover width maxwidth-x
					// is what the alignment distributes.
					alignComponents( target, insets.left + hgap, y, maxwidth-x, rowh, start, i );
					x = d.width;
					y += getVgap() + rowh;
					rowh = d.height;
					start = i;
				}
			}
		}
		// Flushes the last row. With no components the range is empty and nothing moves.
		alignComponents( target, insets.left + getHgap(), y, maxwidth-x, rowh, start, ncomponents );
	}

	/**
	 * Returns the minimum dimensions needed to layout the components
	 * contained in the specified target container.
	 * @param target the container in which to do the layout
	 * @return    the minimum dimensions to lay out the
	 *    subcomponents of the specified container
	 */
	public Dimension minimumLayoutSize(Container target) {
		int w = 0, h = 0;
		int ncomponents = target.getComponentCount();
		for (int i = 0 ; i < ncomponents ; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.minimumSize();
				// Each visible component adds its width plus one gap, and one more gap is added
				// below. That gives n+1 gaps, matching layoutContainer: two at the edges and n-1
				// between. Widths 50 and 70 with hgap 5 give 135 plus insets.
				w += d.width + hgap;
				h = Math.max(h, d.height);
			}
		}
		Insets insets = target.insets();
		// The height assumes a single row: the tallest component plus vgap above and below. An
		// empty container yields hgap by 2*vgap, plus insets.
		return new Dimension(
			w + insets.left + insets.right + hgap,
			h + insets.top + insets.bottom + 2*vgap);
	}

	/**
	 * Returns the preferred dimensions needed to layout the components
	 * contained in the specified target container.
	 * @param target the container in which to do the layout
	 * @return    the preferred dimensions to lay out the
	 *    subcomponents of the specified container
	 */
	public Dimension preferredLayoutSize(Container target) {
		int w = 0, h = 0;
		int ncomponents = target.getComponentCount();
		for (int i = 0 ; i < ncomponents ; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.preferredSize();
				// Same sum as minimumLayoutSize, using preferred sizes.
				w += d.width + hgap;
				h = Math.max(h, d.height);
			}
		}
		Insets insets = target.insets();
		return new Dimension(
			w + insets.left + insets.right + hgap,
			h + insets.top + insets.bottom + 2*vgap);
	}

	/**
	 * Removes the specified component from the layout. Not used by
	 * this class.
	 * @param comp the component to remove
	 */
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Sets the alignment for this layout.
	 * Possible values are
	 * <ul>
	 * <li><code>FlowLayout.LEFT</code>
	 * <li><code>FlowLayout.RIGHT</code>
	 * <li><code>FlowLayout.CENTER</code>
	 * </ul>
	 * @param align the alignment value
	 */
	public void setAlignment(int align) {
		this.align = align;
	}

	/**
	 * Sets the horizontal gap between components.
	 * @param hgap the horizontal gap between components
	 */
	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	/**
	 * Sets the vertical gap between components.
	 * @param vgap the vertical gap between components
	 */
	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public String toString() {
		return getClass().getName()
			 + "[alignment=" + getAlignment() //$NON-NLS-1$
			 + ",hgap=" + getHgap() //$NON-NLS-1$
			 + ",vgap=" + getVgap() //$NON-NLS-1$
			 + "]"; //$NON-NLS-1$
	}
	
	/** Given a row of components, align them horizontally within a container. 
	 */
	private void alignComponents(Container target, int x, int y, 
		int space, int rowh, int rowStart, int rowEnd) {
		switch (getAlignment()) {
		case LEFT:
			break;
		case CENTER:
			// CENTER splits the leftover evenly, so space 30 shifts the row by 15. An alignment
			// value not listed leaves the row left-aligned, and 4 is handled like RIGHT.
			x += space / 2;
			break;
		case 4:
		case RIGHT:
			x += space;
			break;
		}
		for (int i = rowStart; i < rowEnd; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				// Centred vertically within the row. rowh 30 and height 20 give an offset of 5.
				m.setLocation(x, y + (rowh - m.getHeight()) / 2);
				x += m.getWidth() + hgap;
			}
		}
	}
	
}
