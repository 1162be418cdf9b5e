package com.briberia.module.dolbyDencoder.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

/**
 * Contract for a slot-based Dolby D encoder module. The Map arguments are raw types, so callers
 * and implementers must agree on the key and value types themselves.
 */
public interface DolbyD_EncoderInterface extends SlotBasedParamInterface{
	
	/************************************************************
     * If at least one paramater belongs to this class the name must be registered
     ************************************************************/
    public static final String DOLBY_D_ENCODER_CLASS = "DolbyD_EncoderClass";
    
    /**
     * Feeds host parameters range of this module channels
     * @param outChannelRange
     * 			The start/end channel of this module
     * 
     * @param params
     */
    void setOutChannelRange(int[] outChannelRange, Map params);
    
    /**
     * 
     * @param channelsCount
     * 			Number of channels instantiated in this module
     */    
    void setChannelCount(int channelsCount);
    
    /**
     * At init info this method is called giving information about the module's parameters:
     * The keys, names and user level of the module
     * @param moduleParamsInfo
     */
    void initInfo(Map moduleParamsInfo);    
    
    /**
     * Enables or disables the encoder latency.
     * @param state
     */
    public void setEncoderLatencyEnabled(boolean state, Map ownerRef);
    
}
