// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** One alarm of a card: its key, the parameter it watches. */
public class ServiceAlarm2 {

	private final String key;

	public ServiceAlarm2(String key, String name, String device) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public String toString() {
		return key;
	}
}
