// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to its clients.
package com.briberia.icontrol.service;

import java.util.Map;

/** Receives the parameters a service changed, key to MTParameter. */
public interface MTParameterListener {
	public void parametersChanged(Map changed);
}
