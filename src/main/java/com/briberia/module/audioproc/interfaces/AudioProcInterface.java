/*
 * Defines what an audio-processing parameter object must support beyond the generic parameter
 * contract: channel-pair setup, alarms, per-channel status and type, message parsing, working
 * format and delay handling. Most setters also receive a Map of parameters alongside the value.
 */
package com.briberia.module.audioproc.interfaces;

import com.briberia.icontrol.service.alarm.DensiteGPISupportedAlarm;
import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface AudioProcInterface extends GenericParamInterface
{
	public void setChannelPairCount(int nPairs);

	public void iniAlarms(String streamName, Map mapParam);
	public DensiteGPISupportedAlarm[] getAlarms();

	public void setAlarmLedLevel(int alarmId, int value, Map mapParam);
	public void setChannelRootStatus(int pairId, int rootStatus, Map mapParam);

	public void setChannelStatusValue(int channelId, int value, Map mapParam);
	public void setChannelType(int channelId, int value, Map mapParam);
	public int[] getAllChannelsTypes();

	/**
	 * Both parsers take the whole received message plus an index into it; the group form adds a
	 * group index, and each reports its outcome as a boolean.
	 */
	public boolean processMessagePair(byte[] fullMsg, Map mapParam, int msgIndex);
	public boolean processMessageGroup(byte[] fullMsg, Map mapParam, int msgIndex, int groupIndex);

	public void setWorkingFormat(int workingFormat, Map mapParam);

	public void initInfo(Map mapParam);

	public void setFieldDelay(int delay, Map mapParam);

	public void minimumDelayChanged(boolean optimumAvailable, boolean isOptimum, boolean isCompensated, Map mapParam);

	public void setMinAudioDelayCompensation(int[] minDelays, Map mapParam);
	public int[] getAllChannelsPCMStatuses();
}
