/*
 * Contract by which a container has its children placed and learns the sizes they need.
 */
package java.awt;

public interface LayoutManager {
	public void addLayoutComponent(String name, Component component);

	public void layoutContainer(Container parent);

	public Dimension minimumLayoutSize(Container parent);

	public Dimension preferredLayoutSize(Container parent);

	public void removeLayoutComponent(Component component);
}
