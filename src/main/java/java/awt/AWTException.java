/*
 * Checked exception carrying only a detail message, passed to Exception.
 */
package java.awt;

public class AWTException extends Exception {
	public AWTException(String detailMessage) {
		super(detailMessage);
	}
}
