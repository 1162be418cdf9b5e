// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.common.gui;

import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.streaming.tools.MTAudioMeterDataStream;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Level bars of several channel pairs: each data row is one pair's meter stream message, whose
 * last record's two levels (0..63) the pair's bars show. Idle, the bars are empty and grey.
 */
public class DynamicRALMDisplay extends JPanel {
	private static final long serialVersionUID = 1L;

	private final int[] levels;
	private boolean idle = true;

	public DynamicRALMDisplay(int pairs) {
		levels = new int[2 * pairs];
		setBackground(MTBeanConstants.TEXTFIELD_BACKCOLOR);
		setPreferredSize(new Dimension(8 * levels.length, 60));
	}

	public synchronized void setData(byte[][] rows) {
		for (int p = 0; p < levels.length / 2 && p < rows.length; p++) {
			int[][] l = MTAudioMeterDataStream.levels(rows[p], 0, rows[p].length);
			if (l.length > 0) {
				levels[2 * p] = l[l.length - 1][0];
				levels[2 * p + 1] = l[l.length - 1][1];
			}
		}
		idle = false;
		repaint();
	}

	public synchronized void setIdle() {
		java.util.Arrays.fill(levels, 0);
		idle = true;
		repaint();
	}

	/** The levels the bars show; none while idle. */
	public synchronized int[] getLevels() {
		return idle ? null : levels.clone();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int[] l = getLevels();
		int w = getWidth() / levels.length;
		int h = getHeight() - 1;
		for (int i = 0; i < levels.length; i++) {
			g.setColor(Color.darkGray);
			g.drawRect(i * w + 1, 0, w - 2, h);
			if (l != null) {
				int fill = l[i] * (h - 1) / 63;
				g.setColor(new Color(80, 170, 80));
				g.fillRect(i * w + 2, h - fill, w - 3, fill);
			}
		}
	}
}
