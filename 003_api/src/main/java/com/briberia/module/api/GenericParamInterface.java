package com.briberia.module.api;

import java.util.Map;

public interface GenericParamInterface {


	public boolean setParam(Object paramID, String type, Object val);
	
	public void cleanUp();
	
	/**
	 * GenericParamClass forwards owner calls without a null check, so set the owner before use.
	 */
	public void setGenericParamOwner(GenericParamClassOwner owner);

	public boolean processMessage(int msgType, byte[] m, Map exMap);

	public void updateParam(String paramKey, Object paramValue, Map exMap);

	public Object getParam(String paramKey);

	public void initialize();

	public void processPostInit(Map savedData);
}
