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
		try {
			ref.invoke(this, null, new Object[] {name, obj}, 0);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (AlreadyBoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Undeclared checked exception", e);
		}
	}

	public String[] list() throws RemoteException {
		try {
			return (String[]) ref.invoke(this, null, null, 1);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Undeclared checked exception", e);
		}
	}

	public Remote lookup(String name) throws RemoteException, NotBoundException {
		try {
			return (Remote) ref.invoke(this, null, new Object[] {name}, 2);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (NotBoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Undeclared checked exception", e);
		}
	}

	public void rebind(String name, Remote obj) throws RemoteException {
		try {
			ref.invoke(this, null, new Object[] {name, obj}, 3);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Undeclared checked exception", e);
		}
	}

	public void unbind(String name) throws RemoteException, NotBoundException {
		try {
			ref.invoke(this, null, new Object[] {name}, 4);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (NotBoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Undeclared checked exception", e);
		}
	}
}
