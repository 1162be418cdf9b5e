// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.io.Serializable;

/** What a publisher sends a subscriber: a sequence number, signatures, and a notice text. */
public class SignatureMessageImpl implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long sequence;
	private Signature[] signatures = new Signature[0];

	public SignatureMessageImpl(long sequence) {
		this.sequence = sequence;
	}

	public long getSequence() {
		return sequence;
	}

	public Signature[] getSignatures() {
		return signatures;
	}

	public void setSignatures(Signature[] signatures) {
		this.signatures = signatures;
	}

	public void setPublisherId(String publisherId) {
	}

	public void setCustomData(String customData) {
	}

	public void setTimestamp(long timestamp) {
	}
}
