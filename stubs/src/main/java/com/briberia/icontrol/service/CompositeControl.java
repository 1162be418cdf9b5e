// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to hand a card's controls to a client.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** A control the host composes from parameters of a card: its name. */
public class CompositeControl implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;

	public CompositeControl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
