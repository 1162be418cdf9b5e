// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.streaming.tools;

/** Hands data blocks to the consumers added to it. */
public interface MTRawDataProducer {
	public void addConsumer(MTRawDataConsumer consumer);

	public boolean isConsumer(MTRawDataConsumer consumer);

	public void removeConsumer(MTRawDataConsumer consumer);
}
