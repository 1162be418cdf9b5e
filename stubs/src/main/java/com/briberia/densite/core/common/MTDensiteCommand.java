// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to carry commands between the service and the card.
package com.briberia.densite.core.common;

import java.io.Serializable;

/** One message to or from the card: a 16-bit opcode and its payload. */
public class MTDensiteCommand implements Serializable {
	private static final long serialVersionUID = 1L;

	public int opcode;
	public byte[] message;

	public MTDensiteCommand(int opcode, byte[] message) {
		this.opcode = opcode;
		this.message = message;
	}

	/** A request with no payload; the two bytes are the opcode. */
	public static MTDensiteCommand createGetCommand(byte[] opcodeBytes) {
		return new MTDensiteCommand(((opcodeBytes[0] & 0xFF) << 8) | (opcodeBytes[1] & 0xFF), new byte[0]);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(String.format("%04X", opcode));
		for (byte b : message)
			sb.append(String.format(" %02X", b));
		return sb.toString();
	}
}
