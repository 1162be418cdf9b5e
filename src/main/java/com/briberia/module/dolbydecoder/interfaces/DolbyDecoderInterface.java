/*
 * Adds to the slot-based parameter contract a class-name constant, an input pair count, mode and
 * profile flags, and frame-info initialization.
 */
package com.briberia.module.dolbydecoder.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DolbyDecoderInterface extends SlotBasedParamInterface {
    String DOLBY_DECODER_CLASS = "DolbyDecoderClass";
    void setModeProfileToNA(boolean mode, boolean profile);
    void setInputPairCount(int val);
    void initInfo(Map frameInfo);
}
