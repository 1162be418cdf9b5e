package com.briberia.module.msb.command;

import com.briberia.module.msb.MSBRelationCommand;

import java.io.Serializable;

/**
 * Implemented specific <code>MSBRelationCommand_Audio</code> object type for generic audio inputs.
 * 
 */
public class MSBRelationCommand_Audio extends MSBRelationCommand implements AudioCardCommand,Serializable
{
	/**
	 * Source and destination default to 0 and are stored without any range check. The SDI command
	 * keeps its audio channels in an instance of this class.
	 */
	private int selectedChannelSource;
	private int selectedChannelDestination;
	
	public MSBRelationCommand_Audio()
	{
	}
	public MSBRelationCommand_Audio( int slot )
	{
		super( slot );
	}

	/**
	 * Set channel Source. Optional.
	 * 
	 */
	public void setChannelSource( int src )
	{
		selectedChannelSource = src;
	}
	
	/**
	 * Get channel Source. Optional.
	 * 
	 */
	public int getChannelSource()
	{
		return selectedChannelSource;
	}
	
	
	/**
	 * Set channel destination. Optional.
	 *
	 */
	public void setChannelDestination( int dst )
	{
		selectedChannelDestination = dst;
	}
	
	/**
	 * Get channel destination. Optional.
	 *
	 */
	public int getChannelDestination()
	{
		return selectedChannelDestination;
	}
	
}
