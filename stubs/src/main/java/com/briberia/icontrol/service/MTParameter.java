// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.io.Serializable;

/** One parameter as the service publishes it: a value (or an info) with its type and flags. */
public class MTParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private Object value;
	private int type;
	private boolean enabled = true;
	private int access;

	public MTParameter(Object value) {
		this.value = value;
	}

	public MTParameter(Object value, int type) {
		this(value);
		this.type = type;
	}

	public MTParameter(Object value, int type, boolean enabled) {
		this(value, type);
		this.enabled = enabled;
	}

	public MTParameter(Object value, int type, boolean enabled, int access) {
		this(value, type, enabled);
		this.access = access;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public int getType() {
		return type;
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
