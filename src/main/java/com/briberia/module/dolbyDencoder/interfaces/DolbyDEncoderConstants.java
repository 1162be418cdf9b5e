/*
 * Holds the key suffixes, option texts and support levels for the Dolby Digital encoder module.
 * Each key has a partner key ending in _INFO. The panel puts the module's entry from
 * IC_StringKeys.MODULES in front of both and passes the pair to its owner, either to create a
 * bound widget or to look up a parameter, so a widget is found only by this exact text plus that
 * prefix. The support-level integers are compared with the Integer the panel reads under
 * DOLBYD_ENC_SUPPORT.
 */
package com.briberia.module.dolbyDencoder.interfaces;

public interface DolbyDEncoderConstants {
    /**
     * One input-select key per encoder channel, with index i for channel i+1; the panel reads only
     * indices 0 to 5 of the eight.
     */
    static final String[] DOLBYD_ENC_IN_SEL_SRC =
    {
        "dDolbyDEncInSelCH1",
        "dDolbyDEncInSelCH2",
        "dDolbyDEncInSelCH3",
        "dDolbyDEncInSelCH4",
        "dDolbyDEncInSelCH5",
        "dDolbyDEncInSelCH6",
        "dDolbyDEncInSelCH7",
        "dDolbyDEncInSelCH8",		 
    };
    
    /**
     * Info keys in the same order as DOLBYD_ENC_IN_SEL_SRC, so index i in both arrays refers to
     * the same channel and the two arrays must stay the same length.
     */
    static final String[] DOLBYD_ENC_IN_SEL_SRC_I =
    {
        "dDolbyDEncInSelCH1_INFO",
        "dDolbyDEncInSelCH2_INFO",
        "dDolbyDEncInSelCH3_INFO",
        "dDolbyDEncInSelCH4_INFO",
        "dDolbyDEncInSelCH5_INFO",
        "dDolbyDEncInSelCH6_INFO",
        "dDolbyDEncInSelCH7_INFO",
        "dDolbyDEncInSelCH8_INFO",		 
    };
    
    static final String DOLBYD_ENC_ENCODER_MODE =	        			    "dDolbyDEncEncoderMode";    
    static final String DOLBYD_ENC_ENCODER_MODE_INFO =      			    "dDolbyDEncEncoderMode_INFO";    
    static final String DOLBYD_ENC_STREAM_NUMBER =	        			    "dDolbyDEncStreamNumber";    
    static final String DOLBYD_ENC_STREAM_NUMBER_INFO =	        		    "dDolbyDEncStreamNumber_INFO";    
    static final String DOLBYD_ENC_BITSTREAM_FORMAT =	        		    "dDolbyDEncBitstreamFormat";    
    static final String DOLBYD_ENC_BITSTREAM_FORMAT_INFO =	        		"dDolbyDEncBitstreamFormat_INFO";    
    static final String DOLBYD_ENC_DATA_RATE =	        				    "dDolbyDEncDataRate";    
    static final String DOLBYD_ENC_DATA_RATE_INFO =	        			    "dDolbyDEncDataRate_INFO";    
    static final String DOLBYD_ENC_META_SOURCE =	        			    "dDolbyDEncMetaSource";    
    static final String DOLBYD_ENC_META_SOURCE_INFO =	        			"dDolbyDEncMetaSource_INFO";   
    static final String DOLBYD_ENC_META_REVERSION_MODE = 		    	 	"dDolbyDEncMetaReversionMode"; 
    static final String DOLBYD_ENC_META_REVERSION_MODE_INFO =    			"dDolbyDEncMetaReversionMode_INFO"; 
    static final String DOLBYD_ENC_ENCODER_LATENCY = 						"dDolbyDEncEncoderLatency";
    static final String DOLBYD_ENC_ENCODER_LATENCY_INFO = 					"dDolbyDEncEncoderLatency_INFO";
    static final String DOLBYD_ENC_REFERENCE_FRAME_STATUS = 				"dDolbyDEncRefStatus";
    static final String DOLBYD_ENC_REFERENCE_FRAME_STATUS_INFO = 			"dDolbyDEncRefStatus_INFO";
    			      
    /**
     * The panel reads the value under this key as a String[] of shuffler source names, at least
     * six long, with None, in any case, marking an input that has no source.
     */
    static final String DOLBYD_ENC_IN_SEL_LABELS =	        			    "dDolbyEncInSelLabels";
    static final String DOLBYD_ENC_IN_SEL_LABELS_INFO =      			    "dDolbyEncInSelLabels_INFO";
    static final String DOLBYD_ENC_IN_PROGRAM =	        			        "dDolbyDEncInProgram";    
    static final String DOLBYD_ENC_IN_PROGRAM_INFO =	        		    "dDolbyDEncInProgram_INFO";  
    static final String DOLBYD_ENC_ENCODER_STATUS =	        			    "dDolbyDEncEncoderStatus";    
    static final String DOLBYD_ENC_ENCODER_STATUS_INFO =	        	    "dDolbyDEncEncoderStatus_INFO";    
    static final String DOLBYD_ENC_BITSTREAM_STATUS =	        		    "dDolbyDEncBitstreamStatus";    
    static final String DOLBYD_ENC_BITSTREAM_STATUS_INFO =	        	    "dDolbyDEncBitstreamStatus_INFO";    
    static final String DOLBYD_ENC_OUT_SEL_SRC =	        			    "dDolbyDEncOutSelCh";    
    static final String DOLBYD_ENC_OUT_SEL_SRC_INFO =	        		    "dDolbyDEncOutSelCh_INFO"; 		        
    static final String DOLBYD_DDP_ENABLE = 		        	            "dDolbyDDPEn";
    static final String DOLBYD_DDP_ENABLE_INFO =                            "dDolbyDDPEn_INFO";
    
    /**
     * The value under this key is read as an Integer and compared with the VERSION_SUPPORT_
     * constants below; it drives the diagram text and the Plus checkbox.
     */
    static final String DOLBYD_ENC_SUPPORT =	        			        "dDolbyEncVerSupport";
    static final String DOLBYD_ENC_SUPPORT_INFO =      			            "dDolbyEncVerSupport_INFO";
    
    /**
     * 46 display strings: Automatic at index 0, then fixed rates in rising order from 32 kbps up
     * to 1024 kbps, so the list must keep this order if anything maps positions to rates.
     */
    static final String[] DATA_RATES = {"Automatic", "32 kbps", "40 kbps",  "48 kbps",  "56 kbps",  "64 kbps",
                                        "72 kbps",	 "80 kbps", "88 kbps",  "96 kbps",  "104 kbps", "112 kbps",
                                        "120 kbps", "128 kbps", "144 kbps", "160 kbps", "176 kbps", "192 kbps",
                                        "200 kbps", "208 kbps" ,"216 kbps", "224 kbps", "232 kbps", "240 kbps",
                                        "248 kbps", "256 kbps", "272 kbps", "288 kbps", "304 kbps", "320 kbps",
                                        "336 kbps", "352 kbps", "368 kbps", "384 kbps", "400 kbps", "448 kbps",
                                        "512 kbps", "576 kbps", "640 kbps", "704 kbps", "768 kbps", "832 kbps",
                                        "896 kbps", "960 kbps", "1008 kbps", "1024 kbps"};
    
    static final int DDPLUS_V1_CONFIG_MSG_LEN = 17;
    /**
     * Support levels; the panel treats only VERSION_SUPPORT_EXTENDED_DD_PLUS specially, adding the
     * Plus enable checkbox and the six-line encoder text, and draws the three-line text for any
     * other value.
     */
    static final int VERSION_SUPPORT_BASIC_DOLBY_DECODER = 0;
    static final int VERSION_SUPPORT_EXTENDED_DD_PLUS = 1;
    static final int VERSION_SUPPORT_FULL_DD_PLUS = 2;
    
    static final String DSP710_MODULE =	        			                "dDsp710Module";
    static final String DSP710_MODULE_INFO =      			                "dDsp710Module_INFO";    
}
