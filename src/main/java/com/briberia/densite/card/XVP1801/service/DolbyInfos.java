/*
 * Builds the choice and status descriptors that the Dolby option-slot panels bind, and puts each
 * into the caller's map under the slot prefix p plus an _INFO key. There is one put method per
 * slot module kind, plus putOutChannel for the output group that every slot has. Each of them
 * routes its labels through choice or status, which wrap a label array into one MTParameter, so a
 * label's array index is the value index the panel shows for it. putDecoder also seeds one plain
 * value, the preferred downmix, next to its descriptors.
 */
package com.briberia.densite.card.XVP1801.service;

import com.briberia.densite.coreconstants.CommonDolbyDecoderConstants;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.module.dolbyDencoder.interfaces.DolbyDEncoderConstants;
import com.briberia.module.dolbyEencoder.interfaces.DolbyEEncoderConstants;

import java.util.Map;

/**
 * The _INFO entries the option-slot panels bind that no module puts: the choices of the combos
 * and the states of the status labels, per slot module; and the decoder value its panels read
 * before the decoder class puts one.
 */
class DolbyInfos {

	/** Dolby Digital coding modes as the modules index them: 2 * (7 - acmod), + 1 without LFE; 10..12 for 2/0, 1/0, 1+1. */
	static final String[] CODING_MODES = { "3/2 (L, C, R, Ls, Rs) + LFE", "3/2 (L, C, R, Ls, Rs)",
			"2/2 (L, R, Ls, Rs) + LFE", "2/2 (L, R, Ls, Rs)", "3/1 (L, C, R, S) + LFE", "3/1 (L, C, R, S)",
			"2/1 (L, R, S) + LFE", "2/1 (L, R, S)", "3/0 (L, C, R) + LFE", "3/0 (L, C, R)", "2/0 (L, R)", "1/0 (C)",
			"1+1 (Ch1, Ch2)" };

	/**
	 * Index i names the group of channels 8i+1 to 8i+8, so index 2 shows "CH17-CH24".
	 */
	static final String[] OUT_CHANNELS = { "CH1-CH8", "CH9-CH16", "CH17-CH24", "CH25-CH32" };

	/**
	 * Shared by the Line Mode and RF Mode statuses of all nine decoder programs; "N/A" is the last
	 * index, 7.
	 */
	static final String[] PROFILES = { "None", "Film Standard", "Film Light", "Music Standard", "Music Light", "Speech",
			"Custom", "N/A" };

	/**
	 * Nineteen rates from 32 to 640 kbps at indexes 0..18, then "N/A" at 19.
	 */
	static final String[] DD_DATA_RATES = { "32 kbps", "40 kbps", "48 kbps", "56 kbps", "64 kbps", "80 kbps",
			"96 kbps", "112 kbps", "128 kbps", "160 kbps", "192 kbps", "224 kbps", "256 kbps", "320 kbps", "384 kbps",
			"448 kbps", "512 kbps", "576 kbps", "640 kbps", "N/A" };

	/**
	 * Shared by the active program's Preferred Downmix status and the per-program ones, so both
	 * read the same index the same way.
	 */
	static final String[] DOWNMIX = { "Not Indicated", "Lt/Rt Preferred", "Lo/Ro Preferred" };

	/** The output channel group of a slot (dOutChannel), for every slot module. */
	static void putOutChannel(String p, Map x) {
		choice(x, p + "dOutChannel_INFO", "Output Channels", OUT_CHANNELS);
	}

	static void putDolbyDEncoder(String p, Map x) {
		// The seven stream labels are copied from LEX.GenericKeys entries 299 to 305 in order, so
		// stream index i shows entry 299 + i.
		String[] streams = new String[7];
		for (int i = 0; i < streams.length; i++)
			streams[i] = LEX.GenericKeys[299 + i];
		choice(x, p + DolbyDEncoderConstants.DOLBYD_ENC_STREAM_NUMBER_INFO, "Stream Number", streams);
		choice(x, p + DolbyDEncoderConstants.DOLBYD_ENC_META_SOURCE_INFO, "Metadata Source", "Internal", "External",
				"Source 3", "Source 4", "Source 5", "Source 6", "Source 7", "Source 8");
		choice(x, p + DolbyDEncoderConstants.DOLBYD_ENC_META_REVERSION_MODE_INFO, "Metadata Reversion", "Off", "On");
		// Severities run in step with the labels: Off has none, Encoding is ok and Error is an
		// error.
		status(x, p + DolbyDEncoderConstants.DOLBYD_ENC_ENCODER_STATUS_INFO, "Encoder", new int[] { 0, 1, 3 }, "Off",
				"Encoding", "Error");
		// Not Present is a warning, Valid is ok, Invalid is an error, Reverted is a warning and
		// Internal has none.
		status(x, p + DolbyDEncoderConstants.DOLBYD_ENC_BITSTREAM_STATUS_INFO, "Metadata Bitstream",
				new int[] { 2, 1, 3, 2, 0 }, "Not Present", "Valid", "Invalid", "Reverted", "Internal");
		// With null severities every coding mode state gets severity 0, and its index follows the
		// CODING_MODES layout.
		status(x, p + DolbyDEncoderConstants.DOLBYD_ENC_IN_PROGRAM_INFO, "Coding Mode", null, CODING_MODES);
	}

	static void putDolbyEEncoder(String p, Map x) {
		choice(x, p + DolbyEEncoderConstants.DOLBYE_ENC_ENCODER_MODE_INFO, "Encoding Mode", "Dolby E Encode",
				"Pass-through", "Dolby E Encode Test Mode -18 dBFS", "Pass-through Test Mode -18 dBFS",
				"Dolby E Encode Test Mode -20 dBFS", "Pass-through Test Mode -20 dBFS", "Dolby E Encode Test Mode Silence",
				"Pass-through Test Mode Silence");
		choice(x, p + DolbyEEncoderConstants.DOLBYE_ENC_BIT_DEPTH_INFO, "Bit Depth", "20-bit", "16-bit");
		choice(x, p + DolbyEEncoderConstants.DOLBYE_ENC_PULLDOWN_MODE_INFO, "Pulldown", "Off", "On");
		choice(x, p + DolbyEEncoderConstants.DOLBYE_ENC_META_REVERSION_MODE_INFO, "Metadata Reversion", "Off", "On");
		status(x, p + DolbyEEncoderConstants.DOLBYE_ENC_ENCODER_STATUS_INFO, "Encoder", new int[] { 0, 1, 3 }, "Off",
				"Encoding", "Error");
		// No Reference is a warning, Locked is ok and Not Locked is an error.
		status(x, p + DolbyEEncoderConstants.DOLBYE_ENC_SYNC_STATUS_INFO, "Video Frame Sync", new int[] { 2, 1, 3 },
				"No Reference", "Locked", "Not Locked");
		// Index 0 is No Reference, and indexes 1..8 are the frame rates from 23.98 to 60 fps.
		status(x, p + DolbyEEncoderConstants.DOLBYE_ENC_REFERENCE_FRAME_STATUS_INFO, "Reference Frame Rate", null,
				"No Reference", "23.98 fps", "24 fps", "25 fps", "29.97 fps", "30 fps", "50 fps", "59.94 fps", "60 fps");
		status(x, p + DolbyEEncoderConstants.DOLBYE_ENC_BITSTREAM_STATUS_INFO, "Metadata Bitstream",
				new int[] { 2, 1, 3, 2, 0 }, "Not Present", "Valid", "Invalid", "Reverted", "Internal");
	}

	static void putDecoder(String p, Map x) {
		choice(x, p + "dDetMode_INFO", "Bitstream Detection Mode", "Automatic", "Dolby E", "Dolby Digital", "PCM");
		choice(x, p + "dDolbyDelayCompensate_INFO", "Delay Compensation", "None", "1 Frame", "2 Frames");
		status(x, p + "dBitStreamFormat_INFO", "Bitstream", null, "Dolby Digital 32-bit", "Dolby Digital 16-bit",
				"Dolby Digital 20-bit", "Dolby Digital 24-bit", "Dolby E 16-bit", "Dolby E 20-bit", "Dolby E 24-bit", "PCM");
		// The 38 states are 24 program names at 0..23, the 13 coding modes at 24..36 and Mute at
		// 37; for example, coding mode 10 (2/0) is state 34.
		String[] configs = new String[38];
		for (int i = 0; i < 24; i++)
			configs[i] = LEX.DOLBY_PROGRAM_NAMES2[i];
		for (int i = 0; i < CODING_MODES.length; i++)
			configs[24 + i] = "Dolby Digital " + CODING_MODES[i];
		configs[37] = "Mute";
		status(x, p + "dProgramConfig_INFO", "Program Config", null, configs);
		status(x, p + "dProgramOutRate_INFO", "Frame Rate", null, "23.98 fps", "24 fps", "25 fps", "29.97 fps", "30 fps",
				"N/A");
		status(x, p + "dDataRate_DE_INFO", "Data Rate", null, DD_DATA_RATES);
		status(x, p + "dAuxChModeType_INFO", "Aux Output", null, "Off", "Dolby E", "Dolby Digital");
		status(x, p + "aDolbyActiveProgPrefDnMix_INFO", "Preferred Downmix", null, DOWNMIX);
		// the decoder class starts with no preferred downmix (-1)
		x.put(p + "aDolbyActiveProgPrefDnMix", new MTParameter(Integer.valueOf(-1), 1, true, 1));
		// Index i reads -i dBFS for i from 1 to 31, and index 0 reads -31 dBFS as well, so index 5
		// reads "-5 dBFS".
		String[] dialNorms = new String[32];
		for (int i = 0; i < dialNorms.length; i++)
			dialNorms[i] = (i == 0 ? -31 : -i) + " dBFS";
		// Programs 0..8 each take their i-th key from every IC_StringKeys array, and all nine
		// programs share the same label sets.
		for (int i = 0; i < 9; i++) {
			status(x, p + IC_StringKeys.BITSTREAM_KEYS_INFO[i], "Bitstream Mode", null,
					CommonDolbyDecoderConstants.BIT_STREAM_MODE_VALS);
			status(x, p + IC_StringKeys.CODING_MODE_KEYS_INFO[i], "Coding Mode", null, CODING_MODES);
			status(x, p + IC_StringKeys.DOLBY_DIAL_NORM_KEYS_INFO[i], "Dialnorm", null, dialNorms);
			status(x, p + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS_INFO[i], "Line Mode Profile", null, PROFILES);
			status(x, p + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS_INFO[i], "RF Mode Profile", null, PROFILES);
			status(x, p + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS_INFO[i], "Dolby Surround", null, "Not Indicated",
					"Not Dolby Surround", "Dolby Surround");
			status(x, p + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS_INFO[i], "Surround EX", null, "N/A",
					"Not Indicated", "Not Surround EX", "Surround EX");
			status(x, p + IC_StringKeys.DOLBY_DOWNMIX_KEYS_INFO[i], "Preferred Downmix", null, DOWNMIX);
		}
	}

	/**
	 * Label i becomes choice i, and every choice is enabled. The put replaces any entry already
	 * under the key, so a later call for the same key wins.
	 */
	static void choice(Map x, String key, String name, String... labels) {
		MTChoiceInfo info = new MTChoiceInfo(name);
		info.choices = new MTChoice[labels.length];
		for (int i = 0; i < labels.length; i++)
			info.choices[i] = new MTChoice(labels[i], null, true);
		x.put(key, new MTParameter(info, 22, true, 2));
	}

	/** A status info; severities (0 none, 1 ok, 2 warning, 3 error) per state, or null for none. */
	static void status(Map x, String key, String name, int[] severities, String... labels) {
		// A non-null severities array is read at every label index, so it must be at least as long
		// as labels or the loop throws.
		MTStatusInfo info = new MTStatusInfo();
		info.name = name;
		info.status = new MTStatus[labels.length];
		for (int i = 0; i < labels.length; i++)
			info.status[i] = new MTStatus(labels[i], null, severities == null ? 0 : severities[i]);
		x.put(key, new MTParameter(info, 23, true, 1));
	}
}
