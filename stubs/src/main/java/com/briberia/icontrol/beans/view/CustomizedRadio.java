// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * A titled group of radio buttons in a rows x cols grid (positions[i] = {row, col} of button i),
 * not bound to a key: the owner fills it and is told of the operator's selections.
 */
public class CustomizedRadio extends JPanel implements SelectableObject {
	private static final long serialVersionUID = 1L;

	private final JPanel inside;
	private final int[][] positions;
	private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();
	private JRadioButton[] radios = new JRadioButton[0];
	private boolean updating;

	public CustomizedRadio(String title, int rows, int cols, int[][] positions) {
		super(new MTGridLayout(1, 1));
		this.positions = positions;
		TitledBorder border = new TitledBorder(title);
		border.setTitleFont(MTBeanConstants.fnt10);
		setBorder(border);
		inside = new JPanel(new MTGridLayout(rows, cols));
		add(inside, new MTGridLayoutConstraint(0, 0, 1, 1));
	}

	/** Sets the buttons' labels, which can be chosen, and whether the group is active; the selection stays. */
	public void updateGui(String[] labels, boolean[] enabled, boolean active) {
		int selected = -1;
		for (int i = 0; i < radios.length; i++) {
			if (radios[i].isSelected())
				selected = i;
			inside.remove(radios[i]);
		}
		ButtonGroup group = new ButtonGroup();
		int n = labels == null ? 0 : Math.min(labels.length, positions.length);
		radios = new JRadioButton[n];
		for (int i = 0; i < n; i++) {
			final int idx = i;
			radios[i] = new JRadioButton(labels[i], i == selected);
			radios[i].setFont(MTBeanConstants.fnt10);
			radios[i].setEnabled(active && (enabled == null || i >= enabled.length || enabled[i]));
			radios[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (updating)
						return;
					for (SelectionListener l : new ArrayList<SelectionListener>(listeners))
						l.select(CustomizedRadio.this, idx);
				}
			});
			group.add(radios[i]);
			inside.add(radios[i], new MTGridLayoutConstraint(positions[i][0], positions[i][1], 1, 1));
		}
		inside.revalidate();
	}

	/** Shows value[0] as the selected button, telling no listener. */
	public void updateValue(int[] value) {
		updating = true;
		try {
			if (value != null && value.length > 0 && value[0] >= 0 && value[0] < radios.length)
				radios[value[0]].setSelected(true);
		} finally {
			updating = false;
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		listeners.add(listener);
	}

	/** The panel holding the buttons, where the owner may add its own components. */
	public JPanel getInsidePanel() {
		return inside;
	}

	/** Drops the listeners. */
	public void killIt() {
		listeners.clear();
	}
}
