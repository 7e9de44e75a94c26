package java.rmi.server;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * RemoteServer is the common superclass of RMI server implementations.
 *
 */
public abstract class RemoteServer extends RemoteObject {

	/**
	 * Fixed so that serialized forms stay compatible.
	 */
	private static final long serialVersionUID = -4100238210092549637L;

	/**
     * Create and set the ref field to null
     *
     * @see RemoteObject#ref
     */
    protected RemoteServer() {
    }

	/**
	 * Create and set the ref field to the supplied r
	 * @param r the new RemoteRef
	 * @see RemoteObject#ref
	 */
    protected RemoteServer(RemoteRef r) {
		super(r);
    }

	/**
	 * Get the host name of the RMI client invoking this method.
	 * This implementation always returns null.
	 * @return null
	 * @throws ServerNotActiveException
	 */
	public static String getClientHost() throws ServerNotActiveException {
		// Never throws ServerNotActiveException, despite the declaration.
		return null;
	}

	/**
	 * Sets the output stream to which server logging should be written.
	 * This implementation ignores the stream.
     * @param out The log outputstream
	 * @see RemoteServer#getLog()
	 */
	public static void setLog(OutputStream out) {
	}

	/**
	 * Gets the log PrintStream for logging. This implementation always returns null.
     * @return null
	 * @see RemoteServer#setLog(OutputStream)
	 */
	public static PrintStream getLog() {
		// Returns null even after setLog has been called, because setLog keeps nothing.
		return null;
	}

}
