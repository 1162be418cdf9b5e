// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A read-only state: shows the state's (or choice's) label, coloured by the state's severity. */
public class MTStatusLabel extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JLabel text = new JLabel();

	public MTStatusLabel() {
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setOpaque(true);
		setControl(text);
	}

	public void setFramed(boolean framed) {
		applyFramed(framed);
	}

	protected void showValue() {
		String s = valueText();
		text.setText(s == null ? "" : s);
		text.setBackground(severityColor(this));
	}

	/** The colour of the current state: none grey, ok green, warning yellow, error red. */
	static Color severityColor(MTBean bean) {
		int idx = bean.getIntValue();
		if (bean.info instanceof MTStatusInfo) {
			MTStatus[] status = ((MTStatusInfo) bean.info).status;
			if (status != null && idx >= 0 && idx < status.length) {
				switch (status[idx].severity) {
				case 1:
					return new Color(120, 200, 120);
				case 2:
					return new Color(240, 210, 80);
				case 3:
					return MTBeanConstants.ALARM_RED;
				}
			}
		}
		return MTBeanConstants.TEXTFIELD_BACKCOLOR;
	}

	public String getText() {
		return text.getText();
	}
}
