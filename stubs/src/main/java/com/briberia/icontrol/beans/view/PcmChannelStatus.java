// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

import javax.swing.JLabel;

/** A label for one audio channel's signal type, with the channel's number as its tool tip. */
public class PcmChannelStatus extends JLabel {
	private static final long serialVersionUID = 1L;

	private String channelNumber;

	public PcmChannelStatus(String text, String channelNumber) {
		super(text);
		setChannelNumber(channelNumber);
	}

	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
		setToolTipText("Channel " + channelNumber);
	}

	public String getChannelNumber() {
		return channelNumber;
	}
}
