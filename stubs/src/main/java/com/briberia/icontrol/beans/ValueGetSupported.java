// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

/** A bean whose current value can be read back. */
public interface ValueGetSupported {
	/** The value as its label (the chosen entry's label for a choice). */
	public String getStringValue();
}
