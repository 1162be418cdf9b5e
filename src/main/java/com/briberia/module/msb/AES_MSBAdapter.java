package com.briberia.module.msb;

import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.command.MSBRelationCommand_AES;
import com.briberia.module.msb.data.MSBRelationData_AES;
import com.briberia.module.msb.tools.MSBTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for an AES slot: one selectable source channel and one destination channel, kept in
 * persistence under SOURCE and DESTINATION.
 */
public class AES_MSBAdapter extends MSBAdapter
{
  /**
   * -1 means the source channel can be edited and is read back from persistence; any value >= 0
   * fixes the source to that channel.
   */
  protected int chSrc = -1;

  public AES_MSBAdapter(MSBAdapterParent parent)
  {
    super(parent);
  }

  public void initializeParameters_Data(String name, String title, String label, String[] channels, int src)
  {
     //create MSB relation data with information
     //of slot, service name, title and label
     msbData = new MSBRelationData_AES(data.slot, name, title, label);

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
       msbCommand = new MSBRelationCommand_AES(data.slot);
       ((MSBRelationCommand_AES)msbCommand).setChannelSource(0);
       ((MSBRelationCommand_AES)msbCommand).setChannelDestination(0);
     }
  }

  /**
   * Always replaces msbCommand, so a destination set earlier is lost and starts again at the
   * command's default.
   */
  public void initializeParameters_Command(int src)
  {
    chSrc = src;
     msbCommand = new MSBRelationCommand_AES(data.slot);
     //in case when the source is not available(-1), keep default one (0) value.
     ((MSBRelationCommand_AES)msbCommand).setChannelSource(chSrc == -1 ? 0 : chSrc);
  }

  /**
   * With a null map the current command is returned untouched; it can still be null if no
   * initializer created one.
   */
  public MSBRelationCommand getMSBRelationCommand(Map map)
  {
    if(map != null)
    {
       if(chSrc == -1) //allow modification of source only if required
       {
         // Unboxing throws NullPointerException if SOURCE is absent; maps written by
         // setMSBRelationCommand always hold it while chSrc is -1.
         int src = ((Integer)map.get(MSBPersistenceKeys.SOURCE)).intValue();
         ((MSBRelationCommand_AES)msbCommand).setChannelSource(src);
       }

       // DESTINATION is written on every save, so it is always expected here.
       int dst = ((Integer)map.get(MSBPersistenceKeys.DESTINATION)).intValue();
       ((MSBRelationCommand_AES)msbCommand).setChannelDestination(dst);

       //process persistent command keys
       MSBTool.processGenericMSBParameters_Read(map, msbCommand);
    }

    return msbCommand;
  }

  public Map setMSBRelationCommand(MSBRelationCommand command)
  {
    if(command instanceof MSBRelationCommand_AES)
    {
       MSBRelationCommand_AES tmp = (MSBRelationCommand_AES)command;

       //create persistence
       HashMap map = new HashMap();

       //process generic keys
       MSBTool.processGenericMSBParameters_Write(map, command);

       // Source is saved when it is editable or the device has more than one channel; with a fixed
       // source it is saved but not read back.
       if(chSrc == -1 || ((MSBRelationData_AES)(msbData)).getNumberOfChannels() > 1)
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
   * The new source reaches the listener only once processDataToMSB has run; before that it stays
   * in the command.
   */
  public void updateChannelSource(int src)
  {
     ((MSBRelationCommand_AES)msbCommand).setChannelSource(src);

     if(msbNotificationReady && msbRelationListener != null)
       msbRelationListener.relationUpdate(new Integer(data.slot), msbCommand);
  }
}
