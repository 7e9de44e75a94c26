package java.rmi;

/**
 * Thrown when a remote object is not, or no longer, exported.
 *
 */
public class NoSuchObjectException extends RemoteException {

	/**
	 * Constructs a NoSuchObjectException, with an error message.
	 * @param s the error message
	 */
	public NoSuchObjectException(String s) {
		super(s);
	}
}
