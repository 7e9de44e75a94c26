package java.rmi.registry;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A Registry binds names to remote objects.
 *
 */
public interface Registry extends Remote {
	/**
	 * The port a registry listens on when none is given.
	 */
	public static final int REGISTRY_PORT = 1099;

	/**
	 * Return the remote object bound to name.
	 * @param name the name of the binding
	 * @throws RemoteException
	 * @throws NotBoundException if name has no binding
	 * @return the bound object
	 */
	public Remote lookup(String name) throws RemoteException, NotBoundException;

	/**
	 * Bind name to obj.
	 * @param name the name of the binding
	 * @param obj the object to bind
	 * @throws RemoteException
	 * @throws AlreadyBoundException if name already has a binding
	 */
	public void bind(String name, Remote obj) throws RemoteException, AlreadyBoundException;

	/**
	 * Remove the binding of name.
	 * @param name the name of the binding
	 * @throws RemoteException
	 * @throws NotBoundException if name has no binding
	 */
	public void unbind(String name) throws RemoteException, NotBoundException;

	/**
	 * Bind name to obj, replacing any binding it had.
	 * @param name the name of the binding
	 * @param obj the object to bind
	 * @throws RemoteException
	 */
	public void rebind(String name, Remote obj) throws RemoteException;

	/**
	 * Return the names bound in this registry.
	 * @throws RemoteException
	 * @return the bound names
	 */
	public String[] list() throws RemoteException;
}
