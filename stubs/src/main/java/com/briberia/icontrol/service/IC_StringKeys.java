// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/**
 * Parameter keys the host defines. Every X_INFO key is X + "_INFO". The per-program Dolby keys
 * have nine entries: Dolby E programs 1..8, then the Dolby Digital program; the decoder publishes
 * them behind its slot's MODULES prefix.
 */
public class IC_StringKeys {

	/** Key prefix of the option-module slots 1 and 2. */
	public static final String[] MODULES = { "dMod1-", "dMod2-" };

	/** Enable of the four audio meters. */
	public static final String[] METER_ENABLED = { "aMeter_en1", "aMeter_en2", "aMeter_en3", "aMeter_en4" };
	public static final String[] METER_ENABLED_INFO = info(METER_ENABLED);

	public static final String[] BITSTREAM_KEYS = programKeys("dProgBSMode");
	public static final String[] BITSTREAM_KEYS_INFO = info(BITSTREAM_KEYS);

	public static final String[] CODING_MODE_KEYS = programKeys("dProgCodingMode");
	public static final String[] CODING_MODE_KEYS_INFO = info(CODING_MODE_KEYS);

	/** Frame rate of the Dolby E programs 1..8. */
	public static final String[] FRAME_RATES = { "dProgFrameRate1", "dProgFrameRate2", "dProgFrameRate3",
			"dProgFrameRate4", "dProgFrameRate5", "dProgFrameRate6", "dProgFrameRate7", "dProgFrameRate8" };

	public static final String[] DOLBY_SURROUND_MODE_KEYS = programKeys("dProgSurroundMode");
	public static final String[] DOLBY_SURROUND_MODE_KEYS_INFO = info(DOLBY_SURROUND_MODE_KEYS);

	public static final String[] DOLBY_SURROUND_EX_MODE_KEYS = programKeys("dProgSurroundExMode");
	public static final String[] DOLBY_SURROUND_EX_MODE_KEYS_INFO = info(DOLBY_SURROUND_EX_MODE_KEYS);

	public static final String[] DOLBY_DOWNMIX_KEYS = programKeys("dProgPrefDownmix");
	public static final String[] DOLBY_DOWNMIX_KEYS_INFO = info(DOLBY_DOWNMIX_KEYS);

	public static final String[] DOLBY_DIAL_NORM_KEYS = programKeys("dProgDialNorm");
	public static final String[] DOLBY_DIAL_NORM_KEYS_INFO = info(DOLBY_DIAL_NORM_KEYS);

	public static final String[] DOLBY_OVER_MOD_PROTECTTION_ENABLED_KEYS = programKeys("dProgOverModProt");

	public static final String[] DOLBY_PROGRAM_COMPRESSION_KEYS = programKeys("dProgCompression");
	public static final String[] DOLBY_PROGRAM_COMPRESSION_KEYS_INFO = info(DOLBY_PROGRAM_COMPRESSION_KEYS);

	public static final String[] DOLBY_PROGRAM_DYNA_RANGE_KEYS = programKeys("dProgDynRange");
	public static final String[] DOLBY_PROGRAM_DYNA_RANGE_KEYS_INFO = info(DOLBY_PROGRAM_DYNA_RANGE_KEYS);

	/** base + 1..8 for the Dolby E programs, then base + "DD" for the Dolby Digital program. */
	private static String[] programKeys(String base) {
		String[] keys = new String[9];
		for (int i = 0; i < 8; i++)
			keys[i] = base + (i + 1);
		keys[8] = base + "DD";
		return keys;
	}

	private static String[] info(String[] keys) {
		String[] info = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			info[i] = keys[i] + "_INFO";
		return info;
	}
}
