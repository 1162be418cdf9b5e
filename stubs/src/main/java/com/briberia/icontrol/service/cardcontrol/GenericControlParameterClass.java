// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.cardcontrol;

/**
 * One slider-like control value within min..max. The value is the last one the card reported
 * (getParameterValue); it is -1 until the first report. A client's set request
 * (setParameterValue) is checked against the range and handed to the listener, which sends it to
 * the card; the value itself changes only when the card reports it back.
 */
public class GenericControlParameterClass {

	private final int min;
	private int max;
	private int value = -1;
	private GenericControlParameterListener listener;

	public GenericControlParameterClass(int min, int max, int step) {
		this.min = min;
		this.max = max;
	}

	public void setListener(GenericControlParameterListener listener) {
		this.listener = listener;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/** The last value the card reported. */
	public int getValue() {
		return value;
	}

	/**
	 * Takes a value the card reported: returns it when it differs from the current value (which it
	 * becomes), and Integer.MAX_VALUE, meaning there is nothing to publish, when it is the same.
	 */
	public int getParameterValue(int val) {
		if (val == value)
			return Integer.MAX_VALUE;
		value = val;
		return val;
	}

	/** A client's "SET" request: a val within min..max goes to the listener; others are dropped. */
	public void setParameterValue(String type, int val) {
		if (val < min || val > max)
			return;
		if (listener != null)
			listener.setParameterValue(this, val);
	}
}
