/*
 * Extends GenericParamInterface with setters for format, presence, prefix and frame delays,
 * several of which take a configuration Map.
 */
package com.briberia.module.videotiming.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface VideoTimingInterface extends GenericParamInterface {
	void setWorkingFormat(int format, Map config, int frameRateRef);
	void setFormatPresence(boolean isPresent, Map config);
	void initInfo(Map config);
	void setPrefix(String prefix);
	void setUseForcedVerticalDelay(int frameDelay[]);
	void setFrameDelayNominal(double frameDelay);
	/**
	 * Unlike the other methods it returns a boolean, and progressive is passed as an int rather
	 * than a boolean.
	 */
	boolean setMinDelay_Frame(int progressive, int minDelay, Map config);
} 
// End of Interface VideoTimingInterface
