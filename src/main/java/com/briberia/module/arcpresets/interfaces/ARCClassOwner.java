package com.briberia.module.arcpresets.interfaces;

import com.briberia.module.api.GenericParamClassOwner;

/**
 * The owner is told the key of the value a UI handler accepted.
 */
public interface ARCClassOwner
	extends GenericParamClassOwner
{
	/**
	 * Update specified IC/UI with changed parameters.
	 */
	public void setARCMessage(ARCInterface arc, String paramName);
}
