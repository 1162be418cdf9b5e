// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

/** Told when a bean's value or info has changed. */
public interface BeanValueChangeListener {
	/** type: VALUE_CHANGED or INFO_CHANGED. */
	public void valueChanged(ValueGetSupported source, int type);

	public static final int VALUE_CHANGED = 0;
	public static final int INFO_CHANGED = 1;
}
