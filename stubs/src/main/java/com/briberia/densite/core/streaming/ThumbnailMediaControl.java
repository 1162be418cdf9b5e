// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.core.streaming;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Publishes a card's thumbnail stream to its clients (in process, no network): while started, it
 * decodes each JPEG frame, scales its width by the pixel aspect ratio and keeps it as the latest
 * image.
 */
public class ThumbnailMediaControl {

	/** The streams by key, as clients find them. */
	private static final Map<String, ThumbnailMediaControl> STREAMS = new HashMap<String, ThumbnailMediaControl>();

	private String rtspKey;
	private boolean started;
	private double aspectRatio = 1.0;
	private BufferedImage latest;

	public void setRtspKey(String rtspKey) {
		this.rtspKey = rtspKey;
		synchronized (STREAMS) {
			STREAMS.put(rtspKey, this);
		}
	}

	/** The stream a client opens by its key, or null. */
	public static ThumbnailMediaControl getStream(String rtspKey) {
		synchronized (STREAMS) {
			return STREAMS.get(rtspKey);
		}
	}

	/** Returns true only when this call starts a stopped stream. */
	public synchronized boolean setStarted(boolean start) {
		boolean starting = start && !started;
		started = start;
		if (!start)
			latest = null;
		return starting;
	}

	/** A new ratio drops the image made with the old one. */
	public synchronized void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
		latest = null;
	}

	public synchronized void setData(byte[] jpeg) throws IOException {
		if (!started)
			return;
		BufferedImage frame = ImageIO.read(new ByteArrayInputStream(jpeg));
		if (frame == null)
			throw new IOException("not an image");
		int width = (int) Math.round(frame.getWidth() * aspectRatio);
		BufferedImage image = new BufferedImage(width, frame.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.drawImage(frame, 0, 0, width, frame.getHeight(), null);
		g.dispose();
		latest = image;
	}

	/** The latest image of the stream, or null. */
	public synchronized BufferedImage getImage() {
		return latest;
	}
}
