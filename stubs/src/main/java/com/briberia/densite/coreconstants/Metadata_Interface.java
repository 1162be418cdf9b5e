// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * Dolby metadata path key prefixes and program / bitstream mode labels.
 */
public interface Metadata_Interface
{
	/** Key prefix of metadata path 0 and 1 (RCP-200 per-program keys). */
	String[] PATHS = {"Path1-", "Path2-"};
	/** Program 1..8. */
	String[] PROG_STR = {
		"Program 1", "Program 2", "Program 3", "Program 4", "Program 5", "Program 6", "Program 7",
		"Program 8"
	};
	/** Bitstream mode 0..6; bsmod 7 depends on acmod: entry 7 for acmod 0 (1+1), 8 for acmod 1 (1/0), 9 otherwise. */
	String[] BSMOD_STR = {
		"Complete Main (CM)", "Music and Effects (ME)", "Visually Impaired (VI)", "Hearing Impaired (HI)",
		"Dialogue (D)", "Commentary (C)", "Emergency (E)", "Not Defined (1+1)", "Voice Over (VO)", "Karaoke"
	};
}
