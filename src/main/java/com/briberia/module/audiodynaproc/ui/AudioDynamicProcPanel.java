/*
 * Builds a Swing panel for audio dynamics processing, one tabbed pane per group of eight channels,
 * where each channel tab holds mode, bypass, gain, limiter, compressor and expander controls. It
 * also mirrors device parameters onto a shared compressor/limiter graph and meter displays. The
 * constructor registers proxy processors for four parameter keys, but their callbacks into the
 * inner Adapter are ignored until init has built the widgets and set initDone. Tab selection
 * changes and tab clicks both go to updateDynamicProc, which moves the group's single graph and
 * start button onto the selected channel tab and reloads the graph from parameter values. Incoming
 * meter bytes are split into per-group display data, and two enable flags decide which displays
 * receive it and whether the start buttons are enabled.
 */
package com.briberia.module.audiodynaproc.ui;

import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.common.gui.AudioCompressorLimiter;
import com.briberia.icontrol.common.gui.DynamicALMDisplay;
import com.briberia.icontrol.common.gui.DynamicRALMDisplay;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.panel.tools.CompactTabbedPaneUI;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Group index g covers absolute channel indexes 8*g to 8*g+7; init, updateDynamicProc,
 * setAllDataInProgress and refreshAudioProcessingGraph all use that mapping to reach the
 * per-channel parameter keys.
 */
public class AudioDynamicProcPanel extends JPanel implements ActionListener,ChangeListener, AudioDynamicProcConstants
{
	private static final long serialVersionUID = 1L;
	private static final Logger log=Logger.getLogger(AudioDynamicProcPanel.class);

	/**
	 * Title and text of the extra tab that disableTab appends after a group's eight channel tabs.
	 */
	private static final String AUDIO_PROC_DISABLE_TITLE = "Ch. Not Active";
	private static final String AUDIO_PROC_DISABLE_DESC = "<HTML>These Audio Dynamic Proc channels were disabled "+
	"because they are used by the Dolby Encoder module. Corresponding audio input channels will not be processed. </HTML>";

	/**
	 * Tab labels indexed by absolute channel index, so group g uses entries 8*g through 8*g+7.
	 */
	private static final String [] CH_FIX_DLY_DYNA = {
		"CH 1","CH 2","CH 3","CH 4","CH 5","CH 6","CH 7","CH 8","CH 9",
		"CH 10","CH 11","CH 12","CH 13","CH 14","CH 15","CH 16",
		"CH 17","CH 18","CH 19","CH 20","CH 21","CH 22","CH 23","CH 24",
		"CH 25","CH 26","CH 27","CH 28","CH 29","CH 30","CH 31","CH 32"
	};

	/**
	 * Indexed directly by the expander ratio parameter value, so a value of 4 draws a ratio of 1.5
	 * on the graph.
	 */
	private static double[] EXP_RATIOS={1,1.125,1.25,1.375,1.5,1.625,1.75,1.875,2};
	/**
	 * Indexed directly by the compressor ratio parameter value, so a value of 5 draws a ratio of
	 * 3.
	 */
	private static double[] COMP_RATIOS={1,1.25,1.5,1.75,2,3,4,8,16};

	private MTGenericPanelInterface owner;
	/**
	 * Each of these arrays holds one entry per group, indexed like the panels passed to init.
	 */
	JButton[] btnStartAlm;
	JTabbedPane [] dynaPane;
	JPanel [][] pnls;

	AudioCompressorLimiter [] audioPresicion;
	DynamicALMDisplay [] dynaAlmDisplay;
	DynamicRALMDisplay [] dynaRalmDisplay;
	/**
	 * Cached values of "dDynamicAlmEnabled" and "dDynamicAlmEnabled2". A value of 1 means that set
	 * of displays is active, and while either is 1 every start button is disabled.
	 */
	private int dynamicAlmEnabled, dynamicAlmEnabled2;
	/**
	 * Set at the end of init; until then Adapter drops every proxy callback because the widgets it
	 * would touch do not exist yet.
	 */
	private boolean initDone = false;

	/* 8,16, 24or 32 */
	numberOfChannels numberofChannels = numberOfChannels.thirtytwo_channels;

	public enum numberOfChannels
	{
		eight_channels, sixteen_channels, twentyfour_channels, thirtytwo_channels
	};

	public numberOfChannels getNumberofChannels() {
		return numberofChannels;
	}

	public void setNumberofChannels(numberOfChannels numberofChannels) {
		this.numberofChannels = numberofChannels;
	}

	/**
	 * One shared instance is attached to every tabbed pane; it identifies the pane from the event
	 * source.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapterImpl();

	/**
	 * Constructor for AudioDynamicProcPanel if need to set number of channels.
	 * @param ownerPanel
	 * @param capacity
	 */
	public AudioDynamicProcPanel(MTGenericPanelInterface ownerPanel, numberOfChannels capacity)
	{
		// The one-argument constructor never reads the channel count, so setting it afterwards
		// still takes effect as long as init has not run.
		this(ownerPanel);
		setNumberofChannels(capacity);
	}

	/**
	 * Constructor for AudioDynamicProcPanel.
	 * @param ownerPanel
	 */
	public AudioDynamicProcPanel(MTGenericPanelInterface ownerPanel)
	{
		owner = ownerPanel;
		Adapter adapter = new Adapter();
		// Each key is registered in its own try block so that a failed registration is logged and
		// the remaining keys are still registered.
		try {
			addPP("dDynamicAlmEnabled",null,adapter);
		} catch (Exception ex) {
			log.error("AudioDynamicProcPanel.cinit",ex);
		}
		// getParameter returns -1 when the value is missing or unreadable, and in that case the
		// flag keeps its default of 0, meaning inactive.
		int tmp = getParameter("dDynamicAlmEnabled");
		if (tmp != -1) {
			dynamicAlmEnabled=tmp;
		}

		try {
			addPP("dDynamicAlmEnabled2",null,adapter);
		} catch (Exception ex) {
			log.error("AudioDynamicProcPanel.cinit",ex);
		}
		tmp = getParameter("dDynamicAlmEnabled2");
		if (tmp != -1) {
			dynamicAlmEnabled2=tmp;
		}

		try {
			addPP("dInstantMeter",null,adapter);
		} catch (Exception ex) {
			log.error("AudioDynamicProcPanel.cinit",ex);
		}
		try {
			addPP("dAudioLimiterUpdate",null,adapter);
		} catch (Exception ex) {
			log.error("AudioDynamicProcPanel.cinit",ex);
		}
	}

	/**
	 * Creates a proxy processor named and parameter-identified by key, reporting to the given
	 * adapter and bound to the owner's proxy, then stores it in the owner's bean map under key
	 * and, when given, also under keyI. Every call in this class passes null for keyI.
	 */
	private void addPP(String key,String keyI,Adapter deAdapter) throws Exception {
		GenericProxyProcessor pp = new GenericProxyProcessor(key,deAdapter);
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());
		owner.getBeansCloned().put(key,pp);
		if(keyI!=null) {
			owner.getBeansCloned().put(keyI,pp);
		}
	}

	/**
	 * Calls made before init, or with a group index beyond the built panes, are ignored.
	 */
	public void setAudioProcTabEnabled(int tab, boolean b) {
		if (dynaPane!=null && dynaPane.length>tab) {
			if (b) {
				enableTab(tab);
			} else {
				disableTab(tab);
			}
		}
	}

	/**
	 * Acts only when the note tab is present, meaning 9 tabs. Selecting tab 0 before removing tab
	 * 8 fires a change event, which moves the graph and button onto channel tab 0 rather than
	 * leaving the removed note tab selected.
	 */
	private void enableTab(int idxTab) {
		if (dynaPane[idxTab].getTabCount()==9) {
			dynaPane[idxTab].setSelectedIndex(0);
			dynaPane[idxTab].removeTabAt(8);
			for (int i=0; i<8; i++) {
				dynaPane[idxTab].setEnabledAt(i, true);
			}
			dynaPane[idxTab].validate();
			dynaPane[idxTab].invalidate();
		}
	}

	/**
	 * The 8-tab check keeps repeated disable calls from appending a second note tab. Selecting the
	 * note at index 8 leaves the graph where it was, because updateDynamicProc ignores indexes of
	 * 8 and above.
	 */
	private void disableTab(int idxTab) {
		if (dynaPane[idxTab].getTabCount()==8) {
			for (int i=0; i<8; i++) {
				dynaPane[idxTab].setEnabledAt(i, false);
			}
			dynaPane[idxTab].addTab(AUDIO_PROC_DISABLE_TITLE, createDisableAudioProcNotePanel());
			dynaPane[idxTab].validate();
			dynaPane[idxTab].invalidate();
			dynaPane[idxTab].setSelectedIndex(8);
		}
	}

	private JPanel createDisableAudioProcNotePanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new MTGridLayout(1, 1));
		JLabel lbl = new JLabel(AUDIO_PROC_DISABLE_DESC);
		lbl.setFont(MTBeanConstants.fnt14);
		pnl.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 1));
		return pnl;
	}

	/**
	 * Each element of pnl becomes one group of eight channel tabs, built in order and nested so
	 * that group n exists only if group n-1 does, up to four groups. startDynTitle needs at least
	 * as many entries as the groups built. Any exception is logged, and initDone is still set
	 * afterwards.
	 */
	public void init(JPanel [] pnl,String [] pnlTitles, String [] startDynTitle) {
		try {
			btnStartAlm = new JButton[pnl.length];
			dynaPane = new JTabbedPane[pnl.length];
			pnls = new JPanel[pnl.length][];
			audioPresicion = new AudioCompressorLimiter[pnl.length];
			// With eight channels the display arrays have two slots even though only slot 0 is
			// filled, because refreshMeter then writes only to slot 0.
			if (getNumberofChannels()==numberOfChannels.eight_channels) {
				dynaAlmDisplay = new DynamicALMDisplay[2];
				dynaRalmDisplay = new DynamicRALMDisplay[2];
			} else {
				dynaAlmDisplay = new DynamicALMDisplay[pnl.length];
				dynaRalmDisplay = new DynamicRALMDisplay[pnl.length];
			}

			for (int i=0; i<pnl.length; i++) {
				pnl[i].setLayout(new MTGridLayout(4,2));
			}
			if (pnl.length >0) {
				// Group 0 sets the pattern repeated for groups 1 to 3: a graph, two meter
				// displays, a start button and a tabbed pane with eight channel tabs.
				audioPresicion[0] = new AudioCompressorLimiter();
				dynaAlmDisplay[0] = new DynamicALMDisplay(8,15);
				dynaRalmDisplay[0] = new DynamicRALMDisplay(4);
				btnStartAlm[0] = new JButton(startDynTitle[0]);
				btnStartAlm[0].setFont(MTBeanConstants.fnt10);
				btnStartAlm[0].addActionListener(this);
				dynaPane[0]=new JTabbedPane();
				dynaPane[0].setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
				dynaPane[0].setFont(MTBeanConstants.fnt10);
				dynaPane[0].setUI(new CompactTabbedPaneUI(3, 3));
				pnl[0].add(dynaPane[0],new MTGridLayoutConstraint(0,0,3,2));
				dynaPane[0].addChangeListener(this);
				dynaPane[0].addMouseListener(mouseAdapter);
				pnls[0]=new JPanel[8];
				for (int i=0; i<pnls[0].length; i++) {
					pnls[0][i] = MTGenericPanel.createTab(dynaPane[0], CH_FIX_DLY_DYNA[i],36, 6);
					fillDynaPanel(i,pnls[0][i]);
				}
				// The graph and start button start on the first channel tab. Swing lets a
				// component have only one parent, so the later adds in updateDynamicProc move them
				// rather than copy them.
				pnls[0][0].add(audioPresicion[0],new MTGridLayoutConstraint(0,4,15,2));
				pnls[0][0].add(btnStartAlm[0],new MTGridLayoutConstraint(34,1,2,4));
				// The meter displays sit in row 3 of the group panel, outside the tabbed pane, so
				// they stay visible whichever tab is selected.
				pnl[0].add(dynaAlmDisplay[0],new MTGridLayoutConstraint(3,0,1,1));
				pnl[0].add(dynaRalmDisplay[0],new MTGridLayoutConstraint(3,1,1,1));
				if (pnl.length>1) {
					audioPresicion[1] = new AudioCompressorLimiter();
					dynaAlmDisplay[1] = new DynamicALMDisplay(8,15);
					dynaRalmDisplay[1] = new DynamicRALMDisplay(4);
					btnStartAlm[1] = new JButton(startDynTitle[1]);
					btnStartAlm[1].setFont(MTBeanConstants.fnt10);
					btnStartAlm[1].addActionListener(this);
					dynaPane[1]=new JTabbedPane();
					dynaPane[1].setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
					dynaPane[1].setUI(new CompactTabbedPaneUI(3, 3));
					dynaPane[1].setFont(MTBeanConstants.fnt10);
					pnl[1].add(dynaPane[1],new MTGridLayoutConstraint(0,0,3,2));
					dynaPane[1].addChangeListener(this);
					dynaPane[1].addMouseListener(mouseAdapter);
					pnls[1] = new JPanel[8];
					for (int i=0; i<8; i++) {
						// Converts the tab position to an absolute channel index; for example, i=3
						// gives index 11, which labels the tab "CH 12" and selects that channel's
						// parameter keys.
						int x = 8+i;
						pnls[1][i]=MTGenericPanel.createTab(dynaPane[1], CH_FIX_DLY_DYNA[x],36, 6);
						fillDynaPanel(x,pnls[1][i]);
					}
					pnls[1][0].add(audioPresicion[1],new MTGridLayoutConstraint(0,4,15,2));
					pnls[1][0].add(btnStartAlm[1],new MTGridLayoutConstraint(34,1,2,4));
					pnl[1].add(dynaAlmDisplay[1],new MTGridLayoutConstraint(3,0,1,1));
					pnl[1].add(dynaRalmDisplay[1],new MTGridLayoutConstraint(3,1,1,1));
					if (pnl.length>2) {
						audioPresicion[2] = new AudioCompressorLimiter();
						dynaAlmDisplay[2] = new DynamicALMDisplay(8,15);
						dynaRalmDisplay[2] = new DynamicRALMDisplay(4);
						btnStartAlm[2] = new JButton(startDynTitle[2]);
						btnStartAlm[2].setFont(MTBeanConstants.fnt10);
						btnStartAlm[2].addActionListener(this);
						dynaPane[2]=new JTabbedPane();
						dynaPane[2].setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
						dynaPane[2].setFont(MTBeanConstants.fnt10);
						dynaPane[2].setUI(new CompactTabbedPaneUI(3, 3));
						pnl[2].add(dynaPane[2],new MTGridLayoutConstraint(0,0,3,2));
						dynaPane[2].addChangeListener(this);
						dynaPane[2].addMouseListener(mouseAdapter);
						pnls[2] = new JPanel[8];
						for (int i=0; i<8; i++) {
							int x = 8*2+i;
							pnls[2][i]=MTGenericPanel.createTab(dynaPane[2], CH_FIX_DLY_DYNA[x],36, 6);
							fillDynaPanel(x,pnls[2][i]);
						}
						pnls[2][0].add(audioPresicion[2],new MTGridLayoutConstraint(0,4,15,2));
						pnls[2][0].add(btnStartAlm[2],new MTGridLayoutConstraint(34,1,2,4));
						pnl[2].add(dynaAlmDisplay[2],new MTGridLayoutConstraint(3,0,1,1));
						pnl[2].add(dynaRalmDisplay[2],new MTGridLayoutConstraint(3,1,1,1));
						if (pnl.length>3) {
							audioPresicion[3] = new AudioCompressorLimiter();
							dynaAlmDisplay[3] = new DynamicALMDisplay(8,15);
							dynaRalmDisplay[3] = new DynamicRALMDisplay(4);
							btnStartAlm[3] = new JButton(startDynTitle[3]);
							btnStartAlm[3].setFont(MTBeanConstants.fnt10);
							btnStartAlm[3].addActionListener(this);
							dynaPane[3]=new JTabbedPane();
							dynaPane[3].setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
							dynaPane[3].setFont(MTBeanConstants.fnt10);
							dynaPane[3].setUI(new CompactTabbedPaneUI(3, 3));
							pnl[3].add(dynaPane[3],new MTGridLayoutConstraint(0,0,3,2));
							dynaPane[3].addChangeListener(this);
							dynaPane[3].addMouseListener(mouseAdapter);
							pnls[3] = new JPanel[8];
							for (int i=0; i<8; i++) {
								int x = 8*3+i;
								pnls[3][i]=MTGenericPanel.createTab(dynaPane[3], CH_FIX_DLY_DYNA[x],36, 6);
								fillDynaPanel(x,pnls[3][i]);
							}
							pnls[3][0].add(audioPresicion[3],new MTGridLayoutConstraint(0,4,15,2));
							pnls[3][0].add(btnStartAlm[3],new MTGridLayoutConstraint(34,1,2,4));
							pnl[3].add(dynaAlmDisplay[3],new MTGridLayoutConstraint(3,0,1,1));
							pnl[3].add(dynaRalmDisplay[3],new MTGridLayoutConstraint(3,1,1,1));
						}
					}
				}
			}
		} catch (Exception ex) {
			log.error("setupDynaProcPanel",ex);
		}
		// The graph refresh and the enable-state update run only after initDone is set, so they
		// see the widgets built above.
		initDone = true;
		refreshAudioProcessingGraph();
		processDynamicAlmEnabled();
	}

	/*
	 * Intentionally does nothing.
	 */
	public void setEnabledAt(int idxTab,boolean b) {
	}

	/**
	 * ch is an absolute channel index into the key and info arrays from AudioDynamicProcConstants.
	 * Each widget returned by the owner is cast to the expected type, so a key that maps to a
	 * different widget type throws ClassCastException, which init's catch logs.
	 */
	private void fillDynaPanel(int ch,JPanel pnl) throws Exception {
		MTComboBox cmb= (MTComboBox)owner.insertItem_2(pnl, AUD_DYN_PROC_MODE[ch],
				AUD_DYN_PROC_MODE_INFO[ch],0, 0, 3, 2, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(2, 4);
		MTCheckBox chk = (MTCheckBox)owner.insertItem_2(pnl,AUD_DYN_PROC_BYPASS[ch],
				AUD_DYN_PROC_BYPASS_INFO[ch],0, 2, 3, 2, 2);
		chk.setFramed(false);
		MTSliderH sldr = (MTSliderH)owner.insertItem_2(pnl, AUD_DYN_PROC_GAIN[ch],
				AUD_DYN_PROC_GAIN_INFO[ch],3, 0, 6, 4, 5);
		sldr.showNominal(false);
		sldr = (MTSliderH)owner.insertItem_2(pnl, AUD_DYN_PROC_LIMITER_THRESHOLD[ch],
				AUD_DYN_PROC_LIMITER_THRESHOLD_INFO[ch],9, 0, 6, 4, 5);
		sldr.showNominal(false);

		// The compressor group holds attack time, release time, ratio and threshold. Its ratio and
		// threshold values feed the graph through refreshAP.
		JPanel pnlCompressor =  MTGenericPanel.createGroupPane(pnl, "Compressor",15,10,15,0,11,6);
		cmb= (MTComboBox)owner.insertItem_2(pnlCompressor, AUD_DYN_PROC_COMP_ATTACK_TIME[ch],
				AUD_DYN_PROC_COMP_ATTACK_TIME_INFO[ch],0, 0, 6, 4, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 4);

		cmb= (MTComboBox)owner.insertItem_2(pnlCompressor, AUD_DYN_PROC_COMP_RELEASE_TIME[ch],
				AUD_DYN_PROC_COMP_RELEASE_TIME_INFO[ch],0, 5, 6, 4, 7);
		cmb.setFramed(false);

		cmb= (MTComboBox)owner.insertItem_2(pnlCompressor, AUD_DYN_PROC_COMP_RATIO[ch],
				AUD_DYN_PROC_COMP_RATIO_INFO[ch],8, 0, 6, 4, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 4);
		sldr = (MTSliderH)owner.insertItem_2(pnlCompressor, AUD_DYN_PROC_COMP_THRESHOLD[ch],
				AUD_DYN_PROC_COMP_THRESHOLD_INFO[ch],6, 4, 9, 6, 5);
		sldr.showNominal(false);



		// The expander group holds ratio and threshold. The ratio parameter indexes EXP_RATIOS,
		// and a ratio of -1 makes refreshAP skip the whole graph update.
		JPanel pnlExp =  MTGenericPanel.createGroupPane(pnl, "Expander",9,10,26,0,8,6);

		cmb= (MTComboBox)owner.insertItem_2(pnlExp, AUD_DYN_PROC_EXP_RATIO[ch],
				AUD_DYN_PROC_EXP_RATIO_INFO[ch],2, 0, 6, 4, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(3, 4);
		sldr = (MTSliderH)owner.insertItem_2(pnlExp, AUD_DYN_PROC_EXP_THRESHOLD[ch],
				AUD_DYN_PROC_EXP_THRESHOLD_INFO[ch],0, 4, 9, 6, 5);
		sldr.showNominal(false);
		pnl.validate();
		pnl.invalidate();
	}

	/**
	 * Passing false reattaches each group's graph to that group's selected tab and reloads it,
	 * using absolute index 8*g plus the tab index. The start button is not moved here.
	 */
	public void setAllDataInProgress(boolean b) {
		if (!b) {
			JPanel pnl = pnls[0][dynaPane[0].getSelectedIndex()];
			if (pnl !=null) {
				pnl.add(audioPresicion[0],new MTGridLayoutConstraint(0,4,15,2));
				refreshAP(audioPresicion[0],dynaPane[0].getSelectedIndex());
			}
			pnl = pnls[1][dynaPane[1].getSelectedIndex()];
			if (pnl !=null) {
				pnl.add(audioPresicion[1],new MTGridLayoutConstraint(0,4,15,2));
				refreshAP(audioPresicion[1],8+dynaPane[1].getSelectedIndex());
			}
			pnl = pnls[2][dynaPane[2].getSelectedIndex()];
			if (pnl !=null) {
				pnl.add(audioPresicion[2],new MTGridLayoutConstraint(0,4,15,2));
				refreshAP(audioPresicion[2],16+dynaPane[2].getSelectedIndex());
			}
			pnl = pnls[3][dynaPane[3].getSelectedIndex()];
			if (pnl !=null) {
				pnl.add(audioPresicion[3],new MTGridLayoutConstraint(0,4,15,2));
				refreshAP(audioPresicion[3],24+dynaPane[3].getSelectedIndex());
			}
		}
	}

	public void stateChanged(ChangeEvent ce) {
		updateDynamicProc(ce.getSource());
	}

	/**
	 * Only the pane that raised the event is updated. A selected index of 8 or more is the
	 * disabled-note tab and is skipped; for example, group 2 with tab 5 selected reloads the graph
	 * for channel index 21.
	 */
	private void updateDynamicProc(Object o) {
		for (int i=0; i<dynaPane.length; i++) {
			if (o==dynaPane[i]) {
				if (dynaPane[i].getSelectedIndex()<8) {
					JPanel pnl = pnls[i][dynaPane[i].getSelectedIndex()];
					if (pnl !=null) {
						pnl.add(audioPresicion[i],new MTGridLayoutConstraint(0,4,15,2));
						refreshAP(audioPresicion[i],8*i+dynaPane[i].getSelectedIndex());
						pnl.add(btnStartAlm[i],new MTGridLayoutConstraint(34,1,2,4));
					}
				}
			}
		}
	}

	/**
	 * The channel count selects how many groups are refreshed: one for eight channels, two for
	 * sixteen, three for twenty-four and four otherwise.
	 */
	public void refreshAudioProcessingGraph() {
		if (getNumberofChannels()==numberOfChannels.eight_channels) {
			refreshAP(audioPresicion[0],dynaPane[0].getSelectedIndex());
		} else if (getNumberofChannels()==numberOfChannels.sixteen_channels) {
			refreshAP(audioPresicion[0],dynaPane[0].getSelectedIndex());
			refreshAP(audioPresicion[1],8+dynaPane[1].getSelectedIndex());
		} else if (getNumberofChannels()==numberOfChannels.twentyfour_channels){
			refreshAP(audioPresicion[0],dynaPane[0].getSelectedIndex());
			refreshAP(audioPresicion[1],8+dynaPane[1].getSelectedIndex());
			refreshAP(audioPresicion[2],16+dynaPane[2].getSelectedIndex());
		}else {
			refreshAP(audioPresicion[0],dynaPane[0].getSelectedIndex());
			refreshAP(audioPresicion[1],8+dynaPane[1].getSelectedIndex());
			refreshAP(audioPresicion[2],16+dynaPane[2].getSelectedIndex());
			refreshAP(audioPresicion[3],24+dynaPane[3].getSelectedIndex());
		}
	}

	/**
	 * Reads seven parameters of one absolute channel and pushes them to the graph. An index above
	 * 31 can occur when group 3 has its note tab selected (24+8=32) and is ignored.
	 */
	private void refreshAP(AudioCompressorLimiter ap,int idx) {
		if (idx>31) {
			return;
		}
		int tmpBypass = getParameter(AUD_DYN_PROC_BYPASS[idx]);
		int tmpGain = getParameter(AUD_DYN_PROC_GAIN[idx]);
		int tmpLimiter = getParameter(AUD_DYN_PROC_LIMITER_THRESHOLD[idx]);
		int tmpCompRatio = getParameter(AUD_DYN_PROC_COMP_RATIO[idx]);
		int tmpCompThreshold = getParameter(AUD_DYN_PROC_COMP_THRESHOLD[idx]);
		int tmpExpRatio = getParameter(AUD_DYN_PROC_EXP_RATIO[idx]);
		int tmpExpThreshold = getParameter(AUD_DYN_PROC_EXP_THRESHOLD[idx]);

		// A ratio of -1 means the parameter could not be read, so the graph keeps its previous
		// state instead of indexing the table with -1.
		if (tmpExpRatio==-1) {
			return;
		}
		ap.setBypass(tmpBypass==1);
		ap.setExpanderRatio(EXP_RATIOS[tmpExpRatio]);
		// Raw threshold values are offset before drawing: the expander by -80, the compressor by
		// -60 and the limiter by -20. For example, a compressor threshold of 40 draws at -20.
		ap.setExpanderValue(-80+tmpExpThreshold);
		ap.setCompressorValue(-60+tmpCompThreshold);
		ap.setCompressorRatio(COMP_RATIOS[tmpCompRatio]);
		ap.setLimiterValue(-20+tmpLimiter);
		ap.setGainValue(tmpGain);
		ap.repaint();
	}

	/**
	 * Returns -1 when the parameter is absent, its value is null or not an Integer, or the proxy
	 * throws. A real value of -1 therefore cannot be told apart from a failure.
	 */
	private int getParameter(String key){
		try {
			MTParameter p = (MTParameter)owner.getProxy().getParameter(key);
			if (p==null) {
				return -1;
			}
			Integer val = (Integer)p.getValue();
			return val.intValue();
		} catch (Exception ex) {
		}
		return -1;
	}

	/**
	 * Eight channels expect 16 bytes: bytes 8-15 go to the ALM display and bytes 0-7 form four
	 * pairs for the RALM display. Other counts expect 32 bytes: bytes 16-31 split into two ALM
	 * arrays and bytes 0-15 form two sets of four pairs. Arrays of any other length are dropped.
	 */
	private void refreshMeter(byte [] d) {
		if (getNumberofChannels()==numberOfChannels.eight_channels) {
			if (d.length!=16) {
				return;
			}
			byte [] bComp = new byte[8];
			System.arraycopy(d,8,bComp,0,8);
			byte [] d1 = new byte[8];
			System.arraycopy(bComp,0,d1,0,8);
			if (dynamicAlmEnabled==1) {
				dynaAlmDisplay[0].setData(d1);
			}

			byte [][] contents= new byte[4][9];
			int msgIdx = 0;
			for (int i=0; i<4; i++) {
				contents[i][0]=(byte)0x89;
				contents[i][1]=0x01;
				contents[i][2]=(byte)0x98;
				contents[i][3]=0x00;
				// Each pair (a, b) fills one 9-byte row. Bytes 4 and 5 keep the low six bits of a
				// and b, and byte 8 packs bits 6-7 of a into bits 2-3 and bits 6-7 of b into bits
				// 0-1. For example, a=0xC5 and b=0x41 give 0x05, 0x01 and 0x0D.
				contents[i][4]=(byte)(d[msgIdx]&0x3f);
				contents[i][5]=(byte)(d[msgIdx+1]&0x3f);
				contents[i][6]= 0x0;
				contents[i][7]= 0x0;
				contents[i][8] = (byte)((d[msgIdx]>>4&0xc)|(d[msgIdx+1]>>6)&0x3);
				msgIdx+=2;
			}
			if (dynamicAlmEnabled==1) {
				dynaRalmDisplay[0].setData(contents);
			}
		} else {
			if (d.length!=32) {
				return;
			}

			byte [] bComp = new byte[16];
			System.arraycopy(d,16,bComp,0,16);
			byte [] d1 = new byte[8];
			System.arraycopy(bComp,0,d1,0,8);
			byte [] d2 = new byte[8];
			System.arraycopy(bComp,8,d2,0,8);
			// dynamicAlmEnabled wins when both flags are 1, sending data to displays 0 and 1;
			// otherwise dynamicAlmEnabled2 sends it to displays 2 and 3. With neither flag set,
			// the data is discarded.
			if (dynamicAlmEnabled==1) {
				dynaAlmDisplay[0].setData(d1);
				dynaAlmDisplay[1].setData(d2);
			} else if (dynamicAlmEnabled2==1) {
				dynaAlmDisplay[2].setData(d1);
				dynaAlmDisplay[3].setData(d2);
			}

			byte [][] contents= new byte[4][9];
			int msgIdx = 0;
			for (int i=0; i<4; i++) {
				contents[i][0]=(byte)0x89;
				contents[i][1]=0x01;
				contents[i][2]=(byte)0x98;
				contents[i][3]=0x00;
				contents[i][4]=(byte)(d[msgIdx]&0x3f);
				contents[i][5]=(byte)(d[msgIdx+1]&0x3f);
				contents[i][6]= 0x0;
				contents[i][7]= 0x0;
				contents[i][8] = (byte)((d[msgIdx]>>4&0xc)|(d[msgIdx+1]>>6)&0x3);
				msgIdx+=2;
			}
			if (dynamicAlmEnabled==1) {
				dynaRalmDisplay[0].setData(contents);
			} else if (dynamicAlmEnabled2==1) {
				dynaRalmDisplay[2].setData(contents);
			}

			// msgIdx continues from 8, so this second set of rows is built from bytes 8-15.
			contents = new byte[4][9];
			for (int i=0; i<4; i++) {
				contents[i][0]=(byte)0x89;
				contents[i][1]=0x01;
				contents[i][2]=(byte)0x98;
				contents[i][3]=0x00;
				contents[i][4]=(byte)(d[msgIdx]&0x3f);
				contents[i][5]=(byte)(d[msgIdx+1]&0x3f);
				contents[i][6]= 0x0;
				contents[i][7]= 0x0;
				contents[i][8] = (byte)((d[msgIdx]>>4&0xc)|(d[msgIdx+1]>>6)&0x3);
				msgIdx+=2;
			}
			if (dynamicAlmEnabled==1) {
				dynaRalmDisplay[1].setData(contents);
			} else if (dynamicAlmEnabled2==1) {
				dynaRalmDisplay[3].setData(contents);
			}
		}
	}

	/**
	 * Every display is reset to idle whatever the flags are. Start buttons are enabled only when
	 * neither flag equals 1; for example, flags 1 and 0 disable all of them.
	 */
	private void processDynamicAlmEnabled() {
		boolean en = (dynamicAlmEnabled!=1) && (dynamicAlmEnabled2!=1);
		for (int i=0; i<dynaAlmDisplay.length; i++) {
			if (dynaAlmDisplay[i]!=null)  {
				dynaAlmDisplay[i].setIdle();
			}
		}
		for (int i=0; i<dynaRalmDisplay.length; i++) {
			if (dynaRalmDisplay[i]!=null)  {
				dynaRalmDisplay[i].setIdle();
			}
		}
		for (int i=0; i<btnStartAlm.length; i++) {
			if (btnStartAlm[i]!=null)  {
				btnStartAlm[i].setEnabled(en);
			}
		}
	}

	/**
	 * Buttons of groups 0 and 1 write 1 to "dDynamicAlmEnabled", and buttons of groups 2 and 3
	 * write it to "dDynamicAlmEnabled2". The cached flags change only through Adapter.newVal, not
	 * here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==btnStartAlm[0] || e.getSource()==btnStartAlm[1]) {
			try {
				owner.getProxy().setParameter("dDynamicAlmEnabled","SET",new Integer(1));
			} catch (Exception ex) {
				log.error("actionPerformed",ex);
			}
		} else if (e.getSource()==btnStartAlm[2] || e.getSource()==btnStartAlm[3]) {
			try {
				owner.getProxy().setParameter("dDynamicAlmEnabled2","SET",new Integer(1));
			} catch (Exception ex) {
				log.error("actionPerformed",ex);
			}
		}
	}

	/**
	 * Drops the owner reference and detaches this listener from each start button.
	 */
	public void cleanUp() {
		owner = null;
		for (int i=0; i<btnStartAlm.length; i++) {
			btnStartAlm[i].removeActionListener(this);
			btnStartAlm[i] = null;
		}
	}

	/**
	 * Routes proxy values by key: byte arrays for the meter, a refresh trigger for the graph, and
	 * Integer flags for the two enable states. Values that arrive before init completes are lost,
	 * apart from the initial reads in the constructor.
	 */
	class Adapter implements ProxyProcessorListener {
		public void newVal(String key,Object val) {
			if (initDone) {
				if (key!=null) {
					if (key.equals("dInstantMeter")) {
						refreshMeter((byte[])val);
					} else if (key.equals("dAudioLimiterUpdate")) {
						refreshAudioProcessingGraph();
					} else if (key.equals("dDynamicAlmEnabled")) {
						dynamicAlmEnabled = ((Integer)val).intValue();
						processDynamicAlmEnabled();
					} else if (key.equals("dDynamicAlmEnabled2")) {
						dynamicAlmEnabled2 = ((Integer)val).intValue();
						processDynamicAlmEnabled();
					}
				}
			}
		}
		public void newInfo(String key,Object val) {
		}
	}

	/**
	 * Clicking the tab that is already selected fires no change event, so this handler reapplies
	 * graph and button placement in that case too.
	 */
	class MouseAdapterImpl extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent me)
		{
			updateDynamicProc(me.getSource());
		}
	}
}
