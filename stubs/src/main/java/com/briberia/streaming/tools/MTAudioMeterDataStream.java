// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.streaming.tools;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The audio level data of one meter as a stream of messages, which its source puts in
 * (updateData) and which go on to the stream's consumers. A message is a 4-byte header and then
 * 5-byte records; a record carries two 6-bit levels (bytes 0 and 1).
 */
public class MTAudioMeterDataStream implements MTRawDataProducer {

	public static final int HEADER = 4;
	public static final int RECORD = 5;

	private final MTRawDataProducer source;
	private final List<MTRawDataConsumer> consumers = new CopyOnWriteArrayList<MTRawDataConsumer>();

	public MTAudioMeterDataStream(MTRawDataProducer source) {
		this.source = source;
	}

	/** A message from the source: a copy goes to every consumer. */
	public void updateData(byte[] data, int off, int len) {
		byte[] copy = Arrays.copyOfRange(data, off, off + len);
		for (MTRawDataConsumer c : consumers)
			c.newData(copy, 0, copy.length);
	}

	public void addConsumer(MTRawDataConsumer consumer) {
		if (!consumers.contains(consumer))
			consumers.add(consumer);
	}

	public boolean isConsumer(MTRawDataConsumer consumer) {
		return consumers.contains(consumer);
	}

	public void removeConsumer(MTRawDataConsumer consumer) {
		consumers.remove(consumer);
	}

	public void cleanUp() {
		consumers.clear();
	}

	/** The levels of a message's records: [record][0..1], each 0..63. */
	public static int[][] levels(byte[] data, int off, int len) {
		int n = Math.max(0, (len - HEADER) / RECORD);
		int[][] l = new int[n][2];
		for (int r = 0; r < n; r++) {
			int p = off + HEADER + r * RECORD;
			l[r][0] = data[p] & 0x3F;
			l[r][1] = data[p + 1] & 0x3F;
		}
		return l;
	}
}
