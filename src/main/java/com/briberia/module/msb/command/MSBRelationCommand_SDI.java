/*
 * Combines the video command settings inherited from MSBRelationCommand_Video with audio channel
 * routing, which it hands to an owned MSBRelationCommand_Audio, and adds its own signal number and
 * DVB flag.
 */
package com.briberia.module.msb.command;

import java.io.Serializable;

/**
 * Implemented specific <code>MSBRelationCommand_SDI</code> object type for SDI inputs.
 * 
 */
public class MSBRelationCommand_SDI extends MSBRelationCommand_Video implements AudioCardCommand,Serializable
{
	/**
	 * Created with the object and never reassigned, so the four channel methods can always
	 * delegate to it; it is private, so only this command changes its source and destination.
	 */
	private MSBRelationCommand_Audio audio = new MSBRelationCommand_Audio();
	private int		 	   signal;
	private boolean		   dvb;
	
	public MSBRelationCommand_SDI()
	{
		super();
	}
	public MSBRelationCommand_SDI( int slot )
	{
		super( slot );
	}

	public void setChannelSource( int src )
	{
		audio.setChannelSource( src );
	}
	
	public int getChannelSource()
	{
		return audio.getChannelSource();
	}
	
	public void setChannelDestination( int dst )
	{
		audio.setChannelDestination( dst );
	}
	
	public int getChannelDestination()
	{
		return audio.getChannelDestination();
	}
	

	public void setSignal( int signal )
	{
		this.signal = signal;
	}
	
	public int getSignal()
	{
		return signal;
	}
	
	public void setDVB( boolean b )
	{
		dvb = b;
	}
	
	public boolean isDVB()
	{
		return dvb;
	}
	
}
