/*
 * Builds and keeps current the Swing control panel for one loudness-processing module: a Config
 * tab with a channel-routing diagram, up to eight program tabs and an upmix tab, each bound to
 * device parameters through the owner's proxy. The constructor registers the shared Adapter for
 * the module-wide keys and reads their starting values; init() must run afterwards to create the
 * components, start the meter thread and show the tabs. Adapter.newVal is the single entry for
 * parameter updates: it stores the new value in a field and calls the matching refresh methods,
 * while instant-loudness byte blocks go through loudnessQueue to LoudnessUpdaterThread, which
 * writes them into the meters. refreshImage turns dupEnabled, dupConfig, dupImage and progConfig
 * into image indices and output-label visibility, which ImagePanelUI paints from a static image
 * map loaded when the class is initialised. cleanUp stops the thread and detaches the button
 * listeners.
 */
package com.briberia.module.dsp700junger.ui;

import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.densite.tools.preset.ui.PresetNameDialog;
import com.briberia.icontrol.beans.BeanConfirmationListener;
import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessor;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.common.gui.LoudnessDynamicCorrectionMeter;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.panel.tools.CompactTabbedPaneUI;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.tools.MTQueue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.PanelUI;

import org.apache.log4j.Logger;

/**
 * Acts as listener in four roles: ActionListener for the per-program Load, Save and Edit Labels
 * buttons, BeanValueChangeListener for the monitor checkbox and several combos,
 * BeanConfirmationListener for the filter and program-configuration combos, and
 * PresetNameDialogParent so the label editor can send names back through setPresetName and report
 * closing through panelClosed.
 */
public class DSP700_JAPanel extends JPanel implements ActionListener,
		                                              BeanValueChangeListener,
		                                              PresetNameDialog.PresetNameDialogParent,
		                                              BeanConfirmationListener {
	private static final long serialVersionUID = 1L;

	private static final Logger log  = Logger.getLogger(DSP700_JAPanel.class);
	
	/**
	 * The static block below fills this with 0 through 48, each entry equal to its own index.
	 */
	static int VALUES[] = new int[49];
	static{
		for(int i = 0; i < VALUES.length; i++){
			VALUES[i] = i;
		}
	}
	/**
	 * Bold SansSerif text attributes applied to every program caption that refreshImage builds as
	 * an AttributedString.
	 */
	static HashMap mapText = new HashMap();
	/**
	 * Static initialisers run in text order, so this size is already set when the block below
	 * copies it into mapText; moved after that block, the map would receive 0.
	 */
	static float SIZE_TITLE = 12f;
	static{
		mapText.put(TextAttribute.FAMILY, "SansSerif");
		mapText.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		mapText.put(TextAttribute.SIZE, new Float(SIZE_TITLE));
	}
	
	/**
	 * Warning text that getConfirmationMessage returns for every change of cmbProgConfig.
	 */
	private static final String MSG_PROG_CHANGE = "<HTML>You are about to change the program configuration. <br>" +
	                                              "ALC configurations for existing programs may be affected by this change. <br>" +
	                                              "Please review each program to ensure they have the right configuration. <br>" +
	                                              "Click OK to proceed with the new program configuration or <br>" +
	                                              "Cancel to keep the previous program configuration.</HTML>"; 

	/**
	 * Warning text that getConfirmationMessage returns only when cmbFilter is about to send a
	 * nonzero value.
	 */
	private static final String MSG_FILTER_CHANGE = "<HTML>You are about to enable the ITU-R BS1770 filter. <br>" +
                                                    "The current Link Mode parameter is not valid with this filter and will be changed. " +
                                                    " <br>Click OK to proceed or Cancel to keep the previous ALC filter.</HTML>";

	/**
	 * Large font for the read-only input and output loudness fields made by createTextMesure.
	 */
	private static final Font fnt24 = new Font("Default", Font.PLAIN, 24);
	
	private static final String TXT_DBFS_IN       = "Input (dBFS)";
	private static final String TXT_DBFS_OUT      = "Output (dBFS)"; 
	private static final String TXT_DBFS_TARGET   = "Target Loudness (dBFS)";
	
	private static final String TXT_LKFS_IN       = "Input (LKFS)";
	private static final String TXT_LKFS_OUT      = "Output (LKFS)"; 
	private static final String TXT_LKFS_TARGET   = "Target Loudness (LKFS)";
	
	/**
	 * Module type number passed by the creator: 12, 14 and 16 enable the upmix controls, and
	 * refreshImage also treats 12 and 16 specially.
	 */
	private int moduleID;
	private static final int START_Y = 22;
	private MTGenericPanelInterface owner;
	/**
	 * Index into IC_StringKeys.MODULES; that entry prefixes most parameter keys used here, and
	 * index 0 numbers the output labels from CH 17 rather than CH 25.
	 */
	private int module;
	private JLabel lblVersion;
	private JLabel lblDolbyVersionSupported;
	/**
	 * Stays null until init, which is why refreshPreset returns early for calls made from the
	 * constructor.
	 */
	private JLabel      []lblCurrentPreset;
	
	/**
	 * Eight output-channel labels; refreshImage sets their visibility from outChannelActive and
	 * refreshOutChannels may replace their text.
	 */
	private JLabel      []lblOut;
	/**
	 * Input selector combos, one per entry of CMB_KEYS and in the same order.
	 */
	private MTComboBox  []cmbChannels;
	
	
	/**
	 * Per-program correction meters, indexed by program panel number 0 to 7.
	 */
	private LoudnessDynamicCorrectionMeter      []pnlCorrection;

	/**
	 * Handoff between Adapter.newVal, which sends each instant-loudness reading split into two
	 * byte blocks, and LoudnessUpdaterThread, which takes them out.
	 */
	private MTQueue                              loudnessQueue;
	/**
	 * Volatile because cleanUp clears it on the caller's thread while LoudnessUpdaterThread reads
	 * it in its loop.
	 */
	private volatile boolean                     running;
	private LoudnessUpdaterThread                loudnessThread;
	private Adapter                              deAdapter;
	
	private MTCheckBox                           chkMonitor;
	/**
	 * Copy of the monitor checkbox value taken by refreshMeters, so the updater thread can test it
	 * without reading the checkbox.
	 */
	private int                                  chkMonitorValue;
	private JTextField                          []txtInputMesure
	                                                ,txtOutputMesure ;

	/**
	 * Eight slots reset to -1 each time updatePrograms runs with data ready.
	 */
	private int                                 []idxIMG;

	private JPanel                              []pnlInLKFS
	                                                ,pnlOutLKFS;
	private LoudnessDynamicLimiterMeter         []pnlLimiter;
	
	/**
	 * Caption for each per-program image in the config diagram, in the same order as idxChannels;
	 * null entries draw no text.
	 */
	private AttributedString                    []pgmText;
	/**
	 * Row index into both ALC_8 and IDX_CHANNELS_NO_DUP, so valid values are 0 to 35.
	 */
	private int                                  progConfig;
	/**
	 * Tab 0 is always Config; updatePrograms removes every later tab and adds one per active
	 * program.
	 */
	private JTabbedPane                          panePgm;
	private JButton                             []btnLoadPreset
	                                                ,btnSavePreset;
	
	/**
	 * Current preset number per program: 0 means Custom, -1 means leave the label alone, and other
	 * values are 1-based positions in the preset name lists.
	 */
	private int                                 []presets;
	/**
	 * Key of the instant loudness parameter, compared first in Adapter.newVal because its value is
	 * a byte array rather than an Integer.
	 */
	private String                               instantMeterKey;
	/**
	 * Nine panels: 0 to 7 for the programs and 8 for the upmix settings, so a value of 8 in
	 * programs selects the upmix tab.
	 */
	private JPanel                              []pnlPgm;
	private JPanel                               pnlConfig;
	/**
	 * Set only at the end of init; until then updatePrograms returns at once because the tab pane
	 * and program panels do not exist yet.
	 */
	private boolean                              dataReady;
	private MTComboBox                          []cmbPresets;
	private JButton                             []btnEditLabels;
	private PresetNameDialog                     presetDialog;
	/**
	 * presetLabels comes from the load/save choice info and presetLabelsNames from the preset-name
	 * parameter; refreshPreset prefers presetLabelsNames and falls back to presetLabels for higher
	 * numbers.
	 */
	private String                              []presetLabels
	                                                ,presetLabelsNames;
	/**
	 * programs lists the panel index of each active program in tab order; programsMonitor is the
	 * same list without the upmix entry 8, so its values can index the eight meter arrays.
	 */
	private int                                 []programs
	                                                ,programsMonitor;
	private String                              []programNames;
	/**
	 * Upmix global enable as last read; 1 switches refreshImage to the upmix diagrams.
	 */
	private int                                  dupEnabled;
	// ----------------------------------------
	private boolean upMixSupported;
	private JLabel   lblMetadaPres
	                ,lblMetadaPresStatus;
	
	/**
	 * Status icons for lblMetadaPresStatus, loaded once in the constructor.
	 */
	private ImageIcon    gray;
	private ImageIcon    green;
	/**
	 * Last value of the PGM1 ITU filter parameter, read at construction and replaced by
	 * Adapter.newVal.
	 */
	private int ituFilter;
	private MTComboBox cmbFilter;
	private MTComboBox cmbProgConfig;
	private LinkModeImagePanel pnlImageLinkMode;
	private MTComboBox cmbLinkMode;
	/**
	 * When true, initPanel_Config adds the dOutChannel combo and init calls refreshOutChannels to
	 * name the output labels.
	 */
	private boolean outChannelsConfigurable;
	private MTComboBox cmbOutChannels;
	// ----------------------------------------
	
	public DSP700_JAPanel(MTGenericPanelInterface ownerPanel,
            int moduleIdx,
            int moduleID,
            boolean outChannelsConfigurable) {
// Reads starting values before any component exists: each addPP registers the shared deAdapter so
// later changes arrive through Adapter.newVal, and each read keeps the field's default when
// getProxyParam returns -1.
super();
// A failure anywhere below is only logged, so the panel is still created with whatever fields were
// set before the exception.
try {
gray = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/gray.gif"));
green = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/green.gif"));
owner = ownerPanel;
module = moduleIdx;
this.moduleID = moduleID;
this.outChannelsConfigurable = outChannelsConfigurable;

// Sized for the eight programs; presets entries default to 0, which refreshPreset shows as Custom.
idxIMG = new int[8];
presets = new int[8];
pgmText = new AttributedString[8];

// Same test initPanel_Config uses to decide whether the upmix controls are built.
upMixSupported = moduleID == 12 || moduleID == 14 || moduleID == 16;

// One Adapter is shared by every processor registered through addPP, so it tells keys apart by
// string comparison.
deAdapter = new Adapter();

// Registered under both the value key and its _INFO key, which then map to the same processor.
addPP(IC_StringKeys.MODULES[module] + "dDUPCurrentProc", 
      IC_StringKeys.MODULES[module] + "dDUPCurrentProc" + "_INFO", 
      deAdapter);

int tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPCurrentProc");
// A value outside the range of the program assignment table in LEX is ignored and dupImage keeps
// 0.
if(tmp != -1 && tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length){
dupImage = tmp;
}
// --------------------- UPMIX ENABLED
addPP(IC_StringKeys.MODULES[module] + "dDUPUpMixGlobalEnable", null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPUpMixGlobalEnable");
if(tmp != -1){
dupEnabled = tmp;
}
// --------------------- Program Configuration
addPP(IC_StringKeys.MODULES[module] + "dDSP700JaHardProgConfig", null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDSP700JaHardProgConfig");
if(tmp != -1){
progConfig = tmp;
}
// --------------------- Upstream UPMIX Global Config
addPP(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable", null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable");
if(tmp != -1){
dupConfig = tmp;
}
// --------------------- Metadata presence
addPP(IC_StringKeys.MODULES[module] + "aJAMetadataPres", null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + "aJAMetadataPres");
if(tmp != -1){
metadataPres = tmp;
}
// --------------------- programs 
addPP(IC_StringKeys.MODULES[module] + "dDSP700JaActiveProg", null, deAdapter);

try {
// The active program parameter holds a List rather than an Integer, so it is read directly instead
// of through getProxyParam, which would fail the cast and return -1.
MTParameter p = (MTParameter)owner.getProxy().getParameter(IC_StringKeys.MODULES[module] + "dDSP700JaActiveProg");
if(p != null){
readPrograms(p.getValue());
}
}catch(Exception ex){
log.error("getProxyParam", ex);
}
// --------------------- current presets
for(int i = 0; i < 8; i++){
addPP(IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_CURRENT_PRESET[i], null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_CURRENT_PRESET[i]);
if(tmp != -1){
presets[i] = tmp;
}
}
// --------------------- preset names
addPP(DSP700Constants.JA_PRESETS[0], null, deAdapter);

try {
MTParameter p = (MTParameter)owner.getProxy().getParameter(DSP700Constants.JA_PRESETS[0]);
if(p != null){
readPresetNames2(p.getValue());
}
}catch(Exception ex){
log.error("getProxyParam", ex);
}

// --------------------- preset loading info
addPP(DSP700Constants.JA_PRESET_LOAD_SAVE_INFO[0], null, deAdapter);

try {
// Its value is expected to be an MTChoiceInfo; readPresetNames ignores anything else.
MTParameter p = (MTParameter)owner.getProxy().getParameter(DSP700Constants.JA_PRESET_LOAD_SAVE_INFO[0]);
if(p != null){
readPresetNames(p.getValue());
}
}catch(Exception ex){
log.error("getProxyParam", ex);
}
// --------------------- ITU filter enabled
addPP(IC_StringKeys.MODULES[module] + "aJAAgcITUFilterEnabledPGM1", null, deAdapter);
tmp = getProxyParam(IC_StringKeys.MODULES[module] + "aJAAgcITUFilterEnabledPGM1");

if(tmp != -1){
ituFilter = tmp;
}

}catch(Exception ex){
log.error("DSP_700_JA_2_DUP.cinit", ex);
}
}

	/**
	 * Keeps the output channel labels fixed by passing false for outChannelsConfigurable.
	 */
	public DSP700_JAPanel(MTGenericPanelInterface ownerPanel, int moduleIdx, int moduleID){
		this(ownerPanel, moduleIdx, moduleID, false);
	}
	
	/**
	 * Only stores the flag; it takes effect on the next refreshImage and diagram paint, where a
	 * 4.0 program lights the fifth output label in place of the fourth and the painter draws image
	 * S_atCH5Index.
	 */
	public void setUseS_atCH5(boolean b){
		useS_atCH5 = b;
	}
	
private void refreshUnitFilter(){
}

/**
 * Splits the active-program parameter: element 0 is an int array of panel indices and an optional
 * element 1 holds tab titles. For programs {0, 8, 1}, programsMonitor becomes {0, 1}, because the
 * upmix entry 8 has no meters.
 */
private void readPrograms(Object val){
	List list = (List)val;
	programs = (int[])list.get(0);
	boolean _8Found = false;
	for(int i = 0; i < programs.length; i++){
		if(programs[i] == 8){
			_8Found = true;
		}
	}
	if(_8Found){
		// Sized one shorter than programs, leaving room for every entry except one 8.
		programsMonitor = new int[programs.length - 1];
		int idx = 0;
		for(int i = 0; i < programs.length; i++){
			if(programs[i] != 8){
				programsMonitor[idx++] = programs[i]; 
			}
		}
	}else{
		// Without an upmix entry both fields refer to the same array.
		programsMonitor = programs;
	}
	
	// Titles are taken only when the list has exactly two elements; otherwise updatePrograms
	// generates them.
	if(list.size() == 2){
	programNames = (String[])list.get(1);
	}else{
		programNames = null;
	}
}

/**
 * Values that are not a String array are ignored. New names relabel all eight programs and are
 * pushed into the label editor while it is open.
 */
private void readPresetNames2(Object val){
	if(val instanceof String []){
		presetLabelsNames = (String[])val;
		for(int i = 0; i < 8; i++){
			refreshPreset(i);
		}
		if(presetDialog != null){
			presetDialog.setData(presetLabelsNames);
		}
	}
}


/**
 * Copies the label of each choice into presetLabels in choice order and relabels all eight
 * programs; other value types are ignored.
 */
private void readPresetNames(Object val){
	if(val instanceof MTChoiceInfo){
		MTChoiceInfo info = (MTChoiceInfo)val;
		presetLabels = new String[info.choices.length];
		for(int i = 0; i < presetLabels.length; i++){
			presetLabels[i] = info.choices[i].label;
		}
		for(int i = 0; i < 8; i++){
			refreshPreset(i);
		}
	}
}
	
    /**
     * lblVersion is created in initPanel_Config, so this must be called after init.
     */
    public void setModuleVersion(String moduleVersion)
    {
        lblVersion.setText(moduleVersion);
    }

    /**
     * Sets the minimum supported module version.
     * 
     * @param moduleVersion module version
     */
    public void setMinSupportedModuleVersion(String moduleVersion)
    {
    	lblDolbyVersionSupported.setText("Minimum Version Required: " + moduleVersion);
    }

	
    /**
     * Returns the Integer value of the parameter, or -1 when the proxy has no such parameter or
     * any exception occurs, including a value that is not an Integer. Callers therefore cannot
     * tell a stored -1 from a missing value.
     */
    private int getProxyParam(String key){
    	try {
	    	MTParameter p = (MTParameter)owner.getProxy().getParameter(key);
	    	if(p == null){
	    		return -1;
	    	}else{
	        	return ((Integer)p.getValue()).intValue();
	    	}
    	}catch(Exception ex){
    		log.error("getProxyParam", ex);
    	}
    return -1;	
    }


/**
 * Creates a processor bound to the owner's proxy whose updates go to deAdapter, and stores it in
 * the owner's bean map under key and, when keyI is given, also under keyI.
 */
private void addPP(String key, String keyI, Adapter deAdapter) throws Exception{
	GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);
	pp.setParameterID(key);
	pp.setProxy(owner.getProxy());
	owner.getBeansCloned().put(key, pp);
	// ------------ $INFO
	if(keyI != null){
		owner.getBeansCloned().put(keyI, pp);
	}
}
	
/**
 * Must run after the constructor and before any other refresh: it builds all components, starts
 * the meter thread, and only then sets dataReady and draws the initial tabs, labels and diagram.
 */
public void init() throws Exception{
setLayout(new MTGridLayout(1,1));

panePgm = new JTabbedPane();
add(panePgm, new MTGridLayoutConstraint(0,0,1,1));
panePgm.setFont(MTBeanConstants.fnt10);
panePgm.setUI(new CompactTabbedPaneUI(1,1));
pnlInLKFS = new JPanel[8];
pnlOutLKFS = new JPanel[8];
txtInputMesure = new JTextField[8];
txtOutputMesure = new JTextField[8];
pnlCorrection = new LoudnessDynamicCorrectionMeter[8];
pnlLimiter  =new LoudnessDynamicLimiterMeter[8];

// Queue and thread are created before the instant meter processor is registered, so the first
// reading Adapter.newVal sends already finds a queue.
loudnessQueue = new MTQueue();
// Set before start so the thread's loop does not exit at once.
running = true;
loudnessThread = new LoudnessUpdaterThread();
loudnessThread.start();

instantMeterKey = IC_StringKeys.MODULES[module] + "dInstantLoudnessJA";
addPP(instantMeterKey,IC_StringKeys.MODULES[module] + "dInstantLoudnessJA" + "_INFO", deAdapter);

	/**
	 * pnlConfig   : configuration of the PGM's
	 * pnlPgm[  ]  : the configuration of each program
	 * the PGM's appear according to what is active on module 
	 *
	 */
	pnlConfig = MTGenericPanel.createTab(panePgm, "Config", 60 ,72);
	// The config tab comes first because it creates lblOut, pnlUpMax, cmbLinkMode and
	// cmbProgConfig, which refreshImage and refreshLinkModeImage use.
	initPanel_Config(pnlConfig);
	lblCurrentPreset = new JLabel[8];
	btnLoadPreset = new JButton[8];
	btnSavePreset = new JButton[8];
	// Index 8 holds the upmix panel, matching the value 8 in the active program list.
	pnlPgm = new JPanel[9];
	cmbPresets = new MTComboBox[8];
	btnEditLabels = new JButton[8];
	
	/**
	 * 8 independent programs and 1 for UPMIX (PGM1)
	 */
	for(int i = 0; i < 8; i++){
		pnlPgm[i] = new JPanel();
		pnlPgm[i].setLayout(new MTGridLayout(50,10));
		// Fills index i of each per-program component array allocated above.
		initPanel_PGM(pnlPgm[i], i);
	}
	// for upmix
	pnlPgm[8] = new JPanel();
	pnlPgm[8].setLayout(new MTGridLayout(120,12));
	initPanelUpMix(pnlPgm[8]);
	
	// Only now can updatePrograms add tabs, since every entry of pnlPgm exists.
	dataReady = true;
	updatePrograms();
	for(int i = 0; i < 8; i++){
		// Repeats the preset label refresh the constructor could not do, now that lblCurrentPreset
		// is filled.
		refreshPreset(i);
	}
	refreshImage();
	refreshUnitFilter();
	if(outChannelsConfigurable){
		refreshOutChannels();
	}
}

/**
 * Lays out the upmix tab: width, surround depth, threshold, an LFE group with enable and level,
 * and a transition-speed group with two combos. Throughout this class the insertItem_2 result is
 * cast to MTCheckBox when its last argument is 2 and to MTComboBox when it is 7.
 */
private void initPanelUpMix(JPanel pnl) throws Exception{
	owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPCWidth",
			                IC_StringKeys.MODULES[module] + "dDUPCWidth" + "_INFO", 0, 0, 
			                13,
			                6, 
			                5);
	
	owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPSurrDepth",
            IC_StringKeys.MODULES[module] + "dDUPSurrDepth" + "_INFO", 13, 0, 
            13,
            6, 
            5);
	
	JPanel pnlLFE = MTGenericPanel.createGroupPane(pnl, "LFE Output Channel", 10, 10, 26, 0, 30, 6);
	MTCheckBox chk = (MTCheckBox)owner.insertItem_2(pnlLFE, 
			IC_StringKeys.MODULES[module] + "dDUPLFEEnable",
            IC_StringKeys.MODULES[module] + "dDUPLFEEnable" + "_INFO", 0, 0, 4, 10, 
            2);
	chk.setFramed(false);
	owner.insertItem_2(pnlLFE, IC_StringKeys.MODULES[module] + "dDUPLFELevel",
            IC_StringKeys.MODULES[module] + "dDUPLFELevel" + "_INFO", 4, 0, 6, 10, 
            5);
	
	
	owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPThresh",
            IC_StringKeys.MODULES[module] + "dDUPThresh" + "_INFO", 0, 6, 13, 6, 
            5);

	JPanel pnlTransition = MTGenericPanel.createGroupPane(pnl, "AutoMAX-II Transition Speed", 10, 10, 13, 6, 24,6);
	MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module] + "dDUPUpPassSpeed",
            IC_StringKeys.MODULES[module] + "dDUPUpPassSpeed" + "_INFO", 1, 0, 4, 10, 
            7);
	cmb.setFramed(false);
	
	cmb.setCellsForComponents(1, 1);
	
	cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module] + "dDUPPassUpSpeed",
            IC_StringKeys.MODULES[module] + "dDUPPassUpSpeed" + "_INFO", 6, 0, 4, 10, 
            7);
	cmb.setFramed(false);
	cmb.setCellsForComponents(1, 1);
}

/**
 * Builds the tab for program pgm and stores its widgets at index pgm of the shared arrays: a
 * diagram image and bypass checkbox, a Monitoring / Presets tab with loudness fields, correction
 * and limiter meters and preset controls, and an Advanced tab with leveler, input gain, transient
 * and limiter settings.
 */
private void initPanel_PGM(JPanel pnlPGM, int pgm) throws Exception{
	JAImagePanel pnl = new JAImagePanel();
	pnlPGM.add(pnl, new MTGridLayoutConstraint(0, 0, 9, 10));
	MTCheckBox chk = (MTCheckBox)owner.insertItem_2(pnlPGM, 
			IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_BYPASS[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_BYPASS_I[pgm], 9, 7, 2, 3, 
            2);
	chk.setFramed(false);
	
	// -----------------------Monitoring / Presets
	JTabbedPane pane = new JTabbedPane();
	pnlPGM.add(pane, new MTGridLayoutConstraint(11, 0, 39, 10));
	pane.setFont(MTBeanConstants.fnt10);
	
	JPanel pnlM_P = new JPanel();
	pane.addTab("Monitoring / Presets", pnlM_P);
	pnlM_P.setLayout(new MTGridLayout(30, 1));
	JPanel pnlMonitoring = MTGenericPanel.createGroupPane(pnlM_P, "Loudness Monitoring", 20, 10, 0, 0, 16,1);
	pnlInLKFS[pgm] = MTGenericPanel.createGroupPane(pnlMonitoring, "Input ( LKFS )", 10, 10, 10, 0, 10, 3);
	// Shows N/A until refreshLoudness writes a reading for this program.
	txtInputMesure[pgm] = createTextMesure();
	
	pnlInLKFS[pgm].add(txtInputMesure[pgm], new MTGridLayoutConstraint(0, 1, 10, 8));
	pnlOutLKFS[pgm] = MTGenericPanel.createGroupPane(pnlMonitoring, "Output ( LKFS )", 10, 10, 10, 7, 10, 3);
	txtOutputMesure[pgm] = createTextMesure();
	pnlOutLKFS[pgm].add(txtOutputMesure[pgm], new MTGridLayoutConstraint(0, 1, 10, 8));
	
	
	// --------------------- -  Dynamic Correction 
	JLabel lbl = new JLabel("<HTML>Dynamic<br>Correction (dB)</HTML>"); 
	lbl.setHorizontalAlignment(JLabel.CENTER);
	lbl.setFont(MTBeanConstants.fnt9);
	pnlMonitoring.add(lbl, new MTGridLayoutConstraint(0, 4, 3, 2));
	pnlCorrection[pgm] = new LoudnessDynamicCorrectionMeter();
	pnlMonitoring.add(pnlCorrection[pgm], new MTGridLayoutConstraint(3, 4, 17, 2));
	
	// --------------------- Limiter
	lbl = new JLabel("<HTML>Limiter<br>Correction (dB)</HTML>"); 
	lbl.setHorizontalAlignment(JLabel.CENTER);
	lbl.setFont(MTBeanConstants.fnt9);
	pnlMonitoring.add(lbl, new MTGridLayoutConstraint(0, 7, 3, 2));
	
	// Holds enabled as false until refreshMeters calls setEnabled for a monitored program.
	pnlLimiter[pgm] = new LoudnessDynamicLimiterMeter();
	pnlMonitoring.add(pnlLimiter[pgm], new MTGridLayoutConstraint(3, 7, 5, 2));
	
	// -----------------------ALC Presets
	JPanel pnlPresets = MTGenericPanel.createGroupPane(pnlM_P, "ALC Presets", 20, 30, 16, 0, 7, 1);
	
	JLabel lblC = new JLabel("Preset");
	lblC.setFont(MTBeanConstants.fnt10);
	pnlPresets.add(lblC, new MTGridLayoutConstraint(0,0,9,4));
	// Combo for the preset to load or save; its value also decides whether Save is enabled.
	cmbPresets[pgm] = (MTComboBox)owner.insertItem_2(pnlPresets, IC_StringKeys.MODULES[module] + DSP700Constants.JA_PRESET_LOAD_SAVE[pgm],
            DSP700Constants.JA_PRESET_LOAD_SAVE_INFO[pgm], 0, 4, 9, 14, 
            7);
	cmbPresets[pgm].setCellsForComponents(0,1);
	cmbPresets[pgm].setFramed(false);
	cmbPresets[pgm].setUseInset(false);
	cmbPresets[pgm].setBeanValueChangeListener(this);
	btnLoadPreset[pgm] = new JButton("Load...");
	btnLoadPreset[pgm].setFont(MTBeanConstants.fnt10);
	btnLoadPreset[pgm].setMargin(new Insets(0,0,0,0));
	pnlPresets.add(btnLoadPreset[pgm], new MTGridLayoutConstraint(0, 19, 9, 5));
	// Load, Save and Edit Labels all report to actionPerformed, which finds the program by
	// comparing the source against these arrays.
	btnLoadPreset[pgm].addActionListener(this);
	btnSavePreset[pgm] = new JButton("Save..");
	btnSavePreset[pgm].setFont(MTBeanConstants.fnt10);
	btnSavePreset[pgm].setMargin(new Insets(0,0,0,0));
	btnSavePreset[pgm].addActionListener(this);
	pnlPresets.add(btnSavePreset[pgm], new MTGridLayoutConstraint(0, 24, 9, 5));
	
	lblC = new JLabel("Current");
	lblC.setFont(MTBeanConstants.fnt10);
	pnlPresets.add(lblC, new MTGridLayoutConstraint(10,0,9,4));
	lblCurrentPreset[pgm] = new JLabel();
	lblCurrentPreset[pgm].setFont(MTBeanConstants.fnt10);
	lblCurrentPreset[pgm].setHorizontalAlignment(JLabel.CENTER);
	lblCurrentPreset[pgm].setBorder(BorderFactory.createLoweredBevelBorder());
	pnlPresets.add(lblCurrentPreset[pgm], new MTGridLayoutConstraint(10, 4, 9, 14));
	btnEditLabels[pgm] = new JButton("Edit Labels..");
	btnEditLabels[pgm].setFont(MTBeanConstants.fnt10);
	btnEditLabels[pgm].addActionListener(this);
	pnlPresets.add(btnEditLabels[pgm], new MTGridLayoutConstraint(10, 19, 9, 10));
	
	// The label exists now, so the preset known from the constructor is shown immediately.
	refreshPreset(pgm);
	
	// ---------------------------- Advanced
	JPanel pnlAdv = new JPanel();
	pane.addTab("Advanced", pnlAdv);
	pnlAdv.setLayout(new MTGridLayout(330,2));
	JPanel pnlOpLevel = MTGenericPanel.createGroupPane(pnlAdv, "Leveler (AGC)", 12, 4, 5, 0, 325,1);

	MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS_I[pgm], 0, 0, 1, 4, 
            7);
	cmb.setFramed(false);
	cmb.setCellsForComponents(4,3);
	owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_I[pgm], 1, 0, 2, 4, 
            5);
	owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B_I[pgm], 3, 0, 2, 4, 
            5);
	
	owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_MAX_GAIN[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_MAX_GAIN_I[pgm], 5, 0, 2, 4, 
            5);
	owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_FREEZE_LEVEL[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_FREEZE_LEVEL_I[pgm], 7, 0, 2, 4, 
            5);
	owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_SILENT_LEVEL[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_SILENT_LEVEL_I[pgm], 9, 0, 2, 4, 
            5);
	cmb = (MTComboBox)owner.insertItem_2(pnlOpLevel, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_RELEASE_TIME[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_RELEASE_TIME_I[pgm], 11, 0, 1, 3, 
            7);
	cmb.setFramed(false);
	cmb.setCellsForComponents(1,2);
	
	owner.insertItem_2(pnlAdv, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_INPUT_GAIN[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_INPUT_GAIN_I[pgm], 0, 1, 60, 1, 
            5);
	
	JPanel pnlTrans = MTGenericPanel.createGroupPane(pnlAdv, "Transient Processor", 3, 4, 60, 1, 105,1);
	JPanel pnlLimiter = MTGenericPanel.createGroupPane(pnlAdv, "Limiter", 3, 4, 165, 1, 105,1);
	
	owner.insertItem_2(pnlTrans, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN_I[pgm], 0, 0, 2, 4, 
            5);
	cmb = (MTComboBox)owner.insertItem_2(pnlTrans, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TRANS_RESPONSE[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_TRANS_RESPONSE_I[pgm], 2, 0, 1, 3, 
            7);
	cmb.setFramed(false);
	cmb.setCellsForComponents(4,5);
	
	owner.insertItem_2(pnlLimiter, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL_I[pgm], 0, 0, 2, 4, 
            5);
	cmb = (MTComboBox)owner.insertItem_2(pnlLimiter, IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_LIMITER_PROC[pgm],
            IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_LIMITER_PROC_I[pgm], 2, 0, 1, 3, 
            7);
	cmb.setFramed(false);
	cmb.setCellsForComponents(4,5);
	
	
	// Registers deAdapter on the load/save key so that later values re-evaluate the Save button in
	// Adapter.newVal.
	addPP(IC_StringKeys.MODULES[module] + DSP700Constants.JA_PRESET_LOAD_SAVE[pgm], null, deAdapter);
	int tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700Constants.JA_PRESET_LOAD_SAVE[pgm]);
	if(tmp != -1){
		// Save stays enabled only while the value is 4 or less; Adapter.newVal applies the same
		// rule.
		btnSavePreset[pgm].setEnabled((tmp <= 4));
	}
}


/**
 * Lays out the Config tab: the channel diagram panel, eight input selector combos, eight output
 * labels, module settings, the PGM1 link mode with its image and, for upmix-capable modules, the
 * upmix group. It ends with refreshLinkModeImage because that reads both cmbLinkMode and
 * cmbProgConfig created here.
 */
private void initPanel_Config(JPanel pnlConfig) throws Exception{
	pnlUpMax = new JPanel();
	// The panel's painting is done by ImagePanelUI from the fields refreshImage sets.
	pnlUpMax.setUI(new ImagePanelUI());
	pnlConfig.add(pnlUpMax, new MTGridLayoutConstraint(2,14, 29, 46));
	JPanel pnlInSel = new JPanel();
	pnlConfig.add(pnlInSel, new MTGridLayoutConstraint(2, 0, 28, 14));
	JPanel pnlOut = new JPanel();
	pnlConfig.add(pnlOut, new MTGridLayoutConstraint(2, 60, 28, 11));
	pnlInSel.setLayout(new MTGridLayout(64, 1));
	cmbChannels = new MTComboBox[8];
	// Rows start at 8 and step by 7 per combo; the output labels below use the same rows so each
	// input lines up with an output.
	int start = 8;
	for(int i = 0; i < 8; i++){
		cmbChannels[i] = (MTComboBox) owner.insertItem_2(pnlInSel,
				                                      IC_StringKeys.MODULES[module] + CMB_KEYS[i],
				                                      IC_StringKeys.MODULES[module] + CMB_KEYS_I[i],
				                                      start,
				                                      0, 7, 1,  7);
		cmbChannels[i].setFramed(false);
		cmbChannels[i].setCellsForComponents(0, 1);
		cmbChannels[i].setUseInset(false);
		cmbChannels[i].setBeanValueChangeListener(this);
		start += 7;
	}
	lblVersion = new JLabel();
	lblVersion.setHorizontalAlignment(JLabel.LEFT);
	pnlConfig.add(lblVersion, new MTGridLayoutConstraint(0,4,2,18));
	lblVersion.setFont(MTBeanConstants.fnt10);
	lblDolbyVersionSupported = new JLabel();
	lblDolbyVersionSupported.setHorizontalAlignment(JLabel.LEFT);
	pnlConfig.add(lblDolbyVersionSupported, new MTGridLayoutConstraint(0,26,2,40));
	lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
	pnlOut.setLayout(new MTGridLayout(64, 1));
	lblOut = new JLabel[8];
	start = 8;
	// For module 0 the labels read CH 17 to CH 24, for any other module CH 25 to CH 32.
	int startCh = module == 0 ? 17 : 25;
	for(int i = 0; i < 8; i++){
		lblOut[i] = new JLabel("CH " + String.valueOf(startCh++));
		lblOut[i].setFont(MTBeanConstants.fnt10);
		lblOut[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		lblOut[i].setHorizontalAlignment(JLabel.CENTER);
		pnlOut.add(lblOut[i], new MTGridLayoutConstraint(start, 0, 7, 1));
		start += 7;
	}
	if(outChannelsConfigurable){
		cmbOutChannels = (MTComboBox)owner.insertItem_2(pnlConfig, IC_StringKeys.MODULES[module] + "dOutChannel",
				IC_StringKeys.MODULES[module] + "dOutChannel" + "_INFO", 31, 40, 3,32, 
				7);
		cmbOutChannels.setFramed(false);
		cmbOutChannels.setUseInset(false);
		cmbOutChannels.setBeanValueChangeListener(this);
	}
	
	JPanel pnlModuleConfig = MTGenericPanel.createGroupPane(pnlConfig, "Module Config", 20, 2, 34, 0, 8, 72);
	cmbFilter = (MTComboBox)owner.insertItem_2(pnlModuleConfig, IC_StringKeys.MODULES[module] + "aJAAgcITUFilterEnabledPGM1",
            IC_StringKeys.MODULES[module] + "aJAAgcITUFilterEnabledPGM1" + "_INFO", 10
            , 0, 10, 1, 7);
            
	cmbFilter.setCellsForComponents(4, 7);
	cmbFilter.setFramed(false);
	cmbFilter.setUseInset(false);
	// Routes changes through getConfirmationMessage, which warns only when the filter is being
	// turned on.
	cmbFilter.setBeanConfirmationListener(this);
	
    cmbProgConfig = (MTComboBox)owner.insertItem_2(pnlModuleConfig, IC_StringKeys.MODULES[module] + "dDSP700JaProgConfig",
            IC_StringKeys.MODULES[module] + "dDSP700JaProgConfig" + "_INFO", 0, 0, 10
            , 1
            , 
            7);
    cmbProgConfig.setCellsForComponents(4, 7);
    cmbProgConfig.setFramed(false);
    cmbProgConfig.setUseInset(false);
	// The program configuration combo is both confirmed and watched, so an accepted change also
	// refreshes the link mode image.
	cmbProgConfig.setBeanConfirmationListener(this);
	cmbProgConfig.setBeanValueChangeListener(this);
	chkMonitor = (MTCheckBox)owner.insertItem_2(pnlModuleConfig, 
			IC_StringKeys.MODULES[module] + "dDSP700JaMonitor",
		     IC_StringKeys.MODULES[module] + "dDSP700JaMonitor" + "_INFO", 0, 1, 10,1,  
		     2);
	chkMonitor.setFramed(false);
	// Toggling monitoring calls refreshMeters through valueChanged.
	chkMonitor.setBeanValueChangeListener(this);
	if(upMixSupported){
		MTCheckBox chk1 = (MTCheckBox) owner.insertItem_2(pnlModuleConfig, IC_StringKeys.MODULES[module] + "dDUPUpMixHardEnable",
                IC_StringKeys.MODULES[module] + "dDUPUpMixHardEnable" + "_INFO", 10, 1, 10,1,  
                2);
		chk1.setFramed(false);
	}

	/**
	 * internal linking of the program
	 */
	JPanel pnlPGM1 = MTGenericPanel.createGroupPane(pnlConfig, "PGM1", 50, 50, 42, 0, 18,40);
	cmbLinkMode = (MTComboBox) owner.insertItem_2(pnlPGM1, IC_StringKeys.MODULES[module] + "dDSP700JaLinkMode",
            IC_StringKeys.MODULES[module] + "dDSP700JaLinkMode" + "_INFO", 0,0,10,50,
            7);
	cmbLinkMode.setCellsForComponents(10, 21);
	cmbLinkMode.setFramed(false);
	cmbLinkMode.setUseInset(false);
	cmbLinkMode.setDisableTextWithCombo(true);
	// Link mode changes redraw pnlImageLinkMode through valueChanged.
	cmbLinkMode.setBeanValueChangeListener(this);
	
	pnlImageLinkMode = new LinkModeImagePanel();
	pnlPGM1.add(pnlImageLinkMode, new MTGridLayoutConstraint(10,0,40,50));
	
	if(upMixSupported){
		JPanel pnlPGM1UpMix = MTGenericPanel.createGroupPane(pnlConfig, "PGM1 - Upmix", 50, 50, 42, 40, 18,32);
		MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlPGM1UpMix,
				IC_StringKeys.MODULES[module] + "dDUPUpMixEnable", 
				IC_StringKeys.MODULES[module] + "dDUPUpMixEnable" + "_INFO", 0, 0, 18, 50, 7);
		cmb.setCellsForComponents(0, 1);
		cmb.setDisableTextWithCombo(true);
		cmb.setTitle("Upmix Mode");
		
		cmb = (MTComboBox)owner.insertItem_2(pnlPGM1UpMix, IC_StringKeys.MODULES[module] + "dDUPReversionMode",
                IC_StringKeys.MODULES[module] + "dDUPReversionMode" + "_INFO", 18 ,0, 18, 50, 
                7);
		cmb.setCellsForComponents(0, 1);
		cmb.setDisableTextWithCombo(true);
		cmb.setTitle("Reversion");
		
		lblMetadaPres = new JLabel(" Metadata Presence");
		lblMetadaPres.setFont(MTBeanConstants.fnt10);
		pnlPGM1UpMix.add(lblMetadaPres, new MTGridLayoutConstraint(38, 0, 10, 30));
		
		lblMetadaPresStatus = new JLabel();
		pnlPGM1UpMix.add(lblMetadaPresStatus, new MTGridLayoutConstraint(38, 35, 10, 15));
		// The metadata labels exist only from here on, so this is the first refreshMetadata call
		// that can set the icon.
		refreshMetadata();
	}
	refreshLinkModeImage();
}

/**
 * Returns a title and message pair for a confirmation prompt, or null when the change needs none.
 * A filter value of 0 passes without warning, any other filter value gets MSG_FILTER_CHANGE, and
 * every program configuration change gets MSG_PROG_CHANGE.
 */
public String[] getConfirmationMessage(ProxyProcessor source, Object valueToSend) {
	if(source == cmbFilter){
		// valueToSend must be an Integer here or the cast throws.
		if(((Integer) valueToSend).intValue() == 0){
			return null;
		}
		return new String[]{"Warning", MSG_FILTER_CHANGE};
	}
	if(source == cmbProgConfig){
		return new String[]{"Warning", MSG_PROG_CHANGE};
	}
	return null;
}

/**
 * Receives updates for every key registered with addPP and dispatches on the key: instant meter
 * data goes to the queue, and other keys update one field and call the refresh methods that depend
 * on it.
 */
class Adapter implements ProxyProcessorListener{
	public void newVal(String key, Object val) {
		// Example: a 33-byte value loses its first byte, leaving 32, which splits into two 16-byte
		// blocks of four programs each; an odd remaining length drops its last byte.
		if(key.equals(instantMeterKey)){
			// the first byte is skipped, the rest holds two consecutive measurement blocks
			byte [] data = (byte[])val;
			byte[] tmp = new byte[data.length - 1];
			System.arraycopy(data, 1, tmp, 0, tmp.length);
			int len = tmp.length / 2;
			byte [][] split = new byte[2][len];
			System.arraycopy(tmp, 0, split[0], 0, len);
			System.arraycopy(tmp, len, split[1], 0, len);
			// Only the queue is touched here; the meters are written by LoudnessUpdaterThread.
			loudnessQueue.send(split);
		}else{
			// The global upmix enable affects the metadata label, the tab list, the diagram and
			// the status icon, so all four are refreshed.
			if(key.equals(IC_StringKeys.MODULES[module] + "dDUPUpMixGlobalEnable")){
					dupEnabled = ((Integer) val).intValue();
					refreshMetadataPres();
					updatePrograms();
					refreshImage();
					refreshMetadata();
				
			}else if(key.equals(IC_StringKeys.MODULES[module] + "dDSP700JaHardProgConfig")){
					// A new hard configuration changes the diagram only; the tabs follow the
					// separate active-program key.
					progConfig = ((Integer) val).intValue();
					refreshImage();
			
			}else if(key.equals(IC_StringKeys.MODULES[module] + "dDSP700JaActiveProg")){
				// The tab list is rebuilt from the new programs, and updatePrograms, once init has
				// run, also resets the meters through refreshMeters.
				readPrograms(val);
				updatePrograms();
			}else if(key.equals(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable")){
				// dupConfig feeds both the metadata label enablement and getUpMix inside
				// refreshImage.
				dupConfig = ((Integer) val).intValue();
				refreshMetadataPres();
				refreshImage();
			}else if(key.equals(IC_StringKeys.MODULES[module] + "dDUPCurrentProc")){
				dupImage = ((Integer) val).intValue();
				refreshImage();
			}else if(key.equals(IC_StringKeys.MODULES[module] + "aJAAgcITUFilterEnabledPGM1")){
				ituFilter = ((Integer) val).intValue();
				refreshUnitFilter();
			}else{
				// Each per-program current-preset key updates one label and returns, so the later
				// checks are skipped.
				for(int i = 0; i < 8; i++){
					if(key.equals(IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_CURRENT_PRESET[i])){
							presets[i] = ((Integer) val).intValue();
							refreshPreset(i);
						
						return;
					}
				}
				if(key.equals(DSP700Constants.JA_PRESETS[0])){
						readPresetNames2((String [])val);
					
				}else{
					// A load/save value above 4 disables the matching Save button.
					for(int i = 0; i < 8; i++){
						if(key.equals(IC_StringKeys.MODULES[module] + DSP700Constants.JA_PRESET_LOAD_SAVE[i])){
							int tmp = ((Integer) val).intValue();
							btnSavePreset[i].setEnabled((tmp <= 4));
							return;
						}
					}
					// Metadata presence only changes the status icon.
					if(key.equals(IC_StringKeys.MODULES[module] + "aJAMetadataPres")){
							metadataPres = ((Integer) val).intValue();
							refreshMetadata();
						
					}
				}
			}
		}
	}

	@Override
	public void newInfo(String key, Object val) {
		if(key.equals(DSP700Constants.JA_PRESET_LOAD_SAVE_INFO[0])){
			readPresetNames(val);
		}
	}
	
}

/**
 * Enables the Metadata Presence text only when upmix is globally enabled and dupConfig is 3 or
 * more; for example dupEnabled 1 with dupConfig 2 greys it. The label is null until
 * initPanel_Config creates it, and it is never created on modules without upmix.
 */
private void refreshMetadataPres(){
	if(lblMetadaPres != null){
		lblMetadaPres.setEnabled(dupEnabled == 1 && dupConfig >= 3);
	}
	
}
/**
 * presets[preset]
 * 0 => Custom
 * -1 => IGNORE (don't set anything)
 * @param preset
 */
private void refreshPreset(int preset){
	// Returns while the labels do not exist yet, which is the case for calls made from the
	// constructor.
	if(lblCurrentPreset == null || lblCurrentPreset[preset] == null){
		return;
	}
	
	if(presets[preset] == 0){
		lblCurrentPreset[preset].setText("Custom")	;
	}else{
		// With either name list missing, or a preset of -1, the label keeps its text.
		if(!(presetLabelsNames == null || presetLabels == null || presets == null || presets[preset] == -1)){
			// Names from presetLabelsNames cover the lowest numbers and presetLabels the rest:
			// with five names, preset 3 shows presetLabelsNames[2] and preset 7 shows
			// presetLabels[6].
			if(presets[preset] - 1 < presetLabelsNames.length){
				lblCurrentPreset[preset].setText(presetLabelsNames[presets[preset] - 1]);	
			}else{
				lblCurrentPreset[preset].setText(presetLabels[presets[preset] - 1]);	
			}
		}
	}
}


Color BG_COLOR = MTBeanConstants.TEXTFIELD_BACKCOLOR;

static final int PROG_CONFIG_CH[][] = {{5,1,2},{4,1,1,2},{2,1,1,2,2},{3,1,2,2},{1,1,1,1,1,1,1,1}};

static final int PROG_CONFIG_TO_IMG_IDX[][] = {{5, 1, 2}
											   ,{4, 1, 1, 2}
											   ,{2, 1, 1, 2, 2}
	                                           ,{3, 1, 2, 2}
	                                           ,{1, 1, 1, 1, 1, 1, 1, 1}};


/**
 * Each meter colour comes in three brightness levels: OFF for idle blocks, MIDDLE for the limiter
 * meter's marker lines and ON for lit blocks.
 */
static Color clrRed_OFF = new Color(128, 0, 0);
static Color clrRed_MIDDLE = new Color(192, 0, 0);
static Color clrRed_ON = new Color(255, 0, 0);

static Color clrYellow_OFF = new Color(128, 128, 0);
static Color clrYellow_MIDDLE = new Color(192, 192, 0);
static Color clrYellow_ON = new Color(255, 255, 0);

static Color clrGreen_OFF = new Color(0, 128, 0);
static Color clrGreen_MIDDLE = new Color(0, 192, 0);
static Color clrGreen_ON = new Color(0, 255, 0);

/**
 * Disabled-meter palette: black for block 0 and grey for the other six.
 */
static Paint[] offPaints = new Paint[7];

static{	
	offPaints[0] = Color.BLACK;
	for(int i = 1; i < 7; i++){
		offPaints[i] = Color.GRAY;
	}
}

/**
 * Palettes for the seven limiter blocks, lit and idle: block 0 black, 1 and 2 green, 3 to 5
 * yellow, 6 red.
 */
static Paint [] onPaints = new Paint[]{Color.BLACK,   clrGreen_ON, clrGreen_ON, clrYellow_ON, clrYellow_ON, clrYellow_ON, clrRed_ON};
static Paint [] idlePaints = new Paint[]{Color.BLACK, clrGreen_OFF, clrGreen_OFF, clrYellow_OFF, clrYellow_OFF, clrYellow_OFF, clrRed_OFF};
/**
 * Identity mapping from step number to block index, used when lighting blocks.
 */
static int []l2dIndexPositive = new int[]{0,1,2,3,4,5,6};
/**
 * Scale texts drawn by the limiter meter at fontPosition[0] and fontPosition[1].
 */
static String []labels = new String[]{"0", "-5"};

/**
 * Extends Component only to serve as the MediaTracker's image observer. loadImages stores each
 * entry of imageNames in mapImages under its array position, waiting for each to finish; an
 * interrupt logs and returns, leaving the remaining images and jaImage unloaded.
 */
static class  ImageLoader extends Component{
    void loadImages(){
        MediaTracker tracker = new MediaTracker(this);
        for(int i = 0; i < imageNames.length; i++){
            Integer index = new Integer(i);
            ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/" + imageNames[i]));
            tracker.addImage(img.getImage(), 0);
            try{
                tracker.waitForID(0);
            }catch(InterruptedException e){
               log.error("ImageLoader.loadImages", e);
               return;
            }
            mapImages.put(index, img.getImage());
        }
        // The diagram image is added to the tracker but not waited for, so its width and height
        // may still read -1 when JAImagePanel first paints.
        ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/JA_Diagram.PNG"));
        tracker.addImage(img.getImage(), 0);
        jaImage = img.getImage();
    }

}



/**
 * Draws jaImage centred in the panel; when the panel is smaller the offsets go negative, so a
 * 200-pixel panel with a 260-pixel image starts the image at x = -30 and crops 30 pixels each
 * side.
 */
class JAImagePanel extends JPanel{
	public void paint(Graphics g) {
		super.paint(g);
		if(jaImage != null){
			int w = getWidth();
			int h = getHeight();
			int wI = jaImage.getWidth(null);
			int hI = jaImage.getHeight(null);
			int x = (w - wI) / 2;
			int y = (h - hI) / 2;
			g.drawImage(jaImage, x, y, null);
		}
	}
}
    
/**
 * The N/A text is the same placeholder refreshMeters writes back whenever it resets the meters.
 */
private JTextField createTextMesure(){
	JTextField txt = new JTextField("N/A");
	txt.setFont(fnt24);
	txt.setEditable(false);
	txt.setHorizontalAlignment(JTextField.CENTER);
	return txt;
}

/**
 * Clears running before closing the queue so the updater thread's loop ends, and removes this
 * panel from every preset button it was added to. After owner is null, getProxyParam returns -1
 * because its exception is caught.
 */
public void cleanUp() {
owner = null;
running = false;
if(loudnessQueue != null){
loudnessQueue.close();
}
if(btnLoadPreset != null){
	for(int i = 0; i < 8; i++){
		if(btnLoadPreset[i] != null){
			btnLoadPreset[i].removeActionListener(this);
		}
	}
}
if(btnSavePreset != null){
	for(int i = 0; i < 8; i++){
		if(btnSavePreset[i] != null){
			btnSavePreset[i].removeActionListener(this);
		}
	}
}
if(btnEditLabels != null){
	for(int i = 0; i < 8; i++){
		if(btnEditLabels[i] != null){
			btnEditLabels[i].removeActionListener(this);
		}
	}
}
}


public void actionPerformed(ActionEvent ae) {
	// Every source this panel listens to is a JButton, so the cast holds for the listeners added
	// in initPanel_PGM.
	JButton src = (JButton)ae.getSource();
	int idx = -1;
	// Load buttons are searched first, then Save, then Edit Labels; idx stays -1 after a search
	// that finds nothing, so the next search can reuse it.
	for(int i = 0; i < 8; i++){
		if(src == btnLoadPreset[i]){
			idx = i;
			break;
		}
	}
	if(idx != -1){
		if(JOptionPane.showConfirmDialog(this,
				"<html><font size=3>Are you sure you want to load selected JA preset settings?</font></html>",
				"Load Settings Confirmation",
				JOptionPane.OK_CANCEL_OPTION)
   				!= JOptionPane.OK_OPTION){
			return;
		}
		try {
			// Sends the fixed value SET to this program's preset-load key after the user confirms.
			owner.getProxy().setParameter(IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_PRESET_LOAD[idx], "SET", null);
		}catch(Exception ex){
			log.error("loadMDPreset", ex);
		}
		return;
	}
	
	for(int i = 0; i < 8; i++){
		if(src == btnSavePreset[i]){
			idx = i;
			break;
		}
	}
	if(idx != -1){
		if(JOptionPane.showConfirmDialog(this,
				"<html><font size=3>Are you sure you want to save selected JA preset settings?</font></html>",
				"Save Settings Confirmation",
				JOptionPane.OK_CANCEL_OPTION)
   				!= JOptionPane.OK_OPTION){
			return;
		}
		try {
			// Same pattern for the preset-save key.
			owner.getProxy().setParameter(IC_StringKeys.MODULES[module] + DSP700Constants.DSP700_JA_PRESET_SAVE[idx], "SET", null);
		}catch(Exception ex){
			log.error("loadMDPreset", ex);
		}
		return;
	}
	
	for(int i = 0; i < 8; i++){
		if(src == btnEditLabels[i]){
			idx = i;
			break;
		}
	}
	if(idx != -1){
		// Every Edit Labels button opens the same editor, since the names are shared by all
		// programs.
		showPresetEditor();
	}
}

/**
 * Creates a new editor each time and fills it with the current names if they have arrived; later
 * name updates reach it through readPresetNames2 until panelClosed clears presetDialog.
 */
private void showPresetEditor() {
	presetDialog = new PresetNameDialog(this, true, 5, 16);
	presetDialog.setPresetNameDialogParent(this);
	
	if(presetLabelsNames != null){
		presetDialog.setData(presetLabelsNames);
	}
	presetDialog.setVisible(true);
}

/**
 * Sends the name to the global dPresetsName key with the preset index offset by 15, so preset 0
 * goes out as 15.
 */
public void setPresetName(int preset, String name) {
	
	try {
		owner.getProxy().setParameter("dPresetsName", "SET", new Object[] { new Integer(preset + 15), name });
	} catch (Exception ex) {
		log.error("setPresetName", ex);
	}
	
}

/**
 * Dropping the reference stops readPresetNames2 from pushing names into a closed editor.
 */
public void panelClosed(PresetNameDialog panel) {
	presetDialog = null;
}

/**
 * Resets all eight meters to disabled, zero and N/A, then enables only the programs in
 * programsMonitor when monitoring is on. Because programsMonitor excludes the upmix value 8, its
 * entries stay within the eight-slot arrays.
 */
private void refreshMeters(){
	// Cached for refreshLoudness, which runs on the updater thread.
	chkMonitorValue = chkMonitor.getIntValue();
	for(int i = 0; i < 8; i++){
		pnlCorrection[i].setEnabled(false);
		pnlCorrection[i].setValue(0);
		
		pnlLimiter[i].setEnabled(false);
		pnlLimiter[i].setValue(0);
		
		txtInputMesure[i].setText("N/A");
		txtOutputMesure[i].setText("N/A");
	}
	if(chkMonitorValue == 1 && programsMonitor != null){
		for(int i = 0; i < programsMonitor.length; i++){
			pnlCorrection[programsMonitor[i]].setEnabled(true);
			
			pnlLimiter[programsMonitor[i]].setEnabled(true);
		}
	}
}

/**
 * Reads the block as groups of four signed bytes: input, output, correction and limiter, for the
 * programs in programsMonitor order. With programsMonitor {0, 2}, bytes 0 to 3 go to program 0 and
 * bytes 4 to 7 to program 2; groups beyond programsMonitor, a leftover of fewer than four bytes,
 * and all groups while monitoring is off are ignored.
 */
private void refreshLoudness(byte [] data){
	int numberOfPgm = data.length / 4;
	int arIndex = 0;
	for(int i = 0; i < numberOfPgm; i++){
		int start = i * 4;
		// Java bytes are signed, so each reading ranges from -128 to 127.
		int in = data[start++];
		int out = data[start++];
		int corr = data[start++];
		int limiter = data[start++];
		// -------------------------------------------------
		if(programsMonitor != null){
			if(programsMonitor.length > arIndex && chkMonitorValue == 1){
				if(programsMonitor[arIndex] != -1){
					txtInputMesure[programsMonitor[arIndex]].setText(String.valueOf(in));
					txtOutputMesure[programsMonitor[arIndex]].setText(String.valueOf(out));
					pnlCorrection[programsMonitor[arIndex]].setValue(corr);
					pnlLimiter[programsMonitor[arIndex]].setValue(limiter);
				}
			}
		}
		arIndex++;
		// -------------------------------------------------
	}
	
}


/**
 * Takes one pair of blocks from the queue per pass and shows both halves; exceptions are logged at
 * debug level and the loop then rechecks running.
 */
class LoudnessUpdaterThread extends Thread{
    public void run(){
        while(running){
        	try {
        		byte[][] pair = (byte[][])loudnessQueue.get();
        		int size = loudnessQueue.size();
        		// size is read after get, so 0 means no further pair is waiting; then the halves
        		// are spaced 500 ms apart, while a backlog is drained with no pause.
        		refreshLoudness(pair, size == 0 ? 500 : 0);
        	}catch(Exception e){
        		log.debug("LoudnessUpdaterThread.run running is " + running, e);
        	}
        }
    }
}
    

/**
 * Shows the first block, optionally sleeps, then shows the second, so one reading produces two
 * meter updates spaced by sleepTime.
 */
private void refreshLoudness(byte [][] pair, int sleepTime){
	refreshLoudness(pair[0]);
	if(sleepTime > 0){
		try {
			Thread.sleep(sleepTime);
		}catch(Exception ex){
			log.debug("LoudnessUpdaterThread.sleep ", ex);
		}
	}
	refreshLoudness(pair[1]);
}

/**
 * Dispatches value changes from the widgets that registered this panel: the monitor checkbox
 * resets meters, link mode and program configuration redraw the link image, and the output channel
 * combo renames the output labels. Other sources, such as the preset and input combos, cause
 * nothing.
 */
public void valueChanged(ValueGetSupported source, int type) {
	if(source == chkMonitor){
		refreshMeters();
	}else if(source == cmbLinkMode || source == cmbProgConfig){
		refreshLinkModeImage();
	}else{
		if(source == cmbOutChannels){
			refreshOutChannels();
		}
	}
	
}

/**
 * Looks up the row of OUTPUT_CHANNEL_NAMES for the current dOutChannel value and copies its first
 * eight names into lblOut; -1 leaves the labels as they are.
 */
private void refreshOutChannels(){
	int outChannels = getProxyParam(IC_StringKeys.MODULES[module] + "dOutChannel");
	if(outChannels != -1){
		String [] names = DSP700Constants.OUTPUT_CHANNEL_NAMES[outChannels];
		for(int i = 0; i < 8; i++){
			lblOut[i].setText(names[i]);
		}	
	}
}

/**
 * Chooses the link mode image: a program configuration text starting with 1 to 4 selects images 12
 * to 15 regardless of mode, otherwise link mode titles 2 to 9 select images 16 to 23. For example,
 * a configuration text starting with 2 gives 13, and mode LINK_MODES_TITLE[4] otherwise gives 18,
 * JA-Movie.PNG in imageNames. Anything else clears the image; nothing happens while either combo
 * has no text.
 */
private void refreshLinkModeImage(){
	String mode = cmbLinkMode.getStringValue();
	String progConfig = cmbProgConfig.getStringValue();
	if(progConfig != null && mode != null){
		int idx = -1;
		if(progConfig.startsWith("1")){
			idx = IDX_IMG_MONO;
		}else if(progConfig.startsWith("2")){
			idx = IDX_IMG_MONO + 1;
		}else if(progConfig.startsWith("3")){
			idx = IDX_IMG_MONO + 2;
		}else if(progConfig.startsWith("4")){
			idx = IDX_IMG_MONO + 3;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[2])){
			idx = IDX_IMG_ALL;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[3])){
			idx = IDX_IMG_ALL + 1;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[4])){
			idx = IDX_IMG_ALL + 2;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[5])){
			idx = IDX_IMG_ALL + 3;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[6])){
			idx = IDX_IMG_ALL + 4;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[7])){
			idx = IDX_IMG_ALL + 5;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[8])){
			idx = IDX_IMG_ALL + 6;
		}else if(mode.equals(DSP700Constants.LINK_MODES_TITLE[9])){
			idx = IDX_IMG_ALL + 7;
		}
		
		if(idx != -1){
			pnlImageLinkMode.idxImg = new Integer(idx);	
		}else{
			pnlImageLinkMode.idxImg = null;
		}
		pnlImageLinkMode.repaint();
	}
	
}


/**
 * Draws the chosen image right-aligned, 2 pixels from the right edge and 10 from the top; a null
 * idxImg or an image missing from mapImages draws nothing.
 */
private class LinkModeImagePanel extends JPanel{
	
	Integer idxImg; 
	public void paint(Graphics g) {
    	super.paint(g);
    	if(idxImg != null){
    		Image image = (Image)mapImages.get(idxImg);
        	if(image != null){
        		g.drawImage(image, getWidth() - image.getWidth(null) - 2, 10, null);
        	}	
    	}
    	
    }
}

    /**
     * Seven-block vertical meter for limiter correction: six equal blocks plus a double-height
     * bottom block, coloured from the palettes above, with green and yellow marker lines and two
     * scale labels.
     */
    class LoudnessDynamicLimiterMeter extends JPanel{
        Rectangle2D.Double l2d[] = new Rectangle2D.Double[6];
        Paint [] l2dPaints = new Paint[7];
        Rectangle2D.Double l2d5Plus;
        double hBlock;
        /**
         * The height less numberOfPixBetween is divided by 8 because the six normal blocks and the
         * double bottom block take eight block heights.
         */
        double numberOfBlocks = 8.0;
        int numberOfPixBetween = 8;
        int w;
        int h;
        int wBlock = 10;
        /**
         * Starts at Integer.MAX_VALUE so the first setValue, even with 0, is not skipped as
         * unchanged.
         */
        int value = Integer.MAX_VALUE;
        Font font;
        int []fontPosition = new int[2];
        boolean enabled;
        LoudnessDynamicLimiterMeter(){
            setBackground(Color.BLACK);
        }
        /**
         * Skips the repaint when the value equals the stored one, which after an enabled refresh
         * is the negated and clamped number.
         */
        public void setValue(int val){
            if(value == val){
                return;
            }
            value = val;
            refresh();
        }
        /**
         * Disabled meters use the grey palette. Enabled ones start from the idle palette, negate
         * the value, clamp it to 0 to 6 and light blocks 0 through that number: setValue(-3)
         * lights black block 0, green 1 and 2 and yellow 3.
         */
        private void refresh(){
            if(!enabled){
                System.arraycopy(offPaints, 0, l2dPaints, 0, 7);
            }else{
            	System.arraycopy(idlePaints, 0, l2dPaints, 0, 7);
                value = -value;
                if(value > 6){
                	value = 6;
                }
                if(value < 0){
                	value = 0;
                }
                for(int i = 0; i <= value; i++){
                	l2dPaints[l2dIndexPositive[i]] = onPaints[l2dIndexPositive[i]];
                	
                }
            }
            repaint();
        }
        /**
         * Stores the flag used by refresh and repaints at once with the matching palette.
         */
        public void setEnabled(boolean b){
            enabled = b;
            refresh();
        }
        public void paint(Graphics g){
            super.paint(g);
            int _w = getWidth();
            int _h = getHeight();
            if(_w == 0 || _h == 0){
                return;
            }
            // Integer division: a 30-pixel width puts the blocks at x 5.
            double startW = _w / 2 - wBlock;
            double startH = 1;
            
            // Geometry is rebuilt only when the size changes. With a height of 58, hBlock is (58 -
            // 8) / 8 = 6.25, the blocks start at y 1 and step by 7.25, and the labels sit at y 10
            // and 30 because 58 / 12 is below the minimum of 9.
            if(w != _w || h != _h){
                w = _w; 
                h = _h;
                hBlock = (h - numberOfPixBetween)/ numberOfBlocks;
                // A height of 8 or less leaves no room; w is reset so the next paint recomputes,
                // and nothing is drawn.
                if(hBlock <= 0){
                    w = 0;
                    return;
                }
                for(int i = 0; i < l2d.length; i++){
                    l2d[i] = new Rectangle2D.Double(startW, startH, wBlock, hBlock);
                    startH += hBlock;
                    startH += 1;
                }
                l2d5Plus = new Rectangle2D.Double(startW, startH, wBlock, hBlock * 2);
                double tmp = h / 12d;
                if(tmp < 9){
                    tmp = 9;
                }
                font = new Font("Default", Font.PLAIN, 10);
                tmp++;
                fontPosition[0] = (int)tmp;
                fontPosition[1] = (int)(tmp * 3);
            }
            Graphics2D g2D = (Graphics2D)g;
            // adding the two lines
            startH = 1 + hBlock;
            g2D.setPaint(clrGreen_MIDDLE);
            // The marker lines start 5 pixels left of the blocks and are 20 pixels long; the green
            // one sits just under block 0 and the yellow one 5 * hBlock + 5 further down.
            startW-=5;
            g2D.drawLine((int)startW, (int)startH, (int)startW + 20, (int)startH);
            double gap = 5 * hBlock + 5;
            startH += gap;
            g2D.setPaint(clrYellow_MIDDLE);
            g2D.drawLine((int)startW, (int)startH, (int)startW + 20, (int)startH);
            for(int i = 0; i < l2d.length; i++){
                g2D.setPaint(l2dPaints[i]);
                g2D.fill(l2d[i]);
            }
            g2D.setPaint(l2dPaints[l2dPaints.length - 1]);
            g2D.fill(l2d5Plus);
            // the labels
            g.setFont(font);
            g.setColor(Color.WHITE);
            // Labels start 30 pixels right of where the marker lines start.
            int xLabel = (int)startW + 30;
            for(int i = 0; i < fontPosition.length; i++){
                g.drawString(labels[i], xLabel, fontPosition[i]);
            }
        }
    }


    /**
     * Rebuilds the program tabs after Config from programs, using programNames when present or
     * generated titles otherwise, then resets the meters for the new monitoring list. Example
     * without names: programs {0, 8, 1} gives tabs PGM 1, PGM1-Upmix and PGM 2 showing pnlPgm[0],
     * pnlPgm[8] and pnlPgm[1]. Nothing changes while programs is null.
     */
    private void updatePrograms(){
    	if(!dataReady){
    		return;
    	}

    	Arrays.fill(idxIMG, -1);
    	
    	int[] pgms = new int[] {-1,-1,-1,-1,-1,-1,-1,-1};
    	String [] pgmTitle = new String[9];
    	
    	// --------------  Fill in the programs 		
    	if(programs != null){
    		// --------------- Fill in
    		if(programNames != null){
    			// Both copies take programs.length entries, so programs may hold at most eight
    			// values and programNames at least as many as programs.
    			System.arraycopy(programs, 0, pgms, 0, programs.length);
    			System.arraycopy(programNames, 0, pgmTitle, 0, programs.length);
    		}else{
    			int prog = 0;
    			for(int i = 0; i < programs.length; i++){
    				if(programs[i] == 8){
    					pgmTitle[i] = "PGM1-Upmix";
    				}else{
    					pgmTitle[i] = "PGM " + (prog + 1);
    					prog++;
    				}
    				pgms[i] = programs[i];
    			}	
    		}
    		// --------------- Always remove the tabs from the second one --
    		int count = panePgm.getTabCount();
    		// Removing index 1 repeatedly clears every tab after Config, since later tabs shift
    		// down.
    		for(int i = 1; i < count; i++){
    			panePgm.removeTabAt(1);
    		}
    		// Add the tabbs to pans
    		for(int i = 0; i < 8; i++){
    			// Slots still -1 after the copy mark unused positions and add no tab.
    			if(pgms[i] != -1){
    				panePgm.addTab(pgmTitle[i], pnlPgm[pgms[i]]);
    			}
    		}
    		
    		panePgm.validate();
    		panePgm.invalidate();
    		
    		validate();
    		invalidate();
    		
    		refreshMeters();
    	}
    }

    private int START_Y_5 = 300;
    private int START_Y_2 = 100;
    private int START_Y_1 = 50;

    /**
     * Value of the current-processing parameter; getUpMix handles 0, 1 and 2.
     */
    private int dupImage;
    /**
     * Upmix background image index, or -1 when refreshImage chose no upmix background and the
     * painter draws per-program images instead.
     */
    private int idxBG = -1;
    /**
     * Which overlay to paint on the small top area: BLACK, AUTO, META or -1 for none; AUTO adds
     * nothing in ImagePanelUI.
     */
    private int idxTopSmall = -1;
    /**
     * Per-program image indices for the diagram, aligned with pgmText; in the non-upmix case it is
     * the table row itself, so it must not be modified.
     */
    private int [] idxChannels;
    
    private static final int DUP_TOP_SMALL_BLACK = 0;
    private static final int DUP_TOP_SMALL_AUTO = 1;
    private static final int DUP_TOP_SMALL_META = 2;
    
    /**
     * Base y for the images after the first program; the painter starts them 17 or 18 pixels above
     * this value, and -1 draws none.
     */
    private int startP2 = -1;
    /**
     * X offset per image index for the small per-program images: 1 for index 1 and 0 for index 3.
     */
    private static final int START_IMG_X[] = new int[]  {-1, 1, -1, 0};
    
    /**
     * Modes returned by getUpMix; refreshImage compares them as the raw numbers 0, 1 and 2.
     */
    private static final int DUP_PASS = 0;
    private static final int DUP_UPMIX = 1;
    private static final int DUP_AUTO =2;
    private static final int DUP_FOLLOW = 3;
    
	/**
	 * Config diagram panel painted by ImagePanelUI.
	 */
	private JPanel pnlUpMax;
    
    /**
     * Upstream upmix mode: 0 and 1 are fixed modes in getUpMix, 2 follows dupImage with AUTO,
     * other values with FOLLOW; 3 or more also enables the metadata label.
     */
    private int dupConfig;
    /**
     * Metadata presence flag; nonzero together with a nonzero dupEnabled shows the green icon.
     */
    private int metadataPres;
    private boolean useS_atCH5;
    
    /**
     * Maps dupConfig and dupImage to a main mode and an optional second mode: dupConfig 0 gives
     * PASS, 1 gives UPMIX, and otherwise dupImage 0, 1, 2 give PASS, PASS plus a second mode, and
     * UPMIX plus a second mode, the second being AUTO for dupConfig 2 and FOLLOW for any other
     * value. dupConfig 2 with dupImage 2 yields {DUP_UPMIX, DUP_AUTO}. Returns null when neither
     * fixed mode applies and dupImage is not 0, 1 or 2.
     */
    private int []getUpMix(){
    	if(dupConfig == 0){
			return new int[]{DUP_PASS};
		}
		if(dupConfig == 1){
			return new int[]{DUP_UPMIX};
		}
		if(dupConfig == 2){
			if(dupImage == 0){
				return new int[]{DUP_PASS};
			}
			if(dupImage == 1){
				return new int[]{DUP_PASS, DUP_AUTO};
			}
			if(dupImage == 2){
				return new int[]{DUP_UPMIX, DUP_AUTO};
			}
		}else{
			if(dupImage == 0){
				return new int[]{DUP_PASS};
			}
			if(dupImage == 1){
				return new int[]{DUP_PASS, DUP_FOLLOW};
			}
			if(dupImage == 2){
				return new int[]{DUP_UPMIX, DUP_FOLLOW};
			}
		} return null;
    	
    }
    
    private void refreshMetadata(){
    	// The icon is green only when dupEnabled and metadataPres are both nonzero; it exists only
    	// when upMixSupported.
    	if(lblMetadaPresStatus == null){
    		return;
    	}
    	if(dupEnabled == 0 || metadataPres == 0){
    		lblMetadaPresStatus.setIcon(gray);
    	}else{
    		lblMetadaPresStatus.setIcon(green);
    	}
    }
    
    /**
     * Refreshes the data used by the image panel:
     * 1. the background image
     * 2. the small image position and type
     * 3. the PGM xx images, controlled by idxChannels which indexes
     *    the image list
     */
    private void refreshImage(){
    	// All derived state is cleared first so nothing from the previous configuration survives a
    	// branch that does not set it.
    	idxBG = -1;
    	startP2 = -1;
    	idxTopSmall = -1;
    	Arrays.fill(pgmText, null);
    	
        
    	Arrays.fill(outChannelActive, false);
    	    	
        if(dupEnabled == 1){
        	// ALC_8 row for the hard configuration; its first entry, 6 or 2, chooses between the
        	// five-channel and two-channel upmix backgrounds below.
        	int [] pgmConfig = ALC_8[progConfig];
        	// Module type 12 looks only at dupConfig: 0 gives the two-channel pass background with
        	// outputs 0 and 1, anything else the two-channel upmix background with outputs 0 to 5.
        	if(moduleID == 12){
        		if(dupConfig == 0){
        			idxBG = IMG_IDX_B_DUP_2_PASS;
        			// PGM1
        			enableOutCh(0,1);
        		}else{
        			// PGM1
        			idxBG = IMG_IDX_B_DUP_2_UPMIX;
        			enableOutCh(0,5);
        		}
        	}else{
            	// Example: dupConfig 2 and dupImage 1 give {DUP_PASS, DUP_AUTO}; with a first
            	// entry of 6 that selects IMG_IDX_B_DUP_5_PASS, marks outputs 0 to 5 and sets the
            	// AUTO overlay.
            	int []upMix = getUpMix();
            	// --------------------- PGM1
            	if(pgmConfig[0] == 6){
            		enableOutCh(0,5);
            			if(upMix[0] == 0){
                			idxBG = IMG_IDX_B_DUP_5_PASS;
                		}else if(upMix[0] == 1){
                			idxBG = IMG_IDX_B_DUP_5_UPMIX;
                		}
                		if(upMix.length == 2){
                			if(upMix[1] == 2){
                				idxTopSmall = DUP_TOP_SMALL_AUTO;
                			}else{
                				idxTopSmall = DUP_TOP_SMALL_META;
                			}
                	}else{
                		idxTopSmall = DUP_TOP_SMALL_BLACK;
                	}
                }else if(pgmConfig[0] == 2){
                	if(upMix[0] == 0){
	            			// PGM1
	        			idxBG = IMG_IDX_B_DUP_2_PASS;
	        			enableOutCh(0,1);
                	}else if(upMix[0] == 1){
	        			// PGM1
	        			idxBG = IMG_IDX_B_DUP_2_UPMIX;
	        			enableOutCh(0,5);
	                }
            		if(upMix.length == 2){
            			if(upMix[1] == 2){
            				idxTopSmall = DUP_TOP_SMALL_AUTO;
            			}else{
            				idxTopSmall = DUP_TOP_SMALL_META;
            			}
            		}else{
            			idxTopSmall = DUP_TOP_SMALL_BLACK;
                	}
                }
            }
        	// Module type 16 also draws the programs after the first, taking image indices from
        	// the table row without its first element and marking their outputs from index 6, two
        	// outputs for a 2.0 image. For progConfig 1 this gives idxChannels {3}, caption PGM 2
        	// (2.0) and outputs 6 and 7.
        	if(moduleID == 16 && pgmConfig.length > 1){
                startP2 = 173;
                idxChannels = new int[pgmConfig.length - 1];
                System.arraycopy(IDX_CHANNELS_NO_DUP[progConfig], 1, idxChannels, 0, idxChannels.length);
                // -----------------------------------
                int startOutChIndex = 6;
                    for(int i = 0; i < idxChannels.length; i++){
                    	String str = "PGM " + (i + 2) + " (" + NUM_OF_CH[idxChannels[i]] + ")";
                    	pgmText[i] = new AttributedString(str, mapText);
                    	if(idxChannels[i] == 3){
                    		outChannelActive[startOutChIndex++] = true;
                    		outChannelActive[startOutChIndex++] = true;	
                    	}else{
                    		outChannelActive[startOutChIndex++] = true;
                    	}
                    }
                // --------------------
            }
        }else{
        	// Without upmix, the first element of the row sets program 1's background and caption,
        	// and the rest are smaller images stacked from startP2.
        	idxChannels = IDX_CHANNELS_NO_DUP[progConfig];
        	int startOutChIndex = 6;
    		// The ranges 0-3, 4-7, 8-11, 12-27 and 28-35 match the 5.1, 4.0, 3.0, 2.0 and 1.0
    		// groups of rows in IDX_CHANNELS_NO_DUP.
    		if(progConfig < 4){
    			startP2 = 173;
				pgmText[0] = new AttributedString("PGM 1 (5.1)", mapText);
				enableOutCh(0,5);
				
				
			}else if(progConfig < 8){
				startP2 = 173;
				pgmText[0] = new AttributedString("PGM 1 (4.0)", mapText);
				if(useS_atCH5){
					enableOutCh(0,2);
					outChannelActive[4] = true;
				}else{
					enableOutCh(0,3);
				}
				
    		}else if(progConfig < 12){
    			startP2 = 173;
    			enableOutCh(0,2);
    			pgmText[0] = new AttributedString("PGM 1 (3.0)", mapText);	
			}else if(progConfig < 28){
				// Later programs take outputs right after program 1's: from index 2 for 2.0 and 1
				// for 1.0, while the larger layouts start them at 6.
				startP2 = 86;
				pgmText[0] = new AttributedString("PGM 1 (2.0)", mapText);
				enableOutCh(0,1);
				startOutChIndex = 2;
			}else{
				startP2 = 64;
				pgmText[0] = new AttributedString("PGM 1 (1.0)", mapText);
				outChannelActive[0] = true;
				startOutChIndex = 1;
			}
    		// Example: progConfig 14 is {IMG_IDX_B_2CH, IMG_IDX_1CH}, giving PGM 1 (2.0) on
    		// outputs 0 and 1 and PGM 2 (1.0) on output 2.
    		for(int i = 1; i < idxChannels.length; i++){
            	String str = "PGM " + (i + 1) + " (" + NUM_OF_CH[idxChannels[i]] + ")";
            	pgmText[i] = new AttributedString(str, mapText);
            	if(idxChannels[i] == 3){
            		outChannelActive[startOutChIndex++] = true;
            		outChannelActive[startOutChIndex++] = true;	
            	}else{
            		outChannelActive[startOutChIndex++] = true;
            	}
            }
        }
        
        
        for(int i = 0; i < 8; i++){
			// Hides the output labels that no program uses.
			lblOut[i].setVisible(outChannelActive[i]);
		}
        pnlUpMax.repaint();
        
    }
    
    /**
     * Marks outputs st through end inclusive; (0, 5) marks six outputs.
     */
    private void enableOutCh(int st, int end){
    	for(int i = st; i <= end; i++){
    		outChannelActive[i] = true;
    	}
    }
    
    /**
     * Instance field initialised at construction, before the constructor body runs, so it exists
     * whenever refreshImage runs.
     */
    boolean outChannelActive[] = new boolean[8]; 
    
    /**
     * Paints pnlUpMax from refreshImage's state. With an upmix background it draws that at y 4,
     * then stacks the per-program images from startP2 - 17 and any overlay; without one it draws
     * program 1's image at y 4 and stacks the rest from startP2 - 18 with a 1-pixel gap. Captions
     * go at x 90, TEXT_Y below each image's top.
     */
    class ImagePanelUI extends PanelUI{
        ImagePanelUI() {
            super();
        }
        public void paint(Graphics g, JComponent c) {
            if(c.getWidth() == 0 || c.getHeight() == 0){
                return;
            }
            Graphics2D g2D = (Graphics2D)g;
            g2D.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            int y = 4;
            /**
             * a background
             */
        	if(idxBG != -1){
        		drawImage(idxBG, 0, y, g);
        		if(idxChannels != null && idxChannels.length > 0 && startP2 != -1){
        			y = startP2 - 17;
        			
        			for(int i = 0; i < idxChannels.length; i++){
        				drawImage(idxChannels[i], START_IMG_X[idxChannels[i]], y, g);
            			if(pgmText[i] != null){
            				int yText = y + TEXT_Y[idxChannels[i]];
            				g.setColor(Color.WHITE);
            				g.drawString(pgmText[i].getIterator(), 90, yText);
            			}
            			y += HEIGHT_IMG_CH[idxChannels[i]];
            		}
        		}
        		if(idxTopSmall != -1){
        			if(idxTopSmall == DUP_TOP_SMALL_BLACK){
        				// draw a black box over the small image area
        				g.setColor(Color.BLACK);
        				g.fillRect(148, 32, 30, 20);
        				g.fillRect(148, 32, 30, 20);
        			}else if(idxTopSmall == DUP_TOP_SMALL_META){
        				// metadata image onto the small image area
        				drawImage(IMG_IDX_META, 150, 34, g);
            		}
        		}
        	}else{
                if(idxChannels != null && idxChannels.length > 0){
                	/**
                	 * 4.0 with the surround on channel 5 has its own image
                	 */
                	if(idxChannels[0] == 8 && useS_atCH5){
                		 drawImage(S_atCH5Index, 0, y, g);
                	}else{
                		drawImage(idxChannels[0], 0, y, g);
                	}
                	if(pgmText[0] != null){
        				int yText = y + TEXT_Y[idxChannels[0]];
        				g.setColor(Color.WHITE);
        				g.drawString(pgmText[0].getIterator(), 90, yText);
        			}
                	if(startP2 != -1){
                		y = startP2 - 18;
                		for(int i = 1; i < idxChannels.length; i++){
                			drawImage(idxChannels[i], START_IMG_X[idxChannels[i]], y, g);
                			if(pgmText[i] != null){
                				int yText = y + TEXT_Y[idxChannels[i]];
                				g.setColor(Color.WHITE);
                				g.drawString(pgmText[i].getIterator(), 90, yText);
                			}
                			y += HEIGHT_IMG_CH[idxChannels[i]];
                			y++;
                		}
                	}
                }
        	}
            // Restores the default hint so the antialiasing set above does not carry over to later
            // painting with the same Graphics.
            g2D.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }
        
        /**
         * Images missing from mapImages, for example after an interrupted load, are skipped.
         */
        void drawImage(int idx, int x, int y, Graphics g){
            Image image = (Image)mapImages.get(new Integer(idx));
            if(image != null){
                g.drawImage(image, x, y, null);
            }
        }
    }

    /**
     * Input selector keys in combo order; CMB_KEYS_I holds the matching _INFO keys at the same
     * positions.
     */
    static final String CMB_KEYS[] = {"dDUPLSelect", "dDUPRSelect", "dDUPCSelect", "dDUPLFESelect", "dDUPLsSelect", "dDUPRsSelect", "dDUPL2Select", "dDUPR2Select"};
    static final String CMB_KEYS_I[] = {"dDUPLSelect_INFO", "dDUPRSelect_INFO", "dDUPCSelect_INFO", "dDUPLFESelect_INFO", "dDUPLsSelect_INFO", "dDUPRsSelect_INFO", "dDUPL2Select_INFO", "dDUPR2Select_INFO"};

    /**
     * Positions in imageNames, which are also the keys of mapImages.
     */
    private static final int IMG_IDX_B_1CH = 0;
    private static final int IMG_IDX_1CH = 1;
    private static final int IMG_IDX_B_2CH = 2;
    private static final int IMG_IDX_2CH = 3;
    private static final int IMG_IDX_B_DUP_5_UPMIX = 4;
    private static final int IMG_IDX_B_DUP_5_PASS = 5;
    private static final int IMG_IDX_B_DUP_2_UPMIX = 6;
    private static final int IMG_IDX_B_3CH = 7;
    private static final int IMG_IDX_B_4CH = 8;
    private static final int IMG_IDX_B_5CH = 9;
    /**
     * Position of JA_40_2.png, drawn instead of the 4.0 background when useS_atCH5 is set.
     */
    private static final int S_atCH5Index = 24;
    private static final int IMG_IDX_META = 10;
    private static final int IMG_IDX_B_DUP_2_PASS = 11;
    
    /**
     * One row per progConfig value 0 to 35: the first entry is program 1's background image, the
     * rest are the small images of the later programs. Row 5, for example, is a 4.0 background
     * followed by one 2.0 image.
     */
    private static final int IDX_CHANNELS_NO_DUP[][] = {
            {IMG_IDX_B_5CH},
            {IMG_IDX_B_5CH, IMG_IDX_2CH},
            {IMG_IDX_B_5CH, IMG_IDX_1CH},
            {IMG_IDX_B_5CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_4CH},
            {IMG_IDX_B_4CH, IMG_IDX_2CH},
            {IMG_IDX_B_4CH, IMG_IDX_1CH},
            {IMG_IDX_B_4CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_3CH},
            {IMG_IDX_B_3CH, IMG_IDX_2CH},
            {IMG_IDX_B_3CH, IMG_IDX_1CH},
            {IMG_IDX_B_3CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_2CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_2CH, IMG_IDX_2CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_2CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_2CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_2CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
            {IMG_IDX_B_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH, IMG_IDX_1CH},
    };
    
    static final Color BG_COLOR_D = new Color(150, 150, 150);
    
    /**
     * Vertical step after drawing a per-program image: 21 after index 1, 43 after index 3.
     */
    private static final int HEIGHT_IMG_CH[] = {-1, 21, -1, 43};
    
    /**
     * Caption channel text by image index: 1.0 for index 1, 2.0 for index 3.
     */
    private static final String[] NUM_OF_CH = new String[]{"", "1.0", "", "2.0"};
    
    /**
     * image heights, indexed like the images
     */
    private static final int IMG_H[] = new int[]{60    // 10 IMG_IDX_B_1CH
		                                        ,18   // IMG_IDX_1CH
		                                        ,80   // 20 IMG_IDX_B_2CH
		                                        ,40   // IMG_IDX_2CH
		                                        ,0   // IMG_IDX_B_DUP_5_UPMIX
		                                        ,0    // IMG_IDX_B_DUP_5_PASS
		                                        ,0    // IMG_IDX_B_DUP_2_UPMIX
		                                        ,174 // IMG_IDX_B_3CH
		                                        ,174 // IMG_IDX_B_4CH
		                                        ,174 // IMG_IDX_B_5CH
                                                };
    /**
     * Caption offset per image index, half the image height plus 6; a single-channel image of
     * height 18 puts its caption 15 pixels below its top, a 5.1 background of 174 at 93.
     */
    private static final int TEXT_Y[] = new int[IMG_H.length];
    static{
    	for(int i = 0; i < IMG_H.length; i++){
    		TEXT_Y[i] = IMG_H[i] / 2 + 6;
    	}
    }
    
    /**
     * Link-mode images: 12 to 15 for configurations chosen by text prefix, 16 to 23 for link mode
     * titles 2 to 9.
     */
    private static final int IDX_IMG_MONO = 12;
    private static final int IDX_IMG_ALL = 16;
    static final int IMG_GREY = 12;
    static final int IMG_GREEN = 13;
    static final int IMG_RED = 14;
    
    /**
     * Array position is the image index used everywhere else, so new names must be appended to
     * keep existing indices.
     */
    private static final String imageNames[] = new String[]{
             "JA_10.PNG"  // 10 @0
            ,"JA_10_bot.PNG"  // @1
            ,"JA_20.PNG"  // @2
            ,"JA_20_bot.PNG"  // @3
            ,"JA_20_DUP_Auto_Meta.PNG" // @4
            ,"JA_20_DUP_Pass.PNG" // @5
	        ,"JA_20_DUP_Upmix.PNG" // @6
            ,"JA_30.PNG" // @7
            ,"JA_40.png" // @8
            ,"JA_51.png" // @9
            ,"meta.PNG"  // @10
            ,"JA_20_DUP_Pass20.PNG"  // @11
            ,"JA-Mono.PNG"
            ,"JA-Stereo.PNG"    
            ,"JA-All-3.PNG" // @14
            ,"JA-All-4.PNG" // @15
            ,"JA-All.PNG" //16
            ,"JA-Live.PNG" // @17
            ,"JA-Movie.PNG" // @18
            ,"JA-Quad.PNG" // @19
            ,"JA-All-LFE.PNG" // @20
            ,"JA-Live-LFE.PNG" // @21
            ,"JA-Movie-LFE.PNG" // @22
            ,"JA-Quad-LFE.PNG"
            ,"JA_40_2.png"
            
    };

    /**
     * Static, so all panels share one set of images loaded when the class is initialised.
     */
    private static HashMap mapImages = new HashMap();
    private static Image jaImage;
    private static ImageLoader loader = new ImageLoader();
    static{
    	// Must stay after mapImages and loader: static initialisers run in text order and
    	// loadImages writes into mapImages.
    	loader.loadImages();
    }

    /**
     * Channel-group sizes per progConfig, one row per value 0 to 35; refreshImage reads only the
     * first entry, where 6 or 2 selects an upmix background, and the row length, which tells
     * module type 16 whether further programs exist.
     */
    private static final int ALC_8[][] = {{6},    // 0
	                                      {6,2},  // 1
	                                      {6,1},  // 2
	                                      {6,1,1},// 3
	                                      {4},    // 4
	                                      {4,2},  // 5
	                                      {4,1},  // 6
	                                      {4,1,1},// 7
		                                  {3},    // 8
		                                  {3,2},  // 9
		                                  {3,1},  // 10
		                                  {3,1,1},// 11
		                                  {2},    // 12
		                                  {2,2},  // 13
		                                  {2,1},  // 14
		                                  {2,1,1},// 15
		                                  {2,2,2},// 16
		                                  {2,2,1},// 17
		                                  {2,2,1,1},// 18
		                                  {2,1,1,1},// 19
		                                  {2,1,1,1,1},// 20
		                                  {2,2,2,2},// 21
		                                  {2,2,2,1},// 22
		                                  {2,2,2,1,1},// 23
		                                  {2,2,1,1,1},// 24
		                                  {2,2,1,1,1,1},// 25
		                                  {2,1,1,1,1,1},// 26
		                                  {2,2,1,1,1,1,1},// 27
		                                  {1},   // 28
		                                  {1,1}, // 29
		                                  {1,1,1}, // 30
		                                  {1,1,1,1}, // 31
		                                  {1,1,1,1,1}, // 32
		                                  {1,1,1,1,1,1}, // 33
		                                  {1,1,1,1,1,1,1}, // 34
		                                  {1,1,1,1,1,1,1,1}, // 35
		                                  };
}
