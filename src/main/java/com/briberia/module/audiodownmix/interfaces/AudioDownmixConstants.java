/*
 * Shared string keys for downmix parameters, plus a few fixed labels and preset names. Most
 * setting keys come in pairs: the key itself and the same text with "_INFO" appended, which the
 * panel passes to insertItem as the companion info key. The preset keys and the title strings have
 * no such pair. Changing a key's text changes which parameter every user of that constant
 * addresses, so each pair must be edited together.
 */
package com.briberia.module.audiodownmix.interfaces;

public interface AudioDownmixConstants
{
	/**
	 * Keys prefixed "dDnMix" are the downmix settings the panel builds combo boxes for; the mode,
	 * dialnorm mode, centre, surround and LFE keys end up in the manual config group.
	 */
	String DMIX_MODE = "dDnMixMode";
	String DMIX_MODE_INFO = "dDnMixMode_INFO";

	String DMIX_OU_CH = "dDnMixOutCH";
	String DMIX_OU_CH_INFO = "dDnMixOutCH_INFO";

	String DMIX_LEVEL = "dDnMixLvl";
	String DMIX_LEVEL_INFO = "dDnMixLvl_INFO";

	String DMIX_DIALNORM_MODE = "dDnMixDialnormMode";
	String DMIX_DIALNORM_MODE_INFO = "dDnMixDialnormMode_INFO";

	String DMIX_DIALNORM_LEVEL = "dDnMixDialnormLevel";
	String DMIX_DIALNORM_LEVEL_INFO = "dDnMixDialnormLevel_INFO";

	String DMIX_CENTER = "dDnMixCenter";
	String DMIX_CENTER_INFO = "dDnMixCenter_INFO";

	String DMIX_SURROUND = "dDnMixSurround";
	String DMIX_SURROUND_INFO = "dDnMixSurround_INFO";

	String DMIX_LFE = "dDnMixLFE";
	String DMIX_LFE_INFO = "dDnMixLFE_INFO";

	/**
	 * Index 0 is "LtRt" and index 1 is "LoRo", so reordering changes which label any lookup by
	 * index returns.
	 */
	String[] MIX_MODE = { "LtRt", "LoRo" };

	/**
	 * One key per input-channel selector; the panel stacks these six in this order, left through
	 * right surround, in the "Input Channels" group.
	 */
	String DMIX_IN_LEFT = "dDnMixInLeft";
	String DMIX_IN_LEFT_INFO = "dDnMixInLeft_INFO";
	String DMIX_IN_RIGHT = "dDnMixInRight";
	String DMIX_IN_RIGHT_INFO = "dDnMixInRight_INFO";
	String DMIX_IN_CENTER = "dDnMixInCenter";
	String DMIX_IN_CENTER_INFO = "dDnMixInCenter_INFO";
	String DMIX_IN_LFE = "dDnMixInLFE";
	String DMIX_IN_LFE_INFO = "dDnMixInLFE_INFO";
	String DMIX_IN_Ls = "dDnMixInLs";
	String DMIX_IN_Ls_INFO = "dDnMixInLs_INFO";
	String DMIX_IN_Rs = "dDnMixInRs";
	String DMIX_IN_Rs_INFO = "dDnMixInRs_INFO";

	String DMIX_NORM_LEVEL = "dDnMixNormLevel";
	String DMIX_NORM_LEVEL_INFO = "dDnMixNormLevel_INFO";
	
	/**
	 * Preset keys have no "_INFO" companion, unlike the setting keys around them.
	 */
	String DMIX_PRESETS = "dDnMixPresets";
	String DMIX_PRESET = "dDnMixPreset";
	String DMIX_CURRENT_PRESET = "dDnMixCurrentPreset";
	/**
	 * The leading underscore is part of the stored name, so any match against it must include it.
	 */
	String DEFAULT_LtRt_PRESET_NAME = "_Default LtRt Preset";
	
	String DMIX_APPLY_DN = "dDnMixApplyDn";
	String DMIX_APPLY_DN_INFO = "dDnMixApplyDn_INFO";
	String AUX_CH_MODE_STATUS = "dAuxChModeStatus";
	String AUX_CH_MODE_STATUS_INFO = "dAuxChModeStatus_INFO";

	/**
	 * The "aDnMix" keys sit beside the "dDnMix" ones; the panel shows the centre-level status,
	 * surround-level status and dialnorm keys from this group as status labels.
	 */
	String AUD_DNMIX_CENTER_LVL_STATUS = "aDnMixCenterLevelStatus";
	String AUD_DNMIX_CENTER_LVL_STATUS_INFO = "aDnMixCenterLevelStatus_INFO";
	String AUD_DNMIX_SURROUND_LVL_STATUS = "aDnMixSurrLevelStatus";
	String AUD_DNMIX_SURROUND_LVL_STATUS_INFO = "aDnMixSurrLevelStatus_INFO";
	String AUD_DNMIX_DIALNORM = "aDnMixDialnorm";
	String AUD_DNMIX_DIALNORM_INFO = "aDnMixDialnorm_INFO";
	String AUD_DNMIX_SRC = "aDnMixSrc";
	String AUD_DNMIX_SRC_INFO = "aDnMixSrc_INFO";
	String AUD_DNMIX_MODE = "aDnMixMode";
	String AUD_DNMIX_MODE_INFO = "aDnMixMode_INFO";
	String AUD_DNMIX_TYPE = "aDnMixType";
	String AUD_DNMIX_TYPE_INFO = "aDnMixType_INFO";
	String AUD_DNMIX_LR_LVL = "aDnMixLRLevel";
	String AUD_DNMIX_LR_LVL_INFO = "aDnMixLRLevel_INFO";
	String AUD_DNMIX_CENTER_LVL = "aDnMixCenterLevel";
	String AUD_DNMIX_CENTER_LVL_INFO = "aDnMixCenterLevel_INFO";
	String AUD_DNMIX_SURROUND_LVL = "aDnMixSurrLevel";
	String AUD_DNMIX_SURROUND_LVL_INFO = "aDnMixSurrLevel_INFO";
	String AUD_DNMIX_LFE_LVL = "aDnMixLFELevel";
	String AUD_DNMIX_LFE_LVL_INFO = "aDnMixLFELevel_INFO";
	String DMIX_OUTPUT_TYPE = "dDnMixOutputType";
	String DMIX_OUTPUT_TYPE_INFO = "dDnMixOutputType_INFO";
	String DMIX_OUTPUT_CH = "dDnMixOutputCh";
	String DMIX_OUTPUT_CH_INFO = "dDnMixOutputCh_INFO";
	String DMIX_REVERSION_MODE = "dDnMixReversMode";
	String DMIX_REVERSION_MODE_INFO = "dDnMixReversMode_INFO";
	String AUD_DNMIX_CURRENT_TYPE = "aDnMixCurrentType";
	String AUD_DNMIX_CURRENT_TYPE_INFO = "aDnMixCurrentType_INFO";
	
	/**
	 * The panel titles its manual group with this text whenever the downmix level value is
	 * anything other than 2 or 3.
	 */
	String MANUAL_METADATA_TITLE = "Manual Downmix Config";
}
