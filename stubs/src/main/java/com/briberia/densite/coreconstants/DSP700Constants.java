// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * DSP700 / DSP700 JA / DUP701 key names and tables. Slot modules put IC_StringKeys.MODULES[slot]
 * in front of these keys; the DSP700 ALC keys also carry a DSP700_AGC prefix after it. Every
 * *_INFO / *_I key is its value key + "_INFO", element by element.
 */
public interface DSP700Constants
{
	// ---- DSP700 (dual ALC)
	/** Key prefix of ALC program 1 and 2, placed after the module prefix. */
	String[] DSP700_AGC = {"AGC1-", "AGC2-"};
	// parametric EQ, 3 bands
	String[] DSP700_PEQ_FREQ = {"dDSP700PEQFreq1", "dDSP700PEQFreq2", "dDSP700PEQFreq3"};
	String[] DSP700_PEQ_FREQ_INFO = {"dDSP700PEQFreq1_INFO", "dDSP700PEQFreq2_INFO", "dDSP700PEQFreq3_INFO"};
	String[] DSP700_PEQ_GAIN = {"dDSP700PEQGain1", "dDSP700PEQGain2", "dDSP700PEQGain3"};
	String[] DSP700_PEQ_GAIN_INFO = {"dDSP700PEQGain1_INFO", "dDSP700PEQGain2_INFO", "dDSP700PEQGain3_INFO"};
	String[] DSP700_PEQ_BW = {"dDSP700PEQBw1", "dDSP700PEQBw2", "dDSP700PEQBw3"};
	String[] DSP700_PEQ_BW_INFO = {"dDSP700PEQBw1_INFO", "dDSP700PEQBw2_INFO", "dDSP700PEQBw3_INFO"};
	// multiband AGC / limiter / EQ, 5 bands
	String[] DSP700_AGC_RATIO_CTRL = {
		"dDSP700AGCRatioCtrlBand1", "dDSP700AGCRatioCtrlBand2", "dDSP700AGCRatioCtrlBand3",
		"dDSP700AGCRatioCtrlBand4", "dDSP700AGCRatioCtrlBand5"
	};
	String[] DSP700_AGC_RATIO_CTRL_INFO = {
		"dDSP700AGCRatioCtrlBand1_INFO", "dDSP700AGCRatioCtrlBand2_INFO", "dDSP700AGCRatioCtrlBand3_INFO",
		"dDSP700AGCRatioCtrlBand4_INFO", "dDSP700AGCRatioCtrlBand5_INFO"
	};
	String[] DSP700_AGC_ATTACK = {
		"dDSP700AGCAttackBand1", "dDSP700AGCAttackBand2", "dDSP700AGCAttackBand3", "dDSP700AGCAttackBand4",
		"dDSP700AGCAttackBand5"
	};
	String[] DSP700_AGC_ATTACK_INFO = {
		"dDSP700AGCAttackBand1_INFO", "dDSP700AGCAttackBand2_INFO", "dDSP700AGCAttackBand3_INFO",
		"dDSP700AGCAttackBand4_INFO", "dDSP700AGCAttackBand5_INFO"
	};
	String[] DSP700_AGC_RELEASE = {
		"dDSP700AGCReleaseBand1", "dDSP700AGCReleaseBand2", "dDSP700AGCReleaseBand3",
		"dDSP700AGCReleaseBand4", "dDSP700AGCReleaseBand5"
	};
	String[] DSP700_AGC_RELEASE_INFO = {
		"dDSP700AGCReleaseBand1_INFO", "dDSP700AGCReleaseBand2_INFO", "dDSP700AGCReleaseBand3_INFO",
		"dDSP700AGCReleaseBand4_INFO", "dDSP700AGCReleaseBand5_INFO"
	};
	String[] DSP700_AGC_THRESH = {
		"dDSP700AGCThreshBand1", "dDSP700AGCThreshBand2", "dDSP700AGCThreshBand3", "dDSP700AGCThreshBand4",
		"dDSP700AGCThreshBand5"
	};
	String[] DSP700_AGC_THRESH_INFO = {
		"dDSP700AGCThreshBand1_INFO", "dDSP700AGCThreshBand2_INFO", "dDSP700AGCThreshBand3_INFO",
		"dDSP700AGCThreshBand4_INFO", "dDSP700AGCThreshBand5_INFO"
	};
	String[] DSP700_AGC_LIMITER_THRESH = {
		"dDSP700AGCLimiterThreshBand1", "dDSP700AGCLimiterThreshBand2", "dDSP700AGCLimiterThreshBand3",
		"dDSP700AGCLimiterThreshBand4", "dDSP700AGCLimiterThreshBand5"
	};
	String[] DSP700_AGC_LIMITER_THRESH_INFO = {
		"dDSP700AGCLimiterThreshBand1_INFO", "dDSP700AGCLimiterThreshBand2_INFO",
		"dDSP700AGCLimiterThreshBand3_INFO", "dDSP700AGCLimiterThreshBand4_INFO",
		"dDSP700AGCLimiterThreshBand5_INFO"
	};
	String[] DSP700_MB_LEVEL = {
		"dDSP700MBLevelBand1", "dDSP700MBLevelBand2", "dDSP700MBLevelBand3", "dDSP700MBLevelBand4",
		"dDSP700MBLevelBand5"
	};
	String[] DSP700_MB_LEVEL_INFO = {
		"dDSP700MBLevelBand1_INFO", "dDSP700MBLevelBand2_INFO", "dDSP700MBLevelBand3_INFO",
		"dDSP700MBLevelBand4_INFO", "dDSP700MBLevelBand5_INFO"
	};
	// soft clip, 2 thresholds
	String[] DSP700_AGC_SOFT_CLIP_THRESH = {"dDSP700AGCSoftClipThresh1", "dDSP700AGCSoftClipThresh2"};
	String[] DSP700_AGC_SOFT_CLIP_THRESH_INFO = {
		"dDSP700AGCSoftClipThresh1_INFO", "dDSP700AGCSoftClipThresh2_INFO"
	};

	/** Names of the card presets 1..6 (a current preset n > 0 shows entry n - 1). */
	String[] DSP700_PRESETS = {"Preset 1", "Preset 2", "Preset 3", "Preset 4", "Preset 5", "Preset 6"};

	/** Output labels, one row of eight per dOutChannel value 0..3 (CH 1-8, 9-16, 17-24, 25-32). */
	String[][] OUTPUT_CHANNEL_NAMES = {
		{"CH 1", "CH 2", "CH 3", "CH 4", "CH 5", "CH 6", "CH 7", "CH 8"},
		{"CH 9", "CH 10", "CH 11", "CH 12", "CH 13", "CH 14", "CH 15", "CH 16"},
		{"CH 17", "CH 18", "CH 19", "CH 20", "CH 21", "CH 22", "CH 23", "CH 24"},
		{"CH 25", "CH 26", "CH 27", "CH 28", "CH 29", "CH 30", "CH 31", "CH 32"}
	};

	// ---- DSP700 JA leveler: one key per program, index 0..7 = PGM1..PGM8
	String[] DSP700_JA_INPUT_GAIN = {
		"dDSP700JaInputGainPGM1", "dDSP700JaInputGainPGM2", "dDSP700JaInputGainPGM3",
		"dDSP700JaInputGainPGM4", "dDSP700JaInputGainPGM5", "dDSP700JaInputGainPGM6",
		"dDSP700JaInputGainPGM7", "dDSP700JaInputGainPGM8"
	};
	String[] DSP700_JA_INPUT_GAIN_I = {
		"dDSP700JaInputGainPGM1_INFO", "dDSP700JaInputGainPGM2_INFO", "dDSP700JaInputGainPGM3_INFO",
		"dDSP700JaInputGainPGM4_INFO", "dDSP700JaInputGainPGM5_INFO", "dDSP700JaInputGainPGM6_INFO",
		"dDSP700JaInputGainPGM7_INFO", "dDSP700JaInputGainPGM8_INFO"
	};
	String[] DSP700_JA_TARGET_LOUDNESS = {
		"dDSP700JaTargetLoudnessPGM1", "dDSP700JaTargetLoudnessPGM2", "dDSP700JaTargetLoudnessPGM3",
		"dDSP700JaTargetLoudnessPGM4", "dDSP700JaTargetLoudnessPGM5", "dDSP700JaTargetLoudnessPGM6",
		"dDSP700JaTargetLoudnessPGM7", "dDSP700JaTargetLoudnessPGM8"
	};
	String[] DSP700_JA_TARGET_LOUDNESS_I = {
		"dDSP700JaTargetLoudnessPGM1_INFO", "dDSP700JaTargetLoudnessPGM2_INFO",
		"dDSP700JaTargetLoudnessPGM3_INFO", "dDSP700JaTargetLoudnessPGM4_INFO",
		"dDSP700JaTargetLoudnessPGM5_INFO", "dDSP700JaTargetLoudnessPGM6_INFO",
		"dDSP700JaTargetLoudnessPGM7_INFO", "dDSP700JaTargetLoudnessPGM8_INFO"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE = {
		"dDSP700JaZeroGainZonePGM1", "dDSP700JaZeroGainZonePGM2", "dDSP700JaZeroGainZonePGM3",
		"dDSP700JaZeroGainZonePGM4", "dDSP700JaZeroGainZonePGM5", "dDSP700JaZeroGainZonePGM6",
		"dDSP700JaZeroGainZonePGM7", "dDSP700JaZeroGainZonePGM8"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE_I = {
		"dDSP700JaZeroGainZonePGM1_INFO", "dDSP700JaZeroGainZonePGM2_INFO", "dDSP700JaZeroGainZonePGM3_INFO",
		"dDSP700JaZeroGainZonePGM4_INFO", "dDSP700JaZeroGainZonePGM5_INFO", "dDSP700JaZeroGainZonePGM6_INFO",
		"dDSP700JaZeroGainZonePGM7_INFO", "dDSP700JaZeroGainZonePGM8_INFO"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE_B = {
		"dDSP700JaZeroGainZoneBelowPGM1", "dDSP700JaZeroGainZoneBelowPGM2", "dDSP700JaZeroGainZoneBelowPGM3",
		"dDSP700JaZeroGainZoneBelowPGM4", "dDSP700JaZeroGainZoneBelowPGM5", "dDSP700JaZeroGainZoneBelowPGM6",
		"dDSP700JaZeroGainZoneBelowPGM7", "dDSP700JaZeroGainZoneBelowPGM8"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE_B_I = {
		"dDSP700JaZeroGainZoneBelowPGM1_INFO", "dDSP700JaZeroGainZoneBelowPGM2_INFO",
		"dDSP700JaZeroGainZoneBelowPGM3_INFO", "dDSP700JaZeroGainZoneBelowPGM4_INFO",
		"dDSP700JaZeroGainZoneBelowPGM5_INFO", "dDSP700JaZeroGainZoneBelowPGM6_INFO",
		"dDSP700JaZeroGainZoneBelowPGM7_INFO", "dDSP700JaZeroGainZoneBelowPGM8_INFO"
	};
	String[] DSP700_JA_FREEZE_LEVEL = {
		"dDSP700JaFreezeLevelPGM1", "dDSP700JaFreezeLevelPGM2", "dDSP700JaFreezeLevelPGM3",
		"dDSP700JaFreezeLevelPGM4", "dDSP700JaFreezeLevelPGM5", "dDSP700JaFreezeLevelPGM6",
		"dDSP700JaFreezeLevelPGM7", "dDSP700JaFreezeLevelPGM8"
	};
	String[] DSP700_JA_FREEZE_LEVEL_I = {
		"dDSP700JaFreezeLevelPGM1_INFO", "dDSP700JaFreezeLevelPGM2_INFO", "dDSP700JaFreezeLevelPGM3_INFO",
		"dDSP700JaFreezeLevelPGM4_INFO", "dDSP700JaFreezeLevelPGM5_INFO", "dDSP700JaFreezeLevelPGM6_INFO",
		"dDSP700JaFreezeLevelPGM7_INFO", "dDSP700JaFreezeLevelPGM8_INFO"
	};
	String[] DSP700_JA_SILENT_LEVEL = {
		"dDSP700JaSilentLevelPGM1", "dDSP700JaSilentLevelPGM2", "dDSP700JaSilentLevelPGM3",
		"dDSP700JaSilentLevelPGM4", "dDSP700JaSilentLevelPGM5", "dDSP700JaSilentLevelPGM6",
		"dDSP700JaSilentLevelPGM7", "dDSP700JaSilentLevelPGM8"
	};
	String[] DSP700_JA_SILENT_LEVEL_I = {
		"dDSP700JaSilentLevelPGM1_INFO", "dDSP700JaSilentLevelPGM2_INFO", "dDSP700JaSilentLevelPGM3_INFO",
		"dDSP700JaSilentLevelPGM4_INFO", "dDSP700JaSilentLevelPGM5_INFO", "dDSP700JaSilentLevelPGM6_INFO",
		"dDSP700JaSilentLevelPGM7_INFO", "dDSP700JaSilentLevelPGM8_INFO"
	};
	String[] DSP700_JA_MAX_GAIN = {
		"dDSP700JaMaxGainPGM1", "dDSP700JaMaxGainPGM2", "dDSP700JaMaxGainPGM3", "dDSP700JaMaxGainPGM4",
		"dDSP700JaMaxGainPGM5", "dDSP700JaMaxGainPGM6", "dDSP700JaMaxGainPGM7", "dDSP700JaMaxGainPGM8"
	};
	String[] DSP700_JA_MAX_GAIN_I = {
		"dDSP700JaMaxGainPGM1_INFO", "dDSP700JaMaxGainPGM2_INFO", "dDSP700JaMaxGainPGM3_INFO",
		"dDSP700JaMaxGainPGM4_INFO", "dDSP700JaMaxGainPGM5_INFO", "dDSP700JaMaxGainPGM6_INFO",
		"dDSP700JaMaxGainPGM7_INFO", "dDSP700JaMaxGainPGM8_INFO"
	};
	String[] DSP700_JA_RELEASE_TIME = {
		"dDSP700JaReleaseTimePGM1", "dDSP700JaReleaseTimePGM2", "dDSP700JaReleaseTimePGM3",
		"dDSP700JaReleaseTimePGM4", "dDSP700JaReleaseTimePGM5", "dDSP700JaReleaseTimePGM6",
		"dDSP700JaReleaseTimePGM7", "dDSP700JaReleaseTimePGM8"
	};
	String[] DSP700_JA_RELEASE_TIME_I = {
		"dDSP700JaReleaseTimePGM1_INFO", "dDSP700JaReleaseTimePGM2_INFO", "dDSP700JaReleaseTimePGM3_INFO",
		"dDSP700JaReleaseTimePGM4_INFO", "dDSP700JaReleaseTimePGM5_INFO", "dDSP700JaReleaseTimePGM6_INFO",
		"dDSP700JaReleaseTimePGM7_INFO", "dDSP700JaReleaseTimePGM8_INFO"
	};
	String[] DSP700_JA_BYPASS = {
		"dDSP700JaBypassPGM1", "dDSP700JaBypassPGM2", "dDSP700JaBypassPGM3", "dDSP700JaBypassPGM4",
		"dDSP700JaBypassPGM5", "dDSP700JaBypassPGM6", "dDSP700JaBypassPGM7", "dDSP700JaBypassPGM8"
	};
	String[] DSP700_JA_BYPASS_I = {
		"dDSP700JaBypassPGM1_INFO", "dDSP700JaBypassPGM2_INFO", "dDSP700JaBypassPGM3_INFO",
		"dDSP700JaBypassPGM4_INFO", "dDSP700JaBypassPGM5_INFO", "dDSP700JaBypassPGM6_INFO",
		"dDSP700JaBypassPGM7_INFO", "dDSP700JaBypassPGM8_INFO"
	};
	String[] DSP700_JA_TRANS_MAX_GAIN = {
		"dDSP700JaTransMaxGainPGM1", "dDSP700JaTransMaxGainPGM2", "dDSP700JaTransMaxGainPGM3",
		"dDSP700JaTransMaxGainPGM4", "dDSP700JaTransMaxGainPGM5", "dDSP700JaTransMaxGainPGM6",
		"dDSP700JaTransMaxGainPGM7", "dDSP700JaTransMaxGainPGM8"
	};
	String[] DSP700_JA_TRANS_MAX_GAIN_I = {
		"dDSP700JaTransMaxGainPGM1_INFO", "dDSP700JaTransMaxGainPGM2_INFO", "dDSP700JaTransMaxGainPGM3_INFO",
		"dDSP700JaTransMaxGainPGM4_INFO", "dDSP700JaTransMaxGainPGM5_INFO", "dDSP700JaTransMaxGainPGM6_INFO",
		"dDSP700JaTransMaxGainPGM7_INFO", "dDSP700JaTransMaxGainPGM8_INFO"
	};
	String[] DSP700_JA_TRANS_RESPONSE = {
		"dDSP700JaTransResponsePGM1", "dDSP700JaTransResponsePGM2", "dDSP700JaTransResponsePGM3",
		"dDSP700JaTransResponsePGM4", "dDSP700JaTransResponsePGM5", "dDSP700JaTransResponsePGM6",
		"dDSP700JaTransResponsePGM7", "dDSP700JaTransResponsePGM8"
	};
	String[] DSP700_JA_TRANS_RESPONSE_I = {
		"dDSP700JaTransResponsePGM1_INFO", "dDSP700JaTransResponsePGM2_INFO",
		"dDSP700JaTransResponsePGM3_INFO", "dDSP700JaTransResponsePGM4_INFO",
		"dDSP700JaTransResponsePGM5_INFO", "dDSP700JaTransResponsePGM6_INFO",
		"dDSP700JaTransResponsePGM7_INFO", "dDSP700JaTransResponsePGM8_INFO"
	};
	String[] DSP700_JA_LIMITER_PROC = {
		"dDSP700JaLimiterProcPGM1", "dDSP700JaLimiterProcPGM2", "dDSP700JaLimiterProcPGM3",
		"dDSP700JaLimiterProcPGM4", "dDSP700JaLimiterProcPGM5", "dDSP700JaLimiterProcPGM6",
		"dDSP700JaLimiterProcPGM7", "dDSP700JaLimiterProcPGM8"
	};
	String[] DSP700_JA_LIMITER_PROC_I = {
		"dDSP700JaLimiterProcPGM1_INFO", "dDSP700JaLimiterProcPGM2_INFO", "dDSP700JaLimiterProcPGM3_INFO",
		"dDSP700JaLimiterProcPGM4_INFO", "dDSP700JaLimiterProcPGM5_INFO", "dDSP700JaLimiterProcPGM6_INFO",
		"dDSP700JaLimiterProcPGM7_INFO", "dDSP700JaLimiterProcPGM8_INFO"
	};
	String[] DSP700_JA_LIMITER_PEAK_LEVEL = {
		"dDSP700JaLimiterPeakLevelPGM1", "dDSP700JaLimiterPeakLevelPGM2", "dDSP700JaLimiterPeakLevelPGM3",
		"dDSP700JaLimiterPeakLevelPGM4", "dDSP700JaLimiterPeakLevelPGM5", "dDSP700JaLimiterPeakLevelPGM6",
		"dDSP700JaLimiterPeakLevelPGM7", "dDSP700JaLimiterPeakLevelPGM8"
	};
	String[] DSP700_JA_LIMITER_PEAK_LEVEL_I = {
		"dDSP700JaLimiterPeakLevelPGM1_INFO", "dDSP700JaLimiterPeakLevelPGM2_INFO",
		"dDSP700JaLimiterPeakLevelPGM3_INFO", "dDSP700JaLimiterPeakLevelPGM4_INFO",
		"dDSP700JaLimiterPeakLevelPGM5_INFO", "dDSP700JaLimiterPeakLevelPGM6_INFO",
		"dDSP700JaLimiterPeakLevelPGM7_INFO", "dDSP700JaLimiterPeakLevelPGM8_INFO"
	};
	String[] DSP700_JA_CURRENT_PRESET = {
		"dDSP700JaCurrentPresetPGM1", "dDSP700JaCurrentPresetPGM2", "dDSP700JaCurrentPresetPGM3",
		"dDSP700JaCurrentPresetPGM4", "dDSP700JaCurrentPresetPGM5", "dDSP700JaCurrentPresetPGM6",
		"dDSP700JaCurrentPresetPGM7", "dDSP700JaCurrentPresetPGM8"
	};
	String[] DSP700_JA_PRESET_LOAD = {
		"dDSP700JaLoadPresetPGM1", "dDSP700JaLoadPresetPGM2", "dDSP700JaLoadPresetPGM3",
		"dDSP700JaLoadPresetPGM4", "dDSP700JaLoadPresetPGM5", "dDSP700JaLoadPresetPGM6",
		"dDSP700JaLoadPresetPGM7", "dDSP700JaLoadPresetPGM8"
	};
	String[] DSP700_JA_PRESET_SAVE = {
		"dDSP700JaSavePresetPGM1", "dDSP700JaSavePresetPGM2", "dDSP700JaSavePresetPGM3",
		"dDSP700JaSavePresetPGM4", "dDSP700JaSavePresetPGM5", "dDSP700JaSavePresetPGM6",
		"dDSP700JaSavePresetPGM7", "dDSP700JaSavePresetPGM8"
	};
	String[] JA_PRESET_LOAD_SAVE = {
		"dDSP700JaPresetPGM1", "dDSP700JaPresetPGM2", "dDSP700JaPresetPGM3", "dDSP700JaPresetPGM4",
		"dDSP700JaPresetPGM5", "dDSP700JaPresetPGM6", "dDSP700JaPresetPGM7", "dDSP700JaPresetPGM8"
	};
	String[] JA_PRESET_LOAD_SAVE_INFO = {
		"dDSP700JaPresetPGM1_INFO", "dDSP700JaPresetPGM2_INFO", "dDSP700JaPresetPGM3_INFO",
		"dDSP700JaPresetPGM4_INFO", "dDSP700JaPresetPGM5_INFO", "dDSP700JaPresetPGM6_INFO",
		"dDSP700JaPresetPGM7_INFO", "dDSP700JaPresetPGM8_INFO"
	};
	String[] DSP700_JA_ACTIVE_PGM = {
		"dDSP700JaActivePGM1", "dDSP700JaActivePGM2", "dDSP700JaActivePGM3", "dDSP700JaActivePGM4",
		"dDSP700JaActivePGM5", "dDSP700JaActivePGM6", "dDSP700JaActivePGM7", "dDSP700JaActivePGM8"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_IN = {
		"dInstantLoudnessJAInPGM1", "dInstantLoudnessJAInPGM2", "dInstantLoudnessJAInPGM3",
		"dInstantLoudnessJAInPGM4", "dInstantLoudnessJAInPGM5", "dInstantLoudnessJAInPGM6",
		"dInstantLoudnessJAInPGM7", "dInstantLoudnessJAInPGM8"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_OUT = {
		"dInstantLoudnessJAOutPGM1", "dInstantLoudnessJAOutPGM2", "dInstantLoudnessJAOutPGM3",
		"dInstantLoudnessJAOutPGM4", "dInstantLoudnessJAOutPGM5", "dInstantLoudnessJAOutPGM6",
		"dInstantLoudnessJAOutPGM7", "dInstantLoudnessJAOutPGM8"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_CORRECTION = {
		"dInstantLoudnessJACorrectionPGM1", "dInstantLoudnessJACorrectionPGM2",
		"dInstantLoudnessJACorrectionPGM3", "dInstantLoudnessJACorrectionPGM4",
		"dInstantLoudnessJACorrectionPGM5", "dInstantLoudnessJACorrectionPGM6",
		"dInstantLoudnessJACorrectionPGM7", "dInstantLoudnessJACorrectionPGM8"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_LIMITER = {
		"dInstantLoudnessJALimiterPGM1", "dInstantLoudnessJALimiterPGM2", "dInstantLoudnessJALimiterPGM3",
		"dInstantLoudnessJALimiterPGM4", "dInstantLoudnessJALimiterPGM5", "dInstantLoudnessJALimiterPGM6",
		"dInstantLoudnessJALimiterPGM7", "dInstantLoudnessJALimiterPGM8"
	};

	/** Card-wide key (no module prefix) whose value is the JA preset names, String[]. */
	String[] JA_PRESETS = {"dDSP700JaPresetsNames"};

	// ---- RCP-200 bind slots: 0..7 = PGM1..PGM8, 8 = PGM1 LFE, 9 = PGM1 C, 10 = PGM1 LsRs
	String[] DSP700_JA_INPUT_GAIN_BIND = {
		"dDSP700JaInputGainBindPGM1", "dDSP700JaInputGainBindPGM2", "dDSP700JaInputGainBindPGM3",
		"dDSP700JaInputGainBindPGM4", "dDSP700JaInputGainBindPGM5", "dDSP700JaInputGainBindPGM6",
		"dDSP700JaInputGainBindPGM7", "dDSP700JaInputGainBindPGM8", "dDSP700JaInputGainBindPGM1LFE",
		"dDSP700JaInputGainBindPGM1C", "dDSP700JaInputGainBindPGM1LsRs"
	};
	String[] DSP700_JA_TARGET_LOUDNESS_BIND = {
		"dDSP700JaTargetLoudnessBindPGM1", "dDSP700JaTargetLoudnessBindPGM2",
		"dDSP700JaTargetLoudnessBindPGM3", "dDSP700JaTargetLoudnessBindPGM4",
		"dDSP700JaTargetLoudnessBindPGM5", "dDSP700JaTargetLoudnessBindPGM6",
		"dDSP700JaTargetLoudnessBindPGM7", "dDSP700JaTargetLoudnessBindPGM8",
		"dDSP700JaTargetLoudnessBindPGM1LFE", "dDSP700JaTargetLoudnessBindPGM1C",
		"dDSP700JaTargetLoudnessBindPGM1LsRs"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE_BIND = {
		"dDSP700JaZeroGainZoneBindPGM1", "dDSP700JaZeroGainZoneBindPGM2", "dDSP700JaZeroGainZoneBindPGM3",
		"dDSP700JaZeroGainZoneBindPGM4", "dDSP700JaZeroGainZoneBindPGM5", "dDSP700JaZeroGainZoneBindPGM6",
		"dDSP700JaZeroGainZoneBindPGM7", "dDSP700JaZeroGainZoneBindPGM8", "dDSP700JaZeroGainZoneBindPGM1LFE",
		"dDSP700JaZeroGainZoneBindPGM1C", "dDSP700JaZeroGainZoneBindPGM1LsRs"
	};
	String[] DSP700_JA_ZERO_GAIN_ZONE_B_BIND = {
		"dDSP700JaZeroGainZoneBelowBindPGM1", "dDSP700JaZeroGainZoneBelowBindPGM2",
		"dDSP700JaZeroGainZoneBelowBindPGM3", "dDSP700JaZeroGainZoneBelowBindPGM4",
		"dDSP700JaZeroGainZoneBelowBindPGM5", "dDSP700JaZeroGainZoneBelowBindPGM6",
		"dDSP700JaZeroGainZoneBelowBindPGM7", "dDSP700JaZeroGainZoneBelowBindPGM8",
		"dDSP700JaZeroGainZoneBelowBindPGM1LFE", "dDSP700JaZeroGainZoneBelowBindPGM1C",
		"dDSP700JaZeroGainZoneBelowBindPGM1LsRs"
	};
	String[] DSP700_JA_FREEZE_LEVEL_BIND = {
		"dDSP700JaFreezeLevelBindPGM1", "dDSP700JaFreezeLevelBindPGM2", "dDSP700JaFreezeLevelBindPGM3",
		"dDSP700JaFreezeLevelBindPGM4", "dDSP700JaFreezeLevelBindPGM5", "dDSP700JaFreezeLevelBindPGM6",
		"dDSP700JaFreezeLevelBindPGM7", "dDSP700JaFreezeLevelBindPGM8", "dDSP700JaFreezeLevelBindPGM1LFE",
		"dDSP700JaFreezeLevelBindPGM1C", "dDSP700JaFreezeLevelBindPGM1LsRs"
	};
	String[] DSP700_JA_SILENT_LEVEL_BIND = {
		"dDSP700JaSilentLevelBindPGM1", "dDSP700JaSilentLevelBindPGM2", "dDSP700JaSilentLevelBindPGM3",
		"dDSP700JaSilentLevelBindPGM4", "dDSP700JaSilentLevelBindPGM5", "dDSP700JaSilentLevelBindPGM6",
		"dDSP700JaSilentLevelBindPGM7", "dDSP700JaSilentLevelBindPGM8", "dDSP700JaSilentLevelBindPGM1LFE",
		"dDSP700JaSilentLevelBindPGM1C", "dDSP700JaSilentLevelBindPGM1LsRs"
	};
	String[] DSP700_JA_MAX_GAIN_BIND = {
		"dDSP700JaMaxGainBindPGM1", "dDSP700JaMaxGainBindPGM2", "dDSP700JaMaxGainBindPGM3",
		"dDSP700JaMaxGainBindPGM4", "dDSP700JaMaxGainBindPGM5", "dDSP700JaMaxGainBindPGM6",
		"dDSP700JaMaxGainBindPGM7", "dDSP700JaMaxGainBindPGM8", "dDSP700JaMaxGainBindPGM1LFE",
		"dDSP700JaMaxGainBindPGM1C", "dDSP700JaMaxGainBindPGM1LsRs"
	};
	String[] DSP700_JA_RELEASE_TIME_BIND = {
		"dDSP700JaReleaseTimeBindPGM1", "dDSP700JaReleaseTimeBindPGM2", "dDSP700JaReleaseTimeBindPGM3",
		"dDSP700JaReleaseTimeBindPGM4", "dDSP700JaReleaseTimeBindPGM5", "dDSP700JaReleaseTimeBindPGM6",
		"dDSP700JaReleaseTimeBindPGM7", "dDSP700JaReleaseTimeBindPGM8", "dDSP700JaReleaseTimeBindPGM1LFE",
		"dDSP700JaReleaseTimeBindPGM1C", "dDSP700JaReleaseTimeBindPGM1LsRs"
	};
	String[] DSP700_JA_BYPASS_BIND = {
		"dDSP700JaBypassBindPGM1", "dDSP700JaBypassBindPGM2", "dDSP700JaBypassBindPGM3",
		"dDSP700JaBypassBindPGM4", "dDSP700JaBypassBindPGM5", "dDSP700JaBypassBindPGM6",
		"dDSP700JaBypassBindPGM7", "dDSP700JaBypassBindPGM8", "dDSP700JaBypassBindPGM1LFE",
		"dDSP700JaBypassBindPGM1C", "dDSP700JaBypassBindPGM1LsRs"
	};
	String[] DSP700_JA_TRANS_MAX_GAIN_BIND = {
		"dDSP700JaTransMaxGainBindPGM1", "dDSP700JaTransMaxGainBindPGM2", "dDSP700JaTransMaxGainBindPGM3",
		"dDSP700JaTransMaxGainBindPGM4", "dDSP700JaTransMaxGainBindPGM5", "dDSP700JaTransMaxGainBindPGM6",
		"dDSP700JaTransMaxGainBindPGM7", "dDSP700JaTransMaxGainBindPGM8", "dDSP700JaTransMaxGainBindPGM1LFE",
		"dDSP700JaTransMaxGainBindPGM1C", "dDSP700JaTransMaxGainBindPGM1LsRs"
	};
	String[] DSP700_JA_TRANS_RESPONSE_BIND = {
		"dDSP700JaTransResponseBindPGM1", "dDSP700JaTransResponseBindPGM2", "dDSP700JaTransResponseBindPGM3",
		"dDSP700JaTransResponseBindPGM4", "dDSP700JaTransResponseBindPGM5", "dDSP700JaTransResponseBindPGM6",
		"dDSP700JaTransResponseBindPGM7", "dDSP700JaTransResponseBindPGM8",
		"dDSP700JaTransResponseBindPGM1LFE", "dDSP700JaTransResponseBindPGM1C",
		"dDSP700JaTransResponseBindPGM1LsRs"
	};
	String[] DSP700_JA_LIMITER_PROC_BIND = {
		"dDSP700JaLimiterProcBindPGM1", "dDSP700JaLimiterProcBindPGM2", "dDSP700JaLimiterProcBindPGM3",
		"dDSP700JaLimiterProcBindPGM4", "dDSP700JaLimiterProcBindPGM5", "dDSP700JaLimiterProcBindPGM6",
		"dDSP700JaLimiterProcBindPGM7", "dDSP700JaLimiterProcBindPGM8", "dDSP700JaLimiterProcBindPGM1LFE",
		"dDSP700JaLimiterProcBindPGM1C", "dDSP700JaLimiterProcBindPGM1LsRs"
	};
	String[] DSP700_JA_LIMITER_PEAK_LEVEL_BIND = {
		"dDSP700JaLimiterPeakLevelBindPGM1", "dDSP700JaLimiterPeakLevelBindPGM2",
		"dDSP700JaLimiterPeakLevelBindPGM3", "dDSP700JaLimiterPeakLevelBindPGM4",
		"dDSP700JaLimiterPeakLevelBindPGM5", "dDSP700JaLimiterPeakLevelBindPGM6",
		"dDSP700JaLimiterPeakLevelBindPGM7", "dDSP700JaLimiterPeakLevelBindPGM8",
		"dDSP700JaLimiterPeakLevelBindPGM1LFE", "dDSP700JaLimiterPeakLevelBindPGM1C",
		"dDSP700JaLimiterPeakLevelBindPGM1LsRs"
	};
	String[] DSP700_JA_CURRENT_PRESET_BIND = {
		"dDSP700JaCurrentPresetBindPGM1", "dDSP700JaCurrentPresetBindPGM2", "dDSP700JaCurrentPresetBindPGM3",
		"dDSP700JaCurrentPresetBindPGM4", "dDSP700JaCurrentPresetBindPGM5", "dDSP700JaCurrentPresetBindPGM6",
		"dDSP700JaCurrentPresetBindPGM7", "dDSP700JaCurrentPresetBindPGM8",
		"dDSP700JaCurrentPresetBindPGM1LFE", "dDSP700JaCurrentPresetBindPGM1C",
		"dDSP700JaCurrentPresetBindPGM1LsRs"
	};
	String[] DSP700_JA_PRESET_LOAD_BIND = {
		"dDSP700JaLoadPresetBindPGM1", "dDSP700JaLoadPresetBindPGM2", "dDSP700JaLoadPresetBindPGM3",
		"dDSP700JaLoadPresetBindPGM4", "dDSP700JaLoadPresetBindPGM5", "dDSP700JaLoadPresetBindPGM6",
		"dDSP700JaLoadPresetBindPGM7", "dDSP700JaLoadPresetBindPGM8", "dDSP700JaLoadPresetBindPGM1LFE",
		"dDSP700JaLoadPresetBindPGM1C", "dDSP700JaLoadPresetBindPGM1LsRs"
	};
	String[] DSP700_JA_PRESET_SAVE_BIND = {
		"dDSP700JaSavePresetBindPGM1", "dDSP700JaSavePresetBindPGM2", "dDSP700JaSavePresetBindPGM3",
		"dDSP700JaSavePresetBindPGM4", "dDSP700JaSavePresetBindPGM5", "dDSP700JaSavePresetBindPGM6",
		"dDSP700JaSavePresetBindPGM7", "dDSP700JaSavePresetBindPGM8", "dDSP700JaSavePresetBindPGM1LFE",
		"dDSP700JaSavePresetBindPGM1C", "dDSP700JaSavePresetBindPGM1LsRs"
	};
	String[] JA_PRESET_LOAD_SAVE_BIND = {
		"dDSP700JaPresetBindPGM1", "dDSP700JaPresetBindPGM2", "dDSP700JaPresetBindPGM3",
		"dDSP700JaPresetBindPGM4", "dDSP700JaPresetBindPGM5", "dDSP700JaPresetBindPGM6",
		"dDSP700JaPresetBindPGM7", "dDSP700JaPresetBindPGM8", "dDSP700JaPresetBindPGM1LFE",
		"dDSP700JaPresetBindPGM1C", "dDSP700JaPresetBindPGM1LsRs"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_IN_BIND = {
		"dInstantLoudnessJAInBindPGM1", "dInstantLoudnessJAInBindPGM2", "dInstantLoudnessJAInBindPGM3",
		"dInstantLoudnessJAInBindPGM4", "dInstantLoudnessJAInBindPGM5", "dInstantLoudnessJAInBindPGM6",
		"dInstantLoudnessJAInBindPGM7", "dInstantLoudnessJAInBindPGM8", "dInstantLoudnessJAInBindPGM1LFE",
		"dInstantLoudnessJAInBindPGM1C", "dInstantLoudnessJAInBindPGM1LsRs"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_OUT_BIND = {
		"dInstantLoudnessJAOutBindPGM1", "dInstantLoudnessJAOutBindPGM2", "dInstantLoudnessJAOutBindPGM3",
		"dInstantLoudnessJAOutBindPGM4", "dInstantLoudnessJAOutBindPGM5", "dInstantLoudnessJAOutBindPGM6",
		"dInstantLoudnessJAOutBindPGM7", "dInstantLoudnessJAOutBindPGM8", "dInstantLoudnessJAOutBindPGM1LFE",
		"dInstantLoudnessJAOutBindPGM1C", "dInstantLoudnessJAOutBindPGM1LsRs"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_CORRECTION_BIND = {
		"dInstantLoudnessJACorrectionBindPGM1", "dInstantLoudnessJACorrectionBindPGM2",
		"dInstantLoudnessJACorrectionBindPGM3", "dInstantLoudnessJACorrectionBindPGM4",
		"dInstantLoudnessJACorrectionBindPGM5", "dInstantLoudnessJACorrectionBindPGM6",
		"dInstantLoudnessJACorrectionBindPGM7", "dInstantLoudnessJACorrectionBindPGM8",
		"dInstantLoudnessJACorrectionBindPGM1LFE", "dInstantLoudnessJACorrectionBindPGM1C",
		"dInstantLoudnessJACorrectionBindPGM1LsRs"
	};
	String[] INSTANT_LOUDNESS_UPDATE_JA_LIMITER_BIND = {
		"dInstantLoudnessJALimiterBindPGM1", "dInstantLoudnessJALimiterBindPGM2",
		"dInstantLoudnessJALimiterBindPGM3", "dInstantLoudnessJALimiterBindPGM4",
		"dInstantLoudnessJALimiterBindPGM5", "dInstantLoudnessJALimiterBindPGM6",
		"dInstantLoudnessJALimiterBindPGM7", "dInstantLoudnessJALimiterBindPGM8",
		"dInstantLoudnessJALimiterBindPGM1LFE", "dInstantLoudnessJALimiterBindPGM1C",
		"dInstantLoudnessJALimiterBindPGM1LsRs"
	};

	// ---- JA link mode titles: 0 = mono configurations, 1 = stereo configurations,
	// 2..9 = 5.1 link modes 0..7 (2..5 with LFE on its own, 6..9 with LFE linked)
	String[] LINK_MODES_TITLE = {
		"Mono", "Stereo", "All", "Live", "Movie", "Quad", "All + LFE", "Live + LFE", "Movie + LFE",
		"Quad + LFE"
	};
	String[] LINK_MODES_TITLE_RCP200 = {
		"MONO", "STEREO", "ALL", "LIVE", "MOVIE", "QUAD", "ALL+LFE", "LIVE+LFE", "MOVIE+LFE", "QUAD+LFE"
	};
}
