// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTSliderInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.Timer;

/**
 * A choice bean: the entries are the info's choices (value = the choice's index), or the steps of
 * a slider info's range (value = the number). Choosing an entry sends it. Choices that are not
 * active are left out, or in enable/disable mode listed in red and refused.
 */
public class MTComboBox extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JComboBox<String> combo = new JComboBox<String>();
	/** Entry of the combo to the value it stands for. */
	private final List<Object> entryValues = new ArrayList<Object>();
	private final List<Boolean> entryActive = new ArrayList<Boolean>();
	private boolean enableDisableMode;
	private boolean sendMappedValue = true;
	private Timer timeout;

	public MTComboBox() {
		setControl(combo);
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int idx = combo.getSelectedIndex();
				if (updating || idx < 0)
					return;
				if (!entryActive.get(idx).booleanValue()) {
					showAgain();
					return;
				}
				send(sendMappedValue ? entryValues.get(idx) : Integer.valueOf(idx));
				if (timeout != null)
					timeout.restart();
			}
		});
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
				Component c = super.getListCellRendererComponent(list, value, index, selected, focus);
				int i = index < 0 ? combo.getSelectedIndex() : index;
				if (i >= 0 && i < entryActive.size() && !entryActive.get(i).booleanValue())
					c.setForeground(Color.RED);
				return c;
			}
		});
	}

	private void showAgain() {
		updating = true;
		try {
			showValue();
		} finally {
			updating = false;
		}
	}

	protected void showInfo() {
		combo.removeAllItems();
		entryValues.clear();
		entryActive.clear();
		if (info instanceof MTChoiceInfo) {
			MTChoice[] choices = ((MTChoiceInfo) info).choices;
			for (int i = 0; choices != null && i < choices.length; i++) {
				if (!choices[i].active && !enableDisableMode)
					continue;
				combo.addItem(choices[i].label);
				entryValues.add(Integer.valueOf(i));
				entryActive.add(Boolean.valueOf(choices[i].active));
			}
		} else if (info instanceof MTSliderInfo) {
			MTSliderInfo s = (MTSliderInfo) info;
			double step = s.step > 0 ? s.step : 1;
			boolean whole = step == Math.rint(step) && s.min == Math.rint(s.min);
			for (int i = 0; s.min + i * step <= s.max + step / 1000; i++) {
				double v = s.min + i * step;
				combo.addItem(MTSliderH.format(v, s));
				entryValues.add(whole ? (Object) Integer.valueOf((int) Math.round(v)) : (Object) Double.valueOf(v));
				entryActive.add(Boolean.TRUE);
			}
		}
	}

	protected void showValue() {
		if (timeout != null)
			timeout.stop();
		int idx = -1;
		if (value instanceof Number)
			for (int i = 0; i < entryValues.size() && idx < 0; i++)
				if (Math.abs(((Number) entryValues.get(i)).doubleValue() - ((Number) value).doubleValue()) < 1e-9)
					idx = i;
		combo.setSelectedIndex(idx);
	}

	public void setFramed(boolean framed) {
		applyFramed(framed);
	}

	/** The label's text, in place of the info's name. */
	public void setTitle(String title) throws PropertyVetoException {
		applyTitle(title);
	}

	/** Lists the choices that are not active too, in red and refused, instead of leaving them out. */
	public void setEnableDisableMode() {
		enableDisableMode = true;
		if (info != null)
			showAgainWithInfo();
	}

	private void showAgainWithInfo() {
		updating = true;
		try {
			showInfo();
			showValue();
		} finally {
			updating = false;
		}
	}

	/** Whether the choice's own index (not the entry's place in the list) is sent. */
	public void setSendMappedValueToService(boolean mapped) {
		this.sendMappedValue = mapped;
	}

	/** After an operator's choice, shows the card's value again if no value arrives within millis. */
	public void setTimeoutMillis(int millis) {
		timeout = new Timer(millis, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAgain();
			}
		});
		timeout.setRepeats(false);
	}

	public JComboBox<String> getComboBox() {
		return combo;
	}
}
