package com.briberia.module.msb.command;

/**
* Audio card commands.
* 
*/
public interface AudioCardCommand
{
	
	/**
	 * Set channel source for a audio card.
	 * @param src
	 */
	public void setChannelSource( int src );
	
	/**
	 * Get channel source for a audio card.
	 * @return
	 */
	public int getChannelSource();
	
	/**
	 * Set destination for a audio card.
	 * @param dst
	 */
	public void setChannelDestination( int dst );
	
	/**
	 * Get destination for a audio card.
	 * @return
	 */
	public int getChannelDestination();
	
}
