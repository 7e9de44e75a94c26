package java.awt;

import java.io.Serializable;

/**
 * A border layout places up to five components: NORTH and SOUTH take their preferred height and
 * the whole width, WEST and EAST their preferred width between them, and CENTER the rest. A
 * null or unknown constraint means CENTER.
 */
public class BorderLayout implements LayoutManager, Serializable {
	static final long serialVersionUID = -8658291919501921765L;

	int hgap, vgap;

	Component north, south, east, west, center;

	public static final String NORTH = "North";

	public static final String SOUTH = "South";

	public static final String EAST = "East";

	public static final String WEST = "West";

	public static final String CENTER = "Center";

	/**
	 * Constructs a new BorderLayout with no gaps between components.
	 */
	public BorderLayout() {
		this(0, 0);
	}

	/**
	 * Constructs a BorderLayout with the given gaps between components.
	 * @param hgap the horizontal gap
	 * @param vgap the vertical gap
	 */
	public BorderLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	/**
	 * Puts the component at the place the name gives; it replaces any component there.
	 * @param name NORTH, SOUTH, EAST, WEST or CENTER
	 * @param comp the component to be added
	 */
	public void addLayoutComponent(String name, Component comp) {
		if (NORTH.equals(name)) {
			north = comp;
		} else if (SOUTH.equals(name)) {
			south = comp;
		} else if (EAST.equals(name)) {
			east = comp;
		} else if (WEST.equals(name)) {
			west = comp;
		} else {
			center = comp;
		}
	}

	/**
	 * Lays out the components inside the container's insets, hidden ones too, so a component
	 * shown later already has its place. For example, a 200x100
	 * container with no insets or gaps and a NORTH of preferred height 20 puts it at (0,0,200,20)
	 * and the CENTER at (0,20,200,80).
	 * @param target the container in which to do the layout
	 */
	public void layoutContainer(Container target) {
		Insets insets = target.insets();
		int top = insets.top;
		int bottom = target.getHeight() - insets.bottom;
		int left = insets.left;
		int right = target.getWidth() - insets.right;
		if (north != null) {
			Dimension d = north.getPreferredSize();
			north.setBounds(left, top, right - left, d.height);
			top += d.height + vgap;
		}
		if (south != null) {
			Dimension d = south.getPreferredSize();
			south.setBounds(left, bottom - d.height, right - left, d.height);
			bottom -= d.height + vgap;
		}
		if (east != null) {
			Dimension d = east.getPreferredSize();
			east.setBounds(right - d.width, top, d.width, bottom - top);
			right -= d.width + hgap;
		}
		if (west != null) {
			Dimension d = west.getPreferredSize();
			west.setBounds(left, top, d.width, bottom - top);
			left += d.width + hgap;
		}
		if (center != null) {
			center.setBounds(left, top, right - left, bottom - top);
		}
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	/**
	 * WEST, CENTER and EAST sit side by side between NORTH and SOUTH; a gap follows each of them
	 * except CENTER.
	 */
	Dimension layoutSize(Container target, boolean preferred) {
		Dimension dim = new Dimension(0, 0);
		Component[] row = {west, east, center};
		for (int i = 0; i < row.length; i++) {
			if (row[i] != null) {
				Dimension d = preferred ? row[i].getPreferredSize() : row[i].getMinimumSize();
				dim.width += d.width + (row[i] == center ? 0 : hgap);
				dim.height = Math.max(dim.height, d.height);
			}
		}
		Component[] column = {north, south};
		for (int i = 0; i < column.length; i++) {
			if (column[i] != null) {
				Dimension d = preferred ? column[i].getPreferredSize() : column[i].getMinimumSize();
				dim.width = Math.max(dim.width, d.width);
				dim.height += d.height + vgap;
			}
		}
		Insets insets = target.insets();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	/**
	 * Clears the place the component holds.
	 * @param comp the component to remove
	 */
	public void removeLayoutComponent(Component comp) {
		if (comp == north) north = null;
		if (comp == south) south = null;
		if (comp == east) east = null;
		if (comp == west) west = null;
		if (comp == center) center = null;
	}
}
