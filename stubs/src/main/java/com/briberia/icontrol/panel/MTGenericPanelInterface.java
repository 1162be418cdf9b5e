// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.panel;

import com.briberia.icontrol.beans.ProxyProcessor;
import com.briberia.icontrol.service.MTGenProxy;

import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/** What a module panel uses of the card panel that holds it. */
public interface MTGenericPanelInterface {
	public MTGenProxy getProxy();

	/**
	 * Creates the bean for type (MTBeanConstants' bean types), binds it to key and infoKey, puts it
	 * in parent at row, col over rowSpan x colSpan cells and returns it.
	 */
	public Object insertItem(JPanel parent, String key, String infoKey, int row, int col, int rowSpan, int colSpan, int type);

	/** As insertItem. */
	public Object insertItem_2(JPanel parent, String key, String infoKey, int row, int col, int rowSpan, int colSpan, int type);

	/** Binds a processor to key and infoKey: it gets their current value and info, then every change. */
	public void bindItem(ProxyProcessor processor, String key, String infoKey);

	/** Key (value or info key) to the bean bound to it. */
	public Map getBeans();

	/** Key (value or info key) to further processors bound to it. */
	public Map getBeansCloned();

	/** Processors bound by their own parameter ID. */
	public List getComponentsList();
}
