// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to the card.
package com.briberia.densite.core.common;

/** Receives each reply the card sends. */
public interface MTDensiteReplyListener {
	public void replyReceived(MTDensiteCommand reply);
}
