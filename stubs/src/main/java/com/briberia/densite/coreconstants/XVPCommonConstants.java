// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

public interface XVPCommonConstants {

	/**
	 * Dolby Digital (AC-3) data rates by rate code 0..18; code 19 stands for any code above 18
	 * (not a valid rate).
	 */
	public static final String[] FRAME_RATE_VALUES = { "32 kbps", "40 kbps", "48 kbps", "56 kbps", "64 kbps",
			"80 kbps", "96 kbps", "112 kbps", "128 kbps", "160 kbps", "192 kbps", "224 kbps", "256 kbps", "320 kbps",
			"384 kbps", "448 kbps", "512 kbps", "576 kbps", "640 kbps", "N/A" };

	/** Where an encoder in option slot 1 or 2 sends its output when that is not configurable. */
	public static final String[] CH_OUT_ASSIGN = { "Slot 1 Output", "Slot 2 Output" };
}
