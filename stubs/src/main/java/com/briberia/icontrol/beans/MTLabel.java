// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A read-only bean: shows its key's value as text (a choice's label where the info has choices). */
public class MTLabel extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JLabel text = new JLabel();

	public MTLabel() {
		text.setHorizontalAlignment(SwingConstants.LEADING);
		setControl(text);
	}

	protected void showValue() {
		String s = valueText();
		text.setText(s == null ? "" : s);
	}

	/** The text shown. */
	public String getText() {
		return text.getText();
	}
}
