package java.rmi.server;

/**
 * This is the exception thrown when getClientHost() is invoked when outside the context of an RMI
 * client invoking on the RMI server.
 *
 */
public class ServerNotActiveException extends Exception {
	/**
	 * Constructs a ServerNotActiveException.
	 * 
	 */
	public ServerNotActiveException() {
		// A checked exception, so callers of getClientHost must handle it even though
		// RemoteServer's version never throws it.
		super();
	}

	/**
	 * Constructs a ServerNotActiveException, with an error message.
	 * 
	 * @param s
	 *            java.lang.String : Error Message
	 * 
	 */
	public ServerNotActiveException(String s) {
		super(s);
	}
}
