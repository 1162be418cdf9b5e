// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.cardcontrol;

import com.briberia.icontrol.service.MTParameter;

public class ServiceConstants {

	/**
	 * Shared value parameters: IntegerParams[i] holds Integer.valueOf(i). Modules publish them as
	 * parameter values (put into maps of MTParameter), indexed with values taken from the card's
	 * signed reply bytes, so they cover 0..127.
	 */
	public static final MTParameter[] IntegerParams = new MTParameter[128];
	static {
		for (int i = 0; i < IntegerParams.length; i++)
			IntegerParams[i] = new MTParameter(Integer.valueOf(i), 1, true, 1);
	}
}
