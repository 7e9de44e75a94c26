package java.rmi.registry;

import com.ibm.oti.rmi.EndpointID;
import com.ibm.oti.rmi.UnicastRef;
import com.ibm.oti.rmi.UnicastRef2;
import com.ibm.oti.rmi.registry.RegistryImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;
import java.rmi.server.ObjID;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * LocateRegistry provides API for creating and locating registries to which remote objects
 * may be bound.
 *
 */
public final class LocateRegistry {
    
    /**
     * Only static factory methods are offered, so instances are never created.
     */
    private LocateRegistry() {
    }

    /**
     * Create a remote reference to the Registry on the local host listening on the default
     * port, Registry.REGISTRY_PORT.
     * @throws RemoteException
     * @return
     */
    public static Registry getRegistry() throws RemoteException {
        return getRegistry(Registry.REGISTRY_PORT);
    }
    /**
     * Create a remote reference to the Registry on the local host listening on the port
     * specified.
     * @param port
     * @throws RemoteException
     * @return
     */
    public static Registry getRegistry(int port) throws RemoteException {
        // A null host is handed unchanged through the overloads below to EndpointID.
        return getRegistry(null, port);
    }
    /**
     * Create a remote reference to the Registry on the host specified listening on the default
     * port, Registry.REGISTRY_PORT.
     * @param host
     * @throws RemoteException
     * @return
     */
    public static Registry getRegistry(String host) throws RemoteException {
        return getRegistry(host, Registry.REGISTRY_PORT);
    }
    /**
     * Create a remote reference to the Registry on the host specified listening on the port specified.
     * @param host
     * @param port
     * @throws RemoteException
     * @return
     */
    public static Registry getRegistry(String host, int port) throws RemoteException {
        // A null factory selects a plain UnicastRef rather than UnicastRef2.
        return getRegistry(host, port, null);

	}
    /**
     * Create a remote reference to the Registry on the host specified listening on the port specified
     * using the socket factory supplied.
     * @param host The name/address of the host of interest.
     * @param port The port number on which the Registry is listening
     * @param csf Socket factory for communications with the remote Registry.
     * @throws RemoteException
     * @return The remote Registry stub.
     */
    public static Registry getRegistry(String host, int port, RMIClientSocketFactory csf) throws RemoteException {
        // Create an object id known by all RMI servers in existence for where the registry resides
        ObjID id = new ObjID(ObjID.REGISTRY_ID);
        // The reference kind depends only on whether a client socket factory was given; host, port
        // and the registry ObjID are the same for both.
        RemoteRef ref = null;
        // Create a new remote reference, the ObjID is invariable on separate VMs
	if(csf == null){
            ref = new UnicastRef(new EndpointID(host, port), id);
        }else{
            ref = new UnicastRef2(new EndpointID(host, port), id, csf);
        }
        // Create the stub using reflection, so there is no compile time dependency on RegistryImpl_Stub
		// Stub class must have a constructor of type (RemoteRef) 
        try {
            // Looking the stub up by name turns its absence into a StubNotFoundException at run
            // time instead of a link failure.
            Class stubClass = Class.forName("com.ibm.oti.rmi.registry.RegistryImpl_Stub");
			Class[] paramTypes = new Class[1];
			// The cache is a static field with no locking; threads racing on first use each look
			// the class up and store their result.
			Class refClass = remoteRefClass;
			if (refClass == null) {
				try {
					refClass = Class.forName("java.rmi.server.RemoteRef");
				}
				catch(ClassNotFoundException e) {
					// Rethrown as an Error, so it escapes the catch clauses below and is not
					// reported as a StubNotFoundException.
					throw new NoClassDefFoundError(e.getMessage());
				}
				remoteRefClass = refClass;
			}
            paramTypes[0] = refClass;
            Constructor constructor = stubClass.getConstructor(paramTypes);
            // Exceptions thrown by the stub's constructor arrive wrapped in
            // InvocationTargetException and are handled below.
            RemoteStub stub = (RemoteStub)constructor.newInstance(ref);
            // The stub class must implement Registry; otherwise the ClassCastException passes
            // through the catch clauses below.
            return (Registry)stub;
        } catch(ClassNotFoundException ex) {
            // Every reflection failure is mapped to StubNotFoundException, a RemoteException, so
            // callers only handle the declared exception type.
            throw new StubNotFoundException("RegistryImpl_Stub not found", ex);
        } catch(NoSuchMethodException ex) {
            throw new StubNotFoundException("RegistryImpl_Stub(RemoteRef r) not found", ex);
        } catch(IllegalAccessException ex) {
            throw new StubNotFoundException("Illegal access - RegistryImpl_Stub(RemoteRef r)", ex);
        } catch(InstantiationException ex) {
            throw new StubNotFoundException("Could not instanciate RegistryImpl_Stub", ex);
        } catch(InvocationTargetException ex) {
            throw new StubNotFoundException("Could not instanciate RegistryImpl_Stub", ex);
        }
 	}
    /**
     * Create a Registry object on the specified port with the specified socket factories.
     * @param port The port number the Registry will listen on.
     * @param csf The sockets created will be of this type.
     * @param ssf The sockets created will be of this type.
     * @throws RemoteException
     * @return The registry object so that is can be bound to objects
     */
    public static Registry createRegistry(int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException {
        // Returns the server-side RegistryImpl itself, not a stub for it.
        return new RegistryImpl(port, csf, ssf);
    }
    /**
     * Create a Registry object on the specified port.
     * @param port The port number the Registry will listen on.
     * @throws RemoteException
     * @return The registry object so that is can be bound to objects
     */
    public static Registry createRegistry(int port) throws RemoteException {
        return new RegistryImpl(port);
	}

	/**
	 * Cached Class object for java.rmi.server.RemoteRef, looked up on first
	 * use so that stub construction can proceed.
	 */
	static Class remoteRefClass;
}
