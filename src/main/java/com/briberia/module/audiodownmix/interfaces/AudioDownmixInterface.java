/*
 * Parameter contract for a downmix component: callers set the channel and metadata-path counts,
 * per-channel path and presence maps, and initial info.
 */
package com.briberia.module.audiodownmix.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface AudioDownmixInterface extends GenericParamInterface
{
	public void setChannelCount(int val);
	public void setMetadataPathCount(int val);
	public void setMetadataPath(int channel, Map val);
	public void setMetadataPresence(int channel, Map val);
	public void initInfo(Map val);
}
