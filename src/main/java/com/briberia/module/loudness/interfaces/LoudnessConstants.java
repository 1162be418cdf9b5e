/*
 * Holds shared constants for the loudness module: parameter-label strings, message-type codes,
 * byte and bit positions inside an 11-byte loudness payload, 0/1 flag values, two-byte command
 * opcodes with matching int forms, and eight program names read from LEX.GenericKeys_RCP. All
 * fields are interface constants, so any implementing class uses them unqualified.
 */
package com.briberia.module.loudness.interfaces;

import com.briberia.icontrol.service.LEX;

public interface LoudnessConstants
{

    // Loudness Config
    public static final String INFO                 = "_INFO";
    public static final String CONFIG_LABEL         = "aCfg-";
    /**
     * Built by prefixing, so this is "aCfg-FollowInDup"; splitting on PARAM_KEY_SPLIT_CHAR yields
     * "aCfg" and "FollowInDup".
     */
    public static final String FOLLOW_INPUT_DUP_LABEL = CONFIG_LABEL + "FollowInDup";
    public static final String PATH_SELECT_LABEL    = CONFIG_LABEL + "PathSel";
    /**
     * Appends INFO to the label, giving "aCfg-PathSel_INFO".
     */
    public static final String PATH_SELECT_LABEL_INFO    = PATH_SELECT_LABEL+INFO;
    /**
     * Written as a literal but equal to CONFIG_LABEL + "GenSel", so a change to CONFIG_LABEL does
     * not reach it.
     */
    public static final String GENERATOR_SELECT_LABEL    = "aCfg-GenSel";
    public static final String GENERATOR_SELECT_LABEL_INFO    = GENERATOR_SELECT_LABEL+INFO;

    // Dial Norm Parameter Label Name.
    public static final String DIALNORM_IN_PROG_LABEL  = "aDialNormInProg-";
    public static final String DIALNORM_GEN_PROG_LABEL = "aDialNormGenProg-";
    public static final String DIALNORM_INPUT_LABEL    = "aDialnormIn";

    // Loudness Measure Parameter Label Name.
    public static final String CHANNEL_SEL_LABEL    = "aChanSel-";

    // Split String Character
    public static final String PARAM_KEY_SPLIT_CHAR   = "-";
    
    // Loudness Active
    public static final int LOUDNESS_ACTIVE         = 1;
    public static final int MAX_DURATION_NUM        = 0xFC;   // fc=252

    // Message Type
    public static final int MSG_TYPE_LOUDNESS_ALARM   = 0;
    public static final int MSG_TYPE_LOUDNESS_MEASURE = 1;
    public static final int MSG_TYPE_LOUDNESS_CONFIG  = 2;

    // RX Loudness Config Message Bits/Bytes
    public static final int LOUDNESS_CONFIG_MSG_LEN = 11;
    
    // Offset for payload FOR CONFIG message.
    public static final int CONFIG_BYTE             = 0;
    /**
     * Bit indices within payload byte CONFIG_BYTE (index 0); bits 0, 1 and 4 to 6 are assigned.
     */
    public static final int CONFIG_DIALNORM_SRC_BIT = 0;
    public static final int CONFIG_LOUDNESS_SRC_BIT = 1;
    
    public static final int CONFIG_FOLLOW_INPUT_BIT = 4;
    public static final int CONFIG_PATH_SEL_BIT     = 5;
    public static final int CONFIG_GEN_SEL_BIT      = 6;

    // Offset for payload FOR MEASURE message.
    public static final int MEASURE_BYTE            = 1;
    
    /**
     * Bit indices within payload byte MEASURE_BYTE (index 1), kept apart from the config bits in
     * byte 0.
     */
    public static final int MEASURE_ACTIVATE_BIT    = 0;
    public static final int MEASURE_STATE_BIT       = 1;
    public static final int MEASURE_RESET_BIT       = 2;
    public static final int MEASURE_TYPE_BIT        = 4;
    
    // Input or Measured Value.
    public static final int DIALNORM_IN_VAL         = 1;
    /**
     * Same 0/1 split as MEASURED_VAL_SRC and METADATA_IN_SRC further down.
     */
    public static final int DIALNORM_MSR_VAL        = 0;
    
    // Prog is selected or deselect based on bit.
    public static final int PROG_SELECTED           = 1;
    public static final int PROG_DESELECTED         = 0;
    
    public static final int FOLLOW_INPUT            = 1;
    
    /**
     * Further payload byte indices; with those below they all stay under LOUDNESS_CONFIG_MSG_LEN,
     * the highest being DURATION_BYTE at index 10 of 11.
     */
    public static final int CHANNEL_SEL_BYTE        = 5;
    public static final int PROG_SEL_BYTE           = 6;
    
    // Offset for payload FOR ALARM message.
    public static final int THRESH_UPPER_BYTE       = 7;
    public static final int THRESH_LOWER_BYTE       = 8;
    public static final int RANGE_BYTE              = 9;
    public static final int DURATION_BYTE           = 10;
    
    /**
     * Three distinct bit indices, 0 to 2, for the range, upper threshold and lower threshold
     * flags.
     */
    public static final int RANGE_BIT               = 0;
    public static final int THRESH_UPPER_BIT        = 1;
    public static final int THRESH_LOWER_BIT        = 2;
    
    public static final int ALARM_EN                = 1;
    public static final int ALARM_DIS               = 0;

    /**
     * Equals the number of bits in a Java byte.
     */
    public static final int BYTE                    = 8;
    
    public static final int CHAN_NOT_INCLUDED       = 0;
    public static final int CHAN_INCLUDED           = 1;
 
    public static final int MEASURED_VAL_SRC        = 0;
    public static final int METADATA_IN_SRC         = 1;
    
    // Stop Measuring, Last Measured value is displayed.
    public static final int RESET                   = 1;
    // Start/Resume Measuring.
    public static final int RUN                     = 0;

    // Loudness command bytes
    public static byte[] SET_LOUDNESS_CONFIG_BYTE  = { (byte)0x17, (byte)0x02 };
    /**
     * These opcodes all share first byte 0x17; only the second byte differs between commands.
     */
    public static byte[] SET_LOUDNESS_ACCEPT_BYTE  = { (byte)0x17, (byte)0x03 };
    public static byte[] GET_LOUDNESS_ALARMS_BYTE  = { (byte)0x17, (byte)0x06 };
    public static byte[] GET_LOUDNESS_CONFIG_BYTE  = { (byte)0x17, (byte)0x00 };
    public static byte[] GET_LOUDNESS_MEASURE_BYTE = { (byte)0x17, (byte)0x04 };
    
    /**
     * Packs the two opcode bytes high byte first: (0x17 << 8) | 0x03 = 0x1703, so it must change
     * together with SET_LOUDNESS_ACCEPT_BYTE.
     */
    public static int SET_LOUDNESS_ACCEPT_INT      = 0x1703;
    /**
     * Likewise (0x17 << 8) | 0x02 = 0x1702, matching SET_LOUDNESS_CONFIG_BYTE.
     */
    public static int SET_LOUDNESS_CONFIG_INT      = 0x1702;

    public static final int DURATION_CUTOFF        = 0xF0;   // F0=240
    public static final int DURATION_INC           = 5;

    /**
     * Eight entries taken in order from LEX.GenericKeys_RCP, so index i holds entry 324 + i; for
     * example index 7 holds entry 331.
     */
    static final String[] PROG_STR = {
        LEX.GenericKeys_RCP[324],
        LEX.GenericKeys_RCP[325],
        LEX.GenericKeys_RCP[326],
        LEX.GenericKeys_RCP[327],
        LEX.GenericKeys_RCP[328],
        LEX.GenericKeys_RCP[329],
        LEX.GenericKeys_RCP[330],
        LEX.GenericKeys_RCP[331]
    };
}
