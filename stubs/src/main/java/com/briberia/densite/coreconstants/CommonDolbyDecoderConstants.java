// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

public interface CommonDolbyDecoderConstants {

	/**
	 * Dolby Digital bit stream modes 0..6, then mode 7 split by coding mode: 7 with 1+1 (no
	 * defined service), 8 with 1/0 (voice over), 9 with 2/0 or more (karaoke).
	 */
	public static final String[] BIT_STREAM_MODE_VALS = { "Complete Main (CM)", "Music and Effects (ME)",
			"Visually Impaired (VI)", "Hearing Impaired (HI)", "Dialogue (D)", "Commentary (C)", "Emergency (E)",
			"Not Defined (1+1)", "Voice Over (VO)", "Karaoke" };

	/** The eight Dolby E programs. */
	public static final String[] PROG_TXT = { "Program 1", "Program 2", "Program 3", "Program 4", "Program 5",
			"Program 6", "Program 7", "Program 8" };
	public static final String[] RCP_PROG_TXT = { "PGM1", "PGM2", "PGM3", "PGM4", "PGM5", "PGM6", "PGM7", "PGM8" };

	/** Input channel pairs 1 & 2 .. 31 & 32. */
	public static final String[] TITLE_CHANNELS_PAIR = { "CH 1 & 2", "CH 3 & 4", "CH 5 & 6", "CH 7 & 8",
			"CH 9 & 10", "CH 11 & 12", "CH 13 & 14", "CH 15 & 16", "CH 17 & 18", "CH 19 & 20", "CH 21 & 22",
			"CH 23 & 24", "CH 25 & 26", "CH 27 & 28", "CH 29 & 30", "CH 31 & 32" };
	public static final String[] RCP_TITLE_CHANNELS_PAIR = { "1-2", "3-4", "5-6", "7-8", "9-10", "11-12", "13-14",
			"15-16", "17-18", "19-20", "21-22", "23-24", "25-26", "27-28", "29-30", "31-32" };
}
