// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
package com.briberia.icontrol.service;

import java.io.Serializable;

/** A numbered signature request a client sends through getParameter, with its payload. */
public class SignatureCommand implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final SignatureCommand SIG_CMD_ID = new SignatureCommand(0, null);
	public static final SignatureCommand SIG_CMD_FEEDS = new SignatureCommand(1, null);
	public static final SignatureCommand SIG_CMD_ALL_DESC = new SignatureCommand(2, null);

	public int type;
	public Object parameter;

	public SignatureCommand(int type, Object parameter) {
		this.type = type;
		this.parameter = parameter;
	}
}
