package com.briberia.module.api;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.service.MTParameter;

import java.util.ArrayList;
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

	/** Adds the requests the card answers with this module's state. */
	public void getInitializationCommands(ArrayList<MTDensiteCommand> lst);

	/** The opcode of the card's answer to a request opcode, or -1. */
	public int getReceptionOpcode(int opc);

	public boolean messageReceived(MTDensiteCommand message, Map<String, MTParameter> exMap);
}
