/*
 * Adds a display label, a numeric identifier and two parameter key strings for the DSP 710 Dolby
 * Decoder to the inherited common Dolby decoder constants.
 */
package com.briberia.module.dsp710dolbydecoder.interfaces;

import com.briberia.densite.coreconstants.CommonDolbyDecoderConstants;

/**
 * Common constants.
 * 
 * @see CommonDolbyDecoderConstants
 */
@SuppressWarnings("nls")
public interface DSP710DolbyDecoderConstants extends CommonDolbyDecoderConstants {

	public static final String TXT_CODING_MODE = "Coding Mode";
	
	public static final int DSP_710_DOLBY_DECODER = 21;

	public static final String DOLBYE_ENC_OUT_PROGRAM = "dDolbyEEncOutProgram";

	/**
	 * Same key string as DOLBYE_ENC_OUT_PROGRAM with an _INFO suffix.
	 */
	public static final String DOLBYE_ENC_OUT_PROGRAM_INFO = "dDolbyEEncOutProgram_INFO";

}
