// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.briberia.icontrol.beans.MTBeanConstants;

/** A combo box not bound to a key: the owner fills it and is told of the operator's selections. */
public class ComboBox2 extends JPanel implements SelectableObject {
	private static final long serialVersionUID = 1L;

	private final JComboBox<String> combo = new JComboBox<String>();
	private final JLabel title = new JLabel();
	private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();
	private boolean updating;

	/** framed, label cells and combo cells, title, unit (title and unit may be null). */
	public ComboBox2(boolean framed, int cellsForLabel, int cellsForCombo, String titleText, String unit) {
		super(new BorderLayout());
		combo.setFont(MTBeanConstants.fnt10);
		title.setFont(MTBeanConstants.fnt10);
		if (titleText != null && cellsForLabel > 0) {
			title.setText(titleText);
			add(title, BorderLayout.WEST);
		}
		add(combo, BorderLayout.CENTER);
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (updating || combo.getSelectedIndex() < 0)
					return;
				for (SelectionListener l : new ArrayList<SelectionListener>(listeners))
					l.select(ComboBox2.this, combo.getSelectedIndex());
			}
		});
	}

	/** Sets the entries (enabled[i] false greys nothing here but is kept for callers) and whether the combo is active. */
	public void updateGui(String[] labels, boolean[] enabled, boolean active) {
		updating = true;
		try {
			int idx = combo.getSelectedIndex();
			combo.removeAllItems();
			if (labels != null)
				for (String l : labels)
					combo.addItem(l);
			combo.setSelectedIndex(idx >= 0 && idx < combo.getItemCount() ? idx : -1);
			combo.setEnabled(active);
		} finally {
			updating = false;
		}
	}

	/** Shows entry idx as selected, telling no listener. */
	public void updateIndex(int idx) {
		updating = true;
		try {
			combo.setSelectedIndex(idx >= 0 && idx < combo.getItemCount() ? idx : -1);
		} finally {
			updating = false;
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		listeners.add(listener);
	}

	/** Drops the listeners. */
	public void killIt() {
		listeners.clear();
	}

	public JComboBox<String> getComboBox() {
		return combo;
	}
}
