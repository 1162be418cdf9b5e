// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.alarm;

import com.briberia.icontrol.service.ServiceAlarm2;

/** An alarm whose state is a text. */
public class StatusLogAlarm extends ServiceAlarm2 {

	public StatusLogAlarm(String key, String name, String device) {
		super(key, name, device);
	}
}
