/*
 * Declares four callbacks that a DSP700 owner must implement. Each takes the requesting parameter
 * interface, a raw byte array and a text string, and the implementing class decides how they are
 * applied.
 */
package com.briberia.module.dsp700.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface DSP700ClassOwner extends GenericParamClassOwner {

    public void loadDSP700Preset(GenericParamInterface requester, byte[] preset, String text);

    public void setDSP700Command(GenericParamInterface requester, byte[] preset, String text);

    public void setDUP701Command(GenericParamInterface requester, byte[] preset, String text);

    public void setDSP700Mode(GenericParamInterface requester, byte[] preset, String text);
}
