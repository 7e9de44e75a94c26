package com.ibm.oti.rmi.registry;

import com.ibm.oti.rmi.EndpointID;
import com.ibm.oti.rmi.RMIObjectInputStream;
import com.ibm.oti.rmi.RMIServerTable;
import com.ibm.oti.rmi.UnicastRef;
import com.ibm.oti.rmi.UnicastRef2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.AlreadyBoundException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.ObjID;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteServer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The registry: binds names to remote objects and serves the calls of RegistryImpl_Stub
 * on its port.
 *
 */
public class RegistryImpl extends RemoteServer implements Registry {
	private ServerSocket serverSocket;
	private Hashtable bindings = new Hashtable();

	/**
	 * Create a registry listening on port.
	 * @param port the port
	 * @throws RemoteException if the port cannot be listened on
	 */
	public RegistryImpl(int port) throws RemoteException {
		this(port, null, null);
	}

	/**
	 * Create a registry listening on a server socket of ssf, whose stub connects through csf.
	 * A null factory stands for plain sockets.
	 * @param port the port
	 * @param csf the client socket factory, or null
	 * @param ssf the server socket factory, or null
	 * @throws RemoteException if the port cannot be listened on
	 */
	public RegistryImpl(int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException {
		try {
			serverSocket = ssf == null ? new ServerSocket(port) : ssf.createServerSocket(port);
		} catch (IOException e) {
			throw new RemoteException("Cannot listen on port " + port, e);
		}
		EndpointID endpoint = new EndpointID(null, serverSocket.getLocalPort());
		ObjID id = new ObjID(ObjID.REGISTRY_ID);
		ref = new UnicastRef(endpoint, id);
		RMIServerTable.putStub(this, new RegistryImpl_Stub(csf == null ? ref : new UnicastRef2(endpoint, id, csf)));
		// not a daemon, so the registry keeps serving after main returns
		new Thread("RMI Registry " + port) {
			public void run() {
				listen();
			}
		}.start();
	}

	private void listen() {
		while (true) {
			final Socket s;
			try {
				s = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			new Thread() {
				public void run() {
					serve(s);
				}
			}.start();
		}
	}

	/**
	 * Answer the one call a connection carries: a status, then the result or the exception.
	 */
	private void serve(Socket s) {
		try {
			ObjectInputStream in = new RMIObjectInputStream(s.getInputStream());
			boolean ok = false;
			Object result;
			try {
				if (!in.readObject().equals(new ObjID(ObjID.REGISTRY_ID)))
					throw new NoSuchObjectException("Object is not exported");
				result = dispatch(in.readLong(), (Object[]) in.readObject());
				ok = true;
			} catch (Exception e) {
				result = e;
			}
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeBoolean(ok);
			out.writeObject(result);
			out.flush();
		} catch (IOException e) {
			// the caller is gone, so there is no one to answer
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private Object dispatch(long opnum, Object[] args) throws Exception {
		switch ((int) opnum) {
		case 0:
			bind((String) args[0], (Remote) args[1]);
			return null;
		case 1:
			return list();
		case 2:
			return lookup((String) args[0]);
		case 3:
			rebind((String) args[0], (Remote) args[1]);
			return null;
		case 4:
			unbind((String) args[0]);
			return null;
		}
		throw new RemoteException("Unknown operation " + opnum);
	}

	public Remote lookup(String name) throws RemoteException, NotBoundException {
		Remote obj = (Remote) bindings.get(name);
		if (obj == null)
			throw new NotBoundException(name);
		return obj;
	}

	public void bind(String name, Remote obj) throws RemoteException, AlreadyBoundException {
		synchronized (bindings) {
			if (bindings.containsKey(name))
				throw new AlreadyBoundException(name);
			bindings.put(name, obj);
		}
	}

	public void unbind(String name) throws RemoteException, NotBoundException {
		if (bindings.remove(name) == null)
			throw new NotBoundException(name);
	}

	public void rebind(String name, Remote obj) throws RemoteException {
		bindings.put(name, obj);
	}

	public String[] list() throws RemoteException {
		synchronized (bindings) {
			String[] names = new String[bindings.size()];
			Enumeration e = bindings.keys();
			for (int i = 0; i < names.length; i++)
				names[i] = (String) e.nextElement();
			return names;
		}
	}
}
