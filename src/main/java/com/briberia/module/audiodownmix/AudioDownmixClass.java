package com.briberia.module.audiodownmix;

import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.audiodownmix.interfaces.AudioDownmixClassOwner;
import com.briberia.module.audiodownmix.interfaces.AudioDownmixConstants;
import com.briberia.module.audiodownmix.interfaces.AudioDownmixInterface;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds the card's downmix settings as one record of 15 bytes, one byte per setting in the order
 * of SETTING_KEYS. The card's downmix reply carries that record followed by 4 status bytes (the
 * order of STATUS_KEYS); a set request patches one byte of the record and sends the whole record
 * through the owner.
 *
 * The downmix level byte holds 0 (off), 1 (manual) or 2 (follow metadata). Which metadata path
 * it follows is kept outside the record: the owner is asked to switch it (setMetadataPath) and
 * reports it back through setMetadataPath(int, Map). The published level is 2 + path while the
 * downmix follows metadata, so its choices are off, manual and one per metadata path.
 */
public class AudioDownmixClass extends GenericParamClass implements AudioDownmixInterface, AudioDownmixConstants
{
	private static final Logger log = Logger.getLogger(AudioDownmixClass.class);

	/** Presence of metadata on the path the downmix follows; the panel names it as a literal. */
	static final String MD_PRESENCE_DOWNMIX = "dMdPresenceDownmix";
	static final String MD_PRESENCE_DOWNMIX_INFO = "dMdPresenceDownmix_INFO";

	/** The settings in record order: byte i of the record holds setting i. */
	static final String[] SETTING_KEYS = { DMIX_IN_LEFT, DMIX_IN_RIGHT, DMIX_IN_CENTER, DMIX_IN_LFE, DMIX_IN_Ls,
			DMIX_IN_Rs, DMIX_LEVEL, DMIX_NORM_LEVEL, DMIX_OU_CH, DMIX_APPLY_DN, DMIX_DIALNORM_MODE, DMIX_MODE,
			DMIX_CENTER, DMIX_SURROUND, DMIX_LFE };
	static final String[] SETTING_INFO_KEYS = { DMIX_IN_LEFT_INFO, DMIX_IN_RIGHT_INFO, DMIX_IN_CENTER_INFO,
			DMIX_IN_LFE_INFO, DMIX_IN_Ls_INFO, DMIX_IN_Rs_INFO, DMIX_LEVEL_INFO, DMIX_NORM_LEVEL_INFO, DMIX_OU_CH_INFO,
			DMIX_APPLY_DN_INFO, DMIX_DIALNORM_MODE_INFO, DMIX_MODE_INFO, DMIX_CENTER_INFO, DMIX_SURROUND_INFO,
			DMIX_LFE_INFO };
	static final String[] SETTING_TITLES = { "Left", "Right", "Center", "LFE", "Left Surround", "Right Surround",
			"Downmix Config", "Normalization Level", "Output Channels", "Apply Dialnorm", "Dialnorm", "Downmix Mode",
			"Center Level", "Surround Level", "LFE" };
	static final int IDX_LEVEL = 6;
	static final int RECORD_LENGTH = 15;

	/** The status bytes that follow the record in the card's reply. */
	static final String[] STATUS_KEYS = { AUX_CH_MODE_STATUS, AUD_DNMIX_DIALNORM, AUD_DNMIX_CENTER_LVL_STATUS,
			AUD_DNMIX_SURROUND_LVL_STATUS };
	static final String[] STATUS_INFO_KEYS = { AUX_CH_MODE_STATUS_INFO, AUD_DNMIX_DIALNORM_INFO,
			AUD_DNMIX_CENTER_LVL_STATUS_INFO, AUD_DNMIX_SURROUND_LVL_STATUS_INFO };
	static final String[] STATUS_TITLES = { "Audio Coding Mode", "Dialnorm", "Center Level", "Surround Level" };

	/** Audio coding modes (acmod 0..7). */
	static final String[] ACMOD = { "1+1", "1/0", "2/0", "3/0", "2/1", "3/1", "2/2", "3/2" };
	/** Center mix levels (codes 0..7). */
	static final String[] CENTER_LEVELS = { "+3.0 dB", "+1.5 dB", "0.0 dB", "-1.5 dB", "-3.0 dB", "-4.5 dB", "-6.0 dB",
			"-inf dB" };
	/** Surround mix levels (codes 0..4). */
	static final String[] SURROUND_LEVELS = { "-1.5 dB", "-3.0 dB", "-4.5 dB", "-6.0 dB", "-inf dB" };
	static final String[] NORM_LEVELS = { "0 dB", "-3 dB", "-6 dB" };
	static final String[] OFF_ON = { "Off", "On" };
	static final String[] LFE = { "Excluded", "Included" };

	protected int channelCount = 16;
	protected int metadataPathCount = 1;
	/** The metadata path the downmix follows, as the owner last reported it. */
	protected int metadataPath;

	/** The last received or edited record. */
	protected byte[] downmixBytes = new byte[RECORD_LENGTH];
	/** Published values, -1 until the first reply, so its values all get published. */
	protected int[] settings = new int[RECORD_LENGTH];
	protected int[] status = new int[STATUS_KEYS.length];
	protected int presence = -1;

	/** The choice labels of each setting, built by initInfo. */
	protected String[][] choices = new String[RECORD_LENGTH][];

	public AudioDownmixClass()
	{
	}

	public AudioDownmixClass(AudioDownmixClassOwner owner)
	{
		super(owner);
		initialize();
	}

	public void setChannelCount(int channelCount)
	{
		this.channelCount = channelCount;
	}

	public void setMetadataPathCount(int metadataPathCount)
	{
		this.metadataPathCount = metadataPathCount;
	}

	/**
	 * Registers one handler per setting key and marks every value as not received.
	 */
	public void initialize()
	{
		Arrays.fill(settings, -1);
		Arrays.fill(status, -1);
		try
		{
			Class[] params = { Class.forName("java.lang.String"), Class.forName("java.lang.Object") };
			for (int i = 0; i < RECORD_LENGTH; i++)
				registerHandler2(serviceCommands, SETTING_KEYS[i], "setDownmix_" + i, params);
		}
		catch (Exception ex)
		{
			log.error("AudioDownmixClass.initialize", ex);
		}
	}

	/**
	 * Puts the infos of every key the downmix panel binds. The input lists name the card's audio
	 * channels and the output list its channel pairs, so setChannelCount and setMetadataPathCount
	 * must run first.
	 */
	public void initInfo(Map map)
	{
		String[] inputs = new String[channelCount];
		for (int i = 0; i < channelCount; i++)
			inputs[i] = "CH " + (i + 1);
		String[] outputs = new String[channelCount / 2];
		for (int i = 0; i < outputs.length; i++)
			outputs[i] = "CH " + (i * 2 + 1) + "-" + (i * 2 + 2);
		String[] levels = new String[2 + metadataPathCount];
		levels[0] = "Off";
		levels[1] = "Manual";
		for (int i = 0; i < metadataPathCount; i++)
			levels[2 + i] = (metadataPathCount == 1) ? "Follow Metadata" : "Follow Metadata Path " + (i + 1);
		for (int i = 0; i < 6; i++)
			choices[i] = inputs;
		choices[IDX_LEVEL] = levels;
		choices[7] = NORM_LEVELS;
		choices[8] = outputs;
		choices[9] = OFF_ON;
		choices[10] = OFF_ON;
		choices[11] = MIX_MODE;
		choices[12] = CENTER_LEVELS;
		choices[13] = SURROUND_LEVELS;
		choices[14] = LFE;
		for (int i = 0; i < RECORD_LENGTH; i++)
		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			chInfo.name = SETTING_TITLES[i];
			chInfo.choices = new MTChoice[choices[i].length];
			for (int c = 0; c < choices[i].length; c++)
				chInfo.choices[c] = new MTChoice(choices[i][c], null, true);
			map.put(SETTING_INFO_KEYS[i], new MTParameter(chInfo, 22, true, 2));
		}
		String[][] statusLabels = { ACMOD, dialnormLabels(), CENTER_LEVELS, SURROUND_LEVELS };
		for (int i = 0; i < STATUS_KEYS.length; i++)
			map.put(STATUS_INFO_KEYS[i], new MTParameter(statusInfo(STATUS_TITLES[i], statusLabels[i], 0), 23, true, 1));
		MTStatusInfo presenceInfo = statusInfo("Metadata", new String[] { "Absent", "Present" }, 3);
		presenceInfo.status[1].severity = 1;
		map.put(MD_PRESENCE_DOWNMIX_INFO, new MTParameter(presenceInfo, 23, true, 1));
	}

	/** Dialnorm codes 1..31 are -1..-31 dB; code 0 is reserved and read as -31 dB. */
	static String[] dialnormLabels()
	{
		String[] labels = new String[32];
		labels[0] = "-31 dB";
		for (int i = 1; i < labels.length; i++)
			labels[i] = "-" + i + " dB";
		return labels;
	}

	static MTStatusInfo statusInfo(String name, String[] labels, int severity)
	{
		MTStatusInfo info = new MTStatusInfo();
		info.name = name;
		info.status = new MTStatus[labels.length];
		for (int i = 0; i < labels.length; i++)
			info.status[i] = new MTStatus(labels[i], null, severity);
		return info;
	}

	/**
	 * msgType 0 is the card's downmix reply: the 15-byte record followed by the 4 status bytes.
	 * Only values that changed are published.
	 */
	public boolean processMessage(int msgType, byte[] m, Map exMap)
	{
		if (msgType != 0 || m.length < RECORD_LENGTH + STATUS_KEYS.length)
			return false;
		System.arraycopy(m, 0, downmixBytes, 0, RECORD_LENGTH);
		for (int i = 0; i < RECORD_LENGTH; i++)
			refreshSetting(i, exMap);
		for (int i = 0; i < STATUS_KEYS.length; i++)
		{
			int val = checkRange(m[RECORD_LENGTH + i] & 0xFF, 0, statusMax(i));
			if (status[i] != val)
			{
				status[i] = val;
				exMap.put(STATUS_KEYS[i], ServiceConstants.IntegerParams[val]);
			}
		}
		return true;
	}

	protected int statusMax(int idx)
	{
		switch (idx)
		{
			case 0: return ACMOD.length - 1;
			case 1: return 31;
			case 2: return CENTER_LEVELS.length - 1;
			default: return SURROUND_LEVELS.length - 1;
		}
	}

	/** Publishes setting idx from the record if its value changed. */
	protected void refreshSetting(int idx, Map exMap)
	{
		int val = checkRange(downmixBytes[idx] & 0xFF, 0, choices[idx].length - 1);
		if (idx == IDX_LEVEL && val >= 2)
			val = checkRange(2 + metadataPath, 2, choices[idx].length - 1);
		if (settings[idx] != val)
		{
			settings[idx] = val;
			exMap.put(SETTING_KEYS[idx], ServiceConstants.IntegerParams[val]);
		}
	}

	/**
	 * The owner reports the metadata path the downmix follows; while following metadata the
	 * published level changes with it.
	 */
	public void setMetadataPath(int path, Map exMap)
	{
		metadataPath = path;
		if (settings[IDX_LEVEL] >= 2)
			refreshSetting(IDX_LEVEL, exMap);
	}

	/** The owner reports whether metadata is present (1) or not (0) on the followed path. */
	public void setMetadataPresence(int present, Map exMap)
	{
		int val = checkRange(present, 0, 1);
		if (presence != val)
		{
			presence = val;
			exMap.put(MD_PRESENCE_DOWNMIX, ServiceConstants.IntegerParams[val]);
		}
	}

	public void setDownmix_0(String type, Object val) { setDownmix(0, type, val); }
	public void setDownmix_1(String type, Object val) { setDownmix(1, type, val); }
	public void setDownmix_2(String type, Object val) { setDownmix(2, type, val); }
	public void setDownmix_3(String type, Object val) { setDownmix(3, type, val); }
	public void setDownmix_4(String type, Object val) { setDownmix(4, type, val); }
	public void setDownmix_5(String type, Object val) { setDownmix(5, type, val); }
	public void setDownmix_6(String type, Object val) { setDownmix(6, type, val); }
	public void setDownmix_7(String type, Object val) { setDownmix(7, type, val); }
	public void setDownmix_8(String type, Object val) { setDownmix(8, type, val); }
	public void setDownmix_9(String type, Object val) { setDownmix(9, type, val); }
	public void setDownmix_10(String type, Object val) { setDownmix(10, type, val); }
	public void setDownmix_11(String type, Object val) { setDownmix(11, type, val); }
	public void setDownmix_12(String type, Object val) { setDownmix(12, type, val); }
	public void setDownmix_13(String type, Object val) { setDownmix(13, type, val); }
	public void setDownmix_14(String type, Object val) { setDownmix(14, type, val); }

	/**
	 * Patches byte idx of the record and sends the whole record. A level that follows metadata
	 * is written as 2, and the owner is asked to switch the downmix to that metadata path.
	 */
	protected void setDownmix(int idx, String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, settings[idx], 0, choices[idx].length - 1);
		if (v == Integer.MAX_VALUE)
			return;
		AudioDownmixClassOwner own = (AudioDownmixClassOwner) owner;
		if (idx == IDX_LEVEL && v >= 2)
		{
			own.setMetadataPath(this, v - 2, SETTING_KEYS[idx]);
			v = 2;
		}
		downmixBytes[idx] = (byte) v;
		byte[] msg = new byte[RECORD_LENGTH];
		System.arraycopy(downmixBytes, 0, msg, 0, RECORD_LENGTH);
		own.setDownmixCommand(this, msg, SETTING_KEYS[idx]);
	}
}
