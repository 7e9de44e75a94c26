package java.awt;

/**
 * A layout manager that places components by a constraints object.
 */
public interface LayoutManager2 extends LayoutManager {
	public void addLayoutComponent(Component component, Object constraints);

	public float getLayoutAlignmentX(Container target);

	public float getLayoutAlignmentY(Container target);

	public void invalidateLayout(Container target);

	public Dimension maximumLayoutSize(Container target);
}
