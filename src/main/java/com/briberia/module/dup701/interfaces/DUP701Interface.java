/*
 * Extends the slot-based parameter interface with setters for metadata sources, path count,
 * version and DSP700 mode, plus two initializers that take a Map; DSP700_CLASS is a shared string
 * constant.
 */
package com.briberia.module.dup701.interfaces;

import com.briberia.module.api.SlotBasedParamInterface;

import java.util.Map;

public interface DUP701Interface extends SlotBasedParamInterface {

	  public static final String DSP700_CLASS="DSP700Class";
	  public void setMetadataSource(int index, int readPos, Map map);

	  public void setMetadataPathCount(int pathCount);

	  public void initInfo(Map map);

		public void setVersion(int major);

	  public void setDSP700Mode(boolean enable,int mode);

	  public void initDsp700Info(Map map);
}
