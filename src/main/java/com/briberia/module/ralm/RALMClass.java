/*
 * Tracks the settings of four audio level meter streams and turns raw meter samples into
 * per-stream packets sent over RTP. Setting bytes arrive through processMessage, which decodes
 * them in one of two layouts chosen by isSimpleRalmConfig: a simple layout using bytes 0 and 2, or
 * a full five-byte layout. It reports changed values in the caller's map, saves them through the
 * owner, and starts or stops a transmitter for each meter that turns on or off. Handlers
 * registered in initialize build outgoing command bytes, mostly from the last received settings,
 * and pass them to the owner. almData splits each block of samples among the active meters, stamps
 * the timing held in freqMillis, and pushes the packets into the meters' data streams.
 */
package com.briberia.module.ralm;

import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.ralm.interfaces.RALMClassOwner;
import com.briberia.module.ralm.interfaces.RALMInterface;
import com.briberia.streaming.tools.MTAudioMeterDataStream;
import com.briberia.streaming.tools.MTRawDataConsumer;
import com.briberia.streaming.tools.MTRawDataProducer;
import com.briberia.streaming.tools.MTRtpTransmitter;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The MTRawDataProducer methods keep no consumer list; samples reach the meters through
 * MTAudioMeterDataStream.updateData in almData.
 */
public class RALMClass extends GenericParamClass implements MTRawDataProducer, RALMInterface {

    private static final Logger log = Logger.getLogger(RALMClass.class);
    /**
     * Reused map holding all four meter states and the frequency selector, handed to the owner's
     * saveRALMData whenever a message changes a value; its keys are the ones processPostInit looks
     * up.
     */
    protected Map dataToSave = new HashMap();
    /**
     * One stream and one transmitter per meter index 0 to 3; both are null while that meter is
     * off.
     */
    protected MTAudioMeterDataStream[] meterStream = new MTAudioMeterDataStream[4];
    protected MTRtpTransmitter[] transmitter = new MTRtpTransmitter[4];
    /**
     * Set only after a transmitter for that index has been started; almData sends packets only to
     * meters whose flag is set.
     */
    protected boolean[] tramitterStarted = {false, false, false, false};
    /**
     * Frequency selector 0 (slow), 1 (medium) or 2 (fast) decoded from the last message; -1 until
     * the first message.
     */
    protected int meterFreqVal = -1;
    /**
     * Per-meter state: -1 before the first message, 0 when off, otherwise 1 in the simple layout
     * or 1 to 16 in the full layout.
     */
    protected int[] meterStatus = {-1, -1, -1, -1};
    protected int freqMillis;  // millis to create message 
    protected String[] audioTokens;  // audio tokens to init transmitters
    protected byte[] meterBytes;  // meter configuration bytes
    /**
     * Even values count as 60 Hz in is60HzIn.
     */
    protected int vidFormat = -1; // video format

    /**
     * Both flags stay -1 until decoded, then hold 0 or 1.
     */
    protected int dynamicAlmEnabled = -1; // dynamic feature 
    protected int dynamicAlmEnabled2 = -1; // dynamic feature 2
    // variables to hold saved refresh rates
    protected int refreshRateSlow = 20,
            refreshRateMedium = 15,
            refreshRateFast = 10;
    /**
     * Selects the layout used to decode incoming bytes, build commands and split sample data; it
     * stays false (full layout) unless setSimpleRalmConfig is called.
     */
    private boolean isSimpleRalmConfig;

    /**
     * @return the isSimpleRalmConfig
     */
    public boolean isSimpleRalmConfig() {
        return isSimpleRalmConfig;
    }

    /**
     * @param isSimpleRalmConfig the isSimpleRalmConfig to set
     */
    public void setSimpleRalmConfig(boolean isSimpleRalmConfig) {
        this.isSimpleRalmConfig = isSimpleRalmConfig;
    }

    /**
     * Sets freqMillis from the selector in the simple layout: 0 gives 150, 1 gives 100, and
     * anything else, including the initial -1, gives 50.
     */
    private void updateFequency(int freq) {
        if (freq == 0) {
            freqMillis = 150;
        } else if (freq == 1) {
            freqMillis = 100;
        } else {
            freqMillis = 50;
        }
    }

    /** Constructor
     */
    public RALMClass() {
    }

    /** Constructor
     * @param owner
     */
    public RALMClass(RALMClassOwner owner) {
        super(owner);
        // The no-argument constructor does not call initialize, so the handlers are registered
        // only when a caller does.
        initialize();
    }

    /** Initialize
     */
    public void initialize() {
        try {
            // Every handler is registered with (String, Object), the signature of setMeterE_n,
            // setMeterFreq and both setStartDynamicALm handlers.
            Class par[] = {Class.forName("java.lang.String"),
                Class.forName("java.lang.Object")
            };

            // Binds the keys METER_ENABLED[0] to [3] to setMeterE_0 to setMeterE_3, so the key
            // order must match the meter index.
            for (int i = 0; i < 4; i++) {
                registerHandler2(serviceCommands,
                        IC_StringKeys.METER_ENABLED[i], "setMeterE_" + i, par);
            }
            registerHandler2(serviceCommands, "aMeter_freq",
                    "setMeterFreq", par);

            registerHandler2(serviceCommands, "dDynamicAlmEnabled",
                    "setStartDynamicALm", par);
            registerHandler2(serviceCommands, "dDynamicAlmEnabled2",
                    "setStartDynamicALm2", par);
        } catch (Exception ex) {
            // An exception here is only logged, and any registrations after the failing one are
            // skipped.
            log.error("cinit", ex);
        }
    }

    /**
     * Applies one decoded meter state. The stream is started or stopped only when the state
     * crosses zero or was unknown (-1), so a change between two non-zero levels, such as 2 to 3,
     * only updates meterStatus. Returns true when the state differed and adds it to exMap;
     * otherwise it returns Changed as passed.
     */
    private boolean processMeterData(int index, int mf, Map exMap, boolean Changed) {
        if (meterStatus[index] != mf) {
            if (meterStatus[index] == 0 || mf == 0 || meterStatus[index] == -1) {
                meterStatus[index] = mf;
                processAlmActivation(index);
            } else {
                meterStatus[index] = mf;
            }
            // The exported value is looked up in IntegerParams using the state itself as the array
            // index.
            exMap.put(IC_StringKeys.METER_ENABLED[index],
                    ServiceConstants.IntegerParams[meterStatus[index]]);
            Changed = true;
        }
        return Changed;
    }

    /**
     * Decodes the frequency and dynamic flag in the simple layout. If anything in this message
     * changed, it saves all four meter states and the frequency through the owner. It reads
     * meterBytes, so processMessage must store the message first.
     */
    private boolean processMeterAdditionalData(Map exMap, boolean Changed) {
        // meter frequency
        int v = (int) (meterBytes[2] & 0x03);

        // This layout needs an exact match with a refresh rate, while the full layout uses range
        // tests; a value equal to neither rate counts as slow.
        if (v == refreshRateFast) {
            v = 2;
        } else if (v == refreshRateMedium) {
            v = 1;
        } else {
            v = 0;
        }

        if (meterFreqVal != v) {
            meterFreqVal = v;
            // In this layout the timing comes from the selector through updateFequency, not from
            // updateRalmTiming.
            updateFequency(meterFreqVal);
            Changed = true;
            exMap.put("aMeter_freq", new MTParameter(new Integer(meterFreqVal),
                    1, true, 1));
        }

        // dynamic feature
        v = (meterBytes[0] & 0x01)
                | ((meterBytes[0] >> 1) & 0x01)
                | ((meterBytes[0] >> 2) & 0x01)
                | ((meterBytes[0] >> 3) & 0x01);

        // The flag is 1 when any of the four meter-enable bits in byte 0 is set: 0x04 gives 1 and
        // 0x00 gives 0.
        if (dynamicAlmEnabled != v) {
            dynamicAlmEnabled = v;
            exMap.put("dDynamicAlmEnabled",
                    ServiceConstants.IntegerParams[dynamicAlmEnabled]);
            Changed = true;
        }

        // All meters are saved, not just the changed ones, so every key processPostInit reads is
        // present.
        if (Changed) {
            // save data
            for (int i = 0; i < 4; i++) {
                dataToSave.put(IC_StringKeys.METER_ENABLED[i],
                        new Integer(meterStatus[i]));
            }
            dataToSave.put("aMeter_freq", new Integer(meterFreqVal));

            ((RALMClassOwner) owner).saveRALMData(this, dataToSave);
        }
        return Changed;
    }

    /** Process incomming message
     * @param msgType 
     * @param m
     * @param exMap
     * @return true if any parameter changed
     */
    public boolean processMessage(int msgType, byte[] m, Map exMap) {
        // The array is kept by reference, so later writes through meterBytes, such as the masking
        // of byte 4 below, also change the caller's array.
        this.meterBytes = m;
        boolean Changed = false;
        if (isSimpleRalmConfig()) {
            // In the simple layout, bits 0 to 3 of byte 0 enable meters 0 to 3; for example, 0x05
            // turns on meters 0 and 2.
            int tmp = (m[0] & 0x01) == 0 ? 0 : 1;
            Changed = processMeterData(0, tmp, exMap, Changed);

            tmp = ((m[0] >> 1) & 0x01) == 0 ? 0 : 1;
            Changed = processMeterData(1, tmp, exMap, Changed);

            tmp = ((m[0] >> 2) & 0x01) == 0 ? 0 : 1;
            Changed = processMeterData(2, tmp, exMap, Changed);

            tmp = ((m[0] >> 3) & 0x01) == 0 ? 0 : 1;
            Changed = processMeterData(3, tmp, exMap, Changed);

            Changed = processMeterAdditionalData(exMap, Changed);
            
            return Changed;

        } else {
            for (int i = 0; i < 4; i++) {
                // In the full layout, each of bytes 0 to 3 belongs to one meter. Bit 7 enables the
                // meter and the low nibble plus one is its level: 0x83 gives 4, 0x80 gives 1, and
                // 0x7F gives 0 because bit 7 is clear.
                int tmp = (m[i] & 0x80) == 0 ? 0 : (m[i] & 0x0F) + 1;

                if (meterStatus[i] != tmp) {
                    // Uses the same rule as processMeterData: the stream starts or stops only when
                    // the state crosses zero or the old state is -1.
                    if (meterStatus[i] == 0 || tmp == 0 || meterStatus[i] == -1) {
                        meterStatus[i] = tmp;
                        processAlmActivation(i);
                    } else {
                        meterStatus[i] = tmp;
                    }
                    exMap.put(IC_StringKeys.METER_ENABLED[i],
                            ServiceConstants.IntegerParams[meterStatus[i]]);
                    Changed = true;
                }
            }

            // meter frequency
            int v = (int) (m[4] & 0x3F);

            // The low six bits of byte 4 are a rate. With the default rates 10 and 15, a value of
            // 10 or less gives 2, 11 to 15 gives 1, and anything above gives 0.
            if (v <= refreshRateFast) {
                v = 2;
            } else if (v <= refreshRateMedium) {
                v = 1;
            } else {
                v = 0;
            }

            // Here freqMillis is not derived from the selector; updateRalmTiming below computes it
            // from byte 4.
            if (meterFreqVal != v) {
                meterFreqVal = v;
                Changed = true;
                exMap.put("aMeter_freq", new MTParameter(new Integer(meterFreqVal),
                        1, true, 1));
            }

            // dynamic feature
            v = (meterBytes[4] & 0x80) == 0 ? 0 : 1;

            // Bit 7 of byte 4 is the first dynamic flag; for example, 0x8A gives 1.
            if (dynamicAlmEnabled != v) {
                dynamicAlmEnabled = v;
                exMap.put("dDynamicAlmEnabled",
                        ServiceConstants.IntegerParams[dynamicAlmEnabled]);
                Changed = true;
            }

            // dynamic feature2
            v = (meterBytes[4] >> 6) & 0x01;
            // Bit 6 of byte 4 is the second dynamic flag; for example, 0x4A gives 1.
            if (dynamicAlmEnabled2 != v) {
                dynamicAlmEnabled2 = v;
                exMap.put("dDynamicAlmEnabled2",
                        ServiceConstants.IntegerParams[dynamicAlmEnabled2]);
                Changed = true;
            }

            // clean meter byte for updating ralm timing
            this.meterBytes[4] = (byte) (meterBytes[4] & 0x3F);
            // Byte 4 now holds only its six rate bits. The timing therefore uses the rate alone,
            // and later commands copied from meterBytes carry both dynamic bits as 0.
            updateRalmTiming();

            if (Changed) {
                // save data
                for (int i = 0; i < 4; i++) {
                    dataToSave.put(IC_StringKeys.METER_ENABLED[i],
                            new Integer(meterStatus[i]));
                }
                dataToSave.put("aMeter_freq", new Integer(meterFreqVal));

                ((RALMClassOwner) owner).saveRALMData(this, dataToSave);
            }
        }
        return Changed;
    }

    /** Process ALM streams activation 
     * @param idx
     */
    protected void processAlmActivation(int idx) {
        try {
            if (meterStatus[idx] == 0) {
                // stop stream
                if (transmitter[idx] != null) {
                    transmitter[idx].stop();
                    transmitter[idx].dispose();
                    transmitter[idx] = null;
                    tramitterStarted[idx] = false;
                }
                if (meterStream[idx] != null) {
                    meterStream[idx].cleanUp();
                    meterStream[idx] = null;
                }
            } else { // start stream
                // create data stream tool
                meterStream[idx] = new MTAudioMeterDataStream(RALMClass.this);

                // create transmitter
                transmitter[idx] = MTRtpTransmitter.newInstance(audioTokens[idx],
                        meterStream[idx]);

                // init it
                transmitter[idx].init();
                // start it
                transmitter[idx].start();

                tramitterStarted[idx] = true;
            } // else
        } catch (Exception x) {
            log.error("processAlmActivation - Exception occured", x);
        }
    }

    /** Return meter configuration bytes
     * @return
     */
    public byte[] getMeterConfigBytes() {
        // Returns the stored array itself, including the masked byte 4 in the full layout, so a
        // caller's writes to it change this object's settings.
        return meterBytes;
    }

    /** Process post init
     * @param savedData
     */
    public void processPostInit(Map savedData) {
        // Restores meters from saved data. The keys are saved together, so when meter 0 is present
        // the other three and the frequency are unboxed without checks. Nothing is sent when every
        // saved state is 0 or below, such as {0, -1, 0, 0}, while {0, 2, 0, 0} sends an
        // activation.
        Integer val = (Integer) savedData.get(IC_StringKeys.METER_ENABLED[0]);

        if (null != val) {
            int meterEn[] = {val.intValue(),
                ((Integer) savedData.get(IC_StringKeys.METER_ENABLED[1])).intValue(),
                ((Integer) savedData.get(IC_StringKeys.METER_ENABLED[2])).intValue(),
                ((Integer) savedData.get(IC_StringKeys.METER_ENABLED[3])).intValue()
            };

            if ((meterEn[0] >= 1) || (meterEn[1] >= 1) ||
                    (meterEn[2] >= 1) || (meterEn[3] >= 1)) {
                int meterFr = ((Integer) savedData.get("aMeter_freq")).intValue();

                activateMeter(meterEn, meterFr);
            }
        }
    }

    /** Init info
     * @param map
     */
    public void initInfo(Map map) {
    }

    /** Set audio tokens
     * @param audioTokens
     */
    public void setAudioTokens(String[] audioTokens) {
        this.audioTokens = audioTokens;
    }

    /** Set video format - to set video timing
     * @param format
     */
    public void setVideoFormat(int format) {
        // Recomputes freqMillis at once because it depends on both the layout and the video
        // format: from the selector in the simple layout, from byte 4 in the full layout.
        vidFormat = format;
        if (isSimpleRalmConfig()) {
            updateFequency(meterFreqVal);

        } else {
            updateRalmTiming();
        }

    }

    /** Set data (no-op)
     * @param m
     */
    public void setData(byte[] m) {
    }

    /** Is video 60 Hz 
     * @return
     */
    protected boolean is60HzIn() {
        // Java's remainder keeps the sign, so the initial -1 gives -1 and counts as not 60 Hz,
        // while format 4 counts as 60 Hz.
        return ((vidFormat % 2) == 0);
    }

    /**
     * Applies to the full layout only: multiplies the rate in byte 4 by 16.67 at 60 Hz, or by 20.0
     * otherwise, and truncates. A rate of 10 gives 166 or 200. Does nothing before the first
     * message.
     */
    protected void updateRalmTiming() {
        if (meterBytes != null) {
            if (!isSimpleRalmConfig()) {
                 if (is60HzIn()) {
                    freqMillis = (int) (meterBytes[4] * 16.67);
                } else {
                    freqMillis = (int) (meterBytes[4] * 20.0);
                }
            }
        }

    }

    /** Meter stream 1 enable
     * @param type
     * @param val
     */
    public void setMeterE_0(String type, Object val) {
        // The four handlers differ only in the meter index they pass on.
        setMeterEnable(0, type, val);
    }

    /** Meter stream 2 enable
     * @param type
     * @param val
     */
    public void setMeterE_1(String type, Object val) {
        setMeterEnable(1, type, val);
    }

    /** Meter stream 3 enable
     * @param type
     * @param val
     */
    public void setMeterE_2(String type, Object val) {
        setMeterEnable(2, type, val);
    }

    /** Meter stream 4 enable
     * @param type
     * @param val
     */
    public void setMeterE_3(String type, Object val) {
        setMeterEnable(3, type, val);
    }

    /** Set meter enable
     * @param idx
     * @param key
     * @param val
     */
    protected void setMeterEnable(int idx, String key, Object val) {
        // Accepts values from 0 to 1 in the simple layout and from 0 to 12 in the full layout; an
        // Integer.MAX_VALUE result from getNewIntVal ends the call without sending.
        int v = DensiteByteParser.getNewIntVal("SET", (Integer) val, meterStatus[idx], 0,
                isSimpleRalmConfig() ? 1 : 12);

        if (v == Integer.MAX_VALUE) {
            return;
        }

        // Both branches copy the last received settings, so a message must have been processed
        // first.
        byte msg[];
        if (isSimpleRalmConfig()) {
            msg = new byte[3];
            // The simple layout writes the bit into the stored meterBytes before copying, so the
            // stored settings show the new state before any reply arrives.
            meterBytes[0] = DensiteByteParser.insertBitInByte(meterBytes[0], v, idx);
            System.arraycopy(meterBytes, 0, msg, 0, meterBytes.length);

        } else {
            msg = new byte[5];
            System.arraycopy(meterBytes, 0, msg, 0, meterBytes.length);
            // Only the copy changes here; for example, v = 4 becomes 0x83 for that meter while the
            // other bytes keep their received values.
            msg[idx] = getMeterByte(v);
        }

        ((RALMClassOwner) owner).setRALMCommand(this,
                msg, key);

    }

    /** Activate meters from saved state
     * @param meterEn
     * @param meterFr
     */
    protected void activateMeter(int[] meterEn, int meterFr) {
        // Builds the command from zero instead of copying meterBytes, because it runs from saved
        // data. The saved selector is first turned into a rate, so 1 becomes refreshRateMedium, 15
        // by default.
        meterFr = getSetFreq(meterFr);
        byte msg[];

        if (isSimpleRalmConfig()) {
            msg = new byte[3];
            for (int i = 0; i < 4; i++) {
                // Sets bit i of byte 0 for each enabled meter; byte 1 stays 0.
                msg[0] = DensiteByteParser.insertBitInByte(msg[0], meterEn[i], i);
            }
            msg[2] = (byte) meterFr;

        } else {
            msg = new byte[5];
            for (int i = 0; i < 4; i++) {
                msg[i] = getMeterByte(meterEn[i]);
            }
            msg[4] = (byte) meterFr;
        }
        ((RALMClassOwner) owner).setRALMCommand(this,
                msg, "aMeter_freq");

    }

    /** Get meter byte to stream from local meter value
     * @param meterEn
     * @return
     */
    protected byte getMeterByte(int meterEn) {
        // Reverses the full-layout decoding in processMessage: 0 gives 0, and level n gives bit 7
        // plus n - 1. For example, 4 gives 0x83, which decodes back to 4.
        if (meterEn == 0) {
            return (byte) 0;
        } else {
            return (byte) (0x80 | (meterEn - 1));
        }
    }

    /** Meter freq
     * @param type
     * @param val
     */
    public void setMeterFreq(String type, Object val) {
        // Accepts selectors 0 to 2 and sends the matching rate, so 2 sends refreshRateFast (10 by
        // default). The rate goes in byte 2 in the simple layout or byte 4 in the full layout; the
        // other bytes are the last received settings.
        int v = DensiteByteParser.getNewIntVal(type, (Integer) val, meterFreqVal, 0, 2);
        if (v == Integer.MAX_VALUE) {
            return;
        }
        v = getSetFreq(v);

        byte msg[];
        if (isSimpleRalmConfig()) {
            msg = new byte[3];
            System.arraycopy(meterBytes, 0, msg, 0, meterBytes.length);
            msg[2] = (byte) v;
        } else {
            msg = new byte[5];
            System.arraycopy(meterBytes, 0, msg, 0, meterBytes.length);
            // Replacing the whole byte also writes both dynamic flag bits as 0.
            msg[4] = (byte) v;
        }

        ((RALMClassOwner) owner).setRALMCommand(this,
                msg, "aMeter_freq");
    }

    /** Get set freq
     * @param soft
     * @return
     */
    protected int getSetFreq(int soft) {
        // Any selector other than 0 or 1, including -1, maps to the fast rate.
        if (soft == 0) {
            return refreshRateSlow;
        } else if (soft == 1) {
            return refreshRateMedium;
        } else {
            return refreshRateFast;
        }
    }

    /** Handle audio level meter data
     * @param m
     */
    public void almData(byte[] m) {
        // Counts the meters whose state is not 0 and builds that many packets; with none, the
        // block is dropped.
        int numberOfActiveStreams = 0;

        for (int i = 0; i < 4; i++) {
            if (meterStatus[i] != 0) {
                numberOfActiveStreams++;
            }
        }

        if (numberOfActiveStreams == 0) {
            return;
        }
        try {
            int msgLen = 0, extra = 4, numberOfBytesPerChannel, bytesPerSample;
            byte[][] contents;

            // Simple RALM config       
            if (isSimpleRalmConfig()) {
                // In the simple layout, 48 input bytes are dealt round-robin to the streams as
                // 4-byte samples. With two streams, each gets 24 bytes (6 samples) and a packet of
                // 6 * 5 + 4 = 34 bytes.
                int numberOfSamples = 12;
                numberOfBytesPerChannel = numberOfSamples * 4 / numberOfActiveStreams;
                msgLen = (numberOfBytesPerChannel / 4) * 5 + extra;
                contents = new byte[numberOfActiveStreams][msgLen];
                bytesPerSample = 4;

                int byteIdx = 0;
                int msgIdx = extra;

                // Each pass gives the next 4 input bytes to every stream in turn and writes one
                // 5-byte group per stream, so the loop reads 48 bytes of m for any stream count.
                for (int i = 0; i < numberOfBytesPerChannel;) {

                    for (int j = 0; j < numberOfActiveStreams; j++) {
                        // Each group holds the low six bits of input bytes 0, 2, 1 and 3 in that
                        // order. A fifth byte then carries bits 6 and 7 of input byte 2 in its
                        // bits 2 and 3, and those of input byte 3 in its bits 0 and 1.
                        contents[j][msgIdx] = (byte) ((int) (0x3F & (int) m[byteIdx]));
                        contents[j][msgIdx + 1] = (byte) ((int) (0x3F & (int) m[byteIdx + 2]));
                        contents[j][msgIdx + 2] = (byte) ((int) (0x3F & (int) m[byteIdx + 1]));
                        contents[j][msgIdx + 3] = (byte) ((int) (0x3F & (int) m[byteIdx + 3]));
                        contents[j][msgIdx + 4] = (byte) ((int) (((0x0C & ((int) m[byteIdx + 2] >> 4)) | (0x03 & ((int) m[byteIdx + 3] >> 6)))));
                        byteIdx += 4;
                    }
                    i += bytesPerSample;
                    msgIdx += 5;
                }
            } else {
                // In the full layout, each 2-byte sample becomes a 5-byte group, so a packet is
                // 2.5 bytes per input byte plus the header. With two streams, each gets 24 bytes
                // and a packet of 24 * 2 + 12 + 4 = 64 bytes.
                numberOfBytesPerChannel = (12 * 4) / numberOfActiveStreams;
                msgLen = numberOfBytesPerChannel * 2 + numberOfBytesPerChannel / 2 + extra;
                contents = new byte[numberOfActiveStreams][msgLen];
                bytesPerSample = 2;

                int byteIdx = 0;
                int msgIdx = extra;

                for (int i = 0; i < numberOfBytesPerChannel;) {

                    for (int j = 0; j < numberOfActiveStreams; j++) {
                        // 6 bit samples
                        contents[j][msgIdx] = (byte) ((int) (0x3F & (int) m[byteIdx]));
                        contents[j][msgIdx + 1] = (byte) ((int) (0x3F & (int) m[byteIdx + 1]));
                        contents[j][msgIdx + 2] = (byte) (0);
                        contents[j][msgIdx + 3] = (byte) (0);
                        // The fifth byte carries bits 6 and 7 of input byte 0 in its bits 2 and 3,
                        // and those of input byte 1 in its bits 0 and 1; the middle two bytes stay
                        // 0.
                        contents[j][msgIdx + 4] = (byte) ((int) (((0x0C & ((int) m[byteIdx] >> 4)) | (0x03 & ((int) m[byteIdx + 1] >> 6)))));
                        byteIdx += 2;
                    }
                    i += bytesPerSample;
                    msgIdx += 5;
                }
            }
            // set header (first 4 bytes): samples per channel, millis to create message
            for (int i = 0; i < numberOfActiveStreams; i++) {
                // Byte 0 is the sample count per packet with bit 7 set: 6 samples (simple layout,
                // two streams) gives 0x86, and 12 (full layout) gives 0x8C. freqMillis is cut to
                // one byte, so 200 is sent as 0xC8.
                contents[i][0] = (byte) (0x80 | (numberOfBytesPerChannel / bytesPerSample));
                contents[i][1] = (byte) freqMillis;
                contents[i][2] = (byte) -104;
                contents[i][3] = (byte) 0;
            }

            // Packets go in index order to meters above 0 whose transmitter has started, so the
            // k-th such meter gets packet k; eligible meters beyond the packet count get nothing.
            int idxContents = 0;

            for (int idx = 0; idx < meterStatus.length; idx++) {
                if (meterStatus[idx] > 0 && tramitterStarted[idx] && contents.length > idxContents) {
                    meterStream[idx].updateData(contents[idxContents], 0, contents[idxContents].length);
                    idxContents++;
                }
            }

        } catch (Exception ex) {
            // Any failure, such as m holding fewer than the 48 bytes read above, is only logged.
            log.error("almData", ex);
        }
    }

    /** Start dynamic ALM 1
     * @param key
     * @param val
     */
    public void setStartDynamicALm(String key, Object val) {
        // Both handlers pass on to the indexed form: 0 selects the first flag (bit 7) and 1
        // selects the second (bit 6).
        setStartDynamicALm(0, key, val);
    }

    /** Start dynamic ALM 2
     * @param key
     * @param val
     */
    public void setStartDynamicALm2(String key, Object val) {
        setStartDynamicALm(1, key, val);
    }

    /** Set start dynamic ALM
     * @param idx
     * @param key
     * @param val
     */
    public void setStartDynamicALm(int idx, String key, Object val) {
        // Sends a copy of the last received settings. In the full layout it sets one dynamic bit
        // and writes 0 into the other through insertBitInByte, so each request sets one flag and
        // clears the other. In the simple layout the copy is sent as received.
        byte msg[] = new byte[meterBytes.length];
        System.arraycopy(meterBytes, 0, msg, 0, meterBytes.length);
        if (!isSimpleRalmConfig()) {
            if (idx == 0) {  // alm 1
                msg[4] |= 0x80;
                msg[4] = DensiteByteParser.insertBitInByte(msg[4], 0, 6);
            } else { // alm 2

                msg[4] |= 0x40;
                msg[4] = DensiteByteParser.insertBitInByte(msg[4], 0, 7);
            }
        }
        ((RALMClassOwner) owner).setStartAudioDynamicALM(this, msg, key);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.briberia.streaming.tools.MTRawDataProducer#addConsumer(com.briberia.streaming
     * .tools.MTRawDataConsumer)
     */
    public void addConsumer(MTRawDataConsumer mtrdc) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.briberia.streaming.tools.MTRawDataProducer#isConsumer(com.briberia.streaming
     * .tools.MTRawDataConsumer)
     */
    public boolean isConsumer(MTRawDataConsumer mtrdc) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.briberia.streaming.tools.MTRawDataProducer#removeConsumer(com.briberia.streaming
     * .tools.MTRawDataConsumer)
     */
    public void removeConsumer(MTRawDataConsumer mtrdc) {
    }

    /** Set refresh rates
     * @param slow
     * @param medium
     * @param fast
     */
    public void setRefreshRates(int slow, int medium, int fast) {
        // These rates are both the values getSetFreq sends and the thresholds or exact matches
        // used in decoding, so a change affects outgoing commands and the next decoded message.
        refreshRateSlow = slow;
        refreshRateMedium = medium;
        refreshRateFast = fast;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.briberia.module.api.GenericParamClass#cleanUp()
     */
    @Override
    public void cleanUp() {
        // Each index is released in its own try, so a failure on one meter is logged and the
        // others are still stopped.
        super.cleanUp();
        for (int i = 0; i < transmitter.length; i++) {
            try {
                if (transmitter[i] != null) {
                    transmitter[i].stop();
                    transmitter[i].dispose();
                    transmitter[i] = null;
                }
                if (meterStream[i] != null) {
                    meterStream[i].cleanUp();
                    meterStream[i] = null;
                }
            } catch (Exception e) {
                log.error("cleanUp - Unable to stop ALM stream" + i);
            }
        }
    }

    public Class<?>[] getSpecificCodebaseClasses() {
        return new Class[]{RALMInterface.class};
    }
}
