package java.rmi.server;

import java.io.Externalizable;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.Remote;

/**
 * A RemoteRef is the handle through which a stub reaches its remote object.
 *
 */
public interface RemoteRef extends Externalizable {
	/**
	 * Invoke a method of the remote object and return its result.
	 * @param obj the stub making the call
	 * @param method the method invoked
	 * @param params the arguments, or null for none
	 * @param opnum the number of the operation
	 * @throws Exception the exception thrown by the remote method, or a RemoteException
	 * @return the result of the call
	 */
	public Object invoke(Remote obj, Method method, Object[] params, long opnum) throws Exception;

	/**
	 * Return the class name of this reference, without its package, for serializing it.
	 * @param out the stream the reference is written to
	 * @return the short class name
	 */
	public String getRefClass(ObjectOutput out);

	/**
	 * Return a hash code for the remote object.
	 * @return the hash code
	 */
	public int remoteHashCode();

	/**
	 * Compare two references to remote objects.
	 * @param obj the other reference
	 * @return true if both refer to the same remote object
	 */
	public boolean remoteEquals(RemoteRef obj);

	/**
	 * Return a String describing the remote object.
	 * @return the description
	 */
	public String remoteToString();
}
