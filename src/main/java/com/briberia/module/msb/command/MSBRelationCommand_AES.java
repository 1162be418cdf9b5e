package com.briberia.module.msb.command;

import com.briberia.module.msb.MSBRelationCommand;

import java.io.Serializable;

/**
 * Implemented specific <code>MSBRelationCommand_AES</code> object type for AES inputs.
 * 
 */
public class MSBRelationCommand_AES extends MSBRelationCommand implements AudioCardCommand, Serializable
{
	/**
	 * Fixed so serialized forms stay compatible; changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -5776664227339115005L;
	/**
	 * Both channel fields start at 0 and are stored as given with no range check, so an unset
	 * value reads as 0.
	 */
	private int selectedChannelSource;
	private int selectedChannelDestination;
	
	public MSBRelationCommand_AES()
	{
	}
	public MSBRelationCommand_AES( int slot )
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
