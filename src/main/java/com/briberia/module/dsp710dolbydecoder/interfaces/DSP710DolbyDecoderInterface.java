package com.briberia.module.dsp710dolbydecoder.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

/**
 * Slot based parameter interface of the DSP 710 Dolby Decoder.
 * 
 * @see DSP710DolbyDecoderClassOwner
 */
public interface DSP710DolbyDecoderInterface extends SlotBasedParamInterface {
	
	/**
	 * Sets the mode and the N/A state of the interface.
	 * 
	 * @param mode 				The mode state.
	 * @param naState 			True to N/A the interface.
	 */
	public void setModeProfileToNA(boolean mode, boolean naState);
	
	/**
	 * Sets the number of input pairs.
	 * @param val			The number of input pairs.
	 */
	public void setInputPairCount(int val);

	/**
	 * Initialises the interface from the given info map.
	 * @param infoMap 	The info values.
	 */	
	public void initInfo(final Map infoMap);
	
}
