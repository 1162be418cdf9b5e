// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTGenProxy;

/** A ProxyProcessor with no widget: it passes what arrives for its key on to a listener. */
public class GenericProxyProcessor implements ProxyProcessor {
	private final ProxyProcessorListener listener;
	private String parameterID;
	private MTGenProxy proxy;

	public GenericProxyProcessor(String key, ProxyProcessorListener listener) {
		this.parameterID = key;
		this.listener = listener;
	}

	public void setProxy(MTGenProxy proxy) {
		this.proxy = proxy;
	}

	public MTGenProxy getProxy() {
		return proxy;
	}

	public void setParameterID(String key) {
		this.parameterID = key;
	}

	public String getParameterID() {
		return parameterID;
	}

	public void newValue(Object value) {
		listener.newVal(parameterID, value);
	}

	public void newInformation(Object info) {
		listener.newInfo(parameterID, info);
	}
}
