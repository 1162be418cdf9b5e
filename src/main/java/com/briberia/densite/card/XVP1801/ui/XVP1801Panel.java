package com.briberia.densite.card.XVP1801.ui;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.audiodownmix.ui.AudioDownmixPanel;
import com.briberia.module.agc.interfaces.AGCConstants;
import com.briberia.module.agc.ui.AGCPanel;
import com.briberia.module.autopresetrecall.ui.AutomaticPresetRecallPanel;
import com.briberia.module.dolbymetadata.ui.DolbyMetadataPresetConfirmationPanel;
import com.briberia.module.dolbymetadata.ui.DolbyMetadataPresetConfirmationPanel.DolbyMetadataPresetConfirmationPanelOwner;
import com.briberia.module.dolbymetadata.ui.MetadataCommonPanel;
import com.briberia.module.dolbymetadata.ui.MetadataPanel;
import com.briberia.module.fiber.ui.SFPInfoPanel;
import com.briberia.module.audiodynaproc.ui.AudioDynamicProcPanel;
import com.briberia.module.ralm.ui.RALMPanel;
import com.briberia.module.loudness.ui.LoudnessPanel;
import com.briberia.module.dolbyDencoder.ui.DolbyD_EncoderPanel;
import com.briberia.module.dolbyEencoder.ui.DolbyE_EncoderPanel;
import com.briberia.module.dolbydecoder.ui.DolbyDecoderPanel;
import com.briberia.module.dsp710dolbydecoder.ui.DSP710DolbyDecoderPanel;
import com.briberia.module.dsp700.ui.DSP700Panel;
import com.briberia.module.dsp700junger.ui.DSP700_JAPanel;
import com.briberia.module.dup701.ui.DUP701Panel2;
import com.briberia.icontrol.service.IC_StringKeys;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/** The XVP1801 card panel: one tab for each module panel. */
public class XVP1801Panel extends MTGenericPanel implements DolbyMetadataPresetConfirmationPanelOwner {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(XVP1801Panel.class);

	protected final JTabbedPane tabs = new JTabbedPane();

	/** Builds the module panels; the proxy must be set first. */
	public void init() {
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		initMetadata();
		initDynamicsProcessor();
		initRalm();
		tabs.addTab("SFP Info", new SFPInfoPanel(this));
		initDownmix();
		initAgc();
		initAutoPresetRecall();
		LoudnessPanel loudness = new LoudnessPanel(this);
		loudness.init();
		tabs.addTab("Loudness", loudness);
		addOptionSlotPanels();
		// last: every module panel's beans get the current values
		refreshBeans();
	}

	// ---- Dolby metadata (013)

	protected MetadataPanel[] metadataPanels;
	protected MetadataCommonPanel metadataCommonPanel;
	/** The user preset a save was asked for. */
	private int userPreset;

	/** One tab per metadata path and one for the settings they share. */
	private void initMetadata() {
		int paths;
		try {
			paths = ((Integer) ((MTParameter) proxy.getParameter(XVP1801Service.METADATA_PATHS)).getValue()).intValue();
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		metadataPanels = new MetadataPanel[paths];
		for (int p = 0; p < paths; p++) {
			metadataPanels[p] = new MetadataPanel(this, p, true, paths == 1);
			tabs.addTab(paths == 1 ? "Metadata" : "Metadata " + (p + 1), metadataPanels[p]);
		}
		metadataCommonPanel = new MetadataCommonPanel(this);
		metadataCommonPanel.setSDIDWarningVisible(false);
		tabs.addTab("Metadata Setup", metadataCommonPanel);
		ProxyProcessorListener listener = new ProxyProcessorListener() {
			public void newVal(String key, Object val) {
				if (key.equals(XVP1801Service.METADATA_PRESET_NAMES)) {
					for (MetadataPanel panel : metadataPanels)
						panel.setPresetLabels((String[]) val);
				} else
					metadataCommonPanel.setSDIDWarningVisible(((Integer) val).intValue() == 1);
			}

			public void newInfo(String key, Object val) {
			}
		};
		getComponentsList().add(new GenericProxyProcessor(XVP1801Service.METADATA_PRESET_NAMES, listener));
		getComponentsList().add(new GenericProxyProcessor("dSDIDWarning", listener));
		refreshBeans();
	}

	/**
	 * The host's save of the card's configuration in a user preset: while a metadata generator holds
	 * settings no metadata preset keeps, the operator is asked first.
	 */
	public void saveUserPreset(int preset) {
		userPreset = preset;
		for (MetadataPanel panel : metadataPanels) {
			int current = panel.getCurrentPreset();
			if (current == 0 || current == 11 || current == 12) {
				DolbyMetadataPresetConfirmationPanel dialog = new DolbyMetadataPresetConfirmationPanel(this, false, metadataPanels, this);
				dialog.setSize(640, 480);
				dialog.setVisible(true);
				return;
			}
		}
		doSaveConfig(null);
	}

	public void userPresetDialogClosed(DolbyMetadataPresetConfirmationPanel dialog) {
		dialog.dispose();
	}

	public void doSaveConfig(DolbyMetadataPresetConfirmationPanel dialog) {
		try {
			proxy.setParameter(XVP1801Service.USER_PRESET_SAVE, "SET", Integer.valueOf(userPreset));
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- audio downmix (005)

	protected AudioDownmixPanel downmixPanel;

	private void initDownmix() {
		downmixPanel = new AudioDownmixPanel(this);
		try {
			downmixPanel.seupDownMixPanel(downmixPanel);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		tabs.addTab("Downmix", downmixPanel);
	}

	// ---- AGC (002)

	protected AGCPanel agcPanel;

	/** The ALC tab, for the programs the service fills (4 or 8) and its filter or mode list. */
	private void initAgc() {
		try {
			int programs = proxy.getParameter(AGCConstants.AGC_CHANNEL_PGM_INFO[4]) == null ? 4 : 8;
			MTParameter filter = (MTParameter) proxy.getParameter(AGCConstants.AGC_ITU_FILER_ENABLED_INFO[0]);
			agcPanel = new AGCPanel(this, programs, ((MTChoiceInfo) filter.getValue()).choices.length == 3, true);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		tabs.addTab("ALC", agcPanel);
	}

	// ---- audio dynamics processor (006)

	protected AudioDynamicProcPanel dynProcPanel;

	/** A tab of four channel groups, each with its channel tabs, curve, Start button and meters. */
	private void initDynamicsProcessor() {
		dynProcPanel = new AudioDynamicProcPanel(this, AudioDynamicProcPanel.numberOfChannels.thirtytwo_channels);
		JTabbedPane groups = new JTabbedPane();
		JPanel[] panes = new JPanel[XVP1801Service.DYN_PROC_CHANNELS / 8];
		String[] titles = new String[panes.length];
		String[] start = new String[panes.length];
		for (int i = 0; i < panes.length; i++) {
			panes[i] = new JPanel();
			titles[i] = "CH " + (8 * i + 1) + "-" + (8 * i + 8);
			// panes 0 and 1 start dynamic ALM 1, panes 2 and 3 dynamic ALM 2
			start[i] = "Start ALM " + (i / 2 + 1);
			groups.addTab(titles[i], panes[i]);
		}
		dynProcPanel.init(panes, titles, start);
		tabs.addTab("Dynamics", groups);
	}

	// ---- audio level meters, RALM (022)

	protected RALMPanel ralmPanel;

	/** The four meters, playing the streams the service sends under its RALM tokens. */
	private void initRalm() {
		ralmPanel = new RALMPanel(this);
		JPanel pnl = new JPanel(new MTGridLayout(12, 4));
		ralmPanel.init(pnl);
		try {
			ralmPanel.setURL(((MTParameter) proxy.getParameter(XVP1801Service.RALM_URLS)).getValue());
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
		ralmPanel.setAllDataReady();
		tabs.addTab("Audio Meters", pnl);
	}

	// ---- automatic preset recall (009)

	protected AutomaticPresetRecallPanel autoPresetRecallPanel;

	private void initAutoPresetRecall() {
		autoPresetRecallPanel = new AutomaticPresetRecallPanel(this, 2);
		try {
			autoPresetRecallPanel.setAudioInputSelectionSupported(
					((Boolean) ((MTParameter) proxy.getParameter(XVP1801Service.AUTO_PRESET_AES)).getValue()).booleanValue());
			autoPresetRecallPanel.init();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		tabs.addTab("Preset Recall", autoPresetRecallPanel);
	}

	// ---- option slots

	/** A tab "Option N" with the panel of the module the service reports in each option slot. */
	private void addOptionSlotPanels() {
		for (int slot = 0; slot < 2; slot++) {
			try {
				MTParameter p = (MTParameter) proxy.getParameter("option" + (slot + 1));
				JPanel panel = p == null ? null : createSlotPanel((String) p.getValue(), slot);
				if (panel != null)
					tabs.addTab("Option " + (slot + 1), panel);
			} catch (Exception e) {
				log.error("option slot " + (slot + 1), e);
			}
		}
	}

	/** The one place that maps an option slot's module name (setting option1 / option2) to its panel. */
	protected JPanel createSlotPanel(String name, int slot) throws Exception {
		if (name.equals("dolbyd") || name.equals("dolbyd+"))
			return new DolbyD_EncoderPanel(this, slot, true);
		if (name.equals("dolbye"))
			return new DolbyE_EncoderPanel(this, slot, true);
		if (name.equals("dolbydec")) {
			DolbyDecoderPanel panel = new DolbyDecoderPanel(this, slot, true, true);
			panel.init();
			return panel;
		}
		if (name.equals("dsp710")) {
			DSP710DolbyDecoderPanel panel = new DSP710DolbyDecoderPanel(this, slot, true, true);
			panel.setProLogicModeSupported(true);
			panel.setDelayCompensationSupported(true);
			panel.init();
			return panel;
		}
		if (name.equals("dup701")) {
			DUP701Panel2 panel = new DUP701Panel2(this, slot, true);
			panel.setUpMaxType(((Integer) ((MTParameter) proxy.getParameter(IC_StringKeys.MODULES[slot] + "dDUP701AutomaxType")).getValue()).intValue());
			panel.init();
			return panel;
		}
		if (name.equals("dsp700") || name.startsWith("dsp700:")) {
			DSP700Panel panel = new DSP700Panel(this, slot, XVP1801Service.slotModel(name, 10), true);
			// the service's mode list has 5.1/2.0 only on models 8 and 10
			panel.setShow5_2_withNoDUP(false);
			panel.setMetadataSourceSupported(true);
			panel.init();
			return panel;
		}
		if (name.equals("dsp700ja") || name.startsWith("dsp700ja:")) {
			DSP700_JAPanel panel = new DSP700_JAPanel(this, slot, XVP1801Service.slotModel(name, 16), true);
			panel.init();
			return panel;
		}
		return null;
	}
}
