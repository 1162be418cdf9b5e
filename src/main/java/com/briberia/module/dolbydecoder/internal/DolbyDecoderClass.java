/*
 * Translates byte messages from a Dolby decoder module into parameter updates for one module slot,
 * and turns parameter change requests back into config commands for the device. processMessage
 * picks a handler by message type. Each handler decodes fields, caches them, and puts only the
 * values that changed into the supplied map, under keys that start with the slot's module name.
 * Derived state is rebuilt by a chain of check methods whenever one of its inputs changes: the
 * program configuration, the program count, the active downmix preference and the aux output
 * labels. The setters registered in initialize patch one byte of the last config message and hand
 * it to the owner, so a config message must arrive before any setter can send.
 */
package com.briberia.module.dolbydecoder.internal;

import com.briberia.densite.coreconstants.CommonDolbyDecoderConstants;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dolbydecoder.interfaces.DolbyDecoderClassOwner;
import com.briberia.module.dolbydecoder.interfaces.DolbyDecoderInterface;
import com.briberia.module.dsp710dolbydecoder.interfaces.DSP710DolbyDecoderInterface;

import java.util.Map;

import org.apache.log4j.Logger;

public class DolbyDecoderClass extends GenericParamClass implements CommonDolbyDecoderConstants, DolbyDecoderInterface, DSP710DolbyDecoderInterface
{
	private static final Logger log = Logger.getLogger(DolbyDecoderClass.class);

	/**
	 * Last config message as received. setDecoder copies it as the template for every outgoing
	 * command, so its byte positions are the ones processMessage_Config reads.
	 */
	protected byte[] decMsg;
	/**
	 * Index into IC_StringKeys.MODULES; every key this class publishes starts with that entry.
	 */
	protected int moduleSlot;

	// CONFIG
	protected int delayComp = -1;
	/**
	 * Each cached value starts at -1, meaning not yet reported. Handlers publish only when the
	 * decoded value differs from the cache, so a first message publishes each field whose decoded
	 * value is not -1.
	 */
	protected int cat552_insel = -1;
	protected int dBitStreamMode_val = -1;

	protected int ddigStreamSel_val = -1;
	protected int ddigChSel_val = -1;
	protected int ddigListen_val = -1;
	protected int dProLogic_val = -1;

	protected int auxModeType = -1;
	protected int auxModeConf = -1;
	protected int auxProgSelect = -1;

	protected int pcmCodingMode = -1;
	protected int pcmBSMode = -1;
	protected int pcmDolbySurrMode = -1;
	protected int pcmDialNorm = -1;
	protected int pcmOverModProt = -1;
	protected int pcmAF_ModeCompr = -1;
	protected int pcmAF_DynaRange = -1;

	// STATUS
	protected int bitStreamF_val = -1;
	protected int dDecStatus_val = -1;

	// DECODER PROG INFO
	protected int[] frameRate_val = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int dd_data_rate = -1;

	/**
	 * Per-program arrays hold nine entries. Indices 0 to 7 are the Dolby E programs addressed by
	 * byte 1 of a DE metadata message, and index 8 is the single program from a DD metadata
	 * message.
	 */
	protected int[] progBSMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progCodingMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progDolbySurrMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	protected int[] progBSI1Exists = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progExtPrefMixMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	protected int[] progBSI2Exists = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progExtSurrEXMode = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/**
	 * Number of selectable programs, set by checkProgramMax; setAuxProgram uses progMax - 1 as its
	 * upper bound.
	 */
	protected int progMax = -1;

	// PROG CONFIG
	protected int deProgOutStatus = -1;
	/**
	 * Values 0 to 23 are Dolby E program configurations, 24 plus a coding mode index (0 to 12) is
	 * a Dolby Digital stream, and 37 is the mute case; see checkProgram.
	 */
	protected int progConfig = -1;
	/**
	 * Last DecOut message. The three DecOut checks read bytes 1 and 2 from it, so it must be
	 * stored before they run.
	 */
	protected byte[] deOutProBytes;
	protected int deProgOutRate = -1;

	protected int ac3EncProgInStatus = -1;
	protected int deEncProgInStatus = -1;

	// DOLBY PROG SETTINGS
	protected int[] progDialNorm = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progAF_OverMod = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	protected int[] progAF_ModeCompr = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	protected int[] progAF_DynaRange = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

	/**
	 * Downmix preference of the program currently in use, copied from progExtPrefMixMode by
	 * notifyDnMixPref_Active. rcp200_processAUXStatus uses static tables for 0, Lt/Rt for 1 and
	 * Lo/Ro for other values.
	 */
	protected int dolbyDnMixActive = -1;
	protected int dnMixOutSel = -1;

	/**
	 * Sets both the upper bound for the AES input selection and the length of the aAESSel_INFO
	 * choice list, so setInputPairCount has to be called before initInfo for the two to agree.
	 */
	protected int inputPairCount = 8;

	/**
	 * When set, the DD metadata handler reports 7 for dynamic range (line) or compression (rf)
	 * instead of decoding those bytes.
	 */
	protected boolean lineModeProfileNA = false;
	protected boolean rfModeProfileNA = false;

	public DolbyDecoderClass(DolbyDecoderClassOwner owner, int ms)
	{
		super(owner);
		// The slot must be stored before initialize runs, because it is part of every key
		// published afterwards.
		moduleSlot = ms;

		initialize();
	}

	/**
	 * Does not call initialize, so no parameter handlers are registered for an object built this
	 * way.
	 */
	public DolbyDecoderClass()
	{
	}

	public void setModuleSlot(int moduleSlot)
	{
		this.moduleSlot = moduleSlot;
	}

	/**
	 * Maps each parameter name to the setter invoked when that parameter changes. The parameter
	 * types String and Object match the setters' (type, val) signature. Class.forName can throw a
	 * checked exception, so the block is wrapped and a failure is only logged; any registrations
	 * after the failing one are skipped.
	 */
	public void initialize()
	{
		try
		{
			Class[] params =
			{ Class.forName("java.lang.String"), Class.forName("java.lang.Object") };
			registerHandler2(serviceCommands, "dDolbyDelayCompensate", "setDelayComp", params);

			registerHandler2(serviceCommands, "dDetMode", "setDolbyMode", params);
			registerHandler2(serviceCommands, "aAESSel", "setCAT552_InSel", params);

			registerHandler2(serviceCommands, "dStreamSelect", "setStreamSelect", params);

			registerHandler2(serviceCommands, "aInputSelect", "setChannelSelect", params);

			registerHandler2(serviceCommands, "dListenMode", "setListenMode", params);

			// Enabled
			// 1
			// Disabled
			// 0

			registerHandler2(serviceCommands, "dProLogicDecodeMode", "setProLogicMode", params);

			// 0 OFF // 0
			// 1 DE // 1
			// 2 DD // 3

			registerHandler2(serviceCommands, "dAuxChModeType", "setAuxType", params);

			registerHandler2(serviceCommands, "dAuxChModeConfig", "setAuxConfig", params);

			registerHandler2(serviceCommands, "dProgram", "setAuxProgram", params);

			registerHandler2(serviceCommands, "dPCMCodingMode", "setPcmCodingMode", params);

			registerHandler2(serviceCommands, "dPCMBitStreamMode", "setPcmBS", params);

			registerHandler2(serviceCommands, "dPCMSurrMode", "setPcmSurr", params);

			// 0 Not Indicated
			// 1 Not D Surround Encoded
			// 2 D Surround Encoded

			registerHandler2(serviceCommands, "dPCMDialNorm", "setPcmDialNorm", params);

			registerHandler2(serviceCommands, "dPCMProgCompr", "setPcmCompr", params);

			registerHandler2(serviceCommands, "dPCMDynaRange", "setPcmDynaRange", params);

			registerHandler2(serviceCommands, "dOverModProtEn", "setPcmModProt", params);

			registerHandler2(serviceCommands, "dDolbyDecOutSel", "setDnMixOutSel", params);

		}
		catch (Exception ex)
		{
			log.error("cinit", ex);
		}
	}

	/**
	 * Only processMessage_DD_OUT_METADATA reads these flags, so they affect slot 8 only and take
	 * effect from the next DD metadata message; values already cached stay until a message changes
	 * them.
	 */
	public void setModeProfileToNA(boolean line, boolean rf)
	{
		lineModeProfileNA = line;
		rfModeProfileNA = rf;
	}

	/**
	 * Type 0 is status, 1 config, 2 decoder output program info, 3 Dolby E metadata and 4 Dolby
	 * Digital metadata. Every handler returns true, so false comes back only for an unknown type.
	 */
	public boolean processMessage(int type, byte[] msg, Map ex_map)
	{
		if (type == 0)
			return processMessage_Status(msg, ex_map);

		else if (type == 1)
			return processMessage_Config(msg, ex_map);

		else if (type == 2)
		{
			return processMessage_DecOut(msg, ex_map);
		}

		else if (type == 3)
		{
			return processMessage_DE_OUT_METADATA(msg, ex_map);
		}

		else if (type == 4)
		{
			return processMessage_DD_OUT_METADATA(msg, ex_map);
		}

		return false;
	}

	public int getBitstreamMode()
	{
		return bitStreamF_val;
	}

	/**
	 * Decodes config bytes 1 to 17 into cached settings and publishes each one that changed. The
	 * message is kept as the command template even when it is shorter than 18 bytes; in that case
	 * nothing is decoded.
	 */
	protected boolean processMessage_Config(byte[] msg, Map ex_map)
	{
		decMsg = msg;

		if (msg.length >= 18)
		{
			{
				int tmp = checkRange(msg[1], 0, 2);

				if (delayComp != tmp)
				{
					delayComp = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dDolbyDelayCompensate", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[2], 0, inputPairCount - 1);

				if (cat552_insel != tmp)
				{
					cat552_insel = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "aAESSel", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				// Only the low two bits count, so a byte of 6 (binary 110) decodes as mode 2.
				int tmp = msg[3] & 0x3;

				if (dBitStreamMode_val != tmp)
				{
					dBitStreamMode_val = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dDetMode", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[4], 0, 6);

				if (ddigStreamSel_val != tmp)
				{
					ddigStreamSel_val = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dStreamSelect", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = msg[5] & 0x1;

				if (ddigChSel_val != tmp)
				{
					ddigChSel_val = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "aInputSelect", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[6], 0, 5);

				if (ddigListen_val != tmp)
				{
					ddigListen_val = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dListenMode", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = msg[7] & 0x1;

				if (dProLogic_val != tmp)
				{
					dProLogic_val = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProLogicDecodeMode", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				// Bit 0 turns the aux channel on and bit 1 picks its kind. Byte 3 gives mode 1 and
				// result 2, byte 1 gives 1, and any even byte gives 0. setAuxType sends 3 for
				// choice 2, so this decode round-trips.
				int mode = (msg[8] >> 1) & 0x1;
				int tmp = msg[8] & 0x1;

				// 0 when disabled, otherwise the mode bit plus one.
				tmp = tmp == 0 ? 0 : (mode + 1);

				if (auxModeType != tmp)
				{
					auxModeType = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeType", ServiceConstants.IntegerParams[tmp]);

					// rcp200_processAUXStatus branches on the aux type, so the labels are rebuilt
					// after the new type is published along with the config-choice flag.
					owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeConfig_INFO", auxModeType != 0, null);

					rcp200_processAUXStatus(moduleSlot, ex_map);
				}
			}

			{
				int tmp = checkRange(msg[9], 0, 2);

				if (auxModeConf != tmp)
				{
					auxModeConf = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeConfig", ServiceConstants.IntegerParams[tmp]);

					rcp200_processAUXStatus(moduleSlot, ex_map);
				}
			}

			{
				// Three bits give program indices 0 to 7, the eight Dolby E slots of the
				// per-program arrays.
				int tmp = msg[10] & 7;

				if (auxProgSelect != tmp)
				{
					auxProgSelect = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgram", ServiceConstants.IntegerParams[tmp]);

					// A new program changes which progExtPrefMixMode entry is active, so the
					// downmix preference is re-evaluated before the aux labels.
					notifyDnMixPref_Active(ex_map);

					rcp200_processAUXStatus(moduleSlot, ex_map);

				}
			}

			{
				// Coding mode (byte 12) is decoded before bitstream mode (byte 11) because the
				// bitstream check below and processPcmBSMode_INFO both depend on the current
				// coding mode.
				int tmp = checkRange(msg[12], 0, 2);

				if (pcmCodingMode != tmp)
				{
					pcmCodingMode = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMCodingMode", ServiceConstants.IntegerParams[tmp]);

					processPcmBSMode_INFO(ex_map);
				}
			}

			{
				int tmp = checkRange(msg[11], 0, 7);

				// Value 7 is kept only when the coding mode is 1 or 2, matching the eighth choice
				// processPcmBSMode_INFO adds; with coding mode 0 it becomes 0.
				if (tmp > 6 && pcmCodingMode == 0)
					tmp = 0;

				if (pcmBSMode != tmp)
				{
					pcmBSMode = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMBitStreamMode", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[13], 0, 2);

				if (pcmDolbySurrMode != tmp)
				{
					pcmDolbySurrMode = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMSurrMode", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				// The device stores dial norm one higher than the parameter, so byte 31 becomes
				// 30; setPcmDialNorm adds the 1 back.
				int tmp = checkRange(msg[14] - 1, 0, 30);

				if (pcmDialNorm != tmp)
				{
					pcmDialNorm = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMDialNorm", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = msg[15] & 0x1;

				if (pcmOverModProt != tmp)
				{
					pcmOverModProt = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dOverModProtEn", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[16], 0, 5);

				if (pcmAF_ModeCompr != tmp)
				{
					pcmAF_ModeCompr = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMProgCompr", ServiceConstants.IntegerParams[tmp]);
				}
			}

			{
				int tmp = checkRange(msg[17], 0, 5);

				if (pcmAF_DynaRange != tmp)
				{
					pcmAF_DynaRange = tmp;

					ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMDynaRange", ServiceConstants.IntegerParams[tmp]);
				}
			}

			return true;
		}

		return true;
	}

	/**
	 * Rebuilds the bitstream mode choice list. Entries 0 to 6 are always BIT_STREAM_MODE_VALS[0]
	 * to [6], and coding mode 1 or 2 appends entry 8 or 9 as the eighth choice. Coding mode 0
	 * gives seven choices, the same bound setPcmBS uses.
	 */
	protected void processPcmBSMode_INFO(Map ex_map)
	{

		MTChoiceInfo chInfo = new MTChoiceInfo();
		{
			chInfo.name = "Coding Mode";
			chInfo.choices = new MTChoice[pcmCodingMode == 0 ? 7 : 8];

			for (int i = 0; i <= 6; i++)
				chInfo.choices[i] = new MTChoice(BIT_STREAM_MODE_VALS[i], null, true);

			if (pcmCodingMode == 1)
				chInfo.choices[7] = new MTChoice(BIT_STREAM_MODE_VALS[8], null, true);

			else if (pcmCodingMode == 2)
				chInfo.choices[7] = new MTChoice(BIT_STREAM_MODE_VALS[9], null, true);

		}
		ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dPCMBitStreamMode_INFO", new MTParameter(chInfo, 22, true, 2));
	}

	/**
	 * Reads bytes 1 and 2 without a length check. A format change triggers everything derived from
	 * it: the program configuration, the active downmix preference, and which controls are
	 * enabled.
	 */
	protected boolean processMessage_Status(byte[] msg, Map ex_map)
	{
		{
			int tmp = checkRange(msg[1], 0, 7);
			if (bitStreamF_val != tmp)
			{
				bitStreamF_val = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dBitStreamFormat", ServiceConstants.IntegerParams[bitStreamF_val]);

				checkProgram(ex_map);
				notifyDnMixPref_Active(ex_map);
				checkFXStatus(ex_map);

				// Input select is enabled for formats 1 to 3, stream select for 0 to 3, and Pro
				// Logic for 0 to 3 or 7.
				owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "aInputSelect_INFO", bitStreamF_val > 0 && bitStreamF_val < 4, null);
				owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "dStreamSelect_INFO", bitStreamF_val <= 3, null);
				owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "dProLogicDecodeMode_INFO", bitStreamF_val <= 3 || bitStreamF_val == 7, null);
			}
		}

		{
			int tmp = checkRange(msg[2], 0, 9);

			if (dDecStatus_val != tmp)
			{
				dDecStatus_val = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dDolyDecStatus", ServiceConstants.IntegerParams[tmp]);
			}
		}

		return true;
	}

	/**
	 * Stores the message first because all three checks read deOutProBytes. The two encoder checks
	 * forward byte 1 to the owner whatever the bitstream format.
	 */
	protected boolean processMessage_DecOut(byte[] msg, Map ex_map)
	{
		deOutProBytes = msg;

		checkDeProcOutConfig(ex_map);

		checkAC3EncoderInConfig(ex_map);
		checkDolbyEEncOutConfig(ex_map);

		return true;
	}

	protected void checkDeProcOutConfig(Map ex_map)
	{
		// PROG

		{
			// Formats other than 4 to 6 always report 24 here, so the Dolby E output configuration
			// is taken from the message only for those three formats.
			int tmp = 24;

			if (bitStreamF_val == 4 || bitStreamF_val == 5 || bitStreamF_val == 6)
			{
				tmp = checkRange(deOutProBytes[1], 0, 23);
			}

			if (deProgOutStatus != tmp)
			{
				deProgOutStatus = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgramOut", ServiceConstants.IntegerParams[tmp]);

				// progConfig is derived from deProgOutStatus for formats 4 to 6, so it is
				// recomputed here.
				checkProgram(ex_map);
			}
		}

		// PROG RATE

		{
			int tmp = 5;

			if (bitStreamF_val == 4 || bitStreamF_val == 5 || bitStreamF_val == 6)
			{
				// Bytes 1 to 5 become rates 0 to 4, and anything else becomes 5, the same value
				// used outside formats 4 to 6. For example, byte 3 gives 2, and byte 0 or 6 gives
				// 5.
				tmp = deOutProBytes[2] < 1 || deOutProBytes[2] > 5 ? 5 : deOutProBytes[2] - 1;
			}

			if (deProgOutRate != tmp)
			{
				deProgOutRate = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgramOutRate", ServiceConstants.IntegerParams[tmp]);
			}
		}
	}

	/**
	 * Notifies the owner of the encoder input program only when byte 1 decodes to a value
	 * different from the last one forwarded.
	 */
	protected void checkAC3EncoderInConfig(Map ex_map)
	{
		{
			int tmp = checkRange(deOutProBytes[1], 0, 23);

			if (ac3EncProgInStatus != tmp)
			{
				ac3EncProgInStatus = tmp;

				((DolbyDecoderClassOwner) owner).notifyDolbyEncoderInProg(this, moduleSlot, tmp, ex_map);
			}
		}
	}

	/**
	 * Same pattern as checkAC3EncoderInConfig, reading the same byte, but it keeps its own cache
	 * and calls the owner's output-program notification.
	 */
	protected void checkDolbyEEncOutConfig(Map ex_map)
	{
		{

			int tmp = checkRange(deOutProBytes[1], 0, 23);

			if (deEncProgInStatus != tmp)
			{
				deEncProgInStatus = tmp;

				((DolbyDecoderClassOwner) owner).notifyDolbyEncoderOutProg(this, moduleSlot, tmp, ex_map);
			}
		}
	}

	/**
	 * The -1 checks are evaluated before progExtPrefMixMode[idx], so an unset auxProgSelect (-1)
	 * is never used as an index. Nothing is published when the stored preference for the chosen
	 * slot already equals dolbyDnMixActive.
	 */
	protected void notifyDnMixPref_Active(Map ex_map)
	{
		// Formats below 4 carry a single stream, so the Dolby Digital slot 8 is used. Otherwise the
		// preference comes from the selected Dolby E program.
		int idx = bitStreamF_val < 4 ? 8 : auxProgSelect;

		if (auxProgSelect != -1 && bitStreamF_val != -1 && progExtPrefMixMode[idx] != -1 && dolbyDnMixActive != progExtPrefMixMode[idx])
		{
			dolbyDnMixActive = progExtPrefMixMode[idx];

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "aDolbyActiveProgPrefDnMix", ServiceConstants.IntegerParams[dolbyDnMixActive]);

			rcp200_processAUXStatus(moduleSlot, ex_map);
		}
	}

	/**
	 * Listen mode applies only to formats 0 to 3, and program select only to formats 4 to 6;
	 * format 7 enables neither.
	 */
	protected void checkFXStatus(Map ex_map)
	{
		owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "dListenMode_INFO", bitStreamF_val <= 3, null);
		owner.changeParameterI(ex_map, IC_StringKeys.MODULES[moduleSlot] + "dProgram_INFO", bitStreamF_val > 3 && bitStreamF_val < 7, null);
	}

	/**
	 * Formats 0 to 3 add 24 to the slot-8 coding mode (coding mode 5 gives 29), formats 4 to 6 use
	 * the Dolby E output configuration, and higher formats give 37. For formats 0 to 3 nothing
	 * happens until DD metadata has set progCodingMode[8].
	 */
	protected void checkProgram(Map ex_map)
	{
		int tmp;

		if (bitStreamF_val <= 3)
		{
			if (progCodingMode[8] == -1)
				return;

			tmp = progCodingMode[8] + 24;
		}
		else if (bitStreamF_val <= 6)
		{
			tmp = checkRange(deProgOutStatus, 0, 23);
		}
		else
		{
			// mute
			tmp = 37;
		}

		if (progConfig != tmp)
		{
			progConfig = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgramConfig", ServiceConstants.IntegerParams[progConfig]);

			// checkProgramMax indexes tables with progConfig, so it runs only after the new value
			// is stored; the assignment strings and aux labels depend on it the same way.
			checkProgramMax(ex_map);

			rcp200_updateDolbyProgAssignments(moduleSlot, progConfig, ex_map);
			rcp200_processAUXStatus(moduleSlot, ex_map);
		}
	}

	/**
	 * Sets the number of selectable programs: LEX.VALID_PROGRAMS for the configuration in formats
	 * 4 to 6, otherwise 1. The choice list is fetched from the owner's parameters and edited in
	 * place, so a dProgram_INFO entry with an MTChoiceInfo value, such as the one initInfo builds,
	 * must already be there.
	 */
	protected void checkProgramMax(Map ex_map)
	{
		int nMax;

		if (bitStreamF_val > 3 && bitStreamF_val != 7)
		{
			nMax = LEX.VALID_PROGRAMS[progConfig];
		}
		else
		{
			nMax = 1;
		}

		if (progMax != nMax)
		{
			progMax = nMax;

			MTParameter param = (MTParameter) owner.getParameters().get(IC_StringKeys.MODULES[moduleSlot] + "dProgram_INFO");
			MTChoiceInfo chInfo = (MTChoiceInfo) param.getValue();

			chInfo.choices = new MTChoice[nMax];

			if (progConfig > 23)
			{
				for (int i = 0; i < nMax; i++)
					chInfo.choices[i] = new MTChoice(PROG_TXT[i], RCP_PROG_TXT[i], true);
			}
			else
			{
				// Program names get a per-configuration suffix only when the suffix table has
				// exactly one entry per program; otherwise the plain names are used.
				String[] addedNames = LEX.PROGRAM_DIVISIONS[progConfig];

				if (addedNames.length == nMax)
				{
					for (int i = 0; i < nMax; i++)
						chInfo.choices[i] = new MTChoice(PROG_TXT[i] + addedNames[i], RCP_PROG_TXT[i], true);
				}
				else
				{
					for (int i = 0; i < nMax; i++)
						chInfo.choices[i] = new MTChoice(PROG_TXT[i], RCP_PROG_TXT[i], true);
				}
			}

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgram_INFO", param);

			// A selection beyond the new count is moved to the last program, so program 5 with
			// progMax 2 becomes 1. Only the cached and published value changes; no command is sent
			// to the decoder.
			if (auxProgSelect > progMax - 1)
			{
				auxProgSelect = progMax - 1;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgram", ServiceConstants.IntegerParams[auxProgSelect]);

				notifyDnMixPref_Active(ex_map);

				rcp200_processAUXStatus(moduleSlot, ex_map);
			}
		}
	}

	/**
	 * Byte 1 picks the program slot 0 to 7, and any other value leaves everything unchanged.
	 * Fields are read up to byte 38, so the message must be at least 39 bytes long.
	 */
	protected boolean processMessage_DE_OUT_METADATA(byte[] msg, Map ex_map)
	{
		if (msg[1] >= 0 && msg[1] <= 7)
		{
			int tmp;

			int bsMode = checkRange(msg[3], 0, 7);
			int codingMode = checkRange(msg[4], 0, 7);
			int isLFE = msg[8] & 1;

			// Bitstream mode 7 is split by the raw coding mode, before that value is inverted
			// below: 0 gives 7, 1 gives 8, and anything else 9.
			if (bsMode == 7)
			{
				// complete main -> commentary
				if (codingMode == 0)
					tmp = 7;
				else if (codingMode == 1)
					tmp = 8;
				else
					tmp = 9;
				// voice over
			}
			else
				tmp = bsMode;

			if (progBSMode[msg[1]] != tmp)
			{
				progBSMode[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.BITSTREAM_KEYS[msg[1]], ServiceConstants.IntegerParams[progBSMode[msg[1]]]);
			}

			// Raw coding modes 7 to 3 become 0 to 4 and map to index pairs, the even index with
			// LFE and the odd one without: raw 5 gives 2, so 4 with LFE or 5 without. Raw modes 2
			// to 0 become 5 to 7 and map to 10 to 12.
			codingMode = 7 - codingMode;

			if (codingMode <= 4)
			{
				tmp = codingMode * 2;

				if (isLFE == 0)
					tmp++;
			}
			else
			{
				tmp = 10 + (codingMode - 5);
			}

			if (progCodingMode[msg[1]] != tmp)
			{
				progCodingMode[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.CODING_MODE_KEYS[msg[1]], ServiceConstants.IntegerParams[progCodingMode[msg[1]]]);
			}

			tmp = checkRange(msg[2], 0, 31);

			// Frame rate codes above 18 are all reported as 19.
			if (tmp > 18)
				tmp = 19;

			if (frameRate_val[msg[1]] != tmp)
			{
				frameRate_val[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.FRAME_RATES[msg[1]], ServiceConstants.IntegerParams[tmp]);
			}

			tmp = checkRange(msg[7], 0, 2);

			if (progDolbySurrMode[msg[1]] != tmp)
			{
				progDolbySurrMode[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[msg[1]], ServiceConstants.IntegerParams[progDolbySurrMode[msg[1]]]);
			}

			tmp = checkRange(msg[18], 0, 2);

			if (progExtPrefMixMode[msg[1]] != tmp)
			{
				progExtPrefMixMode[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[msg[1]], ServiceConstants.IntegerParams[progExtPrefMixMode[msg[1]]]);

				notifyDnMixPref_Active(ex_map);
			}

			// BSI2 presence is cached but not published. It only decides whether the Surround EX
			// mode below is 0 (absent) or byte 24 plus one, so byte 2 gives 3.
			tmp = msg[23] & 1;

			if (progBSI2Exists[msg[1]] != tmp)
			{
				progBSI2Exists[msg[1]] = tmp;
			}

			tmp = checkRange(msg[24], 0, 2);

			tmp = progBSI2Exists[msg[1]] == 0 ? 0 : tmp + 1;

			if (progExtSurrEXMode[msg[1]] != tmp)
			{
				progExtSurrEXMode[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[msg[1]], ServiceConstants.IntegerParams[progExtSurrEXMode[msg[1]]]);
			}

			tmp = checkRange(msg[9], 0, 31);

			if (progDialNorm[msg[1]] != tmp)
			{
				progDialNorm[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[msg[1]], ServiceConstants.IntegerParams[progDialNorm[msg[1]]]);
			}

			tmp = msg[34] & 1;

			if (progAF_OverMod[msg[1]] != tmp)
			{
				progAF_OverMod[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_OVER_MOD_PROTECTTION_ENABLED_KEYS[msg[1]], ServiceConstants.IntegerParams[progAF_OverMod[msg[1]]]);
			}

			// A flag byte of 1 reports 6 in place of the profile byte. Dynamic range below follows
			// the same rule with bytes 37 and 38.
			if (msg[35] == 1)
				tmp = 6;
			else
				tmp = checkRange(msg[36], 0, 5);

			if (progAF_ModeCompr[msg[1]] != tmp)
			{
				progAF_ModeCompr[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS[msg[1]], ServiceConstants.IntegerParams[progAF_ModeCompr[msg[1]]]);
			}

			if (msg[37] == 1)
				tmp = 6;
			else
				tmp = checkRange(msg[38], 0, 5);

			if (progAF_DynaRange[msg[1]] != tmp)
			{
				progAF_DynaRange[msg[1]] = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS[msg[1]], ServiceConstants.IntegerParams[progAF_DynaRange[msg[1]]]);
			}

		}

		return true;
	}

	/**
	 * Decodes the single Dolby Digital program into slot 8 of the per-program arrays. Byte 1 is
	 * the data rate, program fields start at ofs (2), and the highest byte read is 37.
	 */
	protected boolean processMessage_DD_OUT_METADATA(byte[] msg, Map ex_map)
	{
		int ofs = 2;

		int tmp;

		{
			tmp = checkRange(msg[1], 0, 19);

			if (dd_data_rate != tmp)
			{
				dd_data_rate = tmp;

				ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dDataRate_DE", ServiceConstants.IntegerParams[tmp]);
			}
		}

		int bsMode = checkRange(msg[0 + ofs], 0, 7);
		int codingMode = checkRange(msg[1 + ofs], 0, 7);
		int isLFE = msg[5 + ofs] & 1;

		if (bsMode == 7)
		{
			// complete main -> commentary
			if (codingMode == 0)
				tmp = 7;
			else if (codingMode == 1)
				tmp = 8;
			else
				tmp = 9;
			// voice over
		}
		else
			tmp = bsMode;

		if (progBSMode[8] != tmp)
		{
			progBSMode[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.BITSTREAM_KEYS[8], ServiceConstants.IntegerParams[progBSMode[8]]);
		}

		codingMode = 7 - codingMode;

		if (codingMode <= 4)
		{
			tmp = codingMode * 2;

			if (isLFE == 0)
				tmp++;
		}
		else
		{
			tmp = 10 + (codingMode - 5);
		}

		if (progCodingMode[8] != tmp)
		{
			progCodingMode[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.CODING_MODE_KEYS[8], ServiceConstants.IntegerParams[progCodingMode[8]]);

			// The slot-8 coding mode is also published as dAC3CodingMode. checkProgram at the end
			// turns it into progConfig 24 plus the coding mode for formats 0 to 3.
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dAC3CodingMode", ServiceConstants.IntegerParams[progCodingMode[8]]);
		}

		tmp = checkRange(msg[4 + ofs], 0, 2);

		if (progDolbySurrMode[8] != tmp)
		{
			progDolbySurrMode[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_SURROUND_MODE_KEYS[8], ServiceConstants.IntegerParams[progDolbySurrMode[8]]);
		}

		tmp = checkRange(msg[15 + ofs], 0, 2);

		if (progExtPrefMixMode[8] != tmp)
		{
			progExtPrefMixMode[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_DOWNMIX_KEYS[8], ServiceConstants.IntegerParams[progExtPrefMixMode[8]]);

			notifyDnMixPref_Active(ex_map);
		}

		tmp = msg[20 + ofs] & 1;

		if (progBSI2Exists[8] != tmp)
		{
			progBSI2Exists[8] = tmp;
		}

		tmp = checkRange(msg[21 + ofs], 0, 2);

		tmp = progBSI2Exists[8] == 0 ? 0 : tmp + 1;

		if (progExtSurrEXMode[8] != tmp)
		{
			progExtSurrEXMode[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_SURROUND_EX_MODE_KEYS[8], ServiceConstants.IntegerParams[progExtSurrEXMode[8]]);
		}

		tmp = checkRange(msg[6 + ofs], 0, 31);

		if (progDialNorm[8] != tmp)
		{
			progDialNorm[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_DIAL_NORM_KEYS[8], ServiceConstants.IntegerParams[progDialNorm[8]]);
		}

		tmp = msg[26] & 1;

		if (progAF_OverMod[8] != tmp)
		{
			progAF_OverMod[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_OVER_MOD_PROTECTTION_ENABLED_KEYS[8], ServiceConstants.IntegerParams[progAF_OverMod[8]]);
		}

		// rfModeProfileNA takes precedence and gives 7; otherwise a flag byte of 1 gives 6, else
		// the profile byte is used. Dynamic range below applies the same order with
		// lineModeProfileNA.
		if (rfModeProfileNA)
			tmp = 7;
		else if (msg[32 + ofs] == 1)
			tmp = 6;
		else
			tmp = checkRange(msg[33 + ofs], 0, 5);

		if (progAF_ModeCompr[8] != tmp)
		{
			progAF_ModeCompr[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_PROGRAM_COMPRESSION_KEYS[8], ServiceConstants.IntegerParams[progAF_ModeCompr[8]]);
		}

		if (lineModeProfileNA)
			tmp = 7;
		else if (msg[34 + ofs] == 1)
			tmp = 6;
		else
			tmp = checkRange(msg[35 + ofs], 0, 5);

		if (progAF_DynaRange[8] != tmp)
		{
			progAF_DynaRange[8] = tmp;

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + IC_StringKeys.DOLBY_PROGRAM_DYNA_RANGE_KEYS[8], ServiceConstants.IntegerParams[progAF_DynaRange[8]]);
		}

		// Runs last so that progConfig sees the coding mode just stored; for formats 4 to 6 its
		// inputs are not touched by this handler.
		checkProgram(ex_map);

		return true;
	}

	/**
	 * Every setter follows one pattern. getNewIntVal is given the request type, the value, the
	 * cached setting and the bounds, and Integer.MAX_VALUE means nothing is sent. Otherwise the
	 * value is written to the config byte that processMessage_Config reads for the same parameter.
	 * The cache itself changes only when the device's next config message reports the new value.
	 */
	public void setDelayComp(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, delayComp, 0, 2);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(1, tmp, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDelayCompensate");
	}

	public void setCAT552_InSel(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, cat552_insel, 0, inputPairCount - 1);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(2, tmp, IC_StringKeys.MODULES[moduleSlot] + "aAESSel");
	}

	public void setDolbyMode(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, dBitStreamMode_val, 0, 3);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(3, tmp, IC_StringKeys.MODULES[moduleSlot] + "dDetMode");
	}

	public void setStreamSelect(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, ddigStreamSel_val, 0, 6);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(4, v, IC_StringKeys.MODULES[moduleSlot] + "dStreamSelect");
	}

	public void setChannelSelect(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, ddigChSel_val, 0, 1);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(5, v, IC_StringKeys.MODULES[moduleSlot] + "aInputSelect");

	}

	public void setListenMode(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, ddigListen_val, 0, 5);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(6, v, IC_StringKeys.MODULES[moduleSlot] + "dListenMode");

	}

	public void setProLogicMode(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, dProLogic_val, 0, 1);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(7, v, IC_StringKeys.MODULES[moduleSlot] + "dProLogicDecodeMode");
	}

	public void setAuxType(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, auxModeType, 0, 2);

		if (v == Integer.MAX_VALUE)
			return;

		// Choice 2 is sent as 3, which sets both the enable bit and the mode bit that
		// processMessage_Config decodes back to 2; choices 0 and 1 are sent unchanged.
		v = v == 2 ? 3 : v;

		setDecoder(8, v, IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeType");
	}

	public void setAuxConfig(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, auxModeConf, 0, 2);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(9, v, IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeConfig");
	}

	public void setAuxProgram(String type, Object val)
	{
		// The upper bound follows progMax, the program count kept by checkProgramMax.
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, auxProgSelect, 0, progMax - 1);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(10, v, IC_StringKeys.MODULES[moduleSlot] + "dProgram");
	}

	public void setPcmCodingMode(String type, Object val)
	{
		int v = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmCodingMode, 0, 2);

		if (v == Integer.MAX_VALUE)
			return;

		setDecoder(12, v, IC_StringKeys.MODULES[moduleSlot] + "dPCMCodingMode");

	}

	public void setPcmBS(String type, Object val)
	{
		// The bound of 7 is allowed only for coding modes 1 and 2, matching the choice list from
		// processPcmBSMode_INFO.
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmBSMode, 0, pcmCodingMode == 0 ? 6 : 7);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(11, tmp, IC_StringKeys.MODULES[moduleSlot] + "dPCMBitStreamMode");
	}

	public void setPcmSurr(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmDolbySurrMode, 0, 2);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(13, tmp, IC_StringKeys.MODULES[moduleSlot] + "dPCMSurrMode");
	}

	public void setPcmDialNorm(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmDialNorm, 0, 30);

		if (tmp == Integer.MAX_VALUE)
			return;

		// Adds 1 to undo the offset applied when byte 14 is decoded, so parameter 0 is sent as
		// byte 1.
		setDecoder(14, tmp + 1, IC_StringKeys.MODULES[moduleSlot] + "dPCMDialNorm");
	}

	public void setPcmCompr(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmAF_ModeCompr, 0, 5);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(16, tmp, IC_StringKeys.MODULES[moduleSlot] + "dPCMProgCompr");
	}

	public void setPcmDynaRange(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmAF_DynaRange, 0, 5);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(17, tmp, IC_StringKeys.MODULES[moduleSlot] + "dPCMDynaRange");
	}

	public void setPcmModProt(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, pcmOverModProt, 0, 1);

		if (tmp == Integer.MAX_VALUE)
			return;

		setDecoder(15, tmp, IC_StringKeys.MODULES[moduleSlot] + "dOverModProtEn");
	}

	public void setDnMixOutSel(String type, Object val)
	{
		int tmp = DensiteByteParser.getNewIntVal(type, (Integer) val, dnMixOutSel, 0, 3);

		if (tmp == Integer.MAX_VALUE)
			return;

		// Writes byte 18, which processMessage_Config does not decode.
		setDecoder(18, tmp, IC_StringKeys.MODULES[moduleSlot] + "dDolbyDecOutSel");
	}

	/**
	 * Copies the last config message so that decMsg stays as the device reported it. It then
	 * overwrites the byte at idx (the value cut to a byte) and hands the copy to the owner with
	 * the parameter key. decMsg is set only by processMessage_Config, so setters depend on a
	 * config message having arrived.
	 */
	void setDecoder(int idx, int val, String key)
	{
		byte[] msg = new byte[decMsg.length];

		System.arraycopy(decMsg, 0, msg, 0, decMsg.length);

		msg[idx] = (byte) val;

		((DolbyDecoderClassOwner) owner).setDolbyDecoderCommand(this, msg, key);
	}

	public void cleanUp()
	{
		// The setters and most handlers go through owner, so the object is not usable for messages
		// or commands after this.
		owner = null;

	}

	// RCP200 enhancements.

	protected void rcp200_updateDolbyProgAssignments(int module, int prog, Map ex_map)
	{
		// Publishes eight assignment strings, keys numbered 1 to 8, from row prog of
		// LEX.DOLBY_PROGRAM_ASSIGNMENTS. prog is progConfig, which checkProgram sets anywhere from
		// 0 to 37.
		for (int i = 1; i <= 8; i++)
		{
			ex_map.put(IC_StringKeys.MODULES[module] + "dDolbyProgAssignStr" + i, new MTParameter(LEX.DOLBY_PROGRAM_ASSIGNMENTS[prog][i - 1], 1, true, 1));
		}
	}

	/**
	 * Current pair of aux output labels. It persists between calls, so when useAuxStaticData finds
	 * no table entry, the previous pair is published again.
	 */
	protected String[] rcp200_str_aux =
	{ "N/A", "N/A" };

	/**
	 * Does nothing until aux type, program configuration, downmix preference, program and aux
	 * config have all been reported. Branches are tried in order: aux off or mute gives OFF/OFF;
	 * the Dolby Digital aux type or a preference of 0 uses the static tables; preference 1 gives
	 * Lt/Rt; any other preference gives Lo/Ro.
	 */
	protected void rcp200_processAUXStatus(int module, Map ex_map)
	{
		if (auxModeType != -1 && progConfig != -1 && dolbyDnMixActive != -1 && auxProgSelect != -1 && auxModeConf != -1)
		{
			String[] auxNames =
			{ "OFF", "OFF" };

			if (auxModeType == 0)
			{
				rcp200_str_aux = auxNames;
			}

			// MUTE
			else if (progConfig == 37)
			{
				rcp200_str_aux = auxNames;
			}

			// DOLBY DIGITAL
			else if (auxModeType == 2)
			{
				useAuxStaticData();
			}

			else if (dolbyDnMixActive == 0)
			{
				useAuxStaticData();
			}

			else if (dolbyDnMixActive == 1)
			{
				auxNames = new String[]
				{ "Lt", "Rt" };

				rcp200_str_aux = auxNames;
			}

			else
			{
				auxNames = new String[]
				{ "Lo", "Ro" };
				rcp200_str_aux = auxNames;
			}

			ex_map.put(IC_StringKeys.MODULES[module] + "dDolbyAuxProgAssignStr" + 1, new MTParameter(rcp200_str_aux[0], 1, true, 1));
			ex_map.put(IC_StringKeys.MODULES[module] + "dDolbyAuxProgAssignStr" + 2, new MTParameter(rcp200_str_aux[1], 1, true, 1));
		}
	}

	/**
	 * Dolby E configurations (0 to 23) look up a channel index per program and skip the update
	 * when the selected program has no entry. Dolby Digital configurations use progConfig - 24, so
	 * 29 reads entry 5. Mute (37) never gets here because rcp200_processAUXStatus handles it
	 * first.
	 */
	protected void useAuxStaticData()
	{
		if (progConfig <= 23)
		{
			int[] auxProg = LEX.DOLBY_PROGRAM_AUX_DE[progConfig];
			if (auxProgSelect < auxProg.length)
			{
				int idxCh = auxProg[auxProgSelect];
				rcp200_str_aux = LEX.DOLBY_PROGRAM_AUX_DE_TYPES[auxModeConf][idxCh];
			}
		}
		else
		{
			int idxCh = LEX.DOLBY_PROGRAM_AUX_DD[progConfig - 24];
			rcp200_str_aux = LEX.DOLBY_PROGRAM_AUX_DD_TYPES[auxModeConf][idxCh];
		}
	}

	public void setInputPairCount(int inputPairCount)
	{
		this.inputPairCount = inputPairCount;
	}

	/**
	 * Publishes the initial choice lists for the select-type parameters. dProgram_INFO starts with
	 * every name in PROG_TXT and is later narrowed by checkProgramMax. aAESSel_INFO has one choice
	 * per input pair, so TITLE_CHANNELS_PAIR must hold at least inputPairCount names.
	 */
	public void initInfo(Map ex_map)
	{
		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = "Type";
				chInfo.choices = new MTChoice[3];

				chInfo.choices[0] = new MTChoice(LEX.GenericKeys[322], LEX.GenericKeys_RCP[322], true);

				chInfo.choices[1] = new MTChoice(LEX.GenericKeys[323], LEX.GenericKeys_RCP[323], true);

				chInfo.choices[2] = new MTChoice(LEX.GenericKeys[312], LEX.GenericKeys_RCP[312], true);
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dAuxChModeConfig_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoice[] choices =
			{ new MTChoice(LEX.GenericKeys[122], LEX.GenericKeys_RCP[122], true), new MTChoice(LEX.GenericKeys[123], LEX.GenericKeys_RCP[123], true) };
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = LEX.GenericTitles[86];
				chInfo.choices = choices;
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "aInputSelect_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = LEX.GenericTitles[272];
				chInfo.choices = new MTChoice[7];
				chInfo.choices[0] = new MTChoice(LEX.GenericKeys[299], LEX.GenericKeys_RCP[299], LEX.GenericKeys_RCP[299], true);

				chInfo.choices[1] = new MTChoice(LEX.GenericKeys[300], LEX.GenericKeys_RCP[300], LEX.GenericKeys_RCP[300], true);
				chInfo.choices[2] = new MTChoice(LEX.GenericKeys[301], LEX.GenericKeys_RCP[301], LEX.GenericKeys_RCP[301], true);

				chInfo.choices[3] = new MTChoice(LEX.GenericKeys[302], LEX.GenericKeys_RCP[302], LEX.GenericKeys_RCP[302], true);

				chInfo.choices[4] = new MTChoice(LEX.GenericKeys[303], LEX.GenericKeys_RCP[303], LEX.GenericKeys_RCP[303], true);
				chInfo.choices[5] = new MTChoice(LEX.GenericKeys[304], LEX.GenericKeys_RCP[304], LEX.GenericKeys_RCP[304], true);
				chInfo.choices[6] = new MTChoice(LEX.GenericKeys[305], LEX.GenericKeys_RCP[305], LEX.GenericKeys_RCP[305], true);
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dStreamSelect_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = LEX.GenericTitles[274];
				chInfo.choices = new MTChoice[2];
				// Choice 0 is the disabled state and choice 1 enabled, matching bit 0 of config
				// byte 7.
				chInfo.choices[0] = new MTChoice(LEX.GenericKeys[314], LEX.GenericKeys_RCP[314], "Disabled", true);
				chInfo.choices[1] = new MTChoice(LEX.GenericKeys[313], LEX.GenericKeys_RCP[313], "Enabled", true);
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProLogicDecodeMode_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = LEX.GenericTitles[273];
				chInfo.choices = new MTChoice[6];
				chInfo.choices[0] = new MTChoice(LEX.GenericKeys[307], LEX.GenericKeys_RCP[307], true);
				chInfo.choices[1] = new MTChoice(LEX.GenericKeys[308], LEX.GenericKeys_RCP[308], true);
				chInfo.choices[2] = new MTChoice(LEX.GenericKeys[309], LEX.GenericKeys_RCP[309], true);
				chInfo.choices[3] = new MTChoice(LEX.GenericKeys[310], LEX.GenericKeys_RCP[310], true);
				chInfo.choices[4] = new MTChoice(LEX.GenericKeys[311], LEX.GenericKeys_RCP[311], true);
				chInfo.choices[5] = new MTChoice(LEX.GenericKeys[312], LEX.GenericKeys_RCP[312], true);
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dListenMode_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoiceInfo chInfo = new MTChoiceInfo();
			{
				chInfo.name = "Dolby E Program Select";
				chInfo.choices = new MTChoice[PROG_TXT.length];

				for (int i = 0; i < chInfo.choices.length; i++)
					chInfo.choices[i] = new MTChoice(PROG_TXT[i], RCP_PROG_TXT[i], RCP_PROG_TXT[i], true);
			}
			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "dProgram_INFO", new MTParameter(chInfo, 22, true, 2));
		}

		{
			MTChoiceInfo chInf = new MTChoiceInfo();
			{
				chInf.name = "Input Channels";
				chInf.choices = new MTChoice[inputPairCount];

				for (int i = 0; i < inputPairCount; i++)
				{
					chInf.choices[i] = new MTChoice(TITLE_CHANNELS_PAIR[i], RCP_TITLE_CHANNELS_PAIR[i], true);
				}
			}
			MTParameter param = new MTParameter(chInf, 22, true, 2);

			ex_map.put(IC_StringKeys.MODULES[moduleSlot] + "aAESSel_INFO", param);

		}
	}

	/**
	 * Only DolbyDecoderInterface is reported, although the class also implements the DSP710
	 * decoder interface.
	 */
	public Class<?>[] getSpecificCodebaseClasses()
	{
		return new Class<?>[]
		{ DolbyDecoderInterface.class };
	}

}
