// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** A subscription: publisher, subscriber and the set of subscribed descriptors. */
public class SignatureSubscriptionImpl implements SignatureSubscription {
	private static final long serialVersionUID = 1L;

	private String publisherId;
	private SignatureSubscriber subscriber;
	private final Set<SignatureDescriptor> descriptors = new LinkedHashSet<SignatureDescriptor>();

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public SignatureSubscriber getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(SignatureSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	public void addDescriptors(SignatureDescriptor[] sd) {
		descriptors.addAll(Arrays.asList(sd));
	}

	public void removeDescriptors(SignatureDescriptor[] sd) {
		descriptors.removeAll(Arrays.asList(sd));
	}

	public SignatureDescriptor[] getDescriptors() {
		return descriptors.toArray(new SignatureDescriptor[0]);
	}
}
