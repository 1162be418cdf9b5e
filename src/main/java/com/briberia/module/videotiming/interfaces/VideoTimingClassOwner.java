/*
 * Declares what an owner of video-timing parameters must implement beyond GenericParamClassOwner;
 * every method takes the GenericParamInterface concerned as its first argument.
 */
package com.briberia.module.videotiming.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface VideoTimingClassOwner extends GenericParamClassOwner {
	void fieldTimingChanged(GenericParamInterface va, int prev);
	/**
	 * The horizontal/vertical timing value arrives as a byte array, unlike the int frame and
	 * minimum-delay values.
	 */
	void setTimingHVCommand(GenericParamInterface va, byte[] val, String id);
	void setTimingFrameCommand(GenericParamInterface va, int val, String id);
	void setTimingMinDelayCommand(GenericParamInterface va, int val, String id);
	void minimumDelayChanged(GenericParamInterface va, boolean correct, Map m);
}
