package java.awt;

/**
 * Thrown when a component is asked for something its state cannot give, e.g. a screen location
 * before it is shown.
 */
public class IllegalComponentStateException extends IllegalStateException {
	public IllegalComponentStateException() {
		super();
	}
}
