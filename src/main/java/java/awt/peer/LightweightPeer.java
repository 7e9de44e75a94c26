package java.awt.peer;

/**
 * The peer of a component that draws through its nearest heavyweight ancestor.
 */
public interface LightweightPeer extends ComponentPeer {
}
