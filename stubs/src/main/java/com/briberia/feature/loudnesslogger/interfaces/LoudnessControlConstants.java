// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.feature.loudnesslogger.interfaces;

public interface LoudnessControlConstants {

	/** Per-program setting keys; the program index 0..7 is appended. [1] is the program's coding mode (0 = off). */
	public static final String[] PROGRAM_SETTING_KEY = { "dLoudnessProgEnable", "dLoudnessProgCodingMode" };

	/** Global loudness settings; [0] is the meter mode (0 = LUFS, 1..3 = LKFS). */
	public static final String[] GLOBAL_CONFIG_PARAM_KEY = { "dLoudnessMeterMode" };
}
