package com.briberia.module.arcpresets.interfaces;

/**
 * These strings are the parameter names used as keys in exMap.
 */
public interface ARC_KEYS
{
	/**
	 * Constant key that holds the active parameter for dAFDValueSMPTE
	 */
	public static final String AFD_VALUE_SMPTE = "dAFDValueSMPTE";
	/**
	 * Constant key that holds the active parameter for getAspectRatioIn
	 */
	public static final String VID_ASPECT_RATIO_INPUT = "vAspectRatioIn";
	/**
	 * The value sent is aspectRatioOut, 0 or 1 when it comes from the UI.
	 */
	public static final String VID_ASPECT_RATIO_OUTPUT = "vAspectRatioOut";
	public static final String VID_ASPECT_RATIO_PRESET = "vAspectRatioPreset";
	/**
	 * TILT and PAN carry Integer values. The crop, size and anamorphic keys carry Double values.
	 */
	public static final String TILT = "vVpos_IC";
	public static final String PAN = "vHpos_IC";
	public static final String VCROP = "vVcrop";
	public static final String HCROP = "vHcrop";
	public static final String SIDE_PANELS = "vHSize";//AKA H Size or Horizontal size
	public static final String LETTER_BOX = "vVSize";//AKA V Size or Vertical size
	public static final String ANAMORPHIC = "vAna";
}
