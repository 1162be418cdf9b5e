/*
 * Holds string keys for horizontal and vertical timing, horizontal phase, field mode and
 * minimum-delay mode, each paired with a matching info key.
 */
package com.briberia.module.videotiming.interfaces;

public interface VideoTimingConstants {
   /**
    * Interface fields are implicitly public static final, so these modifiers change nothing.
    */
   final static String VID_HORIZ_TIMIG     = "vHTiming";
   final static String VID_VERT_TIMING     = "vVTiming";
   final static String VID_PHASE_HORIZ     = "vHorizPhase";

   /**
    * Each info key is its base key with "_INFO" appended.
    */
   final static String VID_HORIZ_TIMIG_INFO= "vHTiming_INFO";
   final static String VID_VERT_TIMING_INFO= "vVTiming_INFO";
   final static String VID_PHASE_HORIZ_INFO= "vHorizPhase_INFO";

   final static String FIELD_MODE          = "dFieldMode";
   final static String FIELD_MODE_INFO    = "dFieldMode_INFO";

   final static String VID_MIN_DELAY_MODE     = "vMinDelayMode";
   final static String VID_MIN_DELAY_MODE_INFO= "vMinDelayMode_INFO";

}
