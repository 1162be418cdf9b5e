/*
 * Declares eight void callbacks that a GenericParamClassOwner must also provide for a metadata
 * generator module. Each takes the calling GenericParamInterface module first and a module_info
 * string last. Two of them pass a byte array of values; the SEG1 call passes an index, an input
 * number and a preset; the other five pass an index and a preset. None returns a value, so any
 * result must reach the module by other means.
 */
package com.briberia.module.dolbymetadata.interfaces;

import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.api.GenericParamInterface;

public interface MetadataGeneratorClassOwner extends GenericParamClassOwner
{
	public void setMetadataGeneratorCommand_Config(GenericParamInterface module, byte[] values, String module_info);
	public void getMetadataGeneratorInputSeg3(GenericParamInterface module, int index, int preset, String module_info);
	public void getMetadataGeneratorCurrentSeg3(GenericParamInterface module, int index, int preset, String module_info);
	public void setMetadataGeneratorSEG1Config(GenericParamInterface module, int index, int input, int preset, String module_info);
	public void setMetadataGeneratorSEG3Config(GenericParamInterface module, byte[] values, String module_info);
	public void setMetadataGeneratorLoadConfig(GenericParamInterface module, int index, int preset, String module_info);
	public void setMetadataGeneratorSaveConfig(GenericParamInterface module, int index, int preset, String module_info);
	public void setMetadataGeneratorSaveInput(GenericParamInterface module, int index, int preset, String module_info);
}
