/*
 * Generic parameter type extended with thumbnail settings: token, data bytes, video format with
 * reference count, a special-case flag, and map-based setup.
 */
package com.briberia.module.thumbnail.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface ThumbnailInterface extends GenericParamInterface {

	public byte[] getThumbnailConfigBytes();

	public void setToken(String token);

	public void setData(byte[] data);

	public void setVideoFormat(int format, int refcount);

	public void setHDTestSpecialCaseEnabled(boolean enable);

	public void initInfo(Map infoMap);

}
