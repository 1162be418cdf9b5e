/*
 * Translates between one module slot's binary card messages and named UI parameters, in both
 * directions. Incoming messages enter through processMessage. It decodes upmix (DUP)
 * configuration, per-program loudness settings, presets and instant loudness readings, caches the
 * raw bytes in dupBytes and jaBytes, and publishes mostly changed values into the caller's map.
 * Outgoing edits arrive through setters that initialize registers by name; each rebuilds a whole
 * message from the cached bytes with one field replaced and passes it to owner.setCardCommand.
 * Derived state such as dupActive, usedProgramsIndex, hardProgConfig and the rcp200 slot arrays is
 * recomputed in a chain (refreshJAInfo, processProgramConfig, processActivePrograms,
 * checkRCP200Programs) whenever one of its inputs changes.
 */
package com.briberia.module.dsp700junger.internal;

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
import com.briberia.module.api.GenericParamClassOwner;
import com.briberia.module.dsp700junger.interfaces.DSP700_JAInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implements GenericControlParameterListener so that the range-checked controls created in
 * initialize can call setParameterValue back with accepted edits. The many public (String, Object)
 * methods are the command handlers that initialize registers by method name.
 */
public class DSP700_JAClass extends GenericParamClass implements DSP700_JAInterface ,GenericControlParameterListener
{
    /**
     * Key prefixes are indexed by moduleSlot, so only slots 0 and 1 are covered.
     */
    public static final String[] MODULES = {"dMod1-", "dMod2-"};
    /**
     * Slot prefixes without the trailing dash, indexed by slot in the same way as MODULES.
     */
    public static final String[] MODULES2 = {"dMod1", "dMod2"};
    /**
     * Used only to log exceptions caught while registering handlers and while updating the rcp200
     * program and loudness views.
     */
    private static final Logger log = Logger.getLogger(DSP700_JAClass.class);
    /**
     * Position 0 is OFF and position 1 is ON. The hardware upmix disable selector uses this list,
     * so choosing ON means disable value 1.
     */
    protected static final MTChoice[] OFF_ON_CHOICES = new MTChoice[2];
    
        /**
         * Two parallel lists of 22 labels. process_JA_Pgm swaps the shared target loudness
         * parameter between them when the ITU bit changes, so both must keep the same length and
         * order, or a stored index would point at a different level after the swap.
         */
        protected static final MTChoice[] TARGET_LOUDNESS_DBFS = new MTChoice[22];
        protected static final MTChoice[] TARGET_LOUDNESS_LKFS = new MTChoice[22];
    
        static {
            OFF_ON_CHOICES[0] = new MTChoice("OFF", "OFF", true);
            OFF_ON_CHOICES[1] = new MTChoice("ON", "ON", true);
            // Index i is labelled -(i + 10), so 0 is "-10 dBFS" and 21 is "-31 dBFS". The same
            // index is the target loudness value, and the card byte is index + 10.
            for (int i=0; i<22; i++) {
                // These choices have no short code (null), unlike the OFF/ON list, so only the
                // label text identifies a level.
                TARGET_LOUDNESS_DBFS[i] = new MTChoice((-i-10) + " dBFS", null, true);
                TARGET_LOUDNESS_LKFS[i] = new MTChoice((-i-10) + " LKFS", null, true);
            }
    
        }

        /**
         * Position i labels selector value i. The list must keep 32 entries, because the static
         * loop below reads one name for every selector value 0-31.
         */
        public static final String[] CHANNEL_NAMES = {
            "CH 1", "CH 2", "CH 3", "CH 4", "CH 5", "CH 6", "CH 7", "CH 8", "CH 9", "CH 10", "CH 11", "CH 12", "CH 13", "CH 14", "CH 15", "CH 16",
            "CH 17", "CH 18", "CH 19", "CH 20", "CH 21", "CH 22", "CH 23", "CH 24", "CH 25", "CH 26", "CH 27", "CH 28", "CH 29", "CH 30", "CH 31", "CH 32"
        };
            protected static final int[] CH_TO_HARD = {0x00, 0x01, 0x02, 0x04, 0x06};
        /**
         * One array shared by all eight input selectors that initInfo builds. A change to one
         * choice object here would show up in every selector at once.
         */
        protected static final MTChoice[] channelChoices = new MTChoice[32];
        static {
            // The selectors carry values 0-31, one choice each.
            for (int i=0; i<32; i++) {
                channelChoices[i] = new MTChoice(CHANNEL_NAMES[i], null, true);
            }
        }
        /**
         * Value of the ITU bit (bit 6 of program 0's byte 8) that isItuFilter compares against.
         */
        protected static final int ITU_FILER_ENABLED = 1;
        /**
         * Counterpart of ITU_FILER_ENABLED. ituFilter is -1 until program 0 is first decoded,
         * which is neither value, so isItuFilter is false until then.
         */
        protected static final int ITU_FILER_DISABLED = 0;
     byte[] decMsg;
    /**
     * Index 0 or 1 into the MODULES prefix tables. It is also written into outgoing preset
     * commands as the slot byte, so it must be set before any setter runs.
     */
    int moduleSlot;
    
        /**
         * In the cached fields, -1 means not yet received, so the first decoded value always
         * differs and is published.
         */
        protected int dupUpMixCurrentProc = -1;    
        /**
         * The last type 1 message, reused as the body of every DUP write. It is null until the
         * first one arrives, and setDupMessage copies from it without a check.
         */
        protected byte[] dupBytes;
        /**
         * Upmix mode as the UI shows it: 0 pass, 1 upmix, 2 AutoMAX-II, 3 follow metadata (path 1,
         * or the single path) and 4 follow path 2. On the wire, 3 and 4 share value 3.
         */
        protected int dupUpMixEnabledValue = -1;
        /**
         * Set to 1 when bit 0 of the flags byte is clear. refreshJAInfo treats DUP as active only
         * while this is 0 on a DUP-capable model.
         */
        protected int dupUpMixHardDisableValue = -1;
        /**
         * Bit 3 of the flags byte. Together with the current processing value it decides whether
         * the LFE level slider is enabled.
         */
        protected int dupLFEEnabledValue = -1;
        
        /**
         * Width, surround depth and LFE level controls, each 0-100. They filter decoded values
         * (returning Integer.MAX_VALUE when there is nothing to publish) and forward accepted user
         * edits to setParameterValue.
         */
        protected GenericControlParameterClass dupC_Width;
        protected GenericControlParameterClass dupSurrDepth;
        protected GenericControlParameterClass dupC_LFELevel;
    
        /**
         * Cached input selects 0-31, one per output channel. The setters pass them to getNewIntVal
         * as the current value, and each is updated only from decoded card messages.
         */
        protected int dupL_Select = -1;
        protected int dupC_Select = -1;
        protected int dupLs_Select = -1;
        protected int dupR_Select = -1;
        protected int dupLFE_Select = -1;
        protected int dupRs_Select = -1;
        /**
         * Bits 4-5 of the flags byte, 0-3 in the order of the Reversion choices: Pass, Upmix, Last
         * Valid and AutoMAX.
         */
        protected int dupReversionMode = -1;
    
        /**
         * Bit 0 of byte 11, decoded only from messages of at least 16 bytes.
         */
        protected int dupMetadataSource = -1;
        /**
         * Speed choice positions 0-5, decoded from card bytes through the values listed in
         * DUP_SPEEDS.
         */
        protected int dup2_UP_PASS_SPEED = -1;
        protected int dup2_PASS_UP_SPEED = -1;
        /**
         * Control range 0-90. Both directions invert it: decoded values are published as 90 minus
         * the control value, and edits are sent as 90 minus the value.
         */
        protected GenericControlParameterClass dup2_THRESH;
        /**
         * Bit 0 of byte 15, -1 until a message of at least 16 bytes arrives.
         */
        protected int dup2_DMIX_TYPE = -1;    
    
        /**
         * Card byte for each speed choice; processMessage_Config maps the bytes back to indices.
         */
        protected static final int[] DUP_SPEEDS = {
            0,
            9,
            24,
            49,
            99,
            199
        };
        /**
         * Stored by setDSP700Model. The DUP and configuration decisions in this class read model,
         * which setModuleType sets.
         */
        protected int dsp700Model;
        /**
         * When true, setDUP_Upmix shifts every incoming choice index up by one. It starts false.
         */
        protected boolean dsp700Mode;
        
            /**
             * Second-pair selects, decoded only from messages of at least 18 bytes. They keep -1
             * until then.
             */
            protected int dupL2_Select = -1;
            protected int dupR2_Select = -1;
        /**
         * Last configuration bytes received per program (0-7), in the layout
         * processMessage_JAConfigALL rebuilds: [0] slot, [1] program, [2] input gain, [3] target
         * loudness index + 10, [4] zero gain zones, [5] freeze, [6] silent, [7] max gain, [8]
         * release/bypass/monitor/ITU flags, [9] transient max gain, [10] transient
         * response/limiter proc, [11] limiter peak, [12] link mode, [13] hardware program
         * configuration. Bytes 12 and 13 are read from program 0 only.
         */
        protected byte[][] jaBytes = new byte[8][];
        /**
         * Per-program controls indexed by program 0-7. setParameterValue finds the program and the
         * message byte by comparing the calling control against each array entry by identity.
         */
        protected GenericControlParameterClass[] jaInputGain = new GenericControlParameterClass[8];
        /**
         * Target loudness choice index 0-21 per program, -1 until decoded. The freeze and silent
         * slider maximum, the peak slider minimum and the peak byte conversion are all derived
         * from it.
         */
        protected int[] jaTargetLoudness = new int[8];
        protected GenericControlParameterClass[] jaZeroGainZoneAbove = new GenericControlParameterClass[8];
        protected GenericControlParameterClass[] jaZeroGainZoneBelow = new GenericControlParameterClass[8];
        protected GenericControlParameterClass[] jaFreezeLevel = new GenericControlParameterClass[8];
        protected GenericControlParameterClass[] jaSilentLevel = new GenericControlParameterClass[8];
        protected GenericControlParameterClass[] jaMaxGain = new GenericControlParameterClass[8];
        /**
         * Cached nibble and bit values. They are used to rebuild byte 8 when only one of its
         * fields is edited, so a wrong cache would resend a stale neighbouring field.
         */
        protected int[] jaReleaseTime = new int[8];
        protected int[] jaBypass = new int[8];
        /**
         * One monitor bit, taken from program 0 only. rcp200_processInstantLoudnessEnableJA shows
         * cached loudness values only while it is 1, and it is -1 before the first decode.
         */
        protected int jaMonitor = -1;
        protected GenericControlParameterClass[] jaTransMaxGain = new GenericControlParameterClass[8];
        protected int[] jaTransResponse = new int[8];
        protected int[] jaLimiterProc = new int[8];
        protected GenericControlParameterClass[] jaLimiterPeakLevel = new GenericControlParameterClass[8];
        /**
         * Preset reported by type 3 messages per program: 0-5 directly, or 6-9 for codes
         * 0x0B-0x0E. It is -1 until reported.
         */
        protected int[] currentPreset = new int[8];
        /**
         * Local preset selection per program, 0-8, sent by the load and save commands. Load
         * translates 5-8 into the high codes.
         */
        protected int[] loadSavePreset = new int[8];
        /**
         * Position of the current hardware row within usedProgramsIndex, not the ALC_8 row itself.
         * Translate it through usedProgramsIndex before indexing ALC_8 tables.
         */
        protected int programConfig;
        /**
         * ALC_8 row 0-35 read from program 0's byte 13. It is -1 until first decoded, which keeps
         * processActivePrograms and the link mode image from publishing.
         */
        protected int hardProgConfig = -1;
            /**
             * ALC_8 rows currently offered, chosen by refreshJAInfo. It is null until
             * refreshJAInfo first runs, so processProgramConfig returns early and
             * setDSP700_JA_PROGRAM_CONFIG cannot work before then.
             */
            protected int[] usedProgramsIndex;
            protected boolean usedProgramsIndexInitialized;
        /**
         * Link mode as displayed, from program 0's byte 12: 0-7 without ITU and 0-1 with it. It is
         * -1 until decoded.
         */
        protected int linkMode = -1;
        /**
         * ITU bit from program 0, -1 until decoded. Changing it relabels the target loudness list,
         * moves slider limits, changes the peak byte offset and resizes the link mode list.
         */
        protected int ituFilter = -1;
        /**
         * Module type from setModuleType. Types 12, 14 and 16 support DUP; types 13-16 choose the
         * wider configuration lists when DUP is inactive.
         */
        protected int model;
        /**
         * Cached result of isDupSupported. Only setModuleType updates it, so it reflects the type
         * from the last such call.
         */
        protected boolean isDup;
        /**
         * 1 while DUP is active, 0 otherwise, and -1 before refreshJAInfo first runs. It is the
         * first index into PROG_MAP and PROG_MAP2, so processActivePrograms waits until it is
         * known.
         */
        protected int dupActive = -1;
    
        /**
         * Selector _INFO keys in L, R, C, LFE, Ls, Rs, L2, R2 order. enableDisableChannels indexes
         * it by position and through CHANNEL_ACTIVE_DUP entries.
         */
        protected String[] CHANNELS_KEY;
    
    /**
     * Metadata presence per path 0 and 1, -1 while unknown, set through setMetadataSource.
     */
    protected int[] metadataSource = {-1, -1};
    /**
     * Last published presence value; processMetadataStatus compares against it so that only
     * changes are published.
     */
    protected int metadataPres = -1;
    /**
     * True when one metadata path is in use. It shrinks the upmix mode list to four choices,
     * lowers the setDUP_Upmix range to 3 and makes wire mode 3 always decode as 3.
     */
    protected boolean onePathUsed;
    /**
     * Defaults to 1. With upmix mode on, it decides which DUP configuration list models 14 and 16
     * offer, and version 2 enables checkUpMixConfig.
     */
    protected int version = 1;
    
        /**
         * When set, configuration rows 4-7 enable the Ls selector instead of the LFE one.
         */
        protected boolean useS_atCH5;
        /**
         * Last published link mode image index, -1 until rcp200_updateLinkModeImage publishes one.
         */
        private int linkModeImageIdx = -1;
    
    
        /**
         * Slot indices into rcp200ActivePrg and rcp200BindPrg. PGM1-PGM8 are numerically equal to
         * program numbers 0-7, so the same constant can index both.
         */
        private static final int PGM1 = 0;
        private static final int PGM2 = 1;
        private static final int PGM3 = 2;
        private static final int PGM4 = 3;
        private static final int PGM5 = 4;
        private static final int PGM6 = 5;
        private static final int PGM7 = 6;
        private static final int PGM8 = 7;
        /**
         * Extra slots 8-11 for the split parts of program 1. checkRCP200Programs binds LFE, C and
         * LsRs to fixed programs 3, 2 and 4, and drives the upmix slot from dupActive.
         */
        private static final int PGM1_LFE = 8;
        private static final int PGM1_C = 9;
        private static final int PGM1_LsRs = 10;
        private static final int PGM1_Upmix = 11;
    
    
        /**
         * Slots 0-7 are PGM1-PGM8, and slots 8-11 are PGM1_LFE, PGM1_C, PGM1_LsRs and PGM1_Upmix.
         * All start at -1, so the first pass publishes everything.
         */
        private int[] rcp200ActivePrg = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};//1 is active
        /**
         * Program bound to each slot, -1 until bound. Loudness readouts look up their parameter
         * keys through this array, so unbound slots are skipped.
         */
        private int[] rcp200BindPrg = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    
    /**
     * Last type 5 message, kept for replay. It is null until one arrives, and the loudness update
     * returns at once on null.
     */
    private byte[] instantLoudnessMsgJA=null;
        /**
         * The loudness caches cover slots 0-10.
         */
        String[] lastLoudnessStrInJa = {"","","","", "","","","", "","",""};
        /**
         * Parallel per-slot caches for the output string, correction and limiter values. They are
         * compared before publishing, so an unchanged reading sends nothing.
         */
        String[] lastLoudnessStrOutJa = {"","","","", "","","","", "","",""};
        int[] lastLoudnessCorrJa = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
        int[] lastLoudnessLimiterJa = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    /**
     * Configuration names indexed by hardware row 0-35. PROG_MAP rows, PROG_COUNT, CHANNEL_COUNT
     * and CHANNEL_LABELS_8 each hold one entry per row in the same order, so adding a row means
     * extending every one of them.
     */
    protected static final String[] ALC_8 = {
        "5.1",      //0
        "5.1+2",    //1
        "5.1+1",    //2
        "5.1+1+1",  //3
        "4",        //4
        "4+2",      //5
        "4+1",      //6
        "4+1+1",    //7
        "3",        //8
        "3+2",      //9
        "3+1",      //10
        "3+1+1",    //11
        "2",        //12
        "2+2",      //13
        "2+1",      //14
        "2+1+1",    //15
        "2+2+2",    //16
        "2+2+1",    //17
        "2+2+1+1",  //18
        "2+1+1+1",  //19
        "2+1+1+1+1",//20
        "2+2+2+2",  //21
        "2+2+2+1",  //22
        "2+2+2+1+1",//23
        "2+2+1+1+1",//24
        "2+2+1+1+1+1",//25
        "2+1+1+1+1+1",//26
        "2+1+1+1+1+1+1",//27
        "1",//28
        "1+1",//29
        "1+1+1",//30
        "1+1+1+1",//31
        "1+1+1+1+1",//32
        "1+1+1+1+1+1",//33
        "1+1+1+1+1+1+1",//34
        "1+1+1+1+1+1+1+1",//35
    };
    
        // first index: dupActive, second index: link mode
        protected static final int[][][] PROG_MAP2 = {
                                                       {
                                                        {0, 3},
                                                        {0, 3, 4},
                                                        {0, 3, 2, 4},
                                                        {0, 3, 2},
                                                        {0},
                                                        {0, 4},
                                                        {0, 2, 4},
                                                        {0, 2},
                                                      }, 
    
                                                      {
                                                        {0, 3, 8},
                                                        {0, 3, 4, 8},
                                                        {0, 3, 2, 4, 8},
                                                        {0, 3, 2, 8},
                                                        {0, 8},
                                                        {0, 4, 8},
                                                        {0, 2, 4, 8},
                                                        {0, 2, 8},
                                                      }, 
                                                     };
        /**
         * Parallel to PROG_MAP2, entry for entry, so lengths must match: processActivePrograms
         * copies as many labels as there are programs. The labels show 3 as LFE, 2 as C, 4 as LsRs
         * and 8 as the upmix program.
         */
        private static final String[][][] PROG_MAP2_Label = {
                                                     {
                                                        {"PGM1", "PGM1-LFE"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-LsRs"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-C", "PGM1-LsRs"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-C"},
                                                        {"PGM1"},
                                                        {"PGM1", "PGM1-LsRs"},
                                                        {"PGM1", "PGM1-C", "PGM1-LsRs"},
                                                        {"PGM1", "PGM1-C"},
                                                      }, 
    
                                                       {
                                                        {"PGM1", "PGM1-LFE", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-LsRs", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-C", "PGM1-LsRs", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-LFE", "PGM1-C", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-LsRs", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-C", "PGM1-LsRs", "PGM1-Upmix"},
                                                        {"PGM1", "PGM1-C", "PGM1-Upmix"},
                                                      },
                                                     };
                            
        // first index: dupActive, second index: hardware program configuration (see ALC_8)
        protected static final int[][][] PROG_MAP = {{
                                                        {0},
                                                        {0, 6},
                                                        {0, 6},
                                                        {0, 6, 7},
                                                        {0},
                                                        {0, 6},
                                                        {0, 6},
                                                        {0, 6, 7},
                                                        {0},
                                                        {0, 6},
                                                        {0, 6},
                                                        {0, 6, 7},
                                                        {0},
                                                        {0, 2},
                                                        {0, 2},
                                                        {0, 2, 3},
                                                        {0, 2, 4},
                                                        {0, 2, 4},
                                                        {0, 2, 4, 5},
                                                        {0, 2, 3, 4},
                                                        {0, 2, 3, 4, 5},
                                                        {0, 2, 4, 6},
                                                        {0, 2, 4, 6},
                                                        {0, 2, 4, 6, 7},
                                                        {0, 2, 4, 5, 6},
                                                        {0, 2, 4, 5, 6, 7},
                                                        {0, 2, 3, 4, 5, 6},
                                                        {0, 2, 3, 4, 5, 6, 7},
                                                        {0},
                                                        {0, 1},
                                                        {0, 1, 2},
                                                        {0, 1, 2, 3},
                                                        {0, 1, 2, 3, 4},
                                                        {0, 1, 2, 3, 4, 5},
                                                        {0, 1, 2, 3, 4, 5, 6},
                                                        {0, 1, 2, 3, 4, 5, 6, 7},
                                                    },
    
    
                                                    {
                                                        {0, 8},
                                                        {0, 8, 6},
                                                        {0, 8, 6},
                                                        {0, 8, 6, 7},
                                                        {0, 8},
                                                        {0, 8, 6},
                                                        {0, 8, 6},
                                                        {0, 8, 6, 7},
                                                        {0, 8},
                                                        {0, 8, 6},
                                                        {0, 8, 6},
                                                        {0, 8, 6, 7},
                                                        {0, 8},
                                                        {0, 8, 6},
                                                        {0, 8, 6},
                                                        {0, 8, 6, 7},
                                                        {0, 8, 2, 4},
                                                        {0, 8, 2, 4},
                                                        {0, 8, 2, 4, 5},
                                                        {0, 8, 2, 3, 4},
                                                        {0, 8, 2, 3, 4, 5},
                                                        {0, 8, 2, 4, 6},
                                                        {0, 8, 2, 4, 6},
                                                        {0, 8, 2, 4, 6, 7},
                                                        {0, 8, 2, 4, 5, 6},
                                                        {0, 8, 2, 4, 5, 6, 7},
                                                        {0, 8, 2, 3, 4, 5, 6},
                                                        {0, 8, 2, 3, 4, 5, 6, 7},
                                                        {0, 8},
                                                        {0, 8, 1},
                                                        {0, 8, 1, 2},
                                                        {0, 8, 1, 2, 3},
                                                        {0, 8, 1, 2, 3, 4},
                                                        {0, 8, 1, 2, 3, 4, 5},
                                                        {0, 8, 1, 2, 3, 4, 5, 6},
                                                        {0, 8, 1, 2, 3, 4, 5, 6, 7},
                                                    }
    
                                                  };
    /**
     * One entry per ALC_8 row, giving the number of '+'-separated groups; for example "2+2+1" has
     * 3.
     */
    protected static final int[] PROG_COUNT = {
        1, //5.1
        2, //5.1+2
        2, //5.1+1
        3, //5.1+1+1
        1, //4
        2, //4+2
        2, //4+1
        3, //4+1+1
        1, //3
        2, //3+2
        2, //3+1
        3, //3+1+1
        1, //2
        2, //2+2
        2, //2+1
        3, //2+1+1
        3, //2+2+2
        3, //2+2+1
        4, //2+2+1+1
        4, //2+1+1+1
        5, //2+1+1+1+1
        4, //2+2+2+2
        4, //2+2+2+1
        5, //2+2+2+1+1
        5, //2+2+1+1+1
        6, //2+2+1+1+1+1
        6, //2+1+1+1+1+1
        7, //2+1+1+1+1+1+1
        1, //1
        2, //1+1
        3, //1+1+1
        4, //1+1+1+1
        5, //1+1+1+1+1
        6, //1+1+1+1+1+1
        7, //1+1+1+1+1+1+1
        8, //1+1+1+1+1+1+1+1
    };
    
        /**
         * Total channels per ALC_8 row, counting 5.1 as 6; for example "3+1+1" is 5.
         */
        protected static final int[] CHANNEL_COUNT = {
            6, //5.1
            8, //5.1+2
            7, //5.1+1
            8, //5.1+1+1
            4, //4
            6, //4+2
            5, //4+1
            6, //4+1+1
            3, //3
            5, //3+2
            4, //3+1
            5, //3+1+1
            2, //2
            4, //2+2
            3, //2+1
            4, //2+1+1
            6, //2+2+2
            5, //2+2+1
            6, //2+2+1+1
            5, //2+1+1+1
            6, //2+1+1+1+1
            8, //2+2+2+2
            7, //2+2+2+1
            8, //2+2+2+1+1
            7, //2+2+1+1+1
            8, //2+2+1+1+1+1
            7, //2+1+1+1+1+1
            8, //2+1+1+1+1+1+1
    
            1, //1
            2, //1+1
            3, //1+1+1
            4, //1+1+1+1
            5, //1+1+1+1+1
            6, //1+1+1+1+1+1
            7, //1+1+1+1+1+1+1
            8, //1+1+1+1+1+1+1+1
        };
        /**
         * Rows exist for ALC_8 rows 0-15 only. Entries are CHANNELS_KEY positions, with 6 and 7
         * being L2 and R2.
         */
        protected static final int[][] CHANNEL_ACTIVE_DUP = {
                {0, 1, 2, 3, 4, 5},//0
                {0, 1, 2, 3, 4, 5, 6, 7},//1
                {0, 1, 2, 3, 4, 5, 6}, //2
                {0, 1, 2, 3, 4, 5, 6, 7}, //3
    
                {0, 1, 2, 3},//4
                {0, 1, 2, 3, 6, 7},//5
                {0, 1, 2, 3, 6},   //6
                {0, 1, 2, 3, 6, 7}, //7
    
                {0, 1, 2  },//8
                {0, 1, 2  , 6, 7},//9
                {0, 1, 2  , 6},   //10
                {0, 1, 2  , 6, 7}, //11
    
                {0, 1     },//12
                {0, 1     , 6, 7},//13
                {0, 1     , 6},   //14
                {0, 1     , 6, 7}, //15
        };
        /**
         * Offered configuration lists: position i of a list is choice i, and its value is the
         * ALC_8 row. ALC_8_IDX offers all 36 rows, the 6- and 2-channel lists are subsets, and the
         * DUP lists hold only 5.1 and 2-channel rows.
         */
        protected static final int[] ALC_8_IDX = new int[36];//indexes into ALC_8
        /**
         * Offered by model 16 with DUP active, unless the mode is upmix with version 1. It holds
         * the 5.1 rows 0-3 at positions 0-3 and the 2-channel rows 12-15 at positions 4-7, and
         * checkUpMixConfig depends on that split.
         */
        protected static final int[] ALC_8_DUP_AUTO_IDX = new int[8];
        /**
         * Holds only the 2-channel rows 12-15.
         */
        protected static final int[] ALC_8_DUP_AUTO_IDX_V2 = new int[4];
        /**
         * Offered by model 16 in upmix mode with version 1: only the 2-channel rows 12-15.
         */
        protected static final int[] ALC_8_DUP_UP_IDX = new int[4];
        protected static final int[] ALC_8_DUP_UP_IDX_V2 = new int[8];
    
        /**
         * Rows offered by models 13 and 14 without DUP: 18 rows, none with more than 6 channels.
         */
        protected static final int[] ALC_6_IDX = new int[18];
        /**
         * Offered by model 14 with DUP active, unless the mode is upmix with version 1. 5.1 is at
         * position 0 and 2-channel at position 1, which is the split checkUpMixConfig tests with
         * programConfig >= 1.
         */
        protected static final int[] ALC_6_DUP_AUTO_IDX = new int[2];
        protected static final int[] ALC_6_DUP_AUTO_IDX_V2 = new int[1];
        /**
         * Offered by model 14 in upmix mode with version 1: only row 12.
         */
        protected static final int[] ALC_6_DUP_UP_IDX = new int[1];
        protected static final int[] ALC_6_DUP_UP_IDX_V2 = new int[2];
    
        /**
         * Rows offered to models other than 13-16 when DUP is inactive: 2, 1 and 1+1.
         */
        protected static final int[] ALC_2_IDX = new int[3];
        /**
         * This list is empty, so a 2-channel model with DUP active and upmix off offers no
         * configuration choice.
         */
        protected static final int[] ALC_2_DUP_AUTO_IDX = new int[0];
        /**
         * Row 12 only, offered to DUP-active models other than 14 and 16 when the mode is upmix.
         */
        protected static final int[] ALC_2_DUP_UP_IDX = new int[1];
        static {
            // ALC_8_IDX is the identity mapping, so with models 15 and 16 the choice position
            // equals the ALC_8 row.
            for (int i=0; i<ALC_8_IDX.length; i++) {
                ALC_8_IDX[i] = i;
            }
            ALC_8_DUP_AUTO_IDX[0] = 0;//5.1
            ALC_8_DUP_AUTO_IDX[1] = 1;//5.1+2
            ALC_8_DUP_AUTO_IDX[2] = 2;//5.1+1
            ALC_8_DUP_AUTO_IDX[3] = 3;//5.1+1+1
            ALC_8_DUP_AUTO_IDX[4] = 12;//2
            ALC_8_DUP_AUTO_IDX[5] = 13;//2+2
            ALC_8_DUP_AUTO_IDX[6] = 14;//2+1
            ALC_8_DUP_AUTO_IDX[7] = 15;//2+1+1
    
            ALC_8_DUP_AUTO_IDX_V2[0] = 12;//2
            ALC_8_DUP_AUTO_IDX_V2[1] = 13;//2+2
            ALC_8_DUP_AUTO_IDX_V2[2] = 14;//2+1
            ALC_8_DUP_AUTO_IDX_V2[3] = 15;//2+1+1
    
            ALC_8_DUP_UP_IDX[0] = 12;//2
            ALC_8_DUP_UP_IDX[1] = 13;//2+2
            ALC_8_DUP_UP_IDX[2] = 14;//2+1
            ALC_8_DUP_UP_IDX[3] = 15;//2+1+1
    
            // The second upmix list joins the 5.1 rows 0-3 with the 2-channel rows 12-15, in the
            // same order as ALC_8_DUP_AUTO_IDX.
            ALC_8_DUP_UP_IDX_V2[0] = 0;
            ALC_8_DUP_UP_IDX_V2[1] = 1;
            ALC_8_DUP_UP_IDX_V2[2] = 2;
            ALC_8_DUP_UP_IDX_V2[3] = 3;
            ALC_8_DUP_UP_IDX_V2[4] = 12;
            ALC_8_DUP_UP_IDX_V2[5] = 13;
            ALC_8_DUP_UP_IDX_V2[6] = 14;
            ALC_8_DUP_UP_IDX_V2[7] = 15;

            // The 6-channel list keeps the single-group rows 5.1, 4 and 3, the 2-channel family
            // rows 12-20 and the mono rows 28-33.
            ALC_6_IDX[0] =  0;//5.1
            ALC_6_IDX[1] =  4;//4
            ALC_6_IDX[2] =  8;//3
            ALC_6_IDX[3] =  12;//2
            ALC_6_IDX[4] =  13;//2+2
            ALC_6_IDX[5] =  14;//2+1
            ALC_6_IDX[6] =  15;//2+1+1
            ALC_6_IDX[7] =  16;//2+2+2
            ALC_6_IDX[8] =  17;//2+2+1
            ALC_6_IDX[9] =  18;//2+2+1+1
            ALC_6_IDX[10] =  19;//2+1+1+1
            ALC_6_IDX[11] =  20;//2+1+1+1+1
            ALC_6_IDX[12] =  28;//1
            ALC_6_IDX[13] =  29;//1+1
            ALC_6_IDX[14] =  30;//1+1+1
            ALC_6_IDX[15] =  31;//1+1+1+1
            ALC_6_IDX[16] =  32;//1+1+1+1+1
            ALC_6_IDX[17] =  33;//1+1+1+1+1+1
    
            ALC_6_DUP_AUTO_IDX[0] =  0;//5.1
            ALC_6_DUP_AUTO_IDX[1] =  12;//2
    
            ALC_6_DUP_AUTO_IDX_V2[0] =  12;//2


            ALC_6_DUP_UP_IDX[0] =  12;//2
    
            ALC_6_DUP_UP_IDX_V2[0] =  0;
            ALC_6_DUP_UP_IDX_V2[0] =  12;

            ALC_2_IDX[0] =  12;//2
            ALC_2_IDX[1] =  28;//1
            ALC_2_IDX[2] =  29;//1+1
    
            ALC_2_DUP_UP_IDX[0] =  12;//2
        }
    
        // one row of channel labels per hardware program configuration (see ALC_8)
        private static final String[][] CHANNEL_LABELS_8 = {
                        {"LEFT", "RIGHT", "CENTER", "LFE", "LEFTs", "RIGHTs", "", ""},
                        {"LEFT", "RIGHT", "CENTER", "LFE", "LEFTs", "RIGHTs", "LEFT", "RIGHT"},
                        {"LEFT", "RIGHT", "CENTER", "LFE", "LEFTs", "RIGHTs", "CENTER", ""},
                        {"LEFT", "RIGHT", "CENTER", "LFE", "LEFTs", "RIGHTs", "CENTER", "CENTER"},
    
                        {"LEFT", "RIGHT", "CENTER", "SUB", "", "", "", ""},
                        {"LEFT", "RIGHT", "CENTER", "SUB", "", "", "LEFT", "RIGHT"},
                        {"LEFT", "RIGHT", "CENTER", "SUB", "", "", "CENTER",""},
                        {"LEFT", "RIGHT", "CENTER", "SUB", "", "", "CENTER", "CENTER",},
    
                        {"LEFT", "CENTER","RIGHT", "", "", "", "",""},
                        {"LEFT", "CENTER","RIGHT", "", "", "", "LEFT", "RIGHT"},
                        {"LEFT", "CENTER","RIGHT", "", "", "", "CENTER",""},
                        {"LEFT", "CENTER","RIGHT", "", "", "", "CENTER", "CENTER"},
    
                        {"LEFT", "RIGHT", "", "", "", "", "", ""},
                        {"LEFT", "RIGHT","LEFT", "RIGHT", "", "", "",""},
                        {"LEFT", "RIGHT","CENTER", "", "", "", "",""},
                        {"LEFT", "RIGHT","CENTER", "CENTER", "", "", "",""},
    
                        {"LEFT", "RIGHT","LEFT", "RIGHT","LEFT", "RIGHT", "",""},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","CENTER", "", "",""},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","CENTER", "CENTER", "",""},
                        {"LEFT", "RIGHT","CENTER", "CENTER","CENTER", "", "",""},
                        {"LEFT", "RIGHT","CENTER", "CENTER","CENTER", "CENTER", "",""},
    
                        {"LEFT", "RIGHT","LEFT", "RIGHT","LEFT", "RIGHT","LEFT", "RIGHT"},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","LEFT", "RIGHT","CENTER", ""},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","LEFT", "RIGHT","CENTER", "CENTER"},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","CENTER", "CENTER","CENTER", ""},
                        {"LEFT", "RIGHT","LEFT", "RIGHT","CENTER", "CENTER","CENTER", "CENTER"},
                        {"LEFT", "RIGHT","CENTER", "CENTER","CENTER", "CENTER","CENTER", ""},
                        {"LEFT", "RIGHT","CENTER", "CENTER","CENTER", "CENTER","CENTER", "CENTER"},
    
    
                        {"CENTER", "","","","","","",""},
                        {"CENTER", "CENTER","","","","","",""},
                        {"CENTER", "CENTER","CENTER","","","","",""},
                        {"CENTER", "CENTER","CENTER","CENTER","","","",""},
                        {"CENTER", "CENTER","CENTER","CENTER","CENTER","","",""},
                        {"CENTER", "CENTER","CENTER","CENTER","CENTER","CENTER","",""},
                        {"CENTER", "CENTER","CENTER","CENTER","CENTER","CENTER","CENTER",""},
                        {"CENTER", "CENTER","CENTER","CENTER","CENTER","CENTER","CENTER","CENTER"},
            };


    
    /**
     * Leaves moduleSlot at 0 and skips initialize. The controls, CHANNELS_KEY and handler
     * registrations stay unset until a caller runs setModuleSlot and then initialize.
     */
    public DSP700_JAClass()
    {
        ;
    }
    
    /**
     * Sets the slot before initialize, because CHANNELS_KEY is built from it there.
     */
    public DSP700_JAClass(GenericParamClassOwner owner, int slot)
    {
        super(owner);
        this.moduleSlot = slot;
        initialize();
    }
    
    /**
     * Affects only later keys and messages. CHANNELS_KEY keeps the prefix of the slot it was built
     * with until initialize runs again.
     */
    public void setModuleSlot(int slot)
    {
        this.moduleSlot = slot;
    }
    
    /**
     * Builds the per-slot selector keys, registers the named command handlers, creates every
     * control with this instance as listener and marks the cached values unknown. Calling it again
     * replaces the controls, so any listener set on the old ones is left attached to objects this
     * class no longer reads.
     */
    public void initialize()
    {
    
        // Filled so that the positions follow L, R, C, LFE, Ls, Rs, L2, R2.
        CHANNELS_KEY = new String[8];
        // Positions are filled out of order. Index 4 is Ls and index 5 is Rs, which matches the
        // CHANNEL_ACTIVE_DUP entries and the CHANNEL_LABELS_8 columns.
        CHANNELS_KEY[0] = IC_StringKeys.MODULES[moduleSlot] + "dDUPLSelect_INFO";
        CHANNELS_KEY[2] = IC_StringKeys.MODULES[moduleSlot] + "dDUPCSelect_INFO";
        CHANNELS_KEY[4] = IC_StringKeys.MODULES[moduleSlot] + "dDUPLsSelect_INFO";
        
        CHANNELS_KEY[1] = IC_StringKeys.MODULES[moduleSlot] + "dDUPRSelect_INFO";
        CHANNELS_KEY[3] = IC_StringKeys.MODULES[moduleSlot] + "dDUPLFESelect_INFO";
        CHANNELS_KEY[5] = IC_StringKeys.MODULES[moduleSlot] + "dDUPRsSelect_INFO";
        
        CHANNELS_KEY[6] = IC_StringKeys.MODULES[moduleSlot] + "dDUPL2Select_INFO";
        CHANNELS_KEY[7] = IC_StringKeys.MODULES[moduleSlot] + "dDUPR2Select_INFO";
    
    
        // Handlers are registered by method name as a string, so renaming a setter means changing
        // its string too. A failure is logged and skips the remaining registrations, but the
        // controls below are still created.
        try
        {
            // Every handler takes (String, Object). The command is passed on to getNewIntVal or to
            // a control's setParameterValue, and the Object is cast to Integer, so a non-Integer
            // argument fails at that cast.
            @SuppressWarnings("rawtypes")
            Class[] params= {Class.forName("java.lang.String"),Class.forName("java.lang.Object")};
            // The first string is the incoming command name and the second the method here that
            // handles it. Width, depth and LFE level go through their controls; the selects write
            // single DUP bytes.
            registerHandler2(serviceCommands,"dDUPCWidth",       "setDUP_CWidth", params);
            registerHandler2(serviceCommands,"dDUPSurrDepth",   "setSurrDepth", params);
            registerHandler2(serviceCommands,"dDUPLFELevel",    "setLFELevel", params);
            registerHandler2(serviceCommands,"dDUPLSelect",     "setLSelect",  params);
            registerHandler2(serviceCommands,"dDUPCSelect",     "setCSelect",  params);
            registerHandler2(serviceCommands,"dDUPLsSelect",    "setLsSelect", params);
            registerHandler2(serviceCommands,"dDUPRSelect",     "setRSelect",  params);
            registerHandler2(serviceCommands,"dDUPLFESelect",   "setLFESelect",params);
            registerHandler2(serviceCommands,"dDUPRsSelect",    "setRsSelect", params);
                    
            // The hardware enable and upmix mode handlers both rebuild the whole flags byte,
            // written at message index 3, from the cached mode, LFE and reversion values.
            registerHandler2(serviceCommands,"dDUPUpMixHardEnable", "setDUP_Hard_Upmix", params);
            registerHandler2(serviceCommands,"dDUPUpMixEnable", "setDUP_Upmix", params);
            registerHandler2(serviceCommands,"dDUPLFEEnable", "setDUP_LFEEnabled", params);
            registerHandler2(serviceCommands,"dDUPReversionMode", "setDUP_ReversionMode", params);

            // The two speed handlers send DUP_SPEEDS values rather than choice positions, and the
            // threshold handler goes through dup2_THRESH and its inversion.
            registerHandler2(serviceCommands,"dDUPUpPassSpeed", "setDUP701_UP_PASS_SPEED", params);
            registerHandler2(serviceCommands,"dDUPPassUpSpeed", "setDUP701_PASS_UP_SPEED", params);
            registerHandler2(serviceCommands,"dDUPThresh",      "setDUP701_THRESH", params);
            registerHandler2(serviceCommands,"dDUPDmixType",    "setDUP701_DMIX_TYPE", params);

            

            registerHandler2(serviceCommands,"dDUPL2Select",     "setL2Select",  params);
            registerHandler2(serviceCommands,"dDUPR2Select",     "setR2Select",  params);


            // Per-program method names are built by appending the program number, so each name
            // needs setters _0 through _7 with that exact suffix.
            for (int i=0; i<8; i++) {
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_INPUT_GAIN[i]            , "setDSP700_JA_INPUT_GAIN_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_TARGET_LOUDNESS[i]       , "setDSP700_JA_TARGET_LOUDNESS_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[i]        , "setDSP700_JA_ZERO_GAIN_ZONE_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B[i]      , "setDSP700_JA_ZERO_GAIN_ZONE_B_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_FREEZE_LEVEL[i]          , "setDSP700_JA_FREEZE_LEVEL_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_SILENT_LEVEL[i]          , "setDSP700_JA_SILENT_LEVEL_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_MAX_GAIN[i]              , "setDSP700_JA_MAX_GAIN_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_RELEASE_TIME[i]          , "setDSP700_JA_RELEASE_TIME_" + i, params);
                // The bypass command maps to a method whose name repeats DSP700_JA, and the string
                // here must keep that spelling to match it.
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_BYPASS[i]                , "setDSP700_JA_DSP700_JA_BYPASS_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_TRANS_MAX_GAIN[i]        , "setDSP700_JA_TRANS_MAX_GAIN_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_TRANS_RESPONSE[i]        , "setDSP700_JA_TRANS_RESPONSE_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_TRANS_RESPONSE[i]        , "setDSP700_JA_TRANS_RESPONSE_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_LIMITER_PROC[i]          , "setDSP700_JA_LIMITER_PROC_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[i]    , "setDSP700_JA_LIMITER_PEAK_LEVEL_" + i, params);
                // Three preset handlers per program: the local selection, the load command and the
                // save command.
                registerHandler2(serviceCommands, DSP700Constants.JA_PRESET_LOAD_SAVE[i]    , "setJA_PRESET_LOAD_SAVE_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_PRESET_LOAD[i]    , "setDSP700_JA_PRESET_LOAD_" + i, params);
                registerHandler2(serviceCommands, DSP700Constants.DSP700_JA_PRESET_SAVE[i]    , "setDSP700_JA_PRESET_SAVE_" + i, params);
            }

            // Monitor, configuration, link mode and ITU have single handlers, because their bits
            // live only in program 0's bytes.
            registerHandler2(serviceCommands,"dDSP700JaMonitor"             , "setDSP700_JA_MONITOR", params);
            registerHandler2(serviceCommands,"dDSP700JaProgConfig"          , "setDSP700_JA_PROGRAM_CONFIG", params);
            registerHandler2(serviceCommands,"dDSP700JaLinkMode"            , "setDSP700_JA_LINK_MODE", params);
            registerHandler2(serviceCommands,"aJAAgcITUFilterEnabledPGM1"   , "setDSP700_JA_AGC_ITU_FILER_ENABLED", params);

        }
        catch(Exception ex)
        {
            log.error("cinit",ex);
        }

        // Each control calls back into setParameterValue, which tells them apart by identity.
        dupC_Width = new GenericControlParameterClass(0, 100, 5);
        dupC_Width.setListener(this);
        dupSurrDepth = new GenericControlParameterClass(0, 100, 5);
        dupSurrDepth.setListener(this);
        dupC_LFELevel = new GenericControlParameterClass(0, 100, 5);
        dupC_LFELevel.setListener(this);
    
        // The threshold spans 0-90, matching the 90 - value inversion on both the decode and write
        // paths.
        dup2_THRESH = new GenericControlParameterClass(0, 90, 5);
        dup2_THRESH.setListener(this);
    

        // -1 marks values not yet received from the card.
        Arrays.fill(jaTargetLoudness, -1);
        Arrays.fill(jaReleaseTime, -1);
        Arrays.fill(jaBypass, -1);
        Arrays.fill(jaTransResponse, -1);
        Arrays.fill(jaLimiterProc, -1);
        Arrays.fill(currentPreset, -1);
        // The local preset selection starts at 0, so load and save work before it is touched.
        Arrays.fill(loadSavePreset, 0);
            // Ranges match the decode clamps in process_JA_Pgm: input gain 0-40, zones 0-6, freeze
            // and silent 0-70, max gain 0-20, transient max gain 0-15 and limiter peak 0-20. The
            // peak maximum is reset later from the target loudness.
            for (int i=0; i<8; i++) {
                jaInputGain[i] = new GenericControlParameterClass(0, 40, 3);
                jaInputGain[i].setListener(this);
                
                jaZeroGainZoneAbove[i] = new GenericControlParameterClass(0, 6, 2);
                jaZeroGainZoneAbove[i].setListener(this);
            
                jaZeroGainZoneBelow[i] = new GenericControlParameterClass(0, 6, 2);
                jaZeroGainZoneBelow[i].setListener(this);
                
                jaFreezeLevel[i] = new GenericControlParameterClass(0, 70, 5);
                jaFreezeLevel[i].setListener(this);
            
                jaSilentLevel[i] = new GenericControlParameterClass(0, 70, 5);
                jaSilentLevel[i].setListener(this);
            
                jaMaxGain[i] = new GenericControlParameterClass(0, 20, 3);
                jaMaxGain[i].setListener(this);
            
                jaTransMaxGain[i] = new GenericControlParameterClass(0, 15, 2);
                jaTransMaxGain[i].setListener(this);
                
                jaLimiterPeakLevel[i] = new GenericControlParameterClass(0, 20, 2);
                jaLimiterPeakLevel[i].setListener(this);
            }

    }
    
    /**
     * Takes effect at the next enableDisableChannels run, which happens only when a new
     * configuration row is matched in processProgramConfig.
     */
    public void setUseS_atCH5(boolean useS) {
        this.useS_atCH5 = useS;
    }
    
    
    /**
     * Read by refreshJAInfo and checkUpMixConfig. Setting it republishes nothing by itself.
     */
    public void setVersion(int version) {
        this.version = version;
    }
    
    /**
     * Any count other than 1 is treated as two paths.
     */
    public void setMetadataPathCount(int paths) {
        this.onePathUsed = paths == 1;
    }
    
    public void setOnePathUsed(boolean onePathUsed) {
        this.onePathUsed = onePathUsed;
    }
    
    /**
     * Only models 12, 14 and 16 have DUP support.
     */
    protected boolean isDupSupported() {
        return (model == 12)||(model == 14)||(model == 16);
    }
    
    @SuppressWarnings("rawtypes")
	public void setModuleType(int type, Map map)
    {
        // Stores the type and recomputes isDup. The map is not used and nothing is republished;
        // refreshJAInfo reads isDup the next time a DUP message changes the hardware value or the
        // mode.
        this.model = type;
        isDup = isDupSupported();           
    }
    
    /**
     * Must run after setOnePathUsed or setMetadataPathCount, because the upmix mode list has 4
     * choices with one metadata path and 5 with two.
     */
    @SuppressWarnings("rawtypes")
	public void initInfo(Map x)
    {
        // Each selector gets its own MTChoiceInfo, so changeParameterInfoName can rename one per
        // configuration while they all share the channelChoices array.
        MTChoiceInfo chInfo = new MTChoiceInfo();
        chInfo.name = "Left Input Selection";
        chInfo.choices = channelChoices;
        // Choice lists are wrapped with type code 22 and sliders with 21 throughout this method.
        x.put(MODULES[moduleSlot] + "dDUPLSelect_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Right Input Selection";
        chInfo.choices = channelChoices;
        x.put(MODULES[moduleSlot] + "dDUPRSelect_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Center Input Selection";
        chInfo.choices = channelChoices;
        x.put(MODULES[moduleSlot] + "dDUPCSelect_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "LFE Input Selection";
        chInfo.choices = channelChoices;
        x.put(MODULES[moduleSlot] + "dDUPLFESelect_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Ls Input Selection";
        chInfo.choices = channelChoices;
        x.put(MODULES[moduleSlot] + "dDUPLsSelect_INFO", new MTParameter(chInfo, 22, true, 2));

        chInfo = new MTChoiceInfo();
        chInfo.name = "Rs Input Selection";
        chInfo.choices = channelChoices;
        x.put(MODULES[moduleSlot] + "dDUPRsSelect_INFO", new MTParameter(chInfo, 22, true, 2));

        
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "Upmix Mode";
        // With one path the list ends at Follow Metadata (3). With two paths, positions 3 and 4
        // name the paths. This matches the upper bound setDUP_Upmix passes to getNewIntVal.
        MTChoice[] choices = new MTChoice[onePathUsed ? 4 : 5];
        choices[0] = new MTChoice("Pass", "PASS", true);
        choices[1] = new MTChoice("Upmix", "UP", true);
        choices[2] = new MTChoice("AutoMAX-II", "AUTO", true);
        if (onePathUsed) {
            choices[3] = new MTChoice("Follow Metadata", "FOL", true);
        } else {
            choices[3] = new MTChoice("Follow Metadata Path1", "FOL1", true);
            choices[4] = new MTChoice("Follow Metadata Path2", "FOL2", true);
        }
        
        chInfo.choices = choices;
        x.put(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", new MTParameter(chInfo, 22, true, 2));
        
        
        MTSliderInfo slInfo;
        // An existing width parameter is reused with only its nominal value set, so its current
        // state is kept.
        MTParameter param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDUPCWidth_INFO");
        if (param != null) {
            MTSliderInfo slider = (MTSliderInfo) param.getValue();
            slider.nominal = 33;
        } else {
            slInfo = new MTSliderInfo("Center Width", 0, 100, 1, 10, 33, "%");
            param = new MTParameter(slInfo, 21, true, 2);
        }
        x.put(MODULES[moduleSlot] + "dDUPCWidth_INFO", param);
        
        
        
        // Same reuse pattern as the width slider: an existing LFE level parameter keeps its state
        // and only its nominal value becomes 12.
        param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDUPLFELevel_INFO");
        if (param != null) {
            MTSliderInfo slider = (MTSliderInfo) param.getValue();
            slider.nominal = 12;
        } else {
            slInfo = new MTSliderInfo("LFE Channel Level", 0, 100, 1, 10, 12, "%");
            param = new MTParameter(slInfo, 21, true, 2);
        }
        x.put(MODULES[moduleSlot] + "dDUPLFELevel_INFO", param);

        
            chInfo = new MTChoiceInfo();
            chInfo.name = "L Input 2 Selection";
            chInfo.choices = channelChoices;
            x.put(MODULES[moduleSlot] + "dDUPL2Select_INFO", new MTParameter(chInfo, 22, true, 2));
    
            chInfo = new MTChoiceInfo();
            chInfo.name = "R Input 2 Selection";
            chInfo.choices = channelChoices;
            x.put(MODULES[moduleSlot] + "dDUPR2Select_INFO", new MTParameter(chInfo, 22, true, 2));
        
            // Labels OFF and ON stand for hardware disable values 0 and 1, as decoded from bit 0
            // of the flags byte.
            chInfo = new MTChoiceInfo();
            chInfo.name = "Disable Upmix Hardware";
            chInfo.choices = OFF_ON_CHOICES;
            x.put(MODULES[moduleSlot] + "dDUPUpMixHardEnable_INFO", new MTParameter(chInfo, 22, true, 2));
    
    
            // A one-choice placeholder. refreshJAInfo replaces its choices with the offered
            // configuration names on its first run, even when the length happens to match.
            chInfo = new MTChoiceInfo();
            chInfo.name = "Program(s)";
            chInfo.choices = new MTChoice[1];
            chInfo.choices[0] = new MTChoice("OFF", "OFF", true);
            x.put(MODULES[moduleSlot] + "dDSP700JaProgConfig_INFO", new MTParameter(chInfo, 22, true, 2));
    

            chInfo = new MTChoiceInfo();
            chInfo.name = "Operating Level";
            chInfo.choices = TARGET_LOUDNESS_DBFS;
            // One instance is shared by all eight programs; process_JA_Pgm relies on this to
            // relabel them together.
            param = new MTParameter(chInfo, 22, true, 2);
            for (int i=0; i<8; i++) {
                x.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS_I[i], param);
            }
    
            // Each program gets its own instances, because process_JA_Pgm moves each program's
            // bounds independently.
            for (int i=0; i<8; i++) {
                // Defaults of -50 and -70 dBFS. process_JA_Pgm later moves the freeze and silent
                // maximum and the peak minimum for each program.
                slInfo = new MTSliderInfo("Freeze Level", -70, 0, 1, 4, -50, "dBFS");
                param = new MTParameter(slInfo, 21, true, 1);
                x.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL_I[i], param);
    
                slInfo = new MTSliderInfo("Silent Level", -70, 0, 1, 4, -70, "dBFS");
                param = new MTParameter(slInfo, 21, true, 1);
                x.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL_I[i], param);
    
                slInfo = new MTSliderInfo("Max Peak Level", -25, 0, 1, 4, -6, "dBFS");
                param = new MTParameter(slInfo, 21, true, 1);
                x.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL_I[i], param);
            }

            choices = new MTChoice[8];
            for (int i=0; i<8; i++) {
                // The title index is the link mode value + 2; processProgramConfig and
                // rcp200_updateLinkModeImage use the same offset.
                choices[i] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[2 + i], null, DSP700Constants.LINK_MODES_TITLE_RCP200[2 + i], true);
            }
            // This eight-choice list is the no-ITU form. processProgramConfig rebuilds it with two
            // choices when ITU is on, or with one when the row is 12 or higher.
            chInfo = new MTChoiceInfo();
            chInfo.name = "Link Mode";
            chInfo.choices = choices;
            param = new MTParameter(chInfo, 22, true, 2);
            x.put(MODULES[moduleSlot] + "dDSP700JaLinkMode_INFO", param);
        

        // Reversion choices 0-3, in the order of bits 4-5 of the flags byte.
        choices = new MTChoice[4];
        choices[0] = new MTChoice("Pass", "PASS", true);
        choices[1] = new MTChoice("Upmix", "MIX", true);
        choices[2] = new MTChoice("Last Valid", "LAST", true);
        choices[3] = new MTChoice("AutoMAX", "ATMX", true);


        chInfo = new MTChoiceInfo();
        chInfo.name = "Reversion";
        chInfo.choices = choices;
                    
        
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPReversionMode_INFO", new MTParameter(chInfo, 22, true, 2));
        
        // Default 100%. The width and LFE level sliders reuse existing parameters, but this one is
        // replaced each time.
        slInfo = new MTSliderInfo("Surround Depth", 0, 100, 1, 10, 100, "%");
        
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPSurrDepth_INFO", new MTParameter(slInfo, 21, true, 2));
        
        
        // Position 0 and position 1 match LFE flag values 0 and 1 as decoded from bit 3.
        MTChoice[] onOffChoice = new MTChoice[2];
        onOffChoice[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        onOffChoice[1] = new MTChoice(LEX.GenericKeys[18], null, true);
        
        chInfo = new MTChoiceInfo();
        chInfo.name = "LFE";
        chInfo.choices = onOffChoice;
        
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFEEnable_INFO", new MTParameter(chInfo, 22, true, 2));
        

        slInfo = new MTSliderInfo("5.1/2.0 Detection Threshold", -90, 0, 1, 5, -75, "dBFS");
        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPThresh_INFO", new MTParameter(slInfo, 21, true, 2));
        
        // Six speed choices whose positions index DUP_SPEEDS when sent, and into which
        // processMessage_Config maps received bytes.
        MTChoiceInfo chInf = new MTChoiceInfo();
        chInf.name = "Upmix to Pass";
        chInf.choices = new MTChoice[6];
        chInf.choices[0] = new MTChoice("Instant", null, true);
        chInf.choices[1] = new MTChoice("Very Quick", null, true);
        chInf.choices[2] = new MTChoice("Quick", null, true);
        chInf.choices[3] = new MTChoice("Medium", null, true);
        chInf.choices[4] = new MTChoice("Slow", null, true);
        chInf.choices[5] = new MTChoice("Very Slow", null, true);

        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpPassSpeed_INFO", new MTParameter(chInf, 22, true, 2));
        

        
        // The same six positions for the pass-to-upmix direction, which is byte 13 on decode and
        // message index 15 on write.
        chInf = new MTChoiceInfo();
        chInf.name = "Pass to Upmix";
        chInf.choices = new MTChoice[6];
        chInf.choices[0] = new MTChoice("Instant", null, true);
        chInf.choices[1] = new MTChoice("Very Quick", null, true);
        chInf.choices[2] = new MTChoice("Quick", null, true);
        chInf.choices[3] = new MTChoice("Medium", null, true);
        chInf.choices[4] = new MTChoice("Slow", null, true);
        chInf.choices[5] = new MTChoice("Very Slow", null, true);

        x.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPPassUpSpeed_INFO", new MTParameter(chInf, 22, true, 2));
    }    


    /**
     * Dispatches by message type: 0 current DUP processing, 1 DUP configuration, 2 one program's
     * JA configuration, 3 current preset, 4 all eight programs, 5 instant loudness. It returns
     * true when the message is consumed; type 5 and an unchanged type 0 return false.
     */
    @SuppressWarnings("rawtypes")
	public boolean processMessage(int type,byte[] m, Map exMap)
    {
        // Type 0: byte 1 is the current processing state, clamped to 0-2. An unchanged value falls
        // through to return false.
        if (type == 0) {
            int tmp = (checkRange(m[1],0,2));
            if (this.dupUpMixCurrentProc != tmp) {
                this.dupUpMixCurrentProc = tmp;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPCurrentProc",new MTParameter(new Integer(tmp),1,true,1));
                // Dependencies are refreshed only on a change, and updateDUP701_Dependencies
                // itself waits until the mode is also known.
                updateDUP701_Dependencies(exMap);
                return true;
            }
        
        } else if (type == 1) {
            
            return processMessage_Config(m, exMap);
            
        } else if (type == 2) {
            return processMessage_JAConfig(m, exMap);
        } else if (type == 3) { //preset
            
            
            // Preset codes 0x0B-0x0E are reported as 6-9, and anything else is clamped to 0-5.
            int pgm = checkRange(m[1],0,7);
            int tmp = 0;
            if (m[2] == 0x0B)
            {
                tmp = 6;
            }
            else if (m[2] == 0x0C)
            {
                tmp = 7;
            }
            else if (m[2] == 0x0D)
            {
                tmp = 8;
            }
            else if (m[2] == 0x0E)
            {
                tmp = 9;
            }
            else
            {
                tmp = (checkRange(m[2],0,5));
            }
            
            // A preset is republished only when it changes for that program, but the message is
            // always reported as consumed.
            if (this.currentPreset[pgm] != tmp) {
                this.currentPreset[pgm] = tmp;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.DSP700_JA_CURRENT_PRESET[pgm], ServiceConstants.IntegerParams[tmp]);
            }
            return true;
            
        } else if (type == 4) {
            
            // A message of any length other than 97 is ignored but still reported as consumed.
            processMessage_JAConfigALL(m, exMap);
            return true;
        }
        else if (type == 5) {
            // Kept so checkRCP200Programs can replay it after the program layout changes.
            instantLoudnessMsgJA=m;
            // After processing, type 5 falls through to the final return false.
            rcp200_processInstantLoudnessUpdateJA(m, exMap);
        }        
        return false;
    }
    
    /**
     * path is 0 or 1.
     */
    public void setMetadataSource(int path, int presence, Map map) {
        // Only a change for this path runs processMetadataStatus. That may still publish nothing
        // when the current mode follows the other path.
        if (metadataSource[path] != presence) {
            metadataSource[path] = presence;
            processMetadataStatus(map);
        }
    }
    
    /**
     * Metadata presence is reported only on DUP-capable models. With one path it comes from path
     * 0; otherwise it comes from the path the follow mode selects (3 -> path 0, 4 -> path 1), and
     * it is 0 for other modes. Unknown (-1) is reported as 0, and only changes are published.
     */
    protected void processMetadataStatus(Map map) {
        int tmp = 0;
        if (isDupSupported()) {
            if (onePathUsed) {
                tmp = metadataSource[0];
            } else {
                // Modes 3 and 4 exist only with two paths; any other mode reports no metadata.
                if (dupUpMixEnabledValue == 3 || dupUpMixEnabledValue == 4) {
                    int path = dupUpMixEnabledValue == 3 ? 0 : 1;
                    tmp = metadataSource[path];
                } else {
                    tmp = 0;
                }
            }
        }

        
        if (tmp == -1) {
            tmp = 0;
        }

        if (metadataPres != tmp) {
            metadataPres = tmp;
            map.put(IC_StringKeys.MODULES[moduleSlot] + "aJAMetadataPres", ServiceConstants.IntegerParams[tmp]);
        }
    }


    /**
     * Per-program entry points exist because handlers are found by name. Each one only supplies
     * the program index.
     */
    public void setJA_PRESET_LOAD_SAVE_0(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(0, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_1(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(1, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_2(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(2, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_3(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(3, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_4(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(4, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_5(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(5, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_6(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(6, command, param);
    }

    public void setJA_PRESET_LOAD_SAVE_7(String command, Object param) {
        setJA_PRESET_LOAD_SAVE(7, command, param);
    }

    /**
     * Only the local selection (0-8) changes; nothing goes to the card until a load or save is
     * triggered. Integer.MAX_VALUE from getNewIntVal is treated as no new value, here and in every
     * setter below.
     */
    protected void setJA_PRESET_LOAD_SAVE(int idx, String command, Object param) {
        // The current selection is passed as the base value with range 0-8. The result is
        // published from here directly, because no decoded message in this class updates
        // loadSavePreset.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, loadSavePreset[idx], 0, 8);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        loadSavePreset[idx] = v;
        // A fresh map is sent to owner.notifyParameters at once, unlike the decode paths, which
        // fill a map supplied by the caller.
        Map map = new HashMap();
        map.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.JA_PRESET_LOAD_SAVE[idx], ServiceConstants.IntegerParams[v]);
        owner.notifyParameters(map);
        
    }

    /**
     * Save entry points for programs 0-7, registered by name in initialize.
     */
    public void setDSP700_JA_PRESET_SAVE_0(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(0, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_1(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(1, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_2(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(2, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_3(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(3, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_4(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(4, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_5(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(5, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_6(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(6, command, param);
    }

    public void setDSP700_JA_PRESET_SAVE_7(String command, Object param) {
        setDSP700_JA_PRESET_SAVE(7, command, param);
    }
    
    /**
     * Stores into the preset chosen with setJA_PRESET_LOAD_SAVE; command and param are not used.
     */
    protected void setDSP700_JA_PRESET_SAVE(int idx, String command, Object param) {
        // Five-byte command: two header bytes, then slot, program and the selected preset.
        byte[] msg = new byte[5];
        msg[0] = 0x1b;
        msg[1] = 0x31;
        msg[2] = (byte) moduleSlot;
        msg[3] = (byte) idx;
        msg[4] = (byte) (loadSavePreset[idx]);
        owner.setCardCommand(this, 6961, msg, IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_LOAD[idx], false);
    }

    /**
     * Load entry points for programs 0-7, registered by name in initialize.
     */
    public void setDSP700_JA_PRESET_LOAD_0(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(0, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_1(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(1, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_2(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(2, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_3(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(3, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_4(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(4, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_5(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(5, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_6(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(6, command, param);
    }

    public void setDSP700_JA_PRESET_LOAD_7(String command, Object param) {
        setDSP700_JA_PRESET_LOAD(7, command, param);
    }
    
    protected void setDSP700_JA_PRESET_LOAD(int idx, String command, Object param) {
        // Same five-byte layout as the save command, with a different second header byte and the
        // preset translation below.
        byte[] msg = new byte[5];
        msg[0] = 0x1b;
        msg[1] = 0x30;
        msg[2] = (byte) moduleSlot;
        msg[3] = (byte) idx;
        // Selections 0-4 go out unchanged, and 5-8 go out as 0xFC-0xFF.
        if (loadSavePreset[idx] <= 4) {
        msg[4] = (byte) (loadSavePreset[idx]);
        } else {
            msg[4] = (byte) (loadSavePreset[idx] == 5 ? 0xFC :loadSavePreset[idx] == 6 ? 0xFD: loadSavePreset[idx] == 7 ? 0xFE : 0xFF);
        }
        owner.setCardCommand(this, 6960, msg, IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_LOAD[idx], false);
    }


    /**
     * Waits until both the current processing value (type 0) and the mode (type 1) are known. LFE,
     * width and depth are enabled only while the current processing value is above 1; its range is
     * 0-2.
     */
    @SuppressWarnings("rawtypes")
	protected void updateDUP701_Dependencies(Map exMap)
    {
        if ((dupUpMixCurrentProc == -1) || (dupUpMixEnabledValue == -1))
        {
            return;
        }

        // LFE enable, width and depth share one condition. The LFE level slider also needs the LFE
        // flag, so processLfeLevelEnable handles it separately.
        owner.changeParameterI(exMap,IC_StringKeys.MODULES[moduleSlot] + "dDUPLFEEnable_INFO", dupUpMixCurrentProc > 1? true:false, null);
        owner.changeParameterI(exMap,IC_StringKeys.MODULES[moduleSlot] + "dDUPCWidth_INFO", dupUpMixCurrentProc > 1? true:false, null);
        owner.changeParameterI(exMap,IC_StringKeys.MODULES[moduleSlot] + "dDUPSurrDepth_INFO", dupUpMixCurrentProc > 1? true:false, null);
        
        processLfeLevelEnable(exMap);

        // Reversion availability and the AutoMAX controls depend on the mode as well, so they are
        // refreshed in the same pass.
        refreshReversionModeInfo(exMap);
        refreshAutomax2Info(exMap);
    }

    /**
     * Speeds and threshold apply when the mode is AutoMAX-II (2), or mode 3 with reversion AutoMAX
     * (3).
     */
    protected void refreshAutomax2Info(Map exMap) {
        boolean automaxEn =     (dupUpMixEnabledValue == 2)
                            ||  ((dupUpMixEnabledValue == 3) && (dupReversionMode == 3));
        
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] + "dDUPUpPassSpeed_INFO", automaxEn, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] + "dDUPPassUpSpeed_INFO", automaxEn, null);
            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] + "dDUPThresh_INFO", automaxEn, null);
    }
    
    /**
     * Decodes a DUP configuration message. Byte 1 packs the flags: bit 0 clear gives hardware
     * upmix disable value 1, bits 1-2 hold the upmix mode (0-3), bit 3 the LFE enable and bits 4-5
     * the reversion mode. Bytes 2-10 hold width, depth, LFE level and the six input selects. Byte
     * 11 bit 0 is the metadata path. Bytes 12-15 are read only when the message has at least 16
     * bytes, and 16-17 only when it has at least 18.
     */
    @SuppressWarnings("rawtypes")
	protected boolean processMessage_Config(byte[] m, Map exMap)
    {
        // The message is kept whole so the DUP setters can resend every field unchanged except the
        // one they edit.
        dupBytes = m;

        // Example: flags 0x2B give mode 1 (bits 1-2 are 01), hardware disable 0 because bit 0 is
        // set, LFE 1 from bit 3 and reversion 2 from bits 4-5.
        int v = checkRange((m[1] >> 1) & 0x03,0,3);
        // A set bit 0 means hardware upmix is not disabled, so en is the inverse of that bit.
        int en = ((m[1] & 0x01) == 0)?1:0;

        // Set when either the hardware value or the mode changes, so that refreshJAInfo runs only
        // once after both are stored.
        boolean refreshInfo = false;
        
        if (this.dupUpMixHardDisableValue != en) {
            this.dupUpMixHardDisableValue = en;
            
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixHardEnable",ServiceConstants.IntegerParams[en]);
            refreshInfo = true;
        }
        
        // Wire mode 3 covers both follow-metadata choices. With two metadata paths, byte 11
        // decides between them: 0 gives 3 (path 1) and anything else gives 4 (path 2).
        if (v == 3) {
            if (onePathUsed) {
                v = 3;
            } else {
                v = (m.length <= 11 || m[11] == 0) ? 3 : 4;
            }
        }

        if (this.dupUpMixEnabledValue != v) {
            this.dupUpMixEnabledValue = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpMixEnable",ServiceConstants.IntegerParams[v]);
            // Order matters: the dependency refresh needs the new mode, and processMetadataStatus
            // reads it to choose which path's presence to report.
            updateDUP701_Dependencies(exMap);
            processMetadataStatus(exMap);
            refreshInfo = true;
        }
    
        
        
        // This runs after both the hard-disable value and the mode are stored, because
        // refreshJAInfo derives dupActive and the offered program list from them.
        if (refreshInfo) {
            refreshJAInfo(exMap);
        }
        
        
        v = (int)((m[1] >> 3) & 0x01);
        if (this.dupLFEEnabledValue != v) {
            this.dupLFEEnabledValue = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFEEnable",ServiceConstants.IntegerParams[v]);
            processLfeLevelEnable(exMap);
        }
        
        // Width, depth and LFE level are clamped to 0-100 and passed through their controls, which
        // return Integer.MAX_VALUE when there is nothing to publish.
        v = checkRange(m[2],0,100);
        v = this.dupC_Width.getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPCWidth",new MTParameter(new Integer(v), 1, true, 1));
        }

        v = checkRange(m[3],0,100);
        v = this.dupSurrDepth.getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPSurrDepth",new MTParameter(new Integer(v), 1, true, 1));
        }

        v = checkRange(m[4],0,100);
        v = this.dupC_LFELevel.getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFELevel",new MTParameter(new Integer(v), 1, true, 1));
        }
        
        // Input selects for L, R, C, LFE, Ls and Rs occupy bytes 5-10 in that order. The setters
        // write them at message indices 7-12, the byte number plus 2.
        v = checkRange(m[5], 0, 31);
        if (this.dupL_Select != v) {
            this.dupL_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLSelect",ServiceConstants.IntegerParams[v]);
        }
        
        v = checkRange(m[6], 0, 31);
        if (this.dupR_Select != v) {
            this.dupR_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPRSelect",ServiceConstants.IntegerParams[v]);
        }
        
        v = checkRange(m[7], 0, 31);
        if (this.dupC_Select != v) {
            this.dupC_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPCSelect",ServiceConstants.IntegerParams[v]);
        }
        
        v = checkRange(m[8], 0, 31);
        if (this.dupLFE_Select != v) {
            this.dupLFE_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFESelect",ServiceConstants.IntegerParams[v]);
        }
        
        v = checkRange(m[9], 0, 31);
        if (this.dupLs_Select != v) {
            this.dupLs_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPLsSelect",ServiceConstants.IntegerParams[v]);
        }
        
        v = checkRange(m[10], 0, 31);
        if (this.dupRs_Select != v) {
            this.dupRs_Select = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPRsSelect",ServiceConstants.IntegerParams[v]);
        }
        
        // The reversion is decoded after the mode, so refreshAutomax2Info runs again here to see
        // the new mode and the new reversion together.
        v = ((m[1] >> 4) & 0x03);
        if (this.dupReversionMode != v) {
            this.dupReversionMode = v;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPReversionMode",ServiceConstants.IntegerParams[v]);
            refreshAutomax2Info(exMap);
        }

        

        // Messages shorter than 16 bytes carry no metadata source, speeds, threshold or downmix
        // type; those fields keep their last values.
        if (m.length >= 16) {
            v = m[11] & 0x01;
            if (this.dupMetadataSource != v) {
                this.dupMetadataSource = v;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPMetadataSource",ServiceConstants.IntegerParams[v]);
            }
            
            // The speed bytes hold DUP_SPEEDS values: 9 decodes to choice 1 and 199 to choice 5.
            // Any unlisted byte falls back to choice 0.
            int value = (m[12] & 0xFF);
            switch (value) {
                case 9  : v = 1; break;
                case 24 : v = 2; break;
                case 49 : v = 3; break;
                case 99 : v = 4; break;
                case 199: v = 5; break;
                default: v = 0;
            }
                
            if (this.dup2_UP_PASS_SPEED != v) {
                this.dup2_UP_PASS_SPEED = v;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPUpPassSpeed",ServiceConstants.IntegerParams[v]);
            }

            // Byte 13 uses the same speed table for the pass-to-upmix direction; an unlisted byte
            // also falls back to choice 0.
            value = m[13] & 0xFF;
            switch (value) {
                case 9  : v = 1; break;
                case 24 : v = 2; break;
                case 49 : v = 3; break;
                case 99 : v = 4; break;
                case 199: v = 5; break;
                default: v = 0;
            }

            if (this.dup2_PASS_UP_SPEED != v) {
                this.dup2_PASS_UP_SPEED = v;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPPassUpSpeed",ServiceConstants.IntegerParams[v]);
            }
            
            // The control value is published as 90 minus itself, so 15 is shown as 75.
            value = dup2_THRESH.getParameterValue(m[14]);
            if (value != Integer.MAX_VALUE) {
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPThresh",new MTParameter(new Integer(90 - value), 1, true, 2));
                
            }
            
            value = m[15] & 0x01;                
            if (this.dup2_DMIX_TYPE != value) {
                this.dup2_DMIX_TYPE = value;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPDmixType",ServiceConstants.IntegerParams[value]);
            }

            if (m.length >= 18) {
                v = checkRange(m[16], 0, 31);

                if (this.dupL2_Select != v) {
                    this.dupL2_Select = v;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPL2Select",ServiceConstants.IntegerParams[v]);
                }
                
                v = checkRange(m[17], 0, 31);
                if (this.dupR2_Select != v) {
                    this.dupR2_Select = v;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot] + "dDUPR2Select",ServiceConstants.IntegerParams[v]);
                }
            }

        }
        
        
        
        // Always true: a type 1 message is consumed even when no field changed.
        return true;
    }
    

    /**
     * Accepted only at exactly 97 bytes: one leading byte plus 12 per program. Each program's
     * bytes are rebuilt into the type 2 layout with slot and program in front; for example,
     * program 2 takes m[25..36].
     */
    protected void processMessage_JAConfigALL(byte[] m, Map exMap) {
        
        
        
        if (m.length == 97) {
            for (int i=0; i<8; i++) {
                // Fresh 14-byte arrays are built each time, so after a type 4 message setJAMsg
                // sends 16-byte program writes.
                jaBytes[i] = new byte[14];

                int idxStart = i*12 + 1;
                System.arraycopy(m, idxStart, jaBytes[i], 2, 12);
                jaBytes[i][0] = (byte) moduleSlot;
                jaBytes[i][1] = (byte) i;
                
                // Programs are processed in order 0-7, so program 0's ITU state is set before
                // programs 1-7 compute their slider limits and peak offsets from it.
                process_JA_Pgm(i, exMap);
            }
        }
    }
    
    /**
     * The message itself becomes the program's cached bytes, which setJAMsg later resends with
     * header bytes added. Program numbers are clamped to 0-7.
     */
    protected boolean processMessage_JAConfig(byte[] m, Map exMap) {
        int pgm = checkRange(m[1],0,7);
        // The message array is stored as it is, so its length sets the length of later writes for
        // this program, and bytes beyond 13 are resent unchanged.
        jaBytes[pgm] = m;
        
        process_JA_Pgm(pgm, exMap);
        return true;
    }
    

    /**
     * Decodes jaBytes[pgm] field by field and publishes the values that changed. Program 0 also
     * carries monitor, ITU, link mode and the hardware configuration, which are handled only when
     * pgm is 0.
     */
    protected void process_JA_Pgm(int pgm, Map exMap) {
        // Byte 2 is input gain, clamped to the control's 0-40 range; setParameterValue writes it
        // back at message index 4.
        int v = checkRange(jaBytes[pgm][2],0,40);
        v = jaInputGain[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_INPUT_GAIN[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        // Set when ITU or the target loudness changes, so that the dependent slider limits below
        // are recomputed.
        boolean refreshLoudnessDependents = false;
        // Set when the link mode list no longer fits the ITU state or the link mode changes, and
        // passed to processProgramConfig as its forced refresh flag.
        boolean refreshPC = false;
        if (pgm == 0) {
            // Byte 8 flags: bits 0-3 are the release time, bit 4 bypass, bit 5 monitor and bit 6
            // the ITU filter. Monitor and ITU are taken from program 0 only.
            v = (jaBytes[pgm][8] >> 5) & 0x01;
            if (jaMonitor != v) {
                jaMonitor = v;
                exMap.put(MODULES[moduleSlot] + "dDSP700JaMonitor",new MTParameter(new Integer(v), 1, true, 1));
                // A monitor change switches the loudness readouts between the cached live values
                // and N/A at once.
                rcp200_processInstantLoudnessEnableJA(exMap);
            }
            
            v = (jaBytes[pgm][8] >> 6) & 0x01;
            if (ituFilter != v) {
                ituFilter = v;
                
                refreshLoudnessDependents = true;
                exMap.put(MODULES[moduleSlot] + "aJAAgcITUFilterEnabledPGM1",new MTParameter(new Integer(v), 1, true, 1));
                // One MTParameter serves all eight target loudness keys, so swapping its choices
                // here relabels every program at once. Each key is republished so listeners see
                // the change.
                MTParameter p = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS_I[0]);
                if (p != null) {
                    MTChoiceInfo info = (MTChoiceInfo) p.getValue();
                    info.choices = (ituFilter == 0) ? TARGET_LOUDNESS_DBFS : TARGET_LOUDNESS_LKFS;
                    info.name = (ituFilter == 0) ? "Operating Level" : "Target Loudness";
                
                    for (int i=0; i<8; i++) {
                        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS_I[i], p);
                    }
                }
                
                p = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDSP700JaLinkMode_INFO");
                
                if (p != null) {
                    MTChoiceInfo info = (MTChoiceInfo) p.getValue();
                    // The link mode list must be rebuilt when its size no longer fits the filter
                    // state: 8 choices without ITU, 2 with it.
                    if ((ituFilter == 1) && (info.choices.length == 8)) {
                        refreshPC = true;
                    } else if ((ituFilter == 0) && (info.choices.length == 2)) {
                        refreshPC = true;
                    }
                }
                // The image depends on ITU, so it is refreshed here even when the link mode did
                // not change.
                rcp200_updateLinkModeImage(hardProgConfig, this.linkMode, this.ituFilter, exMap);
            }
        }
        
        
        
        
        // The byte holds the target loudness index + 10. Byte 24 gives index 14, which is shown as
        // "-24 dBFS" (or "-24 LKFS").
        v = checkRange((jaBytes[pgm][3]) - 10,0,21);
        if (this.jaTargetLoudness[pgm] != v) {
            this.jaTargetLoudness[pgm] = v;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS[pgm],new MTParameter(new Integer(v), 1, true, 1));
            refreshLoudnessDependents = true;
        }
        
        // These limits follow the target loudness: mxSil = -(index + 10), plus 6 with the ITU
        // filter on. Example: index 14 gives -24, or -18 with ITU; the freeze and silent sliders
        // then top out at -24 and the peak slider starts there. The _INFO entries are read without
        // a null check, so they must already be in the owner's parameters.
        if (refreshLoudnessDependents) {
            int mxSil = -((jaTargetLoudness[pgm]) + 10);
            if (this.isItuFilter()) {
                mxSil+=6;
            }


            MTParameter param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL_I[pgm]);
            MTSliderInfo info = (MTSliderInfo) param.getValue();
            info.max = mxSil;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL_I[pgm], param);

            param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL_I[pgm]);
            info = (MTSliderInfo) param.getValue();
            info.max = mxSil;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL_I[pgm], param);
            
            param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL_I[pgm]);
            info = (MTSliderInfo) param.getValue();
            info.min = mxSil;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL_I[pgm], param);
            
            // The control range stays positive, so index 14 sets its max to 24. Its current value
            // is republished under the new range.
            this.jaLimiterPeakLevel[pgm].setMax(-mxSil);
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[pgm],new MTParameter(new Integer(jaLimiterPeakLevel[pgm].getValue()), 1, true, 1));
        }
        
        v = checkRange((jaBytes[pgm][4] & 0x0F),0,6);
        
        v = jaZeroGainZoneAbove[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        
        // In byte 4 the low nibble is the above zone and the high nibble stores 6 minus the below
        // zone. Example: 0x24 gives above 4 and below 4. setParameterValue rebuilds the byte the
        // same way, so both halves are always written together.
        v = 6 - checkRange(((jaBytes[pgm][4]>>4) & 0x0F),0,6);
        
        v = jaZeroGainZoneBelow[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        // Freeze and silent bytes are stored inverted: byte 20 gives control value 50, and writes
        // send 70 - value.
        v = checkRange(jaBytes[pgm][5],0,70);
        v = 70 - v;
        v = jaFreezeLevel[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        
        v = checkRange(jaBytes[pgm][6],0,70);
        v = 70 - v;
        v = jaSilentLevel[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }

        // Byte 7 is max gain 0-20, written back unchanged at message index 9.
        v = checkRange(jaBytes[pgm][7],0,20);
        v = jaMaxGain[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_MAX_GAIN[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        
        // Release time is the low nibble of byte 8, clamped to 0-9.
        v = checkRange((jaBytes[pgm][8]) & 0x0F,0,9);
        if (this.jaReleaseTime[pgm] != v) {
            this.jaReleaseTime[pgm] = v;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_RELEASE_TIME[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }

        // Bypass is bit 4 of the same byte 8, so the release, bypass, monitor and ITU setters all
        // rebuild the whole byte.
        v = (jaBytes[pgm][8]>>4) & 1;
        if (this.jaBypass[pgm] != v) {
            this.jaBypass[pgm] = v;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_BYPASS[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }

        // Byte 9 is transient max gain 0-15, written back at message index 11.
        v = checkRange(jaBytes[pgm][9],0,15);
        
        
        v = jaTransMaxGain[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        
        // The low nibble of byte 10 is transient response 0-2, and the high nibble, read next, is
        // limiter proc 0-4.
        v = checkRange((jaBytes[pgm][10]) & 0x0F,0,2);
        if (this.jaTransResponse[pgm] != v) {
            this.jaTransResponse[pgm] = v;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_RESPONSE[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }

        // The shift keeps the byte's sign, so a high nibble of 8 or more gives a negative value
        // that the 0-4 range check then clamps.
        v = checkRange((jaBytes[pgm][10])>> 4,0,4);
        if (this.jaLimiterProc[pgm] != v) {
            this.jaLimiterProc[pgm] = v;
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PROC[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }

        
        // Peak bytes count down from the target: control value = minLimterPeak - byte, clamped to
        // 0..minLimterPeak. Example: index 14 without ITU gives 24; byte 18 then gives 6, and byte
        // 30 clamps to 0. setParameterValue writes minLimterPeak - value, which is the inverse.
        int minLimterPeak = -(-jaTargetLoudness[pgm] - 10);
        if (this.isItuFilter()) {
            minLimterPeak -= 6;
        }
        v = checkRange(minLimterPeak - jaBytes[pgm][11],0,minLimterPeak);
        v = jaLimiterPeakLevel[pgm].getParameterValue(v);
        if (v != Integer.MAX_VALUE) {
            exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[pgm],new MTParameter(new Integer(v), 1, true, 1));
        }
        
        if (pgm == 0) {
            v = checkRange(jaBytes[pgm][12],0,7);
            // With ITU on, only two link mode choices exist, so any nonzero value is shown as
            // choice 1.
            if (ituFilter == 1) {
                v = (v == 0) ? 0 : 1;
            }
            if (this.linkMode != v) {
                this.linkMode = v;
                exMap.put(MODULES[moduleSlot] + "dDSP700JaLinkMode",new MTParameter(new Integer(v), 1, true, 1));
                refreshPC = true;
                rcp200_updateLinkModeImage(hardProgConfig, this.linkMode, this.ituFilter, exMap);
            }


            // The program configuration lives in program 0's bytes and depends on link mode and
            // ITU, so it is processed last.
            processProgramConfig(exMap, refreshPC);
        }
    }


    /**
     * Runs only once refreshJAInfo has chosen usedProgramsIndex and program 0's bytes are known.
     * Byte 13 of program 0 is the ALC_8 row of the hardware configuration.
     */
    protected void processProgramConfig(Map exMap, boolean callRefreshCh) {
        if ((usedProgramsIndex == null) || (jaBytes[0] == null)) {
            return;
        }
        
        if (jaBytes[0].length > 0) {
            // Clamping to 0-35 keeps the row valid as an index into ALC_8, PROG_MAP and
            // CHANNEL_LABELS_8.
            int v = checkRange(jaBytes[0][13],0,35);
            // callRefreshCh forces the rebuild when link mode or ITU changed, even if the row
            // itself did not.
            if ((this.hardProgConfig != v) || callRefreshCh) {
                {
                    MTParameter p = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDSP700JaLinkMode_INFO");
                    MTChoiceInfo info = null;
                    if (p != null) {
                        info = (MTChoiceInfo) p.getValue();
                        // Rows 0-11 (the 5.1, 4 and 3 families) keep a full link mode list. It has
                        // 8 choices without ITU and 2 with it; those two are titles 2 and 6,
                        // matching wire values 0 and 4.
                        if (v < 12) {
                            if ((this.ituFilter == 1) && (info.choices.length != 2)) {
                                info.choices = new MTChoice[2];
                                info.choices[0] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[2], null, DSP700Constants.LINK_MODES_TITLE_RCP200[2], true);
                                info.choices[1] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[6], null, DSP700Constants.LINK_MODES_TITLE_RCP200[6], true);
                            } else if ((this.ituFilter == 0) && (info.choices.length != 8)) {
                                info.choices = new MTChoice[8];
                                for (int i=0; i<8; i++) {
                                    info.choices[i] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[2 + i], null, DSP700Constants.LINK_MODES_TITLE_RCP200[2 + i], true);
                                }
                            }
                        } else if (v >= 12) {
                            // Rows 12-27 offer only title 1, and rows 28-35 only title 0.
                            info.choices = new MTChoice[1];
                            
                            if (v <= 27) {
                                info.choices[0] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[1], null, DSP700Constants.LINK_MODES_TITLE_RCP200[1], true);
                            } else {
                                info.choices[0] = new MTChoice(DSP700Constants.LINK_MODES_TITLE[0], null, DSP700Constants.LINK_MODES_TITLE_RCP200[0], true);
                            }
                        }
                        // Link mode can be edited only for the 5.1 rows 0-3.
                        info.isActive = (v <= 3);
                        p.setEnabled(info.isActive);
                    }
                    
                    exMap.put(MODULES[moduleSlot] + "dDSP700JaLinkMode_INFO",p);
                }

                this.hardProgConfig = v;
                // A new configuration always forces the active program list to be recomputed.
                callRefreshCh = true;
                
                exMap.put(MODULES[moduleSlot] + "dDSP700JaHardProgConfig",ServiceConstants.IntegerParams[v]);

                // Selector names follow the new row's channel labels, so for example row 12 names
                // the first two selectors LEFT and RIGHT and empties the rest.
                checkRcp200ChannnelLabelsInfo(hardProgConfig, exMap);

                rcp200_updateLinkModeImage(hardProgConfig, this.linkMode, this.ituFilter, exMap);

                // programConfig is the choice position, not the hardware row. If the row is not
                // offered for the current model, programConfig and the channel enables stay as
                // they were.
                int idx = -1;
                // Searches the offered rows for the card's row. The first match gives the choice
                // position.
                for (int i=0; i<usedProgramsIndex.length; i++) {
                    if (usedProgramsIndex[i] == v) {
                        idx = i;
                        break;
                    }
                }

                if (idx != -1) {
                    this.programConfig = idx;
                    exMap.put(MODULES[moduleSlot] + "dDSP700JaProgConfig",new MTParameter(new Integer(this.programConfig), 1, true, 1));
                    enableDisableChannels(exMap);
                    // checkUpMixConfig acts only with version 2 and DUP active, and uses the new
                    // programConfig.
                    checkUpMixConfig(exMap);
                }
            }

            if (callRefreshCh) {
                processActivePrograms(exMap);
            }
        }
    }


    /**
     * Publishes the active program list. For the 5.1 rows 0-3, the link mode picks a PROG_MAP2 row
     * and the configuration's extra programs are appended; other rows use PROG_MAP directly. The
     * value is a list of [programs, labels] for 5.1 and [programs] otherwise. Nothing is published
     * until ITU, configuration, link mode and dupActive are all known.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected void processActivePrograms(Map exMap) {
        if ((this.ituFilter == -1) || (this.hardProgConfig == -1) || (this.linkMode == -1) || (dupActive == -1)) {
            return;
        }
        
        // l holds either one array (programs) or two (programs and labels), so receivers must
        // check its size.
        ArrayList l = new ArrayList();
        int[] programs = null;
        // Rows 0-3 are the 5.1 family, the only rows whose program split depends on the link mode.
        if (this.hardProgConfig <= 3) {
            int idx = 0;
            // Without ITU, the link mode selects its own PROG_MAP2 row 0-7.
            if (ituFilter == 0) {
                if (linkMode == 0) {
                    idx = 0;
                } else if (linkMode == 1) {
                    idx = 1;
                } else if (linkMode == 2) {
                    idx = 2;
                } else if (linkMode == 3) {
                    idx = 3;
                } else if (linkMode == 4) {
                    idx = 4;
                } else if (linkMode == 5) {
                    idx = 5;
                } else if (linkMode == 6) {
                    idx = 6;
                } else if (linkMode == 7) {
                    idx = 7;
                }
            } else {
                // With ITU on, link mode is 0 or 1 as displayed. Here 1 stands for wire value 4,
                // so it selects row 4.
                if (linkMode == 0) {
                    idx = 0;
                } else if (linkMode == 1) {
                    idx = 4;
                }
            }
            
            
            String[] labels = null;
            if (hardProgConfig == 0) {
                // Row 0 (plain 5.1) uses the link mode row and its labels directly, with no extra
                // programs.
                programs = PROG_MAP2[dupActive][idx];
                labels   = PROG_MAP2_Label[dupActive][idx];
            } else if ((hardProgConfig == 1) || (hardProgConfig == 2)) {
                
                // Rows 1 and 2 have one extra program, carried by program index 6 and labelled
                // PGM2.
                programs = new int[PROG_MAP2[dupActive][idx].length + 1];
                System.arraycopy(PROG_MAP2[dupActive][idx], 0, programs, 0, PROG_MAP2[dupActive][idx].length);
                programs[programs.length - 1] = PGM7;
                
                labels = new String[programs.length];                                                              
                System.arraycopy(PROG_MAP2_Label[dupActive][idx], 0, labels, 0, PROG_MAP2[dupActive][idx].length);
                labels[programs.length - 1] = "PGM2";
                
            } else {                                                                                                        
                // Example: row 3 (5.1+1+1) with dupActive 0 and link mode 2 gives programs {0, 3,
                // 2, 4, 6, 7}, labelled PGM1, PGM1-LFE, PGM1-C, PGM1-LsRs, PGM2, PGM3.
                programs = new int[PROG_MAP2[dupActive][idx].length + 2];                                                           
                System.arraycopy(PROG_MAP2[dupActive][idx], 0, programs, 0, PROG_MAP2[dupActive][idx].length);          
                programs[programs.length - 2] = PGM7;                                                                              
                programs[programs.length - 1] = PGM8;                                                                              
                
                labels = new String[programs.length];                                                              
                System.arraycopy(PROG_MAP2_Label[dupActive][idx], 0, labels, 0, PROG_MAP2[dupActive][idx].length);          
                labels[programs.length - 2] = "PGM2";                                                               
                labels[programs.length - 1] = "PGM3";                                                               
            }
            
            l.add(programs);
            l.add(labels);
        }
        
        if (programs == null) {
            // Rows 4-35 read PROG_MAP. For example, row 17 (2+2+1) with dupActive 0 gives {0, 2,
            // 4}.
            programs = PROG_MAP[dupActive][hardProgConfig];
            l.add(programs);
        }
        // The rcp200 slots are refreshed before the list is published. This may republish bindings
        // and replay the cached loudness message into the same map.
        checkRCP200Programs(exMap);
        
        
        
        exMap.put(MODULES[moduleSlot] + "dDSP700JaActiveProg",new MTParameter(l, 1, true, 1));
    }

    
    /**
     * Input gain edits go to the program's control, which calls setParameterValue with an accepted
     * value.
     */
    public void setDSP700_JA_INPUT_GAIN_0(String command, Object param) {
        jaInputGain[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_1(String command, Object param) {
        jaInputGain[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_2(String command, Object param) {
        jaInputGain[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_3(String command, Object param) {
        jaInputGain[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_4(String command, Object param) {
        jaInputGain[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_5(String command, Object param) {
        jaInputGain[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_6(String command, Object param) {
        jaInputGain[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_INPUT_GAIN_7(String command, Object param) {
        jaInputGain[7].setParameterValue(command, (Integer) param);
    }

    /**
     * Target loudness entry points for programs 0-7, each passing its program index.
     */
    public void setDSP700_JA_TARGET_LOUDNESS_0(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(0, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_1(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(1, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_2(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(2, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_3(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(3, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_4(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(4, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_5(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(5, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_6(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(6, command, param);
    }

    public void setDSP700_JA_TARGET_LOUDNESS_7(String command, Object param) {
        setDSP700_JA_TARGET_LOUDNESS(7, command, param);
    }
    
    /**
     * Sent as index + 10 at msg[5]: choice 14 ("-24 dBFS") becomes 24.
     */
    public void setDSP700_JA_TARGET_LOUDNESS(int idx, String command, Object param) {
        // The cached index is passed as the current value. Before the first decode it is still -1,
        // and setJAMsg drops the write anyway until jaBytes[idx] exists.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaTargetLoudness[idx], 0, 21);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        setJAMsg(idx, 5, v + 10, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS[idx]);
    }

    /**
     * Above-zone edits reach setParameterValue, which packs them with the below zone into byte 4.
     */
    public void setDSP700_JA_ZERO_GAIN_ZONE_0(String command, Object param) {
        jaZeroGainZoneAbove[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_1(String command, Object param) {
        jaZeroGainZoneAbove[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_2(String command, Object param) {
        jaZeroGainZoneAbove[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_3(String command, Object param) {
        jaZeroGainZoneAbove[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_4(String command, Object param) {
        jaZeroGainZoneAbove[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_5(String command, Object param) {
        jaZeroGainZoneAbove[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_6(String command, Object param) {
        jaZeroGainZoneAbove[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_7(String command, Object param) {
        jaZeroGainZoneAbove[7].setParameterValue(command, (Integer) param);
    }
    
    
    /**
     * Below-zone edits are packed into the same byte 4 as the above zone, stored as 6 minus the
     * value in the high nibble.
     */
    public void setDSP700_JA_ZERO_GAIN_ZONE_B_0(String command, Object param) {
        jaZeroGainZoneBelow[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_1(String command, Object param) {
        jaZeroGainZoneBelow[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_2(String command, Object param) {
        jaZeroGainZoneBelow[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_3(String command, Object param) {
        jaZeroGainZoneBelow[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_4(String command, Object param) {
        jaZeroGainZoneBelow[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_5(String command, Object param) {
        jaZeroGainZoneBelow[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_6(String command, Object param) {
        jaZeroGainZoneBelow[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_ZERO_GAIN_ZONE_B_7(String command, Object param) {
        jaZeroGainZoneBelow[7].setParameterValue(command, (Integer) param);
    }
    
    


    /**
     * Freeze level edits are sent inverted as 70 - value, at message index 7.
     */
    public void setDSP700_JA_FREEZE_LEVEL_0(String command, Object param) {
        jaFreezeLevel[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_1(String command, Object param) {
        jaFreezeLevel[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_2(String command, Object param) {
        jaFreezeLevel[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_3(String command, Object param) {
        jaFreezeLevel[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_4(String command, Object param) {
        jaFreezeLevel[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_5(String command, Object param) {
        jaFreezeLevel[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_6(String command, Object param) {
        jaFreezeLevel[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_FREEZE_LEVEL_7(String command, Object param) {
        jaFreezeLevel[7].setParameterValue(command, (Integer) param);
    }
    
    
    
    

    /**
     * Silent level edits are sent inverted as 70 - value, at message index 8.
     */
    public void setDSP700_JA_SILENT_LEVEL_0(String command, Object param) {
        jaSilentLevel[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_1(String command, Object param) {
        jaSilentLevel[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_2(String command, Object param) {
        jaSilentLevel[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_3(String command, Object param) {
        jaSilentLevel[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_4(String command, Object param) {
        jaSilentLevel[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_5(String command, Object param) {
        jaSilentLevel[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_6(String command, Object param) {
        jaSilentLevel[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_SILENT_LEVEL_7(String command, Object param) {
        jaSilentLevel[7].setParameterValue(command, (Integer) param);
    }
    


    /**
     * Max gain edits are sent unchanged at message index 9.
     */
    public void setDSP700_JA_MAX_GAIN_0(String command, Object param) {
        jaMaxGain[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_1(String command, Object param) {
        jaMaxGain[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_2(String command, Object param) {
        jaMaxGain[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_3(String command, Object param) {
        jaMaxGain[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_4(String command, Object param) {
        jaMaxGain[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_5(String command, Object param) {
        jaMaxGain[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_6(String command, Object param) {
        jaMaxGain[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_MAX_GAIN_7(String command, Object param) {
        jaMaxGain[7].setParameterValue(command, (Integer) param);
    }


    /**
     * Release time entry points for programs 0-7.
     */
    public void setDSP700_JA_RELEASE_TIME_0(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(0, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_1(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(1, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_2(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(2, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_3(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(3, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_4(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(4, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_5(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(5, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_6(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(6, command, param);
    }

    public void setDSP700_JA_RELEASE_TIME_7(String command, Object param) {
        setDSP700_JA_RELEASE_TIME(7, command, param);
    }
    
    /**
     * Release time shares byte 8 with bypass and, for program 0, with monitor and ITU. The other
     * bits come from cached values, so they are resent unchanged.
     */
    public void setDSP700_JA_RELEASE_TIME(int idx, String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaReleaseTime[idx], 0, 9);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        // Example: release 5 with bypass 1 gives 0x15. Program 0 then adds its monitor and ITU
        // bits.
        v = v |
            (jaBypass[idx] << 4);
        
        if (idx == 0) {
            v = v |
            (jaMonitor << 5) |
            (ituFilter << 6);
        }
        
        // Byte 8 of jaBytes is written at message index 10.
        setJAMsg(idx, 10, v, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_RELEASE_TIME[idx]);
        
    }


    /**
     * Rebuilds program 0's byte 8 from the cached release, bypass and monitor values plus the new
     * ITU bit 6. Example: release 3, bypass 0, monitor 1 and ITU 1 give 0x63.
     */
    public void setDSP700_JA_AGC_ITU_FILER_ENABLED(String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, ituFilter, 0, 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        v = jaReleaseTime[0] |
                    (jaBypass[0] << 4) |
                    (jaMonitor << 5) |
                    (v << 6);
            
        setJAMsg(0, 10, v, MODULES[moduleSlot] + "aJAAgcITUFilterEnabledPGM1");
    }


    /**
     * Bypass entry points for programs 0-7; the repeated name part matches the strings registered
     * in initialize.
     */
    public void setDSP700_JA_DSP700_JA_BYPASS_0(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(0, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_1(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(1, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_2(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(2, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_3(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(3, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_4(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(4, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_5(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(5, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_6(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(6, command, param);
    }

    public void setDSP700_JA_DSP700_JA_BYPASS_7(String command, Object param) {
        setDSP700_JA_DSP700_JA_BYPASS(7, command, param);
    }
    
    
    /**
     * This is the same byte 8 as release time; bit 4 is bypass.
     */
    public void setDSP700_JA_DSP700_JA_BYPASS(int idx, String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaBypass[idx], 0, 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        v = jaReleaseTime[idx] |
            (v << 4);
        
        if (idx == 0) {
            v = v |
            (jaMonitor << 5) |
            (ituFilter << 6);
        }
        
        setJAMsg(idx, 10, v, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_RELEASE_TIME[idx]);
    }


    /**
     * Monitor is bit 5 of program 0's byte 8.
     */
    public void setDSP700_JA_MONITOR(String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaMonitor, 0, 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        // Example: release 2, bypass 1 and monitor 1 with ITU 0 give 0x32.
        v = jaReleaseTime[0] |
               (jaBypass[0] << 4) |
               (v << 5) |
               (ituFilter << 6);
            
        setJAMsg(0, 10, v, MODULES[moduleSlot] + "dDSP700JaMonitor");
    }



    

    /**
     * Transient max gain edits are sent unchanged at message index 11.
     */
    public void setDSP700_JA_TRANS_MAX_GAIN_0(String command, Object param) {
        jaTransMaxGain[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_1(String command, Object param) {
        jaTransMaxGain[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_2(String command, Object param) {
        jaTransMaxGain[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_3(String command, Object param) {
        jaTransMaxGain[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_4(String command, Object param) {
        jaTransMaxGain[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_5(String command, Object param) {
        jaTransMaxGain[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_6(String command, Object param) {
        jaTransMaxGain[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_TRANS_MAX_GAIN_7(String command, Object param) {
        jaTransMaxGain[7].setParameterValue(command, (Integer) param);
    }

    
    
    
    /**
     * Transient response entry points for programs 0-7.
     */
    public void setDSP700_JA_TRANS_RESPONSE_0(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(0, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_1(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(1, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_2(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(2, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_3(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(3, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_4(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(4, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_5(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(5, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_6(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(6, command, param);
    }

    public void setDSP700_JA_TRANS_RESPONSE_7(String command, Object param) {
        setDSP700_JA_TRANS_RESPONSE(7, command, param);
    }
    
    
    

    /**
     * Byte 10 holds the transient response in the low nibble and limiter proc in the high nibble,
     * and each setter keeps the other half from cache. Example: response 2 and limiter proc 3 give
     * 0x32.
     */
    public void setDSP700_JA_TRANS_RESPONSE(int idx, String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaTransResponse[idx], 0, 2);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        v = v | (jaLimiterProc[idx] << 4);
        
        setJAMsg(idx, 12, v, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_RESPONSE[idx]);
    }

    /**
     * Limiter proc entry points for programs 0-7.
     */
    public void setDSP700_JA_LIMITER_PROC_0(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(0, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_1(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(1, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_2(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(2, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_3(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(3, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_4(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(4, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_5(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(5, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_6(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(6, command, param);
    }

    public void setDSP700_JA_LIMITER_PROC_7(String command, Object param) {
        setDSP700_JA_LIMITER_PROC(7, command, param);
    }
    
    
    public void setDSP700_JA_LIMITER_PROC(int idx, String command, Object param) {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, jaLimiterProc[idx], 0, 4);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        // Example: limiter proc 4 with cached response 1 gives 0x41.
        v = jaTransResponse[idx] | (v << 4);
        
        setJAMsg(idx, 12, v, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PROC[idx]);
    }



    /**
     * Peak level edits are converted back to a card byte in setParameterValue, from the target
     * loudness offset.
     */
    public void setDSP700_JA_LIMITER_PEAK_LEVEL_0(String command, Object param) {
        jaLimiterPeakLevel[0].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_1(String command, Object param) {
        jaLimiterPeakLevel[1].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_2(String command, Object param) {
        jaLimiterPeakLevel[2].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_3(String command, Object param) {
        jaLimiterPeakLevel[3].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_4(String command, Object param) {
        jaLimiterPeakLevel[4].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_5(String command, Object param) {
        jaLimiterPeakLevel[5].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_6(String command, Object param) {
        jaLimiterPeakLevel[6].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_LIMITER_PEAK_LEVEL_7(String command, Object param) {
        jaLimiterPeakLevel[7].setParameterValue(command, (Integer) param);
    }

    public void setDSP700_JA_PROGRAM_CONFIG(String command, Object param) {
        // The upper bound follows the current list length, so usedProgramsIndex must be set by
        // refreshJAInfo before this handler runs.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, programConfig, 0, usedProgramsIndex.length - 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        // The choice position is translated back to its ALC_8 row, and that row is sent at
        // msg[15], program 0's configuration byte.
        setJAMsg(0, 15, usedProgramsIndex[v], MODULES[moduleSlot] + "dDSP700JaProgConfig");
    }
    public void setDSP700_JA_LINK_MODE(String command, Object param) {
        // The range is 0-7 even with ITU on; any nonzero choice is then sent as 4 below.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, linkMode, 0, 7);
        if (v == Integer.MAX_VALUE) {
            return;
        }

        // With ITU on, choice 1 is sent as wire value 4, the inverse of the decode in
        // process_JA_Pgm.
        if (ituFilter == 1) {
            v = (v == 0) ? 0 : 4;
        }
            
        setJAMsg(0, 14, v, MODULES[moduleSlot] + "dDSP700JaLinkMode");
    }

     
    /**
     * Callback from the GenericControlParameterClass controls, which are matched by identity. DUP
     * controls write message bytes 4, 5, 6 and 16. Program controls go through setJAMsg using the
     * decode byte number plus 2.
     */
    public void setParameterValue(GenericControlParameterClass source, int value) {
        if (source == this.dupC_Width)
        {
            // Width is dupBytes[2], written at message index 4.
            setDupMessage(4, value, MODULES[moduleSlot] + "dDUPCWidth");
            return;
        }
        else if (source == this.dupSurrDepth)
        {
            setDupMessage(5, value, MODULES[moduleSlot] + "dDUPSurrDepth");
            return;
        } 
        else if (source == this.dupC_LFELevel)
        {
            setDupMessage(6, value, MODULES[moduleSlot] + "dDUPLFELevel");
            return;
        } 
        else if (source == this.dup2_THRESH)
        {
            // The threshold is sent as 90 - value.
            setDupMessage(16, 90 - value, MODULES[moduleSlot] + "dDUPThresh");
            return;
        } 
        
        // Program controls are searched program by program, and the first identity match decides
        // the program and byte.
        for (int i=0; i<8; i++) {
            if (source == this.jaInputGain[i]) {
                setJAMsg(i, 4, value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_INPUT_GAIN[i]);
                return;
            } else if (source == this.jaZeroGainZoneAbove[i]) {
                // Example: above 3 with below 4 gives 3 | (2 << 4) = 0x23.
                setJAMsg(i, 6, value | ((6 - jaZeroGainZoneBelow[i].getValue()) << 4), MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[i]);
                return;
            } else if (source == this.jaZeroGainZoneBelow[i]) {
                setJAMsg(i, 6, jaZeroGainZoneAbove[i].getValue() | ((6 - value) << 4), MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[i]);
                return;
            } else if (source == this.jaFreezeLevel[i]) {
                setJAMsg(i, 7, 70 - value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL[i]);
                return;
            } else if (source == this.jaSilentLevel[i]) {
                setJAMsg(i, 8, 70 - value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL[i]);
                return;
            } else if (source == this.jaMaxGain[i]) {
                setJAMsg(i, 9, value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_MAX_GAIN[i]);
                return;
            } else if (source == this.jaTransMaxGain[i]) {
                setJAMsg(i, 11, value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN[i]);
                return;
            } else if (source == this.jaLimiterPeakLevel[i]) {
            
                // Recomputed from the current target and ITU state, so the write uses the same
                // offset as the last decode.
                int minLimterPeak = -(-jaTargetLoudness[i] - 10);
                if (this.isItuFilter()) {
                    minLimterPeak -= 6;
                }
            
                setJAMsg(i, 13, minLimterPeak - value, MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[i]);
                return;
            }
        }
        
    }


    /**
     * False while ituFilter is still -1.
     */
    protected boolean isItuFilter() {
        return ituFilter == ITU_FILER_ENABLED;
    }

    /**
     * Rebuilds a whole program write from the last bytes the card sent for that program and
     * replaces one byte. The message index is the jaBytes index plus 2, because of the two header
     * bytes: input gain sits at jaBytes[2] and is written at msg[4], and the program configuration
     * at jaBytes[13] goes to msg[15]. Writes for a program are dropped without notice until a type
     * 2 or type 4 message has filled jaBytes[pgm]. val keeps only its low 8 bits.
     */
    protected void setJAMsg(int pgm, int idxByte, int val, String key) {
        if (jaBytes[pgm] == null) {
            return;
        }

        byte[] msg = new byte[jaBytes[pgm].length + 2];
        msg[0] = 0x1b;
        msg[1] = 0x28;

        System.arraycopy(jaBytes[pgm], 0, msg, 2, jaBytes[pgm].length);
        msg[idxByte] = (byte) val;
        
        owner.setCardCommand(this, 6952, msg, key, false);
    }

    /**
     * Sends the last DUP configuration with one byte replaced. idx is the dupBytes index plus 2,
     * so the L select (dupBytes[5]) is written at msg[7] and the R2 select (dupBytes[17]) at
     * msg[19]. dupBytes must already hold a type 1 message before any DUP setter runs.
     */
    protected void setDupMessage(int idx, int val, String key) {
        byte[] msg = new byte[dupBytes.length + 2];
        msg[0] = 22;
        msg[1] = 18;

        System.arraycopy(dupBytes, 0, msg, 2, dupBytes.length);
        msg[idx] = (byte) val;
        
        owner.setCardCommand(this, 5650, msg, key, false);
        
    }

    public void setDUP_ReversionMode(String command, Object param) 
    {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupReversionMode, 0, 3);
        if (v == Integer.MAX_VALUE) {
            return;
        }

        // Keeps bits 0-3 (hard disable, mode, LFE) and puts the reversion in bits 4-5. Example:
        // flags 0x0B with reversion 2 give 0x2B.
        v = (dupBytes[1] & 0x0F) | (v << 4);
        setDupMessage(3, v, MODULES[moduleSlot] + "dDUPReversionMode");        
    }

    public void setDUP_LFEEnabled(String command, Object param) 
    {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupLFEEnabledValue, 0, 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }

        // Bit 3 is the LFE flag that processMessage_Config decodes.
        v = DensiteByteParser.insertBitInByte((byte) (dupBytes[1] & 0x3F), v, 3);
        // Clears bits 6-7, then sets bit 3 to v. Bits 0-2 and 4-5 keep their cached values.
        setDupMessage(3, v, MODULES[moduleSlot] + "dDUPLFEEnable");
    }
    
    /**
     * C select is dupBytes[7], written at message index 9. The select setters are not in key
     * order, so check each one's index.
     */
    public void setCSelect(String command, Object param)
    {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupC_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        // Index 9 is the same position that the DUP decode reads as m[7].
        setDupMessage(9, v, MODULES[moduleSlot] + "dDUPCSelect");       
    }
    
    public void setLFESelect(String command, Object param)
    {
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupLFE_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        // LFE select is dupBytes[8], written at message index 10.
        setDupMessage(10, v, MODULES[moduleSlot] + "dDUPLFESelect");      
    }
    
    public void setDUP_Hard_Upmix(String command, Object param) 
    {
        int nVal = (Integer) param;

        int v = DensiteByteParser.getNewIntVal(command, nVal, dupUpMixHardDisableValue, 0, 1);
        
        if (v == Integer.MAX_VALUE) {
            return;
        }

        // The control shows disable as 1, but bit 0 carries the opposite sense: choosing 1 clears
        // bit 0, which matches the decode in processMessage_Config.
        v = (v == 0) ? 1 : 0;
            
        
            // The other fields are rebuilt from the cached decoded values.
            v |= (Math.min(dupUpMixEnabledValue, 3) << 1) |
                    (dupLFEEnabledValue << 3) |
                    (dupReversionMode << 4);
            
            
        // Math.min folds follow mode 4 back to wire value 3. Example: disable chosen (1) clears
        // bit 0, and with mode 2, LFE 1 and reversion 0 the byte is 0x0C.
        setDupMessage(3, v, MODULES[moduleSlot] + "dDUPUpMixEnable");        
    }

    /**
     * Modes 3 and 4 (follow metadata path 1 or path 2) share wire value 3. The path is written
     * into the cached dupBytes[11] first, so setDupMessage sends it at msg[13] together with the
     * mode. Bit 0 is always set, which processMessage_Config reads back as hardware disable value
     * 0. Example: mode 4 with LFE 1 and reversion 2 gives 0x2F, with dupBytes[11] = 1.
     */
    public void setDUP_Upmix(String command, Object param) 
    {        
        int nVal = (Integer) param;
        // In dsp700Mode the incoming choice index is shifted up by one before the range check, so
        // choice 0 selects mode 1.
        if (dsp700Mode) {
            nVal++;
        }


        // The upper bound follows the path count: 3 with one path and 4 with two.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) nVal, dupUpMixEnabledValue, 0, onePathUsed ? 3 : 4);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        
        if ((v == 3) || (v == 4)) {
            dupBytes[11] = (byte) (v == 3 ? 0 : 1);
            v = 3;
        }
        
        
        v = 1 | (v << 1) |
                (dupLFEEnabledValue << 3) |
                (dupReversionMode << 4);
            
            
        setDupMessage(3, v, MODULES[moduleSlot] + "dDUPUpMixEnable");        
    }

    public void setLSelect(String command, Object param) 
    {
        
        // L select is dupBytes[5], written at message index 7.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupL_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(7, v, MODULES[moduleSlot] + "dDUPLSelect");
    }

    public void setRSelect(String command, Object param) 
    {
        
        // R select is dupBytes[6], written at message index 8.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupR_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(8, v, MODULES[moduleSlot] + "dDUPRSelect");
    }
    
    public void setLsSelect(String command, Object param) 
    {
        
        // Ls select is dupBytes[9], written at message index 11.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupLs_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(11, v, MODULES[moduleSlot] + "dDUPLsSelect");        
    }

    public void setRsSelect(String command, Object param) 
    {

        // Rs select is dupBytes[10], written at message index 12.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupRs_Select, 0, 31);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(12, v, MODULES[moduleSlot] + "dDUPRsSelect");                
    }
    
    /**
     * Width edits pass through the control, which calls setParameterValue when it accepts the
     * value.
     */
    public void setDUP_CWidth(String command, Object param) 
    {
        this.dupC_Width.setParameterValue(command, (Integer) param);
    }

    public void setSurrDepth(String command, Object param) 
    {
        this.dupSurrDepth.setParameterValue(command, (Integer) param);
    }
    
    public void setLFELevel(String command, Object param) 
    {
        this.dupC_LFELevel.setParameterValue(command, (Integer) param);
    }

    public void setDUP701_UP_PASS_SPEED(String command, Object param) 
    {
        // The choice position becomes its DUP_SPEEDS byte; for example, choice 3 is sent as 49.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dup2_UP_PASS_SPEED, 0, 5);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(14, DUP_SPEEDS[v], MODULES[moduleSlot] + "dDUPUpPassSpeed");
    }

    public void setDUP701_PASS_UP_SPEED(String command, Object param) 
    {
        // Pass-to-upmix speed goes to message index 15 (dupBytes[13]).
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dup2_PASS_UP_SPEED, 0, 5);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(15, DUP_SPEEDS[v], MODULES[moduleSlot] + "dDUPPassUpSpeed");
    }

    public void setDUP701_DMIX_TYPE(String command, Object param) 
    {
        // Downmix type is dupBytes[15], written at message index 17.
        int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dup2_DMIX_TYPE, 0, 1);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        setDupMessage(17, v, MODULES[moduleSlot] + "dDUPDmixType");
    }

    public void setDUP701_THRESH(String command, Object param) 
    {
        // Threshold edits reach setParameterValue, which sends 90 - value at message index 16.
        this.dup2_THRESH.setParameterValue(command, (Integer) param);
    }
    


        public void setL2Select(String command, Object param) {
            
            // L2 select is dupBytes[16], written at message index 18.
            int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupL2_Select, 0, 31);
            if (v == Integer.MAX_VALUE) {
                return;
            }
            setDupMessage(18, v, MODULES[moduleSlot] + "dDUPL2Select");        
        }

        public void setR2Select(String command, Object param) {
            
            // R2 select is dupBytes[17], written at message index 19.
            int v = DensiteByteParser.getNewIntVal(command, (Integer) param, dupR2_Select, 0, 31);
            if (v == Integer.MAX_VALUE) {
                return;
            }
            setDupMessage(19, v, MODULES[moduleSlot] + "dDUPR2Select");                
        }
    
    /**
     * Drops the owner and detaches every control listener; the instance cannot be used afterwards.
     */
    public void cleanUp() {
        owner = null;
        
        dupC_Width.setListener(null);
        dupC_Width = null;
        
        dupSurrDepth.setListener(null);
        dupSurrDepth = null;
        
        dupC_LFELevel.setListener(null);
        dupC_LFELevel = null;
        
        dup2_THRESH.setListener(null);
        dup2_THRESH = null;
        
        // The program controls stay allocated; only their listeners are cleared.
        for (int i=0; i<8; i++) {
        
            jaInputGain[i].setListener(null);
            jaZeroGainZoneAbove[i].setListener(null);
            jaZeroGainZoneBelow[i].setListener(null);
            jaFreezeLevel[i].setListener(null);
            jaSilentLevel[i].setListener(null);
            jaMaxGain[i].setListener(null);
            jaTransMaxGain[i].setListener(null);
            jaLimiterPeakLevel[i].setListener(null);
        }
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	protected void processLfeLevelEnable(Map exMap) {
        // The LFE level slider is enabled only while current processing is above 1 and the LFE
        // flag is 1; while either is still -1 it stays disabled.
        owner.changeParameterI(exMap,MODULES[moduleSlot] + "dDUPLFELevel_INFO",(dupUpMixCurrentProc > 1 &&  dupLFEEnabledValue == 1? true:false), null);
    }
    
    public void setDSP700Model(int model) {
        this.dsp700Model = model;
        
    }
    
    /**
     * Reversion applies only to the follow-metadata modes 3 and 4 with DUP active, and never on
     * model 12.
     */
    protected void refreshReversionModeInfo(Map exMap) {
        owner.changeParameterI(exMap,IC_StringKeys.MODULES[moduleSlot] + "dDUPReversionMode_INFO", (dupUpMixEnabledValue >= 3) && (this.dupActive == 1) && (model != 12), null);
    }
    
    /**
     * dupActive is 1 only on a DUP-capable model whose hardware disable value is 0. It decides
     * which ALC_8 rows are offered: the DUP lists (the upmix list only when version is 1 and the
     * mode is Upmix), or otherwise the full 8-, 6- or 2-channel list for the model. The choice
     * list is rebuilt when its length changes or on the first run, and then the program
     * configuration is reprocessed.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected void refreshJAInfo(Map map) 
    {
        // The hardware enable selector is available whenever the model supports DUP, whatever its
        // current value.
        owner.changeParameterI(map,MODULES[moduleSlot] + "dDUPUpMixHardEnable_INFO", this.isDup, null);

        int dupActive_tmp = (this.isDup && (dupUpMixHardDisableValue == 0))?1:0;
        boolean refreshPC = false;

        if (this.dupActive != dupActive_tmp) {
            this.dupActive = dupActive_tmp;
            
            map.put(MODULES[moduleSlot] + "dDUPUpMixGlobalEnable",ServiceConstants.IntegerParams[this.dupActive]);
            // The upmix mode control's availability follows dupActive, so it is refreshed only
            // when dupActive changes.
            refreshUpMixInfo(map);
            refreshPC = true;
        }

        
        if (this.dupActive == 1) {
            // Only mode 1 counts as upmix. Pass, AutoMAX-II and the follow modes use the AUTO
            // lists.
            boolean isUpMix = (dupUpMixEnabledValue == 1);
            
            // Model 16: upmix with version 1 offers only the 2-channel rows 12-15. Every other
            // case offers the 5.1 rows 0-3 plus rows 12-15.
            if (this.model == 16) {
                if (isUpMix) {
                    if (version == 1) {
                        this.usedProgramsIndex = ALC_8_DUP_UP_IDX;
                    } else {
                        this.usedProgramsIndex = ALC_8_DUP_AUTO_IDX;
                    }
                } else {
                    this.usedProgramsIndex = ALC_8_DUP_AUTO_IDX;
                }
            } else if (this.model == 14) {
                
                // Model 14: upmix with version 1 offers only row 12; otherwise rows 0 and 12.
                if (isUpMix) {
                    if (version == 1) {
                        this.usedProgramsIndex = ALC_6_DUP_UP_IDX;
                    } else {
                        this.usedProgramsIndex = ALC_6_DUP_AUTO_IDX;
                    }
                } else {
                    this.usedProgramsIndex = ALC_6_DUP_AUTO_IDX;
                }
            } else {
                // With dupActive 1 the model is one of 12, 14 and 16, so this branch serves model
                // 12: row 12 in upmix mode and an empty list otherwise.
                if (isUpMix) {
                    this.usedProgramsIndex = ALC_2_DUP_UP_IDX;
                } else {
                    this.usedProgramsIndex = ALC_2_DUP_AUTO_IDX;
                }
                
            }
        } else {

            // Models 15 and 16 offer all 36 rows without DUP, models 13 and 14 the 6-channel list,
            // and any other model the 2-channel list.
            if ((model == 16) || (model == 15)) {
                usedProgramsIndex = ALC_8_IDX;
            } else if ((model == 14)||(model == 13)) {
                usedProgramsIndex = ALC_6_IDX;
            } else {
                usedProgramsIndex = ALC_2_IDX;
            }
        }
        
        
        
        MTParameter p = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDSP700JaProgConfig_INFO");

        if (p != null) {
            MTChoiceInfo info = (MTChoiceInfo) p.getValue();
            // usedProgramsIndexInitialized forces the first rebuild even when the placeholder's
            // single OFF choice already matches the length.
            if ((info != null) && ((info.choices.length != usedProgramsIndex.length) || (!usedProgramsIndexInitialized))) {
                usedProgramsIndexInitialized = true;
                
                info.choices = new MTChoice[usedProgramsIndex.length];
                
                for (int i=0; i<usedProgramsIndex.length; i++) {
                    // Choice names are ALC_8 strings, so choice i reads as the row
                    // usedProgramsIndex[i].
                    info.choices[i] = new MTChoice(ALC_8[usedProgramsIndex[i]], null, true);
                }

                map.put(MODULES[moduleSlot] + "dDSP700JaProgConfig_INFO",p);
                refreshPC = true;
            }
        }


        if (refreshPC) {
            // The forced refresh remaps programConfig into the new list and recomputes the active
            // programs, even when the row did not change.
            processProgramConfig(map, true);
        }
    }

    /**
     * With version 2 and DUP active, upmix choices from index 2 on (AutoMAX-II and the
     * follow-metadata modes) are available only for 5.1 program choices. Model 16 lists 5.1 rows
     * at positions 0-3 of ALC_8_DUP_AUTO_IDX and 2-channel rows at 4-7; model 14 has 5.1 at
     * position 0 and 2 at position 1. choices[2].active records the current state, so the map is
     * updated only on a change.
     */
    protected void checkUpMixConfig(Map exMap) {
        if ((this.version != 2) || (this.dupActive != 1)) {
            return;
        }
        
        MTParameter param = (MTParameter) owner.getParameters().get(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO");
        if (param == null) {
            return;
        }

        MTChoiceInfo info = (MTChoiceInfo) param.getValue();
        if (info == null) {
            return;
        }
        
        // choices[2] exists because both upmix lists have at least four choices.
        if (model == 16) {
            // Example: model 16 at position 5 (row 13, 2+2) deactivates AutoMAX-II and the follow
            // modes; moving back to positions 0-3 reactivates them.
            if (this.programConfig >= 4 && info.choices[2].active) {
                for (int i=2; i<info.choices.length; i++) {
                    info.choices[i].active = false;
                }
                exMap.put(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", param);
            } else if (this.programConfig < 4 && !info.choices[2].active) {
                for (int i=2; i<info.choices.length; i++) {
                    info.choices[i].active = true;
                }
                exMap.put(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", param);
            }
        } else if (model == 14) {
            if (this.programConfig >= 1 && info.choices[2].active) {
                for (int i=2; i<info.choices.length; i++) {
                    info.choices[i].active = false;
                }
                exMap.put(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", param);
            } else if (this.programConfig < 1 && !info.choices[2].active) {
                for (int i=2; i<info.choices.length; i++) {
                    info.choices[i].active = true;
                }
                exMap.put(MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", param);
            }
        }
    }
    
    
    /**
     * Model 12 never gets the upmix mode control enabled.
     */
    protected void refreshUpMixInfo(Map map) 
    {
        boolean en = (this.dupActive == 1) && (model != 12);

        owner.changeParameterI(map,MODULES[moduleSlot] + "dDUPUpMixEnable_INFO", en, null);
        refreshReversionModeInfo(map);
    }


    /**
     * For non-DUP rows 12 and up, the first CHANNEL_COUNT selectors are enabled in key order; for
     * example "2+1+1" (4 channels) enables L, R, C and LFE. Otherwise CHANNEL_ACTIVE_DUP picks the
     * selectors, so hardProgConfig must be 0-15 on that path.
     */
    protected void enableDisableChannels(Map exMap) {
        if ((dupActive != 1) && (hardProgConfig >= 12)) {
            // An empty offered list disables every selector.
            if ((usedProgramsIndex == null) || (usedProgramsIndex.length <= 0)) {
                for (int i=0; i<CHANNELS_KEY.length; i++) {
                    owner.changeParameterI(exMap, CHANNELS_KEY[i], false, null);
                }
                return;
            }
                // programConfig indexes the offered list. Example: ALC_2_IDX position 2 is row 29
                // (1+1), whose count of 2 enables L and R only.
                int chCountUsed = CHANNEL_COUNT[usedProgramsIndex[programConfig]];
    
                for (int i=0; i<chCountUsed; i++) {
                    owner.changeParameterI(exMap, CHANNELS_KEY[i], true, null);
                }
                for (int i=chCountUsed; i<CHANNELS_KEY.length; i++) {
                    owner.changeParameterI(exMap, CHANNELS_KEY[i], false, null);
                }
        } else {
            // Every selector is disabled first, then the row's list enables its own.
            for (int i=0; i<CHANNELS_KEY.length; i++) {
                owner.changeParameterI(exMap, CHANNELS_KEY[i], false, null);
            }
            int[] list = CHANNEL_ACTIVE_DUP[hardProgConfig];
            
            // The static row is copied so the substitution never alters CHANNEL_ACTIVE_DUP; only
            // rows 4-7 take this branch.
            if (this.useS_atCH5 && (hardProgConfig >= 4) && (hardProgConfig <= 7)) {
                int[] copyL = new int[list.length];
                System.arraycopy(list, 0, copyL, 0, list.length);
                
                copyL[3] = 4; // COPY S INTO PLACE OF LFE

                for (int i=0; i<copyL.length; i++) {
                    owner.changeParameterI(exMap, CHANNELS_KEY[copyL[i]], true, null);
                }
            } else {
                for (int i=0; i<list.length; i++) {
                    owner.changeParameterI(exMap, CHANNELS_KEY[list[i]], true, null);
                }
            }
        }
    }
    
    
    /**
     * Maintains the rcp200 slot view. Slots 0-7 are active when they fall within the length of
     * PROG_MAP[0][configuration], and each is bound to that entry's program. Slot 11 follows
     * dupActive. Slots 8-10 (LFE, C, LsRs) are active only for 5.1 rows whose link mode row
     * contains programs 3, 2 or 4, and those three slots are always bound to programs 3, 2 and 4.
     * Row 0 of PROG_MAP is used whatever dupActive is. Any exception is logged and leaves the map
     * partly filled.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	private void checkRCP200Programs(Map exMap) {
        try {
        // Example: row 18 gives {0, 2, 4, 5}, so slots 0-3 are active and bound to programs 0, 2,
        // 4 and 5.
        int[] programs = PROG_MAP[0][hardProgConfig];
        boolean isBindPrgChanged=false;
        boolean isActivePrgChanged=false;
        int isActive=0;
        for(int i=0;i<8;i++) {
            isActive=i<programs.length?1:0;
            if (isActive != rcp200ActivePrg[i]) {
                rcp200ActivePrg[i] = isActive;
                isActivePrgChanged=true;
                exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ACTIVE_PGM[i], ServiceConstants.IntegerParams[isActive]);
            }
        }
        
        // Only slots below programs.length are rebound. Higher slots keep their last binding while
        // being marked inactive.
        for(int i=0;i<programs.length;i++) {
            if (rcp200BindPrg[i] != programs[i]) {
                rcp200BindPrg[i] = programs[i];
                isBindPrgChanged=true;
                updateRCP200BindPrograms(i,programs[i],exMap);
            }            
        }
        
// add upmax bind
        if (rcp200ActivePrg[PGM1_Upmix] != dupActive) {
            // The upmix slot does not set isActivePrgChanged, so a change there alone does not
            // replay loudness.
            rcp200ActivePrg[PGM1_Upmix] = dupActive;
            exMap.put(MODULES[moduleSlot] + "dDSP700JaActivePGM1Upmax", ServiceConstants.IntegerParams[rcp200ActivePrg[PGM1_Upmix]]);
        }                
        
// add LFE, C and LsRs bind
        boolean isDolby51 = hardProgConfig <= 3;
        int idxProgs = 0;
        // The part slots stay inactive outside the 5.1 rows, because the scan below runs only for
        // those rows.
        int isActivePGM1_C = 0;
        int isActivePGM1_LFE = 0;
        int isActivePGM1_LsRs = 0;

        if (isDolby51) {
            // Same link mode to row mapping as processActivePrograms. Example: link mode 2 without
            // ITU gives row {0, 3, 2, 4}, which activates LFE, C and LsRs.
            if (ituFilter == 0) {
                if (linkMode >= 0 && linkMode <= 7) {
                        idxProgs = linkMode;
                }
            } else {
                if (linkMode == 0) {
                        idxProgs = 0;
                } else if (linkMode == 1) {
                        idxProgs = 4;
                } 
            }
            // Scanning starts at index 1 because index 0 of every row is PGM1.
            programs = PROG_MAP2[0][idxProgs];
            for (int i=1; i<programs.length; i++) {
                int progNr = programs[i];
                if (progNr == 2) {
                    isActivePGM1_C = 1;
                } else if (progNr == 3) {
                    isActivePGM1_LFE = 1;
                } else if (progNr == 4) {
                    isActivePGM1_LsRs = 1;
                }
            }
        } 
        
        if (rcp200ActivePrg[PGM1_LFE] != isActivePGM1_LFE) {
            rcp200ActivePrg[PGM1_LFE] = isActivePGM1_LFE;
            isActivePrgChanged=true;
            exMap.put(MODULES[moduleSlot] + "dDSP700JaActivePGM1LFE", ServiceConstants.IntegerParams[isActivePGM1_LFE]);
        } 

        if (rcp200ActivePrg[PGM1_C] != isActivePGM1_C) {
            rcp200ActivePrg[PGM1_C] = isActivePGM1_C;
            isActivePrgChanged=true;
            exMap.put(MODULES[moduleSlot] + "dDSP700JaActivePGM1C", ServiceConstants.IntegerParams[isActivePGM1_C]);
        } 
        if (rcp200ActivePrg[PGM1_LsRs] != isActivePGM1_LsRs) {
            rcp200ActivePrg[PGM1_LsRs] = isActivePGM1_LsRs;
            isActivePrgChanged=true;
            exMap.put(MODULES[moduleSlot] + "dDSP700JaActivePGM1LsRs", ServiceConstants.IntegerParams[isActivePGM1_LsRs]);
        }
        // Fixed bindings: LFE to program 3, C to 2 and LsRs to 4. After the first pass they match
        // and are not republished.
        if (rcp200BindPrg[PGM1_LFE] != 3) {
            rcp200BindPrg[PGM1_LFE] = 3;
            isBindPrgChanged=true;
            updateRCP200BindPrograms(PGM1_LFE,3,exMap);
        }            

        if (rcp200BindPrg[PGM1_C] != 2) {
            rcp200BindPrg[PGM1_C] = 2;
            isBindPrgChanged=true;
            updateRCP200BindPrograms(PGM1_C,2,exMap);
        }            

        if (rcp200BindPrg[PGM1_LsRs] != 4) {
            rcp200BindPrg[PGM1_LsRs] = 4;
            isBindPrgChanged=true;
            updateRCP200BindPrograms(PGM1_LsRs,4,exMap);
        }            
       
        // Bindings are updated first, so the loudness enable and the replayed loudness message go
        // to the newly bound program keys.
        if (isBindPrgChanged) {
            rcp200_processInstantLoudnessEnableJA(exMap);
        }
        
        if (isBindPrgChanged || isActivePrgChanged) {
            // Replays the cached type 5 message against the new layout.
            rcp200_processInstantLoudnessUpdateJA(instantLoudnessMsgJA, exMap);
        }
        } catch (Exception e) {
            log.error("checkRCP200Programs-", e);
        }
    }
    

    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void updateRCP200BindPrograms(int bindIdx, int prgIdx, Map exMap) {
        try {
        // The indices are narrowed to bytes and used as array indices; values 0-11 keep their
        // value through the cast.
        byte bindProgramsIdxForCom = (byte) bindIdx;
        byte ProgramsIdxForCom = (byte) prgIdx;
        // Each bind key receives, with type code 4, the key of the bound program's own parameter.
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_BYPASS_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_BYPASS[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TARGET_LOUDNESS[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_ZERO_GAIN_ZONE_B[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_MAX_GAIN_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_MAX_GAIN[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_FREEZE_LEVEL[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_SILENT_LEVEL[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_RELEASE_TIME_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_RELEASE_TIME[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_INPUT_GAIN_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_INPUT_GAIN[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_MAX_GAIN[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_RESPONSE_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_TRANS_RESPONSE[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PEAK_LEVEL[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PROC_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_LIMITER_PROC[ProgramsIdxForCom], 4, true, 1));
        exMap.put(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_CURRENT_PRESET_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_CURRENT_PRESET[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.JA_PRESET_LOAD_SAVE_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.JA_PRESET_LOAD_SAVE[ProgramsIdxForCom], 4, true, 1));

        // The instant loudness keys are rebound as well, so readouts follow the program bound to
        // this slot.
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_IN_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_IN[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_OUT_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_OUT[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_CORRECTION_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_CORRECTION[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_LIMITER_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_LIMITER[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_LOAD_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_LOAD[ProgramsIdxForCom], 4, true, 1));
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_SAVE_BIND[bindProgramsIdxForCom], new MTParameter(MODULES[moduleSlot] + DSP700Constants.DSP700_JA_PRESET_SAVE[ProgramsIdxForCom], 4, true, 1));
        } catch (Exception e) {
            log.error("updateRCP200BindPrograms-", e);
        }
    }

    /**
     * Maps a position in the instant loudness message to a slot of rcp200ActivePrg. For 5.1
     * configurations (rows 0-3) the positions follow the order PGM1, PGM1_C, PGM1_LFE, PGM1_LsRs,
     * PGM2, PGM3, and each position takes the first active slot from its own place in that order.
     * Example: link row {0, 3, 2, 4} with PGM2 active gives 1 -> PGM1_C, 2 -> PGM1_LFE, 3 ->
     * PGM1_LsRs, 4 -> PGM2. Other configurations map position n to slot n. The result is -1 when
     * nothing matches.
     */
    private int getActiveProgram(int loudnessIdx) {
        int ret = -1;

        boolean isDolby51 = hardProgConfig <= 3;
        if (isDolby51) {
                // Position 0 maps to program 1 only while its slot is active.
                if (loudnessIdx == 0) {
                    if (rcp200ActivePrg[PGM1] == 1) {
                        ret = PGM1;
                    }
                } else if (loudnessIdx == 1) {
                    if (rcp200ActivePrg[PGM1_C] == 1)          ret = PGM1_C;
                    else if (rcp200ActivePrg[PGM1_LFE] == 1)   ret = PGM1_LFE;
                    else if (rcp200ActivePrg[PGM1_LsRs] == 1)  ret = PGM1_LsRs;
                    else if (rcp200ActivePrg[PGM2] == 1)            ret = PGM2;
                } else if (loudnessIdx == 2) {
                    if (rcp200ActivePrg[PGM1_LFE] == 1)           ret = PGM1_LFE;
                    else if (rcp200ActivePrg[PGM1_LsRs] == 1)  ret = PGM1_LsRs;
                    else if (rcp200ActivePrg[PGM2] == 1)            ret = PGM2;
                    else if (rcp200ActivePrg[PGM3] == 1)            ret = PGM3;
                } else if (loudnessIdx == 3) {
                    if (rcp200ActivePrg[PGM1_LsRs] == 1)           ret = PGM1_LsRs;
                    else if (rcp200ActivePrg[PGM2] == 1)            ret = PGM2;
                    else if (rcp200ActivePrg[PGM3] == 1)            ret = PGM3;
                } else if (loudnessIdx == 4) {
                    if (rcp200ActivePrg[PGM2] == 1)            ret = PGM2;
                    else if (rcp200ActivePrg[PGM3] == 1)            ret = PGM3;
                } else if (loudnessIdx == 5) {
                    if (rcp200ActivePrg[PGM3] == 1)            ret = PGM3;
                } 
        } else {
            // Outside the 5.1 rows, positions map straight to slots whether or not those slots are
            // active.
            ret = loudnessIdx;
        }

        return ret;
    }
    
    /**
     * For every bound slot 0-10, shows the last loudness values when monitoring is on and N/A and
     * 0 otherwise. Turning monitoring off overwrites the cached values, so after it is turned back
     * on the slots show N/A until the next type 5 message. Correction and limiter values are
     * published on every call; the strings are published only when they change.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	void rcp200_processInstantLoudnessEnableJA(Map exMap) {
        try {
            String strNA=new String("N/A");
            String strIn=strNA;
            String strOut=strNA;

            boolean isEnabled=(jaMonitor == 1);

            for (int i=0; i<lastLoudnessStrInJa.length; i++) {
                // Unbound slots are skipped, because their parameter keys need a bound program
                // index.
                if (rcp200BindPrg[i] != -1) {
                    strIn = isEnabled ? lastLoudnessStrInJa[i] : strNA;
                    strOut = isEnabled ? lastLoudnessStrOutJa[i] : strNA;;
        
                    if (!lastLoudnessStrInJa[i].equals(strIn)) {
                        lastLoudnessStrInJa[i] = strIn;
                        exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_IN[rcp200BindPrg[i]], new MTParameter(strIn, 4, isEnabled, 1));
                    }
                    if (!lastLoudnessStrOutJa[i].equals(strOut)) {
                        lastLoudnessStrOutJa[i] = strOut;
                        exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_OUT[rcp200BindPrg[i]], new MTParameter(strOut, 4, isEnabled, 1));
                    }
                    // With monitoring off, correction and limiter become 0 and overwrite the
                    // caches, so turning monitoring on shows 0 until the next reading.
                    int temp_corr= isEnabled ? lastLoudnessCorrJa[i] : 0;
                    int temp_lim= isEnabled ? lastLoudnessLimiterJa[i] :  0;
                    lastLoudnessCorrJa[i] = temp_corr;
                    lastLoudnessLimiterJa[i] = temp_lim;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_CORRECTION[rcp200BindPrg[i]], new MTParameter(new Integer( temp_corr), 1, isEnabled, 1));
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_LIMITER[rcp200BindPrg[i]], new MTParameter(new Integer(temp_lim), 1, isEnabled, 1));
                }
            }

        } catch (Exception e) {
            log.error("rcp200_processInstantLoudnessEnableJA - ",e);
        }
    }

    /**
     * Byte layout: one leading byte, then two halves of len = (length - 1) / 2 bytes. Only the
     * second half is read, as groups of four signed bytes (in, out, correction, limiter), one
     * group per program. Example: 33 bytes give len 16, data starting at d[17] and four programs.
     */
    void rcp200_processInstantLoudnessUpdateJA(byte[] d,Map exMap) {
        try {
            String strNA=new String("N/A");
            String strIn=strNA;
            String strOut=strNA;
        
            boolean isEnabled=(jaMonitor == 1) ? true:true;
        
            // Messages shorter than 3 bytes are ignored.
            if((d==null) || (d.length < 3)) {
                    return;
            }
            // Example: 25 bytes give len 12, data from d[13] to d[24] and three programs.
            int len =(d.length-1)/2;
            byte[] data = new byte[len];
            System.arraycopy(d, (len + 1), data, 0, len);
            int numberOfPgm=data.length / 4;
            int activePrograms = 0;
            // Active flags are counted over all 12 slots, including the upmix slot.
            for (int i=0; i<rcp200ActivePrg.length; i++) {
                if (rcp200ActivePrg[i] == 1) {
                    activePrograms++;
                }
            }
        
            // When the program count differs from the number of active slots, the message and the
            // current program layout disagree, so nothing is published.
            if (activePrograms != numberOfPgm) {
                    return;
            }

            for (int i=0; i < numberOfPgm; i++) {
                int start = i * 4;
                // The values are read as signed bytes, so 0xF6 reads as -10.
                int in = data[start++];
                int out = data[start++];
                int corr = data[start++];
                int limiter = data[start++];

                // Converts the position in the message to an rcp200 slot. The published keys use
                // the program bound to that slot.
                int program = getActiveProgram(i);

                if (program >= 0) {
                    strIn = String.valueOf(in);
                    strOut = String.valueOf(out);
                } else {
                    strIn = strNA;
                    strOut = strNA;
                }

                if (!lastLoudnessStrInJa[program].equals(strIn)) {
                    lastLoudnessStrInJa[program] = strIn;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_IN[rcp200BindPrg[program]], new MTParameter(strIn, 4, isEnabled, 1));
                }

                if (!lastLoudnessStrOutJa[program].equals(strOut)) {
                    lastLoudnessStrOutJa[program] = strOut;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_OUT[rcp200BindPrg[program]], new MTParameter(strOut, 4, isEnabled, 1));
                }

                if (lastLoudnessCorrJa[program] != corr) {
                    lastLoudnessCorrJa[program] = corr;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_CORRECTION[rcp200BindPrg[program]], new MTParameter(new Integer(corr), 1, isEnabled, 1));
                }

                if (lastLoudnessLimiterJa[program] != limiter) {
                    lastLoudnessLimiterJa[program] = limiter;
                    exMap.put(IC_StringKeys.MODULES[moduleSlot]+DSP700Constants.INSTANT_LOUDNESS_UPDATE_JA_LIMITER[rcp200BindPrg[program]], new MTParameter(new Integer(limiter), 1, isEnabled, 1));
                }
            }
        } catch (Exception e) {
            log.error("rcp200_processInstantLoudnessUpdateJA - ",e);
        }
    }
         
    /**
     * Column order matches CHANNELS_KEY: L, R, C, LFE, Ls, Rs, L2, R2. progConfig must be a row of
     * CHANNEL_LABELS_8 (0-35).
     */
    private void checkRcp200ChannnelLabelsInfo(int progConfig, Map exMap) {
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPLSelect_INFO", CHANNEL_LABELS_8[progConfig][0], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPRSelect_INFO", CHANNEL_LABELS_8[progConfig][1], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPCSelect_INFO", CHANNEL_LABELS_8[progConfig][2], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPLFESelect_INFO", CHANNEL_LABELS_8[progConfig][3], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPLsSelect_INFO", CHANNEL_LABELS_8[progConfig][4], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPRsSelect_INFO",CHANNEL_LABELS_8[progConfig][5], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPL2Select_INFO", CHANNEL_LABELS_8[progConfig][6], exMap);
        changeParameterInfoName(IC_StringKeys.MODULES[moduleSlot] + "dDUPR2Select_INFO", CHANNEL_LABELS_8[progConfig][7], exMap);
    }

    /**
     * Only null titles are skipped; an empty label is applied as the name.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void changeParameterInfoName(String keyInfo,String title, Map exMap) {
        MTParameter p = (MTParameter) owner.getParameters().get(keyInfo);
        if (p != null) {
                MTChoiceInfo info = (MTChoiceInfo) p.getValue();
                // Names that are already equal are not republished.
                if (title != null && !info.name.equals(title))
                {
                            info.name= title;
                            exMap.put(keyInfo, p);
                }
        }
    }
    
    /**
     * Picks the link mode image. mode + 2 is the LINK_MODES_TITLE index; displayed mode 1 with ITU
     * on is wire 4, so it becomes 6. Rows 28-35, 12-27, 8-11 and 4-7 give images 0-3 whatever the
     * mode, while rows 0-3 give images 4-11 by title index. Example: row 0, mode 1 with ITU on
     * gives 8, and with ITU off gives 5.
     */
    protected void rcp200_updateLinkModeImage(int progConfig, int mode, int filter, Map exMap) {
        if ((progConfig == -1) || (mode == -1) || (filter == -1))
        {
            return;
        }

        mode += 2;
        if(mode == 3) {
            mode = (filter == 1) ? 6 : 3;
        }
        int idx = -1;
        // The family checks come before the mode checks, so rows 4-35 ignore the mode.
        if (progConfig >= 28) {
            idx = 0;
        } else if (progConfig >= 12 && progConfig <= 27) {
            idx = 1;
        } else if (progConfig >= 8 && progConfig <= 11) {
            idx = 2;
        } else if (progConfig >= 4 && progConfig <= 7) {
            idx = 3;
        } else if (mode == 2) {
            idx = 4;
        } else if (mode == 3) {
            idx = 5;
        } else if (mode == 4) {
            idx = 6;
        } else if (mode == 5) {
            idx = 7;
        } else if (mode == 6) {
            idx = 8;
        } else if (mode == 7) {
            idx = 9;
        } else if (mode == 8) {
            idx = 10;
        } else if (mode == 9) {
            idx = 11;
        }
        // A -1 result, such as for a mode outside 0-7, leaves the last published image in place.
        if ((idx != -1) && (idx != this.linkModeImageIdx)) {
            this.linkModeImageIdx = idx;
            exMap.put(MODULES[moduleSlot] + "dDSP700JaLinkModeImageIdx", ServiceConstants.IntegerParams[linkModeImageIdx]);
        }
    }
    
        /**
         * Returns only DSP700_JAInterface as this module's specific codebase class.
         */
        public Class<?>[] getSpecificCodebaseClasses()
        {
            return new Class<?>[] { DSP700_JAInterface.class };
        }
    
}
