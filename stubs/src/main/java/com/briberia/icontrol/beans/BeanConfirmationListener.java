// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

/** Asked before a bean sends an operator's change; a non-null answer is a confirmation to show first. */
public interface BeanConfirmationListener {
	/** null to send at once, or {title, message} to ask the operator first. */
	public String[] getConfirmationMessage(ProxyProcessor source, Object valueToSend);
}
