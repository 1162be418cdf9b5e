// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to start a card service.
package com.briberia.densite.core.common;

import java.io.Serializable;
import java.util.Properties;

/** What the host hands a card service at start: its slot, its token and the launcher's settings. */
public class MTDensiteInitData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int slot;
	public String token;
	public Properties settings = new Properties();
}
