/*
 * Holds the constants shared by the Video Metadata module: int codes, string keys for parameters,
 * parallel per-GPI key arrays, and AFD name tables with the index maps between them. Most keys
 * come in pairs, a base key and the same text with "_INFO" appended, stored side by side. Arrays
 * with the same prefix are read by a shared index, so their order and length must stay in step.
 * The AFD tables use two index spaces, a full 32-entry code list and a 20-entry supported list,
 * and two int arrays convert between them.
 */
package com.briberia.module.videometadata.interfaces;

/**
* This interface define constants available directly for the implementation of the Video Metadata module
*/
public interface VideoMetadataConstants {

    /**
     * MUX and DEMUX are two distinct int codes, 0 and 1, so any change must keep them different.
     */
    public static final int MUX = 0;
    public static final int DEMUX = 1;

    /**
     * Audio, closed-caption and timecode insertion each have an SD key, an HD key and a plain key,
     * but only the plain key has an "_INFO" partner here.
     */
    public static final String VID_AUD_INSERT_SD = "vAUDInsert_SD";
    public static final String VID_AUD_INSERT_HD = "vAUDInsert_HD";
    public static final String VID_AUD_INSERT = "vAUDInsert";
    public static final String VID_AUD_INSERT_INFO = "vAUDInsert_INFO";

    public static final String VID_CC_INSERT_SD = "vCCInsert_SD";
    public static final String VID_CC_INSERT_HD = "vCCInsert_HD";
    public static final String VID_CC_INSERT = "vCCInsert";
    public static final String VID_CC_INSERT_INFO = "vCCInsert_INFO";
    
    public static final String VID_TC_INSERT_SD = "vTCInsert_SD";
    public static final String VID_TC_INSERT_HD = "vTCInsert_HD";
    
    public static final String VID_TC_INSERT = "vTCInsert";
    public static final String VID_TC_INSERT_INFO = "vTCInsert_INFO";

    /**
     * The timecode insertion line has its own key pair, separate from the insert keys above and
     * from VID_TC_LINE below.
     */
    public static final String VID_TC_INSERT_LINE = "vTCInsertLine";
    public static final String VID_TC_INSERT_LINE_INFO = "vTCInsertLine_INFO";

	public static final String VID_VBI_INSERT = "vVBIInsert";
    public static final String VID_VBI_INSERT_INFO = "vVBIInsert_INFO";
    
    public static final String VID_TC_OP = "vTCOp";
    public static final String VID_TC_OP_INFO = "vTCOp_INFO";

    public static final String TC_DUPLICATE = "dTCDuplicate";
    public static final String TC_DUPLICATE_INFO = "dTCDuplicate_INFO";

    public static final String AUD_LTC_ATC_DELAY = "dLtcAtcDelay";
    public static final String AUD_LTC_ATC_DELAY_INFO = "dLtcAtcDelay_INFO";

    public static final String GPI_INSERT_TYPE = "dGPIInsertType";
    public static final String GPI_INSERT_TYPE_INFO = "dGPIInsertType_INFO";
	
    public static final String GPI_TIMECODE_INSERTION_MODE = "dGPITimecodeInsertion";
    public static final String GPI_TIMECODE_INSERTION_MODE_INFO = "dGPITimecodeInsertion_INFO";
	
    public static final String GPI_SOURCE_TYPE = "dGPISourceType";
    public static final String GPI_SOURCE_TYPE_INFO = "dGPISourceType_INFO";
    
    /**
     * Dolby presence has one key pair for each of A1 and A2, and both base keys are listed in
     * MD_PRES.
     */
    public static final String DOLBY_PRESENCE_A1 = "vDOLBYPresA1";
    public static final String DOLBY_PRESENCE_A1_INFO = "vDOLBYPresA1_INFO";
    public static final String DOLBY_PRESENCE_A2 = "vDOLBYPresA2";
    public static final String DOLBY_PRESENCE_A2_INFO = "vDOLBYPresA2_INFO";	    

    public static final String TC_PRESENCE_ATC_VITC = "dTCPresAtcVitc";
    public static final String TC_PRESENCE_ATC_VITC_INFO = "dTCPresAtcVitc_INFO";
    
    public static final String TC_PRESENCE_ATC_LTC = "dTCPresAtcLtc";
    public static final String TC_PRESENCE_ATC_LTC_INFO = "dTCPresAtcLtc_INFO";
	
    /**
     * This "_INFO" key has no base key beside it; its partner DVITC_MONITORING is declared further
     * down, as is LTC_MONITORING for the next line.
     */
    public static final String DVITC_MONITORING_INFO = "dDVITCMonitoring_INFO";
	
    public static final String LTC_MONITORING_INFO = "dLTCMonitoring_INFO";
   
    /**
     * These four GPI timecode keys repeat, as separate literals, the four entries of
     * GPI_STATUS_TC, so editing one text means editing the other too.
     */
    public static final String GPI_TC_PRESENCE_ATC_VITC = "dGpiTCPresAtcVitc";
    public static final String GPI_TC_PRESENCE_ATC_VITC_INFO = "dGpiTCPresAtcVitc_INFO";
    
    public static final String GPI_TC_PRESENCE_ATC_LTC = "dGpiTCPresAtcLtc";
    public static final String GPI_TC_PRESENCE_ATC_LTC_INFO = "dGpiTCPresAtcLtc_INFO";
   
    public static final String GPI_DVITC_MONITORING_EMBED= "dGpiDVITCMonitoringEmbed";
    public static final String GPI_DVITC_MONITORING_EMBED_INFO= "dGpiDVITCMonitoringEmbed_INFO";
   
    public static final String GPI_DVITC_MONITORING_DEEMBED = "dGpiDVITCMonitoringDeEmbed";
    public static final String GPI_DVITC_MONITORING_DEEMBED_INFO = "dGpiDVITCMonitoringDeEmbed_INFO";
	
	public static final String VID_TC_LINE = "vTCLine";
    public static final String VID_TC_LINE_INFO = "vTCLine_INFO";

    /**
     * Each GPI array has three entries, with index 0 for "1" through index 2 for "3", and its "_I"
     * twin gives the "_INFO" key at the same index. For example, GPI_STATUS[1] is "dGpi2" and
     * GPI_STATUS_I[1] is "dGpi2_INFO". Adding a fourth GPI means growing every one of these arrays
     * together.
     */
    public static final String[] GPI_STATUS = {
                                               "dGpi1",
                                               "dGpi2",
                                               "dGpi3"
    };

    public static final String[] GPI_STATUS_I = {
                                             "dGpi1_INFO",
                                             "dGpi2_INFO",
                                             "dGpi3_INFO"
    };

    /**
     * This array has four entries, not three, and is indexed by check type rather than by GPI
     * number; GPI_STATUS_TC_I pairs with it the same way.
     */
    public static final String[] GPI_STATUS_TC = {
                                                  "dGpiTCPresAtcVitc",
    											  "dGpiTCPresAtcLtc",
    											  "dGpiDVITCMonitoringEmbed",
    											  "dGpiDVITCMonitoringDeEmbed"
    };
    
    public static final String[] GPI_STATUS_TC_I = {
                                             "dGpiTCPresAtcVitc_INFO",
                                             "dGpiTCPresAtcLtc_INFO",
                                             "dGpiDVITCMonitoringEmbed_INFO",
                                             "dGpiDVITCMonitoringDeEmbed_INFO"
    };
    
    /**
     * GPI_MODE, GPI_ACTIVATION, GPI_RELEASE and GPI_TC_BIT follow the three-entry layout of
     * GPI_STATUS, each with its own "_I" twin.
     */
    public static final String[] GPI_MODE = {
                                             "dGpiMode1",
                                             "dGpiMode2",
                                             "dGpiMode3"
    };

    public static final String[] GPI_MODE_I = {
                                               "dGpiMode1_INFO",
                                               "dGpiMode2_INFO",
                                               "dGpiMode3_INFO"
    };
    
    public static final String[] GPI_ACTIVATION = {
                                                    "dGpiAct1",
                                                    "dGpiAct2",
                                                    "dGpiAct3"
    };

    public static final String[] GPI_ACTIVATION_I = {
                                                      "dGpiAct1_INFO",
                                                      "dGpiAct2_INFO",
                                                      "dGpiAct3_INFO"
    };
    
    public static final String[] GPI_RELEASE = {
                                                "dGpiRel1",
                                                "dGpiRel2",
                                                "dGpiRel3"
    };

    public static final String[] GPI_RELEASE_I = {
                                                  "dGpiRel1_INFO",
                                                  "dGpiRel2_INFO",
                                                  "dGpiRel3_INFO"
    };
    
    public static final String[] GPI_TC_BIT = {
                                               "dGpiTcBit1",
                                               "dGpiTcBit2",
                                               "dGpiTcBit3"
    };

    public static final String[] GPI_TC_BIT_I = {
                                                 "dGpiTcBit1_INFO",
                                                 "dGpiTcBit2_INFO",
                                                 "dGpiTcBit3_INFO"
    };
    
    public static final String VID_GPI_SIG_INSERTION = "dGpiSigInsert";
    public static final String VID_GPI_SIG_INSERTION_INFO = "dGpiSigInsert_INFO";
    
    public static final String VID_GPI_LINE_SOURCE = "dGpiLineSource";
    public static final String VID_GPI_LINE_SOURCE_INFO = "dGpiLineSource_INFO";
    
    public static final String VID_GPI_LINE_INSERT = "dGpiLineInsert";
    public static final String VID_GPI_LINE_INSERT_INFO = "dGpiLineInsert_INFO";    

	/**
	 * AFD_REPLACE has no "_INFO" partner, unlike AFD_REPLACE_ENABLE just above it.
	 */
	public static final String AFD_REPLACE_ENABLE = "dAFDReplaceEnable";
	public static final String AFD_REPLACE_ENABLE_INFO = "dAFDReplaceEnable_INFO";

	public static final String AFD_REPLACE = "dAFDReplace";

	public static final String OUTPUT_INSERTED_AFD = "dOutputAFDInserted";
	public static final String OUTPUT_INSERTED_AFD_INFO = "dOutputAFDInserted_INFO";
	
	public static final String AFD_TYPE =  "dAFDType";
	public static final String AFD_TYPE_INFO =  "dAFDType_INFO";
	
	public static final String AFD_MODE =  "dAFDMode";
	public static final String AFD_MODE_INFO =  "dAFDMode_INFO";	
	
	public static final String AFD_VALUE = "dAFDValue";	
	public static final String AFD_VALUE_INFO = "dAFDValue_INFO";	
	
	public static final String RCP_AFD_VALUE = "dRCPAFDValue";	
	public static final String RCP_AFD_VALUE_INFO = "dRCPAFDValue_INFO";


	/**
	 * The AFD insertion line has a plain key plus SD and HD keys, each with its own "_INFO" key,
	 * in the same pattern as AFD_INSERTION and the AFD mode keys below.
	 */
	public static final String AFD_INSERTION_LINE = "dAFDInsertionLine";
	public static final String AFD_INSERTION_LINE_INFO = "dAFDInsertionLine_INFO";	

	public static final String AFD_INSERTION_LINE_SD = "dAFDInsertionLine_SD";
	public static final String AFD_INSERTION_LINE_SD_INFO = "dAFDInsertionLine_SD_INFO";	

	public static final String AFD_INSERTION_LINE_HD = "dAFDInsertionLine_HD";
	public static final String AFD_INSERTION_LINE_HD_INFO = "dAFDInsertionLine_HD_INFO";		

	public static final String AFD_DETECT = "dAFDDetect";
	public static final String AFD_DETECT_INFO = "dAFDDetect_INFO";	
	
	public static final String AFD_INSERTION_HD = "dAFDInsertion_HD";
	public static final String AFD_INSERTION_HD_INFO = "dAFDInsertion_HD_INFO";	

	public static final String AFD_INSERTION_SD = "dAFDInsertion_SD";
	public static final String AFD_INSERTION_SD_INFO = "dAFDInsertion_SD_INFO";	

	
	public static final String AFD_MODE_SD = "vAfdMode_SD" ;
	public static final String AFD_MODE_SD_INFO =  "vAfdMode_SD_INFO";	
	
	public static final String AFD_MODE_HD = "vAfdMode_HD" ;
	public static final String AFD_MODE_HD_INFO =  "vAfdMode_HD_INFO";
		
	
	public static final String AFD_INSERTION = "dAFDInsertion";
	public static final String AFD_INSERTION_INFO = "dAFDInsertion_INFO";
	
	
	public static final String AFD_FIELD_EXTRACTION = "dAFDFieldExtraction";
	public static final String AFD_FIELD_EXTRACTION_INFO = "dAFDFieldExtraction_INFO";
	
	
	public static final String AFD_KEEP_LAST = "dAFDKeepLast";
	public static final String AFD_KEEP_LAST_INFO = "dAFDKeepLast_INFO";
	
	public static final String DVITC_MONITORING = "dDVITCMonitoring";
	public static final String LTC_MONITORING = "dLTCMonitoring";
	
	
	public static final String INPUT_DETECTED_AFD = "dInputAFDDetected";
	public static final String INPUT_DETECTED_AFD_INFO = "dInputAFDDetected_INFO";
	
	public static final String AFD_STATUS = "dAFDStatus";
	public static final String AFD_STATUS_INFO = "dAFDStatus_INFO";
	
	
	public static final String AFD_STATUS_VALUE = "dAFDStatusValue" ;
	public static final String AFD_STATUS_VALUE_INFO = "dAFDStatusValue_INFO" ;
	
	/**
	 * MD_PRES gathers eleven presence and monitoring base keys drawn from the constants above. It
	 * includes DVITC_MONITORING and LTC_MONITORING, which are declared earlier in the file, so
	 * this initializer is legal Java.
	 */
	public static final String[] MD_PRES = {
        DOLBY_PRESENCE_A1,
        DOLBY_PRESENCE_A2,
        AFD_STATUS,
        TC_PRESENCE_ATC_VITC,
        TC_PRESENCE_ATC_LTC,
        DVITC_MONITORING,
        LTC_MONITORING,
        GPI_TC_PRESENCE_ATC_VITC,
        GPI_TC_PRESENCE_ATC_LTC,
        GPI_DVITC_MONITORING_EMBED,
        GPI_DVITC_MONITORING_DEEMBED
    	};
	
	/**
	 * AFD_VALUES lists the same 20 names, in the same order, as AFD_NAME_SMPTE_RCP200, and adds
	 * "N/A" as entry 20. An index from 0 to 19 therefore names the same code in both arrays, and
	 * 20 is the only index that exists only here.
	 */
	public static final String[] AFD_VALUES = {
		"4:3_2","4:3_3","4:3_4","4:3_8","4:3_9","4:3_10","4:3_11","4:3_13","4:3_14","4:3_15", 
		"16:9_2" ,"16:9_3" ,"16:9_4", "16:9_8" ,"16:9_9", "16:9_10", "16:9_11", "16:9_13", "16:9_14", "16:9_15"
	    ,
		"N/A"
		};

	/**
	 * The 32 entries hold the 4:3 codes 0 to 15 at indexes 0 to 15, and the 16:9 codes 0 to 15 at
	 * indexes 16 to 31. For example, "16:9_9" is at 16 + 9 = 25.
	 */
	public static final String[] AFD_NAME_SMPTE = {
		"4:3_0","4:3_1","4:3_2","4:3_3","4:3_4","4:3_5","4:3_6","4:3_7","4:3_8","4:3_9","4:3_10" ,"4:3_11" ,"4:3_12", "4:3_13" ,"4:3_14", "4:3_15",
		"16:9_0", "16:9_1", "16:9_2", "16:9_3", "16:9_4","16:9_5","16:9_6","16:9_7","16:9_8","16:9_9","16:9_10","16:9_11","16:9_12","16:9_13","16:9_14","16:9_15"
	};
	
	/**
	 * Uses the same 32-entry order as AFD_NAME_SMPTE with "4_" and "6_" prefixes, so index i names
	 * the same code in both; for example, index 25 is "6_9".
	 */
	public static final String[] AFD_NAME_SMPTE_RCP = {
		"4_0","4_1","4_2","4_3","4_4","4_5","4_6","4_7","4_8","4_9","4_10" ,"4_11" ,"4_12", "4_13" ,"4_14", "4_15",
		"6_0", "6_1", "6_2", "6_3", "6_4","6_5","6_6","6_7","6_8","6_9","6_10","6_11","6_12","6_13","6_14","6_15" 
	};
	
	/**
	 * The 20 supported codes are indexed 0 to 9 for 4:3 and 10 to 19 for 16:9.
	 * RCP200_AFD_TO_SUPPORTED_VALUES maps a 32-entry index to this list. A 4:3 code with no entry
	 * here falls to 0 ("4:3_2"), and a 16:9 code with no entry falls to 10 ("16:9_2"): index 21
	 * ("16:9_5") gives 10. RCP200_AFD_TO_SUPPORTED_VALUES_SET maps back, so a supported code makes
	 * a round trip, for example 27 → 16 → 27 ("16:9_11"). An unsupported code instead comes back
	 * as 2 or 18.
	 */
	public static final String[] AFD_NAME_SMPTE_RCP200 = {
		"4:3_2","4:3_3","4:3_4","4:3_8","4:3_9","4:3_10","4:3_11","4:3_13","4:3_14","4:3_15", 
		"16:9_2" ,"16:9_3" ,"16:9_4", "16:9_8" ,"16:9_9", "16:9_10", "16:9_11", "16:9_13", "16:9_14", "16:9_15"
		};
	
	// Maps each AFD_NAME_SMPTE index to an index in AFD_NAME_SMPTE_RCP200
	public static final int[] RCP200_AFD_TO_SUPPORTED_VALUES = {
		0,
		0,
		0,
		1,
		2,
		0,
		0,
		0,
		3,
		4,
		5,
		6,
		0,
		7,
		8,
		9,
		10,
		10,
		10,
		11,
		12,
		10,
		10,
		10,
		13,
		14,
		15,
		16,
		10,
		17,
		18,
		19
	};
	
	// Maps each AFD_NAME_SMPTE_RCP200 index back to an index in AFD_NAME_SMPTE
	public static final int[] RCP200_AFD_TO_SUPPORTED_VALUES_SET = {
		2,
		3,
		4,
		8,
		9,
		10,
		11,
		13,
		14,
		15,
		18,
		19,
		20,
		24,
		25,
		26,
		27,
		29,
		30,
		31
	};
	
	/**
	 * This key pair is the HD counterpart of OUTPUT_INSERTED_AFD.
	 */
	public static final String OUTPUT_INSERTED_AFD_HD = "dOutputAFDInserted_HD";
	public static final String OUTPUT_INSERTED_AFD_HD_INFO = "dOutputAFDInserted_HD_INFO";
	
	
	/**
	 * AFD_VALUE_SMPTE has no "_INFO" partner.
	 */
	public static final String AFD_VALUE_SMPTE = "dAFDValueSMPTE";	

	/**
	 * The four AFD mode codes run consecutively from 0 to 3, so any new mode must keep its own
	 * distinct value.
	 */
	public static final int AFD_PASS = 0;
	public static final int AFD_INSERT = 1;
	public static final int AFD_AUTO = 2;
	public static final int AFD_BLANK = 3;
	/**
	 * The 20 supported codes take indexes 0 to 19, so 20 is the first index past them and lies
	 * outside the range of RCP200_AFD_TO_SUPPORTED_VALUES_SET.
	 */
	public static final int AFD_CODE_ABSENT = 20; // index of "N/A" in AFD_VALUES

}
