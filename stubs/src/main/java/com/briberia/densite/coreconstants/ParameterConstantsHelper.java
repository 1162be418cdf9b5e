// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * Properties of a card's working video format code: 0 = 525i 59.94, 1 = 625i 50, 2 = 720p 59.94,
 * 3 = 720p 50, 4 = 1080i 59.94, 5 = 1080i 50, 6 = 1080p 59.94 (3G), 7 = 1080p 50 (3G). Any other
 * code has none of the properties.
 */
public class ParameterConstantsHelper {

	public static boolean isForced60Hz(int format) {
		return format == 0 || format == 2 || format == 4 || format == 6;
	}

	public static boolean isForced1080(int format) {
		return format >= 4 && format <= 7;
	}

	public static boolean isForced720(int format) {
		return format == 2 || format == 3;
	}

	public static boolean isForced3G(int format) {
		return format == 6 || format == 7;
	}
}
