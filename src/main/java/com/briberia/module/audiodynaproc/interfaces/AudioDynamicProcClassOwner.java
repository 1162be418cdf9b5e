/*
 * Extends the generic owner contract with two hooks that a parameter instance calls, passing
 * itself, to send a raw command or request one channel's value, each tagged by name.
 */
package com.briberia.module.audiodynaproc.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface AudioDynamicProcClassOwner extends GenericParamClassOwner {

    public void setAudioDynamicProcCommand(GenericParamInterface instance,byte[] command,String commandName);

    public void getAudioDynamicProcCommand(GenericParamInterface instance,int channel,String commandName);

}
