package com.ibm.oti.awt;

import java.awt.Component;
import java.awt.peer.ComponentPeer;

/**
 * The peer Component.getPeer gives for a component with its own widget.
 */
public class ComponentPeerImpl implements ComponentPeer {
	Component component;

	public ComponentPeerImpl(Component component) {
		this.component = component;
	}
}
