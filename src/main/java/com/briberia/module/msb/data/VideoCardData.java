package com.briberia.module.msb.data;

public interface VideoCardData
{
	/**
	 * Compile-time constants are copied into their users, so changing one means recompiling them.
	 * RX_A, RX_B, TX_A and TX_B differ from RX and TX only by suffix.
	 */
	public static final String SDI		= "SDI";
	public static final String RX		= "RX";
	public static final String TX  		= "TX";
	public static final String RX_A		= "RX A";
	public static final String RX_B		= "RX B";
	public static final String TX_A  	= "TX A";
	public static final String TX_B 	= "TX B";


	/**
	 * Get number of available signals.
	 * @return
	 */
	public int getNumberOfSignals();
	
	/**
	 * Set number of available signals.
	 * @param numberOfSignals
	 */
	public void setNumberOfSignals( int numberOfSignals );
	
	/**
	 *  Gets string names for signals from a board. Optional. 
	 */
	public String[] getSignalNames();
	
	/**
	 *   Sets the signal names for a board. Optional.
	 */
	public void setSignalNames( String[] names );
	
}
