/*
 * Connects an SDI device slot to the MSB relation model. initializeParameters builds relation data
 * with eight fixed channel names and a default command that routes channel 0 to channel 0;
 * setSDISignals and setSDISignalTypes then add signal data. getMSBRelationCommand loads source,
 * destination, the DVB flag and the generic keys from a persistence map into the held command.
 * setMSBRelationCommand does the reverse and adopts the command it is given. Call setData before
 * initializeParameters, and call initializeParameters before the other methods, because they cast
 * and use the msbData and msbCommand it creates.
 */
package com.briberia.module.msb;

import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.command.MSBRelationCommand_SDI;
import com.briberia.module.msb.data.MSBRelationData_SDI;
import com.briberia.module.msb.tools.MSBTool;

import java.util.HashMap;
import java.util.Map;

public class SDI_MSBAdapter extends MSBAdapter
{
  /**
   * Last signal passed to initializeParameters_Command; it stays -1 until then.
   */
  protected int sdiSignal = -1;
  protected boolean dvbSupported;

  public SDI_MSBAdapter(MSBAdapterParent parent)
  {
    this(parent, false);
  }

  /**
   * The flag is copied into the relation data inside initializeParameters, so a later
   * setDVBSupported call does not reach data that already exists.
   */
  public SDI_MSBAdapter(MSBAdapterParent parent, boolean dvbSupported)
  {
    super(parent);
    this.dvbSupported = dvbSupported;
  }

  public void setDVBSupported(boolean dvbSupported)
  {
    this.dvbSupported = dvbSupported;
  }

  public boolean isDVBSupported()
  {
    return dvbSupported;
  }

  public void initializeParameters(String name, String title, String label)
  {
     msbData = new MSBRelationData_SDI(data.slot, name, title, label);

     ((MSBRelationData_SDI)msbData).setNumberOfChannels(8);
     ((MSBRelationData_SDI)msbData).setChannelsNames(new String[]{"GR1: AES1", "GR1: AES2", "GR2: AES1", "GR2: AES2", "GR3: AES1", "GR3: AES2", "GR4: AES1", "GR4: AES2"});
     ((MSBRelationData_SDI)msbData).setDVBSupported(dvbSupported);

     // Default command used until a persisted map or a user change replaces it.
     msbCommand = new MSBRelationCommand_SDI(data.slot);
     ((MSBRelationCommand_SDI)msbCommand).setChannelSource(0);
     ((MSBRelationCommand_SDI)msbCommand).setChannelDestination(0);
  }

  public void setSDISignals(String[] signals)
  {
     ((MSBRelationData_SDI)msbData).setSignalNames(signals);
     ((MSBRelationData_SDI)msbData).setNumberOfSignals(signals.length);
  }

  public void setSDISignalTypes(int[] signalTypes)
  {
     ((MSBRelationData_SDI)msbData).setSignalTypes(signalTypes);
  }

  public void initializeParameters_Command(int signal)
  {
    this.sdiSignal = signal;
    ((MSBRelationCommand_SDI)msbCommand).setSignal(signal);
  }

  public MSBRelationCommand getMSBRelationCommand(Map map)
  {
    if(map != null)
    {
       // SOURCE and DESTINATION must be present, because unboxing a missing key throws a
       // NullPointerException.
       int src = ((Integer)map.get(MSBPersistenceKeys.SOURCE)).intValue();
       int dst = ((Integer)map.get(MSBPersistenceKeys.DESTINATION)).intValue();

       // DVB_ASI_KEY is optional. When it is absent the command's DVB flag is left as it is; a
       // stored 1 means true and any other value means false.
       Integer val = (Integer)map.get(MSBPersistenceKeys.DVB_ASI_KEY);
       if(val != null)
          ((MSBRelationCommand_SDI)msbCommand).setDVB(val.intValue() == 1);

       ((MSBRelationCommand_SDI)msbCommand).setChannelSource(src);
       ((MSBRelationCommand_SDI)msbCommand).setChannelDestination(dst);

       //process keys
       MSBTool.processGenericMSBParameters_Read(map, msbCommand);
    }

    return msbCommand;
  }

  public HashMap setMSBRelationCommand(MSBRelationCommand command)
  {
    if(command instanceof MSBRelationCommand_SDI)
    {
       MSBRelationCommand_SDI tmp = (MSBRelationCommand_SDI)command;

       //create persistence
       HashMap map = new HashMap();

       //process generic keys
       MSBTool.processGenericMSBParameters_Write(map, command);

       map.put(MSBPersistenceKeys.SOURCE, new Integer(tmp.getChannelSource()));
       map.put(MSBPersistenceKeys.DESTINATION, new Integer(tmp.getChannelDestination()));
       // The DVB flag is stored as 1 or 0, so the val.intValue() == 1 check on read restores it
       // exactly.
       map.put(MSBPersistenceKeys.DVB_ASI_KEY, new Integer(tmp.isDVB() ? 1 : 0));

       //only save the command when the map is created
       if (map != null)
           msbCommand = tmp;

       return map;
    }
    // A command that is not an SDI command gives null and leaves the held command unchanged.
    return null;
  }

  public void updateSignal(int signal)
  {
     ((MSBRelationCommand_SDI)msbCommand).setSignal(signal);

     // Sends notifications only after processDataToMSB has set msbNotificationReady and a listener
     // is attached.
     if(msbNotificationReady && msbRelationListener != null)
       msbRelationListener.relationUpdate(new Integer(data.slot), msbCommand);
  }
}
