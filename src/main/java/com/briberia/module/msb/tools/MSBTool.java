/*
 * Copies a command's scan duration and excluded flag to and from a persistence map, storing the
 * flag as Integer 1 or 0.
 */
package com.briberia.module.msb.tools;

import com.briberia.module.msb.MSBPersistenceKeys;
import com.briberia.module.msb.MSBRelationCommand;

import java.util.Map;

public class MSBTool
	{
	public static void	processGenericMSBParameters_Read( Map map, MSBRelationCommand msbCommand)
	{
  		// A missing key leaves the command unchanged; a non-Integer value throws
  		// ClassCastException.
  		Integer	val = (Integer) map.get( MSBPersistenceKeys.SCAN_DURATION_KEY);
  		if ( val != null)
  			msbCommand.setScanDuration( val.intValue());
  		val = ( Integer) map.get( MSBPersistenceKeys.EXCLUDED_KEY);
  		// Only 1 reads as excluded; 0 or any other number clears it.
  		if ( val != null)
  			msbCommand.setExcluded( val.intValue() == 1 ? true: false);

	}
	
	public static void	processGenericMSBParameters_Write( Map map, MSBRelationCommand msbCommand)
	{
		map.put( MSBPersistenceKeys.SCAN_DURATION_KEY, new Integer( msbCommand.getScanDuration()));
		map.put( MSBPersistenceKeys.EXCLUDED_KEY, new Integer( msbCommand.isExcluded() ? 1:0));

	}
	
	
	
	}
