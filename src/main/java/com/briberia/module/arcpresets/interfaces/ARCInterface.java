/*
 * Declares the aspect-ratio and preset codes together with the accessor and setter contract that
 * ARCClass implements. Each setter also receives the map into which the changed parameters are
 * put.
 */
package com.briberia.module.arcpresets.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface ARCInterface extends GenericParamInterface
{
	//buffer mapping
	public static final int ASPECT_RATIO_4_3 = 0;
	/**
	 * 0 and 1 are the only ratios the UI handlers accept.
	 */
	public static final int ASPECT_RATIO_16_9 = 1;

	/**
	 * Ids 0 to 3 key both preset tables.
	 */
	public static final int PRESET_ANAMORPHIC = 0;
	public static final int PRESET_SIDEPANELS_LETTERBOX = 1;
	public static final int PRESET_CROP_25 = 2;
	public static final int PRESET_14_9 = 3;

	//Accessor
	public int getAspectRatioIn();
	public int getAspectRatioOut();
	public int getPreset();

	//Triggered methods
	public void setAspectRatioIn(int aspectRatioIn, Map exMap);
	public void setAspectRatioOut(int aspectRatioOut, Map exMap);
	public void setPreset(int preset, Map exMap);
}
