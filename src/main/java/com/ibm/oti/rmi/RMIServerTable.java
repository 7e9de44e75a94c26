package com.ibm.oti.rmi;

import java.rmi.Remote;
import java.util.Hashtable;

/**
 * Maps each exported remote object to its stub.
 *
 */
public class RMIServerTable {
	private static Hashtable stubs = new Hashtable();

	/**
	 * Record stub as the stub of the exported object impl.
	 * @param impl the exported object
	 * @param stub its stub
	 */
	public static void putStub(Remote impl, Remote stub) {
		stubs.put(impl, stub);
	}

	/**
	 * Return the stub of impl, or null if impl was not exported.
	 * @param impl the object
	 * @return its stub, or null
	 */
	public static Remote getStub(Remote impl) {
		return (Remote) stubs.get(impl);
	}
}
