// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * Dolby metadata constants shared with the loudness module.
 */
public interface DolbyMetadataCommonConstants
{
	/**
	 * Number of programs of each Dolby E program configuration 0..23; entry 24 stands for "no valid
	 * configuration" (0 programs).
	 */
	int[] DE_ACTIVE_PROGRAMS = {
		2, //  0: 5.1+2
		3, //  1: 5.1+1+1
		2, //  2: 4+4
		3, //  3: 4+2+2
		4, //  4: 4+2+1+1
		5, //  5: 4+1+1+1+1
		4, //  6: 2+2+2+2
		5, //  7: 2+2+2+1+1
		6, //  8: 2+2+1+1+1+1
		7, //  9: 2+1+1+1+1+1+1
		8, // 10: 1+1+1+1+1+1+1+1
		1, // 11: 5.1
		2, // 12: 4+2
		3, // 13: 4+1+1
		3, // 14: 2+2+2
		4, // 15: 2+2+1+1
		5, // 16: 2+1+1+1+1
		6, // 17: 1+1+1+1+1+1
		1, // 18: 4
		2, // 19: 2+2
		3, // 20: 2+1+1
		4, // 21: 1+1+1+1
		1, // 22: 7.1
		1, // 23: 7.1 Screen
		0  // 24: invalid
	};

	// loudness measurement channel selection, channel 0..31 (keys the loudness module parses)
	String[] CHANNEL_SEL_LABELS = {
		"aChanSel-0", "aChanSel-1", "aChanSel-2", "aChanSel-3", "aChanSel-4", "aChanSel-5", "aChanSel-6",
		"aChanSel-7", "aChanSel-8", "aChanSel-9", "aChanSel-10", "aChanSel-11", "aChanSel-12", "aChanSel-13",
		"aChanSel-14", "aChanSel-15", "aChanSel-16", "aChanSel-17", "aChanSel-18", "aChanSel-19",
		"aChanSel-20", "aChanSel-21", "aChanSel-22", "aChanSel-23", "aChanSel-24", "aChanSel-25",
		"aChanSel-26", "aChanSel-27", "aChanSel-28", "aChanSel-29", "aChanSel-30", "aChanSel-31"
	};
	String[] CHANNEL_SEL_LABELS_INFO = {
		"aChanSel-0_INFO", "aChanSel-1_INFO", "aChanSel-2_INFO", "aChanSel-3_INFO", "aChanSel-4_INFO",
		"aChanSel-5_INFO", "aChanSel-6_INFO", "aChanSel-7_INFO", "aChanSel-8_INFO", "aChanSel-9_INFO",
		"aChanSel-10_INFO", "aChanSel-11_INFO", "aChanSel-12_INFO", "aChanSel-13_INFO", "aChanSel-14_INFO",
		"aChanSel-15_INFO", "aChanSel-16_INFO", "aChanSel-17_INFO", "aChanSel-18_INFO", "aChanSel-19_INFO",
		"aChanSel-20_INFO", "aChanSel-21_INFO", "aChanSel-22_INFO", "aChanSel-23_INFO", "aChanSel-24_INFO",
		"aChanSel-25_INFO", "aChanSel-26_INFO", "aChanSel-27_INFO", "aChanSel-28_INFO", "aChanSel-29_INFO",
		"aChanSel-30_INFO", "aChanSel-31_INFO"
	};
}
