package java.rmi.server;

import com.ibm.oti.rmi.RMIServerTable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;

/**
 * Implementation for java.rmi.server.RemoteObject
 *
 */
public abstract class RemoteObject implements Serializable, Remote {
	/**
	 * A fixed serialVersionUID keeps serialized streams compatible; changing it breaks
	 * deserialization of existing streams.
	 */
	private static final long serialVersionUID = -3215090123894869218L;
	// The RemoteRef which wraps the logic for connecting to the remote object
    protected transient RemoteRef ref;
	// Remote object's hashcode
	private transient int hash;
	/**
	 * True until the hash has been computed. Field initializers do not run on
	 * deserialization, so readObject sets it again.
	 */
	private transient volatile boolean compHash = true;
    private static final String packagePrefix = "com.ibm.oti.rmi";

	/**
	 * Construct a RemoteObject and do not provide a 
	 * RemoteRef.
	 */
	protected RemoteObject() {
		super();
	}

	/**
	 * Construct a RemoteObject, supplying the RemoteRef associated with it.
	 * 
	 * @param r
	 *            The remote reference used to reference the remote object
	 */
	protected RemoteObject(RemoteRef r) {
		ref = r;
	}

	/**
	 * Return the RemoteRef associated with this RemoteObject.
	 * 
	 * @return the remote reference used to reference the remote object
	 */
	public RemoteRef getRef() {
		return ref;
	}

	/**
	 * Return a RemoteStub which corresponds to
	 * the supplied Remote object if it has been
	 * exported or throw a NoSuchObjectException.
	 * 
	 * @param obj
	 *            The Remote object which should be returned 
	 * @throws NoSuchObjectException
	 * @return The RemoteStub which has been exported for obj.
	 */
	public static Remote toStub(Remote obj) throws NoSuchObjectException {
		// A stub is returned unchanged; any other object must be registered in RMIServerTable.
		if (obj instanceof RemoteStub)
			return obj;
		Remote o = RMIServerTable.getStub(obj); 
        if (o == null)
            throw new NoSuchObjectException("Object was not exported");
		return o;
   }

    /**
     * Return a hash code value for this remote object.
     *
     * @return a hash code value for this remote object
     */
    public int hashCode() {
		// The hash is computed once on the first call. A ref assigned later, for example by
		// RemoteStub.setRef, does not change it.
		if (compHash) {
			synchronized (this) {
				if (compHash) {
                    if(ref == null)
                        hash = super.hashCode();
                    else
                        hash = ref.remoteHashCode();
                    compHash = false;
				}
			}
		}
		return hash;
	}

    /**
    * Check if the provided object is equal to this remote object.
    *
    * @return true if the provided object is a RemoteObject whose reference
    * equals this object's reference, and false otherwise.
    */
    public boolean equals(Object obj) {
		if (obj instanceof RemoteObject) {
			// Without a ref, an object is equal only to itself.
			if (ref == null)
				return obj == this;
			return ref.remoteEquals(((RemoteObject) obj).ref);
		} else {
			return false;
		}
	}

    /**
     * Return a String describing this remote object.
     *
     * @return a String describing this remote object
     */
    public String toString() {
        if(ref == null)
            return super.toString();
        // Yields the class name followed by the ref's text in brackets, e.g. "MyImpl:[<ref
        // text>]".
        return new StringBuffer(String.valueOf(getClass().getName())).append(":[").append(ref.remoteToString()).append("]")
                    .toString();
    }

    private void readObject(ObjectInputStream in) throws IOException,
    ClassNotFoundException {
    	compHash = true;
    	// The stream holds a UTF reference class name followed by that reference's own data. An
    	// empty name is followed by the reference itself as one serialized object.
    	String refClassName = in.readUTF();
        if(refClassName.length() == 0)
            ref = (RemoteRef)in.readObject();
        else
            try {
	            // A short name such as "UnicastRef" becomes "com.ibm.oti.rmi.UnicastRef". An
	            // unknown name throws ClassNotFoundException.
	            refClassName = packagePrefix + '.' + refClassName;
                ref = (RemoteRef)Class.forName(refClassName).newInstance();
                ref.readExternal(in);
            } catch (IllegalAccessException ex) {
                throw new UnmarshalException(refClassName, ex);
            } catch (InstantiationException ex) {
                throw new UnmarshalException(refClassName, ex);
			}

    }

    private void writeObject(ObjectOutputStream out) throws IOException,
    ClassNotFoundException {
		// A null ref cannot be written, so writeObject never produces the empty-name form that
		// readObject accepts.
		if (ref == null) {
			throw new MarshalException("Object reference should not be null");
		}
		// Writes the name, then the ref's data, in the order readObject reads them back.
		out.writeUTF(ref.getRefClass(null));
		ref.writeExternal(out);
	}

}
