/*
 * An Error subclass, so unchecked, carrying only a detail message.
 */
package java.awt;

public class AWTError extends Error {
	/**
	 * getMessage returns detailMessage, as it goes unchanged to Error.
	 */
	public AWTError(String detailMessage) {
		super(detailMessage);
	}
}
