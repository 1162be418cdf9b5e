/*
 * Builds a Swing editor for one audio-processing module and draws a signal-flow diagram from
 * stacked PNG overlays that follow live parameter values. The constructor registers a shared
 * Adapter for eight proxy parameters and reads their starting values. init() must then run to
 * build the tabs (Config, Basic, ALC PGM1, plus ALC PGM2 and Upmix for some module IDs). After
 * that, Adapter callbacks update the shared state fields and call refreshImage or refreshPresets,
 * which pick overlay indices and label texts. ImagePanelUI paints those indices from a static
 * image map filled once when the class loads.
 */
package com.briberia.module.dsp700.ui;

import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.PanelUI;

import org.apache.log4j.Logger;

public class DSP700Panel
        extends JPanel
        implements ActionListener,
                   BeanValueChangeListener,
                   DSP700Constants
{

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(DSP700Panel.class);

    /**
     * Image file names, where the array position is the overlay index used everywhere else. The
     * index constants below, startX and startY must all keep this order and length, because
     * drawImage uses one index for the map lookup and both position tables. Entries 17 and 24 name
     * the same file, so AGC_P2_PASS and AGC_P1_ALC2_PASS show one picture at two places: (71,187)
     * and (72,27).
     */
    private static final String[] imageNames =
    {
        "dsp700_agc2_dup.PNG",              // 0
        "dsp700_agc2_pgm2.PNG",             // 1
        "dsp700_agc2.PNG",                  // 2
        "dsp700_agc6_dup.PNG",              // 3
        "dsp700_agc6.PNG",                  // 4
        "dsp700_agc8_dup.png",              // 5
        "dsp700_agc8.PNG",                  // 6
        "dsp700_label_agc20.PNG",           // 7
        "dsp700_label_agc51_20.PNG",        // 8
        "dsp700_label_agc51.PNG",           // 9
        "dsp700_label_auto.PNG",            // 10
        "dsp700_label_pass.PNG",            // 11
        "dsp700_label_upmix.PNG",           // 12
        "dsp700_label2_agc51_20.PNG",       // 13
        "dsp700_label2_agc51.PNG",          // 14
        "dsp700_pgm2_off.png",              // 15
        "dsp700_agc2_dup_pass.PNG",         // 16
        "dsp700_label_agc2_pass.PNG",       // 17
        "dsp700_label_agc6_pass2.PNG",      // 18
        "dsp700_label_dup_auto.png",        // 19
        "dsp700_label_dup_meta.PNG",        // 20
        "dsp700_label_agc6_pass.PNG",       // 21
        "dsp700_agc6_dup_upmix.PNG",        // 22
        "dsp700_agc6_dup_pass.PNG",         // 23
        "dsp700_label_agc2_pass.PNG"        // 24
    };

    /**
     * Shown at the bottom of the Basic tab, because that tab's Gate, Freeze, Limiter Drive and
     * Master controls are bound to the "...Copy" parameter keys.
     */
    private static final String BASIC_NOTE = "<HTML>Note: The parameters above are an exact copy of the ones found in " +
                                             "the ALC PGM tabs above.</HTML>";

    /**
     * Pixel offsets for the overlays. They are shared between the startX and startY tables, so
     * changing one value moves every overlay that uses it.
     */
    private static int PGM2_Y = 160;
    private static int AGC_X = 72;
    private static int DUP_X = 147;
    private static int AGC2_X = 80;
    private static int AGC_Y = 27;
    private static int DUP_Y = 27;
    private static int AGC2_Y = 20;
    private static int AGC_TOP_X = 71;
    private static int AGC2_TOP_Y = 187;

    /**
     * X offset for each overlay, indexed like imageNames. Full-size diagrams start at 0, and the
     * smaller overlays sit inside them; for example index 7 (TINY_AGC_20) is drawn at x 72 and
     * index 10 (DUP_AUTO) at x 147.
     */
    private static int[] startX =
    {
            /*FULL_DUP_1PGM_20*/ 0,
            /*AGC_PGM2*/ 0,
            /*FULL_NO_DUP_1PGM_AGC_20*/ 0,
            /*FULL_DUP_1PGM_51_20*/ 0,
            /*FULL_NO_DUP_1PGM_AGC_51_20*/ 0,
            /*FULL_DUP_2PGM*/ 0,
            /*FULL_NO_DUP_2PGM*/ 0,
            /*TINY_AGC_20*/ AGC_X,
            /*TINY_AGC_51_20*/ AGC_X,        
            /*TINY_AGC_51*/ AGC_X,          
            /*DUP_AUTO*/ DUP_X,             
            /*DUP_PASS*/ DUP_X,             
            /*DUP_UPMIX*/ DUP_X,          
            /*LARGE_AGC_51_20*/ AGC_X,
            /*LARGE_AGC_51*/ AGC_X,
            /*LARGE_AGC_P2_OFF*/ 0,
            /*FULL_DUP_1PGM_20_PASS*/ 0,
            /*AGC_P2_PASS*/ AGC_TOP_X,
            /*AGC_P1_NO_DUP_PASS*/ AGC_X,
            /*TOP_AUTO*/ DUP_X,
            /*TOP_META*/ DUP_X,
            /*AGC_P1_DUP_PASS*/ AGC_X,
            /*FULL_DUP_1PGM_51_20_UPMIX*/ 0,
            /*FULL_DUP_1PGM_51_20_PASS*/ 0,
            /*AGC_P1_ALC2_PASS*/ AGC_X
    };

    /**
     * Y offset for each overlay, indexed like imageNames and startX. For example LARGE_AGC_P2_OFF
     * (15) and AGC_PGM2 (1) both drop to y 160, while AGC_P2_PASS (17) goes to y 187.
     */
    private static int[] startY =
    {
            /*FULL_DUP_1PGM_20*/ 0,
            /*AGC_PGM2*/ PGM2_Y,
            /*FULL_NO_DUP_1PGM_AGC_20*/ 0,
            /*FULL_DUP_1PGM_51_20*/ 0,
            /*FULL_NO_DUP_1PGM_AGC_51_20*/ 0,
            /*FULL_DUP_2PGM*/ 0,
            /*FULL_NO_DUP_2PGM*/ 0,
            /*TINY_AGC_20*/ AGC_Y,
            /*TINY_AGC_51_20*/ AGC_Y,
            /*TINY_AGC_51*/ AGC_Y,
            /*DUP_AUTO*/ DUP_Y,
            /*DUP_PASS*/ DUP_Y,
            /*DUP_UPMIX*/ DUP_Y,
            /*LARGE_AGC_51_20*/ AGC_Y,
            /*LARGE_AGC_51*/ AGC_Y,
            /*LARGE_AGC_P2_OFF*/ PGM2_Y,
            /*FULL_DUP_1PGM_20_PASS*/ 0,
            /*AGC_P2_PASS*/ AGC2_TOP_Y,
            /*AGC_P1_NO_DUP_PASS*/ AGC_Y,
            /*TOP_AUTO*/ DUP_Y,
            /*TOP_META*/ DUP_Y,
            /*AGC_P1_DUP_PASS*/ AGC_Y,
            /*FULL_DUP_1PGM_51_20_UPMIX*/ 0,
            /*FULL_DUP_1PGM_51_20_PASS*/ 0,
            /*AGC_P1_ALC2_PASS*/ AGC_Y
    };

    /**
     * Overlay indices into imageNames, startX and startY. refreshImage stores them in the idx
     * fields, and ImagePanelUI draws whichever ones are set.
     */
    private static final int FULL_DUP_1PGM_51_20 = 3;
    private static final int FULL_DUP_1PGM_51_20_UPMIX = 22;
    private static final int FULL_DUP_1PGM_51_20_PASS = 23;
    private static final int FULL_DUP_1PGM_20 = 0;
    private static final int FULL_DUP_2PGM = 5;
    private static final int FULL_NO_DUP_2PGM = 6;
    private static final int FULL_NO_DUP_1PGM_AGC_20 = 2;
    private static final int FULL_NO_DUP_1PGM_AGC_51_20 = 4;
    private static final int AGC_PGM2 = 1;
    private static final int DUP_AUTO = 10;
    private static final int DUP_PASS = 11;
    private static final int DUP_UPMIX = 12;
    private static final int TINY_AGC_20 = 7;
    private static final int TINY_AGC_51_20 = 8;
    private static final int TINY_AGC_51 = 9;
    private static final int LARGE_AGC_51_20 = 13;
    private static final int LARGE_AGC_51 = 14;
    private static final int LARGE_AGC_P2_OFF = 15;
    private static final int FULL_DUP_1PGM_20_PASS = 16;
    private static final int AGC_P2_PASS = 17;
    private static final int AGC_P1_NO_DUP_PASS = 18;
    private static final int AGC_P1_DUP_PASS = 21;
    private static final int TOP_AUTO = 19;
    private static final int TOP_META = 20;
                                                                     
    private static final int AGC_P1_ALC2_PASS = 24;
          
    /**
     * Values of agcControl[0] that refreshImage tests for. Any other value, including 2, selects
     * the TINY_AGC_51 top overlay on the modules that use these constants.
     */
    private static final int    AGC_PGM1_20     = 0;
    private static final int    AGC_PGM1_51_20  = 1;
    private static final int    AGC_PGM1_51     = 2;

    /**
     * Values of agcControl[1] that refreshImage tests for on module 10. A value of -1 (unknown)
     * matches neither, so no PGM2 overlay is drawn.
     */
    private static final int    AGC_PGM2_OFF    = 0;
    private static final int    AGC_PGM2_20     = 1;

    /**
     * Compared against both dupImage and pgm1Mode. For pgm1Mode, any value above DUP_VALUE_UPMIX
     * selects the TOP_META small overlay.
     */
    private static final int DUP_VALUE_OFF = 0;
    private static final int DUP_VALUE_PASS = 1;
    private static final int DUP_VALUE_UPMIX = 2;

    /**
     * Raw map from Integer overlay index to loaded Image. It is static, so every panel instance
     * shares it, and the static block fills it once.
     */
    private static HashMap   mapImages = new HashMap();
    /**
     * Declared before the static initializer that calls it, so the field is already assigned when
     * loadImages runs.
     */
    private static ImageLoader loader = new ImageLoader();
    /**
     * Picture centred in the Basic and PGM tabs. It stays null if loading stops early, and
     * AeroMaxImagePanel then draws nothing.
     */
    private static Image aeroMaxImage;

    /**
     * Device type code that decides which tabs, controls and overlay rules apply. Values 10, 9, 8,
     * 7, 6 and 5 are tested, and any other value gets an empty diagram.
     */
    private int             moduleID;
    private MTGenericPanelInterface owner;
    /**
     * Index into IC_StringKeys.MODULES. It prefixes every parameter key and sets the first output
     * channel number (17 for 0, 25 otherwise).
     */
    private int             module;
    private Image           imgOff;
    private Image           imgUpmix;
    private Image           imgPass;
    private Image           imgAuto;
    private Image           upMaxImage;
    private JPanel          pnlUpMax;
    /**
     * Last value of the dDUPCurrentProc parameter. It defaults to 0, which equals DUP_VALUE_OFF.
     */
    private int             dupImage;
    private JLabel          lblVersion;
    private JLabel          lblDolbyVersionSupported;

    /**
     * Two slots, one per PGM. Slot 1 stays null unless the PGM2 preset group was built, and
     * refreshPresets checks for that.
     */
    private JLabel[]        lblCurrentPreset;
    /**
     * Current preset per PGM as reported by the device: -1 unknown, 0 custom, n > 0 means
     * DSP700_PRESETS[n - 1].
     */
    private int[]           currentPreset;
    private JButton         btnLoad1;
    private JButton         btnLoad2;

    /**
     * Eight output channel labels built in initPanel_Config. refreshImage shows or hides labels 2
     * to 5 and 6 to 7 to match the chosen diagram.
     */
    private JLabel[]        lblOut;

    /**
     * Overlay selections read by ImagePanelUI.paint, where -1 or null means nothing to draw.
     * refreshImage clears all of them before choosing again, so a stale overlay never stays after
     * a parameter change.
     */
    private int idxFull = -1;
    private int idxPGM2 = -1;
    private int[] idxTopImages;
    /**
     * Per-PGM AGC control and bypass values, where -1 means not yet known. Index 0 feeds the PGM1
     * branches and index 1 the PGM2 branches of refreshImage.
     */
    private int[] agcControl;
    private int[] agcBypass;
    /**
     * Value of the dDUPUpMixEnable parameter. refreshImage compares it against the DUP_VALUE_*
     * constants to pick the small top overlay.
     */
    private int pgm1Mode = -1;
    private int idxTopSmall = -1;
    private int agc1Bypass = -1;
    private int agc2Bypass = -1;

    /**
     * True only for module IDs 10, 8 and 6. It adds the Upmix tab and the Upmix PGM 1 group in the
     * Config tab.
     */
    private boolean upMixSupported;
    private boolean outChannelsConfigurable;
    private MTComboBox cmbOutChannels;
    /**
     * Read by refreshImage on modules 9 and 7. When false, agcControl[0] == 1 draws LARGE_AGC_51
     * instead of LARGE_AGC_51_20.
     */
    private boolean show5_2_withNoDUP = true;
    /**
     * Read only while init builds the Config tab, so it must be set before init to have any
     * effect.
     */
    private boolean metadataStatusSupported;

    /** Creates the panel with non-configurable output channels. */
    public DSP700Panel(MTGenericPanelInterface ownerPanel, int moduleIdx, int moduleID)
    {
        this(ownerPanel, moduleIdx, moduleID, false);
    }

    /**
     * Registers the eight watched parameters before reading them, so a change arriving after
     * registration goes through the Adapter. Each read value is copied only when it is not -1, so
     * the fields keep their defaults for missing parameters. Any exception is logged, and the
     * panel keeps whatever state it had reached.
     */
    public DSP700Panel(MTGenericPanelInterface ownerPanel,
                       int moduleIdx,
                       int moduleID, boolean outChannelsConfigurable)
    {
        try
        {
            owner = ownerPanel;
            module = moduleIdx;
            this.moduleID = moduleID;
            this.outChannelsConfigurable = outChannelsConfigurable;

            // Start every PGM slot at -1 so refreshImage and refreshPresets treat it as unknown
            // until the device reports a value.
            currentPreset = new int[]{-1, -1};
            agcControl = new int[]{-1, -1};
            agcBypass = new int[]{-1, -1};

            upMixSupported = moduleID == 10 || moduleID == 8 || moduleID == 6;

            // One Adapter instance serves all registrations. Its newVal method decides by key
            // which field to update.
            Adapter deAdapter= new Adapter();

            addPP(IC_StringKeys.MODULES[module] + "dDUPCurrentProc", IC_StringKeys.MODULES[module] + "dDUPCurrentProc" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700CurrentPreset", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700CurrentPreset" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700CurrentPreset", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700CurrentPreset" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl" + "_INFO", deAdapter);

            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass" + "_INFO", deAdapter);
            addPP(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass" + "_INFO", deAdapter);

            addPP(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable", IC_StringKeys.MODULES[module] + "dDUPUpMixEnable" + "_INFO", deAdapter);

            // The dDUPCurrentProc value is accepted only if it is a valid index into
            // LEX.DOLBY_PROGRAM_ASSIGNMENTS. Otherwise dupImage keeps 0. Later Adapter updates do
            // not apply this range check.
            int tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPCurrentProc");
            if(tmp != -1 && tmp < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) dupImage = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700CurrentPreset");
            if(tmp != -1) currentPreset[0] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700CurrentPreset");
            if(tmp != -1) currentPreset[1] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl");
            if(tmp != -1) agcControl[0] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl");
            if(tmp != -1) agcControl[1] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass");
            if(tmp != -1) agcBypass[0] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass");
            if(tmp != -1) agcBypass[1] = tmp;

            tmp = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable");
            if(tmp != -1) pgm1Mode = tmp;
        }
        catch(Exception ex)
        {
            log.error("DUP701Panel.cinit", ex);
        }
    }


    /**
     * Takes effect at the next refreshImage call; init makes the first one.
     */
    public void setShow5_2_withNoDUP(boolean show)
    {
        this.show5_2_withNoDUP = show;
    }

    public void setMetadataSourceSupported(boolean supported)
    {
        this.metadataStatusSupported = supported;
    }

    /**
     * lblVersion is created in initPanel_Config, so this must be called after init.
     */
    public void setModuleVersion(String moduleVersion)
    {
        lblVersion.setText(moduleVersion);
    }

    /**
     * Needs lblDolbyVersionSupported, which exists only after init.
     */
    public void setMinSupportedModuleVersion(String moduleVersion)
    {
        lblDolbyVersionSupported.setText("Minimum Ver. Required: " + moduleVersion);
    }

    /**
     * Reads a parameter from the owner's proxy and unboxes it as an Integer. A missing parameter,
     * a non-Integer value or any other exception gives -1, so a real value of -1 cannot be told
     * apart from "unknown".
     */
    private int getProxyParam(String key)
    {
        try
        {
            MTParameter p = (MTParameter)owner.getProxy().getParameter(key);

            if(p == null) return -1;

            return (Integer)p.getValue();
        }
        catch(Exception ex)
        {
            log.error("getProxyParam", ex);

            return -1;
        }
    }

    /**
     * Creates a proxy processor that forwards updates for key to the shared Adapter. It is stored
     * in the owner's cloned bean map under both the value key and the "_INFO" key, so both kinds
     * of update reach the same processor. A null keyI registers only the value key.
     */
    private void addPP(String key, String keyI, Adapter deAdapter) throws Exception
    {
        GenericProxyProcessor pp=new GenericProxyProcessor(key, deAdapter);

        pp.setParameterID(key);
        pp.setProxy(owner.getProxy());

        owner.getBeansCloned().put(key, pp);

        if(keyI != null)owner.getBeansCloned().put(keyI, pp);
    }

    /**
     * Builds the tab set and fills it, and must run once after construction. initPanel_Config runs
     * first because it creates lblOut and pnlUpMax, which refreshImage needs. refreshPresets runs
     * after initPanel_Basic because lblCurrentPreset is created there.
     */
    public void init() throws Exception
    {
        if(module == 0)
        {
        }

        setLayout(new MTGridLayout(1, 1));
        JTabbedPane pane=new JTabbedPane();
        add(pane, new MTGridLayoutConstraint(0,0,1,1));
        pane.setFont(MTBeanConstants.fnt10);

        JPanel pnlConfig = MTGenericPanel.createTab(pane, "Config", 60, 72);
        JPanel pnlBasic = MTGenericPanel.createTab(pane, "Basic", 20, 2);

        JPanel pnlPGM1 = MTGenericPanel.createTab(pane, "ALC PGM1", 20, 1);

        JPanel pnlPGM2 = null;

        // Module IDs 10 and 9 are the only ones with a second PGM. The same test guards every PGM2
        // control, group and tab in this class.
        if(moduleID == 10 || moduleID == 9)
        {
            pnlPGM2 = MTGenericPanel.createTab(pane, "ALC PGM2", 20, 1);
        }

        JPanel pnlUMPIX = null;

        if(upMixSupported)
        {
            pnlUMPIX = MTGenericPanel.createTab(pane, "Upmix", 120, 12);
        }

        initPanel_Config(pnlConfig);
        initPanel_Basic(pnlBasic);

        refreshPresets();
        initPanel_PGM(pnlPGM1, 0);

        if(moduleID == 10 || moduleID == 9) initPanel_PGM(pnlPGM2, 1);

        if(upMixSupported) initPanelUpMix(pnlUMPIX);
    }

    /**
     * Fills the Basic tab with the logo, a preset selector and Load button per PGM, and the
     * mirrored "...Copy" level controls. lblCurrentPreset is allocated here with two slots, but
     * slot 1 is only filled for modules with a PGM2. Pressing Load is handled by actionPerformed,
     * and the Current label updates later when the device reports the new preset through the
     * Adapter.
     */
    private void initPanel_Basic(JPanel pnlBasic) throws Exception
    {
        JLabel lblNote = new JLabel(BASIC_NOTE);
        lblNote.setFont(MTBeanConstants.fnt10);

        pnlBasic.add(lblNote, new MTGridLayoutConstraint(18,0,2,2));

        AeroMaxImagePanel pnl = new AeroMaxImagePanel();
        pnlBasic.add(pnl, new MTGridLayoutConstraint(0,0,5,2));


        JPanel pnl1 = MTGenericPanel.createGroupPane(pnlBasic, "ALC PGM1", 56, 1,
                                                     5, 0, 13, 1);

        JPanel pnl1Presets = MTGenericPanel.createGroupPane(pnl1, "ALC Presets", 30, 30,
                                                     0, 0, 16, 1);

        JPanel pnl2 = null;
        JPanel pnl2Presets = null;

        if(moduleID == 10 || moduleID == 9)
        {
            pnl2 = MTGenericPanel.createGroupPane(pnlBasic, "ALC PGM2", 56, 1,
                                                         5, 1, 13, 1);
            
            pnl2Presets = MTGenericPanel.createGroupPane(pnl2, "ALC Presets", 30, 30,
                                                         0, 0, 16, 1);
        }

        MTComboBox cmb;
        JLabel     lbl;
        
        // The combo is bound to the dDSP700Preset parameter by insertItem_2. It only chooses a
        // preset; nothing loads until the Load button writes dDSP700LoadPreset.
        cmb = (MTComboBox)owner.insertItem_2(pnl1Presets,
                                           IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700Preset", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700Preset" + "_INFO",
                                           0, 0, 15, 24, 7);

        cmb.setFramed(false);
        cmb.setCellsForComponents(7, 22);
        cmb.setUseInset(true, false);

        btnLoad1 = new JButton("Load");
        btnLoad1.setFont(MTBeanConstants.fnt10);

        pnl1Presets.add(btnLoad1, new MTGridLayoutConstraint(1, 24, 13, 6));
        btnLoad1.setMargin(new Insets(0,0,0,0));
        
        lbl = new JLabel("Current");
        lbl.setFont(MTBeanConstants.fnt10);        
        pnl1Presets.add(lbl, new MTGridLayoutConstraint(16, 0, 13, 6));

        // This panel is the button's listener, so actionPerformed must tell btnLoad1 and btnLoad2
        // apart by event source.
        btnLoad1.addActionListener(this);

        lblCurrentPreset = new JLabel[2];
        lblCurrentPreset[0] = new JLabel();
        lblCurrentPreset[0].setFont(MTBeanConstants.fnt10);
        lblCurrentPreset[0].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    
        pnl1Presets.add(lblCurrentPreset[0], new MTGridLayoutConstraint(16, 6, 13, 24));


        // Bound to the "...Copy" keys, which the note label describes as copies of the parameters
        // on the ALC PGM tabs.
        owner.insertItem_2(pnl1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700GateThreshCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700GateThreshCopy" + "_INFO",
                         16, 0, 10, 1, 5);

        owner.insertItem_2(pnl1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700FreezeThreshCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700FreezeThreshCopy" + "_INFO",
                         26, 0, 10, 1, 5);


        owner.insertItem_2(pnl1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700OutLimiterDriveCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700OutLimiterDriveCopy" + "_INFO",
                         36, 0, 10, 1, 5);

        owner.insertItem_2(pnl1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700OutMasterCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700OutMasterCopy" + "_INFO",
                         46, 0, 10, 1, 5);

        if(pnl2 != null)
        {
            cmb = (MTComboBox)owner.insertItem_2(pnl2Presets,
                                               IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700Preset", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700Preset" + "_INFO",
                                               0, 0, 15, 24, 7);

            cmb.setFramed(false);
            cmb.setCellsForComponents(7, 22);
            cmb.setUseInset(true, false);

            btnLoad2 = new JButton("Load");
            btnLoad2.setFont(MTBeanConstants.fnt10);

            pnl2Presets.add(btnLoad2, new MTGridLayoutConstraint(1, 24, 13, 6));
            btnLoad2.setMargin(new Insets(0,0,0,0));
        
            btnLoad2.addActionListener(this);

            lbl = new JLabel("Current");
            lbl.setFont(MTBeanConstants.fnt10);
            pnl2Presets.add(lbl, new MTGridLayoutConstraint(16, 0, 13, 6));

            lblCurrentPreset[1] = new JLabel();
            lblCurrentPreset[1].setFont(MTBeanConstants.fnt10);
            lblCurrentPreset[1].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            pnl2Presets.add(lblCurrentPreset[1], new MTGridLayoutConstraint(16, 6, 13, 24));

            owner.insertItem_2(pnl2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700GateThreshCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700GateThreshCopy" + "_INFO",
                             16, 0, 10, 1, 5);

            owner.insertItem_2(pnl2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700FreezeThreshCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700FreezeThreshCopy" + "_INFO",
                             26, 0, 10, 1, 5);

            owner.insertItem_2(pnl2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700OutLimiterDriveCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700OutLimiterDriveCopy" + "_INFO",
                             36, 0, 10, 1, 5);

            owner.insertItem_2(pnl2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700OutMasterCopy", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700OutMasterCopy" + "_INFO",
                             46, 0, 10, 1, 5);
        }
    }

    /**
     * Upmix tab. Every control here is bound directly to a dDUP parameter through the owner, and
     * no state is kept in this class.
     */
    private void initPanelUpMix(JPanel pnl) throws Exception
    {
        owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPCWidth", IC_StringKeys.MODULES[module] + "dDUPCWidth" + "_INFO", 0, 0, 13, 6, 5);
        owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPSurrDepth", IC_StringKeys.MODULES[module] + "dDUPSurrDepth" + "_INFO", 13, 0, 13, 6, 5);

        JPanel pnlLFE = MTGenericPanel.createGroupPane(pnl, "LFE Output Channel", 10, 10,
                                                     26, 0, 30, 6);

        MTCheckBox chk;

        chk = (MTCheckBox)owner.insertItem_2(pnlLFE, IC_StringKeys.MODULES[module] + "dDUPLFEEnable", IC_StringKeys.MODULES[module] + "dDUPLFEEnable" + "_INFO", 0, 0, 4, 10, 2);
        chk.setFramed(false);

        owner.insertItem_2(pnlLFE, IC_StringKeys.MODULES[module] + "dDUPLFELevel", IC_StringKeys.MODULES[module] + "dDUPLFELevel" + "_INFO", 4, 0, 6, 10, 5);

        owner.insertItem_2(pnl, IC_StringKeys.MODULES[module] + "dDUPThresh", IC_StringKeys.MODULES[module] + "dDUPThresh" + "_INFO", 0, 6, 13, 6, 5);


        JPanel pnlTransition = MTGenericPanel.createGroupPane(pnl, "AutoMAX-II Transition Speed", 10, 10,
                                                     13, 6, 24, 6);

        MTComboBox cmb;

        cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module] + "dDUPUpPassSpeed", IC_StringKeys.MODULES[module] + "dDUPUpPassSpeed" + "_INFO", 1, 0, 4, 10, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(1,1);


        cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module] + "dDUPPassUpSpeed", IC_StringKeys.MODULES[module] + "dDUPPassUpSpeed" + "_INFO", 6, 0, 4, 10, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(1,1);
    }


    /**
     * Builds the ALC tab for one PGM. agc (0 or 1) selects the DSP700_AGC key prefix, so the same
     * layout edits either PGM's parameter set. Per-band controls come from the constant key
     * arrays: five bands for thresholds, ratio flags, attack/release, limiter thresholds and MB EQ
     * levels, two soft-clip thresholds, and three PEQ sections.
     */
    private void initPanel_PGM(JPanel pnlPGM, int agc) throws Exception
    {
        AeroMaxImagePanel pnl = new AeroMaxImagePanel();
        pnlPGM.add(pnl, new MTGridLayoutConstraint(0,0,5,1));
        
        JTabbedPane     pane= new JTabbedPane();
        pnlPGM.add(pane, new MTGridLayoutConstraint(5,0,15,1));
        pane.setFont(MTBeanConstants.fnt10);


        JPanel pnlIn = MTGenericPanel.createTab(pane, "IN AGC", 12, 10);

        JPanel pnlRatio = MTGenericPanel.createGroupPane(pnlIn, "Compression", 10, 1,
                                                     0, 0, 2, 5);

        MTComboBox cmb;

        cmb = (MTComboBox)owner.insertItem_2(pnlRatio, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRatioInput", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRatioInput" + "_INFO", 0, 0, 10, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(1,2);

        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRangeInput", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRangeInput" + "_INFO", 2, 0, 2, 5, 5);
        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCThreshInput", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCThreshInput" + "_INFO", 4, 0, 2, 5, 5);
        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCAttackInput", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCAttackInput" + "_INFO", 6, 0, 2, 5, 5);
        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCReleaseInput", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCReleaseInput" + "_INFO", 8, 0, 2, 5, 5);

        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700GateThresh", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700GateThresh" + "_INFO", 0, 5, 2, 5, 5);
        owner.insertItem_2(pnlIn, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700FreezeThresh", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700FreezeThresh" + "_INFO", 2, 5, 2, 5, 5);

        JPanel pnlEQ = MTGenericPanel.createTab(pane, "PEQ", 12, 10);

        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ[0], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ_INFO[0], 0, 0, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ[1], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ_INFO[1], 2, 0, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ[2], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_FREQ_INFO[2], 4, 0, 2, 5, 5);

        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW[0], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW_INFO[0], 6, 0, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW[1], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW_INFO[1], 8, 0, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW[2], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_BW_INFO[2], 10, 0, 2, 5, 5);

        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN[0], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN_INFO[0], 0, 5, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN[1], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN_INFO[1], 2, 5, 2, 5, 5);
        owner.insertItem_2(pnlEQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN[2], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_PEQ_GAIN_INFO[2], 4, 5, 2, 5, 5);

        JPanel pnlMBAGC = MTGenericPanel.createTab(pane, "MB AGC", 1, 1);

        JTabbedPane paneMB = new JTabbedPane();
        pnlMBAGC.add(paneMB, new MTGridLayoutConstraint(0, 0, 1, 1));

        paneMB.setFont(MTBeanConstants.fnt10);

        JPanel pnlMain = MTGenericPanel.createTab(paneMB, "Main", 10, 10);

        JPanel pnlRatio_Main = MTGenericPanel.createGroupPane(pnlMain, "Compression", 10, 1,
                                                              0, 0, 2, 5);

        cmb = (MTComboBox)owner.insertItem_2(pnlRatio_Main, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRatioMband", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRatioMband" + "_INFO", 0, 0, 10, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(1,2);
        cmb.setUseInset(false);

        owner.insertItem_2(pnlMain, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRangeMband", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCRangeMband" + "_INFO", 2, 0, 2, 5, 5);
        owner.insertItem_2(pnlMain, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCProgReleaseMband", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700AGCProgReleaseMband" + "_INFO", 4, 0, 2, 5, 5);


        JPanel pnlInf = MTGenericPanel.createTab(paneMB, "<HTML>Threshold / <BR>Inf: > Thr</HTML>", 10, 10);

        // Each band takes two grid rows, so band i starts at row i*2. For example band 3 starts at
        // row 6, with the threshold in column 0 and the ratio checkbox in column 5.
        for(int i=0;i<5;i++)
        {
            int line=i*2;

            owner.insertItem_2(pnlInf, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_THRESH[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_THRESH_INFO[i], line, 0, 2, 5, 5);

            MTCheckBox chk;

            chk = (MTCheckBox)owner.insertItem_2(pnlInf, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_RATIO_CTRL[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_RATIO_CTRL_INFO[i], i*2, 5, 2, 5, 2);
            chk.setFramed(false);
        }
    
        JPanel pnlAttack = MTGenericPanel.createTab(paneMB, "<HTML>Attack /<BR>Release</HTML>", 10, 10);

        for(int i=0;i<5;i++)
        {
            int line=i*2;

            owner.insertItem_2(pnlAttack, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_ATTACK[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_ATTACK_INFO[i], line, 0, 2, 5, 5);
            owner.insertItem_2(pnlAttack, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_RELEASE[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_RELEASE_INFO[i], line, 5, 2, 5, 5);
        }


        JPanel pnlMB_Limit = MTGenericPanel.createTab(pane, "MB Limit", 12, 10);

        for(int i=0;i<5;i++)
        {
            int line=i*2;

            owner.insertItem_2(pnlMB_Limit, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_LIMITER_THRESH[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_LIMITER_THRESH_INFO[i], line, 0, 2, 5, 5);
        }

        for(int i=0;i<2;i++)
        {
            owner.insertItem_2(pnlMB_Limit, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_SOFT_CLIP_THRESH[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_AGC_SOFT_CLIP_THRESH_INFO[i], i*2, 5, 2, 5, 5);
        }



        JPanel pnlMB_EQ = MTGenericPanel.createTab(pane, "MB EQ", 12, 10);

        for(int i=0;i<5;i++)
        {
            owner.insertItem_2(pnlMB_EQ, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_MB_LEVEL[i], IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + DSP700_MB_LEVEL_INFO[i], i*2, 0, 2, 5, 5);
        }


        JPanel pnlFinal = MTGenericPanel.createTab(pane, "Final Stage", 10, 10);
     
        owner.insertItem_2(pnlFinal, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700OutLimiterDrive", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700OutLimiterDrive" + "_INFO", 0, 0, 2, 5, 5);
        owner.insertItem_2(pnlFinal, IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700OutMaster", IC_StringKeys.MODULES[module] + DSP700_AGC[agc] + "dDSP700OutMaster" + "_INFO", 2, 0, 2, 5, 5);
    }

    
    /**
     * Builds the Config tab: input selectors on the left, the diagram panel in the middle and
     * output channel labels on the right, with the AGC, upmix and optional output-channel controls
     * below. It calls refreshImage once lblOut and pnlUpMax exist, and it reads
     * metadataStatusSupported and outChannelsConfigurable while building.
     */
    private void initPanel_Config(JPanel pnlConfig)
    {
        pnlUpMax = new JPanel();
        // The diagram is painted entirely by ImagePanelUI, which reads the overlay indices set by
        // refreshImage.
        pnlUpMax.setUI(new ImagePanelUI());
        
        pnlConfig.add(pnlUpMax, new MTGridLayoutConstraint(2,14,32,46));

        JPanel pnlInSel = new JPanel();
        pnlConfig.add(pnlInSel, new MTGridLayoutConstraint(2,0,32,14));
        pnlInSel.setLayout(new MTGridLayout(74, 1));

        JPanel pnlOut = new JPanel();
        pnlConfig.add(pnlOut, new MTGridLayoutConstraint(2,60,32,11));
        pnlOut.setLayout(new MTGridLayout(74, 1));
    
        lblOut = new JLabel[8];
        MTComboBox cmb;

        // Output labels are numbered consecutively: CH 17 to CH 24 for module 0, CH 25 to CH 32
        // otherwise. refreshOutChannels can later replace these texts.
        int startChannel = (module == 0 ? 17 : 25);

        for(int i=0;i<8;i++)
        {
            lblOut[i] = new JLabel("CH " + startChannel);
            startChannel ++;
        
            lblOut[i].setFont(MTBeanConstants.fnt10);

            lblOut[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            lblOut[i].setHorizontalAlignment(SwingConstants.CENTER);
        }

        // Labels 0 to 5 go at offsets 8, 15, 22, 29, 36 and 43, and labels 6 and 7 at 58 and 65.
        // These are the same offsets used for the six input selectors and the two PGM2 selectors
        // in pnlInSel, so each output label lines up with a selector.
        int start = 8;

        pnlOut.add(lblOut[0], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[1], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[2], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[3], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[4], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[5], new MTGridLayoutConstraint(start, 0, 7, 1));

        start = 58;

        pnlOut.add(lblOut[6], new MTGridLayoutConstraint(start, 0, 7, 1));
        start += 7;

        pnlOut.add(lblOut[7], new MTGridLayoutConstraint(start, 0, 7, 1));

        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPLSelect", IC_StringKeys.MODULES[module] + "dDUPLSelect" + "_INFO", 8, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);

        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPRSelect", IC_StringKeys.MODULES[module] + "dDUPRSelect" + "_INFO", 15, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);
    
        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPCSelect", IC_StringKeys.MODULES[module] + "dDUPCSelect" + "_INFO", 22, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);

        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPLFESelect", IC_StringKeys.MODULES[module] + "dDUPLFESelect" + "_INFO", 29, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);
    
        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPLsSelect", IC_StringKeys.MODULES[module] + "dDUPLsSelect" + "_INFO", 36, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);

        cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPRsSelect", IC_StringKeys.MODULES[module] + "dDUPRsSelect" + "_INFO", 43, 0, 7, 1, 7);
        cmb.setFramed(false);
        cmb.setCellsForComponents(0,1);
        cmb.setUseInset(false);
    
        if(moduleID == 10 || moduleID == 9)
        {
            cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPL2Select", IC_StringKeys.MODULES[module] + "dDUPL2Select" + "_INFO", 58, 0, 7, 1, 7);
            cmb.setFramed(false);
            cmb.setCellsForComponents(0,1);
            cmb.setUseInset(false);
    
            cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module] + "dDUPR2Select", IC_StringKeys.MODULES[module] + "dDUPR2Select" + "_INFO", 65, 0, 7, 1, 7);
            cmb.setFramed(false);
            cmb.setCellsForComponents(0,1);
            cmb.setUseInset(false);
        }

        // With configurable outputs, cmbOutChannels takes rows 35 to 37. The AGC groups then start
        // lower (row 39) and are shorter (9 rows instead of 14) to fit under it. This panel
        // listens to the combo so the output labels can be renamed.
        if(outChannelsConfigurable)
        {
            this.cmbOutChannels = (MTComboBox)owner.insertItem_2(pnlConfig, IC_StringKeys.MODULES[module] + "dOutChannel",
                                                               IC_StringKeys.MODULES[module] + "dOutChannel" + "_INFO",
                                                               35, 40, 3, 32, 7);
            this.cmbOutChannels.setFramed(false);
            this.cmbOutChannels.setUseInset(false);
            this.cmbOutChannels.setBeanValueChangeListener(this);

            JPanel pnlAGC1 = MTGenericPanel.createGroupPane(pnlConfig, "ALC PGM 1", 20, 30, 39, 0, 9, 36);

            MTCheckBox chk;

            // Bound to the same dDSP700AGCCtrl key the constructor registered with the Adapter, so
            // a change here comes back through newVal and redraws the diagram.
            cmb = (MTComboBox)owner.insertItem_2(pnlAGC1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl" + "_INFO", 0, 0, 12, 25, 7);
            cmb.setFramed(false);
            cmb.setCellsForComponents(7,23);
            cmb.setUseInset(true, false);

            chk = (MTCheckBox)owner.insertItem_2(pnlAGC1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass" + "_INFO", 12, 0, 8, 25, 2);

            // A failure on this cosmetic call is logged, and layout continues so the remaining
            // controls are still added.
            try  { chk.setFramed(false);  }
            catch (Exception ex)
            {
                log.error("initPanel_Config", ex);
            }

            if(moduleID == 10 || moduleID == 9)
            {
                JPanel pnlAGC2 = MTGenericPanel.createGroupPane(pnlConfig, "ALC PGM 2", 20, 30, 39, 36, 9, 36);

                cmb = (MTComboBox)owner.insertItem_2(pnlAGC2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl" + "_INFO", 0, 0, 12, 25, 7);
                cmb.setFramed(false);
                cmb.setCellsForComponents(7,23);
                cmb.setUseInset(true, false);

                chk = (MTCheckBox)owner.insertItem_2(pnlAGC2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass" + "_INFO", 12, 0, 8, 25, 2);

                try  { chk.setFramed(false);  }
                catch (Exception ex)
                {
                    log.error("initPanel_Config", ex);
                }
            }
        }
        else
        {
            JPanel pnlAGC1 = MTGenericPanel.createGroupPane(pnlConfig, "ALC PGM 1", 30, 30, 34, 0, 14, 36);

            MTCheckBox chk;

            cmb = (MTComboBox)owner.insertItem_2(pnlAGC1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl" + "_INFO", 0, 0, 10, 25, 7);
            cmb.setFramed(false);
            cmb.setCellsForComponents(7,23);
            cmb.setUseInset(true, false);

            chk = (MTCheckBox)owner.insertItem_2(pnlAGC1, IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass" + "_INFO", 10, 0, 10, 25, 2);

            try  { chk.setFramed(false);  }
            catch (Exception ex)
            {
                log.error("initPanel_Config", ex);
            }

            if(moduleID == 10 || moduleID == 9)
            {
                JPanel pnlAGC2 = MTGenericPanel.createGroupPane(pnlConfig, "ALC PGM 2", 30, 30, 34, 36, 14, 36);

                cmb = (MTComboBox)owner.insertItem_2(pnlAGC2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl" + "_INFO", 0, 0, 10, 25, 7);
                cmb.setFramed(false);
                cmb.setCellsForComponents(7,23);
                cmb.setUseInset(true, false);

                chk = (MTCheckBox)owner.insertItem_2(pnlAGC2, IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass", IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass" + "_INFO", 10, 0, 10, 25, 2);

                try  { chk.setFramed(false);  }
                catch (Exception ex)
                {
                    log.error("initPanel_Config", ex);
                }
            }
        }
        // The first diagram selection, made from the values read in the constructor. It runs after
        // lblOut exists because refreshImage changes label visibility.
        refreshImage();

        lblVersion = new JLabel();
        lblVersion.setHorizontalAlignment(SwingConstants.LEFT);

        pnlConfig.add(lblVersion, new MTGridLayoutConstraint(0,4,2,18));        
        lblVersion.setFont(MTBeanConstants.fnt10);

        lblDolbyVersionSupported = new JLabel();
        lblDolbyVersionSupported.setHorizontalAlignment(SwingConstants.LEFT);
        
        pnlConfig.add(lblDolbyVersionSupported, new MTGridLayoutConstraint(0,26,2, 30));
        lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);

        if(upMixSupported)
        {
            JPanel pnlUpMix = MTGenericPanel.createGroupPane(pnlConfig, "Upmix PGM 1", 20, 30, 48, 0, 11, 36);

            MTComboBox cmb_upmix;

            // This combo edits dDUPUpMixEnable, the parameter the Adapter stores into pgm1Mode, so
            // its choice changes the small top overlay.
            cmb_upmix = (MTComboBox)owner.insertItem_2(pnlUpMix, IC_StringKeys.MODULES[module] + "dDUPUpMixEnable", IC_StringKeys.MODULES[module] + "dDUPUpMixEnable" + "_INFO", 0, 0, 10, 30, 7);
            cmb_upmix.setFramed(false);
            cmb_upmix.setCellsForComponents(6,23);

            cmb = (MTComboBox)owner.insertItem_2(pnlUpMix, IC_StringKeys.MODULES[module] + "dDUPReversionMode", IC_StringKeys.MODULES[module] + "dDUPReversionMode" + "_INFO", 10, 0, 10, 30, 7);
            cmb.setFramed(false);
            cmb.setCellsForComponents(3,7);

            if(metadataStatusSupported)
                owner.insertItem_2(pnlConfig, IC_StringKeys.MODULES[module] + "aLAMetadataPres", IC_StringKeys.MODULES[module] + "aLAMetadataPres" + "_INFO", 48,37, 5, 30, 0);
        }

        // Applies the current dOutChannel value to the labels once at build time. Later changes
        // arrive through valueChanged.
        if(outChannelsConfigurable) refreshOutChannels();
    }

    /**
     * Sets the Current labels from currentPreset. 0 shows "Custom", n shows DSP700_PRESETS[n - 1]
     * (for example 3 shows entry 2), and -1 leaves the text unchanged. The PGM2 label is skipped
     * when it was never created.
     */
    private void refreshPresets()
    {
        if(currentPreset[0] != -1)
        {
            if(currentPreset[0] == 0)
            {
                lblCurrentPreset[0].setText("Custom");
            }
            else lblCurrentPreset[0].setText(DSP700_PRESETS[currentPreset[0] - 1]);
        }
        
        if(lblCurrentPreset[1] != null)
        {
            if(currentPreset[1] != -1)
            {
                if(currentPreset[1] == 0)
                {
                    lblCurrentPreset[1].setText("Custom");
                }
                else lblCurrentPreset[1].setText(DSP700_PRESETS[currentPreset[1] - 1]);
            }
        }
    }

    

    /**
     * Chooses the diagram overlays from the module ID and the cached agcControl, agcBypass,
     * dupImage and pgm1Mode values, shows or hides matching output labels, then repaints. For
     * example, module 10 with agcControl {1, 1}, dupImage 2 and pgm1Mode 2 gives a base image of
     * 22, top images {8, 12}, small image 19 and PGM2 image 1, and shows labels 6 and 7. It uses
     * lblOut and pnlUpMax, which exist only after initPanel_Config.
     */
    private void refreshImage()
    {
        idxFull = -1;
        idxPGM2 = -1;
        idxTopImages = null;
        idxTopSmall = -1;
        agc1Bypass = -1;
        agc2Bypass = -1;

        if(moduleID == 10 || moduleID == 8)
        {
            // With the 2.0 setting and dDUPCurrentProc OFF or PASS, one base image (16) covers the
            // whole diagram, and only labels 0, 1, 6 and 7 can remain visible.
            if(agcControl[0] == AGC_PGM1_20 && (dupImage == DUP_VALUE_OFF || dupImage == DUP_VALUE_PASS))
            {
                idxFull = FULL_DUP_1PGM_20_PASS;

                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(false);
            }
            else
            {
                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(true);

                // Default base image for this branch. The lines below replace it with
                // FULL_DUP_1PGM_20 when agcControl[0] is AGC_PGM1_20, or with the UPMIX variant
                // for 5.1+2.0 under the conditions tested.
                idxFull = FULL_DUP_1PGM_51_20;

                idxTopImages = new int[2];

                if(agcControl[0] == AGC_PGM1_20) 
                {
                    idxFull = FULL_DUP_1PGM_20;
                    idxTopImages[0] = TINY_AGC_20;
                }
                else if(agcControl[0] == AGC_PGM1_51_20)
                    idxTopImages[0] = TINY_AGC_51_20;
                else idxTopImages[0] = TINY_AGC_51;
                
                // pgm1Mode UPMIX and any higher value share the same base and top choices and
                // differ only in the small overlay: TOP_AUTO for UPMIX, TOP_META above it.
                if(pgm1Mode == DUP_VALUE_UPMIX)
                {
                    if(agcControl[0] == AGC_PGM1_51_20 && dupImage != DUP_VALUE_PASS)
                        idxFull = FULL_DUP_1PGM_51_20_UPMIX;

                    if(dupImage == DUP_VALUE_PASS)
                        idxTopImages[1] = DUP_PASS;
                    else idxTopImages[1] = DUP_UPMIX;

                    idxTopSmall = TOP_AUTO;
                }
                else if(pgm1Mode > DUP_VALUE_UPMIX)
                {
                    if(agcControl[0] == AGC_PGM1_51_20 && dupImage != DUP_VALUE_PASS)
                        idxFull = FULL_DUP_1PGM_51_20_UPMIX;

                    if(dupImage == DUP_VALUE_PASS)
                        idxTopImages[1] = DUP_PASS;
                    else idxTopImages[1] = DUP_UPMIX;

                    idxTopSmall = TOP_META;
                }
                else
                {
                    // Otherwise (pgm1Mode OFF, PASS or unknown -1), no small overlay is drawn.
                    // dupImage OFF and PASS both show DUP_PASS, UPMIX shows DUP_UPMIX, and any
                    // other value shows DUP_AUTO.
                    if(pgm1Mode == DUP_VALUE_PASS && agcControl[0] == AGC_PGM1_51_20)
                        idxFull = FULL_DUP_1PGM_51_20_UPMIX;

                    if(dupImage == DUP_VALUE_OFF)
                        idxTopImages[1] = DUP_PASS;
                    else if(dupImage == DUP_VALUE_PASS)
                         idxTopImages[1] = DUP_PASS;
                    else if(dupImage == DUP_VALUE_UPMIX)
                        idxTopImages[1] = DUP_UPMIX;
                    else idxTopImages[1] = DUP_AUTO;
                }
            }

            // Module 8 shares the PGM1 rules above but never gets a PGM2 overlay.
            if(moduleID == 10)
            {
                if(agcControl[1] == AGC_PGM2_OFF)
                    idxPGM2 = LARGE_AGC_P2_OFF;
                else if(agcControl[1] == AGC_PGM2_20)
                    idxPGM2 = AGC_PGM2;
            }
        }
        else if(moduleID == 9)
        {
            // Modules 9 and 7 test raw values 0 and 1 rather than the AGC_PGM1 constants. Any
            // non-zero value, including -1, takes the 5.1 branch.
            if(agcControl[0] == 0)
            {
                idxFull = FULL_NO_DUP_1PGM_AGC_20;

                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(false);
            }
            else
            {
                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(true);

                idxFull = FULL_NO_DUP_1PGM_AGC_51_20;

                idxTopImages = new int[1];

                if(agcControl[0] == 1 && show5_2_withNoDUP)
                    idxTopImages[0] = LARGE_AGC_51_20;
                else idxTopImages[0] = LARGE_AGC_51;
            }

            if(agcControl[1] == 0)
                idxPGM2 = LARGE_AGC_P2_OFF;
            else if(agcControl[1] == 1)
                idxPGM2 = AGC_PGM2;            
        }
        else if(moduleID == 7)
        {
            if(agcControl[0] == 0)
            {
                idxFull = FULL_NO_DUP_1PGM_AGC_20;

                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(false);
            }
            else
            {
                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(true);

                idxFull = FULL_NO_DUP_1PGM_AGC_51_20;

                idxTopImages = new int[1];

                if(agcControl[0] == 1 && show5_2_withNoDUP)
                    idxTopImages[0] = LARGE_AGC_51_20;
                else idxTopImages[0] = LARGE_AGC_51;
            }
        }
        else if(moduleID == 6)
        {
            // Module 6 uses the same 2.0 test as modules 10 and 8 but only picks between two base
            // images, with no top overlays.
            if(agcControl[0] == AGC_PGM1_20 && (dupImage == DUP_VALUE_OFF || dupImage == DUP_VALUE_PASS))
            {
                idxFull = FULL_DUP_1PGM_20_PASS;

                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(false);
            }
            else
            {
                idxFull = FULL_DUP_1PGM_20;

                for(int i=2;i<6;i++)
                    lblOut[i].setVisible(true);
            }
        }
        else if(moduleID == 5)
        {
            idxFull = FULL_NO_DUP_1PGM_AGC_20;

            for(int i=2;i<6;i++)
                lblOut[i].setVisible(false);
        }

        // The last two output labels show only when a PGM2 image other than LARGE_AGC_P2_OFF was
        // chosen. So they stay hidden on modules without PGM2 and while agcControl[1] is unknown.
        if(idxPGM2 != -1 && idxPGM2 != LARGE_AGC_P2_OFF)
        {
            lblOut[6].setVisible(true);
            lblOut[7].setVisible(true);
        }
        else
        {
            lblOut[6].setVisible(false);
            lblOut[7].setVisible(false);
        }


        // The PGM1 bypass overlay depends on the module family. Module 5, and modules 9 or 7 when
        // agcControl[0] is 0, use AGC_P1_ALC2_PASS at (72,27). Other modules use AGC_P1_DUP_PASS
        // or AGC_P1_NO_DUP_PASS.
        if(agcBypass[0] == 1)
        {
            if(moduleID == 10 || moduleID == 8 || moduleID == 6)
            {
                agc1Bypass = AGC_P1_DUP_PASS;
            }
            else if(moduleID == 5 || (agcControl[0] == 0 && (moduleID == 9 || moduleID == 7)))
                agc1Bypass = AGC_P1_ALC2_PASS;
            else agc1Bypass = AGC_P1_NO_DUP_PASS;
        }

        // The PGM2 bypass overlay needs bypass set, a PGM2-capable module, and a PGM2 control
        // value other than OFF. An unknown -1 counts as not OFF here.
        if(agcBypass[1] == 1 && (moduleID == 10 || moduleID == 9) && agcControl[1] != AGC_PGM2_OFF)
            agc2Bypass = AGC_P2_PASS;

        pnlUpMax.repaint();
    }


    /**
     * Paints the diagram panel from the overlay indices: background first, then the base image,
     * top images, PGM2 image, small top image and bypass overlays. Each later layer is drawn over
     * the earlier ones.
     */
    class ImagePanelUI
        extends PanelUI
    {
        public void paint(Graphics g, JComponent c)
        {
            // Nothing is drawn until the panel has a non-zero size.
            if(c.getWidth() == 0 || c.getHeight() == 0) return;

            g.setColor(BG_COLOR);
            g.fillRect(0, 0, c.getWidth(), c.getHeight());

            if(idxFull != -1) drawImage(idxFull, g);

            if(idxTopImages != null)
            {
                for(int i=0;i<idxTopImages.length;i++)
                {
                    drawImage(idxTopImages[i], g);
                }
            }

            if(idxPGM2 != -1) drawImage(idxPGM2, g);
            if(idxTopSmall != -1) drawImage(idxTopSmall, g);
            if(agc1Bypass != -1) drawImage(agc1Bypass, g);
            if(agc2Bypass != -1) drawImage(agc2Bypass, g);
        }

        /**
         * Looks up the image by overlay index and draws it at that index's startX/startY position.
         * An index whose image failed to load is skipped, so a missing file leaves a gap instead
         * of stopping the paint.
         */
        void drawImage(int idx, Graphics g)
        {
            Image image=(Image)mapImages.get(new Integer(idx));

            if(image == null) return;

            int x = startX[idx];
            int y = startY[idx];

            g.drawImage(image, x, y, null);
        }
    }


    /**
     * Draws aeroMaxImage centred on super.paint's output. For example, a 200x100 panel and a
     * 120x60 image give an offset of (40,20). An image larger than the panel gets negative offsets
     * and is cropped equally on both sides.
     */
    class AeroMaxImagePanel
        extends JPanel
    {
        public void paint(Graphics g)
        {
            super.paint(g);

            if(aeroMaxImage == null) return;

            int w = getWidth();
            int h = getHeight();

            int wI = aeroMaxImage.getWidth(null);
            int hI = aeroMaxImage.getHeight(null);

            int x = (w - wI) / 2;
            int y = (h - hI) / 2;

            g.drawImage(aeroMaxImage, x, y, null);
        }
    }
    
    /**
     * Drops the owner reference and detaches this panel from both Load buttons, so further clicks
     * no longer reach the proxy. getProxyParam still catches the error raised once owner is null
     * and returns -1.
     */
    public void cleanUp()
    {
        owner = null;

        if (btnLoad1 != null) btnLoad1.removeActionListener(this);
        if (btnLoad2 != null) btnLoad2.removeActionListener(this);                

    }
    
    /**
     * Extends Component only because MediaTracker needs a component to track images against.
     */
    static class ImageLoader
        extends Component
    {
        /**
         * Loads each image one at a time, blocking on waitForID until it finishes before adding it
         * to mapImages under its array index. An interruption logs, then stops: remaining overlays
         * and aeroMaxImage stay unset, and both paint paths skip them. The logo image is
         * registered with the tracker but not waited for.
         */
        void loadImages()
        {
            MediaTracker tracker = new MediaTracker(this);

            for(int i=0;i<imageNames.length;i++)
            {
                Integer index = new Integer(i);

                ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/" + imageNames[i]));

                tracker.addImage(img.getImage(), 0);

                try
                {
                    tracker.waitForID(0);
                }
                catch (InterruptedException e)
                {
                    log.error("ImageLoader.loadImages", e);

                    return;
                }

                mapImages.put(index, img.getImage());
            }

            ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/" + "dsp700_AeroMAX.png"));

            tracker.addImage(img.getImage(), 0);

            aeroMaxImage = img.getImage();
        }
    }

    /**
     * Runs once when the class is initialised, after imageNames, mapImages and loader above it are
     * assigned, so all panels share one set of loaded images.
     */
    static
    {
        loader.loadImages();
    }

    Color BG_COLOR = MTBeanConstants.TEXTFIELD_BACKCOLOR;
    
    /**
     * Receives proxy updates for every registered key. Each matched key unboxes the value into its
     * cached field and then refreshes the diagram or the preset labels. Keys that match nothing,
     * and all info updates, are ignored.
     */
    class Adapter
        implements ProxyProcessorListener
    {
        public void newVal(String key, Object val)
        {
            if(key.equals(IC_StringKeys.MODULES[module] + "dDUPCurrentProc"))
            {
                dupImage = (Integer)val;
                refreshImage();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrl"))
            {
                agcControl[0] = (Integer)val;
                refreshImage();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrl"))
            {
                agcControl[1] = (Integer)val;
                refreshImage();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700CurrentPreset"))
            {
                currentPreset[0] = (Integer)val;
                refreshPresets();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700CurrentPreset"))
            {
                currentPreset[1] = (Integer)val;
                refreshPresets();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700AGCCtrlBypass"))
            {
                agcBypass[0] = (Integer)val;
                refreshImage();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass"))
            {
                agcBypass[1] = (Integer)val;
                refreshImage();
            }
            else if(key.equals(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable"))
            {
                pgm1Mode = (Integer)val;
                refreshImage();
            }
        }

        public void newInfo(String key, Object val)
        {
        }
    }

    
    /**
     * Load writes the value 1 to the matching PGM's dDSP700LoadPreset parameter with the "SET"
     * action. Proxy errors are logged and not shown to the user.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource() == btnLoad1)
        {
            try
            {
        
                owner.getProxy().setParameter(IC_StringKeys.MODULES[module] + DSP700_AGC[0] + "dDSP700LoadPreset", "SET", new Integer(1));

            }
            catch(Exception ex)
            {
                log.error("actionPerformed Load Preset AGC-PGM1", ex);
            }
        }
        else if(ae.getSource() == btnLoad2)
        {
            try
            {
        
                owner.getProxy().setParameter(IC_StringKeys.MODULES[module] + DSP700_AGC[1] + "dDSP700LoadPreset", "SET", new Integer(1));
        
            }
            catch(Exception ex)
            {
                log.error("actionPerformed Load Preset AGC-PGM2", ex);
            }
        }
    }

    /**
     * Only the output-channel combo is acted on. The new value is read back from the proxy rather
     * than from the combo itself.
     */
    public void valueChanged(ValueGetSupported source, int type)
    {
        if(source == cmbOutChannels)
        {
            refreshOutChannels();
        }
    }

    /**
     * Uses the dOutChannel value as a row index into OUTPUT_CHANNEL_NAMES and copies the row's
     * first eight names onto the output labels. A value of -1 leaves the labels unchanged.
     */
    private void refreshOutChannels()
    {
        int outChannels = getProxyParam(IC_StringKeys.MODULES[module] + "dOutChannel");

        if(outChannels != -1)
        {
            String[] names = OUTPUT_CHANNEL_NAMES[outChannels];

            for(int i=0;i<8;i++)
                lblOut[i].setText(names[i]);
        }
    }
}
