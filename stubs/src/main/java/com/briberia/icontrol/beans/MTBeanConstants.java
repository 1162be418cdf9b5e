// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import java.awt.Color;
import java.awt.Font;

/** Fonts and colours the host's beans and panels share. */
public class MTBeanConstants {
	public static final Font fnt9 = new Font("Dialog", Font.PLAIN, 9);
	public static final Font fnt10 = new Font("Dialog", Font.PLAIN, 10);
	public static final Font fnt11 = new Font("Dialog", Font.PLAIN, 11);
	public static final Font fnt12 = new Font("Dialog", Font.PLAIN, 12);
	public static final Font fnt14 = new Font("Dialog", Font.PLAIN, 14);

	public static final Color ALARM_RED = new Color(220, 0, 0);
	public static final Color TEXTFIELD_BACKCOLOR = new Color(235, 235, 225);

	/** Backgrounds of a PCM channel status: not available, PCM, non-PCM, Dolby E, AC-3. */
	public static final Color PCM_NA = Color.lightGray;
	public static final Color PCM_PCM_COLOR = new Color(120, 200, 120);
	public static final Color PCM_NPCM_COLOR = new Color(230, 200, 90);
	public static final Color PCM_DOLBYE_COLOR = new Color(110, 160, 230);
	public static final Color PCM_AC3_COLOR = new Color(200, 130, 220);
}
