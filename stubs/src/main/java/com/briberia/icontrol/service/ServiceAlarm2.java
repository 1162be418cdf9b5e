// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** One alarm of a card: its key (the parameter it watches), its name and the device it belongs to. */
public class ServiceAlarm2 {

	private final String key;
	private final String name;
	private final String device;

	public ServiceAlarm2(String key, String name, String device) {
		this.key = key;
		this.name = name;
		this.device = device;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getDevice() {
		return device;
	}

	public String toString() {
		return key;
	}
}
