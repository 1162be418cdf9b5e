/*
 * Routes named parameter writes to handler methods found by reflection, and passes parameter-info
 * changes and alarms up to an owner. Subclasses call registerHandler2 to add entries to
 * serviceCommands, keyed by parameter ID. setParam looks up the entry for an ID and invokes it on
 * this object with the type and value. The owner must be set, through the constructor or
 * setGenericParamOwner, before changeParameterInfo or dispatchAlarm run. cleanUp clears it.
 */
package com.briberia.module.api;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.ServiceAlarm2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class GenericParamClass implements GenericParamInterface
{
	private static final Logger log = Logger.getLogger(GenericParamClass.class);
	
	/**
	 * Holds parameter IDs mapped to reflected Method objects. setParam locks on this map while it
	 * looks up and invokes a handler.
	 */
	protected Map serviceCommands = new HashMap();
	protected boolean setTolerTargetInProgress;
	
	protected GenericParamClassOwner owner;
	
	public GenericParamClass()
	{
		
	}
	
	public void setGenericParamOwner(GenericParamClassOwner owner)
	{
		this.owner = owner;
	}	
	
	public GenericParamClass(GenericParamClassOwner owner)
	{
		this.owner = owner;
	}	
	
	protected void registerHandler2(Map map, String key, String methodName, Class[] params) throws NoSuchMethodException {
		if (log.isDebugEnabled()) {
			log.debug("registerHandler2 - methodName: "+methodName);
		}
		// getMethod searches the runtime subclass, so handlers declared there resolve, but only
		// public methods are found. Otherwise NoSuchMethodException reaches the caller.
		Method method = getClass().getMethod(methodName, params);
		map.put(key, method);
	}
	
	/**
	 * Clamps val into [min, max], for example checkRange(12, 0, 10) gives 10 and checkRange(-3, 0,
	 * 10) gives 0.
	 */
	protected static int checkRange(int val, int min, int max)
	{
		if (val < min) return min;
		if (val > max) return max;
		return val;
	}	
	
	protected void changeParameterInfo(Map exMap, String key, boolean isActive, String name)
	{
		owner.changeParameterI(exMap, key, isActive, name);
	}
	

	/**
	 * Returns false when no handler is registered for paramID or when the invocation throws. The
	 * handler must accept exactly (String, Object).
	 */
	public boolean setParam(Object paramID, String type, Object val) {
		synchronized (serviceCommands)
		{
			Object x = serviceCommands.get(paramID);
			if (x != null)
			{
				Method m = (Method) x;
				try
				{
					// A handler's own exception arrives wrapped in InvocationTargetException, so
					// it is logged and turned into false rather than rethrown.
					m.invoke(this, new Object[] { type, val });
					return true;
				}
				catch (Exception e) 
				{
					log.error("setParam", e);
				}
			}
			return false;
		}
	}	
	
	public void cleanUp()
	{
		// After this, changeParameterInfo and dispatchAlarm throw NullPointerException until an
		// owner is set again.
		owner = null;
	}	
	
	protected void dispatchAlarm(ServiceAlarm2 alarm, int nativeValue, long timecode)
	{
		owner.dispatchServiceAlarm(alarm, nativeValue, timecode);
	}
	
	// methods to be implemented by derived classes
	// begin
	
	public boolean processMessage(int msgType, byte[] m, Map exMap) { return false;} ;
	
	public void updateParam(String paramKey, Object paramValue, Map exMap) {} ;
	
	public Object getParam(String paramKey) { return null; }
	
	public void initialize() {};
	
	public void processPostInit(Map savedData) {};
	
	public void getInitializationCommands(ArrayList<MTDensiteCommand> lst) {};
	
	public int getReceptionOpcode(int opc) { return -1; }
	
	public boolean messageReceived(MTDensiteCommand message, Map<String, MTParameter> exMap) { return false; }
	
	// end
	

    private String PROGRAMS_REGEX = "[1-8]";
    
	/**
	 * Derive the program number from the string key.  We expect the key's last 
	 * character to be the program number.
	 * @param paramID Key
	 * @return the program number as a zero-based array index.  
	 * @throws IllegalArgumentException if the suffix cannot be parsed or is not in the range [1-8] 
	 */
	public int getProgramNumber(String paramID) {
		int programNumber = -1;
		// Only the last character counts, so "gain3" yields index 2, while "gain0" and "gain9"
		// throw. An empty key makes substring throw StringIndexOutOfBoundsException.
		String sProgramNumber = paramID.substring(paramID.length()-1);
		if (sProgramNumber.matches(PROGRAMS_REGEX)) {
			programNumber = Integer.parseInt(sProgramNumber)-1;
		}
		if (programNumber < 0) {
			throw new IllegalArgumentException("Key "+paramID+" should have an 1-based indicator appended");
		}
		return programNumber;
	}	
	
}
