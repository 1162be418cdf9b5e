// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A number spinner not bound to a key: the owner sets its range and value and is told of the operator's choices. */
public class SpinButton2 extends JPanel implements RangeControlledObject {
	private static final long serialVersionUID = 1L;

	private final SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 0, 1);
	private final JSpinner spinner = new JSpinner(model);
	private final JLabel title = new JLabel();
	private final List<RangeControlledListener> listeners = new ArrayList<RangeControlledListener>();
	private boolean updating;

	/** framed, title (may be null), then the host's look flags and cell counts. */
	public SpinButton2(boolean framed, String titleText, boolean showUnit, boolean vertical, int cellsForLabel, int cellsForValue,
			int cellsForUnit, int gap, int rows, int cols) {
		super(new BorderLayout());
		spinner.setFont(MTBeanConstants.fnt10);
		if (titleText != null) {
			title.setText(titleText);
			title.setFont(MTBeanConstants.fnt10);
			add(title, BorderLayout.WEST);
		}
		add(spinner, BorderLayout.CENTER);
		spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (updating)
					return;
				int v = model.getNumber().intValue();
				for (RangeControlledListener l : new ArrayList<RangeControlledListener>(listeners))
					l.valueSelected(SpinButton2.this, v);
			}
		});
	}

	/** Sets the range min..max in steps of step (bigStep is the page step), the value, the unit and whether it is active. */
	public void updateGui(int min, int max, int step, int bigStep, int value, String unit, boolean active) {
		updating = true;
		try {
			model.setMinimum(min);
			model.setMaximum(max);
			model.setStepSize(step);
			model.setValue(Math.max(min, Math.min(max, value)));
			spinner.setEnabled(active);
		} finally {
			updating = false;
		}
	}

	/** Shows value, telling no listener. */
	public void updateValue(int value) {
		updating = true;
		try {
			model.setValue(value);
		} finally {
			updating = false;
		}
	}

	public void addRangeControlledListener(RangeControlledListener listener) {
		listeners.add(listener);
	}

	public void killIt() {
		listeners.clear();
	}
}
