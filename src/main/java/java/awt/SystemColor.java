package java.awt;

/**
 * The colours of the desktop's default GTK theme, as SWT reports them: control for widget
 * backgrounds, window for the background of lists and text.
 */
public final class SystemColor extends Color {
	public static final SystemColor control = new SystemColor(0xf6f5f4);
	public static final SystemColor controlText = new SystemColor(0x2e3436);
	public static final SystemColor window = new SystemColor(0xffffff);
	public static final SystemColor windowText = new SystemColor(0x000000);

	private SystemColor(int rgb) {
		super(rgb);
	}
}
