// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

/** One signature: descriptor and payload. */
public class SignatureImpl implements Signature {
	private static final long serialVersionUID = 1L;

	private final SignatureDescriptor descriptor;
	private byte[] payload;

	public SignatureImpl(SignatureDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public SignatureDescriptor getDescriptor() {
		return descriptor;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void setTimestamp(long timestamp) {
	}
}
