// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** A node of a card's alarm tree: sub-groups and leaf alarms (the stand-in host shows no alarm tree). */
public class ServiceAlarmGroup {

	public ServiceAlarmGroup(String id, String name) {
	}

	public void addAlarmGroup(ServiceAlarmGroup group) {
	}

	public void addLeafAlarm(ServiceAlarm2 alarm) {
	}
}
