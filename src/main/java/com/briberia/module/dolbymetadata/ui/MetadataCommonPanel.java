/*
 * Builds the common metadata panel's layout: a VANC extractor group with two stream sub-groups, a
 * VANC inserter group with two output sub-groups plus an SDID conflict warning, two ABUS groups,
 * and an output serial stream group beside a warning label. The owner's insertItem creates each
 * control from a parameter name and its _INFO companion, and the returned combo boxes are then
 * styled. Two methods let callers toggle the SDID warning and set or clear the path warning text,
 * and cleanUp drops the owner reference.
 */
package com.briberia.module.dolbymetadata.ui;

import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class MetadataCommonPanel extends JPanel
{
	private static final Logger log = Logger.getLogger(MetadataCommonPanel.class);
	
	/**
	 * Only the constructor uses this reference, so nulling it in cleanUp does not affect
	 * setSDIDWarningVisible or updateMetadataPath1_2.
	 */
	private MTGenericPanelInterface owner;
    private JLabel lblSDIDWarning, lblWarningMessage;
    
    private static final String SDID_INSERTION_CONFLICT_MSG = 
    	"SDID insertion conflict! VANC Stream 2 will not be inserted";
	
	/**
	 * Any exception during layout is caught and logged, leaving the panel partly built; the two
	 * label methods below assume construction reached their labels.
	 */
	public MetadataCommonPanel(MTGenericPanelInterface ownerPanel)
	{
		try
		{
			owner = ownerPanel;
			this.setLayout(new MTGridLayout(21, 8));
			
	        JPanel pnlIn = MTGenericPanel.createGroupPane(this, "VANC Metadata Extractor", 1, 2, 0, 0, 4, 8);
	        JPanel pnlIn1 = MTGenericPanel.createGroupPane(pnlIn, "VANC Stream 1", 20, 1, 0, 0, 1, 1);
	        JPanel pnlIn2 = MTGenericPanel.createGroupPane(pnlIn, "VANC Stream 2", 20, 1, 0, 1, 1, 1);
	        
	        // Items inserted with a last argument of 0 are kept as returned, while those with 7
	        // are cast to MTComboBox, so insertItem is expected to return a combo box for those
	        // names.
	        owner.insertItem(pnlIn1, "dMdPresenceEmbed1", "dMdPresenceEmbed1_INFO", 0, 0, 8, 1, 0);
	        MTComboBox cmb = (MTComboBox)owner.insertItem(pnlIn1, "aDolbyDetect_SDID1_HD", "aDolbyDetect_SDID1_HD_INFO", 8, 0, 12, 1, 7);
	        cmb.setCellsForComponents(1, 1);
	        cmb.setFramed(false);
	        
	        owner.insertItem(pnlIn2, "dMdPresenceEmbed2", "dMdPresenceEmbed2_INFO", 0, 0, 9, 1, 0);
	        cmb = (MTComboBox)owner.insertItem(pnlIn2, "aDolbyDetect_SDID2_HD", "aDolbyDetect_SDID2_HD_INFO", 9, 0, 11, 1, 7);
	        cmb.setCellsForComponents(1, 1);
	        cmb.setFramed(false);
	        
	        JPanel pnlOutput = MTGenericPanel.createGroupPane(this, "VANC Metadata Inserter", 11, 2, 4, 0, 11, 8);
	        JPanel pnlOutput1Embed1 = MTGenericPanel.createGroupPane(pnlOutput, "Output - VANC Stream 1", 3, 1, 0, 0, 5, 1);
	        JPanel pnlOutput1Embed2 = MTGenericPanel.createGroupPane(pnlOutput, "Output - VANC Stream 2", 3, 1, 5, 0, 5, 1);
	  
	        // Stream 1 and stream 2 outputs take their embed and SDID names from index 0 and index
	        // 1 of the constant arrays, while the line insert names are literals.
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed1, DolbyMetadataConstants.METADATA_CONFIG_EMBED[0], DolbyMetadataConstants.METADATA_CONFIG_EMBED_INFO[0], 0, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed1, "aDolbyLineInsert_HD", "aDolbyLineInsert_HD_INFO", 1, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed1, DolbyMetadataConstants.METADATA_CONFIG_SDID[0], DolbyMetadataConstants.METADATA_CONFIG_SDID_INFO[0], 2, 0, 1, 1, 7);
	        cmb.setFramed(false);
        	// setEnableDisableMode is applied to the two SDID combos alone, not to the embed or
        	// line insert ones.
        	cmb.setEnableDisableMode();
        	        
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed2, DolbyMetadataConstants.METADATA_CONFIG_EMBED[1], DolbyMetadataConstants.METADATA_CONFIG_EMBED_INFO[1], 0, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed2, "aDolbyLineInsert_HD2", "aDolbyLineInsert_HD2_INFO", 1, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb = (MTComboBox)owner.insertItem(pnlOutput1Embed2, DolbyMetadataConstants.METADATA_CONFIG_SDID[1], DolbyMetadataConstants.METADATA_CONFIG_SDID_INFO[1], 2, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb.setEnableDisableMode();
	        	        
	        lblSDIDWarning = new JLabel(SDID_INSERTION_CONFLICT_MSG);
	        lblSDIDWarning.setFont(MTBeanConstants.fnt10);
	        lblSDIDWarning.setForeground(Color.RED);
	        
	        // The SDID warning starts visible and stays so until setSDIDWarningVisible hides it.
	        pnlOutput.add(lblSDIDWarning, new MTGridLayoutConstraint(10, 0, 1, 2));
	        
	        // Both ABUS configuration combos go into the To Audio Cards group, while the two
	        // presence indicators go into the From Audio Cards group.
	        JPanel pnlAbusIn = MTGenericPanel.createGroupPane(this, "ABUS (To Audio Cards)", 20, 1, 15, 0, 4, 4);
	        JPanel pnlAbusOut = MTGenericPanel.createGroupPane(this, "ABUS (From Audio Cards)", 20, 1, 15, 4, 4, 4);
	        
	        owner.insertItem(pnlAbusOut, "dMdPresenceAbusA1", "dMdPresenceAbusA1_INFO", 0, 0, 8, 1, 0);
	        owner.insertItem(pnlAbusOut, "dMdPresenceAbusA2", "dMdPresenceAbusA2_INFO", 10, 0, 8, 1, 0);
	        
	        cmb = (MTComboBox)owner.insertItem(pnlAbusIn, "dMDCfgAbusIn", "dMDCfgAbusIn_INFO", 0, 0, 8, 1, 7);
	        cmb.setCellsForComponents(2, 3);
	        cmb.setFramed(false);	        
	        cmb = (MTComboBox)owner.insertItem(pnlAbusIn, "dMDCfgAbusOut", "dMDCfgAbusOut_INFO", 10, 0, 8, 1, 7);
	        cmb.setCellsForComponents(2, 3);
	        cmb.setFramed(false);
	        
	        JPanel pnlMdSource = MTGenericPanel.createGroupPane(this, "Output Serial Stream", 1, 1, 19, 0, 2, 4);
	        cmb = (MTComboBox)owner.insertItem(pnlMdSource, "dMDCfgRS422", "dMDCfgRS422_INFO", 0, 0, 1, 1, 7);
	        cmb.setFramed(false);
	        cmb.setUseInset(false);
	        
	        // Starts empty; updateMetadataPath1_2 fills or clears it.
	        lblWarningMessage = new JLabel();
	        lblWarningMessage.setFont(MTBeanConstants.fnt10);
	        lblWarningMessage.setHorizontalAlignment(SwingConstants.CENTER);
	        
	        this.add(lblWarningMessage, new MTGridLayoutConstraint(19, 4, 2, 4));
		}
		catch (Exception ex)
		{
			log.error("MetadataCommonPanel.cinit", ex);
		}
	}
	
	public void setSDIDWarningVisible(boolean value)
	{
		lblSDIDWarning.setVisible(value);
	}
	
	public void cleanUp()
	{		
		owner = null;
	}

	/**
	 * For var_id 0, 3, 6, 7 or 10, clears the message and ignores text_msg and col; for any other
	 * id, for example 2, sets col as the foreground and then shows text_msg, passing either value
	 * to the label unchecked.
	 */
	public void updateMetadataPath1_2(String text_msg, Color col, int var_id)
	{
		// these variable ids clear the warning instead of showing it
		if (var_id == 0 ||
			var_id == 3 ||
			var_id == 6 ||
			var_id == 7 ||
			var_id == 10)
		{
			// Null text leaves the previous foreground in place; it is replaced the next time a
			// message is shown.
			lblWarningMessage.setText(null);
		}	
		else
		{
			lblWarningMessage.setForeground(col);
			lblWarningMessage.setText(text_msg);
		}
	}
}
