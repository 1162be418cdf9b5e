// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/** An on/off button: pressed while the value is not 0; the info's name is its text. Pressing sends 1 or 0. */
public class MTToggleButton extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JToggleButton button = new JToggleButton();

	public MTToggleButton() {
		setCellsForComponents(0, 1);
		setControl(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (alwaysSelected)
					button.setSelected(true);
				send(Integer.valueOf(button.isSelected() ? 1 : 0));
			}
		});
	}

	private boolean alwaysSelected;

	/** Pressing the button never releases it: it always sends 1. */
	public void setAlwaysSelected(boolean alwaysSelected) {
		this.alwaysSelected = alwaysSelected;
	}

	protected void showInfo() {
		button.setText(info.name);
	}

	protected void showValue() {
		button.setSelected(getIntValue() > 0);
	}

	public JToggleButton getButton() {
		return button;
	}
}
