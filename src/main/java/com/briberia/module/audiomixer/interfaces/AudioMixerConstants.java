/*
 * Only string constants live here; there is no code, so a maintainer's job is to keep the arrays
 * in step. Per-channel arrays are parallel: output channel n (1 to 40) sits at index n - 1 in
 * every one of them, and its info key sits at the same index in the matching twin. The pair arrays
 * use index p - 1 for pair p, which covers channels 2p - 1 and 2p. Forty channels make 20 pairs,
 * the length of the swap arrays. The shuffler arrays are shorter and reach only the first 8 pairs.
 */
package com.briberia.module.audiomixer.interfaces;

/**
 * Parameter keys of the audio mixer. Each per-channel array has one key per output channel
 * (index 0 is channel 1) and its _I twin holds the same keys with "_INFO" appended, at the
 * same index. MixerParamClass builds infos for 40 channels, so every per-channel array has 40
 * entries. MixerParamClass prepends its key prefix to each of them.
 */
public interface AudioMixerConstants {

    /** Operating mode (0..5) of each output channel, index 0 = channel 1. */
    public static final String[] AUD_OP_MODE_KEYS = {
        "aMixOpModeCH1", "aMixOpModeCH2", "aMixOpModeCH3", "aMixOpModeCH4", "aMixOpModeCH5",
        "aMixOpModeCH6", "aMixOpModeCH7", "aMixOpModeCH8", "aMixOpModeCH9", "aMixOpModeCH10",
        "aMixOpModeCH11", "aMixOpModeCH12", "aMixOpModeCH13", "aMixOpModeCH14", "aMixOpModeCH15",
        "aMixOpModeCH16", "aMixOpModeCH17", "aMixOpModeCH18", "aMixOpModeCH19", "aMixOpModeCH20",
        "aMixOpModeCH21", "aMixOpModeCH22", "aMixOpModeCH23", "aMixOpModeCH24", "aMixOpModeCH25",
        "aMixOpModeCH26", "aMixOpModeCH27", "aMixOpModeCH28", "aMixOpModeCH29", "aMixOpModeCH30",
        "aMixOpModeCH31", "aMixOpModeCH32", "aMixOpModeCH33", "aMixOpModeCH34", "aMixOpModeCH35",
        "aMixOpModeCH36", "aMixOpModeCH37", "aMixOpModeCH38", "aMixOpModeCH39", "aMixOpModeCH40"
    };

    /**
     * Index i holds AUD_OP_MODE_KEYS[i] with "_INFO" appended, so a channel's value key and info
     * key are linked by index alone. For channel 5, index 4 gives aMixOpModeCH5 here and
     * aMixOpModeCH5_INFO in this twin. Inserting, removing or reordering an entry in only one of
     * the two arrays would pair one channel's value with another channel's info.
     */
    public static final String[] AUD_OP_MODE_KEYS_I = {
        "aMixOpModeCH1_INFO", "aMixOpModeCH2_INFO", "aMixOpModeCH3_INFO", "aMixOpModeCH4_INFO", "aMixOpModeCH5_INFO",
        "aMixOpModeCH6_INFO", "aMixOpModeCH7_INFO", "aMixOpModeCH8_INFO", "aMixOpModeCH9_INFO", "aMixOpModeCH10_INFO",
        "aMixOpModeCH11_INFO", "aMixOpModeCH12_INFO", "aMixOpModeCH13_INFO", "aMixOpModeCH14_INFO", "aMixOpModeCH15_INFO",
        "aMixOpModeCH16_INFO", "aMixOpModeCH17_INFO", "aMixOpModeCH18_INFO", "aMixOpModeCH19_INFO", "aMixOpModeCH20_INFO",
        "aMixOpModeCH21_INFO", "aMixOpModeCH22_INFO", "aMixOpModeCH23_INFO", "aMixOpModeCH24_INFO", "aMixOpModeCH25_INFO",
        "aMixOpModeCH26_INFO", "aMixOpModeCH27_INFO", "aMixOpModeCH28_INFO", "aMixOpModeCH29_INFO", "aMixOpModeCH30_INFO",
        "aMixOpModeCH31_INFO", "aMixOpModeCH32_INFO", "aMixOpModeCH33_INFO", "aMixOpModeCH34_INFO", "aMixOpModeCH35_INFO",
        "aMixOpModeCH36_INFO", "aMixOpModeCH37_INFO", "aMixOpModeCH38_INFO", "aMixOpModeCH39_INFO", "aMixOpModeCH40_INFO"
    };

    /** Bus of source A of each output channel. */
    public static final String[] AUD_ABUS_SEL_SRC_A_KEYS = {
        "aMixAbusSelSrcACH1", "aMixAbusSelSrcACH2", "aMixAbusSelSrcACH3", "aMixAbusSelSrcACH4", "aMixAbusSelSrcACH5",
        "aMixAbusSelSrcACH6", "aMixAbusSelSrcACH7", "aMixAbusSelSrcACH8", "aMixAbusSelSrcACH9", "aMixAbusSelSrcACH10",
        "aMixAbusSelSrcACH11", "aMixAbusSelSrcACH12", "aMixAbusSelSrcACH13", "aMixAbusSelSrcACH14", "aMixAbusSelSrcACH15",
        "aMixAbusSelSrcACH16", "aMixAbusSelSrcACH17", "aMixAbusSelSrcACH18", "aMixAbusSelSrcACH19", "aMixAbusSelSrcACH20",
        "aMixAbusSelSrcACH21", "aMixAbusSelSrcACH22", "aMixAbusSelSrcACH23", "aMixAbusSelSrcACH24", "aMixAbusSelSrcACH25",
        "aMixAbusSelSrcACH26", "aMixAbusSelSrcACH27", "aMixAbusSelSrcACH28", "aMixAbusSelSrcACH29", "aMixAbusSelSrcACH30",
        "aMixAbusSelSrcACH31", "aMixAbusSelSrcACH32", "aMixAbusSelSrcACH33", "aMixAbusSelSrcACH34", "aMixAbusSelSrcACH35",
        "aMixAbusSelSrcACH36", "aMixAbusSelSrcACH37", "aMixAbusSelSrcACH38", "aMixAbusSelSrcACH39", "aMixAbusSelSrcACH40"
    };

    /**
     * Twin of AUD_ABUS_SEL_SRC_A_KEYS, index for index. The last valid index is 39, for channel 40
     * (aMixAbusSelSrcACH40_INFO). A lookup with channel number 41, or with index 40 from a channel
     * number used without subtracting 1, throws ArrayIndexOutOfBoundsException. Both arrays have
     * 40 entries.
     */
    public static final String[] AUD_ABUS_SEL_SRC_A_KEYS_I = {
        "aMixAbusSelSrcACH1_INFO", "aMixAbusSelSrcACH2_INFO", "aMixAbusSelSrcACH3_INFO", "aMixAbusSelSrcACH4_INFO", "aMixAbusSelSrcACH5_INFO",
        "aMixAbusSelSrcACH6_INFO", "aMixAbusSelSrcACH7_INFO", "aMixAbusSelSrcACH8_INFO", "aMixAbusSelSrcACH9_INFO", "aMixAbusSelSrcACH10_INFO",
        "aMixAbusSelSrcACH11_INFO", "aMixAbusSelSrcACH12_INFO", "aMixAbusSelSrcACH13_INFO", "aMixAbusSelSrcACH14_INFO", "aMixAbusSelSrcACH15_INFO",
        "aMixAbusSelSrcACH16_INFO", "aMixAbusSelSrcACH17_INFO", "aMixAbusSelSrcACH18_INFO", "aMixAbusSelSrcACH19_INFO", "aMixAbusSelSrcACH20_INFO",
        "aMixAbusSelSrcACH21_INFO", "aMixAbusSelSrcACH22_INFO", "aMixAbusSelSrcACH23_INFO", "aMixAbusSelSrcACH24_INFO", "aMixAbusSelSrcACH25_INFO",
        "aMixAbusSelSrcACH26_INFO", "aMixAbusSelSrcACH27_INFO", "aMixAbusSelSrcACH28_INFO", "aMixAbusSelSrcACH29_INFO", "aMixAbusSelSrcACH30_INFO",
        "aMixAbusSelSrcACH31_INFO", "aMixAbusSelSrcACH32_INFO", "aMixAbusSelSrcACH33_INFO", "aMixAbusSelSrcACH34_INFO", "aMixAbusSelSrcACH35_INFO",
        "aMixAbusSelSrcACH36_INFO", "aMixAbusSelSrcACH37_INFO", "aMixAbusSelSrcACH38_INFO", "aMixAbusSelSrcACH39_INFO", "aMixAbusSelSrcACH40_INFO"
    };

    /** Bus of source B of each output channel. */
    public static final String[] AUD_ABUS_SEL_SRC_B_KEYS = {
        "aMixAbusSelSrcBCH1", "aMixAbusSelSrcBCH2", "aMixAbusSelSrcBCH3", "aMixAbusSelSrcBCH4", "aMixAbusSelSrcBCH5",
        "aMixAbusSelSrcBCH6", "aMixAbusSelSrcBCH7", "aMixAbusSelSrcBCH8", "aMixAbusSelSrcBCH9", "aMixAbusSelSrcBCH10",
        "aMixAbusSelSrcBCH11", "aMixAbusSelSrcBCH12", "aMixAbusSelSrcBCH13", "aMixAbusSelSrcBCH14", "aMixAbusSelSrcBCH15",
        "aMixAbusSelSrcBCH16", "aMixAbusSelSrcBCH17", "aMixAbusSelSrcBCH18", "aMixAbusSelSrcBCH19", "aMixAbusSelSrcBCH20",
        "aMixAbusSelSrcBCH21", "aMixAbusSelSrcBCH22", "aMixAbusSelSrcBCH23", "aMixAbusSelSrcBCH24", "aMixAbusSelSrcBCH25",
        "aMixAbusSelSrcBCH26", "aMixAbusSelSrcBCH27", "aMixAbusSelSrcBCH28", "aMixAbusSelSrcBCH29", "aMixAbusSelSrcBCH30",
        "aMixAbusSelSrcBCH31", "aMixAbusSelSrcBCH32", "aMixAbusSelSrcBCH33", "aMixAbusSelSrcBCH34", "aMixAbusSelSrcBCH35",
        "aMixAbusSelSrcBCH36", "aMixAbusSelSrcBCH37", "aMixAbusSelSrcBCH38", "aMixAbusSelSrcBCH39", "aMixAbusSelSrcBCH40"
    };

    /**
     * Twin of AUD_ABUS_SEL_SRC_B_KEYS. The source B arrays differ from the source A arrays only by
     * the letter before "CH", so a copy made from the A arrays must change that letter in every
     * entry. For channel 12 the key at index 11 is aMixAbusSelSrcBCH12_INFO, not the A key
     * aMixAbusSelSrcACH12_INFO.
     */
    public static final String[] AUD_ABUS_SEL_SRC_B_KEYS_I = {
        "aMixAbusSelSrcBCH1_INFO", "aMixAbusSelSrcBCH2_INFO", "aMixAbusSelSrcBCH3_INFO", "aMixAbusSelSrcBCH4_INFO", "aMixAbusSelSrcBCH5_INFO",
        "aMixAbusSelSrcBCH6_INFO", "aMixAbusSelSrcBCH7_INFO", "aMixAbusSelSrcBCH8_INFO", "aMixAbusSelSrcBCH9_INFO", "aMixAbusSelSrcBCH10_INFO",
        "aMixAbusSelSrcBCH11_INFO", "aMixAbusSelSrcBCH12_INFO", "aMixAbusSelSrcBCH13_INFO", "aMixAbusSelSrcBCH14_INFO", "aMixAbusSelSrcBCH15_INFO",
        "aMixAbusSelSrcBCH16_INFO", "aMixAbusSelSrcBCH17_INFO", "aMixAbusSelSrcBCH18_INFO", "aMixAbusSelSrcBCH19_INFO", "aMixAbusSelSrcBCH20_INFO",
        "aMixAbusSelSrcBCH21_INFO", "aMixAbusSelSrcBCH22_INFO", "aMixAbusSelSrcBCH23_INFO", "aMixAbusSelSrcBCH24_INFO", "aMixAbusSelSrcBCH25_INFO",
        "aMixAbusSelSrcBCH26_INFO", "aMixAbusSelSrcBCH27_INFO", "aMixAbusSelSrcBCH28_INFO", "aMixAbusSelSrcBCH29_INFO", "aMixAbusSelSrcBCH30_INFO",
        "aMixAbusSelSrcBCH31_INFO", "aMixAbusSelSrcBCH32_INFO", "aMixAbusSelSrcBCH33_INFO", "aMixAbusSelSrcBCH34_INFO", "aMixAbusSelSrcBCH35_INFO",
        "aMixAbusSelSrcBCH36_INFO", "aMixAbusSelSrcBCH37_INFO", "aMixAbusSelSrcBCH38_INFO", "aMixAbusSelSrcBCH39_INFO", "aMixAbusSelSrcBCH40_INFO"
    };

    /** Input channel of source A of each output channel. */
    public static final String[] AUD_CH_SEL_SRC_A_KEYS = {
        "aMixChSelSrcACH1", "aMixChSelSrcACH2", "aMixChSelSrcACH3", "aMixChSelSrcACH4", "aMixChSelSrcACH5",
        "aMixChSelSrcACH6", "aMixChSelSrcACH7", "aMixChSelSrcACH8", "aMixChSelSrcACH9", "aMixChSelSrcACH10",
        "aMixChSelSrcACH11", "aMixChSelSrcACH12", "aMixChSelSrcACH13", "aMixChSelSrcACH14", "aMixChSelSrcACH15",
        "aMixChSelSrcACH16", "aMixChSelSrcACH17", "aMixChSelSrcACH18", "aMixChSelSrcACH19", "aMixChSelSrcACH20",
        "aMixChSelSrcACH21", "aMixChSelSrcACH22", "aMixChSelSrcACH23", "aMixChSelSrcACH24", "aMixChSelSrcACH25",
        "aMixChSelSrcACH26", "aMixChSelSrcACH27", "aMixChSelSrcACH28", "aMixChSelSrcACH29", "aMixChSelSrcACH30",
        "aMixChSelSrcACH31", "aMixChSelSrcACH32", "aMixChSelSrcACH33", "aMixChSelSrcACH34", "aMixChSelSrcACH35",
        "aMixChSelSrcACH36", "aMixChSelSrcACH37", "aMixChSelSrcACH38", "aMixChSelSrcACH39", "aMixChSelSrcACH40"
    };

    /**
     * Twin of AUD_CH_SEL_SRC_A_KEYS, matched by index. Channel 1 is at index 0
     * (aMixChSelSrcACH1_INFO), and channel 20 is at index 19 (aMixChSelSrcACH20_INFO). Channel
     * numbers in the strings start at 1, while indexes start at 0.
     */
    public static final String[] AUD_CH_SEL_SRC_A_KEYS_I = {
        "aMixChSelSrcACH1_INFO", "aMixChSelSrcACH2_INFO", "aMixChSelSrcACH3_INFO", "aMixChSelSrcACH4_INFO", "aMixChSelSrcACH5_INFO",
        "aMixChSelSrcACH6_INFO", "aMixChSelSrcACH7_INFO", "aMixChSelSrcACH8_INFO", "aMixChSelSrcACH9_INFO", "aMixChSelSrcACH10_INFO",
        "aMixChSelSrcACH11_INFO", "aMixChSelSrcACH12_INFO", "aMixChSelSrcACH13_INFO", "aMixChSelSrcACH14_INFO", "aMixChSelSrcACH15_INFO",
        "aMixChSelSrcACH16_INFO", "aMixChSelSrcACH17_INFO", "aMixChSelSrcACH18_INFO", "aMixChSelSrcACH19_INFO", "aMixChSelSrcACH20_INFO",
        "aMixChSelSrcACH21_INFO", "aMixChSelSrcACH22_INFO", "aMixChSelSrcACH23_INFO", "aMixChSelSrcACH24_INFO", "aMixChSelSrcACH25_INFO",
        "aMixChSelSrcACH26_INFO", "aMixChSelSrcACH27_INFO", "aMixChSelSrcACH28_INFO", "aMixChSelSrcACH29_INFO", "aMixChSelSrcACH30_INFO",
        "aMixChSelSrcACH31_INFO", "aMixChSelSrcACH32_INFO", "aMixChSelSrcACH33_INFO", "aMixChSelSrcACH34_INFO", "aMixChSelSrcACH35_INFO",
        "aMixChSelSrcACH36_INFO", "aMixChSelSrcACH37_INFO", "aMixChSelSrcACH38_INFO", "aMixChSelSrcACH39_INFO", "aMixChSelSrcACH40_INFO"
    };

    /** Input channel of source B of each output channel. */
    public static final String[] AUD_CH_SEL_SRC_B_KEYS = {
        "aMixChSelSrcBCH1", "aMixChSelSrcBCH2", "aMixChSelSrcBCH3", "aMixChSelSrcBCH4", "aMixChSelSrcBCH5",
        "aMixChSelSrcBCH6", "aMixChSelSrcBCH7", "aMixChSelSrcBCH8", "aMixChSelSrcBCH9", "aMixChSelSrcBCH10",
        "aMixChSelSrcBCH11", "aMixChSelSrcBCH12", "aMixChSelSrcBCH13", "aMixChSelSrcBCH14", "aMixChSelSrcBCH15",
        "aMixChSelSrcBCH16", "aMixChSelSrcBCH17", "aMixChSelSrcBCH18", "aMixChSelSrcBCH19", "aMixChSelSrcBCH20",
        "aMixChSelSrcBCH21", "aMixChSelSrcBCH22", "aMixChSelSrcBCH23", "aMixChSelSrcBCH24", "aMixChSelSrcBCH25",
        "aMixChSelSrcBCH26", "aMixChSelSrcBCH27", "aMixChSelSrcBCH28", "aMixChSelSrcBCH29", "aMixChSelSrcBCH30",
        "aMixChSelSrcBCH31", "aMixChSelSrcBCH32", "aMixChSelSrcBCH33", "aMixChSelSrcBCH34", "aMixChSelSrcBCH35",
        "aMixChSelSrcBCH36", "aMixChSelSrcBCH37", "aMixChSelSrcBCH38", "aMixChSelSrcBCH39", "aMixChSelSrcBCH40"
    };

    /**
     * Twin of AUD_CH_SEL_SRC_B_KEYS, 40 entries in the same order. Channel 33 maps to index 32,
     * which holds aMixChSelSrcBCH33_INFO. Keeping the lengths equal lets one loop over 0..39 read
     * both arrays without a bounds check on either.
     */
    public static final String[] AUD_CH_SEL_SRC_B_KEYS_I = {
        "aMixChSelSrcBCH1_INFO", "aMixChSelSrcBCH2_INFO", "aMixChSelSrcBCH3_INFO", "aMixChSelSrcBCH4_INFO", "aMixChSelSrcBCH5_INFO",
        "aMixChSelSrcBCH6_INFO", "aMixChSelSrcBCH7_INFO", "aMixChSelSrcBCH8_INFO", "aMixChSelSrcBCH9_INFO", "aMixChSelSrcBCH10_INFO",
        "aMixChSelSrcBCH11_INFO", "aMixChSelSrcBCH12_INFO", "aMixChSelSrcBCH13_INFO", "aMixChSelSrcBCH14_INFO", "aMixChSelSrcBCH15_INFO",
        "aMixChSelSrcBCH16_INFO", "aMixChSelSrcBCH17_INFO", "aMixChSelSrcBCH18_INFO", "aMixChSelSrcBCH19_INFO", "aMixChSelSrcBCH20_INFO",
        "aMixChSelSrcBCH21_INFO", "aMixChSelSrcBCH22_INFO", "aMixChSelSrcBCH23_INFO", "aMixChSelSrcBCH24_INFO", "aMixChSelSrcBCH25_INFO",
        "aMixChSelSrcBCH26_INFO", "aMixChSelSrcBCH27_INFO", "aMixChSelSrcBCH28_INFO", "aMixChSelSrcBCH29_INFO", "aMixChSelSrcBCH30_INFO",
        "aMixChSelSrcBCH31_INFO", "aMixChSelSrcBCH32_INFO", "aMixChSelSrcBCH33_INFO", "aMixChSelSrcBCH34_INFO", "aMixChSelSrcBCH35_INFO",
        "aMixChSelSrcBCH36_INFO", "aMixChSelSrcBCH37_INFO", "aMixChSelSrcBCH38_INFO", "aMixChSelSrcBCH39_INFO", "aMixChSelSrcBCH40_INFO"
    };

    /** Level of source A of each output channel. */
    public static final String[] AUD_LVL_SRC_A_KEYS = {
        "aMixLvlSrcACH1", "aMixLvlSrcACH2", "aMixLvlSrcACH3", "aMixLvlSrcACH4", "aMixLvlSrcACH5",
        "aMixLvlSrcACH6", "aMixLvlSrcACH7", "aMixLvlSrcACH8", "aMixLvlSrcACH9", "aMixLvlSrcACH10",
        "aMixLvlSrcACH11", "aMixLvlSrcACH12", "aMixLvlSrcACH13", "aMixLvlSrcACH14", "aMixLvlSrcACH15",
        "aMixLvlSrcACH16", "aMixLvlSrcACH17", "aMixLvlSrcACH18", "aMixLvlSrcACH19", "aMixLvlSrcACH20",
        "aMixLvlSrcACH21", "aMixLvlSrcACH22", "aMixLvlSrcACH23", "aMixLvlSrcACH24", "aMixLvlSrcACH25",
        "aMixLvlSrcACH26", "aMixLvlSrcACH27", "aMixLvlSrcACH28", "aMixLvlSrcACH29", "aMixLvlSrcACH30",
        "aMixLvlSrcACH31", "aMixLvlSrcACH32", "aMixLvlSrcACH33", "aMixLvlSrcACH34", "aMixLvlSrcACH35",
        "aMixLvlSrcACH36", "aMixLvlSrcACH37", "aMixLvlSrcACH38", "aMixLvlSrcACH39", "aMixLvlSrcACH40"
    };

    /**
     * Twin of AUD_LVL_SRC_A_KEYS. These keys use the short stem "aMixLvl", unlike the summing
     * level keys, which use "aMixLevelSum". A name built by pattern has to follow each array's own
     * spelling; this is one reason lookups go through these arrays. Channel 8 is at index 7
     * (aMixLvlSrcACH8_INFO).
     */
    public static final String[] AUD_LVL_SRC_A_KEYS_I = {
        "aMixLvlSrcACH1_INFO", "aMixLvlSrcACH2_INFO", "aMixLvlSrcACH3_INFO", "aMixLvlSrcACH4_INFO", "aMixLvlSrcACH5_INFO",
        "aMixLvlSrcACH6_INFO", "aMixLvlSrcACH7_INFO", "aMixLvlSrcACH8_INFO", "aMixLvlSrcACH9_INFO", "aMixLvlSrcACH10_INFO",
        "aMixLvlSrcACH11_INFO", "aMixLvlSrcACH12_INFO", "aMixLvlSrcACH13_INFO", "aMixLvlSrcACH14_INFO", "aMixLvlSrcACH15_INFO",
        "aMixLvlSrcACH16_INFO", "aMixLvlSrcACH17_INFO", "aMixLvlSrcACH18_INFO", "aMixLvlSrcACH19_INFO", "aMixLvlSrcACH20_INFO",
        "aMixLvlSrcACH21_INFO", "aMixLvlSrcACH22_INFO", "aMixLvlSrcACH23_INFO", "aMixLvlSrcACH24_INFO", "aMixLvlSrcACH25_INFO",
        "aMixLvlSrcACH26_INFO", "aMixLvlSrcACH27_INFO", "aMixLvlSrcACH28_INFO", "aMixLvlSrcACH29_INFO", "aMixLvlSrcACH30_INFO",
        "aMixLvlSrcACH31_INFO", "aMixLvlSrcACH32_INFO", "aMixLvlSrcACH33_INFO", "aMixLvlSrcACH34_INFO", "aMixLvlSrcACH35_INFO",
        "aMixLvlSrcACH36_INFO", "aMixLvlSrcACH37_INFO", "aMixLvlSrcACH38_INFO", "aMixLvlSrcACH39_INFO", "aMixLvlSrcACH40_INFO"
    };

    /** Level of source B of each output channel. */
    public static final String[] AUD_LVL_SRC_B_KEYS = {
        "aMixLvlSrcBCH1", "aMixLvlSrcBCH2", "aMixLvlSrcBCH3", "aMixLvlSrcBCH4", "aMixLvlSrcBCH5",
        "aMixLvlSrcBCH6", "aMixLvlSrcBCH7", "aMixLvlSrcBCH8", "aMixLvlSrcBCH9", "aMixLvlSrcBCH10",
        "aMixLvlSrcBCH11", "aMixLvlSrcBCH12", "aMixLvlSrcBCH13", "aMixLvlSrcBCH14", "aMixLvlSrcBCH15",
        "aMixLvlSrcBCH16", "aMixLvlSrcBCH17", "aMixLvlSrcBCH18", "aMixLvlSrcBCH19", "aMixLvlSrcBCH20",
        "aMixLvlSrcBCH21", "aMixLvlSrcBCH22", "aMixLvlSrcBCH23", "aMixLvlSrcBCH24", "aMixLvlSrcBCH25",
        "aMixLvlSrcBCH26", "aMixLvlSrcBCH27", "aMixLvlSrcBCH28", "aMixLvlSrcBCH29", "aMixLvlSrcBCH30",
        "aMixLvlSrcBCH31", "aMixLvlSrcBCH32", "aMixLvlSrcBCH33", "aMixLvlSrcBCH34", "aMixLvlSrcBCH35",
        "aMixLvlSrcBCH36", "aMixLvlSrcBCH37", "aMixLvlSrcBCH38", "aMixLvlSrcBCH39", "aMixLvlSrcBCH40"
    };

    /**
     * Twin of AUD_LVL_SRC_B_KEYS, index for index. Channel 26 is at index 25
     * (aMixLvlSrcBCH26_INFO). Both source level arrays, A and B, hold 40 entries, the same count
     * as the other per-channel arrays.
     */
    public static final String[] AUD_LVL_SRC_B_KEYS_I = {
        "aMixLvlSrcBCH1_INFO", "aMixLvlSrcBCH2_INFO", "aMixLvlSrcBCH3_INFO", "aMixLvlSrcBCH4_INFO", "aMixLvlSrcBCH5_INFO",
        "aMixLvlSrcBCH6_INFO", "aMixLvlSrcBCH7_INFO", "aMixLvlSrcBCH8_INFO", "aMixLvlSrcBCH9_INFO", "aMixLvlSrcBCH10_INFO",
        "aMixLvlSrcBCH11_INFO", "aMixLvlSrcBCH12_INFO", "aMixLvlSrcBCH13_INFO", "aMixLvlSrcBCH14_INFO", "aMixLvlSrcBCH15_INFO",
        "aMixLvlSrcBCH16_INFO", "aMixLvlSrcBCH17_INFO", "aMixLvlSrcBCH18_INFO", "aMixLvlSrcBCH19_INFO", "aMixLvlSrcBCH20_INFO",
        "aMixLvlSrcBCH21_INFO", "aMixLvlSrcBCH22_INFO", "aMixLvlSrcBCH23_INFO", "aMixLvlSrcBCH24_INFO", "aMixLvlSrcBCH25_INFO",
        "aMixLvlSrcBCH26_INFO", "aMixLvlSrcBCH27_INFO", "aMixLvlSrcBCH28_INFO", "aMixLvlSrcBCH29_INFO", "aMixLvlSrcBCH30_INFO",
        "aMixLvlSrcBCH31_INFO", "aMixLvlSrcBCH32_INFO", "aMixLvlSrcBCH33_INFO", "aMixLvlSrcBCH34_INFO", "aMixLvlSrcBCH35_INFO",
        "aMixLvlSrcBCH36_INFO", "aMixLvlSrcBCH37_INFO", "aMixLvlSrcBCH38_INFO", "aMixLvlSrcBCH39_INFO", "aMixLvlSrcBCH40_INFO"
    };

    /** Mute of each output channel. */
    public static final String[] AUD_MUTE_MIX_KEYS = {
        "aMixMuteCH1", "aMixMuteCH2", "aMixMuteCH3", "aMixMuteCH4", "aMixMuteCH5",
        "aMixMuteCH6", "aMixMuteCH7", "aMixMuteCH8", "aMixMuteCH9", "aMixMuteCH10",
        "aMixMuteCH11", "aMixMuteCH12", "aMixMuteCH13", "aMixMuteCH14", "aMixMuteCH15",
        "aMixMuteCH16", "aMixMuteCH17", "aMixMuteCH18", "aMixMuteCH19", "aMixMuteCH20",
        "aMixMuteCH21", "aMixMuteCH22", "aMixMuteCH23", "aMixMuteCH24", "aMixMuteCH25",
        "aMixMuteCH26", "aMixMuteCH27", "aMixMuteCH28", "aMixMuteCH29", "aMixMuteCH30",
        "aMixMuteCH31", "aMixMuteCH32", "aMixMuteCH33", "aMixMuteCH34", "aMixMuteCH35",
        "aMixMuteCH36", "aMixMuteCH37", "aMixMuteCH38", "aMixMuteCH39", "aMixMuteCH40"
    };

    /**
     * Twin of AUD_MUTE_MIX_KEYS. The value keys are named aMixMuteCHn without the word "Mix" a
     * second time, and each info key is exactly that name plus "_INFO". For channel 3, index 2
     * gives aMixMuteCH3 and aMixMuteCH3_INFO.
     */
    public static final String[] AUD_MUTE_MIX_KEYS_I = {
        "aMixMuteCH1_INFO", "aMixMuteCH2_INFO", "aMixMuteCH3_INFO", "aMixMuteCH4_INFO", "aMixMuteCH5_INFO",
        "aMixMuteCH6_INFO", "aMixMuteCH7_INFO", "aMixMuteCH8_INFO", "aMixMuteCH9_INFO", "aMixMuteCH10_INFO",
        "aMixMuteCH11_INFO", "aMixMuteCH12_INFO", "aMixMuteCH13_INFO", "aMixMuteCH14_INFO", "aMixMuteCH15_INFO",
        "aMixMuteCH16_INFO", "aMixMuteCH17_INFO", "aMixMuteCH18_INFO", "aMixMuteCH19_INFO", "aMixMuteCH20_INFO",
        "aMixMuteCH21_INFO", "aMixMuteCH22_INFO", "aMixMuteCH23_INFO", "aMixMuteCH24_INFO", "aMixMuteCH25_INFO",
        "aMixMuteCH26_INFO", "aMixMuteCH27_INFO", "aMixMuteCH28_INFO", "aMixMuteCH29_INFO", "aMixMuteCH30_INFO",
        "aMixMuteCH31_INFO", "aMixMuteCH32_INFO", "aMixMuteCH33_INFO", "aMixMuteCH34_INFO", "aMixMuteCH35_INFO",
        "aMixMuteCH36_INFO", "aMixMuteCH37_INFO", "aMixMuteCH38_INFO", "aMixMuteCH39_INFO", "aMixMuteCH40_INFO"
    };

    /** Summing level of each output channel. */
    public static final String[] AUD_LEVEL_SUM_KEYS = {
        "aMixLevelSumCH1", "aMixLevelSumCH2", "aMixLevelSumCH3", "aMixLevelSumCH4", "aMixLevelSumCH5",
        "aMixLevelSumCH6", "aMixLevelSumCH7", "aMixLevelSumCH8", "aMixLevelSumCH9", "aMixLevelSumCH10",
        "aMixLevelSumCH11", "aMixLevelSumCH12", "aMixLevelSumCH13", "aMixLevelSumCH14", "aMixLevelSumCH15",
        "aMixLevelSumCH16", "aMixLevelSumCH17", "aMixLevelSumCH18", "aMixLevelSumCH19", "aMixLevelSumCH20",
        "aMixLevelSumCH21", "aMixLevelSumCH22", "aMixLevelSumCH23", "aMixLevelSumCH24", "aMixLevelSumCH25",
        "aMixLevelSumCH26", "aMixLevelSumCH27", "aMixLevelSumCH28", "aMixLevelSumCH29", "aMixLevelSumCH30",
        "aMixLevelSumCH31", "aMixLevelSumCH32", "aMixLevelSumCH33", "aMixLevelSumCH34", "aMixLevelSumCH35",
        "aMixLevelSumCH36", "aMixLevelSumCH37", "aMixLevelSumCH38", "aMixLevelSumCH39", "aMixLevelSumCH40"
    };

    /**
     * Twin of AUD_LEVEL_SUM_KEYS, which ends the per-channel arrays. Each of the eight per-channel
     * pairs in this interface has 40 keys and 40 info keys. Index 39 here is
     * aMixLevelSumCH40_INFO.
     */
    public static final String[] AUD_LEVEL_SUM_KEYS_I = {
        "aMixLevelSumCH1_INFO", "aMixLevelSumCH2_INFO", "aMixLevelSumCH3_INFO", "aMixLevelSumCH4_INFO", "aMixLevelSumCH5_INFO",
        "aMixLevelSumCH6_INFO", "aMixLevelSumCH7_INFO", "aMixLevelSumCH8_INFO", "aMixLevelSumCH9_INFO", "aMixLevelSumCH10_INFO",
        "aMixLevelSumCH11_INFO", "aMixLevelSumCH12_INFO", "aMixLevelSumCH13_INFO", "aMixLevelSumCH14_INFO", "aMixLevelSumCH15_INFO",
        "aMixLevelSumCH16_INFO", "aMixLevelSumCH17_INFO", "aMixLevelSumCH18_INFO", "aMixLevelSumCH19_INFO", "aMixLevelSumCH20_INFO",
        "aMixLevelSumCH21_INFO", "aMixLevelSumCH22_INFO", "aMixLevelSumCH23_INFO", "aMixLevelSumCH24_INFO", "aMixLevelSumCH25_INFO",
        "aMixLevelSumCH26_INFO", "aMixLevelSumCH27_INFO", "aMixLevelSumCH28_INFO", "aMixLevelSumCH29_INFO", "aMixLevelSumCH30_INFO",
        "aMixLevelSumCH31_INFO", "aMixLevelSumCH32_INFO", "aMixLevelSumCH33_INFO", "aMixLevelSumCH34_INFO", "aMixLevelSumCH35_INFO",
        "aMixLevelSumCH36_INFO", "aMixLevelSumCH37_INFO", "aMixLevelSumCH38_INFO", "aMixLevelSumCH39_INFO", "aMixLevelSumCH40_INFO"
    };

    /** Swap of the two channels of each pair, index 0 = pair 1 (channels 1 and 2). */
    public static final String[] MIXER_SWAP_KEYS = {
        "aMixSwapPair1", "aMixSwapPair2", "aMixSwapPair3", "aMixSwapPair4", "aMixSwapPair5",
        "aMixSwapPair6", "aMixSwapPair7", "aMixSwapPair8", "aMixSwapPair9", "aMixSwapPair10",
        "aMixSwapPair11", "aMixSwapPair12", "aMixSwapPair13", "aMixSwapPair14", "aMixSwapPair15",
        "aMixSwapPair16", "aMixSwapPair17", "aMixSwapPair18", "aMixSwapPair19", "aMixSwapPair20"
    };

    /**
     * This twin of MIXER_SWAP_KEYS ends in "_INFO" rather than "_I", but index p - 1 still matches
     * pair p in both arrays. The 20 entries cover channels 1 to 40 two at a time. For example,
     * index 19 is pair 20, which swaps channels 39 and 40, and index 0 is pair 1, which swaps
     * channels 1 and 2. A channel n maps to pair index (n - 1) / 2 with integer division, so
     * channel 40 gives 39 / 2 = 19.
     */
    public static final String[] MIXER_SWAP_KEYS_INFO = {
        "aMixSwapPair1_INFO", "aMixSwapPair2_INFO", "aMixSwapPair3_INFO", "aMixSwapPair4_INFO", "aMixSwapPair5_INFO",
        "aMixSwapPair6_INFO", "aMixSwapPair7_INFO", "aMixSwapPair8_INFO", "aMixSwapPair9_INFO", "aMixSwapPair10_INFO",
        "aMixSwapPair11_INFO", "aMixSwapPair12_INFO", "aMixSwapPair13_INFO", "aMixSwapPair14_INFO", "aMixSwapPair15_INFO",
        "aMixSwapPair16_INFO", "aMixSwapPair17_INFO", "aMixSwapPair18_INFO", "aMixSwapPair19_INFO", "aMixSwapPair20_INFO"
    };

    /** Shuffler preset (Embed, AES, Auto, Custom) of pairs 1 to 8. */
    public static final String[] AUD_MIXER_SHUFFLER = {
        "aMixShufflerPair1", "aMixShufflerPair2", "aMixShufflerPair3", "aMixShufflerPair4", "aMixShufflerPair5",
        "aMixShufflerPair6", "aMixShufflerPair7", "aMixShufflerPair8"
    };

    /**
     * Twin of AUD_MIXER_SHUFFLER, 8 entries at index p - 1. Pair p spans channels 2p - 1 and 2p,
     * so these keys reach only channels 1 to 16. Index 7 is pair 8, which covers channels 15 and
     * 16. Channel 17 would give pair index (17 - 1) / 2 = 8, one past the end of both shuffler
     * arrays, even though the per-channel arrays run to channel 40.
     */
    public static final String[] AUD_MIXER_SHUFFLER_I = {
        "aMixShufflerPair1_INFO", "aMixShufflerPair2_INFO", "aMixShufflerPair3_INFO", "aMixShufflerPair4_INFO", "aMixShufflerPair5_INFO",
        "aMixShufflerPair6_INFO", "aMixShufflerPair7_INFO", "aMixShufflerPair8_INFO"
    };
}
