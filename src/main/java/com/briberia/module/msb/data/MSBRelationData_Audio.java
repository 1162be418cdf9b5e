package com.briberia.module.msb.data;

import com.briberia.module.msb.MSBRelationData;

import java.io.Serializable;

/**
 * Extended input <code>MSBRelationData</code> object for audio cards used to hold
 * audio data. 
 * 
 */
public class MSBRelationData_Audio extends MSBRelationData implements AudioCardData,Serializable
{
	private static final long serialVersionUID = 627617848214565938L;
	private int		numberOfChannels;	// Number of channels for this board
	private String[] channels;			// Optional string names for channels from a board: (null if unknown)
	
	public MSBRelationData_Audio()
	{
	}
	public MSBRelationData_Audio( int slot, String serviceName, String boardName, String boardType )
	{
		super( slot, serviceName, boardName, boardType );
	}

	/**
	 * numberOfChannels defaults to 0 and channels to null. The SDI data class stores its channel
	 * count and names in an instance of this class.
	 */
	public int getNumberOfChannels()
	{
		return numberOfChannels;
	}
	
	public void setNumberOfChannels( int numberOfChannels )
	{
		this.numberOfChannels = numberOfChannels;
	}
	
	public String[] getChannelsNames()
	{
		return channels;
	}

	public void setChannelsNames( String[] channels )
	{
		this.channels = channels;
	}
	
}
