package com.ibm.oti.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ObjID;
import java.rmi.server.RemoteRef;

/**
 * A reference to a remote object reached by a plain socket to its endpoint.
 *
 */
public class UnicastRef implements RemoteRef {
	protected EndpointID endpoint;
	protected ObjID id;

	/**
	 * Create an empty reference, to be filled by readExternal.
	 */
	public UnicastRef() {
	}

	/**
	 * Create a reference to the object id exported at endpoint.
	 * @param endpoint the host and port of the object
	 * @param id the id of the object
	 */
	public UnicastRef(EndpointID endpoint, ObjID id) {
		this.endpoint = endpoint;
		this.id = id;
	}

	/**
	 * Open a connection to the endpoint.
	 * @throws IOException
	 * @return the connected socket
	 */
	protected Socket connect() throws IOException {
		return new Socket(endpoint.getHost(), endpoint.getPort());
	}

	/**
	 * Make the call on a connection of its own: the ObjID, opnum and params are written, then a
	 * status and the result or the exception are read. The operation is named by opnum alone, so
	 * method may be null.
	 */
	public Object invoke(Remote obj, Method method, Object[] params, long opnum) throws Exception {
		boolean ok;
		Object result;
		Socket s;
		try {
			s = connect();
		} catch (IOException e) {
			throw new RemoteException("Cannot connect to " + endpoint, e);
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeObject(id);
			out.writeLong(opnum);
			out.writeObject(params);
			out.flush();
			ObjectInputStream in = new RMIObjectInputStream(s.getInputStream());
			ok = in.readBoolean();
			result = in.readObject();
		} catch (IOException e) {
			throw new RemoteException("Error during the call to " + endpoint, e);
		} catch (ClassNotFoundException e) {
			throw new RemoteException("Error during the call to " + endpoint, e);
		} finally {
			s.close();
		}
		if (!ok)
			throw (Exception) result;
		return result;
	}

	public String getRefClass(ObjectOutput out) {
		return "UnicastRef";
	}

	public int remoteHashCode() {
		return endpoint.hashCode() ^ id.hashCode();
	}

	public boolean remoteEquals(RemoteRef obj) {
		if (!(obj instanceof UnicastRef))
			return false;
		UnicastRef r = (UnicastRef) obj;
		return endpoint.equals(r.endpoint) && id.equals(r.id);
	}

	public String remoteToString() {
		return getRefClass(null) + " [endpoint:" + endpoint + ", objID:" + id + "]";
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(endpoint);
		out.writeObject(id);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		endpoint = (EndpointID) in.readObject();
		id = (ObjID) in.readObject();
	}
}
