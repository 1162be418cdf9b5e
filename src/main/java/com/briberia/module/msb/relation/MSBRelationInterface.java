/*
 * Contract for a token-bound relation that takes a listener, says whether it needs persistence,
 * and converts between persisted maps and commands.
 */
package com.briberia.module.msb.relation;

import com.briberia.module.msb.MSBRelationCommand;
import com.briberia.module.msb.MSBRelationData;

import java.util.Map;

public interface MSBRelationInterface
	{
	public	void				setRelationListener( MSBRelationListener listener);
	
	public	String 				getToken();
	
	public	boolean				isPersistenceRequired();
	
	public	MSBRelationData		getMSBRelationData();
	
	public	MSBRelationCommand	getMSBRelationCommand( Map map);
	
	public	Map					setMSBRelationCommand( MSBRelationCommand msbComand);
	}
