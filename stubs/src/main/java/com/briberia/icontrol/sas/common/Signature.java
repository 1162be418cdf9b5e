// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.io.Serializable;

/** One signature: the data of one descriptor at one time. */
public interface Signature extends Serializable {
	public SignatureDescriptor getDescriptor();

	public byte[] getPayload();
}
