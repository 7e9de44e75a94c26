package java.rmi;

/**
 * Thrown when the stub class of a remote object cannot be found or created.
 *
 */
public class StubNotFoundException extends RemoteException {

	/**
	 * Constructs a StubNotFoundException, with an error message and its cause.
	 * @param s the error message
	 * @param ex the cause
	 */
	public StubNotFoundException(String s, Exception ex) {
		super(s, ex);
	}
}
