/*
 * Publishes two streams: thumbnail images go through a thumbnail media control set to one RTSP
 * key, and line grabber data goes through an RTP transmitter built for the other key. As the
 * transmitter's raw data producer, the class copies each line grabber block, with two version
 * bytes in front, to every registered consumer. The transmitter field doubles as the running flag,
 * so start and stop are no-ops when already in that state. Call setListener before starting a
 * stream if the listener should hear about it.
 */
package com.briberia.module.lgthumb;

import com.briberia.densite.core.streaming.ThumbnailMediaControl;
import com.briberia.module.lgthumb.interfaces.Thumbnail_LineGrabber_ControlClassListener;
import com.briberia.streaming.tools.MTRawDataConsumer;
import com.briberia.streaming.tools.MTRawDataProducer;
import com.briberia.streaming.tools.MTRtpTransmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Publishes the card's two streams under their RTSP keys: thumbnail images through the host's
 * thumbnail media control, line grabber data through an RTP transmitter (each block led by the
 * line grabber version), and reports each stream's state to its listener.
 */
public class Thumbnail_LineGrabber_ControlClass implements MTRawDataProducer {

	private static final Logger log = Logger.getLogger(Thumbnail_LineGrabber_ControlClass.class);

	private final ThumbnailMediaControl thumbnailStream = new ThumbnailMediaControl();
	private final String lineGrabberKey;
	/**
	 * Copy-on-write, so consumers can be added or removed while setLineGrabberData is iterating;
	 * each loop walks a snapshot and never throws ConcurrentModificationException.
	 */
	private final List<MTRawDataConsumer> consumers = new CopyOnWriteArrayList<MTRawDataConsumer>();
	/**
	 * Null whenever the line grabber stream is stopped; the start and stop methods test it to
	 * decide whether to act.
	 */
	private MTRtpTransmitter lineGrabberTransmitter;
	private Thumbnail_LineGrabber_ControlClassListener listener;
	/**
	 * Major then minor version, placed at the head of every block; it starts as two zero bytes
	 * until setLineGrabberData's caller has set a version.
	 */
	private byte[] lineGrabberVersion = new byte[2];

	public Thumbnail_LineGrabber_ControlClass(String thumbRtspKey, String lgRtspKey) {
		thumbnailStream.setRtspKey(thumbRtspKey);
		lineGrabberKey = lgRtspKey;
	}

	public void setListener(Thumbnail_LineGrabber_ControlClassListener listener) {
		this.listener = listener;
	}

	public void setLineGrabberVersion(int major, int minor) {
		// Each cast keeps only the low 8 bits, so a major of 258 goes out as 2.
		lineGrabberVersion = new byte[] { (byte) major, (byte) minor };
	}

	/** 0: 525 lines, 1: 625 lines; each has its pixel aspect ratio. */
	public void setApsectRatio(int format) {
		// The .0 forces floating division: format 0 gives about 0.909, and any other value gives
		// about 1.091.
		thumbnailStream.setAspectRatio(format == 0 ? 10 / 11.0 : 12 / 11.0);
	}

	public void setCustomAspectRatio(double ratio) {
		thumbnailStream.setAspectRatio(ratio);
	}

	public void startThumbStream() {
		// The listener hears of a start only when setStarted returns true, while
		// stopThumbnailStream notifies on every call.
		if (thumbnailStream.setStarted(true) && listener != null)
			listener.notifyThumbnailStreamEnabled(true);
	}

	public void stopThumbnailStream() {
		thumbnailStream.setStarted(false);
		if (listener != null)
			listener.notifyThumbnailStreamEnabled(false);
	}

	public void restartThumnbnailStream() {
		thumbnailStream.setStarted(false);
		// Stops and starts again without telling the listener, because the stream ends up enabled
		// as before.
		thumbnailStream.setStarted(true);
	}

	public void startLineGrabberStream() {
		if (lineGrabberTransmitter != null)
			return;
		// The transmitter is given this object as its producer, then initialised and started in
		// that order.
		lineGrabberTransmitter = MTRtpTransmitter.newInstance(lineGrabberKey, this);
		lineGrabberTransmitter.init();
		lineGrabberTransmitter.start();
		if (listener != null)
			listener.notifyLineGrabberStreamEnabled(true);
	}

	public void stopLineGrabberStream() {
		if (lineGrabberTransmitter == null)
			return;
		lineGrabberTransmitter.stop();
		lineGrabberTransmitter.dispose();
		// Cleared so that a later start builds a new transmitter instead of returning early.
		lineGrabberTransmitter = null;
		if (listener != null)
			listener.notifyLineGrabberStreamEnabled(false);
	}

	public void stopStreams() {
		stopThumbnailStream();
		stopLineGrabberStream();
	}

	public void setThumbnailData(byte[] data) {
		try {
			// Failures are logged and not thrown, so a bad image does not stop the caller's
			// handling of card data.
			thumbnailStream.setData(data);
		} catch (Exception e) {
			log.error("setThumbnailData", e);
		}
	}

	public void setLineGrabberData(byte[] data) {
		// The block is two bytes longer than the data: a 100-byte line becomes 102 bytes, with the
		// version at 0..1 and the data from 2.
		byte[] block = new byte[data.length + 2];
		System.arraycopy(lineGrabberVersion, 0, block, 0, 2);
		System.arraycopy(data, 0, block, 2, data.length);
		// Every consumer receives the same array instance.
		for (MTRawDataConsumer consumer : consumers)
			consumer.newData(block, 0, block.length);
	}

	public void addConsumer(MTRawDataConsumer consumer) {
		// The list accepts duplicates, so a consumer added twice gets each block twice until it
		// has been removed twice.
		consumers.add(consumer);
	}

	public boolean isConsumer(MTRawDataConsumer consumer) {
		return consumers.contains(consumer);
	}

	public void removeConsumer(MTRawDataConsumer consumer) {
		consumers.remove(consumer);
	}
}
