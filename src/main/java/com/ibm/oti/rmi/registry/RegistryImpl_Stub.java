package com.ibm.oti.rmi.registry;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The stub of RegistryImpl: each method is a call through the ref, numbered as
 * RegistryImpl dispatches it. The calls pass no Method, as the operation number names them.
 *
 */
public final class RegistryImpl_Stub extends RemoteStub implements Registry {

	public RegistryImpl_Stub(RemoteRef ref) {
		super(ref);
	}

	public void bind(String name, Remote obj) throws RemoteException, AlreadyBoundException {
		call(0, new Object[] {name, obj}, AlreadyBoundException.class);
	}

	public String[] list() throws RemoteException {
		return (String[]) call(1, null, RemoteException.class);
	}

	public Remote lookup(String name) throws RemoteException, NotBoundException {
		return (Remote) call(2, new Object[] {name}, NotBoundException.class);
	}

	public void rebind(String name, Remote obj) throws RemoteException {
		call(3, new Object[] {name, obj}, RemoteException.class);
	}

	public void unbind(String name) throws RemoteException, NotBoundException {
		call(4, new Object[] {name}, NotBoundException.class);
	}

	/**
	 * Runtime and remote exceptions, and the checked exception the operation declares, pass
	 * through; any other checked exception is wrapped in a RemoteException.
	 */
	private <E extends Exception> Object call(int opnum, Object[] params, Class<E> declared) throws RemoteException, E {
		try {
			return ref.invoke(this, null, params, opnum);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			if (declared.isInstance(e)) throw declared.cast(e);
			throw new RemoteException("Undeclared checked exception", e);
		}
	}
}
