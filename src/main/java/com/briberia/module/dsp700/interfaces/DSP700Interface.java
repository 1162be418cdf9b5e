/*
 * Extends the slot-based parameter contract with DSP700-specific setup: per-channel metadata
 * source mapping, path count, version, a mode flag with an output count, and initialization from
 * untyped maps.
 */
package com.briberia.module.dsp700.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DSP700Interface extends SlotBasedParamInterface {
    public static final String DSP700_CLASS = "DSP700Class";
    
    //Metadata mapping
    public void setMetadataSource(int ch, int mode, Map state);
    public void setMetadataPathCount(int count);
    //Initialize
    public void initInfo(Map state);
    
    public void setVersion(int version);

    public void setDSP700Mode(boolean mode, int numOut);

    public void initDsp700Info(Map preset);
}
