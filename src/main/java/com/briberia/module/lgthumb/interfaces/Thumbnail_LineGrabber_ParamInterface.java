/*
 * Contract for a component that is configured with key names, a listener and monitor objects. It
 * takes raw thumbnail and line-grabber byte messages, and returns bytes or fills command messages
 * against a shared properties map.
 */
package com.briberia.module.lgthumb.interfaces;

import com.briberia.densite.core.common.MTDensiteCommand;

import java.util.Map;

public interface Thumbnail_LineGrabber_ParamInterface {

	/**
	 * Line-grabber mode constants; setLineGrabberMode takes a plain int, so nothing in the type
	 * limits callers to these two values.
	 */
	public static final int LG_MODE_VCP=0;
	public static final int LG_MODE_SCP=1;
	

	public void setListener(Thumbnail_LineGrabber_Param_Listener listener);
	public void close();
	
	public void setThumbnailKeys(String thumbnailTASMEnabledKey, String thumbnailTASMThumbLockedKey,
			String thumbnailJpegKey, String fileFormatKey);
	public void setLineGrabberKeys(String lgRGBDataKey, String lgYCBCRDataKey, String lgRGBALLDataKey);

	public void setRtspKeys(String relativeToAbsoluteKey, String bufferTimeKey);
	
	public void setThumbnailData(byte[] msg);
	public void setLineGrabberData(byte[] msg);


	// thumbnail
	public void setAspectRatioByFormat(int fileFormat, Map commonProperties);
	public byte[] getThumbBytes();
	
	
	public boolean getThumbnailMessage(MTDensiteCommand fileFormatCommand, Map commonProperties);
	
	public byte[] getLineGrabberBytes();
	public boolean getLineGrabberMessage(MTDensiteCommand lineGrabberCommand,
			Map commonProperties);
	
	
	//line grabber
	public void setEnableGrabber(Object monitor, String tasmEnabledServer, String tasmEnabledKey);
	public void setLineGrabber(Object lineGrabberMonitor, String tasmLineGrabberServer, String tasmLineGrabberKey);
	public void setRateGrabber(Object rateGrabberMonitor, String displayRateServer, String displayFrameRateKey);
	/**
	 * fileFormatCommand is an int here, unlike the MTDensiteCommand that getThumbnailMessage
	 * takes.
	 */
	public void setThmbnailCommand(int fileFormatCommand, Object thmbnailCommand, String monitorStatusServer, String monitorStatusKey);
	
	public void setAllDataReady();

	public void setLineGrabberMode(int mode);

	public void setUseCustomAspectRatio(boolean useCustomAspectRatio);
	/**
	 * Separate from setUseCustomAspectRatio, so the flag and the ratio value are set
	 * independently.
	 */
	public void setCustomAspectRatio(double customAspectRatio);

	public void initialize(); 
	
}
