/*
 * Owner callbacks through which a downmix component hands back a command as raw bytes, or a
 * metadata path as an int, each with a command string.
 */
package com.briberia.module.audiodownmix.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface AudioDownmixClassOwner extends GenericParamClassOwner
{
	void setDownmixCommand(GenericParamInterface componentInterface, byte[] value, String cmd);
	void setMetadataPath(GenericParamInterface componentInterface, int value, String cmd);
}
