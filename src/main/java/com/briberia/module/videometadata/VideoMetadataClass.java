/*
 * Decodes the byte messages of a video metadata card into named display parameters and alarms, and
 * turns parameter commands back into byte messages for the owner to send. processMessage routes
 * each message type to a parser. Most parsers compare each decoded field with a cached field that
 * starts at -1, so the first message publishes everything and later ones publish only changes. The
 * setters registered in initialize copy the last received array of their kind (mdBytes, gpiBytes,
 * afdBytes or afdReplaceData), patch one byte and pass it to the owner. A message of that kind
 * must already have arrived. The video format and the simple-metadata flag choose the byte layout
 * and the choice lists.
 */
package com.briberia.module.videometadata;

import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.ServiceAlarmGroup;
import com.briberia.icontrol.service.ServiceAlarmHandler;
import com.briberia.icontrol.service.alarm.OverallStatusSupportedAlarm;
import com.briberia.icontrol.service.alarm.StatusLogAlarm;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.videometadata.interfaces.VideoMetadataClassOwner;
import com.briberia.module.videometadata.interfaces.VideoMetadataConstants;
import com.briberia.module.videometadata.interfaces.VideoMetadataInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class VideoMetadataClass extends GenericParamClass implements VideoMetadataInterface, VideoMetadataConstants
{
  private static final Logger log = Logger.getLogger(VideoMetadataClass.class);

  /**
   * Highest GPI activation or release index accepted: 0 is "Do Nothing" and 1..5 are the five USER
   * presets built in initGPILoadPresetsChoices.
   */
  public static final int MAX_GPI_SELECTION = 5;
  /**
   * With loudness reset enabled, index 6 is also valid; it matches the seventh "Reset Loudness"
   * choice.
   */
  public static final int MAX_GPI_SELECTION_WITH_LOUDNESS = MAX_GPI_SELECTION + 1;

  /**
   * Set by the constructor or setVideoMetadataType. Type 0 adds the LTC input alarm and changes
   * how the timecode operation bits are read and written in HD.
   */
  protected int type = -1;


  protected StatusLogAlarm afdInTextAlarm;
  protected StatusLogAlarm afdOutTextAlarm;
  protected OverallStatusSupportedAlarm alDVITC;
  protected OverallStatusSupportedAlarm alLTC;
  protected OverallStatusSupportedAlarm alVITC;
  protected OverallStatusSupportedAlarm alLTCin;
  protected OverallStatusSupportedAlarm[] alGPI_In;

  protected OverallStatusSupportedAlarm alGPI_DVITC_Embed;
  protected OverallStatusSupportedAlarm alGPI_DVITC_DeEmbed;
  protected OverallStatusSupportedAlarm alGPI_ATC_VITC;
  protected OverallStatusSupportedAlarm alGPI_ATC_LTC;
  protected OverallStatusSupportedAlarm alAfdPres;

  protected int dolbyLineInsertMin = 9;
  protected int dolbyLineInsertMax = 11;
  /**
   * Cached decoded values. -1 means nothing has been received yet, so the first message always
   * differs and publishes every key.
   */
  protected int audInsert = -1;
  protected int vbiInsert = -1;
  protected int tcOp = -1;
  protected int tcDuplicate = -1;
  protected int tcDelay = -1;
  protected int tcInsertionMode = -1;
  protected int gpiInsertType = -1;
  protected int gpiSourceType = -1;
  protected int dolbyDetect_1 = -1;
  protected int dolbyDetect_2 = -1;
  protected int dolbyInsert = -1;
  protected int dolbyInsert2 = -1;
  protected int tcLine_SD = -1;
  protected int gpiLineSource_SD = -1;
  protected int gpiLineInsert_SD = -1;

  /**
   * Presence bits, one per index 0..10 as assigned in processMessageStatus; each index also
   * selects the MD_PRES key that checkStatus publishes.
   */
  protected int[] mdPres = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
  /**
   * Last AFD settings message (type 4); processAFD decodes it, and sendAFDMsg copies it as the
   * template for every AFD command.
   */
  protected byte[] afdBytes;
  /**
   * In minimum delay mode the AFD mode list has three entries instead of four, so mode indices are
   * remapped in processAFD and setAFDMode.
   */
  protected boolean isMinDelay;


  /**
   * The simple layout changes the byte positions read by the config and GPI parsers and written by
   * the setters. Set it before initAlarms and initInfo, since both branch on it.
   */
  public boolean isSimpleMetadataConfig()
  {
    return isSimpleMetaData;
  }

  public void setSimpleMetadataConfig(boolean isSimpleMetaDataConfig)
  {
    this.isSimpleMetaData = isSimpleMetaDataConfig;
  }

  private boolean isSimpleMetaData;
  /**
   * Every alarm created by initAlarms, keyed by its alarm name; getVideoMetadataAlarms hands out
   * this same map.
   */
  private Map<String, ServiceAlarm2> videoMetaAlarms = new HashMap<String, ServiceAlarm2>();

  /**
   * AFD insertion line ranges per video standard; can be changed with setAFDLineInsertRanges.
   */
  private int minAFDLine_525 = 12;
  private int maxAFDLine_525 = 19;
  private int minAFDLine_625 = 8;
  private int maxAFDLine_625 = 22;
  private int minAFDLine_HD = 9;
  private int maxAFDLine_HD = 19;

  /**
   * These ranges drive three places: processAFD clamps a received line and stores it as an offset
   * from the minimum, processAFD_LineChoices sizes the line list, and setAFDInsertLine adds the
   * minimum back. All three read the same fields, so the stored index and the line sent stay
   * consistent.
   */
  public void setAFDLineInsertRanges(int minLine_525, int maxLine_525, int minLine_625, int maxLine_625, int minLine_HD, int maxLine_HD)

  {
    this.minAFDLine_525 = minLine_525;
    this.maxAFDLine_525 = maxLine_525;
    this.minAFDLine_625 = minLine_625;
    this.maxAFDLine_625 = maxLine_625;
    this.minAFDLine_HD = minLine_HD;
    this.maxAFDLine_HD = maxLine_HD;
  }

  /**
   * The flag of GPI selection for reset loudness availability.
   * Default false.
   */
  private boolean gpiResetLoudnessSupported = false;

  /**
   * Read by the GPI parser and setters as the upper bound. It is computed only at the end of
   * initialize and is 0 before that.
   */
  private int maxGPISelection;

 /*
  * Shows if any GPI In config is set to one of the
  * automatic Load Preset values.
  */

  private int anyGPISetToLoadPreset = -1;

  /**
   * When true, initInfo adds the field-extraction choice list and processAFD reads byte 5 of the
   * AFD message.
   */
  private boolean isAFDFieldExtractionVLISupported = false;

  /**
   * The owner receives all outgoing commands and holds the parameter descriptors that the info
   * methods edit in place.
   */
  public VideoMetadataClass(VideoMetadataClassOwner owner, int type) {
    super(owner);
    this.type = type;
  }

  /**
   * Sets the flag showing if GPI selection for reset loudness is available.
   */
  public void setGpiResetLoudnessSupported(boolean isSupported) {
    // Must be called before initialize and initInfo, because both read this flag once: one to size
    // maxGPISelection, the other to build a six- or seven-entry preset list.
    gpiResetLoudnessSupported = isSupported;
  }

  /**
   * Sets the flag showing if AFD Substitute supports SD/HD metadata.
   * If it supports, the size of afdReplace parameter is 40, else 20.
   */
  public void setAfdSubstituteSDHDSupported(boolean isSupported) {
    // Sets the size of both the decoded replace list (20 or 40 codes) and the outgoing replace
    // message (33 or 65 bytes).
    afdSubstiteSDHDSupported = isSupported;
  }

  public VideoMetadataClass()
  {}

  /**
   * Sets the flag that shows if AFD field extraction and VLI is supported.
   */
  public void setAFDFieldExtractionVLISupported(boolean isSupported) {
    isAFDFieldExtractionVLISupported = isSupported;
  }

  public void setVideoMetadataType(int type)
  {
    this.type = type;
  }

  /**
   * Binds each incoming parameter key to the name of a public method of this class taking (String,
   * Object). Later commands for that key reach the setter whose name is given.
   */
  public void initialize()
  {
    try
    {
      // The two lookups give the String and Object classes that make up the setter signature
      // shared by every handler below.
      Class[] params = new Class[]{Class.forName("java.lang.String"), Class.forName("java.lang.Object")};
      registerHandler2(serviceCommands, "vAUDInsert", "setAudInsert", params);
      registerHandler2(serviceCommands, "vVBIInsert", "setVBIInsert", params);
      registerHandler2(serviceCommands, "vTCOp", "setTcOp", params);
      registerHandler2(serviceCommands, "dTCDuplicate", "setTcDuplicate", params);
      registerHandler2(serviceCommands, "dLtcAtcDelay", "setTcDelay", params);
      registerHandler2(serviceCommands, "dGPITimecodeInsertion", "setTcInsertionMode", params);
      registerHandler2(serviceCommands, "dGPIInsertType", "setGpiInsertType", params);
      registerHandler2(serviceCommands, "dGPISourceType", "setGpiSourceType", params);
      registerHandler2(serviceCommands, "aDolbyDetect_SDID1", "setDolbyLineDetect_1", params);
      registerHandler2(serviceCommands, "aDolbyDetect_SDID2", "setDolbyLineDetect_2", params);
      registerHandler2(serviceCommands, "aDolbyLineInsert", "setDolbyLineInsert", params);
      registerHandler2(serviceCommands, "aDolbyLineInsert2", "setDolbyLineInsert_2", params);
      registerHandler2(serviceCommands, "vTCLine", "setTcLine", params);
      // Registers the three GPIs; each method name gets the suffix _0, _1 or _2 to reach the
      // per-index wrapper that forwards to the shared setter.
      for (int i = 0; i < 3; i++)
      {
        registerHandler2(serviceCommands, GPI_MODE[i], "setGPIMode_" + i, params);
        registerHandler2(serviceCommands, GPI_ACTIVATION[i], "setGPIAct_" + i, params);
        registerHandler2(serviceCommands, GPI_RELEASE[i], "setGPIRel_" + i, params);
        registerHandler2(serviceCommands, GPI_TC_BIT[i], "setGPIBits_" + i, params);
      }
      registerHandler2(serviceCommands, "dGpiLineSource", "setGpiLineSource", params);
      registerHandler2(serviceCommands, "dGpiLineInsert", "setGpiLineInsert", params);
      registerHandler2(serviceCommands, "dAFDMode", "setAFDMode", params);
      registerHandler2(serviceCommands, "dAFDValue", "setAFDValue", params);
      registerHandler2(serviceCommands, "dAFDInsertionLine", "setAFDInsertLine", params);
      registerHandler2(serviceCommands, "dAFDType", "setAFDSource", params);
      registerHandler2(serviceCommands, "dAFDInsertion", "setAFDInsert", params);
      registerHandler2(serviceCommands, "dAFDKeepLast", "setKeepAFDLast", params);
      registerHandler2(serviceCommands, "dAFDReplaceEnable", "setAFD_REPLACE_ENABLE", params);
      registerHandler2(serviceCommands, "dAFDReplace", "setAFD_REPLACE", params);
      registerHandler2(serviceCommands, "dAFDFieldExtraction", "setAFDFieldExtraction", params);
      registerHandler2(serviceCommands, "dRCPAFDValue", "rcp200_setAFDValue", params);
      registerHandler2(serviceCommands, "dGpiSigInsert", "setGpiSignInsertion", params);

    }
    catch (Exception ex)
    {
      // A failed registration is only logged; the rest of initialize still runs, so
      // maxGPISelection is still set.
      log.error("cinit", ex);
    }

    // Computed here and not in the setter, so the loudness flag has to be set before this call.
    maxGPISelection = gpiResetLoudnessSupported ? MAX_GPI_SELECTION_WITH_LOUDNESS :
        MAX_GPI_SELECTION;
  }

  //---- GPI/LTC/TC

  protected int vidFormat = -1;

  /**
   * Only an actual format change does anything. Formats 0 and 1 are SD: format 0 uses the 525 line
   * ranges and format 1 the 625 ranges. Any other value is treated as HD.
   */
  public void setVideoFormat(int format, Map Map)
  {
    if (vidFormat != format)
    {
      vidFormat = format;
      isSD = (vidFormat == 0 || vidFormat == 1);

      // updateInfo runs before the stored config is decoded again, because it resets
      // dolbyLineInsertMin/Max, which that decoding subtracts.
      updateInfo(Map);
      owner.changeParameterI(Map, "dTCDuplicate_INFO", isSD, null);
      owner.changeParameterI(Map, "dGPIInsertType_INFO", !isSD, null);
      owner.changeParameterI(Map, "dGPISourceType_INFO", !isSD, null);
      owner.changeParameterI(Map, "vTCLine_INFO", isSD, null);

      // The SD and HD branches read different bytes of the same config message. Decoding the last
      // one again makes the displayed values follow the new format without waiting for the card to
      // resend.
      if (mdBytes != null)
        processMessageConfig(mdBytes, Map);
      rcp200_updateAfdValue_INFO(Map);
    }
  }


  protected byte[] mdBytes;
  protected boolean isSD;

  public void initAlarms(ServiceAlarmGroup grp, String device, Map MapAccessAlarms)
  {
    // The simple branch creates only GPI and AFD text alarms. processMessageStatus still passes
    // the other alarm fields to checkStatus, where they stay null and are skipped.
    if(isSimpleMetaData) {
      initSimpleMetadataAlarms(grp, device, MapAccessAlarms);
    } else {
      initDefaultAlarms(grp, device, MapAccessAlarms);
    }
  }

  /**
   * Builds a "Video Metadata" group with LTC and GPI subgroups under grp. Each alarm is both
   * attached to the tree and registered in videoMetaAlarms under its key. The mdPres comments give
   * the checkStatus index that drives each alarm.
   */
  private void initDefaultAlarms(ServiceAlarmGroup grp, String device, Map MapAccessAlarms) {
    ServiceAlarmGroup grpMD = new ServiceAlarmGroup("gMD", "Video Metadata");
    grp.addAlarmGroup(grpMD);
    ServiceAlarmGroup grpLTC = new ServiceAlarmGroup("gltc", "LTC");
    grpMD.addAlarmGroup(grpLTC);
    ServiceAlarmGroup grpGPI = new ServiceAlarmGroup("ggpi", "GPI");
    grpMD.addAlarmGroup(grpGPI);

    //mdPres[5]
    alDVITC = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dDVITCMonitoring", "DVITC ( SD )", device, MapAccessAlarms);
    grpLTC.addLeafAlarm(alDVITC);
    videoMetaAlarms.put("dDVITCMonitoring", alDVITC);

    //mdPres[4]
    alLTC = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dTCPresAtcLtc", "ATC-LTC ( 3G/HD )", device, MapAccessAlarms);
    grpLTC.addLeafAlarm(alLTC);
    videoMetaAlarms.put("dTCPresAtcLtc", alLTC);

    //mdPres[3]
    alVITC = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dTCPresAtcVitc", "ATC-VITC ( 3G/HD )", device, MapAccessAlarms);
    grpLTC.addLeafAlarm(alVITC);
    videoMetaAlarms.put("dTCPresAtcVitc", alVITC);

    //mdPres[6]
    if (type == 0)
    {
      alLTCin = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dLTCMonitoring", "LTC Input", device, MapAccessAlarms);
      grpLTC.addLeafAlarm(alLTCin);
      videoMetaAlarms.put("dLTCMonitoring", alLTCin);
    }

    // One alarm per GPI input, keyed by GPI_STATUS so that processMessageGpiStatus can use the
    // same index for the key and the array.
    alGPI_In = new OverallStatusSupportedAlarm[3];
    for (int i = 0; i < 3; i++)
    {
      alGPI_In[i] = ServiceAlarmHandler.createOverallStatusAlarm_Critical(GPI_STATUS[i], "GPI " + (i + 1), device, MapAccessAlarms);
      grpGPI.addLeafAlarm(alGPI_In[i]);
      videoMetaAlarms.put(GPI_STATUS[i], alGPI_In[i]);
    }

    //mdPres[9]
    alGPI_DVITC_Embed = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dGpiDVITCMonitoringEmbed", "DVITC Embed ( SD )", device, MapAccessAlarms);
    grpGPI.addLeafAlarm(alGPI_DVITC_Embed);
    videoMetaAlarms.put("dGpiDVITCMonitoringEmbed", alGPI_DVITC_Embed);

    //mdPres[10]
    alGPI_DVITC_DeEmbed = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dGpiDVITCMonitoringDeEmbed", "DVITC De-Embed ( SD )", device, MapAccessAlarms);
    grpGPI.addLeafAlarm(alGPI_DVITC_DeEmbed);
    videoMetaAlarms.put("dGpiDVITCMonitoringDeEmbed", alGPI_DVITC_DeEmbed);

    //mdPres[7]
    alGPI_ATC_VITC = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dGpiTCPresAtcVitc", "ATC-VITC ( HD )", device, MapAccessAlarms);
    grpGPI.addLeafAlarm(alGPI_ATC_VITC);
    videoMetaAlarms.put("dGpiTCPresAtcVitc", alGPI_ATC_VITC);

    //mdPres[8]
    alGPI_ATC_LTC = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dGpiTCPresAtcLtc", "ATC-LTC ( HD )", device, MapAccessAlarms);
    grpGPI.addLeafAlarm(alGPI_ATC_LTC);
    videoMetaAlarms.put("dGpiTCPresAtcLtc", alGPI_ATC_LTC);

    // The two AFD text alarms hang directly on grp rather than inside the metadata group.
    // processAfdIn updates them with the AFD name text.
    afdInTextAlarm = ServiceAlarmHandler.createTextAlarm("dInputAFDDetected", "AFD Detected", device, MapAccessAlarms);
    grp.addLeafAlarm(afdInTextAlarm);
    videoMetaAlarms.put("dInputAFDDetected", afdInTextAlarm);

    afdOutTextAlarm = ServiceAlarmHandler.createTextAlarm("dOutputAFDInserted", "AFD Inserted", device, MapAccessAlarms);
    grp.addLeafAlarm(afdOutTextAlarm);
    videoMetaAlarms.put("dOutputAFDInserted", afdOutTextAlarm);

    //mdPres[2]
    alAfdPres = ServiceAlarmHandler.createOverallStatusAlarm_Critical("dAFDStatus", "AFD Presence", device, MapAccessAlarms);
    grp.addLeafAlarm(alAfdPres);
    videoMetaAlarms.put("dAFDStatus", alAfdPres);
  }

  /**
   * Initializes the simple metadata alarms: two GPI In alarms, created disabled,
   * and the AFD detected and inserted text alarms. They are not added to any group.
   */
  private void initSimpleMetadataAlarms(ServiceAlarmGroup grp, String device, Map MapAccessAlarms) {

    {
      // Only two GPIs exist in this layout, matching the limit of 2 in processMessageGpiStatus.
      alGPI_In = new OverallStatusSupportedAlarm[2];
      for (int i = 0; i < alGPI_In.length; i++) {
        alGPI_In[i] = ServiceAlarmHandler.createOverallStatusAlarm_Disabled(GPI_STATUS[i], "GPI " + (i + 1), device, MapAccessAlarms);
        videoMetaAlarms.put(GPI_STATUS[i], alGPI_In[i]);
      }

      afdInTextAlarm = ServiceAlarmHandler.createTextAlarm("dInputAFDDetected", "AFD Detected", device, MapAccessAlarms);
      videoMetaAlarms.put("dInputAFDDetected", afdInTextAlarm);

      afdOutTextAlarm = ServiceAlarmHandler.createTextAlarm("dOutputAFDInserted", "AFD Inserted", device, MapAccessAlarms);
      videoMetaAlarms.put("dOutputAFDInserted", afdOutTextAlarm);
    }
  }

  /**
   * Acts only on a real change. It edits the choice array of the owner's stored dAFDMode_INFO in
   * place and republishes it. Minimum delay drops the third entry of the full list, so the last
   * entry moves from index 3 to index 2.
   */
  public void minimumDelayChanged(boolean minDelayMode, Map Map)
  {
    if (isMinDelay != minDelayMode)
    {
      isMinDelay = minDelayMode;

      MTParameter p = (MTParameter) owner.getParameters().get("dAFDMode_INFO");
      MTChoiceInfo chInf = (MTChoiceInfo) p.getValue();
      chInf.choices = new MTChoice[isMinDelay ? 3 : 4];

      chInf.choices[0] = new MTChoice(LEX.GenericKeys[62], LEX.GenericKeys_RCP[62], true);
      chInf.choices[1] = new MTChoice(LEX.GenericKeys[341], LEX.GenericKeys_RCP[341], true);
      if (isMinDelay)
        chInf.choices[2] = new MTChoice(LEX.GenericKeys[64], LEX.GenericKeys_RCP[64], true);
      else
      {
        chInf.choices[2] = new MTChoice(LEX.GenericKeys[75], LEX.GenericKeys_RCP[75], true);
        chInf.choices[3] = new MTChoice(LEX.GenericKeys[64], LEX.GenericKeys_RCP[64], true);
      }

      Map.put("dAFDMode_INFO", p);

      // processAFD runs again so the cached afdMode is remapped to the new list. For example,
      // hardware mode 3 shows as index 3 normally and as index 2 in minimum delay.
      if (afdBytes != null)
        processAFD(Map);
    }
  }

  /**
   * Message types: 0 config, 1 presence status, 2 GPI config, 3 GPI input status, 4 AFD settings,
   * 5 detected/inserted AFD, 6 AFD replace table. Other types are ignored, and the method returns
   * true in every case.
   */
  public boolean processMessage(int msgType, byte[] m, Map Map)
  {
    if (msgType == 0)
      processMessageConfig(m, Map);
    else if (msgType == 1)
      processMessageStatus(m, Map);
    else if (msgType == 2)
      processMessageGpiConfig(m, Map);
    else if (msgType == 3)
      processMessageGpiStatus(m, Map);
    else if (msgType == 4)
    {
      // Stored before decoding because sendAFDMsg and minimumDelayChanged reuse this array later.
      afdBytes = m;
      processAFD(Map);
    }
    else if (msgType == 5)
      processAfdIn(m, Map);
    else if (msgType == 6)
      processAfdReplace(m, Map);

    return true;
  }

  /**
   * Maps a hardware AFD code 0..32 to the index 0..19 of a supported value. For example, code 9
   * gives index 4, and codes 4..7 all give 2. Entry 32 maps to 0.
   */
  static int[] AFD_SUPPORTED_H_To_S = new int[]
      {0, 0, 0, 1,
          2, 2, 2, 2,
          3, 4, 5, 6,
          6, 7, 8, 9,
          10, 10, 10, 11,
          12, 12, 12, 12,
          13, 14, 15, 16,
          16, 17, 18, 19,
          0};

  /**
   * Inverse of AFD_SUPPORTED_H_To_S for the 20 supported indices. For example, index 4 gives code
   * 9, and H_To_S[9] is 4 again.
   */
  static byte[] AFD_SUPPORTED_S_To_H = new byte[]{2, 3, 4,
      8, 9, 10, 11,
      13, 14, 15,
      18, 19, 20,
      24, 25, 26, 27,
      29, 30, 31};

  protected byte[] afdReplaceData;
  protected int afdReplaceEnable = -1;
  private boolean afdSubstiteSDHDSupported = false;

  /**
   * Byte positions of the 20 substitution codes in the SD part of a replace message. Byte 0 holds
   * the enable bit, and the HD part repeats the same positions 32 bytes later; the highest, 64,
   * fits the 65-byte form.
   */
  static byte[] afdByteIndex = new byte[]{3, 4, 5,
      9, 10, 11, 12,
      14, 15, 16,
      19, 20, 21,
      25, 26, 27, 28,
      30, 31, 32};

  /**
   * The array is kept as afdReplaceData and its code bytes are rewritten in place by checkRange
   * with bounds 0..31 before use as table indices. dAFDReplace is published on every message, not
   * only on change. If a message is shorter than 33 or 65 bytes, that part of the codes is left as
   * 0.
   */
  protected void processAfdReplace(byte[] m, Map Map)
  {
    afdReplaceData = m;
    for (int i = 1; i < m.length; i++)
      m[i] = (byte) checkRange(m[i], 0, 31);


    int size = afdSubstiteSDHDSupported ? 40 : 20;
    int[] codesToShow = new int[size];
    getAfdReplaceSD(m, codesToShow);
    if(afdSubstiteSDHDSupported)
      getAfdReplaceHD(m, codesToShow);

    Map.put("dAFDReplace", new MTParameter(codesToShow, 1, true, 1));

    // Bit 0 of byte 0 is the substitution enable flag; it is also written back into byte 0 by both
    // replace setters.
    int tmp = m[0] & 1;
    if (afdReplaceEnable != tmp)
    {
      afdReplaceEnable = tmp;
      Map.put("dAFDReplaceEnable", ServiceConstants.IntegerParams[tmp]);
    }
  }

  /**
   * Decodes the 20 SD codes into positions 0..19 of the display list, turning each hardware code
   * into a supported index.
   */
  private void getAfdReplaceSD(byte[] m, int[] codes) {
    if(m.length < 33)
      return;

    for (int i = 0; i < 20; i++)
      codes[i] = AFD_SUPPORTED_H_To_S[m[afdByteIndex[i]]];
  }

  /**
   * Decodes the HD half into positions 20..39. It reads only when the full 65-byte message is
   * present.
   */
  private void getAfdReplaceHD(byte[] m, int[] codes) {
    if(m.length < 65)
      return;

    for (int i = 0; i < 20; i++)
      codes[i + 20] = AFD_SUPPORTED_H_To_S[m[afdByteIndex[i] + 32]];
  }

  protected int afdIn = -1;
  protected int afdOut = -1;

  /**
   * Byte 0 is the detected input AFD and byte 1 the inserted output AFD. 0xFF means none and
   * becomes 20, one past the last supported index, so AFD_VALUES needs an entry at 20.
   */
  protected void processAfdIn(byte[] m, Map Map)
  {
    int val;
    if (m[0] == (byte) 0xFF)
      val = 20;
    else
      val = AFD_SUPPORTED_H_To_S[checkRange(m[0], 0, 31)];

    if (afdIn != val)
    {
      afdIn = val;
      Map.put("dAFDStatusValue", ServiceConstants.IntegerParams[afdIn]);
      owner.dispatchServiceAlarm(afdInTextAlarm, AFD_VALUES[afdIn], -1L);
      Map.put("dInputAFDDetected", new MTParameter(AFD_VALUES[afdIn], 4, true, 1));
    }

    if (m[1] == (byte) 0xFF)
      val = 20;
    else
      val = AFD_SUPPORTED_H_To_S[checkRange(m[1], 0, 31)];

    if (afdOut != val)
    {
      afdOut = val;
      Map.put("dOutputAFDInserted", ServiceConstants.IntegerParams[afdOut]);

      owner.dispatchServiceAlarm(afdOutTextAlarm, AFD_VALUES[afdOut], -1L);

      // For the HD text, "none" (afdOut 20) is shown with this generic key text instead of the
      // AFD_VALUES entry.
      String out = LEX.GenericKeys[267];
      if(afdOut < 20)
        out = AFD_VALUES[afdOut];
      Map.put("dOutputAFDInserted_HD", new MTParameter(out, 4, true, 1));
    }
  }

  protected int keepLast_val = -1;
  protected int afdVal = -1;
  protected int lastAFD_val = 0;
  protected int afdMode = -1;
  protected int afdLineInsert = -1;
  protected int afdInsert = -1;
  protected int afdSource = -1;
  protected int afdFieldExtractionVLI = -1;

  /**
   * AFD message bytes: 0 mode (low two bits), 1 value (32 or 0xFF means keep last), 2 insertion
   * line, 3 source, 4 insertion type, and, when supported, 5 field extraction. Each is decoded,
   * compared with its cached field and published on change.
   */
  protected void processAFD(Map exMap)
  {
    int val = afdBytes[0] & 3;

    // In minimum delay the list has no third entry, so hardware modes 2 and 3 both show as index
    // 2.
    if (isMinDelay && val > 1)
      val = 2;

    if (afdMode != val)
    {
      afdMode = val;
      exMap.put("dAFDMode", ServiceConstants.IntegerParams[afdMode]);
      // Keep-last and substitution controls are enabled only in mode index 2; the RCP value is
      // enabled in mode 1, or in mode 2 when keep-last is off.
      owner.changeParameterI(exMap, "dAFDKeepLast_INFO", val == 2, null);
      owner.changeParameterI(exMap, "dAFDReplaceEnable_INFO", val == 2, null);
      updateAFD_Info(exMap);

      owner.changeParameterI(exMap, "dRCPAFDValue_INFO", (afdMode == 1 || ((afdMode == 2) &&
          (keepLast_val == 0))), null);
    }

    // 0xFF is folded into 32 so that both forms of "keep last" take the same branch below.
    val = afdBytes[1] == (byte) 0xFF ? 32 : checkRange(afdBytes[1], 0, 32);

    // keepLast_val changes only on a switch between keep-last and a real value. The -1 start makes
    // the first message publish either way.
    if (val == 32)
    {
      if (keepLast_val == 0 || keepLast_val == -1)
      {
        keepLast_val = 1;
        exMap.put("dAFDKeepLast", ServiceConstants.IntegerParams[keepLast_val]);
        changeParameterInfo(exMap, "dAFDValue_INFO", afdMode >= 2 && keepLast_val == 0, null);
        changeParameterInfo(exMap, "dRCPAFDValue_INFO", afdMode == 1 || (afdMode == 2 && keepLast_val == 0), null);
      }
    }
    else
    {
      if (keepLast_val == 1 || keepLast_val == -1)
      {
        keepLast_val = 0;
        exMap.put("dAFDKeepLast", ServiceConstants.IntegerParams[keepLast_val]);
        changeParameterInfo(exMap, "dAFDValue_INFO", afdMode >= 2 && keepLast_val == 0, null);
        changeParameterInfo(exMap, "dRCPAFDValue_INFO", afdMode == 1 || (afdMode == 2 && keepLast_val == 0), null);
        // When the switch from keep-last to a real value happens, the value is published here only
        // if none was ever recorded. Later value changes go through the else-if below.
        if (afdVal == -1)
        {
          afdVal = val;
          // Remembered so that setKeepAFDLast can restore this value when keep-last is turned off
          // again.
          lastAFD_val = afdVal;
          exMap.put("dAFDValue", ServiceConstants.IntegerParams[afdVal]);
          exMap.put("dAFDValueSMPTE", ServiceConstants.IntegerParams[afdVal]);

          rcp200_updateAfdValue(afdVal, exMap);
        }
      }
      else if (afdVal != val)
      {
        afdVal = val;
        lastAFD_val = afdVal;
        exMap.put("dAFDValue", ServiceConstants.IntegerParams[afdVal]);
        exMap.put("dAFDValueSMPTE", ServiceConstants.IntegerParams[afdVal]);

        rcp200_updateAfdValue(afdVal, exMap);
      }
    }

    // Insertion type 0..2. Format 0 keeps only bit 0, because the 525 list offers just AFD and
    // VLI, while 625 adds WSS as index 2.
    val = checkRange(afdBytes[4], 0, 2);
    if (vidFormat == 0)
      val = val & 1;
    if (afdInsert != val)
    {
      afdInsert = val;
      exMap.put("dAFDInsertion", ServiceConstants.IntegerParams[afdInsert]);
      updateAFD_InsertLineInfo(exMap);
    }
    // The line list is refreshed for types 0 and 1 because the WSS branch below shrinks it to one
    // entry; a differing count makes the list rebuild.
    if (afdInsert == 0 || afdInsert == 1)
      processAFD_LineChoices(exMap);

    if (afdInsert == 0)
    {
      val = afdBytes[2] & 0xFF;
      if (vidFormat == 0)
      {
        val = checkRange(val, minAFDLine_525, maxAFDLine_525);
        val -= minAFDLine_525;
      }
      else if (vidFormat == 1)
      {
        val = checkRange(val, minAFDLine_625, maxAFDLine_625);
        val -= minAFDLine_625;
      }
      else
      {
        val = checkRange(val, minAFDLine_HD, maxAFDLine_HD);
        val -= minAFDLine_HD;
      }
    }
    else if (afdInsert == 1)
    {
      if (vidFormat == 0)
        val = 14 - minAFDLine_525;
      else if (vidFormat == 1)
        val = 11 - minAFDLine_625;
    }
    else if (afdInsert == 2)
    {
      // WSS has a single line, so the list is reduced to "23" and the stored index is 0.
      MTParameter p = (MTParameter) owner.getParameters().get("dAFDInsertionLine_INFO");
      MTChoiceInfo info = (MTChoiceInfo) p.getValue();
      if (info.choices.length != 1)
      {
        info.choices = new MTChoice[1];
        info.choices[0] = new MTChoice("23", null, true);
        exMap.put("dAFDInsertionLine_INFO", p);
      }

      val = 0;
    }
    if (afdLineInsert != val)
    {
      afdLineInsert = val;
      exMap.put("dAFDInsertionLine", ServiceConstants.IntegerParams[val]);
    }

    // Source byte, masked to 0/1 for format 0 for the same reason as the insertion type.
    val = checkRange(afdBytes[3], 0, 2);
    if (vidFormat == 0)
      val = val & 1;
    if (afdSource != val)
    {
      afdSource = val;
      exMap.put("dAFDType", ServiceConstants.IntegerParams[afdSource]);
    }

    if (isAFDFieldExtractionVLISupported) {
      val = afdBytes[5];
      if (afdFieldExtractionVLI != val) {
        afdFieldExtractionVLI = val;
        exMap.put("dAFDFieldExtraction", ServiceConstants.IntegerParams[afdFieldExtractionVLI]);
      }
    }
  }

  // GPI 
  protected int[] gpiStatus = new int[]{-1, -1, -1};

  /**
   * Byte 0 carries one input bit per GPI, bit i for GPI i+1. Only two bits are read in the simple
   * layout because only two alarms exist there.
   */
  protected void processMessageGpiStatus(byte[] m, Map Map)
  {
    int limit = isSimpleMetadataConfig() ? 2 : 3;
    for (int i = 0; i < limit; i++)
    {
      int tmp = (m[0] >> i) & 1;
      if (gpiStatus[i] != tmp)
      {
        gpiStatus[i] = tmp;
        Map.put(GPI_STATUS[i], ServiceConstants.IntegerParams[tmp]);
        // The bit picks an alarm level from ALARM_TC_VALS: 0 gives 3 and 1 gives 0.
        dispatchAlarm(alGPI_In[i], ALARM_TC_VALS[tmp], -1L);
      }
    }
  }

  protected int[] gpiMode = new int[]{-1, -1, -1};
  protected int[] gpiAct = new int[]{-1, -1, -1};
  protected int[] gpiRel = new int[]{-1, -1, -1};
  /**
   * Per-GPI cache of the last GPI config message, indexed by GPI 0..2; -1 until the first message.
   */
  protected int[] tcBits = new int[]{-1, -1, -1};
  /**
   * Previous TC bit values, restored when a GPI is enabled again in the simple metadata configuration.
   */
  protected int[] tcBitsPrevious = new int[]{-1, -1};

  protected int gpiSig = -1;
  /**
   * Last GPI config message, the template copied by setGPI and setAllGPIConfigDisabled.
   */
  protected byte[] gpiBytes;

  /**
   * The simple layout uses one byte per GPI, at bytes 0 and 1. The full layout, which also runs
   * when the array has 12 or more bytes, uses four bytes per GPI: mode, activation, release,
   * timecode bit.
   */
  protected void processMessageGpiConfig(byte[] m, Map Map)
  {
    if(isSimpleMetadataConfig()) {
      gpiBytes = m;
      for (int i = 0; i < 2; i++)
      {
        // In the simple layout the byte is a timecode bit 0..16, where 0 means the GPI is off. It
        // feeds both the on/off mode and the bit value, and it enables the bit list.
        int tmp = checkRange(m[i], 0, 16);
        if (gpiMode[i] != tmp)
        {
          gpiMode[i] = tmp;
          Map.put(GPI_MODE[i], ServiceConstants.IntegerParams[tmp <= 0 ? 0 : 1]);
          owner.changeParameterI(Map, GPI_TC_BIT_I[i], tmp != 0, null);
        }

        if(tcBits[i] != tmp) {
          // Saving the old value lets turning a GPI off (bit 0) and on again restore, for example,
          // bit 5.
          tcBitsPrevious[i] = tcBits[i];
          tcBits[i] = tmp;
          Map.put(GPI_TC_BIT[i], ServiceConstants.IntegerParams[tmp]);
        }
      }
    }

    if (m.length >= 12)
    {
      gpiBytes = m;

      for (int i = 0; i < 3; i++)
      {
        // GPI i starts at byte i*4; for example, GPI 2 (i = 1) uses bytes 4 to 7.
        int idx = i * 4;

        int tmp = m[idx++] & 3;
        if (gpiMode[i] != tmp)
        {
          gpiMode[i] = tmp;
          Map.put(GPI_MODE[i], ServiceConstants.IntegerParams[tmp]);
          owner.changeParameterI(Map, GPI_TC_BIT_I[i], tmp != 0, null);
        }

        // Activation and release are limited to maxGPISelection, 5 or 6 depending on the loudness
        // flag.
        tmp = checkRange(m[idx++], 0, maxGPISelection);
        if (gpiAct[i] != tmp)
        {
          gpiAct[i] = tmp;
          Map.put(GPI_ACTIVATION[i], ServiceConstants.IntegerParams[tmp]);
        }

        tmp = checkRange(m[idx++], 0, maxGPISelection);
        if (gpiRel[i] != tmp)
        {
          gpiRel[i] = tmp;
          Map.put(GPI_RELEASE[i], ServiceConstants.IntegerParams[tmp]);
        }

        tmp = checkRange(m[idx++], 0, 31);
        if (tcBits[i] != tmp)
        {
          tcBits[i] = tmp;
          Map.put(GPI_TC_BIT[i], ServiceConstants.IntegerParams[tmp]);
        }
      }

      if (m.length >= 13)
      {
        // Byte 12, when present, stores the latch setting inverted: a hardware 0 is shown as 1.
        // setGpiSignInsertion inverts it back.
        int tmp = m[12] & 1;
        tmp = tmp == 0 ? 1 : 0;
        if (gpiSig != tmp)
        {
          gpiSig = tmp;
          Map.put("dGpiSigInsert", ServiceConstants.IntegerParams[tmp]);
        }
      }

      // Any activation or release in 1..5 counts as a preset load; the result is published as a
      // 0/1 flag only when it changes.
      boolean isSetToLoadPreset = false;

      for (int i = 0; i < 3; i++)
      {
        isSetToLoadPreset |= ((gpiAct[i] > 0
            && gpiAct[i] < 6)
            | (gpiRel[i] > 0
            && gpiRel[i] < 6));
      }

      int tmp = isSetToLoadPreset ? 1 : 0;

      if (anyGPISetToLoadPreset != tmp)
      {
        anyGPISetToLoadPreset = tmp;
        Map.put("dGpiConfigToLoadPreset", new MTParameter(anyGPISetToLoadPreset));
      }
    }
  }

  // MD

  protected void processMessageStatus(byte[] m, Map Map)
  {
    // Byte 0 bits 0, 1, 2 and 4 to 7 feed presence indices 0 to 6; bit 3 is not read. Byte 1 bits
    // 0 to 3 feed indices 7 to 10. Indices 0 and 1 publish a value without an alarm.
    checkStatus(m[0] & 1, 0, Map, null);
    checkStatus(m[0] >> 1 & 1, 1, Map, null);
    checkStatus(m[0] >> 2 & 1, 2, Map, alAfdPres);
    checkStatus(m[0] >> 4 & 1, 3, Map, alVITC);
    checkStatus(m[0] >> 5 & 1, 4, Map, alLTC);
    checkStatus(m[0] >> 6 & 1, 5, Map, alDVITC);
    checkStatus(m[0] >> 7 & 1, 6, Map, type == 0 ? alLTCin : null);
    checkStatus(m[1] & 1, 7, Map, alGPI_ATC_VITC);
    checkStatus(m[1] >> 1 & 1, 8, Map, alGPI_ATC_LTC);
    checkStatus(m[1] >> 2 & 1, 9, Map, alGPI_DVITC_Embed);
    checkStatus(m[1] >> 3 & 1, 10, Map, alGPI_DVITC_DeEmbed);
  }

  /**
   * Indexed by a received bit: a bit of 0 gives alarm level 3 and a bit of 1 gives 0.
   */
  final static int[] ALARM_TC_VALS = new int[]{3, 0};

  /**
   * Publishes the bit under MD_PRES[idx] and dispatches the alarm only on change. A null alarm, as
   * in the simple layout or index 6 on non-zero types, skips dispatch.
   */
  protected void checkStatus(int val, int idx, Map Map, ServiceAlarm2 alarm)
  {
    if (mdPres[idx] != val)
    {
      mdPres[idx] = val;
      Map.put(MD_PRES[idx], ServiceConstants.IntegerParams[val]);

      if (alarm != null)
        dispatchAlarm(alarm, ALARM_TC_VALS[val], -1L);
    }
  }

  protected void processMessageConfig(byte[] m, Map Map)
  {
    // Stored first because setVideoFormat decodes it again and setMD copies it for every command.
    mdBytes = m;
    int tmp;

    if(isSimpleMetadataConfig()) {
      // Simple layout: byte 0 bit 0 is timecode insertion, byte 1 the SD timecode line, byte 2 a
      // delay of 0..50 and byte 3 the duplicate bit.
      tmp = checkRange(mdBytes[2], 0, 50);

      if (tcDelay != tmp)
      {
        tcDelay = tmp;
        Map.put("dLtcAtcDelay", ServiceConstants.IntegerParams[tmp]);
      }
      // dGPITimecodeInsertion
      tmp = mdBytes[0] & 1;
      if (tcInsertionMode != tmp) {
        tcInsertionMode = tmp;
        Map.put("dGPITimecodeInsertion", ServiceConstants.IntegerParams[tmp]);
      }

      if (isSD)
        processMessage_SD(Map);
      else
        processMessage_HD(Map);

    } else {
      // Full layout byte 0: bit 0 VBI, bits 1-2 audio insertion, bits 3-4 timecode operation, bit
      // 5 SD duplicate. Byte 1 is a delay of 0..3.
      tmp = mdBytes[0] & 1;
      if (vbiInsert != tmp)
      {
        vbiInsert = tmp;
        Map.put("vVBIInsert", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = checkRange(mdBytes[1], 0, 3);
      if (tcDelay != tmp)
      {
        tcDelay = tmp;
        Map.put("dLtcAtcDelay", ServiceConstants.IntegerParams[tmp]);
      }

      // Byte 5 packs two detection lines as nibbles stored one higher than the index. For example,
      // 0x32 gives SDID1 index 1 and SDID2 index 2; a nibble of 0 would give -1 before checkRange.
      tmp = checkRange((mdBytes[5] & 0xF) - 1, 0, 9);
      if (dolbyDetect_1 != tmp)
      {
        dolbyDetect_1 = tmp;
        Map.put("aDolbyDetect_SDID1", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = checkRange((mdBytes[5] >> 4 & 0xF) - 1, 0, 9);
      if (dolbyDetect_2 != tmp)
      {
        dolbyDetect_2 = tmp;
        Map.put("aDolbyDetect_SDID2", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = checkRange(mdBytes[6] - dolbyLineInsertMin, 0, dolbyLineInsertMax);
      if (dolbyInsert != tmp)
      {
        dolbyInsert = tmp;
        Map.put("aDolbyLineInsert", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = checkRange(mdBytes[7] - dolbyLineInsertMin, 0, dolbyLineInsertMax);
      if (dolbyInsert2 != tmp)
      {
        dolbyInsert2 = tmp;
        Map.put("aDolbyLineInsert2", ServiceConstants.IntegerParams[tmp]);
      }

      if (isSD)
        processMessage_SD(Map);
      else
        processMessage_HD(Map);

    }


  }

  /**
   * Only the full layout has HD fields. Bytes 3 and 4 mean insertion and source type here, while
   * SD uses the same bytes for lines.
   */
  protected void processMessage_HD(Map Map)
  {

    if(!isSimpleMetadataConfig()) {
      int tmp = (mdBytes[0] >> 1) & 1;

      if (audInsert != tmp) {
        audInsert = tmp;
        Map.put("vAUDInsert", ServiceConstants.IntegerParams[tmp]);
      }

      // Type 0 reads both timecode bits and treats any nonzero value as on, since setTcOp writes 3
      // for on. Other types read only bit 3.
      tmp = (mdBytes[0] >> 3) & 3;
      if (type == 0)
        tmp = tmp == 0 ? 0 : 1;
      else
        tmp = tmp & 1;

      if (tcOp != tmp) {
        tcOp = tmp;
        Map.put("vTCOp", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = checkRange(mdBytes[3] & 3, 0, 2);
      if (gpiInsertType != tmp) {
        gpiInsertType = tmp;
        Map.put("dGPIInsertType", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = mdBytes[4] & 1;
      if (gpiSourceType != tmp) {
        gpiSourceType = tmp;
        Map.put("dGPISourceType", ServiceConstants.IntegerParams[tmp]);
      }
    }

  }

  protected void processMessage_SD(Map Map) {
    int tmp = 0;

    if(isSimpleMetadataConfig()) {
      if(vidFormat == 0)
        tmp = checkRange(mdBytes[1], 10, 20) - 10;
      else
        tmp = checkRange(mdBytes[1], 7, 23) - 7;
      if(tcLine_SD != tmp) {
        tcLine_SD = tmp;
        Map.put("vTCLine", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = mdBytes[3] & 1;
      if (tcDuplicate != tmp)
      {
        tcDuplicate = tmp;
        Map.put("dTCDuplicate", ServiceConstants.IntegerParams[tmp]);
      }

    } else {
      // SD audio insertion spans both bits (0..2), matching the three-entry SD list built in
      // updateInfo; HD reads only bit 1.
      tmp = checkRange((mdBytes[0] >> 1) & 3, 0, 2);
      if (audInsert != tmp)
      {
        audInsert = tmp;
        Map.put("vAUDInsert", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (mdBytes[0] >> 3) & 1;
      if (tcOp != tmp)
      {
        tcOp = tmp;
        Map.put("vTCOp", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (mdBytes[0] >> 5) & 1;
      if (tcDuplicate != tmp)
      {
        tcDuplicate = tmp;
        Map.put("dTCDuplicate", ServiceConstants.IntegerParams[tmp]);
      }

      if (vidFormat == 0)
        tmp = checkRange(mdBytes[2], 10, 20) - 10;
      else
        tmp = checkRange(mdBytes[2], 7, 23) - 7;
      if (tcLine_SD != tmp)
      {
        tcLine_SD = tmp;
        Map.put("vTCLine", ServiceConstants.IntegerParams[tmp]);
      }

      if (vidFormat == 0)
        tmp = checkRange(mdBytes[3], 10, 20) - 10;
      else
        tmp = checkRange(mdBytes[3], 7, 23) - 7;
      if (gpiLineInsert_SD != tmp)
      {
        gpiLineInsert_SD = tmp;
        Map.put("dGpiLineInsert", ServiceConstants.IntegerParams[tmp]);
      }

      if (vidFormat == 0)
        tmp = checkRange(mdBytes[4], 10, 20) - 10;
      else
        tmp = checkRange(mdBytes[4], 7, 23) - 7;
      if (gpiLineSource_SD != tmp)
      {
        gpiLineSource_SD = tmp;
        Map.put("dGpiLineSource", ServiceConstants.IntegerParams[tmp]);
      }
    }

  }

  /**
   * Edits choice lists inside the owner's stored parameters and puts each changed one into Map so
   * listeners get the new layout. Most edits happen only when the current count differs, which
   * avoids resending lists that are unchanged.
   */
  protected void updateInfo(Map Map)
  {
    MTParameter p;

    p = (MTParameter) owner.getParameters().get("vAUDInsert_INFO");
    if (p != null)
    {
      MTChoiceInfo info = (MTChoiceInfo) p.getValue();
      if (isSD && info.choices.length == 2)
      {
        info.choices = new MTChoice[3];
        info.choices[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        info.choices[1] = new MTChoice("Auto 20 bits", "20BT", true);
        info.choices[2] = new MTChoice("Auto 24 bits", "24BT", true);

        Map.put("vAUDInsert_INFO", p);
      }
      else if (!isSD && info.choices.length == 3)
      {
        info.choices = new MTChoice[2];
        info.choices[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        info.choices[1] = new MTChoice(LEX.GenericKeys[75], LEX.GenericKeys_RCP[75], true);

        Map.put("vAUDInsert_INFO", p);
      }
    }

    if (isSD)
    {
      p = (MTParameter) owner.getParameters().get("vTCLine_INFO");

      if (p != null)
      {
        MTChoiceInfo info = (MTChoiceInfo) p.getValue();
        if (vidFormat == 0)
        {
          info.choices = new MTChoice[11];

          for (int i = 0; i < info.choices.length; i++)
            info.choices[i] = new MTChoice(String.valueOf(10 + i), null, true);
        }
        else
        {
          info.choices = new MTChoice[16];

          for (int i = 0; i < info.choices.length; i++)
            info.choices[i] = new MTChoice(String.valueOf(7 + i), null, true);
        }
        Map.put("vTCLine_INFO", p);

        if(!isSimpleMetadataConfig()) {
          p = (MTParameter) owner.getParameters().get("dGpiLineSource_INFO");
          MTChoiceInfo info2 = (MTChoiceInfo) p.getValue();
          // In the full layout the GPI source and insert line lists share the timecode line array,
          // so the three stay identical.
          info2.choices = info.choices;
          Map.put("dGpiLineSource_INFO", p);

          p = (MTParameter) owner.getParameters().get("dGpiLineInsert_INFO");
          info2 = (MTChoiceInfo) p.getValue();
          info2.choices = info.choices;
          Map.put("dGpiLineInsert_INFO", p);
        }
      }
    }

    if(isSimpleMetadataConfig()) {
      owner.changeParameterI(Map, "dDVITCMonitoring_INFO", isSD, null);
      owner.changeParameterI(Map, "dTCPresAtcLtc_INFO", !isSD, null);
      owner.changeParameterI(Map, "dTCPresAtcVitc_INFO", !isSD, null);

      p = (MTParameter) owner.getParameters().get("dGPITimecodeInsertion_INFO");
      if (p != null) {
        MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();
        // The simple layout renames the timecode insertion control by standard, DVITC for SD and
        // LTC & VITC otherwise, and always resets it to OFF/ON.
        chInfo.name = isSD ? "Timecode (DVITC)" : "Timecode (LTC & VITC)";
        chInfo.choices = new MTChoice[2];

        chInfo.choices[0] = new MTChoice("OFF", null, true);
        chInfo.choices[1] = new MTChoice("ON", null, true);
        chInfo.isActive = true;
        Map.put("dGPITimecodeInsertion_INFO", p);
      }


    }  else {

      owner.changeParameterI(Map, "dDVITCMonitoring_INFO", isSD, null);
      owner.changeParameterI(Map, "dTCPresAtcLtc_INFO", !isSD, null);
      owner.changeParameterI(Map, "dTCPresAtcVitc_INFO", !isSD, null);
      owner.changeParameterI(Map, "dGpiTCPresAtcVitc_INFO", !isSD, null);
      owner.changeParameterI(Map, "dGpiTCPresAtcLtc_INFO", !isSD, null);
      owner.changeParameterI(Map, "dGpiDVITCMonitoringEmbed_INFO", isSD, null);
      owner.changeParameterI(Map, "dGpiDVITCMonitoringDeEmbed_INFO", isSD, null);
      owner.changeParameterI(Map, "dGpiLineSource_INFO", isSD, null);
      owner.changeParameterI(Map, "dGpiLineInsert_INFO", isSD, null);
    }


    // Resizes the AFD insertion line list for the new format; HD uses the HD range only here,
    // after isSD is false.
    processAFD_LineChoices(Map);

    if (isSD)
    {
      p = (MTParameter) owner.getParameters().get("dAFDType_INFO");
      MTChoiceInfo info = (MTChoiceInfo) p.getValue();
      if (vidFormat == 0 && info.choices.length != 2)
      {
        info.choices = new MTChoice[2];
        info.choices[0] = new MTChoice("AFD", null, true);
        info.choices[1] = new MTChoice("VLI", null, true);
        Map.put("dAFDType_INFO", p);
      }
      else if (vidFormat == 1 && info.choices.length != 3)
      {
        info.choices = new MTChoice[3];
        info.choices[0] = new MTChoice("AFD", null, true);
        info.choices[1] = new MTChoice("VLI", null, true);
        info.choices[2] = new MTChoice("WSS", null, true);
        Map.put("dAFDType_INFO", p);
      }

      p = (MTParameter) owner.getParameters().get("dAFDInsertion_INFO");
      info = (MTChoiceInfo) p.getValue();
      if (vidFormat == 0 && info.choices.length != 2)
      {
        info.choices = new MTChoice[2];
        info.choices[0] = new MTChoice("AFD", null, true);
        info.choices[1] = new MTChoice("VLI", null, true);
        Map.put("dAFDInsertion_INFO", p);
      }
      else if (vidFormat == 1 && info.choices.length != 3)
      {
        info.choices = new MTChoice[3];
        info.choices[0] = new MTChoice("AFD", null, true);
        info.choices[1] = new MTChoice("VLI", null, true);
        info.choices[2] = new MTChoice("WSS", null, true);
        Map.put("dAFDInsertion_INFO", p);
      }
    }


    updateAFD_Info(Map);
    p = (MTParameter) owner.getParameters().get("aDolbyLineInsert_INFO");
    if (p != null)
    {
      MTChoiceInfo info = (MTChoiceInfo) p.getValue();
      if (!isSD && info.choices.length != 12)
      {
        info.choices = new MTChoice[12];

        for (int i = 0; i < info.choices.length; i++)
          info.choices[i] = new MTChoice(String.valueOf(9 + i), null, true);
        Map.put("aDolbyLineInsert_INFO", p);
        // Both Dolby paths get the same parameter object, so the two always show the same line
        // choices.
        Map.put("aDolbyLineInsert2_INFO", p);

        dolbyLineInsertMin = 9;
        dolbyLineInsertMax = 11;
      }
      else if (isSD)
      {
        if (vidFormat == 0 && info.choices.length != 8)
        {
          info.choices = new MTChoice[8];

          for (int i = 0; i < info.choices.length; i++)
            info.choices[i] = new MTChoice(String.valueOf(12 + i), null, true);
          Map.put("aDolbyLineInsert_INFO", p);
          Map.put("aDolbyLineInsert2_INFO", p);

          dolbyLineInsertMin = 12;
          dolbyLineInsertMax = 7;
        }
        else if (vidFormat == 1 && info.choices.length != 14)
        {
          info.choices = new MTChoice[15];

          for (int i = 0; i < info.choices.length; i++)
            info.choices[i] = new MTChoice(String.valueOf(8 + i), null, true);
          Map.put("aDolbyLineInsert_INFO", p);
          Map.put("aDolbyLineInsert2_INFO", p);

          dolbyLineInsertMin = 8;
          dolbyLineInsertMax = 14;
        }
      }
    }
  }

  /**
   * Picks the line range of the current format. An SD format other than 0 or 1 is not possible,
   * since isSD is set only for those two.
   */
  protected void processAFD_LineChoices(Map Map)
  {
    MTParameter p = (MTParameter) owner.getParameters().get("dAFDInsertionLine_INFO");

    if (vidFormat == 0)
    {
      setAFDInsertionlineInfo(p, minAFDLine_525, maxAFDLine_525, Map);
    }
    else if (vidFormat == 1)
    {
      setAFDInsertionlineInfo(p, minAFDLine_625, maxAFDLine_625, Map);
    }
    else if (!isSD)
    {
      setAFDInsertionlineInfo(p, minAFDLine_HD, maxAFDLine_HD, Map);
    }
  }

  /**
   * Rebuilds the list only when its length differs. For example, 525 12..19 gives 8 entries
   * labelled "12" to "19", so index i always means line min + i.
   */
  private void setAFDInsertionlineInfo(MTParameter p, int min, int max, Map Map) {
    MTChoiceInfo info = (MTChoiceInfo) p.getValue();
    int length = max - min + 1;
    if (info.choices.length != length) {
      info.choices = new MTChoice[length];

      for (int i = 0; i < info.choices.length; i++)
        info.choices[i] = new MTChoice(String.valueOf(min + i), null, true);
      Map.put("dAFDInsertionLine_INFO", p);
    }
  }

  /**
   * Auto exists only in the full four-entry list, at index 2. In minimum delay, index 2 is the
   * last entry, which isAfdBlank treats as blank.
   */
  protected boolean isAfdAuto()
  {
    return (!isMinDelay && (afdMode == 2));
  }

  protected boolean isAfdBlank()
  {
    // Blank is the last mode entry: index 3 normally and index 2 in minimum delay.
    return (isMinDelay && (afdMode == 2)) || (!isMinDelay && (afdMode == 3));
  }

  protected void updateAFD_Info(Map Map)
  {
    // Insertion type is selectable only for SD when the mode inserts (manual index 1 or auto).
    // Source is hidden only when blanking.
    boolean en = isSD && (afdMode == 1 || isAfdAuto());

    owner.changeParameterI(Map, "dAFDType_INFO", isSD && !isAfdBlank(), null);
    owner.changeParameterI(Map, "dAFDInsertion_INFO", en, null);

    updateAFD_InsertLineInfo(Map);
  }

  protected void updateAFD_InsertLineInfo(Map Map)
  {
    // The line is editable only when inserting in AFD form (type 0); VLI and WSS use fixed lines
    // set in processAFD.
    boolean en = (afdMode == 1 || isAfdAuto()) &&
        afdInsert == 0;

    owner.changeParameterI(Map, "dAFDInsertionLine_INFO", en, null);
  }

  private MTChoice[] initGPILoadPresetsChoices(boolean loudnessSupported) {
    // Index 0 does nothing, 1..5 load USER presets and optional 6 resets loudness, the same ranges
    // that isLoadPresetSelected and maxGPISelection assume.
    int size = loudnessSupported ? 7 : 6;
    MTChoice[] choices = new MTChoice[size];
    choices[0] = new MTChoice("Do Nothing", null, true);
    choices[1] = new MTChoice("USER 1", null, true);
    choices[2] = new MTChoice("USER 2", null, true);
    choices[3] = new MTChoice("USER 3", null, true);
    choices[4] = new MTChoice("USER 4", null, true);
    choices[5] = new MTChoice("USER 5", null, true);
    if(size == 7)
      choices[6] = new MTChoice("Reset Loudness", null, true);

    return choices;
  }

  /**
   * Builds the first version of every choice and status descriptor. Later methods find these in
   * the owner's parameters and edit them in place, so the keys here must match theirs.
   */
  public void initInfo(Map Map)
  {
    // One on/off array is shared by several descriptors, so an in-place edit of it would change
    // all of them.
    MTChoice[] onOffChoice = new MTChoice[2];
    onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true);
    onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true);

    MTStatus[] onOffStatus = new MTStatus[2];
    onOffStatus[0] = new MTStatus(LEX.GenericKeys[19], null, 0);
    onOffStatus[1] = new MTStatus(LEX.GenericKeys[18], null, 1);

    MTChoiceInfo chInf = new MTChoiceInfo();
    chInf.name = LEX.GenericTitles[131];
    chInf.choices = new MTChoice[2];
    chInf.choices[0] = new MTChoice(LEX.GenericKeys[19], null, true);
    chInf.choices[1] = new MTChoice(LEX.GenericKeys[75], LEX.GenericKeys_RCP[75], true);
    Map.put("vAUDInsert_INFO", new MTParameter(chInf, 22, true, 2));

    chInf = new MTChoiceInfo();
    chInf.name = "SD Duplicate";
    chInf.choices = onOffChoice;
    Map.put("dTCDuplicate_INFO", new MTParameter(chInf, 22, true, 2));

    chInf = new MTChoiceInfo();
    chInf.name = "Insertion";
    chInf.choices = new MTChoice[3];
    chInf.choices[0] = new MTChoice("ATC-VITC", null, true);
    chInf.choices[1] = new MTChoice("ATC-LTC", null, true);
    chInf.choices[2] = new MTChoice("BOTH", null, true);
    Map.put("dGPIInsertType_INFO", new MTParameter(chInf, 22, true, 2));

    chInf = new MTChoiceInfo();
    chInf.name = "GPI Source Type";
    chInf.choices = new MTChoice[2];
    chInf.choices[0] = new MTChoice("ATC-VITC", null, true);
    chInf.choices[1] = new MTChoice("ATC-LTC", null, true);
    Map.put("dGPISourceType_INFO", new MTParameter(chInf, 22, true, 2));

    MTStatusInfo stInfo = new MTStatusInfo();
    stInfo.name = "DVITC ( SD )";
    stInfo.status = onOffStatus;
    MTParameter param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dDVITCMonitoring_INFO", param);

    stInfo = new MTStatusInfo();
    stInfo.name = "ATC-LTC ( 3G/HD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dTCPresAtcLtc_INFO", param);

    stInfo = new MTStatusInfo();
    stInfo.name = "ATC-VITC ( 3G/HD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dTCPresAtcVitc_INFO", param);

    stInfo = new MTStatusInfo();
    stInfo.name = "DVITC Embed ( SD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dGpiDVITCMonitoringEmbed_INFO", param);

    stInfo = new MTStatusInfo();
    stInfo.name = "DVITC De-Embed ( SD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dGpiDVITCMonitoringDeEmbed_INFO", param);

    stInfo = new MTStatusInfo();
    stInfo.name = "ATC-LTC ( HD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dGpiTCPresAtcLtc_INFO", param);


    stInfo = new MTStatusInfo();
    stInfo.name = "ATC-VITC ( HD )";
    stInfo.status = onOffStatus;
    param = new MTParameter(stInfo, 23, true, 1);
    Map.put("dGpiTCPresAtcVitc_INFO", param);


    // Activation and release lists of all three GPIs share one choice array.
    MTChoice[] choices = initGPILoadPresetsChoices(gpiResetLoudnessSupported);

    for (int i = 0; i < 3; i++)
    {
      chInf = new MTChoiceInfo();
      chInf.name = "GPI " + (i+1);
      chInf.choices = choices;
      param = new MTParameter(chInf, 22, true, 2);
      Map.put(GPI_ACTIVATION_I[i], param);

      chInf = new MTChoiceInfo();
      chInf.name = "GPI " + (i+1);
      chInf.choices = choices;
      param = new MTParameter(chInf, 22, true, 2);
      Map.put(GPI_RELEASE_I[i], param);
    }

    // The simple layout offers bits 0..16, with 0 meaning off, for its two GPIs; the full layout
    // labels 16 entries starting at 1 for three GPIs.
    if(isSimpleMetadataConfig()) {
      choices = new MTChoice[17];

      for (int i = 0; i <= 16; i++)
        choices[i] = new MTChoice(String.valueOf(i), null, true);

      for (int i = 0; i < 2; i++)
      {
        chInf = new MTChoiceInfo();
        chInf.name = "Bit";
        chInf.choices = choices;
        param = new MTParameter(chInf, 22, true, 2);
        Map.put(GPI_TC_BIT_I[i], param);
      }

    } else {
      choices = new MTChoice[16];

      for (int i = 0; i < 16; i++)
        choices[i] = new MTChoice(String.valueOf(i + 1), null, true);

      for (int i = 0; i < 3; i++)
      {
        chInf = new MTChoiceInfo();
        chInf.name = "Bit";
        chInf.choices = choices;
        param = new MTParameter(chInf, 22, true, 2);
        Map.put(GPI_TC_BIT_I[i], param);
      }

    }




    chInf = new MTChoiceInfo();
    chInf.name = "Default";
    chInf.choices = new MTChoice[AFD_NAME_SMPTE.length];
    for (int i = 0; i < AFD_NAME_SMPTE.length; i++)
      chInf.choices[i] = new MTChoice(AFD_NAME_SMPTE[i], AFD_NAME_SMPTE_RCP[i], true);

    Map.put("dAFDValue_INFO", new MTParameter(chInf, 22, true, 2));

    chInf = new MTChoiceInfo();
    chInf.name = "Default";
    chInf.choices = new MTChoice[AFD_NAME_SMPTE_RCP200.length];
    for (int i = 0; i < AFD_NAME_SMPTE_RCP200.length; i++)
      chInf.choices[i] = new MTChoice(AFD_NAME_SMPTE_RCP200[i], null, true);

    Map.put("dRCPAFDValue_INFO", new MTParameter(chInf, 22, true, 2));

    MTChoiceInfo chInfo = new MTChoiceInfo();
    chInfo.name = "Source";
    chInfo.choices = new MTChoice[2];
    chInfo.choices[0] = new MTChoice("AFD", null, true);
    chInfo.choices[1] = new MTChoice("VLI", null, true);
    Map.put("dAFDType_INFO", new MTParameter(chInfo, 22, true, 2));

    chInfo = new MTChoiceInfo();
    chInfo.name = "Insertion Line";
    chInfo.choices = new MTChoice[11];
    for (int i = 0; i < chInfo.choices.length; i++)
      chInfo.choices[i] = new MTChoice(String.valueOf(9 + i), null, true);

    Map.put("dAFDInsertionLine_INFO", new MTParameter(chInfo, 22, true, 2));

    chInfo = new MTChoiceInfo();
    chInfo.name = "Insertion";
    chInfo.choices = new MTChoice[2];
    chInfo.choices[0] = new MTChoice("AFD", null, true);
    chInfo.choices[1] = new MTChoice("VLI", null, true);

    Map.put("dAFDInsertion_INFO", new MTParameter(chInfo, 22, true, 2));

    chInfo = new MTChoiceInfo();
    chInfo.name = "Keep Last";
    chInfo.choices = onOffChoice;
    param = new MTParameter(chInfo, 22, true, 2);
    Map.put("dAFDKeepLast_INFO", param);
    // Keep-last starts as off until the first AFD message reports the real state.
    Map.put("dAFDKeepLast", ServiceConstants.IntegerParams[0]);

    chInf = new MTChoiceInfo();
    chInf.name = "Enable AFD Substitution";
    chInf.choices = new MTChoice[2];
    chInf.choices[0] = new MTChoice(LEX.GenericKeys[19], LEX.GenericKeys_RCP[19], true);
    chInf.choices[1] = new MTChoice(LEX.GenericKeys[18], LEX.GenericKeys_RCP[18], true);
    Map.put("dAFDReplaceEnable_INFO", new MTParameter(chInf, 22, true, 2));

    stInfo = new MTStatusInfo();
    stInfo.name = "Presence";
    stInfo.status = onOffStatus;

    param = new MTParameter(stInfo,
        23, true, 1);
    Map.put("dAFDStatus_INFO", param);

    if (isAFDFieldExtractionVLISupported) {
      chInf = new MTChoiceInfo();
      chInf.name = "Field Extract AFD & VLI";
      chInf.choices = new MTChoice[3];
      chInf.choices[0] = new MTChoice("Field 1", "Field 1", true);
      chInf.choices[1] = new MTChoice("Field 2", "Field 2", true);
      chInf.choices[2] = new MTChoice("Field 1 & 2", "Field 1 & 2", true);
      Map.put("dAFDFieldExtraction_INFO", new MTParameter(chInf, 22, true, 2));
    }

    MTChoice[] choicesLinesInsert = new MTChoice[12];

    for (int i = 0; i < choicesLinesInsert.length; i++)
      choicesLinesInsert[i] = new MTChoice(String.valueOf(9 + i), null, true);

    chInf = new MTChoiceInfo();
    chInf.name = "Insertion Line";
    chInf.choices = choicesLinesInsert;
    param = new MTParameter(chInf, 22, true, 2);
    Map.put("aDolbyLineInsert_INFO", param);
    Map.put("aDolbyLineInsert2_INFO", param);


    chInf = new MTChoiceInfo();
    chInf.name = "Mode";
    chInf.choices = new MTChoice[4];
    chInf.choices[0] = new MTChoice(LEX.GenericKeys[62], LEX.GenericKeys_RCP[62], true);
    chInf.choices[1] = new MTChoice(LEX.GenericKeys[341], LEX.GenericKeys_RCP[341], true);
    chInf.choices[2] = new MTChoice(LEX.GenericKeys[75], LEX.GenericKeys_RCP[75], true);
    chInf.choices[3] = new MTChoice(LEX.GenericKeys[64], LEX.GenericKeys_RCP[64], true);
    // The full four-entry mode list; minimumDelayChanged replaces it with three entries when
    // needed.
    Map.put("dAFDMode_INFO", new MTParameter(chInf, 22, true, 2));

    chInfo = new MTChoiceInfo();
    chInfo.name = "GPI Latch Mode";
    chInfo.choices = onOffChoice;
    param = new MTParameter(chInfo, 22, true, 2);
    Map.put("dGpiSigInsert_INFO", param);
  }


  public void setAudInsert(String type, Object val)
  {
    // getNewIntVal returns Integer.MAX_VALUE when there is no value to apply, and every setter
    // then returns without sending.
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, audInsert, 0, 2);
    if (v == Integer.MAX_VALUE)
      return;
    setMDCtrl(vbiInsert, v, tcOp, tcDuplicate, "vAUDInsert");
  }

  public void setVBIInsert(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, vbiInsert, 0, 1);
    if (v == Integer.MAX_VALUE)
      return;
    setMDCtrl(v, audInsert, tcOp, tcDuplicate, "vVBIInsert");
  }

  public void setTcOp(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcOp, 0, 2);
    if (v == Integer.MAX_VALUE)
      return;
    // Type 0 in HD stores timecode operation in two bits, so on is written as 3; processMessage_HD
    // reads any nonzero as on.
    if (this.type == 0 && !isSD)
      v = v == 0 ? 0 : 3;

    setMDCtrl(vbiInsert, audInsert, v, tcDuplicate, "vTCOp");
  }

  public void setTcDuplicate(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcDuplicate, 0, 1);
    if (v == Integer.MAX_VALUE)
      return;

    if(isSimpleMetadataConfig()) {
      // The simple layout keeps duplicate alone in byte 3 rather than packed into byte 0.
      setMD(3, v, "dTCDuplicate");
    } else
      setMDCtrl(vbiInsert, audInsert, tcOp, v, "dTCDuplicate");
  }

  /**
   * Rebuilds byte 0 from the cached fields plus one new value. For example, vbi 1, aud 2, tc 1,
   * dup 1 in SD gives 1 | 4 | 8 | 32 = 45. In HD, bit 5 is left clear.
   */
  protected void setMDCtrl(int vbi, int aud, int tc, int dup, String key)
  {
    int v = vbi | (aud << 1) | (tc << 3);
    if (isSD)
      v |= (dup << 5);
    setMD(0, v, key);
  }

  public void setTcDelay(String type, Object val)
  {
    // Both the limit and the byte differ by layout: 0..50 in byte 2 for the simple layout, 0..3 in
    // byte 1 for the full one.
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcDelay, 0, isSimpleMetadataConfig() ? 50 :
        3);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(isSimpleMetadataConfig() ? 2 : 1, v, "dLtcAtcDelay");
  }

  public void setTcInsertionMode(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcInsertionMode, 0, 1);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(0, v, "dGPITimecodeInsertion");
  }

  public void setGpiInsertType(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiInsertType, 0, 2);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(3, v, "dGPIInsertType");
  }

  public void setGpiSourceType(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiSourceType, 0, 1);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(4, v, "dGPISourceType");
  }

  public void setDolbyLineDetect_1(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, dolbyDetect_1, 0, 8);
    if (v == Integer.MAX_VALUE)
      return;
    // Rebuilds byte 5 with the new index plus one in the low nibble and the cached SDID2 index
    // plus one in the high nibble. For example, index 2 with SDID2 at 0 gives 0x13.
    v++;
    byte b = (byte) (v | ((dolbyDetect_2 + 1) << 4));
    setMD(5, b, "aDolbyDetect_SDID1");
  }

  public void setDolbyLineDetect_2(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, dolbyDetect_2, 0, 8);
    if (v == Integer.MAX_VALUE)
      return;
    v++;
    byte b = (byte) ((dolbyDetect_1 + 1) | (v << 4));
    setMD(5, b, "aDolbyDetect_SDID2");
  }

  public void setDolbyLineInsert(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, dolbyInsert, 0, dolbyLineInsertMax);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(6, v + dolbyLineInsertMin, "aDolbyLineInsert");
  }

  public void setDolbyLineInsert_2(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, dolbyInsert2, 0, dolbyLineInsertMax);
    if (v == Integer.MAX_VALUE)
      return;
    setMD(7, v + dolbyLineInsertMin, "aDolbyLineInsert2");
  }

  /**
   * Works on a copy, so mdBytes and the cached fields change only when the card sends a new config
   * message. mdBytes must already hold a received message.
   */
  protected void setMD(int idx, int val, String key)
  {
    byte[] m = new byte[mdBytes.length];
    System.arraycopy(mdBytes, 0, m, 0, m.length);
    m[idx] = (byte) val;

    ((VideoMetadataClassOwner) owner).setMetadataCommand(this, m, key);
  }

  public void setTcLine(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcLine_SD, 0, vidFormat ==
        0 ? 11 : 16);
    if (v == Integer.MAX_VALUE)
      return;
    v += vidFormat == 0 ? 10 : 7;

    setMD(isSimpleMetadataConfig() ? 1 : 2, v, "vTCLine");
  }

  public void setGPIMode_0(String type, Object val)
  {
    setGPIMode(0, type, val);
  }

  public void setGPIMode_1(String type, Object val)
  {
    setGPIMode(1, type, val);
  }

  public void setGPIMode_2(String type, Object val)
  {
    setGPIMode(2, type, val);
  }

  protected void setGPIMode(int idx, String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiMode[idx], 0, 3);
    if (v == Integer.MAX_VALUE)
      return;

    // In the simple layout, off writes bit 0 and on restores the bit saved in tcBitsPrevious, both
    // at byte idx. The full layout writes the mode byte at idx*4.
    if(isSimpleMetadataConfig())
      setGPI(idx, v == 0 ? 0 : tcBitsPrevious[idx], GPI_TC_BIT[idx]);
    else
      setGPI(idx * 4, v, GPI_MODE[idx]);
  }

  public void setGPIAct_0(String type, Object val)
  {
    setGPIAct(0, type, val);
  }

  public void setGPIAct_1(String type, Object val)
  {
    setGPIAct(1, type, val);
  }

  public void setGPIAct_2(String type, Object val)
  {
    setGPIAct(2, type, val);
  }

  protected void setGPIAct(int idx, String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiAct[idx], 0, maxGPISelection);
    if (v == Integer.MAX_VALUE)
      return;

    // Choosing a preset load (1..5) tells the owner to disable its automatic preset before the GPI
    // command is sent.
    if (isLoadPresetSelected(v))
      ((VideoMetadataClassOwner) owner).setDisableAutomaticPreset();

    setGPI(idx * 4 + 1, v, GPI_ACTIVATION[idx]);
  }

  public void setGPIBits_0(String type, Object val)
  {
    setGPIBits(0, type, val);
  }

  public void setGPIBits_1(String type, Object val)
  {
    setGPIBits(1, type, val);
  }

  public void setGPIBits_2(String type, Object val)
  {
    setGPIBits(2, type, val);
  }

  protected void setGPIBits(int idx, String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, tcBits[idx], 0, 31);
    if (v == Integer.MAX_VALUE)
      return;

    // The bit byte is idx in the simple layout and the fourth byte of the GPI's group otherwise,
    // for example 7 for GPI 2.
    int id = isSimpleMetadataConfig() ? idx : idx * 4 + 3;
    setGPI(id, v, GPI_TC_BIT[idx]);
  }

  public void setGPIRel_0(String type, Object val)
  {
    setGPIRel(0, type, val);
  }

  public void setGPIRel_1(String type, Object val)
  {
    setGPIRel(1, type, val);
  }

  public void setGPIRel_2(String type, Object val)
  {
    setGPIRel(2, type, val);
  }

  protected void setGPIRel(int idx, String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiRel[idx], 0, maxGPISelection);
    if (v == Integer.MAX_VALUE)
      return;

    if (isLoadPresetSelected(v))
      ((VideoMetadataClassOwner) owner).setDisableAutomaticPreset();

    setGPI(idx * 4 + 2, v, GPI_RELEASE[idx]);
  }

  public void setGpiSignInsertion(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiSig, 0, 1);
    if (v == Integer.MAX_VALUE)
      return;
    // Inverted on write to match the inverted read of byte 12 in processMessageGpiConfig.
    v = v == 0 ? 1 : 0;

    setGPI(12, v, "dGpiSigInsert");
  }

  protected void setGPI(int idx, int val, String key)
  {
    // Commands for bytes beyond the last received message are dropped; for example, the latch byte
    // 12 is not sent when the card sent only 12 bytes.
    if (idx < gpiBytes.length)
    {
      byte[] m = new byte[gpiBytes.length];
      System.arraycopy(gpiBytes, 0, m, 0, m.length);
      m[idx] = (byte) val;

      ((VideoMetadataClassOwner) owner).setMetadataGPICommand(this, m, key);
    }
  }

  public void setGpiLineSource(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiLineSource_SD, 0, vidFormat ==
        0 ? 11 : 16);
    if (v == Integer.MAX_VALUE)
      return;
    v += vidFormat == 0 ? 10 : 7;

    // Full-layout SD only: byte 4 holds the GPI source line and byte 3 the GPI insert line, both
    // as line numbers.
    setMD(4, v, "dGpiLineSource");
  }

  public void setGpiLineInsert(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, gpiLineInsert_SD, 0, vidFormat ==
        0 ? 11 : 16);
    if (v == Integer.MAX_VALUE)
      return;
    v += vidFormat == 0 ? 10 : 7;

    setMD(3, v, "dGpiLineInsert");
  }

  public void setAFDMode(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdMode, 0, isMinDelay ? 2 :
        3);
    if (v == Integer.MAX_VALUE)
      return;
    // In minimum delay, index 2 is blank, which the hardware encodes as mode 3.
    if (isMinDelay && v == 2)
      v = 3;

    sendAFDMsg(0, v, "dAFDMode");
  }

  public void setAFDValue(String type, Object val)
  {
    // 0..32, where 32 is the keep-last marker that processAFD recognises.
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdVal, 0, 32);
    if (v == Integer.MAX_VALUE)
      return;

    sendAFDMsg(1, v, "dAFDValue");
  }

  public void setAFDInsertLine(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdLineInsert, 0, 14);
    if (v == Integer.MAX_VALUE)
      return;

    if (vidFormat == 0)
      v += minAFDLine_525;
    else if (vidFormat == 1)
      v += minAFDLine_625;
    else
      v += minAFDLine_HD;

    sendAFDMsg(2, v, "dAFDInsertionLine");
  }

  public void setKeepAFDLast(String type, Object val)
  {
    int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, keepLast_val, 0, 1);
    if (tmp == Integer.MAX_VALUE)
      return;

    // Turning keep-last on sends 32. Turning it off sends the last real value seen by processAFD,
    // or 0 if none.
    if (tmp == 1)
      sendAFDMsg(1, 32, "dAFDValue");
    else
      sendAFDMsg(1, lastAFD_val, "dAFDValue");
  }

  public void setAFDSource(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdSource, 0, 2);
    if (v == Integer.MAX_VALUE)
      return;

    sendAFDMsg(3, v, "dAFDType");
  }

  public void setAFDInsert(String type, Object val)
  {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdInsert, 0, 2);
    if (v == Integer.MAX_VALUE)
      return;

    sendAFDMsg(4, v, "dAFDValue");
  }

  public void setAFDFieldExtraction(String type, Object val) {
    int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdFieldExtractionVLI, 0, 2);
    if(v == Integer.MAX_VALUE)
      return;
    sendAFDMsg(5, v, "dAFDFieldExtraction");
  }

  public void sendAFDMsg(int idx, int val, String key)
  {
    // Copies afdBytes like setMD does, so the cached AFD state updates only when the card reports
    // back.
    byte[] msg = new byte[afdBytes.length];
    System.arraycopy(afdBytes, 0, msg, 0, msg.length);
    msg[idx] = (byte) val;

    ((VideoMetadataClassOwner) owner).setAFDCommand(this, msg, key);
  }

  public void setAFD_REPLACE_ENABLE(String type, Object val)
  {
    try
    {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, afdReplaceEnable, 0, 1);
      if (v == Integer.MAX_VALUE)
        return;

      // The outgoing message always has the full 33 or 65 bytes. If afdReplaceData is longer, the
      // copy throws and the exception is logged instead of sent.
      int size = getMessageSize_AFD_REPLACE();
      byte[] b = new byte[size];
      System.arraycopy(afdReplaceData, 0, b, 0, afdReplaceData.length);
      b[0] = (byte) v;

      ((VideoMetadataClassOwner) owner).setAFDReplaceCommand(this, b, "dAFDReplaceEnable");
    }
    catch (Exception e)
    {
      log.error("[setAFD_REPLACE_ENABLE]", e);
    }
  }

  private int getMessageSize_AFD_REPLACE() {
    return afdSubstiteSDHDSupported ? 65 : 33;
  }

  /**
   * val holds supported indices, 20 for SD and 40 when HD is included. Each is turned back into a
   * hardware code; for example, index 4 in position 0 writes code 9 at byte 3.
   */
  public void setAFD_REPLACE(String type, Object val)
  {
    int[] xx = (int[]) val;
    int size = getMessageSize_AFD_REPLACE();
    byte[] b = new byte[size];

    System.arraycopy(afdReplaceData, 0, b, 0, afdReplaceData.length);

    setAFD_REPLACE_SD(b, xx);
    if (afdSubstiteSDHDSupported && xx.length > 39)
      setAFD_REPLACE_HD(b, xx);
    // The enable byte keeps the last received state so that editing the table does not toggle
    // substitution.
    b[0] = (byte) afdReplaceEnable;
    ((VideoMetadataClassOwner) owner).setAFDReplaceCommand(this, b, "dAFDReplaceEnable");
  }

  private void setAFD_REPLACE_SD(byte[] msg, int[] val) {
    for (int i = 0; i < 20; i++)
      msg[afdByteIndex[i]] = AFD_SUPPORTED_S_To_H[val[i]];
  }

  private void setAFD_REPLACE_HD(byte[] msg, int[] val) {
    for (int i = 0; i < 20; i++)
      msg[afdByteIndex[i] + 32] = AFD_SUPPORTED_S_To_H[val[i+20]];
  }

  /**
   * After this the owner is null, so any later message or command that reaches the owner fails.
   */
  public void cleanUp()
  {
    owner = null;
  }


  public boolean isTcInsertion()
  {
    return tcOp == 1;
  }

  /**
   * Turns the stored index back into a line for SD; HD returns 0.
   */
  public int getLineInsert_SD()
  {
    if (vidFormat == 0)
      return tcLine_SD + 10;
    else if (vidFormat == 1)
      return tcLine_SD + 7;
    else
      return 0;
  }


  public boolean isTcDuplicate()
  {
    return tcDuplicate == 1;
  }

  /**
   * Path 0 is the first Dolby insertion line and path 1 the second; any other path returns 0.
   */
  public int getMetadataInsertionLine(int path)
  {
    if (path == 0)
      return dolbyInsert + dolbyLineInsertMin;
    else if (path == 1)
      return dolbyInsert2 + dolbyLineInsertMin;
    return 0;
  }

  public boolean isAfdPass()
  {
    return afdMode == 0;
  }

  public boolean isAfdInsertion()
  {
    return afdInsert == 0 && (afdMode == 1 || isAfdAuto());
  }

  public boolean isVLIInsertion()
  {
    return afdInsert == 1 && (afdMode == 1 || isAfdAuto());
  }

  public boolean isWSSInsertion()
  {
    return afdInsert == 2 && (afdMode == 1 || isAfdAuto());
  }

  /**
   * Gives the insertion line only for formats 0 and 1; other formats return 0.
   */
  public int getAfdInsertionLine()
  {
    if (vidFormat == 0)
      return minAFDLine_525 + afdLineInsert;
    else if (vidFormat == 1)
      return minAFDLine_625 + afdLineInsert;
    else
      return 0;
  }

  protected void rcp200_updateAfdValue(int afdVal, Map exMap)
  {
    try
    {
      // Converts the AFD value through RCP200_AFD_TO_SUPPORTED_VALUES. A lookup that throws is
      // logged and the key is not published.
      exMap.put("dRCPAFDValue", ServiceConstants.IntegerParams[RCP200_AFD_TO_SUPPORTED_VALUES[afdVal]]);

    }
    catch (Exception e)
    {
      log.error("rcp200_updateAfdValue", e);
    }
  }

  protected void rcp200_updateAfdValue_INFO(Map exMap)
  {
    try
    {
      MTParameter p = (MTParameter) owner.getParameters().get("dRCPAFDValue_INFO");

      MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();

      // Enables the first ten RCP choices only in SD.
      for (int idx = 0; idx < 10; idx++)
        chInfo.choices[idx].active = isSD;
      exMap.put("dRCPAFDValue_INFO", p);
    }
    catch (Exception e)
    {
      log.error("rcp200_updateAfdValue_INFO", e);
    }
  }

  public void rcp200_setAFDValue(String type, Object val)
  {
    try
    {
      // The current value is converted through the same table as rcp200_updateAfdValue. The chosen
      // index is turned into an AFD value through RCP200_AFD_TO_SUPPORTED_VALUES_SET; with afdVal
      // still -1 the lookup throws and is logged.
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, RCP200_AFD_TO_SUPPORTED_VALUES[afdVal], 0, RCP200_AFD_TO_SUPPORTED_VALUES_SET.length - 1);
      if (v == Integer.MAX_VALUE)
        return;

      sendAFDMsg(1, RCP200_AFD_TO_SUPPORTED_VALUES_SET[v], "dAFDValue");
    }
    catch (Exception e)
    {
      log.error("rcp200_setAFD - ", e);
    }
  }

  public Class<?>[] getSpecificCodebaseClasses()
  {
    return new Class<?>[]{VideoMetadataInterface.class};
  }

  /**
   * Clears every activation or release set to a preset load (1..5) to 0 ("Do Nothing") for all
   * three GPIs. Reset Loudness (6) is kept. One command is sent only if a byte changed, for
   * example GPI 2 activation 3 at byte 5.
   */
  public void setAllGPIConfigDisabled() {
    if (anyGPISetToLoadPreset == -1 || gpiBytes ==
        null)
      return;

    try {
      boolean isChanged = false;
      byte[] m = new byte[gpiBytes.length];
      System.arraycopy(gpiBytes, 0, m, 0, m.length);
      for (int i = 0; i < 3; i++) {
        int byteIdx = i * 4;
        if (isLoadPresetSelected(m[byteIdx + 1])) {
          m[byteIdx + 1] = 0;
          isChanged = true;
        }
        if (isLoadPresetSelected(m[byteIdx + 2])) {
          m[byteIdx + 2] = 0;
          isChanged = true;
        }
      }
      if (isChanged) {
        ((VideoMetadataClassOwner) owner).setMetadataGPICommand(this, m, "dGpiModeAll");
      }
    }  catch (Exception e) {
      log.error("[setAllGPIConfigDisabled]", e);
    }
  }

  /**
   * 1..5 are the USER preset entries of the activation and release lists; 0 and 6 are excluded.
   */
  private boolean isLoadPresetSelected(int configValue) {
    return (configValue > 0 && configValue < 6);
  }

  /**
   * Returns the live map filled by initAlarms, not a copy; it is empty before initAlarms runs.
   */
  public Map<String, ServiceAlarm2> getVideoMetadataAlarms()
  {
    return videoMetaAlarms;
  }
}
