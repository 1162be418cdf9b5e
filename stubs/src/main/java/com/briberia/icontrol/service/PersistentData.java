// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

import net.jini.core.entry.Entry;

/** What the host keeps of a service between starts: its lookup attributes. */
public class PersistentData implements Serializable {
	private static final long serialVersionUID = 1L;

	public Entry[] attrs;

	public PersistentData(Entry[] attrs) {
		this.attrs = attrs;
	}
}
