package com.ibm.oti.rmi;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.rmi.server.RMIClassLoader;

/**
 * Reads the values of a remote call, resolving their classes through RMIClassLoader, so the
 * classes of the application are found from threads that have no application code on their stack.
 *
 */
public class RMIObjectInputStream extends ObjectInputStream {

	public RMIObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		try {
			return RMIClassLoader.loadClass((String) null, desc.getName());
		} catch (ClassNotFoundException e) {
			// primitive types are not found by name
			return super.resolveClass(desc);
		}
	}
}
