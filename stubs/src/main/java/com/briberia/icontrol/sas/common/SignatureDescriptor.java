// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.sas.common;

import java.io.Serializable;

/** Names one signature channel of a publisher. */
public interface SignatureDescriptor extends Serializable {
	public String getId();
}
