// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.alarm;

import com.briberia.icontrol.service.ServiceAlarm2;

/** A status alarm that may count in the card's overall status. */
public class OverallStatusSupportedAlarm extends ServiceAlarm2 {

	private final boolean critical;

	public OverallStatusSupportedAlarm(String key, String name, String device, boolean critical) {
		super(key, name, device);
		this.critical = critical;
	}

	/** True when the alarm counts as critical in the overall status, false when it does not count. */
	public boolean isCritical() {
		return critical;
	}
}
