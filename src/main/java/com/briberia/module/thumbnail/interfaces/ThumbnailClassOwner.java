/*
 * Contract for an owner of generic parameters that receives thumbnail work: a JPEG header size,
 * thumbnail info to save, and a thumbnail command with a string form.
 */
package com.briberia.module.thumbnail.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface ThumbnailClassOwner extends GenericParamClassOwner {

	public void getJPEGHeader(GenericParamInterface param, int headerSize);

	/**
	 * The raw Map type means the compiler checks neither key nor value types.
	 */
	public void saveThumbnailData(GenericParamInterface param, Map infoMap);

	public void setThumbnailCommand(
		GenericParamInterface param, byte[] command, String verCommand);

}
