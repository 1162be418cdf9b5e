/*
 * Builds the Swing panel for one audio-metadata path. It shows where the path takes its metadata
 * from, what the probe decodes from its input, and what the generator emits, and it lets the user
 * edit generator fields and load or save presets. The constructor registers one listener,
 * Status_Choice_Adapter2, for a set of per-path proxy keys; each incoming value is stored in a
 * field and triggers a refresh of the routing drawing, the probe labels or the generator combos.
 * Probe and generator metadata arrive as byte segments, one per program out of eight, and are
 * decoded field by field at fixed byte offsets. A generator edit changes bytes in the cached
 * segment of the selected program and sends the whole array back through the owner's proxy, while
 * the preset buttons confirm with a dialog and then set a command parameter.
 */
package com.briberia.module.dolbymetadata.ui;

import com.briberia.densite.coreconstants.DolbyMetadataCommonConstants;
import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.densite.tools.preset.ui.PresetNameDialog;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.view.ComboBox2;
import com.briberia.icontrol.beans.view.SelectableObject;
import com.briberia.icontrol.beans.view.SelectionListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.panel.tools.profile.ProfileOwnerWindow;
import com.briberia.icontrol.panel.tools.profile.ProfileTransferPanel;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTFirmwareData;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.apache.log4j.Logger;

/**
 * Dolby metadata panel for one path: source routing, probe status, generator
 * settings and presets.
 */
public class MetadataPanel extends javax.swing.JPanel implements ActionListener,
		PresetNameDialog.PresetNameDialogParent {
	private final static Logger log = Logger.getLogger(MetadataPanel.class);
	
	/**
	 * Text shown when a value is unavailable, when probing is off, or when an index falls outside
	 * its lookup table in setCompText.
	 */
	private static final String	NA_STR = "N/A";
	/**
	 * Shown in msgWarningTxt; processWarningMessage hides it while the chosen backup entry is
	 * marked active in its choice info.
	 */
	private static final String	TXT_SEL_WARNING = "Note: Selections in red are not valid according to the detected audio modules";
	
	/**
	 * setupConfig adds the tabs in the order Delay, probe, generator, Presets, so the generator
	 * tab sits at index 2; refreshCurrentPresetGenStatus retitles the tab at this index, so the
	 * index must change if that order changes.
	 */
	private static final int GEN_TAB_IDX = 2;
	/**
	 * Index of the probe tab under the same tab order as GEN_TAB_IDX.
	 */
	private static final int INPUT_TAB_IDX = 1;
	
	/**
	 * Supplies the proxy used for every get and set, the component list that holds the proxy
	 * processors, and insertItem, which builds the proxy-bound controls; cleanUp sets it to null.
	 */
	private MTGenericPanelInterface owner;
	
	/**
	 * Index into every per-path key array of the constants class; when the panel is not
	 * single-path, labels show it plus one, so path 0 reads "Path 1".
	 */
	private int path;
	
	private JTabbedPane	metaDataPane;

	// Configuration panel
	private MetaDataSwitchPanel	pnlMetaDataUI;
	/**
	 * Last value received for the generator configuration key; 1 makes MetaDataSwitchPanel draw
	 * the generator route instead of an input route.
	 */
	private int					mdConfig_Generator_Value;

	// Input tabs
	private JLabel lblMD_Input_ProgConfig;
	private JLabel lblMD_Input_FrameRate;
	/**
	 * Eight toggle buttons in one ButtonGroup, indexed by program number minus one; the same index
	 * selects the segment in metadataSeg3.
	 */
	private JToggleButton btnMD_Input_Programs[];
	private JLabel lblMD_Input_DataRate;
	private JLabel lblMD_Input_CodingMode;
	private JLabel lblMD_Input_DialogLevel;

	// Audio Processing tab.
	private JLabel lblMD_Input_HPFON;
	private JLabel lblMD_Input_BWLPFON;
	private JLabel lblMD_Input_LFELPFON;
	private JLabel lblMD_Input_SUR90ON;
	private JLabel lblMD_Input_SURATTON;

	// Dynamic Range tab.
	private JLabel lblMD_Input_DYNRNG1;
	private JLabel lblMD_Input_COMPR1;
	private JLabel lblMD_Input_RFPREMHON;

	// Bitstream Info tab.
	private JLabel lblMD_Input_BSMOD;
	private JLabel lblMD_Input_CMIXLEV;
	private JLabel lblMD_Input_SURMIXLEV;
	private JLabel lblMD_Input_DSURMOD;
	private JLabel lblMD_Input_COPYRIGHTB;
	private JLabel lblMD_Input_ORIGBS;
	private JLabel lblMD_Input_AUDPRODIE;
	private JLabel lblMD_Input_MIXLEVEL;
	private JLabel lblMD_Input_ROOMTYP;

	// Extended Bitstream Info tab.
	private JLabel lblMD_Input_DMIXMOD;
	private JLabel lblMD_Input_LTRTCMIXLV;
	private JLabel lblMD_Input_LTRTSURMIXLEV;
	private JLabel lblMD_Input_LOROCMIXLEV;
	private JLabel lblMD_Input_LOROSURMIXLEV;
	private JLabel lblMD_Input_DSUREXMOD;
	private JLabel lblMD_Input_ADCONVTYPE;

	/**
	 * Shared ItemListener for both the probe and generator program buttons; createJButton attaches
	 * it, so it must exist before the tabs are built.
	 */
	private ProgrameSelectedItemListener	btnItemListImpl;

	/**
	 * Backup status from the proxy; 0 draws the primary input as the live route, and any other
	 * value draws the backup input.
	 */
	private int backupMetadata;
	/**
	 * Program index 0 to 7 shown in the probe tab; ProgrameSelectedItemListener sets it, and
	 * refreshMetadataInputStatus falls back to program 0 when the index passes the active count.
	 */
	private int md_Input_SelectedProgram;
	/**
	 * Probe program configuration index; it picks the display name and the number of active
	 * programs from DE_ACTIVE_PROGRAMS, and 24 is shown as N/A.
	 */
	private int md_Input_ProgConfig;
	private int md_Input_FrameRate;

	/**
	 * Probe segments by program index, filled by newVal from the eight input-status keys; an entry
	 * stays null until its key first reports.
	 */
	private byte[][] metadataSeg3;
	
	// Presets panel extra
	private JButton btnLoadMDPreset;
	private JButton btnSaveMDPreset;
	
	private JButton btnSaveInMDPreset;

	private JButton 			btnProfilesMeta;
	private ProfileTransferPanel	profiler_meta;

	private JLabel				lblCurrentPreset;
	/**
	 * Current generator preset as reported by the proxy: 0 is Custom, 11 and 12 are the factory
	 * presets, and any other value is a one-based index into presetLabels.
	 */
	private int					currentPresetIndex;
	/**
	 * Preset that was active before the current one, using the same numbering;
	 * getSelectedSavePreset and saveMetadataPreset target it when it is a user preset from 1 to
	 * 10.
	 */
	private int					oldPresetIndex;
	
	// preset labels, set by external code
	private String presetLabels[];

	/**
	 * Decoder state for the generator; 1 makes the routing drawing show the generator route, the
	 * same as a generator config value of 1.
	 */
	private int					genDisable;
	
	private JButton 			btnPresetEdit;
	private PresetNameDialog	presetDialog;

	/**
	 * Input source value; 10 makes refreshMetadataInputStatus blank every probe field and disable
	 * the program buttons.
	 */
	private int					enableProbing;

	// backup warning
	private int	backupSelected;
	/**
	 * Choice list of the backup combo, received through newInfo; the active flag of each choice
	 * decides whether the warning shows.
	 */
	private MTChoiceInfo		backupSelected_Info;
	private JTextField			msgWarningTxt;
	
	// load preset command
	private int	loadPreset;
	
	/**
	 * Firmware version set by setVersion; versions 230 to 899, and 957, use the five-slot preset
	 * numbering, and every other version uses the ten-slot numbering, unless useDefault forces
	 * five slots.
	 */
	private int version;
	/**
	 * When true, the preset numbering uses five slots and the profiles button opens
	 * showProfileMeta2 with the parameters from setProfileParameters.
	 */
	private boolean useDefault;
	/**
	 * When true, labels carry no path number and the second embedded and second decoder presence
	 * rows are left out.
	 */
	private boolean singlePath;
	
	private String pathStr;
	private String genStr;
	private String probeStr;
	private String presetStr;
	
	// generic profiling
	private String profileCardName;
	/**
	 * Profile identifiers and names given by setProfileParameters and used only by
	 * showProfileMeta2.
	 */
	private Integer[] profiles;
	
	private String profileNames[];

	/**
	 * Builds the whole panel in a fixed order: label strings first, because setupSource and
	 * setupConfig read them, then the arrays and the item listener that the button builders need,
	 * then the proxy registration, the top half and the tab pane.
	 */
	public MetadataPanel(MTGenericPanelInterface ownerPanel, int path, boolean useDefault, boolean singlePath) {

		try {
			this.useDefault = useDefault;
			this.singlePath = singlePath;
			
			// For example, with path 1 and singlePath false the tab titles read "Generator 2" and
			// "Probe 2", and the preset caption reads "Current Generator 2 Preset: ".
			if (singlePath) {
				pathStr = "Path";
				genStr = "Generator";
				probeStr = "Probe";
				presetStr = "Current Generator Preset: ";
			} else {
				pathStr = "Path " + (path + 1);
				genStr = "Generator " + (path + 1);
				probeStr = "Probe " + (path + 1);
				presetStr = "Current Generator " + (path + 1) + " Preset: ";
			}

			// Initialize values
			this.loadPreset = 0;

			// One slot per program; the first probe segment needs this array to exist when it
			// arrives.
			metadataSeg3 = new byte[8][];

			// Must be created before setupConfig, because createJButton attaches this listener to
			// every program button.
			btnItemListImpl = new ProgrameSelectedItemListener();

			owner = ownerPanel;
			this.path = path;
			
			// Adds one processor per watched key to the owner's component list, all sharing a
			// single Status_Choice_Adapter2.
			setupProxyProcessor();
			
			setLayout(new MTGridLayout(10, 1));

			// Create the top half of this panel.
			JPanel pnlTop = new JPanel();
			
			add(pnlTop, new MTGridLayoutConstraint(0, 0, 3, 1));
			
			pnlTop.setLayout(new MTGridLayout(5, 20));
			
			setupInputStatus(pnlTop);

			setupSource(pnlTop);

			// Read-only warning line; it stays visible until processWarningMessage has both the
			// selected backup value and its choice info.
			msgWarningTxt = new JTextField(TXT_SEL_WARNING);
			msgWarningTxt.setFont(MTBeanConstants.fnt10);
			msgWarningTxt.setForeground(MTBeanConstants.ALARM_RED);
			msgWarningTxt.setEditable(false);

			// Any exception during construction is caught below and logged, leaving the panel as
			// built up to the failing step.
			pnlTop.add(msgWarningTxt, new MTGridLayoutConstraint(4, 0, 1, 20));

			// Create the bottom half of this panel.
			setupConfig();
		} catch (Exception ex) {
			log.error("DUP701Panel.cinit", ex);
		}
	}
	
	/**
	 * Uses numbered labels and the version-based preset numbering.
	 */
	public MetadataPanel(MTGenericPanelInterface ownerPanel, int path) {
		this(ownerPanel, path, false, false);
	}

	/**
	 * Only showProfileMeta2 reads these values, so a panel built with useDefault needs this call
	 * before the profiles button is pressed.
	 */
	public void setProfileParameters(String name, Integer profiles[], String profileNames[]) {
		this.profileCardName = name;
		this.profiles = profiles;
		this.profileNames = profileNames;
	}
	
	/**
	 * The default 0 lies outside 230 to 899 and is not 957, so a panel that never gets a version
	 * uses the ten-slot preset numbering unless useDefault is set.
	 */
	public void setVersion(int v) {
		version = v;
	}
	
	/**
	 * Registers the per-path keys whose values newVal dispatches on. A key added here without a
	 * matching branch in newVal ends up in the segment search and is ignored, so both places must
	 * change together.
	 */
	private void setupProxyProcessor() {
		ProxyProcessorListener adapter2 = new Status_Choice_Adapter2();
		GenericProxyProcessor pp;
				
		// generator config.
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CONFIG_GENERATORS[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_INPUT_SEG1_PROG_CONFS[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_INPUT_SEG1_RATES[path], adapter2);
		owner.getComponentsList().add(pp);
		
		// The loop index is the program index that newVal recovers when it matches one of these
		// keys.
		for (int i = 0; i < 8; i++) {
			pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_INPUT_SEG1_STATUS[path][i], adapter2);
			owner.getComponentsList().add(pp);
		}
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_STATUS_BACKUPS[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF[path], adapter2);
		owner.getComponentsList().add(pp);
		
		// Same scheme for the generator segments, which newVal stores in metadataGenSeg3.
		for (int i = 0; i < 8; i++) {
			pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CURR_SEG1_STATUS[path][i], adapter2);
			owner.getComponentsList().add(pp);
		}
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CURR_SEG1_RATE[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.CURRENT_METADATA_PRESETS[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.GENERATOR_PCM_DECODER_STATE[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_INPUT_SOURCE[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.METADATA_CONFIG_BACKUP[path], adapter2);
		owner.getComponentsList().add(pp);
		
		pp = new GenericProxyProcessor(DolbyMetadataConstants.CURRENT_METADATA_PRESETS_OLD[path], adapter2);
		owner.getComponentsList().add(pp);
	}
	
	/**
	 * Builds the input presence group.
	 * 
	 * @param pnlMain
	 *            the panel receiving the group.
	 */
	private void setupInputStatus(JPanel pnlMain) {

		// Input status panel.
		JPanel pnlStatus = MTGenericPanel.createGroupPane(pnlMain, "Input Presence", 5, 1, 0, 0, 4, 6);
		// Counts rows as items are added, so single-path mode packs three rows with no gaps
		// instead of five.
		int line = 0;
		owner.insertItem(pnlStatus, "dMDStatusEmbed1", "dMDStatusEmbed1_INFO", line++, 0, 1, 1, 0);
		if (!singlePath)
			owner.insertItem(pnlStatus, "dMDStatusEmbed2", "dMDStatusEmbed2_INFO", line++, 0, 1, 1, 0);
		owner.insertItem(pnlStatus, "dMDStatusRS422", "dMDStatusRS422_INFO", line++, 0, 1, 1, 0);
		owner.insertItem(pnlStatus, "dMDStatusDecoder", "dMDStatusDecoder_INFO", line++, 0, 1, 1, 0);
		if (!singlePath)
			owner.insertItem(pnlStatus, "dMDStatusDecoder2", "dMDStatusDecoder2_INFO", line++, 0, 1, 1, 0);
	}

	private void setupSource(JPanel panel) {
		// Routing area: the proxy-bound combos are placed on a 9 by 24 grid whose cell positions
		// match the coordinates that MetaDataSwitchPanel paints its lines at.
		JPanel pnlSwitch = MTGenericPanel.createGroupPane(panel, "Source", 1, 1, 0, 6, 4, 14);
		pnlMetaDataUI = new MetaDataSwitchPanel();
		pnlSwitch.add(pnlMetaDataUI, new MTGridLayoutConstraint(0, 0, 1, 1));
		// Nine rows by twenty-four columns; paint divides the panel height by 9 and the width by
		// 24 to find the same cells.
		pnlMetaDataUI.setLayout(new MTGridLayout(9, 24));
		
		MTComboBox cmb;
		
		// labels for top combos
		pnlMetaDataUI.add(createSmallLabel("Primary", JLabel.CENTER), new MTGridLayoutConstraint(0, 0, 1, 10));
		// Primary source selector in rows 1 to 3 and columns 0 to 9; drawIn1 starts its line at
		// column 10, row 2, on the right edge of this combo.
		cmb = (MTComboBox) owner.insertItem(pnlMetaDataUI, DolbyMetadataConstants.METADATA_CONFIG_INPUTS[path], 
				DolbyMetadataConstants.METADATA_CONFIG_INPUTS_I[path], 1, 0, 3, 10, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(0, 1);
		cmb.setUseInset(true, false);
		cmb.setEnableDisableMode();

		pnlMetaDataUI.add(createSmallLabel("Backup", JLabel.CENTER), new MTGridLayoutConstraint(5, 0, 1, 10));
		// Backup source selector in rows 6 to 8 with the same columns; drawIn2 starts at row 7,
		// the middle of this combo.
		cmb = (MTComboBox) owner.insertItem(pnlMetaDataUI, DolbyMetadataConstants.METADATA_CONFIG_BACKUP[path], 
				DolbyMetadataConstants.METADATA_CONFIG_BACKUP_I[path], 6, 0, 3, 10, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(0, 1);
		cmb.setUseInset(true, false);
		cmb.setEnableDisableMode();

		pnlMetaDataUI.add(createSmallLabel("Generator", JLabel.CENTER), new MTGridLayoutConstraint(5, 12, 1, 5));
		// Generator selector in rows 6 to 8 and columns 12 to 16; drawGen leaves it at column 17,
		// row 7.
		cmb = (MTComboBox) owner.insertItem(pnlMetaDataUI, DolbyMetadataConstants.METADATA_CONFIG_GENERATORS[path], 
				DolbyMetadataConstants.METADATA_CONFIG_GENERATORS_I[path], 6, 12, 3, 5, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(0, 1);
		cmb.setUseInset(true, false);

		pnlMetaDataUI.add(createSmallLabel("Hold", JLabel.CENTER), new MTGridLayoutConstraint(2, 19, 1, 5));
		// Hold selector in rows 3 to 5 from column 19; every route ends on row 4 at column 19.
		cmb = (MTComboBox) owner.insertItem(pnlMetaDataUI, DolbyMetadataConstants.METADATA_CONFIG_HOLDS[path], 
				DolbyMetadataConstants.METADATA_CONFIG_HOLDS_I[path], 3, 19, 3, 5, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(0, 1);
		cmb.setUseInset(true, false);

		// Read-only probe caption in rows 0 and 1, columns 12 to 16; drawProbing runs down from it
		// at column 14.
		JTextField txt = new JTextField(probeStr);
		txt.setHorizontalAlignment(JTextField.CENTER);
		txt.setFont(MTBeanConstants.fnt10);
		txt.setEditable(false);
		pnlMetaDataUI.add(txt, new MTGridLayoutConstraint(0, 12, 2, 5));
	}

	/**
	 * Constructs the lower half of the panel for settings.
	 */
	private void setupConfig() {
		// Lower half of the panel; the order in which tabs are added below fixes the tab indexes
		// that GEN_TAB_IDX relies on.
		metaDataPane = new JTabbedPane();
		add(metaDataPane, new MTGridLayoutConstraint(3, 0, 7, 1));

		metaDataPane.setFont(MTBeanConstants.fnt10);

		// Render the page about the delay.
		JPanel pnlMetaControl = MTGenericPanel.createTab(metaDataPane, "Delay", 10, 4);

		// Delay controls are proxy-bound by insertItem, so their values come and go without code
		// in this class.
		owner.insertItem(pnlMetaControl, DolbyMetadataConstants.METADATA_CONFIG_DELAY_MSECS[path],
				DolbyMetadataConstants.METADATA_CONFIG_DELAY_MSECS_I[path], 0, 0, 2, 4, 5);

		owner.insertItem(pnlMetaControl, DolbyMetadataConstants.METADATA_CONFIG_DELAY_SAMPLES[path],
				DolbyMetadataConstants.METADATA_CONFIG_DELAY_SAMPLES_I[path], 2, 0, 2, 4, 5);

		// Render the page about input probing.
		JPanel pnlMetaInput = MTGenericPanel.createTab(metaDataPane, probeStr, 1, 4);
		// Builds read-only labels that refreshMetadataInputStatus and displaySeg3 fill in.
		buildMetaInputPanel(pnlMetaInput);

		// Render the page about the generator.
		JPanel pnlMetaGen = MTGenericPanel.createTab(metaDataPane, genStr, 1, 4);
		// Builds the editable generator combos, which SelectionListenerImpl turns into segment
		// writes.
		buildMetaGenPanel(pnlMetaGen);

		// Render the page about managing Dolby presets.
		JPanel pnlPresets2 = MTGenericPanel.createTab(metaDataPane, "Presets", 14, 10);

		// preset labels
		JLabel lbl = new JLabel(presetStr);
		lbl.setHorizontalAlignment(JLabel.LEFT);
		lbl.setFont(MTBeanConstants.fnt10);
		pnlPresets2.add(lbl, new MTGridLayoutConstraint(1, 0, 1, 4));
		
		// Filled by refreshCurrentPresetGenStatus once presetLabels and the current preset index
		// are known.
		lblCurrentPreset = new JLabel();
		lblCurrentPreset.setFont(MTBeanConstants.fnt10);
		lblCurrentPreset.setHorizontalAlignment(JLabel.CENTER);
		lblCurrentPreset.setBorder(BorderFactory.createLoweredBevelBorder());
		pnlPresets2.add(lblCurrentPreset, new MTGridLayoutConstraint(1, 4, 1, 4));

		// Preset group for the generator: the combo chooses the slot, and Load or Save acts on
		// that slot.
		JPanel pnlGenPreset = MTGenericPanel.createGroupPane(pnlPresets2, genStr + " Presets", 1, 7, 3, 0, 2, 7);

		// Bound to the load-preset key; actionPerformed reads the same key back to name the slot
		// in the confirmation, and saveMetadataPreset writes it to choose a save target.
		MTComboBox cmb = (MTComboBox) owner.insertItem(pnlGenPreset, DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path],
				DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET_INFO[path], 0, 0, 1, 5, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		
		cmb.setCellsForComponents(0, 1);
		
		Insets insets = new Insets(0,0,0,0);
		
		// Load, Save, Save probe, profiles and label-edit buttons all report to actionPerformed,
		// which tells them apart by source.
		btnLoadMDPreset = new JButton("Load");
		btnLoadMDPreset.setFont(MTBeanConstants.fnt10);
		btnLoadMDPreset.setMargin(insets);
		pnlGenPreset.add(btnLoadMDPreset, new MTGridLayoutConstraint(0, 5, 1, 1));
		btnLoadMDPreset.addActionListener(this);

		btnSaveMDPreset = new JButton("Save");
		btnSaveMDPreset.setFont(MTBeanConstants.fnt10);
		btnSaveMDPreset.setMargin(insets);
		pnlGenPreset.add(btnSaveMDPreset, new MTGridLayoutConstraint(0, 6, 1, 1));
		btnSaveMDPreset.addActionListener(this);

		// Second group that saves the probed metadata into the slot chosen by the input-preset
		// combo.
		JPanel pnlProbingPreset = MTGenericPanel.createGroupPane(pnlPresets2, "Save " + probeStr + " To", 1, 7, 5, 0, 2, 7);

		// actionPerformed reads this key to name the target slot before saveInMDPreset sends the
		// command.
		cmb = (MTComboBox) owner.insertItem(pnlProbingPreset, DolbyMetadataConstants.METADATA_CONFIG_INPUT_PRESET[path],
				DolbyMetadataConstants.METADATA_CONFIG_INPUT_PRESET_INFO[path], 0, 0, 1, 5, 7);

		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(0, 1);

		// Confirmation and command for this button are in the btnSaveInMDPreset branch of
		// actionPerformed.
		btnSaveInMDPreset = new JButton("Save");
		btnSaveInMDPreset.setMargin(insets);
		btnSaveInMDPreset.setFont(MTBeanConstants.fnt10);
		pnlProbingPreset.add(btnSaveInMDPreset, new MTGridLayoutConstraint(0, 5, 1, 1));
		btnSaveInMDPreset.addActionListener(this);

		// Opens the profile copy window through showProfileMeta; only one such window is open at a
		// time.
		btnProfilesMeta = new JButton("Metadata Profiles...");
		btnProfilesMeta.setFont(MTBeanConstants.fnt10);
		btnProfilesMeta.addActionListener(this);
		pnlPresets2.add(btnProfilesMeta, new MTGridLayoutConstraint(9, 3, 1, 4));
		
		// Opens PresetNameDialog with five or ten editable names, depending on the preset
		// numbering.
		btnPresetEdit = new JButton("Edit Presets Labels...");
		btnPresetEdit.setFont(MTBeanConstants.fnt10);
		btnPresetEdit.addActionListener(this);
		pnlPresets2.add(btnPresetEdit, new MTGridLayoutConstraint(11, 3, 1, 4));
	}

	/**
	 * Creates UI for probing (input).
	 * 
	 * @param pnl
	 *            the tab receiving the probe controls.
	 */
	private void buildMetaInputPanel(JPanel pnl) {
		// Left column: program configuration, frame rate, program buttons, data rate, coding mode
		// and dialnorm, stacked in twelve rows.
		JPanel pnlLeft = MTGenericPanel.createGroupPane(pnl, probeStr, 12, 1, 0, 0, 1, 1);
		lblMD_Input_ProgConfig = createLabel(1, JLabel.CENTER);

		pnlLeft.add(lblMD_Input_ProgConfig, new MTGridLayoutConstraint(0, 0, 1, 1));

		lblMD_Input_FrameRate = createLabel(1, JLabel.CENTER);
		pnlLeft.add(lblMD_Input_FrameRate, new MTGridLayoutConstraint(1, 0, 1, 1));

		JPanel pnlProgSelect = MTGenericPanel.createGroupPane(pnlLeft, "Program Select", 2, 4, 2, 0, 3, 1);

		// Buttons 0 to 3 go in the first row and 4 to 7 in the second, each labelled with its
		// index plus one.
		btnMD_Input_Programs = new JToggleButton[8];
		// Makes the selection exclusive, so a click yields one SELECTED event for the new button
		// and one DESELECTED event, which the listener ignores, for the old one.
		ButtonGroup grp = new ButtonGroup();

		int i;
		for (i = 0; i < 4; i++) {
			btnMD_Input_Programs[i] = createJButton(String.valueOf(i + 1));
			pnlProgSelect.add(btnMD_Input_Programs[i], new MTGridLayoutConstraint(0, i, 1, 1));

			grp.add(btnMD_Input_Programs[i]);
		}

		for (i = 4; i < 8; i++) {
			btnMD_Input_Programs[i] = createJButton(String.valueOf(i + 1));
			pnlProgSelect.add(btnMD_Input_Programs[i], new MTGridLayoutConstraint(1, i - 4, 1, 1));

			grp.add(btnMD_Input_Programs[i]);
		}

		pnlLeft.add(createSmallLabel("Data rate", JLabel.CENTER), new MTGridLayoutConstraint(5, 0, 1, 1));
		lblMD_Input_DataRate = createLabel(1, JLabel.CENTER);
		pnlLeft.add(lblMD_Input_DataRate, new MTGridLayoutConstraint(6, 0, 1, 1));

		pnlLeft.add(createSmallLabel("Coding Mode", JLabel.CENTER), new MTGridLayoutConstraint(7, 0, 1, 1));
		lblMD_Input_CodingMode = createLabel(1, JLabel.CENTER);
		pnlLeft.add(lblMD_Input_CodingMode, new MTGridLayoutConstraint(8, 0, 1, 1));

		pnlLeft.add(createSmallLabel("Dialnorm", JLabel.CENTER), new MTGridLayoutConstraint(9, 0, 1, 1));
		lblMD_Input_DialogLevel = createLabel(1, JLabel.CENTER);
		pnlLeft.add(lblMD_Input_DialogLevel, new MTGridLayoutConstraint(10, 0, 1, 1));

		// The four sub-tabs mirror those of the generator tab; each label below is filled from a
		// fixed byte of the probe segment by displaySeg3.
		JTabbedPane md_InputTabbedPane = new JTabbedPane();
		md_InputTabbedPane.setFont(MTBeanConstants.fnt10);
		pnl.add(md_InputTabbedPane, new MTGridLayoutConstraint(0, 1, 1, 3));

		// Begin the Audio Processing Tab
		JPanel pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Audio<BR>Processing</HTML>", 10, 8);

		pnlTab.add(createSmallLabel("DC Highpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 4));
		// Labels made by createLabel carry a lowered bevel to set them apart from the small
		// captions.
		lblMD_Input_HPFON = createLabel(1, JLabel.CENTER);

		pnlTab.add(lblMD_Input_HPFON, new MTGridLayoutConstraint(1, 5, 1, 2));

		pnlTab.add(createSmallLabel("Bandwidth Lowpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 4));
		lblMD_Input_BWLPFON = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_BWLPFON, new MTGridLayoutConstraint(2, 5, 1, 2));

		pnlTab.add(createSmallLabel("LFE Lowpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 4));
		lblMD_Input_LFELPFON = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_LFELPFON, new MTGridLayoutConstraint(3, 5, 1, 2));

		pnlTab.add(createSmallLabel("Surround 90\u00b0 Phase Shift", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 4));
		lblMD_Input_SUR90ON = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_SUR90ON, new MTGridLayoutConstraint(4, 5, 1, 2));

		pnlTab.add(createSmallLabel("Surround Channel Attenuator", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 4));
		lblMD_Input_SURATTON = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_SURATTON, new MTGridLayoutConstraint(5, 5, 1, 2));

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Dynamic<BR>Range</HTML>", 10, 10);

		pnlTab.add(createSmallLabel("Line Mode Profile", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 4));
		lblMD_Input_DYNRNG1 = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_DYNRNG1, new MTGridLayoutConstraint(1, 5, 1, 4));

		pnlTab.add(createSmallLabel("RF Mode Profile", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 4));
		lblMD_Input_COMPR1 = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_COMPR1, new MTGridLayoutConstraint(2, 5, 1, 4));

		pnlTab.add(createSmallLabel("RF Overmod. Protection", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 4));
		lblMD_Input_RFPREMHON = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_RFPREMHON, new MTGridLayoutConstraint(3, 5, 1, 4));

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Bitstream<BR>Info</HTML>", 10, 20);

		// Create the Bitstream Info Tab
		pnlTab.add(createSmallLabel("Bitstream Mode", JLabel.LEFT), new MTGridLayoutConstraint(0, 1, 1, 7));
		lblMD_Input_BSMOD = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_BSMOD, new MTGridLayoutConstraint(0, 8, 1, 11));

		pnlTab.add(createSmallLabel("Center Downmix Level", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 7));
		lblMD_Input_CMIXLEV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_CMIXLEV, new MTGridLayoutConstraint(1, 8, 1, 11));

		pnlTab.add(createSmallLabel("Surr. Downmix Level", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 7));
		lblMD_Input_SURMIXLEV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_SURMIXLEV, new MTGridLayoutConstraint(2, 8, 1, 11));

		pnlTab.add(createSmallLabel("Dolby Surr. Mode", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 7));
		lblMD_Input_DSURMOD = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_DSURMOD, new MTGridLayoutConstraint(3, 8, 1, 11));

		pnlTab.add(createSmallLabel("Copyright Bit", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 7));
		lblMD_Input_COPYRIGHTB = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_COPYRIGHTB, new MTGridLayoutConstraint(4, 8, 1, 11));

		pnlTab.add(createSmallLabel("Original Bitstream", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 7));
		lblMD_Input_ORIGBS = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_ORIGBS, new MTGridLayoutConstraint(5, 8, 1, 11));

		pnlTab.add(createSmallLabel("Audio Production Info", JLabel.LEFT), new MTGridLayoutConstraint(6, 1, 1, 7));
		lblMD_Input_AUDPRODIE = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_AUDPRODIE, new MTGridLayoutConstraint(6, 8, 1, 11));

		pnlTab.add(createSmallLabel("Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(7, 1, 1, 7));
		lblMD_Input_MIXLEVEL = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_MIXLEVEL, new MTGridLayoutConstraint(7, 8, 1, 11));

		pnlTab.add(createSmallLabel("Room Type", JLabel.LEFT), new MTGridLayoutConstraint(8, 1, 1, 7));
		lblMD_Input_ROOMTYP = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_ROOMTYP, new MTGridLayoutConstraint(8, 8, 1, 11));

		// Create Extended BSI Tab

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Extended<BR>BSI</HTML>", 10, 20);

		pnlTab.add(createSmallLabel("Preferred Stereo Downmix", JLabel.LEFT), new MTGridLayoutConstraint(0, 1, 1, 8));
		lblMD_Input_DMIXMOD = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_DMIXMOD, new MTGridLayoutConstraint(0, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lt/Rt Center Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 8));
		lblMD_Input_LTRTCMIXLV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_LTRTCMIXLV, new MTGridLayoutConstraint(1, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lt/Rt Surround Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 8));
		lblMD_Input_LTRTSURMIXLEV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_LTRTSURMIXLEV, new MTGridLayoutConstraint(2, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lo/Ro Center Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 8));
		lblMD_Input_LOROCMIXLEV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_LOROCMIXLEV, new MTGridLayoutConstraint(3, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lo/Ro Surround Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 8));
		lblMD_Input_LOROSURMIXLEV = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_LOROSURMIXLEV, new MTGridLayoutConstraint(4, 9, 1, 10));

		pnlTab.add(createSmallLabel("Surround EX Mode", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 8));
		lblMD_Input_DSUREXMOD = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_DSUREXMOD, new MTGridLayoutConstraint(5, 9, 1, 10));

		pnlTab.add(createSmallLabel("Converter Type", JLabel.LEFT), new MTGridLayoutConstraint(6, 1, 1, 8));
		lblMD_Input_ADCONVTYPE = createLabel(1, JLabel.CENTER);
		pnlTab.add(lblMD_Input_ADCONVTYPE, new MTGridLayoutConstraint(6, 9, 1, 10));
	}

	/**
	 * Refreshes the probe tab from the stored configuration, frame rate, selected program and
	 * segments. Each incoming probe value and each program click calls it, so it must tolerate
	 * segments that have not arrived yet.
	 */
	private void refreshMetadataInputStatus() {
		// 10 means probing is off
		if (enableProbing != 10) {

			// 24 means no program
			if (md_Input_ProgConfig == 24)
				lblMD_Input_ProgConfig.setText(NA_STR);
			else
				setCompText(lblMD_Input_ProgConfig, LEX.DOLBY_PROGRAM_NAMES2, md_Input_ProgConfig);

			// The frame rate comes from its own key, not from the segment, so it updates even
			// before any segment arrives.
			setCompText(lblMD_Input_FrameRate, DolbyMetadataConstants.FRAME_RATE_VALUES3, md_Input_FrameRate);
			// Number of programs the configuration carries; for example 2 enables buttons 1 and 2
			// and disables 3 to 8.
			int btns = DolbyMetadataCommonConstants.DE_ACTIVE_PROGRAMS[md_Input_ProgConfig];

			int i;

			for (i = 0; i < btns; i++)
				btnMD_Input_Programs[i].setEnabled(true);

			for (i = btns; i < 8; i++)
				btnMD_Input_Programs[i].setEnabled(false);

			// A stored program beyond the active count selects button 0 instead; when that changes
			// the button state, the item listener stores index 0 and calls this method again, so
			// this pass returns early.
			if (md_Input_SelectedProgram > (btns - 1)) {
				btnMD_Input_Programs[0].setSelected(true);
				return;
			} else if (!btnMD_Input_Programs[md_Input_SelectedProgram].isSelected()) {
				btnMD_Input_Programs[md_Input_SelectedProgram].setSelected(true);
				return;
			}

			// Reaches here only when the stored program's button is already selected; segments of
			// 20 bytes or fewer are skipped, which leaves the labels unchanged.
			byte b[] = metadataSeg3[md_Input_SelectedProgram];
			if (b != null && b.length > 20)
				displaySeg3(b);

		} else {
			// Probing is off: every label shows N/A and all eight buttons are disabled, but the
			// stored segments are kept for when probing returns.
			lblMD_Input_ProgConfig.setText(NA_STR);
			lblMD_Input_FrameRate.setText(NA_STR);
			for (int i = 0; i < 8; i++)
				btnMD_Input_Programs[i].setEnabled(false);

			lblMD_Input_DataRate.setText(NA_STR);
			lblMD_Input_CodingMode.setText(NA_STR);
			lblMD_Input_DialogLevel.setText(NA_STR);

			lblMD_Input_HPFON.setText(NA_STR);
			lblMD_Input_BWLPFON.setText(NA_STR);
			lblMD_Input_LFELPFON.setText(NA_STR);
			lblMD_Input_SUR90ON.setText(NA_STR);
			lblMD_Input_SURATTON.setText(NA_STR);

			lblMD_Input_DYNRNG1.setText(NA_STR);
			lblMD_Input_COMPR1.setText(NA_STR);
			lblMD_Input_RFPREMHON.setText(NA_STR);

			lblMD_Input_BSMOD.setText(NA_STR);
			lblMD_Input_CMIXLEV.setText(NA_STR);
			lblMD_Input_SURMIXLEV.setText(NA_STR);
			lblMD_Input_DSURMOD.setText(NA_STR);
			lblMD_Input_COPYRIGHTB.setText(NA_STR);
			lblMD_Input_ORIGBS.setText(NA_STR);
			lblMD_Input_AUDPRODIE.setText(NA_STR);
			lblMD_Input_MIXLEVEL.setText(NA_STR);
			lblMD_Input_ROOMTYP.setText(NA_STR);

			lblMD_Input_LTRTCMIXLV.setText(NA_STR);
			lblMD_Input_LTRTSURMIXLEV.setText(NA_STR);
			lblMD_Input_LOROCMIXLEV.setText(NA_STR);
			lblMD_Input_LOROSURMIXLEV.setText(NA_STR);
			lblMD_Input_DSUREXMOD.setText(NA_STR);
			lblMD_Input_ADCONVTYPE.setText(NA_STR);

			lblMD_Input_DMIXMOD.setText(NA_STR);
		}
	}
	
	/**
	 * Decodes one probe segment into the labels. Most fields are a single byte used as a list
	 * index, and bit 0 alone for on/off fields; setCompText shows N/A for any index outside its
	 * list.
	 */
	private void displaySeg3(byte b[]) {
		// Data-rate codes above 18 are shown with entry 19, so any larger code maps to one fixed
		// entry.
		setCompText(lblMD_Input_DataRate, DolbyMetadataConstants.FRAME_RATE_VALUES,
				(b[1] > 18) ? 19 : b[1]);

		// The coding-mode list pairs each mode from the third onward with an LFE variant. b[3]
		// values 1 and 2 give entries 0 and 1; from 3 up each value takes two entries, the second
		// when b[7] is 1. For example b[3]=4 and b[7]=1 give 3, then 2+1*2=4, then 5.
		int cMode = b[3] - 1;
		if (cMode >= 2) {
			cMode = 2 + (cMode-2) * 2;
			if (b[7] == 1)
				cMode++;
		}
		
		// SelectionListenerImpl applies the inverse mapping when the generator coding mode is
		// edited.
		setCompText(lblMD_Input_CodingMode, DolbyMetadataConstants.CODING_MODE_LFE, cMode);
		// Dialnorm is stored one above its list index, so b[8]=1 shows entry 0 and b[8]=0 gives
		// -1, which shows N/A.
		setCompText(lblMD_Input_DialogLevel, DolbyMetadataConstants.DIALNORM, b[8] - 1);

		// Audio Processing page
		setCompText(lblMD_Input_HPFON, DolbyMetadataConstants.OFF_ON, b[28] & 1);
		setCompText(lblMD_Input_BWLPFON, DolbyMetadataConstants.OFF_ON, b[29] & 1);
		setCompText(lblMD_Input_LFELPFON, DolbyMetadataConstants.OFF_ON, b[30] & 1);

		setCompText(lblMD_Input_SUR90ON, DolbyMetadataConstants.OFF_ON, b[31] & 1);
		setCompText(lblMD_Input_SURATTON, DolbyMetadataConstants.OFF_ON, b[32] & 1);

		// A flag byte of 1 marks a custom profile shown as text; otherwise the profile index sits
		// in the next byte, b[37] for line mode and b[35] for RF mode.
		if (b[36] == 1)
			lblMD_Input_DYNRNG1.setText("Custom");
		else
			setCompText(lblMD_Input_DYNRNG1, DolbyMetadataConstants.RF_MODE_COMPR_VALS, b[37]);

		if (b[34] == 1)
			lblMD_Input_COMPR1.setText("Custom");
		else
			setCompText(lblMD_Input_COMPR1, DolbyMetadataConstants.RF_MODE_COMPR_VALS, b[35]);

		// Only bit 0 counts, so 0x03 reads as on and 0x02 as off.
		setCompText(lblMD_Input_RFPREMHON, DolbyMetadataConstants.OFF_ON, b[33] & 1);

		// The low three bits give the bitstream mode; code 7 is split into three texts by b[3].
		// For example b[2]=0x0F and b[3]=2 give 7 and then 9.
		int tmp = b[2] & 0x7;
		// tmp can reach 9 and is used as a direct array index below, so BIT_STREAM_MODE_VALS must
		// hold at least ten entries.
		if (tmp == 7) {
			if (b[3] == 0)
				tmp = 7;
			else if (b[3] == 1)
				tmp = 8;
			else
				tmp = 9;
		}

		// This bypasses setCompText, so no N/A fallback applies here.
		lblMD_Input_BSMOD.setText(DolbyMetadataConstants.BIT_STREAM_MODE_VALS[tmp]);
		
		// Bitstream Info Tab
		setCompText(lblMD_Input_CMIXLEV, DolbyMetadataConstants.CMIXLEV, b[4]);
		setCompText(lblMD_Input_SURMIXLEV, DolbyMetadataConstants.SURMIXLEV, b[5]);
		setCompText(lblMD_Input_DSURMOD, DolbyMetadataConstants.DSURMOD, b[6]);
		setCompText(lblMD_Input_COPYRIGHTB, DolbyMetadataConstants.COPYRIGHTB, b[14] & 1);
		setCompText(lblMD_Input_ORIGBS, DolbyMetadataConstants.ORIGBS, b[15] & 1);
		setCompText(lblMD_Input_AUDPRODIE, DolbyMetadataConstants.AUDPRODIE, b[11] & 1);
		setCompText(lblMD_Input_MIXLEVEL, DolbyMetadataConstants.MIXLEVEL, b[12]);
		setCompText(lblMD_Input_ROOMTYP, DolbyMetadataConstants.ROOMTYP, b[13]);

		// Extended BSI Page

		setCompText(lblMD_Input_DMIXMOD, DolbyMetadataConstants.DMIXMOD, b[17]);

		// The four downmix levels share one dB list, with bytes 18 to 21 in the order Lt/Rt
		// center, Lt/Rt surround, Lo/Ro center, Lo/Ro surround.
		setCompText(lblMD_Input_LTRTCMIXLV, DolbyMetadataConstants.RANGE_DB1, b[18]);
		setCompText(lblMD_Input_LTRTSURMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[19]);
		setCompText(lblMD_Input_LOROCMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[20]);
		setCompText(lblMD_Input_LOROSURMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[21]);
		setCompText(lblMD_Input_DSUREXMOD, DolbyMetadataConstants.DSUREXMOD, b[23]);
		setCompText(lblMD_Input_ADCONVTYPE, DolbyMetadataConstants.ADCONVTYP, b[25] & 1);

		// b[16] flags the first extended group. When it is zero, the values set above are
		// overwritten with N/A, so the overwrite must stay after the normal decode.
		boolean en = (b[16] != 0);

		// The labels are also disabled, so they appear greyed out as well as showing N/A.
		if (!en) {
			lblMD_Input_DMIXMOD.setText(NA_STR);
			lblMD_Input_LTRTCMIXLV.setText(NA_STR);
			lblMD_Input_LTRTSURMIXLEV.setText(NA_STR);
			lblMD_Input_LOROCMIXLEV.setText(NA_STR);
			lblMD_Input_LOROSURMIXLEV.setText(NA_STR);
		}

		// Reapplied on every decode, so a later segment with the flag set enables the labels
		// again.
		lblMD_Input_DMIXMOD.setEnabled(en);
		lblMD_Input_LTRTCMIXLV.setEnabled(en);
		lblMD_Input_LTRTSURMIXLEV.setEnabled(en);
		lblMD_Input_LOROCMIXLEV.setEnabled(en);
		lblMD_Input_LOROSURMIXLEV.setEnabled(en);

		// b[22] gates the second extended group, surround EX mode and converter type, in the same
		// way.
		en = (b[22] != 0);
		if (!en) {
			lblMD_Input_DSUREXMOD.setText(NA_STR);
			lblMD_Input_ADCONVTYPE.setText(NA_STR);
		}

		lblMD_Input_DSUREXMOD.setEnabled(en);
		lblMD_Input_ADCONVTYPE.setEnabled(en);
	}
	
	/**
	 * Builds UI for generator.
	 * 
	 * @param pnl
	 *            the tab receiving the generator controls.
	 */
	private void buildMetaGenPanel(JPanel pnl) {
		// Generator column: unlike the probe tab, the program configuration here is an editable
		// proxy-bound combo, and its value also reaches newVal through
		// METADATA_CURR_SEG1_PROG_CONF.
		JPanel pnlLeft = MTGenericPanel.createGroupPane(pnl, genStr, 12, 1, 0, 0, 1, 1);

		// The same key is registered in setupProxyProcessor, so a change made here also refreshes
		// the generator program buttons.
		MTComboBox cmb = (MTComboBox) owner.insertItem(pnlLeft, DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF[path],
				DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF_INFO[path], 0, 0, 1, 1, 7);
		cmb.setCellsForComponents(0, 1);
		cmb.setUseInset(true);
		cmb.setFramed(false);

		// Read-only rate label set by newVal from FRAME_RATE_VALUES2.
		lblMD_CURR_SEG1_RATE = createLabel(1, JLabel.CENTER);
		pnlLeft.add(lblMD_CURR_SEG1_RATE, new MTGridLayoutConstraint(1, 0, 1, 1));

		JPanel pnlProgSelect = MTGenericPanel.createGroupPane(pnlLeft, "Program Select", 2, 4, 2, 0, 3, 1);

		// Same layout and listener as the probe buttons; the listener tells the two sets apart by
		// identity.
		btnMD_Gen_Programs = new JToggleButton[8];
		ButtonGroup grp = new ButtonGroup();

		int i;
		for (i = 0; i < 4; i++) {
			btnMD_Gen_Programs[i] = createJButton(String.valueOf(i + 1));
			pnlProgSelect.add(btnMD_Gen_Programs[i], new MTGridLayoutConstraint(0, i, 1, 1));

			grp.add(btnMD_Gen_Programs[i]);
		}

		for (i = 4; i < 8; i++) {
			btnMD_Gen_Programs[i] = createJButton(String.valueOf(i + 1));
			pnlProgSelect.add(btnMD_Gen_Programs[i], new MTGridLayoutConstraint(1, i - 4, 1, 1));

			grp.add(btnMD_Gen_Programs[i]);
		}

		pnlLeft.add(createSmallLabel("Coding Mode", JLabel.CENTER), new MTGridLayoutConstraint(7, 0, 1, 1));
		// Every generator combo gets selListener, which maps its selected index back to a segment
		// byte; selListener is a field initializer, so it is already set when this runs.
		cmbMD_Gen_CodingMode = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_CodingMode.updateGui(DolbyMetadataConstants.CODING_MODE_LFE, null, true);
		cmbMD_Gen_CodingMode.addSelectionListener(selListener);
		pnlLeft.add(cmbMD_Gen_CodingMode, new MTGridLayoutConstraint(8, 0, 1, 1));

		pnlLeft.add(createSmallLabel("Dialnorm", JLabel.CENTER), new MTGridLayoutConstraint(9, 0, 1, 1));
		cmbMD_Gen_DialogLevel = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_DialogLevel.updateGui(DolbyMetadataConstants.DIALNORM, null, true);
		cmbMD_Gen_DialogLevel.addSelectionListener(selListener);
		pnlLeft.add(cmbMD_Gen_DialogLevel, new MTGridLayoutConstraint(10, 0, 1, 1));

		// Sub-tabs mirror the probe tab, with two added extended-info switches at the top of the
		// first one.
		JTabbedPane md_InputTabbedPane = new JTabbedPane();
		md_InputTabbedPane.setFont(MTBeanConstants.fnt10);
		pnl.add(md_InputTabbedPane, new MTGridLayoutConstraint(0, 1, 1, 3));

		JPanel pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Audio<BR>Processing</HTML>", 10, 8);

		pnlTab.add(createSmallLabel("Extended Bitstream Info1", JLabel.LEFT), new MTGridLayoutConstraint(0, 1, 1, 4));
		cmbMD_Gen_XBSI1E = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_XBSI1E.updateGui(DolbyMetadataConstants.XBSI, null, true);
		cmbMD_Gen_XBSI1E.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_XBSI1E, new MTGridLayoutConstraint(0, 4, 1, 3));

		pnlTab.add(createSmallLabel("Extended Bitstream Info2", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 4));
		cmbMD_Gen_XBSI2E = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_XBSI2E.updateGui(DolbyMetadataConstants.XBSI, null, true);
		cmbMD_Gen_XBSI2E.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_XBSI2E, new MTGridLayoutConstraint(1, 4, 1, 3));

		pnlTab.add(createSmallLabel("DC Highpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 4));
		cmbMD_Gen_HPFON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_HPFON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_HPFON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_HPFON, new MTGridLayoutConstraint(3, 5, 1, 2));

		pnlTab.add(createSmallLabel("Bandwidth Lowpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 4));
		cmbMD_Gen_BWLPFON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_BWLPFON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_BWLPFON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_BWLPFON, new MTGridLayoutConstraint(4, 5, 1, 2));

		pnlTab.add(createSmallLabel("LFE Lowpass Filter", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 4));
		cmbMD_Gen_LFELPFON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_LFELPFON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_LFELPFON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_LFELPFON, new MTGridLayoutConstraint(5, 5, 1, 2));

		pnlTab.add(createSmallLabel("Surround 90\u00b0 Phase Shift", JLabel.LEFT), new MTGridLayoutConstraint(6, 1, 1, 4));
		cmbMD_Gen_SUR90ON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_SUR90ON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_SUR90ON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_SUR90ON, new MTGridLayoutConstraint(6, 5, 1, 2));

		pnlTab.add(createSmallLabel("Surround Channel Attenuator", JLabel.LEFT), new MTGridLayoutConstraint(7, 1, 1, 4));
		cmbMD_Gen_SURATTON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_SURATTON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_SURATTON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_SURATTON, new MTGridLayoutConstraint(7, 5, 1, 2));

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Dynamic<BR>Range</HTML>", 10, 10);

		pnlTab.add(createSmallLabel("Line Mode Profile", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 4));
		cmbMD_Gen_DYNRNG1 = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_DYNRNG1.updateGui(DolbyMetadataConstants.RF_MODE_COMPR_VALS, null, true);
		cmbMD_Gen_DYNRNG1.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_DYNRNG1, new MTGridLayoutConstraint(1, 5, 1, 4));

		pnlTab.add(createSmallLabel("RF Mode Profile", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 4));
		cmbMD_Gen_COMPR1 = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_COMPR1.updateGui(DolbyMetadataConstants.RF_MODE_COMPR_VALS, null, true);
		cmbMD_Gen_COMPR1.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_COMPR1, new MTGridLayoutConstraint(2, 5, 1, 4));

		pnlTab.add(createSmallLabel("RF Overmod. Protection", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 4));
		cmbMD_Gen_RFPREMHON = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_RFPREMHON.updateGui(DolbyMetadataConstants.OFF_ON, null, true);
		cmbMD_Gen_RFPREMHON.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_RFPREMHON, new MTGridLayoutConstraint(3, 5, 1, 4));

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Bitstream<BR>Info</HTML>", 10, 20);

		// A per-instance copy of the first eight mode texts, so displayGenSeg3 can swap entry 7
		// without changing the shared constant array.
		BIT_STREAM_MODE_VALS_TMP = new String[8];
		System.arraycopy(DolbyMetadataConstants.BIT_STREAM_MODE_VALS, 0, BIT_STREAM_MODE_VALS_TMP, 0,
				BIT_STREAM_MODE_VALS_TMP.length);

		pnlTab.add(createSmallLabel("Bitstream Mode", JLabel.LEFT), new MTGridLayoutConstraint(0, 1, 1, 7));
		// Only eight entries are offered, matching the three-bit field that b[2] & 0x7 reads back.
		cmbMD_Gen_BSMOD = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_BSMOD.updateGui(BIT_STREAM_MODE_VALS_TMP, null, true);
		cmbMD_Gen_BSMOD.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_BSMOD, new MTGridLayoutConstraint(0, 8, 1, 11));

		pnlTab.add(createSmallLabel("Center Downmix Level", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 7));
		cmbMD_Gen_CMIXLEV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_CMIXLEV.updateGui(DolbyMetadataConstants.CMIXLEV, null, true);
		cmbMD_Gen_CMIXLEV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_CMIXLEV, new MTGridLayoutConstraint(1, 8, 1, 11));

		pnlTab.add(createSmallLabel("Surr. Downmix Level", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 7));
		cmbMD_Gen_SURMIXLEV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_SURMIXLEV.updateGui(DolbyMetadataConstants.SURMIXLEV, null, true);
		cmbMD_Gen_SURMIXLEV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_SURMIXLEV, new MTGridLayoutConstraint(2, 8, 1, 11));

		pnlTab.add(createSmallLabel("Dolby Surr. Mode", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 7));
		cmbMD_Gen_DSURMOD = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_DSURMOD.updateGui(DolbyMetadataConstants.DSURMOD, null, true);
		cmbMD_Gen_DSURMOD.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_DSURMOD, new MTGridLayoutConstraint(3, 8, 1, 11));

		pnlTab.add(createSmallLabel("Copyright Bit", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 7));
		cmbMD_Gen_COPYRIGHTB = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_COPYRIGHTB.updateGui(DolbyMetadataConstants.COPYRIGHTB, null, true);
		cmbMD_Gen_COPYRIGHTB.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_COPYRIGHTB, new MTGridLayoutConstraint(4, 8, 1, 11));

		pnlTab.add(createSmallLabel("Original Bitstream", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 7));
		cmbMD_Gen_ORIGBS = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_ORIGBS.updateGui(DolbyMetadataConstants.ORIGBS, null, true);
		cmbMD_Gen_ORIGBS.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_ORIGBS, new MTGridLayoutConstraint(5, 8, 1, 11));

		pnlTab.add(createSmallLabel("Audio Production Info", JLabel.LEFT), new MTGridLayoutConstraint(6, 1, 1, 7));
		cmbMD_Gen_AUDPRODIE = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_AUDPRODIE.updateGui(DolbyMetadataConstants.AUDPRODIE, null, true);
		cmbMD_Gen_AUDPRODIE.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_AUDPRODIE, new MTGridLayoutConstraint(6, 8, 1, 11));

		pnlTab.add(createSmallLabel("Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(7, 1, 1, 7));
		cmbMD_Gen_MIXLEVEL = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_MIXLEVEL.updateGui(DolbyMetadataConstants.MIXLEVEL, null, true);
		cmbMD_Gen_MIXLEVEL.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_MIXLEVEL, new MTGridLayoutConstraint(7, 8, 1, 11));

		pnlTab.add(createSmallLabel("Room Type", JLabel.LEFT), new MTGridLayoutConstraint(8, 1, 1, 7));
		cmbMD_Gen_ROOMTYP = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_ROOMTYP.updateGui(DolbyMetadataConstants.ROOMTYP, null, true);
		cmbMD_Gen_ROOMTYP.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_ROOMTYP, new MTGridLayoutConstraint(8, 8, 1, 11));

		pnlTab = MTGenericPanel.createTab(md_InputTabbedPane, "<HTML>Extended<BR>BSI</HTML>", 10, 20);

		pnlTab.add(createSmallLabel("Preferred Stereo Downmix", JLabel.LEFT), new MTGridLayoutConstraint(0, 1, 1, 8));
		cmbMD_Gen_DMIXMOD = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_DMIXMOD.updateGui(DolbyMetadataConstants.DMIXMOD, null, true);
		cmbMD_Gen_DMIXMOD.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_DMIXMOD, new MTGridLayoutConstraint(0, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lt/Rt Center Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(1, 1, 1, 8));
		cmbMD_Gen_LTRTCMIXLV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_LTRTCMIXLV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, true);
		cmbMD_Gen_LTRTCMIXLV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_LTRTCMIXLV, new MTGridLayoutConstraint(1, 9, 1, 10));
		
		pnlTab.add(createSmallLabel("Lt/Rt Surround Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(2, 1, 1, 8));
		cmbMD_Gen_LTRTSURMIXLEV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_LTRTSURMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, true);
		cmbMD_Gen_LTRTSURMIXLEV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_LTRTSURMIXLEV, new MTGridLayoutConstraint(2, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lo/Ro Center Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(3, 1, 1, 8));
		cmbMD_Gen_LOROCMIXLEV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_LOROCMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, true);
		cmbMD_Gen_LOROCMIXLEV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_LOROCMIXLEV, new MTGridLayoutConstraint(3, 9, 1, 10));

		pnlTab.add(createSmallLabel("Lo/Ro Surround Mix Level", JLabel.LEFT), new MTGridLayoutConstraint(4, 1, 1, 8));
		cmbMD_Gen_LOROSURMIXLEV = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_LOROSURMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, true);
		cmbMD_Gen_LOROSURMIXLEV.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_LOROSURMIXLEV, new MTGridLayoutConstraint(4, 9, 1, 10));

		pnlTab.add(createSmallLabel("Surround EX Mode", JLabel.LEFT), new MTGridLayoutConstraint(5, 1, 1, 8));
		cmbMD_Gen_DSUREXMOD = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_DSUREXMOD.updateGui(DolbyMetadataConstants.DSUREXMOD, null, true);
		cmbMD_Gen_DSUREXMOD.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_DSUREXMOD, new MTGridLayoutConstraint(5, 9, 1, 10));

		pnlTab.add(createSmallLabel("Converter Type", JLabel.LEFT), new MTGridLayoutConstraint(6, 1, 1, 8));
		cmbMD_Gen_ADCONVTYPE = new ComboBox2(false, 0, 1, null, null);
		cmbMD_Gen_ADCONVTYPE.updateGui(DolbyMetadataConstants.ADCONVTYP, null, true);
		cmbMD_Gen_ADCONVTYPE.addSelectionListener(selListener);
		pnlTab.add(cmbMD_Gen_ADCONVTYPE, new MTGridLayoutConstraint(6, 9, 1, 10));
	}
	
	/**
	 * Generator counterpart of refreshMetadataInputStatus, with no probing guard; it is driven by
	 * the generator program configuration, the generator program buttons and the generator
	 * segments.
	 */
	private void refreshMetadataGenStatus() {
		// Before any configuration arrives md_Gen_ProgConfig is 0, so the entry at index 0 decides
		// the initial button count.
		int btns = DolbyMetadataCommonConstants.DE_ACTIVE_PROGRAMS[md_Gen_ProgConfig];

		int i;
		for (i = 0; i < btns; i++)
			btnMD_Gen_Programs[i].setEnabled(true);

		for (i = btns; i < 8; i++)
			btnMD_Gen_Programs[i].setEnabled(false);

		// Same correction as in the probe tab: an index past the active count selects button 0,
		// and the listener re-enters with the new index.
		if (md_Gen_SelectedProgram > (btns - 1)) {
			btnMD_Gen_Programs[0].setSelected(true);
			return;
		} else if (!btnMD_Gen_Programs[md_Gen_SelectedProgram].isSelected()) {
			btnMD_Gen_Programs[md_Gen_SelectedProgram].setSelected(true);
			return;
		}

		// Only a segment longer than 20 bytes is decoded into the combos.
		byte b[] = metadataGenSeg3[md_Gen_SelectedProgram];
		if (b != null && b.length > 20)
			displayGenSeg3(b);
	}
	
	private void displayGenSeg3(byte b[]) {
		// Build a custom string array, with limited BSM.
		
		int x = b[3];
		
		// The generator list keeps only the first eight bitstream modes. Entry 7 is swapped
		// according to the segment's b[3]: 0 picks source entry 7, 1 picks entry 8, and any other
		// value picks entry 9. The combo is refreshed with the new list before its index is set at
		// the bitstream-mode step below, so index 7 shows the swapped text.
		BIT_STREAM_MODE_VALS_TMP[7] = (x == 0) ? DolbyMetadataConstants.BIT_STREAM_MODE_VALS[7] : (x == 1) ? 
				DolbyMetadataConstants.BIT_STREAM_MODE_VALS[8] : DolbyMetadataConstants.BIT_STREAM_MODE_VALS[9];
		// The combo is reloaded with the list whose entry 7 has just been swapped.
		cmbMD_Gen_BSMOD.updateGui(BIT_STREAM_MODE_VALS_TMP, null, true);
		
		// Same coding-mode mapping as displaySeg3; SelectionListenerImpl reverses it when the
		// combo changes.
		int cMode = b[3] - 1;
		if (cMode >= 2) {
			cMode = 2 + (cMode-2)*2;
			if (b[7] == 1) {
				cMode++;
			}
		}
		// setComboText leaves a combo at its previous index when the value is outside its list,
		// instead of showing N/A.
		setComboText(cmbMD_Gen_CodingMode, DolbyMetadataConstants.CODING_MODE_LFE, cMode);
		
		// Dialnorm byte minus one, mirroring the +1 that SelectionListenerImpl applies when
		// writing.
		setComboText(cmbMD_Gen_DialogLevel, DolbyMetadataConstants.DIALNORM, b[8] - 1);

		// Audio Processing page
		setComboText(cmbMD_Gen_XBSI1E, DolbyMetadataConstants.XBSI, b[16] & 1);
		// The extended-info switches read bit 0 of the same flag bytes, 16 and 22, that gate the
		// extended groups further down.
		setComboText(cmbMD_Gen_XBSI2E, DolbyMetadataConstants.XBSI, b[22] & 1);

		setComboText(cmbMD_Gen_HPFON, DolbyMetadataConstants.OFF_ON, b[28] & 1);
		setComboText(cmbMD_Gen_BWLPFON, DolbyMetadataConstants.OFF_ON, b[29] & 1);
		setComboText(cmbMD_Gen_LFELPFON, DolbyMetadataConstants.OFF_ON, b[30] & 1);

		setComboText(cmbMD_Gen_SUR90ON, DolbyMetadataConstants.OFF_ON, b[31] & 1);
		setComboText(cmbMD_Gen_SURATTON, DolbyMetadataConstants.OFF_ON, b[32] & 1);
		
		setComboText(cmbMD_Gen_DYNRNG1, DolbyMetadataConstants.RF_MODE_COMPR_VALS, b[37]);

		setComboText(cmbMD_Gen_COMPR1, DolbyMetadataConstants.RF_MODE_COMPR_VALS, b[35]);

		setComboText(cmbMD_Gen_RFPREMHON, DolbyMetadataConstants.OFF_ON, b[33] & 1);
		
		// Index 0 to 7 from the low three bits; 7 shows whichever text was swapped into
		// BIT_STREAM_MODE_VALS_TMP above.
		setComboText(cmbMD_Gen_BSMOD, BIT_STREAM_MODE_VALS_TMP, b[2] & 0x7);

		// Bitstream Info Tab
		setComboText(cmbMD_Gen_CMIXLEV, DolbyMetadataConstants.CMIXLEV, b[4]);
		setComboText(cmbMD_Gen_SURMIXLEV, DolbyMetadataConstants.SURMIXLEV, b[5]);
		setComboText(cmbMD_Gen_DSURMOD, DolbyMetadataConstants.DSURMOD, b[6]);
		setComboText(cmbMD_Gen_COPYRIGHTB, DolbyMetadataConstants.COPYRIGHTB, b[14] & 1);
		setComboText(cmbMD_Gen_ORIGBS, DolbyMetadataConstants.ORIGBS, b[15] & 1);
		
		// Bit 0 of the production-info byte; only when it is 1 are the mix level and room type
		// combos enabled.
		int tmp = b[11] & 1;
		setComboText(cmbMD_Gen_AUDPRODIE, DolbyMetadataConstants.AUDPRODIE, tmp);
		
		// The inner combo is toggled directly; the values below are still loaded while the combos
		// are disabled.
		cmbMD_Gen_MIXLEVEL.getComboBox().setEnabled(tmp == 1);
		cmbMD_Gen_ROOMTYP.getComboBox().setEnabled(tmp == 1);
			
		setComboText(cmbMD_Gen_MIXLEVEL, DolbyMetadataConstants.MIXLEVEL, b[12]);
		setComboText(cmbMD_Gen_ROOMTYP, DolbyMetadataConstants.ROOMTYP, b[13]);	

		// Extended BSI Page

		setComboText(cmbMD_Gen_DMIXMOD, DolbyMetadataConstants.DMIXMOD, b[17]);

		setComboText(cmbMD_Gen_LTRTCMIXLV, DolbyMetadataConstants.RANGE_DB1, b[18]);
		setComboText(cmbMD_Gen_LTRTSURMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[19]);
		setComboText(cmbMD_Gen_LOROCMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[20]);
		setComboText(cmbMD_Gen_LOROSURMIXLEV, DolbyMetadataConstants.RANGE_DB1, b[21]);
		setComboText(cmbMD_Gen_DSUREXMOD, DolbyMetadataConstants.DSUREXMOD, b[23]);
		setComboText(cmbMD_Gen_ADCONVTYPE, DolbyMetadataConstants.ADCONVTYP, b[25] & 1);

		// Same flag bytes as in displaySeg3; here each group's combos are reloaded with the flag
		// passed as updateGui's third argument, where the probe side greys out labels instead.
		boolean en = (b[16] != 0);

		// Five combos follow b[16]: preferred downmix and the four mix levels.
		cmbMD_Gen_DMIXMOD.updateGui(DolbyMetadataConstants.DMIXMOD, null, en);
		cmbMD_Gen_LTRTCMIXLV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, en);
		cmbMD_Gen_LTRTSURMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, en);
		cmbMD_Gen_LOROCMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, en);
		cmbMD_Gen_LOROSURMIXLEV.updateGui(DolbyMetadataConstants.RANGE_DB1, null, en);

		// Two combos follow b[22]: surround EX mode and converter type.
		en = (b[22] != 0);

		cmbMD_Gen_DSUREXMOD.updateGui(DolbyMetadataConstants.DSUREXMOD, null, en);
		cmbMD_Gen_ADCONVTYPE.updateGui(DolbyMetadataConstants.ADCONVTYP, null, en);
	}
	
	/**
	 * Writes one byte of the selected generator program's cached segment and sends the whole array
	 * back through the proxy. The cache is changed before the send, so it keeps the edit even when
	 * the send throws, which is only logged.
	 */
	private void setMDGenVal(int idxByte, int val) {
		byte[] b = metadataGenSeg3[md_Gen_SelectedProgram];

		// A missing segment, or an offset at or past its length, sends nothing.
		if (b != null && b.length > idxByte) {
			// Narrowing keeps the low eight bits, so 300 would be stored as 44; combo indexes stay
			// far below that.
			b[idxByte] = (byte) val;
			// The full segment is sent, not only the changed byte.
			try {
				owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CURR_SEG1_STATUS[path][0], "SET", b);
			} catch (Exception ex) {
				log.error("setMDGenVal", ex);
			}

		}
	}
	
	/**
	 * For example val=-1 or val=ar.length shows N/A, while 0 to ar.length-1 show the matching
	 * entry.
	 */
	private void setCompText(JLabel c, String ar[], int val) {
		if (val >= 0 && val < ar.length)
			c.setText(ar[val]);
		else
			c.setText(NA_STR);
	}

	/**
	 * Out-of-range values are ignored, and the combo keeps whatever index it had.
	 */
	private void setComboText(ComboBox2 c, String ar[], int val) {
		if (val >= 0 && val < ar.length)
			c.updateIndex(val);
	}

	public void setModuleVersion(String moduleVersion) {
	}

	/**
	 * Returns an int value from proxy.
	 * 
	 * @param key
	 *            the key to look up.
	 * @return the value stored in the proxy.
	 */
	private int getProxyParam(String key) {
		// A missing parameter gives a NullPointerException and a non-Integer value a
		// ClassCastException; both are logged and return -1.
		try {
			MTParameter p = (MTParameter) owner.getProxy().getParameter(key);
			return ((Integer) p.getValue()).intValue();
		} catch (Exception ex) {
			log.error("getProxyParam", ex);
			return -1;
		}
	}

	/**
	 * Adds a generic proxy processor, and attaches a particular adapter to it.
	 * 
	 * @param key
	 *            the key for the parameter, also used to look up the
	 *            ProxyProcessor.
	 * @param keyI
	 *            the key for the information, also used to look up the
	 *            ProxyProcessor (typically null).
	 * @param deAdapter
	 *            the adapter to call when there is new information.
	 */
	private void addPP(String key, String keyI, Adapter deAdapter) throws Exception {
		// Wires a processor to one parameter and the owner's proxy, then stores it in the
		// cloned-beans map.
		GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());
		// Stored under the parameter key, and under the info key when one is given, so both
		// lookups find the same processor.
		owner.getBeansCloned().put(key, pp);
		if (keyI != null)
			owner.getBeansCloned().put(keyI, pp);
	}

	/**
	 * Callers pass 1, which is BevelBorder.LOWERED, for sunken value boxes.
	 */
	private JLabel createLabel(int bevelBorder, int align) {
		JLabel lbl = new JLabel();
		lbl.setBorder(BorderFactory.createBevelBorder(bevelBorder));
		lbl.setFont(MTBeanConstants.fnt10);
		lbl.setHorizontalAlignment(align);
		return lbl;
	}

	/**
	 * Captions use the smaller fnt9, and values use fnt10.
	 */
	private JLabel createSmallLabel(String txt, int align) {
		JLabel lbl = new JLabel(txt);
		lbl.setHorizontalAlignment(align);
		lbl.setFont(MTBeanConstants.fnt9);
		return lbl;
	}

	/**
	 * Creates a program select toggle button.
	 */
	private JToggleButton createJButton(String txt) {
		// Used for both program button sets; every button gets the shared item listener.
		JToggleButton btn = new JToggleButton(txt);
		btn.setFont(MTBeanConstants.fnt10);
		btn.addItemListener(btnItemListImpl);
		// Left and right margins are set to zero while top and bottom keep the look-and-feel
		// defaults, so the digit fits in a narrow grid cell.
		btn.setMargin(new Insets(btn.getMargin().top, 0, btn.getMargin().bottom, 0));
		return btn;
	}

	private void processInputSelection() {
	}

	class Adapter implements ProxyProcessorListener {

		public void newVal(String key, Object val) {
			if (key.equals("")) {
			}
		}

		public void newInfo(String key, Object val) {
		}
	}

	/**
	 * Draws the routing lines between the source selectors.
	 */
	class MetaDataSwitchPanel extends JPanel {
		/**
		 * Line thickness in pixels; the offsets added to lengths below make lines that meet at a
		 * corner overlap by about this much.
		 */
		int thick = 4;

		/**
		 * Draws the active route in green and the others in black on top of the child combos. The
		 * cell size comes from the panel size, for example 240 by 90 pixels gives cells of 10 by
		 * 10.
		 */
		@Override
		public void paint(Graphics g) {
			// The superclass paints the border and child combos first, so the lines drawn
			// afterward lie over them.
			super.paint(g);

			// grid of 24 columns by 9 rows
			double wS = getWidth() / 24.0;
			int h = getHeight();
			double hS = h / 9.0;

			// The generator route wins when either the generator config or the decoder state is 1;
			// otherwise backupMetadata picks the primary or the backup input.
			if (mdConfig_Generator_Value != 1 && genDisable != 1) {
				// Inactive routes are drawn black first and the active one green afterward, so the
				// row-4 segment that both inputs share ends up green.
				if (backupMetadata == 0) {
					g.setColor(Color.BLACK);
					drawIn2(wS, hS, g, false);
					drawGen(wS, hS, g, false);
					g.setColor(Color.GREEN);
					drawIn1(wS, hS, g, true);
					drawProbing(wS, hS, g, false);
				} else {
					// drawProbing is called after the color is set to green, so the probe link is
					// green whenever an input route is live.
					g.setColor(Color.BLACK);
					drawIn1(wS, hS, g, false);
					drawGen(wS, hS, g, false);
					g.setColor(Color.GREEN);
					drawIn2(wS, hS, g, true);
					drawProbing(wS, hS, g, false);
				}
			} else {
				// With the generator route active, both inputs and the probe link are black and
				// only the generator line is green.
				g.setColor(Color.BLACK);
				drawIn1(wS, hS, g, false);
				drawIn2(wS, hS, g, false);
				drawProbing(wS, hS, g, false);
				g.setColor(Color.GREEN);
				drawGen(wS, hS, g, true);
			}
		}

		/**
		 * The generator route is a short horizontal at row 7 from column 17, a vertical at column
		 * 18 from row 4 to row 7, and, when drawHold is set, a stub on row 4 to the Hold combo.
		 */
		void drawGen(double wS, double hS, Graphics g, boolean drawHold) {
			// With 10-pixel cells and thick 4, this fills x=168, y=70, width 16 and height 4.
			g.fillRect((int) (wS * 17.0) - thick + 2, (int) (hS * 7.0), (int) wS + 6, thick);
			// Height 3 rows plus 3 pixels, so the vertical meets the row-7 horizontal.
			g.fillRect((int) (wS * 18.0), (int) (hS * 4.0), thick, (int) (hS * 3.0) + 3);
			// Only the active generator route draws the link into the Hold combo at column 19.
			if (drawHold)
				g.fillRect((int) (wS * 18.0), (int) (hS * 4.0), (int) wS + 3, thick);
		}

		/**
		 * The primary route is a stub at row 2 from column 10, a vertical at column 11 from row 2
		 * to row 4, and a horizontal along row 4 to column 19, where the Hold combo starts.
		 */
		void drawIn1(double wS, double hS, Graphics g, boolean drawHold) {
			// Starts one pixel left of column 10 so it joins the combo's right edge.
			g.fillRect((int) (wS * 10.0) - 1, (int) (hS * 2.0), (int) wS + thick, thick);
			// The height of two rows plus thick closes the corner with the row-4 line.
			g.fillRect((int) (wS * 11.0), (int) (hS * 2.0), thick, (int) (hS * 2.0) + thick);
			// Eight columns plus 3 pixels: from column 11 to just past column 19.
			if (drawHold)
				g.fillRect((int) (wS * 11.0), (int) (hS * 4.0), (int) (wS * 8.0) + 3, thick);
			else
				g.fillRect((int) (wS * 11.0), (int) (hS * 4.0), (int) (wS * 8.0) + 3, thick);
		}

		/**
		 * The backup route starts at row 7, the middle of the Backup combo, and runs up column 11
		 * to the same row-4 line.
		 */
		void drawIn2(double wS, double hS, Graphics g, boolean drawHold) {
			// With 10-pixel cells this fills x=99, y=70, width 14 and height 4.
			g.fillRect((int) (wS * 10.0) - 1, (int) (hS * 7.0), (int) wS + thick, thick);
			// Runs from row 4 down to row 7, three rows plus thick.
			g.fillRect((int) (wS * 11.0), (int) (hS * 4.0), thick, (int) (hS * 3.0) + thick);
			if (drawHold)
				g.fillRect((int) (wS * 11.0), (int) (hS * 4.0), (int) (wS * 8.0) + 3, thick);
			else
				g.fillRect((int) (wS * 11.0), (int) (hS * 4.0), (int) (wS * 8.0) + 3, thick);
		}

		/**
		 * Vertical link from the probe box at column 14, row 2, down to the row-4 line; it takes
		 * its color from the caller.
		 */
		void drawProbing(double wS, double hS, Graphics g, boolean drawHold) {
			// With 10-pixel cells this fills x=140, y=20, width 4 and height 24.
			g.fillRect((int) (wS * 14.0), (int) (hS * 2.0), thick, (int) (hS * 2.0) + thick);
		}
	}

	/**
	 * Receives values for every key registered in setupProxyProcessor and routes each to the field
	 * and refresh it affects.
	 */
	class Status_Choice_Adapter2 implements ProxyProcessorListener {

		/**
		 * Keys are compared with this path's entries; each scalar is assumed to be an Integer and
		 * each segment a byte array, and a different type throws ClassCastException.
		 */
		@Override
		public void newVal(String key, Object val) {
			// A null key is ignored.
			if (key != null) {
				
				// Routing changes only need a repaint of the switch panel, which reads the stored
				// fields in paint.
				if (key.equals(DolbyMetadataConstants.METADATA_STATUS_BACKUPS[path])) {
					backupMetadata = ((Integer)val).intValue();
					pnlMetaDataUI.repaint();
				} else if (key.equals(DolbyMetadataConstants.METADATA_CONFIG_GENERATORS[path])) {
					// The generator config feeds paint only; the generator combo itself is
					// proxy-bound.
					mdConfig_Generator_Value = ((Integer)val).intValue();
					pnlMetaDataUI.repaint();
				} else if (key.equals(DolbyMetadataConstants.METADATA_INPUT_SEG1_PROG_CONFS[path])) {
					// A new configuration can change how many program buttons are enabled, so the
					// whole probe tab is refreshed.
					md_Input_ProgConfig = ((Integer)val).intValue();
					refreshMetadataInputStatus();
				} else if (key.equals(DolbyMetadataConstants.METADATA_INPUT_SEG1_RATES[path])) {
					md_Input_FrameRate = ((Integer)val).intValue();
					refreshMetadataInputStatus();
				} else if (key.equals(DolbyMetadataConstants.METADATA_CURR_SEG1_RATE[path])) {
					// The value is used directly as an array index, so it must lie within
					// FRAME_RATE_VALUES2.
					lblMD_CURR_SEG1_RATE.setText(DolbyMetadataConstants.FRAME_RATE_VALUES2[(Integer)val]);
				} else if (key.equals(DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF[path])) {
					// Changes the active generator program count and may move the selection back
					// to program 1.
					md_Gen_ProgConfig = ((Integer)val).intValue(); 
					refreshMetadataGenStatus();
				} else if (key.equals(DolbyMetadataConstants.CURRENT_METADATA_PRESETS[path])) {
					// Updates the preset caption and the generator tab title once presetLabels are
					// known.
					currentPresetIndex = ((Integer)val).intValue();
					refreshCurrentPresetGenStatus();
				} else if (key.equals(DolbyMetadataConstants.CURRENT_METADATA_PRESETS_OLD[path])) {
					// Only stored; getSelectedSavePreset and saveMetadataPreset read it later.
					oldPresetIndex = ((Integer)val).intValue();
				} else if (key.equals(DolbyMetadataConstants.GENERATOR_PCM_DECODER_STATE[path])) {
					// A decoder state of 1 forces the generator route in the drawing.
					genDisable = ((Integer)val).intValue();
					pnlMetaDataUI.repaint();
				} else if (key.equals(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path])) {
					// Values 0 to 9 enable the generator Save button, and 10 or above disables it.
					loadPreset = ((Integer)val).intValue();
					btnSaveMDPreset.setEnabled(loadPreset < 10);					
				} else if (key.equals(DolbyMetadataConstants.METADATA_INPUT_SOURCE[path])) {
					// 10 switches the probe tab to N/A; any other value shows the probed data.
					enableProbing = ((Integer)val).intValue();
					refreshMetadataInputStatus();
				} else if (key.equals(DolbyMetadataConstants.METADATA_CONFIG_BACKUP[path])) {
					// The warning needs both this value and the choice info from newInfo;
					// whichever arrives second makes it show correctly.
					backupSelected = ((Integer) val).intValue();
					processWarningMessage();
				} else {
					// Every other key is searched among the eight probe segment keys first and
					// then the eight generator segment keys; a key matching neither is ignored.
					int idx = -1;
					
					// The loop index is the program index, the same one used when registering the
					// keys.
					for (int i = 0; i < 8; i++) {
						if (key.equals(DolbyMetadataConstants.METADATA_INPUT_SEG1_STATUS[path][i])) {
							idx = i;
							break;
						}							
					}
					
					// A probe segment is stored and the probe tab is refreshed; this return skips
					// the generator search.
					if (idx != -1) {
						metadataSeg3[idx] = (byte[]) val;
						refreshMetadataInputStatus();
						return;
					}
						
					// Generator segments replace the cached array that setMDGenVal and
					// SelectionListenerImpl edit in place.
					for (int i = 0; i < 8; i++) {
						if (key.equals(DolbyMetadataConstants.METADATA_CURR_SEG1_STATUS[path][i])) {
							idx = i;
							break;
						}							
					}
					
					// Storing the array refreshes the combos when it belongs to the selected
					// program, because the refresh reads only that slot.
					if (idx != -1) {
						metadataGenSeg3[idx] = (byte[]) val;
						refreshMetadataGenStatus();
					}
					// Reached whether or not the key matched a generator segment.
					return;
				}
			}
		}

		/**
		 * Only the backup selector's choice info is used; info for other keys is ignored.
		 */
		@Override
		public void newInfo(String key, Object val) {
			// The info is assumed to be an MTChoiceInfo.
			if (key.equals(DolbyMetadataConstants.METADATA_CONFIG_BACKUP[path])) {
				backupSelected_Info = (MTChoiceInfo) val;
				processWarningMessage();
			}
		}
	}

	/**
	 * Show the warning message.
	 */
	private void processWarningMessage() {
		// Nothing changes until both the backup value and its info exist and the value indexes a
		// choice. For example, a value of 2 with choices[2].active false shows the warning, and an
		// active choice hides it.
		if ((backupSelected_Info != null) && (backupSelected < backupSelected_Info.choices.length)) {
			msgWarningTxt.setVisible(!backupSelected_Info.choices[backupSelected].active);
		}
	}

	/**
	 * Listens to the program select buttons of the probe and generator tabs.
	 */
	class ProgrameSelectedItemListener implements ItemListener {
		/**
		 * Stores the clicked program index and refreshes the tab it belongs to. The method also
		 * runs when the refresh methods themselves select a button.
		 */
		public void itemStateChanged(ItemEvent evt) {
			// Only newly selected buttons count; the DESELECTED event of the previous button in
			// the group is ignored.
			if (evt.getStateChange() != ItemEvent.SELECTED)
				return;

			Object x = evt.getSource();
			int idx = -1;

			// The source is matched by identity against the probe buttons first.
			for (int i = 0; i < 8; i++) {
				if (x == btnMD_Input_Programs[i]) {
					idx = i;
					break;
				}
			}

			// A probe button was clicked, so the generator buttons are not searched.
			if (idx != -1) {
				md_Input_SelectedProgram = idx;
				refreshMetadataInputStatus();
				return;
			}

			// Otherwise the source is matched against the generator buttons; a source matching
			// neither array changes nothing.
			for (int i = 0; i < 8; i++) {
				if (x == btnMD_Gen_Programs[i]) {
					idx = i;
					break;
				}
			}

			if (idx != -1) {
				md_Gen_SelectedProgram = idx;
				refreshMetadataGenStatus();
			}
		}
	}
	
	/**
	 * Generator rate label, set in newVal from the generator rate key.
	 */
	private JLabel lblMD_CURR_SEG1_RATE;
	/**
	 * Generator program buttons, built in buildMetaGenPanel and indexed like metadataGenSeg3.
	 */
	private JToggleButton btnMD_Gen_Programs[];

	/**
	 * Selected generator program 0 to 7; every generator edit goes to the segment at this index.
	 */
	private int md_Gen_SelectedProgram;
	/**
	 * Generator program configuration from METADATA_CURR_SEG1_PROG_CONF; its DE_ACTIVE_PROGRAMS
	 * entry sets how many generator buttons are enabled.
	 */
	private int md_Gen_ProgConfig;

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * buildMetaGenPanel attaches it.
	 */
	private SelectionListenerImpl selListener = new SelectionListenerImpl();

	private ComboBox2 cmbMD_Gen_CodingMode;

	private ComboBox2 cmbMD_Gen_DialogLevel;

	/**
	 * Created by its initializer ahead of the constructor body; slots stay null until newVal
	 * stores a generator segment.
	 */
	private byte[][] metadataGenSeg3 = new byte[8][];

	private ComboBox2 cmbMD_Gen_XBSI1E;
	private ComboBox2 cmbMD_Gen_XBSI2E;

	private ComboBox2 cmbMD_Gen_HPFON;

	private ComboBox2 cmbMD_Gen_BWLPFON;

	private ComboBox2 cmbMD_Gen_LFELPFON;

	private ComboBox2 cmbMD_Gen_SUR90ON;

	private ComboBox2 cmbMD_Gen_SURATTON;

	private ComboBox2 cmbMD_Gen_DYNRNG1;

	private ComboBox2 cmbMD_Gen_COMPR1;

	private ComboBox2 cmbMD_Gen_RFPREMHON;

	private ComboBox2 cmbMD_Gen_BSMOD;

	private ComboBox2 cmbMD_Gen_CMIXLEV;

	private ComboBox2 cmbMD_Gen_SURMIXLEV;

	private ComboBox2 cmbMD_Gen_DSURMOD;

	private ComboBox2 cmbMD_Gen_COPYRIGHTB;

	private ComboBox2 cmbMD_Gen_ORIGBS;

	private ComboBox2 cmbMD_Gen_AUDPRODIE;

	private ComboBox2 cmbMD_Gen_MIXLEVEL;

	private ComboBox2 cmbMD_Gen_ROOMTYP;

	private ComboBox2 cmbMD_Gen_DMIXMOD;

	private ComboBox2 cmbMD_Gen_LTRTCMIXLV;
	private ComboBox2 cmbMD_Gen_LTRTSURMIXLEV;
	private ComboBox2 cmbMD_Gen_LOROCMIXLEV;
	private ComboBox2 cmbMD_Gen_LOROSURMIXLEV;
	private ComboBox2 cmbMD_Gen_DSUREXMOD;
	private ComboBox2 cmbMD_Gen_ADCONVTYPE;
	
	/**
	 * Eight mode texts whose entry 7 displayGenSeg3 swaps for each segment; buildMetaGenPanel
	 * creates it.
	 */
	private String BIT_STREAM_MODE_VALS_TMP[];
	
	/**
	 * Maps a generator combo change to the segment byte it controls; each branch is the write-side
	 * counterpart of a read in displayGenSeg3.
	 */
	class SelectionListenerImpl implements SelectionListener {

		/**
		 * Runs when a ComboBox2 reports a selection.
		 */
		@Override
		public void select(SelectableObject source, int selectedIndex) {
			// Coding mode changes two bytes, b[3] and b[7], so it edits the segment and sends it
			// directly instead of going through setMDGenVal.
			if (source == cmbMD_Gen_CodingMode) {
				int cMode = selectedIndex;
				
				// Needs the cached segment of the selected program with at least eight bytes;
				// otherwise nothing is written or sent.
				byte b[] = metadataGenSeg3[md_Gen_SelectedProgram];
				if (b == null || b.length <= 7)
					return;
				
				// Reverses the display mapping: odd indexes from 3 up set the LFE flag in b[7],
				// and the mode is halved back. For example index 5 gives b[7]=1, then 2+3/2=3,
				// then b[3]=4, which displayGenSeg3 turns back into 5.
				if (cMode >= 2) {
					if (cMode % 2 == 1) 
						b[7] = 1; else
						b[7] = 0;
					
					// Integer division drops the LFE half, so indexes 4 and 5 both give mode 3.
					cMode = 2 + (cMode-2)/2;
				} else
					b[7] = 0;
				
				// Stored one above the mode index; indexes 0 and 1 give b[3]=1 and b[3]=2 with
				// b[7] cleared.
				b[3] = (byte) (cMode + 1);
				
				// A failed send is logged only, and the cached segment keeps the new bytes.
				try {
					owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CURR_SEG1_STATUS[path][0], "SET", b);
				} catch (Exception ex) {
					log.error("setMDGenVal", ex);
				}
				
			} else if (source == cmbMD_Gen_DialogLevel) {
				// Stored one above the index, matching the b[8]-1 read in displayGenSeg3.
				setMDGenVal(8, selectedIndex + 1);
			} else if (source == cmbMD_Gen_XBSI1E) {
				// The two extended-info switches write the flag bytes that gate the extended
				// groups, so the next decode enables or disables those combos.
				setMDGenVal(16, selectedIndex);
			} else if (source == cmbMD_Gen_XBSI2E) {
				setMDGenVal(22, selectedIndex);

				// Audio Processing Page
			} else if (source == cmbMD_Gen_HPFON) {
				// On/off fields are written as 0 or 1 over the whole byte, while the display side
				// reads bit 0 only.
				setMDGenVal(28, selectedIndex);
			} else if (source == cmbMD_Gen_BWLPFON) {
				setMDGenVal(29, selectedIndex);
			} else if (source == cmbMD_Gen_LFELPFON) {
				setMDGenVal(30, selectedIndex);
			} else if (source == cmbMD_Gen_SUR90ON) {
				setMDGenVal(31, selectedIndex);
			} else if (source == cmbMD_Gen_SURATTON) {
				setMDGenVal(32, selectedIndex);

				// Dynamic Range Page
			} else if (source == cmbMD_Gen_DYNRNG1) {
				// The line-mode and RF-mode profiles write the index bytes 37 and 35 read by
				// displayGenSeg3.
				setMDGenVal(37, selectedIndex);
			} else if (source == cmbMD_Gen_COMPR1) {
				setMDGenVal(35, selectedIndex);
			} else if (source == cmbMD_Gen_RFPREMHON) {
				setMDGenVal(33, selectedIndex);

				// Bitstream Page
			} else if (source == cmbMD_Gen_BSMOD) {
				// The index 0 to 7 becomes the whole b[2] byte; displayGenSeg3 reads back its low
				// three bits.
				setMDGenVal(2, selectedIndex);
			} else if (source == cmbMD_Gen_CMIXLEV) {
				setMDGenVal(4, selectedIndex);
			} else if (source == cmbMD_Gen_SURMIXLEV) {
				setMDGenVal(5, selectedIndex);
			} else if (source == cmbMD_Gen_DSURMOD) {
				setMDGenVal(6, selectedIndex);
			} else if (source == cmbMD_Gen_COPYRIGHTB) {
				setMDGenVal(14, selectedIndex);
			} else if (source == cmbMD_Gen_ORIGBS) {
				setMDGenVal(15, selectedIndex);
			} else if (source == cmbMD_Gen_AUDPRODIE) {
				// The production-info byte also decides, on the next decode, whether the mix level
				// and room type combos are enabled.
				setMDGenVal(11, selectedIndex);				
			} else if (source == cmbMD_Gen_MIXLEVEL) {
				setMDGenVal(12, selectedIndex);
			} else if (source == cmbMD_Gen_ROOMTYP) {
				setMDGenVal(13, selectedIndex);

				// Extended BSI Page
			} else if (source == cmbMD_Gen_DMIXMOD) {
				setMDGenVal(17, selectedIndex);
			} else if (source == cmbMD_Gen_LTRTCMIXLV) {
				setMDGenVal(18, selectedIndex);
			} else if (source == cmbMD_Gen_LTRTSURMIXLEV) {
				setMDGenVal(19, selectedIndex);
			} else if (source == cmbMD_Gen_LOROCMIXLEV) {
				setMDGenVal(20, selectedIndex);
			} else if (source == cmbMD_Gen_LOROSURMIXLEV) {
				setMDGenVal(21, selectedIndex);
			} else if (source == cmbMD_Gen_DSUREXMOD) {
				setMDGenVal(23, selectedIndex);
			} else if (source == cmbMD_Gen_ADCONVTYPE) {
				setMDGenVal(25, selectedIndex);
			}
		}	
	}
	
	/**
	 * Cleans up the panel.
	 */
	public void cleanUp() {
		// Methods that reach the proxy through owner cannot run once it is cleared, so this call
		// ends the panel's use.
		owner = null;

		// Each generator program button drops the shared item listener.
		if (btnMD_Gen_Programs != null) {
			for (int i = 0; i < btnMD_Gen_Programs.length; i++) {
				btnMD_Gen_Programs[i].removeItemListener(btnItemListImpl);
			}
		}

		// Each generator combo is released through cleanUpCombo, which skips null ones.
		cleanUpCombo(cmbMD_Gen_CodingMode);

		cleanUpCombo(cmbMD_Gen_DialogLevel);

		cleanUpCombo(cmbMD_Gen_XBSI1E);
		cleanUpCombo(cmbMD_Gen_XBSI2E);

		cleanUpCombo(cmbMD_Gen_HPFON);

		cleanUpCombo(cmbMD_Gen_BWLPFON);

		cleanUpCombo(cmbMD_Gen_LFELPFON);

		cleanUpCombo(cmbMD_Gen_SUR90ON);

		cleanUpCombo(cmbMD_Gen_SURATTON);

		cleanUpCombo(cmbMD_Gen_DYNRNG1);

		cleanUpCombo(cmbMD_Gen_COMPR1);

		cleanUpCombo(cmbMD_Gen_RFPREMHON);

		cleanUpCombo(cmbMD_Gen_BSMOD);

		cleanUpCombo(cmbMD_Gen_CMIXLEV);

		cleanUpCombo(cmbMD_Gen_SURMIXLEV);

		cleanUpCombo(cmbMD_Gen_DSURMOD);

		cleanUpCombo(cmbMD_Gen_COPYRIGHTB);

		cleanUpCombo(cmbMD_Gen_ORIGBS);

		cleanUpCombo(cmbMD_Gen_AUDPRODIE);

		cleanUpCombo(cmbMD_Gen_MIXLEVEL);

		cleanUpCombo(cmbMD_Gen_ROOMTYP);

		cleanUpCombo(cmbMD_Gen_DMIXMOD);

		cleanUpCombo(cmbMD_Gen_LTRTCMIXLV);
		cleanUpCombo(cmbMD_Gen_LTRTSURMIXLEV);
		cleanUpCombo(cmbMD_Gen_LOROCMIXLEV);
		cleanUpCombo(cmbMD_Gen_LOROSURMIXLEV);
		cleanUpCombo(cmbMD_Gen_DSUREXMOD);
		cleanUpCombo(cmbMD_Gen_ADCONVTYPE);

		// Each button below drops this panel as action listener, guarded against buttons never
		// built.
		if (btnProfilesMeta != null)
			btnProfilesMeta.removeActionListener(this);
		// An open profile window is told to exit.
		if (profiler_meta != null)
			profiler_meta.exit();

		if (btnPresetEdit != null)
			btnPresetEdit.removeActionListener(this);

		if (btnSaveInMDPreset != null)
			btnSaveInMDPreset.removeActionListener(this);
		if (btnLoadMDPreset != null)
			btnLoadMDPreset.removeActionListener(this);
		if (btnSaveMDPreset != null)
			btnSaveMDPreset.removeActionListener(this);
	}

	/**
	 * Deletes associate resources.
	 * 
	 * @param c
	 *            the combo box to delete.
	 */
	void cleanUpCombo(ComboBox2 c) {
		// Null-tolerant, so cleanUp can pass combos that were never created.
		if (c != null) {
			// Releases the combo's resources through ComboBox2.
			c.killIt();
			c = null;
		}
	}

	/**
	 * HTML text lets JOptionPane render the prompt at the given font size; the other two message
	 * builders work the same way.
	 */
	private String buildLoadMessage(String user) {
		return "<html><font size=3>Are you sure you want to load metadata preset " + user + " settings?</font></html>";
	}

	private String buildSaveMessage(String user) {
		return "<html><font size=3>Are you sure you want to save current metadata configuration in preset " + user
				+ " settings?</font></html>";
	}

	private String buildSaveInMessage(String user) {
		return "<html><font size=3>Are you sure you want to save current metadata probe in preset " + user
				+ " settings?</font></html>";
	}

	/**
	 * Like getProxyParam but silent: a null parameter or any failure returns -1 without logging.
	 */
	private int getValue(String key) {
		try {
			MTParameter param = (MTParameter) owner.getProxy().getParameter(key);
			// A parameter the proxy does not hold gives -1, which callers treat as slot 0.
			if (param == null)
				return -1;
			return ((Integer) param.getValue()).intValue();
		} catch (Exception eX) {
			return -1;
		}
	}

	/**
	 * Turns a load-preset index into the name shown in the confirmation. Five-slot numbering puts
	 * the factory presets at 5 and 6, ten-slot numbering at 10 and 11, and any other index reads
	 * presetLabels directly.
	 */
	private String getSelectedPresetName(int x) {
		// An unknown value from getValue falls back to the first slot.
		if (x == -1)
			x = 0;
		
		// Same condition as showPresetEditor and the save-probe branch; the three must agree on
		// which numbering is in use.
		if (useDefault || 
				(version >= 230 && version < 900) || 
				version == 957) {
			// For example version 250 with x=6 gives "Factory 5.1", while version 950 with x=6
			// gives presetLabels[6]; presetLabels must have been set through setPresetLabels.
			return (x == 5) ? "Factory 2.0" : (x == 6) ? "Factory 5.1" : presetLabels[x];
		} else
			return (x == 10) ? "Factory 2.0" : (x == 11) ? "Factory 5.1" : presetLabels[x];
	}

	/**
	 * Handles the five buttons of the Presets tab. The three preset commands each name the target
	 * slot, ask for confirmation and send only on OK.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int x;
		String p;

		// Load takes its slot from the load-preset combo and sends METADATA_CONFIG_LOAD.
		if (e.getSource() == btnLoadMDPreset) {
			// Read from the proxy rather than the combo, so the name shown matches the slot the
			// device holds.
			x = getValue(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path]);

			p = getSelectedPresetName(x);

			// Cancel or closing the dialog returns without sending anything.
			if (JOptionPane.showConfirmDialog(this, buildLoadMessage(p), "Load Settings Confirmation",
					JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
				return;

			loadMDPreset();
			return;
		} else if (e.getSource() == btnSaveMDPreset) {
			x = getValue(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path]);

			p = getSelectedPresetName(x);

			if (JOptionPane.showConfirmDialog(this, buildSaveMessage(p), "Save Settings Confirmation",
					JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
				return;

			saveMDPreset();
			return;
		} else if (e.getSource() == btnSaveInMDPreset) {
			// Save probe takes its slot from the input-preset combo instead.
			x = getValue(DolbyMetadataConstants.METADATA_CONFIG_INPUT_PRESET[path]);

			// An unreadable value is treated as slot 0.
			if (x == -1)
				x = 0;

			// Here the two non-label slots are the generator targets, at 5 and 6 or at 10 and 11
			// depending on the numbering.
			if (useDefault || 
					(version >= 230 && version < 900) || 
					version == 957) {
				// For example x=6 under five-slot numbering names "Generator 2".
				p = (x == 5) ? "Generator 1" : (x == 6) ? "Generator 2" : presetLabels[x]; 
			} else
				p = (x == 10) ? "Generator 1" : (x == 11) ? "Generator 2" : presetLabels[x];

			if (JOptionPane.showConfirmDialog(this, buildSaveInMessage(p), "Save Settings Confirmation",
					JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
				return;

			saveInMDPreset();
			return;
		} else if (e.getSource() == btnProfilesMeta) {
			showProfileMeta();
		} else if (e.getSource() == btnPresetEdit) {
			showPresetEditor();
		}
	}

	/**
	 * Sends the command loading the selected generator preset.
	 */
	private void loadMDPreset() {
		// The command carries no value; the device loads whatever slot the load-preset parameter
		// holds at that moment.
		try {
			// Any failure is logged only, and the panel does not show an error.
			owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CONFIG_LOAD[path], "SET", null);
		} catch (Exception ex) {
			log.error("loadMDPreset", ex);
		}
	}

	/**
	 * Sends the command saving the generator settings in the selected preset.
	 */
	private void saveMDPreset() {
		// As with loading, the target slot is the current load-preset value, which is why
		// saveMetadataPreset writes that parameter first.
		try {
			owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CONFIG_SAVE[path], "SET", null);
		} catch (Exception ex) {
			log.error("loadMDPreset", ex);
		}
	}

	/**
	 * Sends the command saving the probed metadata in the selected preset.
	 */
	private void saveInMDPreset() {
		// The target is the current input-preset value chosen in the probe group.
		try {
			owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CONFIG_SAVEIN[path], "SET", null);
		} catch (Exception ex) {
			log.error("loadMDPreset", ex);
		}
	}

	/**
	 * Entry point for the preset names; the caption and tab title stay empty until the first call.
	 */
	public void setPresetLabels(String labels[]) {
		// Held by reference and read by getSelectedPresetName, getSelectedSavePreset and
		// showProfileMeta.
		this.presetLabels = labels;
		// A current preset index may have arrived before the labels, so the caption is redrawn
		// now.
		refreshCurrentPresetGenStatus();
		// An open label editor gets the new names; panelClosed clears the reference once it
		// closes.
		if (presetDialog != null)
			presetDialog.setData(labels);
	}

	private void refreshCurrentPresetGenStatus() {
		// Does nothing until labels are set, then shows the preset name in the caption and in the
		// generator tab title.
		if ((presetLabels != null)) {
			// 0 means the generator settings match no saved preset.
			if (this.currentPresetIndex == 0) {
				lblCurrentPreset.setText("Custom");
				metaDataPane.setTitleAt(2, genStr + " ( Custom )");
			} else if (this.currentPresetIndex == 11) {
				lblCurrentPreset.setText("Factory 2.0");
				metaDataPane.setTitleAt(GEN_TAB_IDX, genStr + " ( Factory 2.0 )");
			} else if (this.currentPresetIndex == 12) {
				lblCurrentPreset.setText("Factory 5.1");
				metaDataPane.setTitleAt(GEN_TAB_IDX, genStr + " ( Factory 5.1 )");
			} else if (presetLabels.length >= currentPresetIndex) {
				// One-based: index 3 shows presetLabels[2]; an index past the label count leaves
				// the caption unchanged.
				lblCurrentPreset.setText(presetLabels[currentPresetIndex - 1]);
				metaDataPane.setTitleAt(GEN_TAB_IDX, genStr + " ( " + presetLabels[currentPresetIndex - 1] + " )");
			}
		}
	}
	
	private String getTruncatedPesetName(String name) {
		return name;
	}
	
	/**
	 * Callback object handed to the profile window.
	 */
	class ProfileOwnerMeta implements ProfileOwnerWindow {

		/**
		 * Clearing the field lets the profiles button open a new window.
		 */
		public void profileWIndowClosed() {
			profiler_meta = null;
		}

		/**
		 * Once the window has closed this reports false; otherwise ProfileTransferPanel compares
		 * the two contents.
		 */
		public boolean isEquals(Object outgoingData, Object incomingData) {
			
			// profiler_meta is null here only after profileWIndowClosed has run.
			if ( profiler_meta == null )
				return false;
			return ProfileTransferPanel.isContentEquals(outgoingData, incomingData);
		}
	}

	/**
	 * Opens the profile copy window once: a second press while it is open does nothing. Without
	 * useDefault it builds its profile list from presetLabels; with useDefault it defers to
	 * showProfileMeta2.
	 */
	private void showProfileMeta() {
		// The window reference is cleared by ProfileOwnerMeta when it closes.
		if ( profiler_meta != null )
			return;
		
		// The default layout takes its card name and lists from setProfileParameters instead.
		if (!useDefault) {
			try {
				// The window opens only when the proxy returns firmware data; a null result opens
				// nothing.
				MTFirmwareData fw = (MTFirmwareData) owner.getProxy().getParameter(new MTFirmwareData(100));
				// Any exception while building the window is logged by the catch below.
				if ( fw != null ) {
					profiler_meta = new ProfileTransferPanel(owner.getProxy(), 
							"XVP3901", true, new ProfileOwnerMeta(), fw );
	
					// Two generator entries come first, followed by the preset labels in order.
					String names[] = new String[this.presetLabels.length + 2];
					names[0] = "Generator 1";
					names[1] = "Generator 2";
					
					System.arraycopy(presetLabels, 0, names, 2, presetLabels.length);
					
					// Twelve labels are paired with two generator and ten user profiles, and any
					// other count with two generator and five user profiles, so the names and
					// identifiers line up entry by entry.
					if (presetLabels.length == 12)
						profiler_meta.setProfilesList( new Integer[] {
								DolbyMetadataConstants.GENERATOR_PROFILE_META,
								DolbyMetadataConstants.GENERATOR_PROFILE_META2,
								DolbyMetadataConstants.USER1_PROFILE_META, DolbyMetadataConstants.USER2_PROFILE_META,
								DolbyMetadataConstants.USER3_PROFILE_META, DolbyMetadataConstants.USER4_PROFILE_META,
								DolbyMetadataConstants.USER5_PROFILE_META, DolbyMetadataConstants.USER6_PROFILE_META,
								DolbyMetadataConstants.USER7_PROFILE_META, DolbyMetadataConstants.USER8_PROFILE_META,
								DolbyMetadataConstants.USER9_PROFILE_META, DolbyMetadataConstants.USER10_PROFILE_META },
								names );
					else
						profiler_meta.setProfilesList( new Integer[] {
								DolbyMetadataConstants.GENERATOR_PROFILE_META,
								DolbyMetadataConstants.GENERATOR_PROFILE_META2,
								DolbyMetadataConstants.USER1_PROFILE_META, DolbyMetadataConstants.USER2_PROFILE_META,
								DolbyMetadataConstants.USER3_PROFILE_META, DolbyMetadataConstants.USER4_PROFILE_META,
								DolbyMetadataConstants.USER5_PROFILE_META }, names );
					
					profiler_meta.setTitle( "Metadata Profile Copy for Card [XVP-3901]" );
					profiler_meta.setVisible(  true );
					profiler_meta.setResizable( false );
					profiler_meta.setCompare( false );
					profiler_meta.setChangeDestinationAllowed(true);
					profiler_meta.pack();
				}
	
			} catch ( Exception e ) {
				log.error("showProfileMeta", e);
			}
		} else
			showProfileMeta2();
	}
	
	/**
	 * Same window built from the card name, profile identifiers and names given to
	 * setProfileParameters.
	 */
	private void showProfileMeta2 () {
		try {
			MTFirmwareData fw = (MTFirmwareData) owner.getProxy().getParameter(new MTFirmwareData(100));
			if ( fw != null ) {
				profiler_meta = new ProfileTransferPanel(owner.getProxy(), 
						profileCardName, true, new ProfileOwnerMeta(), fw );

				// The lists are used as given, so they must match in length and order.
				profiler_meta.setProfilesList(profiles, profileNames);
				
				profiler_meta.setTitle( "Metadata Profile Copy for Card [" + profileCardName + "]" );
				profiler_meta.setVisible(  true );
				profiler_meta.setResizable( false );
				profiler_meta.setCompare( false );
				profiler_meta.setChangeDestinationAllowed(true);
				profiler_meta.pack();
			}
	
		} catch ( Exception e ) {
			log.error("showProfileMeta", e);
		}
	}

	/**
	 * Raw current preset index as last reported: 0 for Custom, 11 or 12 for the factory presets,
	 * otherwise one-based.
	 */
	public int getCurrentPreset() {
		return currentPresetIndex;
	}

	/**
	 * Raw previous preset index with the same numbering.
	 */
	public int getOldPreset() {
		return oldPresetIndex;
	}
	
	/**
	 * Opens the label editor with five or ten names, under the same version rule as
	 * getSelectedPresetName.
	 */
	private void showPresetEditor() {
		
		int mx;
		
		// Five slots for the default layout and for versions 230 to 899 or 957; ten for any other
		// version.
		if (useDefault || 
				(version >= 230 && version < 900) || 
				version == 957) {
			mx = 5;
		} else
			mx = 10;
		
		// This panel is both the dialog's owner and its parent callback; the dialog reports edits
		// through setPresetName and its closing through panelClosed.
		presetDialog = new PresetNameDialog(this, true, mx, 16);
		
		presetDialog.setPresetNameDialogParent(this);
		
		// Without labels the dialog opens with its own defaults; setPresetLabels fills it later
		// while it is open.
		if (presetLabels != null)
			presetDialog.setData(presetLabels);
		
		presetDialog.setVisible(true);
	}

	/**
	 * Sends the new name as a pair of slot number and text under one parameter key.
	 */
	public void setPresetName(int preset, String name) {
		try {
			// The slot is sent five above the dialog's index, so dialog slot 0 is sent as 5.
			owner.getProxy().setParameter("dPresetsName", "SET", new Object[]{new Integer(preset+5), name});
		} catch (Exception ex) {
			log.error("setPresetName", ex);
		}
	}

	/**
	 * Called by the label dialog when it closes.
	 */
	@Override
	public void panelClosed(PresetNameDialog panel) {
		// Clearing the reference stops setPresetLabels from pushing names into a closed dialog.
		presetDialog = null;
	}
	
	/**
	 * Returns the text to show for where a save would go, or null when no save applies. For
	 * example current 0 with old 4 gives presetLabels[3], current 11 with old 0 gives the Factory
	 * 2.0 note, and current 0 with old 0 gives null.
	 */
	public String getSelectedSavePreset() {
		// only while a custom or factory preset is active
		if (currentPresetIndex == 0 || currentPresetIndex == 11 || currentPresetIndex == 12) {
			// An old user preset 1 to 10 is the save target, the same rule saveMetadataPreset
			// applies.
			if ( oldPresetIndex > 0 && oldPresetIndex <= 10) {
				// One-based like the current index; a label list too short for the index gives
				// "NA".
				if (presetLabels.length >= oldPresetIndex) {
					return presetLabels[oldPresetIndex - 1];
				} else
					return "NA";
			} else if (currentPresetIndex == 11)
				return "Factory 2.0 (Will not be saved)"; else
				if (currentPresetIndex == 12)
					return "Factory 5.1 (Will not be saved)"; else
					if (oldPresetIndex == 11)
						return "Factory 2.0 (Will not be saved)"; else
					if (oldPresetIndex == 12)
						return "Factory 5.1 (Will not be saved)";
		}
		
		return null;
	}
	
	/**
	 * The order matters here: the target preset is selected first through the load preset
	 * parameter, and then the save command is sent for that selection. An old user preset n is
	 * sent as n - 1; for example, old preset 3 is sent as 2. A factory preset is not saved, so
	 * with no old user preset there is no target and nothing is sent.
	 */
	public void saveMetadataPreset() {
		// only while a custom or factory preset is active
		if (currentPresetIndex == 0 || currentPresetIndex == 11 || currentPresetIndex == 12) {
			// -1 marks no target, the case where the old preset is not a user preset.
			int preset = -1;
			// Old presets 1 to 10 map to slots 0 to 9 of the load-preset parameter.
			if ( oldPresetIndex > 0 && oldPresetIndex <= 10) {
				preset = oldPresetIndex - 1; 
			}
			
			// Without a target the method sends nothing, including while a factory preset is
			// active.
			if (preset != -1) {
				try {
					owner.getProxy().setParameter(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[path], "SET", 
								new Integer(preset));
				} catch (Exception ex) {
					log.error("saveMetadataPreset", ex);
				}
				
				// Unlike the Save button, this path shows no confirmation dialog.
				saveMDPreset();
			}
		}
	}
}
