// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join the service to its clients.
package com.briberia.icontrol.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client side of a card service: keeps a copy of the service's parameters, which the service
 * updates, and passes gets and sets on to the service. The values that cross between service and
 * client are serialized copies, as they are for a remote client.
 */
public class MTGenProxy implements Serializable, MTParameterListener {
	private static final long serialVersionUID = 1L;

	protected MTGenericService_RI backend;
	protected Map myParameters;
	private transient List<MTParameterListener> listeners = new ArrayList<MTParameterListener>();

	public MTGenProxy(MTGenericService_RI backend, Map nameList) {
		this.backend = backend;
		this.myParameters = (Map) copy(new HashMap(nameList));
		try {
			backend.addParameterListener(this);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object getParameter(Object key) throws RemoteException {
		return copy(backend.getParameter(key));
	}

	public void setParameter(Object key, String type, Object value) throws RemoteException {
		backend.setParameter(key, type, copy(value));
	}

	public void addParameterListener(MTParameterListener listener) {
		listeners.add(listener);
	}

	public void parametersChanged(Map changed) {
		changed = (Map) copy(changed);
		synchronized (myParameters) {
			myParameters.putAll(changed);
		}
		for (MTParameterListener l : new ArrayList<MTParameterListener>(listeners))
			l.parametersChanged(changed);
	}

	/** A serialization round trip: what a remote call hands the other side. */
	private static Object copy(Object o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Class<?>[] getCodebaseClasses() {
		return new Class[] { MTGenProxy.class };
	}
}
