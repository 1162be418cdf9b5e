// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.publisher;

import com.briberia.icontrol.sas.common.SignatureDescriptor;
import com.briberia.icontrol.sas.common.SignatureMessageImpl;
import com.briberia.icontrol.sas.common.SignatureSubscriber;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The exported form of a client's subscriber. A copy made by serialization resolves to the
 * exported object (as an RMI stub would reach it), so messages reach the client's subscriber.
 */
public class RemoteSignatureSubscriberImpl implements SignatureSubscriber, Serializable {
	private static final long serialVersionUID = 1L;

	private static final Map<String, RemoteSignatureSubscriberImpl> EXPORTED = new HashMap<String, RemoteSignatureSubscriberImpl>();

	private final String id;
	private transient SignatureSubscriber subscriber;
	private transient Set<SignatureDescriptor> descriptors = new HashSet<SignatureDescriptor>();

	public RemoteSignatureSubscriberImpl(SignatureSubscriber subscriber) throws RemoteException {
		this.subscriber = subscriber;
		this.id = subscriber.getId();
		synchronized (EXPORTED) {
			EXPORTED.put(id, this);
		}
	}

	public String getId() throws RemoteException {
		return id;
	}

	public void receiveSignatureMessage(SignatureMessageImpl msg) throws RemoteException {
		subscriber.receiveSignatureMessage(msg);
	}

	public void addDescriptors(SignatureDescriptor[] sd) {
		descriptors.addAll(Arrays.asList(sd));
	}

	/** Returns how many descriptors remain. */
	public int removeDescriptors(SignatureDescriptor[] sd) {
		descriptors.removeAll(Arrays.asList(sd));
		return descriptors.size();
	}

	private Object readResolve() {
		synchronized (EXPORTED) {
			return EXPORTED.get(id);
		}
	}
}
