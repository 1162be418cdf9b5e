// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.common.gui;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Gain reduction bars of several channels, hanging from the top: each data byte is one channel's
 * value, 0 to the maximum. Idle, the bars are empty and grey until the next data.
 */
public class DynamicALMDisplay extends JPanel {
	private static final long serialVersionUID = 1L;

	private final int max;
	private final int[] values;
	private boolean idle = true;

	public DynamicALMDisplay(int channels, int max) {
		this.values = new int[channels];
		this.max = max;
		setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
		setPreferredSize(new Dimension(8 * channels, 60));
	}

	public synchronized void setData(byte[] data) {
		for (int i = 0; i < values.length; i++)
			values[i] = i < data.length ? Math.min(max, data[i] & 0xFF) : 0;
		idle = false;
		repaint();
	}

	public synchronized void setIdle() {
		java.util.Arrays.fill(values, 0);
		idle = true;
		repaint();
	}

	/** The values the bars show; none while idle. */
	public synchronized int[] getValues() {
		return idle ? null : values.clone();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int[] v = getValues();
		int w = getWidth() / values.length;
		for (int i = 0; i < values.length; i++) {
			g.setColor(Color.darkGray);
			g.drawRect(i * w + 1, 0, w - 2, getHeight() - 1);
			if (v != null) {
				g.setColor(new Color(220, 140, 40));
				g.fillRect(i * w + 2, 1, w - 3, v[i] * (getHeight() - 2) / max);
			}
		}
	}
}
