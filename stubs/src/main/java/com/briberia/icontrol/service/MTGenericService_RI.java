// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to its clients.
package com.briberia.icontrol.service;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/** The card service as its clients reach it (in process in the stand-in host). */
public interface MTGenericService_RI extends Remote {

	/** A parameter key gives its MTParameter; a command object (e.g. SignatureCommand) gives its answer. */
	public Object getParameter(Object key) throws RemoteException;

	/** A client's set request: type is "SET". */
	public void setParameter(Object key, String type, Object value) throws RemoteException;

	/** Every parameter the service publishes, key to MTParameter. */
	public Map getAllParameters() throws RemoteException;

	/** The listener gets every later change of parameters. */
	public void addParameterListener(MTParameterListener listener) throws RemoteException;
}
