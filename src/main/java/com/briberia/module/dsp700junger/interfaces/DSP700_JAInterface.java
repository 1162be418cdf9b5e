/*
 * Declares the calls an implementation must accept on top of the slot-based parameter interface:
 * metadata path count and sources, version, module type and a boolean flag, several of them taking
 * a raw Map.
 */
package com.briberia.module.dsp700junger.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DSP700_JAInterface extends SlotBasedParamInterface {
  public static final String DSP700_JACLASS = "DSP700_JAClass";
  
  public void setMetadataPathCount(int paths);
  
  public void initInfo(Map map);
  
  public void setMetadataSource(int path, int presence, Map map);
  
  public void setVersion(int version);
  
  public void setModuleType(int type, Map map);
  
  public void setUseS_atCH5(boolean useS);
}
