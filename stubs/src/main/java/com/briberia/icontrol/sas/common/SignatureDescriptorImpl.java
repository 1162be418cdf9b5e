// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

/** A signature channel: id, publisher, index, and the names and format the publisher gives it. Equal by id. */
public class SignatureDescriptorImpl implements SignatureDescriptor {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String publisherId;
	private final int index;
	private String friendlyName;
	private String feedId;
	private int version;
	private int format;

	public SignatureDescriptorImpl(String id, String publisherId, int index) {
		this.id = id;
		this.publisherId = publisherId;
		this.index = index;
	}

	public String getId() {
		return id;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setFormat(int format) {
		this.format = format;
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
