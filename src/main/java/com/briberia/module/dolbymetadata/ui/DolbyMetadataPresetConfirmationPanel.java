/*
 * Dialog that, going by its message text, warns that a user preset save is blocked by unsaved
 * generator parameters, and offers three exclusive choices: save nothing, save the card
 * configuration only, or save each generator to its selected metadata preset and then the card
 * configuration. It reads preset state from one or two MetadataPanel objects. It reports back
 * through the nested owner interface: doSaveConfig for saving, and userPresetDialogClosed whenever
 * exit runs through Cancel, OK, the window close control or cleanUp. A nested FAQ dialog loads an
 * HTML page from the class's resources.
 */
package com.briberia.module.dolbymetadata.ui;

import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class DolbyMetadataPresetConfirmationPanel extends JDialog implements ActionListener
{
	private static final long serialVersionUID = -5122553115047353837L;
	private static Logger log = Logger.getLogger(DolbyMetadataPresetConfirmationPanel.class);
	
	private JButton btnCancel, btnOK, btnFAQ;
	private JRadioButton rdOpt1, rdOpt2, rdOpt3;
	private ButtonGroup btnGrp;
	private JLabel lblGen1, lblGen2, lblGen1Label, lblGen2Label;
	/**
	 * Holds the open FAQ dialog; showFaq sets it and the FAQ dialog's own exit clears it through
	 * faqPanelClosed.
	 */
	private HelpFAQDialog faqDialog;
	/**
	 * One or two generator panels; initDialogComp reads its length to decide whether the
	 * Generator2 labels exist, so it must not be null, and only indexes 0 and 1 are ever used.
	 */
	private MetadataPanel[] mdPanels;
	/**
	 * Receives doSaveConfig when a save option is confirmed and userPresetDialogClosed each time
	 * exit runs.
	 */
	private DolbyMetadataPresetConfirmationPanelOwner owner;
	
	static final String PRESET_WARNING_MSG = "<HTML>The current card configuration cannot be saved right away due to the unsaved metadata parameters in Generator(s).</HTML>";
	static final String PRESET_DISPLAY_FAQ_MSG = "<HTML>If you are getting this message for the first time, click the \"Metadata FAQ\" button to learn more about this issue</HTML>";
	static final String PRESET_OPT2_MSG = "<HTML>Option 2: Save the card configuration to the requested User Preset. The current Metadata Generator parameters could be lost when this User Preset will be restored later.</HTML>";
	static final String PRESET_OPT3_MSG = "<HTML>Option 3: Save the card configuration and automatically save the Metadata Generators to the following Metadata Presets:</HTML>";
	
	static final String PRESET_OPT1_MSG = "<HTML>Option 1:  Do not save anything. I will review the Generator configurations manually.</HTML>";
	
	/**
	 * Sets mdPanels and owner before initDialogComp, because building the labels reads mdPanels
	 * and exit, reachable from the buttons, calls owner.
	 */
	public DolbyMetadataPresetConfirmationPanel(Component c, boolean modal, MetadataPanel[] panels, DolbyMetadataPresetConfirmationPanelOwner owner)
	{
		super(JOptionPane.getFrameForComponent(c), "User Preset Save Alert", modal);
		this.setLocationRelativeTo(c);			
        this.mdPanels = panels;
        this.owner = owner;
        initDialogComp();
        
        // Closing with the window control takes the same exit path as Cancel, so the owner is
        // still told the dialog closed and nothing is saved.
        this.addWindowListener(new WindowAdapter()
        {
			@Override
			public void windowClosing(WindowEvent arg0) 
			{
				exit();
			}
        });
	}
	
	private void initDialogComp()
	{
		final int ROW_HEIGHT = 48;
		final int COL_WIDTH  = 40;
		
		final String MSG_GENERATOR_TO_LOAD = "Save Generator To:"; 
		
		Container c = getContentPane();
		JPanel pnl = new JPanel();
		
		c.add(pnl);
		pnl.setLayout(new MTGridLayout(ROW_HEIGHT, COL_WIDTH));
				
		JLabel lbl = new JLabel(PRESET_WARNING_MSG);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		pnl.add(lbl, new MTGridLayoutConstraint(0, 1, 6, 38));
		
		lbl = new JLabel(PRESET_DISPLAY_FAQ_MSG);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setFont(MTBeanConstants.fnt11);
		pnl.add(lbl, new MTGridLayoutConstraint(6, 0, 6, 40));
		
		btnFAQ = new JButton("Metadata FAQ...");
		btnFAQ.addActionListener(this);
		btnFAQ.setFont(MTBeanConstants.fnt11);
		// Constraints are derived from the two constants: here ROW_HEIGHT-36 is 12, (int)(40*0.4)
		// is 16 and (int)(40*0.2) is 8; Cancel below gets 44 and 16 and OK gets 44 and 24, so
		// those two share a row.
		pnl.add(btnFAQ, new MTGridLayoutConstraint(ROW_HEIGHT-36, (int)(COL_WIDTH*0.4), 4, (int)(COL_WIDTH*0.2)));		
		
		btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(this);
		btnCancel.setFont(MTBeanConstants.fnt11);		
		btnOK = new JButton("OK");
		btnOK.addActionListener(this);	
		btnOK.setFont(MTBeanConstants.fnt11);
		
		rdOpt1 = new JRadioButton(PRESET_OPT1_MSG);
		rdOpt2 = new JRadioButton(PRESET_OPT2_MSG);
		rdOpt3 = new JRadioButton(PRESET_OPT3_MSG);
		
		rdOpt1.setFont(MTBeanConstants.fnt11);
		rdOpt2.setFont(MTBeanConstants.fnt11);
		rdOpt3.setFont(MTBeanConstants.fnt11);
		
		// With a single panel the label reads without a number; with two it becomes Generator1 and
		// a second label pair is built.
		lblGen1Label = new JLabel((mdPanels.length == 1) ? MSG_GENERATOR_TO_LOAD : "Save Generator1 To:");
		lblGen1Label.setFont(MTBeanConstants.fnt11);
		lblGen1Label.setHorizontalAlignment(SwingConstants.RIGHT);
				
		lblGen1 = new JLabel();
		lblGen1.setFont(MTBeanConstants.fnt12);
		lblGen1.setHorizontalAlignment(SwingConstants.LEFT);
		
		// lblGen2Label and lblGen2 stay null for a single panel, which is why every later use
		// checks that mdPanels has at least two entries.
		if (mdPanels.length > 1)
		{
			lblGen2Label = new JLabel("Save Generator2 To:");		
			lblGen2Label.setHorizontalAlignment(SwingConstants.RIGHT);
			lblGen2Label.setFont(MTBeanConstants.fnt11);
			
			lblGen2 = new JLabel();
			lblGen2.setHorizontalAlignment(SwingConstants.LEFT);
			lblGen2.setFont(MTBeanConstants.fnt12);			
		}
		
		// Option 1 is the default, so pressing OK without changing anything saves nothing and just
		// closes.
		rdOpt1.setSelected(true);
		
		// The group keeps the three options mutually exclusive, which actionPerformed relies on
		// when it tests them in order.
		btnGrp = new ButtonGroup();
		btnGrp.add(rdOpt1);
		btnGrp.add(rdOpt2);
		btnGrp.add(rdOpt3);
		
		// Option rows step by 6, from 18 (48-30) to 30; the generator labels sit at 36 and, for
		// two panels, at 39.
		pnl.add(rdOpt1, new MTGridLayoutConstraint(ROW_HEIGHT-30, 2, 6, 38));
		pnl.add(rdOpt2, new MTGridLayoutConstraint(ROW_HEIGHT-24, 2, 6, 38));
		pnl.add(rdOpt3, new MTGridLayoutConstraint(ROW_HEIGHT-18, 2, 6, 38));		
		pnl.add(lblGen1Label, new MTGridLayoutConstraint(ROW_HEIGHT-12, 6, 3, 10));
		
		if (mdPanels.length > 1)
			pnl.add(lblGen2Label, new MTGridLayoutConstraint(ROW_HEIGHT-9, 6, 3, 10));
		pnl.add(lblGen1, new MTGridLayoutConstraint(ROW_HEIGHT-12, 16, 3, 20));
		
		if (mdPanels.length > 1)
			pnl.add(lblGen2, new MTGridLayoutConstraint(ROW_HEIGHT-9, 16, 3, 20));
		pnl.add(btnCancel, new MTGridLayoutConstraint(ROW_HEIGHT-4, (int)(COL_WIDTH*0.4), 4, 6));
		pnl.add(btnOK, new MTGridLayoutConstraint(ROW_HEIGHT-4, (int)(COL_WIDTH*0.6), 4, 6));
		
		// Runs last because it sets visibility and text on labels created above.
		showGeneratorTexts();		
	}

	/**
	 * For each of the first two panels, shows its Save To label pair with the panel's selected
	 * save preset only when the current preset is 0, 11 or 12, and hides the pair otherwise; a
	 * null panel leaves its labels as built. For example, a current preset of 5 hides the pair and
	 * 11 shows it.
	 */
	void showGeneratorTexts()
	{
		if (mdPanels != null && mdPanels.length >= 1 && mdPanels[0] != null)
		{
			int preset = mdPanels[0].getCurrentPreset();			
			if (preset == 0 || preset == 11 || preset == 12)
			{				
				lblGen1Label.setVisible(true);
				lblGen1.setVisible(true);		
				lblGen1.setText(mdPanels[0].getSelectedSavePreset());
			}
			else
			{
				lblGen1Label.setVisible(false);
				lblGen1.setVisible(false);
			}
		}
		
		// A second entry guarantees the Generator2 labels exist, since initDialogComp builds them
		// whenever the length exceeds one.
		if (mdPanels != null && mdPanels.length >= 2 && mdPanels[1] != null)
		{
			int preset = mdPanels[1].getCurrentPreset();			
			if (preset == 0 || preset == 11 || preset == 12)
			{				
				lblGen2Label.setVisible(true);
				lblGen2.setVisible(true);
				lblGen2.setText(mdPanels[1].getSelectedSavePreset());
			}
			else
			{
				lblGen2Label.setVisible(false);
				lblGen2.setVisible(false);
			}
		}
	}
	
	/**
	 * Lets the owner close the dialog from outside; this still calls back userPresetDialogClosed.
	 */
	public void cleanUp()
	{
		exit();
	}
	
	/**
	 * Detaches this dialog from Cancel and OK before hiding it, so later clicks on them no longer
	 * reach actionPerformed, then notifies the owner.
	 */
	private void exit()
	{
		btnCancel.removeActionListener(this);
		btnOK.removeActionListener(this);
		
		this.setVisible(false);
		
		owner.userPresetDialogClosed(this);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnCancel)
		{			
			exit();
		}
		else if (e.getSource() == btnOK)
		{
			// Option 1 falls straight through to exit without saving.
			if (!rdOpt1.isSelected())
			{
				if (rdOpt2.isSelected())
					owner.doSaveConfig(this);
				else if (rdOpt3.isSelected())
				{
					// Option 3 saves each generator's metadata preset first and the card
					// configuration last, in the order panel 0, panel 1, owner.
					if (mdPanels != null && mdPanels.length >= 1 && mdPanels[0] != null)
						mdPanels[0].saveMetadataPreset();
					
					if (mdPanels != null && mdPanels.length >= 2 && mdPanels[1] != null)
						mdPanels[1].saveMetadataPreset();
					
					owner.doSaveConfig(this);
				}
			}

			// OK always closes the dialog, whichever option ran.
			exit();
		}
		else if (e.getSource() == btnFAQ)
		{
			showFaq();
		}
	}
	
	/**
	 * Builds a fresh FAQ dialog on each click; because it is modal, setVisible blocks here until
	 * the FAQ closes.
	 */
	private void showFaq()
	{
		faqDialog = new HelpFAQDialog(this, true);
		faqDialog.setSize(new Dimension(800, 500));
		faqDialog.setVisible(true);
	}
		 
	private void faqPanelClosed()
	{
		faqDialog = null;
	}
	
	
	/**
	 * Shows the FAQ page in a scrolling HTML pane with a Close button along the bottom edge.
	 */
	class HelpFAQDialog extends JDialog implements ActionListener
	{
		private static final long serialVersionUID = 1L;
		
		JButton btnOK;

		HelpFAQDialog(Component c, boolean modal)
		{
			super(JOptionPane.getFrameForComponent(c), "Metadata FAQ", modal);
			JEditorPane editorPane = new JEditorPane();
	        editorPane.setContentType("text/html");
	        
	        // The page is looked up relative to this class's package; if it is missing or setPage
	        // throws, the error is logged and the dialog still opens.
	        URL helpURL = DolbyMetadataPresetConfirmationPanel.class.getResource("metadata2.html");
	        if (helpURL != null)
	        {
	            try
	            {
	                editorPane.setPage(helpURL);
	            }
	            catch (IOException e)
	            {
	                log.error("createEditorPane - Attempted to read a bad URL: " + helpURL);
	            }
	        }
	        else
	        {
	            log.error("createEditorPane - Couldn't find file: metadata.html");
	        }

	        // Put the editor pane in a scroll pane.
	        JScrollPane pane = new JScrollPane(editorPane);
			getContentPane().add(pane);
			
			// Inside this inner class, exit refers to HelpFAQDialog's own exit, so closing the FAQ
			// window leaves the alert open and does not notify the owner.
			this.addWindowListener(new WindowAdapter()
	        {
				@Override
				public void windowClosing(WindowEvent arg0) 
				{
					exit();
				}
	        });
			
			btnOK = new JButton("Close");
			btnOK.addActionListener(this);
			btnOK.setFont(MTBeanConstants.fnt11);
			
			JPanel pnl = new JPanel();
			getContentPane().add(pnl, BorderLayout.SOUTH);
			pnl.add(btnOK);
		}
		
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == btnOK)
			{				
				exit();
			}
		}
		
		/**
		 * Clears the outer faqDialog reference before hiding, so the outer dialog keeps no closed
		 * FAQ instance.
		 */
		private void exit()
		{
			btnOK.removeActionListener(this);
			faqPanelClosed();
			this.setVisible(false);
		}
		
	}
	
	/**
	 * Implemented by whoever opens the alert: doSaveConfig is called to save the card
	 * configuration for options 2 and 3, and userPresetDialogClosed is called once per exit.
	 */
	public interface DolbyMetadataPresetConfirmationPanelOwner
	{
		public void userPresetDialogClosed(DolbyMetadataPresetConfirmationPanel dialog);
		public void doSaveConfig(DolbyMetadataPresetConfirmationPanel dialog);
	}
}
