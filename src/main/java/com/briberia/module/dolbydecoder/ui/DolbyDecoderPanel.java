/*
 * Builds a Swing panel that shows and configures a Dolby decoder for one module, where every
 * parameter key is the module prefix from IC_StringKeys.MODULES joined with a suffix. The
 * constructor registers proxy processors for six parameters, all routed to the inner
 * DolbyDecoderAdapter, and copies their current values from the owner's proxy into int fields.
 * init must then be called to build the tabs and apply those fields. Later adapter callbacks
 * update the fields and rerun the derived steps: channel assignment text, enabled program tabs,
 * aux output labels and which decoder tabs are enabled.
 */
package com.briberia.module.dolbydecoder.ui;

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
 * Also a BeanValueChangeListener, so the output-channel combo built in setupDolbyTab1 can trigger
 * a relabel of the channel names.
 */
public class DolbyDecoderPanel extends JPanel implements BeanValueChangeListener {
    private static final Logger log = Logger.getLogger(DolbyDecoderPanel.class);

    private static final String TXT_DOLBY_CHANNEL = "AES Channel Select";

    /**
     * Eight channel names per row. A row is chosen by module at build time, or by
     * OU_CHANNEL_MAPPING of the dOutChannel value on refresh; row 2, for example, is CH1 to CH8.
     */
    private static final String[][] CH_NAMES_1_1 = new String[][] {
            { "CH17", "CH18", "CH19", "CH20", "CH21", "CH22", "CH23", "CH24" },
            { "CH25", "CH26", "CH27", "CH28", "CH29", "CH30", "CH31", "CH32" },
            { "CH1", "CH2", "CH3", "CH4", "CH5", "CH6", "CH7", "CH8" },
            { "CH9", "CH10", "CH11", "CH12", "CH13", "CH14", "CH15", "CH16" } };

    /**
     * Two names per row for the aux outputs, indexed by the same row number as CH_NAMES_1_1.
     */
    private static final String[][] CH_NAMES_2_1 = new String[][] { 
        { "CH15", "CH16" }, 
        { "CH23", "CH24" }, 
        { "CH1", "CH2" }, 
        { "CH9", "CH10" } };

    /**
     * Maps a dOutChannel value to a row of the name tables: value 0 gives row 2, so CH1 to CH8 on
     * the main outputs and CH1, CH2 on the aux outputs. Only values 0 to 3 are in range.
     */
    static final int[] OU_CHANNEL_MAPPING = { 2, 3, 0, 1 };
    /**
     * Shown in both aux fields when aux mode is 0 or the program is 37.
     */
    private static final String[] OFF_OFF = { "OFF", "OFF" };
    private static final String[] L_R = { "L", "R" };
    JTabbedPane paneDolby;
    MTGenericPanelInterface owner;
    private JLabel lblDolbyVersion;
    private JLabel lblDolbyVersionSupported;
    private MainOutput outputDolbyE;
    private MainOutput outputDolbyE2;
    private MainOutput outputAux_DE;
    private MainOutput outputAux_DD;
    private MainOutput outputDolbyPCM;
    private JTabbedPane panePrograms;

    /**
     * Index into the LEX program tables; it is only assigned values below
     * LEX.DOLBY_PROGRAM_ASSIGNMENTS.length and stays 0 until one arrives.
     */
    private int program;
    /**
     * auxMode, auxProgram, downMixMode and bitStreamF mirror proxy values and are read by
     * processAUXStatus and processDolbyActivationTabs; progMax is the count of program tabs left
     * enabled.
     */
    private int auxMode;
    private int auxProgram;
    private int downMixMode;
    private int progMax;
    private int module;
    private int bitStreamF;

    private boolean outChannelsConfigurable;
    /**
     * The constructor always overwrites this default with its argument.
     */
    private boolean auxillaryStatusEnabled = true;

    /**
     * Registers processors before reading initial values, so the adapter is in place for later
     * updates. Any exception is logged and leaves the remaining fields at their defaults. module
     * must index both IC_StringKeys.MODULES and the four-row name tables used later by the setup
     * methods.
     */
    public DolbyDecoderPanel(
            MTGenericPanelInterface owner, 
            int module, 
            boolean outChannelsConfigurable, 
            boolean auxillaryStatusEnabled) {
        try {
            this.owner = owner;
            this.module = module;
            this.outChannelsConfigurable = outChannelsConfigurable;
            this.auxillaryStatusEnabled = auxillaryStatusEnabled;

            setLayout(new MTGridLayout(1, 1));

            // create adapter
            DolbyDecoderAdapter deAdapter = new DolbyDecoderAdapter();

            // create proxy processors for automatic updates
            addPP(IC_StringKeys.MODULES[module] + "dProgramConfig", IC_StringKeys.MODULES[module] + "dProgramConfig_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + "dAuxChModeType", IC_StringKeys.MODULES[module] + "dAuxChModeType_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + "dAuxChModeConfig", IC_StringKeys.MODULES[module] + "dAuxChModeConfig_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + "dProgram", IC_StringKeys.MODULES[module] + "dProgram_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix", IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + "dBitStreamFormat", IC_StringKeys.MODULES[module] + "dBitStreamFormat_INFO", deAdapter);

            // get initial data
            int tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dProgramConfig");
            // -1 means there is no proxy or no such parameter; the other fields are then left
            // unread and stay 0.
            if (tmp != -1) {
                // An out-of-range value is ignored, so LEX.DOLBY_PROGRAM_ASSIGNMENTS[program]
                // stays a valid lookup.
                if (tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) {
                    program = tmp;
                }

                // Each read may still yield -1 if that single parameter is absent.
                auxMode = getProxyParam(IC_StringKeys.MODULES[module] + "dAuxChModeType");
                downMixMode = getProxyParam(IC_StringKeys.MODULES[module] + "dAuxChModeConfig");
                auxProgram = getProxyParam(IC_StringKeys.MODULES[module] + "dProgram");
                bitStreamF = getProxyParam(IC_StringKeys.MODULES[module] + "dBitStreamFormat");
            }

        } catch (Exception ex) {
            log.error("DolbyDecoderPanel.cinit", ex);
        }
    }

    /**
     * Defaults to no output-channel selection and aux status shown.
     */
    public DolbyDecoderPanel(MTGenericPanelInterface owner, int module) {
        this(owner, module, false, true);
    }

    /**
     * Valid only after init, because setupDolbyTab1 creates the label.
     */
    public void setModuleVersion(String moduleVersion) {
        lblDolbyVersion.setText(moduleVersion);
    }

    public void setMinSupportedModuleVersion(String moduleVersion) {
        lblDolbyVersionSupported.setText("Minimum Ver. Required: " + moduleVersion);
    }

    /**
     * Stores the same processor under both the value key and its _INFO key, so updates under
     * either key reach the adapter. These go into owner.getBeansCloned(), while status labels go
     * into owner.getBeans().
     */
    private void addPP(String key, String keyI, DolbyDecoderAdapter deAdapter) throws Exception {
        GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);

        pp.setParameterID(key);
        pp.setProxy(owner.getProxy());

        owner.getBeansCloned().put(key, pp);
        owner.getBeansCloned().put(keyI, pp);
    }

    /**
     * Returns the parameter's Integer value, or -1 when owner, proxy or parameter is missing or
     * any exception occurs, including a value that is not an Integer. A stored value of -1 cannot
     * be told apart from these cases.
     */
    private int getProxyParam(String key) {
        try {
            if (owner == null || owner.getProxy() == null) {
                return -1;
            }
            MTParameter p = (MTParameter) owner.getProxy().getParameter(key);
            if (p == null) {
                return -1;
            }
            return ((Integer) p.getValue()).intValue();
        } catch (Exception ex) {
            log.error("getProxyParam", ex);
        }
        return -1;
    }

    /**
     * buildDolbyDecoder must come first: the later steps dereference the output panels and tab
     * panes it creates. processAUXStatus and processDolbyActivationTabs also run inside
     * updateProgramConfig, so they run twice here.
     */
    public void init() throws Exception {
        buildDolbyDecoder();
        updateProgramConfig();
        processAUXStatus();
        processDolbyActivationTabs();
    }

    /**
     * Writes the program's channel assignment row into the three eight-channel outputs; a null row
     * is skipped by setVals. progMax then comes from LEX.VALID_PROGRAMS for the same program, and
     * the dependent views are refreshed.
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
     * Build Tabbed panes for decoder
     * 
     * @throws Exception
     */
    private void buildDolbyDecoder() throws Exception {
        // main tabbed panel to host decoder setup
        paneDolby = new JTabbedPane();
        paneDolby.setFont(MTBeanConstants.fnt10);
        add(paneDolby, new MTGridLayoutConstraint(0, 0, 1, 1));

        // add tabs
        JPanel pnlDolbyIn = MTGenericPanel.createTab(paneDolby, "Control", 18, 8);
        JPanel pnlDolbyE = MTGenericPanel.createTab(paneDolby, "Dolby E", 18, 8);
        JPanel pnlDolbyD = MTGenericPanel.createTab(paneDolby, "Dolby Digital", 18, 8);
        JPanel pnlPCM = MTGenericPanel.createTab(paneDolby, "PCM", 18, 8);

        // put content in tabs
        setupDolbyTab1(pnlDolbyIn);
        setupDolbyTab2(pnlDolbyE);
        setupDolbyTab3(pnlDolbyD);
        setupDolbyTabPCM(pnlPCM);
    }

    /**
     * The owner's insertItem_2 creates and registers each control; its result is cast to
     * MTComboBox so titles and cell splits can be set.
     */
    protected void setupDolbyTab1(JPanel pnlDolbyIn) throws Exception {

        MTComboBox cmb;

        // put bit stream status
        JPanel pnlDecoderStatus = MTGenericPanel.createGroupPane(pnlDolbyIn, "Decoder Status", 5, 1, 5, 0, 2, 8);
        MTLabelStatus lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + "dBitStreamFormat", IC_StringKeys.MODULES[module] + "dBitStreamFormat_INFO", 2, 3);
        pnlDecoderStatus.add(lblStatus, new MTGridLayoutConstraint(1, 0, 4, 1));

        // add bit stream detect mode
        cmb = (MTComboBox) owner.insertItem_2(pnlDolbyIn, IC_StringKeys.MODULES[module] + "dDetMode", IC_StringKeys.MODULES[module] + "dDetMode_INFO", 0, 0, 2, 4, 7);
        cmb.setCellsForComponents(0, 1);
        cmb.setTitle("Bitstream Detection Mode");

        // add input selection
        JPanel pnlDecoderInSel = MTGenericPanel.createGroupPane(pnlDolbyIn, "Input Selection", 1, 2, 2, 0, 2, 4);
        cmb = (MTComboBox) owner.insertItem_2(pnlDecoderInSel, IC_StringKeys.MODULES[module] + "aAESSel", IC_StringKeys.MODULES[module] + "aAESSel_INFO", 0, 0, 1, 2, 7);
        cmb.setFramed(false);

        // add output selection
        if (outChannelsConfigurable) {
            JPanel pnlDecoderOutSel = MTGenericPanel.createGroupPane(pnlDolbyIn, "Output Selection", 1, 2, 2, 4, 2, 4);
            cmb = (MTComboBox) owner.insertItem_2(pnlDecoderOutSel, IC_StringKeys.MODULES[module] + "dOutChannel", IC_StringKeys.MODULES[module] + "dOutChannel_INFO", 0, 0, 1, 2, 7);
            cmb.setFramed(false);
            cmb.setBeanValueChangeListener(this);
        }

        // add Pro-Logic
        cmb = (MTComboBox) owner.insertItem_2(pnlDolbyIn, IC_StringKeys.MODULES[module] + "dProLogicDecodeMode", IC_StringKeys.MODULES[module] + "dProLogicDecodeMode_INFO", 9, 0, 2, 7, 7);
        cmb.setCellsForComponents(4, 5);
        cmb.setTitle("Dolby Digital and PCM");

        // add Dolby Digital group
        JPanel pnlDolbyDigital = MTGenericPanel.createGroupPane(pnlDolbyIn, "Dolby Digital", 3, 4, 11, 0, 7, 4);

        // add stream select for Dolby Digital data
        // add input select for Dolby Digital data
        // add sur listen mode for Dolby Digital data
        cmb = (MTComboBox) owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "dStreamSelect", IC_StringKeys.MODULES[module] + "dStreamSelect_INFO", 0, 0, 1, 3, 7);
        cmb.setCellsForComponents(0, 1);
        cmb.setTitle(LEX.GenericTitles[272]);

        cmb = (MTComboBox) owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "aInputSelect", IC_StringKeys.MODULES[module] + "aInputSelect_INFO", 1, 0, 1, 3, 7);
        cmb.setCellsForComponents(0, 1);
        cmb.setTitle(TXT_DOLBY_CHANNEL);

        cmb = (MTComboBox) owner.insertItem_2(pnlDolbyDigital, IC_StringKeys.MODULES[module] + "dListenMode", IC_StringKeys.MODULES[module] + "dListenMode_INFO", 2, 0, 1, 3, 7);
        cmb.setCellsForComponents(0, 1);
        cmb.setTitle(LEX.GenericTitles[273]);

        // add two labels to system status to display versions module & min.
        JPanel pnlLabels = new JPanel();
        pnlLabels.setLayout(new MTGridLayout(2, 1));
        pnlDolbyIn.add(pnlLabels, new MTGridLayoutConstraint(0, 4, 1, 4));

        lblDolbyVersion = new JLabel();
        lblDolbyVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        pnlLabels.add(lblDolbyVersion, new MTGridLayoutConstraint(0, 0, 1, 1));
        lblDolbyVersion.setFont(MTBeanConstants.fnt10);

        lblDolbyVersionSupported = new JLabel();
        lblDolbyVersionSupported.setHorizontalAlignment(SwingConstants.RIGHT);
        pnlLabels.add(lblDolbyVersionSupported, new MTGridLayoutConstraint(1, 0, 1, 1));
        lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);

    }

    /**
     * Ignores source and type and always re-reads the output channel from the proxy.
     */
    public void valueChanged(ValueGetSupported source, int type) {
        refreshOutChannels();
    }

    /**
     * Reads dOutChannel from the proxy rather than from the event source; -1 leaves the names
     * unchanged. The value selects the same table row for the main and aux outputs.
     */
    private void refreshOutChannels() {
        if (outChannelsConfigurable) {
            int outChannels = getProxyParam(IC_StringKeys.MODULES[module] + "dOutChannel");
            if (outChannels != -1) {
                outputDolbyE.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);
                outputDolbyE2.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);
                outputDolbyPCM.setNames(CH_NAMES_1_1[OU_CHANNEL_MAPPING[outChannels]]);

                // The aux panels are created only when aux status is enabled, so they are touched
                // only then.
                if (auxillaryStatusEnabled) {
                    outputAux_DE.setNames(CH_NAMES_2_1[OU_CHANNEL_MAPPING[outChannels]]);
                    outputAux_DD.setNames(CH_NAMES_2_1[OU_CHANNEL_MAPPING[outChannels]]);
                }
            }
        }

    }

    /**
     * Create Panel for Dolby Decoder Tab 2
     * 
     * @throws Exception
     */
    private void setupDolbyTab2(JPanel pnlDolbyE) throws Exception {
        // put common data
        JPanel pnlCommon = MTGenericPanel.createGroupPane(pnlDolbyE, "Dolby E Common Status", 2, 1, 0, 0, 3, 8);
        // Each status label binds itself to its parameter through createLabelStatus and shows the
        // current value at once.
        MTLabelStatus lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + "dProgramConfig", IC_StringKeys.MODULES[module] + "dProgramConfig_INFO");
        pnlCommon.add(lblStatus, new MTGridLayoutConstraint(0, 0, 1, 1));
        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + "dProgramOutRate", IC_StringKeys.MODULES[module] + "dProgramOutRate_INFO");
        pnlCommon.add(lblStatus, new MTGridLayoutConstraint(1, 0, 1, 1));

        // Put Processing channel assignments
        JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyE, "Decoder to Proc Channel Assignment", 2, 8, 3, 0, 6, 8);
        JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder, "Main Output", 1, 1, 0, 0, 1, 8);

        // Labelled from the module's row until refreshOutChannels replaces the names.
        outputDolbyE = new MainOutput(8);
        outputDolbyE.setNames(CH_NAMES_1_1[module]);
        pnlOutput.add(outputDolbyE, new MTGridLayoutConstraint(0, 0, 1, 1));

        if (auxillaryStatusEnabled) {
            JPanel pnlAux = MTGenericPanel.createGroupPane(pnlDecoder, "Aux Output", 1, 1, 1, 0, 1, 4);
            outputAux_DE = new MainOutput(2);
            outputAux_DE.setNames(CH_NAMES_2_1[module]);
            pnlAux.add(outputAux_DE, new MTGridLayoutConstraint(0, 0, 1, 1));
        }

        // Program Status
        panePrograms = new JTabbedPane();
        panePrograms.setFont(MTBeanConstants.fnt10);
        // Holds the per-program tabs whose enabled state processProgMax sets.
        pnlDolbyE.add(panePrograms, new MTGridLayoutConstraint(9, 0, 8, 8));

        // create program tabs
        initTabs();
    }

    /**
     * Creates exactly eight tabs, Prg 1 to Prg 8; processProgMax addresses tab indexes 0 to 7.
     */
    private void initTabs() throws Exception {
        for (int i = 0; i < 8; i++) {
            JPanel pnlProg = MTGenericPanel.createTab(panePrograms, "Prg " + (i + 1), 26, 64);
            initTab(pnlProg, i);
        }
    }

    /**
     * idx 0 to 7 selects that program's keys from the parallel IC_StringKeys arrays; L and R are
     * the cell counts for label and value.
     */
    private void initTab(JPanel pnl, int idx) throws Exception {
        int L = 5;
        int R = 5;

        MTLabelStatus lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(6, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS_INFO[idx], 11, 21);
        pnl.add(lblStatus, new MTGridLayoutConstraint(1, 0, 4/*H*/, 45));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(11, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(21, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(6, 33, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(11, 33, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(16, 33, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(21, 33, 4/*H*/, 31));
    }

    /**
     * Uses entry 8 of the same key arrays for the Dolby Digital status, so each array needs at
     * least nine entries; it adds a data-rate label and has no compression label.
     */
    private void initTab_DD(JPanel pnl) throws Exception {

        int L = 5;
        int R = 5;

        int idx = 8;

        MTLabelStatus lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.CODING_MODE_KEYS_INFO[idx], 11, 21);
        pnl.add(lblStatus, new MTGridLayoutConstraint(1, 0, 4/*H*/, 45));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + "dDataRate_DE", IC_StringKeys.MODULES[module] + "dDataRate_DE_INFO", L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(6, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.BITSTREAM_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(11, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(16, 0, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(11, 33, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(16, 33, 4/*H*/, 31));

        lblStatus = createLabelStatus(IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[idx], IC_StringKeys.MODULES[module] + IC_StringKeys.DOLBY_DOWNMIX_KEYS_INFO[idx], L, R);
        pnl.add(lblStatus, new MTGridLayoutConstraint(21, 33, 4/*H*/, 31));
    }

    /**
     * Status is built before the outputs, and the second set of eight outputs is stored in
     * outputDolbyE2, which updateProgramConfig and refreshOutChannels also fill.
     */
    private void setupDolbyTab3(JPanel pnlDolbyD) throws Exception {

        // put status data
        JPanel pnlStatus = MTGenericPanel.createGroupPane(pnlDolbyD, "Dolby Digital Status", 21, 64, 6, 0, 7, 8);
        initTab_DD(pnlStatus);

        // Put Processing channel assignments

        JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyD, "Decoder to Proc Channel Assignment", 2, 8, 0, 0, 6, 8);
        JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder, "Main Output", 1, 1, 0, 0, 1, 8);

        outputDolbyE2 = new MainOutput(8);
        outputDolbyE2.setNames(CH_NAMES_1_1[module]);
        pnlOutput.add(outputDolbyE2, new MTGridLayoutConstraint(0, 0, 1, 1));

        if (auxillaryStatusEnabled) {
            JPanel pnlAux = MTGenericPanel.createGroupPane(pnlDecoder, "Aux Output", 1, 1, 1, 0, 1, 4);
            outputAux_DD = new MainOutput(2);
            outputAux_DD.setNames(CH_NAMES_2_1[module]);
            pnlAux.add(outputAux_DD, new MTGridLayoutConstraint(0, 0, 1, 1));
        }
    }

    /**
     * The PCM tab has main outputs only, with no aux panel.
     */
    private void setupDolbyTabPCM(JPanel pnlDolbyPCM) throws Exception {
        // Put Processing channel assignments

        JPanel pnlDecoder = MTGenericPanel.createGroupPane(pnlDolbyPCM, "Decoder to Proc Channel Assignment", 1, 8, 0, 0, 4, 8);
        JPanel pnlOutput = MTGenericPanel.createGroupPane(pnlDecoder, "Main Output", 1, 1, 0, 0, 1, 8);

        outputDolbyPCM = new MainOutput(8);
        outputDolbyPCM.setNames(CH_NAMES_1_1[module]);
        pnlOutput.add(outputDolbyPCM, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    private MTLabelStatus createLabelStatus(String paramID, String paramIDInfo) throws Exception {
        return createLabelStatus(paramID, paramIDInfo, 1, 1);
    }

    /**
     * Registers the label in owner.getBeans() under both keys and gives it the proxy before
     * processAllData, so it shows current data as soon as it is built.
     */
    private MTLabelStatus createLabelStatus(String paramID, String paramIDInfo, int cellsForLabel, int cellsForValue) throws Exception {
        MTLabelStatus lblStatus = new MTLabelStatus(true, cellsForLabel, cellsForValue);
        lblStatus.setParamID(paramID);
        lblStatus.setParamIDInfo(paramIDInfo);
        owner.getBeans().put(paramID, lblStatus);
        owner.getBeans().put(paramIDInfo, lblStatus);
        lblStatus.setProxy(owner.getProxy());
        lblStatus.processAllData();
        return lblStatus;
    }

    /**
     * Convenience class holding Main Output Mappings.
     */
    class MainOutput extends JPanel {

        /**
         * Replaced by arrays sized to chNumber in the constructor.
         */
        JLabel lblNames[] = new JLabel[8];

        JTextField lblVals[] = new JTextField[8];

        /**
         * Two grid rows: channel names on top and read-only value fields below, one column per
         * channel.
         */
        MainOutput(int chNumber) {
            setLayout(new MTGridLayout(2, chNumber));

            lblNames = new JLabel[chNumber];
            lblVals = new JTextField[chNumber];

            for (int i = 0; i < chNumber; i++) {
                lblNames[i] = new JLabel();
                lblNames[i].setHorizontalAlignment(SwingConstants.CENTER);
                lblNames[i].setFont(MTBeanConstants.fnt10);

                lblVals[i] = new JTextField();
                lblVals[i].setEditable(false);
                lblVals[i].setHorizontalAlignment(SwingConstants.CENTER);
                lblVals[i].setFont(MTBeanConstants.fnt10);

                add(lblNames[i], new MTGridLayoutConstraint(0, i, 1, 1));
                add(lblVals[i], new MTGridLayoutConstraint(1, i, 1, 1));
            }
        }

        /**
         * names.length must not exceed the channel count; a shorter array leaves the later labels
         * unchanged.
         */
        void setNames(String[] names) {
            for (int i = 0; i < names.length; i++) {
                lblNames[i].setText(names[i]);
            }
        }

        /**
         * A null array is ignored; otherwise the same length rule as setNames applies.
         */
        void setVals(String[] vals) {
            if (vals == null) {
                return;
            }

            for (int i = 0; i < vals.length; i++) {
                lblVals[i].setText(vals[i]);
            }
        }
    }

    /**
     * Cases are tested in order: aux mode 0, then program 37, then aux mode 2 static data,
     * otherwise the preferred downmix. For example, aux mode 1 with downmix preference 1 shows Lt
     * and Rt; preference 2 or above shows Lo and Ro.
     */
    private void processAUXStatus() {
        if (!auxillaryStatusEnabled) {
            return;
        }

        if (auxMode == 0) {
            outputAux_DE.setVals(OFF_OFF);
            outputAux_DD.setVals(OFF_OFF);
        } else if (program == 37) {
            outputAux_DE.setVals(OFF_OFF);
            outputAux_DD.setVals(OFF_OFF);
        } else if (auxMode == 2) {
            useAuxStaticData();
        } else {
            try {
                // The preferred downmix has no field and is read from the proxy on each call. Any
                // exception is printed and leaves the aux labels unchanged.
                MTParameter param = (MTParameter) owner.getProxy().getParameter(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix");
                int prefDownMix = ((Integer) param.getValue()).intValue();

                if (prefDownMix == 0) {
                    useAuxStaticData();
                } else if (prefDownMix == 1) {
                    String xx [] = { "Lt", "Rt" };
                    outputAux_DE.setVals(xx);
                    outputAux_DD.setVals(xx);
                } else {
                    String xx [] = { "Lo", "Ro" };
                    outputAux_DE.setVals(xx);
                    outputAux_DD.setVals(xx);
                }

            } catch (Exception eX) {
                eX.printStackTrace();
            }
        }
    }

    /**
     * Programs up to 23 use the Dolby E tables. With program 5 and auxProgram 2, idxCh is
     * DOLBY_PROGRAM_AUX_DE[5][2], and both aux outputs show
     * DOLBY_PROGRAM_AUX_DE_TYPES[downMixMode][idxCh]. An auxProgram past the row's end leaves the
     * labels unchanged.
     */
    private void useAuxStaticData() {
        int auxProg[];
        if (program <= 23) {
            auxProg = LEX.DOLBY_PROGRAM_AUX_DE[program];
            if (auxProgram < auxProg.length) {
                int idxCh = auxProg[auxProgram];
                outputAux_DE.setVals(LEX.DOLBY_PROGRAM_AUX_DE_TYPES[downMixMode][idxCh]);
                outputAux_DD.setVals(LEX.DOLBY_PROGRAM_AUX_DE_TYPES[downMixMode][idxCh]);
            }
        } else {
            // Programs from 24 up use the Dolby Digital table, offset by 24 and independent of
            // auxProgram.
            int idxCh = LEX.DOLBY_PROGRAM_AUX_DD[program - 24];
            outputAux_DE.setVals(LEX.DOLBY_PROGRAM_AUX_DD_TYPES[downMixMode][idxCh]);
            outputAux_DD.setVals(LEX.DOLBY_PROGRAM_AUX_DD_TYPES[downMixMode][idxCh]);
        }
    }

    /**
     * Enables the first progMax program tabs and disables the rest: progMax 3 enables Prg 1 to 3
     * and disables Prg 4 to 8. Values above eight exceed the tab count.
     */
    private void processProgMax() {
        for (int i = 0; i < progMax; i++) {
            panePrograms.setEnabledAt(i, true);
        }
        for (int i = progMax; i < 8; i++) {
            panePrograms.setEnabledAt(i, false);
        }
    }

    private void processDolbyActivationTabs() {
        // Bit-stream format ranges: 0 to 3 activate Dolby Digital, 4 to 6 Dolby E, and 7 PCM. A
        // value above 7 disables all three, and -1 counts as Dolby Digital.
        boolean deActive = (bitStreamF >= 4) && (bitStreamF <= 6);
        boolean ddActive = bitStreamF <= 3;
        boolean pcmActive = bitStreamF == 7;

        // If a tab that is now enabled is about to be disabled, selection moves to Control first.
        // For example, with a value of 5 and the Dolby Digital tab enabled, Control is selected
        // before that tab is disabled.
        if ((deActive == false && paneDolby.isEnabledAt(1)) 
                || ddActive == false && paneDolby.isEnabledAt(2) 
                || pcmActive == false && paneDolby.isEnabledAt(3)) {
            paneDolby.setSelectedIndex(0);
        }

        paneDolby.setEnabledAt(1, deActive);
        paneDolby.setEnabledAt(2, ddActive);
        paneDolby.setEnabledAt(3, pcmActive);
    }

    /**
     * Receives every registered processor's updates, updates the matching field and reruns the
     * views that depend on it.
     */
    class DolbyDecoderAdapter implements ProxyProcessorListener {

        /**
         * Keys are matched against the module-prefixed names, and values are cast to Integer.
         */
        public void newVal(String key, Object val) {
            if (key.equals(IC_StringKeys.MODULES[module] + "dProgramConfig")) {

                int tmp = ((Integer) val).intValue();
                // Same range guard as the constructor, so a bad value keeps the previous program
                // while the views are still refreshed.
                if (tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) {
                    program = tmp;
                }

                // do all others
                updateProgramConfig();

            } else if (key.equals(IC_StringKeys.MODULES[module] + "dAuxChModeType")) {
                auxMode = ((Integer) val).intValue();
                processAUXStatus();
            } else if (key.equals(IC_StringKeys.MODULES[module] + "dAuxChModeConfig")) {
                downMixMode = ((Integer) val).intValue();
                processAUXStatus();
            } else if (key.equals(IC_StringKeys.MODULES[module] + "dProgram")) {
                auxProgram = ((Integer) val).intValue();
                processAUXStatus();
            } else if (key.equals(IC_StringKeys.MODULES[module] + "aDolbyActiveProgPrefDnMix")) {
                processAUXStatus();
            } else if (key.equals(IC_StringKeys.MODULES[module] + "dBitStreamFormat")) {
                bitStreamF = ((Integer) val).intValue();
                processDolbyActivationTabs();
            }
        }

        /**
         * Info updates need no action here.
         */
        public void newInfo(String key, Object val) {

        }
    }

    /**
     * After this, getProxyParam returns -1, so refreshOutChannels no longer changes the names.
     */
    public void cleanUp() {
        this.owner = null;
    }
}
