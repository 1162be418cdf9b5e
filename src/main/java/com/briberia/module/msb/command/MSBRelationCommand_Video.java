/*
 * Holds three independent NTSC setup flags for one video card slot, each with a plain setter and
 * getter; all start as false until a setter is called.
 */
package com.briberia.module.msb.command;

import com.briberia.module.msb.MSBRelationCommand;

import java.io.Serializable;

/**
 * Implemented specific <code>MSBRelationCommand_Video</code> object type for Video inputs.
 * 
 */
public class MSBRelationCommand_Video extends MSBRelationCommand implements VideoCardCommand,Serializable
{
	private boolean ntsc_setup_AP;
	private boolean ntsc_setup_L21;
	private boolean ntsc_setup_VBI;
	
	public MSBRelationCommand_Video()
	{
	}
	/**
	 * Hands the slot to MSBRelationCommand, while the no-argument constructor leaves it to the
	 * superclass default.
	 */
	public MSBRelationCommand_Video( int slot )
	{
		super( slot );
	}

	public void setNTSC_AP_Setup( boolean b )
	{
		ntsc_setup_AP = b;
	}

	public void setNTSC_L21_Setup( boolean b )
	{
		ntsc_setup_L21 = b;
	}
	
	public void setNTSC_VBI_Setup( boolean b )
	{
		ntsc_setup_VBI = b;
	}
	
	public boolean isNTSC_AP_Setup()
	{
		return ntsc_setup_AP;
	}

	public boolean isNTSC_L21_Setup()
	{
		return ntsc_setup_L21;
	}

	public boolean isNTSC_VBI_Setup()
	{
		return ntsc_setup_VBI;
	}
	
	

}
