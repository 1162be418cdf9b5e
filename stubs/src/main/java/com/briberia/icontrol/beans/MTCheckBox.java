// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;

/** An on/off bean: value 1 checked, 0 not; the info's name is the box's text. Clicking sends 1 or 0. */
public class MTCheckBox extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JCheckBox box = new JCheckBox();

	public MTCheckBox() {
		setCellsForComponents(0, 1);
		setControl(box);
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				send(Integer.valueOf(box.isSelected() ? 1 : 0));
			}
		});
	}

	private boolean textVisible = true;

	public void setFramed(boolean framed) throws PropertyVetoException {
		applyFramed(framed);
	}

	protected void showInfo() {
		box.setText(textVisible ? info.name : null);
	}

	/** Whether the box shows the info's name beside it. */
	public void setTextVisible(boolean visible) {
		textVisible = visible;
		box.setText(visible && info != null ? info.name : null);
	}

	public void setCheckOpaque(boolean opaque) {
		box.setOpaque(opaque);
	}

	protected void showValue() {
		box.setSelected(getIntValue() > 0);
	}

	public JCheckBox getCheckBox() {
		return box;
	}
}
