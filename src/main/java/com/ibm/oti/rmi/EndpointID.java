package com.ibm.oti.rmi;

import java.io.Serializable;

/**
 * EndpointID is the host and port on which a remote object is reached.
 *
 */
public class EndpointID implements Serializable {
	private String host;
	private int port;

	/**
	 * Create an EndpointID. A null host means this machine: the java.rmi.server.hostname
	 * property if it is set, else the loopback address.
	 * @param host the host name or address, or null
	 * @param port the port
	 */
	public EndpointID(String host, int port) {
		if (host == null)
			host = System.getProperty("java.rmi.server.hostname", "127.0.0.1");
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int hashCode() {
		return host.hashCode() ^ port;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof EndpointID))
			return false;
		EndpointID e = (EndpointID) obj;
		return host.equals(e.host) && port == e.port;
	}

	public String toString() {
		return host + ":" + port;
	}
}
