// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to hand a card's controls to a client.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** A control the host composes from parameters of a card: its name and the keys it acts on. */
public class CompositeControl implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String[] keys;

	public CompositeControl(String name, String[] keys) {
		this.name = name;
		this.keys = keys;
	}

	public String getName() {
		return name;
	}

	public String[] getKeys() {
		return keys;
	}
}
