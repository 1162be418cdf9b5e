/*
 * Connects a video slot to MSB relations. initializeParameters creates the relation data and a
 * command with all three NTSC setup flags on. getMSBRelationCommand loads those flags and the
 * generic keys from a persistence map, and setMSBRelationCommand writes them back and keeps the
 * command it is given. Call setData first, because initializeParameters reads data.slot.
 */
package com.briberia.module.msb;

import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.command.MSBRelationCommand_Video;
import com.briberia.module.msb.data.MSBRelationData_Video;
import com.briberia.module.msb.tools.MSBTool;

import java.util.HashMap;
import java.util.Map;

public class Video_MSBAdapter extends MSBAdapter
{
 public Video_MSBAdapter(MSBAdapterParent parent)
 {
   super(parent);
 }


 public void initializeParameters(String name, String title, String label)
 {
   msbData = new MSBRelationData_Video(data.slot, name, title, label);

   msbCommand = new MSBRelationCommand_Video(data.slot);
   ((MSBRelationCommand_Video)msbCommand).setNTSC_AP_Setup(true);
   ((MSBRelationCommand_Video)msbCommand).setNTSC_L21_Setup(true);
   ((MSBRelationCommand_Video)msbCommand).setNTSC_VBI_Setup(true);
 }

 public MSBRelationCommand getMSBRelationCommand(Map map)
 {
   if(map != null)
   {
      // All three NTSC keys must be present, because unboxing a missing key throws a
      // NullPointerException; a stored 1 means on and any other value means off.
      int ap = ((Integer)map.get(MSBPersistenceKeys.NTSC_SETUP_AP)).intValue();
      int l21 = ((Integer)map.get(MSBPersistenceKeys.NTSC_SETUP_L21)).intValue();
      int vbi = ((Integer)map.get(MSBPersistenceKeys.NTSC_SETUP_VBI)).intValue();

      ((MSBRelationCommand_Video)msbCommand).setNTSC_AP_Setup(ap == 1);
      ((MSBRelationCommand_Video)msbCommand).setNTSC_L21_Setup(l21 == 1);
      ((MSBRelationCommand_Video)msbCommand).setNTSC_VBI_Setup(vbi == 1);

      //process keys
      MSBTool.processGenericMSBParameters_Read(map, msbCommand);
   }

   return msbCommand;
 }

 public Map setMSBRelationCommand(MSBRelationCommand command)
 {
   if(command instanceof MSBRelationCommand_Video)
   {
      MSBRelationCommand_Video tmp = (MSBRelationCommand_Video)command;

      //create persistence
      HashMap map = new HashMap();

      //process generic keys
      MSBTool.processGenericMSBParameters_Write(map, command);

      // Each flag is written as 1 or 0 so it survives the round trip: AP on is stored as 1, and on
      // read 1 == 1 turns it back to true.
      map.put(MSBPersistenceKeys.NTSC_SETUP_AP, new Integer(tmp.isNTSC_AP_Setup() ? 1 : 0));
      map.put(MSBPersistenceKeys.NTSC_SETUP_L21, new Integer(tmp.isNTSC_L21_Setup() ? 1 : 0));
      map.put(MSBPersistenceKeys.NTSC_SETUP_VBI, new Integer(tmp.isNTSC_VBI_Setup() ? 1 : 0));

      //only save the command when the map is created
      if (map != null)
          msbCommand = tmp;

      return map;
   }

   // A command that is not a video command gives null and leaves the held command unchanged.
   return null;
 }
}
