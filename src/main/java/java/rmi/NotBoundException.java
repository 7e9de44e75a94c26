package java.rmi;

/**
 * Thrown when a name looked up or unbound in a registry has no binding.
 *
 */
public class NotBoundException extends Exception {

	/**
	 * Constructs a NotBoundException, with an error message.
	 * @param s the error message
	 */
	public NotBoundException(String s) {
		super(s);
	}
}
