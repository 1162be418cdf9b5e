// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A read-only state shown as one coloured mark (by the state's severity), with its label unless set to image only. */
public class MTOneImageStatus extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JLabel mark = new JLabel();
	private boolean showImageOnly;

	public MTOneImageStatus() {
		mark.setHorizontalAlignment(SwingConstants.CENTER);
		mark.setOpaque(true);
		setControl(mark);
	}

	protected void showValue() {
		String s = valueText();
		mark.setText(showImageOnly || s == null ? "" : s);
		mark.setToolTipText(s);
		mark.setBackground(MTStatusLabel.severityColor(this));
	}

	public void setShowImageOnly(boolean showImageOnly) {
		this.showImageOnly = showImageOnly;
		if (showImageOnly)
			setCellsForComponents(0, 1);
		showValue();
	}
}
