package java.awt;

/**
 * The parent of a MenuComponent: a Component, a Frame, a Menu or a MenuBar.
 */
public interface MenuContainer {
	public Font getFont();

	public boolean postEvent(Event event);

	public void remove(MenuComponent component);
}
