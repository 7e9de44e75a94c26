package java.awt.datatransfer;

/**
 * A named clipboard; nothing is transferred through it.
 */
public class Clipboard {
	protected String name;

	public Clipboard(String name) {
		this.name = name;
	}
}
