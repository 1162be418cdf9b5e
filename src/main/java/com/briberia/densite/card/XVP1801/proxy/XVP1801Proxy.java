/*
 * Extends the service signature proxy so that control queries are forwarded to a VirtualControl
 * supplied after construction through setVirtualproxy, while the inherited parameter map is also
 * exposed.
 */
package com.briberia.densite.card.XVP1801.proxy;

import com.briberia.icontrol.service.CompositeControl;
import com.briberia.icontrol.service.MTGenericService_RI;
import com.briberia.icontrol.service.VirtualControl;
import com.briberia.module.signature.proxy.ServiceSignatureProxy;

import java.util.Map;

public class XVP1801Proxy extends ServiceSignatureProxy implements
		VirtualControl {
	private static final long serialVersionUID = -7119619273203863542L;

	private VirtualControl vproxyControls;

	public XVP1801Proxy(MTGenericService_RI _backend, java.util.Map _nameList) {
		super(_backend, _nameList);
	}

	@Override
	public CompositeControl[] getControls() {
		// vproxyControls stays null until setVirtualproxy runs, so calling this first throws
		// NullPointerException.
		return vproxyControls.getControls();
	}

	public Map getAllParameters() {
		// Hands back the inherited myParameters reference itself, not a copy.
		return myParameters;
	}

	public void setVirtualproxy(VirtualControl vc) {
		vproxyControls = vc;
	}

	@Override
	public Class<?>[] getCodebaseClasses() {
		return new Class[] { XVP1801Proxy.class, ServiceSignatureProxy.class };
	}

}
