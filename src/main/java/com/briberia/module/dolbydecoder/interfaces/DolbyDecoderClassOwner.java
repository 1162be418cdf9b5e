/*
 * Declares the callbacks an owner implements: one receives a decoder command as raw bytes with a
 * command name, and two receive per-slot, per-pair frame-info maps for input and output programs.
 */
package com.briberia.module.dolbydecoder.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface DolbyDecoderClassOwner extends GenericParamClassOwner{
    void setDolbyDecoderCommand(GenericParamInterface dolbyDecoderDecoderParam, byte[] data, String cmdName);

    void notifyDolbyEncoderInProg(GenericParamInterface dolbyDecoderNotifyParam, int slot, int pair, Map frameInfo);

    void notifyDolbyEncoderOutProg(GenericParamInterface dolbyDecoderNotifyParam, int slot, int pair, Map frameInfo);
}
