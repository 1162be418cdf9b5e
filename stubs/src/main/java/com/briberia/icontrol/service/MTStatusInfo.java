// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** The info of a status parameter: its label and its states (index = value). */
public class MTStatusInfo extends MTParamInfo {
	private static final long serialVersionUID = 1L;

	public MTStatus[] status;

	public MTStatusInfo() {
	}
}
