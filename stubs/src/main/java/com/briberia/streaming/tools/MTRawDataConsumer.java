// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.streaming.tools;

/** Takes the data blocks a producer hands out. */
public interface MTRawDataConsumer {
	/** A block: len bytes of data from off. */
	public void newData(byte[] data, int off, int len);
}
