// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A name and a read-only state side by side, in the given numbers of cells. */
public class MTLabelStatus extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JLabel text = new JLabel();

	public MTLabelStatus(boolean framed, int cellsForLabel, int cellsForValue) {
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setOpaque(true);
		setControl(text);
		applyFramed(framed);
		setCellsForComponents(cellsForLabel, cellsForValue);
	}

	protected void showValue() {
		String s = valueText();
		text.setText(s == null ? "" : s);
		text.setBackground(MTStatusLabel.severityColor(this));
	}

	public String getText() {
		return text.getText();
	}
}
