// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

/** Receives what a GenericProxyProcessor gets for its key: the value, and the key's _INFO. */
public interface ProxyProcessorListener {
	/** key is the processor's parameter ID, val the parameter's value. */
	public void newVal(String key, Object val);

	/** key is the processor's parameter ID, val the info (an MTParamInfo). */
	public void newInfo(String key, Object val);
}
