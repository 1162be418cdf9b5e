// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

/** Told when the operator chooses a number on a RangeControlledObject. */
public interface RangeControlledListener {
	public void valueSelected(RangeControlledObject source, int value);

	/** The value last received for source from the card, or -1 if none. */
	public int getLastReceivedValue(RangeControlledObject source);
}
