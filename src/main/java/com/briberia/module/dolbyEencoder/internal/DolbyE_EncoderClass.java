/*
 * Mirrors one module slot's encoder configuration and status, turning card messages into
 * changed-parameter map entries and user commands back into config messages. processMessage routes
 * each message type to a parser that compares each decoded field with its cached int and puts it
 * in the caller's map only when it differs. The setters, registered by method name in initialize,
 * copy the last received config bytes, patch one field and pass the copy to the owner. Cached
 * fields change only in the parsers, never in the setters. Input labels depend on both bit depth
 * and output program, so a change to either refreshes them.
 */
package com.briberia.module.dolbyEencoder.internal;

import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.dolbyEencoder.interfaces.DolbyEEncoderConstants;
import com.briberia.module.dolbyEencoder.interfaces.DolbyE_EncoderClassOwner;
import com.briberia.module.dolbyEencoder.interfaces.DolbyE_EncoderInterface;

import java.util.Map;

import org.apache.log4j.Logger;

/** Class that abstracts the Dolby E Encoder featureset. */
@SuppressWarnings("all")
public class DolbyE_EncoderClass extends GenericParamClass implements DolbyE_EncoderInterface, DolbyEEncoderConstants {

    private static final Logger log = Logger.getLogger(DolbyE_EncoderClass.class);

    /** Holds Shuffler Input Channel selections. */
    protected int[] cat559D_inSel = new int[] { -1, -1, -1, -1, -1, -1, -1, -1 };

    /** Holds Encoder Mode selection. */
    protected int cat559E_encoderMode = -1;
    /** Holds Bit Depth selection. */
    protected int cat559E_bitDepth = -1;
    /** Holds Pull Mode selection. */
    protected int cat559E_pullMode = -1;
    /** Holds Reversion Mode selection. */
    protected int cat559E_reversionMode = -1;

    /** Holds Configuration Byte Array for the Shuffler module. */
    protected byte[] cat559E_ConfigBytes;

    /** Holds Program Input status. */
    protected int deEncProgInStatus = -1;
    /** Holds Program Outputs. */
    protected byte[] deOutProBytes;

    /** Holds the Encoder Status. */
    protected int cat559E_encoderStatus = -1;
    /** Holds the Sync Status. */
    protected int cat559E_syncStatus = -1;
    /** Holds the Reference Frame Status. */
    protected int cat559E_refStatus = -1;
    /** Holds the Bitstream Status. */
    protected int cat559E_bitstreamStatus = -1;

    /**
     * Indexes IC_StringKeys.MODULES to prefix every key this class reads or publishes; the no-arg
     * constructor leaves it 0 until setModuleSlot is called.
     */
    int moduleSlot;

    /**
     * Number of channel choices initInfo builds; the default of 32 matches the 0–31 range used for
     * input selections, and LEX.CHANNEL_NAMES must hold at least this many names.
     */
    protected int chCount = 32;

    /**
     * Unlike the two-argument constructor, sets no owner and registers no handlers.
     */
    public DolbyE_EncoderClass(){}

    /**
     * Constructor.
     *
     * @param owner the owner of this class - needed to communicate with module.
     * @param moduleSlot the slot this module is in.
     */
    public DolbyE_EncoderClass(DolbyE_EncoderClassOwner owner, int moduleSlot) {
        // The owner must also implement DolbyE_EncoderClassOwner, because the setters cast it to
        // send config messages.
        super(owner);
        this.moduleSlot = moduleSlot;
        initialize();
    }

    public void setModuleSlot(int moduleSlot) {
        this.moduleSlot = moduleSlot;
    }

    /**
     * Links each service key to a handler method name with a (String, Object) signature, so
     * renaming a setter or changing its parameters breaks the link; input keys 1–8 map to
     * setCAT559_D_InSel_1 through _8 in array order.
     */
    public void initialize(){
        try {
            Class strC = Class.forName("java.lang.String");
            Class objC = Class.forName("java.lang.Object");
            Class[] params = new Class[] {strC, objC};

            for (int i = 1; i <= 8; i++) {
                registerHandler2(serviceCommands, DOLBYD_ENC_IN_SEL_SRC[i - 1],
                                 "setCAT559_D_InSel_" + i, params);
            }

            registerHandler2(serviceCommands, DOLBYE_ENC_ENCODER_MODE, "setCAT559_E_EncoderMode", params);
            registerHandler2(serviceCommands, DOLBYE_ENC_META_REVERSION_MODE, "setCAT559_E_ReversionMode", params);
            registerHandler2(serviceCommands, DOLBYE_ENC_BIT_DEPTH, "setCAT559_E_BitDepth", params);
            registerHandler2(serviceCommands, DOLBYE_ENC_PULLDOWN_MODE, "setCAT559_E_PulldownMode", params);

        } catch (Exception ex) {
            // A failure stops registration at that point; handlers registered earlier remain, and
            // the error is only logged.
            log.error("cinit", ex);
        }
    }

    public void setChannelCount(int chCount) {
        this.chCount = chCount;
    }

    /**
     * Builds one array of chCount channel choices and wraps it in eight choice-info parameters,
     * one per input info key. All eight share the same choices array, so a choice's active flag
     * changed through one is seen by all of them.
     */
    public void initInfo(Map x) {
        MTChoice[] choices = new MTChoice[chCount];
        for (int i = 0; i < chCount; i++) {
            choices[i] = new MTChoice(LEX.CHANNEL_NAMES[i], null, true);
        }

        for (int i = 0; i < 8; i++) {
            MTChoiceInfo chInfo = new MTChoiceInfo();
            chInfo.name = "Shuffler Input " + i;
            chInfo.choices = choices;

            MTParameter param = new MTParameter(chInfo, 22, true, 2);
            x.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC_I[i], param);
        }
    }

    /**
     * For each input info parameter the owner holds, first marks every choice active and then
     * deactivates the indices listed in outRange, so only the latest range counts. For example,
     * outRange {0, 1} leaves channels 0 and 1 unselectable and every other channel selectable.
     * Inputs with no stored parameter are skipped, and nothing is put in the map for them.
     */
    public void setOutChannelRange(int[] outRange, Map exMap) {
        for (int i = 0; i < 8; i++) {
            MTParameter param = (MTParameter) owner.getParameters().get(IC_StringKeys.MODULES[moduleSlot] +
                                        DOLBYD_ENC_IN_SEL_SRC_I[i]);
            MTChoiceInfo chInfo = null;
            if (param != null) {
                chInfo = (MTChoiceInfo) param.getValue();
                for (int j = 0; j < chInfo.choices.length; j++) {
                    chInfo.choices[j].active = true;
                }
                for (int j = 0; j < outRange.length; j++) {
                    chInfo.choices[outRange[j]].active = false;
                }
            }
            if (chInfo != null) {
                param.setValue(chInfo);
                exMap.put(IC_StringKeys.MODULES[moduleSlot] +
                          DOLBYD_ENC_IN_SEL_SRC_I[i], param);
            }
        }
    }

    /**
     * Process a message from the card.
     * msgType: 1 - CAT559E_CONFIG, 2 - OUT_MD, 3 - CAT559E_STATUS
     */
    public boolean processMessage(int msgType, byte[] m, Map exMap) {
        // Message types other than 1, 2 and 3 are ignored, and the method returns true either way.
        if (msgType == 1) processMessage_CAT559E_CONFIG(m, exMap);
        else if (msgType == 2) processMessage_OUT_MD(m, exMap);
        else if (msgType == 3) processMessage_CAT559E_STATUS(m, exMap);
        return true;
    }

    /**
     * Layout read here: bytes 1–8 hold the eight input selections, byte 9 holds the encoder mode,
     * and bits 1, 2 and 3 of byte 10 hold bit depth, pulldown and reversion; byte 0 is not read.
     * The whole array is kept as the template the setters copy.
     */
    protected boolean processMessage_CAT559E_CONFIG(byte[] m, Map exMap) {
        cat559E_ConfigBytes = m;

        for (int i = 0, idx = 1; i < 8; i++, idx++) {
            // The & 0xff reads the byte as unsigned before the range check.
            int tmp = checkRange(m[idx] & 0xff, 0, 31);
            if (cat559D_inSel[i] != tmp) {
                cat559D_inSel[i] = tmp;
                exMap.put(IC_StringKeys.MODULES[moduleSlot] +
                          DOLBYD_ENC_IN_SEL_SRC[i],
                          ServiceConstants.IntegerParams[tmp]);
            }
        }

        int tmp = checkRange(m[9], 0, 7);
        if (cat559E_encoderMode != tmp) {
            cat559E_encoderMode = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_ENCODER_MODE,
                      ServiceConstants.IntegerParams[tmp]);
        }

        // Example: byte 10 = 0x0A (binary 1010) gives bit depth 1, pulldown 0 and reversion 1.
        tmp = (m[10] >> 1) & 0x1;
        if (cat559E_bitDepth != tmp) {
            cat559E_bitDepth = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_BIT_DEPTH,
                      ServiceConstants.IntegerParams[tmp]);
            // Program labels depend on bit depth, so a change here refreshes them.
            updateDolbyEEncShufflerInputs(exMap);
        }

        tmp = (m[10] >> 2) & 0x1;
        if (cat559E_pullMode != tmp) {
            cat559E_pullMode = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_PULLDOWN_MODE,
                      ServiceConstants.IntegerParams[tmp]);
        }

        tmp = (m[10] >> 3) & 0x1;
        if (cat559E_reversionMode != tmp) {
            cat559E_reversionMode = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_META_REVERSION_MODE,
                      ServiceConstants.IntegerParams[tmp]);
        }
        return true;
    }

    /**
     * Does nothing until both bit depth and output program are known, and because both change
     * paths call it, whichever arrives second produces the first labels. The bit depth picks the
     * table: 0 selects the first table and any other value the 16-bit one. The program picks the
     * row. For each of the eight columns, the text becomes the label, and the input's info
     * parameter is disabled when the text is "None" in any letter case.
     */
    protected void updateDolbyEEncShufflerInputs(Map exMap) {
        if (cat559E_bitDepth == -1 ||
            deEncProgInStatus == -1) {
            return;
        }
        String[] labels = new String[8];
        String[][] prog = (cat559E_bitDepth==0 ? LEX.DOLBY_PROGRAM_ASSIGNMENTS :
                LEX.DOLBY_PROGRAM_ASSIGNMENTS_16BITS);

        for (int i = 0; i < 8; i++) {
            String txt = prog[deEncProgInStatus][i];
            boolean enable = !(txt.equalsIgnoreCase("None"));
            labels[i] = txt;

            owner.changeParameterI(exMap, IC_StringKeys.MODULES[moduleSlot] +
                                   DOLBYD_ENC_IN_SEL_SRC_I[i], enable, null);
        }
        // All eight labels are published together as one parameter under the labels key.
        exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_IN_SEL_LABELS,
                  new MTParameter(labels, 1, true, 1));
    }

    /**
     * The program number is byte 1 of the last output message, bounded to 0–23, and it also
     * selects the label row.
     */
    protected void checkDolbyEEncOutConfig(Map exMap) {
        int tmp = checkRange(deOutProBytes[1], 0, 23);
        if (deEncProgInStatus != tmp) {
            deEncProgInStatus = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_OUT_PROGRAM,
                      ServiceConstants.IntegerParams[tmp]);
            updateDolbyEEncShufflerInputs(exMap);
        }
    }

    protected void processMessage_OUT_MD(byte[] m, Map exMap) {
        // Stored so that checkDolbyEEncOutConfig can read it.
        deOutProBytes = m;
        checkDolbyEEncOutConfig(exMap);
    }

    /**
     * Bytes 1–4 carry encoder, sync, reference-frame and bitstream status, bounded to 0–2, 0–2,
     * 0–8 and 0–4; each is published only when it changes.
     */
    protected boolean processMessage_CAT559E_STATUS(byte[] m, Map exMap) {
        int tmp = checkRange(m[1], 0, 2);
        if (cat559E_encoderStatus != tmp) {
            cat559E_encoderStatus = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_ENCODER_STATUS,
                      ServiceConstants.IntegerParams[tmp]);
        }

        tmp = checkRange(m[2], 0, 2);
        if (cat559E_syncStatus != tmp) {
            cat559E_syncStatus = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_SYNC_STATUS,
                      ServiceConstants.IntegerParams[tmp]);
        }

        tmp = checkRange(m[3], 0, 8);
        if (cat559E_refStatus != tmp) {
            cat559E_refStatus = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_REFERENCE_FRAME_STATUS,
                      ServiceConstants.IntegerParams[tmp]);
        }

        tmp = checkRange(m[4], 0, 4);
        if (cat559E_bitstreamStatus != tmp) {
            cat559E_bitstreamStatus = tmp;
            exMap.put(IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_BITSTREAM_STATUS,
                      ServiceConstants.IntegerParams[tmp]);
        }
        return true;
    }

    /**
     * These eight wrappers exist because handlers are registered by method name; each passes its
     * 0-based channel.
     */
    public void setCAT559_D_InSel_1(String command, Object par) {
        setCAT559_D_InSel(0, command, par);
    }

    public void setCAT559_D_InSel_2(String command, Object par) {
        setCAT559_D_InSel(1, command, par);
    }

    public void setCAT559_D_InSel_3(String command, Object par) {
        setCAT559_D_InSel(2, command, par);
    }

    public void setCAT559_D_InSel_4(String command, Object par) {
        setCAT559_D_InSel(3, command, par);
    }

    public void setCAT559_D_InSel_5(String command, Object par) {
        setCAT559_D_InSel(4, command, par);
    }

    public void setCAT559_D_InSel_6(String command, Object par) {
        setCAT559_D_InSel(5, command, par);
    }

    public void setCAT559_D_InSel_7(String command, Object par) {
        setCAT559_D_InSel(6, command, par);
    }

    public void setCAT559_D_InSel_8(String command, Object par) {
        setCAT559_D_InSel(7, command, par);
    }

    /**
     * When getNewIntVal returns Integer.MAX_VALUE, nothing is sent. Otherwise a copy of the last
     * config gets the new selection at byte 1+ch (ch 2 writes byte 3) and goes to the owner. A
     * config message must have arrived first, since the copy starts from its bytes.
     */
    protected void setCAT559_D_InSel(int ch, String command, Object par) {
        int v = DensiteByteParser.getNewIntVal(command,
                                               ((Integer) par).intValue(),
                                               cat559D_inSel[ch],
                                               0, 31);
        if (v == Integer.MAX_VALUE) return;
        byte[] msg = new byte[cat559E_ConfigBytes.length];
        System.arraycopy(cat559E_ConfigBytes, 0, msg, 0, cat559E_ConfigBytes.length);
        msg[1 + ch] = (byte) v;
        ((DolbyE_EncoderClassOwner)owner).setDolbyE_EncoderConfigCommand(this, msg,
                IC_StringKeys.MODULES[moduleSlot] + DOLBYD_ENC_IN_SEL_SRC[ch]);
    }

    /**
     * byteIdx 0 replaces byte 9 whole, byteIdx 1 sets bit bitIdx of byte 10, and any other byteIdx
     * sends nothing. The bit positions passed by callers (1, 2 and 3) are the ones
     * processMessage_CAT559E_CONFIG reads back.
     */
    protected void setCAT559_E_CONFIG(int byteIdx, int bitIdx, int v, String key) {
        byte[] msg = new byte[cat559E_ConfigBytes.length];
        System.arraycopy(cat559E_ConfigBytes, 0, msg, 0, cat559E_ConfigBytes.length);
        if (byteIdx == 0) {
            msg[9] = (byte) v;
        } else if (byteIdx == 1) {
            msg[10] = DensiteByteParser.insertBitInByte(msg[10], v, bitIdx);
        } else return;
        ((DolbyE_EncoderClassOwner)owner).setDolbyE_EncoderConfigCommand(this, msg, key);
    }

    /**
     * Each handler below computes the new value from the command, the given Integer and the cached
     * value within the field's range, stops on Integer.MAX_VALUE, and then patches the config
     * copy.
     */
    public void setCAT559_E_EncoderMode(String command, Object par) {
        int v = DensiteByteParser.getNewIntVal(command,
                                               ((Integer) par).intValue(),
                                               cat559E_encoderMode,
                                               0, 7);
        if (v == Integer.MAX_VALUE) return;
        setCAT559_E_CONFIG(0, 0, v, IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_ENCODER_MODE);
    }

    public void setCAT559_E_BitDepth(String command, Object par) {
        int v = DensiteByteParser.getNewIntVal(command,
                                               ((Integer) par).intValue(),
                                               cat559E_bitDepth,
                                               0, 1);
        if (v == Integer.MAX_VALUE) return;
        setCAT559_E_CONFIG(1, 1, v, IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_BIT_DEPTH);
    }

    public void setCAT559_E_PulldownMode(String command, Object par) {
        int v = DensiteByteParser.getNewIntVal(command,
                                               ((Integer) par).intValue(),
                                               cat559E_pullMode,
                                               0, 1);
        if (v == Integer.MAX_VALUE) return;
        setCAT559_E_CONFIG(1, 2, v, IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_PULLDOWN_MODE);
    }

    public void setCAT559_E_ReversionMode(String command, Object par) {
        int v = DensiteByteParser.getNewIntVal(command,
                                               ((Integer) par).intValue(),
                                               cat559E_reversionMode,
                                               0, 1);
        if (v == Integer.MAX_VALUE) return;
        setCAT559_E_CONFIG(1, 3, v, IC_StringKeys.MODULES[moduleSlot] + DOLBYE_ENC_META_REVERSION_MODE);
    }

    public void cleanUp() {
        // Once the owner is dropped, setters and label refreshes can no longer reach it.
        this.owner = null;
    }

    public Class<?>[] getSpecificCodebaseClasses() {
        return new Class<?>[] {DolbyE_EncoderInterface.class};
    }
}
