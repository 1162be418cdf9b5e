// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses,
// plus what the stand-in host needs to join a card panel to its proxy.
package com.briberia.icontrol.panel;

import com.briberia.icontrol.beans.MTBChoice;
import com.briberia.icontrol.beans.MTBean;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTButton;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTLabel;
import com.briberia.icontrol.beans.MTOneImageStatus;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.beans.MTToggleButton;
import com.briberia.icontrol.beans.ProxyProcessor;
import com.briberia.icontrol.service.MTGenProxy;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTParameterListener;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * A card's client panel: it binds beans and processors to parameter keys and hands each the
 * value and the info (key + "_INFO") of its key, read from the proxy when bound and pushed by the
 * proxy on every change. Changes are handed over on the Swing event thread.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface, MTParameterListener {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(MTGenericPanel.class);

	private static final String INFO = "_INFO";

	protected MTGenProxy proxy;
	/** Beans a module panel registers itself, key to bean. */
	private final Map beans = new HashMap();
	/** Processors a module panel registers itself, key to processor. */
	private final Map beansCloned = new HashMap();
	/** Processors a module panel registers by their parameter ID. */
	private final List componentsList = new ArrayList();
	/** What insertItem and bindItem bound, key to processors. */
	private final Map<String, List<ProxyProcessor>> bound = new HashMap<String, List<ProxyProcessor>>();

	public void setProxy(MTGenProxy proxy) {
		this.proxy = proxy;
		proxy.addParameterListener(this);
		refreshBeans();
	}

	public MTGenProxy getProxy() {
		return proxy;
	}

	// ---- binding

	public Object insertItem(JPanel parent, String key, String infoKey, int row, int col, int rowSpan, int colSpan, int type) {
		MTBean bean = createBean(type);
		parent.add(bean, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		bean.setParamIDInfo(infoKey);
		bindItem(bean, key, infoKey);
		return bean;
	}

	public Object insertItem_2(JPanel parent, String key, String infoKey, int row, int col, int rowSpan, int colSpan, int type) {
		return insertItem(parent, key, infoKey, row, col, rowSpan, colSpan, type);
	}

	/**
	 * The bean for a type: 0 state mark, 2 check box, 3 button, 4 radio choice, 5 slider, 7 combo
	 * box, 11 state label, 16 the value as text alone, 25 toggle button; 10 and others a label and
	 * the value as text.
	 */
	private static MTBean createBean(int type) {
		switch (type) {
		case 0:
			return new MTOneImageStatus();
		case 2:
			return new MTCheckBox();
		case 3:
			return new MTButton();
		case 4:
			return new MTBChoice();
		case 5:
			return new MTSliderH();
		case 7:
			return new MTComboBox();
		case 11:
			return new MTStatusLabel();
		case 25:
			return new MTToggleButton();
		case 16:
			MTLabel valueOnly = new MTLabel();
			valueOnly.setCellsForComponents(0, 1);
			return valueOnly;
		default:
			return new MTLabel();
		}
	}

	public void bindItem(ProxyProcessor processor, String key, String infoKey) {
		processor.setProxy(proxy);
		processor.setParameterID(key);
		synchronized (bound) {
			for (String k : new String[] { key, infoKey }) {
				if (k == null)
					continue;
				List<ProxyProcessor> l = bound.get(k);
				if (l == null)
					bound.put(k, l = new ArrayList<ProxyProcessor>());
				if (!l.contains(processor))
					l.add(processor);
			}
		}
		if (proxy != null) {
			deliver(processor, infoKey != null ? infoKey : key + INFO, true, read(infoKey != null ? infoKey : key + INFO));
			deliver(processor, key, false, read(key));
		}
	}

	public Map getBeans() {
		return beans;
	}

	public Map getBeansCloned() {
		return beansCloned;
	}

	public List getComponentsList() {
		return componentsList;
	}

	/** Hands every bound bean and processor its key's current info and value, read from the proxy. */
	public void refreshBeans() {
		if (proxy == null)
			return;
		List<String> keys = new ArrayList<String>();
		synchronized (bound) {
			keys.addAll(bound.keySet());
		}
		for (Object k : new ArrayList(beans.keySet()))
			keys.add(String.valueOf(k));
		for (Object k : new ArrayList(beansCloned.keySet()))
			keys.add(String.valueOf(k));
		for (Object c : new ArrayList(componentsList))
			if (c instanceof ProxyProcessor && ((ProxyProcessor) c).getParameterID() != null) {
				keys.add(((ProxyProcessor) c).getParameterID() + INFO);
				keys.add(((ProxyProcessor) c).getParameterID());
			}
		Map<String, Object> current = new LinkedHashMap<String, Object>();
		for (int pass = 0; pass < 2; pass++)
			for (String k : keys)
				if (k.endsWith(INFO) == (pass == 0) && !current.containsKey(k)) {
					Object v = read(k);
					if (v != null)
						current.put(k, v);
				}
		parametersChanged(current);
	}

	private Object read(String key) {
		if (key == null || proxy == null)
			return null;
		try {
			return proxy.getParameter(key);
		} catch (Exception e) {
			log.error("read " + key, e);
			return null;
		}
	}

	// ---- changes pushed by the proxy

	public void parametersChanged(final Map changed) {
		Runnable r = new Runnable() {
			public void run() {
				List keys = new ArrayList(changed.keySet());
				// infos first, so that a value is shown with its choices and range
				for (int pass = 0; pass < 2; pass++)
					for (Object k : keys)
						if (k instanceof String && ((String) k).endsWith(INFO) == (pass == 0))
							dispatch((String) k, changed.get(k));
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				log.error("parametersChanged", e);
			}
		}
	}

	/** Hands one changed key to what is bound to it; an info also goes to what is bound to its value key. */
	private void dispatch(String key, Object param) {
		boolean isInfo = key.endsWith(INFO);
		String base = isInfo ? key.substring(0, key.length() - INFO.length()) : key;
		Map<Object, Boolean> targets = new IdentityHashMap<Object, Boolean>();
		List<Object> ordered = new ArrayList<Object>();
		List<Object> candidates = new ArrayList<Object>();
		synchronized (bound) {
			if (bound.get(key) != null)
				candidates.addAll(bound.get(key));
			if (isInfo && bound.get(base) != null)
				candidates.addAll(bound.get(base));
		}
		candidates.add(beans.get(key));
		candidates.add(beansCloned.get(key));
		if (isInfo) {
			candidates.add(beans.get(base));
			candidates.add(beansCloned.get(base));
		}
		for (Object c : new ArrayList(componentsList))
			if (c instanceof ProxyProcessor && (key.equals(((ProxyProcessor) c).getParameterID()) || isInfo && base.equals(((ProxyProcessor) c).getParameterID())))
				candidates.add(c);
		for (Object c : candidates)
			if (c instanceof ProxyProcessor && targets.put(c, Boolean.TRUE) == null)
				ordered.add(c);
		for (Object c : ordered)
			deliver((ProxyProcessor) c, key, isInfo, param);
	}

	private void deliver(ProxyProcessor p, String key, boolean isInfo, Object param) {
		if (param == null)
			return;
		Object v = param instanceof MTParameter ? ((MTParameter) param).getValue() : param;
		if (p.getProxy() == null)
			p.setProxy(proxy);
		if (isInfo && p instanceof MTBean && param instanceof MTParameter)
			((MTBean) p).setParameterEnabled(((MTParameter) param).isEnabled());
		try {
			if (isInfo)
				p.newInformation(v);
			else
				p.newValue(v);
		} catch (RuntimeException e) {
			log.error("[" + key + "] " + p.getClass().getName(), e);
		}
	}

	// ---- layout helpers

	/** A titled group of rows x cols cells, put in parent at row, col over rowSpan x colSpan cells. */
	public static InsetBorderedPanel createGroupPane(JPanel parent, String title, int rows, int cols, int row, int col, int rowSpan, int colSpan) {
		InsetBorderedPanel p = new InsetBorderedPanel(2, 2, 2, 2, title);
		p.setLayout(new MTGridLayout(rows, cols));
		parent.add(p, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		return p;
	}

	/** A tab of rows x cols cells added to pane. */
	public static JPanel createTab(JTabbedPane pane, String title, int rows, int cols) {
		JPanel p = new JPanel(new MTGridLayout(rows, cols));
		pane.addTab(title, p);
		return p;
	}

	/** A panel with a titled border and extra space inside it. */
	public static class InsetBorderedPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final Insets extra;

		public InsetBorderedPanel(int top, int left, int bottom, int right, String title) {
			extra = new Insets(top, left, bottom, right);
			TitledBorder border = new TitledBorder(title);
			border.setTitleFont(MTBeanConstants.fnt10);
			setBorder(border);
		}

		public void setBorderTitle(String title) {
			((TitledBorder) getBorder()).setTitle(title);
			repaint();
		}

		public Insets getInsets() {
			Insets in = super.getInsets();
			return new Insets(in.top + extra.top, in.left + extra.left, in.bottom + extra.bottom, in.right + extra.right);
		}
	}
}
