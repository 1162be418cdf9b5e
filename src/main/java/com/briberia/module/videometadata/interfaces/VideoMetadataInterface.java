package com.briberia.module.videometadata.interfaces;

import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.ServiceAlarmGroup;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

/**
* This interface is used by each module that wants to use a Video Metadata module
*/
public interface VideoMetadataInterface extends GenericParamInterface {
	public void setVideoMetadataType(int videoMetadataType);
	
	public void initAlarms(ServiceAlarmGroup group, String groupName, Map boardAlarms);
	public void setVideoFormat(int videoFormat, Map boardMap);
	public void initInfo(Map boardMap);
	public void minimumDelayChanged(boolean state, Map boardMap);
	/**
	 * Takes the video format as an argument, while getAfdInsertionLine takes none, so the two can
	 * answer for different formats.
	 */
	public int getMetadataInsertionLine(int videoFormat);

	public boolean isAfdInsertion();
	public int getAfdInsertionLine();
	public boolean isVLIInsertion();
	public boolean isTcInsertion();
	/**
	 * Covers SD only; no HD counterpart is declared here.
	 */
	public int getLineInsert_SD();
	public boolean isTcDuplicate();
	

	public boolean isAfdPass();

	public void setGpiResetLoudnessSupported(boolean gpiResetLoudnessSupported);

	public void setAllGPIConfigDisabled();

	public void setAfdSubstituteSDHDSupported(boolean afdSubstituteSDHDSupported);

	public void setAFDFieldExtractionVLISupported(boolean afdFieldExtractionVLISupported);

	// Method to retrieve the collection of alarms available for the Video Metadata module
	public Map<String,ServiceAlarm2> getVideoMetadataAlarms();
}
