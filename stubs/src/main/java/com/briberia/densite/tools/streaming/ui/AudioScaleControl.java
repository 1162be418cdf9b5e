// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.tools.streaming.ui;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the scale meters share: the operator chooses the scale (told to the parent, which sets it
 * on its meters) and, when shown, the ballistics (set on the shared scale; the parent redraws).
 */
public class AudioScaleControl extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	private final AlmPlayer.AudioScale scale;
	private AudioScaleControlParent parent;
	private final JComboBox<String> cmbScale = new JComboBox<String>(AlmPlayer.AudioScale.SCALES);
	private final JComboBox<String> cmbBallistics = new JComboBox<String>(AlmPlayer.AudioScale.BALLISTICS);

	public AudioScaleControl(AlmPlayer.AudioScale scale, AudioScaleControlParent parent, boolean showBallistics) {
		super(new GridLayout(2, 2));
		this.scale = scale;
		this.parent = parent;
		cmbScale.setSelectedIndex(scale.scaleIndex);
		cmbBallistics.setSelectedIndex(scale.ballisticsIndex);
		add(label("Scale"));
		add(cmbScale);
		if (showBallistics) {
			add(label("Ballistics"));
			add(cmbBallistics);
		}
		cmbScale.addActionListener(this);
		cmbBallistics.addActionListener(this);
	}

	private static JLabel label(String text) {
		JLabel l = new JLabel(text);
		l.setFont(MTBeanConstants.fnt10);
		return l;
	}

	public void actionPerformed(ActionEvent e) {
		if (parent == null)
			return;
		if (e.getSource() == cmbScale) {
			scale.scaleIndex = cmbScale.getSelectedIndex();
			parent.setAudioScaleIndex(scale.scaleIndex);
		} else {
			scale.ballisticsIndex = cmbBallistics.getSelectedIndex();
			parent.refreshScale();
		}
	}

	public void cleanUp() {
		parent = null;
		cmbScale.removeActionListener(this);
		cmbBallistics.removeActionListener(this);
	}
}
