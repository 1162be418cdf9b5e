// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.rmi.RemoteException;

/** What a signature publisher offers its subscribers. */
public interface SignaturePublisher {
	public String getId() throws RemoteException;

	public SignatureFeed[] getFeeds() throws RemoteException;

	public SignatureDescriptor[] getAllDescriptors() throws RemoteException;

	public SignatureSubscription getSubscription(SignatureSubscriber source) throws RemoteException;

	public SignatureSubscription subscribe(SignatureSubscriber sub, SignatureDescriptor[] sd) throws RemoteException;

	public SignatureSubscription unsubscribe(SignatureSubscriber source, SignatureDescriptor[] sd) throws RemoteException;

	public Object processCustomRequest(Object cmd) throws RemoteException;
}
