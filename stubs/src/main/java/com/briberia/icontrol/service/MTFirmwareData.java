// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** A card's firmware data; a panel asks its proxy for it by handing a new one as the key. */
public class MTFirmwareData implements Serializable {
	private static final long serialVersionUID = 1L;

	public MTFirmwareData(int type) {
	}
}
