/*
 * Exercises the RMI registry from test code: binding and lookup through a real socket, call
 * errors, custom socket factories, stub equality, hashing and serialization, codebase class
 * loading under security managers, and a registry shared with a second JVM. Most tests take a port
 * from freePort and create their own registry on it, so they do not collide. The process-wide
 * security manager is set in codebaseLoading and reset to null in finally blocks so later tests
 * run without one. twoJvms hands its port to a second JVM through FreshJvm, which runs this
 * class's main.
 */
package com.ibm.oti.test.rmi;

import static org.junit.Assert.*;

import com.ibm.oti.rmi.EndpointID;
import com.ibm.oti.rmi.UnicastRef;
import com.ibm.oti.rmi.registry.RegistryImpl_Stub;
import com.ibm.oti.test.FreshJvm;
import java.io.*;
import java.net.*;
import java.rmi.*;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.*;
import java.security.Permission;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegistryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A value that travels by copy. */
	public static class Value implements Remote, Serializable {
		/**
		 * Public so the copy that arrives after lookup can be read directly.
		 */
		public String text;

		public Value(String text) {
			this.text = text;
		}
	}

	/** Run by the second JVM: binds a value into the registry on port args[0]. */
	public static void main(String[] args) throws Exception {
		// The port arrives as a string because twoJvms passes it as a program argument.
		LocateRegistry.getRegistry("127.0.0.1", Integer.parseInt(args[0])).bind("child", new Value("from child"));
	}

	static int freePort() throws IOException {
		// Port 0 makes the system pick an unused port; getLocalPort still reports that number
		// after close.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	@Test
	public void registryOverSocket() throws Exception {
		int port = freePort();
		Registry impl = LocateRegistry.createRegistry(port);
		// impl is the registry object in this JVM and reg a stub that reaches it over the socket;
		// the test checks that both views agree.
		Registry reg = LocateRegistry.getRegistry("localhost", port);
		reg.bind("a", new Value("one"));
		assertEquals("one", ((Value) reg.lookup("a")).text);
		try {
			reg.bind("a", new Value("two"));
			fail();
		} catch (AlreadyBoundException e) {
		}
		// rebind replaces the existing binding where bind threw AlreadyBoundException.
		reg.rebind("a", new Value("two"));
		assertEquals("two", ((Value) impl.lookup("a")).text);
		impl.bind("b", new Value("three"));
		// A third route: getRegistry with only a port, no host.
		String[] names = LocateRegistry.getRegistry(port).list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"a", "b"}, names);
		reg.unbind("a");
		try {
			reg.lookup("a");
			fail();
		} catch (NotBoundException e) {
		}
		try {
			// Unbinding an absent name also throws NotBoundException.
			reg.unbind("a");
			fail();
		} catch (NotBoundException e) {
		}
	}

	@Test
	public void callErrors() throws Exception {
		try {
			// Nothing listens on a port freePort just closed, so the refused connection surfaces
			// as a RemoteException.
			LocateRegistry.getRegistry("127.0.0.1", freePort()).list();
			fail("connection refused");
		} catch (RemoteException e) {
		}
		int port = freePort();
		LocateRegistry.createRegistry(port);
		try {
			LocateRegistry.createRegistry(port);
			fail("port in use");
		} catch (RemoteException e) {
		}
		// The stub targets the live registry's port, but object id 5 has nothing exported there,
		// as the expected NoSuchObjectException shows.
		Registry other = new RegistryImpl_Stub(new UnicastRef(new EndpointID(null, port), new ObjID(5)));
		try {
			other.list();
			fail("object id not exported");
		} catch (NoSuchObjectException e) {
		}
	}

	@Test
	public void socketFactories() throws Exception {
		// made[0] counts client sockets and made[1] server sockets; an array lets the anonymous
		// classes update the counts.
		final int[] made = new int[2];
		RMIClientSocketFactory csf = new RMIClientSocketFactory() {
			public Socket createSocket(String host, int port) throws IOException {
				made[0]++;
				return new Socket(host, port);
			}
		};
		RMIServerSocketFactory ssf = new RMIServerSocketFactory() {
			public ServerSocket createServerSocket(int port) throws IOException {
				made[1]++;
				return new ServerSocket(port);
			}
		};
		int port = freePort();
		Registry impl = LocateRegistry.createRegistry(port, csf, ssf);
		impl.bind("x", new Value("x"));
		assertEquals("x", ((Value) LocateRegistry.getRegistry(null, port, csf).lookup("x")).text);
		assertArrayEquals(new String[] {"x"}, ((Registry) RemoteObject.toStub(impl)).list());
		// Traced: createRegistry opens one server socket; the lookup through getRegistry with csf
		// and the list through the stub of impl each open one client socket; bind on impl is a
		// local call and opens none, giving {2, 1}.
		assertArrayEquals(new int[] {2, 1}, made);
	}

	@Test
	public void stubIdentity() throws Exception {
		int port = freePort();
		Registry impl = LocateRegistry.createRegistry(port);
		Registry stub = LocateRegistry.getRegistry(port);
		// Equality compares remote references, so the local registry and its stub are equal.
		assertEquals(stub, impl);
		assertEquals(stub, RemoteObject.toStub(impl));
		assertEquals(impl.hashCode(), stub.hashCode());
		// Another port means another endpoint, so the stubs differ.
		assertFalse(stub.equals(LocateRegistry.getRegistry(port + 1)));
		assertTrue(stub.toString(), stub.toString().startsWith(RegistryImpl_Stub.class.getName() + ":[")
				&& stub.toString().contains("127.0.0.1:" + port));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// A serialization round trip must keep both equality and the hash code.
		out.writeObject(stub);
		out.close();
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(stub, copy);
		assertEquals(stub.hashCode(), copy.hashCode());
		try {
			// An object that was never exported has no stub.
			RemoteObject.toStub(new RemoteObject() {
			});
			fail();
		} catch (NoSuchObjectException e) {
		}
		// a second caller waits for the hash that the first is still computing
		UnicastRef slow = new UnicastRef(new EndpointID("127.0.0.1", port), new ObjID(5)) {
			public int remoteHashCode() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				return super.remoteHashCode();
			}
		};
		RemoteObject fresh = new RemoteObject(slow) {
		};
		// Computed directly beforehand; it takes 300 ms and gives the value both callers must
		// return.
		int expected = slow.remoteHashCode();
		new Thread(fresh::hashCode).start();
		// After 100 ms the background thread is partway through its 300 ms computation when the
		// main thread asks for the hash.
		Thread.sleep(100);
		assertEquals(expected, fresh.hashCode());
	}

	@Test
	public void codebaseLoading() throws Exception {
		File dir = tmp.newFolder();
		DataOutputStream d = new DataOutputStream(new FileOutputStream(new File(dir, "Probe.class")));
		// an empty public class Probe extends Object, class file version 49
		d.writeInt(0xCAFEBABE);
		d.writeInt(49);
		d.writeShort(5);
		d.writeByte(7);
		d.writeShort(2);
		d.writeByte(1);
		d.writeUTF("Probe");
		d.writeByte(7);
		d.writeShort(4);
		d.writeByte(1);
		d.writeUTF("java/lang/Object");
		d.write(new byte[] {0, 0x21, 0, 1, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0});
		d.close();
		// The codebase is the folder that holds Probe.class.
		URL url = dir.toURI().toURL();
		try {
			// With no security manager installed, RMIClassLoader refuses codebase loading and
			// reports ClassNotFoundException.
			RMIClassLoader.loadClass(url, "Probe");
			fail("no codebase loading without a security manager");
		} catch (ClassNotFoundException e) {
		}
		// This manager permits everything, which enables codebase loading.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}
		});
		try {
			Class c = RMIClassLoader.loadClass(url, "Probe");
			// Loading by the URL's string form returns the same Class, so the loader for a
			// codebase is reused.
			assertSame(c, RMIClassLoader.loadClass(url.toString(), "Probe"));
			assertEquals(url.toString(), RMIClassLoader.getClassAnnotation(c));
			assertEquals(url, RMIClassLoader.getSecurityContext(c.getClassLoader()));
		} finally {
			System.setSecurityManager(null);
		}
		// a loader made elsewhere shows its codebase only to a caller allowed to read it
		Class plain = new URLClassLoader(new URL[] {url}).loadClass("Probe");
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				// Denies file permissions only for paths under the folder, so reading plain's
				// codebase must fail.
				if (p instanceof FilePermission && p.getName().startsWith(dir.getPath()))
					throw new SecurityException(p.getName());
			}
		});
		try {
			RMIClassLoader.getClassAnnotation(plain);
			fail("codebase shown without the permission");
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void twoJvms() throws Exception {
		int port = freePort();
		LocateRegistry.createRegistry(port);
		// The second JVM binds "child" into the registry created above.
		FreshJvm.run(RegistryTest.class, "" + port);
		assertEquals("from child", ((Value) LocateRegistry.getRegistry(port).lookup("child")).text);
	}
}
