/*
 * Builds a Swing editor for per-program loudness control: a Config tab with global filter and
 * monitoring controls, plus one tab per program holding meters, preset controls and response
 * settings. Unless the panel is in simple mode, the Config tab also has channel-to-program
 * mapping, 16 channel labels and a strip of channel images. Widgets are bound to device parameters
 * through the owner, and updates come back through one Adapter, which refreshes the shared
 * per-program state in idxIMG, pgmArrayNumber and currentPresetIndex. Live loudness buffers are
 * passed through an MTQueue to LoudnessUpdaterThread, which writes them into the meters until
 * cleanUp clears running.
 */
package com.briberia.module.agc.ui;

import com.briberia.densite.tools.preset.ui.PresetNameDialog;
import com.briberia.feature.loudnesslogger.interfaces.LoudnessControlConstants;
import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.common.gui.LoudnessDynamicCorrectionMeter;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.panel.tools.CompactTabbedPaneUI;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.tools.MTQueue;
import com.briberia.module.agc.interfaces.AGCConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyVetoException;
import java.text.AttributedString;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.PanelUI;

import org.apache.log4j.Logger;

/**
 * Acts as the bean listener for its own combos and checkbox, as the action listener for the preset
 * buttons, and as the parent that receives names from the preset name dialog.
 */
public class AGCPanel extends JPanel implements BeanValueChangeListener, ActionListener, PresetNameDialog.PresetNameDialogParent {
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(AGCPanel.class);

    private static final String TXT_DBFS_IN = "Input (dBFS)";
    private static final String TXT_DBFS_OUT = "Output (dBFS)";
    private static final String TXT_DBFS_TARGET = "Target Loudness (dBFS)";

    private static final String TXT_LKFS_IN = "Input (LKFS)";
    private static final String TXT_LKFS_OUT = "Output (LKFS)";

    private static final String TXT_LKFS_TARGET = "Target Loudness (LKFS)";

    private static final String TXT_LUFS_IN = "Input (LUFS)";
    private static final String TXT_LUFS_OUT = "Output (LUFS)";
    private static final String TXT_LUFS_TARGET = "Target Loudness (LUFS)";

    /**
     * Suffix appended to a parameter key to form the key that carries that parameter's info
     * updates.
     */
    private static final String INFO = "_INFO";

    private static final Font fnt24 = new Font("Default", Font.PLAIN, 24);

    private MTGenericPanelInterface owner;

    /**
     * Index i holds the image for a program with i+1 channels; each image is 22 pixels tall per
     * channel, as IMG_H records.
     */
    private static final String imageNames[] = {"1_channel.PNG","2_channel.PNG","3_channel.PNG","4_channel.PNG","5_channel.PNG","6_channel.PNG","7_channel.PNG","8_channel.PNG"};
    private static final int[] IMG_H = {22,44,66,88,110,132,154,176};
    private static final int START_Y = 22;
    private static final int[] TEXT_Y = new int[8];

    /**
     * TEXT_Y places the program title near the vertical middle of its image, e.g. the 2-channel
     * image of height 44 gives 44/2 + 6 = 28.
     */
    static
    {
        for (int i=0; i<8; i++)
            TEXT_Y[i] = IMG_H[i]/2 + 6;
    }



    /**
     * Shared by all panels and filled once by the class initializer; the key is the image index
     * 0..7, which is the channel count minus one.
     */
    private static HashMap mapImages     = new HashMap();
    private static ImageLoader loader    = new ImageLoader();
    /**
     * Text attributes for the program titles and the option text: bold SansSerif at SIZE_TITLE
     * points.
     */
    static HashMap mapText = new HashMap();
    static float SIZE_TITLE = 12.0f;

    static
    {
        // Loads all channel images once when the class loads, before any panel can paint.
        loader.loadImages();
        mapText.put(TextAttribute.FAMILY, "SansSerif");
        mapText.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        mapText.put(TextAttribute.SIZE, new Float(SIZE_TITLE));
    }

    private JPanel          pnlImage;
    /**
     * Channel count for each program, looked up through AGC_PGM_CH_MAP; it is -1 until a value
     * arrives, 0 marks a program with no channels, and only positive counts are treated as active.
     */
    private int[]          idxIMG;
    /**
     * Title shown on each program's image; null when the program has no positive channel count.
     */
    private AttributedString[]  pgmText;
    private AttributedString	optText;

    private MTComboBox[]  cmbChannels;
    private JLabel[]		lblChanels;
    private String[]		lblChanelsContent;

    private JButton[] btnLoadPreset;
    private JButton[] btnSavePreset;

    private JPanel[] pnlInLKFS;
    private JPanel[] pnlOutLKFS;

    /**
     * In simple mode, holds the global config value that refreshUnitFilterNew uses to pick the
     * unit titles.
     */
    private int meterMode = 0;

    private MTComboBox[] cmbTargetLoudness;
    private MTComboBox  cmbFilter;
    private MTCheckBox  chkMonitor;
    /**
     * Copy of the monitor checkbox value, refreshed by refreshMeters and read by the loudness
     * thread so that thread never queries the widget itself.
     */
    private int	 chkMonitorValue;

    private JTextField[] txtInputMesure;
    private JTextField[] txtOutputMesure;
    private LoudnessDynamicCorrectionMeter[] pnlCorrection;

    private MTQueue loudnessQueue;
    private volatile boolean running;
    private LoudnessUpdaterThread loudnessThread;

    /**
     * Compacted list of active program indices: slot k holds the k-th program with a positive
     * channel count, and unused slots hold -1.
     */
    private int[] pgmArrayNumber;


    private PresetNameDialog presetDialog;
    private String[]		presetLabels;
    private JLabel[] lblCurrentPreset;
    /**
     * Decoded by refreshPresetName: 0 is custom, 1 to 5 are the user presets, and 6 to 8 are the
     * factory presets.
     */
    private int[] currentPresetIndex;

    static final Color BG_COLOR = MTBeanConstants.TEXTFIELD_BACKCOLOR;
    private JButton[] btnEditLabels;
    private MTComboBox[] cmbPresets;
    /**
     * Names of the five user presets; they start as "Preset 1" to "Preset 5" and are replaced by
     * the device's name list when it is a String array.
     */
    private String[]	agcPresets;

    /**
     * Tab 0 is Config and tab i+1 belongs to program i, so every tab lookup adds one to the
     * program index.
     */
    private JTabbedPane panePgm;
    private LoudnessDynamicLimiterMeter[] pnlLimiter;


    // Selects the 4-program layout that includes the fast mode response speed combo
    private boolean fastModeResponseSpeed4PGMEnabled = false;

    // Selects the unit titles from the filter's index instead of its "NONE" string value
    private boolean useNewUnitFiler = false;

    /**
     * Only 4 and 8 get a dedicated channel-combo layout; in initPGMPanel, any count other than 4
     * takes the 8-program response layout.
     */
    private int nrPrograms;

    // Simple ALC configuration: no channel mapping, tabs follow each program's coding mode
    private boolean simpleAlcConfig = false;
    public boolean isSimpleAlcConfig() {
        return simpleAlcConfig;
    }
    /**
     * Layout choices are fixed by initComponents in the constructor, so changing this later only
     * affects the runtime branches in valueChanged, Adapter.newVal, refreshUnitFilterNew and
     * refreshLoudness.
     */
    public void setSimpleAlcConfig(boolean simpleAlcConfig) {
        this.simpleAlcConfig = simpleAlcConfig;
    }

    /**
     * Defaults to four programs, the string-based unit filter, no fast-mode response combo, and
     * the full (non-simple) configuration.
     */
    public AGCPanel(MTGenericPanelInterface ownerPanel)
    {
        this.owner = ownerPanel;
        this.nrPrograms = 4;
        initComponents();
    }


    public AGCPanel(MTGenericPanelInterface ownerPanel, int nrProgs, boolean useNewUnitFiler, boolean fastModeResponseSpeed4PGMEnabled)
    {
        this.owner = ownerPanel;
        this.nrPrograms = nrProgs;
        this.useNewUnitFiler = useNewUnitFiler;
        this.fastModeResponseSpeed4PGMEnabled = fastModeResponseSpeed4PGMEnabled;
        initComponents();
    }

    /**
     * simpleAlcConfig is set before initComponents runs, because the layout built there depends on
     * it.
     */
    public AGCPanel(MTGenericPanelInterface ownerPanel, int nrProgs, boolean useNewUnitFiler, boolean fastModeResponseSpeed4PGMEnabled, boolean simpleAlcConfig)
    {
        this.simpleAlcConfig = simpleAlcConfig;
        this.owner = ownerPanel;
        this.nrPrograms = nrProgs;
        this.useNewUnitFiler = useNewUnitFiler;
        this.fastModeResponseSpeed4PGMEnabled = fastModeResponseSpeed4PGMEnabled;
        initComponents();
    }

    /**
     * Any exception reaching the outer catch is only logged, so a failure part way through leaves
     * a partly built panel.
     */
    private void initComponents()
    {
        JPanel	pnlPGM,pnlConfig,pnlGlobal,pnlChannels;

        try
        {
            // The per-program arrays are sized before any tab is built, because initPGMPanel and
            // the bindings below index into them.
            idxIMG = new int[nrPrograms];
            Arrays.fill(idxIMG,-1);
            pgmText = new AttributedString[nrPrograms];
            pgmArrayNumber = new int[nrPrograms];
            Arrays.fill(pgmArrayNumber, -1);
            currentPresetIndex = new int[nrPrograms];
            agcPresets = new String[5];

            for (int i=0; i<agcPresets.length;i++) {
                agcPresets[i] = "Preset " + (i+1);
            }

            setLayout(new MTGridLayout(1,1));

            panePgm = new JTabbedPane();
            panePgm.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            panePgm.setUI(new CompactTabbedPaneUI(4, 4));
            add(panePgm, new MTGridLayoutConstraint(0, 0, 1, 1));
            panePgm.setFont(MTBeanConstants.fnt10);
            // Creating Config first makes it tab 0, which puts program tabs at index i+1.
            pnlConfig = MTGenericPanel.createTab(panePgm, "Config", 21, 100);

            pnlGlobal = MTGenericPanel.createGroupPane(pnlConfig, "Global Config", 20,20, 0, isSimpleAlcConfig()?0:55, 4, 45);

            BeanValueChangeListener bvl = this;

            if(!isSimpleAlcConfig()) {
                // cmbFilter stays null in simple mode; the unit titles then follow meterMode
                // through refreshUnitFilterNew.
                cmbFilter = (MTComboBox)owner.insertItem_2(pnlGlobal, AGCConstants.AGC_ITU_FILER_ENABLED[0], AGCConstants.AGC_ITU_FILER_ENABLED_INFO[0], 0, 0, 9, 20, 7);
                cmbFilter.setCellsForComponents(1,2);
                cmbFilter.setFramed(false);
                cmbFilter.setBeanValueChangeListener(bvl);
            }

            chkMonitor = (MTCheckBox)owner.insertItem_2(pnlGlobal, AGCConstants.AGC_LOUDNESS_MNTR[0], AGCConstants.AGC_LOUDNESS_MNTR_INFO[0], 10, 0, 10, 20, 2);
            chkMonitor.setFramed(false);
            chkMonitor.setBeanValueChangeListener(bvl);

            if(!isSimpleAlcConfig()) {
                pnlChannels = MTGenericPanel.createGroupPane(pnlConfig, "Channels Per program", 20,20, 0, 0, 4, 55);
                // Positions are derived from i: with four programs, i%2 and i/2 pick a 2-by-2
                // grid, e.g. i=3 gives (10, 10); with eight programs, i%4 and i/4 give a 4-by-2
                // grid of narrower cells.
                if(nrPrograms == 4) {
                    for (int i=0; i<4; i++)
                    {
                        MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlChannels, AGCConstants.AGC_CHANNEL_PGM[i], AGCConstants.AGC_CHANNEL_PGM_INFO[i], (i%2)*10, (i/2)*10, 9, 9, 7);
                        cmb.setCellsForComponents(1,1);
                        cmb.setFramed(false);
                    }
                }
                else if(nrPrograms == 8)
                {
                    for (int i=0; i<8; i++)
                    {
                        MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlChannels, AGCConstants.AGC_CHANNEL_PGM[i], AGCConstants.AGC_CHANNEL_PGM_INFO[i], (i%4)*5, (i/4)*10, 5, 9, 7);
                        cmb.setCellsForComponents(1,1);
                        cmb.setFramed(false);
                        cmb.setUseInset(false);
                    }
                }
            }

            if(!isSimpleAlcConfig()) {
                // Each of the 16 channel combos is registered in the owner's bean map under both
                // its value key and its info key, so proxy updates for either key reach it.
                cmbChannels                 = new MTComboBox[16];
                lblChanels                  = new JLabel[16];
                lblChanelsContent           = new String[16];

                for (int i=0; i<16; i++)
                {
                    // Rows 5 to 20 of the Config tab, one per channel; the label for the same
                    // channel sits at column 82 of that row.
                    int line=5+i;
                    cmbChannels[i] = new MTComboBox();

                    try
                    {
                        cmbChannels[i].setParamID(AGCConstants.AGC_CHANNELS[i]);
                        cmbChannels[i].setParamIDInfo(AGCConstants.AGC_CHANNELS_INFO[i]);
                        owner.getBeans().put(AGCConstants.AGC_CHANNELS[i], cmbChannels[i]);
                        owner.getBeans().put(AGCConstants.AGC_CHANNELS_INFO[i], cmbChannels[i]);

                        cmbChannels[i].setProxy(owner.getProxy());
                        pnlConfig.add(cmbChannels[i], new MTGridLayoutConstraint(line, 0, 1, 18));
                        cmbChannels[i].setCellsForComponents(0,1);
                        cmbChannels[i].setFramed(false);
                        cmbChannels[i].setUseInset(false);
                        cmbChannels[i].setEnableDisableMode();
                        cmbChannels[i].processAllData();
                        cmbChannels[i].setBeanValueChangeListener(bvl);
                    }
                    catch (Exception ex)
                    {
                        // A failure only skips the rest of this combo's setup; the loop goes on,
                        // and the label below is still created from whatever value the combo
                        // holds.
                        log.error("AGCPanel", ex);
                    }

                    lblChanelsContent[i]	= cmbChannels[i].getStringValue();
                    lblChanels[i] = new JLabel(lblChanelsContent[i]);
                    lblChanels[i].setFont(MTBeanConstants.fnt10);
                    lblChanels[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                    lblChanels[i].setHorizontalAlignment(SwingConstants.CENTER);
                    pnlConfig.add(lblChanels[i], new MTGridLayoutConstraint(line, 82, 1, 18));
                }
            }


            // Always created because ImagePanelUI and Adapter.newVal refer to it, but it is only
            // added to the Config tab outside simple mode.
            pnlImage = new JPanel();
            pnlImage.setUI(new ImagePanelUI());

            if(!isSimpleAlcConfig()) {
                pnlConfig.add(pnlImage, new MTGridLayoutConstraint(4,19, 17, 63));
            }

            btnLoadPreset = new JButton[nrPrograms];
            btnSavePreset = new JButton[nrPrograms];
            pnlInLKFS = new JPanel[nrPrograms];
            pnlOutLKFS = new JPanel[nrPrograms];
            cmbTargetLoudness = new MTComboBox[nrPrograms];
            txtInputMesure = new JTextField[nrPrograms];
            txtOutputMesure = new JTextField[nrPrograms];
            pnlCorrection = new LoudnessDynamicCorrectionMeter[nrPrograms];
            pnlLimiter = new LoudnessDynamicLimiterMeter[nrPrograms];
            lblCurrentPreset = new JLabel[nrPrograms];
            btnEditLabels = new JButton[nrPrograms];
            cmbPresets = new MTComboBox[nrPrograms];

            // Each tab fills index i of the arrays allocated just above.
            for (int i=0; i<nrPrograms; i++)
            {
                pnlPGM = MTGenericPanel.createTab(panePgm, "PGM " + (i+1), 60,40);
                initPGMPanel(pnlPGM, i);
            }

            // One adapter receives updates for every key bound below, so newVal must tell the keys
            // apart by name.
            Adapter deAdapter = new Adapter();
            GenericProxyProcessor	processor;
            int 					tmp;

            for (int i=0; i<nrPrograms; i++)
            {
                // For each program, binds the channel-mapping key and the coding-mode key, then
                // reads their current values directly so the view starts in sync without waiting
                // for an update.
                addPP(AGCConstants.AGC_CHANNEL_PGM[i],AGCConstants.AGC_CHANNEL_PGM_INFO[i],deAdapter);

                processor = new GenericProxyProcessor(LoudnessControlConstants.PROGRAM_SETTING_KEY[1]+i, deAdapter);
                owner.bindItem(processor, LoudnessControlConstants.PROGRAM_SETTING_KEY[1]+i, LoudnessControlConstants.PROGRAM_SETTING_KEY[1]+i+INFO);
                tmp = getProxyParam(AGCConstants.AGC_CHANNEL_PGM[i]);
                // getProxyParam returns -1 when the parameter is missing or unreadable, which
                // leaves idxIMG at -1 so the program counts as inactive.
                if (tmp != -1)
                    idxIMG[i] = AGCConstants.AGC_PGM_CH_MAP[tmp];

                // Called on every pass; programs not yet read are still -1 and are skipped, and
                // the call after the last program sees all of them.
                refreshTextChannel();

                processor = new GenericProxyProcessor(AGCConstants.AGC_CURRENT_PRESET[i], deAdapter);
                owner.bindItem(processor, AGCConstants.AGC_CURRENT_PRESET[i], AGCConstants.AGC_CURRENT_PRESET[i]+INFO);
                tmp = getProxyParam(AGCConstants.AGC_CURRENT_PRESET[i]);
                // When nothing is read, the index stays 0 and the program shows "Custom".
                if (tmp != -1)
                    currentPresetIndex[i] = tmp;
            }

            // The global config key drives meterMode and the unit titles in simple mode; see
            // Adapter.newVal.
            GenericProxyProcessor globalConfigProcessor = new GenericProxyProcessor(LoudnessControlConstants.GLOBAL_CONFIG_PARAM_KEY[0], deAdapter);
            owner.bindItem(globalConfigProcessor, LoudnessControlConstants.GLOBAL_CONFIG_PARAM_KEY[0], LoudnessControlConstants.GLOBAL_CONFIG_PARAM_KEY[0]+INFO);

            addPP(AGCConstants.AGC_PRESETS[0], AGCConstants.AGC_PRESETS_INFO[0], deAdapter );
            try
            {
                // Reads the preset name list directly; it is only taken when it is a String array,
                // otherwise the defaults remain.
                MTParameter p = (MTParameter) owner.getProxy().getParameter(AGCConstants.AGC_PRESETS[0]);
                if ( p != null)
                {
                    if (p.getValue() instanceof String[])
                        agcPresets = (String[]) p.getValue();
                }
            }
            catch (Exception ex)
            {
                log.error("getProxyParam", ex);
            }

            // In the full layout, tab enablement follows the channel counts; in simple mode it
            // follows each program's coding mode, where a -1 from a missing parameter disables the
            // tab.
            if(!isSimpleAlcConfig()) {
                refreshPgmTabs();
                refreshActiveLabels();
            } else {
                for (int i=0; i<nrPrograms; i++) {
                    enableAlcTabsAtInit(getProxyParam(LoudnessControlConstants.PROGRAM_SETTING_KEY[1]+i), i);
                }
            }


            refreshPresetNames();
            refreshUnitFilter();

            // The queue is created before the loudness key is bound, so an incoming buffer always
            // finds a queue to go into.
            loudnessQueue = new MTQueue();
            running = true;
            loudnessThread = new LoudnessUpdaterThread();
            loudnessThread.start();
            addPP("dInstantLoudness", "dInstantLoudness_INFO",deAdapter);

            this.validate();
            this.invalidate();

            // Sets each meter's enabled state from the monitor checkbox and the channel counts
            // before the first loudness data arrives.
            refreshMeters();
            for (int i=0; i<nrPrograms; i++) {
                    checkSaveButton(i);
            }

            // Pushes the preset names read above into the current-preset labels and into any open
            // name dialog.
            setPresetLabels(agcPresets);
        }
        catch (Exception ex)
        {
            log.error("AGCPanel.cinit", ex);
        }
    }

    /**
     * The text is drawn at x=80, y=15 on the channel image panel, using the same attributes as the
     * program titles.
     */
    public void setOptionText(String text) {
        optText = new AttributedString(text, mapText);
    }

    /**
     * Dispatches by source identity: a channel combo updates its own label and returns, the filter
     * updates the unit titles, the monitor checkbox updates the meters, and a preset combo updates
     * that program's save button.
     */
    public void valueChanged(ValueGetSupported source, int type)
    {
        for (int i=0; i<16; i++) {
            // In simple mode cmbChannels is null, so this check keeps the loop from touching it.
            if (!isSimpleAlcConfig()) {
                if (source == cmbChannels[i]) {
                    lblChanelsContent[i]	= source.getStringValue();
                    lblChanels[i].setText(lblChanelsContent[i]);
                    return;
                }
            }
        }

        if (source == cmbFilter) {
            refreshUnitFilter();
        }
        else if (source == chkMonitor) {
            refreshMeters();
        } else {
            for (int i=0; i<nrPrograms; i++) {
                if (source == cmbPresets[i]) {
                    checkSaveButton(i);
                    return;
                }
            }
        }
    }

    /**
     * Save stays enabled unless the selected name equals one of the three factory preset names; a
     * null selection leaves the button as it is.
     */
    private void checkSaveButton(int pgm) {
        String val = cmbPresets[pgm].getStringValue();
        if (val == null) {
            return;
        }

        if (!val.equals(AGCConstants.FACTORY_ALC[0]) && !val.equals(AGCConstants.FACTORY_ALC[1]) &&
                !val.equals(AGCConstants.FACTORY_ALC[2]))
        {
            btnSavePreset[pgm].setEnabled(true);
        } else {
            btnSavePreset[pgm].setEnabled(false);
        }


    }

    /**
     * The old path decides from the filter's display string, the new path from its index or
     * meterMode.
     */
    private void refreshUnitFilter() {
        if(useNewUnitFiler) {
            refreshUnitFilterNew();
        } else {
            refreshUnitFilterOld();
        }
    }

    /**
     * A filter string of "NONE" gives the dBFS titles, e.g. "Input (dBFS)"; any other non-null
     * string gives the LKFS titles, and a null string changes nothing.
     */
    private void refreshUnitFilterOld() {
        String s = cmbFilter.getStringValue();
        if (s != null) {
            try {
                if (s.equals("NONE"))
                {
                    for (int i=0; i<nrPrograms;i++)
                    {
                        ((TitledBorder)pnlInLKFS[i].getBorder()).setTitle(TXT_DBFS_IN);
                        ((TitledBorder)pnlOutLKFS[i].getBorder()).setTitle(TXT_DBFS_OUT);
                        pnlInLKFS[i].repaint();
                        pnlOutLKFS[i].repaint();
                        cmbTargetLoudness[i].setTitle(TXT_DBFS_TARGET);
                    }
                }
                else
                {
                    for (int i=0; i<nrPrograms;i++)
                    {
                        ((TitledBorder)pnlInLKFS[i].getBorder()).setTitle(TXT_LKFS_IN);
                        ((TitledBorder)pnlOutLKFS[i].getBorder()).setTitle(TXT_LKFS_OUT);
                        pnlInLKFS[i].repaint();
                        pnlOutLKFS[i].repaint();
                        cmbTargetLoudness[i].setTitle(TXT_LKFS_TARGET);
                    }
                }
            }
            catch (Exception ex)
            {
                log.error ("valueChanged", ex);
            }
        }
    }

    private void refreshUnitFilterNew() {
        // In simple mode there is no filter combo, so the last global config value stands in for
        // its index.
        updateMeasureUnits(isSimpleAlcConfig() ? meterMode : cmbFilter.getIntValue());
    }

    /**
     * Returns quietly if called before the per-program arrays exist. Value 0 gives the LUFS
     * titles, values 1 to 3 give the LKFS titles, and any other value leaves the titles unchanged.
     */
    private void updateMeasureUnits(int value) {
        if (pnlInLKFS == null || pnlOutLKFS == null || cmbTargetLoudness == null) {
            return;
        }

        try {
            switch(value) {
                case 0:
                    for(int i=0;i<nrPrograms; i++){
                        ((TitledBorder)pnlInLKFS[i].getBorder()).setTitle(TXT_LUFS_IN);
                        ((TitledBorder)pnlOutLKFS[i].getBorder()).setTitle(TXT_LUFS_OUT);
                        pnlInLKFS[i].repaint();
                        pnlOutLKFS[i].repaint();
                        cmbTargetLoudness[i].setTitle(TXT_LUFS_TARGET);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    for (int i=0; i<nrPrograms;i++) {
                        ((TitledBorder)pnlInLKFS[i].getBorder()).setTitle(TXT_LKFS_IN);
                        ((TitledBorder)pnlOutLKFS[i].getBorder()).setTitle(TXT_LKFS_OUT);
                        pnlInLKFS[i].repaint();
                        pnlOutLKFS[i].repaint();
                        cmbTargetLoudness[i].setTitle(TXT_LKFS_TARGET);
                    }
                    break;
            }
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one program tab and stores its widgets at index pgm of the shared arrays; each
     * insertItem_2 call binds a widget to that program's parameter key.
     */
    private void initPGMPanel(JPanel pnl,int pgm) throws Exception	{
        JPanel pnlPresets;

        JLabel		lbl,lblC;
        MTComboBox cmb;

        JPanel pnlMonitoring = MTGenericPanel.createGroupPane(pnl, "Loudness Monitoring", 20,10, 0,0 ,21,40);

        // "Input LKFS" and "Output LKFS" are only the first titles; refreshUnitFilter replaces
        // them according to the measurement unit.
        pnlInLKFS[pgm] = MTGenericPanel.createGroupPane(pnlMonitoring, "Input LKFS", 10, 10, 10,0, 10, 3);
        txtInputMesure[pgm] = createTextMesure();
        pnlInLKFS[pgm].add(txtInputMesure[pgm], new MTGridLayoutConstraint(0, 1, 10, 8));

        pnlOutLKFS[pgm] = MTGenericPanel.createGroupPane(pnlMonitoring, "Output LKFS", 10, 10, 10,7, 10, 3);
        txtOutputMesure[pgm] = createTextMesure();
        pnlOutLKFS[pgm].add(txtOutputMesure[pgm], new MTGridLayoutConstraint(0, 1, 10, 8));


        lbl = new JLabel("<HTML>Dynamic<br>Correction (dB)</HTML>");
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setFont(MTBeanConstants.fnt9);

        pnlMonitoring.add(lbl, new MTGridLayoutConstraint(0, 4, 3, 2));

        pnlCorrection[pgm] = new LoudnessDynamicCorrectionMeter();
        pnlMonitoring.add(pnlCorrection[pgm], new MTGridLayoutConstraint(3, 4, 17, 2));

        lbl = new JLabel("<HTML>Limiter<br>Correction (dB)</HTML>");
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setFont(MTBeanConstants.fnt9);

        pnlMonitoring.add(lbl, new MTGridLayoutConstraint(0, 7, 3, 2));

        pnlLimiter[pgm] = new LoudnessDynamicLimiterMeter();
        pnlMonitoring.add(pnlLimiter[pgm], new MTGridLayoutConstraint(3, 7, 5, 2));


        ////// lets build preset panel ////////////////////////////////////////////////////////////////////////////////////
        pnlPresets = MTGenericPanel.createGroupPane(pnl, "ALC Presets", 20, 30, 21, 0, 9, 40);
        lblC = new JLabel("Preset");
        lblC.setFont(MTBeanConstants.fnt10);
        pnlPresets.add(lblC, new MTGridLayoutConstraint(0, 0, 9, 4));

        // The panel listens to this combo so that valueChanged can update the Save button whenever
        // the selection changes.
        cmbPresets[pgm] = (MTComboBox)owner.insertItem_2(pnlPresets, AGCConstants.AGC_PRESET_LOAD_SAVE[pgm], AGCConstants.AGC_PRESET_LOAD_SAVE_INFO[pgm],0,4,9,14, 7);
        cmbPresets[pgm].setCellsForComponents(0,1);
        cmbPresets[pgm].setFramed(false);
        cmbPresets[pgm].setUseInset(false);
        cmbPresets[pgm].setBeanValueChangeListener(this);

        btnLoadPreset[pgm] = new JButton("Load..");
        btnLoadPreset[pgm].setFont(MTBeanConstants.fnt10);
        btnLoadPreset[pgm].addActionListener(this);
        pnlPresets.add(btnLoadPreset[pgm], new MTGridLayoutConstraint(0, 19, 9, 5));

        btnSavePreset[pgm] = new JButton("Save..");
        btnSavePreset[pgm].setFont(MTBeanConstants.fnt10);
        btnSavePreset[pgm].addActionListener(this);
        pnlPresets.add(btnSavePreset[pgm], new MTGridLayoutConstraint(0, 24, 9, 5));

        lblC = new JLabel("Current");
        lblC.setFont(MTBeanConstants.fnt10);
        pnlPresets.add(lblC, new MTGridLayoutConstraint(10, 0, 9, 4));

        lblCurrentPreset[pgm] = new JLabel();
        lblCurrentPreset[pgm].setFont(MTBeanConstants.fnt10);
        lblCurrentPreset[pgm].setHorizontalAlignment(JLabel.CENTER);
        lblCurrentPreset[pgm].setBorder(BorderFactory.createLoweredBevelBorder());
        pnlPresets.add(lblCurrentPreset[pgm], new MTGridLayoutConstraint(10, 4, 9, 14));

        btnEditLabels[pgm] = new JButton("Edit Labels..");
        btnEditLabels[pgm].setFont(MTBeanConstants.fnt10);
        btnEditLabels[pgm].addActionListener(this);
        pnlPresets.add(btnEditLabels[pgm], new MTGridLayoutConstraint(10, 19, 9, 10));

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        cmbTargetLoudness[pgm] = (MTComboBox)owner.insertItem_2(pnl, AGCConstants.AGC_TARGET_LOUDNESS[pgm], AGCConstants.AGC_TARGET_LOUDNESS_INFO[pgm], 30, 0, 6, 20, 7);
        cmbTargetLoudness[pgm].setCellsForComponents(1,1);
        // refreshUnitFilter later replaces this title as well.
        cmbTargetLoudness[pgm].setTitle("Target Loudness ( LKFS )");

        owner.insertItem_2(pnl, AGCConstants.AGC_PRE_AMP_LEVEL[pgm], AGCConstants.AGC_PRE_AMP_LEVEL_INFO[pgm], 36, 0, 7, 20,  5);

        //////////////////////////////////////// Advanced Settings  ////////////////////////////////////////////////////////
        MTGenericPanel.InsetBorderedPanel inset = new MTGenericPanel.InsetBorderedPanel(8,5,5,
                7,"");
        // A single-row, ten-column grid holds just the ALC response time combo, which spans all
        // ten columns.
        inset.setLayout(new MTGridLayout(1,10));
        pnl.add(inset, new MTGridLayoutConstraint(43,0,5,20));

        cmb                     = (MTComboBox) owner.insertItem_2(inset,AGCConstants.AGC_ALC_RESPONSE_TIME[pgm], AGCConstants.AGC_ALC_RESPONSE_TIME_INFO[pgm], 0, 0, 1, 10, 7);
        cmb.setCellsForComponents(1,1);
        cmb.setFramed(false);
        cmb.setUseInset(false);

        owner.insertItem_2(pnl, AGCConstants.AGC_GATE_THRESHOLD[pgm], AGCConstants.AGC_GATE_THRESHOLD_INFO[pgm], 48, 0, 6, 20, 5);
        owner.insertItem_2(pnl, AGCConstants.AGC_LIMITER_THRESHOLD[pgm], AGCConstants.AGC_LIMITER_THRESHOLD_INFO[pgm], 54, 0, 6, 20, 5);

        // The 4-program variant has its own layouts; every other program count uses the 8-program
        // layout.
        if(this.nrPrograms == 4) {
            initModeResponseComponents_4pgm(pnl, pgm);
        } else {
            initModeResponseComponents_8pgm(pnl, pgm);
        }

    }

    /**
     * Without the fast-mode response flag, the fast mode group has only the enable checkbox and
     * the threshold; with it, a response combo is added and the groups take the same positions as
     * in the 8-program layout.
     */
    private void initModeResponseComponents_4pgm(JPanel parent, int pgm) throws Exception {
        MTCheckBox chk;

        if(!fastModeResponseSpeed4PGMEnabled) {
            chk	= (MTCheckBox)owner.insertItem_2(parent,AGCConstants.AGC_ALC_BYPASS[pgm], AGCConstants.AGC_ALC_BYPASS_INFO[pgm], 30, 26, 3, 12, 2);
            chk.setFramed(false);

            JPanel pnlFastMode = MTGenericPanel.createGroupPane(parent, "Fast Mode Response", 20, 10, 33, 20, 12, 20);

            chk = (MTCheckBox)owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_ENABLED[pgm], AGCConstants.AGC_FAST_MODE_ENABLED_INFO[pgm], 0, 0, 6, 10, 2);
            chk.setFramed(false);
            owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_THRESHOLD[pgm], AGCConstants.AGC_FAST_MODE_THRESHOLD_INFO[pgm], 6, 0, 14, 10, 5);

            JPanel pnlTransMode = MTGenericPanel.createGroupPane(parent, "Transient Mode Response", 30, 10, 45, 20, 15, 20);

            chk = (MTCheckBox)owner.insertItem_2(pnlTransMode, AGCConstants.AGC_TRANS_MODE_ENABLED[pgm],AGCConstants.AGC_TRANS_MODE_ENABLED_INFO[pgm], 0, 0, 5, 10, 2);
            chk.setFramed(false);
            MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_RESPONSE[pgm], AGCConstants.AGC_TRANS_MODE_RESPONSE_INFO[pgm], 5, 0, 10, 10, 7);
            cmb.setCellsForComponents(1, 2);
            cmb.setFramed(false);
            owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_THRESHOLD[pgm], AGCConstants.AGC_TRANS_MODE_THRESHOLD_INFO[pgm], 15,0,15,10,5);
        } else {
            chk	= (MTCheckBox)owner.insertItem_2(parent,AGCConstants.AGC_ALC_BYPASS[pgm], AGCConstants.AGC_ALC_BYPASS_INFO[pgm], 30, 26, 2, 12, 2);
            chk.setFramed(false);

            JPanel pnlFastMode = MTGenericPanel.createGroupPane(parent, "Fast Mode Response", 30, 10, 32, 20, 14, 20);
            chk = (MTCheckBox)owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_ENABLED[pgm], AGCConstants.AGC_FAST_MODE_ENABLED_INFO[pgm], 0, 0, 5, 10, 2);
            chk.setFramed(false);
            MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_RESPONSE[pgm], AGCConstants.AGC_FAST_MODE_RESPONSE_INFO[pgm], 5, 0, 9, 10, 7);
            cmb.setCellsForComponents(1, 2);
            cmb.setFramed(false);
            owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_THRESHOLD[pgm], AGCConstants.AGC_FAST_MODE_THRESHOLD_INFO[pgm], 14, 0, 16, 10, 5);

            JPanel pnlTransMode = MTGenericPanel.createGroupPane(parent, "Transient Mode Response", 30, 10, 46, 20, 14, 20);
            chk = (MTCheckBox)owner.insertItem_2(pnlTransMode, AGCConstants.AGC_TRANS_MODE_ENABLED[pgm],AGCConstants.AGC_TRANS_MODE_ENABLED_INFO[pgm], 0, 0, 5, 10, 2);
            chk.setFramed(false);
            cmb = (MTComboBox)owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_RESPONSE[pgm], AGCConstants.AGC_TRANS_MODE_RESPONSE_INFO[pgm], 5, 0, 9, 10, 7);
            cmb.setCellsForComponents(1, 2);
            cmb.setFramed(false);
            owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_THRESHOLD[pgm], AGCConstants.AGC_TRANS_MODE_THRESHOLD_INFO[pgm], 14,0,16,10,5);
        }
    }

    private void initModeResponseComponents_8pgm(JPanel parent, int pgm) throws Exception {
        MTCheckBox chk;

        // Simple mode narrows the bypass checkbox and adds a true-peak limiter checkbox beside it;
        // otherwise only the bypass checkbox is placed.
        if(isSimpleAlcConfig()) {
            MTCheckBox chk1 = (MTCheckBox) owner.insertItem_2(parent, AGCConstants.AGC_ALC_BYPASS[pgm], AGCConstants.AGC_ALC_BYPASS_INFO[pgm], 30, 20, 2, 10, 2);
            chk1.setFramed(false);
            chk1 = (MTCheckBox) owner.insertItem_2(parent, AGCConstants.AGC_TP_LIMITER[pgm], AGCConstants.AGC_TP_LIMITER_INFO[pgm], 30, 30, 2, 11, 2);
            chk1.setFramed(false);
        } else {
            chk	= (MTCheckBox)owner.insertItem_2(parent,AGCConstants.AGC_ALC_BYPASS[pgm], AGCConstants.AGC_ALC_BYPASS_INFO[pgm], 30, 26, 2, 12, 2);
            chk.setFramed(false);
        }

        JPanel pnlFastMode = MTGenericPanel.createGroupPane(parent, "Fast Mode Response", 30, 10, 32, 20, 14, 20);
        chk = (MTCheckBox)owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_ENABLED[pgm], AGCConstants.AGC_FAST_MODE_ENABLED_INFO[pgm], 0, 0, 5, 10, 2);
        chk.setFramed(false);
        MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_RESPONSE[pgm], AGCConstants.AGC_FAST_MODE_RESPONSE_INFO[pgm], 5, 0, 9, 10, 7);
        cmb.setCellsForComponents(1, 2);
        cmb.setFramed(false);
        owner.insertItem_2(pnlFastMode,AGCConstants.AGC_FAST_MODE_THRESHOLD[pgm], AGCConstants.AGC_FAST_MODE_THRESHOLD_INFO[pgm], 14, 0, 16, 10, 5);

        JPanel pnlTransMode = MTGenericPanel.createGroupPane(parent, "Transient Mode Response", 30, 10, 46, 20, 14, 20);
        chk = (MTCheckBox)owner.insertItem_2(pnlTransMode, AGCConstants.AGC_TRANS_MODE_ENABLED[pgm],AGCConstants.AGC_TRANS_MODE_ENABLED_INFO[pgm], 0, 0, 5, 10, 2);
        chk.setFramed(false);
        cmb = (MTComboBox)owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_RESPONSE[pgm], AGCConstants.AGC_TRANS_MODE_RESPONSE_INFO[pgm], 5, 0, 9, 10, 7);
        cmb.setCellsForComponents(1, 2);
        cmb.setFramed(false);
        owner.insertItem_2(pnlTransMode,AGCConstants.AGC_TRANS_MODE_THRESHOLD[pgm], AGCConstants.AGC_TRANS_MODE_THRESHOLD_INFO[pgm], 14,0,16,10,5);
    }

    /**
     * Read-only display that shows "N/A" until monitoring writes a value into it.
     */
    private JTextField createTextMesure()
    {
        JTextField txt = new JTextField("N/A");
        txt.setFont(fnt24);
        txt.setEditable(false);
        txt.setHorizontalAlignment(JTextField.CENTER);
        return txt;
    }

    /**
     * Clearing running makes the updater loop exit at its next check; the three button groups drop
     * their listener so the buttons no longer call back into this panel.
     */
    public void cleanUp()
    {
        owner = null;
        running = false;

        if (loudnessQueue != null)
            loudnessQueue.close();

        if (btnLoadPreset != null) {
            for(int i=0; i<nrPrograms;i++) {
                if (btnLoadPreset[i] != null)
                    btnLoadPreset[i].removeActionListener(this);
            }
        }

        if (btnSavePreset != null) {
            for(int i=0; i<nrPrograms;i++) {
                if (btnSavePreset[i] != null)
                    btnSavePreset[i].removeActionListener(this);
            }
        }

        if (btnEditLabels != null) {
            for(int i=0; i<nrPrograms;i++) {
                if (btnEditLabels[i] != null)
                    btnEditLabels[i].removeActionListener(this);
            }
        }
    }


    /**
     * Must run after any change to idxIMG, because paint, refreshLoudness and refreshLoudness2 all
     * read pgmText and pgmArrayNumber.
     */
    private void refreshTextChannel()
    {
        String	str;
        int 	arIndex=0;

        // Rebuilds the titles and the compacted list of active programs. For example, channel
        // counts {2, 0, 6, -1} give pgmArrayNumber {0, 2, -1, -1} with titles "PGM 1 (2.0)" and "PGM
        // 3 (5.1)". Six channels read as 5.1, eight as 7.1, and any other count N as N.0.
        for(int i=0; i<nrPrograms; i++){
            if (idxIMG[i]>0) {
                pgmArrayNumber[arIndex++] = i;
                String type = " (" + idxIMG[i] + ".0)";
                if(idxIMG[i]==6) type = " (5.1)";
                else if(idxIMG[i]==8) type = " (7.1)";

                str = "PGM "+(i+1) + type;
                pgmText[i] = new AttributedString(str, mapText);
            }
            else
                pgmText[i] = null;
        }
        // Clears the slots after the last active program so entries from an earlier mapping cannot
        // be read.
        Arrays.fill(pgmArrayNumber, arIndex, nrPrograms, -1);
    }


    /**
     * Each program tab is enabled only for a positive channel count; the selection falls back to
     * Config only when the selected program's count is exactly 0.
     */
    private void refreshPgmTabs() {
        for (int i=0; i<nrPrograms; i++)
            panePgm.setEnabledAt(i+1, idxIMG[i]>0);

        if (panePgm.getSelectedIndex()>0 && idxIMG[panePgm.getSelectedIndex()-1]==0)
            panePgm.setSelectedIndex(0);
    }

    /**
     * Used once per program in simple mode; a coding mode of -1, returned for a missing parameter,
     * disables the tab.
     */
    private void enableAlcTabsAtInit(int codingMode, int index) {
        panePgm.setEnabledAt(index+1, codingMode > 0);
    }

    /**
     * Receives every leftover key in simple mode; only a program's coding-mode key has an effect,
     * enabling and selecting that tab, or disabling it and returning to Config.
     */
    private void refreshPgmTabsUsingCodingMode(String key, int codingMode) {
        if(panePgm==null) {
            return;
        }
        for (int i=0; i<nrPrograms; i++)
            if(key.equals(LoudnessControlConstants.PROGRAM_SETTING_KEY[1]+i)) {
                panePgm.setEnabledAt(i+1, codingMode>0);
                if (codingMode>0) {
                    panePgm.setSelectedIndex(i+1);
                }else{
                    panePgm.setSelectedIndex(0);
                }
            }
    }

    /**
     * The sum of the channel counts is the number of mapped channels; the first sum labels keep
     * their text and the rest are blanked. For example, counts {2, 6, 0, 0} show labels 0 to 7 and
     * blank 8 to 15; a negative sum changes nothing.
     */
    private void refreshActiveLabels()
    {
        int	sum=0;

        for (int i=0; i<nrPrograms; i++)
            sum += idxIMG[i];

        if (sum<0)
            return;

        // Caps the count at the 16 labels that exist.
        if (sum > 16)
            sum = 16;

        for (int i=0; i<sum; i++)
            lblChanels[i].setText(lblChanelsContent[i]);

        for (int i=sum; i<16; i++)
            lblChanels[i].setText(null);
    }


    /**
     * The checks run in a fixed order: loudness data, preset names, channel mapping, then, in
     * simple mode, coding modes and global config, and finally the current preset. An earlier
     * match returns before the later checks run.
     */
    class Adapter implements ProxyProcessorListener
    {
        public void newVal(String key, Object val)
        {
            if (key.equals("dInstantLoudness"))
            {
                // The buffer is split into two equal halves, e.g. 32 bytes become two 16-byte
                // arrays; with an odd length the last byte is dropped. Parsing happens on the
                // updater thread, not on this one.
                byte[]	data = (byte[])val;
                int		len = data.length/2;
                byte[][]  b = new byte[2][len];
                System.arraycopy(data,0,b[0],0,len);
                System.arraycopy(data,len,b[1],0,len);
                loudnessQueue.send(b);
                return;
            }

            if (key.equals(AGCConstants.AGC_PRESETS[0])) {
                agcPresets = (String[])val;
                setPresetLabels(agcPresets);
                refreshPresetNames();
                return;
            }

            boolean changed = false;
            for (int i=0; i<nrPrograms; i++) {
                if (key.equals(AGCConstants.AGC_CHANNEL_PGM[i]))
                {
                    int v = ((Integer)val).intValue();
                    // The incoming value is an index into AGC_PGM_CH_MAP, and the entry there
                    // becomes the program's channel count.
                    idxIMG[i] = AGCConstants.AGC_PGM_CH_MAP[v];
                    changed   = true;
                    break;
                }
            }

            // A mapping change rebuilds the titles, redraws the images, updates the labels and
            // tabs outside simple mode, and resets the meters.
            if (changed)
            {
                refreshTextChannel();
                pnlImage.repaint();
                if(!isSimpleAlcConfig()) {
                    refreshActiveLabels();
                    refreshPgmTabs();
                }

                refreshMeters();
                return;
            }

            // In simple mode every remaining key is cast to Integer and offered to the coding-mode
            // matcher; the global config key also sets meterMode and the unit titles.
            if(isSimpleAlcConfig()) {
                refreshPgmTabsUsingCodingMode(key, (Integer)val);
                if(key.equals(LoudnessControlConstants.GLOBAL_CONFIG_PARAM_KEY[0])) {
                    meterMode = (Integer)val;
                    updateMeasureUnits(meterMode);
                }
            }

            // Keeps the program's current-preset label in sync with the device.
            for (int i=0; i<nrPrograms; i++)
                if (key.equals(AGCConstants.AGC_CURRENT_PRESET[i])) {
                    currentPresetIndex[i] = ((Integer)val).intValue();
                    refreshPresetNames();
                    break;
                }
        }

        /**
         * Info updates are received but ignored.
         */
        public void newInfo(String key, Object val)
        {}
    }


    /**
     * Paints the active programs' channel images stacked in program order. A first pass finds the
     * height of the gray area as START_Y plus each image height, e.g. 2 and 6 channels give 22 +
     * 44 + 132 = 198 pixels; a second pass draws each image with its white title at x=90.
     */
    class ImagePanelUI extends PanelUI
    {
        public void paint(Graphics g, JComponent c)
        {
            int y = 0;
            // Skips painting while the panel has no size.
            if (c.getWidth() == 0 || c.getHeight() == 0)
                return;

            y = START_Y;
            for (int i=0; i<nrPrograms;i++) {
                // Counts of 0 or -1 are skipped, so they add no height and draw nothing.
                if (idxIMG[i]>0) {
                    int idxIm = idxIMG[i]-1;
                    y += IMG_H[idxIm];
                }
            }

            g.setColor(BG_COLOR_D);
            g.fillRect(1, 0, c.getWidth()-2, y);

            g.setColor(BG_COLOR);
            g.fillRect(0, y, c.getWidth(), c.getHeight()-y);

            Graphics2D	g2D = (Graphics2D)g;

            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            if (optText!=null) {
                g2D.setColor(Color.BLACK);
                g2D.drawString(optText.getIterator(), 80, 15);
            }

            y = START_Y;

            for (int i=0; i<nrPrograms;i++) {
                if (idxIMG[i]>0) {
                    int idxIm = idxIMG[i]-1;
                    drawImage(idxIm,0,y,g);
                    if (pgmText[i]!=null)
                    {
                        int yText =y+TEXT_Y[idxIm];
                        g2D.setColor(Color.WHITE);
                        g2D.drawString(pgmText[i].getIterator(), 90, yText);
                    }
                    y += IMG_H[idxIm];
                }
            }


            // Restores the default antialiasing hint, because the Graphics object is shared with
            // the rest of the painting.
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }

        /**
         * An index with no loaded image, for example after an interrupted load, draws nothing.
         */
        void drawImage(int idx, int x, int y, Graphics g)
        {
            Image im = (Image)mapImages.get(new Integer(idx));
            if (im == null)
                return;
            g.drawImage(im,x,y,null);
        }
    }


    /**
     * Registers a proxy-backed processor in the owner's cloned bean map under the value key and,
     * if one is given, the info key, so updates for either key reach the adapter.
     */
    private void addPP(String key, String keyI, Adapter deAdapter) throws Exception
    {
        GenericProxyProcessor	pp = new GenericProxyProcessor(key,deAdapter);
        pp.setParameterID(key);
        pp.setProxy(owner.getProxy());
        owner.getBeansCloned().put(key, pp);
        if (keyI != null)
            owner.getBeansCloned().put(keyI,pp);
    }

    /**
     * Returns -1 for a missing parameter, a non-Integer value or any error, so callers cannot tell
     * these apart from a real value of -1.
     */
    private int getProxyParam(String key)
    {
        try
        {
            MTParameter p = (MTParameter)owner.getProxy().getParameter(key);
            if ( p == null)
                return -1;
            return ((Integer)p.getValue()).intValue();
        }
        catch (Exception ex)
        {
            log.error("getProxyParam", ex);
        }
        return -1;
    }


    /**
     * Extends Component only because MediaTracker needs one. Images load one at a time, and each
     * is stored under its index only after the tracker reports it finished.
     */
    static class ImageLoader extends Component
    {
        void loadImages()
        {
            MediaTracker tracker = new MediaTracker(this);
            for (int i=0; i<imageNames.length; i++)
            {
                Integer index = new Integer(i);
                ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/"+imageNames[i]));
                tracker.addImage(img.getImage(), 0);

                try
                {
                    // An interruption stops loading, so that image and every later one stay absent
                    // from mapImages.
                    tracker.waitForID(0);
                }
                catch (InterruptedException e)
                {
                    log.error("ImageLoader.loadImages", e);
                    return;
                }

                mapImages.put(index, img.getImage());
            }
        }
    }




    //******************************
    // new presets stuff
    //******************************

    public void actionPerformed(ActionEvent ae) {
        // The three loops search in order for a Load, Save or Edit Labels button; idx stays -1
        // until a match is found, and the first match handles the event and returns.
        int idx = -1;
        for (int i=0; i<nrPrograms; i++) {
            if (ae.getSource() == btnLoadPreset[i]) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            // showConfirmDialog returns 0 (OK_OPTION) only when OK is chosen; Cancel or closing
            // the dialog aborts the action.
            if(JOptionPane.showConfirmDialog(this, "<html><font size=3>Are you sure you want to load selected ALC preset settings?</font></html>", "Load Settings Confirmation", JOptionPane.OK_CANCEL_OPTION)!=0)
            {
                return;
            }

            try
            {
                // Loading is triggered by writing "SET" to the program's load-preset key; the
                // preset to use is whatever that program's preset combo has selected on the device
                // side.
                owner.getProxy().setParameter(AGCConstants.AGC_LOAD_PRESET[idx], "SET", null);
            }
            catch (Exception ex)
            {
                log.error("loadMDPreset", ex);
            }
            return;
        }

        for (int i=0; i<nrPrograms; i++) {
            if (ae.getSource() == btnSavePreset[i]) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            if(JOptionPane.showConfirmDialog(this, "<html><font size=3>Are you sure you want to save selected ALC preset settings?</font></html>", "Save Settings Confirmation", JOptionPane.OK_CANCEL_OPTION)!=0)
            {
                return;
            }

            try
            {
                owner.getProxy().setParameter(AGCConstants.AGC_SAVE_PRESET[idx], "SET", null);
            }
            catch (Exception ex)
            {
                log.error("loadMDPreset", ex);
            }
            return;
        }

        for (int i=0; i<nrPrograms; i++) {
            if (ae.getSource() == btnEditLabels[i]) {
                idx = i;
                break;
            }
        }

        // Every program's Edit Labels button opens the same editor for the shared list of five
        // user preset names.
        if (idx != -1)
            showPresetEditor();
    }


    /**
     * Also receives name lists from Adapter.newVal; it refreshes every current-preset label and
     * pushes the names into the editor if it is open.
     */
    public void setPresetLabels(String[] presetLabels) {
        this.presetLabels = presetLabels;
        refreshPresetNames();
        if (presetDialog != null)
            presetDialog.setData(presetLabels);
    }

    private void refreshPresetNames() {
        for (int i=0; i<nrPrograms; i++) {
            refreshPresetName(i);
        }
    }

    /**
     * Index 0 shows "Custom", 6 to 8 show the three factory names, and 1 to 5 show the user names,
     * e.g. index 3 shows agcPresets[2]; any other value leaves the label unchanged.
     */
    private void refreshPresetName(int pgm) {
        if (currentPresetIndex[pgm] == 0)
            lblCurrentPreset[pgm].setText("Custom");
        else if (currentPresetIndex[pgm] == 6)
            lblCurrentPreset[pgm].setText(AGCConstants.FACTORY_ALC[0]);
        else if (currentPresetIndex[pgm] == 7)
            lblCurrentPreset[pgm].setText(AGCConstants.FACTORY_ALC[1]);
        else if (currentPresetIndex[pgm] == 8)
            lblCurrentPreset[pgm].setText(AGCConstants.FACTORY_ALC[2]);
        else if (currentPresetIndex[pgm] >= 1 && currentPresetIndex[pgm]<=5)
            lblCurrentPreset[pgm].setText(agcPresets[currentPresetIndex[pgm]-1]);
    }

    /**
     * The new dialog registers this panel as its parent, so renames come back through
     * setPresetName and closing comes back through panelClosed.
     */
    private void showPresetEditor() {
        presetDialog = new PresetNameDialog(this, true, 5, 16);
        presetDialog.setPresetNameDialogParent(this);
        if (presetLabels!=null)
            presetDialog.setData(presetLabels);
        presetDialog.setVisible(true);
    }

    public void setPresetName(int preset, String name) {
        try {
            // The preset index is offset by 10 when sent, so preset 0 goes out as 10.
            owner.getProxy().setParameter("dPresetsName", "SET", new Object[]{new Integer(preset+10), name});
        }
        catch (Exception ex) {
            log.error("setPresetName", ex);
        }
    }

    public void panelClosed(PresetNameDialog panel) {
        presetDialog = null;
    }

    //******************************
    // end of new presets stuff
    //******************************

    //******************************
    // new loudness stuff & graphs
    //******************************

    private void refreshLoudness(byte[][] d, int sleepTime) {
        // Simple mode parses both halves together; otherwise each half is parsed on its own, with
        // an optional pause between them (500 ms when the queue held nothing else) so the two
        // halves show one after the other.
        if(isSimpleAlcConfig()) {
            refreshLoudness2(d);
        } else {
            refreshLoudness(d[0]);
            if( sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                }
                catch (Exception ex)
                {
                    log.debug("LoudnessUpdaterThread.sleep ", ex);
                }
            }

            refreshLoudness(d[1]);
        }
    }

    private void refreshLoudness2 (byte[][] data) {
        // Eight programs of four unsigned bytes each: input, correction, output, limiter
        byte alcMeters[][] = new byte[8][4];
        // Each half must hold at least 16 bytes: four programs of four bytes, with half 0 giving
        // programs 0 to 3 and half 1 giving programs 4 to 7.
        int index = 0;
        for (int j=0; j<4; j++) {
            System.arraycopy(data[0], (j * 4), alcMeters[index++], 0, 4);
        }

        for (int j=0; j<4; j++) {
            System.arraycopy(data[1], (j * 4), alcMeters[index++], 0, 4);
        }

        int numberOfPgm = 8;

        for (int i=0; i<numberOfPgm;i++) {
            int in = AGCPanel.unsignedByteToInt(alcMeters[i][0]);
            int corr = AGCPanel.unsignedByteToInt(alcMeters[i][1]);
            int out = AGCPanel.unsignedByteToInt(alcMeters[i][2]);
            int limiter = AGCPanel.unsignedByteToInt(alcMeters[i][3]);

            in = (in >= 240 ? 240 : in);
            out = (out >= 240 ? 240 : out);
            // Slot i updates the i-th active program only while monitoring is on and tab i+1 is
            // enabled. Raw values are in quarter steps: input 240 (the clamp) shows "-60", input
            // 10 shows "-2" after truncation, correction 72 gives 0 and 0 gives 18, and limiter 24
            // gives 6.
            if (chkMonitorValue == 1 && pgmArrayNumber[i] != -1 && idxIMG[pgmArrayNumber[i]] != 0 && panePgm.isEnabledAt(i+1)) {

                txtInputMesure[pgmArrayNumber[i]].setText(String.valueOf(-(in / 4)));
                txtOutputMesure[pgmArrayNumber[i]].setText(String.valueOf(-(out / 4)));
                pnlCorrection[pgmArrayNumber[i]].setValue((72 - corr) / 4);
                pnlLimiter[pgmArrayNumber[i]].setValue(limiter / 4);
            }
        }
    }

    /**
     * Converts a signed byte to its unsigned value in the range 0 - 255.
     */
    public static int unsignedByteToInt(byte b) {
        // The mask undoes sign extension, e.g. byte -16 (0xF0) yields 240.
        return (int)b & 0xFF;
    }

    /**
     * Each program uses four signed bytes in the order input, output, correction, limiter, which
     * differs from the refreshLoudness2 order. Slot i goes to the i-th active program, so
     * data.length/4 must not exceed nrPrograms, and correction must lie in 0..48 to index VALUES.
     */
    private void refreshLoudness(byte[] data) {
        int numberOfPgm = data.length / 4;
        int arIndex = 0;
        for (int i=0; i<numberOfPgm;i++) {
            int start = i * 4;
            int in = data[start++];
            int out = data[start++];
            int corr = data[start++];
            int limiter = data[start++];

            if (chkMonitorValue == 1 && pgmArrayNumber[arIndex] != -1 && idxIMG[pgmArrayNumber[arIndex]] != 0) {
                txtInputMesure[pgmArrayNumber[arIndex]].setText(String.valueOf(-in));
                txtOutputMesure[pgmArrayNumber[arIndex]].setText(String.valueOf(-out));
                // Correction passes through VALUES, e.g. 0 gives 18, 18 gives 0 and 48 gives -30.
                pnlCorrection[pgmArrayNumber[arIndex]].setValue(VALUES[corr]);
                pnlLimiter[pgmArrayNumber[arIndex]].setValue(limiter);
            }
            arIndex++;
        }
    }

    /**
     * Must run whenever the monitor checkbox or the channel mapping changes. Only an exact count
     * of 0 disables a program's meters, so a program still at -1 takes the enabled branch.
     */
    private void refreshMeters() {
        chkMonitorValue = chkMonitor.getIntValue();

        if (chkMonitorValue == 1) {
            for (int i=0; i<nrPrograms;i++) {

                if (idxIMG[i] == 0) {
                    pnlCorrection[i].setEnabled(false);
                    pnlLimiter[i].setEnabled(false);
                    txtInputMesure[i].setText("N/A");
                    txtOutputMesure[i].setText("N/A");
                } else {
                    pnlCorrection[i].setEnabled(true);
                    pnlLimiter[i].setEnabled(true);
                }
            }
        } else { // monitoring is off
            for (int i=0; i<nrPrograms;i++) {
                pnlCorrection[i].setEnabled(false);
                pnlLimiter[i].setEnabled(false);
                txtInputMesure[i].setText("N/A");
                txtOutputMesure[i].setText("N/A");
            }
        }
    }


    /**
     * Runs until cleanUp clears running; an exception in one iteration is logged and the loop
     * continues with the next buffer.
     */
    class LoudnessUpdaterThread extends Thread {
        public void run() {
            int 		size;

            while (running) {
                try {
                    byte[][]  v = (byte[][])loudnessQueue.get();
                    size = loudnessQueue.size();
                    // When the queue is empty after this take, the two halves are spaced 500 ms
                    // apart; under a backlog they go through without a pause.
                    refreshLoudness(v, size == 0?500:0);
                }
                catch (Exception e) {
                    log.error("[LoudnessUpdaterThread.run]",e);
                }

            }
        }
    }

    /**
     * Fill for the part of the image panel covered by program images; the area below them uses
     * BG_COLOR.
     */
    static final Color BG_COLOR_D	= new Color(150,150,150);
    /**
     * Correction lookup for refreshLoudness: 49 entries running from 18 down to -30.
     */
    static int[]  VALUES = new int[49];

    static
    {
        for( int i=0; i<VALUES.length; i++)
            VALUES[i] = 18-i;
    }

    /**
     * Each hue has three shades: OFF for unlit blocks, MIDDLE for the marker lines, and ON for lit
     * blocks.
     */
    static Color		clrRed_OFF	= new Color(128,0,0);
    static Color		clrRed_MIDDLE = new Color(192,0,0);
    static Color		clrRed_ON	= new Color(255, 0, 0);
    static Color		clrYellow_OFF	= new Color(128, 128, 0);
    static Color		clrYellow_MIDDLE	= new Color(192, 192, 0);
    static Color		clrYellow_ON	= new Color(255, 255, 0);
    static Color		clrGreen_OFF	= new Color(0,128,0);
    static Color		clrGreen_MIDDLE	= new Color(0, 192,0);
    static Color		clrGreen_ON		= new Color(0, 255, 0);

    /**
     * A disabled meter shows a black first block and six gray blocks.
     */
    static Paint[]		offPaints	= new Paint[7];

    static
    {
        offPaints[0] = Color.BLACK;
        for (int i=1; i<7; i++)
            offPaints[i] = Color.GRAY;
    }

    /**
     * Lit colors by block position from top to bottom; block 0 is black in all three tables, so it
     * looks the same whether lit or not.
     */
    static Paint[]		onPaints	= new Paint[] {
            Color.BLACK,
            clrGreen_ON,
            clrGreen_ON,
            clrYellow_ON,
            clrYellow_ON,
            clrYellow_ON,
            clrRed_ON
    };

    static Paint[]		idlePaints	= new Paint[] {
            Color.BLACK,
            clrGreen_OFF,
            clrGreen_OFF,
            clrYellow_OFF,
            clrYellow_OFF,
            clrYellow_OFF,
            clrRed_OFF
    };

    /**
     * Identity mapping from lit position to block index.
     */
    static int[] l2dIndexPositive = {0,1,2,3,4,5,6};


    /**
     * Drawn beside the limiter meter at the heights stored in fontPosition.
     */
    static String labels[] = {"0","-5"};


    /**
     * Vertical limiter bar made of six blocks plus a double-height seventh. setValue lights blocks
     * from the top down to the value, and paint rebuilds the geometry only when the size changes.
     */
    class LoudnessDynamicLimiterMeter extends JPanel
    {
        Rectangle2D.Double[] l2d = new Rectangle2D.Double[6];
        Paint[] l2dPaints 	= new Paint[7];
        Rectangle2D.Double l2d5Plus;
        double numberOfBlocks = 8.;
        int  numberOfPixBetween = 8;
        int w;
        int h;
        int wBlock = 10;
        double hBlock;
        /**
         * Starts at Integer.MAX_VALUE so that the first setValue differs from it and triggers a
         * refresh.
         */
        int value = Integer.MAX_VALUE;
        Font font;
        int[]  fontPosition = new int[2];
        boolean enabled;

        LoudnessDynamicLimiterMeter() {
            setBackground(Color.BLACK);
        }

        /**
         * The stored value may be clamped later in refresh, e.g. setValue(9) stores 9 and refresh
         * clamps it to 6, so a second setValue(9) refreshes again.
         */
        public void setValue(int val) {
            if (value == val)
                return;

            value = val;
            refresh();
        }

        /**
         * When disabled, every block takes its off paint; when enabled, every block starts idle
         * and blocks 0 to value are lit. For example, value 3 lights black, green, green and
         * yellow, while blocks 4 to 6 stay idle.
         */
        private void refresh() {
            if(!enabled) {
                System.arraycopy(offPaints, 0, l2dPaints, 0, 7);
            } else {
                System.arraycopy(idlePaints, 0, l2dPaints, 0, 7);

                // clamp to the 0 - 6 range
                if (value > 6)
                    value = 6;

                if (value < 0)
                    value = 0;

                // A value of 0 lights only block 0, which is black in every table.
                for (int i=0; i<=value; i++) {
                    l2dPaints[l2dIndexPositive[i]] = onPaints[l2dIndexPositive[i]];
                }
            }
            repaint();
        }

        @Override
        public void setEnabled(boolean b) {
            enabled = b;
            refresh();
        }

        /**
         * With height 88, hBlock = (88 - 8) / 8 = 10, so the six blocks start at y = 1, 12, 23,
         * 34, 45 and 56, and the double block starts at 67 with height 20.
         */
        public void paint(Graphics g) {
            super.paint(g);

            int _w = getWidth();
            int _h = getHeight();

            if (_w == 0 || _h == 0) {
                return;
            }

            // paint meter
            double startW = _w/2 - 10;
            double startH = 1;

            if (w != _w || h != _h) {
                w = _w;
                h = _h;

                hBlock = (h-numberOfPixBetween) / numberOfBlocks;

                // At a height of 8 or less, no block fits; w is reset so the geometry is
                // recomputed on the next paint, and nothing is drawn.
                if (hBlock <= 0) {
                    w = 0;
                    return;
                }

                for (int i = 0; i < l2d.length; i++) {
                    l2d[i] = new Rectangle2D.Double(startW, startH, 10, hBlock);
                    startH += hBlock;
                    startH += 1;
                }

                l2d5Plus = new Rectangle2D.Double(startW, startH, 10, hBlock * 2);

                // The label heights come from h/12, at least 9, plus one: a height of 88 puts the
                // labels at y = 10 and y = 30.
                double tmp = h/12.;
                if (tmp < 9) tmp = 9;
                font = new Font("Default",Font.PLAIN, 10);
                tmp++;
                fontPosition[0] = (int)(tmp);

                fontPosition[1] = (int)(tmp*3);
            }

            Graphics2D g2D = (Graphics2D)g;
            // The green marker is drawn under the first block and the yellow one five blocks and
            // five 1-pixel gaps lower; with height 88 they sit at y = 11 and y = 66.
            startH = 1 + hBlock;
            g2D.setPaint(clrGreen_MIDDLE);
            // The blocks start at x = w/2 - 10, and the 20-pixel markers start 5 pixels further
            // left, e.g. width 60 gives blocks at 20 and markers from 15 to 35.
            startW -= 5;
            g2D.drawLine((int)startW, (int)startH, (int)startW + 20, (int)startH);

            startH += 5 * hBlock;
            startH += 5;//there are 5 1px spaces

            g2D.setPaint(clrYellow_MIDDLE);
            g2D.drawLine((int)startW, (int)startH, (int)startW + 20, (int)startH);

            // Paints 0 to 5 fill the six single blocks, and paint 6 fills the double-height bottom
            // block.
            for (int i=0; i<l2d.length; i++)
            {
                g2D.setPaint(l2dPaints[i]);
                g2D.fill(l2d[i]);
            }

            g2D.setPaint(l2dPaints[6]);
            g2D.fill(l2d5Plus);

            g.setFont(font);
            g.setColor(Color.WHITE);
            // The labels sit 30 pixels right of the marker start, which is x = 45 for a width of
            // 60.
            int xLabel = ((int)startW) + 30;
            for (int i=0; i<fontPosition.length; i++) {    // draw only 0 dB and -5 dB labels
                g.drawString(labels[i],xLabel,fontPosition[i]);
            }

        }
    }

}
