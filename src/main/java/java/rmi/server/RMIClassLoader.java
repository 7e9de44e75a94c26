package java.rmi.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Retrieves user-defined ClassLoader implementations  from remote sites
 * specified by a class-level annotation.
 * 
 */
public class RMIClassLoader {
    private static String codebase;
    /**
     * A separate flag marks the property as read, so a null codebase is cached too instead of
     * being looked up again.
     */
    private static boolean isCodebaseSet = false;
	// Constructs have to be private otherwise users will be able to create a RMIClassLoader object.
	private RMIClassLoader() {
	}

	/**
	 * Maps a URL's external form to the single URLClassLoader created for it. Every access
	 * synchronizes on this table.
	 */
	private static Hashtable classLoaders = new Hashtable();
	/**
	 * Load a class using the java.rmi.server.codebase property for the specified
	 * [remote] classname. If the java.rmi.server.codebase property is
	 * unspecified, then only the default classpath will be used to resolve the
	 * requested classname.
	 * 
	 * @param clName
	 *            The classname for which the default RMI classloader should
	 *            search.
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * 
	 * @return The class for which the RMI loadClass method was invoked.
	 */
	public static Class loadClass(String clName)
			throws MalformedURLException, ClassNotFoundException {
		// Passes the codebase as a String, so a ';'-separated list of several URLs is accepted.
		return loadClass(getCodebase(), clName);
	}

	/**
	 * Load a class using the supplied classloader for the specified [remote]
	 * classname. If the class cannot be found using the default classpath
	 * attempt to load the class using codebase (if non-null).
	 * 
	 * @param codebase
	 *            The	<code>java.net.URL</code> object that refers to a
	 *            codebase from which to load the class. Can be null.
	 * @param clName
	 *            The name of the class to be loaded.
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * 
	 * @return The class for which the RMI loadClass method was invoked.
	 */
	public static Class loadClass(URL codebase, String clName)
			throws MalformedURLException, ClassNotFoundException {
		try {
			ClassLoader cLoader = Thread.currentThread()
					.getContextClassLoader();
			// Passing true runs the class's static initializers on load.
			return Class.forName(clName, true, cLoader);
		} catch (ClassNotFoundException ex) {
			// With no codebase the context loader's failure is final.
			if (codebase == null)
				throw ex;
			return loadClassImpl(codebase, clName);
		}
	}

	/**
	 * Load a class using the supplied classloader for the specified [remote]
	 * classname. If the class cannot be found using the default classpath
	 * attempt to load the class using 	codebase (if non-null).
	 * 
	 * @param codebase
	 *            The	<code>java.util.String</code> object that refers to
	 *            codebases separated by ';' from which to load the class. Can
	 *            be null.
	 * @param clName
	 *            The name of the class to be loaded.
	 * @throws MalformedURLException
	 * @throws ClassNotFoundException
	 * 
	 * @return The class for which the RMI loadClass method was invoked.
	 */
	public static Class loadClass(String codebase, String clName)
			throws MalformedURLException, ClassNotFoundException {
		try {
			// The cast selects the URL overload; with a null URL only the context class loader is
			// tried.
			return loadClass((URL) null, clName);
		} catch (ClassNotFoundException ex) {
			if (codebase == null)
				throw ex;
			// The codebase string could have multiple URLs separated by ';'
			StringTokenizer tokenizer = new StringTokenizer(codebase, ";");
			// StringTokenizer skips empty tokens, so "a;;b" yields two URLs. A malformed token
			// throws MalformedURLException at once, and later URLs are not tried.
			while (tokenizer.hasMoreTokens()) {
				URL url = new URL(tokenizer.nextToken());
				try {
					return loadClassImpl(url, clName);
				} catch (ClassNotFoundException ex2) {
					// try the next codebase URL
				}
			}
			// Once every URL has failed, the context loader's original exception is thrown, not
			// the per-URL ones.
			throw ex;
		}

	}

	private static Class loadClassImpl(URL codebase, String clName)
			throws ClassNotFoundException {
		URLClassLoader cLoader;
		SecurityManager sm = System.getSecurityManager();
		// Without a security manager, classes are never loaded from a codebase.
		if (sm == null)
			throw new ClassNotFoundException(clName);
		// Lookup and insertion share one lock, so two threads never create two loaders for the
		// same codebase.
		synchronized (classLoaders) {
			cLoader = (URLClassLoader) classLoaders.get(codebase
					.toExternalForm());
			if (cLoader == null) {
				cLoader = URLClassLoader
						.newInstance(new URL[] { codebase });
				classLoaders.put(codebase.toExternalForm(), cLoader);
			}
		}
		return Class.forName(clName, true, cLoader);
	}

	/**
	 * Returns the <code>RMIClassLoader</code> defined annotation for the
	 * specified <code>Class</code> object, as a <code>String</code> of
	 * space-separated codebase URLs.
	 * 
	 * <p>
	 * When the classloader for class cl is either the system class loader or
	 * one of its parents, the application specified codebase is annotated.
	 * 
	 * @param cl
	 *            The <code>Class</code> object that the <code>RMIClassLoader</code>
	 *            defined annotation should be returned.
	 * 
	 * @return The annotation for the specified <code>Class</code> object.
	 */
	public static String getClassAnnotation(Class cl) {
		ClassLoader clClassLoader = cl.getClassLoader();
		// A null loader is the bootstrap loader, which is annotated with the application codebase.
		if (clClassLoader == null) {
			return getCodebase();
		}
		// Walks from the system loader through each parent to the root.
		for (ClassLoader parent = ClassLoader.getSystemClassLoader(); parent != null; parent = parent
				.getParent()) {
			if(clClassLoader == parent){
                return getCodebase();
            }
		}
		if (clClassLoader instanceof URLClassLoader) {
			URL[] urls = ((URLClassLoader) clClassLoader).getURLs();
			// URLs are joined with single spaces: URLs u1 and u2 give "u1 u2". An empty array
			// gives "".
			String annotation = "";
			if (urls.length > 0)
				annotation = urls[0].toExternalForm();
			for (int i = 1; i < urls.length; i++) {
				annotation = new StringBuffer(String.valueOf(annotation))
						.append(" ").append(urls[i].toExternalForm())
						.toString();
			}
			// Loaders created by this class are annotated without a permission check.
			if (isRMIClassLoader((URLClassLoader) clClassLoader)) {
				return annotation;
			}
			SecurityManager security = System.getSecurityManager();
			if (security != null) {
				for (int i = 0; i < urls.length; i++) {
					try {
						security.checkPermission(urls[i].openConnection()
								.getPermission());
					} catch (IOException ex) {
						// An IOException while opening a connection becomes an unchecked
						// SecurityException.
						throw new SecurityException(new StringBuffer(
								"Exception while checking permission: ")
								.append(ex).toString());
					}
				}
				return annotation;
			} else {
				return annotation;
			}
		} else {
			return getCodebase();
		}
	}

	/**
	 * If the URLClassLoader has only one URL and has been registered by
	 * RMIClassloader then it is the RMI codebase URL.
	 */
	private static boolean isRMIClassLoader(URLClassLoader cl) {
		URL[] urls = cl.getURLs();
		// Loaders created here always hold exactly one URL, so any other count cannot match.
		if (urls.length != 1)
			return false;
		synchronized (classLoaders) {
			// Compares identity: an equal loader built elsewhere does not count.
			return (cl == classLoaders.get(urls[0].toExternalForm()));
		}
	}

	/**
	 * Returns the security context based on the argued ClassLoader: the
	 * codebase URL if the loader was created by RMIClassLoader, otherwise null.
	 * 
	 * @param loader
	 *            The ClassLoader supplying the common security context.
	 */
	public static Object getSecurityContext(ClassLoader loader) {
		if (loader instanceof URLClassLoader
				&& isRMIClassLoader((URLClassLoader) loader)) {
			// Returns the URL object itself as the context.
			return ((URLClassLoader) loader).getURLs()[0];
		} else {
			return null;
		}
	}

	private static String getCodebase() {
		// The property is read once; later changes to it are not seen.
		if (isCodebaseSet)
			return codebase;

		// The read runs with this class's privileges, so callers do not need permission to read
		// the property.
		codebase = (String) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return System.getProperty("java.rmi.server.codebase");
			}
		});

		isCodebaseSet = true;
		return codebase;
	}

}
