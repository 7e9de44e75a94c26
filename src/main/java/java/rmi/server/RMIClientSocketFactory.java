package java.rmi.server;

import java.io.IOException;
import java.net.Socket;

/**
 * Creates the sockets through which remote calls are made.
 *
 */
public interface RMIClientSocketFactory {
	/**
	 * Create a socket connected to host and port.
	 * @param host the host name
	 * @param port the port
	 * @throws IOException
	 * @return the connected socket
	 */
	public Socket createSocket(String host, int port) throws IOException;
}
