/*
 * Extends GenericParamInterface with the calls a metadata generator module exposes: setting the
 * path count and ABUS support, reading segment 3 data as two-dimensional DolbyMetaSeg3Interface
 * arrays and segment 1 data as int arrays for input and current state, per-path input and presence
 * queries, downmix path tracking, and Map-parameter hooks for init, delay, minimum-delay and
 * decoder presence changes.
 */
package com.briberia.module.dolbymetadata.interfaces;

import com.briberia.densite.coreconstants.DolbyMetaSeg3Interface;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface MetadataGeneratorInterface extends GenericParamInterface
{
	public void setMetadataPathCount(int apps_cnt);
	public void setAbusSupported(boolean yes);
	public DolbyMetaSeg3Interface[][] getDolbyMetaInputSeg3();
	public DolbyMetaSeg3Interface[][] getDolbyMetaCurrentSeg3();
	public int[] getDolbyMetaInputSeg1();
	public int[] getDolbyMetaCurrentSeg1();
	public int getSelectedInput(int path);
	public boolean isInputPresent(int index, int interface_type, boolean check_metadata);
	public boolean isDownmixPathChanged(boolean value);
	public int getDownmixPath();
	public void initInfo(Map params);
	public void setAdditionalDelay(int new_delay, Map params);
	public void minimumDelayChanged(boolean changed, Map params);
	public void setDecoderPresence(boolean is_present, boolean meter_pres, Map params);
	public boolean isMetadataEmbed(int interface_type);
}
