// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

/** A feed: its id, name, publisher, device type and channels. */
public class SignatureFeedImpl implements SignatureFeed {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final SignatureDescriptorImpl[] channels;

	public SignatureFeedImpl(String id, String name, String publisherId, String deviceType, SignatureDescriptorImpl[] channels) {
		this.id = id;
		this.channels = channels;
	}

	public SignatureDescriptor[] getChannels() {
		return channels;
	}

	public void setPortNumber(int portNumber) {
	}

	public String toString() {
		return id;
	}
}
