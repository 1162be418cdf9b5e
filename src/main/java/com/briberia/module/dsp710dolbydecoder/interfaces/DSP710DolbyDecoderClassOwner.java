package com.briberia.module.dsp710dolbydecoder.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

/**
 * Class owner for the DSP 710 Dolby Decoder.
 * 
 * @see DSP710DolbyDecoderConstants
 */
public interface DSP710DolbyDecoderClassOwner extends GenericParamClassOwner {
	
	/**
	 * Sends a DSP 710 Dolby Decoder command on behalf of the given panel.
	 */
	public void setDSP710DolbyDecoderCommand(GenericParamInterface panel, byte[] cmd, String info);
	
}
