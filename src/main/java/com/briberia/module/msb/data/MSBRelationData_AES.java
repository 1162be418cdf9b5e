/*
 * Stores an AES audio card's channel count and optional channel name array alongside the base
 * relation data fields, which the four-argument constructor passes to MSBRelationData.
 */
package com.briberia.module.msb.data;

import com.briberia.module.msb.MSBRelationData;

import java.io.Serializable;

/**
 * Extended input <code>MSBRelationData</code> object for AES audio card used to hold
 * AES audio card data. 
 * 
 */
public class MSBRelationData_AES extends MSBRelationData implements AudioCardData,Serializable
{
	private static final long serialVersionUID = -238180545063081266L;
	private	int		 	 numberOfChannels;
	/**
	 * Stored by reference: setChannelsNames keeps the caller's array and getChannelsNames returns
	 * that same array, so a change to it is seen by both sides. It is null until set, and its
	 * length is never checked against numberOfChannels.
	 */
	private	String[] 		 channels;
	
	public MSBRelationData_AES()
	{
		super();
	}
	public MSBRelationData_AES( int id, String serviceName, String boardName, String boardType )
	{
		super( id, serviceName, boardName, boardType );
	}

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
