// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** One entry of a choice list: its label, its short (RCP) label, and whether it can be chosen. */
public class MTChoice implements Serializable {
	private static final long serialVersionUID = 1L;

	public String label;
	public String shortLabel;
	public String rcpLabel;
	public boolean active;

	public MTChoice(String label, String shortLabel, boolean active) {
		this.label = label;
		this.shortLabel = shortLabel;
		this.active = active;
	}

	public MTChoice(String label, String shortLabel, String rcpLabel, boolean active) {
		this(label, shortLabel, active);
		this.rcpLabel = rcpLabel;
	}

	public String toString() {
		return label;
	}
}
