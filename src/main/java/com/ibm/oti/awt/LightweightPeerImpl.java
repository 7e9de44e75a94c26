package com.ibm.oti.awt;

import java.awt.Component;
import java.awt.peer.LightweightPeer;

/**
 * The peer Component.getPeer gives for a lightweight component.
 */
public class LightweightPeerImpl extends ComponentPeerImpl implements LightweightPeer {
	public LightweightPeerImpl(Component component) {
		super(component);
	}
}
