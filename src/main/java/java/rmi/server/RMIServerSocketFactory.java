package java.rmi.server;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Creates the server sockets on which remote calls are received.
 *
 */
public interface RMIServerSocketFactory {
	/**
	 * Create a server socket listening on port.
	 * @param port the port
	 * @throws IOException
	 * @return the server socket
	 */
	public ServerSocket createServerSocket(int port) throws IOException;
}
