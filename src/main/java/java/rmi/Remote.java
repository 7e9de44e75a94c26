package java.rmi;

/**
 * Remote marks the interfaces whose methods may be invoked from another virtual machine.
 *
 */
public interface Remote {
}
