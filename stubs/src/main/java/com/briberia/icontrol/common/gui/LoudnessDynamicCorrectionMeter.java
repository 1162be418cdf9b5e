// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.common.gui;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** A vertical meter of a loudness correction in dB (-30 to +18): a bar from the 0 dB line to the value. */
public class LoudnessDynamicCorrectionMeter extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final int MIN_DB = -30;
	private static final int MAX_DB = 18;

	private int value;

	public LoudnessDynamicCorrectionMeter() {
		setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
		setPreferredSize(new Dimension(20, 120));
	}

	/** The correction in dB. */
	public void setValue(int value) {
		this.value = Math.max(MIN_DB, Math.min(MAX_DB, value));
		repaint();
	}

	private int y(int db) {
		return (int) Math.round((MAX_DB - db) * (getHeight() - 1) / (double) (MAX_DB - MIN_DB));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.darkGray);
		g.drawLine(0, y(0), getWidth(), y(0));
		if (!isEnabled())
			return;
		g.setColor(value >= 0 ? new Color(80, 170, 80) : new Color(220, 140, 40));
		int top = Math.min(y(0), y(value));
		g.fillRect(2, top, getWidth() - 4, Math.max(1, Math.abs(y(value) - y(0))));
	}
}
