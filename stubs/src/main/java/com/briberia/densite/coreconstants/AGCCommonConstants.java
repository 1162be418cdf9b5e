// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

public interface AGCCommonConstants {

	/** Instant loudness of programs 1..8: [program][0 = input, 1 = output]. */
	public static final String[][] INSTANT_LOUDNESS_UPDATE_PGM = {
			{ "dInstantLoudnessInPGM1", "dInstantLoudnessOutPGM1" },
			{ "dInstantLoudnessInPGM2", "dInstantLoudnessOutPGM2" },
			{ "dInstantLoudnessInPGM3", "dInstantLoudnessOutPGM3" },
			{ "dInstantLoudnessInPGM4", "dInstantLoudnessOutPGM4" },
			{ "dInstantLoudnessInPGM5", "dInstantLoudnessOutPGM5" },
			{ "dInstantLoudnessInPGM6", "dInstantLoudnessOutPGM6" },
			{ "dInstantLoudnessInPGM7", "dInstantLoudnessOutPGM7" },
			{ "dInstantLoudnessInPGM8", "dInstantLoudnessOutPGM8" } };
}
