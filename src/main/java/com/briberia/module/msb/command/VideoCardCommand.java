package com.briberia.module.msb.command;

/**
* Video card commands.
* 
*/
public interface VideoCardCommand
{
	
	/**
	 * Set NTSC AP setup for a video card.
	 * @param src
	 */
	public void setNTSC_AP_Setup( boolean src );
	
	
	/**
	 * Set NTSC L21 setup for a video card.
	 * @param src
	 */
	public void setNTSC_L21_Setup( boolean src );
	
	
	/**
	 * Set NTSC VBI setup for a video card.
	 * @param src
	 */
	public void setNTSC_VBI_Setup( boolean src );
	
	/**
	 * Get NTSC AP setup from a video card.
	 */
	public boolean isNTSC_AP_Setup();
	
	
	/**
	 * Get NTSC L21 setup from a video card.
	 */
	public boolean isNTSC_L21_Setup();
	
	
	/**
	 * Get NTSC VBI Setup from a video card.
	 */
	public boolean isNTSC_VBI_Setup();
	
	
}
