// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.rmi.RemoteException;

/** Receives the signature messages of the channels it subscribed. */
public interface SignatureSubscriber {
	public String getId() throws RemoteException;

	public void receiveSignatureMessage(SignatureMessageImpl msg) throws RemoteException;
}
