package com.briberia.module.msb.data;

import java.io.Serializable;

/**
 * Extended input <code>MSBRelationData_Video</code> object for SDI used to hold specific data for
 * SDI audio/video cards.
 * 
 */
public class MSBRelationData_SDI extends MSBRelationData_Video implements AudioCardData, VideoCardData,Serializable
{
	private static final long serialVersionUID = -9010507252293058541L;
	/**
	 * Channel count and names go to this nested audio object, created with the object, so it is
	 * never null. It is serialized along with this object.
	 */
	private MSBRelationData_Audio	audio = new MSBRelationData_Audio(); 
	private int		 	numberOfSignals;	// Number of signals for this SDI board
	private String[] 	signals;			// Optional string names for signals for this board: (null if unknown)
	private boolean	 	dvbSupported;		// Is DVB supported
	/**
	 * Not part of VideoCardData. It stays null until set, and no check ties its length to
	 * numberOfSignals or signals.
	 */
	private int[]		signalTypes;

	public MSBRelationData_SDI()
	{
		super();
	}
	public MSBRelationData_SDI( int slot, String serviceName, String boardName, String boardType )
	{
		super( slot, serviceName, boardName, boardType );
	}

	public int getNumberOfChannels()
	{
		return audio.getNumberOfChannels();
	}
	
	public void setNumberOfChannels( int numberOfChannels )
	{
		audio.setNumberOfChannels( numberOfChannels );
	}
	
	public String[] getChannelsNames()
	{
		return audio.getChannelsNames();
	}

	public void setChannelsNames( String[] channels )
	{
		audio.setChannelsNames( channels );
	}

	/**
	 * Overrides the fixed answers of MSBRelationData_Video, storing the count given.
	 */
	@Override
	public int getNumberOfSignals()
	{
		return numberOfSignals;
	}

	@Override
	public void setNumberOfSignals( int numberOfSignals )
	{
		this.numberOfSignals = numberOfSignals;
	}

	@Override
	public String[] getSignalNames()
	{
		return signals;
	}

	@Override
	public void setSignalNames( String[] signals )
	{
		this.signals = signals;
	}

	public int[] getSignalTypes()
	{
		return signalTypes;
	}

	public void setSignalTypes( int[] signalTypes )
	{
		this.signalTypes = signalTypes;
	}

	public void setDVBSupported( boolean b )
	{
		dvbSupported = b;
	}
	
	public boolean isDVBSupported()
	{
		return dvbSupported;
	}
}
