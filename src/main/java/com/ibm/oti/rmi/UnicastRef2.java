package com.ibm.oti.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.Socket;
import java.rmi.server.ObjID;
import java.rmi.server.RMIClientSocketFactory;

/**
 * A reference to a remote object reached through a client socket factory.
 *
 */
public class UnicastRef2 extends UnicastRef {
	private RMIClientSocketFactory csf;

	/**
	 * Create an empty reference, to be filled by readExternal.
	 */
	public UnicastRef2() {
	}

	/**
	 * Create a reference to the object id exported at endpoint, reached through csf.
	 * @param endpoint the host and port of the object
	 * @param id the id of the object
	 * @param csf the factory of the sockets to the object
	 */
	public UnicastRef2(EndpointID endpoint, ObjID id, RMIClientSocketFactory csf) {
		super(endpoint, id);
		this.csf = csf;
	}

	protected Socket connect() throws IOException {
		return csf.createSocket(endpoint.getHost(), endpoint.getPort());
	}

	public String getRefClass(ObjectOutput out) {
		return "UnicastRef2";
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(csf);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		csf = (RMIClientSocketFactory) in.readObject();
	}
}
