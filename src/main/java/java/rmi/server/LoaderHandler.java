package java.rmi.server;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The interface for all RMI loader handlers. Loader handlers support dynamic
 * class loading needs of RMI.
 * 
 */
public interface LoaderHandler {
	/**
	 * Holds the same value as the prefix RemoteObject prepends to reference class names when
	 * deserializing. As an interface field it is implicitly public, static and final, whether or
	 * not the modifiers are written.
	 */
	public static final String packagePrefix = "com.ibm.oti.rmi";
	/**
	 * Load a class using the supplied classloader for the specified [remote]
	 * classname.
	 * 
	 * @param name
	 *            The classname for which the default RMI classloader should
	 *            search.
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * 
	 * @return The class for which the RMI loadClass method was invoked.
	 */
	public Class loadClass(String name) throws MalformedURLException,
			ClassNotFoundException;

	/**
	 * Load a class using the supplied classloader for the specified [remote]
	 * classname and codebase URL. If the class cannot be found using the
	 * supplied ClassLoader handle any remaining RMI class laoding needs,
	 * typically using codebase.
	 * 
	 * @param codebase
	 *            The codebase URL to use to load the RMI class(es).
	 * @param name
	 *            The classname of the class to be loaded using the supplied
	 *            codebase URL.
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * 
	 * @return The class for which the RMI loadClass method was invoked.
	 */
	public Class loadClass(URL codebase, String name)
			throws MalformedURLException, ClassNotFoundException;

	/**
	 * Returns the security context based on the argued ClassLoader.
	 * 
	 * @param loader
	 *            The ClassLoader supplying the common security context.
	 */
	public Object getSecurityContext(ClassLoader loader);

}
