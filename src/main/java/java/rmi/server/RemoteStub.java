package java.rmi.server;

/**
 * RemoteStub should be the superclass of all RMI stub classes
 *
 */
public abstract class RemoteStub extends RemoteObject {

	private static final long serialVersionUID = -1585587260594494182L;

	/**
	 * Create and set the ref field to null
	 * @see RemoteObject#ref
	 */
	protected RemoteStub(){
	}

	/**
	 * Create and set the ref field to the supplied r
	 * @param r the new RemoteRef
	 * @see RemoteObject#ref
	 */
    protected RemoteStub(RemoteRef r) {
		super(r);
	}

	/**
	 * Set the remote reference of the supplied stub instance.
	 * @param stub The RemoteStub
	 * @param ref The RemoteRef
	 */
	protected static void setRef(RemoteStub stub, RemoteRef ref) {
		// Replaces the ref, but a hash code already computed from the old ref stays cached.
		stub.ref = ref;
    }

}
