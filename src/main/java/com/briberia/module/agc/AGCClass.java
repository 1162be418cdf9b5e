/*
 * Mirrors the per-program loudness-control settings of a device as GUI parameters and turns GUI
 * edits back into device commands. Incoming messages go through processMessage, which caches each
 * program's 20-byte block in agcBytes and has processAGC decode it into int arrays, putting only
 * changed values into the caller's map. Changes to channel counts and channel mapping then flow
 * into processChannelList and processPGM_Channels_I, which rebuild choice lists, enabled states
 * and labels. Edits arrive through setParam, which calls the handler that initialize registered
 * for the key; most handlers copy the cached block, patch one byte and pass it to the owner. The
 * code expects program count, simple and extended mode to be set first, then initialize, then
 * initInfo, before any message is decoded.
 */
package com.briberia.module.agc;

import com.briberia.densite.coreconstants.AGCCommonConstants;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.ServiceAlarmGroup;
import com.briberia.icontrol.service.ServiceAlarmHandler;
import com.briberia.icontrol.service.alarm.StatusLogAlarm;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.agc.interfaces.AGCClassOwner;
import com.briberia.module.agc.interfaces.AGCConstants;
import com.briberia.module.agc.interfaces.AGCInterface;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.api.GenericParamClassOwner;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class AGCClass extends GenericParamClass implements AGCInterface, AGCConstants {

	private static final Logger log = Logger.getLogger(AGCClass.class);
	
    /**
     * Built once by the static block at class load, with info parameters for all eight program
     * keys; initInfo copies these same objects into each instance's map, so all instances share
     * them.
     */
    private static Map<String, MTParameter> staticParameterInfoMap=new HashMap<String, MTParameter>();
    
    /**
     * Row of PGM_CH_MAX_INDEX used to limit channel-count choices; the default 6 makes
     * processPGM_Channels_I return at once, which also keeps the lookup inside the table's six
     * rows (0 to 5).
     */
    protected int option=6; //system option
    /**
     * Per-program cache of the device block: index 0 holds the program number and indices 1 to 19
     * the fields that processAGC decodes; setAGC_Message copies it to build every command.
     */
    protected byte[][] agcBytes;
    /**
     * Decoded values per program. Except alcTpLimiter and presets, initialize fills these with -1,
     * which no decode produces, so the first decode of each value counts as a change and is
     * published.
     */
    protected int[] loudnessMonitor;
    protected int[] alcBypass;
    protected int[] alcTpLimiter;
    protected int[] fastModeEn;
    protected int[] transModeEn;
    protected int[] ituFilterEn;
    protected int[] outTarget;
    protected int[] gateThreshold;
    protected int[] preAmpLevel;
    protected int[] alcRespTime;
    protected int[] fastModeRespTime;
    protected int[] fastModeRespThresold;
    protected int[] transModeRespTime;
    protected int[] transModeRespThresold;
    /**
     * Channel-count choice index per program (0 to 6 from the device, or 8 forced in simple
     * config); it is used as the index into AGC_PGM_CH_MAP to get how many global channel slots
     * the program takes.
     */
    protected int[] pgmChannels;
    /**
     * Per-program input assignments read from block bytes 12 to 19, each clamped to 0..31; only
     * the first AGC_PGM_CH_MAP[pgmChannels[i]] entries of each row are laid out into channels.
     */
    protected int[][] channelsALL;
    /**
     * The 16 global channel slots: the used part of each channelsALL row laid end to end in
     * program order by processChannelList; also the current value that setAGC_CHANNELS passes to
     * getNewIntVal.
     */
    protected int[] channels;
    /**
     * Preset choice per program picked in the GUI (0 to 7), stored by setAGC_PRESETS and read by
     * the load and save handlers.
     */
    protected int[] presets;
    protected int[] limiterThreshold;
    /**
     * Set by the first complete processMessage_ALL; until then processChannelList and
     * processPGM_Channels_I return without doing anything.
     */
    protected boolean agcDataInitialized;
    protected int[] mxPGM_Channels = new int[]{-1,-1,-1,-1};
    /**
     * Last raw loudness message, kept so it can be decoded again when the monitor flag, channel
     * count or program mode changes.
     */
    protected byte[] instantLoudnessMsg = null;
    /**
     * Last published input and output strings per program; a string is sent only when it differs
     * from the stored one.
     */
    protected String[] lastLoudnessStrIn;
    protected String[] lastLoudnessStrOut;
    
    // multiPGM software
    private boolean isSimpleAgcConfig;
    /**
     * Per-program mode from updateProgramMode; in the simple decoder a value of 0 or below,
     * including the initial -1, shows loudness as N/A.
     */
    private int[] programMode;
    
    /**
     * Message types accepted by processMessage, each routed to one decoder.
     */
    public final static int MSG_TYPE_ALL = 0;
    public final static int MSG_TYPE_AGC = 1;
    public final static int MSG_TYPE_PRESET = 2;
    public final static int MSG_TYPE_PRESET_NAME = 3;
    
    /**
     * Five user preset names, each null until the first name message for that slot.
     */
    private String[] agcPresetNames;
	private final String presetPrefix = "ALC ";
	/**
	 * Default label 'ALC n'; a stored name equal to it is shown as is, any other name as 'ALC n
	 * (name)' through the next format.
	 */
	private final String originalPresetNameFormat = presetPrefix + "{0}";
	private final String formattedPresetNameFormat = presetPrefix + "{0} ({1})";
	
	/** default value for nr of programs (4) */
	private static final int DEFAULT_NR_PROGRAMS = 4;
	/**
	 * Sizes every per-program array and loop; it must be set before initialize and initInfo, as
	 * nothing resizes the arrays later.
	 */
	private int nrPrograms = DEFAULT_NR_PROGRAMS;
	
	/** Pattern of the channel number appended to a channel key */
	public static final String CHANNELS_REGEX = "[0-9]{1,2}";
	/**
	 * Chooses how the filter/mode field is read and written: two bits at 5 and 6 with values 0 to
	 * 2, or a single bit 4; it also picks the three- or two-entry choice list in initInfo.
	 */
	private boolean globalModeExt;
	
	/**
	 * When false, initAlarms builds nothing, the alarm table stays null and both loudness decoders
	 * skip alarm dispatch.
	 */
	private boolean alarmsEnabled = true;
	private StatusLogAlarm [][] alcMirandaValueAlarm;
	/** index for alcMirandaValueAlarm */
	private static final int IN = 0, OUT = 1;
	
	/** used to filter the channel mapping: per option, the maximum choice index depending on the channels used by the other programs */
	static int[][] PGM_CH_MAX_INDEX = { 
									{2, 1, 0}, // 3 possible values
									{4, 3, 2, 1, 0}, // 5 possible values
									{5, 4, 4, 3, 2, 1, 0}, //7 possible values
									{8, 6, 6, 4, 4, 3, 2, 1, 0}, //9 possible values
									{8, 8, 8, 8, 8, 8, 8, 8, 8, 6, 6, 4, 4, 3, 2, 1, 0}, //17 possible values
									{8, 6, 6, 4, 4, 3, 2, 1, 0}
	};

	/** channel count choices, indexed by the values of PGM_CH_MAX_INDEX */
	final static String [][] CHOICES = {
			{"0"},
			{"0", "1"},
			{"0", "1", "2"},
			{"0", "1", "2", "3"},
			{"0", "1", "2", "3", "4"},
			{"0", "1", "2", "3", "4", "6"},
			{"0", "1", "2", "3", "4", "6"},
			{"0", "1", "2", "3", "4", "6"},
			{"0", "1", "2", "3", "4", "6", "8"}
	};
	
	/**
	 * Label given to each global channel selector by its owning program in
	 * refreshPgmChannelsLabels; one entry per possible program, eight in all.
	 */
	private final static String [] AGC_PGM_CHANNEL_LABELS = { "PGM 1", "PGM 2", "PGM 3", "PGM 4", "PGM 5", "PGM 6", "PGM 7", "PGM 8"};
	
	/**
	 * Rows are indexed by a program's channel count, one entry per channel; read only inside
	 * refreshPgmChannelsLabels.
	 */
	private final static String[][] AGC_DOLBY_CHANNEL_LABELS = {
			{ "" },
			{ "C" },
			{ "L", "R" },
			{ "L", "R", "C" },
			{ "L", "R", "C", "S" },
			{ "" },
			{ "L", "R", "C", "LFE", "Ls", "Rs" },
			{ "" },
			{ "L", "R", "C", "LFE", "Ls", "Rs", "Bsl", "Bsr" } };
	
	/**
	 * Runs at class load, before any instance exists, so the shared info map is ready for the
	 * first initInfo; the later static blocks that build the filter and speed lists run after it
	 * in textual order.
	 */
	static
	{
		AGCClass.initStaticInfo(AGCClass.staticParameterInfoMap);
	}
	
    public AGCClass()
    {
    	super();
    }
    
    /**
     * Stores the owner through GenericParamClass; the arrays and handlers still need initialize.
     */
    public AGCClass(AGCClassOwner owner)
    {
        super(owner);
    }
    
    public boolean isSimpleAgcConfig() {
		return isSimpleAgcConfig;
	}

	/**
	 * Must be set before initialize, which uses it to decide between registering the limiter
	 * handler and the 16 channel handlers, and before decoding, since byte offsets differ between
	 * the two layouts.
	 */
	public void setSimpleAgcConfig(boolean isSimpleAgcConfig) {
		this.isSimpleAgcConfig = isSimpleAgcConfig;
	}

	/**
	 * Read only by initialize, initInfo and the per-program loops; changing it later leaves the
	 * arrays at their old length.
	 */
	public void setNrPrograms(int nrProgs) {
		this.nrPrograms = nrProgs;
	}

	public void setGlobalModeExtended(boolean extended) {
		this.globalModeExt = extended;
	}

	public void setAlarmsEnabled(boolean enabled) {
		alarmsEnabled = enabled;
	}
	
	/**
	 * Builds with the no-arg constructor, then sets the owner and runs initialize at once, so the
	 * instance uses four programs and the non-simple layout unless the caller changes them and
	 * runs initialize again. Failures are logged with only the exception class name; a constructor
	 * failure returns null, while a failure during setup returns the instance in whatever state it
	 * reached.
	 */
	public static AGCInterface create(GenericParamClassOwner owner) {
		AGCInterface agcClass = null;
		String caller = (owner != null) ? owner.getClass().getName() : null;
		try {
			agcClass = new AGCClass();
		}
		catch (Exception exc) {
			log.error("Error creating "+AGCClass.class.getName()
					+(caller != null ? " from "+caller : "")+" due to following error: "+exc.getClass().getName());
		}
		if (agcClass != null) {
			try {
				agcClass.setGenericParamOwner(owner);
				agcClass.initialize();
			}
			catch (Exception exc) {
				log.error("Error configuring "+AGCClass.class.getName()
					+(caller != null ? " from "+caller : "")+" due to following error: "+exc.getClass().getName());
			}
		}
		return agcClass;
	}
	
    /**
     * Registers a handler per parameter key by method name through registerHandler2, then
     * allocates the decoded-state arrays with the current nrPrograms. setParam later reads each
     * serviceCommands entry as a Method and invokes it, so every name here must match a public
     * method taking (String, String, Object).
     */
    public void initialize()
    {
        try {
            // Signature shared by every handler: parameter key, change type and new value.
            Class[] params = new Class[] {
            		Class.forName("java.lang.String"),
            		Class.forName("java.lang.String"),
                    Class.forName("java.lang.Object")
            };
            
            // Per-program keys; the limiter handler exists only in simple config, where bit 4 of
            // the flag byte is decoded as the limiter.
            for (int i=0;i<nrPrograms;i++) {
            	registerHandler2(serviceCommands,AGCConstants.AGC_LOUDNESS_MNTR[i], "setAGC_LOUDNESS_MNTR", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_ALC_BYPASS[i], "setAGC_ALC_BYPASS", params);
                
                if (isSimpleAgcConfig()) {
                	registerHandler2(serviceCommands,AGCConstants.AGC_TP_LIMITER[i], "setAGC_ALC_LIMITER", params);
                }
                
                registerHandler2(serviceCommands,AGCConstants.AGC_FAST_MODE_ENABLED[i], "setAGC_FAST_MODE_ENABLED", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_TRANS_MODE_ENABLED[i], "setAGC_TRANS_MODE_ENABLED", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_ITU_FILER_ENABLED[i], "setAGC_ITU_FILER_ENABLED", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_TARGET_LOUDNESS[i], "setAGC_TARGET_LOUDNESS", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_GATE_THRESHOLD[i], "setAGC_GATE_THRESHOLD", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_PRE_AMP_LEVEL[i], "setAGC_PRE_AMP_LEVEL", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_ALC_RESPONSE_TIME[i], "setAGC_ALC_RESPONSE_TIME", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_FAST_MODE_RESPONSE[i], "setAGC_FAST_MODE_RESPONSE", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_FAST_MODE_THRESHOLD[i], "setAGC_FAST_MODE_THRESHOLD", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_TRANS_MODE_RESPONSE[i], "setAGC_TRANS_MODE_RESPONSE", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_TRANS_MODE_THRESHOLD[i], "setAGC_TRANS_MODE_THRESHOLD", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_CHANNEL_PGM[i], "setAGC_CHANNEL_PGM", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_PRESET_LOAD_SAVE[i], "setAGC_PRESETS", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_LOAD_PRESET[i], "setAGC_LOAD_PRESET", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_SAVE_PRESET[i], "setAGC_SAVE_PRESET", params);
                registerHandler2(serviceCommands,AGCConstants.AGC_LIMITER_THRESHOLD[i], "setAGC_LIMITER_THRESHOLD", params);
            }
            // The 16 channel-assignment handlers exist only in the non-simple layout, the one that
            // carries channel bytes 12 to 19.
            if (!isSimpleAgcConfig()) {
            	for (int i=0;i<16;i++) {
                    registerHandler2(serviceCommands,AGCConstants.AGC_CHANNELS[i], "setAGC_CHANNELS", params);
            	}
            }
        } catch (Exception ex)
        {
        	// A failed registration is only logged, and the arrays below are still allocated, so
        	// decoding can run even if some keys have no handler.
        	log.error("AGCClass.cinit", ex);
        }
       
        /* initialize arrays */
        this.agcBytes = new byte[this.nrPrograms][];
        this.loudnessMonitor = new int[this.nrPrograms];
        this.alcBypass = new int[this.nrPrograms];
        this.alcTpLimiter = new int[this.nrPrograms];
        this.fastModeEn = new int[this.nrPrograms];
        this.ituFilterEn = new int[this.nrPrograms];
        this.transModeEn = new int[this.nrPrograms];
        this.outTarget = new int[this.nrPrograms];
        this.gateThreshold = new int[this.nrPrograms];
        this.preAmpLevel = new int[this.nrPrograms];
        this.alcRespTime = new int[this.nrPrograms];
        this.fastModeRespTime = new int[this.nrPrograms];
        this.fastModeRespThresold = new int[this.nrPrograms];
        this.transModeRespTime = new int[this.nrPrograms];
        this.transModeRespThresold = new int[this.nrPrograms];
        this.pgmChannels = new int[this.nrPrograms];
        this.channelsALL = new int[this.nrPrograms][8];
        this.channels = new int[16];
        this.presets = new int[this.nrPrograms];
        this.limiterThreshold = new int[this.nrPrograms];
        
        // -1 marks a value not yet received, so the first decode always differs from it.
        Arrays.fill(this.loudnessMonitor, -1);
        Arrays.fill(this.alcBypass, -1);
        Arrays.fill(this.fastModeEn, -1);
        Arrays.fill(this.ituFilterEn, -1);
        Arrays.fill(this.transModeEn, -1);
        Arrays.fill(this.outTarget, -1);
        Arrays.fill(this.gateThreshold, -1);
        Arrays.fill(this.preAmpLevel, -1);
        Arrays.fill(this.alcRespTime, -1);
        Arrays.fill(this.fastModeRespTime, -1);
        Arrays.fill(this.fastModeRespThresold, -1);
        Arrays.fill(this.transModeRespTime, -1);
        Arrays.fill(this.transModeRespThresold, -1);
        Arrays.fill(this.pgmChannels, -1);
        for (int k=0;k<this.nrPrograms;k++) {
            Arrays.fill(this.channelsALL[k], -1);
        }
        Arrays.fill(this.channels, -1);
        // Preset selection starts at choice 0, 'ALC 1', so load and save work before any choice is
        // made.
        Arrays.fill(this.presets, 0);
        Arrays.fill(this.limiterThreshold, -1);
        
        lastLoudnessStrIn = new String[this.nrPrograms];
        lastLoudnessStrOut = new String[this.nrPrograms];
        // Empty rather than 'N/A', so even a first N/A result differs and is published.
        Arrays.fill(lastLoudnessStrIn, "");
        Arrays.fill(lastLoudnessStrOut, "");
        
        // preset names
		agcPresetNames = new String[5];
		// One slot per user preset 1 to 5; null means the default name has not been stored yet.
		Arrays.fill(agcPresetNames, null);
		
		// multi-program software
		programMode = new int[nrPrograms];
		// -1 keeps simple-config loudness at N/A until updateProgramMode supplies modes.
		Arrays.fill(programMode, -1);
    }
    
    /**
     * Accepts 0 to 2 and writes block byte 7 (simple) or 10 (full), the offsets processAGC reads;
     * setAGC_Message subtracts 2 from its byte argument, so 9 and 12 land on 7 and 10.
     */
    public void setAGC_FAST_MODE_RESPONSE(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.fastModeRespTime[idx], 0, 2);
        // Integer.MAX_VALUE from getNewIntVal means there is no value to send; every setter that
        // calls it returns on that result.
        if (v!=Integer.MAX_VALUE) {
        	setAGC_Message(idx, (isSimpleAgcConfig() ? 9 : 12), v, AGCConstants.AGC_FAST_MODE_RESPONSE[idx]);
        }
    }
    
    /**
     * Drops the owner reference held through GenericParamClass; the decoders and setters all reach
     * the owner through it.
     */
    public void cleanUp() {
        this.owner = null;
    }
    
    /**
     * Stores the option and recomputes the channel-count choice lists into m at once; this does
     * nothing until the first full message has been decoded, or while option is 6.
     */
    public void setOption(int v,Map<String,MTParameter> m) {
    	this.option = v;
        processPGM_Channels_I(m);
            
    }
    
    /**
     * Returns true for every type, including unknown ones, which are ignored.
     */
    public boolean processMessage(int msgType, byte[] m,Map exMap) {
        switch (msgType) {
            case MSG_TYPE_ALL:	this.processMessage_ALL(m, exMap);break;
            case MSG_TYPE_AGC:	this.processMessage_AGC(m, exMap);break;
            case MSG_TYPE_PRESET:this.processMessage_Preset(m, exMap);break;
            case MSG_TYPE_PRESET_NAME:this.processMessagePresetName(m, exMap);break;
            default: break;
        }
        return true;
    }

    /**
     * Reports the device's current preset for program m[0] against the 'Current' list from
     * initInfo: codes 0 to 5 keep their index (Custom, then ALC 1 to ALC 5), and codes 11, 12 and
     * 13 become 6, 7 and 8, the factory entries. Example: {1, 12} sets program 1 to choice 7.
     * Other codes, short messages and program numbers out of range are ignored.
     */
    public void processMessage_Preset(byte[] m, Map<String,MTParameter> exMap) {
    	if ( (m.length>=2) && ( (m[0]>=0) && (m[0]<this.nrPrograms)) ) {
    		if ( (m[1]>=0) && (m[1]<=5) ) {
    			exMap.put(AGCConstants.AGC_CURRENT_PRESET[m[0]], ServiceConstants.IntegerParams[m[1]]);
    		}
    		else if (m[1]==11)
    		{
    			exMap.put(AGCConstants.AGC_CURRENT_PRESET[m[0]], ServiceConstants.IntegerParams[6]);
    		}
    		else if (m[1]==12)
    		{
    			exMap.put(AGCConstants.AGC_CURRENT_PRESET[m[0]], ServiceConstants.IntegerParams[7]);
    		}
    		else if (m[1]==13)
    		{
    			exMap.put(AGCConstants.AGC_CURRENT_PRESET[m[0]], ServiceConstants.IntegerParams[8]);
    		}
    	}
    }

	/**
	 * Keeps the five user preset names and republishes the preset choice labels for every program.
	 * message[0] is the 1-based slot and slots above 5 are ignored. The first message for a slot
	 * stores only the default 'ALC n' without reading the text; later ones read the name text and
	 * stop early when it is unchanged.
	 */
	private void processMessagePresetName(byte[] message, Map<String, MTParameter> exMap) {
		int id;
		id = message[0]-1;
		if(id>4)
			return;
		String presetName;
		if(agcPresetNames[id] == null) {
			presetName = MessageFormat.format(originalPresetNameFormat, id+1);
			agcPresetNames[id] = presetName; // set the preset name to the
										// default naming
		}
		else{
			presetName = DensiteByteParser.getZeroTerminatedString(message, 17, 1);
			if(agcPresetNames[id].equals(presetName))
				return;
			agcPresetNames[id] = presetName; // store the new preset name
		}
		// Publishes the whole name array, then rebuilds one choice list that all programs'
		// load/save selectors share.
		exMap.put(AGC_PRESETS[0], new MTParameter(agcPresetNames, 4));
		MTChoiceInfo chInfo = new MTChoiceInfo("Preset");
		chInfo.choices = new MTChoice[8];
		for (int i=0;i<5;i++) {
			String computedPresetName = presetPrefix + (i+1);
			// Example: slot 2 named 'News' is shown as 'ALC 2 (News)'; a slot still named 'ALC 2'
			// is shown as is.
			if(computedPresetName.equals(agcPresetNames[i]))
				chInfo.choices[i] = new MTChoice(agcPresetNames[i], null, true);
			else
				chInfo.choices[i] = new MTChoice(MessageFormat.format(formattedPresetNameFormat, i+1, agcPresetNames[i]), null, true);
		}
		// Entries 5 to 7 are the factory presets, the same choice indices that getPreset turns
		// into 0xFD to 0xFF.
		chInfo.choices[5] = new MTChoice(AGCConstants.FACTORY_ALC[0], null, true);
		chInfo.choices[6] = new MTChoice(AGCConstants.FACTORY_ALC[1], null, true);
		chInfo.choices[7] = new MTChoice(AGCConstants.FACTORY_ALC[2], null, true);
		MTParameter param = new MTParameter(chInfo, 22, true, 2);
        for (int i=0;i<nrPrograms;i++)
        {
			exMap.put(AGCConstants.AGC_PRESET_LOAD_SAVE_INFO[i], param);
        }		
	}

	/**
	 * Splits a full message into one 19-byte record per program, stored from index 1 of a fresh
	 * 20-byte block with the program number at 0, so the full and single-program paths share one
	 * layout. Example: program 2 reads bytes 38 to 56. Messages shorter than 77 bytes (153 with
	 * eight programs) are ignored, and the last byte of that length is not read.
	 */
	public void processMessage_ALL(byte[] m,Map<String,MTParameter> exMap) {
        int msgLen = (nrPrograms==8) ? 153 : 77;
        if (m.length >= msgLen) {
            for (int i=0;i<this.nrPrograms;i++) { // extract data for every program
            	agcBytes[i] = new byte[20];
            	int idxStart = i*19;
            	System.arraycopy(m, idxStart, agcBytes[i], 1, 19);
            	this.agcBytes[i][0] = (byte) i; // insert program number
            	this.processAGC(i, exMap);
            }
            
            // Set only after every program is decoded: the channel steps index AGC_PGM_CH_MAP with
            // pgmChannels, which still holds -1 for programs not yet decoded, so they must not run
            // inside the loop.
            this.agcDataInitialized = true;
            this.processPGM_Channels_I(exMap);
            this.processChannelList(exMap);
        }
    }
    
    /**
     * Single-program update: m[0] is the program index and m itself becomes the cached block, so
     * it must follow the same 20-byte layout that the setters later copy.
     */
    public void processMessage_AGC(byte[] m, Map<String,MTParameter> exMap) {
    	this.agcBytes[m[0]] = m;
        this.processAGC(m[0], exMap);
    }
    
    /**
     * Decodes one cached block field by field, clamping each raw value, storing it and putting a
     * parameter into exMap only when it changed; some changes also enable or disable dependent
     * info parameters through the owner. Offsets differ between the simple and full layouts, and
     * each matches the byte its setter writes.
     */
    protected void processAGC(int idx,Map<String,MTParameter> exMap)
    {
        int tmp;
        // Byte 1 is a flag byte: bit 0 monitor, bit 1 bypass, bit 2 fast mode, bit 3 transient
        // mode, bit 4 the limiter in simple config and the filter when not extended, bits 5 and 6
        // the extended mode.
        tmp = agcBytes[idx][1] & 0x01;
        if (this.loudnessMonitor[idx]!=tmp) {
            this.loudnessMonitor[idx]=tmp;
            exMap.put(AGCConstants.AGC_LOUDNESS_MNTR[idx], ServiceConstants.IntegerParams[tmp]);
            // Decodes the stored loudness message again so displays switch to or from N/A as soon
            // as monitoring changes.
            this.processInstantLoudnessUpdate();
        }
        
        tmp = (agcBytes[idx][1]>>1) & 0x01;
        if (this.alcBypass[idx]!=tmp)
        {
            this.alcBypass[idx]=tmp;
            exMap.put(AGCConstants.AGC_ALC_BYPASS[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        tmp = (agcBytes[idx][1]>>2) & 0x01;
        if (this.fastModeEn[idx]!=tmp) {
            this.fastModeEn[idx]=tmp;
            exMap.put(AGCConstants.AGC_FAST_MODE_ENABLED[idx], ServiceConstants.IntegerParams[tmp]);
        	// The fast-mode threshold is editable only while fast mode is on; the speed selector
        	// follows it only with eight programs.
        	owner.changeParameterI(exMap, AGCConstants.AGC_FAST_MODE_THRESHOLD_INFO[idx], tmp==1, null);
        	if (nrPrograms==8) {
        		owner.changeParameterI(exMap, AGCConstants.AGC_FAST_MODE_RESPONSE_INFO[idx], tmp==1, null);
        	}
            
        }
        
        tmp = (agcBytes[idx][1]>>3) & 0x01;
        if (this.transModeEn[idx]!=tmp) {
            this.transModeEn[idx]=tmp;
            
            exMap.put(AGCConstants.AGC_TRANS_MODE_ENABLED[idx], ServiceConstants.IntegerParams[tmp]);
            owner.changeParameterI(exMap, AGCConstants.AGC_TRANS_MODE_RESPONSE_INFO[idx], tmp==1, null);
            owner.changeParameterI(exMap, AGCConstants.AGC_TRANS_MODE_THRESHOLD_INFO[idx], tmp==1, null);
        }
         
        if (this.isSimpleAgcConfig()) {
	        tmp = (agcBytes[idx][1]>>4) & 0x01;
	        if (this.alcTpLimiter[idx]!=tmp) {
	        	this.alcTpLimiter[idx]=tmp;
	        	exMap.put(AGCConstants.AGC_TP_LIMITER[idx], ServiceConstants.IntegerParams[tmp]);
	        }
        }
        
        if (this.globalModeExt) {
	        // Two-bit field clamped to 0..2, the three entries of the extended mode list.
	        tmp = checkRange((agcBytes[idx][1]>>5) & 0x03,0,2) ;
        } else {
        	tmp = (agcBytes[idx][1]>>4) & 0x01; 
    	}
        
        if (this.ituFilterEn[idx]!=tmp) {
            this.ituFilterEn[idx]=tmp;
            exMap.put(AGCConstants.AGC_ITU_FILER_ENABLED[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        // The target byte holds 10 to 31; minus 10 gives the choice index. Example: byte 24 gives
        // index 14, labeled '-24' in the static Output Target list.
        tmp = agcBytes[idx][2]-10;
        tmp = checkRange(tmp,0,21);
        
        if (this.outTarget[idx]!=tmp) {
            this.outTarget[idx]=tmp;
            exMap.put(AGCConstants.AGC_TARGET_LOUDNESS[idx], ServiceConstants.IntegerParams[tmp]);
            
            // The limiter slider's lower bound follows the target and is changed in place: index
            // 14 sets min to -24.
            MTParameter param = (MTParameter)owner.getParameters().get(AGCConstants.AGC_LIMITER_THRESHOLD_INFO[idx]);
            if (param!=null)
            {
            	MTSliderInfo info;
            	info = (MTSliderInfo)param.getValue();
            	info.min = -tmp-10;
                exMap.put(AGCConstants.AGC_LIMITER_THRESHOLD_INFO[idx], param);
            }
        }
        
        if (this.isSimpleAgcConfig()) {
            // In simple config the gate slider's range is set in place on every decode and
            // republished.
            MTParameter param = (MTParameter)owner.getParameters().get(AGCConstants.AGC_GATE_THRESHOLD_INFO[idx]);
            if (param!=null) {
            	MTSliderInfo info;
            	info = (MTSliderInfo)param.getValue();
            	info.min = -20;
            	info.max = -10;
            	info.nominal = -12;
                exMap.put(AGCConstants.AGC_GATE_THRESHOLD_INFO[idx], param);
            }
            
            // Simple layout: byte 4 holds 0 to 20 and is inverted, so byte 8 gives 12;
            // setAGC_GATE_THRESHOLD writes 20-v back.
            tmp = (agcBytes[idx][4]);
            tmp = checkRange(tmp,0,20);
            tmp = 20-tmp;
        } else {
        	// Full layout: byte 3 minus 10, clamped to 0..21, then inverted, which makes the index
        	// 31 minus the byte; byte 16 gives 15, and the setter writes 31-v back.
        	tmp = agcBytes[idx][3]-10;
        	tmp = checkRange(tmp,0,21);
        	tmp = 21-tmp;
        }
        
        if (this.gateThreshold[idx]!=tmp) {
            this.gateThreshold[idx]=tmp;
            exMap.put(AGCConstants.AGC_GATE_THRESHOLD[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        // Pre-amp is read unsigned from byte 3 (simple) or 4 (full) and clamped to 0..40.
        tmp=(agcBytes[idx][(isSimpleAgcConfig() ? 3 : 4)]&0xff);
        tmp=checkRange(tmp,0,40);
        
        if (this.preAmpLevel[idx]!=tmp) {
            this.preAmpLevel[idx]=tmp;
            exMap.put(AGCConstants.AGC_PRE_AMP_LEVEL[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        tmp=checkRange(agcBytes[idx][5],0,10);
        
        if (this.alcRespTime[idx]!=tmp) {
            this.alcRespTime[idx]=tmp;
            exMap.put(AGCConstants.AGC_ALC_RESPONSE_TIME[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        // Thresholds are kept as 2 to 12 in the block and shown as 0 to 10; the setters add the 2
        // back.
        tmp=checkRange(agcBytes[idx][6],2,12)-2;
        
        if (this.fastModeRespThresold[idx]!=tmp) {
            this.fastModeRespThresold[idx]=tmp;
            
            exMap.put(AGCConstants.AGC_FAST_MODE_THRESHOLD[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        tmp=checkRange(agcBytes[idx][(isSimpleAgcConfig() ? 9 : 7)],0,4);
        
        if (this.transModeRespTime[idx]!=tmp) {
            this.transModeRespTime[idx]=tmp;
            exMap.put(AGCConstants.AGC_TRANS_MODE_RESPONSE[idx], ServiceConstants.IntegerParams[tmp]);
        }
        
        tmp=checkRange(agcBytes[idx][8],2,12)-2;
        
        if (this.transModeRespThresold[idx]!=tmp) {
            this.transModeRespThresold[idx]=tmp;
            exMap.put(AGCConstants.AGC_TRANS_MODE_THRESHOLD[idx], ServiceConstants.IntegerParams[tmp]);
        }

        // The simple layout has no channel bytes: the count index is fixed at 8 for
        // AGC_PGM_CH_MAP, the count choice is reported as 1, bypass stays enabled, and loudness is
        // decoded again on every block.
        if (this.isSimpleAgcConfig()) {
        	this.pgmChannels[idx] = 8;
        	exMap.put(AGCConstants.AGC_CHANNEL_PGM[idx], ServiceConstants.IntegerParams[1]);
    		owner.changeParameterI(exMap, AGCConstants.AGC_ALC_BYPASS_INFO[idx], true, null); // ALC BYPASS always enabled in this case
            processInstantLoudnessUpdate();
        	// In this layout byte 7 holds the fast-mode speed, where the full layout keeps the
        	// transient speed.
        	tmp = checkRange(agcBytes[idx][7], 0, 2);
        	if (this.fastModeRespTime[idx]!=tmp) {
        		this.fastModeRespTime[idx]=tmp;
        		exMap.put(AGCConstants.AGC_FAST_MODE_RESPONSE[idx], ServiceConstants.IntegerParams[tmp]);
        	}
        } else {
	        // The device sends channel counts 0 to 8 while the GUI list has seven entries, so 5
	        // becomes 4, 6 and 7 become 5, and 8 becomes 6; setAGC_CHANNEL_PGM maps choice 5 back
	        // to 6 and 6 to 8.
	        tmp=checkRange(agcBytes[idx][11],0,8);
	        
	        // map the device channel count to the choice index
	        if (tmp ==5)
	        {
	            tmp=4;
	        }
	        else if (tmp == 6)
	        {
	            tmp=5;
	        }
	        else if (tmp == 7)
	        {
	            tmp=5;
	        }
	        else if (tmp == 8)
	        {
	            tmp=6;
	        }
	        
	        if (this.pgmChannels[idx]!=tmp) {
	            this.pgmChannels[idx]=tmp;
	            exMap.put(AGCConstants.AGC_CHANNEL_PGM[idx], ServiceConstants.IntegerParams[tmp]);
	            // Bypass is editable only when the program has a non-zero channel choice.
	            owner.changeParameterI(exMap, AGCConstants.AGC_ALC_BYPASS_INFO[idx], this.pgmChannels[idx]!=0, null);
	            this.processInstantLoudnessUpdate();
	        }

	        // Bytes 12 to 19 hold up to eight input assignments, each clamped to 0..31, the range
	        // of the 32 channel choices.
	        for (int i = 0;i<8;i++)
	        {
	            tmp = checkRange(agcBytes[idx][i+12],0,31);
	            if (this.channelsALL[idx][i]!= tmp )
	            {
	                this.channelsALL[idx][i] = tmp; 
	            }
	        }
	        // Both return early until the first full message has set agcDataInitialized.
	        this.processChannelList(exMap);
	        this.processPGM_Channels_I(exMap);
	
	        tmp=checkRange(agcBytes[idx][10],0,2);  
	        if (this.fastModeRespTime[idx]!=tmp) {
	            this.fastModeRespTime[idx]=tmp;
	            exMap.put(AGCConstants.AGC_FAST_MODE_RESPONSE[idx], ServiceConstants.IntegerParams[tmp]);
	        }
        }
        
        // Must follow the target decode, because the limiter is stored as an offset below
        // target+10. Example: target index 14 gives 24; byte 20 clamped to 0..24 gives 24-20 = 4,
        // and setAGC_LIMITER_THRESHOLD writes 24-4 back.
        tmp=checkRange(agcBytes[idx][(isSimpleAgcConfig() ? 10 : 9)],0,outTarget[idx]+10);
        tmp = outTarget[idx]+10 - tmp;
        if (this.limiterThreshold[idx]!=tmp) {
            this.limiterThreshold[idx]=tmp;
            exMap.put(AGCConstants.AGC_LIMITER_THRESHOLD[idx], ServiceConstants.IntegerParams[tmp]);
        }
    }
    
    /**
     * In simple config the command is built here rather than through setAGC_Message_Ctrl, because
     * setAGC_Message in that mode overwrites bit 0 of byte 1 with program 0's stored monitor flag,
     * which would undo the new value.
     */
    public void setAGC_LOUDNESS_MNTR(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.loudnessMonitor[idx], 0, 1);
        if (v==Integer.MAX_VALUE)
            return;
        
        if (this.isSimpleAgcConfig) {
        	byte[] msg = new byte[agcBytes[idx].length];
        	System.arraycopy(agcBytes[idx], 0, msg, 0, agcBytes[idx].length);
        	msg[1] = DensiteByteParser.insertBitInByte(msg[1], v, 0);
            ((AGCClassOwner)owner).setAGCCommand(this,msg,AGCConstants.AGC_LOUDNESS_MNTR[idx]);
        } else {
        	// Full layout: only bit 0 of the cached flag byte changes.
        	setAGC_Message_Ctrl(idx,0,v,AGCConstants.AGC_LOUDNESS_MNTR[idx]);
        }
    }
    
    public void setAGC_ALC_BYPASS(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.alcBypass[idx], 0, 1);
        if (v==Integer.MAX_VALUE)
            return;
        
        setAGC_Message_Ctrl(idx,1,v,AGCConstants.AGC_ALC_BYPASS[idx]);
    }
    
    public void setAGC_FAST_MODE_ENABLED(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.fastModeEn[idx], 0, 1);
        if (v==Integer.MAX_VALUE)
            return;
        
        setAGC_Message_Ctrl(idx,2,v,AGCConstants.AGC_FAST_MODE_ENABLED[idx]);
    }
    
    public void setAGC_TRANS_MODE_ENABLED(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.transModeEn[idx], 0, 1);
        if (v==Integer.MAX_VALUE)
            return;
        
        setAGC_Message_Ctrl(idx,3,v,AGCConstants.AGC_TRANS_MODE_ENABLED[idx]);
    }
    
    public void setAGC_ALC_LIMITER(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.alcTpLimiter[idx], 0, 1);
        if (v==Integer.MAX_VALUE)
            return;
        
        setAGC_Message_Ctrl(idx,4,v,AGCConstants.AGC_TP_LIMITER[idx]);
    }
    
    public void setAGC_ITU_FILER_ENABLED(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        // Extended mode accepts 0 to 2 and writes the field at bits 5 and 6, passing 3 as the mask
        // argument to match the & 0x03 read in processAGC; otherwise a single bit 4 is written.
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.ituFilterEn[idx], 0, (this.globalModeExt ? 2 : 1));
        if (v==Integer.MAX_VALUE)
            return;
        
        int idxBit = 0;
        if (this.globalModeExt) {
        	idxBit = 5;
        	setAGC_Message_Ctrl(idx,idxBit, 3, v,AGCConstants.AGC_ITU_FILER_ENABLED[idx]);
        } else {
        	idxBit = 4;
        	setAGC_Message_Ctrl(idx,idxBit,v,AGCConstants.AGC_ITU_FILER_ENABLED[idx]);
        }
        
    }
    
    /**
     * Shared by the flag setters: patches one bit of the cached byte 1 and sends the whole block,
     * byte argument 3 landing on index 1. The cache itself is left as it was.
     */
    protected void setAGC_Message_Ctrl(int idxProg, int idxBit, int val, String key) {
        byte b = agcBytes[idxProg][1];
        b = DensiteByteParser.insertBitInByte(b,val,idxBit);
        setAGC_Message(idxProg,3,b,key);
    }
    
    /**
     * Same path for multi-bit fields, with idxMask passed on to insertBitsInByte.
     */
    private void setAGC_Message_Ctrl(int idxProg, int idxBit, int idxMask, int val, String key) {
        byte b = agcBytes[idxProg][1];
        b = DensiteByteParser.insertBitsInByte(b,val,idxMask,idxBit);
        setAGC_Message(idxProg,3,b,key);
    }
    
    /**
     * Choice index 0..21 is sent as 10..31 in byte 2, the inverse of the decode.
     */
    public void setAGC_TARGET_LOUDNESS(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.outTarget[idx], 0, 21);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.setAGC_Message(idx,4,v+10,AGCConstants.AGC_TARGET_LOUDNESS[idx]);
    }
    
    /**
     * Simple config accepts 0 to 20 and writes 20-v to byte 4; the full layout accepts 0 to 21 and
     * writes 31-v to byte 3. Example: v=15 in the full layout sends 16.
     */
    public void setAGC_GATE_THRESHOLD(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.gateThreshold[idx], 0, (this.isSimpleAgcConfig() ? 20 : 21));
        if (v==Integer.MAX_VALUE)
            return;
        
        if (this.isSimpleAgcConfig()) {
	        this.setAGC_Message(idx,6,20-v,AGCConstants.AGC_GATE_THRESHOLD[idx]);
        } else {
        	this.setAGC_Message(idx,5,31-v,AGCConstants.AGC_GATE_THRESHOLD[idx]);
        }
        
    }
    
    /**
     * Sent raw, 0 to 40, to byte 3 (simple) or 4 (full), the bytes the pre-amp decode reads.
     */
    public void setAGC_PRE_AMP_LEVEL(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.preAmpLevel[idx], 0, 40);
        if (v==Integer.MAX_VALUE)
            return;
        
        setAGC_Message(idx, (isSimpleAgcConfig() ? 5 : 6), v, AGCConstants.AGC_PRE_AMP_LEVEL[idx]);
    }
    
    /**
     * Sent raw, 0 to 10, to byte 5, one value per entry of the 11-entry Response Time list.
     */
    public void setAGC_ALC_RESPONSE_TIME(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.alcRespTime[idx], 0, 10);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.setAGC_Message(idx,7,v,AGCConstants.AGC_ALC_RESPONSE_TIME[idx]);
    }
    
    /**
     * v in 0..10 is sent as 2..12 in byte 6.
     */
    public void setAGC_FAST_MODE_THRESHOLD(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.fastModeRespThresold[idx], 0, 10);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.setAGC_Message(idx,8,v+2,AGCConstants.AGC_FAST_MODE_THRESHOLD[idx]);
    }
    
    /**
     * Writes byte 9 (simple) or 7 (full), matching the transient speed decode.
     */
    public void setAGC_TRANS_MODE_RESPONSE(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.transModeRespTime[idx], 0, 4);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.setAGC_Message(idx, (isSimpleAgcConfig() ? 11 : 9),v, AGCConstants.AGC_TRANS_MODE_RESPONSE[idx]);
    }
    
    /**
     * v in 0..10 is sent as 2..12 in byte 8.
     */
    public void setAGC_TRANS_MODE_THRESHOLD(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.transModeRespThresold[idx], 0, 10);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.setAGC_Message(idx,10,v+2,AGCConstants.AGC_TRANS_MODE_THRESHOLD[idx]);
    }
    
    /**
     * Accepts 0 to 24 (simple) or 0 to 31 (full) and turns it into the device form target+10-v.
     * Example: target index 14 and v=4 send 20, in byte 10 (simple) or 9 (full).
     */
    public void setAGC_LIMITER_THRESHOLD(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.limiterThreshold[idx], 0, ( isSimpleAgcConfig() ? 24 : 31));
        if (v==Integer.MAX_VALUE)
            return;
        v=outTarget[idx]+10-v;
        
        this.setAGC_Message(idx, (isSimpleAgcConfig() ? 12 : 11), v ,AGCConstants.AGC_LIMITER_THRESHOLD[idx]);
    }
    
    /**
     * Choices 0 to 4 go out unchanged and 5 and 6 go out as 6 and 8 channels, in byte 11.
     */
    public void setAGC_CHANNEL_PGM(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);
        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.pgmChannels[idx], 0, 6);
        if (v==Integer.MAX_VALUE) {
            return;
        }
        if(v==5)
            v=6;//5.1, 6.0 channel is mapped by 6
        else if(v==6)
            v=8;//7.1, 8.0 channel is mapped by 8
        this.setAGC_Message(idx,13,v,AGCConstants.AGC_CHANNEL_PGM[idx]);
    }

    /**
     * The key names one of 16 global slots; this finds the program owning that slot and the
     * position inside it, then writes that program's byte 12 plus the position.
     */
    public void setAGC_CHANNELS(String paramID, String type, Object val)
    {
        int idx = getChannelNumber(paramID);

        int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.channels[idx], 0, 31);
        if (v==Integer.MAX_VALUE) {
            return;
        }
        
        
        int pgm = -1;
        int idxPgm = 0;
        int sum=0;
        
        // Sums program channel counts until the slot falls below the running sum. Example with
        // counts 2 and 6: slot 3 is not below 2 but is below 8, so program 1; subtracting 2 gives
        // position 1 and byte 13. A slot past all programs leaves pgm at -1 and nothing is sent.
        do
        {
            sum += AGC_PGM_CH_MAP[this.pgmChannels[idxPgm]];
            if (idx < sum) {
                pgm = idxPgm;
            } else {
                idxPgm++;
            }
        }while ((pgm==-1) && (idxPgm!=nrPrograms));
        if (pgm != -1) {
            sum=0;
        	for (int i =0;i <pgm;i++) { // compute sum of all program channels
        		sum += AGC_PGM_CH_MAP[this.pgmChannels[i]];
            }
            
            int ch = idx-sum;
            this.setAGC_Message(pgm, 14+ch,v,AGCConstants.AGC_CHANNELS[idx]);
        }
    }
    
    /**
     * Only records the chosen preset and echoes it to the owner; nothing reaches the device until
     * load or save is triggered.
     */
    public void setAGC_PRESETS(String paramID, String type, Object val) {
        int idx = getProgramNumber(paramID);int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), this.presets[idx], 0, 7);
        if (v==Integer.MAX_VALUE)
            return;
        
        this.presets[idx]=v;
        Map m = new HashMap();
        m.put(AGCConstants.AGC_PRESET_LOAD_SAVE[idx], new MTParameter(new Integer(v), 1, true, 2));
        owner.notifyParameters(m);
    }
    
    /**
     * Sends the program index and the stored preset choice converted by getPreset.
     */
    public void setAGC_LOAD_PRESET(String paramID, String type, Object val) {
        int idxProg = getProgramNumber(paramID);
        
        byte[] msg = new byte[2];
        msg[0]= (byte)idxProg;
        msg[1] = (byte)getPreset(this.presets[idxProg]);
        
        ((AGCClassOwner)owner).loadAGCPreset(this,msg,AGCConstants.AGC_LOAD_PRESET[idxProg]);
    }
    
    /**
     * Choices 0 to 4 pass through; 5 and 6 map to 0xFD and 0xFE, and anything above 6 to 0xFF.
     */
    protected int getPreset(int v) {
    	if (v<=4) {
        	return v;
        }
        else if (v==5) {
        	return 0xFD;
        }
        else if (v==6) {
        	return 0xFE;
        }
        else {
        	return 0xFF;
        }
    }
    
    /**
     * Only choices 0 to 4, the user presets, are saved; factory choices return without a command.
     */
    public void setAGC_SAVE_PRESET(String paramID, String type, Object val) {
        int idxProg = getProgramNumber(paramID);
        if ( (this.presets[idxProg]<0) || (this.presets[idxProg]>4) ) {
            return; // only user presets can be saved
        }
        byte[] msg = new byte[2];
        msg[0] = (byte)idxProg;
        msg[1] = (byte)this.presets[idxProg];
        
        ((AGCClassOwner) owner).saveAGCPreset(this,msg,AGCConstants.AGC_SAVE_PRESET[idxProg]);
    }
    
    /**
     * Builds every device command: copies the cached block so all other fields keep their current
     * values, writes val at index idxByte-2 (byte arguments count from 2, so 4 is index 2), and
     * passes the copy to the owner. The cast keeps only the low 8 bits. In simple config bit 0 of
     * byte 1 is replaced by program 0's monitor flag, whichever program is addressed.
     */
    protected void setAGC_Message(int idxProg, int idxByte,int val,String key) {
        byte[] msg = new byte[agcBytes[idxProg].length];
        System.arraycopy(agcBytes[idxProg], 0, msg, 0, agcBytes[idxProg].length);
        msg[idxByte-2] = (byte)val;
        if (this.isSimpleAgcConfig) {
        	msg[1] = DensiteByteParser.insertBitInByte(msg[1], this.loudnessMonitor[0], 0);
        }
        ((AGCClassOwner)owner).setAGCCommand(this,msg,key);
    }
    
    /**
     * For each program, works out which channel counts still fit beside the others and rebuilds
     * its choice list when the allowed length changes; then enables as many global channel
     * selectors as programs use (at most 16) and refreshes availability and labels. It reads the
     * channel-count infos that initInfo created from the owner's parameters.
     */
    protected void processPGM_Channels_I(Map<String,MTParameter> exMap)
    {
        if ( (this.option == 6) || (!agcDataInitialized)) {
            return;
        }

    	int[] usedByOther = new int[nrPrograms];
        for (int i=0; i< nrPrograms; i++)
        {
            usedByOther[i] = this.getChMaxPossiblePerProgram(i);
        }
        
        MTChoiceInfo chInfo;
        MTParameter p;
        for (int i=0; i < nrPrograms;i++) {
            p = (MTParameter)owner.getParameters().get(AGCConstants.AGC_CHANNEL_PGM_INFO[i]);
            chInfo=(MTChoiceInfo)p.getValue();
            int chIndex;
            int[] maxCh = PGM_CH_MAX_INDEX[this.option];
            if (usedByOther[i] >= maxCh.length) {
            	chIndex = 0;
            }
            else {
            	// Example: option 3 with other programs using 4 channels gives row
            	// {8,6,6,4,4,3,2,1,0}[4] = 4, so CHOICES[4] offers 0 to 4. A usage at or past the
            	// row's length leaves only '0'.
            	chIndex = maxCh[usedByOther[i]];
            }
            if (chInfo.choices.length != AGCClass.CHOICES[chIndex].length) 
            {
                chInfo.choices = new MTChoice[AGCClass.CHOICES[chIndex].length];
                for (int j=0;j<chInfo.choices.length;j++)
                {
                    chInfo.choices[j] = new MTChoice(AGCClass.CHOICES[chIndex][j],null,true);
                }
                exMap.put(AGCConstants.AGC_CHANNEL_PGM_INFO[i], p);
            }
        }
        
        // enable only the used channels
        int sumOfUsedChannels = 0;
        int i;
        // Example: counts summing to 10 enable selectors 1 to 10 and disable 11 to 16.
        for (i = 0;i < nrPrograms;i++)
        {
        	sumOfUsedChannels += AGC_PGM_CH_MAP[this.pgmChannels[i]];
        }
        if (sumOfUsedChannels > 16) {
        	sumOfUsedChannels = 16;
        }
        for (i=0;i<sumOfUsedChannels;i++)
        {
			owner.changeParameterI(exMap, AGCConstants.AGC_CHANNELS_INFO[i], true, null);
        }
        
        for (i=sumOfUsedChannels;i<16;i++) {
        	owner.changeParameterI(exMap, AGCConstants.AGC_CHANNELS_INFO[i], false, null);
        }
        
        // refresh all channels GUI
        this.refreshPgmChannelsAvailability(exMap);
        this.refreshPgmChannelsLabels(exMap);
    }

    /**
     * Lays out each program's used assignments end to end in the 16 global slots, publishing
     * changed slots, and refreshes choice availability only if something changed. Example: counts
     * 2 and 6 put program 0 in slots 0 and 1 and program 1 in slots 2 to 7. It stops after slot 15
     * even if programs ask for more.
     */
    protected void processChannelList(Map<String,MTParameter> exMap) {
    	if (!this.agcDataInitialized)
    		return;
    	
    	int idxCh =0;
    	boolean refresh = false;
    	for (int i =0;i<nrPrograms;i++) {
    		for (int j=0;j< AGC_PGM_CH_MAP[this.pgmChannels[i]];j++) {
    			int tmp = this.channelsALL[i][j];
                if (this.channels[idxCh]!= tmp ) {
                    this.channels[idxCh] = tmp; 
                    exMap.put(AGCConstants.AGC_CHANNELS[idxCh], ServiceConstants.IntegerParams[tmp]);
                    refresh = true;
                }
                // enforce max 16 configurations
                if (++idxCh == 16) {
                	log.warn("processChannelList: more than expected channels are to be configured, max is 15");
                	if(refresh)
                		this.refreshPgmChannelsAvailability(exMap);
                	return;
                }
    		}
    	}
    	if(refresh)
    		this.refreshPgmChannelsAvailability(exMap);
    }
    
    
    /**
     * For each enabled selector, marks all 32 inputs selectable, then marks unselectable every
     * input already held by another enabled selector that has a value, so two selectors cannot
     * pick the same input. Each enabled selector is republished whether or not it changed; all 16
     * infos must exist in the owner's parameters.
     */
    protected void refreshPgmChannelsAvailability(Map<String,MTParameter> exMap)
    {
    	MTParameter[] params = new MTParameter[16];
        for (int i=0;i<16;i++) {
        	params[i] = (MTParameter)owner.getParameters().get(AGCConstants.AGC_CHANNELS_INFO[i]);
        }
        for (int i=0;i<16;i++)
        {
            if (params[i].isEnabled())
            {
            	MTChoiceInfo info;
            	info = (MTChoiceInfo)params[i].getValue();
                for (int j=0;j<32;j++) {
                    info.choices[j].active = true;
                }
                for (int j=0;j<16;j++)
                {
                    if ( (i!=j) && (this.channels[j]!=-1) && params[j].isEnabled())
                    {
                        info.choices[this.channels[j]].active=false;
                    }
                }
                exMap.put(AGCConstants.AGC_CHANNELS_INFO[i], params[i]);
            }
        }
    }
    
    /**
     * Channels used by every program except pgm; processPGM_Channels_I uses it as the column into
     * PGM_CH_MAX_INDEX.
     */
    protected int getChMaxPossiblePerProgram(int pgm) {
    	int sum = 0;
        for (int i=0;i<nrPrograms;i++) { // leave out the current program only
        	if (pgm != i)
        		sum += AGC_PGM_CH_MAP[this.pgmChannels[i]];
        }
        return sum;
    }
   
    /**
     * Fills x with the shared static infos plus per-instance ones sized by nrPrograms and shaped
     * by globalModeExt; processAGC and the channel steps later read these entries back from the
     * owner.
     */
    public void initInfo(Map<String,MTParameter> x)
    {
        x.putAll(AGCClass.staticParameterInfoMap);
        for (int i = 0;i < nrPrograms;i++)
        {
            MTSliderInfo slInfo = new MTSliderInfo("Threshold",2,12,1,4,(double)4,LEX.GenericUnits[4]);
            MTParameter param = new MTParameter(slInfo,21,true, 1);
            x.put(AGCConstants.AGC_FAST_MODE_THRESHOLD_INFO[i], param);
        }
        MTChoice[] choices = new MTChoice[5];
        choices[0] = new MTChoice("Slow",null,true);
        choices[1] = new MTChoice("Slow-Medium",null,true);
        choices[2] = new MTChoice("Medium",null,true);
        choices[3] = new MTChoice("Medium-Fast",null,true);
        choices[4] = new MTChoice("Fast",null,true);
        
        for (int i = 0;i < nrPrograms;i++)
        {
            MTChoiceInfo chInfo = new MTChoiceInfo();
            chInfo.name = "Speed";
            chInfo.choices = choices;
            MTParameter param = new MTParameter(chInfo,22,true, 2);

            x.put(AGCConstants.AGC_TRANS_MODE_RESPONSE_INFO[i], param);
        }
        for (int i = 0;i < nrPrograms;i++)
        {
            MTSliderInfo slInfo = new MTSliderInfo("Threshold",2,12,1,4,(double)4,LEX.GenericUnits[4]);
            MTParameter param = new MTParameter(slInfo,21,true, 1);
            x.put(AGCConstants.AGC_TRANS_MODE_THRESHOLD_INFO[i], param);
        }
        
        // Nine entries '0' to '8' to start; processPGM_Channels_I replaces them with a CHOICES
        // row, whose length is always shorter, once data arrives.
        for (int nbProg=0; nbProg < nrPrograms; nbProg++) {
	        MTChoiceInfo chInfo = new MTChoiceInfo();
	        chInfo.name = "PGM " + (nbProg+1);
	        chInfo.choices = new MTChoice[9];
	        for (int i=0;i<9;i++)
	        {
	            chInfo.choices[i] = new MTChoice(String.valueOf(i),null,true);
	        }
	        MTParameter param = new MTParameter(chInfo,22,true, 2);
	
	        x .put(AGCConstants.AGC_CHANNEL_PGM_INFO[nbProg], param);
        }
        // One preset list object shared by all programs' load/save selectors;
        // processMessagePresetName later puts in a new shared one.
        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "Preset";
        chInfo.choices = new MTChoice[8];
        for (int i=0;i<5;i++)
        {
            chInfo.choices[i] = new MTChoice("ALC " + (i+1),null,true);
        }
        chInfo.choices[5] = new MTChoice(AGCConstants.FACTORY_ALC[0],null,true);
        chInfo.choices[6] = new MTChoice(AGCConstants.FACTORY_ALC[1],null,true);
        chInfo.choices[7] = new MTChoice(AGCConstants.FACTORY_ALC[2],null,true);
        MTParameter param = new MTParameter(chInfo,22,true, 2);
        
        for (int i=0;i<nrPrograms;i++)
        {
            x .put(AGCConstants.AGC_PRESET_LOAD_SAVE_INFO[i], param);
        }
        
        // Each selector gets its own 32-entry array, since refreshPgmChannelsAvailability sets
        // active flags per selector and a shared array would mix them.
        for (int i=0;i<16;i++)
        {
            MTChoice[] chChoices = new MTChoice[32];
            for (int j=0;j<32;j++)
            {
                chChoices[j] = new MTChoice("CH " + String.valueOf(j+1),null,true);
            }
            chInfo = new MTChoiceInfo();
            chInfo.name = "CH " + (i+1);
            chInfo.choices = chChoices;
            param =new MTParameter(chInfo,22,true,2);
            x .put(AGCConstants.AGC_CHANNELS_INFO[i],param);
        }
        // processAGC moves the lower bound of this range per program whenever the target changes.
        for (int i=0;i<nrPrograms;i++)
        {
            MTSliderInfo slInfo = new MTSliderInfo("Limiter Threshold",-31,0,1,4,-4,"dBFS");
            param = new MTParameter(slInfo,21,true,1);
            x .put(AGCConstants.AGC_LIMITER_THRESHOLD_INFO[i],param);
        }
        
        
        for (int i=0;i<nrPrograms;i++){
            chInfo = new MTChoiceInfo();
            chInfo.name = "ALC Bypass";
            chInfo.choices = new MTChoice[2];
            chInfo.choices[0] = new MTChoice(LEX.GenericKeys[19],null,true);
            chInfo.choices[1] = new MTChoice(LEX.GenericKeys[18],null,true);
            param = new MTParameter(chInfo,22,true,2);
            x .put(AGCConstants.AGC_ALC_BYPASS_INFO[i],param);
        }
        
        for (int i=0;i<nrPrograms;i++){
            chInfo = new MTChoiceInfo();
            chInfo.name = "<HTML><b>TP Limiter</b></HTML>";
            chInfo.choices = new MTChoice[2];
            chInfo.choices[0] = new MTChoice(LEX.GenericKeys[19],null,true);
            chInfo.choices[1] = new MTChoice(LEX.GenericKeys[18],null,true);
            param = new MTParameter(chInfo,22,true,2);
            x .put(AGCConstants.AGC_TP_LIMITER_INFO[i],param);
        }
        
        // Keys are 1-based to match the keys that the loudness decoders build from the program
        // index plus one.
        for (int i=1; i<= nrPrograms; i++) {
        	x.put("dInstantLoudnessInPGM"+i, new MTParameter("N/A",4, true, 1));
        	x.put("dInstantLoudnessOutPGM"+i, new MTParameter("N/A",4, true, 1));
        }
        
        // Nine entries matching processMessage_Preset: 0 Custom, 1 to 5 ALC 1 to ALC 5, 6 to 8
        // factory.
        chInfo = new MTChoiceInfo();
        chInfo.name = "Current";
        chInfo.choices = new MTChoice[9];
        chInfo.choices[0] = new MTChoice("Custom",null,true);
        for(int i=1;i<6;i++)
        	chInfo.choices[i] = new MTChoice("ALC "+i,null,true);
        chInfo.choices[6] = new MTChoice(FACTORY_ALC[0],null,true);
        chInfo.choices[7] = new MTChoice(FACTORY_ALC[1],null,true);
        chInfo.choices[8] = new MTChoice(FACTORY_ALC[2],null,true);
        param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<nrPrograms;i++){
            x .put(AGCConstants.AGC_CURRENT_PRESET_INFO[i],param);
        }
        
        // The filter/mode list is a static object, so all programs and instances share it.
        if(globalModeExt)
        {
        	param = new MTParameter(AGCClass.alcFilterExt,22,true,2);
	        for (int i=0;i < nrPrograms;i++)
	        {
	        	x .put(AGCConstants.AGC_ITU_FILER_ENABLED_INFO[i],param);
	        }
        }
        else
        {
        	param = new MTParameter(AGCClass.alcFilterBasic,22,true,2);
	        for (int i=0;i<nrPrograms;i++)
	        {
	            x .put(AGCConstants.AGC_ITU_FILER_ENABLED_INFO[i],param);
	        }
        }
        /* multi-program software: AGC speed info */
        for (int i=0;i < nrPrograms; i++)
        {
        	chInfo = new MTChoiceInfo();
	        chInfo.name = "Speed";
	        chInfo.choices = alcFastModeChoices;
	        param = new MTParameter(chInfo,22,true,2);
	        x .put(AGCConstants.AGC_FAST_MODE_RESPONSE_INFO[i],param);
        }
    }

    /**
     * Returns -1 before initialize has allocated the array.
     */
    public int getLoudnessMonitor(int idx) {
    	int ret = -1;
    	if (loudnessMonitor != null) {
    		ret = this.loudnessMonitor[idx];
    	}
        return ret;
    }
    public int getPgmChannels(int idx) {
    	int ret = -1;
    	if (pgmChannels != null) {
    		ret = this.pgmChannels[idx];
    	}
    	return ret;
    }
    
    /**
     * Only stores the message; decoding happens on the next processInstantLoudnessUpdate or
     * updateProgramMode.
     */
    public void updateInstantLoudnessMsg(byte[] b) {
    	instantLoudnessMsg = b;
    }
    
    /**
     * Picks the decoder by layout; both work from the stored message.
     */
    public void processInstantLoudnessUpdate() {
    	if (this.isSimpleAgcConfig()) {
    		this.simple_processInstantLoudnessUpdate(this.instantLoudnessMsg);
    	} else {
    		this.rcp200_processInstantLoudnessUpdate(this.instantLoudnessMsg);
    	}
    }
    
    /**
     * Full layout: loudness data is the second half of the message, with a 4-byte record per
     * program that has channels, input at offset 0 and output at offset 1, as signed bytes negated
     * for display. Programs with no channels show N/A and use no record. Example: with counts
     * {2,0,6}, program 0 reads record 0, program 1 shows N/A and program 2 reads record 1, bytes 4
     * and 5 of that half.
     */
    protected void rcp200_processInstantLoudnessUpdate(byte[] d) {
    	try {
	    	if ((d==null)||(d.length==0)) {
	    		return;
	    	}
	        // An odd length drops the last byte: 33 bytes give a 16-byte half taken from bytes 16
	        // to 31.
	        int len = d.length / 2; // only the second half holds the loudness data
	        byte[] data = new byte[len];
	        System.arraycopy(d, len, data, 0, len);
	        // multi program analog alerts
	        final int numberOfPgm = data.length/4; // input+output, peak+short loudness
	        String strIn = "N/A";
	        String strOut = "N/A";
	        boolean strInChanged = false;
	        boolean strOutChanged = false;
	        int start;
			int dataIdx = -1;
			for (int pgmIdx=0; pgmIdx<pgmChannels.length; pgmIdx++) {
				strIn = "N/A";
				strOut = "N/A";
				strInChanged = false;
				strOutChanged = false;
				// Only program 0's monitor flag is checked, and when it is off every program shows
				// N/A.
				if (getLoudnessMonitor(0) == 0) {
					strIn = "N/A";
					strOut = "N/A";
				} else {
					// program without channels has no loudness data
					if (pgmChannels[pgmIdx] <= 0) {
						strIn = "N/A";
						strOut = "N/A";
					} else {
						dataIdx ++;
						if (dataIdx<numberOfPgm ) {
							start = dataIdx*4;
							// Example: a byte of 23 shows as '-23'.
							int in = data[start];
							int out = data[start+1];
							strIn = String.valueOf(-in);
							strOut = String.valueOf(-out);
						}
					}
				}
				if (!lastLoudnessStrIn[pgmIdx].equals(strIn)) {
					lastLoudnessStrIn[pgmIdx] = strIn;
					strInChanged = true;
				}
				if (!lastLoudnessStrOut[pgmIdx].equals(strOut)) {
					lastLoudnessStrOut[pgmIdx] = strOut;
					strOutChanged = true;
				}
				// One notification per changed program, with the same text dispatched to that
				// program's alarms.
				if (strInChanged || strOutChanged) {
					Map<String, MTParameter> map = new HashMap<String, MTParameter>();
					if (strInChanged) {
						map.put("dInstantLoudnessInPGM"+(pgmIdx+1), new MTParameter(strIn, 4, true, 1));
						// update ALC Miranda Value Alarm
						if(alcMirandaValueAlarm!=null && alcMirandaValueAlarm[pgmIdx][IN]!=null){
							owner.dispatchServiceAlarm(alcMirandaValueAlarm[pgmIdx][IN], strIn, -1L);
						}
					}
					if (strOutChanged) {
						map.put("dInstantLoudnessOutPGM"+(pgmIdx+1), new MTParameter(strOut, 4, true, 1));
						// update ALC Miranda Value Alarm
						if(alcMirandaValueAlarm!=null && alcMirandaValueAlarm[pgmIdx][OUT]!=null){
							owner.dispatchServiceAlarm(alcMirandaValueAlarm[pgmIdx][OUT], strOut, -1L);
						}
					}

					owner.notifyParameters(map);
				}
			}		
	    } catch (Exception e) {
	    	log.error("[rcp200_processInstantLoudnessUpdate]", e);
	    }
    }

	/**
	 * Simple layout: a 4-byte record per program at pgmIdx*4, input at offset 0 and output at
	 * offset 2, read unsigned, capped at 0xf0 and shown as the negated value divided by 4,
	 * truncated toward zero. Example: 0x5A (90) shows '-22', and 0xf0 or above shows '-60'. All
	 * changes go out in one notification.
	 */
	private void simple_processInstantLoudnessUpdate(byte[] msg) {
		try {
			// Needs at least four bytes per program; anything shorter is logged and dropped.
			if ((msg == null) || (msg.length < (nrPrograms * 4))) {
				log.error("[simple_rcp200_processInstantLoudnessUpdate] Invalid ALC Loudness data.");
				return;
			}
			String strIn;
			String strOut;
			int in;
			int out;
			int dataIdx = 0;
			Map<String, MTParameter> map = new HashMap<String, MTParameter>();
			for (int pgmIdx=0; pgmIdx<nrPrograms; pgmIdx++) {
				// ALC Miranda - 'Instant Loudness update' is OFF or ALC Miranda NOT RUNNING
				if ((getLoudnessMonitor(0) == 0) || (programMode[pgmIdx] <= 0)) {
					// N/A when program 0's monitor flag is off or this program's mode is 0 or
					// below.
					strIn = "N/A";
					strOut = "N/A";
				} else {
					// 4  instant loudness values for every program (input/output, peak/short)
					dataIdx = pgmIdx*4;
					in = msg[dataIdx]&0xff;
					out = msg[dataIdx+2]&0xff;
					if (in >= 0xf0) {
						in = 0xf0;
					}
					if (out >= 0xf0) {
						out = 0xf0;
					}
					strIn = String.valueOf((-in)/4);
					strOut = String.valueOf((-out)/4);
				}
				if (!lastLoudnessStrIn[pgmIdx].equals(strIn)) {
					lastLoudnessStrIn[pgmIdx] = strIn;
					map.put("dInstantLoudnessInPGM" + (pgmIdx+1), new MTParameter(strIn));
					// update ALC Miranda Value Alarm
					if(alcMirandaValueAlarm!=null && alcMirandaValueAlarm[pgmIdx][IN]!=null){
						owner.dispatchServiceAlarm(alcMirandaValueAlarm[pgmIdx][IN], strIn, -1L);
					}
				}
				if (!lastLoudnessStrOut[pgmIdx].equals(strOut)) {
					lastLoudnessStrOut[pgmIdx] = strOut;
					map.put("dInstantLoudnessOutPGM" + (pgmIdx+1), new MTParameter(strOut));
					// update ALC Miranda Value Alarm
					if(alcMirandaValueAlarm!=null && alcMirandaValueAlarm[pgmIdx][OUT]!=null){
						owner.dispatchServiceAlarm(alcMirandaValueAlarm[pgmIdx][OUT], strOut, -1L);
					}
				}
			}
			if (!map.isEmpty()) {
				owner.notifyParameters(map);
			}
		} catch (Exception e) {
			log.error("[simple_rcp200_processInstantLoudnessUpdate]", e);
		}
	}
    
    /**
     * Names each used global selector after its owning program ('PGM n') in slot order and clears
     * the remaining ones; changeParameterInfoName publishes only names that differ. Errors are
     * logged, not thrown.
     */
    private void refreshPgmChannelsLabels(Map<String,MTParameter> exMap)
    {
    	try {
	
	    	int chIdx = 0;
	    	String labelPGM = "";
	    	String labelDOLBY = "";
	    	int usedChannels;
	    	for (int i=0; i < nrPrograms; i++)
	    	{
	    		usedChannels = AGC_PGM_CH_MAP[pgmChannels[i]];
	    		for (int j=0;j< usedChannels;j++)
	    		{
	    			labelPGM=AGC_PGM_CHANNEL_LABELS[i];
	    			labelDOLBY=AGC_DOLBY_CHANNEL_LABELS[usedChannels][j];
	    			this.changeParameterInfoName(AGCConstants.AGC_CHANNELS_INFO[chIdx], labelPGM, exMap);
	    			chIdx++;
	    		}
	    	}
	    	// the rest of the channels labels are reset to empty labels
	    	for (int i=chIdx;i<16;i++)
	    	{
	    		changeParameterInfoName(AGCConstants.AGC_CHANNELS_INFO[i], "", exMap);
	    	}
    	}catch(Exception e){
    		log.error("refreshPgmChannelsLabels -", e);
    	}
    }
        
    /**
     * Does nothing when the info is missing or the title is null or unchanged; otherwise renames
     * the info in place and puts it into exMap.
     */
    private void changeParameterInfoName(String keyInfo, String title, Map<String, MTParameter> exMap) {
    	MTParameter p = (MTParameter)owner.getParameters().get(keyInfo);
    	if (p!=null){
    		MTChoiceInfo info = (MTChoiceInfo)p.getValue();
    		if((title != null) && (!info.name.equals(title))) {
    			info.name = title;
    			exMap.put(keyInfo, p);
    		}
    	}
    }
    
    /**
     * Builds info parameters for all eight program keys, shared by every instance; onOffChoice is
     * one array reused by several lists.
     */
    private static void initStaticInfo(Map<String, MTParameter> staticMap)
    {
        MTChoice[] onOffChoice = new MTChoice[2];
        onOffChoice[0] = new MTChoice(LEX.GenericKeys[19],null,true);
        onOffChoice[1] = new MTChoice(LEX.GenericKeys[18],null,true);

        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "Enable Loudness Monitoring";
        chInfo.choices = onOffChoice;
        MTParameter param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_LOUDNESS_MNTR_INFO[i], param);
        }
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "Output Target";
        chInfo.choices = new MTChoice[22];
        for (int i=0;i<22;i++)
        {
            // Index i is labeled -(i+10): 0 is '-10' and 21 is '-31', matching the target byte
            // minus 10.
            chInfo.choices[i] = new MTChoice(String.valueOf(-i-10),null,true);
        }
        param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_TARGET_LOUDNESS_INFO[i], param);
        }
        
        MTSliderInfo slInfo = new MTSliderInfo("ALC Pre-Amp Level",-20,20,1,4,(double)0,LEX.GenericUnits[4]);
        param = new MTParameter(slInfo,21,true,1);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_PRE_AMP_LEVEL_INFO[i], param);
        }
            
        chInfo = new MTChoiceInfo();
        chInfo.name = "Response Time";
        chInfo.choices = new MTChoice[11];
        chInfo.choices[0] = new MTChoice("5 sec",null,true);
        chInfo.choices[1] = new MTChoice("10 sec",null,true);
        chInfo.choices[2] = new MTChoice("15 sec",null,true);
        chInfo.choices[3] = new MTChoice("20 sec",null,true);
        chInfo.choices[4] = new MTChoice("30 sec",null,true);
        chInfo.choices[5] = new MTChoice("45 sec",null,true);
        chInfo.choices[6] = new MTChoice("1 min",null,true);
        chInfo.choices[7] = new MTChoice("5 min",null,true);
        chInfo.choices[8] = new MTChoice("10 min",null,true);
        chInfo.choices[9] = new MTChoice("15 min",null,true);
        chInfo.choices[10] = new MTChoice("20 min",null,true);
        param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_ALC_RESPONSE_TIME_INFO[i], param);
        }
            
        slInfo = new MTSliderInfo("Freeze Threshold",-31,-10,1,3,(double)-16,LEX.GenericUnits[4]);
        param = new MTParameter(slInfo,21,true,1);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_GATE_THRESHOLD_INFO[i], param);
        }
            
        chInfo = new MTChoiceInfo();
        chInfo.name = "Enable";
        chInfo.choices = onOffChoice;
        param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_FAST_MODE_ENABLED_INFO[i], param);
        }
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "Enable";
        chInfo.choices = onOffChoice;
        param = new MTParameter(chInfo,22,true,2);
        for (int i=0;i<8;i++)
        {
            staticMap.put(AGCConstants.AGC_TRANS_MODE_ENABLED_INFO[i], param);
        }
    }
    /**
     * Strips the 'aAgcCh' prefix and reads a 1- or 2-digit number from 1 to 16 as slot 0 to 15.
     * Example: 'aAgcCh12' gives 11; 'aAgcCh0' or 'aAgcCh17' throws IllegalArgumentException, which
     * setParam catches from the reflective call.
     */
    private int getChannelNumber(String paramID)
    {
        int channelNumber = -1;
        String sChannelNumber = paramID.substring("aAgcCh".length());
        if (sChannelNumber.matches(CHANNELS_REGEX)){
        	channelNumber = Integer.parseInt(sChannelNumber)-1;
        } 
        if((channelNumber >= 0) && (channelNumber <= 15))
        	return channelNumber;
        else
        	throw new IllegalArgumentException("Key "+paramID+" should have an indicator appended in the range [1-16]");

    }
    /**
     * Sends a GUI change to the handler that initialize registered for the key, holding the
     * serviceCommands lock for the whole call, so calls through here run one at a time. Returns
     * false for an unknown key or when the handler throws, which is logged.
     */
    public boolean setParam(Object paramID, String type, Object val) {
		Object x;
		synchronized(this.serviceCommands) {
			x = this.serviceCommands.get(paramID);
			if (x!=null) {
				Method m = (Method)x;
				try {
					m.invoke(this,paramID, type, val);
					return true;
				}
				catch (Exception e) {
					log.error("setParam",e);
					return false;
				}
			}
		}
		return false;
	}
	
  	/**
  	 * Two-entry filter list used when globalModeExt is off, matching the single bit 4.
  	 */
  	private static final MTChoiceInfo alcFilterBasic;
    static
    {
		alcFilterBasic = new MTChoiceInfo();
		alcFilterBasic.name = "ALC Filter";
		alcFilterBasic.choices = new MTChoice[2];
		alcFilterBasic.choices[0] = new MTChoice("NONE",null,true);
		alcFilterBasic.choices[1] = new MTChoice("ITU-R BS.1770",null,true);
    }

  	/**
  	 * Three-entry mode list used when globalModeExt is on, matching values 0 to 2 of the two-bit
  	 * field.
  	 */
  	private static final MTChoiceInfo alcFilterExt;
    static
    {
		alcFilterExt = new MTChoiceInfo();
		alcFilterExt.name = "Mode";
		alcFilterExt.choices = new MTChoice[3];
		alcFilterExt.choices[0] = new MTChoice("EBU R128-2014",null,true);
		alcFilterExt.choices[1] = new MTChoice("ATSC A85 :2013",null,true);
		alcFilterExt.choices[2] = new MTChoice("ARIB TR-B32",null,true);
    }

    /**
     * Three speeds matching the 0 to 2 range of the fast-mode response setter.
     */
    private static final MTChoice[] alcFastModeChoices;
    static{
        alcFastModeChoices = new MTChoice[3];
        alcFastModeChoices[0] = new MTChoice("Slow",null,true);
        alcFastModeChoices[1] = new MTChoice("Medium",null,true);
        alcFastModeChoices[2] = new MTChoice("Fast",null,true);
    }

	/**
	 * Builds a group under parentGrp with one subgroup per program, each holding an input and an
	 * output text alarm, and keeps them in a table indexed by program and IN or OUT that the
	 * loudness decoders use to dispatch the shown strings. Does nothing when alarms are disabled;
	 * the table then stays null and dispatch is skipped.
	 */
	public void initAlarms(ServiceAlarmGroup parentGrp, String device, Map mapAccessAlarms) {
		if(!alarmsEnabled)
			return;
		ServiceAlarmGroup grpAlcMiranda = new ServiceAlarmGroup("GRP_ALC_MIRANDA", "ALC Miranda");
		parentGrp.addAlarmGroup(grpAlcMiranda);
		ServiceAlarmGroup[] grpAlcMirandaGRPs = new ServiceAlarmGroup[nrPrograms];
		// each program with 2 alarms for IN and OUT
		this.alcMirandaValueAlarm = new StatusLogAlarm[nrPrograms][2];
		for(int i=0;i<nrPrograms;i++){
			// Instant loudness In/Out Grp for each PGM
			grpAlcMirandaGRPs[i] = new ServiceAlarmGroup("GRP_ALC_MIRANDA"+(i+1), "PGM"+(i+1));
			grpAlcMiranda.addAlarmGroup(grpAlcMirandaGRPs[i]);
			// ALC Miranda Input alarm
			this.alcMirandaValueAlarm[i][IN] = ServiceAlarmHandler.createTextAlarm(AGCCommonConstants.INSTANT_LOUDNESS_UPDATE_PGM[i][IN], "ALC Miranda PGM "+(i+1)+" Input", device, mapAccessAlarms);
			grpAlcMirandaGRPs[i].addLeafAlarm(this.alcMirandaValueAlarm[i][IN]);
			// ALC Miranda Output alarm
			this.alcMirandaValueAlarm[i][OUT] = ServiceAlarmHandler.createTextAlarm(AGCCommonConstants.INSTANT_LOUDNESS_UPDATE_PGM[i][OUT], "ALC Miranda PGM "+(i+1)+" Output", device, mapAccessAlarms);
			grpAlcMirandaGRPs[i].addLeafAlarm(this.alcMirandaValueAlarm[i][OUT]);
		}
	}

	//multiPGM AGC support
	public void updateProgramMode(int[] progMode) {
        // Replaces the mode array outright, so it needs at least nrPrograms entries, and decodes
        // the last loudness message again at once, always with the simple-layout decoder.
        programMode = progMode;
        simple_processInstantLoudnessUpdate(instantLoudnessMsg);
	}
}
