package java.rmi;

/**
 * Thrown when a remote reference or value cannot be read.
 *
 */
public class UnmarshalException extends RemoteException {

	/**
	 * Constructs an UnmarshalException, with an error message and its cause.
	 * @param s the error message
	 * @param ex the cause
	 */
	public UnmarshalException(String s, Exception ex) {
		super(s, ex);
	}
}
