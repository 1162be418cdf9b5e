// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.util.ArrayList;
import java.util.List;

/** A node of a card's alarm tree: sub-groups and leaf alarms. */
public class ServiceAlarmGroup {

	private final String id;
	private final String name;
	private final List<ServiceAlarmGroup> groups = new ArrayList<ServiceAlarmGroup>();
	private final List<ServiceAlarm2> alarms = new ArrayList<ServiceAlarm2>();

	public ServiceAlarmGroup(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public void addAlarmGroup(ServiceAlarmGroup group) {
		groups.add(group);
	}

	public void addLeafAlarm(ServiceAlarm2 alarm) {
		alarms.add(alarm);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ServiceAlarmGroup> getAlarmGroups() {
		return groups;
	}

	public List<ServiceAlarm2> getLeafAlarms() {
		return alarms;
	}
}
