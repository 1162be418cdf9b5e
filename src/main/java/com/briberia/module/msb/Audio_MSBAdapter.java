package com.briberia.module.msb;

import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.command.MSBRelationCommand_Audio;
import com.briberia.module.msb.data.MSBRelationData_Audio;
import com.briberia.module.msb.tools.MSBTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for an audio slot; same source/destination rules as the AES adapter, using the Audio
 * data and command types.
 */
public class Audio_MSBAdapter extends MSBAdapter
{
  /**
   * -1 marks an editable source that is restored from persistence; a value of 0 or more pins the
   * source channel.
   */
  protected int chSrc = -1;

  public Audio_MSBAdapter(MSBAdapterParent parent)
  {
    super(parent);
  }

  public void initializeParameters_Data(String name, String title, String label, String[] channels, int src)
  {
     //create MSB relation data with information
     //of slot, service name, title and label
     msbData = new MSBRelationData_Audio(data.slot, name, title, label);

     //set number of channels for this device
     ((MSBRelationData_Audio)msbData).setNumberOfChannels(channels.length);

     //in Audio, relation data and command have to contain channel names
     //for each channel on the device, to be used on client side.
     //those names will be displayed on MSB configuration form
     ((MSBRelationData_Audio)msbData).setChannelsNames(channels);

     //source is used to indicate whenever the input to this service
     //is either analog or embedded audio. If source is equal -1, then the source
     //is embedded and when the src is zero or bigger, it is analog.
     chSrc = src;

     //create default command in case when user doesn't modify MSB parameters.
     if(src == -1)
     {
       msbCommand = new MSBRelationCommand_Audio(data.slot);
       ((MSBRelationCommand_Audio)msbCommand).setChannelSource(0);
       ((MSBRelationCommand_Audio)msbCommand).setChannelDestination(0);
     }
  }

  /**
   * Builds a fresh command each time, discarding any destination already set.
   */
  public void initializeParameters_Command(int src)
  {
     chSrc = src;
     msbCommand = new MSBRelationCommand_Audio(data.slot);
     //in case when the source is not available(-1), keep default one (0) value.
     ((MSBRelationCommand_Audio)msbCommand).setChannelSource(chSrc == -1 ? 0 : chSrc);
  }

  /**
   * A null map leaves the command as it is and returns it, possibly null.
   */
  public MSBRelationCommand getMSBRelationCommand(Map map)
  {
    if(map != null)
    {
       if(chSrc == -1) //allow modification of source only if required
       {
         // Throws NullPointerException on unboxing if the map has no SOURCE entry.
         int src = ((Integer)map.get(MSBPersistenceKeys.SOURCE)).intValue();
         ((MSBRelationCommand_Audio)msbCommand).setChannelSource(src);
       }

       // Every map from setMSBRelationCommand carries DESTINATION, so it is read unconditionally.
       int dst = ((Integer)map.get(MSBPersistenceKeys.DESTINATION)).intValue();
       ((MSBRelationCommand_Audio)msbCommand).setChannelDestination(dst);

       //process persistent command keys
       MSBTool.processGenericMSBParameters_Read(map, msbCommand);
    }

    return msbCommand;
  }

  public Map setMSBRelationCommand(MSBRelationCommand command)
  {
    if(command instanceof MSBRelationCommand_Audio)
    {
       MSBRelationCommand_Audio tmp = (MSBRelationCommand_Audio)command;

       //create persistence
       Map map = new HashMap();

       //process generic keys
       MSBTool.processGenericMSBParameters_Write(map, command);

       // Single-channel devices with a fixed source skip the SOURCE entry; getMSBRelationCommand
       // does not read it then either.
       if(chSrc == -1 || ((MSBRelationData_Audio)(msbData)).getNumberOfChannels() > 1)
          map.put(MSBPersistenceKeys.SOURCE, new Integer(tmp.getChannelSource()));
       map.put(MSBPersistenceKeys.DESTINATION, new Integer(tmp.getChannelDestination()));

       //only save the command when the map is created
       if (map != null)
           msbCommand = tmp;

       return map;
    }
    return null;
  }

  /**
   * Listener is notified only after the relation source has been reported ready.
   */
  public void updateChannelSource(int src)
  {
     ((MSBRelationCommand_Audio)msbCommand).setChannelSource(src);

     if(msbNotificationReady && msbRelationListener != null)
       msbRelationListener.relationUpdate(new Integer(data.slot), msbCommand);
  }
}
