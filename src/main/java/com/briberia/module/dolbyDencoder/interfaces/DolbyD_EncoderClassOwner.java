/*
 * Owner callback that receives a configuration command as raw bytes, with its source and parameter
 * name.
 */
package com.briberia.module.dolbyDencoder.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface DolbyD_EncoderClassOwner extends GenericParamClassOwner  {
	
	void setDolbyD_EncoderConfigCommand(GenericParamInterface source, byte[] val,String param) ;
}
