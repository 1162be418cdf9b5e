// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join a card panel to its proxy.
package com.briberia.icontrol.panel;

import com.briberia.icontrol.service.MTGenProxy;
import com.briberia.icontrol.service.MTParameterListener;

import java.util.Map;

import javax.swing.JPanel;

/** A card's client panel: it shows the parameters its proxy receives. */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface, MTParameterListener {
	private static final long serialVersionUID = 1L;

	protected MTGenProxy proxy;

	public void setProxy(MTGenProxy proxy) {
		this.proxy = proxy;
		proxy.addParameterListener(this);
	}

	public MTGenProxy getProxy() {
		return proxy;
	}

	public void parametersChanged(Map changed) {
	}
}
