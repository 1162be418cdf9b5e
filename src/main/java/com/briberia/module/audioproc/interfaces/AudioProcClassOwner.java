/*
 * Extends the generic owner contract with two callbacks an audio-processing parameter object can
 * call on its owner: sending a byte command and refreshing status.
 */
package com.briberia.module.audioproc.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface AudioProcClassOwner extends GenericParamClassOwner
{
	public void setAudioProcCommand(GenericParamInterface itf, int threadDestination, byte[] message, String log);

	public void refreshAudioStatus(GenericParamInterface itf, Map map, int pos);
}
