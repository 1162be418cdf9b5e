/*
 * Converts a video timing block's horizontal, vertical and frame delay settings between the bytes
 * exchanged with its owner and keyed slider entries in a parameter map. A type-0 message supplies
 * four bytes, vertical in bytes 0–1 and horizontal in 2–3, which refreshTiming turns into map
 * entries through three GenericControlParameterClass helpers. setMinDelay_Frame supplies the
 * minimum-delay bit and the frame timing, which refreshMinAndFrame publishes. Slider changes
 * arrive through the setters registered in initialize, pass through the helpers and return in
 * setParameterValue as commands to the VideoTimingClassOwner. initialize must run first, and
 * nothing is published until setWorkingFormat supplies a format.
 */
package com.briberia.module.videotiming;

import com.briberia.densite.coreconstants.ParameterConstantsHelper;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterClass;
import com.briberia.icontrol.service.cardcontrol.GenericControlParameterListener;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.videotiming.interfaces.VideoTimingClassOwner;
import com.briberia.module.videotiming.interfaces.VideoTimingConstants;
import com.briberia.module.videotiming.interfaces.VideoTimingInterface;

import java.util.Map;

import org.apache.log4j.Logger;

public class VideoTimingClass extends GenericParamClass implements VideoTimingInterface,
                                                                   GenericControlParameterListener,
                                                                   VideoTimingConstants {

    private static final Logger log = Logger.getLogger(VideoTimingClass.class);
    /**
     * Whether a reference is present; it sets the frame slider's lower bound and its label in
     * refreshMinAndFrame.
     */
    protected boolean refPresent;
    /**
     * -1 means no format yet, and both refresh methods return early until setWorkingFormat
     * replaces it.
     */
    protected int workingFormat = -1;
    /**
     * -1 means no limit is known yet, so refreshTiming skips range checks until updateTiming_I has
     * computed the maxima.
     */
    protected int horizontalTimingMax = -1;
    protected int verticalTimingMax = -1;
    protected int fieldTimingMax = -1;
    protected GenericControlParameterClass param_VTiming, param_HTiming, param_FTiming;
    /**
     * Last type-0 message, kept so that a change to horizontal or vertical timing can resend the
     * other pair unchanged.
     */
    protected byte[] fModeBytes;
    /**
     * frameTimingVal and minDelayVal are the raw values from setMinDelay_Frame, and maxField is
     * the frame timing limit from setWorkingFormat.
     */
    protected int frameTimingVal, minDelayVal, maxField;
    /**
     * Starts at -1 so it cannot match the low bit of minDelayVal, which forces the first
     * comparison in refreshMinAndFrame to publish.
     */
    protected int minDelay = -1;
    /**
     * Map keys, built by initialize from the optional prefix; the _I keys hold slider descriptions
     * and the plain keys hold values.
     */
    protected String key_H = null, key_V = null, key_F = null, key_Min = null;
    protected String key_H_I = null, key_V_I = null, key_F_I = null, key_Min_I = null;
    /**
     * Offset between the raw frame timing and the frame slider. It is 1 only when minimum delay is
     * off and no reference is present, otherwise 0.
     */
    protected int minFrameDelay_Slider;
    /**
     * When set, element 0 is the lowest and element 1 the highest vertical delay, and raw vertical
     * values are shifted by element 0.
     */
    protected int[] useForcedVerticalDelay;
    protected double frameDelayNominal = 0.0; //real value must be supplied by the Owner !!!
    private String prefix;

    /**
     * Leaves the owner unset, so the owner must be supplied elsewhere before any method that calls
     * it.
     */
    public VideoTimingClass() {

    }

    /**
     * Has an effect only if called before initialize, because initialize builds the keys from the
     * prefix.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public VideoTimingClass(VideoTimingClassOwner owner, String prefix) {
        super(owner);
        this.prefix = prefix;
    }

    /**
     * Builds the keys, registers the four command setters by name with a (String, Object)
     * signature, and then creates the three timing helpers with this object as their listener.
     */
    public void initialize() {

        // With a prefix, several timing blocks can share one map without their keys colliding.
        if (prefix != null) {
            key_H = prefix + "vHTiming";
            key_H_I = prefix + "vHTiming_INFO";

            key_V = prefix + "vVTiming";
            key_V_I = prefix + "vVTiming_INFO";

            key_F = prefix + "dFieldMode";
            key_F_I = prefix + "dFieldMode_INFO";

            key_Min = prefix + "vMinDelayMode";
            key_Min_I = prefix + "vMinDelayMode_INFO";


        } else {
            key_H = "vHTiming";
            key_H_I = "vHTiming_INFO";

            key_V = "vVTiming";
            key_V_I = "vVTiming_INFO";

            key_F = "dFieldMode";
            key_F_I = "dFieldMode_INFO";

            key_Min = "vMinDelayMode";
            key_Min_I = "vMinDelayMode_INFO";
        }

        // A registration failure is only logged, and the helpers below are still created.
        try {
            Class[] params = new Class[]{
                    Class.forName("java.lang.String"),
                    Class.forName("java.lang.Object")
            };
            registerHandler2(serviceCommands, key_Min, "setMinDelay", params);
            registerHandler2(serviceCommands, key_H, "setTiming_H", params);
            registerHandler2(serviceCommands, key_V, "setTiming_V", params);
            registerHandler2(serviceCommands, key_F, "setTiming_F", params);
        } catch (Exception ex) {
            log.error("cinit", ex);
        }
        param_VTiming = new GenericControlParameterClass(0, 31, 1);
        param_VTiming.setListener(this);

        param_HTiming = new GenericControlParameterClass(0, 10, 200);
        param_HTiming.setListener(this);

        param_FTiming = new GenericControlParameterClass(0, 15, 2);
        param_FTiming.setListener(this);
    }

    /**
     * Stores the initial slider descriptions for vertical, horizontal and frame delay.
     * updateTiming_I and refreshMinAndFrame later adjust these entries.
     */
    public void initInfo(Map map) {
        MTSliderInfo sli = new MTSliderInfo(LEX.GenericTitles[52], 0, 15, 1.0, 5, 0, LEX.
                                                                                           GenericUnits
                                                                                           [7]);
        MTParameter sliP = new MTParameter(sli, 21, true, 2);
        map.put(key_V_I, sliP);

        sli = new MTSliderInfo(LEX.GenericTitles[53], 0, 170, 1.0, 5, 0, LEX.GenericUnits[2]);
        sliP = new MTParameter(sli, 21, true, 2);

        map.put(key_H_I, sliP);

        // The frame slider's starting value is frameDelayNominal, so setFrameDelayNominal must be
        // called before this method.
        sli = new MTSliderInfo("Frame Delay", 0, 15, 1.0, 5, frameDelayNominal, "Frames");
        sliP = new MTParameter(sli, 21, true, 2);
        map.put(key_F_I, sliP);
    }

    public void setFrameDelayNominal(double frameDelayNominal) {
        this.frameDelayNominal = frameDelayNominal;
    }

    public void setUseForcedVerticalDelay(int[] UseForcedVerticalDelay) {
        this.useForcedVerticalDelay = UseForcedVerticalDelay;
    }

    /**
     * Order matters. updateTiming_I sets the maxima that refreshTiming checks against, and the
     * final forced refresh republishes the min-delay and frame state for the new format.
     */
    public void setWorkingFormat(int workingFormat, Map map, int max_FieldTiming) {
        this.workingFormat = workingFormat;
        this.maxField = max_FieldTiming;
        //
        // 1. Update slider parameters (range, enabled/disabled...)
        // They don't change if refTiming is present or not
        //
        updateTiming_I(map);
        //
        // 2. setup real timing numbers based on the workingTiming
        //
        refreshTiming(map);
        //
        // 3. Update min delay and frame delay slider based on reference presence
        //
        refreshMinAndFrame(map, true);
    }

    /**
     * Refreshes only when presence actually changes, and forces the refresh because the frame
     * slider's minimum and name depend on it.
     */
    public void setFormatPresence(boolean presence, Map exMap) {
        if (this.refPresent != presence) {
            refPresent = presence;
            refreshMinAndFrame(exMap, true);
        }
    }

    /**
     * Publishes the minimum-delay switch, the enabled state of the other sliders and the frame
     * delay. forceIt republishes even when the value is unchanged.
     */
    protected void refreshMinAndFrame(Map map, boolean forceIt) {
        int val;
        if (workingFormat == -1) {
            return;
        }
        //
        // Minimum delay handling
        //
        val = (minDelayVal & 0x1);
        if (this.minDelay != val || forceIt) {
            minDelay = val;
            // A min-delay change alters minFrameDelay_Slider, so the frame value below must also
            // be republished.
            forceIt = true;
            map.put(key_Min, ServiceConstants.IntegerParams[val]);
            //enable stuff
            owner.changeParameterI(map, key_V_I, val == 0, null);
            owner.changeParameterI(map, key_H_I, val == 0, null);

            // Edits the owner's stored frame slider in place. While minimum delay is on, it is
            // disabled with minimum 0.
            MTParameter p = (MTParameter) owner.getParameters().get(key_F_I);
            if (p != null) {
                MTSliderInfo slider = (MTSliderInfo) p.getValue();
                slider.isActive = minDelay == 0;
                p.setEnabled(slider.isActive);
                minFrameDelay_Slider = ((minDelay == 1 ? 0 : ((refPresent ? 0 : 1))));
                slider.min = minFrameDelay_Slider;
                slider.name = refPresent ? "Additional Frame Delay" : "Frame Delay";
                map.put(key_F_I, p);
            }
            //inform owner about changes...
            ((VideoTimingClassOwner) owner).minimumDelayChanged(this, minDelay == 1, map);
        }
        //
        // Frame delay handling
        //
        val = checkRange((frameTimingVal & 0xFF), 0, maxField);
        val -= minFrameDelay_Slider; //usually this is zero-one;
        val = param_FTiming.getParameterValue(val);
        boolean process = true;
        // Integer.MAX_VALUE from the helper is treated as nothing to publish, unless forced, in
        // which case the helper's current value is used.
        if (val == Integer.MAX_VALUE) {
            if (forceIt) {
                val = param_FTiming.getValue();
            } else {
                process = false;
            }
        }
        if (process) {
            map.put(key_F, new MTParameter(new Integer(val), 1, true, 1));
            if (owner != null) {
                ((VideoTimingClassOwner) owner).fieldTimingChanged(this, val);
                }
        }
    }

    /**
     * Needs both a received message and a working format. For each axis, Integer.MAX_VALUE from
     * the helper means no map entry is written.
     */
    protected void refreshTiming(Map map) {
        int val;
        if (this.fModeBytes == null || workingFormat == -1) {
            return;
        }
        val = DensiteByteParser.get2BytesVal(fModeBytes[0], fModeBytes[1]);
        // With a forced range, the raw value is shifted down by its lower bound instead of being
        // range-checked, the reverse of the addition in setParameterValue.
        if (useForcedVerticalDelay != null) {
            val -= useForcedVerticalDelay[0];
        } else {
            if (verticalTimingMax != -1) {
                val = checkRange(val, 0, verticalTimingMax);
            }
        }
        val = param_VTiming.getParameterValue(val);
        if (val != Integer.MAX_VALUE) {
            map.put(key_V, new MTParameter(new Integer(val), 1, true, 1));
        }

        val = DensiteByteParser.get2BytesVal(fModeBytes[2], fModeBytes[3]);
        if (horizontalTimingMax != -1) {
            val = checkRange(val, 0, horizontalTimingMax);
        }
        val = param_HTiming.getParameterValue(val);
        if (val != Integer.MAX_VALUE) {
            map.put(key_H, new MTParameter(new Integer(val), 1, true, 1));
        }

    }

    /**
     * Recomputes slider ranges from the working format. It dereferences the owner's key_H_I and
     * key_V_I entries without a null check, so initInfo's entries must already be in the owner's
     * parameters.
     */
    protected void updateTiming_I(Map exMap) {
        MTSliderInfo slInfo; //  (for horizontalTiming and verticalTiming
        MTParameter param;

        //
        // Horizontal timing slider end value depends on min delay and working tmode...
        //
        param = (MTParameter) owner.getParameters().get(key_H_I);
        slInfo = (MTSliderInfo) param.getValue();
        slInfo.isActive = minDelay == 0;

        boolean is60Hz, is1080, is720, is3G;

        is60Hz = ParameterConstantsHelper.isForced60Hz(workingFormat);
        is1080 = ParameterConstantsHelper.isForced1080(workingFormat);
        is720 = ParameterConstantsHelper.isForced720(workingFormat);
        is3G = ParameterConstantsHelper.isForced3G(workingFormat);

        // The format tests pick the raw horizontal maximum and the slider's step per raw unit. 3G
        // formats use about half the step of their non-3G counterparts.
        if (is60Hz) {
            if (is1080) {
                if (is3G) {
                    horizontalTimingMax = 2199; // 1080-60 3G
                    slInfo.step = 0.006742687944735581;
                } else {
                    horizontalTimingMax = 2199; // 1080-60 - HS Timing
                    slInfo.step = 0.01348148148148148;
                }
            } else if (is720) {
                horizontalTimingMax = 1649; // 720-60
                slInfo.step = 0.01348148148148148; //approx.
            } else {
                horizontalTimingMax = 1715; // NTSC
                slInfo.step = 0.037037037037037035;
            }
        } else {
            if (is1080) {
                if (is3G) {
                    horizontalTimingMax = 2639; // 1080-50 3G
                    slInfo.step = 0.006736558460696392;
                } else {
                    horizontalTimingMax = 2639; // 1080-50 - HS Timing
                    slInfo.step = 0.013468013468013467;
                }
            } else if (is720) {
                horizontalTimingMax = 1979;   // 720-50
                slInfo.step = 0.013468013468013467; //approx.
            } else {
                horizontalTimingMax = 1727; //PAL
                slInfo.step = 0.037037037037037035;
            }
        }
        // The slider's maximum is in step units while the helper keeps raw units. For example, the
        // 1727 branch gives 1727 × 0.037037… ≈ 63.96.
        slInfo.max = horizontalTimingMax * slInfo.step;
        param_HTiming.setMax(horizontalTimingMax);
        exMap.put(key_H_I,
                  new MTParameter(slInfo, 21, minDelay == 0, 2));
        exMap.put(key_H,
                  new MTParameter(new Integer(param_HTiming.getValue()), 1,
                                  minDelay == 0, 1));

        //
        // Vertical Timing SLider
        //
        param = (MTParameter) owner.getParameters().get(key_V_I);
        slInfo = (MTSliderInfo) param.getValue();
        slInfo.isActive = minDelay == 0;

        // Without a forced range, the 1080 and 720 tests come before the 60 Hz test, so the
        // 524/624 choice applies only to the remaining formats.
        if (this.useForcedVerticalDelay == null) {
            if (is1080) {
                verticalTimingMax = 1124;
            } else if (is720) {
                verticalTimingMax = 749;
            } else if (is60Hz) {
                verticalTimingMax = 524;
            } else {
                verticalTimingMax = 624;
            }
            slInfo.max = verticalTimingMax;
            param_VTiming.setMax(verticalTimingMax);
            exMap.put(key_V_I,
                      new MTParameter(slInfo, 21, minDelay == 0, 2));
            exMap.put(key_V,
                      new MTParameter(new Integer(param_VTiming.getValue()), 1,
                                      minDelay == 0, 1));
        } else {
            // A forced range is republished only when it differs from what the slider already
            // shows.
            if (slInfo.min != this.useForcedVerticalDelay[0] ||
                slInfo.max != this.useForcedVerticalDelay[1]) {
                slInfo.min = this.useForcedVerticalDelay[0];
                slInfo.max = this.useForcedVerticalDelay[1];
                // The helper works on the shifted value, so its maximum is the width of the range.
                // For example, {10, 40} gives 30.
                verticalTimingMax = useForcedVerticalDelay[1] - useForcedVerticalDelay[0];
                //slInfo.name is not changed... set it from the outside...
                param_VTiming.setMax(verticalTimingMax);
                exMap.put(key_V_I,
                          new MTParameter(slInfo, 21, minDelay == 0, 2));
                exMap.put(key_V,
                          new MTParameter(new Integer(param_VTiming.getValue()),
                                          1, minDelay == 0, 1));
            }
        }
    }

    /**
     * Accepts only 0 or 1 and does not change local state. The owner receives the command, and the
     * new state takes effect when setMinDelay_Frame reports it.
     */
    public void setMinDelay(String key, Object value) {
        int v;
        v = DensiteByteParser.getNewIntVal(key, (Integer) value, minDelay, 0, 1);
        // Integer.MAX_VALUE from getNewIntVal means the request is ignored.
        if (v == Integer.MAX_VALUE) {
            return;
        }
        ((VideoTimingClassOwner) owner).setTimingMinDelayCommand(this, v, key_Min);
    }

    /**
     * The three timing setters hand the request to their helper, which calls back
     * setParameterValue if the value is to be sent.
     */
    public void setTiming_V(String key, Object value) {
        param_VTiming.setParameterValue(key, (Integer) value);
    }

    public void setTiming_H(String key, Object value) {
        param_HTiming.setParameterValue(key, (Integer) value);
    }

    public void setTiming_F(String key, Object value) {
        param_FTiming.setParameterValue(key, (Integer) value);
    }

    /**
     * Only type 0 is handled. Its bytes become the current timing and are returned as handled.
     */
    public boolean processMessage(int type, byte[] message, Map exMap) {
        switch (type) {
        case 0: {
            fModeBytes = message;
            refreshTiming(exMap);
            return true;
        }
        default:
            return false;
        }
    }

    /**
     * Stores the frame timing and forces a full refresh only when the min-delay state changed,
     * then returns true in every case.
     */
    public boolean setMinDelay_Frame(int state, int frameTiming, Map exMap) {
        //
        // Update frame delay
        //
        boolean forceIt = false;
        this.frameTimingVal = frameTiming;
        //
        // Minimum delay effective
        //
        if (minDelayVal != state) {
            minDelayVal = state;
            forceIt = true;
        }
        refreshMinAndFrame(exMap, forceIt);
        return true;
    }

    //----------------------------------------------------------------------------------------------
    public void setParameterValue(GenericControlParameterClass source, int value) {
        // Listener callback from the three helpers. Each branch turns the helper's value back into
        // the raw form and sends it through the owner.
        if (source == param_VTiming) {
            if (this.fModeBytes == null) {
                return;
            }
            // Starts from the last received bytes so the axis that was not changed keeps its
            // current value in the command.
            byte[] v = new byte[4];
            System.arraycopy(this.fModeBytes, 0, v, 0, fModeBytes.length);
            // Adds back the lower bound removed in refreshTiming, so a forced range sends absolute
            // raw values.
            if (this.useForcedVerticalDelay != null) {
                value += useForcedVerticalDelay[0];
            }
            // Writes the value high byte first. For example, 300 becomes bytes 0x01, 0x2C.
            v[0] = (byte) (value >> 8);
            v[1] = (byte) (value);
            ((VideoTimingClassOwner) owner).setTimingHVCommand(this, v, key_V);
        } else if (source == param_FTiming) {
            ((VideoTimingClassOwner) owner)
                    .setTimingFrameCommand(this, (byte) (value + minFrameDelay_Slider), key_F);
        } else if (source == param_HTiming) {
            if (this.fModeBytes == null) {
                return;
            }
            byte[] v = new byte[4];
            System.arraycopy(this.fModeBytes, 0, v, 0, fModeBytes.length);
            v[2] = (byte) (value >> 8);
            v[3] = (byte) (value);
            ((VideoTimingClassOwner) owner).setTimingHVCommand(this, v, key_H);
        }
    }

    /**
     * Detaches the owner and the helper listeners. After this, methods that call the owner must
     * not be used.
     */
    public void cleanUp() {
        owner = null;
        param_VTiming.setListener(null);
        param_HTiming.setListener(null);
        param_FTiming.setListener(null);
    }

    /**
     * Lists the interface types this module exposes, here only VideoTimingInterface.
     */
    public Class<?>[] getSpecificCodebaseClasses() {
        return new Class[]{VideoTimingInterface.class};
    }
}
