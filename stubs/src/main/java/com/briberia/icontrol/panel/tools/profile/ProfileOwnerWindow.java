// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.panel.tools.profile;

/** The owner of a ProfileTransferPanel window. */
public interface ProfileOwnerWindow {
	/** The window was closed. */
	public void profileWIndowClosed();

	/** Whether the profile sent and the one read back hold the same content. */
	public boolean isEquals(Object outgoingData, Object incomingData);
}
