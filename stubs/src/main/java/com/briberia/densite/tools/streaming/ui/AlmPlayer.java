// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.tools.streaming.ui;

import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.streaming.tools.MTAudioMeterDataStream;
import com.briberia.streaming.tools.MTRawDataConsumer;
import com.briberia.streaming.tools.MTRtpTransmitter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A two-channel audio level meter that plays the meter stream sent under its URL: while started,
 * each message's levels (0..63) move the bars, falling back as the scale's ballistics say. The
 * counter counts samples at the top of the range (63) since the last reset.
 */
public class AlmPlayer extends JComponent implements MTRawDataConsumer {
	private static final long serialVersionUID = 1L;

	public static final int MAX_LEVEL = 63;

	/** What the meters sharing it show: the level range (scale) and how fast the bars fall. */
	public static class AudioScale {
		/** Scale names and the lowest level each shows (the top is always 63). */
		public static final String[] SCALES = { "Full range", "Upper half", "Top quarter" };
		public static final int[] SCALE_BOTTOM = { 0, 32, 48 };
		/** Ballistics names and how many levels a bar falls per sample (0: at once). */
		public static final String[] BALLISTICS = { "Fast", "Medium", "Slow" };
		public static final int[] FALL_PER_SAMPLE = { 0, 2, 1 };

		public int scaleIndex;
		public int ballisticsIndex;
	}

	private final String model;
	private final AudioScale scale;
	private int scaleIndex;
	private String url;
	private boolean started;
	private int alignment = SwingConstants.CENTER;
	private final int[] levels = new int[2];
	private int counter;

	public AlmPlayer(String model) {
		this(model, new AudioScale());
	}

	/** A player sharing another's scale. */
	public AlmPlayer(String model, AudioScale scale) {
		this.model = model;
		this.scale = scale;
		this.scaleIndex = scale.scaleIndex;
		setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
		setOpaque(true);
		setToolTipText(model);
	}

	public AudioScale getAudioScale() {
		return scale;
	}

	public void setPlayerSize(int w, int h) {
		setPreferredSize(new Dimension(w, h));
	}

	/** Where the bars sit across the player: SwingConstants.LEFT, CENTER or RIGHT. */
	public void setHorizontalRendererAlignment(int alignment) {
		this.alignment = alignment;
		repaint();
	}

	/** The meter stream to play, by the token it is sent under. */
	public synchronized void setURL(String url) {
		boolean wasStarted = started;
		stop();
		this.url = url;
		if (wasStarted)
			start();
	}

	public synchronized void start() {
		if (url == null || started)
			return;
		MTRtpTransmitter.addReceiver(url, this);
		started = true;
	}

	public synchronized void stop() {
		if (url != null)
			MTRtpTransmitter.removeReceiver(url, this);
		started = false;
		levels[0] = levels[1] = 0;
		repaint();
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public void newData(byte[] data, int off, int len) {
		synchronized (this) {
			int fall = AudioScale.FALL_PER_SAMPLE[scale.ballisticsIndex];
			for (int[] sample : MTAudioMeterDataStream.levels(data, off, len))
				for (int ch = 0; ch < 2; ch++) {
					levels[ch] = fall == 0 ? sample[ch] : Math.max(sample[ch], levels[ch] - fall);
					if (sample[ch] == MAX_LEVEL)
						counter++;
				}
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				repaint();
			}
		});
	}

	/** The levels the bars show (0..63). */
	public synchronized int[] getLevels() {
		return levels.clone();
	}

	public synchronized int getCounter() {
		return counter;
	}

	public synchronized void resetCounter() {
		counter = 0;
		repaint();
	}

	public void setAudioScaleIndex(int scaleIdx) {
		scaleIndex = Math.max(0, Math.min(AudioScale.SCALES.length - 1, scaleIdx));
		repaint();
	}

	public void refreshScale() {
		repaint();
	}

	public void cleanUp() {
		stop();
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		int barW = Math.max(4, Math.min(20, getWidth() / 5));
		int x0 = alignment == SwingConstants.LEFT ? 2
				: alignment == SwingConstants.RIGHT ? getWidth() - 2 * barW - 6 : (getWidth() - 2 * barW - 4) / 2;
		int h = getHeight() - 16;
		int bottom = AudioScale.SCALE_BOTTOM[scaleIndex];
		int[] l = getLevels();
		for (int ch = 0; ch < 2; ch++) {
			int x = x0 + ch * (barW + 4);
			g.setColor(Color.darkGray);
			g.drawRect(x, 2, barW, h);
			int fill = (int) Math.round(h * Math.max(0, l[ch] - bottom) / (double) (MAX_LEVEL - bottom));
			g.setColor(isStarted() ? (l[ch] == MAX_LEVEL ? MTBeanConstants.ALARM_RED : new Color(80, 170, 80)) : Color.lightGray);
			g.fillRect(x + 1, 2 + h - fill, barW - 1, fill);
		}
		g.setColor(Color.black);
		g.setFont(MTBeanConstants.fnt9);
		g.drawString(String.valueOf(getCounter()), x0, getHeight() - 3);
	}
}
