/*
 * Tracks the Dolby Digital / Dolby Digital Plus encoder settings of one module slot. It turns card
 * messages into parameter updates and user changes into config commands. processMessage sends each
 * message type to its own parser, and each parser compares decoded fields with cached fields (held
 * at -1 until first set) and puts only changed values into exMap. The setter methods are
 * registered by name in initialize; each one computes its new value with
 * DensiteByteParser.getNewIntVal, patches a copy of the last config message (cat559DConfig) and
 * sends it through the owner. A config message must therefore arrive before any setter runs.
 */
package com.briberia.module.dolbyDencoder.internal;

import com.briberia.densite.coreconstants.XVPCommonConstants;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dolbyDencoder.interfaces.DolbyDEncoderConstants;
import com.briberia.module.dolbyDencoder.interfaces.DolbyD_EncoderClassOwner;
import com.briberia.module.dolbyDencoder.interfaces.DolbyD_EncoderInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DolbyD_EncoderClass extends GenericParamClass implements DolbyD_EncoderInterface, DolbyDEncoderConstants
{
	private static final Logger log = Logger.getLogger(DolbyD_EncoderClass.class);

	/**
	 * Eight encoder-mode choices, indexed by the mode value 0..7 that checkEncMode reads;
	 * processMessage_CAT559D_CONFIG swaps this list with ENC_MODES_DDP when the DD+ bit changes.
	 */
	protected static final MTChoice[] ENC_MODES_DD =
    { new MTChoice("Dolby Digital Encode", null, true),
	  new MTChoice("Pass-through", null, true),
	  new MTChoice("Dolby D Encode Test Mode -18 dBFS", null, "Dolby D Enc. Test -18 dBFS", true),
	  new MTChoice("Pass-through Test Mode -18 dBFS", null, "Pass-through Test -18 dBFS", true),
	  new MTChoice("Dolby D Encode Test Mode -20 dBFS", null, "Dolby D Enc. Test -20 dBFS", true),
	  new MTChoice("Pass-through Test Mode -20 dBFS", null, "Pass-through Test -20 dBFS", true),
	  new MTChoice("Dolby D Encode Test Mode Silence", null, "Dolby D Enc. Test Silence", true),
	  new MTChoice("Pass-through Test Mode Silence", null, "Pass-through Test Silence", true)};
	
	protected static final MTChoice[] ENC_MODES_DDP =
    { new MTChoice("Dolby Digital Plus Encode", null, true),
	  new MTChoice("Pass-through", null, true),
	  new MTChoice("Dolby D Plus Encode Test Mode -18 dBFS", null, "DD Plus Enc. Test -18 dBFS", true),
	  new MTChoice("Pass-through Test Mode -18 dBFS", null, "Pass-through Test -18 dBFS", true),
	  new MTChoice("Dolby D Plus Encode Test Mode -20 dBFS", null, "DD Plus Enc. Test -20 dBFS", true),
	  new MTChoice("Pass-through Test Mode -20 dBFS", null, "Pass-through Test -20 dBFS", true),
	  new MTChoice("Dolby D Plus Encode Test Mode Silence", null, "DD Plus Enc. Test Silence", true),
	  new MTChoice("Pass-through Test Mode Silence", null, "Pass-through Test Silence", true)};

	protected static final MTChoice[] ENC_RATES_DD;
	static
	{
		// Eighteen entries, matching the 0..17 range used for the DD data rate in checkEncRate and
		// setCAT559_D_DataRate.
		ENC_RATES_DD = new MTChoice[18];
					
		ENC_RATES_DD[0] = new MTChoice("Automatic 384 kbps", null, true);			
		ENC_RATES_DD[1] = new MTChoice("Automatic 448 kbps", null, true);			
		for (int i=2; i<18; i++)
		{
			// The table is read one index ahead, so entry 2 takes FRAME_RATE_VALUES[3] and entry
			// 17 takes FRAME_RATE_VALUES[18].
			ENC_RATES_DD[i] = new MTChoice(XVPCommonConstants.FRAME_RATE_VALUES[i+1], null, true);			
		}

	}

	
    protected static final MTChoice[] ENC_RATES_DDP;

    static
    {
		// One choice per DATA_RATES entry; the DD+ data rate is range-checked to 0..45 when read
		// and set.
		ENC_RATES_DDP = new MTChoice[DATA_RATES.length];
		for(int i = 0; i < DATA_RATES.length; i++)
		{
		    ENC_RATES_DDP[i] = new MTChoice(DATA_RATES[i], null, true);
		}
    }
    /**
     * Three formats, matching the 0..2 range of bits 4-5 of config byte 10.
     */
    private static final MTChoice[] ENC_BITSTREAM_FORMATS =
	{ new MTChoice("Dolby D 32-bit", null, true),
	  new MTChoice("Dolby D 16-bit Ch 1", null, true),
	  new MTChoice("Dolby D 16-bit Ch 2", null, true)
	};

	/**
	 * Raw map of parameter info shared by every instance; initInfo copies all of it into the map
	 * it fills.
	 */
	protected static Map staticMap = new HashMap();

	// Dolby Digital Plus enable choice, shared by both module slots
	static
	{
		MTChoiceInfo chInfo = new MTChoiceInfo();
		chInfo.name = "Dolby Digital Plus";
		chInfo.choices = new MTChoice[2];
		chInfo.choices[0] = new MTChoice(LEX.GenericKeys[19], null, true);
		chInfo.choices[1] = new MTChoice(LEX.GenericKeys[18], null, true);
		// The same MTParameter object is stored under both slot keys, so both slots share one
		// instance.
		MTParameter param = new MTParameter(chInfo, 22, true, 2);
		staticMap.put(IC_StringKeys.MODULES[0] + "dDolbyDDPEn_INFO", param);
		staticMap.put(IC_StringKeys.MODULES[1] + "dDolbyDDPEn_INFO", param);
	}

	protected int moduleSlot;
	
	/**
	 * Each cached field starts at -1, so the first in-range value decoded from the card differs
	 * and is published.
	 */
	protected int cat559D_encoderStatus = -1; 
	protected int cat559D_bitstreamStatus = -1;
	protected int [] cat559D_inSel = { -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int cat559D_encoderMode = -1;
	protected int cat559D_streamNumber = -1;
	protected int cat559D_bitstreamFormat = -1;
	protected int cat559D_dataRate = -1;
	protected int cat559D_metaSource = -1;
	protected int cat559D_reversionMode = -1;
	protected int cat559D_encoderLatency = -1;

	/**
	 * Last output message; only byte 1 is read, by checkAC3EncoderInConfig.
	 */
	protected byte[] deOutProBytes;
	protected int ac3EncProgInStatus = -1;
	/**
	 * Only index 8 is used here: it holds the program assignment index from the DD output metadata
	 * and picks the row of LEX.DOLBY_AC3_ASSIGNMENTS.
	 */
	protected int[] progCodingMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected boolean latencyEnabled;
	/**
	 * Stays null until the first config message. Every set command is built from a copy of it, and
	 * a message of 17 or more bytes also carries the DD+ fields at bytes 15 and 16.
	 */
	protected byte[] cat559DConfig; // Dolby Stream configuration.
	/**
	 * Number of shuffler channel choices built by initInfo, so it must be set before initInfo
	 * runs.
	 */
	protected int chCount = 32;
	protected int cat559D_ddp_enable = -1; // Dolby Digital Plus enable: 0 = Dolby Digital, 1 = Dolby Digital Plus

	/**
	 * Set through setParam and read once, when the first config message arrives.
	 */
	protected int ddSupport = 0; // DD version support reported by the card

	
	public DolbyD_EncoderClass(){}

	public DolbyD_EncoderClass(DolbyD_EncoderClassOwner owner, int moduleSlot)
	{
		// Handlers are registered right away, so commands can be dispatched as soon as the object
		// exists.
		super(owner);
		this.moduleSlot = moduleSlot;
		initialize();
	}

	public void setModuleSlot(int moduleSlot)
	{
		this.moduleSlot = moduleSlot;
	}

	/**
	 Initializes command handlers
	 */
	public void initialize()
	{
		try
		{
			// Describes the (String, Object) signature that every registered set handler has.
			Class[] params = { Class.forName("java.lang.String"),
							   Class.forName("java.lang.Object")};
			
			// Key DOLBYD_ENC_IN_SEL_SRC[i-1] goes to setCAT559_D_InSel_i, so array index 0 maps to
			// the _1 wrapper.
			for (int i=1; i<=8; i++) 
			{
				registerHandler2(serviceCommands, DOLBYD_ENC_IN_SEL_SRC[i-1], "setCAT559_D_InSel_" + i, params);
			}
			registerHandler2(serviceCommands, "dDolbyDEncEncoderMode", "setCAT559_D_EncoderMode", params);
			registerHandler2(serviceCommands, "dDolbyDEncStreamNumber", "setCAT559_D_StreamNumber", params);
			registerHandler2(serviceCommands, "dDolbyDEncBitstreamFormat","setCAT559_D_BitstreamFormat", params);
			registerHandler2(serviceCommands, "dDolbyDEncDataRate", "setCAT559_D_DataRate", params);
			registerHandler2(serviceCommands, "dDolbyDEncMetaSource", "setCAT559_D_MetaSource", params);
			registerHandler2(serviceCommands, "dDolbyDEncMetaReversionMode", "setCAT559_D_ReversionMode", params);
			registerHandler2(serviceCommands, "dDolbyDEncEncoderLatency", "setCAT559_D_EncoderLatency", params);
 			registerHandler2(serviceCommands, "dDolbyDDPEn", "setCAT559_DOLBYD_DDP_ENABLE", params);
 		}
		catch (Exception ex)
		{
			// An exception ends registration at the failing step; handlers registered before it
			// stay in place.
			log.error("cinit", ex);
		}
	}


	public void setChannelCount(int chCount)
	{
		this.chCount = chCount;
	}

	/**
	 The DD version support is stored locally instead of being passed on.
	 */
	public boolean setParam(Object paramID, String type, Object val)
	{
		// paramID must be non-null. For version support, val must be an Integer, and false is
		// returned without calling the superclass.
		if (paramID.equals("dDolbyEncVerSupport"))
		{
			ddSupport = ((Integer)val).intValue();
			return false;
		}
		else
			return super.setParam(paramID, type, val);
	}
	
	public void initInfo(Map x)
	{
		// One choice array is shared by reference by all eight shuffler parameters, so changing a
		// choice's active flag affects every input.
		MTChoice [] choices = new MTChoice[chCount];
		for(int i = 0; i < chCount; i++)
		{
		    choices[i] = new MTChoice(LEX.CHANNEL_NAMES[i], null, true);
		}
		
		for (int i=0; i<8; i++) 
		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			chInfo.name = "Shuffler Input " + i;
			chInfo.choices = choices;
			MTParameter param = new MTParameter(chInfo, 22, true, 2);
			x.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC_I[i], param);
		}

		// Slider from 150 to 300 ms with default 187. It is stored under both module keys whatever
		// moduleSlot is.
		MTSliderInfo slInfo = new MTSliderInfo("Encode Latency", 150.0, 300.0, 1.0, 5, 187.0, "ms");					
		x.put(IC_StringKeys.MODULES[0] + "dDolbyDEncEncoderLatency_INFO", new MTParameter(slInfo, 21, true, 1));
		x.put(IC_StringKeys.MODULES[1] + "dDolbyDEncEncoderLatency_INFO", new MTParameter(slInfo, 21, true, 1));
		
		x.putAll(staticMap);
	}

	/**
		 setOutChannelRange
	*/
	public void setOutChannelRange(int [] outRange, java.util.Map exMap)
	{
		// For each shuffler input found in the owner's parameters, every choice is first
		// re-enabled and then the listed channels are disabled. Each outRange value must be a
		// valid choice index.
		for (int ch=0; ch<DOLBYD_ENC_IN_SEL_SRC_I.length; ch++)
		{
			MTParameter param  = (MTParameter) owner.getParameters().get(IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC_I[ch]);
			MTChoiceInfo chInfo = null;
			if (param != null)
			{
				chInfo = (MTChoiceInfo)param.getValue();
				for (int i=0; i<chInfo.choices.length; i++)
				{
					chInfo.choices[i].active = true;
				}
				
				for (int i=0; i<outRange.length; i++)
				{
					chInfo.choices[outRange[i]].active = false;
				}
			}
			
			if (chInfo != null)
			{
				param.setValue(chInfo);
				exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC_I[ch], param);
			}
		}
	}
	
   /**
        setEncoderLatencyEnabled
    */
    public void setEncoderLatencyEnabled(boolean enable, java.util.Map exMap)
    {
		latencyEnabled = enable;
		// latencyEnabled also gates setCAT559_D_EncoderLatency, which does nothing while it is
		// false.
		owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderLatency_INFO", latencyEnabled, null);
    }

	public boolean processMessage(int msgType, byte [] message, Map exMap)
	{
		// Types 1 to 4 select the status, output, config and DD output metadata parsers; any other
		// type is ignored, and true is returned in every case.
		if (msgType == 1)
		{
			processMessage_CAT559D_STATUS(message, exMap);
		} else
		if (msgType == 2)
		{
			processMessage_OUT_MD(message, exMap);
		} else
		if (msgType == 3)
		{
			processMessage_CAT559D_CONFIG(message, exMap);
		} else
		if (msgType == 4)
		{
			processMessage_DD_OUT_METADATA(message, exMap);
		}


		return true;
	}



	protected void processMessage_DD_OUT_METADATA(byte [] message, Map exMap)
	{
		// Message bytes are read at ofs + n, so field n sits at index n + 2.
		int ofs = 2; // Offset of the metadata bytes in the message
		int tmp;

		// Shorter messages are ignored.
		if (message.length < 42)
		{
			return;
		}

		// Coding mode comes from byte 3, clamped to 0..7 and then inverted; the LFE flag is bit 0
		// of byte 7.
		int codingMode = checkRange(message[1 + ofs], 0, 7);
		int isLFE = (int)(message[5 + ofs] & 0x1);
		codingMode = 7 - codingMode;
		// Map coding mode and LFE flag to a program assignment index
		if (codingMode <= 4)
		{
			tmp = (codingMode * 2);

			if (isLFE == 0)
			{
				tmp = tmp + 1;
			}
		} else
		{
			tmp = 10 + (codingMode - 5);
		}

		// Shuffler labels are rebuilt only when the assignment index changes.
		if (progCodingMode[8] != tmp)
		{
			progCodingMode[8] = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncInProgram", ServiceConstants.IntegerParams[tmp]);
			updateAC3EncShufflerInputs(exMap);
		}

	}

	
	protected void processMessage_OUT_MD(byte [] message, Map exMap)
	{
		deOutProBytes = message;
		checkAC3EncoderInConfig(exMap);
	}

	protected void checkAC3EncoderInConfig(Map exMap)
	{
		// Byte 1 of the output message is clamped to 0..23, and the labels are rebuilt only when
		// it changes.
		int tmp = checkRange(deOutProBytes[1], 0, 23);
		if (ac3EncProgInStatus != tmp)
		{
			ac3EncProgInStatus = tmp;
			updateAC3EncShufflerInputs(exMap);
		}
	}

	protected void updateAC3EncShufflerInputs(Map exMap)
	{
		// Nothing happens until output status, metadata source and coding mode have all been
		// received at least once.
		if (ac3EncProgInStatus == -1 || cat559D_metaSource == -1 || progCodingMode[8] == -1)
		{
			return;
		}
		String[] labels = new String[6];
		int usedProg = 1;
		// Only the first six inputs are toggled here. An input is enabled when its assignment text
		// is not "None", and an enabled label gets usedProg in front of it, so txt becomes "1" +
		// txt.
		for (int i=0; i<6; i++)
		{
			String txt = LEX.DOLBY_AC3_ASSIGNMENTS[progCodingMode[8]][i];
			boolean enable = !txt.equalsIgnoreCase("None");
			
			labels[i] = (enable) ? usedProg + txt : txt;
			owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC_I[i], enable, null);
		}
		exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyEncInSelLabels", new MTParameter(labels,
															  1, true,	1 ));
	
    }

	protected boolean processMessage_CAT559D_STATUS(byte [] message, Map exMap)
	{
		// Byte 1 is the encoder status (0..2) and byte 4 the bitstream status (0..4).
		int tmp = checkRange(message[1], 0, 2);
		if (cat559D_encoderStatus != tmp)
		{
			cat559D_encoderStatus = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderStatus", ServiceConstants.IntegerParams[tmp]);
		}

		tmp = checkRange(message[4], 0, 4);
		if (cat559D_bitstreamStatus != tmp)
		{
			cat559D_bitstreamStatus = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncBitstreamStatus", ServiceConstants.IntegerParams[tmp]);
		}

		return true;
	}


	
	/**
	 * One wrapper per input is needed because handlers are registered by method name; each one
	 * passes its zero-based input index.
	 */
	public void setCAT559_D_InSel_1(String type, Object val)
	{
		setCAT559_D_InSel(0, type, val);
	}

	public void setCAT559_D_InSel_2(String type, Object val)
	{
		setCAT559_D_InSel(1, type, val);
	}

	public void setCAT559_D_InSel_3(String type, Object val)
	{
		setCAT559_D_InSel(2, type, val);
	}
	
	public void setCAT559_D_InSel_4(String type, Object val)
	{
		setCAT559_D_InSel(3, type, val);
	}
	
	public void setCAT559_D_InSel_5(String type, Object val)
	{
		setCAT559_D_InSel(4, type, val);
	}
	
	public void setCAT559_D_InSel_6(String type, Object val)
	{
		setCAT559_D_InSel(5, type, val);
	}
	
	public void setCAT559_D_InSel_7(String type, Object val)
	{
		setCAT559_D_InSel(6, type, val);
	}

	public void setCAT559_D_InSel_8(String type, Object val)
	{
		setCAT559_D_InSel(7, type, val);		
	}
	

	protected void setCAT559_D_InSel(int ch, String type, Object val)
	{
		// Input selections range over 0..31. Integer.MAX_VALUE from getNewIntVal means no command
		// is sent.
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), cat559D_inSel[ch], 0, 31);
		if (v == Integer.MAX_VALUE)
		{
			return;
		}

		// Works on a copy so the cached config keeps the card's state until the card confirms.
		// Byte 1+ch matches the parse layout, where bytes 1..8 hold inputs 0..7.
		byte [] msg = new byte[cat559DConfig.length];
		System.arraycopy(cat559DConfig, 0, msg, 0, cat559DConfig.length);
		msg[1+ch] = (byte)v;
		
		((DolbyD_EncoderClassOwner)owner).setDolbyD_EncoderConfigCommand(this, msg, IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC[ch]);	
	}

	protected boolean processMessage_CAT559D_CONFIG(byte [] message, Map exMap)
	{
		// Version support is reported on the first config message only
		if (cat559DConfig == null)
		{
    		checkDDVersionSupport(message, exMap);
		}
		
		cat559DConfig = message;

		int tmp;
		
		int idxIn = 0;
		int idxByte = 1;
		for ( ; idxIn < 8; idxIn++, idxByte++ ) 
		{ 
			// Masking with 0xff reads the byte as unsigned before the range check; byte i+1 gives
			// input i.
			tmp = checkRange(message[idxByte] & 0xff, 0, 31);
		
			if (cat559D_inSel[idxIn] != tmp)
			{
				cat559D_inSel[idxIn] = tmp;
				exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC[idxIn], ServiceConstants.IntegerParams[tmp]);
			}
		}
	
		// bits 1-3: stream number
		tmp = checkRange((message[10] >> 1) & 0x07, 0, 6);

		if (cat559D_streamNumber != tmp)
		{
			cat559D_streamNumber = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncStreamNumber", ServiceConstants.IntegerParams[tmp]);
		}

		// bits 4-5 occupied
		tmp = checkRange((message[10] >> 4) & 0x03, 0, 2);
		if (cat559D_bitstreamFormat != tmp)
		{
			cat559D_bitstreamFormat = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncBitstreamFormat", ServiceConstants.IntegerParams[tmp]);
		}
					
		// The low nibble of byte 12, clamped to 0..7, is the metadata source; a change also
		// rebuilds the shuffler labels.
		tmp = checkRange((int)(message[12] & 0x0F), 0, 7);
		if (cat559D_metaSource != tmp)
		{
			cat559D_metaSource = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncMetaSource", ServiceConstants.IntegerParams[tmp]);
			updateAC3EncShufflerInputs(exMap);
		}
		// Only bit 4 is read.
		tmp = ((int)(message[12] >> 4)) & 1;


		if (cat559D_reversionMode != tmp)
		{
			cat559D_reversionMode = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncMetaReversionMode", ServiceConstants.IntegerParams[tmp]);
		}

		// Latency is big-endian in bytes 13-14 and published minus 150: 0x00BB = 187 is shown as
		// 37.
		tmp = (0xff&message[13])<<8 | (0xff&message[14]);

		if (cat559D_encoderLatency != tmp)
		{
			cat559D_encoderLatency = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderLatency", new MTParameter(new Integer(tmp-150), 1, true, 2));
		}
		
		// Extended config messages carry the DD+ parameters
   		if(cat559DConfig.length >= 17){
			// bit 0 ddp enable/disable
   			tmp = message[15] & 0x1;
		
				if (cat559D_ddp_enable != tmp)
				{
					cat559D_ddp_enable = tmp;
					exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDDPEn", ServiceConstants.IntegerParams[tmp]);
					
					MTChoiceInfo chInfo = new MTChoiceInfo();
					
					chInfo.name = "Encoder Control";
					chInfo.choices = (cat559D_ddp_enable == 0) ? ENC_MODES_DD : ENC_MODES_DDP;
					
					MTParameter param = new MTParameter(chInfo, 22, true, 2);
					exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderMode_INFO", param);		
					
					chInfo = new MTChoiceInfo();
					
					chInfo.name = "Data Rate";
					chInfo.choices = (cat559D_ddp_enable == 0) ? ENC_RATES_DD : ENC_RATES_DDP;
					
					param = new MTParameter(chInfo, 22, true, 2);
					exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncDataRate_INFO", param);		
					
					chInfo = new MTChoiceInfo();
					
					chInfo.name = "Bitstream Format";
					chInfo.choices = ENC_BITSTREAM_FORMATS;
					chInfo.isActive = (cat559D_ddp_enable == 0);
					param = new MTParameter(chInfo, 22, chInfo.isActive, 2);
					exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncBitstreamFormat_INFO", param);
				}
   	}else{
   		// Short config messages always republish the DD-only choice lists, with the bitstream
   		// format active.
   		MTChoiceInfo chInfo = new MTChoiceInfo();
			chInfo.name = "Bitstream Format";
			chInfo.choices = ENC_BITSTREAM_FORMATS;
			MTParameter param = new MTParameter(chInfo, 22, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncBitstreamFormat_INFO", param);
			
			chInfo = new MTChoiceInfo();
			chInfo.name = "Encoder Control";
			chInfo.choices = ENC_MODES_DD;
			param = new MTParameter(chInfo, 22, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderMode_INFO", param);
			
			chInfo = new MTChoiceInfo();
			chInfo.name = "Data Rate";
			chInfo.choices = ENC_RATES_DD;
			param = new MTParameter(chInfo, 22, true, 2);
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncDataRate_INFO", param);
   	}

		// Runs after cat559D_ddp_enable is updated, so the mode and rate are read from the bytes
		// that match the current DD/DD+ state.
		checkEncMode(exMap);
		checkEncRate(exMap);

		return true;
	}

	

	private void checkDDVersionSupport(byte [] message, Map exMap)
	{
		// Reports 1 only when the card supports it (ddSupport 1) and the message has the extended
		// length; every other case reports 0.
		if(ddSupport == 0)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyEncVerSupport", ServiceConstants.IntegerParams[0]);
		}
		else if(ddSupport == 1 && message.length >= 17)
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyEncVerSupport", ServiceConstants.IntegerParams[1]);
		}
		else
		{
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyEncVerSupport", ServiceConstants.IntegerParams[0]);
		}
	}
	
	private boolean isDolbyDigitalPlusEnabled()
	{
		// An unknown state (-1) counts as plain Dolby Digital.
		return cat559D_ddp_enable >= 1;
	}
	
	private void checkEncMode(Map exMap)
	{
		int tmp;
	
		if(!isDolbyDigitalPlusEnabled())
		{
			// DD mode is byte 9. DD+ mode is bits 1-3 of byte 15, whose bit 0 is the DD+ enable.
			tmp = checkRange(cat559DConfig[9], 0, 7);
		}
		else
		{
			tmp = checkRange((cat559DConfig[15] >> 1) & 0x07, 0, 7);
		}
		
		if (cat559D_encoderMode != tmp)
		{
			cat559D_encoderMode = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderMode", ServiceConstants.IntegerParams[tmp]);
		}
	}	
	
	private void checkEncRate(Map exMap)
	{
		int tmp;
		
		if(!isDolbyDigitalPlusEnabled())
		{
			// DD rate is byte 11 (0..17); DD+ rate is byte 16 (0..45).
			tmp = checkRange(cat559DConfig[11], 0, 17);
		}
		else
		{
			tmp = checkRange(cat559DConfig[16], 0, 45);
		}	
		
		if (cat559D_dataRate != tmp)
		{
			cat559D_dataRate = tmp;
			exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncDataRate", ServiceConstants.IntegerParams[tmp]);
		}
	}
	
	protected void setCAT559_D_CONFIG(int idx, int val, String key)
	{
		// DD+ parameters are only present in the extended config message
		if(idx > 6 && cat559DConfig.length < 17)
		{
			log.info("Card message CAT559D_CONFIG doesn't contain DD+ parameters. SET command cancelled!");
			return;
		}
		
		byte [] msg = new byte[cat559DConfig.length];
		System.arraycopy(cat559DConfig, 0, msg, 0, cat559DConfig.length);
		if ( idx == 6 )
		{
			// Latency is written big-endian across two bytes, so 187 is sent as 0x00, 0xBB.
			msg[idx+7] = (byte)((val >> 8) & 0xFF);
			msg[(idx+1)+7] = (byte)(val & 0xFF);
		}
		else
		{
			msg[idx+7] = (byte)val;
		}

		((DolbyD_EncoderClassOwner)owner).setDolbyD_EncoderConfigCommand(this, msg, key);	
	}
	
	public void setCAT559_D_EncoderMode(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), cat559D_encoderMode, 0, 7);
	
		if (v == Integer.MAX_VALUE)
		{
			return;
		}
		
		if(isDolbyDigitalPlusEnabled())
		{
			// The DD+ mode shares byte 15 with the enable bit, so the mode goes into bits 1-3 and
			// bit 0 is kept. Mode 3 with enable 1 gives 7.
			v = (v << 1) | cat559D_ddp_enable;
			setCAT559_D_CONFIG(8, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderMode");
		}
		else
		{
			setCAT559_D_CONFIG(2, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderMode");
		}
	}

	public void setCAT559_D_StreamNumber(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), cat559D_streamNumber, 0, 6);		
		if (v == Integer.MAX_VALUE)
		{
			return;
		}
			
		// Stream number and format share byte 10, so the byte is rebuilt from the cached format.
		// Stream 5 with format 2 gives 0x0A | 0x20 = 0x2A, and bits outside 1-5 are sent as zero.
		v = (v << 1) | (cat559D_bitstreamFormat << 4);
		setCAT559_D_CONFIG(3, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncStreamNumber");
	}


	public void setCAT559_D_BitstreamFormat(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), cat559D_bitstreamFormat, 0, 2);						
		if (v == Integer.MAX_VALUE)
		{
			return;
		}

		// Same byte 10 layout as setCAT559_D_StreamNumber, here keeping the cached stream number.
		v = (cat559D_streamNumber << 1) | (v << 4);
		setCAT559_D_CONFIG(3, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncBitstreamFormat");
	}

	public void setCAT559_D_DataRate(String type, Object val)
	{
		// The allowed range depends on the current mode: 0..45 for DD+ and 0..17 for DD.
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(),cat559D_dataRate, 0, isDolbyDigitalPlusEnabled()? 45 : 17);		
		if (v == Integer.MAX_VALUE)
		{
			return;
		}

		if(isDolbyDigitalPlusEnabled())
			setCAT559_D_CONFIG(9, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncDataRate");
		else
			setCAT559_D_CONFIG(4, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncDataRate");
	}

	public void setCAT559_D_MetaSource(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(),cat559D_metaSource, 0, 7);		
		if (v == Integer.MAX_VALUE)
		{
			return;
		}

		// The source goes in the low nibble and the cached reversion bit at bit 4: source 3 with
		// reversion 1 gives 0x13.
		v |= (cat559D_reversionMode << 4);
		setCAT559_D_CONFIG(5, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncMetaSource");
	}

	public void setCAT559_D_ReversionMode(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue(), cat559D_reversionMode, 0, 1);
				
		if (v == Integer.MAX_VALUE)
		{
			return;
		}

		// Same byte 12 layout, keeping the cached metadata source.
		v = (v << 4) | cat559D_metaSource;
		setCAT559_D_CONFIG(5, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncMetaReversionMode");
	}

    public void setCAT559_D_EncoderLatency(String type, Object val)
    {
		if (!latencyEnabled)
		{
			return;
		}

		// The UI value is offset by 150 before the 150..300 check, so 37 becomes 187. That matches
		// the raw value cached from bytes 13-14.
		int v = DensiteByteParser.getNewIntVal(type, ((Integer)val).intValue() + 150, cat559D_encoderLatency, 150, 300);
		if(v == Integer.MAX_VALUE)
		{
			return;
		}
		setCAT559_D_CONFIG(6, v, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDEncEncoderLatency");
	}
	
	// Sets DolbyDDPEn
	public void setCAT559_DOLBYD_DDP_ENABLE(String type, Object val)
	{
		// check if control value in range <0 , 1 >
		int ddpEnabled = DensiteByteParser.getNewIntVal (type , ((Integer)val).intValue() , cat559D_ddp_enable , 0 , 1);
		if (ddpEnabled == Integer.MAX_VALUE)
		{
			return;
		}
		// the other bits of the byte are sent unchanged
		// insert specified value of bit0 at position 0 ( indicated by mask 0x01 ) 
		byte ddpMode = DensiteByteParser.insertBitInByte( cat559DConfig.length >= 17 ? cat559DConfig[15] : 0, ddpEnabled , 0);
		setCAT559_D_CONFIG(8, ddpMode, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDDPEn");
	}

	public void cleanUp()
	{
		// After this, parsing and setters can no longer reach the owner.
		owner = null;
	}

	public String getCodebase()
	{
		// Returns a fixed codebase path.
		return "com.briberia.module.dolbyDencoder.client/bin/ ";
	}

	public Class<?>[] getSpecificCodebaseClasses()
	{
		// The client interface class is the only class listed.
		return new Class[] { DolbyD_EncoderInterface.class};
	}


}
