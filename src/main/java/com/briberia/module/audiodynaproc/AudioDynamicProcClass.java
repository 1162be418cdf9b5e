/*
 * Mirrors the dynamics-processor settings of each channel (mode, bypass, limiter, compressor,
 * expander and gain) and translates between raw per-channel byte records and keyed values.
 * processMessage takes a record whose byte 0 is the channel index and stores it. It compares each
 * decoded field with the cached int arrays and puts changed values into the caller's map. For card
 * messages arriving after the load window, it also copies settings between paired channels and
 * between members of the two groups. Commands reach the per-channel setDynProc..._N wrappers that
 * initialize registers by name; they validate a value and patch one byte through
 * setDynaProcChannel, either directly or via the GenericControlParameterClass listener callback
 * setParameterValue. The channel count must be set and initialize run before any message or
 * command is handled.
 */
package com.briberia.module.audiodynaproc;

import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterClass;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterListener;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcClassOwner;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcConstants;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcInterface;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Record layout as read by processMessage: byte 0 channel, byte 1 mode in bits 0-1 and bypass in
 * bit 7, byte 2 limiter threshold, 3 attack, 4 release, 5 compressor threshold, 6 compressor
 * ratio, 7 expander threshold, 8 expander ratio, 9 gain. The setters write the same positions, so
 * decoding and encoding of a field must change together.
 */
public class AudioDynamicProcClass extends GenericParamClass 
	implements AudioDynamicProcInterface, GenericControlParameterListener, AudioDynamicProcConstants {
	
	/**
	 * Milliseconds compared with the time since initMajorLoad; it is not final and is shared by
	 * all instances. Example: initMajorLoad at T and a mode report at T+2500 gives a gap of 2500,
	 * below 3000, so a group master is recorded and no copying between channels happens. At T+3500
	 * the gap is 3500, which allows propagation.
	 */
	static int GAP_LOAD_TIME = 3000;
	/**
	 * Used only by the two rcp200 methods to report the exceptions they catch.
	 */
	private static final Logger log = Logger.getLogger(AudioDynamicProcClass.class);
	
	/**
	 * Last record received for each channel, or null until processMessage stores one.
	 * setDynaProcChannel patches this same array in place, and a null entry makes it ask the owner
	 * instead. Records are kept by reference, which is why processMessage clones a record before
	 * rewriting its byte 0.
	 */
	protected byte[][] dynaProcBytes;
	
	/**
	 * Cached decoded values per channel: mode is 0 to 3 from bits 0-1 and bypass is 0 or 1. All
	 * are -1 after initialize, so the first record for a channel counts as a change for every
	 * field and puts each of them in the map. A mode other than -1 also means a record for that
	 * channel is stored.
	 */
	protected int[] dynaProcMode;
	protected int[] dynaProcBypass;
	protected int[] dynaProcCompAttackTime;
	protected int[] dynaProcCompRelTime;
	protected int[] dynaProcCompRatio;
	protected int[] dynaProcExpRatio;
	
	/**
	 * Threshold and gain controls, one per channel per kind. processMessage asks them for the
	 * value to report via getParameterValue. Command writes return through setParameterValue,
	 * because this object is registered as the listener of each control.
	 */
	protected GenericControlParameterClass[] dynaProcLimiterTh;
	protected GenericControlParameterClass[] dynaProcCompTh;
	protected GenericControlParameterClass[] dynaProcExpTh;
	protected GenericControlParameterClass[] dynaProcDynaGain;
	/**
	 * Channel index that acts as master of the mode-2 group and of the mode-3 group, or -1 when
	 * there is none. A channel that joins a group takes its bytes 1 onwards from that master's
	 * record.
	 */
	protected int idxMasterGroup1 = -1, idxMasterGroup2 = -1;
	
	/**
	 * Zero until initMajorLoad is called, so without that call the gap in processMessage is the
	 * whole clock value and the load window counts as already over.
	 */
	protected long lastMajorLoadTime;
	
	/**
	 * Sizes every per-channel array in initialize and bounds the channel byte that processMessage
	 * accepts.
	 */
	protected int numberOfChannels;
	
	/**
	 * Attack tables: H_S turns a hardware code into the service value and S_H turns it back, and
	 * they are inverses over 0 to 6. Example: hardware 4 gives H_S[4] = 1, and S_H[1] = 4. They
	 * are used only while doNotConvertATTorRelTime is false.
	 */
	protected int[] ATTACK_CONVERSION_H_S = {0, 2, 4, 6, 1, 3, 5};
	protected int[] ATTACK_CONVERSION_S_H = {0, 4, 1, 5, 2, 6, 3};
	
	/**
	 * Release tables: H_S has eight entries and maps hardware 4 to -1, which processMessage
	 * reports as 0. S_H has seven entries and never yields 4, so service values 0 to 6 round-trip.
	 * Example: service 3 gives S_H[3] = 6, and H_S[6] = 3.
	 */
	protected int[] REL_CONVERSION_H_S = {0, 2, 4, 6, -1, 1, 3, 5};
	protected int[] REL_CONVERSION_S_H = {0, 5, 1, 6, 2, 7, 3};
	
	/**
	 * When true, attack and release bytes pass unchanged within 0 to 7 in both directions and the
	 * conversion tables are skipped.
	 */
	private boolean doNotConvertATTorRelTime = false;
		
	/**
	 * Read again on every attack or release decode and on every encode, so changing the flag
	 * affects the next message without rebuilding anything.
	 */
	public boolean doNotConvertATTorRelTime() {
		return doNotConvertATTorRelTime;
	}
	
	public void setdoNotConvertATTorRelTime(boolean val) {
		doNotConvertATTorRelTime = val;
	}
					
	/**
	 * Leaves owner and every array unset; setChannelCount and then initialize must run before
	 * processMessage or any handler is called.
	 */
	public AudioDynamicProcClass() { }
	
	/**
	 * The count is stored first because initialize sizes all arrays from numberOfChannels.
	 */
	public AudioDynamicProcClass(AudioDynamicProcClassOwner owner, int channelCount) {
		super(owner);
		numberOfChannels = channelCount;
		initialize();
	}
	
	/**
	 * Only stores the count. Call initialize afterwards, because processMessage checks byte 0
	 * against the new count at once while the arrays keep their old length.
	 */
	public void setChannelCount(int channelCount) {
		numberOfChannels = channelCount;
	}
	
	/**
	 * Replaces every per-channel array, discarding stored records, cached values and controls, and
	 * then registers one handler per command key and channel. Running it again therefore also
	 * resets group masters only indirectly: idxMasterGroup1 and idxMasterGroup2 are not touched
	 * here.
	 */
	public void initialize() {
		dynaProcBytes = new byte[numberOfChannels][];
		
		dynaProcMode = new int[numberOfChannels];
		dynaProcBypass = new int[numberOfChannels];
		dynaProcCompAttackTime = new int[numberOfChannels];
		dynaProcCompRelTime = new int[numberOfChannels];
		dynaProcCompRatio = new int[numberOfChannels];
		dynaProcExpRatio = new int[numberOfChannels];
		
		// -1 never equals a decoded value, which forces the first report of each field.
		Arrays.fill(dynaProcMode, -1);
		Arrays.fill(dynaProcBypass, -1);
		Arrays.fill(dynaProcCompAttackTime, -1);
		Arrays.fill(dynaProcCompRelTime, -1);
		Arrays.fill(dynaProcCompRatio, -1);
		Arrays.fill(dynaProcExpRatio, -1);
		
		
		dynaProcLimiterTh = new GenericControlParameterClass[numberOfChannels];
		dynaProcCompTh = new GenericControlParameterClass[numberOfChannels];
		dynaProcExpTh = new GenericControlParameterClass[numberOfChannels];
		dynaProcDynaGain = new GenericControlParameterClass[numberOfChannels];
		
		// register the per-channel handlers, looked up by method name
		try{
			// The (String, Object) signature matches the public wrappers below. Each key
			// AUD_DYN_PROC_..._[i] is routed to the method whose name ends in _i, and wrappers
			// exist for indexes 0 to 31 only. Any exception thrown here ends the loop and is
			// discarded without a log entry.
			Class [] params = new Class[2];
			params[0] = Class.forName("java.lang.String");
			params[1] = Class.forName("java.lang.Object");
			
			for (int i = 0; i < numberOfChannels; i++) {
				registerHandler2(serviceCommands, AUD_DYN_PROC_MODE[i],
						"setDynProcMode_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_BYPASS[i],
						"setDynProcBypass_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_LIMITER_THRESHOLD[i],
						"setDynProcLimiterTh_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_COMP_ATTACK_TIME[i],
						"setDynProcCompAttackTime_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_COMP_RELEASE_TIME[i],
						"setDynProcCompReleaseTime_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_COMP_THRESHOLD[i],
						"setDynProcCompTh_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_COMP_RATIO[i],
						"setDynProcCompRatio_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_EXP_THRESHOLD[i],
						"setDynProcExpTh_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_EXP_RATIO[i],
						"setDynProcExpRatio_" + i, params);
				registerHandler2(serviceCommands, AUD_DYN_PROC_GAIN[i],
						"setDynProcGain_" + i, params);
			}
		}catch(Exception ex){}
		
		// Each control gets this object as its listener; setParameterValue finds the channel by
		// searching the arrays for the identical control object, so the entries must not be shared
		// or swapped between channels.
		for (int i = 0; i < numberOfChannels; i++) {
			dynaProcLimiterTh[i] = new GenericControlParameterClass(0, 20, 4);
			dynaProcLimiterTh[i].setListener(this);
			dynaProcCompTh[i] = new GenericControlParameterClass(0, 60, 5);
			dynaProcCompTh[i].setListener(this);
			dynaProcExpTh[i] = new GenericControlParameterClass(0, 40, 5);
			dynaProcExpTh[i].setListener(this);
			dynaProcDynaGain[i] = new GenericControlParameterClass(0, 24, 4);
			dynaProcDynaGain[i].setListener(this);
		}
	}
	
	/**
	 * Detaches and drops each control, but keeps the arrays themselves. After this, processMessage
	 * and the threshold and gain handlers would dereference null entries, so it belongs only at
	 * the end of the object's life.
	 */
	public void cleanUp() {
		owner = null;
		for (int i = 0; i < numberOfChannels; i++) {
			dynaProcLimiterTh[i].setListener(null);
			dynaProcLimiterTh[i] = null;
			dynaProcCompTh[i].setListener(null);
			dynaProcCompTh[i] = null;
			dynaProcExpTh[i].setListener(null);
			dynaProcExpTh[i] = null;
			dynaProcDynaGain[i].setListener(null);
			dynaProcDynaGain[i] = null;
		}
		
		
	}
	
	/**
	 * False until setAllDataReady(true). While false, processMessage still records group masters
	 * from mode reports but never copies settings between channels.
	 */
	protected boolean allDataReady;
	

	
	public void setAllDataReady(boolean allDataReady) {
		this.allDataReady = allDataReady;
	}
	
	/**
	 * Decodes one record into changed keyed values in exMap. A channel byte that is negative or
	 * not below numberOfChannels leaves everything untouched. The result is true in every case,
	 * including ignored records.
	 */
	public boolean processMessage(byte[] m, Map exMap, boolean cardMessage) {
		int val;
		
		if (m[0] >= 0 && m[0] < numberOfChannels) {		
			// Measured once on entry. Recursive calls measure again, but they pass cardMessage
			// false, so for them only the load-window test at the mode change matters.
			long timeGap = System.currentTimeMillis()-lastMajorLoadTime;
			
			// Stored before decoding, so later setter patches and group copies act on this very
			// array.
			dynaProcBytes[m[0]] = m;
			
			val = m[1] & 3;
			boolean modeModified = false;
			if (dynaProcMode[m[0]] != val) {
				dynaProcMode[m[0]] = val;
				modeModified = true;
				// The value is put only when the mode changes; the rcp200 mirror key is updated in
				// the same step, so both keys always describe the same mode.
				exMap.put(AUD_DYN_PROC_MODE[m[0]], ServiceConstants.IntegerParams[val]);
				rcp200_updateDynaProcMode(m[0], exMap);
				
				
				// During loading, the channel reported last in mode 2 or mode 3 becomes that
				// group's master, replacing any earlier one.
				if (!allDataReady||timeGap<GAP_LOAD_TIME) {
					if(val == 2)
						idxMasterGroup1 = m[0];
					else if(val == 3)
						idxMasterGroup2 = m[0];
				}
				
			}
			
			// Bit 7 of the signed byte; a byte such as -126 (0x82) is promoted to a negative int,
			// and masking with 0x80 still yields 0x80, so it decodes as bypass 1.
			val = (m[1] & 0x80) == 0 ? 0 : 1;
			if ((dynaProcBypass[m[0]] != val)) {
				dynaProcBypass[m[0]] = val;
				exMap.put(AUD_DYN_PROC_BYPASS[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// The limiter byte holds 20 minus the threshold; byte 15 is looked up as 5. No int
			// cache exists for this field, so the control decides what to report:
			// Integer.MAX_VALUE means nothing is put.
			val = dynaProcLimiterTh[m[0]].getParameterValue(20 - m[2]);
			if (val != Integer.MAX_VALUE) {
				exMap.put(AUD_DYN_PROC_LIMITER_THRESHOLD[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// Raw mode accepts 0 to 7; converted mode passes the byte through checkRange with
			// bounds 0 and 6 before indexing the seven-entry table.
			if(doNotConvertATTorRelTime())
				val = checkRange(m[3], 0, 7);
			else
				val = ATTACK_CONVERSION_H_S[checkRange(m[3], 0, 6)];
			
			if (dynaProcCompAttackTime[m[0]] != val) {
				dynaProcCompAttackTime[m[0]] = val;
				exMap.put(AUD_DYN_PROC_COMP_ATTACK_TIME[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// Both modes use bounds 0 and 7 here, because the release table has eight entries.
			if(doNotConvertATTorRelTime())
				val = checkRange(m[4], 0, 7);
			else
				val = REL_CONVERSION_H_S[checkRange(m[4], 0, 7)];
			
			// Only the table's entry for hardware 4 yields -1; it is reported as 0, the same as
			// hardware 0.
			if (val == -1)
				val = 0;
			if (dynaProcCompRelTime[m[0]] != val) {
				dynaProcCompRelTime[m[0]] = val;
				exMap.put(AUD_DYN_PROC_COMP_RELEASE_TIME[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// The compressor byte holds 60 minus the threshold; byte 45 gives 60 - 45 = 15 before
			// checkRange with bounds 0 and 60 and the control lookup.
			val = checkRange(60 - m[5], 0, 60);
			val = dynaProcCompTh[m[0]].getParameterValue(val);
			if (val != Integer.MAX_VALUE) {
				exMap.put(AUD_DYN_PROC_COMP_THRESHOLD[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// Compressor ratio is taken directly from the byte, with checkRange bounds 0 and 8 and
			// no conversion.
			val = checkRange(m[6], 0, 8);
			if (dynaProcCompRatio[m[0]] != val) {
				dynaProcCompRatio[m[0]] = val;
				exMap.put(AUD_DYN_PROC_COMP_RATIO[m[0]], ServiceConstants.IntegerParams[val]);
			}
			

			// The expander byte holds 80 minus the threshold; byte 70 gives 10, checked with
			// bounds 0 and 80 before the control lookup.
			val = checkRange(80 - m[7], 0, 80);
			val = dynaProcExpTh[m[0]].getParameterValue(val);
			if (val != Integer.MAX_VALUE) {
				exMap.put(AUD_DYN_PROC_EXP_THRESHOLD[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			val = checkRange(m[8], 0, 8);
			if (dynaProcExpRatio[m[0]] != val) {
				dynaProcExpRatio[m[0]] = val;
				exMap.put(AUD_DYN_PROC_EXP_RATIO[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// Gain is the byte itself; besides the Integer.MAX_VALUE test, a negative result is
			// also not reported.
			val = dynaProcDynaGain[m[0]].getParameterValue(m[9]);
			if (val != Integer.MAX_VALUE && val >= 0) {
				exMap.put(AUD_DYN_PROC_GAIN[m[0]], ServiceConstants.IntegerParams[val]);
			}
			
			// Put for every accepted record, whether or not any field changed, including each
			// recursive copy.
			exMap.put("dAudioLimiterUpdate", ServiceConstants.IntegerParams[1]);
			
			// Propagation runs only for records flagged as card messages, after
			// setAllDataReady(true), and once the gap is strictly greater than 3000 ms; at exactly
			// 3000 neither this nor the load-time master capture runs. The copies made below pass
			// cardMessage false, so recursion stops one level down.
			if (cardMessage && allDataReady && timeGap>GAP_LOAD_TIME) {
				// Mode 0 is unlinked: a partner in mode 1 still receives this record. The group
				// check then runs, because this channel may just have left a group it was master
				// of.
				if (dynaProcMode[m[0]] == 0) {
					// check if the processor on the paired channel is linked to this one
					int otherIndex = m[0] % 2 == 0 ? m[0] + 1 : m[0] - 1;
					if(dynaProcMode[otherIndex] == 1) {
						// The clone keeps the stored record of this channel, which is the same
						// array as m, carrying its own index in byte 0.
						m = m.clone();
						m[0] = (byte) otherIndex; // apply the same settings to the paired channel
						processMessage(m, exMap, false);
					}
					checkForGrpIndex();
				} 
				else if (dynaProcMode[m[0]] == 1) {
					// Mode 1 copies to the partner unconditionally; the partner is the other
					// channel of the even/odd pair, so channel 6 copies to 7 and channel 7 copies
					// to 6.
					int otherIndex = m[0] % 2 == 0 ? m[0] + 1 : m[0] - 1;
					m = m.clone();
					m[0] = (byte) otherIndex; // apply the same settings to the paired channel
					processMessage(m, exMap, false);
					checkForGrpIndex();
				} 
				else if (dynaProcMode[m[0]] == 2) {						
					// A channel that has just entered group 1 first unlinks a partner that was
					// following it, then either becomes master or takes the master's settings.
					if(modeModified) {
						int otherIndex = m[0] % 2 == 0 ? m[0] + 1 : m[0] - 1;
						if(dynaProcMode[otherIndex] == 1) {
							// Clears only the mode bits of the partner's stored record, so a byte
							// of 0x81 becomes 0x80 and the bypass is kept. Reprocessing it then
							// reports the partner's mode as 0.
							dynaProcBytes[otherIndex][1] &= 0xfc; // set grouped channel processor to 0
							processMessage(dynaProcBytes[otherIndex], exMap, false);
						}
						
						// The copy of bytes 1 onwards includes byte 1, so the joining channel also
						// takes the master's bypass bit along with its mode of 2. The length comes
						// from m, so records are assumed to share one length.
						if(idxMasterGroup1 == -1)
							idxMasterGroup1 = m[0];
						else {
							// copy previous master, aka idxMasterGroup channel
							System.arraycopy(dynaProcBytes[idxMasterGroup1], 1, dynaProcBytes[m[0]], 1, m.length - 1);
							// Reprocessed with cardMessage false so the copied values reach exMap
							// without starting another round of propagation.
							processMessage(dynaProcBytes[m[0]], exMap, false);
						}
						// The channel may have been master of group 2 before switching to group 1,
						// so that index is rechecked.
						checkForGrp2Index();
					}						
					else {
						// Mode unchanged: every channel in group 1, this one included, receives a
						// copy of the record carrying its own index in byte 0. This keeps the
						// whole group equal to the member that last reported.
						for (int i = 0; i < numberOfChannels; i++) {
							if(dynaProcMode[i] == 2) {
								byte[] copy = new byte[m.length];
								System.arraycopy(m,	0, copy, 0, m.length);
								copy[0] = (byte)i;
								processMessage(copy, exMap, false);
							}
						}
					}

				} 
				
				else if (dynaProcMode[m[0]] == 3) {
					// Same steps as for group 1, applied to mode 3 and idxMasterGroup2.
					if(modeModified) {
						int otherIndex = m[0] % 2 == 0 ? m[0] + 1 : m[0] - 1;
						if(dynaProcMode[otherIndex] == 1) {
							dynaProcBytes[otherIndex][1] &= 0xfc; // set grouped channel processor to 0
							processMessage(dynaProcBytes[otherIndex], exMap, false);
						}							
						
						if(idxMasterGroup2 == -1)
							idxMasterGroup2 = m[0];
						else {
							// copy previous master, aka idxMasterGroup channel
							System.arraycopy(dynaProcBytes[idxMasterGroup2], 1, dynaProcBytes[m[0]], 1, m.length - 1);
							processMessage(dynaProcBytes[m[0]], exMap, false);
						}
						// The channel may have been master of group 1 before switching to group 2,
						// so that index is rechecked.
						checkForGrp1Index();
					}
					else {
						// Fans this record out to every mode-3 channel, each copy carrying its own
						// channel index.
						for (int i = 0; i < numberOfChannels; i++) {
							if(dynaProcMode[i] == 3) {
								byte[] copy = new byte[m.length];
								System.arraycopy(m,	0, copy, 0, m.length);
								copy[0] = (byte)i;
								processMessage(copy, exMap, false);
							}
						}
					}

				} 
				
				// When no master is known, the scan has no break, so the highest-index channel in
				// the mode wins; with channels 3 and 9 both in mode 2, the master becomes 9.
				if(idxMasterGroup1==-1)
				{
					for (int i = 0; i < numberOfChannels; i++) 
						if(dynaProcMode[i] == 2) 
							idxMasterGroup1=i;
				}
				
				if(idxMasterGroup2==-1)
				{
					for (int i = 0; i < numberOfChannels; i++)
						if(dynaProcMode[i] == 3)
							idxMasterGroup2=i;
				}
			}
			
		}
		
		return true;
	}

	// Update pairing channels index
	
	protected void checkForGrpIndex() {
		// Both groups are rechecked, since a channel leaving for mode 0 or 1 may have been master
		// of either group.
		checkForGrp1Index();
		checkForGrp2Index();		
	}
	
	/**
	 * Keeps idxMasterGroup1 only while that channel is still in mode 2, and otherwise resets it to
	 * -1 so processMessage can choose again. The loop also copes with -1 without indexing the
	 * array with it.
	 */
	protected void checkForGrp1Index() {
		for (int i = 0; i < numberOfChannels; i++) {
			if(dynaProcMode[i] == 2 && idxMasterGroup1 == i)
				return;
		}
		
		idxMasterGroup1 = -1;
	}
	
	/**
	 * Same test for group 2: the index survives only if that channel is still in mode 3.
	 */
	protected void checkForGrp2Index() {
		for (int i = 0; i < numberOfChannels; i++) {
			if(dynaProcMode[i] == 3 && idxMasterGroup2 == i)
				return;
		}
		
		idxMasterGroup2 = -1;
	}
	
	/**
	 * Starts the load window; for the next GAP_LOAD_TIME milliseconds mode reports set group
	 * masters and no settings are copied between channels.
	 */
	public void initMajorLoad(){
		lastMajorLoadTime = System.currentTimeMillis();
	}

	/**
	 * Entry points registered by name in initialize, one per channel; each fixes the channel index
	 * and passes the command on. The names must stay equal to the strings built there.
	 */
	public void setDynProcMode_0(String type, Object val){
		setDynProcMode(0, type, val);
	}
	
	public void setDynProcMode_1(String type, Object val){
		setDynProcMode(1, type, val);
	}
	
	public void setDynProcMode_2(String type, Object val){
		setDynProcMode(2, type, val);
	}
	
	public void setDynProcMode_3(String type, Object val){
		setDynProcMode(3, type, val);
	}
	
	public void setDynProcMode_4(String type, Object val){
		setDynProcMode(4, type, val);
	}
	
	public void setDynProcMode_5(String type, Object val){
		setDynProcMode(5, type, val);
	}
	
	public void setDynProcMode_6(String type, Object val){
		setDynProcMode(6, type, val);
	}
	
	public void setDynProcMode_7(String type, Object val){
		setDynProcMode(7, type, val);
	}
	
	public void setDynProcMode_8(String type, Object val){
		setDynProcMode(8, type, val);
	}
	
	public void setDynProcMode_9(String type, Object val){
		setDynProcMode(9, type, val);
	}
	
	public void setDynProcMode_10(String type, Object val){
		setDynProcMode(10, type, val);
	}
	
	public void setDynProcMode_11(String type, Object val){
		setDynProcMode(11, type, val);
	}
	
	public void setDynProcMode_12(String type, Object val){
		setDynProcMode(12, type, val);
	}
	
	public void setDynProcMode_13(String type, Object val){
		setDynProcMode(13, type, val);
	}
	
	public void setDynProcMode_14(String type, Object val){
		setDynProcMode(14, type, val);
	}
	
	public void setDynProcMode_15(String type, Object val){
		setDynProcMode(15, type, val);
	}
	
	public void setDynProcMode_16(String type, Object val){
		setDynProcMode(16, type, val);
	}
	
	public void setDynProcMode_17(String type, Object val){
		setDynProcMode(17, type, val);
	}
	
	public void setDynProcMode_18(String type, Object val){
		setDynProcMode(18, type, val);
	}
	
	public void setDynProcMode_19(String type, Object val){
		setDynProcMode(19, type, val);
	}
	
	public void setDynProcMode_20(String type, Object val){
		setDynProcMode(20, type, val);
	}
	
	public void setDynProcMode_21(String type, Object val){
		setDynProcMode(21, type, val);
	}
	
	public void setDynProcMode_22(String type, Object val){
		setDynProcMode(22, type, val);
	}
	
	public void setDynProcMode_23(String type, Object val){
		setDynProcMode(23, type, val);
	}
	
	public void setDynProcMode_24(String type, Object val){
		setDynProcMode(24, type, val);
	}
	
	public void setDynProcMode_25(String type, Object val){
		setDynProcMode(25, type, val);
	}
	
	public void setDynProcMode_26(String type, Object val){
		setDynProcMode(26, type, val);
	}
	
	public void setDynProcMode_27(String type, Object val){
		setDynProcMode(27, type, val);
	}
	
	public void setDynProcMode_28(String type, Object val){
		setDynProcMode(28, type, val);
	}
	
	public void setDynProcMode_29(String type, Object val){
		setDynProcMode(29, type, val);
	}
	
	public void setDynProcMode_30(String type, Object val){
		setDynProcMode(30, type, val);
	}
	
	public void setDynProcMode_31(String type, Object val){
		setDynProcMode(31, type, val);
	}
	
	/**
	 * getNewIntVal receives the cached mode as the current value and bounds 0 and 3;
	 * Integer.MAX_VALUE means nothing is written. The cache itself is not changed here, because
	 * processMessage updates it when a record arrives.
	 */
	protected void setDynProcMode(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcMode[ch], 0, 3);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		// Byte 1 is rebuilt from the cached bypass in bit 7 and the new mode; bypass 1 with mode 2
		// gives 0x82, stored as -126. Before any record exists the bypass is still -1, but then
		// setDynaProcChannel asks the owner and this byte is not used.
		setDynaProcChannel(ch, 1, (byte)((dynaProcBypass[ch] << 7 | v)),
				AUD_DYN_PROC_MODE[ch]);
	}
	
	/**
	 * Per-channel bypass entry points registered by name in initialize.
	 */
	public void setDynProcBypass_0(String type, Object val){
		setDynProcBypass(0, type, val);
	}
	
	public void setDynProcBypass_1(String type, Object val){
		setDynProcBypass(1, type, val);
	}
	
	public void setDynProcBypass_2(String type, Object val){
		setDynProcBypass(2, type, val);
	}
	
	public void setDynProcBypass_3(String type, Object val){
		setDynProcBypass(3, type, val);
	}
	
	public void setDynProcBypass_4(String type, Object val){
		setDynProcBypass(4, type, val);
	}
	
	public void setDynProcBypass_5(String type, Object val){
		setDynProcBypass(5, type, val);
	}
	
	public void setDynProcBypass_6(String type, Object val){
		setDynProcBypass(6, type, val);
	}
	
	public void setDynProcBypass_7(String type, Object val){
		setDynProcBypass(7, type, val);
	}
	
	public void setDynProcBypass_8(String type, Object val){
		setDynProcBypass(8, type, val);
	}
	
	public void setDynProcBypass_9(String type, Object val){
		setDynProcBypass(9, type, val);
	}
	
	public void setDynProcBypass_10(String type, Object val){
		setDynProcBypass(10, type, val);
	}
	
	public void setDynProcBypass_11(String type, Object val){
		setDynProcBypass(11, type, val);
	}
	
	public void setDynProcBypass_12(String type, Object val){
		setDynProcBypass(12, type, val);
	}
	
	public void setDynProcBypass_13(String type, Object val){
		setDynProcBypass(13, type, val);
	}
	
	public void setDynProcBypass_14(String type, Object val){
		setDynProcBypass(14, type, val);
	}
	
	public void setDynProcBypass_15(String type, Object val){
		setDynProcBypass(15, type, val);
	}
	
	public void setDynProcBypass_16(String type, Object val){
		setDynProcBypass(16, type, val);
	}
	
	public void setDynProcBypass_17(String type, Object val){
		setDynProcBypass(17, type, val);
	}
	
	public void setDynProcBypass_18(String type, Object val){
		setDynProcBypass(18, type, val);
	}
	
	public void setDynProcBypass_19(String type, Object val){
		setDynProcBypass(19, type, val);
	}
	
	public void setDynProcBypass_20(String type, Object val){
		setDynProcBypass(20, type, val);
	}
	
	public void setDynProcBypass_21(String type, Object val){
		setDynProcBypass(21, type, val);
	}
	
	public void setDynProcBypass_22(String type, Object val){
		setDynProcBypass(22, type, val);
	}
	
	public void setDynProcBypass_23(String type, Object val){
		setDynProcBypass(23, type, val);
	}
	
	public void setDynProcBypass_24(String type, Object val){
		setDynProcBypass(24, type, val);
	}
	
	public void setDynProcBypass_25(String type, Object val){
		setDynProcBypass(25, type, val);
	}
	
	public void setDynProcBypass_26(String type, Object val){
		setDynProcBypass(26, type, val);
	}
	
	public void setDynProcBypass_27(String type, Object val){
		setDynProcBypass(27, type, val);
	}
	
	public void setDynProcBypass_28(String type, Object val){
		setDynProcBypass(28, type, val);
	}
	
	public void setDynProcBypass_29(String type, Object val){
		setDynProcBypass(29, type, val);
	}
	
	public void setDynProcBypass_30(String type, Object val){
		setDynProcBypass(30, type, val);
	}
	
	public void setDynProcBypass_31(String type, Object val){
		setDynProcBypass(31, type, val);
	}
	
	/**
	 * Bounds 0 and 1; the new bypass goes to bit 7 above the cached mode, so bypass 1 with mode 3
	 * gives 0x83.
	 */
	protected void setDynProcBypass(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcBypass[ch], 0, 1);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		
		setDynaProcChannel(ch, 1, (byte)((v << 7 | dynaProcMode[ch])),
				AUD_DYN_PROC_BYPASS[ch]);
	}

	/**
	 * Limiter entry points call the channel's control directly; any byte write comes back through
	 * setParameterValue, which puts 20 minus the value into byte 2.
	 */
	public void setDynProcLimiterTh_0(String type, Object val){
		dynaProcLimiterTh[0].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_1(String type, Object val){
		dynaProcLimiterTh[1].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_2(String type, Object val){
		dynaProcLimiterTh[2].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_3(String type, Object val){
		dynaProcLimiterTh[3].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_4(String type, Object val){
		dynaProcLimiterTh[4].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_5(String type, Object val){
		dynaProcLimiterTh[5].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_6(String type, Object val){
		dynaProcLimiterTh[6].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_7(String type, Object val){
		dynaProcLimiterTh[7].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_8(String type, Object val){
		dynaProcLimiterTh[8].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_9(String type, Object val){
		dynaProcLimiterTh[9].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_10(String type, Object val){
		dynaProcLimiterTh[10].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_11(String type, Object val){
		dynaProcLimiterTh[11].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_12(String type, Object val){
		dynaProcLimiterTh[12].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_13(String type, Object val){
		dynaProcLimiterTh[13].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_14(String type, Object val){
		dynaProcLimiterTh[14].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_15(String type, Object val){
		dynaProcLimiterTh[15].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_16(String type, Object val){
		dynaProcLimiterTh[16].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_17(String type, Object val){
		dynaProcLimiterTh[17].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_18(String type, Object val){
		dynaProcLimiterTh[18].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_19(String type, Object val){
		dynaProcLimiterTh[19].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_20(String type, Object val){
		dynaProcLimiterTh[20].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_21(String type, Object val){
		dynaProcLimiterTh[21].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_22(String type, Object val){
		dynaProcLimiterTh[22].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_23(String type, Object val){
		dynaProcLimiterTh[23].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_24(String type, Object val){
		dynaProcLimiterTh[24].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_25(String type, Object val){
		dynaProcLimiterTh[25].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_26(String type, Object val){
		dynaProcLimiterTh[26].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_27(String type, Object val){
		dynaProcLimiterTh[27].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_28(String type, Object val){
		dynaProcLimiterTh[28].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_29(String type, Object val){
		dynaProcLimiterTh[29].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_30(String type, Object val){
		dynaProcLimiterTh[30].setParameterValue(type, (Integer)val);
	}
	public void setDynProcLimiterTh_31(String type, Object val){
		dynaProcLimiterTh[31].setParameterValue(type, (Integer)val);
	}
	
	/**
	 * Per-channel attack-time entry points registered by name in initialize.
	 */
	public void setDynProcCompAttackTime_0(String type, Object val){
		setDynProcCompAttackTime(0, type, val);
	}
	
	public void setDynProcCompAttackTime_1(String type, Object val){
		setDynProcCompAttackTime(1, type, val);
	}
	
	public void setDynProcCompAttackTime_2(String type, Object val){
		setDynProcCompAttackTime(2, type, val);
	}
	
	public void setDynProcCompAttackTime_3(String type, Object val){
		setDynProcCompAttackTime(3, type, val);
	}
	
	public void setDynProcCompAttackTime_4(String type, Object val){
		setDynProcCompAttackTime(4, type, val);
	}
	
	public void setDynProcCompAttackTime_5(String type, Object val){
		setDynProcCompAttackTime(5, type, val);
	}
	
	public void setDynProcCompAttackTime_6(String type, Object val){
		setDynProcCompAttackTime(6, type, val);
	}
	
	public void setDynProcCompAttackTime_7(String type, Object val){
		setDynProcCompAttackTime(7, type, val);
	}
	
	public void setDynProcCompAttackTime_8(String type, Object val){
		setDynProcCompAttackTime(8, type, val);
	}
	
	public void setDynProcCompAttackTime_9(String type, Object val){
		setDynProcCompAttackTime(9, type, val);
	}
	
	public void setDynProcCompAttackTime_10(String type, Object val){
		setDynProcCompAttackTime(10, type, val);
	}
	
	public void setDynProcCompAttackTime_11(String type, Object val){
		setDynProcCompAttackTime(11, type, val);
	}
	
	public void setDynProcCompAttackTime_12(String type, Object val){
		setDynProcCompAttackTime(12, type, val);
	}
	
	public void setDynProcCompAttackTime_13(String type, Object val){
		setDynProcCompAttackTime(13, type, val);
	}
	
	public void setDynProcCompAttackTime_14(String type, Object val){
		setDynProcCompAttackTime(14, type, val);
	}
	
	public void setDynProcCompAttackTime_15(String type, Object val){
		setDynProcCompAttackTime(15, type, val);
	}
	
	public void setDynProcCompAttackTime_16(String type, Object val){
		setDynProcCompAttackTime(16, type, val);
	}
	
	public void setDynProcCompAttackTime_17(String type, Object val){
		setDynProcCompAttackTime(17, type, val);
	}
	
	public void setDynProcCompAttackTime_18(String type, Object val){
		setDynProcCompAttackTime(18, type, val);
	}
	
	public void setDynProcCompAttackTime_19(String type, Object val){
		setDynProcCompAttackTime(19, type, val);
	}
	
	public void setDynProcCompAttackTime_20(String type, Object val){
		setDynProcCompAttackTime(20, type, val);
	}
	
	public void setDynProcCompAttackTime_21(String type, Object val){
		setDynProcCompAttackTime(21, type, val);
	}
	
	public void setDynProcCompAttackTime_22(String type, Object val){
		setDynProcCompAttackTime(22, type, val);
	}
	
	public void setDynProcCompAttackTime_23(String type, Object val){
		setDynProcCompAttackTime(23, type, val);
	}
	
	public void setDynProcCompAttackTime_24(String type, Object val){
		setDynProcCompAttackTime(24, type, val);
	}
	
	public void setDynProcCompAttackTime_25(String type, Object val){
		setDynProcCompAttackTime(25, type, val);
	}
	
	public void setDynProcCompAttackTime_26(String type, Object val){
		setDynProcCompAttackTime(26, type, val);
	}
	
	public void setDynProcCompAttackTime_27(String type, Object val){
		setDynProcCompAttackTime(27, type, val);
	}
	
	public void setDynProcCompAttackTime_28(String type, Object val){
		setDynProcCompAttackTime(28, type, val);
	}
	
	public void setDynProcCompAttackTime_29(String type, Object val){
		setDynProcCompAttackTime(29, type, val);
	}
	
	public void setDynProcCompAttackTime_30(String type, Object val){
		setDynProcCompAttackTime(30, type, val);
	}
	
	public void setDynProcCompAttackTime_31(String type, Object val){
		setDynProcCompAttackTime(31, type, val);
	}
	
	/**
	 * The upper bound is 6 with conversion and 7 without; converted service value 2 becomes S_H[2]
	 * = 1 in byte 3.
	 */
	protected void setDynProcCompAttackTime(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcCompAttackTime[ch], 0, doNotConvertATTorRelTime()?7:6);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		setDynaProcChannel(ch, 3, (byte)(doNotConvertATTorRelTime()?v:ATTACK_CONVERSION_S_H[v]),
				AUD_DYN_PROC_COMP_ATTACK_TIME[ch]);
	}
		
	/**
	 * Per-channel release-time entry points registered by name in initialize.
	 */
	public void setDynProcCompReleaseTime_0(String type, Object val){
		setDynProcCompReleaseTime(0, type, val);
	}
	
	public void setDynProcCompReleaseTime_1(String type, Object val){
		setDynProcCompReleaseTime(1, type, val);
	}
	
	public void setDynProcCompReleaseTime_2(String type, Object val){
		setDynProcCompReleaseTime(2, type, val);
	}
	
	public void setDynProcCompReleaseTime_3(String type, Object val){
		setDynProcCompReleaseTime(3, type, val);
	}
	
	public void setDynProcCompReleaseTime_4(String type, Object val){
		setDynProcCompReleaseTime(4, type, val);
	}
	
	public void setDynProcCompReleaseTime_5(String type, Object val){
		setDynProcCompReleaseTime(5, type, val);
	}
	
	public void setDynProcCompReleaseTime_6(String type, Object val){
		setDynProcCompReleaseTime(6, type, val);
	}
	
	public void setDynProcCompReleaseTime_7(String type, Object val){
		setDynProcCompReleaseTime(7, type, val);
	}
	
	public void setDynProcCompReleaseTime_8(String type, Object val){
		setDynProcCompReleaseTime(8, type, val);
	}
	
	public void setDynProcCompReleaseTime_9(String type, Object val){
		setDynProcCompReleaseTime(9, type, val);
	}
	
	public void setDynProcCompReleaseTime_10(String type, Object val){
		setDynProcCompReleaseTime(10, type, val);
	}
	
	public void setDynProcCompReleaseTime_11(String type, Object val){
		setDynProcCompReleaseTime(11, type, val);
	}
	
	public void setDynProcCompReleaseTime_12(String type, Object val){
		setDynProcCompReleaseTime(12, type, val);
	}
	
	public void setDynProcCompReleaseTime_13(String type, Object val){
		setDynProcCompReleaseTime(13, type, val);
	}
	
	public void setDynProcCompReleaseTime_14(String type, Object val){
		setDynProcCompReleaseTime(14, type, val);
	}
	
	public void setDynProcCompReleaseTime_15(String type, Object val){
		setDynProcCompReleaseTime(15, type, val);
	}
	
	public void setDynProcCompReleaseTime_16(String type, Object val){
		setDynProcCompReleaseTime(16, type, val);
	}
	
	public void setDynProcCompReleaseTime_17(String type, Object val){
		setDynProcCompReleaseTime(17, type, val);
	}
	
	public void setDynProcCompReleaseTime_18(String type, Object val){
		setDynProcCompReleaseTime(18, type, val);
	}
	
	public void setDynProcCompReleaseTime_19(String type, Object val){
		setDynProcCompReleaseTime(19, type, val);
	}
	
	public void setDynProcCompReleaseTime_20(String type, Object val){
		setDynProcCompReleaseTime(20, type, val);
	}
	
	public void setDynProcCompReleaseTime_21(String type, Object val){
		setDynProcCompReleaseTime(21, type, val);
	}
	
	public void setDynProcCompReleaseTime_22(String type, Object val){
		setDynProcCompReleaseTime(22, type, val);
	}
	
	public void setDynProcCompReleaseTime_23(String type, Object val){
		setDynProcCompReleaseTime(23, type, val);
	}
	
	public void setDynProcCompReleaseTime_24(String type, Object val){
		setDynProcCompReleaseTime(24, type, val);
	}
	
	public void setDynProcCompReleaseTime_25(String type, Object val){
		setDynProcCompReleaseTime(25, type, val);
	}
	
	public void setDynProcCompReleaseTime_26(String type, Object val){
		setDynProcCompReleaseTime(26, type, val);
	}
	
	public void setDynProcCompReleaseTime_27(String type, Object val){
		setDynProcCompReleaseTime(27, type, val);
	}
	
	public void setDynProcCompReleaseTime_28(String type, Object val){
		setDynProcCompReleaseTime(28, type, val);
	}
	
	public void setDynProcCompReleaseTime_29(String type, Object val){
		setDynProcCompReleaseTime(29, type, val);
	}
	
	public void setDynProcCompReleaseTime_30(String type, Object val){
		setDynProcCompReleaseTime(30, type, val);
	}
	
	public void setDynProcCompReleaseTime_31(String type, Object val){
		setDynProcCompReleaseTime(31, type, val);
	}
	
	/**
	 * Converted values run from 0 to 6 through S_H, so service 6 writes hardware 3 into byte 4;
	 * raw mode writes 0 to 7 unchanged.
	 */
	protected void setDynProcCompReleaseTime(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcCompRelTime[ch], 0, doNotConvertATTorRelTime()?7:6);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		setDynaProcChannel(ch, 4, (byte)(doNotConvertATTorRelTime()?v:REL_CONVERSION_S_H[v]),
				AUD_DYN_PROC_COMP_RELEASE_TIME[ch]);
	}
	
	/**
	 * Compressor threshold entry points go to the channel's control, whose callback writes 60
	 * minus the value into byte 5.
	 */
	public void setDynProcCompTh_0(String type, Object val){
		dynaProcCompTh[0].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_1(String type, Object val){
		dynaProcCompTh[1].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_2(String type, Object val){
		dynaProcCompTh[2].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_3(String type, Object val){
		dynaProcCompTh[3].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_4(String type, Object val){
		dynaProcCompTh[4].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_5(String type, Object val){
		dynaProcCompTh[5].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_6(String type, Object val){
		dynaProcCompTh[6].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_7(String type, Object val){
		dynaProcCompTh[7].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_8(String type, Object val){
		dynaProcCompTh[8].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_9(String type, Object val){
		dynaProcCompTh[9].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_10(String type, Object val){
		dynaProcCompTh[10].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_11(String type, Object val){
		dynaProcCompTh[11].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_12(String type, Object val){
		dynaProcCompTh[12].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_13(String type, Object val){
		dynaProcCompTh[13].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_14(String type, Object val){
		dynaProcCompTh[14].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_15(String type, Object val){
		dynaProcCompTh[15].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_16(String type, Object val){
		dynaProcCompTh[16].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_17(String type, Object val){
		dynaProcCompTh[17].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_18(String type, Object val){
		dynaProcCompTh[18].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_19(String type, Object val){
		dynaProcCompTh[19].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_20(String type, Object val){
		dynaProcCompTh[20].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_21(String type, Object val){
		dynaProcCompTh[21].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_22(String type, Object val){
		dynaProcCompTh[22].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_23(String type, Object val){
		dynaProcCompTh[23].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_24(String type, Object val){
		dynaProcCompTh[24].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_25(String type, Object val){
		dynaProcCompTh[25].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_26(String type, Object val){
		dynaProcCompTh[26].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_27(String type, Object val){
		dynaProcCompTh[27].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_28(String type, Object val){
		dynaProcCompTh[28].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_29(String type, Object val){
		dynaProcCompTh[29].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_30(String type, Object val){
		dynaProcCompTh[30].setParameterValue(type, (Integer)val);
	}
	public void setDynProcCompTh_31(String type, Object val){
		dynaProcCompTh[31].setParameterValue(type, (Integer)val);
	}
	
	/**
	 * Per-channel compressor ratio entry points registered by name in initialize.
	 */
	public void setDynProcCompRatio_0(String type, Object val){
		setDynProcCompRatio(0, type, val);
	}
	
	public void setDynProcCompRatio_1(String type, Object val){
		setDynProcCompRatio(1, type, val);
	}
	
	public void setDynProcCompRatio_2(String type, Object val){
		setDynProcCompRatio(2, type, val);
	}
	
	public void setDynProcCompRatio_3(String type, Object val){
		setDynProcCompRatio(3, type, val);
	}
	
	public void setDynProcCompRatio_4(String type, Object val){
		setDynProcCompRatio(4, type, val);
	}
	
	public void setDynProcCompRatio_5(String type, Object val){
		setDynProcCompRatio(5, type, val);
	}
	
	public void setDynProcCompRatio_6(String type, Object val){
		setDynProcCompRatio(6, type, val);
	}
	
	public void setDynProcCompRatio_7(String type, Object val){
		setDynProcCompRatio(7, type, val);
	}
	
	public void setDynProcCompRatio_8(String type, Object val){
		setDynProcCompRatio(8, type, val);
	}
	
	public void setDynProcCompRatio_9(String type, Object val){
		setDynProcCompRatio(9, type, val);
	}
	
	public void setDynProcCompRatio_10(String type, Object val){
		setDynProcCompRatio(10, type, val);
	}
	
	public void setDynProcCompRatio_11(String type, Object val){
		setDynProcCompRatio(11, type, val);
	}
	
	public void setDynProcCompRatio_12(String type, Object val){
		setDynProcCompRatio(12, type, val);
	}
	
	public void setDynProcCompRatio_13(String type, Object val){
		setDynProcCompRatio(13, type, val);
	}
	
	public void setDynProcCompRatio_14(String type, Object val){
		setDynProcCompRatio(14, type, val);
	}
	
	public void setDynProcCompRatio_15(String type, Object val){
		setDynProcCompRatio(15, type, val);
	}
	
	public void setDynProcCompRatio_16(String type, Object val){
		setDynProcCompRatio(16, type, val);
	}
	
	public void setDynProcCompRatio_17(String type, Object val){
		setDynProcCompRatio(17, type, val);
	}
	
	public void setDynProcCompRatio_18(String type, Object val){
		setDynProcCompRatio(18, type, val);
	}
	
	public void setDynProcCompRatio_19(String type, Object val){
		setDynProcCompRatio(19, type, val);
	}
	
	public void setDynProcCompRatio_20(String type, Object val){
		setDynProcCompRatio(20, type, val);
	}
	
	public void setDynProcCompRatio_21(String type, Object val){
		setDynProcCompRatio(21, type, val);
	}
	
	public void setDynProcCompRatio_22(String type, Object val){
		setDynProcCompRatio(22, type, val);
	}
	
	public void setDynProcCompRatio_23(String type, Object val){
		setDynProcCompRatio(23, type, val);
	}
	
	public void setDynProcCompRatio_24(String type, Object val){
		setDynProcCompRatio(24, type, val);
	}
	
	public void setDynProcCompRatio_25(String type, Object val){
		setDynProcCompRatio(25, type, val);
	}
	
	public void setDynProcCompRatio_26(String type, Object val){
		setDynProcCompRatio(26, type, val);
	}
	
	public void setDynProcCompRatio_27(String type, Object val){
		setDynProcCompRatio(27, type, val);
	}
	
	public void setDynProcCompRatio_28(String type, Object val){
		setDynProcCompRatio(28, type, val);
	}
	
	public void setDynProcCompRatio_29(String type, Object val){
		setDynProcCompRatio(29, type, val);
	}
	
	public void setDynProcCompRatio_30(String type, Object val){
		setDynProcCompRatio(30, type, val);
	}
	
	public void setDynProcCompRatio_31(String type, Object val){
		setDynProcCompRatio(31, type, val);
	}
	
	/**
	 * Writes the ratio, bounded 0 to 8, unconverted into byte 6, the same byte processMessage
	 * reads it from.
	 */
	protected void setDynProcCompRatio(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcCompRatio[ch], 0, 8);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		setDynaProcChannel(ch, 6, (byte)v, AUD_DYN_PROC_COMP_RATIO[ch]);
	}
	
	
	/**
	 * Expander threshold entry points go to the channel's control, whose callback writes 80 minus
	 * the value into byte 7.
	 */
	public void setDynProcExpTh_0(String type, Object val){
		dynaProcExpTh[0].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_1(String type, Object val){
		dynaProcExpTh[1].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_2(String type, Object val){
		dynaProcExpTh[2].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_3(String type, Object val){
		dynaProcExpTh[3].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_4(String type, Object val){
		dynaProcExpTh[4].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_5(String type, Object val){
		dynaProcExpTh[5].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_6(String type, Object val){
		dynaProcExpTh[6].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_7(String type, Object val){
		dynaProcExpTh[7].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_8(String type, Object val){
		dynaProcExpTh[8].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_9(String type, Object val){
		dynaProcExpTh[9].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_10(String type, Object val){
		dynaProcExpTh[10].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_11(String type, Object val){
		dynaProcExpTh[11].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_12(String type, Object val){
		dynaProcExpTh[12].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_13(String type, Object val){
		dynaProcExpTh[13].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_14(String type, Object val){
		dynaProcExpTh[14].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_15(String type, Object val){
		dynaProcExpTh[15].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_16(String type, Object val){
		dynaProcExpTh[16].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_17(String type, Object val){
		dynaProcExpTh[17].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_18(String type, Object val){
		dynaProcExpTh[18].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_19(String type, Object val){
		dynaProcExpTh[19].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_20(String type, Object val){
		dynaProcExpTh[20].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_21(String type, Object val){
		dynaProcExpTh[21].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_22(String type, Object val){
		dynaProcExpTh[22].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_23(String type, Object val){
		dynaProcExpTh[23].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_24(String type, Object val){
		dynaProcExpTh[24].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_25(String type, Object val){
		dynaProcExpTh[25].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_26(String type, Object val){
		dynaProcExpTh[26].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_27(String type, Object val){
		dynaProcExpTh[27].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_28(String type, Object val){
		dynaProcExpTh[28].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_29(String type, Object val){
		dynaProcExpTh[29].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_30(String type, Object val){
		dynaProcExpTh[30].setParameterValue(type, (Integer)val);
	}
	public void setDynProcExpTh_31(String type, Object val){
		dynaProcExpTh[31].setParameterValue(type, (Integer)val);
	}
	
	/**
	 * Per-channel expander ratio entry points registered by name in initialize.
	 */
	public void setDynProcExpRatio_0(String type, Object val){
		setDynProcExpRatio(0, type, val);
	}
	
	public void setDynProcExpRatio_1(String type, Object val){
		setDynProcExpRatio(1, type, val);
	}
	
	public void setDynProcExpRatio_2(String type, Object val){
		setDynProcExpRatio(2, type, val);
	}
	
	public void setDynProcExpRatio_3(String type, Object val){
		setDynProcExpRatio(3, type, val);
	}
	
	public void setDynProcExpRatio_4(String type, Object val){
		setDynProcExpRatio(4, type, val);
	}
	
	public void setDynProcExpRatio_5(String type, Object val){
		setDynProcExpRatio(5, type, val);
	}
	
	public void setDynProcExpRatio_6(String type, Object val){
		setDynProcExpRatio(6, type, val);
	}
	
	public void setDynProcExpRatio_7(String type, Object val){
		setDynProcExpRatio(7, type, val);
	}
	
	public void setDynProcExpRatio_8(String type, Object val){
		setDynProcExpRatio(8, type, val);
	}
	
	public void setDynProcExpRatio_9(String type, Object val){
		setDynProcExpRatio(9, type, val);
	}
	
	public void setDynProcExpRatio_10(String type, Object val){
		setDynProcExpRatio(10, type, val);
	}
	
	public void setDynProcExpRatio_11(String type, Object val){
		setDynProcExpRatio(11, type, val);
	}
	
	public void setDynProcExpRatio_12(String type, Object val){
		setDynProcExpRatio(12, type, val);
	}
	
	public void setDynProcExpRatio_13(String type, Object val){
		setDynProcExpRatio(13, type, val);
	}
	
	public void setDynProcExpRatio_14(String type, Object val){
		setDynProcExpRatio(14, type, val);
	}
	
	public void setDynProcExpRatio_15(String type, Object val){
		setDynProcExpRatio(15, type, val);
	}
	
	public void setDynProcExpRatio_16(String type, Object val){
		setDynProcExpRatio(16, type, val);
	}
	
	public void setDynProcExpRatio_17(String type, Object val){
		setDynProcExpRatio(17, type, val);
	}
	
	public void setDynProcExpRatio_18(String type, Object val){
		setDynProcExpRatio(18, type, val);
	}
	
	public void setDynProcExpRatio_19(String type, Object val){
		setDynProcExpRatio(19, type, val);
	}
	
	public void setDynProcExpRatio_20(String type, Object val){
		setDynProcExpRatio(20, type, val);
	}
	
	public void setDynProcExpRatio_21(String type, Object val){
		setDynProcExpRatio(21, type, val);
	}
	
	public void setDynProcExpRatio_22(String type, Object val){
		setDynProcExpRatio(22, type, val);
	}
	
	public void setDynProcExpRatio_23(String type, Object val){
		setDynProcExpRatio(23, type, val);
	}
	
	public void setDynProcExpRatio_24(String type, Object val){
		setDynProcExpRatio(24, type, val);
	}
	
	public void setDynProcExpRatio_25(String type, Object val){
		setDynProcExpRatio(25, type, val);
	}
	
	public void setDynProcExpRatio_26(String type, Object val){
		setDynProcExpRatio(26, type, val);
	}
	
	public void setDynProcExpRatio_27(String type, Object val){
		setDynProcExpRatio(27, type, val);
	}
	
	public void setDynProcExpRatio_28(String type, Object val){
		setDynProcExpRatio(28, type, val);
	}
	
	public void setDynProcExpRatio_29(String type, Object val){
		setDynProcExpRatio(29, type, val);
	}
	
	public void setDynProcExpRatio_30(String type, Object val){
		setDynProcExpRatio(30, type, val);
	}
	
	public void setDynProcExpRatio_31(String type, Object val){
		setDynProcExpRatio(31, type, val);
	}
	
	/**
	 * Writes the ratio, bounded 0 to 8, unconverted into byte 8.
	 */
	protected void setDynProcExpRatio(int ch, String type, Object val) {
		int v = DensiteByteParser.getNewIntVal(type, (Integer)val, dynaProcExpRatio[ch], 0, 8);
		if (v == Integer.MAX_VALUE) {
			return;
		}
		setDynaProcChannel(ch, 8, (byte)v, AUD_DYN_PROC_EXP_RATIO[ch]);
	}
	
	
	/**
	 * Patches one byte of the stored record in place and sends a copy to the owner under the given
	 * key. Without a stored record, it asks the owner for the channel through
	 * getAudioDynamicProcCommand, and the requested value is not kept. The owner must implement
	 * AudioDynamicProcClassOwner, or the cast fails.
	 */
	public void setDynaProcChannel(int ch, int idxByte, byte val, String key) {
		if (dynaProcBytes[ch] != null) {
			dynaProcBytes[ch][idxByte] = val;
			sendDynaProcMsg(ch, key);
		} 
		else {
			((AudioDynamicProcClassOwner)owner).getAudioDynamicProcCommand(
					this, ch, key);
		}
	}
	
	/**
	 * Gain entry points go to the channel's control, whose callback writes the value unchanged
	 * into byte 9.
	 */
	public void setDynProcGain_0(String type, Object val){
		dynaProcDynaGain[0].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_1(String type, Object val){
		dynaProcDynaGain[1].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_2(String type, Object val){
		dynaProcDynaGain[2].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_3(String type, Object val){
		dynaProcDynaGain[3].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_4(String type, Object val){
		dynaProcDynaGain[4].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_5(String type, Object val){
		dynaProcDynaGain[5].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_6(String type, Object val){
		dynaProcDynaGain[6].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_7(String type, Object val){
		dynaProcDynaGain[7].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_8(String type, Object val){
		dynaProcDynaGain[8].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_9(String type, Object val){
		dynaProcDynaGain[9].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_10(String type, Object val){
		dynaProcDynaGain[10].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_11(String type, Object val){
		dynaProcDynaGain[11].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_12(String type, Object val){
		dynaProcDynaGain[12].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_13(String type, Object val){
		dynaProcDynaGain[13].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_14(String type, Object val){
		dynaProcDynaGain[14].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_15(String type, Object val){
		dynaProcDynaGain[15].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_16(String type, Object val){
		dynaProcDynaGain[16].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_17(String type, Object val){
		dynaProcDynaGain[17].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_18(String type, Object val){
		dynaProcDynaGain[18].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_19(String type, Object val){
		dynaProcDynaGain[19].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_20(String type, Object val){
		dynaProcDynaGain[20].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_21(String type, Object val){
		dynaProcDynaGain[21].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_22(String type, Object val){
		dynaProcDynaGain[22].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_23(String type, Object val){
		dynaProcDynaGain[23].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_24(String type, Object val){
		dynaProcDynaGain[24].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_25(String type, Object val){
		dynaProcDynaGain[25].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_26(String type, Object val){
		dynaProcDynaGain[26].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_27(String type, Object val){
		dynaProcDynaGain[27].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_28(String type, Object val){
		dynaProcDynaGain[28].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_29(String type, Object val){
		dynaProcDynaGain[29].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_30(String type, Object val){
		dynaProcDynaGain[30].setParameterValue(type, (Integer)val);
	}
	public void setDynProcGain_31(String type, Object val){
		dynaProcDynaGain[31].setParameterValue(type, (Integer)val);
	}
	
	/**
	 * Sends a fresh array so the owner never holds the stored record. Byte 0 is set from ch.
	 */
	protected void sendDynaProcMsg(int ch, String key) {
		// The length is taken from the stored record, so the message has the same size as the last
		// record received for the channel.
		byte[] msg = new byte[dynaProcBytes[ch].length];
		msg[0] = (byte)ch;
		// Copying starts at index 1 because byte 0 has just been set from ch.
		System.arraycopy(dynaProcBytes[ch], 1, msg, 1, dynaProcBytes[ch].length - 1);
		((AudioDynamicProcClassOwner)owner).setAudioDynamicProcCommand(
				this, msg, key);
	}
	
	/**
	 * Listener callback from the controls: it searches the limiter, compressor, expander and gain
	 * arrays in that order by object identity. The first match fixes the record byte and the
	 * inversion, and a source found in none of the arrays is ignored.
	 */
	public void setParameterValue(GenericControlParameterClass source, int val) {
		int idx = -1;
		
		// idx changes only on a match, and each match returns, so every later search still starts
		// from -1.
		for (int i = 0; i < dynaProcLimiterTh.length; i++) {
			if (dynaProcLimiterTh[i] == source) {
				idx = i;
				break;
			}
		}
		
		if (idx != -1) {
			// Inverse of the decoding in processMessage: a threshold of 5 writes 20 - 5 = 15 into
			// byte 2.
			setDynaProcChannel(idx, 2, (byte)(20 - val),
					AUD_DYN_PROC_LIMITER_THRESHOLD[idx]);
			return;
		}
		
		for (int i = 0; i < dynaProcCompTh.length; i++) {
			if (dynaProcCompTh[i] == source) {
				idx = i;
				break;
			}
		}
		
		if (idx != -1) {
			// A threshold of 15 writes 60 - 15 = 45 into byte 5, the byte processMessage turns
			// back into 15.
			setDynaProcChannel(idx, 5, (byte)(60 - val),
					AUD_DYN_PROC_COMP_THRESHOLD[idx]);
			return;
		}
		
		for (int i = 0; i < dynaProcExpTh.length; i++) {
			if (dynaProcExpTh[i] == source) {
				idx = i;
				break;
			}
		}
		
		if (idx != -1) {
			// A threshold of 10 writes 80 - 10 = 70 into byte 7, matching the 80 - byte decoding
			// in processMessage.
			setDynaProcChannel(idx, 7, (byte)(80 - val),
					AUD_DYN_PROC_EXP_THRESHOLD[idx]);
			return;
		}
		
		for (int i = 0; i < dynaProcDynaGain.length; i++) {
			if (dynaProcDynaGain[i] == source) {
				idx = i;
				break;
			}
		}
		
		if (idx != -1) {
			// Gain is written unchanged into byte 9.
			setDynaProcChannel(idx, 9, (byte)val,
					AUD_DYN_PROC_GAIN[idx]);
			return;
		}
	}
	
	/**
	 * The superclass gets the first chance to handle the key; only keys it rejects that start with
	 * the rcp prefix are handled here. Such a key reports true even when its conversion later
	 * fails and is only logged.
	 */
	public boolean setParam(Object paramID, String type, Object val) {
		if (!super.setParam(paramID, type, val)) {
			if (paramID instanceof String) {
				String key = (String)paramID;
				if (key.startsWith("aDynProcModeRcpCH")) {
					rcp200_setDynProcMode(key, type, val);				
					return true;
				} 
			} 
			return false;
		}
		return true;
	}
	
	/**
	 * Publishes the mode under a 1-based key with 0 and 2 swapped and 1 and 3 swapped. Example:
	 * channel index 4 in mode 1 puts 3 under aDynProcModeRcpCH5. Mode 3, or any other value, falls
	 * to the last branch and gives 1.
	 */
	void rcp200_updateDynaProcMode(int idx, Map exMap) {
		try { 
			int mode = dynaProcMode[idx];
			if (mode == 0) 
				mode = 2;
			else if (mode == 1)
				mode = 3;
			else if (mode == 2)
				mode = 0;
			else
				mode = 1;
			exMap.put("aDynProcModeRcpCH" + (idx+1), 
					ServiceConstants.IntegerParams[mode]);
		} catch (Exception e) {
			log.error("rcp200_updateDynaProcMode-", e);
		}
	}
	
	/**
	 * Applies the same swap, which is its own inverse, and then the normal mode setter. Example:
	 * aDynProcModeRcpCH3 with value 0 targets channel index 2 with mode 2. Channel numbers outside
	 * 1 to numberOfChannels are ignored. A non-numeric suffix or a value that is not an Integer
	 * throws, and the exception is logged.
	 */
	void rcp200_setDynProcMode(String key, String type, Object rcpVal) {
		try {
			String sch = key.substring("aDynProcModeRcpCH".length());
			int ch = Integer.parseInt(sch);
			int val =  ((Integer)rcpVal).intValue();
			if (val == 0)
				val = 2;
			else if (val == 1)
				val =  3;
			else if (val == 2)
				val = 0;
			else
				val = 1;
			
			if (ch > 0 && ch <= numberOfChannels) {
				setDynProcMode (ch-1, type, new Integer(val));
			}
		} catch (Exception e) {
			log.error("rcp200_setDynProcMode-", e);
		}
	}

	/**
	 * Returns a one-element array holding AudioDynamicProcInterface.
	 */
	public Class<?>[] getSpecificCodebaseClasses() {
		return new Class[] { AudioDynamicProcInterface.class };
	}
}
