package java.rmi;

/**
 * Thrown when a name bound in a registry already has a binding.
 *
 */
public class AlreadyBoundException extends Exception {

	/**
	 * Constructs an AlreadyBoundException, with an error message.
	 * @param s the error message
	 */
	public AlreadyBoundException(String s) {
		super(s);
	}
}
