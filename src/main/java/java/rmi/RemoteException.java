package java.rmi;

import java.io.IOException;

/**
 * RemoteException is the superclass of the exceptions thrown while making a remote call.
 *
 */
public class RemoteException extends IOException {

	/**
	 * Constructs a RemoteException, with an error message.
	 * @param s the error message
	 */
	public RemoteException(String s) {
		super(s);
	}

	/**
	 * Constructs a RemoteException, with an error message and its cause.
	 * @param s the error message
	 * @param ex the cause
	 */
	public RemoteException(String s, Throwable ex) {
		super(s, ex);
	}
}
