// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to its clients.
package com.briberia.icontrol.service;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client side of a card service: keeps a copy of the service's parameters, which the service
 * updates, and passes gets and sets on to the service.
 */
public class MTGenProxy implements Serializable, MTParameterListener {
	private static final long serialVersionUID = 1L;

	protected MTGenericService_RI backend;
	protected Map myParameters;
	private transient List<MTParameterListener> listeners = new ArrayList<MTParameterListener>();

	public MTGenProxy(MTGenericService_RI backend, Map nameList) {
		this.backend = backend;
		this.myParameters = new HashMap(nameList);
		try {
			backend.addParameterListener(this);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object getParameter(Object key) throws RemoteException {
		return backend.getParameter(key);
	}

	public void setParameter(Object key, String type, Object value) throws RemoteException {
		backend.setParameter(key, type, value);
	}

	public void addParameterListener(MTParameterListener listener) {
		listeners.add(listener);
	}

	public void parametersChanged(Map changed) {
		synchronized (myParameters) {
			myParameters.putAll(changed);
		}
		for (MTParameterListener l : new ArrayList<MTParameterListener>(listeners))
			l.parametersChanged(changed);
	}

	public Class<?>[] getCodebaseClasses() {
		return new Class[] { MTGenProxy.class };
	}
}
