// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** A choice shown as one radio button per choice of the info (value = index); choosing one sends its index. */
public class MTBChoice extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JPanel buttons = new JPanel();
	private JRadioButton[] radios = new JRadioButton[0];

	public MTBChoice() {
		setControl(buttons);
	}

	protected void showInfo() {
		buttons.removeAll();
		ButtonGroup group = new ButtonGroup();
		MTChoice[] choices = info instanceof MTChoiceInfo && ((MTChoiceInfo) info).choices != null ? ((MTChoiceInfo) info).choices : new MTChoice[0];
		buttons.setLayout(new GridLayout(1, Math.max(1, choices.length)));
		radios = new JRadioButton[choices.length];
		for (int i = 0; i < choices.length; i++) {
			final int idx = i;
			radios[i] = new JRadioButton(choices[i].label);
			radios[i].setFont(MTBeanConstants.fnt10);
			radios[i].setEnabled(info.isActive && choices[i].active);
			radios[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					send(Integer.valueOf(idx));
				}
			});
			group.add(radios[i]);
			buttons.add(radios[i]);
		}
		buttons.revalidate();
	}

	protected void showValue() {
		int idx = getIntValue();
		if (idx >= 0 && idx < radios.length)
			radios[idx].setSelected(true);
	}

	public void setBorderVisible(boolean visible) {
		buttons.setBorder(visible ? BorderFactory.createEtchedBorder() : null);
	}
}
