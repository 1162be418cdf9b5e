// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.tools.preset.ui;

import com.briberia.icontrol.beans.MTBeanConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A dialog to rename presets: one field per preset (names up to a maximum length). Apply hands
 * every changed name to the parent (setPresetName(index, name)); closing tells the parent.
 */
public class PresetNameDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Who opened the dialog. */
	public interface PresetNameDialogParent {
		public void setPresetName(int preset, String name);

		public void panelClosed(PresetNameDialog panel);
	}

	private final JTextField[] fields;
	private final String[] shown;
	private PresetNameDialogParent parent;

	public PresetNameDialog(Component parentComponent, boolean modal, int count, final int maxLength) {
		super(parentComponent == null ? null : SwingUtilities.getWindowAncestor(parentComponent), "Preset names",
				modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		fields = new JTextField[count];
		shown = new String[count];
		JPanel rows = new JPanel(new GridLayout(count, 2, 4, 2));
		for (int i = 0; i < count; i++) {
			JLabel l = new JLabel("Preset " + (i + 1));
			l.setFont(MTBeanConstants.fnt10);
			fields[i] = new JTextField(new PlainDocument() {
				private static final long serialVersionUID = 1L;

				public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
					if (str != null && getLength() + str.length() > maxLength)
						str = str.substring(0, Math.max(0, maxLength - getLength()));
					super.insertString(offs, str, a);
				}
			}, "", maxLength);
			rows.add(l);
			rows.add(fields[i]);
		}
		JButton apply = new JButton("Apply");
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(apply);
		buttons.add(close);
		getContentPane().add(rows, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				if (parent != null)
					parent.panelClosed(PresetNameDialog.this);
			}
		});
		pack();
	}

	public void setPresetNameDialogParent(PresetNameDialogParent parent) {
		this.parent = parent;
	}

	/** Shows the current names (index = preset). */
	public void setData(String[] names) {
		for (int i = 0; i < fields.length; i++) {
			shown[i] = names != null && i < names.length ? names[i] : "";
			fields[i].setText(shown[i] == null ? "" : shown[i].trim());
		}
	}

	/** Hands each name the operator changed to the parent. */
	void apply() {
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getText();
			if (parent != null && !name.equals(shown[i] == null ? "" : shown[i].trim())) {
				parent.setPresetName(i, name);
				shown[i] = name;
			}
		}
	}
}
