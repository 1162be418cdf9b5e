/*
 * Extends the generic owner contract with three callbacks that each receive the calling module;
 * two also take a byte array and a command string, and one takes a raw Map.
 */
package com.briberia.module.ralm.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface RALMClassOwner extends GenericParamClassOwner
{

    void setRALMCommand(GenericParamInterface module, byte[] data, String command);
	
	void saveRALMData(GenericParamInterface module, Map hash);
	
	void setStartAudioDynamicALM(GenericParamInterface module, byte[] data, String command);
	
}
