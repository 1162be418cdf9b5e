/*
 * Callback contract through which a parameter module reports parameter changes, card commands and
 * alarms to its host, and reads or writes parameters through it. The two dispatchServiceAlarm
 * overloads carry the alarm value as an int or a String.
 */
package com.briberia.module.api;

import com.briberia.icontrol.service.ServiceAlarm2;

import java.util.Map;

public interface GenericParamClassOwner {
	
	public void changeParameterI(Map exMap, String key, boolean isActive, String name);

	public void setCardCommand(GenericParamInterface obj, int slot, byte[] command, String name,boolean isSet);

	public Map getParameters();
	
	public void notifyParameters(Map parameters);
	
	public void dispatchServiceAlarm(ServiceAlarm2 alarm, int nativeValue, long timecode);

	public void dispatchServiceAlarm(ServiceAlarm2 alarm, String value, long timecode);

	public Object setGenericParam(GenericParamInterface paramInterface, Object key, Object value, Map exMap);
	
	public Object getGenericParam(GenericParamInterface paramInterface, Object key);

}
