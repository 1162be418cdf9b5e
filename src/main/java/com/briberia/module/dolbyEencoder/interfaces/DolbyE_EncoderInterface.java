package com.briberia.module.dolbyEencoder.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DolbyE_EncoderInterface extends SlotBasedParamInterface {
    /**
     * Name of the class that exposes all Dolby E Enc features.
     */
    public static final String DOLBY_E_ENCODER_CLASS = "DolbyE_EncoderClass";
    
    /**
     * Channels listed in outRange are made inactive in the shuffler input choices, and the updated
     * parameters are put in exMap.
     */
    public void setOutChannelRange(int[] outRange, Map exMap);
    public void setChannelCount(int chCount);
    /**
     * Choice lists are sized from the channel count, so setChannelCount must come first.
     */
    public void initInfo(Map x);
}
