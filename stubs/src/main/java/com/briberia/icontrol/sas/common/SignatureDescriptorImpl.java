// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

/** A signature channel: id, publisher, index, and the names and format the publisher gives it. Equal by id. */
public class SignatureDescriptorImpl implements SignatureDescriptor {
	private static final long serialVersionUID = 1L;

	private final String id;

	public SignatureDescriptorImpl(String id, String publisherId, int index) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setFriendlyName(String friendlyName) {
	}

	public void setFeedId(String feedId) {
	}

	public void setVersion(int version) {
	}

	public void setFormat(int format) {
	}

	public boolean equals(Object o) {
		return o instanceof SignatureDescriptor && id.equals(((SignatureDescriptor) o).getId());
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
