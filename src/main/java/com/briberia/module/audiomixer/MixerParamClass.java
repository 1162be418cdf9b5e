/*
 * Keeps a card's audio mixer state as one 14-byte record per channel pair and translates it both
 * ways. Incoming records arrive through processMessageGroup or processMessagePair. They are copied
 * into audMixer_Bytes and decoded by processAudioMixer into the mix_* arrays, which start at -1 so
 * that only changed values go into the caller's map. Decoding also drives which controls are
 * enabled, the bus and channel lists, and the derived shuffler choice. User edits reach the
 * setXxx_N handlers that initialize registers by method name; each edits the cached record and
 * sends a copy of the whole record through the owner's setMixerCommand. initialize must run first,
 * the info entries must exist in the owner's parameters before records arrive, and setCardSystem
 * picks the bus lists and srcType that bus and channel decoding use.
 */
package com.briberia.module.audiomixer;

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
import com.briberia.module.audiomixer.interfaces.AudioMixerConstants;
import com.briberia.module.audiomixer.interfaces.MixerParamClassOwner;
import com.briberia.module.audiomixer.interfaces.MixerParamInterface;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds a card's audio mixer state as one 14-byte record per channel pair. It decodes received
 * records into parameter values and turns user changes into pair commands sent through the owner.
 */
public class MixerParamClass
extends GenericParamClass
implements MixerParamInterface, GenericControlParameterListener, AudioMixerConstants {
    /**
     * Codes for the source-type combinations. The methods below compare and assign srcType with
     * the plain numbers 0, 1, 3 and -1 rather than through these names, so renumbering a constant
     * changes nothing in the shown logic.
     */
    static final int SRC_TYPE_V = 0;
    static final int SRC_TYPE_V_A1 = 1;
    static final int SRC_TYPE_V_A1_E1 = 2;
    static final int SRC_TYPE_V_A1_A2 = 3;
    static final int SRC_TYPE_V_A1_E1_A2 = 4;
    static final int SRC_TYPE_V_A1_A2_E2 = 5;
    static final int SRC_TYPE_V_A1_E1_A2_E2 = 6;
    /**
     * Of the constants above, only 0, 1 and 3 are ever assigned, by processCardSystemDep. The
     * refresh methods do nothing for -1 or any other value.
     */
    protected int srcType = SRC_TYPE_V;
    /**
     * Upper bound that setMixAbusA and setMixAbusB pass to getNewIntVal for a bus index. It stays
     * 0 until processCardSystemDep runs, so before a card system is applied only bus 0 can be
     * chosen from the user side.
     */
    protected int maxAbusValue = 0;
    /**
     * Three-entry bus list used when cardSystem is anything other than -1, 0 or 1. It is assigned
     * in the static block, not final, and shared by reference with every channel's bus info once
     * processCardSystemDep installs it.
     */
    static MTChoice[] abusSel_V_A1_A2;
    /**
     * The two channel lists are shared arrays. checkForChannelInfo_A and checkForChannelInfo_B put
     * one of them into a channel's info by reference, so editing an entry here would change the
     * label for every channel using that list at once.
     */
    static final MTChoice[] channelSel_16;
    static final MTChoice[] channelSel_32;
    /**
     * One-entry bus list. initInfo gives it to every channel's A and B bus info at first, and
     * processCardSystemDep keeps or reinstalls it when cardSystem is 0.
     */
    static MTChoice[] abusSel_V;
    /**
     * Two entries, built from GenericKeys[19] and then GenericKeys[18], for the decoded values 0
     * and 1. Mute and swap infos both share this array, matching the one-bit fields that
     * processAudioMixer reads.
     */
    static MTChoice[] onOffChoice;
    static {
        // The three bus lists have 1, 2 and 3 entries, one for each value from 0 to the
        // maxAbusValue that processCardSystemDep pairs with them.
        MixerParamClass.abusSel_V_A1_A2 = new MTChoice[] { new MTChoice(LEX.GenericKeys[121], null, true), new MTChoice(LEX.GenericKeys[119], null, true), new MTChoice(LEX.GenericKeys[120], null, true) };
        // Sixteen entries, from keys 122..129 and then 192..199, so index 0..15 is a channel. This
        // list is chosen whenever the active bus's maximum is exactly 15; any other maximum
        // selects the 32-entry list.
        channelSel_16 = new MTChoice[] { new MTChoice(LEX.GenericKeys[122], LEX.GenericKeys_RCP[122], true), new MTChoice(LEX.GenericKeys[123], LEX.GenericKeys_RCP[123], true), new MTChoice(LEX.GenericKeys[124], LEX.GenericKeys_RCP[124], true), new MTChoice(LEX.GenericKeys[125], LEX.GenericKeys_RCP[125], true), new MTChoice(LEX.GenericKeys[126], LEX.GenericKeys_RCP[126], true), new MTChoice(LEX.GenericKeys[127], LEX.GenericKeys_RCP[127], true), new MTChoice(LEX.GenericKeys[128], LEX.GenericKeys_RCP[128], true), new MTChoice(LEX.GenericKeys[129], LEX.GenericKeys_RCP[129], true), new MTChoice(LEX.GenericKeys[192], LEX.GenericKeys_RCP[192], true), new MTChoice(LEX.GenericKeys[193], LEX.GenericKeys_RCP[193], true), new MTChoice(LEX.GenericKeys[194], LEX.GenericKeys_RCP[194], true), new MTChoice(LEX.GenericKeys[195], LEX.GenericKeys_RCP[195], true), new MTChoice(LEX.GenericKeys[196], LEX.GenericKeys_RCP[196], true), new MTChoice(LEX.GenericKeys[197], LEX.GenericKeys_RCP[197], true), new MTChoice(LEX.GenericKeys[198], LEX.GenericKeys_RCP[198], true), new MTChoice(LEX.GenericKeys[199], LEX.GenericKeys_RCP[199], true) };
        // The first 16 entries repeat channelSel_16, followed by channels 17..32.
        channelSel_32 = new MTChoice[] { new MTChoice(LEX.GenericKeys[122], LEX.GenericKeys_RCP[122], true), new MTChoice(LEX.GenericKeys[123], LEX.GenericKeys_RCP[123], true), new MTChoice(LEX.GenericKeys[124], LEX.GenericKeys_RCP[124], true), new MTChoice(LEX.GenericKeys[125], LEX.GenericKeys_RCP[125], true), new MTChoice(LEX.GenericKeys[126], LEX.GenericKeys_RCP[126], true), new MTChoice(LEX.GenericKeys[127], LEX.GenericKeys_RCP[127], true), new MTChoice(LEX.GenericKeys[128], LEX.GenericKeys_RCP[128], true), new MTChoice(LEX.GenericKeys[129], LEX.GenericKeys_RCP[129], true), new MTChoice(LEX.GenericKeys[192], LEX.GenericKeys_RCP[192], true), new MTChoice(LEX.GenericKeys[193], LEX.GenericKeys_RCP[193], true), new MTChoice(LEX.GenericKeys[194], LEX.GenericKeys_RCP[194], true), new MTChoice(LEX.GenericKeys[195], LEX.GenericKeys_RCP[195], true), new MTChoice(LEX.GenericKeys[196], LEX.GenericKeys_RCP[196], true), new MTChoice(LEX.GenericKeys[197], LEX.GenericKeys_RCP[197], true), new MTChoice(LEX.GenericKeys[198], LEX.GenericKeys_RCP[198], true), new MTChoice(LEX.GenericKeys[199], LEX.GenericKeys_RCP[199], true), new MTChoice("CH 17", "17", true), new MTChoice("CH 18", "18", true), new MTChoice("CH 19", "19", true), new MTChoice("CH 20", "20", true), new MTChoice("CH 21", "21", true), new MTChoice("CH 22", "22", true), new MTChoice("CH 23", "23", true), new MTChoice("CH 24", "24", true), new MTChoice("CH 25", "25", true), new MTChoice("CH 26", "26", true), new MTChoice("CH 27", "27", true), new MTChoice("CH 28", "28", true), new MTChoice("CH 29", "29", true), new MTChoice("CH 30", "30", true), new MTChoice("CH 31", "31", true), new MTChoice("CH 32", "32", true) };
        // Built from the same key as the first entry of both larger bus lists. A bus index of 0
        // therefore keeps its label when processCardSystemDep switches between the lists.
        MixerParamClass.abusSel_V = new MTChoice[] { new MTChoice(LEX.GenericKeys[121], null, true) };
        // Index 0 uses key 19, which is also the first mode choice in initInfo, so a value of 0
        // shares that label in both places.
        MixerParamClass.onOffChoice = new MTChoice[] { new MTChoice(LEX.GenericKeys[19], null, true), new MTChoice(LEX.GenericKeys[18], null, true) };
    }
    
    /**
     * Two-entry bus list for cardSystem 1. It is initialized outside the static block, but still
     * during class initialization, before any instance exists.
     */
    static MTChoice[] abusSel_V_A1 = { new MTChoice(LEX.GenericKeys[121], null, true), new MTChoice(LEX.GenericKeys[119], null, true) };
    /**
     * Assigned in the static block at the end of the class. Its only use is the error log for a
     * failed handler registration in initialize.
     */
    private static final Logger log;
    
    /**
     * Decoded mode per channel, 0..5, or -1 before the first record. setMixMode, setMixMute and
     * updateMixDependents all read it, so it must reflect the card's state for the flag bytes they
     * rebuild to be right.
     */
    protected int[] mix_mode;
    /**
     * Decoded A bus per channel. checkMixerSrcChannel_A compares against it to decide when the
     * channel list must be swapped, and setMixAbusA passes it to getNewIntVal as the current
     * value.
     */
    protected int[] mix_aBus;
    /**
     * Decoded A channel per channel, already bounded by checkRange. setMixAbusA writes it back
     * into the record beside a new bus, and checkShuffler compares it with the pair's own channel
     * numbers.
     */
    protected int[] mix_aCh;
    /**
     * B-side counterpart of mix_aBus, filled by checkMixerSrcChannel_B from bytes 4 and 11.
     */
    protected int[] mix_bBus;
    /**
     * B-side counterpart of mix_aCh, filled from bytes 5 and 12. checkShuffler expects it to equal
     * the pair's channel numbers plus 16.
     */
    protected int[] mix_bCh;
    /**
     * Decoded mute bit per channel, 0 or 1. setMixMode rebuilds the flag byte from it, so an
     * edited mode keeps the current mute state.
     */
    protected int[] mix_mute;
    /**
     * Summing choice 0..2 per channel, derived from the decoded A level by computeMixVal. It is
     * compared only after bucketing, so small level moves inside a bucket do not republish it.
     */
    protected int[] mix_mixLvl;
    /**
     * Swap bit per pair, read from bit 4 of byte 0. setMixMode and setMixMute carry it into the
     * even channel's rebuilt flag byte so those edits do not clear it.
     */
    protected int[] mix_Swap;
    /**
     * Last published shuffler choice 0..3, indexed by pair. It is sized by channelCount, but only
     * indexes 0..7 are used because checkShuffler ignores other pairs.
     */
    protected int[] mixerShuffler;
    
    /**
     * One 14-byte record per pair, holding the last received or last edited state. Setters edit
     * one field here and then send the whole record.
     */
    protected byte[][] audMixer_Bytes;
    /**
     * One level control per channel for the A source, built in initialize with the arguments 0,
     * 216 and 15. processAudioMixer feeds raw level bytes through them, while checkShuffler and
     * setMixMode read their current getValue.
     */
    protected GenericControlParameterClass[] mix_aLevelParameters;
    /**
     * B-source counterpart of mix_aLevelParameters. setParameterValue searches it after the A
     * array when a control calls back.
     */
    protected GenericControlParameterClass[] mix_bLevelParameters;
    
    /**
     * Number of channels. channelCount / 2 gives the number of pairs and records; the key arrays
     * indexed by channel and the named handlers must cover every index below it.
     */
    protected int channelCount;
    protected boolean audioOptionOn;
    /**
     * -1 makes processCardSystemDep return without changes. A value above 0 makes
     * updateMixDependents treat disabled pairs as active, and 0 leaves enabledPair in charge.
     */
    protected int cardSystem;
    /**
     * Channel maximum for bus 0 in the refresh methods, and the bound for setMixChA and setMixChB
     * on any bus. Both constructors set it to 32.
     */
    protected int inputChannelMax;
    /**
     * Maxima for buses 1 and 2. They are used only by the refresh methods when srcType admits
     * those buses. A value of 15 picks the 16-entry channel list, and anything else picks the
     * 32-entry list.
     */
    protected int inputChannelMax_A1;
    protected int inputChannelMax_A2;
    /**
     * Per-pair flag, true after initialize. updateMixDependents combines it with cardSystem to
     * decide whether a mode's controls are enabled.
     */
    protected boolean[] enabledPair;
    /**
     * Prepended by getKey to every key this object registers, publishes or looks up. It must match
     * the prefix used when the info entries were stored in the owner's parameters.
     */
    protected String prefix;
    /**
     * Read only by initInfo, so setAutoMixSupported must be called before initInfo for the Auto
     * Mix choices to appear.
     */
    protected boolean isAutoMixSupported;
    
    /**
     * Leaves every array null. setChannelCount, setParamKeysPrefix and initialize must run before
     * any other use.
     */
    public MixerParamClass() {
        this.inputChannelMax = 32;
        this.inputChannelMax_A1 = 32;
        this.inputChannelMax_A2 = 32;
        this.isAutoMixSupported = false;
    }
    
    /**
     * Calls initialize at once, so channelCount and prefix must already be final here. Changing
     * them later needs another initialize call.
     */
    public MixerParamClass(final MixerParamClassOwner owner, final int channelCount, final String prefix) {
        super(owner);
        this.inputChannelMax = 32;
        this.inputChannelMax_A1 = 32;
        this.inputChannelMax_A2 = 32;
        this.isAutoMixSupported = false;
        this.channelCount = channelCount;
        this.prefix = prefix;
        // Runs after channelCount and prefix are assigned because both the array sizes and the
        // registered keys depend on them.
        this.initialize();
    }
    
    /**
     * Takes effect only at the next initialize. Arrays already built keep their old length, and
     * the pair count used by processCardSystemDep would no longer match them.
     */
    public void setChannelCount(final int channelCount) {
        this.channelCount = channelCount;
    }
    
    /**
     * Affects every key built afterwards through getKey, including the handler keys registered by
     * a later initialize.
     */
    public void setParamKeysPrefix(final String prefix) {
        this.prefix = prefix;
    }
    
    /**
     * The handler names are built as text, so a method with the matching suffix must exist for
     * each index. Those exist for channels 0..31, swap pairs 0..16, and shuffler pairs 0..7. A
     * failure is logged, and the arrays below are still built.
     */
    public void initialize() {
        try {
            // Every handler is looked up with the parameter types String and Object, matching the
            // public setXxx_N(String, Object) methods below.
            final Class[] params = { Class.forName("java.lang.String"), Class.forName("java.lang.Object") };
            // Nine handlers per channel, each keyed by the constant array entry at index i. Every
            // one of those arrays therefore needs at least channelCount entries.
            for (int i = 0; i < this.channelCount; ++i) {
                this.registerHandler2(serviceCommands, this.getKey(AUD_OP_MODE_KEYS[i]), "setMixMode_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS[i]), "setMixAbusA_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS[i]), "setMixAbusB_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_CH_SEL_SRC_A_KEYS[i]), "setMixChA_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_CH_SEL_SRC_B_KEYS[i]), "setMixChB_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_LVL_SRC_A_KEYS[i]), "setMixLevelA_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_LVL_SRC_B_KEYS[i]), "setMixLevelB_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_MUTE_MIX_KEYS[i]), "setMixMute_" + i, params);
                this.registerHandler2(serviceCommands, this.getKey(AUD_LEVEL_SUM_KEYS[i]), "setMixSum_" + i, params);
            }
            // One swap handler per pair index; 32 channels give pairs 0..15, and an odd channel
            // count drops its last channel here too.
            for (int i = 0; i < this.channelCount / 2; ++i) {
                this.registerHandler2(serviceCommands, this.getKey(MIXER_SWAP_KEYS[i]), "setMixSwap_" + i, params);
            }
            // Registered for a fixed 8 pairs, whatever channelCount is. All three loops share one
            // try, so a failure partway through leaves the remaining handlers unregistered.
            for (int i = 0; i < 8; ++i) {
                this.registerHandler2(serviceCommands, this.getKey(AUD_MIXER_SHUFFLER[i]), "setShuffler_" + i, params);
            }
        }
        catch (Exception ex) {
            MixerParamClass.log.error("MixerParamClass.cinit", ex);
        }
        // Each level control gets this object as its listener, so a level change comes back
        // through setParameterValue and is sent to the card.
        this.mix_aLevelParameters = new GenericControlParameterClass[this.channelCount];
        this.mix_bLevelParameters = new GenericControlParameterClass[this.channelCount];
        for (int i = 0; i < this.mix_aLevelParameters.length; ++i) {
            // A and B controls are built with identical arguments and the same listener.
            // setParameterValue tells them apart only by searching the two arrays for the exact
            // instance.
            this.mix_aLevelParameters[i] = new GenericControlParameterClass(0, 216, 15);
            this.mix_aLevelParameters[i].setListener(this);
            this.mix_bLevelParameters[i] = new GenericControlParameterClass(0, 216, 15);
            this.mix_bLevelParameters[i].setListener(this);
        }
        // There are channelCount / 2 pairs, each with one 14-byte record; with an odd count, the
        // last channel has no record.
        final int pairs = this.channelCount / 2;
        this.mix_mode = new int[this.channelCount];
        this.mix_aBus = new int[this.channelCount];
        this.mix_aCh = new int[this.channelCount];
        this.mix_bBus = new int[this.channelCount];
        this.mix_bCh = new int[this.channelCount];
        this.mix_mute = new int[this.channelCount];
        this.mix_mixLvl = new int[this.channelCount];
        // Swap and enable flags are kept per pair, not per channel, so their arrays have
        // channelCount / 2 entries.
        this.mix_Swap = new int[pairs];
        this.enabledPair = new boolean[pairs];
        this.audMixer_Bytes = new byte[pairs][14];
        // Indexed by pair in checkShuffler, which uses only 0..7, although the array has
        // channelCount entries.
        this.mixerShuffler = new int[this.channelCount];
        // -1 marks a value not yet received, so the first decoded record always differs from it
        // and gets published.
        Arrays.fill(this.mix_mode, -1);
        Arrays.fill(this.mix_aBus, -1);
        Arrays.fill(this.mix_aCh, -1);
        Arrays.fill(this.mix_bBus, -1);
        Arrays.fill(this.mix_bCh, -1);
        Arrays.fill(this.mix_mute, -1);
        Arrays.fill(this.mix_mixLvl, -1);
        Arrays.fill(this.mix_Swap, -1);
        // Pairs start enabled, so updateMixDependents follows each channel's mode until
        // setEnabledPair turns a pair off.
        Arrays.fill(this.enabledPair, true);
        Arrays.fill(this.mixerShuffler, -1);
    }
    
    /**
     * A null prefix leaves the key unchanged; otherwise the prefix is prepended, so prefix "B_"
     * and key "X" give "B_X".
     */
    protected String getKey(final String key) {
        if (this.prefix != null) {
            return this.prefix + key;
        }
        return key;
    }
    
    /**
     * Unhooks the level listeners so they stop calling back, and drops the owner. The object is
     * not usable after this.
     */
    public void cleanUp() {
        // The arrays keep their length, but every entry is nulled after its listener is cleared.
        // The object must have been initialized before this runs.
        for (int i = 0; i < this.mix_aLevelParameters.length; ++i) {
            this.mix_aLevelParameters[i].setListener(null);
            this.mix_bLevelParameters[i].setListener(null);
            this.mix_aLevelParameters[i] = null;
            this.mix_bLevelParameters[i] = null;
        }
        // Every send and every enable change goes through owner, so no command or enablement
        // update can be made after this.
        this.owner = null;
    }
    
    /**
     * Only initInfo reads this flag, so it must be set before the info entries are built.
     */
    public void setAutoMixSupported(final boolean b) {
        this.isAutoMixSupported = b;
    }
    
    /**
     * Builds info entries for 40 channels regardless of channelCount. Even channels get the mode
     * list without GenericKeys[344], so "Auto Mix" is index 4 on even channels and index 5 on odd
     * ones. These are the mode values that bit 5 decodes to.
     */
    public void initInfo(final Map x) {
        // Choice list for even channels. The index is the mode value: 0..3 come from keys 19 and
        // 116..118, and with auto mix supported, index 4 is Auto Mix, matching bit 5 decoding to 4
        // on the even channel.
        final MTChoice[] infChoices = new MTChoice[this.isAutoMixSupported ? 5 : 4];
        infChoices[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        infChoices[1] = new MTChoice(LEX.GenericKeys[116], LEX.GenericKeys_RCP[116], true);
        infChoices[2] = new MTChoice(LEX.GenericKeys[117], LEX.GenericKeys_RCP[117], true);
        infChoices[3] = new MTChoice(LEX.GenericKeys[118], LEX.GenericKeys_RCP[118], true);
        if (this.isAutoMixSupported) {
            infChoices[4] = new MTChoice("Auto Mix", "Mix", true);
        }
        // Choice list for odd channels, one entry longer. Index 4 is key 344 and index 5 is Auto
        // Mix, matching bit 5 decoding to 5 on the odd channel.
        final MTChoice[] infChoices2 = new MTChoice[this.isAutoMixSupported ? 6 : 5];
        infChoices2[0] = new MTChoice(LEX.GenericKeys[19], null, true);
        infChoices2[1] = new MTChoice(LEX.GenericKeys[116], LEX.GenericKeys_RCP[116], true);
        infChoices2[2] = new MTChoice(LEX.GenericKeys[117], LEX.GenericKeys_RCP[117], true);
        infChoices2[3] = new MTChoice(LEX.GenericKeys[118], LEX.GenericKeys_RCP[118], true);
        infChoices2[4] = new MTChoice(LEX.GenericKeys[344], LEX.GenericKeys_RCP[344], true);
        if (this.isAutoMixSupported) {
            infChoices2[5] = new MTChoice("Auto Mix", "Mix", true);
        }
        // Three entries for the summing values 0, 1 and 2 that computeMixVal yields and setMixSum
        // accepts.
        final MTChoice[] sumChoices = { new MTChoice(LEX.GenericKeys[202], LEX.GenericKeys_RCP[202], true), new MTChoice(LEX.GenericKeys[203], LEX.GenericKeys_RCP[203], true), new MTChoice(LEX.GenericKeys[204], LEX.GenericKeys_RCP[204], true) };
        // Each _I key array indexed here needs at least 40 entries. The handlers, by contrast,
        // cover only channels 0..31.
        for (int i = 0; i < 40; ++i) {
            final MTChoiceInfo chInfo = new MTChoiceInfo();
            chInfo.name = LEX.GenericTitles[84];
            if (i % 2 == 0) {
                chInfo.choices = infChoices;
                final MTParameter opModeParam = new MTParameter(chInfo, 22, true, 2);
                x.put(this.getKey(AUD_OP_MODE_KEYS_I[i]), opModeParam);
            }
            else {
                chInfo.choices = infChoices2;
                final MTParameter opModeParam = new MTParameter(chInfo, 22, true, 2);
                x.put(this.getKey(AUD_OP_MODE_KEYS_I[i]), opModeParam);
            }
            // Each channel gets its own info objects because checkForChannelInfo_A/B and
            // processCardSystemDep replace choices in place per entry; a shared info would change
            // every channel at once.
            MTChoiceInfo chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[85];
            // Bus infos start with the one-entry list. processCardSystemDep later installs the
            // list for the actual card system.
            chInf.choices = MixerParamClass.abusSel_V;
            MTParameter abusSelSrcAParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[i]), abusSelSrcAParam);
            chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[85];
            chInf.choices = MixerParamClass.abusSel_V;
            abusSelSrcAParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[i]), abusSelSrcAParam);
            chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[86];
            // Channel infos start at 16 entries. With the default maxima of 32, the first decoded
            // bus (-1 becomes 0) swaps in the 32-entry list.
            chInf.choices = MixerParamClass.channelSel_16;
            MTParameter abusSelChAParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[i]), abusSelChAParam);
            chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[86];
            chInf.choices = MixerParamClass.channelSel_16;
            abusSelChAParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[i]), abusSelChAParam);
            // The slider spans 108 in 0.5 steps, which is 216 steps, the same number given to each
            // level control in initialize.
            MTSliderInfo slInfo = new MTSliderInfo(LEX.GenericTitles[10], -96.0, 12.0, 0.5, 10, 0.0, LEX.GenericUnits[4]);
            MTParameter audLvlAParam = new MTParameter(slInfo, 21, true, 1);
            x.put(this.getKey(AUD_LVL_SRC_A_KEYS_I[i]), audLvlAParam);
            slInfo = new MTSliderInfo(LEX.GenericTitles[10], -96.0, 12.0, 0.5, 10, 0.0, LEX.GenericUnits[4]);
            audLvlAParam = new MTParameter(slInfo, 21, true, 1);
            x.put(this.getKey(AUD_LVL_SRC_B_KEYS_I[i]), audLvlAParam);
            chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[5];
            // Mute uses the shared two-entry list, so its index equals the decoded mute bit.
            chInf.choices = MixerParamClass.onOffChoice;
            MTParameter audMuteMixParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_MUTE_MIX_KEYS_I[i]), audMuteMixParam);
            chInf = new MTChoiceInfo();
            chInf.name = LEX.GenericTitles[87];
            chInf.choices = sumChoices;
            audMuteMixParam = new MTParameter(chInf, 22, true, 2);
            x.put(this.getKey(AUD_LEVEL_SUM_KEYS_I[i]), audMuteMixParam);
        }
        // In the swap info names, entries 0..7 count channels from 1 (1 & 2 up to 15 & 16), while
        // entries 8..11 and 12..19 count from 0. MIXER_SWAP_KEYS_INFO needs at least 20 entries.
        for (int i = 0; i < 8; ++i) {
            final MTChoiceInfo chInf = new MTChoiceInfo();
            // For i = 3 this gives "Channel Swap (7 & 8)". These eight names count channels from
            // 1.
            chInf.name = "Channel Swap (" + (i * 2 + 1) + " & " + (i * 2 + 2) + ")";
            chInf.choices = MixerParamClass.onOffChoice;
            final MTParameter param = new MTParameter(chInf, 22, true, 1);
            x.put(this.getKey(AudioMixerConstants.MIXER_SWAP_KEYS_INFO[i]), param);
        }
        int i = 0;
        int j = 8;
        while (i < 4) {
            final MTChoiceInfo chInf2 = new MTChoiceInfo();
            // For i = 3 this gives "Channel Swap (6 & 7)", stored under swap info entry 11.
            chInf2.name = "Channel Swap (" + i * 2 + " & " + (i * 2 + 1) + ")";
            chInf2.choices = MixerParamClass.onOffChoice;
            final MTParameter param2 = new MTParameter(chInf2, 22, true, 1);
            x.put(this.getKey(AudioMixerConstants.MIXER_SWAP_KEYS_INFO[j]), param2);
            ++i;
            ++j;
        }
        int c = 0;
        j = 12;
        while (c < 8) {
            final MTChoiceInfo chInf3 = new MTChoiceInfo();
            chInf3.name = "Channel Swap (" + c * 2 + " & " + (c * 2 + 1) + ")";
            chInf3.choices = MixerParamClass.onOffChoice;
            final MTParameter param3 = new MTParameter(chInf3, 22, true, 1);
            x.put(this.getKey(AudioMixerConstants.MIXER_SWAP_KEYS_INFO[j]), param3);
            ++c;
            ++j;
        }
        // Indexed by pair, so pair 0 is "CH 1-2" and pair 7 is "CH 15-16". Choices 0 and 1 take
        // their labels from EMBED and AESS at the same index.
        final String[] TITLES = { "CH 1-2", "CH 3-4", "CH 5-6", "CH 7-8", "CH 9-10", "CH 11-12", "CH 13-14", "CH 15-16" };
        final String[] EMBED = { "Embed IN CH 1-2", "Embed IN CH 3-4", "Embed IN CH 5-6", "Embed IN CH 7-8", "Embed IN CH 9-10", "Embed IN CH 11-12", "Embed IN CH 13-14", "Embed IN CH 15-16" };
        final String[] AESS = { "AES 1", "AES 2", "AES 3", "AES 4", "AES 5", "AES 6", "AES 7", "AES 8" };
        // One shuffler entry per pair 0..7. The choice order matches the values 0..3 that
        // checkShuffler produces, and checkShuffler rewrites the "Auto" label.
        for (int pairIdx = 0; pairIdx < 8; ++pairIdx) {
            final MTChoiceInfo chInfo2 = new MTChoiceInfo();
            chInfo2.name = TITLES[pairIdx];
            final MTChoice[] choices = new MTChoice[4];
            choices[0] = new MTChoice(EMBED[pairIdx], null, true);
            choices[1] = new MTChoice(AESS[pairIdx], null, true);
            choices[2] = new MTChoice("Auto", null, true);
            // "Custom" is the only choice built with false as its last argument; the other three
            // pass true.
            choices[3] = new MTChoice("Custom", null, false);
            chInfo2.choices = choices;
            final MTParameter param4 = new MTParameter(chInfo2, 22, true, 2);
            // Stored under the _I shuffler key that checkShuffler later fetches from
            // owner.getParameters() and edits in place.
            x.put(this.getKey(AudioMixerConstants.AUD_MIXER_SHUFFLER_I[pairIdx]), param4);
        }
    }
    
    /**
     * pair is a pair index. Both of its channels are re-evaluated, because enabledPair decides
     * whether their controls are available.
     */
    public void setEnabledPair(final int pair, final boolean state, final Map map) {
        // Only enablement changes; nothing is sent to the card. The pair's record and the decoded
        // values are left as they are.
        this.enabledPair[pair] = state;
        // Each channel is re-evaluated with its cached mode. A channel still at -1 matches no
        // case, so its controls do not change.
        this.updateMixDependents(pair * 2, map);
        this.updateMixDependents(pair * 2 + 1, map);
    }
    
    /**
     * Every channel's controls are re-evaluated first, and then the bus lists are updated to match
     * the new system.
     */
    public void setCardSystem(final int cardSystem, final Map map) {
        this.cardSystem = cardSystem;
        // Dependents run after cardSystem is stored, so isActive already sees the new system when
        // enabling controls.
        for (int i = 0; i < this.channelCount; ++i) {
            this.updateMixDependents(i, map);
        }
        // Bus lists, srcType and maxAbusValue follow. If cardSystem is -1 this returns early, and
        // srcType and maxAbusValue keep their earlier values.
        this.processCardSystemDep(map);
    }
    
    /**
     * msg holds pairCount records of 14 bytes back to back, starting at offset 0. For example, 3
     * pairs need 42 bytes, with records at offsets 0, 14 and 28. startPair + pairCount must not
     * exceed channelCount / 2.
     */
    public boolean processMessageGroup(final byte[] msg, final Map exMap, int startPair, final int pairCount) {
        // A pairCount of 0 copies nothing and still returns true.
        for (int i = 0; i < pairCount; ++i) {
            // stIdx steps through msg in 14-byte strides. startPair advances in step, so record i
            // lands in pair startPair + i.
            final int stIdx = 14 * i;
            System.arraycopy(msg, stIdx, this.audMixer_Bytes[startPair], 0, 14);
            // Each record is decoded right after it is copied, so a pair's changes are in exMap
            // before the next record is copied.
            this.processAudioMixer(startPair, exMap);
            ++startPair;
        }
        // Returns true in every case; processAudioMixer's own result is not checked.
        return true;
    }
    
    /**
     * Here the record starts at offset 1, so msg needs at least 15 bytes.
     */
    public boolean processMessagePair(final byte[] msg, final Map exMap, final int idxPair) {
        // Byte 0 of msg is skipped, and bytes 1..14 become the pair's record.
        System.arraycopy(msg, 1, this.audMixer_Bytes[idxPair], 0, 14);
        return this.processAudioMixer(idxPair, exMap);
    }
    
    /**
     * Decodes one pair's 14-byte record into the per-channel state and publishes only the fields
     * that changed. Bytes 0-6 belong to the even channel and bytes 7-13 to the odd one. Each half
     * is laid out as: flags and mode, A bus, A channel, A level, B bus, B channel, B level.
     * Because every state array starts at -1, the first record for a pair publishes every field.
     */
    protected boolean processAudioMixer(final int pair, final Map exMap) {
        // The pair's two channel numbers; pair 3 gives channels 6 and 7.
        final int[] idx = { pair * 2, pair * 2 + 1 };
        final byte[] mixBytes = this.audMixer_Bytes[pair];
        // Start offset of each channel's seven-byte half of the record.
        final int[] IDX = { 0, 7 };
        for (int i = 0; i < 2; ++i) {
            int idxByte = IDX[i];
            // The mode sits in the low three bits, bit 3 is mute, and bit 4 is swap, which is read
            // from byte 0 only. Bit 5 overrides the low bits: it makes the even channel's mode 4
            // and the odd channel's mode 5. For example, 0x23 decodes as mode 4 in byte 0 and as
            // mode 5 in byte 7.
            int val = mixBytes[idxByte] & 0x7;
            if (((mixBytes[idxByte] >> 5 & 0x1) == 0x1) ? true : false) {
                val = ((i == 0) ? 4 : 5);
            }
            if (this.mix_mode[idx[i]] != val) {
                this.mix_mode[idx[i]] = val;
                // IntegerParams is indexed by the decoded value, so it needs entries for 0..5 here
                // and 0..3 for the shuffler.
                exMap.put(this.getKey(AUD_OP_MODE_KEYS[idx[i]]), ServiceConstants.IntegerParams[val]);
                // Dependents are re-evaluated only when the mode actually changes, and they use
                // the new mode just stored.
                this.updateMixDependents(idx[i], exMap);
                // Only an odd-channel mode change reaches this point. Odd mode 4 disables the even
                // channel's mode control and enables the pair's swap info entry; any other odd
                // mode does the reverse. Both are set only when the odd mode actually changes.
                if (i != 0) {
                    this.owner.changeParameterI(exMap, this.getKey(AUD_OP_MODE_KEYS_I[idx[0]]), val != 4, null);
                    this.owner.changeParameterI(exMap, this.getKey(AudioMixerConstants.MIXER_SWAP_KEYS_INFO[idx[1] / 2]), val == 4, null);
                }
            }
            val = (((mixBytes[idxByte] & 0x8) == 0x0) ? 0 : 1);
            // Mute is published only on change, independently of whether the mode changed.
            if (this.mix_mute[idx[i]] != val) {
                this.mix_mute[idx[i]] = val;
                exMap.put(this.getKey(AUD_MUTE_MIX_KEYS[idx[i]]), ServiceConstants.IntegerParams[val]);
            }
            if (i == 0) {
                final int idxSwap = idx[i] / 2;
                val = (((mixBytes[idxByte] & 0x10) == 0x0) ? 0 : 1);
                if (this.mix_Swap[idxSwap] != val) {
                    this.mix_Swap[idxSwap] = val;
                    exMap.put(this.getKey(MIXER_SWAP_KEYS[idxSwap]), ServiceConstants.IntegerParams[val]);
                }
            }
            // This is called for the whole pair on each of the two loop passes, so the source
            // refresh runs twice per record. The change checks inside keep the second pass from
            // publishing anything again.
            this.refreshMixerSrcChannels_A(exMap, pair);
            this.refreshMixerSrcChannels_B(exMap, pair);
            // Moves from the flag byte to the A level byte: 3 for the even channel and 10 for the
            // odd one.
            idxByte += 3;
            // Level bytes are unsigned on the wire: a stored -64 is read as 192, while 0x7F stays
            // 127.
            val = ((mixBytes[idxByte] < 0) ? (256 + mixBytes[idxByte]) : mixBytes[idxByte]);
            // The unsigned byte is handed to the channel's control, which returns what to publish.
            // checkShuffler later reads the same control's getValue.
            val = this.mix_aLevelParameters[idx[i]].getParameterValue(val);
            // Integer.MAX_VALUE from getParameterValue means there is no level to publish, and the
            // summing choice is then left as it was.
            if (val != Integer.MAX_VALUE) {
                // The level is published wrapped in a new MTParameter, unlike the shared
                // IntegerParams entries used for choices.
                exMap.put(this.getKey(AUD_LVL_SRC_A_KEYS[idx[i]]), new MTParameter(new Integer(val), 1, true, 1));
                // The A level also drives the summing choice. For example, 192 maps to 2, 183 to
                // 1, and 180 to 0.
                val = computeMixVal(val);
                // Compared after bucketing, so a level move from 181 to 185 publishes the new
                // level but not the summing choice, which stays 1.
                if (this.mix_mixLvl[idx[i]] != val) {
                    this.mix_mixLvl[idx[i]] = val;
                    exMap.put(this.getKey(AUD_LEVEL_SUM_KEYS[idx[i]]), ServiceConstants.IntegerParams[val]);
                }
            }
            // Moves from the A level byte to the B level byte: 6 for the even channel and 13 for
            // the odd one.
            idxByte += 3;
            val = ((mixBytes[idxByte] < 0) ? (256 + mixBytes[idxByte]) : mixBytes[idxByte]);
            val = this.mix_bLevelParameters[idx[i]].getParameterValue(val);
            // With no B level to publish, the loop moves on. When this happens on the even
            // channel, the odd channel is still decoded.
            if (val == Integer.MAX_VALUE) {
                continue;
            }
            // The B level has no summing counterpart, so it is published every time
            // getParameterValue returns a value.
            exMap.put(this.getKey(AUD_LVL_SRC_B_KEYS[idx[i]]), new MTParameter(new Integer(val), 1, true, 1));
        }
        // Runs only after both channels are decoded, because the shuffler state depends on the
        // modes, channels and gains of both.
        this.checkShuffler(pair, exMap);
        return true;
    }
    
    /**
     * Derives the shuffler choice 0..3 for pairs 0..7 from the decoded state; pairs outside 0..7
     * have no shuffler. 3 is the fallback, matching the last choice, "Custom", built in initInfo.
     */
    protected void checkShuffler(final int pair, final Map exMap) {
        if (pair < 0 || pair > 7) {
            return;
        }
        final int[] idx = { pair * 2, pair * 2 + 1 };
        int shuffler = 3;
        // Modes, channels and gains are all read after both halves of the record have been
        // decoded, because checkShuffler runs after the loop in processAudioMixer.
        final int[] modes = { this.mix_mode[idx[0]], this.mix_mode[idx[1]] };
        // The expected routing is A from the pair's own channel numbers and B from those numbers
        // plus 16. For pair 3 that is A from 6 and 7, and B from 22 and 23.
        final int[] chManA = { pair * 2, pair * 2 + 1 };
        final int[] chManB = { chManA[0] + 16, chManA[1] + 16 };
        final int[] chA = { this.mix_aCh[idx[0]], this.mix_aCh[idx[1]] };
        final int[] chB = { this.mix_bCh[idx[0]], this.mix_bCh[idx[1]] };
        // Control values compared against 192 and 0, the same level bytes setShuffler writes for
        // choices 0..2.
        final int[] gainA = { this.mix_aLevelParameters[idx[0]].getValue(), this.mix_aLevelParameters[idx[1]].getValue() };
        final int[] gainB = { this.mix_bLevelParameters[idx[0]].getValue(), this.mix_bLevelParameters[idx[1]].getValue() };
        // Needs an entry under this key in owner.getParameters(), such as the one initInfo builds.
        // Its third label is reset to "Auto" on every call and the entry is republished each time.
        // This drops an "Auto (...)" suffix as soon as the state no longer matches.
        final MTParameter p = (MTParameter)this.owner.getParameters().get(this.getKey(AudioMixerConstants.AUD_MIXER_SHUFFLER_I[pair]));
        final MTChoiceInfo info = (MTChoiceInfo)p.getValue();
        info.choices[2].label = "Auto";
        exMap.put(this.getKey(AudioMixerConstants.AUD_MIXER_SHUFFLER_I[pair]), p);
        // With both channels in mode 3 and the expected routing, the result is 0 when A sits at
        // 192 and B at 0, or 1 for the reverse. Any other gain combination keeps 3.
        if (modes[0] == 3 && modes[1] == 3) {
            // The do-while(false) lets each failed routing test break out with shuffler still at
            // 3.
            do {
                if (chA[0] != chManA[0]) {
                    break;
                }
                if (chA[1] != chManA[1]) {
                    break;
                }
                if (chB[0] != chManB[0]) {
                    break;
                }
                if (chB[1] != chManB[1]) {
                    break;
                }
                // Example: pair 0 in mode 3, A from 0 and 1, B from 16 and 17, A gains 192 and B
                // gains 0 give 0.
                if (gainA[0] == 192 && gainA[1] == 192 && gainB[0] == 0 && gainB[1] == 0) {
                    shuffler = 0;
                    break;
                }
                // Example: the same routing with A gains 0 and B gains 192 gives 1.
                if (gainA[0] == 0 && gainA[1] == 0 && gainB[0] == 192 && gainB[1] == 192) {
                    shuffler = 1;
                }
            } while (false);
        }
        else if (modes[0] == 4 && modes[1] == 5 && chA[0] == chManA[0] && chA[1] == chManA[1] && chB[0] == chManB[0] && chB[1] == chManB[1]) {
            // Only reached with even mode 4 and odd mode 5 (both from bit 5) plus the expected
            // routing. Either gain pattern gives 2, and the Auto label then names which of the
            // first two choices it matches.
            if (gainA[0] == 192 && gainA[1] == 192 && gainB[0] == 0 && gainB[1] == 0) {
                // If the entry is the one initInfo built, pair 0 gets the label "Auto (Embed IN CH
                // 1-2)" here.
                shuffler = 2;
                info.choices[2].label = "Auto (" + info.choices[0].label + ")";
            }
            else if (gainA[0] == 0 && gainA[1] == 0 && gainB[0] == 192 && gainB[1] == 192) {
                shuffler = 2;
                info.choices[2].label = "Auto (" + info.choices[1].label + ")";
            }
        }
        // Only the choice value is change-checked; the shuffler info itself was already
        // republished above on every call.
        if (this.mixerShuffler[pair] != shuffler) {
            this.mixerShuffler[pair] = shuffler;
            exMap.put(this.getKey(AudioMixerConstants.AUD_MIXER_SHUFFLER[pair]), ServiceConstants.IntegerParams[shuffler]);
        }
    }
    
    /**
     * Targets of the shuffler handlers registered in initialize. val must be an Integer, because
     * the cast to int unboxes it.
     */
    public void setShuffler_0(final String type, final Object val) {
        this.setShuffler(0, type, (int)val);
    }
    
    public void setShuffler_1(final String type, final Object val) {
        this.setShuffler(1, type, (int)val);
    }
    
    public void setShuffler_2(final String type, final Object val) {
        this.setShuffler(2, type, (int)val);
    }
    
    public void setShuffler_3(final String type, final Object val) {
        this.setShuffler(3, type, (int)val);
    }
    
    public void setShuffler_4(final String type, final Object val) {
        this.setShuffler(4, type, (int)val);
    }
    
    public void setShuffler_5(final String type, final Object val) {
        this.setShuffler(5, type, (int)val);
    }
    
    public void setShuffler_6(final String type, final Object val) {
        this.setShuffler(6, type, (int)val);
    }
    
    public void setShuffler_7(final String type, final Object val) {
        this.setShuffler(7, type, (int)val);
    }
    
    /**
     * For shuffler choices 0..2, sends a full 14-byte pair record built from scratch under the key
     * "Mixer"; the cached audMixer_Bytes is not updated here. Choice 3 is only ever reported,
     * never sent.
     */
    protected void setShuffler(final int idx, final String type, int val) {
        // The proposed value, the cached choice and the range 0..3 go to getNewIntVal. A result of
        // Integer.MAX_VALUE ends the call without sending anything.
        val = DensiteByteParser.getNewIntVal(type, val, this.mixerShuffler[idx], 0, 3);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        if (val == 3) {
            return;
        }
        // For idx 2 this routes A from channels 4 and 5, and B from 20 and 21.
        final int[] chManA = { idx * 2, idx * 2 + 1 };
        final int[] chManB = { chManA[0] + 16, chManA[1] + 16 };
        // Because msg starts zeroed, the mute and swap bits of both flag bytes go out as 0
        // whatever the cached state is.
        final byte[] msg = new byte[14];
        if (val == 0 || val == 1) {
            // Mode byte 3 on both channels, and bus 0 for both sources. Choice 0 puts A at 192
            // (the -64 byte) and B at 0; choice 1 does the reverse. checkShuffler decodes exactly
            // these patterns back as 0 and 1.
            msg[0] = 3;
            msg[7] = 3;
            msg[1] = 0;
            msg[8] = 0;
            // Channel bytes are the pair's own numbers; pair 7 writes A channels 14 and 15.
            msg[2] = (byte)chManA[0];
            msg[9] = (byte)chManA[1];
            if (val == 0) {
                msg[3] = -64;
                msg[10] = -64;
            }
            else {
                msg[3] = 0;
                msg[10] = 0;
            }
            msg[4] = 0;
            msg[11] = 0;
            // B channels are the pair's numbers plus 16, matching chManB in checkShuffler; pair 7
            // writes 30 and 31.
            msg[5] = (byte)chManB[0];
            msg[12] = (byte)chManB[1];
            if (val == 0) {
                msg[6] = 0;
                msg[13] = 0;
            }
            else {
                msg[6] = -64;
                msg[13] = -64;
            }
            ((MixerParamClassOwner)this.owner).setMixerCommand(this, idx, msg, "Mixer");
        }
        else if (val == 2) {
            // 35 is 0x20 | 3: mode 3 with bit 5 set, which decodes as mode 4 on the even channel
            // and 5 on the odd one. With A at 192 and B at 0, checkShuffler reads this back as 2.
            msg[0] = 35;
            msg[7] = 35;
            msg[1] = 0;
            msg[8] = 0;
            msg[2] = (byte)chManA[0];
            msg[9] = (byte)chManA[1];
            msg[3] = -64;
            msg[10] = -64;
            msg[4] = 0;
            msg[11] = 0;
            msg[5] = (byte)chManB[0];
            msg[12] = (byte)chManB[1];
            msg[6] = 0;
            msg[13] = 0;
            ((MixerParamClassOwner)this.owner).setMixerCommand(this, idx, msg, "Mixer");
        }
    }
    
    /**
     * Enables each control of a channel according to its mode. Mode 0 disables all of them. Mode 1
     * shows only the A side and mute. Mode 2 shows both sources' bus and channel, plus mute and
     * summing, but no levels. Modes 3 and 4 show everything except summing. Mode 5 and the initial
     * -1 leave the controls as they are.
     */
    protected void updateMixDependents(final int ch, final Map exMap) {
        // A pair disabled through setEnabledPair still shows its controls when cardSystem is above
        // 0.
        final boolean isActive = this.enabledPair[ch / 2] || this.cardSystem > 0;
        switch (this.mix_mode[ch]) {
            case 0: {
                // Each call passes the channel's _I info key and an enable flag. Mode 0 ignores
                // isActive and disables every control.
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_A_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_MUTE_MIX_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LEVEL_SUM_KEYS_I[ch]), false, null);
                break;
            }
            case 1: {
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_MUTE_MIX_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LEVEL_SUM_KEYS_I[ch]), false, null);
                break;
            }
            case 2: {
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]), isActive, null);
                // Levels are disabled in mode 2. setMixMode instead writes a rounded A level into
                // both level bytes when that mode is chosen.
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_A_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_B_KEYS_I[ch]), false, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_MUTE_MIX_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LEVEL_SUM_KEYS_I[ch]), isActive, null);
                break;
            }
            // Modes 3 and 4 share one branch, so an even channel decoded as 4 from bit 5 gets the
            // same controls as mode 3.
            case 3:
            case 4: {
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_A_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_LVL_SRC_B_KEYS_I[ch]), isActive, null);
                this.owner.changeParameterI(exMap, this.getKey(AUD_MUTE_MIX_KEYS_I[ch]), isActive, null);
                // The summing choice is enabled only in mode 2.
                this.owner.changeParameterI(exMap, this.getKey(AUD_LEVEL_SUM_KEYS_I[ch]), false, null);
                break;
            }
        }
    }
    
    /**
     * Re-reads the A source bus and channel for both channels of a pair from the cached bytes.
     * Does nothing until channel 0 has a decoded mode, or while srcType is -1. srcType values
     * other than 0, 1 and 3 also leave the state alone.
     */
    protected void refreshMixerSrcChannels_A(final Map exMap, final int pair) {
        if (this.mix_mode[0] == -1 || this.srcType == -1) {
            return;
        }
        final byte[] mixBytes = this.audMixer_Bytes[pair];
        final int[] idx = { pair * 2, pair * 2 + 1 };
        final int[] idxByte = { 1, 8 };
        for (int i = 0; i < 2; ++i) {
            // Only the low two bits select the bus; the channel byte is used as is, signed.
            final int src = mixBytes[idxByte[i]] & 0x3;
            final int ch = mixBytes[idxByte[i] + 1];
            // srcType decides which bus numbers are accepted and with what channel maximum. With
            // the default maxima of 32, all three buses are paired with 32.
            if (this.srcType == 0) {
                this.checkMixerSrcChannel_A(idx[i], src, ch, new int[] { 0 }, new int[] { this.inputChannelMax }, exMap);
            }
            else if (this.srcType == 1) {
                this.checkMixerSrcChannel_A(idx[i], src, ch, new int[] { 0, 1 }, new int[] { this.inputChannelMax, this.inputChannelMax_A1 }, exMap);
            }
            else if (this.srcType == 3) {
                this.checkMixerSrcChannel_A(idx[i], src, ch, new int[] { 0, 1, 2 }, new int[] { this.inputChannelMax, this.inputChannelMax_A1, this.inputChannelMax_A2 }, exMap);
            }
        }
    }
    
    /**
     * Accepts srcVal only if it appears in srcVals; an unlisted bus changes nothing. chMax[i]
     * belongs to srcVals[i].
     */
    protected void checkMixerSrcChannel_A(final int idxCh, final int srcVal, final int chVal, final int[] srcVals, final int[] chMax, final Map exMap) {
        for (int i = 0; i < srcVals.length; ++i) {
            if (srcVal == srcVals[i]) {
                // The channel list is checked only when the bus changes, since the maximum is tied
                // to the bus.
                if (this.mix_aBus[idxCh] != srcVal) {
                    this.mix_aBus[idxCh] = srcVal;
                    // A bus whose maximum is 15 gets the 16-entry channel list, and any other bus
                    // gets the 32-entry list. The first 16 entries of both lists are the same, so
                    // a channel index keeps its meaning across the swap.
                    this.checkForChannelInfo_A(idxCh, (chMax[i] == 15) ? MixerParamClass.channelSel_16 : MixerParamClass.channelSel_32, exMap);
                    // The info list is replaced before the bus value is published; both go into
                    // the same exMap.
                    exMap.put(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS[idxCh]), ServiceConstants.IntegerParams[srcVal]);
                }
                // The channel is bounded and compared even when the bus did not change, so a new
                // channel on the same bus is still published.
                final int val = checkRange(chVal, 0, chMax[i]);
                if (this.mix_aCh[idxCh] != val) {
                    this.mix_aCh[idxCh] = val;
                    exMap.put(this.getKey(AUD_CH_SEL_SRC_A_KEYS[idxCh]), ServiceConstants.IntegerParams[val]);
                }
                break;
            }
        }
    }
    
    /**
     * Only the length is compared, which is enough to tell the 16- and 32-entry lists apart. The
     * info object is changed in place and then republished.
     */
    protected void checkForChannelInfo_A(final int ch, final MTChoice[] nChoices, final Map exMap) {
        // The channel's info must exist in owner.getParameters(), because the cast and the field
        // access follow directly.
        final MTParameter param = (MTParameter)this.owner.getParameters().get(this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]));
        final MTChoiceInfo chInfo = (MTChoiceInfo)param.getValue();
        if (chInfo.choices.length != nChoices.length) {
            chInfo.choices = nChoices;
            exMap.put(this.getKey(AUD_CH_SEL_SRC_A_KEYS_I[ch]), param);
        }
    }
    
    /**
     * Mirror of refreshMixerSrcChannels_A for the B side. It reads the bus from bytes 4 and 11 and
     * the channel from 5 and 12, with the same gates on channel 0's mode and srcType.
     */
    protected void refreshMixerSrcChannels_B(final Map exMap, final int pair) {
        if (this.mix_mode[0] == -1 || this.srcType == -1) {
            return;
        }
        final byte[] mixBytes = this.audMixer_Bytes[pair];
        final int[] idx = { pair * 2, pair * 2 + 1 };
        final int[] idxByte = { 4, 11 };
        for (int i = 0; i < 2; ++i) {
            final int src = mixBytes[idxByte[i]] & 0x3;
            final int ch = mixBytes[idxByte[i] + 1];
            if (this.srcType == 0) {
                this.checkMixerSrcChannel_B(idx[i], src, ch, new int[] { 0 }, new int[] { this.inputChannelMax }, exMap);
            }
            else if (this.srcType == 1) {
                this.checkMixerSrcChannel_B(idx[i], src, ch, new int[] { 0, 1 }, new int[] { this.inputChannelMax, this.inputChannelMax_A1 }, exMap);
            }
            else if (this.srcType == 3) {
                this.checkMixerSrcChannel_B(idx[i], src, ch, new int[] { 0, 1, 2 }, new int[] { this.inputChannelMax, this.inputChannelMax_A1, this.inputChannelMax_A2 }, exMap);
            }
        }
    }
    
    /**
     * Same selection rules as the A side, updating mix_bBus and mix_bCh and publishing under the B
     * keys.
     */
    protected void checkMixerSrcChannel_B(final int idxCh, final int srcVal, final int chVal, final int[] srcVals, final int[] chMax, final Map exMap) {
        for (int i = 0; i < srcVals.length; ++i) {
            if (srcVal == srcVals[i]) {
                if (this.mix_bBus[idxCh] != srcVal) {
                    this.mix_bBus[idxCh] = srcVal;
                    this.checkForChannelInfo_B(idxCh, (chMax[i] == 15) ? MixerParamClass.channelSel_16 : MixerParamClass.channelSel_32, exMap);
                    exMap.put(this.getKey(AUD_ABUS_SEL_SRC_B_KEYS[idxCh]), ServiceConstants.IntegerParams[srcVal]);
                }
                final int val = checkRange(chVal, 0, chMax[i]);
                if (this.mix_bCh[idxCh] != val) {
                    this.mix_bCh[idxCh] = val;
                    exMap.put(this.getKey(AUD_CH_SEL_SRC_B_KEYS[idxCh]), ServiceConstants.IntegerParams[val]);
                }
                break;
            }
        }
    }
    
    /**
     * Same length test as the A side, applied to the channel's B channel info.
     */
    protected void checkForChannelInfo_B(final int ch, final MTChoice[] nChoices, final Map exMap) {
        final MTParameter param = (MTParameter)this.owner.getParameters().get(this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]));
        final MTChoiceInfo chInfo = (MTChoiceInfo)param.getValue();
        if (chInfo.choices.length != nChoices.length) {
            chInfo.choices = nChoices;
            exMap.put(this.getKey(AUD_CH_SEL_SRC_B_KEYS_I[ch]), param);
        }
    }
    
    /**
     * Buckets a raw level: up to 180 gives 0, 181..186 gives 1, and anything above gives 2. For
     * example, 185 gives 1 and 200 gives 2.
     */
    static int computeMixVal(final int v) {
        return (v <= 180) ? 0 : ((v <= 186) ? 1 : 2);
    }
    
    /**
     * Maps cardSystem to a bus choice list, srcType and maxAbusValue: 0 gives one bus, 1 gives
     * two, and any other value except -1 gives three. -1 changes nothing and returns false.
     */
    protected boolean processCardSystemDep(final Map exMap) {
        if (this.cardSystem == -1) {
            return false;
        }
        MTChoice[] abusSel;
        // maxAbusValue becomes the last index of the chosen list: 0, 1 or 2 for lists of 1, 2 or 3
        // entries.
        if (this.cardSystem == 0) {
            abusSel = MixerParamClass.abusSel_V;
            this.srcType = 0;
            this.maxAbusValue = 0;
        }
        else if (this.cardSystem == 1) {
            abusSel = MixerParamClass.abusSel_V_A1;
            this.srcType = 1;
            this.maxAbusValue = 1;
        }
        else {
            abusSel = MixerParamClass.abusSel_V_A1_A2;
            this.srcType = 3;
            this.maxAbusValue = 2;
        }
        boolean updateChoices = false;
        // Only channel 0's A list is compared, label by label. If it matches, all channels' lists
        // are taken to match already.
        MTParameter param = (MTParameter)this.owner.getParameters().get(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[0]));
        MTChoiceInfo chInfo = (MTChoiceInfo)param.getValue();
        // A length mismatch alone forces the update; with equal lengths, the labels decide.
        if (chInfo.choices.length == abusSel.length) {
            for (int i = 0; i < chInfo.choices.length; ++i) {
                if (!chInfo.choices[i].label.equals(abusSel[i].label)) {
                    updateChoices = true;
                    break;
                }
            }
        }
        else {
            updateChoices = true;
        }
        if (updateChoices) {
            // Runs over channelCount channels, so every _I bus key up to that count needs an entry
            // in the owner's parameters.
            for (int i = 0; i < this.channelCount; ++i) {
                param = (MTParameter)this.owner.getParameters().get(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[i]));
                chInfo = (MTChoiceInfo)param.getValue();
                // After this, every channel's A and B bus info shares the same abusSel array.
                chInfo.choices = abusSel;
                exMap.put(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS_I[i]), param);
                // A bus index past the end of the new list is reset to 0 and published. For
                // example, bus 2 is reset after a switch to the one-bus list.
                if (this.mix_aBus[i] >= chInfo.choices.length) {
                    this.mix_aBus[i] = 0;
                    exMap.put(this.getKey(AUD_ABUS_SEL_SRC_A_KEYS[i]), ServiceConstants.IntegerParams[0]);
                }
                param = (MTParameter)this.owner.getParameters().get(this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[i]));
                chInfo = (MTChoiceInfo)param.getValue();
                chInfo.choices = abusSel;
                exMap.put(this.getKey(AUD_ABUS_SEL_SRC_B_KEYS_I[i]), param);
                if (this.mix_bBus[i] >= chInfo.choices.length) {
                    this.mix_bBus[i] = 0;
                    exMap.put(this.getKey(AUD_ABUS_SEL_SRC_B_KEYS[i]), ServiceConstants.IntegerParams[0]);
                }
            }
        }
        // Refreshing every pair here picks up bus and channel values that were skipped while
        // srcType was still -1.
        for (int pair = 0; pair < this.channelCount / 2; ++pair) {
            this.refreshMixerSrcChannels_A(exMap, pair);
            this.refreshMixerSrcChannels_B(exMap, pair);
        }
        return true;
    }
    
    /**
     * Callback from a level control. The source is found by identity, checking the A controls
     * first, and its level byte is then sent. A source found in neither array is ignored.
     */
    public void setParameterValue(final GenericControlParameterClass source, final int val) {
        // -1 means no match. It is reused for the B search, which is reached only when no A
        // control matched.
        int idx = -1;
        for (int i = 0; i < this.mix_aLevelParameters.length; ++i) {
            if (this.mix_aLevelParameters[i] == source) {
                idx = i;
                break;
            }
        }
        if (idx != -1) {
            this.setAudioMixerLevelA(idx, val);
            return;
        }
        // Reached only when the A search found nothing, because an A match returns early.
        for (int i = 0; i < this.mix_bLevelParameters.length; ++i) {
            if (this.mix_bLevelParameters[i] == source) {
                idx = i;
                break;
            }
        }
        if (idx != -1) {
            this.setAudioMixerLevelB(idx, val);
            return;
        }
    }
    
    /**
     * Mode handlers named "setMixMode_" plus the channel index, as built in initialize. Each
     * unboxes val and passes its own channel.
     */
    public void setMixMode_0(final String type, final Object val) {
        this.setMixMode(0, type, (int)val);
    }
    
    public void setMixMode_1(final String type, final Object val) {
        this.setMixMode(1, type, (int)val);
    }
    
    public void setMixMode_2(final String type, final Object val) {
        this.setMixMode(2, type, (int)val);
    }
    
    public void setMixMode_3(final String type, final Object val) {
        this.setMixMode(3, type, (int)val);
    }
    
    public void setMixMode_4(final String type, final Object val) {
        this.setMixMode(4, type, (int)val);
    }
    
    public void setMixMode_5(final String type, final Object val) {
        this.setMixMode(5, type, (int)val);
    }
    
    public void setMixMode_6(final String type, final Object val) {
        this.setMixMode(6, type, (int)val);
    }
    
    public void setMixMode_7(final String type, final Object val) {
        this.setMixMode(7, type, (int)val);
    }
    
    public void setMixMode_8(final String type, final Object val) {
        this.setMixMode(8, type, (int)val);
    }
    
    public void setMixMode_9(final String type, final Object val) {
        this.setMixMode(9, type, (int)val);
    }
    
    public void setMixMode_10(final String type, final Object val) {
        this.setMixMode(10, type, (int)val);
    }
    
    public void setMixMode_11(final String type, final Object val) {
        this.setMixMode(11, type, (int)val);
    }
    
    public void setMixMode_12(final String type, final Object val) {
        this.setMixMode(12, type, (int)val);
    }
    
    public void setMixMode_13(final String type, final Object val) {
        this.setMixMode(13, type, (int)val);
    }
    
    public void setMixMode_14(final String type, final Object val) {
        this.setMixMode(14, type, (int)val);
    }
    
    public void setMixMode_15(final String type, final Object val) {
        this.setMixMode(15, type, (int)val);
    }
    
    public void setMixMode_16(final String type, final Object val) {
        this.setMixMode(16, type, (int)val);
    }
    
    public void setMixMode_17(final String type, final Object val) {
        this.setMixMode(17, type, (int)val);
    }
    
    public void setMixMode_18(final String type, final Object val) {
        this.setMixMode(18, type, (int)val);
    }
    
    public void setMixMode_19(final String type, final Object val) {
        this.setMixMode(19, type, (int)val);
    }
    
    public void setMixMode_20(final String type, final Object val) {
        this.setMixMode(20, type, (int)val);
    }
    
    public void setMixMode_21(final String type, final Object val) {
        this.setMixMode(21, type, (int)val);
    }
    
    public void setMixMode_22(final String type, final Object val) {
        this.setMixMode(22, type, (int)val);
    }
    
    public void setMixMode_23(final String type, final Object val) {
        this.setMixMode(23, type, (int)val);
    }
    
    public void setMixMode_24(final String type, final Object val) {
        this.setMixMode(24, type, (int)val);
    }
    
    public void setMixMode_25(final String type, final Object val) {
        this.setMixMode(25, type, (int)val);
    }
    
    public void setMixMode_26(final String type, final Object val) {
        this.setMixMode(26, type, (int)val);
    }
    
    public void setMixMode_27(final String type, final Object val) {
        this.setMixMode(27, type, (int)val);
    }
    
    public void setMixMode_28(final String type, final Object val) {
        this.setMixMode(28, type, (int)val);
    }
    
    public void setMixMode_29(final String type, final Object val) {
        this.setMixMode(29, type, (int)val);
    }
    
    public void setMixMode_30(final String type, final Object val) {
        this.setMixMode(30, type, (int)val);
    }
    
    public void setMixMode_31(final String type, final Object val) {
        this.setMixMode(31, type, (int)val);
    }
    
    /**
     * Sets mode 0..5 for one channel. A value of 5, or 4 on an even channel, is written as low
     * bits 3 plus bit 5, matching how processAudioMixer decodes bit 5. Other values go into the
     * low three bits directly.
     */
    protected void setMixMode(final int idx, final String type, int val) {
        // The range 0..5 covers every index of the odd-channel mode list, including Auto Mix at 5.
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_mode[idx], 0, 5);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        // Both channels of a pair edit the same record; channel 5 belongs to pair 2.
        final int pair = idx / 2;
        // Example: channel 2 set to 4 or channel 3 set to 5 takes this branch; channel 3 set to 4
        // does not.
        if (val == 5 || (val == 4 && idx % 2 == 0)) {
            final int idxByte = (idx % 2 == 0) ? 0 : 7;
            if (idxByte == 0) {
                // Swap (bit 4) lives only in the even channel's byte, so the cached swap bit is
                // carried along here and left out of byte 7.
                this.audMixer_Bytes[pair][idxByte] = (byte)((this.mix_Swap[idx / 2] << 4 | this.mix_mute[idx] << 3 | 0x3 | 0x20) & 0xFF);
            }
            else {
                // With mute 1 this odd-channel byte becomes 0x2B: bit 3, low bits 3 and bit 5.
                this.audMixer_Bytes[pair][idxByte] = (byte)((this.mix_mute[idx] << 3 | 0x3 | 0x20) & 0xFF);
            }
            this.sendAudMixerCommand(pair, this.getKey(AUD_OP_MODE_KEYS[pair]));
        }
        else {
            // Setting the odd channel to 4 also rewrites the even channel's byte with mode 3 and
            // no bit 5, unless that channel is already in mode 3.
            if (val == 4 && idx % 2 == 1 && this.mix_mode[idx - 1] != 3) {
                // Byte 0 is rebuilt with the even channel's cached mute and the pair's swap bit,
                // low bits 3 and no bit 5.
                this.audMixer_Bytes[pair][0] = (byte)((this.mix_Swap[idx / 2] << 4 | this.mix_mute[idx - 1] << 3 | 0x3) & 0xFF);
            }
            else if (val == 2) {
                // Mode 2 copies the A level, rounded up to 180, 186 or 192, into both the A and B
                // level bytes. For example, an A level of 183 writes 186 to both.
                int v = this.mix_aLevelParameters[idx].getValue();
                v = ((v <= 180) ? 180 : ((v <= 186) ? 186 : 192));
                this.audMixer_Bytes[pair][(idx % 2 == 0) ? 3 : 10] = (byte)v;
                this.audMixer_Bytes[pair][(idx % 2 == 0) ? 6 : 13] = (byte)v;
            }
            // The edited channel's own flag byte then gets the new mode in its low bits, keeping
            // cached mute and, for the even channel, swap. Example: channel 1 set to 2 with mute 0
            // writes 2 to byte 7.
            final int idxByte = (idx % 2 == 0) ? 0 : 7;
            if (idxByte == 0) {
                this.audMixer_Bytes[pair][idxByte] = (byte)((this.mix_Swap[idx / 2] << 4 | this.mix_mute[idx] << 3 | val) & 0xFF);
            }
            else {
                this.audMixer_Bytes[pair][idxByte] = (byte)((this.mix_mute[idx] << 3 | val) & 0xFF);
            }
            // The whole record goes out once, including any even-channel byte or level bytes
            // rewritten above.
            this.sendAudMixerCommand(pair, this.getKey(AUD_OP_MODE_KEYS[pair]));
        }
    }
    
    /**
     * Mute handlers per channel, registered under the mute keys. Each unboxes val and passes its
     * channel index.
     */
    public void setMixMute_0(final String type, final Object val) {
        this.setMixMute(0, type, (int)val);
    }
    
    public void setMixMute_1(final String type, final Object val) {
        this.setMixMute(1, type, (int)val);
    }
    
    public void setMixMute_2(final String type, final Object val) {
        this.setMixMute(2, type, (int)val);
    }
    
    public void setMixMute_3(final String type, final Object val) {
        this.setMixMute(3, type, (int)val);
    }
    
    public void setMixMute_4(final String type, final Object val) {
        this.setMixMute(4, type, (int)val);
    }
    
    public void setMixMute_5(final String type, final Object val) {
        this.setMixMute(5, type, (int)val);
    }
    
    public void setMixMute_6(final String type, final Object val) {
        this.setMixMute(6, type, (int)val);
    }
    
    public void setMixMute_7(final String type, final Object val) {
        this.setMixMute(7, type, (int)val);
    }
    
    public void setMixMute_8(final String type, final Object val) {
        this.setMixMute(8, type, (int)val);
    }
    
    public void setMixMute_9(final String type, final Object val) {
        this.setMixMute(9, type, (int)val);
    }
    
    public void setMixMute_10(final String type, final Object val) {
        this.setMixMute(10, type, (int)val);
    }
    
    public void setMixMute_11(final String type, final Object val) {
        this.setMixMute(11, type, (int)val);
    }
    
    public void setMixMute_12(final String type, final Object val) {
        this.setMixMute(12, type, (int)val);
    }
    
    public void setMixMute_13(final String type, final Object val) {
        this.setMixMute(13, type, (int)val);
    }
    
    public void setMixMute_14(final String type, final Object val) {
        this.setMixMute(14, type, (int)val);
    }
    
    public void setMixMute_15(final String type, final Object val) {
        this.setMixMute(15, type, (int)val);
    }
    
    public void setMixMute_16(final String type, final Object val) {
        this.setMixMute(16, type, (int)val);
    }
    
    public void setMixMute_17(final String type, final Object val) {
        this.setMixMute(17, type, (int)val);
    }
    
    public void setMixMute_18(final String type, final Object val) {
        this.setMixMute(18, type, (int)val);
    }
    
    public void setMixMute_19(final String type, final Object val) {
        this.setMixMute(19, type, (int)val);
    }
    
    public void setMixMute_20(final String type, final Object val) {
        this.setMixMute(20, type, (int)val);
    }
    
    public void setMixMute_21(final String type, final Object val) {
        this.setMixMute(21, type, (int)val);
    }
    
    public void setMixMute_22(final String type, final Object val) {
        this.setMixMute(22, type, (int)val);
    }
    
    public void setMixMute_23(final String type, final Object val) {
        this.setMixMute(23, type, (int)val);
    }
    
    public void setMixMute_24(final String type, final Object val) {
        this.setMixMute(24, type, (int)val);
    }
    
    public void setMixMute_25(final String type, final Object val) {
        this.setMixMute(25, type, (int)val);
    }
    
    public void setMixMute_26(final String type, final Object val) {
        this.setMixMute(26, type, (int)val);
    }
    
    public void setMixMute_27(final String type, final Object val) {
        this.setMixMute(27, type, (int)val);
    }
    
    public void setMixMute_28(final String type, final Object val) {
        this.setMixMute(28, type, (int)val);
    }
    
    public void setMixMute_29(final String type, final Object val) {
        this.setMixMute(29, type, (int)val);
    }
    
    public void setMixMute_30(final String type, final Object val) {
        this.setMixMute(30, type, (int)val);
    }
    
    public void setMixMute_31(final String type, final Object val) {
        this.setMixMute(31, type, (int)val);
    }
    
    /**
     * Rebuilds the channel's flag byte from the new mute bit, the cached mode, and for the even
     * channel the cached swap bit. Mute is 0 or 1 and lands in bit 3.
     */
    protected void setMixMute(final int idx, final String type, int val) {
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_mute[idx], 0, 1);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        final int pair = idx / 2;
        final int idxByte = (idx % 2 == 0) ? 0 : 7;
        // Modes that came from bit 5 are written back as 0x23, the encoding setMixMode uses.
        // Example: an even channel in mode 4 with mute 1 and swap 0 gives 0x2B.
        final int mode = (this.mix_mode[idx] == 5 || (this.mix_mode[idx] == 4 && idx % 2 == 0)) ? (0x3 | 0x20) : this.mix_mode[idx];
        if (idxByte == 0) {
            this.audMixer_Bytes[pair][idxByte] = (byte)((this.mix_Swap[idx / 2] << 4 | val << 3 | mode) & 0xFF);
        }
        else {
            this.audMixer_Bytes[pair][idxByte] = (byte)((val << 3 | mode) & 0xFF);
        }
        // Sent under this channel's mute key.
        this.sendAudMixerCommand(pair, this.getKey(AUD_MUTE_MIX_KEYS[idx]));
    }
    
    /**
     * Summing handlers per channel. Each unboxes val and passes its index to setMixSum.
     */
    public void setMixSum_0(final String type, final Object val) {
        this.setMixSum(0, type, (int)val);
    }
    
    public void setMixSum_1(final String type, final Object val) {
        this.setMixSum(1, type, (int)val);
    }
    
    public void setMixSum_2(final String type, final Object val) {
        this.setMixSum(2, type, (int)val);
    }
    
    public void setMixSum_3(final String type, final Object val) {
        this.setMixSum(3, type, (int)val);
    }
    
    public void setMixSum_4(final String type, final Object val) {
        this.setMixSum(4, type, (int)val);
    }
    
    public void setMixSum_5(final String type, final Object val) {
        this.setMixSum(5, type, (int)val);
    }
    
    public void setMixSum_6(final String type, final Object val) {
        this.setMixSum(6, type, (int)val);
    }
    
    public void setMixSum_7(final String type, final Object val) {
        this.setMixSum(7, type, (int)val);
    }
    
    public void setMixSum_8(final String type, final Object val) {
        this.setMixSum(8, type, (int)val);
    }
    
    public void setMixSum_9(final String type, final Object val) {
        this.setMixSum(9, type, (int)val);
    }
    
    public void setMixSum_10(final String type, final Object val) {
        this.setMixSum(10, type, (int)val);
    }
    
    public void setMixSum_11(final String type, final Object val) {
        this.setMixSum(11, type, (int)val);
    }
    
    public void setMixSum_12(final String type, final Object val) {
        this.setMixSum(12, type, (int)val);
    }
    
    public void setMixSum_13(final String type, final Object val) {
        this.setMixSum(13, type, (int)val);
    }
    
    public void setMixSum_14(final String type, final Object val) {
        this.setMixSum(14, type, (int)val);
    }
    
    public void setMixSum_15(final String type, final Object val) {
        this.setMixSum(15, type, (int)val);
    }
    
    public void setMixSum_16(final String type, final Object val) {
        this.setMixSum(16, type, (int)val);
    }
    
    public void setMixSum_17(final String type, final Object val) {
        this.setMixSum(17, type, (int)val);
    }
    
    public void setMixSum_18(final String type, final Object val) {
        this.setMixSum(18, type, (int)val);
    }
    
    public void setMixSum_19(final String type, final Object val) {
        this.setMixSum(19, type, (int)val);
    }
    
    public void setMixSum_20(final String type, final Object val) {
        this.setMixSum(20, type, (int)val);
    }
    
    public void setMixSum_21(final String type, final Object val) {
        this.setMixSum(21, type, (int)val);
    }
    
    public void setMixSum_22(final String type, final Object val) {
        this.setMixSum(22, type, (int)val);
    }
    
    public void setMixSum_23(final String type, final Object val) {
        this.setMixSum(23, type, (int)val);
    }
    
    public void setMixSum_24(final String type, final Object val) {
        this.setMixSum(24, type, (int)val);
    }
    
    public void setMixSum_25(final String type, final Object val) {
        this.setMixSum(25, type, (int)val);
    }
    
    public void setMixSum_26(final String type, final Object val) {
        this.setMixSum(26, type, (int)val);
    }
    
    public void setMixSum_27(final String type, final Object val) {
        this.setMixSum(27, type, (int)val);
    }
    
    public void setMixSum_28(final String type, final Object val) {
        this.setMixSum(28, type, (int)val);
    }
    
    public void setMixSum_29(final String type, final Object val) {
        this.setMixSum(29, type, (int)val);
    }
    
    public void setMixSum_30(final String type, final Object val) {
        this.setMixSum(30, type, (int)val);
    }
    
    public void setMixSum_31(final String type, final Object val) {
        this.setMixSum(31, type, (int)val);
    }
    
    public void setMixSum_32(final String type, final Object val) {
        this.setMixSum(32, type, (int)val);
    }
    
    /**
     * Summing choice 0, 1 or 2 is written as A level 180, 186 or 192, the inverse of
     * computeMixVal. Only the A level byte (3 or 10) changes.
     */
    protected void setMixSum(final int ch, final String type, int val) {
        // The current value passed here is the summing choice last derived from the decoded A
        // level.
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_mixLvl[ch], 0, 2);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        // Example: choice 1 writes 186, which computeMixVal maps back to 1 when the record
        // returns.
        if (val == 0) {
            val = 180;
        }
        else if (val == 1) {
            val = 186;
        }
        else {
            val = 192;
        }
        final int pair = ch / 2;
        if (ch % 2 == 0) {
            // Byte 3 holds the even channel's A level and byte 10 the odd one's; the B level bytes
            // are not touched.
            this.audMixer_Bytes[pair][3] = (byte)val;
        }
        else {
            this.audMixer_Bytes[pair][10] = (byte)val;
        }
        this.sendAudMixerCommand(pair, this.getKey(AUD_LEVEL_SUM_KEYS[ch]));
    }
    
    /**
     * Bus A handlers pass val on still boxed; setMixAbusA does the unboxing.
     */
    public void setMixAbusA_0(final String type, final Object val) {
        this.setMixAbusA(0, type, val);
    }
    
    public void setMixAbusA_1(final String type, final Object val) {
        this.setMixAbusA(1, type, val);
    }
    
    public void setMixAbusA_2(final String type, final Object val) {
        this.setMixAbusA(2, type, val);
    }
    
    public void setMixAbusA_3(final String type, final Object val) {
        this.setMixAbusA(3, type, val);
    }
    
    public void setMixAbusA_4(final String type, final Object val) {
        this.setMixAbusA(4, type, val);
    }
    
    public void setMixAbusA_5(final String type, final Object val) {
        this.setMixAbusA(5, type, val);
    }
    
    public void setMixAbusA_6(final String type, final Object val) {
        this.setMixAbusA(6, type, val);
    }
    
    public void setMixAbusA_7(final String type, final Object val) {
        this.setMixAbusA(7, type, val);
    }
    
    public void setMixAbusA_8(final String type, final Object val) {
        this.setMixAbusA(8, type, val);
    }
    
    public void setMixAbusA_9(final String type, final Object val) {
        this.setMixAbusA(9, type, val);
    }
    
    public void setMixAbusA_10(final String type, final Object val) {
        this.setMixAbusA(10, type, val);
    }
    
    public void setMixAbusA_11(final String type, final Object val) {
        this.setMixAbusA(11, type, val);
    }
    
    public void setMixAbusA_12(final String type, final Object val) {
        this.setMixAbusA(12, type, val);
    }
    
    public void setMixAbusA_13(final String type, final Object val) {
        this.setMixAbusA(13, type, val);
    }
    
    public void setMixAbusA_14(final String type, final Object val) {
        this.setMixAbusA(14, type, val);
    }
    
    public void setMixAbusA_15(final String type, final Object val) {
        this.setMixAbusA(15, type, val);
    }
    
    public void setMixAbusA_16(final String type, final Object val) {
        this.setMixAbusA(16, type, val);
    }
    
    public void setMixAbusA_17(final String type, final Object val) {
        this.setMixAbusA(17, type, val);
    }
    
    public void setMixAbusA_18(final String type, final Object val) {
        this.setMixAbusA(18, type, val);
    }
    
    public void setMixAbusA_19(final String type, final Object val) {
        this.setMixAbusA(19, type, val);
    }
    
    public void setMixAbusA_20(final String type, final Object val) {
        this.setMixAbusA(20, type, val);
    }
    
    public void setMixAbusA_21(final String type, final Object val) {
        this.setMixAbusA(21, type, val);
    }
    
    public void setMixAbusA_22(final String type, final Object val) {
        this.setMixAbusA(22, type, val);
    }
    
    public void setMixAbusA_23(final String type, final Object val) {
        this.setMixAbusA(23, type, val);
    }
    
    public void setMixAbusA_24(final String type, final Object val) {
        this.setMixAbusA(24, type, val);
    }
    
    public void setMixAbusA_25(final String type, final Object val) {
        this.setMixAbusA(25, type, val);
    }
    
    public void setMixAbusA_26(final String type, final Object val) {
        this.setMixAbusA(26, type, val);
    }
    
    public void setMixAbusA_27(final String type, final Object val) {
        this.setMixAbusA(27, type, val);
    }
    
    public void setMixAbusA_28(final String type, final Object val) {
        this.setMixAbusA(28, type, val);
    }
    
    public void setMixAbusA_29(final String type, final Object val) {
        this.setMixAbusA(29, type, val);
    }
    
    public void setMixAbusA_30(final String type, final Object val) {
        this.setMixAbusA(30, type, val);
    }
    
    public void setMixAbusA_31(final String type, final Object val) {
        this.setMixAbusA(31, type, val);
    }
    
    /**
     * The bus index runs from 0 to maxAbusValue, which processCardSystemDep sets to the bus choice
     * list length minus one. The cached A channel is written next to it, so both bytes leave in
     * the same command.
     */
    protected void setMixAbusA(final int ch, final String type, final Object v) {
        // The cast needs an Integer, the same as in the other handlers.
        int val = (int)v;
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_aBus[ch], 0, this.maxAbusValue);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        final int pair = ch / 2;
        // Byte 1 holds the even channel's A bus and byte 8 the odd channel's; each is followed by
        // its A channel byte.
        final int idxByte = (ch % 2 == 0) ? 1 : 8;
        // The plain bus number overwrites the whole byte, even though decoding reads only its low
        // two bits.
        this.audMixer_Bytes[pair][idxByte] = (byte)val;
        this.audMixer_Bytes[pair][idxByte + 1] = (byte)this.mix_aCh[ch];
        this.sendAudMixerCommand(pair, this.getKey(AUD_ABUS_SEL_SRC_A_KEYS[ch]));
    }
    
    public void setMixAbusB_0(final String type, final Object val) {
        this.setMixAbusB(0, type, val);
    }
    
    public void setMixAbusB_1(final String type, final Object val) {
        this.setMixAbusB(1, type, val);
    }
    
    public void setMixAbusB_2(final String type, final Object val) {
        this.setMixAbusB(2, type, val);
    }
    
    public void setMixAbusB_3(final String type, final Object val) {
        this.setMixAbusB(3, type, val);
    }
    
    public void setMixAbusB_4(final String type, final Object val) {
        this.setMixAbusB(4, type, val);
    }
    
    public void setMixAbusB_5(final String type, final Object val) {
        this.setMixAbusB(5, type, val);
    }
    
    public void setMixAbusB_6(final String type, final Object val) {
        this.setMixAbusB(6, type, val);
    }
    
    public void setMixAbusB_7(final String type, final Object val) {
        this.setMixAbusB(7, type, val);
    }
    
    public void setMixAbusB_8(final String type, final Object val) {
        this.setMixAbusB(8, type, val);
    }
    
    public void setMixAbusB_9(final String type, final Object val) {
        this.setMixAbusB(9, type, val);
    }
    
    public void setMixAbusB_10(final String type, final Object val) {
        this.setMixAbusB(10, type, val);
    }
    
    public void setMixAbusB_11(final String type, final Object val) {
        this.setMixAbusB(11, type, val);
    }
    
    public void setMixAbusB_12(final String type, final Object val) {
        this.setMixAbusB(12, type, val);
    }
    
    public void setMixAbusB_13(final String type, final Object val) {
        this.setMixAbusB(13, type, val);
    }
    
    public void setMixAbusB_14(final String type, final Object val) {
        this.setMixAbusB(14, type, val);
    }
    
    public void setMixAbusB_15(final String type, final Object val) {
        this.setMixAbusB(15, type, val);
    }
    
    public void setMixAbusB_16(final String type, final Object val) {
        this.setMixAbusB(16, type, val);
    }
    
    public void setMixAbusB_17(final String type, final Object val) {
        this.setMixAbusB(17, type, val);
    }
    
    public void setMixAbusB_18(final String type, final Object val) {
        this.setMixAbusB(18, type, val);
    }
    
    public void setMixAbusB_19(final String type, final Object val) {
        this.setMixAbusB(19, type, val);
    }
    
    public void setMixAbusB_20(final String type, final Object val) {
        this.setMixAbusB(20, type, val);
    }
    
    public void setMixAbusB_21(final String type, final Object val) {
        this.setMixAbusB(21, type, val);
    }
    
    public void setMixAbusB_22(final String type, final Object val) {
        this.setMixAbusB(22, type, val);
    }
    
    public void setMixAbusB_23(final String type, final Object val) {
        this.setMixAbusB(23, type, val);
    }
    
    public void setMixAbusB_24(final String type, final Object val) {
        this.setMixAbusB(24, type, val);
    }
    
    public void setMixAbusB_25(final String type, final Object val) {
        this.setMixAbusB(25, type, val);
    }
    
    public void setMixAbusB_26(final String type, final Object val) {
        this.setMixAbusB(26, type, val);
    }
    
    public void setMixAbusB_27(final String type, final Object val) {
        this.setMixAbusB(27, type, val);
    }
    
    public void setMixAbusB_28(final String type, final Object val) {
        this.setMixAbusB(28, type, val);
    }
    
    public void setMixAbusB_29(final String type, final Object val) {
        this.setMixAbusB(29, type, val);
    }
    
    public void setMixAbusB_30(final String type, final Object val) {
        this.setMixAbusB(30, type, val);
    }
    
    public void setMixAbusB_31(final String type, final Object val) {
        this.setMixAbusB(31, type, val);
    }
    
    /**
     * Mirror of setMixAbusA for the B side, bounded by the same maxAbusValue. It re-sends the last
     * decoded B channel beside the new bus.
     */
    protected void setMixAbusB(final int ch, final String type, final Object v) {
        int val = (int)v;
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_bBus[ch], 0, this.maxAbusValue);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        final int pair = ch / 2;
        // The B side uses bytes 4 and 11, each followed by its B channel byte.
        final int idxByte = (ch % 2 == 0) ? 4 : 11;
        this.audMixer_Bytes[pair][idxByte] = (byte)val;
        this.audMixer_Bytes[pair][idxByte + 1] = (byte)this.mix_bCh[ch];
        this.sendAudMixerCommand(pair, this.getKey(AUD_ABUS_SEL_SRC_B_KEYS[ch]));
    }
    
    /**
     * A channel handlers per channel; val is unboxed in setMixChA.
     */
    public void setMixChA_0(final String type, final Object val) {
        this.setMixChA(0, type, val);
    }
    
    public void setMixChA_1(final String type, final Object val) {
        this.setMixChA(1, type, val);
    }
    
    public void setMixChA_2(final String type, final Object val) {
        this.setMixChA(2, type, val);
    }
    
    public void setMixChA_3(final String type, final Object val) {
        this.setMixChA(3, type, val);
    }
    
    public void setMixChA_4(final String type, final Object val) {
        this.setMixChA(4, type, val);
    }
    
    public void setMixChA_5(final String type, final Object val) {
        this.setMixChA(5, type, val);
    }
    
    public void setMixChA_6(final String type, final Object val) {
        this.setMixChA(6, type, val);
    }
    
    public void setMixChA_7(final String type, final Object val) {
        this.setMixChA(7, type, val);
    }
    
    public void setMixChA_8(final String type, final Object val) {
        this.setMixChA(8, type, val);
    }
    
    public void setMixChA_9(final String type, final Object val) {
        this.setMixChA(9, type, val);
    }
    
    public void setMixChA_10(final String type, final Object val) {
        this.setMixChA(10, type, val);
    }
    
    public void setMixChA_11(final String type, final Object val) {
        this.setMixChA(11, type, val);
    }
    
    public void setMixChA_12(final String type, final Object val) {
        this.setMixChA(12, type, val);
    }
    
    public void setMixChA_13(final String type, final Object val) {
        this.setMixChA(13, type, val);
    }
    
    public void setMixChA_14(final String type, final Object val) {
        this.setMixChA(14, type, val);
    }
    
    public void setMixChA_15(final String type, final Object val) {
        this.setMixChA(15, type, val);
    }
    
    public void setMixChA_16(final String type, final Object val) {
        this.setMixChA(16, type, val);
    }
    
    public void setMixChA_17(final String type, final Object val) {
        this.setMixChA(17, type, val);
    }
    
    public void setMixChA_18(final String type, final Object val) {
        this.setMixChA(18, type, val);
    }
    
    public void setMixChA_19(final String type, final Object val) {
        this.setMixChA(19, type, val);
    }
    
    public void setMixChA_20(final String type, final Object val) {
        this.setMixChA(20, type, val);
    }
    
    public void setMixChA_21(final String type, final Object val) {
        this.setMixChA(21, type, val);
    }
    
    public void setMixChA_22(final String type, final Object val) {
        this.setMixChA(22, type, val);
    }
    
    public void setMixChA_23(final String type, final Object val) {
        this.setMixChA(23, type, val);
    }
    
    public void setMixChA_24(final String type, final Object val) {
        this.setMixChA(24, type, val);
    }
    
    public void setMixChA_25(final String type, final Object val) {
        this.setMixChA(25, type, val);
    }
    
    public void setMixChA_26(final String type, final Object val) {
        this.setMixChA(26, type, val);
    }
    
    public void setMixChA_27(final String type, final Object val) {
        this.setMixChA(27, type, val);
    }
    
    public void setMixChA_28(final String type, final Object val) {
        this.setMixChA(28, type, val);
    }
    
    public void setMixChA_29(final String type, final Object val) {
        this.setMixChA(29, type, val);
    }
    
    public void setMixChA_30(final String type, final Object val) {
        this.setMixChA(30, type, val);
    }
    
    public void setMixChA_31(final String type, final Object val) {
        this.setMixChA(31, type, val);
    }
    
    /**
     * The channel range is 0..inputChannelMax regardless of the selected bus. Only the A channel
     * byte (2 or 9) changes.
     */
    protected void setMixChA(final int ch, final String type, final Object v) {
        int val = (int)v;
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_aCh[ch], 0, this.inputChannelMax);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        final int pair = ch / 2;
        final int idxByte = (ch % 2 == 0) ? 2 : 9;
        // The byte holds the channel index, the same value checkRange bounds during decoding.
        this.audMixer_Bytes[pair][idxByte] = (byte)val;
        this.sendAudMixerCommand(pair, this.getKey(AUD_CH_SEL_SRC_A_KEYS[ch]));
    }
    
    /**
     * B channel handlers per channel; val is unboxed in setMixChB.
     */
    public void setMixChB_0(final String type, final Object val) {
        this.setMixChB(0, type, val);
    }
    
    public void setMixChB_1(final String type, final Object val) {
        this.setMixChB(1, type, val);
    }
    
    public void setMixChB_2(final String type, final Object val) {
        this.setMixChB(2, type, val);
    }
    
    public void setMixChB_3(final String type, final Object val) {
        this.setMixChB(3, type, val);
    }
    
    public void setMixChB_4(final String type, final Object val) {
        this.setMixChB(4, type, val);
    }
    
    public void setMixChB_5(final String type, final Object val) {
        this.setMixChB(5, type, val);
    }
    
    public void setMixChB_6(final String type, final Object val) {
        this.setMixChB(6, type, val);
    }
    
    public void setMixChB_7(final String type, final Object val) {
        this.setMixChB(7, type, val);
    }
    
    public void setMixChB_8(final String type, final Object val) {
        this.setMixChB(8, type, val);
    }
    
    public void setMixChB_9(final String type, final Object val) {
        this.setMixChB(9, type, val);
    }
    
    public void setMixChB_10(final String type, final Object val) {
        this.setMixChB(10, type, val);
    }
    
    public void setMixChB_11(final String type, final Object val) {
        this.setMixChB(11, type, val);
    }
    
    public void setMixChB_12(final String type, final Object val) {
        this.setMixChB(12, type, val);
    }
    
    public void setMixChB_13(final String type, final Object val) {
        this.setMixChB(13, type, val);
    }
    
    public void setMixChB_14(final String type, final Object val) {
        this.setMixChB(14, type, val);
    }
    
    public void setMixChB_15(final String type, final Object val) {
        this.setMixChB(15, type, val);
    }
    
    public void setMixChB_16(final String type, final Object val) {
        this.setMixChB(16, type, val);
    }
    
    public void setMixChB_17(final String type, final Object val) {
        this.setMixChB(17, type, val);
    }
    
    public void setMixChB_18(final String type, final Object val) {
        this.setMixChB(18, type, val);
    }
    
    public void setMixChB_19(final String type, final Object val) {
        this.setMixChB(19, type, val);
    }
    
    public void setMixChB_20(final String type, final Object val) {
        this.setMixChB(20, type, val);
    }
    
    public void setMixChB_21(final String type, final Object val) {
        this.setMixChB(21, type, val);
    }
    
    public void setMixChB_22(final String type, final Object val) {
        this.setMixChB(22, type, val);
    }
    
    public void setMixChB_23(final String type, final Object val) {
        this.setMixChB(23, type, val);
    }
    
    public void setMixChB_24(final String type, final Object val) {
        this.setMixChB(24, type, val);
    }
    
    public void setMixChB_25(final String type, final Object val) {
        this.setMixChB(25, type, val);
    }
    
    public void setMixChB_26(final String type, final Object val) {
        this.setMixChB(26, type, val);
    }
    
    public void setMixChB_27(final String type, final Object val) {
        this.setMixChB(27, type, val);
    }
    
    public void setMixChB_28(final String type, final Object val) {
        this.setMixChB(28, type, val);
    }
    
    public void setMixChB_29(final String type, final Object val) {
        this.setMixChB(29, type, val);
    }
    
    public void setMixChB_30(final String type, final Object val) {
        this.setMixChB(30, type, val);
    }
    
    public void setMixChB_31(final String type, final Object val) {
        this.setMixChB(31, type, val);
    }
    
    /**
     * Writes the B channel byte, 5 for the even channel and 12 for the odd one, with the same
     * inputChannelMax bound as the A side.
     */
    protected void setMixChB(final int ch, final String type, final Object v) {
        int val = (int)v;
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_bCh[ch], 0, this.inputChannelMax);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        final int pair = ch / 2;
        final int idxByte = (ch % 2 == 0) ? 5 : 12;
        this.audMixer_Bytes[pair][idxByte] = (byte)val;
        this.sendAudMixerCommand(pair, this.getKey(AUD_CH_SEL_SRC_B_KEYS[ch]));
    }
    
    /**
     * Level handlers go through the channel's control rather than writing bytes. As the control's
     * listener, this object gets the result back in setParameterValue, which calls
     * setAudioMixerLevelA.
     */
    public void setMixLevelA_0(final String type, final Object val) {
        this.mix_aLevelParameters[0].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_1(final String type, final Object val) {
        this.mix_aLevelParameters[1].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_2(final String type, final Object val) {
        this.mix_aLevelParameters[2].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_3(final String type, final Object val) {
        this.mix_aLevelParameters[3].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_4(final String type, final Object val) {
        this.mix_aLevelParameters[4].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_5(final String type, final Object val) {
        this.mix_aLevelParameters[5].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_6(final String type, final Object val) {
        this.mix_aLevelParameters[6].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_7(final String type, final Object val) {
        this.mix_aLevelParameters[7].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_8(final String type, final Object val) {
        this.mix_aLevelParameters[8].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_9(final String type, final Object val) {
        this.mix_aLevelParameters[9].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_10(final String type, final Object val) {
        this.mix_aLevelParameters[10].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_11(final String type, final Object val) {
        this.mix_aLevelParameters[11].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_12(final String type, final Object val) {
        this.mix_aLevelParameters[12].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_13(final String type, final Object val) {
        this.mix_aLevelParameters[13].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_14(final String type, final Object val) {
        this.mix_aLevelParameters[14].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_15(final String type, final Object val) {
        this.mix_aLevelParameters[15].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_16(final String type, final Object val) {
        this.mix_aLevelParameters[16].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_17(final String type, final Object val) {
        this.mix_aLevelParameters[17].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_18(final String type, final Object val) {
        this.mix_aLevelParameters[18].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_19(final String type, final Object val) {
        this.mix_aLevelParameters[19].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_20(final String type, final Object val) {
        this.mix_aLevelParameters[20].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_21(final String type, final Object val) {
        this.mix_aLevelParameters[21].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_22(final String type, final Object val) {
        this.mix_aLevelParameters[22].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_23(final String type, final Object val) {
        this.mix_aLevelParameters[23].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_24(final String type, final Object val) {
        this.mix_aLevelParameters[24].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_25(final String type, final Object val) {
        this.mix_aLevelParameters[25].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_26(final String type, final Object val) {
        this.mix_aLevelParameters[26].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_27(final String type, final Object val) {
        this.mix_aLevelParameters[27].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_28(final String type, final Object val) {
        this.mix_aLevelParameters[28].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_29(final String type, final Object val) {
        this.mix_aLevelParameters[29].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_30(final String type, final Object val) {
        this.mix_aLevelParameters[30].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelA_31(final String type, final Object val) {
        this.mix_aLevelParameters[31].setParameterValue(type, (int)val);
    }
    
    /**
     * The level byte is the low 8 bits of val, so 192 is stored as -64 and read back as 192.
     */
    protected void setAudioMixerLevelA(final int ch, final int val) {
        // Example: channel 5 is the odd channel of pair 2, so byte 10 of record 2 changes.
        final int pair = ch / 2;
        if (ch % 2 == 0) {
            this.audMixer_Bytes[pair][3] = (byte)val;
        }
        else {
            this.audMixer_Bytes[pair][10] = (byte)val;
        }
        this.sendAudMixerCommand(pair, this.getKey(AUD_LVL_SRC_A_KEYS[ch]));
    }
    
    /**
     * B level handlers, routed through the B controls in the same way as the A side, arriving at
     * setAudioMixerLevelB.
     */
    public void setMixLevelB_0(final String type, final Object val) {
        this.mix_bLevelParameters[0].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_1(final String type, final Object val) {
        this.mix_bLevelParameters[1].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_2(final String type, final Object val) {
        this.mix_bLevelParameters[2].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_3(final String type, final Object val) {
        this.mix_bLevelParameters[3].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_4(final String type, final Object val) {
        this.mix_bLevelParameters[4].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_5(final String type, final Object val) {
        this.mix_bLevelParameters[5].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_6(final String type, final Object val) {
        this.mix_bLevelParameters[6].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_7(final String type, final Object val) {
        this.mix_bLevelParameters[7].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_8(final String type, final Object val) {
        this.mix_bLevelParameters[8].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_9(final String type, final Object val) {
        this.mix_bLevelParameters[9].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_10(final String type, final Object val) {
        this.mix_bLevelParameters[10].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_11(final String type, final Object val) {
        this.mix_bLevelParameters[11].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_12(final String type, final Object val) {
        this.mix_bLevelParameters[12].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_13(final String type, final Object val) {
        this.mix_bLevelParameters[13].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_14(final String type, final Object val) {
        this.mix_bLevelParameters[14].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_15(final String type, final Object val) {
        this.mix_bLevelParameters[15].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_16(final String type, final Object val) {
        this.mix_bLevelParameters[16].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_17(final String type, final Object val) {
        this.mix_bLevelParameters[17].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_18(final String type, final Object val) {
        this.mix_bLevelParameters[18].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_19(final String type, final Object val) {
        this.mix_bLevelParameters[19].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_20(final String type, final Object val) {
        this.mix_bLevelParameters[20].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_21(final String type, final Object val) {
        this.mix_bLevelParameters[21].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_22(final String type, final Object val) {
        this.mix_bLevelParameters[22].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_23(final String type, final Object val) {
        this.mix_bLevelParameters[23].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_24(final String type, final Object val) {
        this.mix_bLevelParameters[24].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_25(final String type, final Object val) {
        this.mix_bLevelParameters[25].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_26(final String type, final Object val) {
        this.mix_bLevelParameters[26].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_27(final String type, final Object val) {
        this.mix_bLevelParameters[27].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_28(final String type, final Object val) {
        this.mix_bLevelParameters[28].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_29(final String type, final Object val) {
        this.mix_bLevelParameters[29].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_30(final String type, final Object val) {
        this.mix_bLevelParameters[30].setParameterValue(type, (int)val);
    }
    
    public void setMixLevelB_31(final String type, final Object val) {
        this.mix_bLevelParameters[31].setParameterValue(type, (int)val);
    }
    
    /**
     * The B level lives in byte 6 for the even channel and byte 13 for the odd one.
     */
    protected void setAudioMixerLevelB(final int ch, final int val) {
        // Example: channel 4 is the even channel of pair 2, so byte 6 of record 2 changes.
        final int pair = ch / 2;
        if (ch % 2 == 0) {
            this.audMixer_Bytes[pair][6] = (byte)val;
        }
        else {
            this.audMixer_Bytes[pair][13] = (byte)val;
        }
        this.sendAudMixerCommand(pair, this.getKey(AUD_LVL_SRC_B_KEYS[ch]));
    }
    
    /**
     * Swap handlers indexed by pair, registered for channelCount / 2 pairs.
     */
    public void setMixSwap_0(final String type, final Object val) {
        this.setMixSwap(0, type, (int)val);
    }
    
    public void setMixSwap_1(final String type, final Object val) {
        this.setMixSwap(1, type, (int)val);
    }
    
    public void setMixSwap_2(final String type, final Object val) {
        this.setMixSwap(2, type, (int)val);
    }
    
    public void setMixSwap_3(final String type, final Object val) {
        this.setMixSwap(3, type, (int)val);
    }
    
    public void setMixSwap_4(final String type, final Object val) {
        this.setMixSwap(4, type, (int)val);
    }
    
    public void setMixSwap_5(final String type, final Object val) {
        this.setMixSwap(5, type, (int)val);
    }
    
    public void setMixSwap_6(final String type, final Object val) {
        this.setMixSwap(6, type, (int)val);
    }
    
    public void setMixSwap_7(final String type, final Object val) {
        this.setMixSwap(7, type, (int)val);
    }
    
    public void setMixSwap_8(final String type, final Object val) {
        this.setMixSwap(8, type, (int)val);
    }
    
    public void setMixSwap_9(final String type, final Object val) {
        this.setMixSwap(9, type, (int)val);
    }
    
    public void setMixSwap_10(final String type, final Object val) {
        this.setMixSwap(10, type, (int)val);
    }
    
    public void setMixSwap_11(final String type, final Object val) {
        this.setMixSwap(11, type, (int)val);
    }
    
    public void setMixSwap_12(final String type, final Object val) {
        this.setMixSwap(12, type, (int)val);
    }
    
    public void setMixSwap_13(final String type, final Object val) {
        this.setMixSwap(13, type, (int)val);
    }
    
    public void setMixSwap_14(final String type, final Object val) {
        this.setMixSwap(14, type, (int)val);
    }
    
    public void setMixSwap_15(final String type, final Object val) {
        this.setMixSwap(15, type, (int)val);
    }
    
    public void setMixSwap_16(final String type, final Object val) {
        this.setMixSwap(16, type, (int)val);
    }
    
    /**
     * idx is a pair index. Swap is bit 4 of the pair's byte 0, the same bit processAudioMixer
     * reads with 0x10.
     */
    protected void setMixSwap(final int idx, final String type, int val) {
        val = DensiteByteParser.getNewIntVal(type, val, this.mix_Swap[idx], 0, 1);
        if (val == Integer.MAX_VALUE) {
            return;
        }
        // insertBitInByte gets the current byte 0, the new bit and position 4. Its result replaces
        // byte 0, and the rest of the record is unchanged.
        this.audMixer_Bytes[idx][0] = DensiteByteParser.insertBitInByte(this.audMixer_Bytes[idx][0], val, 4);
        // Sent under this pair's swap key.
        this.sendAudMixerCommand(idx, this.getKey(MIXER_SWAP_KEYS[idx]));
    }
    
    /**
     * The owner gets its own copy, so later edits to audMixer_Bytes do not change a command
     * already handed over.
     */
    protected void sendAudMixerCommand(final int pair, final String key) {
        final byte[] msg = new byte[14];
        System.arraycopy(this.audMixer_Bytes[pair], 0, msg, 0, msg.length);
        ((MixerParamClassOwner)this.owner).setMixerCommand(this, pair, msg, key);
    }
    
    /**
     * Returns a new one-element array naming MixerParamInterface on every call.
     */
    public Class<?>[] getSpecificCodebaseClasses() {
        return new Class[] { MixerParamInterface.class };
    }
    
    static {
        // Logger named after this class.
        log = Logger.getLogger(MixerParamClass.class);
    }
}
