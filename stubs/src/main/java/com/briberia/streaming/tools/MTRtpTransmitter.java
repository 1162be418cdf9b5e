// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus the receiving end a client's player joins.
package com.briberia.streaming.tools;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a data stream (meter levels, line grabber lines) to the clients that receive its token. In the stand-in host this is
 * in-process: a client's receiver joins the token (addReceiver) and gets each message the stream
 * hands the transmitter while it is started.
 */
public class MTRtpTransmitter implements MTRawDataConsumer {

	private static final Map<String, List<MTRawDataConsumer>> receivers = new ConcurrentHashMap<String, List<MTRawDataConsumer>>();

	private final String token;
	private final MTRawDataProducer stream;
	private boolean started;

	private MTRtpTransmitter(String token, MTRawDataProducer stream) {
		this.token = token;
		this.stream = stream;
	}

	public static MTRtpTransmitter newInstance(String token, MTRawDataProducer stream) {
		return new MTRtpTransmitter(token, stream);
	}

	public void init() {
		receivers(token);
	}

	public synchronized void start() {
		stream.addConsumer(this);
		started = true;
	}

	public synchronized void stop() {
		stream.removeConsumer(this);
		started = false;
	}

	public void dispose() {
		stop();
	}

	public void newData(byte[] data, int off, int len) {
		if (!started)
			return;
		for (MTRawDataConsumer r : receivers(token))
			r.newData(data, off, len);
	}

	/** A client's receiver joins the stream sent under token. */
	public static void addReceiver(String token, MTRawDataConsumer receiver) {
		List<MTRawDataConsumer> l = receivers(token);
		if (!l.contains(receiver))
			l.add(receiver);
	}

	public static void removeReceiver(String token, MTRawDataConsumer receiver) {
		receivers(token).remove(receiver);
	}

	private static List<MTRawDataConsumer> receivers(String token) {
		return receivers.computeIfAbsent(token, k -> new CopyOnWriteArrayList<MTRawDataConsumer>());
	}
}
