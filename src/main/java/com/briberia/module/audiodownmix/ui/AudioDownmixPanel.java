/*
 * Builds the downmix section of a control panel. seupDownMixPanel first registers a proxy
 * processor on the downmix level key, then lays out input-channel selectors, level combos,
 * follow-metadata status labels and a manual config group inside the given panel. Every widget is
 * created through the owner's insertItem from a parameter key and its info key. When a level value
 * arrives, the inner adapter retitles the manual group, so it depends on pnlDownmixManual, which
 * is assigned only near the end of seupDownMixPanel.
 */
package com.briberia.module.audiodownmix.ui;

import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.module.audiodownmix.interfaces.AudioDownmixConstants;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class AudioDownmixPanel extends JPanel implements
		AudioDownmixConstants
{
	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(AudioDownmixPanel.class);

	/**
	 * Source of every widget and of the component list the proxy processor is added to; cleanUp
	 * nulls it, after which neither build method can run.
	 */
	private MTGenericPanelInterface owner;

	/**
	 * Shown on the manual group when the level value is 2 or 3; every other value shows
	 * MANUAL_METADATA_TITLE.
	 */
	private static final String FOLLOW_METADATA_TITLE = "Default Metadata Config";

	private MTStatusLabel auxChModeStatLabel;
	private MTStatusLabel audDmixCLvlStatLabel;
	private MTStatusLabel audDmixSLvlStatLabel;
	private MTStatusLabel audDmixDialnormLabel;
	/**
	 * Kept as a field because the adapter retitles it whenever a level value arrives, long after
	 * the build method returns.
	 */
	private MTGenericPanel.InsetBorderedPanel pnlDownmixManual;

	/**
	 * Only stores the owner; no widgets exist until seupDownMixPanel is called.
	 */
	public AudioDownmixPanel(MTGenericPanelInterface ownerPanel)
			
	{
		try
		{
			owner = ownerPanel;
		}
		catch (Exception ex)
		{
			log.error("AudioDownmixPanel.cinit", ex);
		}
	}
	
	/**
	 * Adds a processor to the owner's component list that forwards DMIX_LEVEL updates to the
	 * adapter, which drives the manual group's title.
	 */
	private void setupProxyProcessor(){
		Status_Choice_Adapter adapter2 = new Status_Choice_Adapter();
		GenericProxyProcessor pp = new GenericProxyProcessor(DMIX_LEVEL, adapter2);
		owner.getComponentsList().add(pp);
	}

	/**
	 * Registers the processor before building the widgets, so level updates reach the adapter,
	 * which writes to pnlDownmixManual assigned at the end of this method.
	 */
	public void seupDownMixPanel(JPanel pnlAudioDowmix) throws Exception
	{
		//Update the proxy processor
		setupProxyProcessor();
		
		pnlAudioDowmix.setLayout(new MTGridLayout(36, 4));
		
		MTComboBox cmb;
		//Downmixer Shuffler To down mix channels (To Allow routting)
		JPanel pnDnMix = new JPanel();
		pnDnMix.setLayout(new MTGridLayout( 24,16));
		pnlAudioDowmix.add(pnDnMix,new MTGridLayoutConstraint(8,0,28,4));
		JPanel pnlDownmixShuffler = MTGenericPanel.createGroupPane(pnDnMix, "Input Channels", 6, 1, 0, 0, 12, 7);
		// Each cast assumes insertItem returns an MTComboBox for these arguments; any other type
		// throws ClassCastException out of this method.
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_LEFT, DMIX_IN_LEFT_INFO, 0, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_RIGHT, DMIX_IN_RIGHT_INFO, 1, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_CENTER, DMIX_IN_CENTER_INFO, 2, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_LFE, DMIX_IN_LFE_INFO, 3, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_Ls, DMIX_IN_Ls_INFO, 4, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixShuffler, DMIX_IN_Rs, DMIX_IN_Rs_INFO, 5, 0, 1, 1, 7);
		cmb.setFramed(false);
		
		//Downmix Levels Config
		JPanel pnlLevelConf = MTGenericPanel.createGroupPane(pnDnMix, "Downmix", 6, 8, 0, 7, 7, 9);
		// The level combo gets its own setCellsForComponents split of 5 and 11, unlike the 2 and 1
		// used for the norm level below.
		cmb = (MTComboBox)owner.insertItem(pnlLevelConf, DMIX_LEVEL, DMIX_LEVEL_INFO, 0, 0, 2, 8, 7);
		cmb.setFramed(false);
		cmb.setUseInset(true, false);
		cmb.setCellsForComponents(5, 11);
		cmb = (MTComboBox)owner.insertItem(pnlLevelConf, DMIX_NORM_LEVEL, DMIX_NORM_LEVEL_INFO, 2, 0, 2, 8, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(2, 1);
		cmb.setUseInset(true, false);
		cmb = (MTComboBox)owner.insertItem(pnlLevelConf, DMIX_OU_CH, DMIX_OU_CH_INFO, 4, 0, 2, 8, 7);
		cmb.setFramed(false);
		cmb.setUseInset(true, false);
		//Audio Follow Metadata
		JPanel pnlDownmixFollow = MTGenericPanel.createGroupPane(pnDnMix, "Follow Metadata Config", 60, 1, 12, 0, 12, 7);
		// Its return value is not kept, so this item gets none of the framing or cell tweaks the
		// others receive.
		owner.insertItem(pnlDownmixFollow, "dMdPresenceDownmix", "dMdPresenceDownmix_INFO", 0, 0, 10, 1, 0);
		// Status labels are kept in fields; each is unframed and split 3 and 2 like the manual
		// combos.
		auxChModeStatLabel = (MTStatusLabel)owner.insertItem(pnlDownmixFollow, AUX_CH_MODE_STATUS, AUX_CH_MODE_STATUS_INFO, 12, 0, 8, 1, 11);
		auxChModeStatLabel.setFramed(false);
		auxChModeStatLabel.setCellsForComponents(3, 2);
		audDmixDialnormLabel = (MTStatusLabel)owner.insertItem(pnlDownmixFollow, AUD_DNMIX_DIALNORM, AUD_DNMIX_DIALNORM_INFO, 22, 0, 8, 1, 11);
		audDmixDialnormLabel.setFramed(false);
		audDmixDialnormLabel.setCellsForComponents(3, 2);
		
		
		audDmixCLvlStatLabel = (MTStatusLabel)owner.insertItem(pnlDownmixFollow, AUD_DNMIX_CENTER_LVL_STATUS, AUD_DNMIX_CENTER_LVL_STATUS_INFO, 32, 0, 8, 1, 11);
		audDmixCLvlStatLabel.setFramed(false);
		audDmixCLvlStatLabel.setCellsForComponents(3, 2);
		audDmixSLvlStatLabel = (MTStatusLabel)owner.insertItem(pnlDownmixFollow, AUD_DNMIX_SURROUND_LVL_STATUS, AUD_DNMIX_SURROUND_LVL_STATUS_INFO, 42, 0, 8, 1, 11);
		audDmixSLvlStatLabel.setFramed(false);
		audDmixSLvlStatLabel.setCellsForComponents(3, 2);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixFollow, DMIX_APPLY_DN, DMIX_APPLY_DN_INFO, 52, 0, 8, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(10, 7);
		cmb.setUseInset(false, true);

		//Downmix Config
		pnlDownmixManual = MTGenericPanel.createGroupPane(pnDnMix, "", 6, 1, 12, 7, 12, 9);
		// Inserted at row 2 before the mode combo at row 1, so insertion order differs from screen
		// order, and row 0 holds nothing.
		cmb = (MTComboBox)owner.insertItem(pnlDownmixManual, DMIX_DIALNORM_MODE, DMIX_DIALNORM_MODE_INFO, 2, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 2);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixManual, DMIX_MODE, DMIX_MODE_INFO, 1, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 2);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixManual, DMIX_CENTER, DMIX_CENTER_INFO, 3, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 2);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixManual, DMIX_SURROUND, DMIX_SURROUND_INFO, 4, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 2);
		cmb = (MTComboBox)owner.insertItem(pnlDownmixManual, DMIX_LFE, DMIX_LFE_INFO, 5, 0, 1, 1, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 2);
	}

	/**
	 * Drops the owner reference; the processor already in the owner's list still holds the adapter
	 * and pnlDownmixManual.
	 */
	public void cleanUp()
	{
		owner = null;
	}
	

	/**
	 * Listener behind the DMIX_LEVEL processor; it ignores info updates and keys other than
	 * DMIX_LEVEL.
	 */
	class Status_Choice_Adapter implements ProxyProcessorListener
	{
		@Override
		public void newVal(String key, Object val)
		{
			if (key != null)
			{
				if (key.equals(DMIX_LEVEL))
				{
					// The value must be a non-null Integer, or the cast or unboxing throws.
					int tmp = ((Integer)val).intValue();
					// For example, 2 or 3 give "Default Metadata Config", while 0, 1 or 5 give
					// "Manual Downmix Config"; the 0 branch and the final else set the same title.
					if (tmp == 0) pnlDownmixManual.setBorderTitle(MANUAL_METADATA_TITLE);
					else if (tmp == 2 || tmp == 3) pnlDownmixManual.setBorderTitle(FOLLOW_METADATA_TITLE);
					else pnlDownmixManual.setBorderTitle(MANUAL_METADATA_TITLE);
					// Repaints so the new border title shows at once.
					pnlDownmixManual.repaint();
				}
			}
		}

		/**
		 * Left empty, so info changes for any key have no effect on the titles.
		 */
		@Override
		public void newInfo(String key, Object infoObj)
		{
		}
	}


}
