// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/**
 * The host's label tables. Generic keys, titles and units are plain readable labels looked up by
 * index (entries no module uses are empty). The Dolby tables hold the Dolby E program
 * configurations 0..23 and the Dolby Digital (AC-3) coding modes as the decoder numbers them:
 * index 0..12 = 3/2+LFE, 3/2, 2/2+LFE, 2/2, 3/1+LFE, 3/1, 2/1+LFE, 2/1, 3/0+LFE, 3/0, 2/0, 1/0,
 * 1+1. Program config 24 + coding mode is a Dolby Digital stream and 37 is mute. Channel labels
 * are in input order L, R, C, LFE, Ls, Rs (the Dolby E ones prefixed with the program number);
 * "None" marks a channel no program uses.
 */
public class LEX {

	public static final String[] GenericKeys = table(345,
		18, "On", 19, "Off",
		62, "Pass", 64, "Blank", 75, "Auto",
		92, "Small", 93, "Medium", 94, "Large",
		116, "Source A", 117, "Mix A+B", 118, "Source B",
		119, "AES 1", 120, "AES 2", 121, "Video",
		122, "CH 1", 123, "CH 2", 124, "CH 3", 125, "CH 4", 126, "CH 5", 127, "CH 6", 128, "CH 7", 129, "CH 8",
		192, "CH 9", 193, "CH 10", 194, "CH 11", 195, "CH 12", 196, "CH 13", 197, "CH 14", 198, "CH 15", 199, "CH 16",
		202, "-6 dB", 203, "-3 dB", 204, "0 dB",
		267, "None",
		299, "Stream 1", 300, "Stream 2", 301, "Stream 3", 302, "Stream 4", 303, "Stream 5", 304, "Stream 6", 305, "Stream 7",
		307, "Surround 5.1", 308, "Lt/Rt", 309, "Lo/Ro", 310, "Left", 311, "Right", 312, "Mono",
		313, "Enabled", 314, "Disabled",
		322, "Lt/Rt", 323, "Lo/Ro",
		341, "Manual", 344, "Stereo Pair");

	/** Short forms of GenericKeys, index by index. */
	public static final String[] GenericKeys_RCP = table(345,
		18, "ON", 19, "OFF",
		62, "PASS", 64, "BLNK", 75, "AUTO",
		92, "SML", 93, "MED", 94, "LRG",
		116, "A", 117, "A+B", 118, "B",
		122, "1", 123, "2", 124, "3", 125, "4", 126, "5", 127, "6", 128, "7", 129, "8",
		192, "9", 193, "10", 194, "11", 195, "12", 196, "13", 197, "14", 198, "15", 199, "16",
		202, "-6dB", 203, "-3dB", 204, "0dB",
		299, "ST1", 300, "ST2", 301, "ST3", 302, "ST4", 303, "ST5", 304, "ST6", 305, "ST7",
		307, "5.1", 308, "LtRt", 309, "LoRo", 310, "LEFT", 311, "RGHT", 312, "MONO",
		313, "EN", 314, "DIS",
		322, "LtRt", 323, "LoRo",
		324, "PGM1", 325, "PGM2", 326, "PGM3", 327, "PGM4",
		328, "PGM5", 329, "PGM6", 330, "PGM7", 331, "PGM8",
		341, "MAN", 344, "PAIR");

	public static final String[] GenericTitles = table(275,
		5, "Mute", 10, "Level",
		52, "Vertical Timing", 53, "Horizontal Timing",
		65, "Thumbnail Format",
		74, "Coarse Delay", 75, "Fine Delay",
		84, "Operation Mode", 85, "Audio Bus", 86, "Channel Select", 87, "Level Sum",
		131, "Audio Insertion",
		272, "Stream Select", 273, "Listen Mode", 274, "Pro Logic");

	public static final String[] GenericUnits = table(9, 0, "s", 1, "ms", 2, "\u00b5s", 4, "dB", 7, "Lines", 8, "Samples");

	public static final String[] CHANNEL_NAMES = new String[32];
	static {
		for (int i = 0; i < CHANNEL_NAMES.length; i++)
			CHANNEL_NAMES[i] = "CH " + (i + 1);
	}

	/** Dolby E program configurations 0..23. */
	public static final String[] DOLBY_PROGRAM_NAMES2 = {
		"5.1+2", "5.1+1+1", "4+4", "4+2+2", "4+2+1+1", "4+1+1+1+1", "2+2+2+2", "2+2+2+1+1",
		"2+2+1+1+1+1", "2+1+1+1+1+1+1", "1+1+1+1+1+1+1+1", "5.1", "4+2", "4+1+1", "2+2+2", "2+2+1+1",
		"2+1+1+1+1", "1+1+1+1+1+1", "4", "2+2", "2+1+1", "1+1+1+1", "7.1", "7.1 Screen" };

	/** Programs per program config: Dolby E 0..23, Dolby Digital 24..36 (one program), mute 37. */
	public static final int[] VALID_PROGRAMS = {
		2, 3, 2, 3, 4, 5, 4, 5, 6, 7, 8, 1, 2, 3, 3, 4, 5, 6, 1, 2, 3, 4, 1, 1,
		1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/** Suffix of each program's name, per Dolby E program config (one entry per program). */
	public static final String[][] PROGRAM_DIVISIONS = {
		{ " (5.1)", " (2)" }, // 0: 5.1+2
		{ " (5.1)", " (1)", " (1)" }, // 1: 5.1+1+1
		{ " (4)", " (4)" }, // 2: 4+4
		{ " (4)", " (2)", " (2)" }, // 3: 4+2+2
		{ " (4)", " (2)", " (1)", " (1)" }, // 4: 4+2+1+1
		{ " (4)", " (1)", " (1)", " (1)", " (1)" }, // 5: 4+1+1+1+1
		{ " (2)", " (2)", " (2)", " (2)" }, // 6: 2+2+2+2
		{ " (2)", " (2)", " (2)", " (1)", " (1)" }, // 7: 2+2+2+1+1
		{ " (2)", " (2)", " (1)", " (1)", " (1)", " (1)" }, // 8: 2+2+1+1+1+1
		{ " (2)", " (1)", " (1)", " (1)", " (1)", " (1)", " (1)" }, // 9: 2+1+1+1+1+1+1
		{ " (1)", " (1)", " (1)", " (1)", " (1)", " (1)", " (1)", " (1)" }, // 10: 1+1+1+1+1+1+1+1
		{ " (5.1)" }, // 11: 5.1
		{ " (4)", " (2)" }, // 12: 4+2
		{ " (4)", " (1)", " (1)" }, // 13: 4+1+1
		{ " (2)", " (2)", " (2)" }, // 14: 2+2+2
		{ " (2)", " (2)", " (1)", " (1)" }, // 15: 2+2+1+1
		{ " (2)", " (1)", " (1)", " (1)", " (1)" }, // 16: 2+1+1+1+1
		{ " (1)", " (1)", " (1)", " (1)", " (1)", " (1)" }, // 17: 1+1+1+1+1+1
		{ " (4)" }, // 18: 4
		{ " (2)", " (2)" }, // 19: 2+2
		{ " (2)", " (1)", " (1)" }, // 20: 2+1+1
		{ " (1)", " (1)", " (1)", " (1)" }, // 21: 1+1+1+1
		{ " (7.1)" }, // 22: 7.1
		{ " (7.1 Screen)" } // 23: 7.1 Screen
	};

	/** Label of each of the 8 channels, per program config 0..37 (20-bit Dolby E). */
	public static final String[][] DOLBY_PROGRAM_ASSIGNMENTS = {
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "2L", "2R" }, // 0: 5.1+2
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "2M", "3M" }, // 1: 5.1+1+1
		{ "1L", "1R", "1C", "1S", "2L", "2R", "2C", "2S" }, // 2: 4+4
		{ "1L", "1R", "1C", "1S", "2L", "2R", "3L", "3R" }, // 3: 4+2+2
		{ "1L", "1R", "1C", "1S", "2L", "2R", "3M", "4M" }, // 4: 4+2+1+1
		{ "1L", "1R", "1C", "1S", "2M", "3M", "4M", "5M" }, // 5: 4+1+1+1+1
		{ "1L", "1R", "2L", "2R", "3L", "3R", "4L", "4R" }, // 6: 2+2+2+2
		{ "1L", "1R", "2L", "2R", "3L", "3R", "4M", "5M" }, // 7: 2+2+2+1+1
		{ "1L", "1R", "2L", "2R", "3M", "4M", "5M", "6M" }, // 8: 2+2+1+1+1+1
		{ "1L", "1R", "2M", "3M", "4M", "5M", "6M", "7M" }, // 9: 2+1+1+1+1+1+1
		{ "1M", "2M", "3M", "4M", "5M", "6M", "7M", "8M" }, // 10: 1+1+1+1+1+1+1+1
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "None", "None" }, // 11: 5.1
		{ "1L", "1R", "1C", "1S", "2L", "2R", "None", "None" }, // 12: 4+2
		{ "1L", "1R", "1C", "1S", "2M", "3M", "None", "None" }, // 13: 4+1+1
		{ "1L", "1R", "2L", "2R", "3L", "3R", "None", "None" }, // 14: 2+2+2
		{ "1L", "1R", "2L", "2R", "3M", "4M", "None", "None" }, // 15: 2+2+1+1
		{ "1L", "1R", "2M", "3M", "4M", "5M", "None", "None" }, // 16: 2+1+1+1+1
		{ "1M", "2M", "3M", "4M", "5M", "6M", "None", "None" }, // 17: 1+1+1+1+1+1
		{ "1L", "1R", "1C", "1S", "None", "None", "None", "None" }, // 18: 4
		{ "1L", "1R", "2L", "2R", "None", "None", "None", "None" }, // 19: 2+2
		{ "1L", "1R", "2M", "3M", "None", "None", "None", "None" }, // 20: 2+1+1
		{ "1M", "2M", "3M", "4M", "None", "None", "None", "None" }, // 21: 1+1+1+1
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "1Lb", "1Rb" }, // 22: 7.1
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "1Lc", "1Rc" }, // 23: 7.1 Screen
		{ "L", "R", "C", "LFE", "Ls", "Rs", "None", "None" }, // 24: Dolby Digital 3/2 + LFE
		{ "L", "R", "C", "None", "Ls", "Rs", "None", "None" }, // 25: Dolby Digital 3/2
		{ "L", "R", "None", "LFE", "Ls", "Rs", "None", "None" }, // 26: Dolby Digital 2/2 + LFE
		{ "L", "R", "None", "None", "Ls", "Rs", "None", "None" }, // 27: Dolby Digital 2/2
		{ "L", "R", "C", "LFE", "S", "None", "None", "None" }, // 28: Dolby Digital 3/1 + LFE
		{ "L", "R", "C", "None", "S", "None", "None", "None" }, // 29: Dolby Digital 3/1
		{ "L", "R", "None", "LFE", "S", "None", "None", "None" }, // 30: Dolby Digital 2/1 + LFE
		{ "L", "R", "None", "None", "S", "None", "None", "None" }, // 31: Dolby Digital 2/1
		{ "L", "R", "C", "LFE", "None", "None", "None", "None" }, // 32: Dolby Digital 3/0 + LFE
		{ "L", "R", "C", "None", "None", "None", "None", "None" }, // 33: Dolby Digital 3/0
		{ "L", "R", "None", "None", "None", "None", "None", "None" }, // 34: Dolby Digital 2/0
		{ "None", "None", "C", "None", "None", "None", "None", "None" }, // 35: Dolby Digital 1/0
		{ "Ch1", "Ch2", "None", "None", "None", "None", "None", "None" }, // 36: Dolby Digital 1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" } // 37: mute
	};

	/** As DOLBY_PROGRAM_ASSIGNMENTS for 16-bit Dolby E, which carries at most 6 channels. */
	public static final String[][] DOLBY_PROGRAM_ASSIGNMENTS_16BITS = {
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 0: 5.1+2
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 1: 5.1+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 2: 4+4
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 3: 4+2+2
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 4: 4+2+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 5: 4+1+1+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 6: 2+2+2+2
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 7: 2+2+2+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 8: 2+2+1+1+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 9: 2+1+1+1+1+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 10: 1+1+1+1+1+1+1+1
		{ "1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "None", "None" }, // 11: 5.1
		{ "1L", "1R", "1C", "1S", "2L", "2R", "None", "None" }, // 12: 4+2
		{ "1L", "1R", "1C", "1S", "2M", "3M", "None", "None" }, // 13: 4+1+1
		{ "1L", "1R", "2L", "2R", "3L", "3R", "None", "None" }, // 14: 2+2+2
		{ "1L", "1R", "2L", "2R", "3M", "4M", "None", "None" }, // 15: 2+2+1+1
		{ "1L", "1R", "2M", "3M", "4M", "5M", "None", "None" }, // 16: 2+1+1+1+1
		{ "1M", "2M", "3M", "4M", "5M", "6M", "None", "None" }, // 17: 1+1+1+1+1+1
		{ "1L", "1R", "1C", "1S", "None", "None", "None", "None" }, // 18: 4
		{ "1L", "1R", "2L", "2R", "None", "None", "None", "None" }, // 19: 2+2
		{ "1L", "1R", "2M", "3M", "None", "None", "None", "None" }, // 20: 2+1+1
		{ "1M", "2M", "3M", "4M", "None", "None", "None", "None" }, // 21: 1+1+1+1
		{ "None", "None", "None", "None", "None", "None", "None", "None" }, // 22: 7.1
		{ "None", "None", "None", "None", "None", "None", "None", "None" } // 23: 7.1 Screen
	};

	/** Label of each of the 6 encoder inputs, per Dolby Digital coding mode 0..12. */
	public static final String[][] DOLBY_AC3_ASSIGNMENTS = {
		{ "L", "R", "C", "LFE", "Ls", "Rs" }, // 0: 3/2 + LFE
		{ "L", "R", "C", "None", "Ls", "Rs" }, // 1: 3/2
		{ "L", "R", "None", "LFE", "Ls", "Rs" }, // 2: 2/2 + LFE
		{ "L", "R", "None", "None", "Ls", "Rs" }, // 3: 2/2
		{ "L", "R", "C", "LFE", "S", "None" }, // 4: 3/1 + LFE
		{ "L", "R", "C", "None", "S", "None" }, // 5: 3/1
		{ "L", "R", "None", "LFE", "S", "None" }, // 6: 2/1 + LFE
		{ "L", "R", "None", "None", "S", "None" }, // 7: 2/1
		{ "L", "R", "C", "LFE", "None", "None" }, // 8: 3/0 + LFE
		{ "L", "R", "C", "None", "None", "None" }, // 9: 3/0
		{ "L", "R", "None", "None", "None", "None" }, // 10: 2/0
		{ "None", "None", "C", "None", "None", "None" }, // 11: 1/0
		{ "Ch1", "Ch2", "None", "None", "None", "None" } // 12: 1+1
	};

	/**
	 * Kind of each program of a Dolby E program config, as the aux output shows it: 0 = multichannel
	 * (downmixed), 1 = stereo, 2 = mono. Indexes the middle level of DOLBY_PROGRAM_AUX_DE_TYPES.
	 */
	public static final int[][] DOLBY_PROGRAM_AUX_DE = {
		{ 0, 1 }, // 0: 5.1+2
		{ 0, 2, 2 }, // 1: 5.1+1+1
		{ 0, 0 }, // 2: 4+4
		{ 0, 1, 1 }, // 3: 4+2+2
		{ 0, 1, 2, 2 }, // 4: 4+2+1+1
		{ 0, 2, 2, 2, 2 }, // 5: 4+1+1+1+1
		{ 1, 1, 1, 1 }, // 6: 2+2+2+2
		{ 1, 1, 1, 2, 2 }, // 7: 2+2+2+1+1
		{ 1, 1, 2, 2, 2, 2 }, // 8: 2+2+1+1+1+1
		{ 1, 2, 2, 2, 2, 2, 2 }, // 9: 2+1+1+1+1+1+1
		{ 2, 2, 2, 2, 2, 2, 2, 2 }, // 10: 1+1+1+1+1+1+1+1
		{ 0 }, // 11: 5.1
		{ 0, 1 }, // 12: 4+2
		{ 0, 2, 2 }, // 13: 4+1+1
		{ 1, 1, 1 }, // 14: 2+2+2
		{ 1, 1, 2, 2 }, // 15: 2+2+1+1
		{ 1, 2, 2, 2, 2 }, // 16: 2+1+1+1+1
		{ 2, 2, 2, 2, 2, 2 }, // 17: 1+1+1+1+1+1
		{ 0 }, // 18: 4
		{ 1, 1 }, // 19: 2+2
		{ 1, 2, 2 }, // 20: 2+1+1
		{ 2, 2, 2, 2 }, // 21: 1+1+1+1
		{ 0 }, // 22: 7.1
		{ 0 } // 23: 7.1 Screen
	};

	/** The same per Dolby Digital coding mode 0..12: 0 multichannel, 1 stereo, 2 mono, 3 dual mono. */
	public static final int[] DOLBY_PROGRAM_AUX_DD = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3 };

	/** Aux output labels per aux config (0 Lt/Rt, 1 Lo/Ro, 2 Mono) and program kind. */
	public static final String[][][] DOLBY_PROGRAM_AUX_DE_TYPES = {
		{ { "Lt", "Rt" }, { "L", "R" }, { "M", "M" } },
		{ { "Lo", "Ro" }, { "L", "R" }, { "M", "M" } },
		{ { "M", "M" }, { "M", "M" }, { "M", "M" } }
	};

	public static final String[][][] DOLBY_PROGRAM_AUX_DD_TYPES = {
		{ { "Lt", "Rt" }, { "L", "R" }, { "M", "M" }, { "Ch1", "Ch2" } },
		{ { "Lo", "Ro" }, { "L", "R" }, { "M", "M" }, { "Ch1", "Ch2" } },
		{ { "M", "M" }, { "M", "M" }, { "M", "M" }, { "Ch1", "Ch2" } }
	};

	/** A table of the given size holding the (index, label) pairs given; other entries are empty. */
	private static String[] table(int size, Object... entries) {
		String[] t = new String[size];
		java.util.Arrays.fill(t, "");
		for (int i = 0; i < entries.length; i += 2)
			t[(Integer) entries[i]] = (String) entries[i + 1];
		return t;
	}
}
