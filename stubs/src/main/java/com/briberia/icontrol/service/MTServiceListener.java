// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** The host's side of a card service: it shows the user the service's alarms and streams. */
public interface MTServiceListener {

	/** An alarm of the service took a new state: a native value or a text. */
	void alarmDispatched(ServiceAlarm2 alarm, Object value);

	/** A stream the service publishes, named by its key, started or stopped. */
	void streamEnabled(String stream, boolean enabled);
}
