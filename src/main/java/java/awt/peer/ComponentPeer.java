/*
 * Marker type for a component's native counterpart; it declares no methods at all.
 */
package java.awt.peer;

public interface ComponentPeer {
}
