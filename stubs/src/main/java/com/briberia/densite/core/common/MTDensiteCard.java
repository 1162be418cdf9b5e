// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to the card.
package com.briberia.densite.core.common;

/** The host's link to a card: commands go to it, its replies come back to the listener. */
public interface MTDensiteCard {
	public void sendCommand(MTDensiteCommand command);

	public void setReplyListener(MTDensiteReplyListener listener);
}
