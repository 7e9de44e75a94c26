package java.rmi;

/**
 * Thrown when a remote reference or value cannot be written.
 *
 */
public class MarshalException extends RemoteException {

	/**
	 * Constructs a MarshalException, with an error message.
	 * @param s the error message
	 */
	public MarshalException(String s) {
		super(s);
	}
}
