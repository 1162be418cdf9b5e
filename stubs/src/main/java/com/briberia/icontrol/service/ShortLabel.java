// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import net.jini.entry.AbstractEntry;

/** Lookup attribute: the short label an operator gives a service. */
public class ShortLabel extends AbstractEntry {
	private static final long serialVersionUID = 1L;

	public String shortLabel;

	public ShortLabel() {
	}

	public ShortLabel(String shortLabel) {
		this.shortLabel = shortLabel;
	}
}
