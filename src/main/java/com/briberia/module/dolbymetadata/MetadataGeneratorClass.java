/*
 * Connects a module's Dolby metadata processing to its control clients for one or two metadata
 * paths. processMessage sends each device message type to a parser. The parser caches decoded
 * values in fields, or in a 2x8 grid of per-program SEG3 records, and puts most values into the
 * caller's map only when they change. Client commands reach handlers that initialize registers by
 * method name; config handlers rewrite bytes of the stored config array and send the whole array
 * through the owner. initInfo builds the descriptors whose list order fixes the indices the
 * parsers and setters translate.
 */
package com.briberia.module.dolbymetadata;

import com.briberia.densite.coreconstants.DolbyMetaSeg3Interface;
import com.briberia.densite.coreconstants.DolbyMetadataCommonConstants;
import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.densite.coreconstants.Metadata_Interface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterClass;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterListener;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dolbymetadata.interfaces.MetadataGeneratorClassOwner;
import com.briberia.module.dolbymetadata.interfaces.MetadataGeneratorInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Path-specific state is held either in paired fields, where the 2 suffix is the second path, or
 * in two-element arrays indexed by path; SEG1 and SEG3 messages carry their path in bit 7 of their
 * first byte.
 */
public class MetadataGeneratorClass extends GenericParamClass implements MetadataGeneratorInterface, Metadata_Interface, GenericControlParameterListener,
                                                                         DolbyMetadataConstants, DolbyMetadataCommonConstants
{

   private static final Logger log = Logger.getLogger(MetadataGeneratorClass.class);

   /* General Configuration Data */
   protected byte[] metaDataConfigBytes;

   /**
    * Decoded caches start at -1, a value no decoded field can take, so the first config message
    * reports every value; after that only changed values are put into the map.
    */
   protected int mdConfig_Hold = -1;
   protected int mdConfig_Hold2 = -1;

   /**
    * Generator flag from bit 7 of config byte 1 (byte 8 for the second path); the low three bits
    * of the same byte hold the primary input, so the setter for either one writes the other back
    * in.
    */
   protected int mdConfig_Generator = -1;
   protected int mdConfig_Generator2 = -1;
   
   /**
    * Fine-delay range mode chosen in refreshMessage_Config and read by setMDDelay: 0 for the
    * symmetric -47..47 range, -1 for -47..0 and 1 for 0..47.
    */
   protected int mdConfigFineDelayNeg = -1;
   protected int mdConfigFineDelayNeg2 = -1;

   /**
    * Input program configuration per path, 0..23 as received, with 24 standing for any code above
    * 23; public, and also returned by getDolbyMetaInputSeg1.
    */
   public int mdInputSEG1_Prog[] = {-1, -1};

   /**
    * Input SEG1 rate per path: 0..5 from the device, or 6 when the rate byte is 0xFF.
    */
   protected int mdInputSEG1_Rate[] = {-1, -1};

   /**
    * Coarse delay controller in milliseconds for the first path; this object is its listener, so a
    * client change lands in setParameterValue.
    */
   protected GenericControlParameterClass mdConfig_DelayMsecParameter;

   /**
    * Fine delay controller in samples for the first path; its maximum switches between 47 and 94
    * as the fine range mode changes.
    */
   protected GenericControlParameterClass mdConfig_DelaySampleParameter;

   protected GenericControlParameterClass mdConfig_DelayMsecParameter2;

   protected GenericControlParameterClass mdConfig_DelaySampleParameter2;

   /**
    * Primary input as shown to clients: 0..4, or 0..2 after the single-path remap.
    */
   protected int mdConfig_Input = -1;

   protected int mdConfig_Input2 = -1;

   /**
    * Backup source as shown to clients, built from the source and user nibbles; a generator entry
    * with a user number becomes 7 plus that number.
    */
   protected int mdConfig_Backup_users = -1;

   protected int mdConfig_Backup_users2 = -1;

   /**
    * Raw ABUS input code from bits 0-1 of config byte 14, kept unmapped because
    * setMDConfig_AbusOut writes it back into the same byte.
    */
   protected int md_abusIn = -1;

   protected int md_abusOut = -1;

   /**
    * ABUS input as shown in single-path mode, where raw codes 2 and 3 both appear as 2.
    */
   protected int md_abusIn_SP = -1;

   /**
    * Encoder A and B source bits from config byte 15 (bit 0 and bit 4); each setter writes the
    * other one back unchanged.
    */
   protected int md_encoderA = -1;

   protected int md_encoderB = -1;

   protected int md_dnmix = -1;

   /**
    * Set whenever the downmix path bit changes and cleared only by isDownmixPathChanged(true), so
    * a poller sees each change once.
    */
   protected boolean md_dnmix_changed;

   protected int md_rs422 = -1;

   /**
    * Raw embed mode (0..4) per path, from the low nibble of config bytes 19 and 20.
    */
   protected int[] md_embed = {-1, -1};
   /**
    * SDID per path as shown (0..8); the device nibble carries 1..9, so encoding adds one and
    * decoding subtracts one.
    */
   protected int[] sdid_embed = {-1, -1};

   /**
    * Embed mode as shown in single-path mode, where raw 3 and 4 appear as 2 and 3.
    */
   protected int md_embed_SP;

   /**
    * Program configuration currently generated per path, 0..23 from SEG1 config messages.
    */
   public int mdCurrSEG1_Prog[] = {-1, -1};

   /**
    * Generated SEG1 rate per path as 0..5, while the device sends 1..6.
    */
   protected int mdCurrSEG1_Rate[] = {-1, -1};

   /**
    * Per path, set once processMessage_SEG1Config has requested the current SEG3 message of every
    * active program; processMessage_SEG1 reads it but never sets it.
    */
   protected boolean initDone[] = {false, false};
   
   /**
    * Milliseconds added to the decoded coarse delay and subtracted again when encoding; set by
    * setAdditionalDelay, 0 meaning no offset.
    */
   protected int delayCoarseSubstract;

   /** Presets */
   protected int mdPreset_in[] = {0, 0};

   /**
    * Load preset index per path, read by setMDConfig_Load and setMDConfig_Save.
    */
   protected int mdPreset_load[] = {0, 0};

   /**
    * Save preset index per path, stored and echoed to clients by setMDConfig_SavePreset.
    */
   protected int mdPreset_save[] = {0, 0};

   /**
    * Per-program SEG3 state of the input metadata, indexed [path][program] with 2 paths and 8
    * programs; initialize creates every cell.
    */
   public DolbyMetaSeg3 mDolbyMetaInputSeg3[][];

   /**
    * Per-program SEG3 state of the generated metadata, with the same layout; the generator setters
    * copy and edit the messages stored here.
    */
   public DolbyMetaSeg3 mDolbyMetaCurSeg3[][];

   /**
    * Per path, bit 0 of status byte 1 or 2; refreshed on every status message and read by
    * isInputPresent.
    */
   protected int[] metadataValid = {-1, -1};

   /**
    * Last SDID warning sent (1 when both paths embed with the same SDID); -1 until the first
    * evaluation, so the first result is always sent.
    */
   protected int warningSDID = -1;

   /**
    * True when only one metadata path exists; it changes the choice list layouts and the index
    * remapping in many parsers and setters.
    */
   protected boolean singlePath;
   protected boolean abusSupported = true;
   
   /**
    * Minimum-delay mode flag set by minimumDelayChanged; only the first path's fine range reads
    * it.
    */
   protected boolean isMinDelay;

   /**
    * Skips initialize, so handlers, delay controllers and SEG3 grids stay unset until it is
    * called.
    */
   public MetadataGeneratorClass() {}

   /**
    * Defaults to single-path mode with ABUS supported.
    */
   public MetadataGeneratorClass(MetadataGeneratorClassOwner owner)
   {
      this(owner, true, true);
   }

   /**
    * singlePath tells if only one metadata path is used
    */
   public MetadataGeneratorClass(MetadataGeneratorClassOwner owner, boolean singlePath, boolean abusSupported)
   {
      super(owner);      
      this.owner = owner;
      this.singlePath = singlePath;
      this.abusSupported = abusSupported;
      // initialize does not read singlePath or abusSupported; initInfo and the parsers read them
      // at the time they run.
      initialize();
   }

   /**
    * Any count other than 1 selects two paths; descriptors already built by initInfo keep their
    * old layout.
    */
   public void setMetadataPathCount(int metadataPathCount)
   {
      singlePath = (metadataPathCount == 1);
   }

   public void setAbusSupported(boolean abusSupported)
   {
      this.abusSupported = abusSupported;
   }

   /**
    * Registers each command key against a handler method name, so the handler methods must keep
    * these names and the (String, Object) signature. It also creates the delay controllers and
    * SEG3 grids and resets channel selection.
    */
   public void initialize()
   {
      try
      {
         // Parameter types shared by every handler: the command type string and the value object.
         Class params[] = new Class[2];
         params[0] = Class.forName("java.lang.String");
         params[1] = Class.forName("java.lang.Object");

         /* Dolby Metadata Config Messages */
         registerHandler2(serviceCommands, "dMDCfgHold", "setMDConfig_Hold", params);
         registerHandler2(serviceCommands, "dMDCfgHold2", "setMDConfig_Hold2", params);
         registerHandler2(serviceCommands, "dMDCfgGenerator", "setMDConfig_Generator", params);
         registerHandler2(serviceCommands, "dMDCfgGenerator2", "setMDConfig_Generator2", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_INPUTS[0], "setMDConfig_Input", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_INPUTS[1], "setMDConfig_Input2", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_BACKUP[0], "setMDConfig_Backup", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_BACKUP[1], "setMDConfig_Backup2", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_DELAY_MSECS[0], "setMDConfig_DelayMsec", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_DELAY_SAMPLES[0], "setMDConfig_DelaySample", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_DELAY_MSECS[1], "setMDConfig_DelayMsec2", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_DELAY_SAMPLES[1], "setMDConfig_DelaySample2", params);
         registerHandler2(serviceCommands, "dMDCfgAbusIn", "setMDConfig_AbusIn", params);
         registerHandler2(serviceCommands, "dMDCfgAbusOut", "setMDConfig_AbusOut", params);
         registerHandler2(serviceCommands, "dMDCfgEncA", "setMDConfig_EncA", params);
         registerHandler2(serviceCommands, "dMDCfgEncB", "setMDConfig_EncB", params);
         registerHandler2(serviceCommands, "dMDCfgDnMix", "setMDConfig_DnMix", params);
         registerHandler2(serviceCommands, "dMDCfgRS422", "setMDConfig_Rs422", params);
         // A per-index handler is found by adding the index to the method name, e.g.
         // setMDConfig_Embed_1 for METADATA_CONFIG_EMBED[1].
         for (int i = 0; i < 2; i++)
         {
            registerHandler2(serviceCommands, METADATA_CONFIG_EMBED[i], "setMDConfig_Embed_" + i, params);
            registerHandler2(serviceCommands, METADATA_CONFIG_SDID[i], "setMDConfig_SDID_" + i, params);
         }

         for (int i = 0; i < 2; i++)
         {
            registerHandler2(serviceCommands, METADATA_CURR_SEG1_PROG_CONF[i], "setMDCurrSeg1_ProgConfig_" + i, params);
         }

         // Only the first program's status key of each path is bound to a SEG3 config handler.
         registerHandler2(serviceCommands, METADATA_CURR_SEG1_STATUS[0][0], "setMDCurrSeg1_MSG_0", params);
         registerHandler2(serviceCommands, METADATA_CURR_SEG1_STATUS[1][0], "setMDCurrSeg1_MSG_1", params);

         /* Presets */
         registerHandler2(serviceCommands, METADATA_CONFIG_INPUT_PRESET[0], "setMDConfig_InputPreset_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_LOAD_PRESET[0], "setMDConfig_LoadPreset_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVE_PRESET[0], "setMDConfig_SavePreset_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_LOAD[0], "setMDConfig_Load_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVE[0], "setMDConfig_Save_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVEIN[0], "setMDConfig_SaveIn_0", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_INPUT_PRESET[1], "setMDConfig_InputPreset_1", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_LOAD_PRESET[1], "setMDConfig_LoadPreset_1", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVE_PRESET[1], "setMDConfig_SavePreset_1", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_LOAD[1], "setMDConfig_Load_1", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVE[1], "setMDConfig_Save_1", params);
         registerHandler2(serviceCommands, METADATA_CONFIG_SAVEIN[1], "setMDConfig_SaveIn_1", params);
         
         // These controls exist per path, their keys made by prefixing the PATHS entry; they act
         // on the program held in md_Gen_SelectedProgram or md_In_SelectedProgram.
         registerHandler2(serviceCommands, PATHS[0] + "dMDGenPROGRAMID", "rcp200_setMDGen_ProgID_0", params);
         registerHandler2(serviceCommands, PATHS[1] + "dMDGenPROGRAMID", "rcp200_setMDGen_ProgID_1", params);
         registerHandler2(serviceCommands, PATHS[0] + "dMDGenACMOD", "rcp200_setMDGen_ACMOD_0", params);
         registerHandler2(serviceCommands, PATHS[1] + "dMDGenACMOD", "rcp200_setMDGen_ACMOD_1", params);
         registerHandler2(serviceCommands, PATHS[0] + "dMDGenDIALNORM", "rcp200_setMDGen_DIALMORM_0", params);
         registerHandler2(serviceCommands, PATHS[1] + "dMDGenDIALNORM", "rcp200_setMDGen_DIALNORM_1", params);
         registerHandler2(serviceCommands, PATHS[0] + "dMDInPROGRAMID", "rcp200_setMDIn_ProgID_0", params);
         registerHandler2(serviceCommands, PATHS[1] + "dMDInPROGRAMID", "rcp200_setMDIn_ProgID_1", params);
      }
      catch (Exception ex)
      {
         // A registration failure is logged, and initialization still creates the controllers and
         // grids below.
         log.error("<init>", ex);
      }

      // Coarse range 0..2000 ms and fine range 0..47 samples; this object listens to both, so a
      // change in either sends the combined delay.
      mdConfig_DelayMsecParameter = new GenericControlParameterClass(0, 2000, 100);
      mdConfig_DelaySampleParameter = new GenericControlParameterClass(0, 47, 5);
      mdConfig_DelayMsecParameter.setListener(this);
      mdConfig_DelaySampleParameter.setListener(this);

      mdConfig_DelayMsecParameter2 = new GenericControlParameterClass(0, 2000, 100);
      mdConfig_DelaySampleParameter2 = new GenericControlParameterClass(0, 47, 5);
      mdConfig_DelayMsecParameter2.setListener(this);
      mdConfig_DelaySampleParameter2.setListener(this);

      // All cells are created up front, so the SEG3 parsers can write into any [path][program]
      // slot without null checks.
      mDolbyMetaInputSeg3 = new DolbyMetaSeg3[2][8];
      mDolbyMetaCurSeg3 = new DolbyMetaSeg3[2][8];

      for (int i = 0; i < 2; i++)
      {
         for (int j = 0; j < 8; j++)
         {
            mDolbyMetaCurSeg3[i][j] = new DolbyMetaSeg3();
            mDolbyMetaInputSeg3[i][j] = new DolbyMetaSeg3();
         }
      }

      // mChanSelect is declared further down, but field initializers run before constructor
      // bodies, so the 32-entry array already exists here.
      Arrays.fill(mChanSelect, -1);
   }

   /**
    * Detaches the owner and the controller listeners; methods that reach owner cannot be used
    * afterwards.
    */
   public void cleanUp()
   {
      owner = null;
      mdConfig_DelayMsecParameter.setListener(null);
      mdConfig_DelaySampleParameter.setListener(null);
      mdConfig_DelayMsecParameter2.setListener(null);
      mdConfig_DelaySampleParameter2.setListener(null);
   }

   /**
    * Message types are 0 config, 1 status, 2 input SEG1, 3 input SEG3, 4 current SEG1 config and 5
    * current SEG3 config; any other type returns false. Each parser adds the values it reports to
    * exMap.
    */
   public boolean processMessage(int msgType, byte[] m, Map exMap)
   {
      if (msgType == 0)
      {
         // The array is kept by reference, not copied; config setters later rewrite bytes in this
         // same array and send it back.
         metaDataConfigBytes = m;
         return refreshMessage_Config(exMap);
      }
      else if (msgType == 1)
      {
         return processMessage_Status(m, exMap);
      }
      else if (msgType == 2)
      {
         return processMessage_SEG1(m, exMap);
      }
      else if (msgType == 3)
      {
         return processMessage_SEG3(m, exMap);
      }
      else if (msgType == 4)
      {
         return processMessage_SEG1Config(m, exMap);
      }
      else if (msgType == 5)
      {
         return processMessage_SEG3Config(m, exMap);
      }

      return false;
   }

   /**
    * Reports whether the downmix path changed since the last reset, and clears the flag when reset
    * is true.
    */
   public boolean isDownmixPathChanged(boolean reset)
   {
      boolean ret = md_dnmix_changed;

      if (reset)
         md_dnmix_changed = false;

      return ret;
   }

   public int getDownmixPath()
   {
      return md_dnmix;
   }

   /**
    * Needs at least 22 config bytes; otherwise it returns false and leaves the caches untouched.
    * Decodes hold, generator, inputs and backups, both delays, ABUS, encoders, downmix, RS-422,
    * embed and SDID, and puts each changed value into exMap.
    */
   protected boolean refreshMessage_Config(Map exMap)
   {
      if (metaDataConfigBytes == null || metaDataConfigBytes.length < 22)
         return false;

      // Hold is bit 0 of byte 0 for the first path and of byte 7 for the second.
      int tmp = metaDataConfigBytes[0] & 0x1;
      if (mdConfig_Hold != tmp)
      {
         mdConfig_Hold = tmp;
         exMap.put("dMDCfgHold", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = metaDataConfigBytes[7] & 0x1;
      if (mdConfig_Hold2 != tmp)
      {
         mdConfig_Hold2 = tmp;
         exMap.put("dMDCfgHold2", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (metaDataConfigBytes[1] >> 7) & 0x1;
      if (mdConfig_Generator != tmp)
      {
         mdConfig_Generator = tmp;
         exMap.put("dMDCfgGenerator", ServiceConstants.IntegerParams[tmp]);
      }
      
      tmp = (metaDataConfigBytes[8] >> 7) & 0x1;
      if (mdConfig_Generator2 != tmp)
      {
         mdConfig_Generator2 = tmp;
         exMap.put("dMDCfgGenerator2", ServiceConstants.IntegerParams[tmp]);
      }

      // Inputs come from bytes 1 and 8 and backups from bytes 2 and 9, the same bytes the input
      // and backup setters write.
      processMetaDataConfig_Input(exMap);      

      // Data Config byte 3,4 and 5 holds the delay in units of samples (48 kHz)

      tmp = ((metaDataConfigBytes[3] & 0xFF) << 16) | ((metaDataConfigBytes[4] & 0xFF) << 8) | (metaDataConfigBytes[5] & 0xFF);

      // Sign-extends the 24-bit big-endian sample count: 0xFFFFD0 inverts to 0x2F = 47, giving
      // -(47 + 1) = -48 samples.
      if ((tmp & 0x800000) != 0)
      {
         tmp = (~tmp) & 0xFFFFFF; // toggle the bits
         tmp = -(tmp + 1);
      }

      int delaySec, val;
      
      // Integer division truncates toward zero. So 4850 samples give 101 ms coarse (plus the
      // offset) and leave 2 samples for the fine part, and -50 samples give a coarse value of -1
      // ms.
      val = tmp / 48 + delayCoarseSubstract;
      delaySec = mdConfig_DelayMsecParameter.getParameterValue(val);

      // An Integer.MAX_VALUE result from the controller is treated as nothing to report.
      if (delaySec != Integer.MAX_VALUE)
      {
         exMap.put(METADATA_CONFIG_DELAY_MSECS[0], new MTParameter(new Integer(delaySec), 1, true, 1));
      }

      // With minimum delay on, no offset and the coarse controller at 0, the fine slider is forced
      // to the 0..47 range instead of the symmetric one.
      boolean forceMinFineToZero = isMinDelay && delayCoarseSubstract == 0 && mdConfig_DelayMsecParameter.getValue() == 0;
      boolean forceFine = false;
      
      // The slider descriptor is edited in place inside the owner's parameter map and then put
      // into exMap, so clients receive the new min and max.
      MTParameter p = (MTParameter) owner.getParameters().get(METADATA_CONFIG_DELAY_SAMPLES_I[0]);
      MTSliderInfo slInfo = (MTSliderInfo) p.getValue();

      // The fine range follows the coarse value. Equal to the offset (under 1 ms of device delay
      // either way) gives -47..47 with controller max 94; below the offset gives -47..0; above it
      // gives 0..47.
      if (!forceMinFineToZero && val == delayCoarseSubstract && (slInfo.min != -47 || slInfo.max != 47))
      {
         mdConfigFineDelayNeg = 0;
         slInfo.min = -47;
         slInfo.max = 47;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[0], p);
         forceFine = true;

         mdConfig_DelaySampleParameter.setMax(94);
      }
      else if (!forceMinFineToZero && val < delayCoarseSubstract && (slInfo.min != 47 || slInfo.max != 0))
      {
         mdConfigFineDelayNeg = -1;
         slInfo.min = -47;
         slInfo.max = 0;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[0], p);
         forceFine = true;
         
         mdConfig_DelaySampleParameter.setMax(47);
      }
      else if (forceMinFineToZero || (val > delayCoarseSubstract && (slInfo.min != 0 || slInfo.max != 47)))
      {
         mdConfigFineDelayNeg = 1;
         slInfo.min = 0;
         slInfo.max = 47;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[0], p);
         forceFine = true;
         
         mdConfig_DelaySampleParameter.setMax(47);
      }

      // Java's remainder keeps the sign of the dividend: 4850 % 48 = 2, while -50 % 48 = -2.
      val = tmp % 48;

      // Shifts the fine part into the controller's non-negative scale: in symmetric mode -10
      // samples become 37, and for a negative delay -2 becomes 45; setMDDelay reverses both.
      if (mdConfigFineDelayNeg == 0 || tmp < 0)
         val += 47;

      val = mdConfig_DelaySampleParameter.getParameterValue(val);

      if (val != Integer.MAX_VALUE)
      {
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES[0], new MTParameter(new Integer(val), 1, true, 1));
      }
      else if (forceFine)
      {
         /* Resend the current fine value when the slider range changed */
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES[0], new MTParameter(new Integer(mdConfig_DelaySampleParameter.getValue()), 1, true, 1));
      }

      // The second path's delay comes from bytes 10-12 and is decoded the same way, but without
      // the minimum-delay override.
      tmp = ((metaDataConfigBytes[10] & 0xFF) << 16) | ((metaDataConfigBytes[11] & 0xFF) << 8) | (metaDataConfigBytes[12] & 0xFF);

      if ((tmp & 0x800000) != 0)
      {
         tmp = (~tmp) & 0xFFFFFF; // toggle the bits
         tmp = -(tmp + 1);
      }

      val = tmp / 48 + delayCoarseSubstract;
      forceFine = false;
      
      p = (MTParameter) owner.getParameters().get(METADATA_CONFIG_DELAY_SAMPLES_I[1]);
      slInfo = (MTSliderInfo) p.getValue();

      // The second path picks its fine range from the same comparisons as the first and records it
      // in mdConfigFineDelayNeg2 for setMDDelay.
      if (val == delayCoarseSubstract && (slInfo.min != -47 || slInfo.max != 47))
      {
         mdConfigFineDelayNeg2 = 0;
         slInfo.min = -47;
         slInfo.max = 47;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[1], p);
         forceFine = true;

         mdConfig_DelaySampleParameter2.setMax(94);
      }
      else if (val < delayCoarseSubstract && (slInfo.min != 47 || slInfo.max != 0))
      {
         mdConfigFineDelayNeg2 = -1;
         slInfo.min = -47;
         slInfo.max = 0;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[1], p);
         forceFine = true;
         
         mdConfig_DelaySampleParameter2.setMax(47);
      }
      else if (val > delayCoarseSubstract && (slInfo.min != 0 || slInfo.max != 47))
      {
         mdConfigFineDelayNeg2 = 1;
         slInfo.min = 0;
         slInfo.max = 47;
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES_I[1], p);
         forceFine = true;
         
         mdConfig_DelaySampleParameter2.setMax(47);
      }

      val = mdConfig_DelayMsecParameter2.getParameterValue(val);
      
      if (val != Integer.MAX_VALUE)
      {
         exMap.put(METADATA_CONFIG_DELAY_MSECS[1], new MTParameter(new Integer(val), 1, true, 1));
      }

      val = tmp % 48;

      // Example: -10 samples on the second path in symmetric mode become -10 + 47 = 37, the centre
      // of the 0..94 controller scale.
      if (mdConfigFineDelayNeg2 == 0 || tmp < 0)
         val += 47;

      val = mdConfig_DelaySampleParameter2.getParameterValue(val);

      if (val != Integer.MAX_VALUE)
      {
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES[1], new MTParameter(new Integer(val), 1, true, 1));
      }
      else if (forceFine)
      {
         /* Resend the current fine value when the slider range changed */
         exMap.put(METADATA_CONFIG_DELAY_SAMPLES[1], new MTParameter(new Integer(mdConfig_DelaySampleParameter2.getValue()), 1, true, 1));
      }

      // Data Config byte 14, 15, 16, 17 - ABUS - Encoder - etc

      val = metaDataConfigBytes[14] & 3;

      // ABUS input is bits 0-1 of byte 14. In single-path mode raw 2 and 3 both show as 2, and
      // setMDConfig_AbusIn writes a shown 2 back as 3.
      if (md_abusIn != val)
      {
         md_abusIn = val;

         // Only the single-path branch updates md_abusIn_SP; md_abusIn keeps the raw code in both
         // modes.
         if (singlePath)
         {
            val = val > 1 ? 2 : val;
            md_abusIn_SP = val;
         }

         exMap.put("dMDCfgAbusIn", ServiceConstants.IntegerParams[val]);
      }

      // ABUS output is bits 4-5 of byte 14, checked against 0..2.
      val = checkRange((metaDataConfigBytes[14] >> 4) & 3, 0, 2);

      if (md_abusOut != val)
      {
         md_abusOut = val;
         exMap.put("dMDCfgAbusOut", ServiceConstants.IntegerParams[val]);
      }

      // In single-path mode the encoder sources are reported as 0 whatever the byte holds;
      // initInfo gives the Metadata Source list one entry there and disables it.
      val = (metaDataConfigBytes[15] & 1);
      if (singlePath)
         val = 0;

      if (md_encoderA != val)
      {
         md_encoderA = val;
         exMap.put("dMDCfgEncA", ServiceConstants.IntegerParams[val]);
      }

      val = (metaDataConfigBytes[15] >> 4) & 1;
      if (singlePath)
         val = 0;

      if (md_encoderB != val)
      {
         md_encoderB = val;
         exMap.put("dMDCfgEncB", ServiceConstants.IntegerParams[val]);
      }

      // The downmix path is bit 0 of byte 16; a change also raises md_dnmix_changed.
      val = metaDataConfigBytes[16] & 1;

      if (md_dnmix != val)
      {
         md_dnmix = val;
         md_dnmix_changed = true;
         exMap.put("dMDCfgDnMix", ServiceConstants.IntegerParams[val]);
      }
      
      // RS-422 mode is the whole of byte 17, checked against 0..4.
      val = checkRange(metaDataConfigBytes[17], 0, 4);

      if (md_rs422 != val)
      {
         md_rs422 = val;
         exMap.put("dMDCfgRS422", ServiceConstants.IntegerParams[val]);
      }

      boolean updateSDID = false;
      // Single-path mode decodes only byte 19; the second embed and SDID fields keep their -1
      // start values.
      int mx = singlePath ? 1 : 2;

      for (int i = 0; i < mx; i++)
      {
         // Embed modes (0 - 4)
         val = checkRange(metaDataConfigBytes[19 + i] & 0x0F, 0, 4);

         // Embed mode is the low nibble of byte 19 + i. In single-path mode raw 3 and 4 show as 2
         // and 3 because that Insertion list has no Path2 entry; for example, raw 3 lands on ABUS
         // A1 at index 2.
         if (md_embed[i] != val)
         {
            md_embed[i] = val;
            // md_embed keeps the raw mode, while the shown value goes to the map and to
            // md_embed_SP.
            if (singlePath)
               val = val > 2 ? val - 1 : val;
            md_embed_SP = val;
            exMap.put(METADATA_CONFIG_EMBED[i], ServiceConstants.IntegerParams[val]);

            updateSDID = true;
         }

         // SDID val
         val = checkRange((metaDataConfigBytes[19 + i] >> 4) & 0x0F, 0, 9);
         // the device range 1 - 9 is shown as 0 - 8
         if (val > 0)
            val -= 1;

         // The SDID high nibble is shown one lower: raw 5 becomes index 4, labelled 05; a raw 0
         // also shows as 0.
         if (sdid_embed[i] != val)
         {
            sdid_embed[i] = val;
            exMap.put(METADATA_CONFIG_SDID[i], ServiceConstants.IntegerParams[val]);
            updateSDID = true;
         }
      }

      // Any embed or SDID change re-evaluates which SDIDs each path may pick and whether to raise
      // the duplicate warning.
      if (updateSDID)
      {
         updateSDID_Info(exMap);
      }

      return true;
   }

   /**
    * Runs only with two paths. When either path's embed mode is 0, every SDID is offered on both
    * lists; otherwise each list disables the SDID chosen by the other path, and equal SDIDs raise
    * the warning.
    */
   protected void updateSDID_Info(Map exMap)
   {
      if (singlePath)
         return;

      int warning = 0;

      // Embed index 0 is the OFF entry of the insertion list built in initInfo.
      if (md_embed[0] == 0 || md_embed[1] == 0)
      {
         // enable all
         MTParameter p = enableSDIDParam(METADATA_CONFIG_SDID_INFO[0]);

         if (p != null)
            exMap.put(METADATA_CONFIG_SDID_INFO[0], p);

         p = enableSDIDParam(METADATA_CONFIG_SDID_INFO[1]);

         if (p != null)
            exMap.put(METADATA_CONFIG_SDID_INFO[1], p);
      }
      else
      {
         // disable other SDID's
         MTParameter p = disableSDIDParam(METADATA_CONFIG_SDID_INFO[0], sdid_embed[1]);

         if (p != null)
            exMap.put(METADATA_CONFIG_SDID_INFO[0], p);

         p = disableSDIDParam(METADATA_CONFIG_SDID_INFO[1], sdid_embed[0]);

         if (p != null)
            exMap.put(METADATA_CONFIG_SDID_INFO[1], p);

         // The warning compares the shown SDIDs of both paths directly.
         if (sdid_embed[0] == sdid_embed[1])
            warning = 1;
      }

      // The warning is sent only when its value changes.
      if (warningSDID != warning)
      {
         warningSDID = warning;
         exMap.put("dSDIDWarning", ServiceConstants.IntegerParams[warningSDID]);
      }
   }

   /**
    * Re-enables every choice of the descriptor and returns it only if some choice was inactive, so
    * an unchanged list is not re-sent. Returns null when the key is absent.
    */
   protected MTParameter enableSDIDParam(String key)
   {
      MTParameter p = (MTParameter) owner.getParameters().get(key);

      if (p != null)
      {
         boolean ret = false;
         MTChoiceInfo info = (MTChoiceInfo) p.getValue();

         for (int i = 0; i < info.choices.length; i++)
         {
            if (!info.choices[i].active)
            {
               info.choices[i].active = true;
               ret = true;
            }
         }

         if (ret)
            return p;
      }

      return null;
   }

   /**
    * When the other path's SDID choice is already inactive, leaves the descriptor alone and
    * returns null. Otherwise it re-enables all choices, disables that one and returns the
    * descriptor; otherSDID indexes the nine SDID choices.
    */
   protected MTParameter disableSDIDParam(String key, int otherSDID)
   {
      MTParameter p = (MTParameter) owner.getParameters().get(key);

      if (p != null)
      {
         boolean ret = false;
         MTChoiceInfo info = (MTChoiceInfo) p.getValue();

         if (info.choices[otherSDID].active)
         {
            for (int i = 0; i < info.choices.length; i++)
               info.choices[i].active = true;

            info.choices[otherSDID].active = false;
            ret = true;
         }

         if (ret)
            return p;
      }

      return null;
   }

   /**
    * The primary input is the low three bits of byte 1 (byte 8 for the second path), checked
    * against 0..4. Single-path mode folds raw 0-1 to 0, 2 to 1 and 3-4 to 2, matching its
    * three-entry input list.
    */
   protected void processMetaDataConfig_Input(Map exMap)
   {
      if (metaDataConfigBytes == null)
         return;

      int tmp = metaDataConfigBytes[1] & 7;
      tmp = checkRange(tmp, 0, 4);

      // map input value for single metadata path
      if (singlePath)
      {
         // For example, raw 4 (the second decoder) shows as 2, the single Decoder entry.
         if (tmp <= 1)
            tmp = 0;
         else if (tmp <= 2)
            tmp = 1;
         else
            tmp = 2;
      }

      if (mdConfig_Input != tmp)
      {
         mdConfig_Input = tmp;
         exMap.put(METADATA_CONFIG_INPUTS[0], ServiceConstants.IntegerParams[tmp]);
      }

      tmp = metaDataConfigBytes[8] & 7;
      tmp = checkRange(tmp, 0, 4);

      if (mdConfig_Input2 != tmp)
      {
         mdConfig_Input2 = tmp;
         exMap.put(METADATA_CONFIG_INPUTS[1], ServiceConstants.IntegerParams[tmp]);
      }

      // The backup source is the low nibble of byte 2 and a user number the high nibble; user
      // numbers above 10 become 11.
      int inBackup = metaDataConfigBytes[2] & 0x0F;
      int usr = (metaDataConfigBytes[2] >> 4) & 0x0F;
      if (usr > 10)
         usr = 11;

      // Source codes above 6 are shifted down by 8, so 15 becomes 7, the Generator entry.
      if (inBackup > 6)
         inBackup -= 8;

      // A generator with a user number takes index 7 + user. Byte 0x3F gives source 15, then 7,
      // with user 3, so index 10; calculateMDConfigBackup turns 10 back into 0x3F.
      boolean isGen = inBackup == 7;
      if (isGen && usr > 0)
         inBackup = 7 + usr;

      // Single-path remap to the six-entry backup list: 3 becomes 2, 4 becomes 3, and 6 and above
      // drop by 2, so generator 7 shows as 5.
      if (singlePath)
      {
         if (inBackup == 3)
            inBackup = 2;
         else if (inBackup == 4)
            inBackup = 3;
         else if (inBackup >= 6)
            inBackup = inBackup - 2;
      }

      mdConfig_Backup_users = inBackup;

      // Backup values are put into the map on every config message, not only when they change.
      exMap.put(METADATA_CONFIG_BACKUP[0], ServiceConstants.IntegerParams[inBackup]);

      inBackup = metaDataConfigBytes[9] & 0x0F;
      usr = (metaDataConfigBytes[9] >> 4) & 0x0F;
      if (usr > 10)
         usr = 11;

      if (inBackup > 6)
         inBackup -= 8;

      isGen = inBackup == 7;
      if (isGen && usr > 0)
         inBackup = 7 + usr;

      // The second path's backup keeps the dual-path indices, with no remap.
      mdConfig_Backup_users2 = inBackup;

      exMap.put(METADATA_CONFIG_BACKUP[1], ServiceConstants.IntegerParams[inBackup]);
   }

   /**
    * DensiteByteParser.getNewIntVal derives the new value from the command type, the sent value
    * and the cached value within 0..1. Integer.MAX_VALUE means no command is sent; most setters
    * below follow this pattern.
    */
   public void setMDConfig_Hold(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Hold, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      // The whole of byte 0 is replaced by the hold value.
      setMDCommand(0, (byte) v, "dMDCfgHold");
   }

   public void setMDConfig_Hold2(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Hold2, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCommand(7, (byte) v, "dMDCfgHold");
   }

   public void setMDConfig_Generator(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Generator, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      // The generator value goes into bit 7 of the current byte 1, so the input bits beside it are
      // kept.
      v = DensiteByteParser.insertBitInByte(metaDataConfigBytes[1], v, 7);

      setMDCommand(1, (byte) v, "dMDCfgGenerator");
   }
   
   public void setMDConfig_Generator2(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Generator2, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      v = DensiteByteParser.insertBitInByte(metaDataConfigBytes[8], v, 7);

      setMDCommand(8, (byte) v, "dMDCfgGenerator");
   }

   public void setMDConfig_Input(String type, Object val)
   {
      // Single-path mode accepts 0..2 and maps 1 to 2 and 2 to 3, the reverse of
      // processMetaDataConfig_Input. For example, Decoder (2) with the generator on is written as
      // 3 | 0x80 = 0x83.
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Input, 0, singlePath ? 2 : 4);

      if (v == Integer.MAX_VALUE)
         return;

      if (singlePath)
      {
         if (v == 1)
            v = 2;
         else if (v == 2)
            v = 3;
      }

      // Bit 7 carries the cached generator flag, so writing the input does not clear it.
      setMDCommand(1, (byte) (v | (mdConfig_Generator << 7)), METADATA_CONFIG_INPUTS[0]);
   }

   public void setMDConfig_Input2(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Input2, 0, 4);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCommand(8, (byte) (v | (mdConfig_Generator2 << 7)), METADATA_CONFIG_INPUTS[1]);
   }

   public void setMDConfig_Backup(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Backup_users, 0, 7);

      if (v == Integer.MAX_VALUE)
         return;

      // Splits the shown backup index into the source (low) and user (high) nibbles of byte 2.
      int[] parts = calculateMDConfigBackup(v, singlePath);

      setMDCommand(2, (byte) (parts[0] | (parts[1] << 4)), METADATA_CONFIG_BACKUP[0]);
   }

   public void setMDConfig_Backup2(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdConfig_Backup_users2, 0, 7);

      if (v == Integer.MAX_VALUE)
         return;

      // The second path never uses the single-path remap.
      int[] parts = calculateMDConfigBackup(v, false);

      setMDCommand(9, (byte) (parts[0] | (parts[1] << 4)), METADATA_CONFIG_BACKUP[1]);
   }

   /**
    * Reverses the backup decoding. Single-path indices are first widened: 2 to 3, 3 to 4, and 4
    * and above plus 2. Up to 7 the index is the source code; above 7 the source is 15 and the user
    * is index - 7. Example: 10 gives {15, 3}, byte 0x3F.
    */
   protected static int[] calculateMDConfigBackup(int v, boolean singlePath)
   {
      int p1 = 0;
      int p2 = 0;

      if (singlePath)
      {
         if (v == 2)
            v = 3;
         else if (v == 3)
            v = 4;
         else if (v >= 4)
            v = v + 2;
      }

      if (v <= 7)
      {
         p1 = v;
         // Source 7 with no user is sent as 15, matching the decode that turns 15 back into 7.
         if (p1 > 6)
            p1 += 8;
      }
      else
      {
         p1 = 15;
         p2 = v - 7;
         // A user number of 5 is sent as 15 in the high nibble.
         if (p2 == 5)
            p2 = 15;
      }

      return new int[] { p1, p2 };
   }

   /**
    * The delay setters only update the controller; its listener callback, setParameterValue,
    * builds and sends the bytes.
    */
   public void setMDConfig_DelayMsec(String type, Object val)
   {
      mdConfig_DelayMsecParameter.setParameterValue(type, (Integer) val);
   }

   public void setMDConfig_DelaySample(String type, Object val)
   {
      mdConfig_DelaySampleParameter.setParameterValue(type, (Integer) val);
   }

   public void setMDConfig_DelayMsec2(String type, Object val)
   {
      mdConfig_DelayMsecParameter2.setParameterValue(type, (Integer) val);
   }

   public void setMDConfig_DelaySample2(String type, Object val)
   {
      mdConfig_DelaySampleParameter2.setParameterValue(type, (Integer) val);
   }

   /**
    * Writes one byte into the shared config array and sends the whole array; metaDataConfigBytes
    * stays null until a type 0 message has been processed.
    */
   public void setMDCommand(int idxByte, byte val, String key)
   {
      metaDataConfigBytes[idxByte] = val;
      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorCommand_Config(this, metaDataConfigBytes, key);
   }

   /**
    * Listener callback that combines the changed controller value with the other controller's
    * current value; the first path writes bytes 3-5 and the second bytes 10-12.
    */
   public void setParameterValue(GenericControlParameterClass source, int val)
   {
      if (source == mdConfig_DelayMsecParameter)
         setMDDelay(val, mdConfig_DelaySampleParameter.getValue(), 3, mdConfigFineDelayNeg);
      else if (source == mdConfig_DelaySampleParameter)
         setMDDelay(mdConfig_DelayMsecParameter.getValue(), val, 3, mdConfigFineDelayNeg);
      else if (source == mdConfig_DelayMsecParameter2)
         setMDDelay(val, mdConfig_DelaySampleParameter2.getValue(), 10, mdConfigFineDelayNeg2);
      else if (source == mdConfig_DelaySampleParameter2)
         setMDDelay(mdConfig_DelayMsecParameter2.getValue(), val, 10, mdConfigFineDelayNeg2);
   }

   /**
    * Reverses refreshMessage_Config: subtracts the offset from coarse, converts fine by range
    * mode, then takes coarse * 48 + fine samples. In mode -1, coarse -1 and fine 45 give -(47 -
    * 45) = -2 and -48 - 2 = -50; in mode 0, fine 37 gives 37 - 47 = -10.
    */
   protected void setMDDelay(int coarseSoftValue, int fineSoftValue, int index, int mdConfigFineDelayNegUsed)
   {
      int coarseHardValue = coarseSoftValue - delayCoarseSubstract;
      int fineHardValue;
      
      if (mdConfigFineDelayNegUsed == 0)
      {
         fineHardValue = fineSoftValue - 47;
      }
      else if (mdConfigFineDelayNegUsed == -1)
      {
         if (coarseHardValue < 0)
            fineHardValue = -(47 - fineSoftValue);
         else
            fineHardValue = (47 - fineSoftValue);
      }
      else
         fineHardValue = fineSoftValue;
      
      if (log.isDebugEnabled())
         log.debug("setMDDelay - coarseHardValue " + coarseHardValue + " fineHardValue " + fineHardValue);      

      // 48 samples per millisecond, matching the division in refreshMessage_Config; 101 ms with
      // fine 2 gives 4850 samples.
      int val = (coarseHardValue * 48) + fineHardValue;

      byte[] valBytes = new byte[3];
      setBytes(val, valBytes);

      metaDataConfigBytes[index] = valBytes[0];
      metaDataConfigBytes[index + 1] = valBytes[1];
      metaDataConfigBytes[index + 2] = valBytes[2];

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorCommand_Config(this, metaDataConfigBytes, METADATA_CONFIG_DELAY_MSECS[0]);
   }

   /**
    * Stores the low 24 bits big-endian, with negatives in two's complement: -50 becomes FF FF CE,
    * which refreshMessage_Config reads back as -50.
    */
   protected void setBytes(int val, byte[] b)
   {
      b[0] = (byte) (val >> 16);
      b[1] = (byte) (val >> 8);
      b[2] = (byte) val;
   }

   /**
    * In single-path mode a shown 2 is sent as raw 3, RS-422 in the dual-path list. The ABUS output
    * bits 4-5 are kept from the cache; for example, 3 | (1 << 4) = 0x13.
    */
   public void setMDConfig_AbusIn(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, singlePath ? md_abusIn_SP : md_abusIn, 0, 3);

      if (v == Integer.MAX_VALUE)
         return;

      if (singlePath)
         v = v > 1 ? 3 : v;

      setMDCommand(14, (byte) (v | (md_abusOut << 4)), "dMDCfgAbusIn");
   }

   /**
    * Keeps the raw ABUS input bits and puts the new output in bits 4-5.
    */
   public void setMDConfig_AbusOut(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, md_abusOut, 0, 2);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCommand(14, (byte) (md_abusIn | (v << 4)), "dMDCfgAbusOut");
   }

   public void setMDConfig_EncA(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, md_encoderA, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      // Encoder A is bit 0 and encoder B bit 4 of byte 15; each setter keeps the other one's
      // cached bit.
      setMDCommand(15, (byte) (v | (md_encoderB << 4)), "dMDCfgEncA");
   }

   public void setMDConfig_EncB(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, md_encoderB, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCommand(15, (byte) (md_encoderA | (v << 4)), "dMDCfgEncB");
   }

   public void setMDConfig_DnMix(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, md_dnmix, 0, 1);

      if (v == Integer.MAX_VALUE)
         return;

      // Byte 16 is replaced by the downmix value.
      setMDCommand(16, (byte) (v), "dMDCfgDnMix");
   }
   
   public void setMDConfig_Rs422(String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, md_rs422, 0, 4);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCommand(17, (byte) (v), "dMDCfgRS422");
   }

   public void setMDConfig_Embed_0(String type, Object val)
   {
      setMDConfig_Embed(0, type, val);
   }

   public void setMDConfig_Embed_1(String type, Object val)
   {
      setMDConfig_Embed(1, type, val);
   }

   /**
    * In single-path mode the shown single-path value is taken as the current one, and shown values
    * above 1 are moved up by one to skip raw 2. The SDID nibble is rebuilt from the cache; for
    * example, ABUS A1 (2) with SDID 01 gives 3 | (1 << 4) = 0x13.
    */
   protected void setMDConfig_Embed(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, idx == 0 && singlePath ? md_embed_SP : md_embed[idx], 0, 4);

      if (v == Integer.MAX_VALUE)
         return;

      if (singlePath)
         if (v > 1)
            v++;

      setMDCommand(19 + idx, (byte) (v | ((sdid_embed[idx] + 1) << 4)), METADATA_CONFIG_EMBED[idx]);
   }

   public void setMDConfig_SDID_0(String type, Object val)
   {
      setMDConfig_SDID(0, type, val);
   }

   public void setMDConfig_SDID_1(String type, Object val)
   {
      setMDConfig_SDID(1, type, val);
   }

   protected void setMDConfig_SDID(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, sdid_embed[idx], 0, 8);

      if (v == Integer.MAX_VALUE)
         return;

      v += 1; // range sent to densite is 1 - 9 (0 => 1, 1 => 2, ...)

      // The embed nibble comes from the raw cache; for example, SDID 04 with embed 1 gives 1 | (5
      // << 4) = 0x51.
      setMDCommand(19 + idx, (byte) (md_embed[idx] | (v << 4)), METADATA_CONFIG_SDID[idx]);
   }

   /*
    * Status and Metadata parsing below this point
    */

   protected int mdPresenceInput = -1;

   /**
    * Presence and backup flags decoded from status messages, each -1 until the first message.
    */
   protected int mdPresenceInput2 = -1;

   protected int mdPresenceRS422 = -1;

   protected int mdPresenceEmbed1 = -1;

   protected int mdPresenceEmbed2 = -1;

   protected int mdPresenceDecoder = -1;

   protected int mdPresenceDecoder2 = -1;

   protected int mdBackupStatus = -1;

   protected int mdBackupStatus2 = -1;

   /**
    * Reads at least three bytes. Byte 0 bits 0-4 are embed 1, embed 2, RS-422, decoder 1 and
    * decoder 2 presence. Bytes 1 and 2 carry per-path input presence in bit 0 and backup-active
    * state in bit 7.
    */
   public boolean processMessage_Status(byte[] m, Map exMap)
   {
      int tmp = m[1] & 1;

      if (mdPresenceInput != tmp)
      {
         mdPresenceInput = tmp;

         exMap.put("vDOLBYPres", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = m[2] & 1;

      if (mdPresenceInput2 != tmp)
      {
         mdPresenceInput2 = tmp;

         exMap.put("vDOLBYPres2", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = m[0] & 1;

      if (mdPresenceEmbed1 != tmp)
      {
         mdPresenceEmbed1 = tmp;

         exMap.put("dMDStatusEmbed1", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[0] >> 1) & 1;

      if (mdPresenceEmbed2 != tmp)
      {
         mdPresenceEmbed2 = tmp;

         exMap.put("dMDStatusEmbed2", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[0] >> 2) & 1;

      if (mdPresenceRS422 != tmp)
      {
         mdPresenceRS422 = tmp;

         exMap.put("dMDStatusRS422", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[0] >> 3) & 1;

      if (mdPresenceDecoder != tmp)
      {
         mdPresenceDecoder = tmp;

         exMap.put("dMDStatusDecoder", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[0] >> 4) & 1;

      if (mdPresenceDecoder2 != tmp)
      {
         mdPresenceDecoder2 = tmp;

         exMap.put("dMDStatusDecoder2", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[1] >> 7) & 1;

      if (mdBackupStatus != tmp)
      {
         mdBackupStatus = tmp;

         exMap.put("dMDStatusBackup", ServiceConstants.IntegerParams[tmp]);
      }

      tmp = (m[2] >> 7) & 1;

      if (mdBackupStatus2 != tmp)
      {
         mdBackupStatus2 = tmp;

         exMap.put("dMDStatusBackup2", ServiceConstants.IntegerParams[tmp]);
      }

      // metadataValid is updated on every status message, unlike the change-gated flags above.
      metadataValid[0] = (m[1] & 1);
      metadataValid[1] = (m[2] & 1);

      return(true);
   }

   /**
    * Bit 7 of byte 0 selects the path and bits 0-6 the program configuration; codes above 23 are
    * reported as 24.
    */
   protected boolean processMessage_SEG1(byte[] m, Map exMap)
   {
      int path = (m[0] >> 7) & 1;
      int m0 = m[0] & 127;
      int tmp;
      if (m0 < 0 || m0 > 23)
         tmp = 24; // invalid program
      else
         tmp = m0;

      if (mdInputSEG1_Prog[path] != tmp)
      {
         mdInputSEG1_Prog[path] = tmp;

         exMap.put(METADATA_INPUT_SEG1_PROG_CONFS[path], ServiceConstants.IntegerParams[tmp]);
         // Until the path's current config has been processed, each input program-config change
         // requests one input SEG3 message per active program; DE_ACTIVE_PROGRAMS gives the count.
         if (!initDone[path])
         {
            int numberOfProg = DE_ACTIVE_PROGRAMS[tmp];

            for (int i = 0; i < numberOfProg; i++)
               ((MetadataGeneratorClassOwner) owner).getMetadataGeneratorInputSeg3(this, i, path, METADATA_INPUT_SEG1_STATUS[path][i]);
         }

         // Update input active programs
         rcp200_refreshMDIn_ActiveProgs(exMap, path);
      }

      // 0xFF rate byte
      if (m[1] == -1)
         tmp = 6;
      else
         tmp = checkRange(m[1], 0, 5);

      if (mdInputSEG1_Rate[path] != tmp)
      {
         mdInputSEG1_Rate[path] = tmp;

         exMap.put(METADATA_INPUT_SEG1_RATES[path], ServiceConstants.IntegerParams[tmp]);
      }

      return (true);
   }

   /**
    * Stores the raw message and its byte 8 in the input cell before rcp200_processMessage_SEG3
    * runs, because that parser reads seg3Bytes from the cell. The program index is checked against
    * 0..7.
    */
   protected boolean processMessage_SEG3(byte[] m, Map exMap)
   {
      int path = (m[0] >> 7) & 1;
      int ch = checkRange(m[0] & 127, 0, 7);

      mDolbyMetaInputSeg3[path][ch].mDialNorm = m[8];

      // The whole message is reported under the program's status key.
      exMap.put(METADATA_INPUT_SEG1_STATUS[path][ch], new MTParameter(m, 1, true, 1));
      mDolbyMetaInputSeg3[path][ch].seg3Bytes = m;

      rcp200_processMessage_SEG3(m, exMap);

      return (true);
   }

   /**
    * Same byte layout as SEG1. On a path's first program change, it requests the current SEG3
    * message of each active program and then sets initDone, so these requests happen once per
    * path.
    */
   protected boolean processMessage_SEG1Config(byte[] m, Map exMap)
   {
      int path = (m[0] >> 7) & 1;
      int tmp = checkRange(m[0] & 127, 0x00, 0x17);
      if (mdCurrSEG1_Prog[path] != tmp)
      {
         mdCurrSEG1_Prog[path] = tmp;
         exMap.put(METADATA_CURR_SEG1_PROG_CONF[path], ServiceConstants.IntegerParams[tmp]);

         if (!initDone[path])
         {
            int numberOfProg = DE_ACTIVE_PROGRAMS[tmp];

            for (int i = 0; i < numberOfProg; i++)
               ((MetadataGeneratorClassOwner) owner).getMetadataGeneratorCurrentSeg3(this, i, path, METADATA_CURR_SEG1_STATUS[path][i]);

            initDone[path] = true;
         }

         // Update active programs
         rcp200_refreshMDGen_ActiveProgs(exMap, path);
      }

      // Possible speeds are 1- 6
      tmp = checkRange(m[1] - 1, 0, 5);

      if (mdCurrSEG1_Rate[path] != tmp)
      {
         mdCurrSEG1_Rate[path] = tmp;
         exMap.put(METADATA_CURR_SEG1_RATE[path], ServiceConstants.IntegerParams[tmp]);
      }

      return(true);
   }

   public void setMDCurrSeg1_ProgConfig_0(String type, Object val)
   {
      setMDCurrSeg1_ProgConfig(0, type, val);
   }

   public void setMDCurrSeg1_ProgConfig_1(String type, Object val)
   {
      setMDCurrSeg1_ProgConfig(1, type, val);
   }

   /**
    * Sends the program together with the cached rate index through the owner; the cached program
    * changes only when a SEG1 config message is parsed.
    */
   public void setMDCurrSeg1_ProgConfig(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdCurrSEG1_Prog[idx], 0, 23);

      if (v == Integer.MAX_VALUE)
         return;

      setMDCurrSeg1Msg(idx, v, mdCurrSEG1_Rate[idx], METADATA_CURR_SEG1_PROG_CONF[idx]);
   }

   protected void setMDCurrSeg1Msg(int path, int prog, int rate, String key)
   {
      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSEG1Config(this, prog, path, rate, key);
   }

   /**
    * Mirror of processMessage_SEG3 for the generated metadata: it writes the current grid before
    * rcp200_processMessage_SEG3Config reads it.
    */
   protected boolean processMessage_SEG3Config(byte[] m, Map exMap)
   {
      int path = (m[0] >> 7) & 1;
      int ch = checkRange(m[0] & 127, 0, 7);

      mDolbyMetaCurSeg3[path][ch].mDialNorm = m[8];

      exMap.put(METADATA_CURR_SEG1_STATUS[path][ch], new MTParameter(m, 1, true, 1));
      mDolbyMetaCurSeg3[path][ch].seg3Bytes = m;

      rcp200_processMessage_SEG3Config(m, exMap);

      return (true);
   }

   /**
    * Set Metadata Config Seg3Message
    */
   public void setMDCurrSeg1_MSG_0(String type, Object val)
   {
      // The client's byte array goes to the owner unchanged, under the first program's key.
      byte[] m = (byte[]) (byte[]) val;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSEG3Config(this, m, METADATA_CURR_SEG1_STATUS[0][0]);
   }

   public void setMDCurrSeg1_MSG_1(String type, Object val)
   {
      byte[] m = (byte[]) val;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSEG3Config(this, m, METADATA_CURR_SEG1_STATUS[1][0]);
   }

   /**
    * Example with offset 20: the coarse slider minimum becomes -20, the controller maximum 2020,
    * and a device delay of 0 samples now decodes to 20 ms. The config is decoded again at once so
    * clients see the shifted values; this does nothing until config bytes exist.
    */
   public void setAdditionalDelay(int delayCoarseSubstract, Map map)
   {
      this.delayCoarseSubstract = delayCoarseSubstract;
      MTParameter p = (MTParameter) owner.getParameters().get(METADATA_CONFIG_DELAY_MSECS_I[0]);

      MTSliderInfo slInfo = (MTSliderInfo) p.getValue();
      
      if (delayCoarseSubstract == 0)
         slInfo.min = 0;
      else
         slInfo.min = -delayCoarseSubstract;

      // The first path's slider descriptor is sent under both path keys.
      map.put(METADATA_CONFIG_DELAY_MSECS_I[0], p);
      map.put(METADATA_CONFIG_DELAY_MSECS_I[1], p);

      mdConfig_DelayMsecParameter.setMax(2000 + delayCoarseSubstract);
      mdConfig_DelayMsecParameter2.setMax(2000 + delayCoarseSubstract);

      refreshMessage_Config(map);
   }

   /**
    * Decodes the config again only when the mode actually changes, since the first path's fine
    * range depends on it.
    */
   public void minimumDelayChanged(boolean minDelayMode, Map map)
   {
      if (isMinDelay != minDelayMode)
      {
         isMinDelay = minDelayMode;
         refreshMessage_Config(map);
      }
   }

   public void setMDConfig_InputPreset_0(String type, Object val)
   {
      setMDConfig_InputPreset(0, type, val);
   }

   public void setMDConfig_InputPreset_1(String type, Object val)
   {
      setMDConfig_InputPreset(1, type, val);
   }

   /**
    * Only stores and echoes an index into SAVE_DOLBYMETA_INPUTS_230 (0..6); nothing goes to the
    * device until setMDConfig_SaveIn.
    */
   void setMDConfig_InputPreset(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdPreset_in[idx], 0, SAVE_DOLBYMETA_INPUTS_230.length - 1);

      if (v == Integer.MAX_VALUE)
         return;

      mdPreset_in[idx] = v;

      Map map = new HashMap();
      map.put(METADATA_CONFIG_INPUT_PRESET[idx], new MTParameter(new Integer(v), 1, true, 2));
      owner.notifyParameters(map);
   }

   public void setMDConfig_LoadPreset_0(String type, Object val)
   {
      setMDConfig_LoadPreset(0, type, val);
   }

   public void setMDConfig_LoadPreset_1(String type, Object val)
   {
      setMDConfig_LoadPreset(1, type, val);
   }

   /**
    * Stores and echoes a load preset index 0..11, which setMDConfig_Load and setMDConfig_Save act
    * on later.
    */
   void setMDConfig_LoadPreset(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdPreset_load[idx], 0, 11);

      if (v == Integer.MAX_VALUE)
         return;

      mdPreset_load[idx] = v;

      Map map = new HashMap();
      map.put(METADATA_CONFIG_LOAD_PRESET[idx], new MTParameter(new Integer(v), 1, true, 2));
      owner.notifyParameters(map);
   }

   public void setMDConfig_SavePreset_0(String type, Object val)
   {
      setMDConfig_SavePreset(0, type, val);
   }

   public void setMDConfig_SavePreset_1(String type, Object val)
   {
      setMDConfig_SavePreset(1, type, val);
   }

   /**
    * Stores and echoes a save preset index 0..11 for clients.
    */
   public void setMDConfig_SavePreset(int idx, String type, Object val)
   {
      int v = DensiteByteParser.getNewIntVal(type, (Integer) val, mdPreset_save[idx], 0, 11);

      if (v == Integer.MAX_VALUE)
         return;

      mdPreset_save[idx] = v;

      Map map = new HashMap();
      map.put(METADATA_CONFIG_SAVE_PRESET[idx], new MTParameter(new Integer(v), 1, true, 2));
      owner.notifyParameters(map);
   }

   public void setMDConfig_Load_0(String type, Object val)
   {
      setMDConfig_Load(0, type, val);
   }

   public void setMDConfig_Load_1(String type, Object val)
   {
      setMDConfig_Load(1, type, val);
   }

   /**
    * Sends the stored load preset index; indices 5 and 6 go out as the codes 0xfe and 0xff.
    */
   public void setMDConfig_Load(int idx, String type, Object val)
   {
      int v = mdPreset_load[idx];

      if (v == 5)
         v = 0xfe;
      else if (v == 6)
         v = 0xff;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorLoadConfig(this, idx, v, METADATA_CONFIG_LOAD[idx]);
   }

   public void setMDConfig_Save_0(String type, Object val)
   {
      setMDConfig_Save(0, type, val);
   }

   public void setMDConfig_Save_1(String type, Object val)
   {
      setMDConfig_Save(1, type, val);
   }

   /**
    * Uses the stored load preset index and sends nothing for 5 and above, the indices that Load
    * sends as special codes.
    */
   void setMDConfig_Save(int idx, String type, Object val)
   {
      int v = mdPreset_load[idx];

      if (v >= 5)
         return;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSaveConfig(this, idx, mdPreset_load[idx], METADATA_CONFIG_SAVE[idx]);
   }

   public void setMDConfig_SaveIn_0(String type, Object val)
   {
      setMDConfig_SaveIn(0, type, val);
   }

   public void setMDConfig_SaveIn_1(String type, Object val)
   {
      setMDConfig_SaveIn(1, type, val);
   }

   /**
    * Maps the stored input preset index through SAVE_DOLBYMETA_INPUTS_230 before sending; for
    * example, index 5 is sent as 16.
    */
   public void setMDConfig_SaveIn(int idx, String type, Object val)
   {
      int v = SAVE_DOLBYMETA_INPUTS_230[mdPreset_in[idx]];

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSaveInput(this, idx, SAVE_DOLBYMETA_INPUTS_230[mdPreset_in[idx]],
                                                                          METADATA_CONFIG_SAVEIN[idx]);
   }

   /**
    * Paths 0 and 1 combine backup status, primary input and backup index; any other path gives 0.
    */
   public int getSelectedInput(int path)
   {
      switch (path)
      {
         case 0:
            return(getSelectedInputSource(mdBackupStatus, mdConfig_Input, mdConfig_Backup_users));
         case 1:
            return(getSelectedInputSource(mdBackupStatus2, mdConfig_Input2, mdConfig_Backup_users2));
         default:
            return(0);
      }
   }
   
   public boolean isManualGeneratorActive(int path)
   {
      return path == 0 ? mdConfig_Generator == 1 : mdConfig_Generator2 == 1;
   }   

   /**
    * Input code 6 (last valid, from getSelectedInputSource) counts as present when
    * useLastValidAsPresent is set; otherwise the path's status validity bit decides.
    */
   public boolean isInputPresent(int path, int in, boolean useLastValidAsPresent)
   {
      if (useLastValidAsPresent && in == 6)
         return true;
      
      return metadataValid[path] == 1;
   }

   /**
    * While backup is inactive, primary inputs 0..4 give 1..5. When it is active, backup index 0
    * gives 6, 1..5 give 1..5, 6 gives 7 and 7 gives 8, so a generator backup yields 8. Anything
    * else, including generator indices above 7, yields 0.
    */
   protected int getSelectedInputSource(int mainBackup, int mainSource, int backupSource)
   {
      if (mainBackup == 0)
      {
         switch (mainSource)
         {
            case 0:
               return 1;
            case 1:
               return 2;
            case 2:
               return 3;
            case 3:
               return 4;
            case 4:
               return 5;
         }
      }
      else
      {
         switch (backupSource)
         {
            case 0:
               return 6;
            case 1:
               return 1;
            case 2:
               return 2;
            case 3:
               return 3;
            case 4:
               return 4;
            case 5:
               return 5;
            case 6:
               return 7;
            case 7:
               return 8;
         }
      }

      return 0;
   }

   protected void processDolbyProgramConfig(Map exMap)
   {
   }

   /**
    * Preset code tables; SAVE_DOLBYMETA_INPUTS_230 maps input preset indices to the codes sent and
    * bounds setMDConfig_InputPreset.
    */
   static final int SAVE_DOLBYMETA_INPUTS[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 16, 17};

   static final int SAVE_DOLBYMETA_INPUTS_230[] = {0, 1, 2, 3, 4, 16, 17};

   /**
    * These getters return the internal arrays themselves, so callers see later updates, and writes
    * through them change this object.
    */
   public DolbyMetaSeg3Interface[][] getDolbyMetaInputSeg3()
   {
      return mDolbyMetaInputSeg3;
   }

   public DolbyMetaSeg3Interface[][] getDolbyMetaCurrentSeg3()
   {
      return mDolbyMetaCurSeg3;
   }

   public int[] getDolbyMetaInputSeg1()
   {
      return mdInputSEG1_Prog;
   }

   public int[] getDolbyMetaCurrentSeg1()
   {
      return mdCurrSEG1_Prog;
   }

   /**
    * Inner class holding one program's last SEG3 message and its decoded fields. Decoded fields
    * start at -1 so the first decode reports them, and they are kept per program so a newly
    * selected program can be redisplayed at once.
    */
   public class DolbyMetaSeg3 implements DolbyMetaSeg3Interface
   {
      /**
       * Index of the dialnorm byte in a SEG3 message.
       */
      public static final int DIALNORM_BYTE = 8;

      /**
       * Raw signed byte 8 as received, unlike md_dialnorm, which is checked against 1..31.
       */
      int mDialNorm;

      byte[] seg3Bytes;

      /**
       * Decoded SEG3 fields; md_acmod holds the client index built from acmod and the LFE flag,
       * not the raw acmod.
       */
      int md_bsmod = -1;

      int md_acmod = -1;

      int md_dialnorm = -1;

      int md_rfpremphon = -1;

      int md_dynrng1 = -1;

      int md_compr1 = -1;

      int md_dsurmod = -1;

      int md_dmixmod = -1;

      int md_ltrtcmixlev = -1;

      int md_lorocmixlev = -1;

      int md_ltrtsurmixlev = -1;

      int md_lorosurmixlev = -1;

      /**
       * Mix level preferences derived from dmixmod and the Lt/Rt or Lo/Ro levels; 8 when dmixmod
       * is 0.
       */
      int md_cmixlevpref = -1;

      int md_surmixlevpref = -1;

      /**
       * Returns the raw byte-8 value, not md_dialnorm.
       */
      public int getDialnorm()
      {
         return(mDialNorm);
      }
   }

   /* Dolby Metadata Input Controls */

   // Current programme selected on the CFP
   protected int md_In_SelectedProgram[] = {0, 0};

   public void rcp200_setMDIn_ProgID_0(String type, Object val)
   {
      rcp200_setMDIn_ProgID(type, val, 0);
   }

   public void rcp200_setMDIn_ProgID_1(String type, Object val)
   {
      rcp200_setMDIn_ProgID(type, val, 1);
   }

   /**
    * Ignores type and accepts values below 8. A new selection sends the program ID and the
    * bitstream-mode descriptor in one notification, then every cached field of that program in a
    * second one. Exceptions are logged.
    */
   public void rcp200_setMDIn_ProgID(String type, Object val, int path)
   {
      try
      {
         int v = ((Integer) val).intValue();

         if (v < 8)
         {
            if (md_In_SelectedProgram[path] != v)
            {
               md_In_SelectedProgram[path] = v;

               // Update Program ID
               Map map = new HashMap();
               map.put(PATHS[path] + "dMDInPROGRAMID", new MTParameter(new Integer(v), 1, true, 2));

               rcp200_updateMDIn_BsmodInfo(path, md_In_SelectedProgram[path], map);

               owner.notifyParameters(map);

               // Update All Parameter boxes for display
               rcp200_updateMDIn_Parameters(path);
            }
         }
      }
      catch (Exception e)
      {
         log.error("rcp200_setMDIn_ProgID", e);
      }
   }

   /**
    * Need to do a max of 8 programs
    */
   protected void rcp200_refreshMDIn_ActiveProgs(Map exMap, int path)
   {
      // Activates the first N program choices, where N comes from DE_ACTIVE_PROGRAMS for the
      // path's input config, and deactivates the rest up to 8. A selection past the last active
      // program resets to 0; for example, 2 active programs with program 5 selected.
      try
      {
         // Update the Program Selection Box
         int progs = DE_ACTIVE_PROGRAMS[mdInputSEG1_Prog[path]];

         MTParameter p = (MTParameter) owner.getParameters().get(PATHS[path] + "dMDInPROGRAMID_INFO");
         MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();

         for (int i = 0; i < progs; i++)
            chInfo.choices[i].active = true;

         for (int i = progs; i < 8; i++)
            chInfo.choices[i].active = false;

         exMap.put(PATHS[path] + "dMDInPROGRAMID_INFO", p);

         if (md_In_SelectedProgram[path] > progs - 1)
         {
            // Update variable
            md_In_SelectedProgram[path] = 0;

            // Update the program parameter box
            exMap.put(PATHS[path] + "dMDInPROGRAMID", new MTParameter(new Integer(md_In_SelectedProgram[path]), 1, true, 2));

            // Update the bsmod info if needs be
            rcp200_updateMDIn_BsmodInfo(path, md_In_SelectedProgram[path], exMap);

            // Update Parameter boxes for right programId
            rcp200_updateMDIn_Parameters(path);
         }
      }
      catch (Exception e)
      {
         log.error("rcp200_refreshMetadataActiveProgs - ", e);
      }
   }

   /**
    * Sends the selected input program's cached fields directly through the owner, with dialnorm
    * shown one lower (1..31 as 0..30).
    */
   protected void rcp200_updateMDIn_Parameters(int path)
   {
      try
      {
         int prog = md_In_SelectedProgram[path];
         DolbyMetaSeg3 seg = mDolbyMetaInputSeg3[path][prog];

         Map map = new HashMap();

         map.put(Metadata_Interface.PATHS[path] + "dMDInBSMOD", new MTParameter(new Integer(seg.md_bsmod), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInACMOD", new MTParameter(new Integer(seg.md_acmod), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInDIALNORM", new MTParameter(new Integer(seg.md_dialnorm - 1), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInRFPREMPHON", new MTParameter(new Integer(seg.md_rfpremphon), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInCOMPR1", new MTParameter(new Integer(seg.md_compr1), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInDYNRNG1", new MTParameter(new Integer(seg.md_dynrng1), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInDSURMOD", new MTParameter(new Integer(seg.md_dsurmod), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInDMIXMOD", new MTParameter(new Integer(seg.md_dmixmod), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInSURMIXLEVPREF", new MTParameter(new Integer(seg.md_surmixlevpref), 1, true, 1));
         map.put(Metadata_Interface.PATHS[path] + "dMDInCMIXLEVPREF", new MTParameter(new Integer(seg.md_cmixlevpref), 1, true, 1));

         owner.notifyParameters(map);
      }
      catch (Exception e)
      {
         log.error("rcp_200_updateMetaGenParameters - ", e);
      }
   }

   /**
    * Decodes one input program's SEG3 bytes into its cell and reports a change only when that
    * program is selected. Offsets: 2 bsmod, 3 acmod, 6 dsurmod, 7 LFE flag, 8 dialnorm, 17
    * dmixmod, 18-21 mix levels, 33 bit 0 rfpremphon, 35 compr, 37 dynrng. A message shorter than
    * 38 bytes ends in the catch.
    */
   protected void rcp200_processMessage_SEG3(byte[] m, Map exMap)
   {
      try
      {
         boolean update_cmixlev = false;
         boolean update_surmixlev = false;

         int path = (m[0] >> 7) & 1;
         int prog = checkRange(m[0] & 127, 0, 7);

         DolbyMetaSeg3 seg = mDolbyMetaInputSeg3[path][prog];

         int v;

         // Bsmod
         v = checkRange(seg.seg3Bytes[2], 0, 7);
         if (v != seg.md_bsmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_bsmod = v;

            if (prog == md_In_SelectedProgram[path] )
               exMap.put(PATHS[path] + "dMDInBSMOD", ServiceConstants.IntegerParams[v]);
         }

         // Acmod
         v = checkRange(seg.seg3Bytes[3], 0, 7);
         // acmod 0..2 become -1..1; from acmod 3 on, each mode takes two client slots, even
         // without LFE and odd with it. Example: acmod 7 with byte 7 = 1 gives 2 + 4 * 2 + 1 = 11,
         // which rcp200_setMDGen_ACMOD turns back into acmod 7 with LFE.
         int cMode = v - 1;
         if (cMode >= 2)
         {
            cMode = 2 + ((cMode - 2) * 2);

            if (seg.seg3Bytes[0x07] == 1)
               cMode++;
         }
               
         if (cMode != seg.md_acmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_acmod = cMode;

            if (prog == md_In_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDInACMOD", ServiceConstants.IntegerParams[cMode]);
               // Update Acmod Selection
               rcp200_updateMDIn_BsmodInfo(path, prog, exMap);

               // Choice 7's label depends on acmod, so for a program with bsmod 7 the value is
               // sent again after the descriptor is rebuilt.
               if (seg.md_bsmod == 7)
                  exMap.put(PATHS[path] + "dMDInBSMOD", ServiceConstants.IntegerParams[7]);
            }
         }

         // Dialnorm
         v = checkRange(seg.seg3Bytes[DolbyMetaSeg3.DIALNORM_BYTE], 1, 31);
         // Dialnorm 1..31 is shown as index 0..30.
         if (v != seg.md_dialnorm)   // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dialnorm = v;

            if (prog == md_In_SelectedProgram[path])
                  exMap.put(PATHS[path] + "dMDInDIALNORM", ServiceConstants.IntegerParams[v - 1]);
         }

         // Rfpremphon
         v = (seg.seg3Bytes[33] & 1);
         if (v != seg.md_rfpremphon)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_rfpremphon = v;

            if (prog == md_In_SelectedProgram[path])
                  exMap.put(PATHS[path] + "dMDInRFPREMPHON", ServiceConstants.IntegerParams[v]);
         }

         // Compr1
         v = checkRange(seg.seg3Bytes[35], 0, 5);
         if (v != seg.md_compr1)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_compr1 = v;

            if (prog == md_In_SelectedProgram[path])
                  exMap.put(PATHS[path] + "dMDInCOMPR1", ServiceConstants.IntegerParams[v]);
         }

         // Dynring1
         v = checkRange(seg.seg3Bytes[37], 0, 5);
         if (v != seg.md_dynrng1)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dynrng1 = v;

            if (prog == md_In_SelectedProgram[path])
                  exMap.put(PATHS[path] + "dMDInDYNRNG1", ServiceConstants.IntegerParams[v]);
         }

         // Dsurmod
         v = checkRange(seg.seg3Bytes[6], 0, 2);
         if (v != seg.md_dsurmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dsurmod = v;

            if (prog == md_In_SelectedProgram[path])
               exMap.put(PATHS[path] + "dMDInDSURMOD", ServiceConstants.IntegerParams[v]);
         }

         // Dmixmod
         v = checkRange(seg.seg3Bytes[17], 0, 2);
                  
         // A dmixmod change requires both preference levels to be recomputed; each level byte
         // below triggers only its own one.
         if (v != seg.md_dmixmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dmixmod = v;
            update_surmixlev = true;
            update_cmixlev = true;

            if (prog == md_In_SelectedProgram[path])
                  exMap.put(PATHS[path] + "dMDInDMIXMOD", ServiceConstants.IntegerParams[v]);
         }

         // Ltrtcmixlev
         v = checkRange(seg.seg3Bytes[18], 0, 7);
         if (v != seg.md_ltrtcmixlev)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_ltrtcmixlev = v;
            update_cmixlev = true;
         }

         // Ltrtsurmixlev
         v = checkRange(seg.seg3Bytes[19], 0, 7);
         if (v != seg.md_ltrtsurmixlev)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_ltrtsurmixlev = v;
            update_surmixlev = true;
         }

         // Lorocmixlev
         v = checkRange(seg.seg3Bytes[20], 0, 7);
         if (v != seg.md_lorocmixlev)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_lorocmixlev = v;
            update_cmixlev = true;
         }

         // lorosurmixlev
         v = checkRange(seg.seg3Bytes[21], 0, 7);
         if (v != seg.md_lorosurmixlev)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_lorosurmixlev = v;
            update_surmixlev = true;
         }

         // Perform updates for parameters if needs be
         if (update_surmixlev)
            rcp200_updateMDIn_SurroundMixLevel(path, prog, seg, exMap);

         // The preferences are computed after all level bytes are stored, so they use this
         // message's values.
         if (update_cmixlev)
            rcp200_updateMDIn_CenterMixLevel(path, prog, seg, exMap);
      }
      catch (Exception e)
      {
         log.error("rcp200_processMessage_SEG3", e);
      }
   }

   protected void rcp200_updateMDIn_BsmodInfo(int path, int prog, Map exMap)
   {
      // Replaces choice 7 of the owner's descriptor with a new active choice and puts the
      // descriptor into exMap.
      MTParameter p = (MTParameter) owner.getParameters().get(PATHS[path] + "dMDInBSMOD_INFO");
      MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();

      // Choice 7 of the bitstream-mode list is relabelled from the program's acmod (md_acmod holds
      // acmod - 1): entry 7 for acmod 0, entry 8 for acmod 1, entry 9 otherwise.
      String s = BSMOD_STR[9];

      if (mDolbyMetaInputSeg3[path][prog].md_acmod == -1)
         s = BSMOD_STR[7];
      else if (mDolbyMetaInputSeg3[path][prog].md_acmod == 0)
         s = BSMOD_STR[8];

      chInfo.choices[7] = new MTChoice(s, null, true);

      exMap.put(PATHS[path] + "dMDInBSMOD_INFO", p);
   }

   /**
    * dmixmod 0 gives 8, outside the 0..7 range of the level bytes; 1 takes the Lt/Rt surround
    * level and 2 the Lo/Ro one. Only a change for the selected program is reported.
    */
   protected void rcp200_updateMDIn_SurroundMixLevel(int path, int prog, DolbyMetaSeg3 seg, Map exMap)
   {
      if (seg == null)
         return;

      int tmp = 8;

      if (seg.md_dmixmod == 0)
         tmp = 8;
      else if (seg.md_dmixmod == 1)
         tmp = seg.md_ltrtsurmixlev;
      else if (seg.md_dmixmod == 2)
         tmp = seg.md_lorosurmixlev;

      if (tmp != seg.md_surmixlevpref)
      {
         seg.md_surmixlevpref = tmp;

         if (prog == md_In_SelectedProgram[path])
            exMap.put(PATHS[path] + "dMDInSURMIXLEVPREF", ServiceConstants.IntegerParams[tmp]);
      }
   }

   /**
    * Same selection as the surround level, using the centre mix levels.
    */
   protected void rcp200_updateMDIn_CenterMixLevel(int path, int prog, DolbyMetaSeg3 seg, Map exMap)
   {
      if (seg == null)
         return;

      int tmp = 8;

      if (seg.md_dmixmod == 0)
         tmp = 8;
      else if (seg.md_dmixmod == 1)
         tmp = seg.md_ltrtcmixlev;
      else if (seg.md_dmixmod == 2)
         tmp = seg.md_lorocmixlev;

      if (tmp != seg.md_cmixlevpref)
      {
         seg.md_cmixlevpref = tmp;

         if (prog == md_In_SelectedProgram[path])
            exMap.put(PATHS[path] + "dMDInCMIXLEVPREF", ServiceConstants.IntegerParams[tmp]);
      }
   }

   // Current programme selected on the CFP
   protected int md_Gen_SelectedProgram[] = {0, 0};

   public void rcp200_setMDGen_ProgID_0(String type, Object val)
   {
      rcp200_setMDGen_ProgID(type, val, 0);
   }

   public void rcp200_setMDGen_ProgID_1(String type, Object val)
   {
      rcp200_setMDGen_ProgID(type, val, 1);
   }

   /**
    * Generator counterpart of rcp200_setMDIn_ProgID, working on the current grid and
    * md_Gen_SelectedProgram.
    */
   public void rcp200_setMDGen_ProgID(String type, Object val, int path)
   {
      try
      {
         int v = ((Integer) val).intValue();

         if (v < 8)
         {
            if (md_Gen_SelectedProgram[path] != v)
            {
               md_Gen_SelectedProgram[path] = v;

               // Update Program ID
               Map map = new HashMap();
               map.put(PATHS[path] + "dMDGenPROGRAMID", new MTParameter(new Integer(v), 1, true, 2));

               rcp200_updateMDGen_BsmodInfo(path, md_Gen_SelectedProgram[path], map);

               owner.notifyParameters(map);

               // Update All Parameter boxes for display
               rcp200_updateMDGen_Parameters(path);
            }
         }
      }
      catch (Exception e)
      {
         log.error("rcp200_setMDGen_ProgID - ", e);
      }
   }

   /**
    * Need to do a max of 8 programs
    */
   protected void rcp200_refreshMDGen_ActiveProgs(Map exMap, int path)
   {
      // Generator counterpart of the input active-program refresh, taking the program count from
      // the current config.
      try
      {
         // Update the Generator Selection Box
         int progs = DE_ACTIVE_PROGRAMS[mdCurrSEG1_Prog[path]];

         MTParameter p = (MTParameter) owner.getParameters().get(PATHS[path] + "dMDGenPROGRAMID_INFO");
         MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();

         for (int i = 0; i < progs; i++)
            chInfo.choices[i].active = true;

         for (int i = progs; i < 8; i++)
            chInfo.choices[i].active = false;

         exMap.put(PATHS[path] + "dMDGenPROGRAMID_INFO", p);

         if (md_Gen_SelectedProgram[path] > progs - 1)
         {
            // Update variable
            md_Gen_SelectedProgram[path] = 0;

            // Update the program parameter box
            exMap.put(PATHS[path] + "dMDGenPROGRAMID", new MTParameter(new Integer(md_Gen_SelectedProgram[path]), 1, true, 2));

            // Update the bsmod info if needs be
            rcp200_updateMDGen_BsmodInfo(path, md_Gen_SelectedProgram[path], exMap);

            // Update Parameter boxes for right programId
            rcp200_updateMDGen_Parameters(path);
         }
      }
      catch (Exception e)
      {
         log.error("rcp200_refreshMetadataActiveProgs - ", e);
      }
   }

   /**
    * Same offsets and mappings as rcp200_processMessage_SEG3, applied to the current grid and
    * reported under the Gen keys for the selected generator program.
    */
   protected void rcp200_processMessage_SEG3Config(byte[] m, Map exMap)
   {
      try
      {
         boolean update_cmixlev = false;
         boolean update_surmixlev = false;

         int path = (m[0] >> 7) & 1;
         int prog = checkRange(m[0] & 127, 0, 7);

         DolbyMetaSeg3 seg = mDolbyMetaCurSeg3[path][prog];

         int v;

         // Bsmod
         v = checkRange(seg.seg3Bytes[2], 0, 7);
         if (v != seg.md_bsmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_bsmod = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenBSMOD", ServiceConstants.IntegerParams[v]);
            }
         }

         // Acmod
         v = checkRange(seg.seg3Bytes[3], 0, 7);
         int cMode = v - 1;
         if (cMode >= 2)
         {
            cMode = 2 + ((cMode - 2) * 2);

            if (seg.seg3Bytes[0x07] == 1)
               cMode++;
         }
               
         if (cMode != seg.md_acmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_acmod = cMode;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenACMOD", ServiceConstants.IntegerParams[cMode]);
               // Update Acmod Selection
               rcp200_updateMDGen_BsmodInfo(path, prog, exMap);

               if (seg.md_bsmod == 7)
                  exMap.put(PATHS[path] + "dMDGenBSMOD", ServiceConstants.IntegerParams[7]);
            }
         }

         // Dialnorm
         v = checkRange(seg.seg3Bytes[DolbyMetaSeg3.DIALNORM_BYTE], 1, 31);
         if (v != seg.md_dialnorm)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dialnorm = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenDIALNORM", ServiceConstants.IntegerParams[v - 1]);
            }
         }

         // Rfpremphon
         v = (seg.seg3Bytes[33] & 1);
         if (v != seg.md_rfpremphon)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_rfpremphon = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenRFPREMPHON", ServiceConstants.IntegerParams[v]);
            }
         }

         // Compr1
         v = checkRange(seg.seg3Bytes[35], 0, 5);
         if (v != seg.md_compr1)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_compr1 = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenCOMPR1", ServiceConstants.IntegerParams[v]);
            }
         }

         // Dynring1
         v = checkRange(seg.seg3Bytes[37], 0, 5);
         if (v != seg.md_dynrng1)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dynrng1 = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenDYNRNG1", ServiceConstants.IntegerParams[v]);
            }
         }

         // Dsurmod
         v = checkRange(seg.seg3Bytes[6], 0, 2);
         if (v != seg.md_dsurmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dsurmod = v;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenDSURMOD", ServiceConstants.IntegerParams[v]);
            }
         }

         // Dmixmod
         v = checkRange(seg.seg3Bytes[17], 0, 2);
         if (v != seg.md_dmixmod)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_dmixmod = v;

            update_surmixlev = true;
            update_cmixlev = true;

            if (prog == md_Gen_SelectedProgram[path])
            {
               exMap.put(PATHS[path] + "dMDGenDMIXMOD", ServiceConstants.IntegerParams[v]);
            }
         }

         // Ltrtcmixlev
         v = checkRange(seg.seg3Bytes[18], 0, 7);
         if (v != seg.md_ltrtcmixlev)  // to avoid from sending this info every time seg3 msg is received
         {
            seg.md_ltrtcmixlev = v;

            update_cmixlev = true;
         }

         // Ltrtsurmixlev
         v = checkRange(seg.seg3Bytes[19], 0, 7);
         if (v != seg.md_ltrtsurmixlev)
         {
            seg.md_ltrtsurmixlev = v;

            update_surmixlev = true;
         }

         // Lorocmixlev
         v = checkRange(seg.seg3Bytes[20], 0, 7);
         if (v != seg.md_lorocmixlev)
         {
            seg.md_lorocmixlev = v;

            update_cmixlev = true;
         }

         // lorosurmixlev
         v = checkRange(seg.seg3Bytes[21], 0, 7);
         if (v != seg.md_lorosurmixlev)
         {
            seg.md_lorosurmixlev = v;

            update_surmixlev = true;
         }

         // Perform updates for parameters if needs be
         if (update_surmixlev)
            rcp200_updateMDGen_SurroundMixLevel(path, prog, seg, exMap);

         if (update_cmixlev)
            rcp200_updateMDGen_CenterMixLevel(path, prog, seg, exMap);
      }
      catch (Exception e)
      {
         log.error("rcp200_processMessage_SEG3 - ", e);
      }

   }

   /**
    * Same as the input surround level, applied to the current grid and the selected generator
    * program.
    */
   protected void rcp200_updateMDGen_SurroundMixLevel(int path, int prog, DolbyMetaSeg3 seg, Map exMap)
   {
      if (seg == null)
         return;

      int tmp = 8;

      if (seg.md_dmixmod == 0)
         tmp = 8;
      else if (seg.md_dmixmod == 1)
         tmp = seg.md_ltrtsurmixlev;
      else if (seg.md_dmixmod == 2)
         tmp = seg.md_lorosurmixlev;

      if (tmp != seg.md_surmixlevpref)
      {
         seg.md_surmixlevpref = tmp;

         if (prog == md_Gen_SelectedProgram[path])
            exMap.put(PATHS[path] + "dMDGenSURMIXLEVPREF", ServiceConstants.IntegerParams[tmp]);
      }
   }

   /**
    * Same as the input centre level, applied to the current grid and the selected generator
    * program.
    */
   protected void rcp200_updateMDGen_CenterMixLevel(int path, int prog, DolbyMetaSeg3 seg, Map exMap)
   {
      if (seg == null)
         return;

      int tmp = 8;

      if (seg.md_dmixmod == 0)
         tmp = 8;
      else if (seg.md_dmixmod == 1)
         tmp = seg.md_ltrtcmixlev;
      else if (seg.md_dmixmod == 2)
         tmp = seg.md_lorocmixlev;

      if (tmp != seg.md_cmixlevpref)
      {
         seg.md_cmixlevpref = tmp;

         if (prog == md_Gen_SelectedProgram[path])
            exMap.put(PATHS[path] + "dMDGenCMIXLEVPREF", ServiceConstants.IntegerParams[tmp]);
      }
   }

   /**
    * Generator counterpart of rcp200_updateMDIn_BsmodInfo, using the current grid's acmod.
    */
   protected void rcp200_updateMDGen_BsmodInfo(int path, int prog, Map exMap)
   {
      MTParameter p = (MTParameter) owner.getParameters().get(PATHS[path] + "dMDGenBSMOD_INFO");
      MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();

      String s = BSMOD_STR[9];

      if (mDolbyMetaCurSeg3[path][prog].md_acmod == -1)
         s = BSMOD_STR[7];
      else if (mDolbyMetaCurSeg3[path][prog].md_acmod == 0)
         s = BSMOD_STR[8];

      chInfo.choices[7] = new MTChoice(s, null, true);

      exMap.put(PATHS[path] + "dMDGenBSMOD_INFO", p);
   }

   /**
    * Sends every cached field of the selected generator program, with dialnorm shown as index
    * 0..30.
    */
   protected void rcp200_updateMDGen_Parameters(int path)
   {
      try
      {
         int prog = md_Gen_SelectedProgram[path];
         DolbyMetaSeg3 seg = mDolbyMetaCurSeg3[path][prog];

         Map map = new HashMap();

         map.put(Metadata_Interface.PATHS[path] + "dMDGenBSMOD", new MTParameter(new Integer(seg.md_bsmod), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenACMOD", new MTParameter(new Integer(seg.md_acmod), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenDIALNORM", new MTParameter(new Integer(seg.md_dialnorm - 1), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenRFPREMPHON", new MTParameter(new Integer(seg.md_rfpremphon), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenCOMPR1", new MTParameter(new Integer(seg.md_compr1), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenDYNRNG1", new MTParameter(new Integer(seg.md_dynrng1), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenDSURMOD", new MTParameter(new Integer(seg.md_dsurmod), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenDMIXMOD", new MTParameter(new Integer(seg.md_dmixmod), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenSURMIXLEVPREF", new MTParameter(new Integer(seg.md_surmixlevpref), 1, true, 2));
         map.put(Metadata_Interface.PATHS[path] + "dMDGenCMIXLEVPREF", new MTParameter(new Integer(seg.md_cmixlevpref), 1, true, 2));

         owner.notifyParameters(map);
      }
      catch (Exception e)
      {
         log.error("rcp_200_updateMetaGenParameters - ", e);
      }
   }

   public void rcp200_setMDGen_ACMOD_0(String type, Object val)
   {
      rcp200_setMDGen_ACMOD(0, type, val);
   }

   public void rcp200_setMDGen_ACMOD_1(String type, Object val)
   {
      rcp200_setMDGen_ACMOD(1, type, val);
   }

   /**
    * Reverses the acmod client index: from 2 up, an odd index means LFE on, the mode is 2 + (index
    * - 2) / 2, and then 1 is added. Examples: 11 gives LFE 1 and acmod 7; 3 gives LFE 1 and acmod
    * 3. The cached message is copied and patched, and the cell itself is not modified here.
    */
   public void rcp200_setMDGen_ACMOD(int path, String type, Object val)
   {
      int prog = md_Gen_SelectedProgram[path];
      int newVal = ((Integer) val).intValue(); // Actual value provided to set to!
      DolbyMetaSeg3 seg = mDolbyMetaCurSeg3[path][prog]; // Get the object encompassing data in the current seg3 message

      byte lfeon = 0;

      if (newVal >= 2) // 2/0 (2)
      {
         if ((newVal % 2) == 1)
            lfeon = 1;
         else
            lfeon = 0;

         newVal = 2 + ((newVal - 2) / 2);
      }
      else
         lfeon = 0;

      newVal = newVal + 1;

      int v = newVal; // value to send to the device

      // The computed acmod goes through getNewIntVal only when it differs from the cached
      // md_acmod; otherwise it is sent as computed.
      if (newVal != seg.md_acmod)
      {
         // Get a new value for acmod
         v = DensiteByteParser.getNewIntVal(type, newVal, seg.md_acmod, 0, 7);

         // Break if invalid value given
         if (v == Integer.MAX_VALUE)
            return;
      }

      // Needs a SEG3 config message for this program to have been stored, since seg3Bytes is null
      // until then.
      byte[] m = new byte[seg.seg3Bytes.length];

      // Load in the current seg3 values
      System.arraycopy(seg.seg3Bytes, 0, m, 0, seg.seg3Bytes.length);

      m[3] = (byte) v;
      // The LFE flag byte is written together with acmod, so the mode and the flag go out as one
      // message.
      m[0x07] = lfeon;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSEG3Config(this, m, METADATA_CURR_SEG1_STATUS[path][prog]);
   }

   public void rcp200_setMDGen_DIALMORM_0(String type, Object val)
   {
      // The client dialnorm index 0..30 is sent as 1..31 in byte 8.
      rcp200_setMDCurrSeg3(0, type, DolbyMetaSeg3.DIALNORM_BYTE, mDolbyMetaCurSeg3[0][md_Gen_SelectedProgram[0]].md_dialnorm, ((Integer) val).intValue() + 1, 1, 31);
   }

   public void rcp200_setMDGen_DIALNORM_1(String type, Object val)
   {
      rcp200_setMDCurrSeg3(1, type, DolbyMetaSeg3.DIALNORM_BYTE, mDolbyMetaCurSeg3[1][md_Gen_SelectedProgram[1]].md_dialnorm, ((Integer) val).intValue() + 1, 1, 31);
   }

   /**
    * One-byte edit of the selected generator program's SEG3 message: computes the new value within
    * min..max, copies the cached message, patches byteIdx and sends the copy.
    */
   public void rcp200_setMDCurrSeg3(int path, String type, int byteIdx, int oldVal, int val, int min, int max)
   {
      int prog = md_Gen_SelectedProgram[path];
      DolbyMetaSeg3 seg = mDolbyMetaCurSeg3[path][prog];

      int v = DensiteByteParser.getNewIntVal(type, val, oldVal, min, max);

      if (v == Integer.MAX_VALUE)
         return;

      byte[] m = new byte[seg.seg3Bytes.length];

      System.arraycopy(seg.seg3Bytes, 0, m, 0, seg.seg3Bytes.length);

      m[byteIdx] = (byte) v;

      ((MetadataGeneratorClassOwner) owner).setMetadataGeneratorSEG3Config(this, m, METADATA_CURR_SEG1_STATUS[path][prog]);
   }

   /**
    * One channel-select value per channel, filled with -1 in initialize.
    */
   protected int mChanSelect[] = new int[32];

   static final String VANC_STR_1 = "VANC Stream 1";

   static final String VANC_STR_2 = "VANC Stream 2";

   static final String RS422 = "RS-422";

   static final String DEC1 = "Decoder 1";

   static final String DEC2 = "Decoder 2";

   static final String DEC = "Decoder";

   static final String VANC_STR = "VANC Stream";

   /**
    * Builds every descriptor. List order fixes the indices that parsers and setters translate, so
    * entries cannot be reordered without changing those mappings. Several keys share one
    * MTParameter or one choice array, so an edit through one key shows under the others.
    */
   public void initInfo(Map map)
   {
      MTChoice[] onOffChoice = new MTChoice[2];
      onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true); // OFF/BYPASS
      onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true); // ON

      MTStatus[] onOffStatus = new MTStatus[2];
      onOffStatus[0] = new MTStatus(LEX.GenericKeys[19], null, 0); // OFF/BYPASS
      onOffStatus[1] = new MTStatus(LEX.GenericKeys[18], null, 1); // ON

      MTChoiceInfo chInf = new MTChoiceInfo();
      chInf.name = "Primary";
      if (singlePath)
      {
         chInf.choices = new MTChoice[3];

         chInf.choices[0] = new MTChoice(VANC_STR, null, true);
         chInf.choices[1] = new MTChoice(RS422, null, true);
         chInf.choices[2] = new MTChoice(DEC, null, true);
      }
      else
      {
         chInf.choices = new MTChoice[5];

         chInf.choices[0] = new MTChoice(VANC_STR_1, null, true);
         chInf.choices[1] = new MTChoice(VANC_STR_2, null, true);
         chInf.choices[2] = new MTChoice(RS422, null, true);
         chInf.choices[3] = new MTChoice(DEC1, null, true);
         chInf.choices[4] = new MTChoice(DEC2, null, true);
      }

      // Both path keys get the same descriptor object, so setDecoderPresence changes both at once.
      MTParameter param = new MTParameter(chInf, 22, true, 2);
      map.put(METADATA_CONFIG_INPUTS_I[0], param);
      map.put(METADATA_CONFIG_INPUTS_I[1], param);

      chInf = new MTChoiceInfo();
      chInf.name = "Backup";

      // The single-path backup order, Last Valid at 0 through Generator at 5, matches the remap in
      // processMetaDataConfig_Input.
      if (singlePath)
      {
         chInf.choices = new MTChoice[6];

         chInf.choices[0] = new MTChoice("Last Valid", "Last", true);
         chInf.choices[1] = new MTChoice(VANC_STR, null, true);
         chInf.choices[2] = new MTChoice(RS422, null, true);
         chInf.choices[3] = new MTChoice(DEC, null, true);
         chInf.choices[4] = new MTChoice("Blank", "BLNK", true);
         chInf.choices[5] = new MTChoice("Generator", "GEN", true);
      }
      else
      {
         chInf.choices = new MTChoice[8];

         chInf.choices[0] = new MTChoice("Last Valid", "Last", true);
         chInf.choices[1] = new MTChoice(VANC_STR_1, null, true);
         chInf.choices[2] = new MTChoice(VANC_STR_2, null, true);
         chInf.choices[3] = new MTChoice(RS422, null, true);
         chInf.choices[4] = new MTChoice(DEC1, null, true);
         chInf.choices[5] = new MTChoice(DEC2, null, true);
         chInf.choices[6] = new MTChoice("Blank", "BLNK", true);
         chInf.choices[7] = new MTChoice("Generator", "GEN", true);
      }

      param = new MTParameter(chInf, 22, true, 2);
      map.put(METADATA_CONFIG_BACKUP_I[0], param);
      map.put(METADATA_CONFIG_BACKUP_I[1], param);

      // Coarse slider from 0 to 2000 ms; setAdditionalDelay later lowers its minimum.
      MTSliderInfo slInfoDelayC = new MTSliderInfo(LEX.GenericTitles[74], // Coarse Delay
                                                   0.0, 2000.0, 1.0, 50, 0.0, LEX.GenericUnits[1]); //MSEC

      param = new MTParameter(slInfoDelayC, 21, true, 2);
      map.put(METADATA_CONFIG_DELAY_MSECS_I[0], param);

      // make sure to return a new object because both params point to the shared info
      slInfoDelayC = new MTSliderInfo(LEX.GenericTitles[74], // Coarse Delay
                                      0.0, 2000.0, 1.0, 50, 0.0, LEX.GenericUnits[1]); //MSEC
      param = new MTParameter(slInfoDelayC, 21, true, 2);
      map.put(METADATA_CONFIG_DELAY_MSECS_I[1], param);

      // Initial fine slider range; refreshMessage_Config replaces min and max with one of its
      // three fine ranges.
      MTSliderInfo slInfoDelayF = new MTSliderInfo(LEX.GenericTitles[75], 1.0, 10.0, 1.0, 3, 0.0, LEX.GenericUnits[8]);

      map.put(METADATA_CONFIG_DELAY_SAMPLES_I[0], new MTParameter(slInfoDelayF, 21, true, 2));

      // make sure to return a new object because both params point to the shared info
      slInfoDelayF = new MTSliderInfo(LEX.GenericTitles[75], 1.0, 10.0, 1.0, 3, 0.0, LEX.GenericUnits[8]);
      map.put(METADATA_CONFIG_DELAY_SAMPLES_I[1], new MTParameter(slInfoDelayF, 21, true, 2));

      // onOffChoice is one array shared by many descriptors, so changing one choice's active flag
      // affects all of them.
      chInf = new MTChoiceInfo();
      chInf.name = "Generator";
      chInf.choices = onOffChoice;

      param = new MTParameter(chInf, 22, true, 2);
      map.put("dMDCfgGenerator_INFO", param);

      chInf = new MTChoiceInfo();
      chInf.name = "Generator";
      chInf.choices = onOffChoice;

      param = new MTParameter(chInf, 22, true, 2);
      map.put("dMDCfgGenerator2_INFO", param);

      MTStatusInfo stInfo = new MTStatusInfo();
      stInfo.name = (singlePath ? DEC : DEC1);
      stInfo.status = onOffStatus;
      map.put("dMDStatusDecoder_INFO", new MTParameter(stInfo, 23, true, 1));

      stInfo = new MTStatusInfo();
      stInfo.name = DEC2;
      stInfo.status = onOffStatus;
      map.put("dMDStatusDecoder2_INFO", new MTParameter(stInfo, 23, true, 1));

      MTChoice[] choices;

      final String PATH = "Metadata";
      final String PATH1 = "Path1";
      final String PATH2 = "Path2";

      // Insertion lists: in single-path mode OFF and Metadata, plus ABUS A1 and A2 when supported;
      // in dual-path mode OFF, Path1, Path2, ABUS A1 and ABUS A2. All four embed descriptors share
      // this choices array.
      if (singlePath)
      {
         if (abusSupported)
            choices = new MTChoice[4];
         else
            choices = new MTChoice[2];

         choices[0] = new MTChoice("OFF", "OFF", true);
         choices[1] = new MTChoice(PATH, PATH, true);

         if (abusSupported)
         {
            choices[2] = new MTChoice("ABUS A1", "A1", true);
            choices[3] = new MTChoice("ABUS A2", "A2", true);
         }
      }
      else
      {
         // INSERTION
         choices = new MTChoice[5];

         choices[0] = new MTChoice("OFF", "OFF", true);
         choices[1] = new MTChoice(PATH1, PATH1, true);
         choices[2] = new MTChoice(PATH2, PATH2, true);
         choices[3] = new MTChoice("ABUS A1", "A1", true);
         choices[4] = new MTChoice("ABUS A2", "A2", true);
      }

      MTChoiceInfo chInfo = new MTChoiceInfo();
      chInfo.name = "Insertion";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_EMBED_INFO[0], param);
      map.put(METADATA_CONFIG_EMBED_INFO[1], param);

      chInfo = new MTChoiceInfo();
      chInfo.name = "Insertion";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_EMBED_INFO[2], param);
      map.put(METADATA_CONFIG_EMBED_INFO[3], param);

      // Each SDID key gets its own nine choices, because updateSDID_Info toggles active flags per
      // list.
      choices = new MTChoice[9];

      // Values are shown to the user as 01,02,03,...
      for (int i = 1; i <= 9; i++)
         choices[i - 1] = new MTChoice("0" + i, null, true);

      chInfo = new MTChoiceInfo();
      chInfo.name = "SDID";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_SDID_INFO[0], param);

      choices = new MTChoice[9];

      // Values are shown to the user as 01,02,03,...
      for (int i = 1; i <= 9; i++)
         choices[i - 1] = new MTChoice("0" + i, null, true);

      chInfo = new MTChoiceInfo();
      chInfo.name = "SDID";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_SDID_INFO[1], param);

      choices = new MTChoice[9];

      // Values are shown to the user as 01,02,03,...
      for (int i = 1; i <= 9; i++)
         choices[i - 1] = new MTChoice("0" + i, null, true);

      chInfo = new MTChoiceInfo();
      chInfo.name = "SDID";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_SDID_INFO[2], param);

      chInfo = new MTChoiceInfo();
      choices = new MTChoice[9];

      // Values are shown to the user as 01,02,03,...
      for (int i = 1; i <= 9; i++)
         choices[i - 1] = new MTChoice("0" + i, null, true);

      chInfo.name = "SDID";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put(METADATA_CONFIG_SDID_INFO[3], param);

      /* SD Line Insertion */
      MTChoice[] choicesLinesSDDetect = new MTChoice[8];

      for (int i = 0; i < choicesLinesSDDetect.length; i++)
         choicesLinesSDDetect[i] = new MTChoice(String.valueOf(12 + i), null, true);

      chInf = new MTChoiceInfo();
      chInf.name = "Insertion Line";
      chInf.choices = choicesLinesSDDetect;

      param = new MTParameter(chInf, 22, true, 2);
      map.put("aDolbyLineInsert_SD_INFO", param);
      map.put("aDolbyLineInsert_SD2_INFO", param);

      /* HD Line Insertion */
      MTChoice[] choicesLinesHDDetect = new MTChoice[12];

      for (int i = 0; i < choicesLinesHDDetect.length; i++)
         choicesLinesHDDetect[i] = new MTChoice(String.valueOf(9 + i), null, true);

      chInf = new MTChoiceInfo();
      chInf.name = "Insertion Line";
      chInf.choices = choicesLinesHDDetect;

      param = new MTParameter(chInf, 22, true, 2);
      map.put("aDolbyLineInsert_HD_INFO", param);
      map.put("aDolbyLineInsert_HD2_INFO", param);

      // Program labels 1 to 8; the same info object goes to both the input and generator label
      // keys.
      for (int index = 0; index < 8; index++)
      {
         MTParamInfo info = new MTParamInfo();
         info.name = Integer.toString(index + 1);

         map.put(DIALNORM_IN_PROG_LABELS_INFO[index], new MTParameter(info, 24, true, 2));
         map.put(DIALNORM_GEN_PROG_LABELS[index], new MTParameter(info, 24, true, 2));
      }

      MTParamInfo stringInfo = new MTParamInfo("Dialnorm In");
      map.put("aDialnormIn_INFO", new MTParameter(stringInfo, 24, true, 1));

      stringInfo = new MTParamInfo("Dialnorm Cur");
      map.put("aDialnormCur_INFO", new MTParameter(stringInfo, 24, true, 1));

      stringInfo = new MTParamInfo("Measured");
      map.put("aLoudMsr_INFO", new MTParameter(stringInfo, 24, true, 1));

      stringInfo = new MTParamInfo("Loudness");
      map.put("aLoudness_INFO", new MTParameter(stringInfo, 24, true, 1));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Select";
      chInfo.choices = new MTChoice[2];

      chInfo.choices[0] = new MTChoice("Measured Loudness", null, true);
      chInfo.choices[1] = new MTChoice("Metadata Dialnorm", null, true);

      map.put("aCfg-DialNormVal_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Accept";
      chInfo.choices = new MTChoice[2];

      chInfo.choices[0] = new MTChoice("Accept", null, true);
      chInfo.choices[1] = new MTChoice("Accept", null, true);

      map.put("aLoudnessAccept_INFO", new MTParameter(chInfo, 22, true, 2));

      map.put("aLoudnessAccept", new MTParameter(new Integer(0), 1, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Loudness Val Src ";
      chInfo.choices = new MTChoice[2];
      chInfo.choices[0] = new MTChoice("Internal", null, true);
      chInfo.choices[1] = new MTChoice("LM-100", null, true);
      // The second loudness source starts inactive.
      chInfo.choices[1].active = false;

      map.put("aCfg-LoudMsrSrc_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Measured Upper Limit ";
      chInfo.choices = new MTChoice[31];

      // Labels run from -1 to -31 dBFS; the lower-limit list below runs to -45, and the range list
      // is +/-1 to +/-20.
      for (int i = 0; i < 31; i++)
         chInfo.choices[i] = new MTChoice("" + (-(i + 1)) + " dBFS", null, true);

      map.put("aMsrUpperLim_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Measured Lower Limit ";
      chInfo.choices = new MTChoice[45];

      for (int i = 0; i < 45; i++)
         chInfo.choices[i] = new MTChoice("" + (-(i + 1)) + " dBFS", null, true);

      map.put("aMsrLowerLim_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Valid Range vs Output";
      chInfo.choices = new MTChoice[20];

      for (int i = 0; i < 20; i++)
         chInfo.choices[i] = new MTChoice("+/-" + (i + 1) + " dBFS", null, true);

      map.put("aRange_INFO", new MTParameter(chInfo, 22, true, 2));

      MTSliderInfo slInfo = new MTSliderInfo("Duration",
                                             0.0, 300.0, 1.0, 20, 0.0, LEX.GenericUnits[0]); // Sec

      map.put("aDuration_INFO", new MTParameter(slInfo, 21, true, 1));

      /* aRangeAla_INFO */

      stInfo = new MTStatusInfo();
      stInfo.name = "";

      MTStatus status[] = new MTStatus[2];

      status[1] = new MTStatus("Error", null, 3);
      status[0] = new MTStatus("OK", null, 1);

      stInfo.status = status;
      map.put("aRangeAla_INFO", new MTParameter(stInfo, 23, true, 1));

      /* aMsrUpperLimAla_INFO */

      stInfo = new MTStatusInfo();
      stInfo.name = "";

      status = new MTStatus[2];

      status[1] = new MTStatus("Error", null, 3);
      status[0] = new MTStatus("OK", null, 1);

      stInfo.status = status;
      map.put("aMsrUpperLimAla_INFO", new MTParameter(stInfo, 23, true, 1));

      /* aMsrLowerLimAla_INFO */

      stInfo = new MTStatusInfo();
      stInfo.name = "";

      status = new MTStatus[2];

      status[1] = new MTStatus("Error", null, 3);
      status[0] = new MTStatus("OK", null, 1);

      stInfo.status = status;
      map.put("aMsrLowerLimAla_INFO", new MTParameter(stInfo, 23, true, 1));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Follow";
      chInfo.choices = onOffChoice;

      map.put("aCfg-FollowIn_INFO", new MTParameter(chInfo, 22, true, 2));

      map.put("aValAccepted", new MTParameter(new Boolean(true), 5, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Program Select";
      chInfo.choices = new MTChoice[PROG_STR.length];

      for (int index = 0; index < 8; index++)
         chInfo.choices[index] = new MTChoice(PROG_STR[index], null, true);

      map.put("aDialNormInProgRCP_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Program Select";
      chInfo.choices = new MTChoice[PROG_STR.length];

      for (int index = 0; index < 8; index++)
         chInfo.choices[index] = new MTChoice(PROG_STR[index], null, true);

      map.put("aDialNormGenProgRCP_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Measurement";

      chInfo.choices = new MTChoice[2];
      chInfo.choices = onOffChoice;

      map.put("aMsr-aActivateLoud_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Type";
      chInfo.choices = new MTChoice[2];
      chInfo.choices[0] = new MTChoice("LEQ(A)", null, true);
      chInfo.choices[1] = new MTChoice("ITU-R BS.1770", null, true);

      map.put("aMsr-LoudMsrType_INFO", new MTParameter(chInfo, 22, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "Reset";
      chInfo.choices = new MTChoice[2];
      chInfo.choices[0] = new MTChoice("Reset", null, true);
      chInfo.choices[1] = new MTChoice("Reset...", null, true);

      map.put("aMsr-ResetCmd_INFO", new MTParameter(chInfo, 22, true, 2));

      map.put("aMsr-ResetCmd", new MTParameter(new Integer(0), 1, true, 2));

      chInfo = new MTChoiceInfo();
      chInfo.name = "State";
      chInfo.choices = new MTChoice[2];
      chInfo.choices[0] = new MTChoice("Run", null, true);
      chInfo.choices[1] = new MTChoice("Pause", null, true);

      map.put("aMsr-MsrState_INFO", new MTParameter(chInfo, 22, true, 2));

      // 32 channel-select descriptors, all sharing onOffChoice.
      for (int i = 0; i < 32; i++)
      {
         chInfo = new MTChoiceInfo();
         chInfo.name = "Ch " + (i + 1);
         chInfo.choices = onOffChoice;

         map.put(CHANNEL_SEL_LABELS_INFO[i], new MTParameter(chInfo, 22, true, 2));
      }

      // Metadata Source has one entry in single-path mode and its three descriptors are disabled,
      // which is why refreshMessage_Config reports the encoder sources as 0 there.
      if (singlePath)
      {
         choices = new MTChoice[1];
         choices[0] = new MTChoice(PATH, PATH, true);
      }
      else
      {
         choices = new MTChoice[2];
         choices[0] = new MTChoice(PATH1, PATH1, true);
         choices[1] = new MTChoice(PATH2, PATH2, true);
      }

      chInfo = new MTChoiceInfo();
      chInfo.name = "Metadata Source";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put("dMDCfgEncA_INFO", param);

      if (singlePath)
      {
         param.setEnabled(false);
         chInfo.isActive = false;
      }

      chInfo = new MTChoiceInfo();
      chInfo.name = "Metadata Source";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put("dMDCfgEncB_INFO", param);
      if (singlePath)
      {
         param.setEnabled(false);
         chInfo.isActive = false;
      }

      chInfo = new MTChoiceInfo();
      chInfo.name = "Metadata Source";
      chInfo.choices = choices;

      param = new MTParameter(chInfo, 22, true, 2);
      map.put("dMDCfgDnMix_INFO", param);
      if (singlePath)
      {
         param.setEnabled(false);
         chInfo.isActive = false;
      }

      // ABUS and RS-422 lists; the single-path ABUS In list has three entries, matching the 0..2
      // folding in refreshMessage_Config.
      if (singlePath)
      {
         // ABUS IN
         chInfo = new MTChoiceInfo();
         chInfo.name = "ABUS In";
         chInfo.choices = new MTChoice[3];

         chInfo.choices[0] = new MTChoice("OFF", null, true);
         chInfo.choices[1] = new MTChoice(VANC_STR, null, true);
         chInfo.choices[2] = new MTChoice(RS422, null, true);

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgAbusIn_INFO", param);

         // ABUS OUT
         chInfo = new MTChoiceInfo();
         chInfo.name = "ABUS Out";
         chInfo.choices = new MTChoice[2];

         chInfo.choices[0] = new MTChoice("OFF", null, true);
         chInfo.choices[1] = new MTChoice(PATH, PATH, true);

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgAbusOut_INFO", param);

         if (abusSupported)
            choices = new MTChoice[4];
         else
            choices = new MTChoice[2];

         choices[0] = new MTChoice("OFF", "OFF", true);
         choices[1] = new MTChoice(PATH, PATH, true);

         if (abusSupported)
         {
            choices[2] = new MTChoice("ABUS A1", "A1", true);
            choices[3] = new MTChoice("ABUS A2", "A2", true);
         }

         chInfo = new MTChoiceInfo();
         chInfo.name = RS422;
         chInfo.choices = choices;

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgRS422_INFO", param);
      }
      else
      {
         // ABUS IN
         chInfo = new MTChoiceInfo();
         chInfo.name = "ABUS In";
         chInfo.choices = new MTChoice[4];

         chInfo.choices[0] = new MTChoice("OFF", null, true);
         chInfo.choices[1] = new MTChoice(VANC_STR_1, null, true);
         chInfo.choices[2] = new MTChoice(VANC_STR_2, null, true);
         chInfo.choices[3] = new MTChoice(RS422, null, true);

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgAbusIn_INFO", param);

         // ABUS OUT
         chInfo = new MTChoiceInfo();
         chInfo.name = "ABUS Out";
         chInfo.choices = new MTChoice[3];

         chInfo.choices[0] = new MTChoice("OFF", null, true);
         chInfo.choices[1] = new MTChoice(PATH1, PATH1, true);
         chInfo.choices[2] = new MTChoice(PATH2, PATH2, true);

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgAbusOut_INFO", param);

         choices = new MTChoice[5];

         choices[0] = new MTChoice("OFF", "OFF", true);
         choices[1] = new MTChoice(PATH1, PATH1, true);
         choices[2] = new MTChoice(PATH2, PATH2, true);
         choices[3] = new MTChoice("ABUS A1", "A1", true);
         choices[4] = new MTChoice("ABUS A2", "A2", true);

         chInfo = new MTChoiceInfo();
         chInfo.name = RS422;
         chInfo.choices = choices;

         param = new MTParameter(chInfo, 22, true, 2);
         map.put("dMDCfgRS422_INFO", param);
      }

      rcp200_initMetadataInfo(map);
   }

   /**
    * Per-direction copies of the first 8 BSMOD_STR labels, used for the bitstream-mode lists.
    */
   String[] BSMOD_GEN_STR_TMP = new String[8];

   String[] BSMOD_IN_STR_TMP = new String[8];

   /**
    * Sets the program selections to 0 and builds the program and bitstream-mode lists for both
    * directions and paths; any exception is ignored.
    */
   protected void rcp200_initMetadataInfo(Map map)
   {
      try
      {
         map.put(IC_StringKeys.MODULES[0] + "dDolbyDEncOutSelCh", new MTParameter(new Integer(8), 1, true, 2));
         map.put(IC_StringKeys.MODULES[1] + "dDolbyDEncOutSelCh", new MTParameter(new Integer(12), 1, true, 2));

         rcp200_addChoiceInfo("Program", PROG_STR, null, PATHS[0] + "dMDInPROGRAMID_INFO", map);
         rcp200_addChoiceInfo("Program", PROG_STR, null, PATHS[1] + "dMDInPROGRAMID_INFO", map);

         map.put(PATHS[0] + "dMDInPROGRAMID", new MTParameter(new Integer(0), 1, true, 2));
         map.put(PATHS[1] + "dMDInPROGRAMID", new MTParameter(new Integer(0), 1, true, 2));

         System.arraycopy(BSMOD_STR, 0, BSMOD_IN_STR_TMP, 0, BSMOD_IN_STR_TMP.length);

         rcp200_addChoiceInfo("Bitstream Mode", BSMOD_IN_STR_TMP, null, PATHS[0] + "dMDInBSMOD_INFO", map);
         rcp200_addChoiceInfo("Bitstream Mode", BSMOD_IN_STR_TMP, null, PATHS[1] + "dMDInBSMOD_INFO", map);

         rcp200_addChoiceInfo("Program", PROG_STR, null, PATHS[0] + "dMDGenPROGRAMID_INFO", map);
         rcp200_addChoiceInfo("Program", PROG_STR, null, PATHS[1] + "dMDGenPROGRAMID_INFO", map);

         map.put(PATHS[0] + "dMDGenPROGRAMID", new MTParameter(new Integer(0), 1, true, 2));
         map.put(PATHS[1] + "dMDGenPROGRAMID", new MTParameter(new Integer(0), 1, true, 2));

         System.arraycopy(BSMOD_STR, 0, BSMOD_GEN_STR_TMP, 0, BSMOD_GEN_STR_TMP.length);

         rcp200_addChoiceInfo("Bitstream Mode", BSMOD_GEN_STR_TMP, null, PATHS[0] + "dMDGenBSMOD_INFO", map);
         rcp200_addChoiceInfo("Bitstream Mode", BSMOD_GEN_STR_TMP, null, PATHS[1] + "dMDGenBSMOD_INFO", map);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Builds a status descriptor with level 1 for every entry; shortStr may be null, and otherwise
    * needs at least longStr.length entries.
    */
   protected static void rcp200_addStatusInfo(String title, String[] longStr, String[] shortStr, String paramKeyInfo, Map mapInfo)
   {
      MTStatusInfo stInfo = new MTStatusInfo();
      stInfo.name = title;
      stInfo.status = new MTStatus[longStr.length];

      for (int i = 0; i < longStr.length; i++)
         stInfo.status[i] = new MTStatus(longStr[i], (shortStr == null) ? null : shortStr[i], 1);

      mapInfo.put(paramKeyInfo, new MTParameter(stInfo, 23, true, 1));
   }

   /**
    * Builds a choice descriptor with every entry active; shortStr follows the same rule as in
    * rcp200_addStatusInfo.
    */
   protected static void rcp200_addChoiceInfo(String title, String[] longStr, String[] shortStr, String paramKeyInfo, Map mapInfo)
   {
      MTChoiceInfo chInf = new MTChoiceInfo();

      chInf.name = title;
      chInf.choices = new MTChoice[longStr.length];

      for (int i = 0; i < longStr.length; i++)
         chInf.choices[i] = new MTChoice(longStr[i], (shortStr == null) ? null : shortStr[i], true);

      mapInfo.put(paramKeyInfo, new MTParameter(chInf, 22, true, 2));
   }

   /**
    * Decoder entries sit at index 2 (single path) or 3 and 4 (dual path) in the input list, and
    * one place later in the backup list. The flags are set and the shared descriptors sent for
    * both paths even when nothing changed.
    */
   public void setDecoderPresence(boolean dec1Present, boolean dec2Present, Map exMap)
   {
      // Input
      MTParameter p = (MTParameter) owner.getParameters().get(METADATA_CONFIG_INPUTS_I[0]);

      if (p != null)
      {
         MTChoiceInfo ch = (MTChoiceInfo) p.getValue();
         if (ch != null)
         {
            if (singlePath)
               ch.choices[2].active = dec1Present;
            else
            {
               ch.choices[3].active = dec1Present;
               ch.choices[4].active = dec2Present;
            }

            exMap.put(METADATA_CONFIG_INPUTS_I[0], p);
            exMap.put(METADATA_CONFIG_INPUTS_I[1], p);
         }
      }

      // Backup input
      p = (MTParameter) owner.getParameters().get(METADATA_CONFIG_BACKUP_I[0]);

      if (p != null)
      {
         MTChoiceInfo ch = (MTChoiceInfo) p.getValue();
         if (ch != null)
         {
            if (singlePath)
               ch.choices[3].active = dec1Present;
            else
            {
               ch.choices[4].active = dec1Present;
               ch.choices[5].active = dec2Present;
            }

            exMap.put(METADATA_CONFIG_BACKUP_I[0], p);
            exMap.put(METADATA_CONFIG_BACKUP_I[1], p);
         }
      }
   }

   /**
    * True when the raw embed mode is 1; single-path mode answers only for path 0, dual-path mode
    * for paths 0 and 1, and every other path gives false.
    */
   public boolean isMetadataEmbed(int path)
   {
      if (singlePath && path == 0)
      {
         return md_embed[0] == 1;
      }
      else if (!singlePath && (path == 0 || path == 1))
      {
         return md_embed[path] == 1;
      }

      return false;
   }

   /**
    * Returns a one-element array holding MetadataGeneratorInterface.
    */
   public Class<?>[] getSpecificCodebaseClasses()
   {
      return new Class[] { MetadataGeneratorInterface.class };
   }

}
