/*
 * Converts between a card's raw byte frames and keyed UI parameters for an upmix module and, once
 * DSP700 mode is set, for two AGC processors indexed 0 and 1. Received frames enter
 * processMessage, which dispatches on message type to decoders; each decoder caches the frame,
 * compares every decoded field with its stored value, puts only changed values into the caller's
 * map and then recomputes which controls are available. UI edits arrive through setter methods
 * bound by name in initialize. Each setter copies the last cached frame of its kind, overwrites
 * one or two bytes and hands the copy to the owner, so a frame of that kind must have been
 * received before any edit. Slider edits go through GenericControlParameterClass objects, which
 * call back into setParameterValue here or into the inner band listener to build the outgoing
 * frame.
 */
package com.briberia.module.dup701.internal;

import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterClass;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterListener;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dsp700.interfaces.DSP700Interface;
import com.briberia.module.dup701.interfaces.DUP701ClassOwner;
import com.briberia.module.dup701.interfaces.DUP701Interface;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DUP701Class extends GenericParamClass implements DUP701Interface,DSP700Interface,DSP700Constants,GenericControlParameterListener
{
    private static final Logger log = Logger.getLogger(DUP701Class.class);

    /**
     * Upmix choices published when AGC 0 is in mode 0. updateDspDupMode keeps
     * dupUpMixEnabledValue_dsp at 0 or 1 in that mode, so the index lines up with these two
     * entries.
     */
    protected static final MTChoice[] DSP_20_CHOICES = new MTChoice[2];
    static{
        DSP_20_CHOICES[0] = new MTChoice("Pass", "PASS", true);
        DSP_20_CHOICES[1] = new MTChoice("Upmix", "UP", true);
    } 
    
    /**
     * Choices for AGC 0 mode 1 on models with 5.1/2.0 support and two metadata paths.
     * updateDspDupMode sets the index to dupUpMixEnabledValue minus one, so values 1..5 (Pass
     * through Follow Path2) land on indices 0..4.
     */
    protected static final MTChoice[] DSP_5120_CHOICES = new MTChoice[5];
    static{
        DSP_5120_CHOICES[0] = new MTChoice("Pass", "PASS", true);
        DSP_5120_CHOICES[1] = new MTChoice("Upmix", "UP", true);
        DSP_5120_CHOICES[2] = new MTChoice("AutoMAX-II", "AUTO", true);
        DSP_5120_CHOICES[3] = new MTChoice("Follow Metadata Path1", "FOL1", true);
        DSP_5120_CHOICES[4] = new MTChoice("Follow Metadata Path2", "FOL2", true);
    }     
    /**
     * One-path version of the list above. With one path dupUpMixEnabledValue tops out at 4, so the
     * derived index stays within 0..3 and the last entry is the single follow-metadata choice.
     */
    protected static final MTChoice[] DSP_5120_CHOICES_1_PATH = new MTChoice[4];
    static{
        DSP_5120_CHOICES_1_PATH[0] = new MTChoice("Pass", "PASS", true);
        DSP_5120_CHOICES_1_PATH[1] = new MTChoice("Upmix", "UP", true);
        DSP_5120_CHOICES_1_PATH[2] = new MTChoice("AutoMAX-II", "AUTO", true);
        DSP_5120_CHOICES_1_PATH[3] = new MTChoice("Follow Metadata", "FOL", true);        
    }     

    /**
     * Pass-only list, used for model 5, for AGC 0 mode 2, and for mode 1 when 5.1/2.0 is
     * unsupported. In those cases updateDspDupMode forces the derived index to 0 to match.
     */
    protected static final MTChoice[] DSP_51_CHOICES = new MTChoice[1];
    static{
        DSP_51_CHOICES[0] = new MTChoice("Pass", "PASS", true);
    }     
    
    /**
     * One choice per channel, named from LEX.CHANNEL_NAMES. The choice index equals the channel
     * byte sent to and read from the card, and the decoders range-check that byte to 0..31 to
     * match.
     */
    protected static final MTChoice[] channelChoices = new MTChoice[32];
    static
    {
        for(int i=0;i<32;i++)
            channelChoices[i] = new MTChoice(LEX.CHANNEL_NAMES[i], null, true);
    }    
    
    //ratio choice index -> hardware value, and hardware value -> choice index (-1: no choice)
    protected static final int[] AGC_StoH = { 0,5,14,20,26,32,36,40,43,46,49,52,54,56,58,60,61,
    								63,64,65,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,
    								90,91,92,93,94,95,96,97,98,99};
    /**
     * Inverse of AGC_StoH over hardware values 0..99. Each position that appears in AGC_StoH holds
     * its choice index and every other position holds -1. Example: AGC_HtoS[14] is 2 because
     * AGC_StoH[2] is 14. The decoders range-check the byte to 0..99 before indexing and skip -1
     * results, so an unlisted hardware ratio leaves the stored choice unchanged.
     */
    protected static final int[] AGC_HtoS = {0,-1,-1,-1,-1,1,-1,-1,-1,-1,-1,-1,-1,-1,2,-1,-1,-1,-1,-1,3,-1,-1,
    								-1,-1,-1,4,-1,-1,-1,-1,-1,5,-1,-1,-1,6,-1,-1,-1,7,-1,-1,8,-1,-1,9,-1,-1,10,-1,
    								-1,11,-1,12,-1,13,-1,14,-1,15,16,-1,17,18,19,-1,20,21,22,23,24,25,26,27,28,29,
    								30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52};     
    /**
     * Hardware byte for each transition-speed choice index 0..5. processMessage_Config maps the
     * bytes 9, 24, 49, 99 and 199 back to indices 1..5 and any other byte to 0. That is why index
     * 0 sends 0 here while any unknown byte reads back as index 0.
     */
    protected static final int[] DUP_SPEEDS = {0,9,24,49,99,199};
    
    /**
     * Two-entry choice list whose index is the raw bit value 0 or 1. It is shared by the LFE
     * enable descriptor and the ALC bypass descriptor.
     */
    static MTChoice[] onOffChoice = new MTChoice[2];
    static
    {
        onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true);
    }
    
    /**
     * Compared with 1301 in initInfo to pick the AutoMAX label, the automax type flag and the
     * default slider nominals.
     */
    protected int version;
    
    protected byte[] decMsg;
    /**
     * Index into IC_StringKeys.MODULES. It gives the prefix of most keys this instance publishes,
     * and it is also sent as byte 0 of the preset load message.
     */
    protected int moduleSlot;
    
    //DUP701 specific
    protected int dupUpMixCurrentProc=-1;
    /**
     * Last upmix config frame (message type 1) exactly as received. setDupMessage copies it for
     * every edit, and setDUP_Upmix writes byte 11 into this cached array directly, so that change
     * travels with the copy.
     */
    protected byte[] dupBytes;
    /**
     * Decoded upmix mode: 0 off; 1..3 for the two-bit mode field plus one; 4 or 5 for follow
     * metadata on the first or second path. It is -1 until the first config frame, and
     * updateDUP701_Dependencies and updateDspDupMode do nothing while it is -1.
     */
    protected int dupUpMixEnabledValue=-1;
    /**
     * Upmix index in the DSP700 choice lists, which have no OFF entry. updateDspDupMode derives it
     * from dupUpMixEnabledValue and the AGC 0 mode; it is -1 until first derived.
     */
    protected int dupUpMixEnabledValue_dsp=-1;
    /**
     * Bit 3 of config byte 1. processLfeLevelEnable makes the LFE level slider available only
     * while this is 1.
     */
    protected int dupLFEEnabledValue=-1;    
    /**
     * Center width, surround depth and LFE level sliders, fed from config bytes 2, 3 and 4.
     * setParameterValue writes their callbacks back to those same byte positions.
     */
    protected GenericControlParameterClass dupC_Width;    
    protected GenericControlParameterClass dupSurrDepth;
    protected GenericControlParameterClass dupC_LFELevel;
    /**
     * Input channel selections decoded from config bytes 5 to 10. The initial -1 guarantees the
     * first frame publishes every selection.
     */
    protected int dupL_Select=-1;
    protected int dupC_Select=-1;
    protected int dupLs_Select=-1;
    protected int dupR_Select=-1;
    protected int dupLFE_Select=-1;
    protected int dupRs_Select=-1;

    /**
     * Bits 4 and 5 of config byte 1, so values 0..3. setDUP_ReversionMode and setDUP_Upmix rebuild
     * byte 1 with it in those bits.
     */
    protected int dupReversionMode=-1;
    /**
     * Bit 0 of config byte 11. It is read only from frames of at least 16 bytes.
     */
    protected int dupMetadataSource=-1;
    /**
     * Choice indices 0..5 decoded through the DUP_SPEEDS byte values in config bytes 12 and 13.
     */
    protected int dup2_UP_PASS_SPEED=-1;
    protected int dup2_PASS_UP_SPEED=-1;
    /**
     * Slider for config byte 14. The decoded value is published as 90 minus the slider's result,
     * and the listener path sends 90 minus the slider's value, so the conversion is the same in
     * both directions.
     */
    protected GenericControlParameterClass dup2_THRESH;
    /**
     * Bit 0 of config byte 15.
     */
    protected int dup2_DMIX_TYPE=-1;
    
    //<DSP700>    
    protected boolean dsp700Mode;
    
    /**
     * Second-input left and right selections from config bytes 16 and 17. They are read only when
     * the frame has at least 18 bytes.
     */
    protected int dupL2_Select=-1;
    protected int dupR2_Select=-1;
    
    /**
     * Preset index per AGC as reported by message type 3, range-checked to 0..6.
     */
    protected int[] currentPreset={-1,-1};
    /**
     * Preset chosen in the UI but not yet applied. setDSP700_Load sends it, and the initial 0 lets
     * initDsp700Info index IntegerParams before any selection is made.
     */
    protected int[] agcPreset={0,0};
    /**
     * Last AGC config frame (message type 2) per AGC, indexed by bit 0 of the frame's byte 1.
     * setDspConfigMessage and setDspConfigMessage2 copy from it.
     */
    protected byte[][] dsp700Bytes = new byte[2][];
    /**
     * Last mode frame (message type 4) per AGC, indexed the same way. setDspModeMessage copies
     * from it.
     */
    protected byte[][] dsp700Modes = new byte[2][];
    
    //global
    protected int[] dspMode = {-1,-1};
    protected int[] dspMode_hard = {-1,-1};
    /**
     * Bit 7 of mode byte 2 per AGC. The mode setters OR it back into bit 7 so that changing the
     * mode keeps the bypass state.
     */
    protected int[] dspBypass = {-1,-1};
    /**
     * Per-AGC sliders for mode frame bytes 3 to 6. The decoders add 90, 90, 24 and 36 to the
     * signed byte, and setParameterValue subtracts the same amounts when sending.
     */
    protected GenericControlParameterClass[] dsp700_Gate;
    protected GenericControlParameterClass[] dsp700_Freeze;
    protected GenericControlParameterClass[] dsp700_outLimiterDrive;
    protected GenericControlParameterClass[] dsp700_Master;
    
    //broadband AGC
    protected int[] dspAGC_Ratio = {-1,-1};
    /**
     * Broadband AGC sliders for config bytes 5 to 8. Only the threshold is offset: 18 is added on
     * receive and subtracted on send.
     */
    protected GenericControlParameterClass[] dsp700_agc_range_input;
    protected GenericControlParameterClass[] dsp700_agc_attack;
    protected GenericControlParameterClass[] dsp700_agc_release;
    protected GenericControlParameterClass[] dsp700_agc_threshold;
    /**
     * Five enable bits per AGC taken from bits 3 to 7 of config byte 9. Band i uses bit i+3.
     */
    protected int[][] dspAGC_Control_Ratio = {{-1,-1,-1,-1,-1},{-1,-1,-1,-1,-1}};    
    /**
     * Receives callbacks from all two-dimensional banded sliders. It finds the AGC and band by
     * searching the arrays, which keeps setParameterValue on this class limited to the
     * one-dimensional controls.
     */
    protected BandParameterListener bandListener;    
    /**
     * Three parametric EQ bands per AGC, for frequency, gain and bandwidth. Frequency and
     * bandwidth occupy two big-endian bytes each.
     */
    protected GenericControlParameterClass[][] dsp700_peq_freq;
    protected GenericControlParameterClass[][] dsp700_peq_gain;
    protected GenericControlParameterClass[][] dsp700_peq_bw;   
    
    //MBand AGC
    protected int[] dspAGC_mb_Ratio = {-1,-1};    
    /**
     * Multiband range and program release sliders for config bytes 26 and 27. They report to this
     * class rather than to bandListener.
     */
    protected GenericControlParameterClass[] dsp700_agc_range_mb;
    protected GenericControlParameterClass[] dsp700_agc_mb_release;
    /**
     * Five-band multiband sliders per AGC. Attack, release, threshold, limiter and level occupy
     * config bytes starting at 28, 33, 38, 43 and 50; soft clip has two entries at 48 and 49.
     */
    protected GenericControlParameterClass[][] dsp700_agc_attack_mb;
    protected GenericControlParameterClass[][] dsp700_agc_rel_mb;
    protected GenericControlParameterClass[][] dsp700_agc_thresh_mb;
    protected GenericControlParameterClass[][] dsp700_agc_limiter_mb;
    protected GenericControlParameterClass[][] dsp700_agc_softClip;
    protected GenericControlParameterClass[][] dsp700_mbLevel;
    //</DSP700>
    
    protected int dspModel;
    /**
     * Starts true but is recomputed in initDsp700Info from dspModel, true only for models 8 and
     * 10. When false, AGC 0 offers only 2.0 and 5.1, and hardware mode 2 (5.1/2.0) is never sent.
     */
    protected boolean mode_5_2_supported = true;
    /**
     * Set through setMetadataPathCount or setOnePathUsed. It selects between one follow-metadata
     * choice and two, and whether byte 11 picks the path when decoding.
     */
    protected boolean onePathUsed;

    //metadata info
    protected int[] metadataSource = {-1, -1};
    /**
     * Last published metadata presence. The initial -1 makes the first computed value publish.
     */
    protected int metadataPres = -1;    

    public void setVersion(int v)
    {
        this.version = v;
    }
    
    public void setModuleSlot(int m)
    {
        this.moduleSlot = m;
    }
    
    /**
     * Leaves owner, handlers and sliders unset, so initialize must run before any frame or edit is
     * handled, because the decoders call methods on the slider objects.
     */
    public DUP701Class(){}

    /**
     * Stores slot and version before initialize so that handler and parameter keys can use them.
     */
    public DUP701Class(DUP701ClassOwner ow, int moduleSlot, int version)
   {    
        super(ow);
        this.moduleSlot = moduleSlot;
        this.version = version;
        
    	this.initialize();
    }
    
    /**
     * Binds each service key to a public setter of this class by method name, all with a (String,
     * Object) signature, then builds the slider objects. Plain sliders report to this object and
     * banded ones report to bandListener. A registration exception is logged and the sliders are
     * still built. Each Copy key is bound to the same setter as its main key, so both UI controls
     * edit one slider.
     */
    public void initialize()
    {
    	try
    	{
    		// Both setter parameter types are looked up by name. The setters themselves cast the
    		// Object to Integer, so callers must pass Integer values.
    		Class[] params = new Class[]{Class.forName("java.lang.String"), Class.forName("java.lang.Object")};
    		registerHandler2(serviceCommands, "dDUPCWidth", "setDUP_CWidth", params);
    		registerHandler2(serviceCommands, "dDUPSurrDepth", "setSurrDepth", params);
    		registerHandler2(serviceCommands, "dDUPLFELevel", "setLFELevel", params);
    		
    		registerHandler2(serviceCommands, "dDUPLSelect", "setLSelect", params);
    		registerHandler2(serviceCommands, "dDUPCSelect", "setCSelect", params);
    		registerHandler2(serviceCommands, "dDUPLsSelect", "setLsSelect", params);
    		registerHandler2(serviceCommands, "dDUPRSelect", "setRSelect", params);
    		registerHandler2(serviceCommands, "dDUPLFESelect", "setLFESelect", params);
    		registerHandler2(serviceCommands, "dDUPRsSelect", "setRsSelect", params);
    		
    		registerHandler2(serviceCommands, "dDUPUpMixEnable", "setDUP_Upmix", params);
    		registerHandler2(serviceCommands, "dDUPLFEEnable", "setDUP_LFEEnabled", params);

            registerHandler2(serviceCommands, "dDUPReversionMode", "setDUP_ReversionMode", params);                        
            registerHandler2(serviceCommands, "dDUPUpPassSpeed", "setDUP701_UP_PASS_SPEED", params);
            registerHandler2(serviceCommands, "dDUPPassUpSpeed", "setDUP701_PASS_UP_SPEED", params);
            registerHandler2(serviceCommands, "dDUPThresh", "setDUP701_THRESH", params);
            registerHandler2(serviceCommands, "dDUPDmixType", "setDUP701_DMIX_TYPE", params);

            //<DSP700>
            registerHandler2(serviceCommands, "dDUPL2Select", "setL2Select", params);
    		registerHandler2(serviceCommands, "dDUPR2Select", "setR2Select", params);
    		
    		// DSP700_AGC[n] prefixes every per-AGC key. The _0 and _1 setter variants fix the AGC
    		// index, because the reflective call carries only key and value.
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700Preset", "setDSP700_PRESET_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700Preset", "setDSP700_PRESET_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700LoadPreset", "setDSP700_Load_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700LoadPreset", "setDSP700_Load_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCCtrl", "setDSP700_Control_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCCtrl", "setDSP700_Control_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCCtrlBypass", "setDSP700_ControlBypass_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCCtrlBypass", "setDSP700_ControlBypass_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700GateThresh", "setDSP700_Gate_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700GateThresh", "setDSP700_Gate_1", params);
    		// The Copy keys route to the same handler, and the decoders put one shared MTParameter
    		// under both keys, so the two controls always show the same value.
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700GateThreshCopy", "setDSP700_Gate_0", params);
            registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700GateThreshCopy", "setDSP700_Gate_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700FreezeThresh", "setDSP700_Freeze_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700FreezeThresh", "setDSP700_Freeze_1", params);
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700FreezeThreshCopy", "setDSP700_Freeze_0", params);
            registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700FreezeThreshCopy", "setDSP700_Freeze_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700OutLimiterDrive", "setDSP700_OutLimitDrive_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700OutLimiterDrive", "setDSP700_OutLimitDrive_1", params);
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700OutLimiterDriveCopy", "setDSP700_OutLimitDrive_0", params);
            registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700OutLimiterDriveCopy", "setDSP700_OutLimitDrive_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700OutMaster", "setDSP700_Master_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700OutMaster", "setDSP700_Master_1", params);
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700OutMasterCopy", "setDSP700_Master_0", params);
            registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700OutMasterCopy", "setDSP700_Master_1", params);
    		
            //BroadbandAGC
      		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCRatioInput", "setDSP700_AGC_ratio_in_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCRatioInput", "setDSP700_AGC_ratio_in_1", params);
    		      		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCRangeInput", "setDSP700_AGC_range_in_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCRangeInput", "setDSP700_AGC_range_in_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCAttackInput", "setDSP700_AGC_attack_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCAttackInput", "setDSP700_AGC_attack_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCReleaseInput", "setDSP700_AGC_release_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCReleaseInput", "setDSP700_AGC_release_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCThreshInput", "setDSP700_AGC_threshold_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCThreshInput", "setDSP700_AGC_threshold_1", params);
    		    	
    		// Method names are built by appending the loop index, so a setter named with each AGC
    		// and band suffix must exist for every index registered here, or registration fails.
    		for(int i=0;i<5;i++)  		
    		{
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_RATIO_CTRL[i] , "setDSP700_AGC_ratio_ctrl_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_RATIO_CTRL[i] , "setDSP700_AGC_ratio_ctrl_1_"+i, params);
    		}
    		
    		// Three EQ bands per AGC, matching the three two-byte frequency and bandwidth fields
    		// and the three gain bytes in the config frame.
    		for(int i=0;i<3;i++)
    		{
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_PEQ_FREQ[i] , "setDSP700_AGC_peq_freq_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_PEQ_FREQ[i] , "setDSP700_AGC_peq_freq_1_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_PEQ_GAIN[i] , "setDSP700_AGC_peq_gain_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_PEQ_GAIN[i] , "setDSP700_AGC_peq_gain_1_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_PEQ_BW[i] , "setDSP700_AGC_peq_bw_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_PEQ_BW[i] , "setDSP700_AGC_peq_bw_1_"+i, params);
    		}
    		//MultiBand AGC 

    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCRatioMband", "setDSP700_AGC_ratio_mb_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCRatioMband", "setDSP700_AGC_ratio_mb_1", params);
    		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCRangeMband", "setDSP700_AGC_range_mb_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCRangeMband", "setDSP700_AGC_range_mb_1", params);
    		   		
    		registerHandler2(serviceCommands, DSP700_AGC[0] +"dDSP700AGCProgReleaseMband", "setDSP700_AGC_rel_mb_0", params);
    		registerHandler2(serviceCommands, DSP700_AGC[1] +"dDSP700AGCProgReleaseMband", "setDSP700_AGC_rel_mb_1", params);
    		
    		
    		for(int i=0;i<5;i++)  		
    		{
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_ATTACK[i] , "setDSP700_AGC_attack_mb_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_ATTACK[i] , "setDSP700_AGC_attack_mb_1_"+i, params);
    		  
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_RELEASE[i] , "setDSP700_AGC_rel_mb_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_RELEASE[i] , "setDSP700_AGC_rel_mb_1_"+i, params);
    		  
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_THRESH[i] , "setDSP700_AGC_thresh_mb_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_THRESH[i] , "setDSP700_AGC_thresh_mb_1_"+i, params);
    		  
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_LIMITER_THRESH[i] , "setDSP700_AGC_limiter_mb_0_"+i, params);
    		  registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_LIMITER_THRESH[i] , "setDSP700_AGC_limiter_mb_1_"+i, params);
    		  
    		  registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_MB_LEVEL[i] , "setDSP700_level_mb_0_"+i, params);
              registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_MB_LEVEL[i] , "setDSP700_level_mb_1_"+i, params);
    		}     		
    		// Only two soft clip entries per AGC, matching config bytes 48 and 49.
    		for(int i=0;i<2;i++)
            {
              registerHandler2(serviceCommands, DSP700_AGC[0] +DSP700_AGC_SOFT_CLIP_THRESH[i] , "setDSP700_AGC_softClip_0_"+i, params);
              registerHandler2(serviceCommands, DSP700_AGC[1] +DSP700_AGC_SOFT_CLIP_THRESH[i] , "setDSP700_AGC_softClip_1_"+i, params);
            } 			
    		//</DSP700>    		
    	}
    	catch (Exception ex)
    	{
    		// The exception is logged and initialization continues, so the sliders below exist
    		// even if some handlers were not bound.
    		log.error("cinit", ex);
    	}

    	// Every slider is created with this object as its listener. setParameterValue then tells
    	// them apart by reference, so each one must be a distinct instance.
    	dupC_Width = new GenericControlParameterClass(0,100,5);
    	dupC_Width.setListener(this);
    	dupSurrDepth = new GenericControlParameterClass(0,100,5);
    	dupSurrDepth.setListener(this);
    	dupC_LFELevel = new GenericControlParameterClass(0,100,5);    
    	dupC_LFELevel.setListener(this);   
    	
        // A range of 0..90 matches the 90-minus conversion used for config byte 14 in both
        // directions.
        dup2_THRESH = new GenericControlParameterClass(0,90,5);    
        dup2_THRESH.setListener(this); 
        
        //<DSP700>    	
        dsp700_Gate = new GenericControlParameterClass[2];
        dsp700_Gate[0] = new GenericControlParameterClass(0,90,5);    	
        dsp700_Gate[0].setListener(this);
        dsp700_Gate[1] = new GenericControlParameterClass(0,90,5);    
        dsp700_Gate[1].setListener(this);
                
    	dsp700_Freeze = new GenericControlParameterClass[2];
    	dsp700_Freeze[0] = new GenericControlParameterClass(0,90,5);    	
        dsp700_Freeze[0].setListener(this);
        dsp700_Freeze[1] = new GenericControlParameterClass(0,90,5);    
        dsp700_Freeze[1].setListener(this);
    	
    	dsp700_outLimiterDrive = new GenericControlParameterClass[2];
    	dsp700_outLimiterDrive[0] = new GenericControlParameterClass(0,48,3);    	
        dsp700_outLimiterDrive[0].setListener(this);
        dsp700_outLimiterDrive[1] = new GenericControlParameterClass(0,48,3);    
        dsp700_outLimiterDrive[1].setListener(this);	
       	
        dsp700_Master = new GenericControlParameterClass[2];
    	dsp700_Master[0] = new GenericControlParameterClass(0,36,3);    	
        dsp700_Master[0].setListener(this);
        dsp700_Master[1] = new GenericControlParameterClass(0,36,3);    
        dsp700_Master[1].setListener(this);
    	
    	//Broadband AGC
    	dsp700_agc_range_input = new GenericControlParameterClass[2];
        dsp700_agc_range_input[0] = new GenericControlParameterClass(0,36,3);    	
        dsp700_agc_range_input[0].setListener(this);
        dsp700_agc_range_input[1] = new GenericControlParameterClass(0,36,3);    
        dsp700_agc_range_input[1].setListener(this);
    	    	
    	dsp700_agc_attack = new GenericControlParameterClass[2];
    	dsp700_agc_attack[0] = new GenericControlParameterClass(0,100,5);    	
        dsp700_agc_attack[0].setListener(this);
        dsp700_agc_attack[1] = new GenericControlParameterClass(0,100,5);    
        dsp700_agc_attack[1].setListener(this);
    	
    	dsp700_agc_release = new GenericControlParameterClass[2];
    	dsp700_agc_release[0] = new GenericControlParameterClass(0,100,5);    	
        dsp700_agc_release[0].setListener(this);
        dsp700_agc_release[1] = new GenericControlParameterClass(0,100,5);    
        dsp700_agc_release[1].setListener(this);
    	
    	dsp700_agc_threshold = new GenericControlParameterClass[2];
    	dsp700_agc_threshold[0] = new GenericControlParameterClass(0,18,3);    	
        dsp700_agc_threshold[0].setListener(this);
        dsp700_agc_threshold[1] = new GenericControlParameterClass(0,18,3);    
        dsp700_agc_threshold[1].setListener(this);
    	
        //P.eq.
        bandListener = new BandParameterListener();
               	
        // The frequency slider holds the hardware value minus 20. The decoder subtracts 20 from
        // the two-byte field and the band listener adds 20 back. Example: slider value 980 is sent
        // as 1000, which is 0x03 0xE8.
        dsp700_peq_freq= new GenericControlParameterClass[2][3];           	
    	for(int i=0;i<3;i++)
    	{       		
    		dsp700_peq_freq[0][i] = new GenericControlParameterClass(0,19980,150); 
    		dsp700_peq_freq[0][i].setListener(bandListener);
    		dsp700_peq_freq[1][i] = new GenericControlParameterClass(0,19980,150); 
    		dsp700_peq_freq[1][i].setListener(bandListener);
    	}
    	dsp700_peq_gain= new GenericControlParameterClass[2][3];    	
    	for(int i=0;i<3;i++)
    	{
    		dsp700_peq_gain[0][i] = new GenericControlParameterClass(0,36,3);
    		dsp700_peq_gain[0][i].setListener(bandListener);
    		dsp700_peq_gain[1][i] = new GenericControlParameterClass(0,36,3);
    		dsp700_peq_gain[1][i].setListener(bandListener);
    	}        	
    	// The bandwidth slider holds the hardware value minus 1. The decoder subtracts 1 and the
    	// band listener adds 1 before writing two bytes.
    	dsp700_peq_bw= new GenericControlParameterClass[2][3];    	    	
    	for(int i=0;i<3;i++)
    	{
    		
    		dsp700_peq_bw[0][i] = new GenericControlParameterClass(0,1000,50);            		
    		dsp700_peq_bw[0][i].setListener(bandListener);
    		dsp700_peq_bw[1][i] = new GenericControlParameterClass(0,1000,50);            		
    		dsp700_peq_bw[1][i].setListener(bandListener);
    	}
    	
    	//Multiband AGC
    	dsp700_agc_range_mb = new GenericControlParameterClass[2];
        dsp700_agc_range_mb[0] = new GenericControlParameterClass(0,36,3);    	
        dsp700_agc_range_mb[0].setListener(this);
        dsp700_agc_range_mb[1] = new GenericControlParameterClass(0,36,3);    
        dsp700_agc_range_mb[1].setListener(this);
    	
    	dsp700_agc_mb_release = new GenericControlParameterClass[2];
    	dsp700_agc_mb_release[0] = new GenericControlParameterClass(0,100,5);    	
        dsp700_agc_mb_release[0].setListener(this);
        dsp700_agc_mb_release[1] = new GenericControlParameterClass(0,100,5);    
        dsp700_agc_mb_release[1].setListener(this);
    	
        dsp700_agc_attack_mb = new GenericControlParameterClass[2][5];    
    	for(int i=0;i<5;i++)
    	{
    		dsp700_agc_attack_mb[0][i] = new GenericControlParameterClass(0,100,5);  
    		dsp700_agc_attack_mb[0][i].setListener(bandListener);
    		dsp700_agc_attack_mb[1][i] = new GenericControlParameterClass(0,100,5);  
    		dsp700_agc_attack_mb[1][i].setListener(bandListener);
    		
    	}
    	dsp700_agc_rel_mb = new GenericControlParameterClass[2][5];
    	for(int i=0;i<5;i++)
    	{
    		dsp700_agc_rel_mb[0][i] = new GenericControlParameterClass(0,100,5);  
    		dsp700_agc_rel_mb[0][i].setListener(bandListener);
    		dsp700_agc_rel_mb[1][i] = new GenericControlParameterClass(0,100,5);  
    		dsp700_agc_rel_mb[1][i].setListener(bandListener);
    	}
    	dsp700_agc_thresh_mb = new GenericControlParameterClass[2][5];
    	for(int i=0;i<5;i++)
    	{
    		  // The band threshold and level decoders add 12 to the signed byte before handing it
    		  // to these sliders, and the band listener subtracts 12 when sending.
    		  dsp700_agc_thresh_mb[0][i] = new GenericControlParameterClass(0,24,5);
    		  dsp700_agc_thresh_mb[0][i].setListener(bandListener);
    		  dsp700_agc_thresh_mb[1][i] = new GenericControlParameterClass(0,24,5);
    		  dsp700_agc_thresh_mb[1][i].setListener(bandListener);
    	}
       	
    	dsp700_agc_limiter_mb = new GenericControlParameterClass[2][5];
    	for(int i=0;i<5;i++)
    	{
    		  dsp700_agc_limiter_mb[0][i] = new GenericControlParameterClass(0,72,5);
    		  dsp700_agc_limiter_mb[0][i].setListener(bandListener);
    		  dsp700_agc_limiter_mb[1][i] = new GenericControlParameterClass(0,72,5);
    		  dsp700_agc_limiter_mb[1][i].setListener(bandListener);
    	}    	
      
    	// The second dimension is 2 here, not 5; the band listener's soft clip search uses the
    	// same bound.
    	dsp700_agc_softClip = new GenericControlParameterClass[2][2];
    	for(int i=0;i<2;i++)
        {
              dsp700_agc_softClip[0][i] = new GenericControlParameterClass(0,18,2);
              dsp700_agc_softClip[0][i].setListener(bandListener);
              dsp700_agc_softClip[1][i] = new GenericControlParameterClass(0,18,2);
              dsp700_agc_softClip[1][i].setListener(bandListener);
        }
    	
    	dsp700_mbLevel = new GenericControlParameterClass[2][5];        	
    	for(int i=0;i<5;i++)
    	{
    		  dsp700_mbLevel[0][i] = new GenericControlParameterClass(0,24,3);
    		  dsp700_mbLevel[0][i].setListener(bandListener);
    		  dsp700_mbLevel[1][i] = new GenericControlParameterClass(0,24,3);
    		  dsp700_mbLevel[1][i].setListener(bandListener);
    	}
    	 //</DSP700>  
    }
    
    /**
     * A count of exactly 1 selects single-path handling, and any other count selects two paths.
     * This changes the upmix choice lists, the value range accepted by setDUP_Upmix and how
     * processMessage_Config reads byte 11.
     */
    public void setMetadataPathCount(int count)
    {
       this.onePathUsed = count == 1;
    }

    /**
     * Same effect as setMetadataPathCount, with the flag given directly.
     */
    public void setOnePathUsed(boolean v)
    {
        this.onePathUsed = v;
    }
    
    /**
     * Builds the DSP700-only descriptors and patches the ones initInfo already placed in x, so it
     * is meant to run after initInfo and after setDSP700Mode. It reads dspModel and sets
     * mode_5_2_supported, and AGC 0 mode decoding and sending depend on that flag.
     */
    public void initDsp700Info(Map x)
    {
        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "L Input 2 Selection";
        chInfo.choices = channelChoices;
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPL2Select_INFO", new MTParameter(chInfo, 22, true, 2));    
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "R Input 2 Selection";
        chInfo.choices = channelChoices;
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPR2Select_INFO", new MTParameter(chInfo, 22, true, 2));    

        // Publishes the selected but unapplied preset per AGC. agcPreset starts at 0, so this is
        // valid before any selection.
        x.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[0] +"dDSP700Preset", ServiceConstants.IntegerParams[agcPreset[0]]);
        x.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[1] +"dDSP700Preset", ServiceConstants.IntegerParams[agcPreset[1]]);
       
        chInfo = new MTChoiceInfo();
        chInfo.name = "Mode";
        // OFF is index 0, so the indices equal dupUpMixEnabledValue. With one path the list stops
        // at the single follow entry, giving 5 choices; otherwise there are 6.
        MTChoice[] choices = new MTChoice[onePathUsed ? 5 : 6];
        choices[0] = new MTChoice("OFF", null, true);
        choices[1] = new MTChoice("Pass", "PASS", true);
        choices[2] = new MTChoice("Upmix", "UP", true);
        choices[3] = new MTChoice("AutoMAX-II", "AUTO", true);

        if(onePathUsed)
        	choices[4] = new MTChoice("Follow Metadata", "FOL", true);
        else
        {
        	choices[4] = new MTChoice("Follow Metadata Path1", "FOL1", true);
        	choices[5] = new MTChoice("Follow Metadata Path2", "FOL2", true);
        }
        
        chInfo.choices = choices;
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2)); 
                
        // Recomputed here from the model: 8 or 10 gives three AGC 0 modes, and anything else gives
        // two.
        mode_5_2_supported = dspModel == 8 || dspModel == 10;
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "Mode";
        // Example: model 8 gets 2.0, 5.1/2.0, 5.1 at indices 0..2; model 5 gets 2.0, 5.1 at
        // indices 0..1. The decoder and setDSP700_Control_0 convert between these indices and the
        // hardware mode.
        chInfo.choices = new MTChoice[mode_5_2_supported ? 3 : 2];
        chInfo.choices[0]=new MTChoice("2.0", null, true);
        if(mode_5_2_supported) {
            chInfo.choices[1]=new MTChoice("5.1/2.0", null, true);
            chInfo.choices[2]=new MTChoice("5.1", null, true);
        } else {
            chInfo.choices[1]=new MTChoice("5.1", null, true);
        }
 
        //mode selection is disabled for models 5 and 6
        boolean en = !(dspModel == 5 || dspModel == 6);
        // The availability flag is stored both on the MTParameter and on the choice info's
        // isActive, so both carry the same state.
        MTParameter param = new MTParameter(chInfo, 22, en, 2);
        chInfo.isActive = en;
        x.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[0] + "dDSP700AGCCtrl_INFO",param);  
        
        // Reads back the upmix descriptor just put above and makes it unavailable only for model
        // 5. This differs from the mode selector, which is unavailable for models 5 and 6.
        param = (MTParameter)x.get(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO");
        if(param != null)
        {
            en = dspModel != 5;
            param.setEnabled(en);
            ((MTChoiceInfo)param.getValue()).isActive = en;
            x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", param);
        }
           
        // The bypass descriptor is registered only under the AGC 1 prefix. The two-entry on/off
        // list indexes the raw bypass bit.
        chInfo = new MTChoiceInfo();
        chInfo.name = "ALC Bypass";
        chInfo.choices = onOffChoice;        
        param = new MTParameter(chInfo, 22, true, 2);
        x.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[1] + "dDSP700AGCCtrlBypass_INFO", param);  
                                  
        //fix CENTER WIDTH
        param = (MTParameter)x.get(IC_StringKeys.MODULES[moduleSlot] + "dDUPCWidth_INFO");
        if(param != null)
        {
            // Sets the nominal to 33 whatever the version, replacing the 70 that initInfo uses for
            // versions below 1301.
            MTSliderInfo slider = (MTSliderInfo)param.getValue();
            slider.nominal = 33.0;
            x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPCWidth_INFO", param);
        }
        
        //fix LFE LEVEL
        param = (MTParameter)x.get(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFELevel_INFO");
        if(param != null)
        {
            // Likewise sets the LFE level nominal to 12, replacing 50 for older versions.
            MTSliderInfo slider = (MTSliderInfo)param.getValue();
            slider.nominal = 12.0;
            x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFELevel_INFO", param);
        }
        
    }
    
	/**
	 * Dispatches by message type: 0 is the current processing state in byte 1; 1 the upmix config;
	 * 2 the AGC config; 3 the preset index; 4 the AGC mode. Type 0 returns true only when the
	 * state changed, types 1 to 4 return whatever their decoder returns, and any other type
	 * returns false.
	 */
	public boolean processMessage(int msgType, byte[] m, Map exMap) 
	{
		if(msgType == 0)
		{
			// The state is range-checked to 0..3. On change it is published and control
			// availability is recomputed, because the non-DSP700 rules in
			// updateDUP701_Dependencies depend on it.
			int tmp = checkRange(m[1], 0, 3);		
			if(dupUpMixCurrentProc != tmp)
			{
				 dupUpMixCurrentProc = tmp;
				 exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPCurrentProc", new MTParameter(new Integer(tmp), 1, true, 1));
				 updateDUP701_Dependencies(exMap);
				 return true;
			}
		}
		else if(msgType == 1)
		{
			// In the shown decoders, types 1 to 4 always return true, even when no field changed.
			return processMessage_Config(m, exMap);
		}
		else if(msgType == 2)
		{
			return processMessage_DSP700Config(m, exMap);
		}
		else if(msgType == 3)
		{
			return processMessage_DSP700Preset(m, exMap);
		}
		else if(msgType == 4)
		{
			return processMessage_DSP700Mode(m, exMap);
		}
			
		return false;
	}		
			
	/**
	 * Recomputes which upmix controls are available from the current state, the decoded mode and,
	 * in DSP700 mode, both AGC modes. It returns without doing anything until each of those values
	 * has been decoded at least once, which keeps the initial -1 values from being read as real
	 * modes.
	 */
	protected void updateDUP701_Dependencies(Map exMap)
	{
		// Both values must come from received frames; until then every rule below would act on -1.
		if(dupUpMixCurrentProc == -1 || dupUpMixEnabledValue == -1)
			return;
		
		boolean agc1_Enable = true;
		boolean agc2_Enable = true;
		
		// Both AGC modes must also be known, because the surround and second-input availability
		// below depends on them.
		if(dsp700Mode)
		{
			if(dspMode[0] == -1 || dspMode[1] == -1)
				return;
			
			// Example: AGC 0 in mode 0 (2.0) makes agc1_Enable false, and any other AGC 0 mode
			// makes it true; agc2_Enable is true only when AGC 1 mode is 1.
			agc1_Enable = dspMode[0] != 0;
			agc2_Enable = dspMode[1] == 1;
		}
				
        boolean en;		        
        if(dsp700Mode)
        {
            // In DSP700 mode, the LFE enable, center width and surround depth controls follow the
            // derived upmix index: they are available for every entry except index 0, which is
            // Pass in the DSP700 lists.
            en = dupUpMixEnabledValue_dsp != 0;
            
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFEEnable_INFO", en ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPCWidth_INFO", en, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPSurrDepth_INFO", en ,null);
        }
        else
        {
            // Outside DSP700 mode they follow the processing state instead and are available only
            // when it is above 1.
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFEEnable_INFO", dupUpMixCurrentProc > 1 ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPCWidth_INFO", dupUpMixCurrentProc > 1, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPSurrDepth_INFO", dupUpMixCurrentProc > 1 ,null);
        }
        
        processLfeLevelEnable(exMap);
        
        if(!dsp700Mode)
        {
            // Example: state 2 makes only L and R selection available; state 1 or 3 makes all six
            // available; state 0 makes none available.
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLSelect_INFO", dupUpMixCurrentProc > 0 ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPCSelect_INFO", dupUpMixCurrentProc == 1 || dupUpMixCurrentProc >= 3,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLsSelect_INFO", dupUpMixCurrentProc == 1 || dupUpMixCurrentProc >= 3,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPRSelect_INFO", dupUpMixCurrentProc > 0 ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFESelect_INFO", dupUpMixCurrentProc == 1 || dupUpMixCurrentProc >= 3 ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPRsSelect_INFO", dupUpMixCurrentProc == 1 || dupUpMixCurrentProc >= 3 ,null);
        }
        else
        {//surround input selections follow AGC1
            // In DSP700 mode the L and R selections are left unchanged, and the other four follow
            // whether AGC 0 is out of 2.0 mode.
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPCSelect_INFO", agc1_Enable, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLsSelect_INFO", agc1_Enable ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFESelect_INFO", agc1_Enable ,null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPRsSelect_INFO", agc1_Enable ,null);
        }
        
        // Reversion applies only to the follow-metadata values 4 and 5; the two transition speeds
        // and the detection threshold apply only to value 3.
        owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPReversionMode_INFO", dupUpMixEnabledValue >= 4 ,null);
        owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPUpPassSpeed_INFO", dupUpMixEnabledValue == 3 ,null);
        owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPPassUpSpeed_INFO", dupUpMixEnabledValue == 3 ,null);
        owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPThresh_INFO", dupUpMixEnabledValue == 3 ,null);
        
        if(dsp700Mode)
        {
            // The second-input selections are offered only while AGC 1 is in mode 1.
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPL2Select_INFO", agc2_Enable, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPR2Select_INFO", agc2_Enable, null); 
        }       
	}
    
	/**
	 * Decodes the upmix config frame. Byte 1 packs enable (bit 0), mode (bits 1-2), LFE (bit 3)
	 * and reversion (bits 4-5); bytes 2 to 10 hold the three levels and six channel selections;
	 * later bytes are read only if the frame is long enough. Example: byte 1 = 0x07 gives enable 1
	 * and mode field 3, so v = 4 (follow metadata).
	 */
	protected boolean processMessage_Config(byte[] m, Map exMap) 
	{
		// Cached before any check so that later edits copy this latest frame.
		dupBytes = m;
		// An enable bit of 0 forces value 0 (off) whatever the mode field holds. Otherwise the
		// field is shifted up by one, so the values are 1..4.
		int v = checkRange((m[1]>>1)&3, 0, 3);
		int en = m[1]&1;
		if(en == 0)
			v = 0;
		else
			v++;
		
		/*
		 * Follow metadata handling
		 */
		if(v == 4)
		{
			// With two paths, byte 11 chooses the path: 0 (or a frame of 11 bytes or fewer) means
			// the first path, giving value 4; any other byte means the second, giving value 5.
			if(onePathUsed)
				v = 4;
			else
			    v = (m.length <= 11 || m[11] == 0) ? 4 : 5;//4:path1 ; 5:path2
		}

		
        // On change, metadata presence is re-derived, because with two paths the reported presence
        // comes from whichever path this value follows.
        if(dupUpMixEnabledValue != v)
        {
           dupUpMixEnabledValue = v;
           processMetadataStatus(exMap);
        }

		// In DSP700 mode the published upmix value is the index derived for the current AGC 0
		// list; otherwise the raw value is published, which matches the OFF-first list from
		// initInfo.
		if(dsp700Mode)
			updateDspDupMode(exMap);
		else
		{
    		exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPUpMixEnable", ServiceConstants.IntegerParams[v]);
    		updateDUP701_Dependencies(exMap);
		}
		
		// LFE enable bit. Its availability effect is applied separately through
		// processLfeLevelEnable.
		v = (m[1]>>3)&1;
		if(dupLFEEnabledValue != v)
		{
			dupLFEEnabledValue = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFEEnable", ServiceConstants.IntegerParams[v]);
			processLfeLevelEnable(exMap);
		}
		
		// The level bytes are range-checked to 0..100 and then passed through their slider. A
		// value is published only when the slider returns something other than Integer.MAX_VALUE.
		v = checkRange(m[2], 0, 100);		
		v = dupC_Width.getParameterValue(v);
		if(v != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPCWidth", new MTParameter(new Integer(v), 1, true, 1));
		}

		v = checkRange(m[3], 0, 100);
		v = dupSurrDepth.getParameterValue(v);
		if(v != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPSurrDepth", new MTParameter(new Integer(v), 1, true, 1));
		}

		v = checkRange(m[4], 0, 100);
		v = dupC_LFELevel.getParameterValue(v);
		if(v != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFELevel", new MTParameter(new Integer(v), 1, true, 1));
		}

		// Each selection byte is range-checked to 0..31, the size of the channel choice list, and
		// published only when it changes.
		v = checkRange(m[5], 0, 31);
		if(dupL_Select != v)
		{
			dupL_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLSelect", ServiceConstants.IntegerParams[v]);
		}

		v = checkRange(m[6], 0, 31);
		if(dupR_Select != v)
		{
			dupR_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPRSelect", ServiceConstants.IntegerParams[v]);
		}

		v = checkRange(m[7], 0, 31);
		if(dupC_Select != v)
		{
			dupC_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPCSelect", ServiceConstants.IntegerParams[v]);
		}

		v = checkRange(m[8], 0, 31);
		if(dupLFE_Select != v)
		{
			dupLFE_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFESelect", ServiceConstants.IntegerParams[v]);
		}

		v = checkRange(m[9], 0, 31);
		if(dupLs_Select != v)
		{
			dupLs_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLsSelect", ServiceConstants.IntegerParams[v]);
		}

		v = checkRange(m[10], 0, 31);
		if(dupRs_Select != v)
		{
			dupRs_Select = v;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPRsSelect", ServiceConstants.IntegerParams[v]);
		}
        
		// Two bits cannot exceed 3, so no range check is needed before indexing IntegerParams.
		v = (m[1]>>4)&3;
        if(dupReversionMode != v)
        {
            dupReversionMode = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPReversionMode", ServiceConstants.IntegerParams[v]);
        }	
        
        // Bytes 11 to 15 are present only in frames of at least 16 bytes; shorter frames leave
        // these fields as they were.
        if(m.length >= 16)
        {
            //Metadata source
            v = m[11]&1;
            // Only bit 0 of byte 11 is stored here, while the follow-path decoding above treats
            // any nonzero byte 11 as the second path.
            if(dupMetadataSource != v)
            {
    	        dupMetadataSource = v;
    	        exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPMetadataSource", ServiceConstants.IntegerParams[v]);
            }
            
            //UP-PASS
		    int value = m[12]&0xff;
		    // Example: byte 49 gives index 3 (Medium in the initInfo list); a byte of 50 matches
		    // no case and reads as index 0.
		    switch (value){
		    	case 9: v=1;break;
		    	case 24: v=2;break;
		    	case 49: v=3;break;
		    	case 99: v=4;break;
		    	case 199: v=5;break;
		    	default: v=0;break;
		    }			
			if(dup2_UP_PASS_SPEED != v)
			{
				dup2_UP_PASS_SPEED = v;
				exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPUpPassSpeed", ServiceConstants.IntegerParams[v]);
			}
			
			//PASS-UP
			value = m[13]&0xff;
			switch (value){
		    	case 9: v=1;break;
		    	case 24: v=2;break;
		    	case 49: v=3;break;
		    	case 99: v=4;break;
		    	case 199: v=5;break;
		    	default: v=0;break;
		    }			
			if(dup2_PASS_UP_SPEED != v)
			{
				dup2_PASS_UP_SPEED = v;
				exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPPassUpSpeed", ServiceConstants.IntegerParams[v]);
			}
			
			//Thres
			value = dup2_THRESH.getParameterValue(m[14]);
			if(value!= Integer.MAX_VALUE)
			{
				exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPThresh", new MTParameter(new Integer(90-value), 1, true, 2));
			}
			//D-MIX Type
			value = m[15]&1;
			// Only bit 0 of byte 15 is kept, so the type is 0 or 1.
			if(dup2_DMIX_TYPE != value)
			{
				dup2_DMIX_TYPE = value;
				exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPDmixType", ServiceConstants.IntegerParams[value]);
			}
			
			//<DSP700>
			if(m.length>= 18)
			{	    
			    // Second-input selections are read only when bytes 16 and 17 exist, checked to
			    // 0..31 like the other selections.
			    v = checkRange(m[16], 0, 31);
				if(dupL2_Select != v)
				{
					dupL2_Select = v;
					exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPL2Select", ServiceConstants.IntegerParams[v]);
				}
				
				v = checkRange(m[17], 0, 31);
				if(dupR2_Select != v)
				{
					dupR2_Select = v;
					exMap.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPR2Select", ServiceConstants.IntegerParams[v]);
				}			
		    }
			//</DSP700>
        }
		
        // Returns true whether or not any field changed.
        return true;
	}
	
	/**
	 * Records metadata presence for path 0 or 1 and recomputes the reported presence only when it
	 * changes. The path must be 0 or 1, because metadataSource has two entries.
	 */
	public void setMetadataSource(int path, int pres, Map map)
        {
          if(metadataSource[path] != pres)
          {
              metadataSource[path] = pres;
              processMetadataStatus(map); 
          }

        }

    /**
     * Models 6, 8 and 10 report metadata presence; for any other model processMetadataStatus
     * always reports 0.
     */
    protected boolean isDupSupported()
       {
         return dspModel == 6 || dspModel == 8 ||  dspModel == 10 ;
       }
    /**
     * Reports presence as follows: 0 on unsupported models; path 0's value with one path; with two
     * paths, the value of the path picked by follow value 4 (first path) or 5 (second), and 0 for
     * any other mode. An unknown value (-1) is reported as 0. Example: two paths, value 5, sources
     * {1, 0} reports 0. It publishes only on change.
     */
    protected void processMetadataStatus(Map map)
    {
    	int tmp = 0;
    	if(isDupSupported())
    	{
    	    if(onePathUsed)
    	       tmp = metadataSource[0];
    	       else
    	       {
    	           if(dupUpMixEnabledValue == 4 || dupUpMixEnabledValue == 5)
    	           {
    	               int path = dupUpMixEnabledValue == 4 ? 0 :1;
    	               tmp = metadataSource[path];
    	           }
    	       }
    	}
    	// Paths not yet reported still hold -1, and IntegerParams is never indexed with it.
    	if(tmp == -1)
    		tmp =0;
    	if(metadataPres !=tmp)
    	{
    		metadataPres = tmp;
    		map.put(IC_StringKeys.MODULES[moduleSlot] + "aLAMetadataPres", ServiceConstants.IntegerParams[tmp]);    		
    	}       
    }  
		
	/**
	 * Decodes a mode frame for the AGC given by bit 0 of byte 1. Byte 2 carries the mode in its
	 * low bits and bypass in bit 7, and bytes 3 to 6 are signed gate, freeze, limiter drive and
	 * master values. It also swaps the upmix choice list to suit the new AGC 0 mode.
	 */
	protected boolean processMessage_DSP700Mode(byte[] m, Map exMap) 
	{
		// Only bit 0 selects the AGC, so any frame maps to index 0 or 1 of the per-AGC arrays.
		int agc = m[1]&1;
		dsp700Modes[agc] = m;
		
		int tmp;
		
		if(agc == 0)
		{
			// AGC 0 hardware modes 1..3 become choice indices 0..2. Without 5.1/2.0 support any
			// nonzero index collapses to 1, the second entry. Example: low bits 3 give 2, or 1 on
			// a model without support.
			tmp = checkRange((m[2]&3)-1, 0, 2);
			if(tmp !=0 && !mode_5_2_supported)
				tmp =1;
		}
		else
		{
			// AGC 1 has only two modes, taken from bit 0 with no offset.
			tmp = m[2]&1;
		}
		if(dspMode[agc] != tmp)
		{
			dspMode[agc] = tmp;			
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCCtrl", ServiceConstants.IntegerParams[tmp]);
						
			// An AGC 0 mode change replaces the upmix choice list, so the derived index is
			// recomputed right after to fit the new list.
			if(agc == 0)
			{
			    // Model 5 always gets the Pass-only list, whatever the mode.
			    if(dspModel == 5)
			    {
                    MTChoiceInfo chInfo = new MTChoiceInfo();
                    chInfo.name = "Mode";
                    chInfo.choices = DSP_51_CHOICES;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2)); 			        
			    }
				else if(dspMode[agc] == 0)
	            {
	                MTChoiceInfo chInfo = new MTChoiceInfo();
	                chInfo.name = "Mode";
	                chInfo.choices = DSP_20_CHOICES;
	                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2));                  
	            }
	            else if(dspMode[agc] == 1)
	            {	            	
	            	// Mode 1 offers the full list only with 5.1/2.0 support. The list length
	            	// follows onePathUsed, matching the index range updateDspDupMode produces.
	            	if(mode_5_2_supported)
	            	{
	            		MTChoiceInfo chInfo = new MTChoiceInfo();
	                    chInfo.name = "Mode";
	                    chInfo.choices = onePathUsed ? DSP_5120_CHOICES_1_PATH: DSP_5120_CHOICES;
	                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2));              
	            	}
	            	else
	            	{
	            		MTChoiceInfo chInfo = new MTChoiceInfo();
	                    chInfo.name = "Mode";
	                    chInfo.choices = DSP_51_CHOICES;
	                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2));
	            	}
	            }
	            else if(dspMode[agc] == 2)
                {
                    MTChoiceInfo chInfo = new MTChoiceInfo();
                    chInfo.name = "Mode";
                    chInfo.choices = DSP_51_CHOICES;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2));              
                }
                
				// Must run after the list swap so that the published index refers to the list just
				// sent.
				updateDspDupMode(exMap);
			}
			else
			{
				// For AGC 1 the bypass control is offered only while its mode is 1.
				owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCCtrlBypass_INFO", tmp == 1, null);
			}
				
			updateDUP701_Dependencies(exMap);
		}
		
		// The bypass bit is stored even when the mode is unchanged, so the mode setters can OR it
		// back in.
		tmp = (m[2]>>7)&1;
		if(dspBypass[agc] != tmp)
		{
			dspBypass[agc] = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCCtrlBypass", ServiceConstants.IntegerParams[tmp]);
		}				
        
	//Gate
		tmp = 90 + m[3];	
		// Example: a gate byte of -75 gives 15 on the 0..90 slider, and the listener subtracts 90
		// when sending. The same MTParameter object is put under the main key and the Copy key.
		tmp = dsp700_Gate[agc].getParameterValue(tmp);
		if(tmp != Integer.MAX_VALUE)
		{
			MTParameter p = new MTParameter(new Integer(tmp), 1, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700GateThresh", p);
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700GateThreshCopy", p);
		}
				
	//Freeze
		tmp = 90 + m[4];	
		// Freeze uses the same 90 offset as the gate.
		tmp = dsp700_Freeze[agc].getParameterValue(tmp);
		if(tmp != Integer.MAX_VALUE)
		{
			MTParameter p = new MTParameter(new Integer(tmp), 1, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700FreezeThresh",p);
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700FreezeThreshCopy",p);
		}
				
	//OutLimiter Drive
		tmp = 24 + m[5];	
		// Limiter drive uses a 24 offset, so bytes -24..24 fill the 0..48 slider range.
		tmp = dsp700_outLimiterDrive[agc].getParameterValue(tmp);
		if(tmp != Integer.MAX_VALUE)
		{
			MTParameter p = new MTParameter(new Integer(tmp), 1, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700OutLimiterDrive", p);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700OutLimiterDriveCopy", p);
		}
				
	//Master
		tmp = 36 + m[6];	
		// Master uses a 36 offset, so bytes -36..0 fill the 0..36 slider range.
		tmp = dsp700_Master[agc].getParameterValue(tmp);
		if(tmp != Integer.MAX_VALUE)
		{
			MTParameter p = new MTParameter(new Integer(tmp), 1, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700OutMaster", p);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700OutMasterCopy", p);
		}
		
		// Returns true whether or not anything changed.
		return true;
	}

	/**
	 * Maps the decoded upmix value onto an index in the current DSP700 upmix list, publishing it
	 * and recomputing availability only on change. Mode 2, or mode 1 without 5.1/2.0 support,
	 * forces 0 (Pass only). Mode 1 uses the value minus one, with off clamped to 0. Mode 0 uses
	 * the value minus one if that is 0 or 1, and 0 otherwise. Example: follow path 1 (value 4) in
	 * mode 1 gives index 3.
	 */
	protected void updateDspDupMode(Map exMap) 
	{
		if(dspMode[0] == -1 || dupUpMixEnabledValue == -1)
			return;
		
		// These are the cases where the published list is Pass only, so any other index would
		// point past its end.
		if(dspMode[0] == 2 || (!mode_5_2_supported && dspMode[0] == 1))
		{
			if(dupUpMixEnabledValue_dsp != 0)
			{
				dupUpMixEnabledValue_dsp = 0;
				exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable", ServiceConstants.IntegerParams[0]);
				updateDUP701_Dependencies(exMap);
			}				
		}
		else if(dspMode[0] == 1)
		{
			// Off (value 0) has no entry in the DSP700 lists and shows as Pass.
			int tmp = Math.max(0, dupUpMixEnabledValue-1);			
			if(dupUpMixEnabledValue_dsp != tmp)
			{
				dupUpMixEnabledValue_dsp = tmp;
				exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable", ServiceConstants.IntegerParams[tmp]);
				updateDUP701_Dependencies(exMap);
			}
		}
		else
		{
			// Example: value 3 (AutoMAX) in 2.0 mode gives 2, which is outside the two-entry list,
			// so it shows as 0.
			int tmp = dupUpMixEnabledValue-1;
			if(tmp < 0 || tmp > 1)//validate
				tmp = 0;
														
			if(dupUpMixEnabledValue_dsp != tmp)
			{
				dupUpMixEnabledValue_dsp = tmp;
				exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable", ServiceConstants.IntegerParams[tmp]);
				updateDUP701_Dependencies(exMap);
			}
		}
	}

	//Slider MASTER
	public void setDSP700_Master_0(String key, Object val) 
	{
		setDSP700_Master(0, key, val);
	}
	
	public void setDSP700_Master_1(String key, Object val) 
	{
		setDSP700_Master(1, key, val);
	}
	
	/**
	 * The value goes to the slider; any callback from it reaches setParameterValue, which sends
	 * mode byte 6 as that value minus 36.
	 */
	protected void setDSP700_Master(int agc, String key, Object val) 
	{		
		dsp700_Master[agc].setParameterValue(key, ((Integer)val).intValue());	
	}
   
	//Slider OUT LIMITER DRIVE
    public void setDSP700_OutLimitDrive_0(String key, Object val) 
    {
		setDSP700_OutLimitDrive(0, key, val);
	}
	
    public void setDSP700_OutLimitDrive_1(String key, Object val) 
    {
		setDSP700_OutLimitDrive(1, key, val);
	}
    
	/**
	 * Callbacks from this slider are sent as mode byte 5, minus 24.
	 */
	protected void setDSP700_OutLimitDrive(int agc, String key, Object val) 
	{		
		dsp700_outLimiterDrive[agc].setParameterValue(key, ((Integer)val).intValue());		
	}
	
	//Slider FREEZE
    public void setDSP700_Freeze_0(String key, Object val) 
    {
		setDSP700_Freeze(0, key, val);
	}
	
    public void setDSP700_Freeze_1(String key, Object val) 
    {
		setDSP700_Freeze(1, key, val);
	}
    
	protected void setDSP700_Freeze(int agc, String key, Object val) 
	{		
		dsp700_Freeze[agc].setParameterValue(key, ((Integer)val).intValue());		
	}
	
	//Slider GATE
    public void setDSP700_Gate_0(String key, Object val) 
    {
		setDSP700_Gate(0, key, val);
	}
	
    public void setDSP700_Gate_1(String key, Object val) 
    {
		setDSP700_Gate(1, key, val);
	}
    
	protected void setDSP700_Gate(int agc, String key, Object val) 
	{				
		dsp700_Gate[agc].setParameterValue(key, ((Integer)val).intValue());		
	}

    //MODE
    public void setDSP700_Control_0(String key, Object val)
    {
       // Resolves the request against the current AGC 0 mode within 0..2. A result of
       // Integer.MAX_VALUE means nothing is sent.
       int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspMode[0], 0, 2);
       if(v == Integer.MAX_VALUE)
          return;

       // Without 5.1/2.0 support the list has only 2.0 and 5.1, so index 1 must become hardware
       // choice 2 (5.1).
       if(!mode_5_2_supported && v==1)
    	   v++;
       
       // Rebuilds byte 2 as the stored bypass in bit 7 plus the hardware mode, which is the index
       // plus one. Example: bypass 1 with index 2 sends 0x83.
       setDspModeMessage(2, 0, (dspBypass[0]<<7) | ((v+1)), DSP700_AGC[0] + "dDSP700AGCCtrl");      
    }
    
    public void setDSP700_Control_1(String key, Object val)
    {
       // AGC 1 modes go into the low bit unchanged, with no offset.
       int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspMode[1], 0, 1);
       if(v == Integer.MAX_VALUE)
          return;

       setDspModeMessage(2, 1, (dspBypass[1]<<7) | v, DSP700_AGC[1] + "dDSP700AGCCtrl");
    }    
       
    //BYPASS    
    public void setDSP700_ControlBypass_0(String key, Object val)
    {
    	// Resolves the new bypass bit against the stored one. An Integer.MAX_VALUE result means
    	// nothing is sent.
    	int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspBypass[0], 0, 1);
       if(v == Integer.MAX_VALUE)
          return;

       // The current AGC 0 mode is converted to hardware the same way as in setDSP700_Control_0,
       // so changing bypass leaves the mode bits as they were.
       int k= dspMode[0];
       if(!mode_5_2_supported && k==1)
           k++;
       
       setDspModeMessage(2, 0, ((k+1)) | (v<<7), DSP700_AGC[0] +  "dDSP700AGCCtrlBypass");
    }
    
    public void setDSP700_ControlBypass_1(String key, Object val)
    {
    	int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspBypass[1], 0, 1);
       if(v == Integer.MAX_VALUE)
          return;      
       // AGC 1's mode needs no conversion and is ORed in directly under the new bypass bit.
       setDspModeMessage(2, 1, dspMode[1] | (v<<7), DSP700_AGC[1] + "dDSP700AGCCtrlBypass");
    }
    
    //DSP700 Configs    
    protected boolean processMessage_DSP700Config(byte[] m, Map exMap) 
	{
		// Decodes an AGC config frame. Bytes 4 to 8 are the broadband ratio, range, attack,
		// release and threshold; byte 9 bits 3-7 are ratio controls; bytes 10 to 24 hold the three
		// EQ bands; bytes 25 to 54 hold the multiband settings. The decoder reads up to byte 54,
		// so it expects at least 55 bytes.
		int agc = m[1]&1;
		// Cached before decoding so that setDspConfigMessage copies the newest frame for this AGC.
		dsp700Bytes[agc] = m;
		
		// Example: hardware ratio 20 maps through AGC_HtoS to choice 3, which is published if it
		// differs from the stored choice.
		int tmp = checkRange(m[4], 0, 99);
		tmp = AGC_HtoS[tmp];
		if(tmp != -1 && dspAGC_Ratio[agc] != tmp)
		{
			dspAGC_Ratio[agc] = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCRatioInput", ServiceConstants.IntegerParams[tmp]);
		}
		
		// Range is published as a plain integer parameter, while the other broadband sliders are
		// wrapped in MTParameter.
		tmp = dsp700_agc_range_input[agc].getParameterValue(checkRange(m[5], 0, 36));
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCRangeInput", ServiceConstants.IntegerParams[tmp]);
		}
		
		tmp = dsp700_agc_attack[agc].getParameterValue(checkRange(m[6], 0, 100));
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCAttackInput", new MTParameter(new Integer(tmp), 1, true, 2));
		}
		
		// The release byte goes to its slider without a range check.
		tmp = dsp700_agc_release[agc].getParameterValue(m[7]);
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCReleaseInput", new MTParameter(new Integer(tmp), 1, true, 2));
		}
		
		// The threshold byte is signed; adding 18 puts -18..0 onto the 0..18 slider range.
		tmp = 18 + m[8];
		tmp = dsp700_agc_threshold[agc].getParameterValue(tmp);
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCThreshInput", new MTParameter(new Integer(tmp), 1, true, 2));
		}
				
		for(int i=0;i<5;i++)
		{	
           // Band i reads bit i+3. Example: byte 9 = 0x28 sets bands 0 and 2 to 1 and the other
           // three to 0.
           tmp = (m[9]>>(3+i)) & 1;

           if(dspAGC_Control_Ratio[agc][i] != tmp)
           {
                 dspAGC_Control_Ratio[agc][i] = tmp;
                 exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_RATIO_CTRL[i], ServiceConstants.IntegerParams[tmp]);
           }
		}
		
		for(int i=0;i<3;i++)
        {
          int idx = 10+i*2;
          // Big-endian 16-bit frequency. Example: 0x03 0xE8 is 1000, and the slider receives 980
          // after the 20 offset.
          tmp = ((m[idx]&0xff)<<8) | ((m[idx+1]&0xff));
          tmp = dsp700_peq_freq[agc][i].getParameterValue(tmp - 20);         
          if(tmp != Integer.MAX_VALUE)
          {
               exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_PEQ_FREQ[i] , new MTParameter(new Integer(tmp), 1, true, 2));
          }
        }
		
		for(int i=0;i<3;i++)
        {
          // Gain bytes 16 to 18 are signed; adding 18 moves them onto the 0..36 slider range.
          tmp = dsp700_peq_gain[agc][i].getParameterValue(18 + m[16+i]);         
          if(tmp != Integer.MAX_VALUE)
          {
               exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_PEQ_GAIN[i] , new MTParameter(new Integer(tmp), 1, true, 2));
          }
        }
		
		for(int i=0;i<3;i++)
        {
          int idx = 19+i*2;
          // Bandwidth is big-endian at 19, 21 and 23, and the slider holds the hardware value
          // minus one.
          tmp = ((m[idx]&0xff)<<8) | ((m[idx+1]&0xff));
          tmp --;
          tmp = dsp700_peq_bw[agc][i].getParameterValue(tmp);         
          if(tmp != Integer.MAX_VALUE)
          {
               exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_PEQ_BW[i] , new MTParameter(new Integer(tmp), 1, true, 2));
          }
        }
		
		//MB AGC
		tmp = checkRange(m[25], 0, 99);
		// The multiband ratio uses the same table and -1 rule as the broadband ratio in byte 4.
		tmp = AGC_HtoS[tmp];
		if(tmp != -1 && dspAGC_mb_Ratio[agc] != tmp)
		{
			dspAGC_mb_Ratio[agc] = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCRatioMband", ServiceConstants.IntegerParams[tmp]);
		}
		
		// Bytes 26 and 27 go to their sliders without range checks.
		tmp = dsp700_agc_range_mb[agc].getParameterValue(m[26]);
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCRangeMband", ServiceConstants.IntegerParams[tmp]);
		}
		
		tmp = dsp700_agc_mb_release[agc].getParameterValue(m[27]);
		if(tmp != Integer.MAX_VALUE)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + "dDSP700AGCProgReleaseMband", new MTParameter(new Integer(tmp), 1, true, 2));
		}
		
		for(int i=0;i<5;i++)
		{
            tmp = dsp700_agc_attack_mb[agc][i].getParameterValue(m[28 + i]);
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_ATTACK[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
		}
		
    	for(int i=0;i<5;i++)
        {
            tmp = dsp700_agc_rel_mb[agc][i].getParameterValue(m[33 + i]);
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_RELEASE[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
        }
		
    	for(int i=0;i<5;i++)
        {
            // Band thresholds are signed and offset by 12 onto the 0..24 slider range.
            tmp = dsp700_agc_thresh_mb[agc][i].getParameterValue(12+m[38 + i]);
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_THRESH[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
        }
    	for(int i=0;i<5;i++)
        {
            tmp = dsp700_agc_limiter_mb[agc][i].getParameterValue(m[43 + i]);
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_LIMITER_THRESH[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
        }
    	for(int i=0;i<2;i++)
        {
            // Soft clip bytes go to their sliders directly, with no offset.
            tmp = dsp700_agc_softClip[agc][i].getParameterValue(m[48 + i]);
            			
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_AGC_SOFT_CLIP_THRESH[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
        }
    	for(int i=0;i<5;i++)
        {
            // Band levels are signed and offset by 12, matching the 12 that the band listener
            // subtracts.
            tmp = dsp700_mbLevel[agc][i].getParameterValue(12+m[50 + i]);
            if(tmp != Integer.MAX_VALUE)
            {
                  exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700_AGC[agc] + DSP700_MB_LEVEL[i], new MTParameter(new Integer(tmp), 1, true, 2));
            }
        }
		return true;
	}
    
    public void setDSP700_level_mb_0_0(String key, Object val)
    {
           setDSP700_level_mb(0, 0, key, val);
    }
    public void setDSP700_level_mb_0_1(String key, Object val)
    {
           setDSP700_level_mb(0, 1, key, val);
    }
    public void setDSP700_level_mb_0_2(String key, Object val)
    {
           setDSP700_level_mb(0, 2, key, val);
    }
    public void setDSP700_level_mb_0_3(String key, Object val)
    {
           setDSP700_level_mb(0, 3, key, val);
    }
    public void setDSP700_level_mb_0_4(String key, Object val)
    {
           setDSP700_level_mb(0, 4, key, val);
    }
    
    public void setDSP700_level_mb_1_0(String key, Object val)
    {
           setDSP700_level_mb(1, 0, key, val);
    }
    public void setDSP700_level_mb_1_1(String key, Object val)
    {
           setDSP700_level_mb(1, 1, key, val);
    }
    public void setDSP700_level_mb_1_2(String key, Object val)
    {
           setDSP700_level_mb(1, 2, key, val);
    }
    public void setDSP700_level_mb_1_3(String key, Object val)
    {
           setDSP700_level_mb(1, 3, key, val);
    }
    public void setDSP700_level_mb_1_4(String key, Object val)
    {
           setDSP700_level_mb(1, 4, key, val);
    }
    
    /**
     * Callbacks from this slider are handled by BandParameterListener, which sends config byte 50
     * plus the band index, minus 12.
     */
    protected void setDSP700_level_mb(int agc, int bnd, String key, Object val)
    {       
           dsp700_mbLevel[agc][bnd].setParameterValue(key, ((Integer)val).intValue());
    }
    
    //CLIP    
    public void setDSP700_AGC_softClip_0_0(String key, Object val)
    {
           setDSP700_AGC_softClip(0, 0, key, val);
    }
    public void setDSP700_AGC_softClip_0_1(String key, Object val)
    {
           setDSP700_AGC_softClip(0, 1, key, val);
    }
    
    public void setDSP700_AGC_softClip_1_0(String key, Object val)
    {
           setDSP700_AGC_softClip(1, 0, key, val);
    }
    public void setDSP700_AGC_softClip_1_1(String key, Object val)
    {
           setDSP700_AGC_softClip(1, 1, key, val);
    }
    
    /**
     * Callbacks are sent as config bytes 48 or 49 with no offset.
     */
    protected void setDSP700_AGC_softClip(int agc, int bnd, String key, Object val)
    {       
           dsp700_agc_softClip[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
    
    //LIMITER    
    public void setDSP700_AGC_limiter_mb_0_0(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(0, 0, key, val);
    }
    public void setDSP700_AGC_limiter_mb_0_1(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(0, 1, key, val);
    }
    public void setDSP700_AGC_limiter_mb_0_2(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(0, 2, key, val);
    }
    public void setDSP700_AGC_limiter_mb_0_3(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(0, 3, key, val);
    }
    public void setDSP700_AGC_limiter_mb_0_4(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(0, 4, key, val);
    }
    
    public void setDSP700_AGC_limiter_mb_1_0(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(1, 0, key, val);
    }
    public void setDSP700_AGC_limiter_mb_1_1(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(1, 1, key, val);
    }
    public void setDSP700_AGC_limiter_mb_1_2(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(1, 2, key, val);
    }
    public void setDSP700_AGC_limiter_mb_1_3(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(1, 3, key, val);
    }
    public void setDSP700_AGC_limiter_mb_1_4(String key, Object val)
    {
           setDSP700_AGC_limiter_mb(1, 4, key, val);
    }
    
    protected void setDSP700_AGC_limiter_mb(int agc, int bnd, String key, Object val)
    {       
           dsp700_agc_limiter_mb[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
    
    //THRESH
    public void setDSP700_AGC_thresh_mb_0_0(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(0, 0, key, val);
    }
    public void setDSP700_AGC_thresh_mb_0_1(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(0, 1, key, val);
    }
    public void setDSP700_AGC_thresh_mb_0_2(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(0, 2, key, val);
    }
    public void setDSP700_AGC_thresh_mb_0_3(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(0, 3, key, val);
    }
    public void setDSP700_AGC_thresh_mb_0_4(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(0, 4, key, val);
    }

    public void setDSP700_AGC_thresh_mb_1_0(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(1, 0, key, val);
    }
    public void setDSP700_AGC_thresh_mb_1_1(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(1, 1, key, val);
    }
    public void setDSP700_AGC_thresh_mb_1_2(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(1, 2, key, val);
    }
    public void setDSP700_AGC_thresh_mb_1_3(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(1, 3, key, val);
    }
    public void setDSP700_AGC_thresh_mb_1_4(String key, Object val)
    {
           setDSP700_AGC_thresh_mb(1, 4, key, val);
    }
    
    protected void setDSP700_AGC_thresh_mb(int agc, int bnd, String key, Object val)
    {       
           dsp700_agc_thresh_mb[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
    
    //RELEASE   
    public void setDSP700_AGC_rel_mb_0_0(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, 0, key, val);
    }
    public void setDSP700_AGC_rel_mb_0_1(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, 1, key, val);
    }
    public void setDSP700_AGC_rel_mb_0_2(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, 2, key, val);
    }
    public void setDSP700_AGC_rel_mb_0_3(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, 3, key, val);
    }
    public void setDSP700_AGC_rel_mb_0_4(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, 4, key, val);
    }
    
    public void setDSP700_AGC_rel_mb_1_0(String key, Object val)
    {
           setDSP700_AGC_rel_mb(1, 0, key, val);
    }
    public void setDSP700_AGC_rel_mb_1_1(String key, Object val)
    {
           setDSP700_AGC_rel_mb(1, 1, key, val);
    }
    public void setDSP700_AGC_rel_mb_1_2(String key, Object val)
    {
           setDSP700_AGC_rel_mb(1, 2, key, val);
    }
    public void setDSP700_AGC_rel_mb_1_3(String key, Object val)
    {
           setDSP700_AGC_rel_mb(1, 3, key, val);
    }
    public void setDSP700_AGC_rel_mb_1_4(String key, Object val)
    {
           setDSP700_AGC_rel_mb(1, 4, key, val);
    }
    
    protected void setDSP700_AGC_rel_mb(int agc, int bnd, String key, Object val)
    {       
           dsp700_agc_rel_mb[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    } 
    
    //ATTACK
    public void setDSP700_AGC_attack_mb_0_0(String key, Object val)
    {
           setDSP700_AGC_attack_mb(0, 0, key, val);
    }
    public void setDSP700_AGC_attack_mb_0_1(String key, Object val)
    {
           setDSP700_AGC_attack_mb(0, 1, key, val);
    }
    public void setDSP700_AGC_attack_mb_0_2(String key, Object val)
    {
           setDSP700_AGC_attack_mb(0, 2, key, val);
    }
    public void setDSP700_AGC_attack_mb_0_3(String key, Object val)
    {
           setDSP700_AGC_attack_mb(0, 3, key, val);
    }
    public void setDSP700_AGC_attack_mb_0_4(String key, Object val)
    {
           setDSP700_AGC_attack_mb(0, 4, key, val);
    }
    
    public void setDSP700_AGC_attack_mb_1_0(String key, Object val)
    {
           setDSP700_AGC_attack_mb(1, 0, key, val);
    }
    public void setDSP700_AGC_attack_mb_1_1(String key, Object val)
    {
           setDSP700_AGC_attack_mb(1, 1, key, val);
    }
    public void setDSP700_AGC_attack_mb_1_2(String key, Object val)
    {
           setDSP700_AGC_attack_mb(1, 2, key, val);
    }
    public void setDSP700_AGC_attack_mb_1_3(String key, Object val)
    {
           setDSP700_AGC_attack_mb(1, 3, key, val);
    }
    public void setDSP700_AGC_attack_mb_1_4(String key, Object val)
    {
           setDSP700_AGC_attack_mb(1, 4, key, val);
    }
    
    /**
     * Each band's attack slider reports through bandListener to config byte 28 plus the band
     * index.
     */
    protected void setDSP700_AGC_attack_mb(int agc, int bnd, String key, Object val)
    {       
           dsp700_agc_attack_mb[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
    
    //MB PROGRAM RELEASE    
    public void setDSP700_AGC_rel_mb_0(String key, Object val)
    {
           setDSP700_AGC_rel_mb(0, key, val);
    }
    
    public void setDSP700_AGC_rel_mb_1(String key, Object val)
    {   
           setDSP700_AGC_rel_mb(1, key, val);
    }
    
    /**
     * This overload differs from the band release setter only by arity, so it targets the single
     * program release slider, sent as config byte 27.
     */
    protected void setDSP700_AGC_rel_mb(int agc, String key, Object val)
    {      
           dsp700_agc_mb_release[agc].setParameterValue(key, ((Integer)val).intValue());
    }  
    
    //MB RANGE
    public void setDSP700_AGC_range_mb_0(String key, Object val)
    {
           setDSP700_AGC_range_mb(0, key, val);
    }
    
    public void setDSP700_AGC_range_mb_1(String key, Object val)
    {   
           setDSP700_AGC_range_mb(1, key, val);
    }
    
    protected void setDSP700_AGC_range_mb(int agc, String key, Object val)
    {      
           dsp700_agc_range_mb[agc].setParameterValue(key, ((Integer)val).intValue());
    } 
    
    //MB RATIO
    public void setDSP700_AGC_ratio_mb_0(String key, Object val)
    {
           setDSP700_AGC_ratio_mb(0, key, val);
    }
    
    public void setDSP700_AGC_ratio_mb_1(String key, Object val)
    {   
           setDSP700_AGC_ratio_mb(1, key, val);
    }
    
    /**
     * Resolves the choice index against the stored multiband ratio, then writes the hardware value
     * from AGC_StoH into config byte 25. Example: index 3 sends 20.
     */
    protected void setDSP700_AGC_ratio_mb(int agc, String key, Object val)
    {           
           int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspAGC_mb_Ratio[agc], 0,  AGC_StoH.length - 1);
           if(v == Integer.MAX_VALUE)
              return; 

           setDspConfigMessage(25, agc, AGC_StoH[v], IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700AGCRatioMband");
    }
    
    //PEQ
    public void setDSP700_AGC_peq_bw_0_0(String key, Object val)
    {
           setDSP700_AGC_peq_bw(0, 0, key, val);
    }
    
    public void setDSP700_AGC_peq_bw_0_1(String key, Object val)
    {
           setDSP700_AGC_peq_bw(0, 1, key, val);
    }
    
    public void setDSP700_AGC_peq_bw_0_2(String key, Object val)
    {
           setDSP700_AGC_peq_bw(0, 2, key, val);
    }
    
    public void setDSP700_AGC_peq_bw_1_0(String key, Object val)
    {
           setDSP700_AGC_peq_bw(1, 0, key, val);
    }
    
    public void setDSP700_AGC_peq_bw_1_1(String key, Object val)
    {
           setDSP700_AGC_peq_bw(1, 1, key, val);
    }
    
    public void setDSP700_AGC_peq_bw_1_2(String key, Object val)
    {
           setDSP700_AGC_peq_bw(1, 2, key, val);
    }
    
    /**
     * The bandwidth slider's callback adds 1 and writes two bytes starting at config byte 19 plus
     * twice the band index.
     */
    protected void setDSP700_AGC_peq_bw(int agc, int bnd, String key, Object val)
    {           
           dsp700_peq_bw[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
       
    //P.EQ GAIN
    public void setDSP700_AGC_peq_gain_0_0(String key, Object val)
    {
           setDSP700_AGC_peq_gain(0, 0, key, val);
    }
    
    public void setDSP700_AGC_peq_gain_0_1(String key, Object val)
    {
           setDSP700_AGC_peq_gain(0, 1, key, val);
    }
    
    public void setDSP700_AGC_peq_gain_0_2(String key, Object val)
    {
           setDSP700_AGC_peq_gain(0, 2, key, val);
    }
    
    public void setDSP700_AGC_peq_gain_1_0(String key, Object val)
    {
           setDSP700_AGC_peq_gain(1, 0, key, val);
    }
    
    public void setDSP700_AGC_peq_gain_1_1(String key, Object val)
    {
           setDSP700_AGC_peq_gain(1, 1, key, val);
    }
    
    public void setDSP700_AGC_peq_gain_1_2(String key, Object val)
    {
           setDSP700_AGC_peq_gain(1, 2, key, val);
    }
    
    protected void setDSP700_AGC_peq_gain(int agc, int bnd, String key, Object val)
    {           
           dsp700_peq_gain[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }
    
    //P.EQ FREQ
    public void setDSP700_AGC_peq_freq_0_0(String key, Object val)
    {
           setDSP700_AGC_peq_freq(0, 0, key, val);
    }
    public void setDSP700_AGC_peq_freq_0_1(String key, Object val)
    {
           setDSP700_AGC_peq_freq(0, 1, key, val);
    }
    public void setDSP700_AGC_peq_freq_0_2(String key, Object val)
    {
           setDSP700_AGC_peq_freq(0, 2, key, val);
    }
    
    public void setDSP700_AGC_peq_freq_1_0(String key, Object val)
    {
           setDSP700_AGC_peq_freq(1, 0, key, val);
    }
    public void setDSP700_AGC_peq_freq_1_1(String key, Object val)
    {
           setDSP700_AGC_peq_freq(1, 1, key, val);
    }
    public void setDSP700_AGC_peq_freq_1_2(String key, Object val)
    {
           setDSP700_AGC_peq_freq(1, 2, key, val);
    }
    
    protected void setDSP700_AGC_peq_freq(int agc, int bnd, String key, Object val)
    {           
           dsp700_peq_freq[agc][bnd].setParameterValue(key, ((Integer)val).intValue());          
    }    
    
    //RATIO CTRL
    public void setDSP700_AGC_ratio_ctrl_0_0(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(0, 0, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_0_1(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(0, 1, key, val);          
    }
    
    public void setDSP700_AGC_ratio_ctrl_0_2(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(0, 2, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_0_3(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(0, 3, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_0_4(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(0, 4, key, val);          
    }
    
    public void setDSP700_AGC_ratio_ctrl_1_0(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(1, 0, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_1_1(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(1, 1, key, val);          
    }
    
    public void setDSP700_AGC_ratio_ctrl_1_2(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(1, 2, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_1_3(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(1, 3, key, val);
    }
    
    public void setDSP700_AGC_ratio_ctrl_1_4(String key, Object val)
    {
           setDSP700_AGC_ratio_ctrl(1, 4, key, val);          
    }
    
    protected void setDSP700_AGC_ratio_ctrl(int agc, int bnd, String key, Object val)
    {             
         // Resolves the new bit against the stored one. An Integer.MAX_VALUE result means nothing
         // is sent.
         int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspAGC_Control_Ratio[agc][bnd], 0, 1);
         if(v == Integer.MAX_VALUE)
            return; 
         
         // Starts from the cached byte 9 so the other four band bits and bits 0-2 keep their
         // received values. Band bnd goes into bit bnd+3, so band 2 uses bit 5.
         byte b = dsp700Bytes[agc][9];
         b = (byte) DensiteByteParser.insertBitInByte(b, v, bnd+3);

         setDspConfigMessage(9, agc, b, IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + DSP700_AGC_RATIO_CTRL[bnd]);
    }
    
    //THRESHOLD
    public void setDSP700_AGC_threshold_0(String key, Object val)
    {
           setDSP700_AGC_threshold(0, key, val);
    }
    public void setDSP700_AGC_threshold_1(String key, Object val)
    {
           setDSP700_AGC_threshold(1, key, val);
    }
    protected void setDSP700_AGC_threshold(int agc, String key, Object val)
    {
           dsp700_agc_threshold[agc].setParameterValue(key, ((Integer)val).intValue());
    }
    
    //RELEASE
    public void setDSP700_AGC_release_0(String key, Object val)
    {
           setDSP700_AGC_release(0, key, val);
    }
    public void setDSP700_AGC_release_1(String key, Object val)
    {
           setDSP700_AGC_release(1, key, val);
    }
    protected void setDSP700_AGC_release(int agc, String key, Object val)
    {
           dsp700_agc_release[agc].setParameterValue(key, ((Integer)val).intValue());
    }
    
    //ATTACK
    public void setDSP700_AGC_attack_0(String key, Object val)
    {
           setDSP700_AGC_attack(0, key, val);
    }
    public void setDSP700_AGC_attack_1(String key, Object val)
    {
           setDSP700_AGC_attack(1, key, val);
    }
    protected void setDSP700_AGC_attack(int agc, String key, Object val)
    {
           dsp700_agc_attack[agc].setParameterValue(key, ((Integer)val).intValue());
    }
    
    //RANGE IN
    public void setDSP700_AGC_range_in_0(String key, Object val)
    {
           setDSP700_AGC_range_in(0, key, val);
    }
    
    public void setDSP700_AGC_range_in_1(String key, Object val)
    {   
           setDSP700_AGC_range_in(1, key, val);
    }
    
    protected void setDSP700_AGC_range_in(int agc, String key, Object val)
    {      
           dsp700_agc_range_input[agc].setParameterValue(key, ((Integer)val).intValue());
    }    
    
    //RATIO IN
    public void setDSP700_AGC_ratio_in_0(String key, Object val)
    {
           setDSP700_AGC_in(0, key, val);
    }
    
    public void setDSP700_AGC_ratio_in_1(String key, Object val)
    {   
           setDSP700_AGC_in(1, key, val);
    }
    
    protected void setDSP700_AGC_in(int agc, String key, Object val)
    {           
           // Broadband ratio, resolved and converted the same way as the multiband ratio but
           // written to config byte 4.
           int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dspAGC_Ratio[agc], 0,  AGC_StoH.length - 1);
           if(v == Integer.MAX_VALUE)
              return;   
           
           setDspConfigMessage(4, agc, AGC_StoH[v], IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700AGCRatioInput");
    }    

    //PRESET        
	protected boolean processMessage_DSP700Preset(byte[] m, Map exMap) 
	{	
		// The AGC is bit 0 of byte 1, and the reported preset is range-checked to 0..6.
		int agc = m[1]&1;
		
		int tmp = checkRange(m[2], 0, 6);		
		if(currentPreset[agc] != tmp)
		{
			currentPreset[agc] = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] +DSP700_AGC[agc]+"dDSP700CurrentPreset", ServiceConstants.IntegerParams[tmp]);
		}				
		return true;
	}	 

	public void setDSP700_PRESET_0(String key, Object val)
	{
		setDSP700_PRESET(0, key, val);
	}
	
	public void setDSP700_PRESET_1(String key, Object val)
	{
		setDSP700_PRESET(1, key, val);
	}	

	/**
	 * Stores the chosen preset locally and notifies the owner with a one-entry map. Nothing is
	 * sent to the card until setDSP700_Load.
	 */
	protected void setDSP700_PRESET(int agc, String key, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(key, ((Integer) val).intValue(),
				agcPreset[agc], 0, 6);
		if (v == Integer.MAX_VALUE)
			return;
		agcPreset[agc] = v;

		// A fresh map is used because this path does not run inside a received-frame decode that
		// would supply one.
		HashMap xx = new HashMap();
		xx.put(
				IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[agc] + "dDSP700Preset",
				ServiceConstants.IntegerParams[v]);
		owner.notifyParameters(xx);
	}

	//LOAD           
	public void setDSP700_Load_0(String key, Object val)
	{
		setDSP700_Load(0, key);
	}
	
	public void setDSP700_Load_1(String key, Object val)
	{
		setDSP700_Load(1, key);
	}

    /**
     * Sends a three-byte request: slot, AGC index and the preset selected for that AGC, which is 0
     * if none was chosen. The owner must implement DUP701ClassOwner for the cast to succeed.
     */
    public void setDSP700_Load(int idx, String key)
    {
        int v = agcPreset[idx];

        // Each field is narrowed to one byte, so slot, index and preset must each fit in a byte.
        byte[] msg = new byte[3];
        msg[0] = (byte) moduleSlot;
        msg[1] = (byte) idx;
        msg[2] = (byte) v;
        ((DUP701ClassOwner) owner).loadDSP700Preset(this, msg, IC_StringKeys.MODULES[moduleSlot] + DSP700_AGC[idx]+"dDSP700Preset");
    }

    public void setParameterValue(GenericControlParameterClass source, int val)
    {
    	// Identifies the slider by reference and writes its value to the right frame byte with
    	// that control's offset. The four upmix sliders go into the config frame; the rest go into
    	// the per-AGC mode or config frame. A source not listed here, such as the banded sliders,
    	// is ignored.
    	if(source == dupC_Width)
    		setDupMessage(2, val, IC_StringKeys.MODULES[moduleSlot]+"dDUPCWidth");
    	else if(source == dupSurrDepth)
    		setDupMessage(3, val, IC_StringKeys.MODULES[moduleSlot]+"dDUPSurrDepth");
    	else if(source == dupC_LFELevel)
    		setDupMessage(4, val, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFELevel");
    	else if(source == dup2_THRESH)
    	    setDupMessage(14, 90-val, IC_StringKeys.MODULES[moduleSlot]+"dDUPThresh");
    	//<DSP700>
    	else if(source == dsp700_Gate[0])
    	{
    		// Subtracting 90 undoes the offset added by the mode decoder. Example: slider value 15
    		// sends -75.
    		setDspModeMessage(3, 0, val - 90, DSP700_AGC[0] + "dDSP700GateThresh");
    	}
    	else if(source == dsp700_Gate[1])
    	{
    		setDspModeMessage(3, 1, val - 90, DSP700_AGC[1] + "dDSP700GateThresh");    		
    	}
    	else if(source == dsp700_Freeze[0])
    	{
        	setDspModeMessage(4, 0, val - 90, DSP700_AGC[0] + "dDSP700FreezeThresh");
    	}
    	else if(source == dsp700_Freeze[1])
    	{
    		setDspModeMessage(4, 1, val - 90, DSP700_AGC[1] + "dDSP700FreezeThresh");    		
    	}
    	else if(source == dsp700_outLimiterDrive[0])
    	{
    		// Limiter drive undoes its 24 offset, so 0..48 becomes -24..24.
    		setDspModeMessage(5, 0, val - 24, DSP700_AGC[0] +"dDSP700OutLimiterDrive");    		
    	}
    	else if(source == dsp700_outLimiterDrive[1])
    	{
    		setDspModeMessage(5, 1, val - 24, DSP700_AGC[1] +"dDSP700OutLimiterDrive");    		
    	}
    	else if(source == dsp700_Master[0])
    	{
    		// Master undoes its 36 offset, so 0..36 becomes -36..0.
    		setDspModeMessage(6, 0, val - 36, DSP700_AGC[0] +"dDSP700OutMaster");    		
    	}
    	else if(source == dsp700_Master[1])
    	{
    		setDspModeMessage(6, 1, val - 36, DSP700_AGC[1] +"dDSP700OutMaster");    		
    	}
    	else if(source == dsp700_agc_range_input[0])
    	{
    		setDspConfigMessage(5, 0, val, DSP700_AGC[0] +"dDSP700AGCRangeInput");    		
    	}
    	else if(source == dsp700_agc_range_input[1])
    	{
    		setDspConfigMessage(5, 1, val, DSP700_AGC[1] +"dDSP700AGCRangeInput");    		
    	}
    	else if(source == dsp700_agc_attack[0])
    	{
    		setDspConfigMessage(6, 0, val, DSP700_AGC[0] +"dDSP700AGCAttackInput");    		
    	}
    	else if(source == dsp700_agc_attack[1])
    	{
    		setDspConfigMessage(6, 1, val, DSP700_AGC[1] +"dDSP700AGCAttackInput");    		
    	}
    	else if(source == dsp700_agc_release[0])
    	{
    		setDspConfigMessage(7, 0, val, DSP700_AGC[0] +"dDSP700AGCReleaseInput");    		
    	}
    	else if(source == dsp700_agc_release[1])
    	{
    		setDspConfigMessage(7, 1, val, DSP700_AGC[1] +"dDSP700AGCReleaseInput");    		
    	}
    	else if(source == dsp700_agc_threshold[0])
    	{
    		// Broadband threshold undoes its 18 offset before being written to config byte 8.
    		setDspConfigMessage(8, 0, val - 18, DSP700_AGC[0]+"dDSP700AGCThreshInput");    		
    	}
    	else if(source == dsp700_agc_threshold[1])
    	{
    		setDspConfigMessage(8, 1, val - 18, DSP700_AGC[1]+"dDSP700AGCThreshInput");    		
    	}
    	else if(source == dsp700_agc_range_mb[0])
    	{
    		setDspConfigMessage(26, 0, val, DSP700_AGC[0]+"dDSP700AGCRangeMband");    		
    	}
    	else if(source == dsp700_agc_range_mb[1])
    	{
    		setDspConfigMessage(26, 1, val, DSP700_AGC[1]+"dDSP700AGCRangeMband");    		
    	}
    	else if(source == dsp700_agc_mb_release[0])
    	{
    		setDspConfigMessage(27, 0, val, DSP700_AGC[0]+"dDSP700AGCProgReleaseMband");    		
    	}
    	else if(source == dsp700_agc_mb_release[1])
    	{
    		setDspConfigMessage(27, 1, val, DSP700_AGC[1]+"dDSP700AGCProgReleaseMband");    		
    	}
    	//</DSP700>
    }        
            
    /**
     * Copies the cached config frame for the AGC, overwrites one byte and sends the copy. The
     * cache itself stays as received until the next frame arrives. Requires a type-2 frame for
     * this AGC to have been received.
     */
    protected void setDspConfigMessage(int idx, int agc, int val, String key)
    {
    	byte[] msg = new byte[dsp700Bytes[agc].length];
        System.arraycopy(dsp700Bytes[agc], 0, msg, 0, dsp700Bytes[agc].length);
        // The cast keeps only the low 8 bits, so negative offsets such as -75 go out as their
        // two's-complement byte.
        msg[idx] = (byte)val;
        ((DUP701ClassOwner) owner).setDSP700Command(this, msg, key);
    }

    /**
     * Writes a 16-bit value big-endian into two neighbouring bytes. Example: 1000 becomes 0x03
     * then 0xE8.
     */
    protected void setDspConfigMessage2(int idx, int agc, int val, String key)
    {
    	byte[] msg = new byte[dsp700Bytes[agc].length];
        System.arraycopy(dsp700Bytes[agc], 0, msg, 0, dsp700Bytes[agc].length);
        // The high byte goes first, matching how processMessage_DSP700Config reassembles frequency
        // and bandwidth.
        msg[idx] = (byte)(val >> 8);
        msg[idx+1] = (byte)val;
        ((DUP701ClassOwner) owner).setDSP700Command(this, msg, key);
    }
    
    /**
     * Same copy-and-overwrite pattern as setDspConfigMessage, applied to the cached mode frame. It
     * needs a type-4 frame for the AGC first.
     */
    protected void setDspModeMessage(int idx, int agc, int val, String key)
    {
    	byte[] msg = new byte[dsp700Modes[agc].length];
        System.arraycopy(dsp700Modes[agc], 0, msg, 0, dsp700Modes[agc].length);
        msg[idx] = (byte)val;
        ((DUP701ClassOwner) owner).setDSP700Mode(this, msg, key);
    }
    
    /**
     * Same pattern for the upmix config frame. It needs a type-1 frame first, because it copies
     * dupBytes.
     */
    protected void setDupMessage(int idx, int val, String key)
    {
        byte[] msg = new byte[dupBytes.length];
        System.arraycopy(dupBytes, 0, msg, 0, dupBytes.length);
        msg[idx] = (byte)val;
        ((DUP701ClassOwner) owner).setDUP701Command(this, msg, key);
    }

    /**
     * Keeps the low four bits of byte 1 and replaces bits 4 and 5. Example: byte 0x07 with
     * reversion 2 sends 0x27.
     */
    public void setDUP_ReversionMode(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupReversionMode, 0, 3);
        if(v == Integer.MAX_VALUE)
           return;
        
        // Resolves the value against the stored reversion within 0..3 before shifting it into bits
        // 4-5.
        v= (dupBytes[1]&0xf) | (v<<4);
        
        setDupMessage(1, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPReversionMode");
    }
    
    /**
     * Rebuilds byte 1 with the new LFE bit at position 3, starting from the cached byte with bits
     * 6 and 7 cleared.
     */
    public void setDUP_LFEEnabled(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupLFEEnabledValue, 0, 1);
        if(v == Integer.MAX_VALUE)
           return;
        // The & 0x3f also clears bits 6 and 7 of the sent byte.
        v= DensiteByteParser.insertBitInByte((byte)(dupBytes[1]&0x3f), v, 3);		        
        
        setDupMessage(1, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFEEnable");
    }
    
    public void setCSelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupC_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(7, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPCSelect");
    }
    public void setLFESelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupLFE_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(8, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFESelect");
    }
    /**
     * Encodes an upmix choice into byte 1. The value becomes 0 for off or 1 plus (mode minus 1)
     * shifted left by one, and the stored LFE bit and reversion bits are ORed in. Example: Upmix
     * (2) with LFE 1 and reversion 0 gives 1|2|8 = 0x0B.
     */
    public void setDUP_Upmix(String key, Object val)
    {
    	int nVal = ((Integer)val).intValue();
    	
    	// The DSP700 lists have no OFF entry, so the index is shifted to the dupUpMixEnabledValue
    	// scale, where 0 means off.
    	if(dsp700Mode)
    		nVal ++;
    	
		// The upper bound follows the path count: 4 with one path, 5 with two.
		int v = DensiteByteParser.getNewIntVal(key, nVal, dupUpMixEnabledValue, 0, onePathUsed ? 4 : 5);
		if(v == Integer.MAX_VALUE)
			return;
		
		// The two follow choices share hardware mode 4; the path goes into byte 11 of the cached
		// frame itself, so the copy made by setDupMessage carries it.
		if(v==4 || v==5)
		{
		  dupBytes[11] = (byte)(v == 4 ? 0 : 1);
			  v = 4;
		}
		// Example: follow metadata (4) becomes 1 | (3 << 1) = 7, and off stays 0 with the enable
		// bit clear.
		if(v > 0)
		    v = 1 | ((v-1)<<1);

		// Uses the last decoded LFE and reversion values, so those fields keep their received
		// state.
		v |= (dupLFEEnabledValue<<3) | (dupReversionMode<<4); 
		setDupMessage(1, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPUpMixEnable");
    }
    public void setLSelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupL_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(5, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPLSelect");
    }
    public void setRSelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupR_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(6, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPRSelect");
    }
    public void setLsSelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupLs_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(9, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPLsSelect");
    }
    public void setRsSelect(String key, Object val)
    {
		int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupRs_Select, 0, 31);
		if(v == Integer.MAX_VALUE)
			return;
		
		setDupMessage(10, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPRsSelect");
    }
    
    public void setDUP_CWidth(String key, Object val) 
    {
    	dupC_Width.setParameterValue(key, ((Integer)val).intValue());		
    }
    
    public void setSurrDepth(String key, Object val) 
    {
    	dupSurrDepth.setParameterValue(key, ((Integer)val).intValue());		
    }
    
    public void setLFELevel(String key, Object val) 
    {
    	dupC_LFELevel.setParameterValue(key, ((Integer)val).intValue());		
    }
    
    /**
     * The choice index 0..5 is sent as its DUP_SPEEDS byte. Example: index 2 writes 24 to config
     * byte 12.
     */
    public void setDUP701_UP_PASS_SPEED(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dup2_UP_PASS_SPEED, 0, 5);
        if(v == Integer.MAX_VALUE)
           return; 
       
        // The byte sent is one of the values processMessage_Config maps back to an index.
        setDupMessage(12, DUP_SPEEDS[v], IC_StringKeys.MODULES[moduleSlot]+"dDUPUpPassSpeed");
    }

    public void setDUP701_PASS_UP_SPEED(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dup2_PASS_UP_SPEED, 0, 5);
        if(v == Integer.MAX_VALUE)
           return; 
       
        setDupMessage(13, DUP_SPEEDS[v], IC_StringKeys.MODULES[moduleSlot]+"dDUPPassUpSpeed");
    }

    public void setDUP701_DMIX_TYPE(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dup2_DMIX_TYPE, 0, 1);
        if(v == Integer.MAX_VALUE)
           return; 
       
        setDupMessage(15, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPDmixType");
    }

    /**
     * Callbacks from this slider are written to config byte 14 as 90 minus the value.
     */
    public void setDUP701_THRESH(String key, Object val)
    {
    	dup2_THRESH.setParameterValue(key, ((Integer)val).intValue());	
    }
    
    public void setL2Select(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupL2_Select, 0, 31);
        if(v == Integer.MAX_VALUE)
           return;
        
        setDupMessage(16, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPL2Select");
    }
    public void setR2Select(String key, Object val)
    {
        int v = DensiteByteParser.getNewIntVal(key, ((Integer)val).intValue(), dupR2_Select, 0, 31);
        if(v == Integer.MAX_VALUE)
           return;
        
        setDupMessage(17, v, IC_StringKeys.MODULES[moduleSlot]+"dDUPR2Select");
    }
    
	/**
	 * Detaches each slider from its listener and drops the references after the superclass
	 * cleanup. The decoders and setters call methods on these sliders, so frames and edits should
	 * not be handled after this.
	 */
	public void cleanUp() 
	{
		super.cleanUp();
		
		dupC_Width.setListener(null);		
		dupC_Width = null;
		
		dupSurrDepth.setListener(null);
		dupSurrDepth = null;
		
		dupC_LFELevel.setListener(null);    
		dupC_LFELevel = null;
		
		dup2_THRESH.setListener(null);
		dup2_THRESH = null;
		//<DSP700>
		dsp700_Gate[0].setListener(null);
		dsp700_Gate[0] = null;
		dsp700_Gate[1].setListener(null);
		dsp700_Gate[1] = null;
		
		dsp700_Freeze[0].setListener(null);
		dsp700_Freeze[0] = null;
		dsp700_Freeze[1].setListener(null);
		dsp700_Freeze[1] = null;
		
		dsp700_outLimiterDrive[0].setListener(null);
		dsp700_outLimiterDrive[0] = null;
		dsp700_outLimiterDrive[1].setListener(null);
		dsp700_outLimiterDrive[1] = null;
		
		dsp700_Master[0].setListener(null);
		dsp700_Master[0] = null;
		dsp700_Master[1].setListener(null);
		dsp700_Master[1] = null;
		//BB AGC
		dsp700_agc_range_input[0].setListener(null);
		dsp700_agc_range_input[0] = null;
		dsp700_agc_range_input[1].setListener(null);
		dsp700_agc_range_input[1] = null;
		
		dsp700_agc_attack[0].setListener(null);
		dsp700_agc_attack[1].setListener(null);
		dsp700_agc_attack[0] = null;
		dsp700_agc_attack[1] = null;
		
		dsp700_agc_release[0].setListener(null);
		dsp700_agc_release[1].setListener(null);
		dsp700_agc_release[0] = null;
		dsp700_agc_release[1] = null;
		
		dsp700_agc_threshold[0].setListener(null);
		dsp700_agc_threshold[1].setListener(null);
		dsp700_agc_threshold[0] = null;
		dsp700_agc_threshold[1] = null;		
		
		for(int i=0;i<3;i++)
		{			
			dsp700_peq_freq[0][i].setListener(null);
			dsp700_peq_freq[1][i].setListener(null);
			dsp700_peq_freq[0][i] = null;
			dsp700_peq_freq[1][i] = null;			
		}
		
		for(int i=0;i<3;i++)
		{			
			dsp700_peq_gain[0][i].setListener(null);
			dsp700_peq_gain[1][i].setListener(null);
			dsp700_peq_gain[0][i] = null;
			dsp700_peq_gain[1][i] = null;			
		}
		
		for(int i=0;i<3;i++)
		{			
			dsp700_peq_bw[0][i].setListener(null);
			dsp700_peq_bw[1][i].setListener(null);
			dsp700_peq_bw[0][i] = null;
			dsp700_peq_bw[1][i] = null;			
		}
		
		//MB AGC
		dsp700_agc_range_mb[0].setListener(null);
		dsp700_agc_range_mb[1].setListener(null);
		dsp700_agc_range_mb[0] = null;
		dsp700_agc_range_mb[1] = null;
		
        dsp700_agc_mb_release[0].setListener(null);
        dsp700_agc_mb_release[1].setListener(null);
        dsp700_agc_mb_release[0] = null;
        dsp700_agc_mb_release[1] = null;
        
        for(int i=0;i<5;i++)
        {
            dsp700_agc_attack_mb[0][i].setListener(null);
            dsp700_agc_attack_mb[1][i].setListener(null);
            dsp700_agc_attack_mb[0][i] = null;
            dsp700_agc_attack_mb[1][i] = null;
            
            dsp700_agc_rel_mb[0][i].setListener(null);
            dsp700_agc_rel_mb[1][i].setListener(null);
            dsp700_agc_rel_mb[0][i] = null;
            dsp700_agc_rel_mb[1][i] = null;
            
            dsp700_agc_thresh_mb[0][i].setListener(null);
            dsp700_agc_thresh_mb[1][i].setListener(null);
            dsp700_agc_thresh_mb[0][i] = null;
            dsp700_agc_thresh_mb[1][i] = null;
            
            dsp700_agc_limiter_mb[0][i].setListener(null);
            dsp700_agc_limiter_mb[1][i].setListener(null);
            dsp700_agc_limiter_mb[0][i] = null;
            dsp700_agc_limiter_mb[1][i] = null;
            
            dsp700_mbLevel[0][i].setListener(null);
            dsp700_mbLevel[1][i].setListener(null);
            dsp700_mbLevel[0][i] = null;
            dsp700_mbLevel[1][i] = null;
        }
        
        for(int i=0;i<2;i++)
        {
            dsp700_agc_softClip[0][i].setListener(null);
            dsp700_agc_softClip[1][i].setListener(null);
            dsp700_agc_softClip[0][i] = null;
            dsp700_agc_softClip[1][i] = null;
        }        
	}
	
	/**
	 * The LFE level slider is offered only when LFE is enabled and upmixing applies: in DSP700
	 * mode, a derived index other than 0 (Pass); otherwise a processing state above 1.
	 */
	protected void processLfeLevelEnable(Map exMap)
	{
		if(dsp700Mode)
			owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFELevel_INFO", dupUpMixEnabledValue_dsp != 0 && dupLFEEnabledValue == 1, null);
		else
			owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot]+"dDUPLFELevel_INFO", dupUpMixCurrentProc > 1 && dupLFEEnabledValue == 1, null);
	}
	
	/**
	 * Switches this instance into DSP700 handling and records the model number read by
	 * initDsp700Info, isDupSupported and the mode decoder. It should be called before
	 * initDsp700Info so that mode_5_2_supported is computed from the right model.
	 */
	public void setDSP700Mode(boolean _700,int dType)
	{
		dsp700Mode = true;
		dspModel = dType;
	}
	
	/**
	 * Handles callbacks from the banded sliders, trying each group in a fixed order and returning
	 * after the first match. Each group locates the AGC and band by comparing references across
	 * the two AGC rows, then sends the value with that group's byte position and offset.
	 */
	class BandParameterListener implements GenericControlParameterListener
	{
    	@Override
    	public void setParameterValue(GenericControlParameterClass source, int val) 
    	{
    		// Both start at -1, so a failed search leaves bnd at -1 and control falls through to
    		// the next group. The break exits only the inner loop, but because every slider is a
    		// separate instance, no second match can overwrite agc and bnd.
    		int bnd = -1;
    		int agc = -1;
    		
  		    //P.EQ. FREQUENCY
			for(int i=0;i<2;i++)
			{
				for(int j = 0; j < 3;j++)
				{
					if(source == dsp700_peq_freq[i][j])
					{
						agc = i;
						bnd = j;
						break;
					}
				}
			}
			if(bnd != -1)
			{
					// Example: band 1 of AGC 0 at slider value 980 writes 1000 into config bytes
					// 12 and 13.
					setDspConfigMessage2(10+bnd*2, agc, val + 20, DSP700_AGC[agc] + DSP700_PEQ_FREQ[bnd]);
					return;
			}
			
			//P.EQ. GAIN
			for(int i=0;i<2;i++)
			{
				for(int j = 0; j < 3;j++)
				{
					if(source == dsp700_peq_gain[i][j])
					{
						agc = i;
						bnd = j;
						break;
					}
				}
			}
			if(bnd != -1)
			{
					// Gain undoes the decoder's 18 offset and goes into a single byte at 16 plus
					// the band.
					setDspConfigMessage(16+bnd, agc, val -  18, DSP700_AGC[agc] + DSP700_PEQ_GAIN[bnd]);
					return;
			}
			
			//P.EQ. Q
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 3;j++)
                {
                    if(source == dsp700_peq_bw[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                // Bandwidth adds back the 1 the decoder removed and is written big-endian from
                // byte 19 plus twice the band.
                setDspConfigMessage2(19+bnd*2, agc, val + 1, DSP700_AGC[agc] + DSP700_PEQ_BW[bnd]);
                return;
            }
                
            //MB AGC ATTACK
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 5;j++)
                {
                    if(source == dsp700_agc_attack_mb[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                setDspConfigMessage(28+bnd, agc, val, DSP700_AGC[agc] + DSP700_AGC_ATTACK[bnd]);
                return;
            }
                                       
            //MB AGC RELEASE
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 5;j++)
                {
                    if(source == dsp700_agc_rel_mb[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                setDspConfigMessage(33+bnd, agc, val, DSP700_AGC[agc] + DSP700_AGC_RELEASE[bnd]);
                return;
            }
                        
            //MB AGC THRESH
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 5;j++)
                {
                    if(source == dsp700_agc_thresh_mb[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                // Band threshold undoes the 12 offset before writing byte 38 plus the band.
                setDspConfigMessage(38+bnd, agc, val - 12, DSP700_AGC[agc] + DSP700_AGC_THRESH[bnd]);
                return;
            }
                                       
            //LIMITER
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 5;j++)
                {
                    if(source == dsp700_agc_limiter_mb[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                setDspConfigMessage(43+bnd, agc, val, DSP700_AGC[agc] + DSP700_AGC_LIMITER_THRESH[bnd]);
                return;
            }                                        
            
            //SOFT CLIP
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j < 2;j++)
                {
                    if(source == dsp700_agc_softClip[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            
            if(bnd != -1)
            {
                setDspConfigMessage(48+bnd, agc, val, DSP700_AGC[agc] + DSP700_AGC_SOFT_CLIP_THRESH[bnd]);
                return;
            }          
            
            //MB LEVEL
            for(int i=0;i<2;i++)
            {
                for(int j = 0; j <5;j++)
                {
                    if(source == dsp700_mbLevel[i][j])
                    {
                    	agc = i;
            			bnd = j;
            			break;					
                    }
                }
            }
            if(bnd != -1)
            {
                // Band level undoes the 12 offset before writing byte 50 plus the band.
                setDspConfigMessage(50+bnd, agc, val - 12, DSP700_AGC[agc] + DSP700_MB_LEVEL[bnd]);
                return;
            }            
    	}    	
	}
	
	/**
	 * Puts the base upmix descriptors into x: six channel selectors, the mode list, three level
	 * sliders, LFE enable, reversion, two transition speeds and the detection threshold. The
	 * version decides the AutoMAX label, the automax type flag and the default nominals, and
	 * initDsp700Info may later replace or patch some of these entries.
	 */
	public void initInfo(Map x) 
	{
	    MTChoiceInfo chInfo = new MTChoiceInfo();
	    chInfo.name = "Left Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLSelect_INFO", new MTParameter(chInfo, 22, true, 2));
	    
	    chInfo = new MTChoiceInfo();
	    chInfo.name = "Right Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPRSelect_INFO", new MTParameter(chInfo, 22, true, 2));
	    
	    chInfo = new MTChoiceInfo();
	    chInfo.name = "Center Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPCSelect_INFO", new MTParameter(chInfo, 22, true, 2));
	    
	    chInfo = new MTChoiceInfo();
	    chInfo.name = "LFE Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFESelect_INFO", new MTParameter(chInfo, 22, true, 2));
	    
	    chInfo = new MTChoiceInfo();
	    chInfo.name = "Ls Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLsSelect_INFO", new MTParameter(chInfo, 22, true, 2));
	    
	    chInfo = new MTChoiceInfo();
	    chInfo.name = "Rs Input Selection";
	    chInfo.choices = channelChoices;
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPRsSelect_INFO", new MTParameter(chInfo, 22, true, 2));
        
	    // The flag is 1 for versions 1301 and above and 0 otherwise, matching the label chosen
	    // below.
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUP701AutomaxType", ServiceConstants.IntegerParams[version >= 1301 ? 1 : 0]);
	    
	    chInfo = new MTChoiceInfo();
        chInfo.name = "Mode";
        MTChoice[] choices = new MTChoice[onePathUsed ? 5 : 6];
        choices[0] = new MTChoice("OFF", null, true);
        choices[1] = new MTChoice("Pass", "PASS", true);
        choices[2] = new MTChoice("Upmix", "UP", true);
        // Only the label differs by version; the short code stays AUTO in both cases.
        if(version < 1301)
            choices[3] = new MTChoice("AutoMAX", "AUTO", true);
        else
        	choices[3] = new MTChoice("AutoMAX-II", "AUTO", true);
        
        if(onePathUsed)
        	choices[4] = new MTChoice("Follow Metadata", "FOL", true);
        else
        {
        	choices[4] = new MTChoice("Follow Metadata Path1", "FOL1", true);
        	choices[5] = new MTChoice("Follow Metadata Path2", "FOL2", true);
        }
        
        chInfo.choices = choices;
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2)); 
	    
	    // The nominal of 33 here, and 12 for LFE level below, hold from version 1301 on; older
	    // versions get 70 and 50.
	    MTSliderInfo slInfo = new MTSliderInfo("Center Width", 0.0, 100.0, 1.0, 10, 33.0, "%");
        if(version < 1301)
            slInfo.nominal = 70.0;	    
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPCWidth_INFO", new MTParameter(slInfo, 21, true, 2));
	    
	    slInfo = new MTSliderInfo("LFE Channel Level", 0.0, 100.0, 1.0, 10, 12.0, "%");
        if(version < 1301)
            slInfo.nominal = 50.0;	    
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFELevel_INFO", new MTParameter(slInfo, 21, true, 2));
	    
	    slInfo = new MTSliderInfo("Surround Depth", 0.0, 100.0, 1.0, 10, 100.0, "%");
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPSurrDepth_INFO", new MTParameter(slInfo, 21, true, 2));
	    
	    chInfo = new MTChoiceInfo();
        chInfo.name = "LFE";
        chInfo.choices = onOffChoice;
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPLFEEnable_INFO", new MTParameter(chInfo, 22, true, 2));       
	    
        // The index equals the two-bit reversion field in config byte 1, values 0..3.
        choices = new MTChoice[4];
        choices[0] = new MTChoice("Pass", "PASS", true);
        choices[1] = new MTChoice("Upmix", "MIX", true);
        choices[2] = new MTChoice("Last Valid", "LAST", true);
        choices[3] = new MTChoice("AutoMAX", "ATMX", true);
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "Reversion";
        chInfo.choices = choices;
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPReversionMode_INFO", new MTParameter(chInfo, 22, true, 2));
        
        // The index equals the speed choice that DUP_SPEEDS converts to a byte. Both transition
        // controls share this array.
        choices = new MTChoice[6];
        choices[0] = new MTChoice("Instant", null, true);
        choices[1] = new MTChoice("Very Quick", null, true);
        choices[2] = new MTChoice("Quick", null, true);
        choices[3] = new MTChoice("Medium", null, true);
        choices[4] = new MTChoice("Slow", null, true);
        choices[5] = new MTChoice("Very Slow", null, true);
        
        MTChoiceInfo chInf = new MTChoiceInfo();
        chInf.name = "Upmix to Pass";
        chInf.choices = choices;
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPUpPassSpeed_INFO", new MTParameter(chInf, 22, true, 2));
        
        chInf = new MTChoiceInfo();
        chInf.name = "Pass to Upmix";
        chInf.choices = choices;        
        x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPPassUpSpeed_INFO", new MTParameter(chInf, 22, true, 2));
        
        // The -90..0 range is the UI side of the 90-minus conversion applied to config byte 14.
        slInfo = new MTSliderInfo("5.1/2.0 Detection Threshold", -90.0, 0.0, 1.0, 5, -75.0, "dBFS");
	    x.put(IC_StringKeys.MODULES[moduleSlot]+"dDUPThresh_INFO", new MTParameter(slInfo, 21, true, 2));
        
	}

	/**
	 * Only the DUP701Interface class is returned.
	 */
	public Class<?>[] getSpecificCodebaseClasses()
	{
		return new  Class[]{DUP701Interface.class};
	}

}
