/*
 * Holds the AGC option ids, two integer lookup tables and the string keys for the AGC settings.
 * The 16 channel keys form one block. Each per-program setting has an array of 8 keys and a
 * matching array of the same keys with "_INFO" appended, paired by index. There is no state and
 * there are no methods, and every value is fixed when the interface is initialized. The only links
 * between fields are the two derived _INFO arrays, which read their base arrays, so declaration
 * order matters there.
 */
package com.briberia.module.agc.interfaces;

/**
 * Only fields are declared, and every field in an interface is implicitly public static final, so
 * a class implementing it can use these names without qualification.
 */
public interface AGCConstants {

    //ids for different options
    public static final int OPT_AGC_2 = 0;
    public static final int OPT_AGC_4 = 1;
    public static final int OPT_AGC_6 = 2;
    public static final int OPT_AGC_8 = 3;
    public static final int OPT_AGC_16 = 4;
    public static final int OPT_AGC_32 = 5;
    /**
     * The ids run from 0 to 6 with no gaps, so each one is a valid index into the seven-entry
     * AGC_PGM_CH_MAP below; for example, OPT_AGC_32 (5) reads 6 there and OPT_AGC_NOT_ACTIVATED
     * (6) reads 8. AGC_PGM_CODING_MODE_CH_MAP has 13 entries, so its valid indexes are 0 to 12.
     * Its values are neither sorted nor unique (index 4 gives 4, index 5 gives 3, index 8 gives
     * 5), so it cannot be binary-searched or inverted.
     */
    public static final int OPT_AGC_NOT_ACTIVATED = 6;//Not Activated

    //map program id with number of channels
    public static final int[] AGC_PGM_CH_MAP = {0, 1, 2, 3, 4, 6, 8};

    //map program id with coding mode and number of channels
    public static final int[] AGC_PGM_CODING_MODE_CH_MAP = {0, 1, 2, 3, 4,3,4,4,5,4,5,5,6};

    /**
     * Although it has no modifiers, as an interface field it is still public static final. Every
     * key in AGC_CHANNELS and AGC_CHANNEL_PGM, including their _INFO forms, starts with this
     * string, and "aAgcCh1" is itself a prefix of "aAgcCh10" to "aAgcCh16". A startsWith test on
     * these keys therefore matches more than one group. The arrays below are written out literally
     * rather than built from this prefix, so changing it does not change them.
     */
    static final String AGC_CHANNEL = "aAgcCh";

    /**
     * Holds sixteen keys; index i holds the key numbered i + 1, so channel 1 is AGC_CHANNELS[0]
     * and channel 16 is AGC_CHANNELS[15].
     */
    public static final String[] AGC_CHANNELS = {"aAgcCh1", "aAgcCh2", "aAgcCh3", "aAgcCh4", "aAgcCh5", "aAgcCh6", "aAgcCh7", "aAgcCh8",
            "aAgcCh9", "aAgcCh10", "aAgcCh11", "aAgcCh12", "aAgcCh13", "aAgcCh14", "aAgcCh15", "aAgcCh16"};

    /**
     * Built index for index from AGC_CHANNELS by appending "_INFO", so AGC_CHANNELS_INFO[0] is
     * "aAgcCh1_INFO" and renaming a channel key also renames its info key. It must stay declared
     * after AGC_CHANNELS, because Java rejects a simple-name forward reference to a static field
     * inside an initializer.
     */
    public static final String[] AGC_CHANNELS_INFO = {AGC_CHANNELS[0] + "_INFO", AGC_CHANNELS[1] + "_INFO", AGC_CHANNELS[2] + "_INFO", AGC_CHANNELS[3] + "_INFO",
            AGC_CHANNELS[4] + "_INFO", AGC_CHANNELS[5] + "_INFO", AGC_CHANNELS[6] + "_INFO", AGC_CHANNELS[7] + "_INFO",
            AGC_CHANNELS[8] + "_INFO", AGC_CHANNELS[9] + "_INFO", AGC_CHANNELS[10] + "_INFO", AGC_CHANNELS[11] + "_INFO",
            AGC_CHANNELS[12] + "_INFO", AGC_CHANNELS[13] + "_INFO", AGC_CHANNELS[14] + "_INFO", AGC_CHANNELS[15] + "_INFO"};

    /**
     * The per-program keys stop at 8, half the 16 channel keys; as in every PGM array here, index
     * p - 1 holds program p.
     */
    public static final String[] AGC_CHANNEL_PGM = {"aAgcChPGM1", "aAgcChPGM2", "aAgcChPGM3","aAgcChPGM4","aAgcChPGM5","aAgcChPGM6","aAgcChPGM7","aAgcChPGM8"};

    /**
     * Derived from AGC_CHANNEL_PGM in the same way as AGC_CHANNELS_INFO, so the two always agree.
     * Every later _INFO array is typed out literally and must be kept in step with its base array
     * by hand.
     */
    public static final String[] AGC_CHANNEL_PGM_INFO = {AGC_CHANNEL_PGM[0] + "_INFO", AGC_CHANNEL_PGM[1] + "_INFO", AGC_CHANNEL_PGM[2] + "_INFO",AGC_CHANNEL_PGM[3] + "_INFO",
            AGC_CHANNEL_PGM[4] + "_INFO", AGC_CHANNEL_PGM[5] + "_INFO", AGC_CHANNEL_PGM[6] + "_INFO", AGC_CHANNEL_PGM[7] + "_INFO"};

    /**
     * A setting's base key and info key share an index; for example, AGC_LOUDNESS_MNTR[2] is
     * "aAgcLoudnessMntrPGM3" and AGC_LOUDNESS_MNTR_INFO[2] is "aAgcLoudnessMntrPGM3_INFO".
     */
    public static final String[] AGC_LOUDNESS_MNTR = {"aAgcLoudnessMntrPGM1","aAgcLoudnessMntrPGM2","aAgcLoudnessMntrPGM3","aAgcLoudnessMntrPGM4","aAgcLoudnessMntrPGM5","aAgcLoudnessMntrPGM6","aAgcLoudnessMntrPGM7","aAgcLoudnessMntrPGM8"};

    public static final String[] AGC_LOUDNESS_MNTR_INFO ={"aAgcLoudnessMntrPGM1_INFO","aAgcLoudnessMntrPGM2_INFO","aAgcLoudnessMntrPGM3_INFO","aAgcLoudnessMntrPGM4_INFO",
            "aAgcLoudnessMntrPGM5_INFO","aAgcLoudnessMntrPGM6_INFO","aAgcLoudnessMntrPGM7_INFO","aAgcLoudnessMntrPGM8_INFO"};

    /**
     * Holds eight entries, one per program, like its _INFO partner below; adding a program means
     * extending both arrays.
     */
    public static final String[] AGC_ALC_BYPASS ={"aAgcAlcBypassPGM1","aAgcAlcBypassPGM2","aAgcAlcBypassPGM3","aAgcAlcBypassPGM4","aAgcAlcBypassPGM5","aAgcAlcBypassPGM6","aAgcAlcBypassPGM7","aAgcAlcBypassPGM8"};

    public static final String[] AGC_ALC_BYPASS_INFO ={"aAgcAlcBypassPGM1_INFO","aAgcAlcBypassPGM2_INFO","aAgcAlcBypassPGM3_INFO","aAgcAlcBypassPGM4_INFO","aAgcAlcBypassPGM5_INFO",
            "aAgcAlcBypassPGM6_INFO","aAgcAlcBypassPGM7_INFO","aAgcAlcBypassPGM8_INFO"};

    public static final String[] AGC_TP_LIMITER = {"aAgcTpLimiterPGM1","aAgcTpLimiterPGM2","aAgcTpLimiterPGM3","aAgcTpLimiterPGM4","aAgcTpLimiterPGM5","aAgcTpLimiterPGM6","aAgcTpLimiterPGM7","aAgcTpLimiterPGM8"};

    public static final String[] AGC_TP_LIMITER_INFO ={"aAgcTpLimiterPGM1_INFO","aAgcTpLimiterPGM2_INFO","aAgcTpLimiterPGM3_INFO","aAgcTpLimiterPGM4_INFO","aAgcTpLimiterPGM5_INFO",
            "aAgcTpLimiterPGM6_INFO","aAgcTpLimiterPGM7_INFO","aAgcTpLimiterPGM8_INFO"};

    /**
     * The fast-mode enable keys are separate from the fast-mode response and threshold keys
     * further down, so each program has three fast-mode keys.
     */
    public static final String[] AGC_FAST_MODE_ENABLED = {"aAgcFastModeEnabledPGM1","aAgcFastModeEnabledPGM2","aAgcFastModeEnabledPGM3","aAgcFastModeEnabledPGM4",
            "aAgcFastModeEnabledPGM5","aAgcFastModeEnabledPGM6","aAgcFastModeEnabledPGM7","aAgcFastModeEnabledPGM8"};

    public static final String[] AGC_FAST_MODE_ENABLED_INFO = {"aAgcFastModeEnabledPGM1_INFO","aAgcFastModeEnabledPGM2_INFO","aAgcFastModeEnabledPGM3_INFO","aAgcFastModeEnabledPGM4_INFO",
            "aAgcFastModeEnabledPGM5_INFO","aAgcFastModeEnabledPGM6_INFO","aAgcFastModeEnabledPGM7_INFO","aAgcFastModeEnabledPGM8_INFO"};

    /**
     * The transient-mode keys follow the same three-array split as fast mode: enable here, and
     * response and threshold below.
     */
    public static final String[] AGC_TRANS_MODE_ENABLED = {"aAgcTransModeEnabledPGM1","aAgcTransModeEnabledPGM2","aAgcTransModeEnabledPGM3","aAgcTransModeEnabledPGM4",
            "aAgcTransModeEnabledPGM5","aAgcTransModeEnabledPGM6","aAgcTransModeEnabledPGM7","aAgcTransModeEnabledPGM8"};

    public static final String[] AGC_TRANS_MODE_ENABLED_INFO = {"aAgcTransModeEnabledPGM1_INFO","aAgcTransModeEnabledPGM2_INFO","aAgcTransModeEnabledPGM3_INFO","aAgcTransModeEnabledPGM4_INFO",
            "aAgcTransModeEnabledPGM5_INFO","aAgcTransModeEnabledPGM6_INFO","aAgcTransModeEnabledPGM7_INFO","aAgcTransModeEnabledPGM8_INFO"};

    /**
     * The keys spell the setting "ITUFilter", so any lookup has to use these strings exactly as
     * written.
     */
    public static final String[] AGC_ITU_FILER_ENABLED = {"aAgcITUFilterEnabledPGM1","aAgcITUFilterEnabledPGM2","aAgcITUFilterEnabledPGM3","aAgcITUFilterEnabledPGM4","aAgcITUFilterEnabledPGM5","aAgcITUFilterEnabledPGM6",
            "aAgcITUFilterEnabledPGM7","aAgcITUFilterEnabledPGM8"};

    public static final String[] AGC_ITU_FILER_ENABLED_INFO = {"aAgcITUFilterEnabledPGM1_INFO","aAgcITUFilterEnabledPGM2_INFO","aAgcITUFilterEnabledPGM3_INFO","aAgcITUFilterEnabledPGM4_INFO"
            ,"aAgcITUFilterEnabledPGM5_INFO","aAgcITUFilterEnabledPGM6_INFO","aAgcITUFilterEnabledPGM7_INFO","aAgcITUFilterEnabledPGM8_INFO"};

    public static final String[] AGC_TARGET_LOUDNESS = {"aAgcTargetLoudnessPGM1","aAgcTargetLoudnessPGM2","aAgcTargetLoudnessPGM3","aAgcTargetLoudnessPGM4","aAgcTargetLoudnessPGM5","aAgcTargetLoudnessPGM6","aAgcTargetLoudnessPGM7","aAgcTargetLoudnessPGM8"};

    public static final String[] AGC_TARGET_LOUDNESS_INFO = {"aAgcTargetLoudnessPGM1_INFO","aAgcTargetLoudnessPGM2_INFO","aAgcTargetLoudnessPGM3_INFO","aAgcTargetLoudnessPGM4_INFO"
            ,"aAgcTargetLoudnessPGM5_INFO","aAgcTargetLoudnessPGM6_INFO","aAgcTargetLoudnessPGM7_INFO","aAgcTargetLoudnessPGM8_INFO"};


    public static final String[] AGC_GATE_THRESHOLD = {"aAgcGateThresholdPGM1","aAgcGateThresholdPGM2","aAgcGateThresholdPGM3","aAgcGateThresholdPGM4","aAgcGateThresholdPGM5",
            "aAgcGateThresholdPGM6","aAgcGateThresholdPGM7","aAgcGateThresholdPGM8"};

    public static final String[] AGC_GATE_THRESHOLD_INFO = {"aAgcGateThresholdPGM1_INFO","aAgcGateThresholdPGM2_INFO","aAgcGateThresholdPGM3_INFO","aAgcGateThresholdPGM4_INFO"
            ,"aAgcGateThresholdPGM5_INFO","aAgcGateThresholdPGM6_INFO","aAgcGateThresholdPGM7_INFO","aAgcGateThresholdPGM8_INFO"};

    public static final String[] AGC_PRE_AMP_LEVEL = {"aAgcPreAmpLevelPGM1","aAgcPreAmpLevelPGM2","aAgcPreAmpLevelPGM3","aAgcPreAmpLevelPGM4","aAgcPreAmpLevelPGM5","aAgcPreAmpLevelPGM6",
            "aAgcPreAmpLevelPGM7","aAgcPreAmpLevelPGM8"};

    public static final String[] AGC_PRE_AMP_LEVEL_INFO = {"aAgcPreAmpLevelPGM1_INFO","aAgcPreAmpLevelPGM2_INFO","aAgcPreAmpLevelPGM3_INFO","aAgcPreAmpLevelPGM4_INFO","aAgcPreAmpLevelPGM5_INFO",
            "aAgcPreAmpLevelPGM6_INFO","aAgcPreAmpLevelPGM7_INFO","aAgcPreAmpLevelPGM8_INFO"};


    /**
     * The keys shorten the setting to "AlcRespTime", so a key built from the field name would not
     * match any entry.
     */
    public static final String[] AGC_ALC_RESPONSE_TIME = {"aAgcAlcRespTimePGM1","aAgcAlcRespTimePGM2","aAgcAlcRespTimePGM3","aAgcAlcRespTimePGM4","aAgcAlcRespTimePGM5",
            "aAgcAlcRespTimePGM6","aAgcAlcRespTimePGM7","aAgcAlcRespTimePGM8"};

    public static final String[] AGC_ALC_RESPONSE_TIME_INFO = {"aAgcAlcRespTimePGM1_INFO","aAgcAlcRespTimePGM2_INFO","aAgcAlcRespTimePGM3_INFO","aAgcAlcRespTimePGM4_INFO",
            "aAgcAlcRespTimePGM5_INFO","aAgcAlcRespTimePGM6_INFO","aAgcAlcRespTimePGM7_INFO","aAgcAlcRespTimePGM8_INFO"};

    public static final String[] AGC_FAST_MODE_RESPONSE ={"aAgcFastModeResponsePGM1","aAgcFastModeResponsePGM2","aAgcFastModeResponsePGM3","aAgcFastModeResponsePGM4","aAgcFastModeResponsePGM5",
            "aAgcFastModeResponsePGM6","aAgcFastModeResponsePGM7","aAgcFastModeResponsePGM8"};

    public static final String[] AGC_FAST_MODE_RESPONSE_INFO ={"aAgcFastModeResponsePGM1_INFO","aAgcFastModeResponsePGM2_INFO","aAgcFastModeResponsePGM3_INFO","aAgcFastModeResponsePGM4_INFO",
            "aAgcFastModeResponsePGM5_INFO","aAgcFastModeResponsePGM6_INFO","aAgcFastModeResponsePGM7_INFO","aAgcFastModeResponsePGM8_INFO"};

    public static final String[] AGC_FAST_MODE_THRESHOLD ={"aAgcFastModeThresholdPGM1","aAgcFastModeThresholdPGM2","aAgcFastModeThresholdPGM3","aAgcFastModeThresholdPGM4",
            "aAgcFastModeThresholdPGM5","aAgcFastModeThresholdPGM6","aAgcFastModeThresholdPGM7","aAgcFastModeThresholdPGM8"};

    public static final String[] AGC_FAST_MODE_THRESHOLD_INFO ={"aAgcFastModeThresholdPGM1_INFO","aAgcFastModeThresholdPGM2_INFO","aAgcFastModeThresholdPGM3_INFO","aAgcFastModeThresholdPGM4_INFO",
            "aAgcFastModeThresholdPGM5_INFO","aAgcFastModeThresholdPGM6_INFO","aAgcFastModeThresholdPGM7_INFO","aAgcFastModeThresholdPGM8_INFO"};

    public static final String[] AGC_TRANS_MODE_RESPONSE = {"aAgcTransModeResponsePGM1","aAgcTransModeResponsePGM2","aAgcTransModeResponsePGM3","aAgcTransModeResponsePGM4","aAgcTransModeResponsePGM5",
            "aAgcTransModeResponsePGM6","aAgcTransModeResponsePGM7","aAgcTransModeResponsePGM8"};

    public static final String[] AGC_TRANS_MODE_RESPONSE_INFO = {"aAgcTransModeResponsePGM1_INFO","aAgcTransModeResponsePGM2_INFO","aAgcTransModeResponsePGM3_INFO","aAgcTransModeResponsePGM4_INFO",
            "aAgcTransModeResponsePGM5_INFO","aAgcTransModeResponsePGM6_INFO","aAgcTransModeResponsePGM7_INFO","aAgcTransModeResponsePGM8_INFO"};

    public static final String[] AGC_TRANS_MODE_THRESHOLD = {"aAgcTransModeThresholdPGM1","aAgcTransModeThresholdPGM2","aAgcTransModeThresholdPGM3","aAgcTransModeThresholdPGM4",
            "aAgcTransModeThresholdPGM5","aAgcTransModeThresholdPGM6","aAgcTransModeThresholdPGM7","aAgcTransModeThresholdPGM8"};

    public static final String[] AGC_TRANS_MODE_THRESHOLD_INFO = {"aAgcTransModeThresholdPGM1_INFO","aAgcTransModeThresholdPGM2_INFO","aAgcTransModeThresholdPGM3_INFO","aAgcTransModeThresholdPGM4_INFO",
            "aAgcTransModeThresholdPGM5_INFO","aAgcTransModeThresholdPGM6_INFO","aAgcTransModeThresholdPGM7_INFO","aAgcTransModeThresholdPGM8_INFO"};

    /**
     * Loading, saving and the combined load-save entry (AGC_PRESET_LOAD_SAVE) are three distinct
     * keys for each program.
     */
    public static final String[] AGC_LOAD_PRESET = {"aAgcLoadPresetPGM1","aAgcLoadPresetPGM2","aAgcLoadPresetPGM3","aAgcLoadPresetPGM4","aAgcLoadPresetPGM5","aAgcLoadPresetPGM6","aAgcLoadPresetPGM7","aAgcLoadPresetPGM8"};

    public static final String[] AGC_LOAD_PRESET_INFO ={"aAgcLoadPresetPGM1_INFO","aAgcLoadPresetPGM2_INFO","aAgcLoadPresetPGM3_INFO","aAgcLoadPresetPGM4_INFO",
            "aAgcLoadPresetPGM5_INFO","aAgcLoadPresetPGM6_INFO","aAgcLoadPresetPGM7_INFO","aAgcLoadPresetPGM8_INFO"};

    public static final String[] AGC_SAVE_PRESET = {"aAgcSavePresetPGM1","aAgcSavePresetPGM2","aAgcSavePresetPGM3","aAgcSavePresetPGM4","aAgcSavePresetPGM5","aAgcSavePresetPGM6","aAgcSavePresetPGM7","aAgcSavePresetPGM8"};

    public static final String[] AGC_SAVE_PRESET_INFO ={"aAgcSavePresetPGM1_INFO","aAgcSavePresetPGM2_INFO","aAgcSavePresetPGM3_INFO","aAgcSavePresetPGM4_INFO",
            "aAgcSavePresetPGM5_INFO","aAgcSavePresetPGM6_INFO","aAgcSavePresetPGM7_INFO","aAgcSavePresetPGM8_INFO"};

    /**
     * The current-preset key is separate from the AGC_PRESETS key at the same index, so each
     * program reports both.
     */
    public static final String[] AGC_CURRENT_PRESET = {"aAgcCurrentPresetPGM1","aAgcCurrentPresetPGM2","aAgcCurrentPresetPGM3","aAgcCurrentPresetPGM4","aAgcCurrentPresetPGM5",
            "aAgcCurrentPresetPGM6","aAgcCurrentPresetPGM7","aAgcCurrentPresetPGM8"};

    public static final String[] AGC_CURRENT_PRESET_INFO ={"aAgcCurrentPresetPGM1_INFO","aAgcCurrentPresetPGM2_INFO","aAgcCurrentPresetPGM3_INFO","aAgcCurrentPresetPGM4_INFO",
            "aAgcCurrentPresetPGM5_INFO","aAgcCurrentPresetPGM6_INFO","aAgcCurrentPresetPGM7_INFO","aAgcCurrentPresetPGM8_INFO"};

    public static final String[] AGC_PRESETS = {"aAgcPresetPGM1","aAgcPresetPGM2","aAgcPresetPGM3","aAgcPresetPGM4","aAgcPresetPGM5","aAgcPresetPGM6","aAgcPresetPGM7","aAgcPresetPGM8"};

    public static final String[] AGC_PRESETS_INFO ={"aAgcPresetPGM1_INFO","aAgcPresetPGM2_INFO","aAgcPresetPGM3_INFO","aAgcPresetPGM4_INFO","aAgcPresetPGM5_INFO",
            "aAgcPresetPGM6_INFO","aAgcPresetPGM7_INFO","aAgcPresetPGM8_INFO"};

    public static final String[] AGC_PRESET_LOAD_SAVE = {"aAgcPresetLoadSavePGM1","aAgcPresetLoadSavePGM2","aAgcPresetLoadSavePGM3","aAgcPresetLoadSavePGM4",
            "aAgcPresetLoadSavePGM5","aAgcPresetLoadSavePGM6","aAgcPresetLoadSavePGM7","aAgcPresetLoadSavePGM8"};

    public static final String[] AGC_PRESET_LOAD_SAVE_INFO ={"aAgcPresetLoadSavePGM1_INFO","aAgcPresetLoadSavePGM2_INFO","aAgcPresetLoadSavePGM3_INFO","aAgcPresetLoadSavePGM4_INFO",
            "aAgcPresetLoadSavePGM5_INFO","aAgcPresetLoadSavePGM6_INFO","aAgcPresetLoadSavePGM7_INFO","aAgcPresetLoadSavePGM8_INFO"};

    /**
     * Holds three labels at indexes 0 to 2. They contain spaces and no program number, unlike the
     * keys above.
     */
    public static final String[] FACTORY_ALC ={"Factory Light","Factory Standard","Factory Heavy"};

    /**
     * Declared after FACTORY_ALC, but it follows the same eight-program key and _INFO pairing as
     * the arrays before it.
     */
    public static final String[] AGC_LIMITER_THRESHOLD = {"aAgcLimiterThresholdPGM1","aAgcLimiterThresholdPGM2","aAgcLimiterThresholdPGM3","aAgcLimiterThresholdPGM4"
            ,"aAgcLimiterThresholdPGM5","aAgcLimiterThresholdPGM6","aAgcLimiterThresholdPGM7","aAgcLimiterThresholdPGM8"};

    public static final String[] AGC_LIMITER_THRESHOLD_INFO = {"aAgcLimiterThresholdPGM1_INFO","aAgcLimiterThresholdPGM2_INFO","aAgcLimiterThresholdPGM3_INFO","aAgcLimiterThresholdPGM4_INFO"
            ,"aAgcLimiterThresholdPGM5_INFO","aAgcLimiterThresholdPGM6_INFO","aAgcLimiterThresholdPGM7_INFO","aAgcLimiterThresholdPGM8_INFO"};

    /**
     * No array here has this length; the per-program arrays have 8 entries.
     */
    public static final int TOTAL_CUSTOMIZABLE_PRESET_NAMES = 5;
}
