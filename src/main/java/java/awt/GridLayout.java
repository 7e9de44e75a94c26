package java.awt;

import java.io.Serializable;

/**
 * A grid layout gives every component an equal cell, filling rows left to right. With rows set,
 * the number of columns follows from the component count; with rows 0, the number of rows does.
 */
public class GridLayout implements LayoutManager, Serializable {
	static final long serialVersionUID = -7411804673224730901L;

	int rows, cols, hgap, vgap;

	/**
	 * @param rows the rows, or 0 for as many as needed
	 * @param cols the columns, used only when rows is 0
	 * @param hgap the horizontal gap between cells
	 * @param vgap the vertical gap between cells
	 */
	public GridLayout(int rows, int cols, int hgap, int vgap) {
		this.rows = rows;
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * Not used by this class.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Returns {rows, columns} for n components. For example, 1 row and 4 components give 1x4;
	 * 0 rows, 2 columns and 5 components give 3x2.
	 */
	int[] grid(int n) {
		if (rows > 0) {
			return new int[] {rows, (n + rows - 1) / rows};
		}
		return new int[] {(n + cols - 1) / cols, cols};
	}

	/**
	 * Splits the space inside the insets into equal cells; the remainder of the division is left
	 * over at the right and bottom.
	 * @param target the container in which to do the layout
	 */
	public void layoutContainer(Container target) {
		int ncomponents = target.getComponentCount();
		if (ncomponents == 0) {
			return;
		}
		int[] grid = grid(ncomponents);
		Insets insets = target.insets();
		int w = (target.getWidth() - insets.left - insets.right - (grid[1] - 1) * hgap) / grid[1];
		int h = (target.getHeight() - insets.top - insets.bottom - (grid[0] - 1) * vgap) / grid[0];
		for (int i = 0; i < ncomponents; i++) {
			int row = i / grid[1];
			int col = i % grid[1];
			target.getComponent(i).setBounds(insets.left + col * (w + hgap),
				insets.top + row * (h + vgap), w, h);
		}
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	/**
	 * Every cell is as large as the largest component.
	 */
	Dimension layoutSize(Container target, boolean preferred) {
		int ncomponents = target.getComponentCount();
		int w = 0, h = 0;
		for (int i = 0; i < ncomponents; i++) {
			Component m = target.getComponent(i);
			Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
			w = Math.max(w, d.width);
			h = Math.max(h, d.height);
		}
		int[] grid = grid(ncomponents);
		Insets insets = target.insets();
		return new Dimension(
			insets.left + insets.right + grid[1] * w + (grid[1] - 1) * hgap,
			insets.top + insets.bottom + grid[0] * h + (grid[0] - 1) * vgap);
	}

	/**
	 * Not used by this class.
	 */
	public void removeLayoutComponent(Component comp) {
	}
}
