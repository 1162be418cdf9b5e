// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** One parameter as the service publishes it: a value (or an info) and whether it is enabled. */
public class MTParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private Object value;
	private boolean enabled = true;

	public MTParameter(Object value) {
		this.value = value;
	}

	public MTParameter(Object value, int type) {
		this(value);
	}

	public MTParameter(Object value, int type, boolean enabled) {
		this(value, type);
		this.enabled = enabled;
	}

	public MTParameter(Object value, int type, boolean enabled, int access) {
		this(value, type, enabled);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String toString() {
		return value != null && value.getClass().isArray()
				? java.util.Arrays.deepToString(new Object[] { value }).replaceAll("^\\[|\\]$", "") : String.valueOf(value);
	}
}
