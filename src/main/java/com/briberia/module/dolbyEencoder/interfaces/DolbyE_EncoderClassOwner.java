/*
 * Callback through which a parameter class hands its owner a rebuilt config message for a given
 * key.
 */
package com.briberia.module.dolbyEencoder.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface DolbyE_EncoderClassOwner extends GenericParamClassOwner {
    public void setDolbyE_EncoderConfigCommand(GenericParamInterface deEncoderClass, byte[] msg, String key);

}
