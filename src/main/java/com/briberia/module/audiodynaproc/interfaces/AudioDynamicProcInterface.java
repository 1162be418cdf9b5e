/*
 * Extends the generic parameter contract with a channel count setting, byte-message processing
 * that reports a boolean outcome, and a load entry point.
 */
package com.briberia.module.audiodynaproc.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface AudioDynamicProcInterface extends GenericParamInterface {

    public void setChannelCount(int channelNumber);

    /**
     * The Map is raw-typed, so its keys and values are not checked at compile time.
     */
    public boolean processMessage(byte[] message, Map params, boolean commandOrNot);

    public void initMajorLoad();

}
