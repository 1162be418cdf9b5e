package com.briberia.module.msb;

import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.command.MSBRelationCommand_AES;
import com.briberia.module.msb.data.MSBRelationData_AES;
import com.briberia.module.msb.data.MSBRelationData_AES_Analog;

/**
 * Variant of the AES adapter whose relation data is an MSBRelationData_AES_Analog; reading,
 * writing and updating the command are inherited unchanged.
 */
public class AES_Analog_MSBAdapter extends AES_MSBAdapter
{
  public AES_Analog_MSBAdapter(MSBAdapterParent parent)
  {
    super(parent);
  }

  @Override
  public void initializeParameters_Data(String name, String title, String label, String[] channels, int src)
  {
     //create MSB relation data with information
     //of slot, service name, title and label
     msbData = new MSBRelationData_AES_Analog(data.slot, name, title, label);

     //set number of channels for this device
     ((MSBRelationData_AES)msbData).setNumberOfChannels(channels.length);

     //in AES, relation data and command have to contain channel names
     //for each channel on the device, to be used on client side.
     //those names will be displayed on MSB configuration form
     ((MSBRelationData_AES)msbData).setChannelsNames(channels);

     //source is used to indicate whenever the input to this service
     //is either analog or embedded audio. If source is equal -1, then the source
     //is embedded and when the src is zero or bigger, it is analog.
     chSrc = src;

     //create default command in case when user doesn't modify MSB parameters.
     if(src == -1)
     {
       // Only the embedded case (-1) gets a default command here; for src >= 0 msbCommand is left
       // as it was until initializeParameters_Command builds one.
       msbCommand = new MSBRelationCommand_AES(data.slot);
       ((MSBRelationCommand_AES)msbCommand).setChannelSource(0);
       ((MSBRelationCommand_AES)msbCommand).setChannelDestination(0);
     }
  }
}
