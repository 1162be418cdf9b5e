/*
 * Builds a Swing tabbed panel that shows a decoder module's controls, per-program status and
 * channel-assignment readouts, and keeps them in step with proxy parameters. The constructor
 * registers one shared adapter for six parameter keys and reads their current values into fields.
 * init() then builds four tabs and applies those values. Later, each adapter update stores a value
 * and reruns the refresh it affects, while the optional output-channel combo calls valueChanged to
 * relabel outputs. The two feature flags are read only while init() builds the control tab, so
 * they must be set before init().
 */
package com.briberia.module.dsp710dolbydecoder.ui;

import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTLabelStatus;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTParameter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Implements BeanValueChangeListener only so the output-channel combo built in initControlTab can
 * report changes to this panel.
 */
public class DSP710DolbyDecoderPanel extends JPanel  implements BeanValueChangeListener {
	private static final long serialVersionUID = 1L;
	private static final String VER = "Ver: ";
	/**
	 * Prefix put before the text passed to setMinSupportedModuleVersion.
	 */
	private static final String MINIMUM_VER_REQUIRED = "Minimum Ver. Required: ";
	private static final Logger log = Logger.getLogger(DSP710DolbyDecoderPanel.class);

	/**
	 * Title of the input-select combo on the control tab.
	 */
	private static final String TXT_DOLBY_CHANNEL = "AES Channel Select";

	
	/**
	 * Four rows of eight main-output channel labels. A row is picked by module index when tabs are
	 * built, or by OU_CHANNEL_MAPPING[dOutChannel] in refreshOutChannels, so module must lie in 0
	 * to 3.
	 */
	private static final String[][] CH_NAMES_1_1 = 	{	
														{"CH17","CH18","CH19","CH20","CH21","CH22","CH23","CH24"},
														{"CH25","CH26","CH27","CH28","CH29","CH30","CH31","CH32"},
														{"CH1","CH2","CH3","CH4","CH5","CH6","CH7","CH8"},
														{"CH9","CH10","CH11","CH12","CH13","CH14","CH15","CH16"}
													};
	
	/**
	 * Two aux channel labels per row, with rows picked the same way as in CH_NAMES_1_1, e.g. row 2
	 * gives CH1 and CH2.
	 */
	private static final String[][] CH_NAMES_2_1 = 	{
														{"CH15","CH16",},
														{"CH23","CH24",},
														{"CH1","CH2",},
														{"CH9","CH10",}
													};
	
	/**
	 * Turns a dOutChannel value into a label row: 0 to row 2 (CH1..CH8), 1 to row 3 (CH9..CH16), 2
	 * to row 0 (CH17..CH24), 3 to row 1 (CH25..CH32); only 0 to 3 are valid indexes.
	 */
	static final int[] OU_CHANNEL_MAPPING = 			{2,3,0,1};
	
	/**
	 * Shown on both aux channels whenever aux output is off.
	 */
	private static final String[] OFF_OFF = 	{"OFF","OFF"};
	private static final String[] L_R = 		{"L","R"};
	
	/**
	 * Top tabs in fixed order: 0 Control, then tabs 1, 2 and 3, which processDolbyActivationTabs
	 * enables by bit-stream format.
	 */
	JTabbedPane paneDolby;
	/**
	 * Supplies the proxy and the bean maps; cleanUp sets it to null.
	 */
	MTGenericPanelInterface owner;
	
	/**
	 * Both version labels are created in initControlTab, so their setters work only after init().
	 */
	private JLabel lblDolbyVersion;
	private JLabel lblDolbyVersionSupported;
	
	/**
	 * Main output on tab 1; outputDolbyE2 is the main output on tab 2 and outputDolbyPCM the one
	 * on the PCM tab.
	 */
	private MainOutput outputDolbyE;
	private MainOutput outputDolbyE2;
	/**
	 * The two aux outputs exist only when auxillaryStatusEnabled is true, and every method that
	 * uses them checks that flag first.
	 */
	private MainOutput outputAux_DE;
	private MainOutput outputAux_DD;
	private MainOutput outputDolbyPCM;
	/**
	 * Holds eight program sub-tabs whose enablement follows progMax.
	 */
	private JTabbedPane panePrograms;
	
	/**
	 * Row index into the LEX program tables; a new value is taken only if it is below
	 * DOLBY_PROGRAM_ASSIGNMENTS.length, otherwise the previous value (initially 0) stays.
	 */
	private int program;
	/**
	 * 0 means aux off, 2 means static aux data, and any other value follows the preferred downmix
	 * parameter.
	 */
	private int auxMode;
	/**
	 * Index into the current program's DOLBY_PROGRAM_AUX_DE row.
	 */
	private int auxProgram;
	/**
	 * Outer index into both aux type tables.
	 */
	private int downMixMode;
	/**
	 * Count of program sub-tabs to enable, taken from LEX.VALID_PROGRAMS.
	 */
	private int progMax;
	private int module;
	/**
	 * Selects which format tabs are enabled: 0 to 3 tab 2, 4 to 6 tab 1, 7 the PCM tab.
	 */
	private int bitStreamF;
	private boolean outChannelsConfigurable;
	
	private boolean auxillaryStatusEnabled = true;
	
	private boolean proLogicModeSupported = false;
	private boolean delayCompensationSupported = false;

	
	/**
	 * Only registers processors and reads state; no component exists until init(). If
	 * dProgramConfig reads as -1 (no owner, no proxy, missing parameter or read error), the other
	 * five fields stay 0, so bitStreamF 0 later enables only tab 2. Any exception is logged and
	 * construction still finishes.
	 */
	public DSP710DolbyDecoderPanel(MTGenericPanelInterface ownerPanel, int moduleIdx, boolean outChannelsConfigurable, boolean auxillaryStatusEnabled) {
		try {
			owner = ownerPanel;
			this.module = moduleIdx;
			this.outChannelsConfigurable = outChannelsConfigurable;
			this.auxillaryStatusEnabled  = auxillaryStatusEnabled;
			
			this.setLayout(new MTGridLayout(1,1));
			
			// A single adapter serves all six processors and tells them apart by key.
			DolbyDecoderAdapter deAdapter = new DolbyDecoderAdapter();
			addPP(IC_StringKeys.MODULES[module] + "dProgramConfig",IC_StringKeys.MODULES[module] + "dProgramConfig" + "_INFO",deAdapter);
			addPP(IC_StringKeys.MODULES[module] + "dAuxChModeType",IC_StringKeys.MODULES[module] + "dAuxChModeType" + "_INFO",deAdapter);
			addPP(IC_StringKeys.MODULES[module] + "dAuxChModeConfig",IC_StringKeys.MODULES[module] + "dAuxChModeConfig" + "_INFO",deAdapter);
			addPP(IC_StringKeys.MODULES[module] + "dProgram",IC_StringKeys.MODULES[module] + "dProgram" + "_INFO",deAdapter);
			addPP(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix",IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix" + "_INFO",deAdapter);
			addPP(IC_StringKeys.MODULES[module] + "dBitStreamFormat",IC_StringKeys.MODULES[module] + "dBitStreamFormat" + "_INFO",deAdapter);
			
			// dProgramConfig gates the other reads; each of those may still return -1 by itself.
			int tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dProgramConfig");
			if (tmp != -1) 
			{
				if (tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) 
				{
					program = tmp;
				}
				auxMode = this.getProxyParam(IC_StringKeys.MODULES[module] + "dAuxChModeType");
				downMixMode = this.getProxyParam(IC_StringKeys.MODULES[module] + "dAuxChModeConfig");
				auxProgram = this.getProxyParam(IC_StringKeys.MODULES[module] + "dProgram");
				bitStreamF = this.getProxyParam(IC_StringKeys.MODULES[module] + "dBitStreamFormat");
			}
		}
		catch (Exception ex) {
			log.error("DolbyDecoderPanel.cinit",ex);
		}
	}
	
	/**
	 * Defaults to fixed output channels with aux status shown.
	 */
	public DSP710DolbyDecoderPanel(MTGenericPanelInterface ownerPanel, int moduleIdx) {
		this(ownerPanel, moduleIdx, false, true);
	}
	
	public void setModuleVersion(String moduleVersion) {
		// The text is shown as given, without the VER prefix.
		lblDolbyVersion.setText(moduleVersion);
	}

	public void setMinSupportedModuleVersion(String moduleVersion) {
		lblDolbyVersionSupported.setText(MINIMUM_VER_REQUIRED + moduleVersion);
	}
	
	/**
	 * Maps both the parameter key and its _INFO key to the same processor in the owner's cloned
	 * bean map, with the adapter as its listener.
	 */
	private void addPP(String key, String keyI, DolbyDecoderAdapter deAdapter) throws Exception {
		GenericProxyProcessor pp = new GenericProxyProcessor(key,deAdapter); 
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());
		owner.getBeansCloned().put(key,pp);
		owner.getBeansCloned().put(keyI,pp);
	}
	
	/**
	 * Returns the parameter's integer value, or -1 when the owner or proxy is null, the parameter
	 * is missing, or the read or Integer cast throws. A stored value of -1 therefore looks the
	 * same as a failure.
	 */
	private int getProxyParam(String key) {
		try {
			if (owner == null || owner.getProxy() == null) {
				return -1;
			}
			MTParameter p =  (MTParameter)owner.getProxy().getParameter(key);
			if (p == null) {
				return -1;
			}
			return ((Integer)p.getValue()).intValue();
		}
		catch (Exception ex) {
			log.error("getProxyParam",ex);
			return -1;
		}
	}
	
	
	
	/**
	 * Components must exist before the refreshes write to them. updateProgramConfig already runs
	 * the aux and tab refreshes, and the next two calls rerun them on the same fields. Output
	 * labels keep the module-index rows until valueChanged fires.
	 */
	public void init() throws Exception {
		initDolbyDecoder();
		updateProgramConfig();
		processAUXStatus();
		processDolbyActivationTabs();
	}
	
	/**
	 * Writes the current program's assignment row into all three main outputs (a null row leaves
	 * them unchanged), then sets progMax. For example, VALID_PROGRAMS[program] of 3 enables
	 * sub-tabs 0 to 2 only; aux values and tab activation follow, since both depend on program.
	 */
	private void updateProgramConfig() {
		outputDolbyE.setVals(LEX.DOLBY_PROGRAM_ASSIGNMENTS[program]);
		outputDolbyE2.setVals(LEX.DOLBY_PROGRAM_ASSIGNMENTS[program]);
		outputDolbyPCM.setVals(LEX.DOLBY_PROGRAM_ASSIGNMENTS[program]);
		progMax = LEX.VALID_PROGRAMS[program];
		processProgMax();
		processAUXStatus();
		processDolbyActivationTabs();
	}
	
	/**
	 * Creation order fixes the tab indexes 0 to 3 that processDolbyActivationTabs uses.
	 */
	private void initDolbyDecoder() throws Exception {
		paneDolby = new JTabbedPane();
		paneDolby.setFont(MTBeanConstants.fnt10);
		this.add(paneDolby,new MTGridLayoutConstraint(0,0,1,1));
		
		JPanel pnlDolbyIn =  MTGenericPanel.createTab(paneDolby,"Control",18,8);	
		JPanel pnlDolbyE =  MTGenericPanel.createTab(paneDolby,"Dolby E",18,8);
		JPanel pnlDolbyD =  MTGenericPanel.createTab(paneDolby,"Dolby Digital",18,8);
		JPanel pnlPCM =  MTGenericPanel.createTab(paneDolby,"PCM",18,8);
		
		initControlTab(pnlDolbyIn);
		initDolbyETab(pnlDolbyE);
		initDolbyDigitalTab(pnlDolbyD);
		initDolbyPCMTab(pnlPCM);
	}
	
	/**
	 * Binds combos to module parameters through owner.insertItem_2. Only the output-selection
	 * combo registers this panel as a listener. The output-selection, decode-mode and delay combos
	 * are added only when their flags are set.
	 */
	protected void initControlTab(JPanel pnlDolbyIn) throws Exception {
		MTComboBox cmb  = (MTComboBox)owner.insertItem_2(pnlDolbyIn, IC_StringKeys.MODULES[module] + "dDetMode",
				IC_StringKeys.MODULES[module] + "dDetMode_INFO",0,0,2,4,7);
		cmb.setCellsForComponents(0, 1);
		cmb.setTitle("Bitstream Detection Mode");
		
		//now create the version labels
		JPanel pnlLabels = new JPanel();
		pnlLabels.setLayout(new MTGridLayout(2,1));
		pnlDolbyIn.add(pnlLabels,new MTGridLayoutConstraint(0,4,1,4));
		
		lblDolbyVersion = new JLabel();
		lblDolbyVersion.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlLabels.add(lblDolbyVersion, new MTGridLayoutConstraint(0, 0, 1, 1));
		lblDolbyVersion.setFont(MTBeanConstants.fnt10);
		
		lblDolbyVersionSupported = new JLabel();
		lblDolbyVersionSupported.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlLabels.add(lblDolbyVersionSupported, new MTGridLayoutConstraint(1, 0, 1, 1));
		lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);

		
		JPanel pnlDecoderInSel = MTGenericPanel.createGroupPane(pnlDolbyIn,"Input Selection",1,2,2,0,2,4);
		cmb  = (MTComboBox)owner.insertItem_2(pnlDecoderInSel, IC_StringKeys.MODULES[module] + "aAESSel",
				IC_StringKeys.MODULES[module] + "aAESSel_INFO",0,0,1,2,7);
		
		cmb.setFramed(false);
		
		// Only when output channels are configurable does a change here lead to
		// refreshOutChannels.
		if (outChannelsConfigurable)
			{
			JPanel pnlDecoderOutSel = MTGenericPanel.createGroupPane(pnlDolbyIn, "Output Selection",1,2,4,0,2,4);
			cmb  = (MTComboBox)owner.insertItem_2(pnlDecoderOutSel, IC_StringKeys.MODULES[module] + "dOutChannel",
					IC_StringKeys.MODULES[module] + "dOutChannel_INFO",0,0,1,2,7);
			
			cmb.setFramed(false);
			cmb.setBeanValueChangeListener(this);
			}
		
		
		JPanel pnlDecoderStatus = MTGenericPanel.createGroupPane(pnlDolbyIn,"Decoder Status",5,1,6,0,2,8);
		// Status label for the same dBitStreamFormat parameter that drives tab activation.
		MTLabelStatus lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + "dBitStreamFormat", IC_StringKeys.MODULES[module] + "dBitStreamFormat_INFO",2,3);
		pnlDecoderStatus.add(lblStatus,new MTGridLayoutConstraint(1,0,4,1));
		
		if (proLogicModeSupported)
		{
			//now put the ProLogic dolby decode mode
			cmb  = (MTComboBox)owner.insertItem_2(pnlDolbyIn, IC_StringKeys.MODULES[module] + "dProLogicDecodeMode",
					IC_StringKeys.MODULES[module] + "dProLogicDecodeMode_INFO",9,0,2,7,7);
			cmb.setCellsForComponents(4,5);
			cmb.setTitle("Dolby Digital and PCM");
		}

		JPanel pnlDolbyDigital = MTGenericPanel.createGroupPane(pnlDolbyIn,"Dolby Digital",3,4,11,0,7,4);
		cmb  = (MTComboBox)owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "dStreamSelect",
				IC_StringKeys.MODULES[module] + "dStreamSelect_INFO",0,0,1,3,7);
		cmb.setCellsForComponents(0, 1);
		cmb.setTitle(LEX.GenericTitles[272]);
		
		cmb  = (MTComboBox)owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "aInputSelect",
				IC_StringKeys.MODULES[module] + "aInputSelect_INFO",1,0,1,3,7);
		cmb.setCellsForComponents(0, 1);
		cmb.setTitle(TXT_DOLBY_CHANNEL);
		
		cmb  = (MTComboBox)owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "dListenMode",
				IC_StringKeys.MODULES[module] + "dListenMode_INFO",2,0,1,3,7);
		cmb.setCellsForComponents(0, 1);
		cmb.setTitle(LEX.GenericTitles[273]);
		cmb.setSendMappedValueToService(true);
		
		if (this.delayCompensationSupported)
		{
			JPanel pnlDelay = MTGenericPanel.createGroupPane(pnlDolbyIn, "Delay Compensation",1,1,2,5,3,3);
			cmb  = (MTComboBox)owner.insertItem_2(pnlDelay, IC_StringKeys.MODULES[module] + "dDolbyDelayCompensate",
					IC_StringKeys.MODULES[module] + "dDolbyDelayCompensate_INFO",0,0,1,1,7);
			cmb.setCellsForComponents(0, 1);
			cmb.setTitle("Video Frames");
		}
	}
	
	/**
	 * Ignores source and type; any change relabels all outputs from the current proxy value.
	 */
	public void valueChanged(ValueGetSupported source, int type)
	{
		refreshOutChannels();
	}
	
	/**
	 * Reads dOutChannel from the proxy and skips relabeling on -1. For example, 1 maps to row 3,
	 * giving CH9..CH16 on the main outputs and CH9, CH10 on the aux outputs. Aux outputs are
	 * relabeled only if they were created.
	 */
	private void refreshOutChannels()
	{
		if (outChannelsConfigurable)
		{
			int outChannels = getProxyParam(IC_StringKeys.MODULES[module] + "dOutChannel");
			if (outChannels != -1) 
			{
				outputDolbyE.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);
				outputDolbyE2.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);
				outputDolbyPCM.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);
				if (auxillaryStatusEnabled)
				{
					outputAux_DE.setNames(CH_NAMES_2_1[OU_CHANNEL_MAPPING[outChannels]]);
					outputAux_DD.setNames(CH_NAMES_2_1[OU_CHANNEL_MAPPING[outChannels]]);
				}
			}
		}
	}

	/**
	 * Adds two common status labels, an 8-channel main output and, when enabled, a 2-channel aux
	 * output. Then it adds the program sub-tabs beside them.
	 */
	private void initDolbyETab(JPanel pnlDolbyE) throws Exception {
		JPanel pnlCommon = MTGenericPanel.createGroupPane(pnlDolbyE,"Dolby E Common Status",2,1,0,0,3,8);
		MTLabelStatus lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + "dProgramConfig", IC_StringKeys.MODULES[module] + "dProgramConfig_INFO");
		pnlCommon.add(lblStatus,new MTGridLayoutConstraint(0,0,1,1));
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + "dProgramOutRate", IC_StringKeys.MODULES[module] + "dProgramOutRate_INFO");
		pnlCommon.add(lblStatus,new MTGridLayoutConstraint(1,0,1,1));
		
		JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyE,"Decoder to Proc Channel Assignment",2,8,3,0,6,8);
		JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder,"Main Output",1,1,0,0,1,8);
		outputDolbyE = new MainOutput(8);
		outputDolbyE.setNames(CH_NAMES_1_1[module]);
		pnlOutput.add(outputDolbyE,new MTGridLayoutConstraint(0,0,1,1));
		if (auxillaryStatusEnabled)
		{
			JPanel pnlAux = MTGenericPanel.createGroupPane(pnlDecoder,"Aux Output",1,1,1,0,1,4);
			outputAux_DE = new MainOutput(2);
			outputAux_DE.setNames(CH_NAMES_2_1[module]);
			pnlAux.add(outputAux_DE,new MTGridLayoutConstraint(0,0,1,1));
		}
		
		
		// Must exist before updateProgramConfig, which enables and disables its tabs.
		panePrograms = new JTabbedPane();
		panePrograms.setFont(MTBeanConstants.fnt10);
		pnlDolbyE.add(panePrograms,new MTGridLayoutConstraint(9,0,8,8));
	
		initProgramTabs();
	}


	private void initProgramTabs() throws Exception {	
		// Creates exactly eight sub-tabs, indexes 0 to 7, the range processProgMax walks.
		for (int i = 0; i < 8; i++)
		{
			JPanel pnlProg =  MTGenericPanel.createTab(panePrograms,"Prg "+(i+1),26,64);
			initProgramTab(pnlProg,i);
		}
	}

	
	
	/**
	 * Binds eight status labels to the idx-th entry of each per-program key array. Most use 5
	 * label and 5 value cells; coding mode uses 11 and 21 and a wider span.
	 */
	private void initProgramTab(JPanel pnl, int idx) throws Exception {
		
		int L = 5;
		int R = 5;
		
		MTLabelStatus lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(6,0,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS_INFO[idx],11,21);
		pnl.add(lblStatus,new MTGridLayoutConstraint(1,0,4,45));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(11,0,4,31));
		
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(21,0,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(6,33,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(11,33,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(16,33,4,31));
		
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(21,33,4,31));
	}


	private void initDolbyDigitalStatus(JPanel pnl) throws Exception {
		int L = 5;
		int R = 5;
		// Uses index 8 of the per-program key arrays, the slot after the eight program tabs' 0 to
		// 7.
		int idx = 8;
		MTLabelStatus lblStatus;
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS_INFO[idx],11,21);
		pnl.add(lblStatus,new MTGridLayoutConstraint(1,0,4,45));

		// Data-rate label with a fixed key, unlike the indexed keys around it.
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + "dDataRate_DE", IC_StringKeys.MODULES[module] + "dDataRate_DE_INFO",L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(6,0,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(11,0,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(16,0,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(6,33,4,31));

		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(11,33,4,31));
		
		lblStatus = this.createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS_INFO[idx],L,R);
		pnl.add(lblStatus,new MTGridLayoutConstraint(16,33,4,31));

	}



	/**
	 * Same channel-assignment layout as tab 1, placed under a status group built from index 8
	 * keys.
	 */
	private void initDolbyDigitalTab(JPanel pnlDolbyD) throws Exception {
		JPanel pnlStatus = MTGenericPanel.createGroupPane(pnlDolbyD,"Dolby Digital Status",21,64,6,0,7,8);
		initDolbyDigitalStatus(pnlStatus);
		
		JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyD,"Decoder to Proc Channel Assignment",2,8,0,0,6,8);
		JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder,"Main Output",1,1,0,0,1,8);
		outputDolbyE2 = new MainOutput(8);
		outputDolbyE2.setNames(CH_NAMES_1_1[module]);
		pnlOutput.add(outputDolbyE2,new MTGridLayoutConstraint(0,0,1,1));
		if (auxillaryStatusEnabled)
		{
			JPanel pnlAux = MTGenericPanel.createGroupPane(pnlDecoder,"Aux Output",1,1,1,0,1,4);
			outputAux_DD = new MainOutput(2);
			outputAux_DD.setNames(CH_NAMES_2_1[module]);
			pnlAux.add(outputAux_DD,new MTGridLayoutConstraint(0,0,1,1));
		}
	}

	/**
	 * The PCM tab has only a main output, with no aux output.
	 */
	private void initDolbyPCMTab(JPanel pnlDolbyPCM) throws Exception {
		JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyPCM,"Decoder to Proc Channel Assignment",1,8,0,0,4,8);
		JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder,"Main Output",1,1,0,0,1,8);
		outputDolbyPCM = new MainOutput(8);
		outputDolbyPCM.setNames(CH_NAMES_1_1[module]);
		pnlOutput.add(outputDolbyPCM,new MTGridLayoutConstraint(0,0,1,1));
	}

	
	private MTLabelStatus createLabelStatus(String paramID, String paramIDInfo) throws Exception {
		// One cell each for label and value.
		return createLabelStatus(paramID, paramIDInfo,1,1);
	}
	
	/**
	 * Registers the label in the owner's bean map under both keys and attaches the proxy. It then
	 * calls processAllData so the label shows the current value at once. Needs a non-null owner.
	 */
	private MTLabelStatus createLabelStatus(String paramID, String paramIDInfo, int cellsForLabel, int cellsForValue) throws Exception {
		MTLabelStatus lblStatus = new MTLabelStatus(true,cellsForLabel, cellsForValue);
		lblStatus.setParamID(paramID);
		lblStatus.setParamIDInfo(paramIDInfo);
		owner.getBeans().put(paramID, lblStatus);
		owner.getBeans().put(paramIDInfo, lblStatus);
		lblStatus.setProxy(owner.getProxy()); 
	    lblStatus.processAllData();
	    return lblStatus;
	}
	
	
	/**
	 * Two-row grid: channel names on row 0 and read-only value fields on row 1, one column per
	 * channel.
	 */
	class MainOutput extends JPanel 
	{
		JLabel[] lblNames = new JLabel[8];
		JTextField[] lblVals = new JTextField[8];
		
		MainOutput(int chNumber) {
			this.setLayout(new MTGridLayout(2,chNumber));
			
			// Replaces the 8-slot arrays from the field initializers with arrays sized to
			// chNumber.
			lblNames = new JLabel[chNumber];
			lblVals = new JTextField[chNumber];
			for (int i = 0; i < chNumber; i++)
			{
				lblNames[i] = new JLabel();
				lblNames[i].setHorizontalAlignment(SwingConstants.CENTER);
				lblNames[i].setFont(MTBeanConstants.fnt10);
				
				lblVals[i] = new JTextField();
				lblVals[i] .setEditable(false);
				lblVals[i] .setHorizontalAlignment(SwingConstants.CENTER);
				lblVals[i] .setFont(MTBeanConstants.fnt10);
				
				add(lblNames[i],new MTGridLayoutConstraint(0,i,1,1));
				add(lblVals[i],new MTGridLayoutConstraint(1,i,1,1));
			}
		}
		
		/**
		 * Writes names.length entries, so names must not be longer than chNumber; the CH_NAMES
		 * rows hold 8 and 2 to match.
		 */
		void setNames(String[] names)
		{
			for (int i = 0; i < names.length; i++) 
			{
				lblNames[i].setText(names[i]);
			}
		}
		
		/**
		 * A null array leaves all fields as they were, and a shorter array leaves the trailing
		 * fields unchanged.
		 */
		void setVals(String[] vals)
		{
			if (vals != null)
			{
				for (int i = 0; i < vals.length; i++) 
				{
					lblVals[i].setText(vals[i]);
				}
			}
		}
	
	}

	
	
	/**
	 * Chooses aux text: OFF when auxMode is 0 or program is 37, static table data when auxMode is
	 * 2, otherwise by the preferred downmix. For example, auxMode 1 with a stored downmix of 1
	 * shows Lt/Rt, 0 uses static data, and any other value shows Lo/Ro. Errors are printed and
	 * leave the previous text.
	 */
	private void processAUXStatus()
	{
		if (!auxillaryStatusEnabled)
		{
			return;
		}
		
		if (auxMode == 0)
		{
			outputAux_DE.setVals(OFF_OFF);
			outputAux_DD.setVals(OFF_OFF);
		}
		else 
		{
			if (program == 37) //special program: aux output is always OFF
			{
				outputAux_DE.setVals(OFF_OFF);
				outputAux_DD.setVals(OFF_OFF);
			}
			else if (auxMode == 2)//static
			{
				useAuxStaticData();
			}
			else  
			{
				try
				{
					// Read straight from the proxy because the adapter does not store this value.
					MTParameter param = (MTParameter)owner.getProxy().getParameter(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix");
					int prefDownMix = ((Integer)param.getValue()).intValue();
					if (prefDownMix == 0)
					{
						useAuxStaticData();
					}
					else if (prefDownMix == 1)
					{
						String[] ltRt = {"Lt","Rt"};
						outputAux_DE.setVals(ltRt);
						outputAux_DD.setVals(ltRt);
					}
					else 
					{
						String[] loRo = {"Lo","Ro"};
						outputAux_DE.setVals(loRo);
						outputAux_DD.setVals(loRo);
					}
				}
				catch (Exception eX)
				{
					eX.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Programs 0 to 23 use their DOLBY_PROGRAM_AUX_DE row indexed by auxProgram; an auxProgram
	 * past the row's end changes nothing. Higher programs use DOLBY_PROGRAM_AUX_DD[program - 24],
	 * e.g. program 30 reads entry 6. downMixMode selects the type table row in both cases.
	 */
	private void useAuxStaticData()
	{
		if (program <= 23)
		{
			int[] auxProg = LEX.DOLBY_PROGRAM_AUX_DE[program]; 
			if (auxProgram < auxProg.length)
			{
				int idxCh = auxProg[auxProgram];
				outputAux_DE.setVals(LEX.DOLBY_PROGRAM_AUX_DE_TYPES[downMixMode][idxCh]);
				outputAux_DD.setVals(LEX.DOLBY_PROGRAM_AUX_DE_TYPES[downMixMode][idxCh]);
			}
		} 
		else
		{
			int idxCh = LEX.DOLBY_PROGRAM_AUX_DD[program - 24];
			outputAux_DE.setVals(LEX.DOLBY_PROGRAM_AUX_DD_TYPES[downMixMode][idxCh]);
			outputAux_DD.setVals(LEX.DOLBY_PROGRAM_AUX_DD_TYPES[downMixMode][idxCh]);
		}
	}
	
	
	/**
	 * Enables the first progMax sub-tabs and disables the rest. It is valid for progMax from 0 to
	 * 8, since panePrograms holds eight tabs; e.g. 5 enables 0 to 4 and disables 5 to 7.
	 */
	private void processProgMax()
	{
		for (int i = 0; i < progMax; i++) 
		{
			panePrograms.setEnabledAt(i, true);
		}
		
		for (int i = progMax; i < 8; i++) 
		{
			panePrograms.setEnabledAt(i, false);
		}
	}
	
	
	private void processDolbyActivationTabs()
	{
		// Negative values count as tab 2 formats, and values above 7 enable none of tabs 1 to 3.
		boolean deActive = bitStreamF >= 4 && bitStreamF <= 6;
		boolean ddActive = bitStreamF <= 3;
		boolean pcmActive = bitStreamF == 7;
		
		// If any tab about to be disabled is still enabled, selection goes to the Control tab
		// first, even when another tab is the one selected. For example, bitStreamF 5 leaves only
		// tab 1 enabled.
		if  ( 	( (!deActive) && (paneDolby.isEnabledAt(1)) ) ||
				( (!ddActive) && (paneDolby.isEnabledAt(2)) ) ||
				( (!pcmActive) && (paneDolby.isEnabledAt(3)) ) 	)
			{
				paneDolby.setSelectedIndex(0);
			}
		
		paneDolby.setEnabledAt(1,deActive);
		paneDolby.setEnabledAt(2,ddActive);
		paneDolby.setEnabledAt(3,pcmActive);
	}
	
	
	
	
	/**
	 * Stores each incoming integer in its field and reruns only the refresh that depends on it.
	 * Every branch casts val to Integer.
	 */
	class DolbyDecoderAdapter implements ProxyProcessorListener {

		@Override
		public void newVal(String key, Object val) {
			if (key.equals(IC_StringKeys.MODULES[module] + "dProgramConfig")) {
				int tmp = ((Integer)val).intValue();
				if (tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) {
					program = tmp;
				}
				// Runs even when the value was out of range, refreshing with the previous program.
				updateProgramConfig();
			}
			else if (key.equals(IC_StringKeys.MODULES[module] + "dAuxChModeType")) {
				auxMode = ((Integer)val).intValue();
				processAUXStatus();
			}
			else if (key.equals(IC_StringKeys.MODULES[module] + "dAuxChModeConfig")) {
				downMixMode = ((Integer)val).intValue();
				processAUXStatus();
			}
			else if (key.equals(IC_StringKeys.MODULES[module] + "dProgram")) {
				// Aux Dolby E program selection 
				auxProgram = ((Integer)val).intValue();
				processAUXStatus();
			}
			else if (key.equals(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix")) {
				processAUXStatus();
			}
			else if (key.equals(IC_StringKeys.MODULES[module] + "dBitStreamFormat")) { // bitstream 
				bitStreamF = ((Integer)val).intValue();
				processDolbyActivationTabs();
			}
			
		}

		@Override
		public void newInfo(String key, Object val) {
		}
		
	}

	
	public void cleanUp() {
		// After this, getProxyParam returns -1 for every key.
		owner = null;
	}
	
	public boolean isProLogicModeSupported() {
		return proLogicModeSupported;
	}

	/**
	 * Takes effect only if called before init(), since the flag is read while the control tab is
	 * built.
	 */
	public void setProLogicModeSupported(boolean proLogicModeSupported) {
		this.proLogicModeSupported = proLogicModeSupported;
	}
	
	public boolean isDelayCompensationSupported() {
		return delayCompensationSupported;
	}
	
	/**
	 * Like the other flag setter, this must come before init() to matter.
	 */
	public void setDelayCompensationSupported(boolean delayCompensationSupported)
	{
		this.delayCompensationSupported = delayCompensationSupported;
	}

}
