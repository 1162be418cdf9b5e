/*
 * Callback contract taking the enabled state of the thumbnail and line-grabber streams.
 */
package com.briberia.module.lgthumb.interfaces;

public interface Thumbnail_LineGrabber_ControlClassListener {
	public void notifyThumbnailStreamEnabled(boolean state);
	public void notifyLineGrabberStreamEnabled(boolean state);
}
