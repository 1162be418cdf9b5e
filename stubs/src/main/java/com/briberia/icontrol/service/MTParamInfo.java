// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** Describes a parameter to the client: its label and whether it is active. */
public class MTParamInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public boolean isActive = true;

	public MTParamInfo() {
	}

	public MTParamInfo(String name) {
		this.name = name;
	}

	public String toString() {
		return name + (isActive ? "" : " (inactive)");
	}
}
