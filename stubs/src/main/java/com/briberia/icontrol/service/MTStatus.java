// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** One state of a status parameter: its label, short label and severity (0 none, 1 ok, 2 warning, 3 error). */
public class MTStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public String label;
	public String shortLabel;
	public int severity;

	public MTStatus(String label, String shortLabel, int severity) {
		this.label = label;
		this.shortLabel = shortLabel;
		this.severity = severity;
	}

	public String toString() {
		return label;
	}
}
