// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTGenProxy;
import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;

import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * What the host's beans share: a label (the info's name) beside a control, bound to one key of the
 * proxy. The card panel hands it the key's value and info; an operator's change goes to the proxy
 * as a "SET" request.
 */
public abstract class MTBean extends JPanel implements ProxyProcessor, ValueGetSupported {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(MTBean.class);

	protected final JLabel nameLabel = new JLabel();
	protected JComponent control;
	private transient MTGenProxy proxy;
	private String parameterID;
	private String parameterInfoID;
	protected Object value;
	protected MTParamInfo info;
	private BeanValueChangeListener valueChangeListener;
	private BeanConfirmationListener confirmationListener;
	private boolean framed = true;
	private boolean useInset = true;
	private boolean useInsetV = true;
	/** Whether the label is greyed with the control when the key is not active. */
	private boolean disableTextWithControl = true;
	private int cellsForLabel = 1;
	private int cellsForValue = 1;
	private int hPosition = SwingConstants.LEADING;
	private boolean titleFixed;
	/** Set while a value from the proxy is shown, so that showing it sends nothing. */
	protected boolean updating;
	/** Whether the service enables the key: the flag of the info's MTParameter. */
	private boolean parameterEnabled = true;

	protected MTBean() {
		nameLabel.setFont(MTBeanConstants.fnt10);
		nameLabel.setHorizontalAlignment(SwingConstants.LEADING);
	}

	/** Puts the control in place; subclasses call it once they built it. */
	protected void setControl(JComponent control) {
		this.control = control;
		control.setFont(MTBeanConstants.fnt10);
		relayout();
	}

	protected void relayout() {
		removeAll();
		boolean withLabel = cellsForLabel > 0 && nameLabel.getText() != null && nameLabel.getText().length() > 0;
		int cols = (withLabel ? cellsForLabel : 0) + Math.max(1, cellsForValue);
		setLayout(new MTGridLayout(1, cols));
		if (withLabel)
			add(nameLabel, new MTGridLayoutConstraint(0, 0, 1, cellsForLabel));
		if (control != null)
			add(control, new MTGridLayoutConstraint(0, withLabel ? cellsForLabel : 0, 1, Math.max(1, cellsForValue)));
		int v = useInsetV ? 1 : 0, h = useInset ? 2 : 0;
		setBorder(framed ? BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(v, h, v, h))
				: BorderFactory.createEmptyBorder(v, h, v, h));
		revalidate();
	}

	// ---- binding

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

	public void setParamID(String key) {
		setParameterID(key);
	}

	public void setParamIDInfo(String key) {
		this.parameterInfoID = key;
	}

	public void newValue(Object value) {
		this.value = value;
		updating = true;
		try {
			showValue();
		} finally {
			updating = false;
		}
		if (valueChangeListener != null)
			valueChangeListener.valueChanged(this, BeanValueChangeListener.VALUE_CHANGED);
	}

	public void newInformation(Object info) {
		if (!(info instanceof MTParamInfo))
			return;
		this.info = (MTParamInfo) info;
		String name = this.info.name;
		boolean relabel = false;
		if (!titleFixed) {
			relabel = (name == null ? "" : name).length() > 0 != (nameLabel.getText() != null && nameLabel.getText().length() > 0);
			nameLabel.setText(name);
		}
		updating = true;
		try {
			setActive(this.info.isActive && parameterEnabled);
			showInfo();
			showValue();
		} finally {
			updating = false;
		}
		if (relabel)
			relayout();
		if (valueChangeListener != null)
			valueChangeListener.valueChanged(this, BeanValueChangeListener.INFO_CHANGED);
	}

	public void setParameterEnabled(boolean enabled) {
		this.parameterEnabled = enabled;
	}

	protected void setActive(boolean active) {
		if (control != null)
			control.setEnabled(active);
		nameLabel.setEnabled(active || !disableTextWithControl);
	}

	/** Shows the current value (called with updating set). */
	protected abstract void showValue();

	/** Takes in the current info (choices, range); the value is shown again after it. */
	protected void showInfo() {
	}

	/** Sends an operator's change to the proxy, once a confirmation listener lets it through. */
	protected void send(Object newValue) {
		if (updating || proxy == null || parameterID == null)
			return;
		if (confirmationListener != null) {
			String[] msg = confirmationListener.getConfirmationMessage(this, newValue);
			if (msg != null) {
				boolean yes = !GraphicsEnvironment.isHeadless() && JOptionPane.showConfirmDialog(this, msg.length > 1 ? msg[1] : msg[0],
						msg[0], JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
				if (!yes) {
					updating = true;
					try {
						showValue();
					} finally {
						updating = false;
					}
					return;
				}
			}
		}
		try {
			proxy.setParameter(parameterID, "SET", newValue);
		} catch (Exception e) {
			log.error("send " + parameterID, e);
		}
	}

	// ---- reading back

	public int getIntValue() {
		if (value instanceof Number)
			return ((Number) value).intValue();
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		return -1;
	}

	public String getStringValue() {
		return valueText();
	}

	/** The value as text: a choice's or a state's label, a number with its unit, or the text itself. */
	protected String valueText() {
		if (value == null)
			return null;
		int idx = getIntValue();
		if (info instanceof MTChoiceInfo && value instanceof Number) {
			MTChoice[] choices = ((MTChoiceInfo) info).choices;
			return choices != null && idx >= 0 && idx < choices.length ? choices[idx].label : String.valueOf(value);
		}
		if (info instanceof MTStatusInfo && value instanceof Number) {
			MTStatus[] status = ((MTStatusInfo) info).status;
			return status != null && idx >= 0 && idx < status.length ? status[idx].label : String.valueOf(value);
		}
		if (value instanceof Object[])
			return java.util.Arrays.toString((Object[]) value);
		return String.valueOf(value);
	}

	// ---- look

	public void setBeanValueChangeListener(BeanValueChangeListener listener) {
		this.valueChangeListener = listener;
	}

	public void setBeanConfirmationListener(BeanConfirmationListener listener) {
		this.confirmationListener = listener;
	}

	/** Whether the bean has a frame around it (each bean type offers it as setFramed). */
	protected void applyFramed(boolean framed) {
		this.framed = framed;
		relayout();
	}

	public void setUseInset(boolean useInset) {
		this.useInset = useInset;
		relayout();
	}

	/** Horizontal and vertical space inside the bean's edge. */
	public void setUseInset(boolean horizontal, boolean vertical) {
		this.useInset = horizontal;
		this.useInsetV = vertical;
		relayout();
	}

	/** Whether the label is greyed together with the control. */
	public void setDisableTextWithCombo(boolean disable) {
		this.disableTextWithControl = disable;
	}

	/** A text shown in place of the info's name. */
	public void setDescription(String description) {
		titleFixed = true;
		nameLabel.setText(description);
		relayout();
	}

	/** Reads the current info and value of the bound keys from the proxy and shows them. */
	public void processAllData() {
		if (proxy == null)
			return;
		try {
			String infoKey = parameterInfoID != null ? parameterInfoID : parameterID + "_INFO";
			Object i = proxy.getParameter(infoKey);
			if (i != null)
				newInformation(i instanceof MTParameter ? ((MTParameter) i).getValue() : i);
			Object v = parameterID == null ? null : proxy.getParameter(parameterID);
			if (v != null)
				newValue(v instanceof MTParameter ? ((MTParameter) v).getValue() : v);
		} catch (Exception e) {
			log.error("processAllData " + parameterID, e);
		}
	}

	public void setCellsForComponents(int cellsForLabel, int cellsForValue) {
		this.cellsForLabel = cellsForLabel;
		this.cellsForValue = cellsForValue;
		relayout();
	}

	/** The label's text, in place of the info's name (each bean type offers it as setTitle). */
	protected void applyTitle(String title) {
		titleFixed = true;
		nameLabel.setText(title);
		relayout();
	}

	/** 0 leading, 1 centre, 2 trailing: where the value sits in its cells. */
	public void setHPosition(int position) {
		hPosition = position == 1 ? SwingConstants.CENTER : position == 2 ? SwingConstants.TRAILING : SwingConstants.LEADING;
		if (control instanceof JLabel)
			((JLabel) control).setHorizontalAlignment(hPosition);
	}

	public JLabel getLabel() {
		return nameLabel;
	}
}
