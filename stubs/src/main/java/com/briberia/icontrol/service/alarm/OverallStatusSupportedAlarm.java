// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.alarm;

import com.briberia.icontrol.service.ServiceAlarm2;

/** A status alarm that may count in the card's overall status. */
public class OverallStatusSupportedAlarm extends ServiceAlarm2 {

	public OverallStatusSupportedAlarm(String key, String name, String device, boolean critical) {
		super(key, name, device);
	}
}
