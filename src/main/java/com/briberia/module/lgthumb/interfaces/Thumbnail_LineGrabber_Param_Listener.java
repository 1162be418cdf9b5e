/*
 * Callback contract, passed to setListener on the param interface, that receives thumbnail and
 * line-grabber bytes tagged with a format or mode string, plus stream-enabled flags and line
 * settings.
 */
package com.briberia.module.lgthumb.interfaces;

import java.util.Map;

public interface Thumbnail_LineGrabber_Param_Listener {
	
	public void getJpegHeader();

	public void setThumbnailMessage(byte msgbyte[], String format);
	public void thumbnailStreamRestarted();
	
	public void notifyThumbnailStreamEnabled(boolean state);
	public void setLineGrabberMessage(byte msgbyte[], String mode2);
	public void setColorFieldMode(int l) ;
	public void setMaxLine(int l, Map lineRange) ;
	
	public void notifyLineGrabberStreamEnabled(boolean state);
}
