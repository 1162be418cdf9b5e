// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** A command button: the info's name is its text; pressing it sends 1. */
public class MTButton extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JButton button = new JButton();

	public MTButton() {
		setCellsForComponents(0, 1);
		setControl(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				send(Integer.valueOf(1));
			}
		});
	}

	protected void showInfo() {
		button.setText(info.name);
	}

	protected void showValue() {
	}

	public JButton getButton() {
		return button;
	}
}
