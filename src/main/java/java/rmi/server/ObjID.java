package java.rmi.server;

import java.io.Serializable;

/**
 * ObjID identifies a remote object within the virtual machine that exports it.
 *
 */
public final class ObjID implements Serializable {
	/**
	 * The well-known number of the registry, the same in every virtual machine.
	 */
	public static final int REGISTRY_ID = 0;

	private int objNum;

	/**
	 * Create an ObjID for the well-known object number objNum.
	 * @param objNum the object number
	 */
	public ObjID(int objNum) {
		this.objNum = objNum;
	}

	public int hashCode() {
		return objNum;
	}

	public boolean equals(Object obj) {
		return obj instanceof ObjID && ((ObjID) obj).objNum == objNum;
	}

	public String toString() {
		return String.valueOf(objNum);
	}
}
