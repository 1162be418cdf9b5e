/*
 * Swing panel that drives four audio meter players sharing one audio scale, each with an OFF/RALM
 * radio and a reset button, plus four enable combos created through the owner panel. The
 * constructor only stores the owner, and init must run before any other method because it creates
 * every widget and array. Enable combos report through valueChanged and turn their text into a
 * per-channel status; when a channel turns off, its player is stopped and its RALM choice
 * disabled. Radio selections go through the inner listener and start or stop the matching player.
 * The arrays are indexed 0 to 3 by channel throughout, and cleanUp releases the widgets at the
 * end.
 */
package com.briberia.module.ralm.ui;

import com.briberia.densite.tools.streaming.ui.AlmPlayer;
import com.briberia.densite.tools.streaming.ui.AudioScaleControl;
import com.briberia.densite.tools.streaming.ui.AudioScaleControlParent;
import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.beans.view.CustomizedRadio;
import com.briberia.icontrol.beans.view.SelectableObject;
import com.briberia.icontrol.beans.view.SelectionListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class RALMPanel extends JPanel implements BeanValueChangeListener, ActionListener, AudioScaleControlParent
{
	private static final Logger log = Logger.getLogger(RALMPanel.class);

	/**
	 * Radio labels for each channel: index 0 is OFF and index 1 is RALM, the same indices that
	 * processAlmMMClick turns into stop and start.
	 */
	private static String [] ALM_PLAYER_TXT = new String [] { "OFF", "RALM" };

	/**
	 * Pixel size given to each player through setPlayerSize.
	 */
	private static final int METER_W = 99;
	private static final int METER_H = 270;

	private	MTGenericPanelInterface 		owner;
	private AudioScaleControl 	asc;
	private AlmPlayer [] 		vuMeters;
	private CustomizedRadio []	mmAlmRadio;
	/**
	 * Last radio index chosen per channel: 0 stops the player, 1 starts it, and -1 is the value
	 * before any choice.
	 */
	private int [] 				mmAlmDisplay;
	private JButton []			btnReset;
	/**
	 * Per-channel enable state taken from the combos: -1 before any value arrives, 0 when the
	 * combo reads "OFF", 1 for any other text.
	 */
	private	int [] 				meterStatus;	
	private	SelectionListenerImpl					selListener;
	private	MTComboBox [] 		cmbEnable;
	
    public RALMPanel(MTGenericPanelInterface ownerPanel)
    {
	    super();
	    owner = ownerPanel;
    }
    

   

    /**
     * Finds the combo by identity among the four enable combos; any other source, including the
     * frequency combo, is ignored.
     */
    public void valueChanged(ValueGetSupported source, int type)
    {
    	for(int i=0; i<4; i++)
		{
    		if(source==cmbEnable[i])
    		{
    			processValueChanged(i);
    			return;
    		}
		}
    }
    
	/**
	 * Acts only when the combo's status differs from the stored one, so a repeated value does
	 * nothing. Example: the stored status is -1 and the combo reads "OFF", so the status becomes 0
	 * and processAudio stops that player.
	 */
	private	void	processValueChanged(int idx)
	{
		String 	str = cmbEnable[idx].getStringValue();
		if(str==null) return;
		// Any text other than exactly "OFF" counts as enabled, including an empty string.
		int 	value = str.equals("OFF")? 0: 1;
		if(meterStatus[idx] != value)
		{
			meterStatus[idx] = value;
			processAudio(idx);
		}
	}

	/**
	 * Re-reads all four combos. Because the status starts at -1, the first call after init
	 * processes every channel that has a value.
	 */
	public void setAllDataReady()
	{
		for(int i=0; i<4; i++) 
		{
			processValueChanged(i);
		}
	}

    /**
     * Expects a String array with at least four entries, one URL per player in channel order; any
     * other type fails the cast.
     */
    public void setURL(Object url)
    {
    	String [] 	v = (String [])url;
    	for(int i=0; i<4; i++)
    	{
    		vuMeters[i].setURL(v[i]);
    	}
    }

	
	public void init(JPanel pnlALM)
	{
		// Starting both arrays at -1 makes the first real combo value always count as a change.
		meterStatus = new int [] { -1, -1, -1, -1 };
		mmAlmDisplay = new int [] { -1, -1, -1, -1 };
        mmAlmRadio = new CustomizedRadio[4];
        btnReset = new JButton[4];
        selListener = new SelectionListenerImpl();
        cmbEnable = new MTComboBox[4];
		
		JPanel 	pnlMeters = new JPanel();
		pnlMeters.setLayout(new GridLayout(1, 4));
		pnlALM.add(pnlMeters, new MTGridLayoutConstraint(0, 0, 7, 4));
		vuMeters = new AlmPlayer[4];
		vuMeters[0] = new AlmPlayer("MODEL_0");
		vuMeters[0].setPlayerSize(METER_W, METER_H);
		vuMeters[0].setHorizontalRendererAlignment(SwingConstants.CENTER);
		pnlMeters.add(vuMeters[0]);
		for(int i=1; i<4; i++)
		{
			// Players 1 to 3 reuse player 0's audio scale, so the single scale control drives all
			// four.
			vuMeters[i] = new AlmPlayer("MODEL_"+i, vuMeters[0].getAudioScale());
			vuMeters[i].setPlayerSize(METER_W, METER_H);
			vuMeters[i].setHorizontalRendererAlignment(SwingConstants.CENTER);
			pnlMeters.add(vuMeters[i]);
		}		

        String [] channels = { "RALM 1", "RALM 2", "RALM 3", "RALM 4" };

        JPanel 	pnlClient = new JPanel();
        pnlClient.setLayout(new BoxLayout(pnlClient, BoxLayout.X_AXIS));
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setFont(MTBeanConstants.fnt10);
        pnlClient.add(tabbedPane);
        
        JPanel 	pnlActivation = new JPanel();
        tabbedPane.addTab("RALM Connections", pnlActivation);
        pnlActivation.setLayout(new MTGridLayout(1, 4));
        for(int i=0; i<4; i++)
        {
            // Each radio starts with both choices enabled and OFF (index 0) selected.
            mmAlmRadio[i] = new CustomizedRadio(channels[i], 4, 1, new int[][]{{0, 0}, {1, 0}});
            String[] lbls = {"OFF", "RALM"};
            boolean[] stats = {true, true};
            mmAlmRadio[i].updateGui(lbls, stats, true);
            mmAlmRadio[i].updateValue(new int[]{0});
            mmAlmRadio[i].addSelectionListener(selListener);
            btnReset[i] = new JButton("Reset counter");
            btnReset[i].setMargin(new Insets(0, 0, 0, 0));
            btnReset[i].setFont(MTBeanConstants.fnt10);
            btnReset[i].addActionListener(this);
            // The reset button sits inside its radio's panel; actionPerformed matches it by
            // identity.
            mmAlmRadio[i].getInsidePanel().add(btnReset[i], new MTGridLayoutConstraint(3, 0, 1, 1));
            pnlActivation.add(mmAlmRadio[i], new MTGridLayoutConstraint(0, i, 1, 1));
        }
        
      	// The scale control is bound to the shared scale and gets this panel as its parent.
      	asc = new AudioScaleControl(vuMeters[0].getAudioScale(), this, true);
       	tabbedPane.addTab("Meter Balistics Config", asc);
		

		pnlALM.add(pnlClient, new MTGridLayoutConstraint(7, 0, 3, 4));

    	JPanel pnlCardControl = MTGenericPanel.createGroupPane(pnlALM, "RALM Remote Control", 3, 21, 10, 0, 2, 4);
		// An exception from any insert or cast stops the remaining inserts and is only logged.
		try
		{

			// Each enable combo registers this panel as its listener, which routes its changes
			// into valueChanged.
			cmbEnable[0] = (MTComboBox)owner.insertItem(pnlCardControl, 
			                                           IC_StringKeys.METER_ENABLED[0], IC_StringKeys.METER_ENABLED_INFO[0], 0, 0, 1, 10, 7);
			cmbEnable[0].setFramed(false);
			cmbEnable[0].setUseInset(false);
			cmbEnable[0].setCellsForComponents(1, 3);
			cmbEnable[0].setTimeoutMillis(4000);
			cmbEnable[0].setBeanValueChangeListener(this);
			
			cmbEnable[1] = (MTComboBox)owner.insertItem(pnlCardControl, 
	                IC_StringKeys.METER_ENABLED[1], IC_StringKeys.METER_ENABLED_INFO[1], 1, 0, 1, 10, 7);
			cmbEnable[1].setFramed(false);
			cmbEnable[1].setUseInset(false);
			cmbEnable[1].setCellsForComponents(1, 3);
			cmbEnable[1].setTimeoutMillis(4000);
			cmbEnable[1].setBeanValueChangeListener(this);
			
			cmbEnable[2] = (MTComboBox)owner.insertItem(pnlCardControl, 
	                IC_StringKeys.METER_ENABLED[2], IC_StringKeys.METER_ENABLED_INFO[2], 0, 11, 1, 10, 7);
			cmbEnable[2].setFramed(false);
			cmbEnable[2].setUseInset(false);
			cmbEnable[2].setCellsForComponents(1, 3);
			cmbEnable[2].setTimeoutMillis(4000);
			cmbEnable[2].setBeanValueChangeListener(this);
			
			cmbEnable[3] = (MTComboBox)owner.insertItem(pnlCardControl, 
	                IC_StringKeys.METER_ENABLED[3], IC_StringKeys.METER_ENABLED_INFO[3], 1, 11, 1, 10, 7);
			cmbEnable[3].setFramed(false);
			cmbEnable[3].setUseInset(false);
			cmbEnable[3].setCellsForComponents(1, 3);
			cmbEnable[3].setTimeoutMillis(4000);
			cmbEnable[3].setBeanValueChangeListener(this);
			
			// This combo is neither stored in a field nor given a listener, so its changes never
			// reach this panel.
			MTComboBox cmb = (MTComboBox)owner.insertItem(pnlCardControl, 
	                "aMeter_freq", "aMeter_freq_INFO", 2, 0, 1, 10, 7);
			cmb.setFramed(false);
			cmb.setUseInset(false);
			cmb.setCellsForComponents(1, 3);
		}
		catch(Exception e)
		{
			log.error("setupALM", e); 
		}
	}

	
    /**
     * Refreshes all four players; since they share one scale, a single scale change shows on every
     * meter.
     */
    public void refreshScale()
	{
		for(int i=0; i<4; i++) vuMeters[i].refreshScale();
	}

    /**
     * The separate call for player 0 and the loop from 1 together set the same index on players 0
     * to 3.
     */
    public void setAudioScaleIndex(int scaleIdx)
    {
		vuMeters[0].setAudioScaleIndex(scaleIdx);
		for(int i=1; i<4; i++) vuMeters[i].setAudioScaleIndex(scaleIdx);
    }

    /**
     * Pushes the stored choice back into the radio, then stops the player on 0 or starts it on 1;
     * any other value only updates the radio.
     */
    private void	processAlmMMClick(int i)
    {
        mmAlmRadio[i].updateValue(new int[]{mmAlmDisplay[i]});
        if(mmAlmDisplay[i] == 0) vuMeters[i].stop();
        else if(mmAlmDisplay[i] == 1) vuMeters[i].start();
    }


	/**
	 * The RALM choice is enabled only while the status is not 0; OFF always stays enabled.
	 */
	private void	refreshAlmMMRadio(int idx)
	{
		boolean [] b = new boolean [] { true, meterStatus[idx]!=0 };
		mmAlmRadio[idx].updateGui(ALM_PLAYER_TXT, b, true);
	}

	/**
	 * On status -1 nothing happens. On 0 the radio is forced to OFF, the player is stopped and
	 * RALM is disabled. On 1 RALM is only re-enabled, so the player does not restart until RALM is
	 * chosen again.
	 */
	private	void	processAudio(int idx)
	{
		if(meterStatus[idx]==-1) return;
		if(meterStatus[idx]==0)
		{
       		mmAlmDisplay[idx] = 0;
	 		processAlmMMClick(idx);
			refreshAlmMMRadio(idx);
		}
		else
        {
           	refreshAlmMMRadio(idx);
       	}
	}

    /**
     * Expects init to have run first. Releases, in order, the owner reference, the scale control,
     * the players, the button listeners and the radios.
     */
    public void cleanUp()
    {
		owner = null;
        if(asc != null) asc.cleanUp();
        for(int i=0; i<vuMeters.length; i++) 
        {
	        if(vuMeters[i] != null) vuMeters[i].cleanUp();
	        vuMeters[i] = null;
        }
        if(btnReset != null)
        {
            for(int i=0; i<btnReset.length; i++) btnReset[i].removeActionListener(this);
        }
        if(mmAlmRadio != null)
        {
            for(int i=0; i<mmAlmRadio.length; i++)
            {
                mmAlmRadio[i].killIt();
                mmAlmRadio[i] = null;
            }
        }
    }

    /**
     * Example: choosing RALM on radio 2 stores 1 in mmAlmDisplay[2], and processAlmMMClick then
     * starts vuMeters[2].
     */
    class SelectionListenerImpl implements SelectionListener
    {
        public void	select(SelectableObject source, int selectedIndex)
        {
            int	idx = -1;
            for(int i=0; i<4; i++) if(source==mmAlmRadio[i]) idx = i;
            if(idx==-1) return;
            mmAlmDisplay[idx] = selectedIndex;
            processAlmMMClick(idx);
        }
    }

    /**
     * Resets the counter of the player whose button fired; events from any other source are
     * ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        int	idx = -1;
        for(int i=0; i<4; i++)
        {
            if(e.getSource()==btnReset[i]) 
            {
                idx = i;
            }
        }

        if(idx==-1)
        {
			return;
        }
        
        vuMeters[idx].resetCounter();
    }

	public void setVideoFormat(int format, int aspectRatio)
	{
	}


}
