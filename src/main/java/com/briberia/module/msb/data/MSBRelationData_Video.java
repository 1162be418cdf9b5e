/*
 * Base video card data with fixed signal answers: it reports zero signals and the single name
 * "Video" and ignores both setters, while MSBRelationData_SDI overrides them with stored values.
 */
package com.briberia.module.msb.data;

import com.briberia.module.msb.MSBRelationData;

import java.io.Serializable;

/**
 * Extended input <code>MSBRelationData</code> object for video cards used to hold
 * video data.
 * 
 * @see	 MSBRelationData_SDI
 */
public class MSBRelationData_Video extends MSBRelationData implements VideoCardData,Serializable
{
	private static final long serialVersionUID = 7013094903004922341L;

	public MSBRelationData_Video()
	{
		super();
	}
	public MSBRelationData_Video( int slot, String serviceName, String boardName, String boardType )
	{
		super( slot, serviceName, boardName, boardType );
	}

	public void setNumberOfSignals( int numberOfSignals )
	{
	}
	public int getNumberOfSignals()
	{
		return 0;
	}

	/**
	 * Builds a new one-element array on every call, so a caller that changes the returned array
	 * does not alter later results.
	 */
	public String[] getSignalNames()
	{
		return new String[]{ "Video" };
	}

	public void setSignalNames( String[] signals )
	{
	}
}
