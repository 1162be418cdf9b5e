// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTGenProxy;

/**
 * Something bound to one parameter key of a card's proxy: the card panel hands it the key's value
 * and its info (the key + "_INFO" entry) as they arrive.
 */
public interface ProxyProcessor {
	public void setProxy(MTGenProxy proxy);

	public MTGenProxy getProxy();

	public void setParameterID(String key);

	public String getParameterID();

	/** The value of the bound key (MTParameter's value). */
	public void newValue(Object value);

	/** The info of the bound key (an MTParamInfo, or null). */
	public void newInformation(Object info);
}
