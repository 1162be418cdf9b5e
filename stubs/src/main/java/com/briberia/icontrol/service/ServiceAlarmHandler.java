// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

import java.util.Map;

import com.briberia.icontrol.service.alarm.OverallStatusSupportedAlarm;
import com.briberia.icontrol.service.alarm.StatusLogAlarm;

/** Creates a card's alarms and registers each one by key in the card's alarm map. */
public class ServiceAlarmHandler {

	/** A status alarm that counts as critical in the card's overall status. */
	public static OverallStatusSupportedAlarm createOverallStatusAlarm_Critical(String key, String name, String device, Map alarms) {
		return register(new OverallStatusSupportedAlarm(key, name, device, true), alarms);
	}

	/** A status alarm that does not count in the card's overall status. */
	public static OverallStatusSupportedAlarm createOverallStatusAlarm_Disabled(String key, String name, String device, Map alarms) {
		return register(new OverallStatusSupportedAlarm(key, name, device, false), alarms);
	}

	/** An alarm that logs a text. */
	public static StatusLogAlarm createTextAlarm(String key, String name, String device, Map alarms) {
		return register(new StatusLogAlarm(key, name, device), alarms);
	}

	@SuppressWarnings("unchecked")
	private static <A extends ServiceAlarm2> A register(A alarm, Map alarms) {
		if (alarms != null)
			alarms.put(alarm.getKey(), alarm);
		return alarm;
	}
}
