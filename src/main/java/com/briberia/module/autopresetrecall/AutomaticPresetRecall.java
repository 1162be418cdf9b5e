/*
 * Keeps a local copy of a card's automatic preset recall settings and audio detection status, and
 * rebuilds the card's set messages when those settings change. getInitializationCommands sends
 * three get requests, and getReceptionOpcode maps each one to its reply opcode (get + 1).
 * messageReceived then sends each reply to a parser, which decodes the bytes into fields and puts
 * only changed values into exMap. Setters patch the raw reply bytes kept from the last reply and
 * send the whole block back through owner.setCardCommand, so a reply must arrive before any setter
 * can work. Channel types need two inputs: the presence bits from the card and the per-channel
 * types passed in through updateAudioTypeStatus.
 */
package com.briberia.module.autopresetrecall;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.autopresetrecall.interfaces.AutomaticPresetRecallConstants;
import com.briberia.module.autopresetrecall.interfaces.GPIUserConfigConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;

public class AutomaticPresetRecall extends GenericParamClass implements AutomaticPresetRecallConstants, GPIUserConfigConstants
{
	private final static Logger log = Logger.getLogger(AutomaticPresetRecall.class);
	
	/**
	 * setDelay calls is60HzIn to pick the delay limit, and getAudioChannelType calls
	 * isAudioProcessingActive to hide channel types. setEnable calls setGPIConfigDisabled when
	 * recall is switched from off to on.
	 */
	public interface AutomaticPresetRecallOwner extends GenericParamClassOwner
	{
		public void setGPIConfigDisabled();
		public boolean is60HzIn();
		public boolean isAudioProcessingActive();
	}
	
	public static final int MAX_AUDIO_CHANNELS = 16;
	public static final int MAX_USER_PRESETS = 2;
	
	/**
	 * Two-byte get opcodes with the same values as the GET_*_INT constants below; each reply
	 * opcode is the get opcode plus one.
	 */
	public static final byte[] GET_AUDIO_AUTOMATION_BYTE        = {0x10,(byte)0x70};
	public static final byte[] GET_AUDIO_DETECTION_BYTE        	= {0x10,(byte)0x99};
	public static final byte[] GET_AUDIO_DETECTION_STATUS_BYTE  = {0x10,(byte)0x9C};
	
    public static final int GET_AUDIO_AUTOMATION_INT = 0x1070;
	public static final int AUDIO_AUTOMATION_INT = 0x1071;
	
	public static final int GET_AUDIO_DETECTION_INT = 0x1099;
	public static final int AUDIO_DETECTION_INT = 0x109A;
	
	public static final int GET_AUDIO_DETECTION_STATUS_INT = 0x109C;
	public static final int AUDIO_DETECTION_STATUS_INT = 0x109D;
	
	/**
	 * Indexes 0 to 3 are the 2-bit type codes that the card uses for each channel; index 4 means
	 * not present and index 5 means don't care.
	 */
	public static final char[] AUDIO_TYPE = {'P','N','E','D','0','X'};//P-PCM,N-non PCM,E-Dolby E,D-Dolby D,0-not present,X-dont care
	/**
	 * Indexed by the channel type values stored in audioChannelType, where 0 means not present.
	 */
	public static final char[] AUDIO_PRESENCE_TYPE = {'0','P','N','E','D'};//0-not present,P-PCM,N-non PCM,E-Dolby E,D-Dolby D
	
	/**
	 * Last 0x1071 payload, kept by reference; the set methods edit it in place and send it all
	 * back, so it must be set by a reply before any setter runs.
	 */
	private byte[] audioAutomationMsg;
	/**
	 * The -1 sentinels set by initialize never match a decoded value, so the first reply always
	 * puts every parameter into exMap.
	 */
	private int presetEnable;
	/**
	 * One 16-character condition string per preset, one character from AUDIO_TYPE for each
	 * channel.
	 */
	private String[] presetCondition;
	private int[] presetDelay;
	
	private byte[] audioDetectionMsg;
	/**
	 * Threshold is a choice index from 0 to 4; duration is a choice index from 0 to 9, where index
	 * = msec / 10 - 1.
	 */
	private int threshold;
	private int duration;
	
	private int[] audioPresenceStatus;
	/**
	 * Supplied from outside by updateAudioTypeStatus and null until then. When input selection 1
	 * is in effect, it is read at index 16 + channel, so it needs 32 entries.
	 */
	private int[] audioTypeStatus;
	private int[] audioChannelType;
	private int audioInputSelection;
	
	private boolean audioInputSelectionSupported = false;
		
	public AutomaticPresetRecall(AutomaticPresetRecallOwner owner)
	{
		super(owner);
	}
    
	public void setAudioInputSelectionSupported(boolean isSupported)
	{
		audioInputSelectionSupported = isSupported;
	}
    
	public void reinit()
	{
		initialize();
	}

	/**
	 * Resets the cached values to sentinels and allocates the arrays that the parsers write into.
	 * It does not clear audioTypeStatus or the two raw messages.
	 */
	public void initialize()
	{
		presetEnable = -1;
		presetCondition = new String[MAX_USER_PRESETS];
		Arrays.fill(presetCondition, "");
		presetDelay = new int[MAX_USER_PRESETS];
		Arrays.fill(presetDelay, -1);
		threshold = -1;
		duration = -1;
		audioPresenceStatus = new int[MAX_AUDIO_CHANNELS];
		Arrays.fill(audioPresenceStatus, -1);
		audioChannelType = new int[MAX_AUDIO_CHANNELS];
		Arrays.fill(audioChannelType, -1);
		audioInputSelection = -1;
	}
	
	/**
	 * After this, any path that uses owner (setDelay, the set message senders,
	 * getAudioChannelType) throws, and the enclosing catch handles it.
	 */
	public void cleanUp()
	{
		owner = null;
	}
	
	public void initParamInfo(Map<String,MTParameter> param)
	{
		// The choice position equals the bit value, so position 0 is off and position 1 is on for
		// bit 0 of byte 0.
		MTChoice[] onOffChoice =
		{
			new MTChoice(LEX.GenericKeys[19], null, true),
			new MTChoice(LEX.GenericKeys[18], null, true),
		};
		
		MTChoiceInfo chInfo;
		for (int i=1; i<=MAX_USER_PRESETS; i++)
		{
			chInfo = new MTChoiceInfo();
			chInfo.name = "Enable Preset Recall";
			chInfo.choices = onOffChoice;
			// The key has no preset number, so both passes write the same single entry; enable is
			// one shared bit.
			param.put("dAutoPresetEnableUser"+"_INFO", new MTParameter(chInfo, 22,true,2));
		}

		chInfo = new MTChoiceInfo();
		chInfo.name = "Threshold";
		// Choice index i is sent to the card as threshold byte i (0 to 4).
		chInfo.choices = new MTChoice[5];
		chInfo.choices[0] = new MTChoice("-72 dBFS", null, true);
		chInfo.choices[1] = new MTChoice("-66 dBFS", null, true);
		chInfo.choices[2] = new MTChoice("-60 dBFS", null, true);
		chInfo.choices[3] = new MTChoice("-54 dBFS", null, true);
		chInfo.choices[4] = new MTChoice("-48 dBFS", null, true);
		param.put("aAutoPresetAudioThreshold"+"_INFO", new MTParameter(chInfo, 22,true,2));
		
		chInfo = new MTChoiceInfo();
		chInfo.name = "No Signal Duration";
		chInfo.choices = new MTChoice[10];
		for (int i=1; i<=10; i++)
		{
			// Choice index i-1 stands for i*10 msec; for example, index 2 is 30 msec, which
			// matches the duration conversion.
			chInfo.choices[i-1] = new MTChoice(String.valueOf(i*10)+" msec", null, true);
		}
		param.put("aAutoPresetAudioDuration"+"_INFO", new MTParameter(chInfo, 22,true,2));
		
		chInfo = new MTChoiceInfo();
		chInfo.name = "Audio Input Selection";
		chInfo.choices = new MTChoice[2];
		chInfo.choices[0] = new MTChoice("Embedded CH 1-16", null, true);
		chInfo.choices[1] = new MTChoice("Discrete AES 1-8", null, true);
		param.put("aAutoPresetAudioInputSelection"+"_INFO", new MTParameter(chInfo, 22,true,2));
	}
	
	@Override
	public void getInitializationCommands(ArrayList<MTDensiteCommand> lst)
	{
		if (lst != null)
		{
			lst.add(MTDensiteCommand.createGetCommand(GET_AUDIO_AUTOMATION_BYTE));
			lst.add(MTDensiteCommand.createGetCommand(GET_AUDIO_DETECTION_BYTE));
			lst.add(MTDensiteCommand.createGetCommand(GET_AUDIO_DETECTION_STATUS_BYTE));
		}
	}

	@Override
	public int getReceptionOpcode(int opc)
	{
		switch (opc)
		{
			case AutomaticPresetRecall.GET_AUDIO_AUTOMATION_INT: return AutomaticPresetRecall.AUDIO_AUTOMATION_INT;
			case AutomaticPresetRecall.GET_AUDIO_DETECTION_INT: return AutomaticPresetRecall.AUDIO_DETECTION_INT;
			case AutomaticPresetRecall.GET_AUDIO_DETECTION_STATUS_INT: return AutomaticPresetRecall.AUDIO_DETECTION_STATUS_INT;
			default:
				return -1;
		}
	}

	@Override
	public boolean messageReceived(MTDensiteCommand message, Map<String, MTParameter> exMap)
	{
		switch (message.opcode)
		{
			case AUDIO_AUTOMATION_INT:
				return processAudioAutomation(message.message,exMap);
			case AUDIO_DETECTION_INT:
				return processAudioDetection(message.message,exMap);
			case AUDIO_DETECTION_STATUS_INT:
				return processAudioDetectionStatus(message.message,exMap);
			default:
				return false;
		}
	}

	/**
	 * Payload layout: byte 0 holds enable (bit 0) and input selection (bit 1). Preset i starts at
	 * byte i*10+1: 4 type bytes, 2 don't-care bytes, 2 not-present bytes, then a 2-byte delay. So
	 * the payload needs at least 21 bytes. If it is shorter, the index exception is logged, fields
	 * decoded before it keep their new values, and the method still returns true.
	 */
	private boolean processAudioAutomation(byte[] m, Map<String,MTParameter> exMap)
	{
		try
		{
			audioAutomationMsg = m;
			
			int newVal = m[0] & 0x01;//0
			if (newVal != presetEnable)
			{
				presetEnable = newVal;
				exMap.put("dAutoPresetEnableUser",new MTParameter(presetEnable));
			}
			
			if (audioInputSelectionSupported)
			{
				// Read only when supported; otherwise audioInputSelection stays at -1, and
				// getAudioChannelType uses type index 0.
				newVal = (m[0] >>> 1) & 0x01;//1 .. audio input select 
				if (newVal != audioInputSelection)
				{
					audioInputSelection = newVal;
					exMap.put("aAutoPresetAudioInputSelection",new MTParameter(audioInputSelection));
				}
			}
			for (int i=0; i<MAX_USER_PRESETS; i++)
			{
				//preset de baza de la 1 la N 
				newVal = ((m[i*10+9] & 0x7F) << 8) | (m[i*10+10] & 0xFF);//9,10
				if (newVal != presetDelay[i])
				{
					presetDelay[i] = newVal;
					exMap.put("dAutoPresetDelayUser"+(i+1),new MTParameter(newVal));
				}
				
				String newString = getPresetConditions(m,i);
				if (!newString.equals(presetCondition[i]))
				{
					presetCondition[i] = newString;
					exMap.put("dAutoPresetConditionUser"+(i+1),new MTParameter(presetCondition[i]));
				}
			}
		}
		catch (Exception e)
		{
			log.error("_1071 - ",e);
		}
		return true;
	}

	/**
	 * The message is stored before validation, so the setters resend whatever the card reported.
	 * If the threshold is valid but the duration is not, the new threshold has already been
	 * published when false is returned.
	 */
	private boolean processAudioDetection(byte[] m, Map<String,MTParameter> exMap)
	{
		try
		{
			audioDetectionMsg = m;
			
			int newVal = (int)m[0] & 0xFF;//0
			// After & 0xFF the value cannot be negative, so only values above 4 are rejected.
			if (newVal < 0 || newVal > 4)
			{
				log.error("_109A AUDIO_DETECTION Threshold out of range");
				return false;
			}
			
			if (threshold != newVal)
			{
				threshold = newVal;
				exMap.put("aAutoPresetAudioThreshold",new MTParameter(newVal));
			}
			
			newVal = (int)m[1] & 0xFF;//1
			if (newVal < 10 || newVal > 100 || newVal % 10 != 0)
			{
				log.error("_109A AUDIO_DETECTION Duration out of range");
				return false;
			}
			
			// Converts msec to a choice index; for example, 30 gives 30/10 - 1 = 2.
			newVal = newVal / 10 - 1;
			
			if (duration != newVal)
			{
				duration = newVal;
				exMap.put("aAutoPresetAudioDuration",new MTParameter(newVal));
			}
		}
		catch (Exception e)
		{
			log.error("_109A AUDIO_DETECTION",e);
		}
		return true;
	}
	
	private boolean processAudioDetectionStatus(byte[] m, Map<String,MTParameter> exMap)
	{
		try
		{
			if (m.length < 2)
			{
				return false;
			}
			// Little-endian 16-bit mask: m[0] bit k is channel k+1 and m[1] bit k is channel k+9.
			// For example, m[0]=0x05 and m[1]=0x80 mark channels 1, 3 and 16 present.
			int status = ((m[1] & 0xFF) << 8) | (m[0] & 0xFF);
			for (int i=0; i<MAX_AUDIO_CHANNELS; i++) {
				audioPresenceStatus[i] = (status >>> i) & 0x01;
			}
			// Presence changes can change the channel types, so they are recomputed at once.
			getAudioChannelType(exMap);
		}
		catch (Exception e)
		{
			log.error("_109D AUDIO_DETECTION_STATUS",e);
		}
		return true;
	}
	
	/******************************* Set methods *******************************/
	
	public boolean setParam(Object paramID,String type,Object val)
	{
		try
		{
			if (!(paramID instanceof String))
			{
				return false;
			}
			
			String key = (String)paramID;
			
			if (key.equals("dAutoPresetEnableUser"))
			{
				setEnable(paramID,type,val);
				return true;
			}
			
			if (key.startsWith("dAutoPresetDelayUser"))
			{
				setDelay(paramID,type,val);
				return true;
			}
			
			if (key.startsWith("dAutoPresetConditionUser"))
			{
				setCondition(paramID,type,val);
				return true;
			}
			
			if (key.equals("aAutoPresetAudioThreshold"))
			{
				setAudioThreshold(paramID,type,val);
				return true;
			}
			
			if (key.equals("aAutoPresetAudioDuration"))
			{
				setAudioDuration(paramID,type,val);
				return true;
			}
			
			if (key.equals("aAutoPresetAudioInputSelection"))
			{
				setAudioBankSelection(paramID,type,val);
				return true;
			}
		}
		catch (Exception e)
		{
			log.error("setParam - ",e);
		}
		return false;
	}
	
	/**
	 * Decodes the 8 condition bytes of one preset into 16 characters. A nonzero type code always
	 * wins; don't-care and not-present are only checked when the type code is 0, and don't-care
	 * takes precedence. For example, type 0 with notPresent 1 gives '0', and type 2 gives 'E'. On
	 * an exception, the partial string is returned.
	 */
	private String getPresetConditions(byte[] m, int userIdx)
	{
		StringBuffer sbRet = new StringBuffer("");
		try
		{
			int[] type = new int[MAX_AUDIO_CHANNELS];
			int[] notCare = new int[MAX_AUDIO_CHANNELS];
			int[] notPresent = new int[MAX_AUDIO_CHANNELS];
			
			int idx = userIdx * 10 + 1;
			
			int types = DensiteByteParser.byteArrayToInt( new byte[] {
					m[idx], m[idx+1] ,m[idx+2] ,m[idx+3]});
			int notCares = DensiteByteParser.twoBytesToInt(m[idx+4] ,m[idx+5]);
			int notPresents = DensiteByteParser.twoBytesToInt(m[idx+6] ,m[idx+7]);
			
			for (int i = 0; i < MAX_AUDIO_CHANNELS; i++)
			{
				type[i] = (types >>> (i*2)) & 0x03;
				notCare[i] = (notCares >>> (i)) & 0x01;
				notPresent[i] = (notPresents >>> (i)) & 0x01;
				if (type[i] == 0)
				{
					if (notCare[i] == 1)
					{
						sbRet.append(AUDIO_TYPE[5]);
					}
					else if (notPresent[i] == 1)
					{
						sbRet.append(AUDIO_TYPE[4]);
					}
					else
					{
						sbRet.append(AUDIO_TYPE[type[i]]);
					}
				}
				else
				{
					sbRet.append(AUDIO_TYPE[type[i]]);
				}
			}
		}
		catch (Exception e)
		{
			log.error("getPresetConditions - ",e);
		}
		return sbRet.toString();
	}
	
	/**
	 * The cached presetEnable is not changed here; it changes only when processAudioAutomation
	 * parses a 0x1071 payload.
	 */
	public void setEnable(Object paramID,String type,Object val)
	{
		try
		{
			int v = DensiteByteParser.getNewIntVal(type,(Integer)val,presetEnable,0,1);
			// Integer.MAX_VALUE from getNewIntVal means there is no new value, so nothing is sent.
			if (v == Integer.MAX_VALUE)
			{
				return; // nu s-a cerut - valoarea vine in minim si max.
			}
			
			// GPI config is turned off only on a real 0-to-1 change; the -1 sentinel does not
			// trigger it.
			if (presetEnable == 0 && v == 1)
			{
				setGPIDisabled();
			}
			
			audioAutomationMsg[0] = DensiteByteParser.insertBitInByte(audioAutomationMsg[0],v,0);
			
			setAudioAutomationMsg((String)paramID);
		}
		catch (Exception e)
		{
			log.error("setEnable - ", e);
		}
	}
	
	/**
	 * Writes input selection into bit 1 of byte 0 and does nothing when the feature is
	 * unsupported.
	 */
	public void setAudioBankSelection(Object paramID,String type,Object val)
	{
		if (!audioInputSelectionSupported)
		{
			return;
		}
		
		try
		{
			int v = DensiteByteParser.getNewIntVal(type,(Integer)val,audioInputSelection,0,1);
			if (v == Integer.MAX_VALUE)
			{
				return; // nu s-a cerut - valoarea vine in minim si max.
			}
			
			audioAutomationMsg[0] = DensiteByteParser.insertBitInByte(audioAutomationMsg[0],v,1);
			
			setAudioAutomationMsg((String)paramID);
		}
		catch (Exception e)
		{
			log.error("setEnable - ", e);
		}
	}
	
	public void setDelay(Object paramID,String type,Object val)
	{
		try
		{
			// The number after the key prefix is 1-based; for example, "dAutoPresetDelayUser2"
			// gives idx 1.
			String s = ((String)paramID).substring("dAutoPresetDelayUser".length());
			int idx = Integer.parseInt(s)-1;
			
			if (idx < 0 || idx > (MAX_USER_PRESETS-1))
			{
				return;
			}
			
			// The delay limit is 600, or 500 when the owner reports a 60 Hz input.
			int maxDelay = 600;
			if (((AutomaticPresetRecallOwner)owner).is60HzIn())
			{
				maxDelay = 500;
			}
			log.warn("setDelay MAX="+maxDelay);
			
			int newVal = (Integer)val;
			int v = DensiteByteParser.getNewIntVal(type,newVal,presetDelay[idx],0,maxDelay);
			if (v == Integer.MAX_VALUE)
			{
				return; // nu s-a cerut - valoarea vine in minim si max.
			}
			int msgIdx = idx*10 + 9; //preset 1
			
			//dar schimbam la index-ul potrivit
			audioAutomationMsg[msgIdx] =     (byte)((v >>> 8) & 0xFF);//9,10 idx=0
			audioAutomationMsg[msgIdx + 1] = (byte)(  v        & 0xFF);
			
			setAudioAutomationMsg("dAutoPresetDelayUser"+(idx+1));
		}
		catch (NumberFormatException e)
		{
			log.error("setDelay - ", e);
		}
	}
	/**
	 * Takes exactly 16 characters, case-insensitive, and changes only the 8 condition bytes of the
	 * chosen preset in the cached payload. Any character other than N, E, D, X or 0 is encoded the
	 * same as P: type 0 with both flag bits cleared.
	 */
	public void setCondition(Object paramID,String type,Object val)
	{
		try
		{
			String s = ((String)paramID).substring("dAutoPresetConditionUser".length());
			int idx = Integer.parseInt(s)-1;
			
			
			if (idx < 0 || idx > (MAX_USER_PRESETS-1))
			{
				return;
			}
			
			String cond = ((String)val).toUpperCase();
			int nrChannels = cond.length();
			if (nrChannels != MAX_AUDIO_CHANNELS)
			{
				return; // nu e specificat pe 16 canale
			}
			
			int mType = 0,mNotCare = 0, mNotPres = 0;
			
			byte[] mCond = new byte[8];
			System.arraycopy(audioAutomationMsg,idx*10+1,mCond,0,mCond.length);
			
			for (int i = 0; i < nrChannels; i++)
			{
				char c = cond.charAt(i);
				
				mNotCare = (c == 'X') ? 1 : 0;
				// Channels 1 to 8 use byte 5 and channels 9 to 16 use byte 4, at bit i%8;
				// not-present uses bytes 7 and 6 in the same way.
				mCond[5-(i/8)] = DensiteByteParser.insertBitInByte(mCond[5-(i/8)], mNotCare, (i%8));
				
				mNotPres = (c == '0') ? 1 : 0;
				mCond[7-(i/8)] = DensiteByteParser.insertBitInByte(mCond[7-(i/8)], mNotPres, (i%8));
				
				if (c == 'N')
				{
					mType = 1;
				}
				else if (c == 'E')
				{
					mType = 2;
				}
				else if (c == 'D')
				{
					mType = 3;
				}
				else
				{
					mType = 0;
				}

				// Each type byte holds four channels, two bits each, with channels 1 to 4 in the
				// last type byte. For example, channel 6 'E' (type 2) clears bit 2 and sets bit 3
				// of mCond[2].
				int byteNr = 3 - (i/4);
				mCond[byteNr] = DensiteByteParser.insertBitInByte(mCond[byteNr], mType & 1, (i%4) * 2);
				mCond[byteNr] = DensiteByteParser.insertBitInByte(mCond[byteNr], (mType >> 1) & 1, (i%4) * 2 + 1);
			}
			System.arraycopy(mCond,0,audioAutomationMsg,idx*10+1,mCond.length);
			setAudioAutomationMsg("dAutoPresetConditionUser"+(idx+1));
		}
		catch (NumberFormatException e)
		{
			log.error("setCondition - ", e);
		}
	}
	
	/**
	 * Prefixes the cached payload with 0x10 0x72 and sends it as opcode 0x1072, one above the
	 * reply opcode.
	 */
	private void setAudioAutomationMsg(String key)
	{
		int len = audioAutomationMsg.length;
		byte[] msg = new byte[len+2];
		msg[0] = 0x10;
		msg[1] = 0x72;
		System.arraycopy(audioAutomationMsg,0,msg,2,len);
		owner.setCardCommand(this,AUDIO_AUTOMATION_INT+1,msg,key,false);
	}
	
	public void setAudioThreshold(Object paramID,String type,Object val)
	{
		try
		{
			int v = DensiteByteParser.getNewIntVal(type,(Integer)val,threshold,0,4);
			if (v == Integer.MAX_VALUE)
			{
				return; // nu s-a cerut - valoarea vine in minim si max.
			}
			
			// The threshold byte is the choice index itself (0 to 4).
			audioDetectionMsg[0] = (byte)(v & 0xFF);
			setAudioDetectionMsg(audioDetectionMsg,paramID);
		}
		catch (Exception e)
		{
			log.error("setAudioThreshold - ",e);
		}
	}
	
	public void setAudioDuration(Object paramID,String type,Object val)
	{
		try
		{
			int v = DensiteByteParser.getNewIntVal(type,(Integer)val,duration,0,9);
			if (v == Integer.MAX_VALUE)
			{
				return; // nu s-a cerut - valoarea vine in minim si max.
			}
			
			//msec
			v = (v+1) * 10;
			
			audioDetectionMsg[1] = (byte)(v & 0xFF);
			setAudioDetectionMsg(audioDetectionMsg,paramID);
		}
		catch (Exception e)
		{
			log.error("setAudioDuration - ",e);
		}
	}
	
	/**
	 * Prefixes the payload with 0x10 0x9B and sends it as opcode 0x109B.
	 */
	private void setAudioDetectionMsg(byte[] val, Object key)
	{
		byte[] msg = new byte[val.length+2];
		msg[0] = 0x10;
		msg[1] = (byte)0x9B;
		
		System.arraycopy(val,0,msg,2,val.length);
		owner.setCardCommand(this,AUDIO_DETECTION_INT+1,msg,(String)key,false);
	}

	private void setGPIDisabled()
	{
		try
		{
			((AutomaticPresetRecallOwner)owner).setGPIConfigDisabled();
		}
		catch (Exception e)
		{
			log.error("setGPIDisabled - ",e);
		}
	}

	/**
	 * Clears the enable bit and resends without calling the GPI callback; presetEnable is left as
	 * it is.
	 */
	public void setAutoPresetRecallDisabled()
	{
		try
		{
			audioAutomationMsg[0] = DensiteByteParser.insertBitInByte(audioAutomationMsg[0],0,0);
			setAudioAutomationMsg("dAutoPresetEnableUser");
		}
		catch (Exception e)
		{
			log.error("setAutoPresetRecallDisabled - ",e);
		}
	}
	
	/**
	 * Each val entry must be from 0 to 4 and there must be 16 entries, for example "PPPP0000 -
	 * NNNNEEEE". If an entry is out of range, the exception is logged and nothing is put.
	 */
	public void updateCurrentAudioPresenceType(int[] val,Map<String,MTParameter> exMap)
	{
		try
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < MAX_AUDIO_CHANNELS; i++) {
				sb.append(AUDIO_PRESENCE_TYPE[val[i]]);
				if (i == 7)
				{
					sb.append(" - ");
				}
			}
			exMap.put("aAutoPresetAudioStatus",new MTParameter(sb.toString()));
		}
		catch (Exception e)
		{
			log.error("updateAudioChannelPresenceType - ",e);
		}
	}
	
	/**
	 * Does nothing until both arrays exist. A channel gets its type from audioTypeStatus only
	 * while processing is active and its presence bit is set; otherwise it gets 0. Types are read
	 * from offset 16 when input selection 1 (discrete AES) is in effect. Both outputs are
	 * published only when at least one channel changed.
	 */
	private void getAudioChannelType(Map<String,MTParameter> exMap)
	{
		try 
		{
			if (audioTypeStatus == null || audioPresenceStatus == null)
			{
				return;
			}
			
			boolean isAudioActive = ((AutomaticPresetRecallOwner)owner).isAudioProcessingActive();
			
			boolean isChanged = false;
			int newVal = 0;
			
			int typeIdx = 0;
			if (audioInputSelectionSupported)
			{
				if (audioInputSelection == 1)
				{
					typeIdx = MAX_AUDIO_CHANNELS;
				}
			}
			
			for (int i = 0; i < MAX_AUDIO_CHANNELS; i++)
			{
				if (isAudioActive && audioPresenceStatus[i] != 0)
				{
					newVal = audioTypeStatus[typeIdx + i];
				}
				else
				{
					newVal = 0;
				}
				if (audioChannelType[i] != newVal)
				{
					audioChannelType[i] = newVal;
					isChanged = true;
				}
			}
			if (isChanged)
			{
				exMap.put("aAutoPresetAudioChannelType",new MTParameter(audioChannelType, 1,true,1));
				updateCurrentAudioPresenceType(audioChannelType,exMap);
			}
		}
		catch (Exception e)
		{
			log.error("getAudioChannelType - ",e);
		}
	}
	
	/**
	 * Keeps a clone, so later changes the caller makes to val do not affect the stored types; then
	 * recomputes the channel types.
	 */
	public void updateAudioTypeStatus(int[] val,Map<String,MTParameter> exMap)
	{
		try
		{
			audioTypeStatus = val.clone();
			getAudioChannelType(exMap);
		}
		catch (Exception e)
		{
			log.error("updateAudioChannelPresenceType - ",e);
		}
	}
}
