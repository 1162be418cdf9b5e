/*
 * Keeps a cached copy of a card's loudness and dialnorm settings and turns it into user-interface
 * parameters in both directions. The two info builders fill a parameter map with choice, slider
 * and status descriptors. Incoming bytes go to processMessage (alarm bits or the measurement byte)
 * and to processMessageLoudnessConfig (the 11-byte configuration block). These decoders compare
 * each decoded field with the cached field and put only changed values into the caller's map.
 * Outgoing edits go through setParam, which patches bits in the cached block and appends a header
 * plus the whole block to a byte list. A configuration block must arrive before any measurement is
 * shown, and the path count should be set before the info builders run.
 */
package com.briberia.module.loudness;

import com.briberia.densite.coreconstants.DolbyMetaSeg3Interface;
import com.briberia.densite.coreconstants.DolbyMetadataCommonConstants;
import com.briberia.densite.coreconstants.Metadata_Interface;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dolbymetadata.MetadataGeneratorClass;
import com.briberia.module.loudness.interfaces.LoudnessConstants;
import com.briberia.module.loudness.interfaces.LoudnessParamClassOwner;
import com.briberia.module.loudness.interfaces.LoudnessParamInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every cached setting starts at -1, which no decoded field can equal, so the first configuration
 * block received publishes every field once. After that only changes are published.
 */
public class LoudnessParamClass extends GenericParamClass implements LoudnessParamInterface,
        LoudnessConstants, DolbyMetadataCommonConstants {

    // Actual values from the Densite card regarding the loudness settings.
    protected int mDialNormSrc = -1, mLoudnessMeasureSrc = -1, mFollowInputMetaData = -1, mPathSel = -1,
            mGeneratorSel = -1, mActivateLoudness = -1, mMeasureState = -1, mResetCmd = -1, mLoudnessMeasureType = -1;
    /**
     * One entry per AES3 channel, holding 1 when the channel is selected and 0 when it is not.
     * Channels 0 to 7 come from config byte 5 and channels 24 to 31 from byte 2.
     */
    protected int[] mChanSelect = new int[32];
    /**
     * The program selections are values from 0 to 15, taken from the two nibbles of config byte 6.
     * The three limit fields hold the raw card bytes, which are the choice index plus one. The
     * duration is held in seconds, already expanded from its byte encoding.
     */
    protected int mInProgSel = -1, mGenProgSel = -1, mMeasureUpperLim = -1, mMeasureLowerLim = -1, mRange = -1,
            mDuration = -1;
    /** Raw loudness measurement bytes last received */
    protected byte[] loudnessMesureBytes;
    /** in dBFS or LKFS */
    protected double mLoudnessMeasure = 1;
    /** Valid range alarm state */
    protected int mRangeAlarm = -1;
    /** Measured loudness upper limit alarm state */
    protected int mMeasureUpperLimAlarm = -1;
    /** Measured loudness lower limit alarm state */
    protected int mMeasureLowerLimAlarm = -1;

    // Loudness configuration block sent to or received from the card
    protected byte[] mLoudnessConfig = new byte[11];

    // Button accept disabled (true) or enabled (false)
    protected boolean mDisableAccept = false;

    /**
     * When true, the path and generator selectors offer only one entry and the decoded selections
     * are forced to 0. The field defaults to false, which means two paths.
     */
    protected boolean onePathUsed;

    /** Text alarm being raised */
    protected ServiceAlarm2 loudnessTextAlarm;

    /**
     * Both constructors reset every cached value to -1 through initialize. Without an owner, any
     * call that reaches owner will fail.
     */
    public LoudnessParamClass() {
        super();
        initialize();
    }

    public LoudnessParamClass(LoudnessParamClassOwner owner) {
        super(owner);
        initialize();
    }

    /**
     * Resets the cached decoded values only. The last configuration block, the measurement bytes,
     * the accept-disable flag and the path count are kept.
     */
    public void reinit() {
        initialize();
    }

    /**
     * RCP are using 1 or 2 metadata path.
     */
    public void setMetadataPathCount(int metadataPathCount) {
        // Must be called before dialNormParamInfo, because the number of selector entries is fixed
        // when the descriptors are built. The count must also be set before configuration
        // decoding, which forces the path and generator selections to 0 when it is 1.
        onePathUsed = (metadataPathCount == 1);
    }

    public void initialize() {
        // Dial Norm source Settings
        mDialNormSrc = -1;
        mLoudnessMeasureSrc = -1;
        mFollowInputMetaData = -1;
        // Dial Norm Audio Source and Generator input selection
        mPathSel = -1;
        mGeneratorSel = -1;
        // Loudness measurement
        mActivateLoudness = -1;
        mMeasureState = -1;
        mResetCmd = -1;
        mLoudnessMeasureType = -1;
        // AES3 Channel selection
        for (int i = 0; i < 32; i++) {
            mChanSelect[i] = -1;
        }
        // User Program Selections
        mInProgSel = -1;
        mGenProgSel = -1;
        // Loudness Measurement Threshold Settings
        mMeasureUpperLim = -1;
        mMeasureLowerLim = -1;
        mRange = -1;
        mDuration = -1;
        // Measured Loudness value
        mLoudnessMeasure = 1;
        // Loudness Measurement Threshold Alarms
        mRangeAlarm = -1;
        mMeasureUpperLimAlarm = -1;
        mMeasureLowerLimAlarm = -1;
    }

    /**
     * Once the owner is cleared, no call may reach the alarm dispatch, the accept notification or
     * the alarm-info rebuild, because all of them dereference owner.
     */
    public void cleanUp() {
        owner = null;
    }

    public void setLoudnessAlarm(ServiceAlarm2 loudnessAlarm) {
        loudnessTextAlarm = loudnessAlarm;
    }

    /**
     * Fills param with descriptors for the dialnorm page. Each key ending in _INFO describes how
     * its control is shown. The decoders later publish values under the matching key without the
     * suffix.
     */
    public void dialNormParamInfo(Map param) {

        // IO
        MTChoice[] onOffChoice = new MTChoice[2];
        // This two-entry array is shared by every on/off descriptor built here, so changing one
        // entry affects all of them.
        onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true);
        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "Input";
        chInfo.choices = new MTChoice[onePathUsed ? 1 : 2]; // Number of Dial Norm Ins
        if (onePathUsed) {
            chInfo.choices[0] = new MTChoice("Path", null, true);
        } else {
            chInfo.choices[0] = new MTChoice("Path 1", null, true);
            chInfo.choices[1] = new MTChoice("Path 2", null, true);
        }
        // The choice index matches the path bit in config byte 0, so index 0 is path 1 and index 1
        // is path 2.
        param.put("aCfg-PathSel_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Generator";
        chInfo.choices = new MTChoice[onePathUsed ? 1 : 2]; // Number of Generator
        if (onePathUsed) {
            chInfo.choices[0] = new MTChoice("Generator", null, true);
        } else {
            chInfo.choices[0] = new MTChoice("Generator 1", null, true);
            chInfo.choices[1] = new MTChoice("Generator 2", null, true);
        }
        param.put("aCfg-GenSel_INFO", new MTParameter(chInfo, 22, true, 2));

        // Eight program buttons per side, named "1" to "8". The input and generator button share
        // one info object, and the configuration decoder sets them as a radio group.
        for (int index = 0; index < 8; index++) {
            MTParamInfo info = new MTParamInfo();
            info.name = Integer.toString(index + 1);
            param.put("aDialNormInProg-" + index + "_INFO", new MTParameter(info, 24, true, 2));
            param.put("aDialNormGenProg-" + index + "_INFO", new MTParameter(info, 24, true, 2));
        }

        // Dial Norm Values
        MTParamInfo stringInfo = new MTParamInfo("Dialnorm In");
        param.put("aDialnormIn_INFO", new MTParameter(stringInfo, 24, true, 1));
        stringInfo = new MTParamInfo("Dialnorm Cur");
        param.put("aDialnormCur_INFO", new MTParameter(stringInfo, 24, true, 1));
        stringInfo = new MTParamInfo("Measured");
        param.put("aLoudMsr_INFO", new MTParameter(stringInfo, 24, true, 1));
        stringInfo = new MTParamInfo("Loudness");
        param.put("aLoudness_INFO", new MTParameter(stringInfo, 24, true, 1));

        // Dial Norm Params
        chInfo = new MTChoiceInfo();
        chInfo.name = "Select";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("Measured Loudness", null, true);
        chInfo.choices[1] = new MTChoice("Metadata Dialnorm", null, true);
        param.put("aCfg-DialNormVal_INFO", new MTParameter(chInfo, 22, true, 2));

        // Accept button
        chInfo = new MTChoiceInfo();
        chInfo.name = "Accept";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("Accept", null, true);
        chInfo.choices[1] = new MTChoice("Accept", null, true);
        param.put("aLoudnessAccept_INFO", new MTParameter(chInfo, 22, true, 2));
        // The accept value starts at 0. Pressing it publishes 1, and a timer publishes 0 again one
        // second later.
        param.put("aLoudnessAccept", new MTParameter(Integer.valueOf(0), 1, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Loudness Val Src ";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("Internal", null, true);
        chInfo.choices[1] = new MTChoice("LM-100", null, true);
        // Only the internal measurement source can be picked, because the second choice is marked
        // inactive.
        chInfo.choices[1].active = false;
        param.put("aCfg-LoudMsrSrc_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Measured Upper Limit ";
        // Choice index i is shown as -(i+1) and stored on the card as i+1. For example, choice 19
        // is labelled "-20 dBFS" and is sent as byte 20. The lower limit uses the same mapping
        // over 45 entries, and the range uses it over 20 entries with a "+/-" label.
        chInfo.choices = new MTChoice[31];
        for (int i = 0; i < 31; i++) {
            chInfo.choices[i] = new MTChoice(-(i + 1) + " dBFS", null, true);
        }
        param.put("aMsrUpperLim_INFO", new MTParameter(chInfo, 22, true, 2));
        chInfo = new MTChoiceInfo();
        chInfo.name = "Measured Lower Limit ";
        chInfo.choices = new MTChoice[45];
        for (int i = 0; i < 45; i++) {
            chInfo.choices[i] = new MTChoice(-(i + 1) + " dBFS", null, true);
        }
        param.put("aMsrLowerLim_INFO", new MTParameter(chInfo, 22, true, 2));
        chInfo = new MTChoiceInfo();
        chInfo.name = "Valid Range vs Output";
        chInfo.choices = new MTChoice[20];
        for (int i = 0; i < 20; i++) {
            chInfo.choices[i] = new MTChoice("+/-" + (i + 1) + " dBFS", null, true);
        }
        param.put("aRange_INFO", new MTParameter(chInfo, 22, true, 2));
        // The slider runs from 0 to 300 seconds. Values above 240 can only be stored in steps of
        // 5, as handled by the duration setter.
        MTSliderInfo slInfo = new MTSliderInfo("Duration", 0.0, 300.0, 1.0, 20, 0.0, LEX.GenericUnits[0]);

        param.put("aDuration_INFO", new MTParameter(slInfo, 21, true, 1));

        MTStatusInfo stInfo = new MTStatusInfo();
        stInfo.name = "";
        // Status index 0 shows "OK" and index 1 shows "Error", which matches the 0 and 1 alarm
        // bits decoded from alarm messages. The same layout is repeated for all three alarms.
        MTStatus[] Status = new MTStatus[2];
        Status[1] = new MTStatus("Error", null, 3);
        Status[0] = new MTStatus("OK", null, 1);
        stInfo.status = Status;
        param.put("aRangeAla_INFO", new MTParameter(stInfo, 23, true, 1));

        stInfo = new MTStatusInfo();
        stInfo.name = "";
        Status = new MTStatus[2];
        Status[1] = new MTStatus("Error", null, 3);
        Status[0] = new MTStatus("OK", null, 1);
        stInfo.status = Status;
        param.put("aMsrUpperLimAla_INFO", new MTParameter(stInfo, 23, true, 1));

        stInfo = new MTStatusInfo();
        stInfo.name = "";
        Status = new MTStatus[2];
        Status[1] = new MTStatus("Error", null, 3);
        Status[0] = new MTStatus("OK", null, 1);
        stInfo.status = Status;
        param.put("aMsrLowerLimAla_INFO", new MTParameter(stInfo, 23, true, 1));

        // Follow
        chInfo = new MTChoiceInfo();
        chInfo.name = "Follow";
        chInfo.choices = onOffChoice;
        param.put("aCfg-FollowIn_INFO", new MTParameter(chInfo, 22, true, 2));

        param.put("aValAccepted", new MTParameter(new Boolean(true), 5, true, 2));

        // Program in Selection
        chInfo = new MTChoiceInfo();
        chInfo.name = "Program Select";
        // The array is sized from PROG_STR, but only its first eight entries are filled here and
        // used later by updateProgSel.
        chInfo.choices = new MTChoice[Metadata_Interface.PROG_STR.length];
        for (int index = 0; index < 8; index++) {
            chInfo.choices[index] = new MTChoice(Metadata_Interface.PROG_STR[index], null, true);
        }
        param.put("aDialNormInProgRCP_INFO", new MTParameter(chInfo, 22, true, 2));
        chInfo = new MTChoiceInfo();
        chInfo.name = "Program Select";
        chInfo.choices = new MTChoice[Metadata_Interface.PROG_STR.length];
        for (int index = 0; index < 8; index++) {
            chInfo.choices[index] = new MTChoice(Metadata_Interface.PROG_STR[index], null, true);
        }
        param.put("aDialNormGenProgRCP_INFO", new MTParameter(chInfo, 22, true, 2));
    }

    /**
     * Builds descriptors for the measurement controls and the 32 channel toggles. All of them
     * reuse one shared on/off choice array.
     */
    public void internalParamInfo(Map param) {

        // ActivateLoudness Param Section
        MTChoice[] onOffChoice = new MTChoice[2];
        onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true);
        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "Measurement";
        chInfo.choices = new MTChoice[2];
        // This assignment replaces the array created on the line above, so the measurement switch
        // uses the shared on/off choices.
        chInfo.choices = onOffChoice;
        param.put("aMsr-aActivateLoud_INFO", new MTParameter(chInfo, 22, true, 2));

        // Measurement Type param Section
        chInfo = new MTChoiceInfo();
        chInfo.name = "Type";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("LEQ(A)", null, true);
        chInfo.choices[1] = new MTChoice("ITU-R BS.1770", null, true);
        param.put("aMsr-LoudMsrType_INFO", new MTParameter(chInfo, 22, true, 2));

        // Reset Param Section
        chInfo = new MTChoiceInfo();
        chInfo.name = "Reset";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("Reset", null, true);
        chInfo.choices[1] = new MTChoice("Reset...", null, true);
        param.put("aMsr-ResetCmd_INFO", new MTParameter(chInfo, 22, true, 2));
        param.put("aMsr-ResetCmd", new MTParameter(Integer.valueOf(0), 1, true, 2));

        // Active State Param Section
        chInfo = new MTChoiceInfo();
        chInfo.name = "State";
        chInfo.choices = new MTChoice[2];
        chInfo.choices[0] = new MTChoice("Run", null, true);
        chInfo.choices[1] = new MTChoice("Pause", null, true);
        param.put("aMsr-MsrState_INFO", new MTParameter(chInfo, 22, true, 2));

        // Channel Section
        for (int i = 0; i < 32; i++) {
            chInfo = new MTChoiceInfo();
            chInfo.name = "Ch " + (i + 1);
            chInfo.choices = onOffChoice;
            // The info keys come from CHANNEL_SEL_LABELS_INFO, while the decoder publishes the
            // values under "aChanSel-" plus the channel index.
            param.put(CHANNEL_SEL_LABELS_INFO[i], new MTParameter(chInfo, 22, true, 2));
        }

    }

    /**
     * Stores the raw measurement bytes so they can be redrawn later when the unit or the
     * activation state changes. It then publishes the value if it has changed.
     */
    public boolean _1705(byte[] message, Map exMap) {
        this.loudnessMesureBytes = message;
        processMesure(exMap, false);
        return true;
    }

    protected void processMesure(Map exMap, boolean forceIt) {
        // Without a known measurement type and activation state, neither the unit nor the "N/A"
        // text can be chosen. The bytes stay stored and are shown once the configuration block
        // arrives, which forces a redraw.
        if (loudnessMesureBytes == null || mLoudnessMeasureType == -1 || mActivateLoudness == -1) {
            // We need some parameters about loudness before updating it
            return;
        }
        final double INC = -0.25;
        // The first byte is read as unsigned and scaled by -0.25. For example, byte 0x50 (80)
        // gives -20.0, and byte 0xA0 (read as 160) gives -40.0.
        double curMeasure = (loudnessMesureBytes[0] >= 0 ? (int) loudnessMesureBytes[0] : loudnessMesureBytes[0] + 256)
                * INC;
        if (curMeasure != mLoudnessMeasure || forceIt) {
            mLoudnessMeasure = curMeasure;
            String measure = mActivateLoudness == 1 ? Double.toString(mLoudnessMeasure)
                    + getLoudnessUnit() : "N/A";
            // Only a change, or a forced redraw, updates aLoudness and the text alarm. aLoudMsr
            // below is republished on every call.
            exMap.put("aLoudness", new MTParameter(measure, 4, true, 2));

            if (loudnessTextAlarm != null) {
                if (mActivateLoudness == 1) {
                    owner.dispatchServiceAlarm(loudnessTextAlarm, String.valueOf(mLoudnessMeasure), -1L);
                } else {
                    // While measurement is off, the alarm text is sent as 0 instead of the last
                    // value.
                    owner.dispatchServiceAlarm(loudnessTextAlarm, String.valueOf(0), -1L);
                }
            }
        }
        String measure = mActivateLoudness == 1 ? Double.toString(mLoudnessMeasure)
                + getLoudnessUnit() : "N/A";
        exMap.put("aLoudMsr", new MTParameter(measure, 4, true, 2));

    }

    protected String getLoudnessUnit() {
        // Type 0 (LEQ(A)) uses dBFS. Any other value, including -1 before the type is known, gives
        // LKFS.
        return mLoudnessMeasureType == 0 ? " dBFS" : " LKFS";
    }

    /**
     * Decodes the 11-byte configuration block. A longer array makes the copy throw, and a shorter
     * one fails on the later index reads. Each field is compared with its cached value, and only
     * changed fields are put into exMap. The program selections are decoded before the path and
     * generator bits, so the dialnorm lookups there never use a -1 program index.
     */
    private boolean _1701(byte[] config, Map exMap,
            DolbyMetaSeg3Interface[][] mdInSeg3, DolbyMetaSeg3Interface[][] mdCurSeg3) {
        System.arraycopy(config, 0, mLoudnessConfig, 0, config.length);

        // Byte 0 holds bit 0 dialnorm source, bit 1 measurement source, bit 4 follow input, bit 5
        // path and bit 6 generator. The setter for the "aCfg-" keys writes the same bit positions.
        final int curDialNormSrc = config[0] >> 0 & 0x1;
        if (curDialNormSrc != mDialNormSrc) {
            mDialNormSrc = curDialNormSrc;
            exMap.put("aCfg-DialNormVal", new MTParameter(new Integer(mDialNormSrc), 1, true, 1));
        }

        final int curLoudnessSrc = config[0] >> 1 & 0x1;
        if (curLoudnessSrc != mLoudnessMeasureSrc) {
            mLoudnessMeasureSrc = curLoudnessSrc;
            exMap.put("aCfg-LoudMsrSrc", new MTParameter(new Integer(mLoudnessMeasureSrc), 1, true, 1));
        }

        final int curFollowInput = config[0] >> 4 & 0x1;
        if (curFollowInput != mFollowInputMetaData) {
            mFollowInputMetaData = curFollowInput;
            exMap.put("aCfg-FollowIn", new MTParameter(new Integer(mFollowInputMetaData), 1, true, 1));
            // this parameter is a duplicate of the aCfg-FollowIn
            exMap.put("aCfg-FollowInDup", new MTParameter(Integer.valueOf(mFollowInputMetaData), 1, true, 1));
        }

        // Byte 6, contains Input Program Select (bits 3:0) and Generator Program select bits 7:4
        final int curInProgSel = config[6] & 0xF;
        if (mInProgSel != curInProgSel) {
            mInProgSel = curInProgSel;

            // The selected program gets 1 and the other seven get 0, so the buttons act as a radio
            // group. The RCP key receives the index itself.
            exMap.put("aDialNormInProg-" + mInProgSel, new MTParameter(Integer.valueOf(1), 1, true, 1));
            for (int i = 0; i < 8; i++) {
                if (i != mInProgSel) {
                    exMap.put("aDialNormInProg-" + i, new MTParameter(Integer.valueOf(0), 1, true, 1));
                }
            }
            exMap.put("aDialNormInProgRCP", new MTParameter(Integer.valueOf(mInProgSel), 1, true, 1));
        }
        final int curGenProgSel = config[6] >> 0x4;
        if (mGenProgSel != curGenProgSel) {
            mGenProgSel = curGenProgSel;
            exMap.put("aDialNormGenProg-" + mGenProgSel, new MTParameter(Integer.valueOf(1), 1, true, 1));
            for (int i = 0; i < 8; i++) {
                if (i != mGenProgSel) {
                    exMap.put("aDialNormGenProg-" + i, new MTParameter(Integer.valueOf(0), 1, true, 1));
                }
            }
            exMap.put("aDialNormGenProgRCP", new MTParameter(Integer.valueOf(mGenProgSel), 1, true, 1));
        }

        int curPathSel = config[0] >> 5 & 0x1;
        if (onePathUsed) {
            // With a single path, the card's path bit is ignored and index 0 is always used, so
            // the dialnorm arrays need only one row.
            curPathSel = 0;
        }
        if (curPathSel != mPathSel) {
            mPathSel = curPathSel;
            exMap.put("aCfg-PathSel", new MTParameter(new Integer(mPathSel), 1, true, 1));
            // The dialnorm is negated for display. For example, a stored dialnorm of 27 shows as
            // "-27 dBFS" or "-27 LKFS". It is only refreshed here when the path changes, and
            // otherwise by updateDialNormInputAndGen.
            exMap.put("aDialnormIn", new MTParameter(Integer
                    .toString(-mdInSeg3[mPathSel][mInProgSel].getDialnorm()) + getLoudnessUnit(),
                    4, true, 1));
        }
        int curGenSel = config[0] >> 6 & 0x1;
        if (onePathUsed) {
            curGenSel = 0;
        }
        if (curGenSel != mGeneratorSel) {
            mGeneratorSel = curGenSel;
            exMap.put("aCfg-GenSel", new MTParameter(new Integer(mGeneratorSel), 1, true, 1));
            exMap.put("aDialnormCur", new MTParameter(Integer
                    .toString(-mdCurSeg3[mGeneratorSel][mGenProgSel].getDialnorm()) + getLoudnessUnit(),
                    4, true, 1));
        }

        // Byte 1 holds bit 0 activate, bit 1 run or pause, bit 2 reset and bit 4 measurement type.
        final int curActivateMeasure = config[1] >> 0 & 0x1;
        if (curActivateMeasure != mActivateLoudness) {
            mActivateLoudness = curActivateMeasure;
            exMap.put("aMsr-aActivateLoud", new MTParameter(new Integer(mActivateLoudness), 1, true, 1));
            // force to update the loudness measured display.
            processMesure(exMap, true);
        }

        final int curMeasureState = config[1] >> 1 & 0x1;
        if (curMeasureState != mMeasureState) {
            mMeasureState = curMeasureState;
            exMap.put("aMsr-MsrState", new MTParameter(new Integer(mMeasureState), 1, true, 1));
        }

        final int curResetCmd = config[1] >> 2 & 0x1;
        if (curResetCmd != mResetCmd) {
            mResetCmd = curResetCmd;
            if (mResetCmd == 1) {
                exMap.put("aMsr-ResetCmd", new MTParameter(new Integer(1), 1, true, 1));
            } else {
                exMap.put("aMsr-ResetCmd", new MTParameter(new Integer(0), 1, true, 1));
            }
        }

        final int curType = config[1] >> 4 & 0x1;
        if (curType != mLoudnessMeasureType) {
            mLoudnessMeasureType = curType;
            exMap.put("aMsr-LoudMsrType", new MTParameter(new Integer(mLoudnessMeasureType), 1, true, 1));
            // force to display the new unit
            processMesure(exMap, true);

            updateDialnormAlarmsInfo(exMap);
        }

        // Channel selection bits are read from config bytes 5 down to 2.
        int index = 6;
        int[] curChanSel = new int[32];
        for (int i = 0; i < 32; i++) {
            if (i % 8 == 0) {
                index--;
            }
            curChanSel[i] = ((config[index] & (int) (Math.pow(2, i % 8))) == Math.pow(2, i % 8)) ? 1 : 0;
            if (curChanSel[i] != mChanSelect[i]) {
                mChanSelect[i] = curChanSel[i];
                exMap.put("aChanSel-" + i, new MTParameter(new Integer(mChanSelect[i]), 1, true, 1));
            }
        }

        final int curThreshUpper = config[7];
        if (mMeasureUpperLim != curThreshUpper) {
            mMeasureUpperLim = curThreshUpper;
            // The card stores choice index plus one, so one is subtracted here. For example, byte
            // 20 selects choice 19, labelled "-20".
            exMap.put("aMsrUpperLim", new MTParameter(new Integer(mMeasureUpperLim - 1), 1, true, 1));
        }

        final int curThreshLower = config[8];
        if (mMeasureLowerLim != curThreshLower) {
            mMeasureLowerLim = curThreshLower;
            exMap.put("aMsrLowerLim", new MTParameter(new Integer(mMeasureLowerLim - 1), 1, true, 1));
        }

        final int curRange = config[9];
        if (mRange != curRange) {
            mRange = curRange;
            exMap.put("aRange", new MTParameter(new Integer(mRange - 1), 1, true, 1));
        }

        // unsigned byte, values above 240 count in steps of 5
        int curDuration = config[10] >= 0 ? (int) config[10] : config[10] + 256;
        if (curDuration > 240) {
            curDuration = (curDuration - 240) * 5 + 240;
        }
        if (mDuration != curDuration) {
            mDuration = curDuration;
            exMap.put("aDuration", new MTParameter(new Integer(mDuration), 1, true, 1));
        }

        return true;
    }

    /**
     * Enables or disables the accept button depending on the current settings.
     */
    public void updateAcceptButton(Map exMap, Map param) {
        MTParameter p = (MTParameter) param.get("aLoudnessAccept_INFO");
        // Accept is disabled when the card follows input metadata and the source is the metadata
        // dialnorm (choice 1), or when updateProgSel has found no usable program. The entry is put
        // into exMap even when no descriptor exists.
        boolean disable = (mFollowInputMetaData == 1 && mDialNormSrc == 1) || mDisableAccept;
        if (p != null) {
            p.setEnabled(!disable);
        }
        exMap.put("aLoudnessAccept_INFO", p);
    }

    /**
     * Message type 0 carries the threshold alarm bits, and type 1 carries the measurement byte.
     * Any other type returns false and leaves exMap untouched.
     */
    public boolean processMessage(int msgType, byte[] message, Map exMap) {

        boolean returnVal = false;
        switch (msgType) {
            case 0:
                returnVal = _1707(message, exMap);
                break;
            case 1:
                returnVal = _1705(message, exMap);
                break;
        }
        return returnVal;
    }

    /**
     * Bit 0 is the range alarm, bit 1 the upper-limit alarm and bit 2 the lower-limit alarm. A 1
     * selects the "Error" status.
     */
    public boolean _1707(byte[] message, Map exMap) {
        final int curRangeAlarm = message[0] >> 0 & 0x1;
        if (curRangeAlarm != mRangeAlarm) {
            mRangeAlarm = curRangeAlarm;
            exMap.put("aRangeAla", new MTParameter(new Integer(mRangeAlarm), 1, true, 1));
        }

        final int curThresUpperAlarm = message[0] >> 1 & 0x1;
        if (curThresUpperAlarm != mMeasureUpperLimAlarm) {
            mMeasureUpperLimAlarm = curThresUpperAlarm;
            exMap.put("aMsrUpperLimAla", new MTParameter(new Integer(mMeasureUpperLimAlarm), 1, true, 1));
        }
        final int curThresLowerAlarm = message[0] >> 2 & 0x1;
        if (curThresLowerAlarm != mMeasureLowerLimAlarm) {
            mMeasureLowerLimAlarm = curThresLowerAlarm;
            exMap.put("aMsrLowerLimAla", new MTParameter(new Integer(mMeasureLowerLimAlarm), 1, true, 1));
        }
        return true;
    }

    /**
     * Appends the two header bytes followed by all 11 cached configuration bytes, giving 13 bytes
     * in total. Every configuration setter ends here, so each edit resends the whole block,
     * including fields that did not change.
     */
    protected void setLoudnessConfig(String key, List msg) {
        msg.add(new Byte(SET_LOUDNESS_CONFIG_BYTE[0]));
        msg.add(new Byte(SET_LOUDNESS_CONFIG_BYTE[1]));
        for (int i = 0; i < 11; i++) {
            msg.add(new Byte(mLoudnessConfig[i]));
        }
    }

    /**
     * Writes the value into the byte-0 bit that the configuration decoder reads for the same key.
     * An unmatched "aCfg-" key, such as the duplicate follow key, resends the block unchanged.
     */
    protected void setConfigSrc(String key, String type, Object val, List msg) {
        int tmp = ((Integer) val).intValue();
        if (key.equals("aCfg-DialNormVal")) {
            mLoudnessConfig[0] = DensiteByteParser.insertBitInByte(mLoudnessConfig[0], tmp, 0);
        } else if (key.equals("aCfg-LoudMsrSrc")) {
            mLoudnessConfig[0] = DensiteByteParser.insertBitInByte(mLoudnessConfig[0], tmp, 1);
        } else if (key.equals("aCfg-FollowIn")) {
            mLoudnessConfig[0] = DensiteByteParser.insertBitInByte(mLoudnessConfig[0], tmp, 4);
        } else if (key.equals("aCfg-PathSel")) {
            mLoudnessConfig[0] = DensiteByteParser.insertBitInByte(mLoudnessConfig[0], tmp, 5);
        } else if (key.equals("aCfg-GenSel")) {
            mLoudnessConfig[0] = DensiteByteParser.insertBitInByte(mLoudnessConfig[0], tmp, 6);
        }
        setLoudnessConfig(key, msg);
    }

    protected void setMeasure(String key, String type, Object val, List msg) {
        int tmp = ((Integer) val).intValue();
        if (key.equals("aMsr-aActivateLoud")) {
            mLoudnessConfig[1] = DensiteByteParser.insertBitInByte(mLoudnessConfig[1], tmp, 0);
        } else if (key.equals("aMsr-MsrState")) {
            mLoudnessConfig[1] = DensiteByteParser.insertBitInByte(mLoudnessConfig[1], tmp, 1);
        } else if (key.equals("aMsr-ResetCmd")) {
            mLoudnessConfig[1] = DensiteByteParser.insertBitInByte(mLoudnessConfig[1], tmp, 2);
        } else if (key.equals("aMsr-LoudMsrType")) {
            mLoudnessConfig[1] = DensiteByteParser.insertBitInByte(mLoudnessConfig[1], tmp, 4);
        }
        setLoudnessConfig(key, msg);
    }

    protected void setChanSel(String key, String type, Object val, List msg) {
        // The channel index comes from the key, not the value. For "aChanSel-10", the byte is 5 -
        // 10 / 8 = 4 and the bit is 10 % 8 = 2.
        int ch = Integer.parseInt(key.split("-")[1]);
        int tmp = ((Integer) val).intValue();
        final int byteIdx = 5 - ch / 8;
        mLoudnessConfig[byteIdx] = DensiteByteParser.insertBitInByte(mLoudnessConfig[byteIdx], tmp, ch % 8);
        setLoudnessConfig(key, msg);
    }

    protected void setInProgSel(String key, String type, Object val, List msg) {
        // The program number comes from the key, and the value is ignored. The generator nibble is
        // kept. For example, byte 0x52 with key "aDialNormInProg-3" becomes 0x53.
        int prog = Integer.parseInt(key.split("-")[1]);
        int genSel = mLoudnessConfig[6] & 0xF0;
        mLoudnessConfig[6] = (byte) (genSel | prog);

        setLoudnessConfig(key, msg);
    }

    protected void setGenProgSel(String key, String type, Object val, List msg) {
        // The key's program number is moved into the high nibble while the input program nibble is
        // kept. For example, byte 0x23 with generator program 5 becomes 0x53.
        int prog = (Integer.parseInt(key.split("-")[1])) << 0x4;

        int pathSel = mLoudnessConfig[6] & 0xF;
        mLoudnessConfig[6] = (byte) (pathSel | prog);
        setLoudnessConfig(key, msg);
    }

    protected void rcp200_setInProgSel(String key, String type, Object val, List msg) {
        // For the RCP variant, the program comes from the chosen value instead of the key, and it
        // is placed in the same low nibble.
        int prog = ((Integer) val).intValue();

        int genSel = mLoudnessConfig[6] & 0xF0;
        mLoudnessConfig[6] = (byte) (genSel | prog);

        setLoudnessConfig(key, msg);
    }

    protected void rcp200_setGenProgSel(String key, String type, Object val, List msg) {
        // As with the key-based generator setter, the value goes into the high nibble and the low
        // nibble is kept.
        int prog = ((Integer) val).intValue() << 0x4;

        int pathSel = mLoudnessConfig[6] & 0xF;
        mLoudnessConfig[6] = (byte) (pathSel | prog);
        setLoudnessConfig(key, msg);
    }

    protected void setThreshUpper(String key, String type, Object val, List msg) {
        int tmp = ((Integer) val).intValue();
        // Keeps the upper limit at or below the lower limit's raw byte, which is the same or
        // louder level. For example, with a lower byte of 20, picking choice 24 (-25) would store
        // 25, so 19 is stored instead.
        if (tmp + 1 <= mMeasureLowerLim) {
            mLoudnessConfig[7] = (byte) (tmp + 1);
        } else {
            mLoudnessConfig[7] = (byte) (mMeasureLowerLim - 1);
        }
        setLoudnessConfig(key, msg);
    }

    protected void setThreshLower(String key, String type, Object val, List msg) {
        int tmp = ((Integer) val).intValue();
        // The mirror of the upper check: the stored lower byte never goes below the upper byte.
        // For example, with an upper byte of 10, picking choice 4 (-5) stores 11.
        if (tmp + 1 >= mMeasureUpperLim) {
            mLoudnessConfig[8] = (byte) (tmp + 1);
        } else {
            mLoudnessConfig[8] = (byte) (mMeasureUpperLim + 1);
        }
        setLoudnessConfig(key, msg);
    }

    protected void setRange(String key, String type, Object val, List msg) {
        mLoudnessConfig[9] = (byte) (((Integer) val).intValue() + 1);
        setLoudnessConfig(key, msg);
    }

    protected void setDuration(String key, String type, Object val, List msg) {
        int tmp = (Integer) val;
        // This inverts the decoder's expansion by dividing the part above 240 by 5, which rounds
        // down. For example, 290 becomes 250, and 243 becomes 240, which decodes back to 240
        // seconds.
        if (tmp <= 240) {
            mLoudnessConfig[10] = (byte) tmp;
        } else {
            mLoudnessConfig[10] = (byte) ((tmp - 240) / 5 + 240);
        }

        setLoudnessConfig(key, msg);
    }

    /**
     * The accept command is only the two header bytes and does not send the configuration block.
     * The local button state is then pulsed through the owner.
     */
    protected void setLoudnessAccept(List msg) {
        msg.add(new Byte(SET_LOUDNESS_ACCEPT_BYTE[0]));
        msg.add(new Byte(SET_LOUDNESS_ACCEPT_BYTE[1]));
        rcp200_updateLoudnessAccept();
    }

    public void updateProgSel(int[] progInSelMax, int[] progCurSelMax, boolean[] pres, Map exMap, Map param) {
        // Nothing is updated until the path and generator selections have been decoded and both
        // program maxima are known. This is because all four values are used as array indexes
        // below.
        if (mPathSel >= 0 && mGeneratorSel >= 0 && progInSelMax[mPathSel] >= 0 && progCurSelMax[mGeneratorSel] >= 0) {
            for (int i = 0; i < 8; i++) {
                MTParameter p = (MTParameter) param.get("aDialNormInProg-" + i + "_INFO");
                if (p != null) {
                    // Input program buttons need the selected path to be present and their index
                    // below the limit looked up in DE_ACTIVE_PROGRAMS. Generator buttons need only
                    // the limit.
                    p.setEnabled(i < DE_ACTIVE_PROGRAMS[progInSelMax[mPathSel]] && pres[mPathSel]);
                }
                exMap.put("aDialNormInProg-" + i + "_INFO", p);

                p = (MTParameter) param.get("aDialNormGenProg-" + i + "_INFO");
                if (p != null) {
                    p.setEnabled(i < DE_ACTIVE_PROGRAMS[progCurSelMax[mGeneratorSel]]);
                }
                exMap.put("aDialNormGenProg-" + i + "_INFO", p);
            }
            if (pres[mPathSel]) {
                MTParameter p = (MTParameter) param.get("aDialnormIn_INFO");
                if (p != null) {
                    p.setEnabled(mInProgSel < DE_ACTIVE_PROGRAMS[progInSelMax[mPathSel]]);
                }
                exMap.put("aDialnormIn_INFO", p);
            }
            MTParameter p = (MTParameter) param.get("aDialnormCur_INFO");
            if (p != null) {
                p.setEnabled(mGenProgSel < DE_ACTIVE_PROGRAMS[progCurSelMax[mGeneratorSel]]);
            }
            exMap.put("aDialnormCur_INFO", p);
            // Disable the accept button when the generator doesn't have an active program selected
            // or when the current input program isn't active in the input meta
            mDisableAccept = (mGenProgSel >= DE_ACTIVE_PROGRAMS[progCurSelMax[mGeneratorSel]])
                    || (mDialNormSrc == 1 && mInProgSel >= DE_ACTIVE_PROGRAMS[progInSelMax[mPathSel]]);
            MTParameter p_rcp200 = (MTParameter) param.get("aDialNormInProgRCP_INFO");

            if (p_rcp200 != null) {
                MTChoiceInfo chInfo = (MTChoiceInfo) p_rcp200.getValue();
                for (int i = 0; i < 8; i++) {
                    // The RCP choice entries are changed in place on the shared descriptor, which
                    // is then republished.
                    chInfo.choices[i].active = i < DE_ACTIVE_PROGRAMS[progInSelMax[mPathSel]] && pres[mPathSel];
                }
                exMap.put("aDialNormInProgRCP_INFO", p_rcp200);
            }

            p_rcp200 = (MTParameter) param.get("aDialNormGenProgRCP_INFO");
            if (p_rcp200 != null) {
                MTChoiceInfo chInfo = (MTChoiceInfo) p_rcp200.getValue();

                for (int i = 0; i < 8; i++) {
                    chInfo.choices[i].active = i < DE_ACTIVE_PROGRAMS[progCurSelMax[mGeneratorSel]];
                }
                exMap.put("aDialNormGenProgRCP_INFO", p_rcp200);
            }
        }
    }

    public void updateDialNormInputAndGen(MetadataGeneratorClass.DolbyMetaSeg3[][] in,
            MetadataGeneratorClass.DolbyMetaSeg3[][] cur, int[] progCurSelMax, boolean[] pres, Map exMap) {
        // Waits until both selections are decoded, because they index the dialnorm arrays. The
        // input value shows "N/A" when its path is not present.
        if (mPathSel >= 0 && mGeneratorSel >= 0) {
            if (pres[mPathSel]) {
                exMap.put("aDialnormIn", new MTParameter(Integer
                        .toString(-in[mPathSel][mInProgSel].getDialnorm()) + getLoudnessUnit(),
                        4, true, 1));
            } else {
                exMap.put("aDialnormIn", new MTParameter("N/A", 4, true, 1));
            }

            // The current dialnorm is shown only when the generator's maximum is known and the
            // selected program lies within the DE_ACTIVE_PROGRAMS limit. Otherwise it shows "N/A".
            if (progCurSelMax[mGeneratorSel] >= 0 && mGenProgSel < DE_ACTIVE_PROGRAMS[progCurSelMax[mGeneratorSel]]) {
                exMap.put("aDialnormCur", new MTParameter(Integer
                        .toString(-cur[mGeneratorSel][mGenProgSel].getDialnorm()) + getLoudnessUnit(),
                        4, true, 1));
            } else {
                exMap.put("aDialnormCur", new MTParameter("N/A", 4, true, 1));
            }
        }
    }

    /**
     * Returns 5891 for the accept command, 5890 for any edit of the configuration block, and -1
     * when the ID is not a String or matches no branch. In the -1 case nothing is appended to msg.
     */
    public int setParam(Object paramID, String type, Object val, List msg) {
        int cmd = -1;
        if (paramID != null && paramID instanceof String) {
            String key = (String) paramID;
            if (key.equals("aLoudnessAccept")) { // Accept command for DialNorm
                cmd = 5891;
                setLoudnessAccept(msg);
            } else if (key.startsWith("aCfg-")) {
                cmd = 5890;
                setConfigSrc(key, type, val, msg);
            } else if (key.startsWith("aMsr-")) {
                cmd = 5890;
                setMeasure(key, type, val, msg);
            } else if (key.startsWith("aChanSel-")) {
                cmd = 5890;
                setChanSel(key, type, val, msg);
            } else if (key.startsWith("aDialNormInProg-")) {
                cmd = 5890;
                setInProgSel(key, type, val, msg);
            } else if (key.startsWith("aDialNormGenProg-")) {
                cmd = 5890;
                setGenProgSel(key, type, val, msg);
            } else if (key.equals("aMsrUpperLim")) {
                cmd = 5890;
                setThreshUpper(key, type, val, msg);
            } else if (key.equals("aMsrLowerLim")) {
                cmd = 5890;
                setThreshLower(key, type, val, msg);
            } else if (key.equals("aRange")) {
                cmd = 5890;
                setRange(key, type, val, msg);
            } else if (key.equals("aDuration")) {
                cmd = 5890;
                setDuration(key, type, val, msg);
            } else if (key.equals("aDialNormInProgRCP")) {
                cmd = 5890;
                rcp200_setInProgSel(key, type, val, msg);
            } else if (key.equals("aDialNormGenProgRCP")) {
                cmd = 5890;
                rcp200_setGenProgSel(key, type, val, msg);
            }
        }
        return cmd;
    }

    protected void rcp200_updateLoudnessAccept() {
        Map map = new HashMap<>();
        map.put("aLoudnessAccept", new MTParameter(new Integer(1), 1, true, 1));
        // Publishes the pressed state at once. A new timer then publishes the released state one
        // second later from its own thread, so the owner's notifyParameters runs on two threads.
        owner.notifyParameters(map);
        // Release the accept button after one second
        Timer timer = new Timer();
        timer.schedule(new rcp200_LoudnessValAccepted(), 1000L);
    }

    /**
     * The timer task that returns the accept value to 0, which releases the button one second
     * after it was pressed.
     */
    class rcp200_LoudnessValAccepted extends TimerTask {
        @Override
        public void run() {
            Map map = new HashMap<>();
            map.put("aLoudnessAccept", new MTParameter(new Integer(0), 1, true, 1));
            owner.notifyParameters(map);
        }
    }

    /**
     * Depending of the LoudnessMeasureType, LEQA (0) or ITU (1), we have to use a different scale, so the
     * choices are rebuilt whenever the measurement type changes.
     */
    private void updateDialnormAlarmsInfo(Map map) {
        // Update info range
        MTParameter p = (MTParameter) owner.getParameters().get("aRange_INFO");
        if (p != null) {
            MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();
            chInfo.choices = new MTChoice[20];
            for (int i = 0; i < 20; i++) {
                chInfo.choices[i] = new MTChoice("+/-" + (i + 1) + getLoudnessUnit(), null, true);
            }
            map.put("aRange_INFO", new MTParameter(chInfo, 22, true, 2));
        }
        // Update info lower limit
        p = (MTParameter) owner.getParameters().get("aMsrLowerLim_INFO");
        if (p != null) {
            MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();
            chInfo.choices = new MTChoice[45];
            for (int i = 0; i < 45; i++) {
                chInfo.choices[i] = new MTChoice(-(i + 1) + getLoudnessUnit(), null, true);
            }
            map.put("aMsrLowerLim_INFO", new MTParameter(chInfo, 22, true, 2));
        }
        // Update info upper limit
        p = (MTParameter) owner.getParameters().get("aMsrUpperLim_INFO");
        if (p != null) {
            MTChoiceInfo chInfo = (MTChoiceInfo) p.getValue();
            chInfo.choices = new MTChoice[31];
            for (int i = 0; i < 31; i++) {
                chInfo.choices[i] = new MTChoice(-(i + 1) + getLoudnessUnit(), null, true);
            }
            map.put("aMsrUpperLim_INFO", new MTParameter(chInfo, 22, true, 2));
        }
    }

    /**
     * Public entry point for the configuration block. The two metadata arrays must have rows for
     * each selectable path or generator and columns for each program index found in byte 6.
     */
    public boolean processMessageLoudnessConfig(byte[] m, Map exMap,
            DolbyMetaSeg3Interface[][] mdInSeg3, DolbyMetaSeg3Interface[][] mdCurSeg3) {
        return _1701(m, exMap, mdInSeg3, mdCurSeg3);
    }

    public void updateDialNormInputAndGen(DolbyMetaSeg3Interface[][] in, DolbyMetaSeg3Interface[][] cur,
            int[] progCurSelMax, boolean[] pres, Map exMap) {}
}
