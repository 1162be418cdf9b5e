// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.io.Serializable;

/** A subscriber with the descriptors it subscribed at one publisher. */
public interface SignatureSubscription extends Serializable {
	public SignatureSubscriber getSubscriber();

	public SignatureDescriptor[] getDescriptors();
}
