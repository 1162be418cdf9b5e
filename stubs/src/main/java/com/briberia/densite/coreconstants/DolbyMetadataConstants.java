// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * Dolby metadata keys and display tables. Per-path keys are indexed by metadata path 0/1; every
 * *_INFO / *_I key is its value key + "_INFO", element by element.
 */
public interface DolbyMetadataConstants
{
	// ---- configuration, per path
	String[] METADATA_CONFIG_INPUTS = {"dMDCfgInput", "dMDCfgInput2"};
	String[] METADATA_CONFIG_INPUTS_I = {"dMDCfgInput_INFO", "dMDCfgInput2_INFO"};
	String[] METADATA_CONFIG_BACKUP = {"dMDCfgBackup", "dMDCfgBackup2"};
	String[] METADATA_CONFIG_BACKUP_I = {"dMDCfgBackup_INFO", "dMDCfgBackup2_INFO"};
	String[] METADATA_CONFIG_GENERATORS = {"dMDCfgGenerator", "dMDCfgGenerator2"};
	String[] METADATA_CONFIG_GENERATORS_I = {"dMDCfgGenerator_INFO", "dMDCfgGenerator2_INFO"};
	String[] METADATA_CONFIG_HOLDS = {"dMDCfgHold", "dMDCfgHold2"};
	String[] METADATA_CONFIG_HOLDS_I = {"dMDCfgHold_INFO", "dMDCfgHold2_INFO"};
	String[] METADATA_CONFIG_DELAY_MSECS = {"dMDCfgDelayMsec", "dMDCfgDelayMsec2"};
	String[] METADATA_CONFIG_DELAY_MSECS_I = {"dMDCfgDelayMsec_INFO", "dMDCfgDelayMsec2_INFO"};
	String[] METADATA_CONFIG_DELAY_SAMPLES = {"dMDCfgDelaySample", "dMDCfgDelaySample2"};
	String[] METADATA_CONFIG_DELAY_SAMPLES_I = {"dMDCfgDelaySample_INFO", "dMDCfgDelaySample2_INFO"};
	// VANC inserters: value keys for streams 1 and 2; the info lists also cover streams 3 and 4
	String[] METADATA_CONFIG_EMBED = {"dMDCfgEmbed1", "dMDCfgEmbed2"};
	String[] METADATA_CONFIG_EMBED_INFO = {
		"dMDCfgEmbed1_INFO", "dMDCfgEmbed2_INFO", "dMDCfgEmbed3_INFO", "dMDCfgEmbed4_INFO"
	};
	String[] METADATA_CONFIG_SDID = {"dMDCfgSDID1", "dMDCfgSDID2"};
	String[] METADATA_CONFIG_SDID_INFO = {
		"dMDCfgSDID1_INFO", "dMDCfgSDID2_INFO", "dMDCfgSDID3_INFO", "dMDCfgSDID4_INFO"
	};
	// presets, per path
	String[] METADATA_CONFIG_INPUT_PRESET = {"dMDCfgInputPreset", "dMDCfgInputPreset2"};
	String[] METADATA_CONFIG_INPUT_PRESET_INFO = {"dMDCfgInputPreset_INFO", "dMDCfgInputPreset2_INFO"};
	String[] METADATA_CONFIG_LOAD_PRESET = {"dMDCfgLoadPreset", "dMDCfgLoadPreset2"};
	String[] METADATA_CONFIG_LOAD_PRESET_INFO = {"dMDCfgLoadPreset_INFO", "dMDCfgLoadPreset2_INFO"};
	String[] METADATA_CONFIG_SAVE_PRESET = {"dMDCfgSavePreset", "dMDCfgSavePreset2"};
	String[] METADATA_CONFIG_LOAD = {"dMDCfgLoad", "dMDCfgLoad2"};
	String[] METADATA_CONFIG_SAVE = {"dMDCfgSave", "dMDCfgSave2"};
	String[] METADATA_CONFIG_SAVEIN = {"dMDCfgSaveIn", "dMDCfgSaveIn2"};
	String[] CURRENT_METADATA_PRESETS = {"dMDCurrentPreset", "dMDCurrentPreset2"};
	String[] CURRENT_METADATA_PRESETS_OLD = {"dMDCurrentPresetOld", "dMDCurrentPresetOld2"};
	// status, per path
	String[] METADATA_STATUS_BACKUPS = {"dMDStatusBackup", "dMDStatusBackup2"};
	String[] METADATA_INPUT_SOURCE = {"dMDInputSource", "dMDInputSource2"};
	String[] GENERATOR_PCM_DECODER_STATE = {"dMDGenPcmDecoderState", "dMDGenPcmDecoderState2"};
	// segment 1 (program configuration, frame rate) of the input probe and of the generator
	String[] METADATA_INPUT_SEG1_PROG_CONFS = {"dMDInputSeg1ProgConfig", "dMDInputSeg1ProgConfig2"};
	String[] METADATA_INPUT_SEG1_RATES = {"dMDInputSeg1Rate", "dMDInputSeg1Rate2"};
	String[] METADATA_CURR_SEG1_PROG_CONF = {"dMDCurrSeg1ProgConfig", "dMDCurrSeg1ProgConfig2"};
	String[] METADATA_CURR_SEG1_PROG_CONF_INFO = {
		"dMDCurrSeg1ProgConfig_INFO", "dMDCurrSeg1ProgConfig2_INFO"
	};
	String[] METADATA_CURR_SEG1_RATE = {"dMDCurrSeg1Rate", "dMDCurrSeg1Rate2"};
	/** Segment 3 (byte[] per program) of the input probe, [path][program 0..7]. */
	String[][] METADATA_INPUT_SEG1_STATUS = {
		{"dMDInputSeg3Path1Pgm1", "dMDInputSeg3Path1Pgm2", "dMDInputSeg3Path1Pgm3", "dMDInputSeg3Path1Pgm4",
		 "dMDInputSeg3Path1Pgm5", "dMDInputSeg3Path1Pgm6", "dMDInputSeg3Path1Pgm7", "dMDInputSeg3Path1Pgm8"},
		{"dMDInputSeg3Path2Pgm1", "dMDInputSeg3Path2Pgm2", "dMDInputSeg3Path2Pgm3", "dMDInputSeg3Path2Pgm4",
		 "dMDInputSeg3Path2Pgm5", "dMDInputSeg3Path2Pgm6", "dMDInputSeg3Path2Pgm7", "dMDInputSeg3Path2Pgm8"}
	};
	/** Segment 3 (byte[] per program) of the generator, [path][program 0..7]. */
	String[][] METADATA_CURR_SEG1_STATUS = {
		{"dMDCurrSeg3Path1Pgm1", "dMDCurrSeg3Path1Pgm2", "dMDCurrSeg3Path1Pgm3", "dMDCurrSeg3Path1Pgm4",
		 "dMDCurrSeg3Path1Pgm5", "dMDCurrSeg3Path1Pgm6", "dMDCurrSeg3Path1Pgm7", "dMDCurrSeg3Path1Pgm8"},
		{"dMDCurrSeg3Path2Pgm1", "dMDCurrSeg3Path2Pgm2", "dMDCurrSeg3Path2Pgm3", "dMDCurrSeg3Path2Pgm4",
		 "dMDCurrSeg3Path2Pgm5", "dMDCurrSeg3Path2Pgm6", "dMDCurrSeg3Path2Pgm7", "dMDCurrSeg3Path2Pgm8"}
	};

	// ---- loudness dialnorm program buttons (keys the loudness module parses: prefix + program 0..7)
	String[] DIALNORM_IN_PROG_LABELS = {
		"aDialNormInProg-0", "aDialNormInProg-1", "aDialNormInProg-2", "aDialNormInProg-3",
		"aDialNormInProg-4", "aDialNormInProg-5", "aDialNormInProg-6", "aDialNormInProg-7"
	};
	String[] DIALNORM_IN_PROG_LABELS_INFO = {
		"aDialNormInProg-0_INFO", "aDialNormInProg-1_INFO", "aDialNormInProg-2_INFO",
		"aDialNormInProg-3_INFO", "aDialNormInProg-4_INFO", "aDialNormInProg-5_INFO",
		"aDialNormInProg-6_INFO", "aDialNormInProg-7_INFO"
	};
	String[] DIALNORM_GEN_PROG_LABELS = {
		"aDialNormGenProg-0", "aDialNormGenProg-1", "aDialNormGenProg-2", "aDialNormGenProg-3",
		"aDialNormGenProg-4", "aDialNormGenProg-5", "aDialNormGenProg-6", "aDialNormGenProg-7"
	};
	String[] DIALNORM_GEN_PROG_LABELS_INFO = {
		"aDialNormGenProg-0_INFO", "aDialNormGenProg-1_INFO", "aDialNormGenProg-2_INFO",
		"aDialNormGenProg-3_INFO", "aDialNormGenProg-4_INFO", "aDialNormGenProg-5_INFO",
		"aDialNormGenProg-6_INFO", "aDialNormGenProg-7_INFO"
	};

	// ---- profile ids of the metadata presets (generator 1/2, user presets 1..10)
	int GENERATOR_PROFILE_META = 40;
	int GENERATOR_PROFILE_META2 = 41;
	int USER1_PROFILE_META = 42;
	int USER2_PROFILE_META = 43;
	int USER3_PROFILE_META = 44;
	int USER4_PROFILE_META = 45;
	int USER5_PROFILE_META = 46;
	int USER6_PROFILE_META = 47;
	int USER7_PROFILE_META = 48;
	int USER8_PROFILE_META = 49;
	int USER9_PROFILE_META = 50;
	int USER10_PROFILE_META = 51;

	// ---- display tables (index = metadata field value unless noted)
	String[] OFF_ON = {"OFF", "ON"};
	/** Extended BSI 1/2 present. */
	String[] XBSI = {"Disabled", "Enabled"};
	String[] COPYRIGHTB = {"No", "Yes"};
	/** Original bitstream. */
	String[] ORIGBS = {"No", "Yes"};
	/** Audio production information present. */
	String[] AUDPRODIE = {"No", "Yes"};
	/** A/D converter type. */
	String[] ADCONVTYP = {"Standard", "HDCD"};
	String[] DSURMOD = {"Not Indicated", "Not Dolby Surround", "Dolby Surround"};
	/** Preferred stereo downmix. */
	String[] DMIXMOD = {"Not Indicated", "Lt/Rt Preferred", "Lo/Ro Preferred"};
	String[] DSUREXMOD = {"Not Indicated", "Not Surround EX", "Surround EX"};
	/** Center mix level. */
	String[] CMIXLEV = {"-3.0 dB", "-4.5 dB", "-6.0 dB"};
	/** Surround mix level. */
	String[] SURMIXLEV = {"-3 dB", "-6 dB", "-inf dB"};
	String[] ROOMTYP = {"Not Indicated", "Large Room", "Small Room"};
	/** Mixing level: value 0..31 = 80..111 dB SPL. */
	String[] MIXLEVEL = {
		"80 dB", "81 dB", "82 dB", "83 dB", "84 dB", "85 dB", "86 dB", "87 dB", "88 dB", "89 dB", "90 dB",
		"91 dB", "92 dB", "93 dB", "94 dB", "95 dB", "96 dB", "97 dB", "98 dB", "99 dB", "100 dB", "101 dB",
		"102 dB", "103 dB", "104 dB", "105 dB", "106 dB", "107 dB", "108 dB", "109 dB", "110 dB", "111 dB"
	};
	/** Lt/Rt and Lo/Ro center / surround mix levels (3-bit codes). */
	String[] RANGE_DB1 = {
		"+3.0 dB", "+1.5 dB", "0.0 dB", "-1.5 dB", "-3.0 dB", "-4.5 dB", "-6.0 dB", "-inf dB"
	};
	/** Dynamic range / RF mode compression profiles. */
	String[] RF_MODE_COMPR_VALS = {
		"None", "Film Standard", "Film Light", "Music Standard", "Music Light", "Speech"
	};
	/** Dialnorm 1..31 shown at index value - 1. */
	String[] DIALNORM = {
		"-1 dB", "-2 dB", "-3 dB", "-4 dB", "-5 dB", "-6 dB", "-7 dB", "-8 dB", "-9 dB", "-10 dB", "-11 dB",
		"-12 dB", "-13 dB", "-14 dB", "-15 dB", "-16 dB", "-17 dB", "-18 dB", "-19 dB", "-20 dB", "-21 dB",
		"-22 dB", "-23 dB", "-24 dB", "-25 dB", "-26 dB", "-27 dB", "-28 dB", "-29 dB", "-30 dB", "-31 dB"
	};
	/** Audio coding mode: acmod - 1, from 3/0 on two entries each (without / with LFE). */
	String[] CODING_MODE_LFE = {
		"1/0", "2/0", "3/0", "3/0 + LFE", "2/1", "2/1 + LFE", "3/1", "3/1 + LFE", "2/2", "2/2 + LFE", "3/2",
		"3/2 + LFE"
	};
	/** Bitstream mode 0..6; bsmod 7 depends on acmod: entry 7 for acmod 0 (1+1), 8 for acmod 1 (1/0), 9 otherwise. */
	String[] BIT_STREAM_MODE_VALS = {
		"Complete Main (CM)", "Music and Effects (ME)", "Visually Impaired (VI)", "Hearing Impaired (HI)",
		"Dialogue (D)", "Commentary (C)", "Emergency (E)", "Not Defined (1+1)", "Voice Over (VO)", "Karaoke"
	};
	/** Dolby Digital data rate codes 0..18; entry 19 for anything else. */
	String[] FRAME_RATE_VALUES = {
		"32 kbps", "40 kbps", "48 kbps", "56 kbps", "64 kbps", "80 kbps", "96 kbps", "112 kbps", "128 kbps",
		"160 kbps", "192 kbps", "224 kbps", "256 kbps", "320 kbps", "384 kbps", "448 kbps", "512 kbps",
		"576 kbps", "640 kbps", "N/A"
	};
	/** Generator frame rate, device code 1..6 shown at index code - 1. */
	String[] FRAME_RATE_VALUES2 = {"23.98 fps", "24 fps", "25 fps", "29.97 fps", "30 fps", "Reserved"};
	/** Input frame rate code 0..5; entry 6 when no rate is reported (0xFF). */
	String[] FRAME_RATE_VALUES3 = {"N/A", "23.98 fps", "24 fps", "25 fps", "29.97 fps", "30 fps", "None"};
}
