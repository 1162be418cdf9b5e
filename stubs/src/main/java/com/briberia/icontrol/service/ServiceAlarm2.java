// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/**
 * One alarm of a card: its key (the parameter it watches), its name and the device it belongs to.
 * The service keeps its last state (a native status value) or its last text here when the
 * modules dispatch it.
 */
public class ServiceAlarm2 {

	private final String key;
	private final String name;
	private final String device;
	private int state;
	private String text;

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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String toString() {
		return key;
	}
}
