/*
 * Key names shared by the encoder parameter class: each setting or status has a base key, under
 * which its current value is published, and a companion key formed by appending "_INFO", under
 * which its choice metadata is kept. The class puts the module slot's prefix in front of every key
 * before using it in a map, so the same names serve any slot.
 */
package com.briberia.module.dolbyEencoder.interfaces;

@SuppressWarnings("all")
public interface DolbyEEncoderConstants {
    /**
     * Eight input-selector keys in channel order; element i is the selector held in config byte
     * 1+i, and it is served by the handler setCAT559_D_InSel_(i+1), so the order must stay
     * aligned.
     */
    public static final String[] DOLBYD_ENC_IN_SEL_SRC = {"dDolbyDEncInSelCH1", "dDolbyDEncInSelCH2",
                                                          "dDolbyDEncInSelCH3", "dDolbyDEncInSelCH4",
                                                          "dDolbyDEncInSelCH5", "dDolbyDEncInSelCH6",
                                                          "dDolbyDEncInSelCH7", "dDolbyDEncInSelCH8"};

    /**
     * Info keys index-aligned with DOLBYD_ENC_IN_SEL_SRC; initInfo, setOutChannelRange and the
     * label refresh all address input i through element i.
     */
    public static final String[] DOLBYD_ENC_IN_SEL_SRC_I = {"dDolbyDEncInSelCH1_INFO", "dDolbyDEncInSelCH2_INFO",
                                                            "dDolbyDEncInSelCH3_INFO", "dDolbyDEncInSelCH4_INFO",
                                                            "dDolbyDEncInSelCH5_INFO", "dDolbyDEncInSelCH6_INFO",
                                                            "dDolbyDEncInSelCH7_INFO", "dDolbyDEncInSelCH8_INFO"};

    public static final String DOLBYE_ENC_ENCODER_MODE = "dDolbyEEncEncoderMode";
    /**
     * Built by suffix, so an info key always follows its base key.
     */
    public static final String DOLBYE_ENC_ENCODER_MODE_INFO = DOLBYE_ENC_ENCODER_MODE + "_INFO";

    public static final String DOLBYE_ENC_BIT_DEPTH = "dDolbyEEncBitDepth";
    public static final String DOLBYE_ENC_BIT_DEPTH_INFO = DOLBYE_ENC_BIT_DEPTH + "_INFO";

    public static final String DOLBYE_ENC_PULLDOWN_MODE = "dDolbyEEncPulldowmMode";
    public static final String DOLBYE_ENC_PULLDOWN_MODE_INFO = DOLBYE_ENC_PULLDOWN_MODE + "_INFO";

    public static final String DOLBYE_ENC_META_REVERSION_MODE = "dDolbyeEncMetaReversionMode";
    public static final String DOLBYE_ENC_META_REVERSION_MODE_INFO = DOLBYE_ENC_META_REVERSION_MODE + "_INFO";

    public static final String DOLBYE_ENC_IN_SEL_LABELS = "dDolbyEEncInSelLabels";
    public static final String DOLBYE_ENC_IN_SEL_LABELS_INFO = DOLBYE_ENC_IN_SEL_LABELS + "_INFO";

    public static final String DOLBYE_ENC_ENCODER_STATUS = "dDolbyEEncEncoderStatus";
    public static final String DOLBYE_ENC_ENCODER_STATUS_INFO = DOLBYE_ENC_ENCODER_STATUS + "_INFO";

    public static final String DOLBYE_ENC_SYNC_STATUS = "dDolbyEEncSyncStatus";
    public static final String DOLBYE_ENC_SYNC_STATUS_INFO = DOLBYE_ENC_SYNC_STATUS + "_INFO";

    public static final String DOLBYE_ENC_REFERENCE_FRAME_STATUS = "dDolbyEEncRefStatus";
    public static final String DOLBYE_ENC_REFERENCE_FRAME_STATUS_INFO = DOLBYE_ENC_REFERENCE_FRAME_STATUS + "_INFO";

    public static final String DOLBYE_ENC_BITSTREAM_STATUS = "dDolbyEEncBitstreamStatus";
    public static final String DOLBYE_ENC_BITSTREAM_STATUS_INFO = DOLBYE_ENC_BITSTREAM_STATUS + "_INFO";

    public static final String DOLBYE_ENC_OUT_PROGRAM = "dDolbyEEncOutProgram";
    public static final String DOLBYE_ENC_OUT_PROGRAM_INFO = DOLBYE_ENC_OUT_PROGRAM + "_INFO";
}
