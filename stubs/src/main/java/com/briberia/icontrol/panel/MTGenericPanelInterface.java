// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.panel;

import com.briberia.icontrol.service.MTGenProxy;

/** What a module panel uses of the card panel that holds it. */
public interface MTGenericPanelInterface {
	public MTGenProxy getProxy();
}
