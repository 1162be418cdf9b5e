package com.briberia.module.videometadata.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

/**
* Each module that use the Video Metadata module can implement this
* interface in order to customize the Video Metadata module management
*/
public interface VideoMetadataClassOwner extends GenericParamClassOwner {

	/**
	* This method can be invoked when the Video Metadata module needs to set a parameter
	* The implementation of the method must call the corresponding command of the module 
	* @param param the parameter to be changed
	* @param data
	* 			A byte array filled with some module-specific object
	* @param command
	* 			a String containing the command name
	*/	
	public void setMetadataCommand(GenericParamInterface param, byte data[], String command);

	/**
	* This method can be invoked when the Video Metadata module needs to set a parameter
	* The implementation of the method must call the corresponding command of the module 
	* @param param the parameter to be changed
	* @param data
	* 			A byte array filled with some module-specific object
	* @param command
	* 			a String containing the command name
	*/	
	public void setMetadataGPICommand(GenericParamInterface param, byte data[], String command);	

	/**
	* This method can be invoked when the Video Metadata module needs to set a parameter
	* The implementation of the method must call the corresponding command of the module 
	* @param param the parameter to be changed
	* @param data
	* 			A byte array filled with some module-specific object
	* @param command
	* 			a String containing the command name
	*/	
	public void setAFDCommand(GenericParamInterface param, byte data[], String command);

	/**
	* This method can be invoked when the Video Metadata module needs to set a parameter
	* The implementation of the method must call the corresponding command of the module 
	* @param param the parameter to be changed
	* @param data
	* 			A byte array filled with some module-specific object
	* @param command
	* 			a String containing the command name
	*/	
	public void setAFDReplaceCommand(GenericParamInterface param, byte data[], String command);

	/**
	 * Unlike the four setters above, this takes no parameter, data or command name and returns
	 * nothing, so any state it changes belongs to the implementing module. Those four setters
	 * share one contract and differ only in which command family they carry.
	 */
	public void setDisableAutomaticPreset();
}
