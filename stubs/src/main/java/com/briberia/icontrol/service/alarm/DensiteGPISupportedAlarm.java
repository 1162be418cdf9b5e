// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.alarm;

import com.briberia.icontrol.service.ServiceAlarm2;

/** A GPI alarm (only named by an interface no module implements). */
public class DensiteGPISupportedAlarm extends ServiceAlarm2 {

	public DensiteGPISupportedAlarm(String key, String name, String device) {
		super(key, name, device);
	}
}
