/*
 * Builds the slider, choice and status descriptors for the DSP700 and DSP700 JA option-slot
 * panels, keyed by the slot prefix m plus a program or channel key. putDsp700Infos and putJaInfos
 * write straight into the caller's map, while jaPresetChoices returns one parameter for the caller
 * to place. Every choice goes through choice and every slider through slider. numbered builds the
 * runs of numeric labels that the ratio, release and processing lists use.
 */
package com.briberia.densite.card.XVP1801.service;

import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;

import java.util.Map;

/**
 * The _INFO entries the DSP700 and DSP700 JA panels bind and their param classes do not put. A
 * slider's value counts steps from its min, so each range below is the param class's control
 * range shifted by the offset its decoder adds (the gate, for example, is 90 + the signed wire
 * value: -90..0 dBFS).
 */
class DspSlotInfos implements DSP700Constants {

	/**
	 * Index 0 is OFF and index 1 is ON; the array serves both as choice labels and as the states
	 * of the presence status.
	 */
	static final String[] OFF_ON = { "OFF", "ON" };

	static MTParameter choice(String name, String[] labels) {
		MTChoiceInfo info = new MTChoiceInfo(name);
		info.choices = new MTChoice[labels.length];
		for (int i = 0; i < labels.length; i++)
			info.choices[i] = new MTChoice(labels[i], null, true);
		return new MTParameter(info, 22, true, 2);
	}

	static MTParameter slider(String name, int min, int max, int nominal, String unit) {
		// Every slider shares the fixed arguments 1 and 5, so only the name, range, nominal value
		// and unit vary between the keys below.
		return new MTParameter(new MTSliderInfo(name, min, max, 1, 5, nominal, unit), 21, true, 2);
	}

	/**
	 * Builds labels prefix+from up to prefix+(from+count-1): ("", 1, 53) gives "1".."53" and
	 * ("Factory ", 1, 4) gives "Factory 1".."Factory 4". A count of 0 gives an empty array.
	 */
	static String[] numbered(String prefix, int from, int count) {
		String[] labels = new String[count];
		for (int i = 0; i < count; i++)
			labels[i] = prefix + (from + i);
		return labels;
	}

	/** The DSP700 ALC infos of both programs; m is the slot's key prefix. */
	static void putDsp700Infos(Map x, String m) {
		// Choice 0 is Custom and DSP700_PRESETS entry k becomes choice k+1, so the list is one
		// longer than the preset table.
		String[] presets = new String[DSP700_PRESETS.length + 1];
		presets[0] = "Custom";
		System.arraycopy(DSP700_PRESETS, 0, presets, 1, DSP700_PRESETS.length);
		// The mode and bypass keys are put once per slot, mode under the second program's segment
		// and bypass under the first's, unlike the per-program keys in the loop below.
		x.put(m + DSP700_AGC[1] + "dDSP700AGCCtrl_INFO", choice("Mode", new String[] { "OFF", "2.0" }));
		x.put(m + DSP700_AGC[0] + "dDSP700AGCCtrlBypass_INFO", choice("ALC Bypass", OFF_ON));
		MTStatusInfo presence = new MTStatusInfo();
		presence.name = "Metadata Presence";
		// Metadata OFF has no severity and ON is ok.
		presence.status = new MTStatus[] { new MTStatus(OFF_ON[0], null, 0), new MTStatus(OFF_ON[1], null, 1) };
		x.put(m + "aLAMetadataPres_INFO", new MTParameter(presence, 23, true, 1));
		// a picks the program: k joins the slot prefix with that program's DSP700_AGC segment, so
		// both programs get the same ranges.
		for (int a = 0; a < 2; a++) {
			String k = m + DSP700_AGC[a];
			x.put(k + "dDSP700Preset_INFO", choice("Preset", presets));
			x.put(k + "dDSP700AGCRatioInput_INFO", choice("Ratio", numbered("", 1, 53)));
			x.put(k + "dDSP700AGCRangeInput_INFO", slider("Range", 0, 36, 12, "dB"));
			x.put(k + "dDSP700AGCThreshInput_INFO", slider("Threshold", -18, 0, -6, "dB"));
			x.put(k + "dDSP700AGCAttackInput_INFO", slider("Attack", 0, 100, 50, ""));
			x.put(k + "dDSP700AGCReleaseInput_INFO", slider("Release", 0, 100, 50, ""));
			// Each gate, freeze, limiter drive and master slider is put twice, under the plain key
			// and under the "Copy" key, with identical ranges and nominals.
			for (String copy : new String[] { "", "Copy" }) {
				x.put(k + "dDSP700GateThresh" + copy + "_INFO", slider("Gate Threshold", -90, 0, -50, "dBFS"));
				x.put(k + "dDSP700FreezeThresh" + copy + "_INFO", slider("Freeze Threshold", -90, 0, -40, "dBFS"));
				x.put(k + "dDSP700OutLimiterDrive" + copy + "_INFO", slider("Limiter Drive", -24, 24, 0, "dB"));
				x.put(k + "dDSP700OutMaster" + copy + "_INFO", slider("Master", -36, 0, 0, "dB"));
			}
			for (int i = 0; i < 3; i++) {
				// The three PEQ bands take their keys from index i of each array, and their labels
				// number them 1 to 3.
				x.put(k + DSP700_PEQ_FREQ_INFO[i], slider("PEQ" + (i + 1) + " Frequency", 20, 20000, 1000, "Hz"));
				x.put(k + DSP700_PEQ_GAIN_INFO[i], slider("PEQ" + (i + 1) + " Gain", -18, 18, 0, "dB"));
				x.put(k + DSP700_PEQ_BW_INFO[i], slider("PEQ" + (i + 1) + " Bandwidth", 1, 1001, 100, ""));
			}
			x.put(k + "dDSP700AGCRatioMband_INFO", choice("Ratio", numbered("", 1, 53)));
			x.put(k + "dDSP700AGCRangeMband_INFO", slider("Range", 0, 36, 12, "dB"));
			x.put(k + "dDSP700AGCProgReleaseMband_INFO", slider("Program Release", 0, 100, 50, ""));
			// The five bands take their keys from index i, and the "Band n " prefix numbers them 1
			// to 5 in the labels.
			for (int i = 0; i < 5; i++) {
				String band = "Band " + (i + 1) + " ";
				x.put(k + DSP700_AGC_RATIO_CTRL_INFO[i], choice(band + "Ratio Control", OFF_ON));
				x.put(k + DSP700_AGC_THRESH_INFO[i], slider(band + "Threshold", -12, 12, 0, "dB"));
				x.put(k + DSP700_AGC_ATTACK_INFO[i], slider(band + "Attack", 0, 100, 50, ""));
				x.put(k + DSP700_AGC_RELEASE_INFO[i], slider(band + "Release", 0, 100, 50, ""));
				x.put(k + DSP700_AGC_LIMITER_THRESH_INFO[i], slider(band + "Limiter Threshold", 0, 72, 36, ""));
				x.put(k + DSP700_MB_LEVEL_INFO[i], slider(band + "Level", -12, 12, 0, "dB"));
			}
			// The two soft clip sliders share the range 0..18 with nominal 9 and carry no unit.
			for (int i = 0; i < 2; i++)
				x.put(k + DSP700_AGC_SOFT_CLIP_THRESH_INFO[i], slider("Soft Clip " + (i + 1), 0, 18, 9, ""));
		}
	}

	/** The DSP700 JA leveler and module config infos; m is the slot's key prefix. */
	static void putJaInfos(Map x, String m) {
		x.put(m + "aJAAgcITUFilterEnabledPGM1_INFO", choice("ALC Filter", new String[] { "OFF", "ITU-R BS1770" }));
		x.put(m + "dDSP700JaMonitor_INFO", choice("Loudness Monitoring", OFF_ON));
		// The eight entries use index i of each key array, but their labels carry no index, so all
		// eight look alike on the panel.
		for (int i = 0; i < 8; i++) {
			x.put(m + DSP700_JA_BYPASS_I[i], choice("Bypass", OFF_ON));
			x.put(m + DSP700_JA_INPUT_GAIN_I[i], slider("Input Gain", -20, 20, 0, "dB"));
			x.put(m + DSP700_JA_ZERO_GAIN_ZONE_I[i], slider("Zero Gain Zone Above", 0, 6, 2, "dB"));
			x.put(m + DSP700_JA_ZERO_GAIN_ZONE_B_I[i], slider("Zero Gain Zone Below", 0, 6, 2, "dB"));
			x.put(m + DSP700_JA_MAX_GAIN_I[i], slider("Max Gain", 0, 20, 10, "dB"));
			x.put(m + DSP700_JA_RELEASE_TIME_I[i], choice("Release Time", numbered("", 1, 10)));
			// This slider reuses the label "Max Gain" with its own range of 0..15 dB.
			x.put(m + DSP700_JA_TRANS_MAX_GAIN_I[i], slider("Max Gain", 0, 15, 6, "dB"));
			x.put(m + DSP700_JA_TRANS_RESPONSE_I[i], choice("Response", new String[] { "Slow", "Medium", "Fast" }));
			x.put(m + DSP700_JA_LIMITER_PROC_I[i], choice("Processing", numbered("", 1, 5)));
		}
	}

	/**
	 * The JA preset list: the five user presets (renamable) then the four factory ones,
	 * as the JA class numbers them (0..8).
	 */
	static MTParameter jaPresetChoices(String[] userNames) {
		// With five user names, indexes 0..4 are the user presets and 5..8 are Factory 1 to 4; the
		// second copy relies on numbered returning exactly four labels.
		String[] labels = new String[userNames.length + 4];
		System.arraycopy(userNames, 0, labels, 0, userNames.length);
		System.arraycopy(numbered("Factory ", 1, 4), 0, labels, userNames.length, 4);
		return choice("Preset", labels);
	}
}
