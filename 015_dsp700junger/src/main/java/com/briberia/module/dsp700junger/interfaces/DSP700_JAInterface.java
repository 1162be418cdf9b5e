package com.briberia.module.dsp700junger.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DSP700_JAInterface extends SlotBasedParamInterface {
  /**
   * Compile-time constant, so code using it copies the text in; changing it needs those callers
   * recompiled.
   */
  public static final String DSP700_JACLASS = "DSP700_JAClass";
  
  public void setMetadataPathCount(int paramInt);
  
  public void initInfo(Map paramMap);
  
  public void setMetadataSource(int paramInt1, int paramInt2, Map paramMap);
  
  public void setVersion(int paramInt);
  
  public void setModuleType(int paramInt, Map paramMap);
  
  public void setUseS_atCH5(boolean paramBoolean);
}
