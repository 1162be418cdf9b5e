/*
 * Declares the callbacks a parameter owner implements to receive byte arrays tagged with a
 * parameter ID from GenericParamInterface sources, covering preset loading, commands and mode
 * changes.
 */
package com.briberia.module.dup701.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface DUP701ClassOwner extends GenericParamClassOwner {

	//dolby DSP700
	public void loadDSP700Preset(GenericParamInterface gen, byte p[], String paramID);

	public void setDSP700Command(GenericParamInterface gen, byte p[], String paramID);

	public void setDUP701Command(GenericParamInterface over, byte[] p, String paramID);

	public void setDSP700Mode(GenericParamInterface gen, byte[] p, String paramID);

}
