// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.common.gui;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The transfer curve of a dynamics processor, output level over input level (-80 to 0 dBFS):
 * below the expander threshold the level falls by the expander ratio, above the compressor
 * threshold it rises by 1/ratio, then the gain is added and the limiter threshold caps it.
 * Bypassed, output equals input.
 */
public class AudioCompressorLimiter extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final double MIN_DB = -80;

	private boolean bypass;
	private double expanderRatio = 1;
	private double expanderValue = MIN_DB;
	private double compressorRatio = 1;
	private double compressorValue;
	private double limiterValue;
	private double gainValue;

	public AudioCompressorLimiter() {
		setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
		setPreferredSize(new Dimension(160, 120));
	}

	public void setBypass(boolean bypass) {
		this.bypass = bypass;
	}

	public void setExpanderRatio(double ratio) {
		expanderRatio = ratio;
	}

	/** The expander threshold in dBFS. */
	public void setExpanderValue(double db) {
		expanderValue = db;
	}

	public void setCompressorRatio(double ratio) {
		compressorRatio = ratio;
	}

	/** The compressor threshold in dBFS. */
	public void setCompressorValue(double db) {
		compressorValue = db;
	}

	/** The limiter threshold in dBFS. */
	public void setLimiterValue(double db) {
		limiterValue = db;
	}

	/** The gain in dB. */
	public void setGainValue(double db) {
		gainValue = db;
	}

	/** The output level for an input level, both in dBFS. */
	public double outputLevel(double in) {
		if (bypass)
			return in;
		double out = in;
		if (in < expanderValue)
			out = expanderValue + (in - expanderValue) * expanderRatio;
		else if (in > compressorValue)
			out = compressorValue + (in - compressorValue) / compressorRatio;
		return Math.min(out + gainValue, limiterValue);
	}

	private int x(double db) {
		return (int) Math.round((db - MIN_DB) * (getWidth() - 1) / -MIN_DB);
	}

	private int y(double db) {
		return (int) Math.round((0 - db) * (getHeight() - 1) / -MIN_DB);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.lightGray);
		g.drawLine(x(MIN_DB), y(MIN_DB), x(0), y(0));
		g.setColor(bypass ? Color.gray : new Color(40, 90, 200));
		for (double in = MIN_DB; in < 0; in += 1)
			g.drawLine(x(in), y(outputLevel(in)), x(in + 1), y(outputLevel(in + 1)));
	}
}
