package com.briberia.module.lgthumb;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.lgthumb.interfaces.Thumbnail_LineGrabber_ControlClassListener;
import com.briberia.module.lgthumb.interfaces.Thumbnail_LineGrabber_ParamInterface;
import com.briberia.module.lgthumb.interfaces.Thumbnail_LineGrabber_Param_Listener;

import java.util.Map;

import org.apache.log4j.Logger;

public class Thumbnail_LineGrabber_Param implements
		Thumbnail_LineGrabber_ControlClassListener,
		Thumbnail_LineGrabber_ParamInterface {

	private static final Logger log = Logger
			.getLogger(Thumbnail_LineGrabber_Param.class);

	public static final int LG_MODE_VCP = 0;
	public static final int LG_MODE_SCP = 1;

	static final int MAX_THUMBNAIL_MSG_WAIT = 3;

	byte[] thumbVals = new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff,
			(byte) 0xff };
	// these are keys for thumbvals
	String enableKey_th; // Enable; 0:off, 1:on
	String formatKey_th; // Format; 0:png, 1:jpg
	String qualityKey_th; // Quality; 0:high,1:med,2:low
	String rateKey_th; // Rate; 0-11

	String enableKey_lg; // Enable; 0:off, 1:on
	String lineKey_lg; // Line; 0-312
	String rateKey_lg; // Rate; 0-10
	String fieldKey_lg; // only for VCP mode

	Thumbnail_LineGrabber_ControlClass mediaControl;

	int aspectRatioFormat = -1; // 0:4:3, 1: 16:9;
	boolean allDataReady;
	int lgMode; // default 0

	Thumbnail_LineGrabber_Param_Listener listener;

	byte[] lineGrabberBytes;

	MTParameter lineGrabberParam;
	/*
	 * lineGrabber[0] = 0: off; 1: on; -1: unknown; lineGrabber[1] = line number
	 * from 0 - LINE_MAX_ALLOWED (value to send is actually value +1);
	 * lineGrabber[2] = (0-1) lineGrabber[3] = Rate (0-10);
	 */
	int[] lineGrabber;
	int lastGrabberLine = 1;
	int LINE_MAX_ALLOWED = 262;
	int colorFieldMode = 0; // 0: default (525), 1: PAL (625)
	int ByteLen = 0;
	byte thumbVals3;
	
	double aspectRatioValue;
	boolean useCustomAspectRatio;

	// constructor.;
	public Thumbnail_LineGrabber_Param() {
	}

	public Thumbnail_LineGrabber_Param(int lgMode) {
		this.lgMode = lgMode;
		initialize();
	}
	
	public Thumbnail_LineGrabber_Param(int lgMode, boolean useCustomAspectRatio) {
		this(lgMode);
		this.useCustomAspectRatio = useCustomAspectRatio;
	}

	public void setLineGrabberMode(int lgMode) {
		this.lgMode = lgMode;
		initialize();
	}
	
	public void setUseCustomAspectRatio(boolean useCustomAspectRatio) {
		this.useCustomAspectRatio = useCustomAspectRatio;
	}

	public static Thumbnail_LineGrabber_ParamInterface create(int mode,
			String[] thumbnailKeys, String[] lineGrabberKeys,
			Thumbnail_LineGrabber_Param_Listener listener, String[] rtspKeys) {
		Thumbnail_LineGrabber_ParamInterface lgth = null;
		try {
			lgth = new Thumbnail_LineGrabber_Param();
		} catch (Exception exc) {
			log.error("Error creating "
					+ Thumbnail_LineGrabber_Param.class.getName()
					+ " due to following error: " + exc.getClass().getName());
		}
		if (lgth != null) {
			// setRtspKeys reads lgMode, so the mode has to be set before the RTSP keys. Any error
			// is logged, and the object is returned even if it is only partly configured.
			try {
				if (mode > -1) {
					lgth.setLineGrabberMode(mode);
				}

				// The no-argument constructor does not initialize, so this call keeps lineGrabber
				// non-null even when mode is -1; lgMode 0 then means VCP.
				lgth.initialize();

				if (thumbnailKeys != null) {
					if (thumbnailKeys.length == 4) {
						lgth.setThumbnailKeys(thumbnailKeys[0], thumbnailKeys[1],
								thumbnailKeys[2], thumbnailKeys[3]);
					} else {
						log.error("Cannot configure thumbnailKeys to "
								+ Thumbnail_LineGrabber_Param.class.getName()
								+ " because the number of keys ("
								+ thumbnailKeys.length + ") must be 4.");
					}
				}

				if (lineGrabberKeys != null) {
					if (lineGrabberKeys.length == 3) {
						lgth.setLineGrabberKeys(lineGrabberKeys[0],
								lineGrabberKeys[1], lineGrabberKeys[2]);
					} else {
						log.error("Cannot configure lineGrabberKeys to "
								+ Thumbnail_LineGrabber_Param.class.getName()
								+ " because the number of keys ("
								+ lineGrabberKeys.length + ") must be 3.");
					}
				}

				if (listener != null) {
					lgth.setListener(listener);
				}

				if (rtspKeys != null) {
					if (rtspKeys.length == 2) {
						lgth.setRtspKeys(rtspKeys[0], rtspKeys[1]);
					} else {
						log.error("Cannot configure rtspKeys to "
								+ Thumbnail_LineGrabber_Param.class.getName()
								+ " because the number of keys (" + rtspKeys.length
								+ ") must be 2.");
					}
				}
			} catch (Exception exc) {
				log.error("Error configuring "
						+ Thumbnail_LineGrabber_Param.class.getName()
						+ " due to following error: " + exc.getClass().getName());
			}
		}
		return lgth;
	}

	/**
	 * This one is called when we modify the LineGrabber mode. It initializes the
	 * lineGrabber array to be consistent with the selected mode.
	 */
	public void initialize() {
		// VCP keeps enable, line, field and rate, while SCP has no field. -1 marks a value the
		// device has not reported yet.
		if (lgMode == LG_MODE_VCP) {
			lineGrabber = new int[] { -1, -1, -1, -1 };
		} else {
			lineGrabber = new int[] { -1, -1, -1 };
		}
		ByteLen = lgMode == LG_MODE_VCP ? 4 : 3;
	}

	public void setCustomAspectRatio(double _aspectRatioValue) {
		if (aspectRatioValue != _aspectRatioValue) {
			aspectRatioValue = _aspectRatioValue;
			if (mediaControl != null) {
				mediaControl.setCustomAspectRatio(aspectRatioValue);
				// This restarts the three-frame wait. Aspect ratio starts at 0.0, so setting 0.0
				// first does nothing.
				thCounter = 0;
			}
		}
	}
		///////////////////////////////////////////////////////////////////////
	///    THUMBNAIL INCOMING DATA;
	///////////////////////////////////////////////////////////////////////

	Object thSync = new Object();
	int header_W = -1;
	int header_H = 0;
	int thCounter;
	
	/**
	 * For THUMBNAIL, the first frames after a restart are ignored; once the
	 * counter reaches MAX_THUMBNAIL_MSG_WAIT the header size is recorded and the
	 * image is forwarded to the media control.
	 * 
	 * @param data
	 */
	public void setThumbnailData(byte[] data) {
		synchronized (thSync) {
			// -1 is set while the stream or aspect ratio is being changed, and frames that arrive
			// then are dropped without being counted.
			if (thCounter == -1) {
				// In progress of updating, we discard the header check.
				return;
			}

			// Height and width are at byte 163, 164, 165, 166 in the header of the image
			int H = ((data[163] & 0xFF) << 8) | (data[164] & 0xFF);
			int W = ((data[165] & 0xFF) << 8) | (data[166] & 0xFF);
			// We got the header completed, now it's time to update the header;
			if (thCounter == MAX_THUMBNAIL_MSG_WAIT) {
				header_W = W;
				header_H = H;
				thCounter++;
			} else if (thCounter < MAX_THUMBNAIL_MSG_WAIT) {
				thCounter++;
				return;
			} else if (header_W != W || header_H != H) {
				return;
			}
		}
		// Called outside the lock; mediaControl must exist from setRtspKeys, and close sets it to
		// null.
		mediaControl.setThumbnailData(data);
	}

	///////////////////////////////////////////////////////////////////////
	///    LINEGRABBER INCOMING DATA;
	///////////////////////////////////////////////////////////////////////

	public void setLineGrabberData(byte[] data) {
		mediaControl.setLineGrabberData(data);
	}

	///////////////////////////////////////////////////////////////////////
	///    Configuration;
	///////////////////////////////////////////////////////////////////////

	/**
	 * Define the keys for the thumbnail attributes.
	 * 
	 * @param enableKey_th
	 *          : Boolean Key
	 * @param formatKey_th
	 *          : enum Key
	 * @param qualityKey_th
	 *          : enum Key
	 * @param rateKey_th
	 *          : int Key
	 */

	public void setThumbnailKeys(String enableKey_th, String formatKey_th,
			String qualityKey_th, String rateKey_th) {
		this.enableKey_th = enableKey_th;
		this.formatKey_th = formatKey_th;
		this.qualityKey_th = qualityKey_th;
		this.rateKey_th = rateKey_th;
	}
	
	/**
	 * Define the keys for the lineGrabber attributes without a field key.
	 * 
	 * @param enableKey_lg
	 *          -- Boolean key
	 * @param lineKey_lg
	 *          -- int key
	 * @param rateKey_lg
	 *          -- int key
	 */
	public void setLineGrabberKeys(String enableKey_lg, String lineKey_lg,
			String rateKey_lg) {
		this.enableKey_lg = enableKey_lg;
		this.lineKey_lg = lineKey_lg;
		this.rateKey_lg = rateKey_lg;
	}
	
	/**
	 * Define the keys for the lineGrabber attributes. The fieldKey is effective
	 * on VCP lineGrabbers.
	 * 
	 * @param enableKey_lg
	 * @param lineKey_lg
	 * @param fieldKey_lg
	 * @param rateKey_lg
	 */
	public void setLineGrabberKeys(String enableKey_lg, String lineKey_lg,
			String fieldKey_lg, String rateKey_lg) {
		this.enableKey_lg = enableKey_lg;
		this.lineKey_lg = lineKey_lg;
		this.fieldKey_lg = fieldKey_lg;
		this.rateKey_lg = rateKey_lg;
	}

	public void setListener(Thumbnail_LineGrabber_Param_Listener listener) {
		this.listener = listener;
	}

	public void close() {
		listener = null;
		// mediaControl must be set, or this throws.
		mediaControl.stopStreams();
		mediaControl = null;
	}

	/**
	 * 
	 * @param thKey
	 *          -- RTSP thumbnail address
	 * @param lgKey
	 *          -- RTSP linegrabber address
	 */

	public void setRtspKeys(String thKey, String lgKey) {
		mediaControl = new Thumbnail_LineGrabber_ControlClass(thKey, lgKey);
		mediaControl.setListener(this);
		if (lgMode == LG_MODE_VCP)
			mediaControl.setLineGrabberVersion(128, 0);
		else
			mediaControl.setLineGrabberVersion(0, 0);

	}

	public byte[] getThumbBytes() {
		return thumbVals;
	}

	public byte[] getLineGrabberBytes() {
		return lineGrabberBytes;
	}

	///////////////////////////////////////////////////////////////////////
	///    Manage the Aspect Ration
	///////////////////////////////////////////////////////////////////////

	public void setAspectRatioByFormat(int val, Map exMap) {
		if (aspectRatioFormat != val
				&& (val == 0 || val == 1)) {
			aspectRatioFormat = val;
			// While the aspect ratio is applied, frames are dropped; setting the counter back to 0
			// makes the next three frames wait.
			if (mediaControl != null && useCustomAspectRatio == false) {
				synchronized (thSync) {
					// In progress of updating, we discard the header check.
					thCounter = -1;
				}
				mediaControl.setApsectRatio(aspectRatioFormat);
				synchronized (thSync) {
					thCounter = 0;
				}
			}
			// The line limit depends on the format, so it is recomputed even when no media control
			// exists.
			processLineGrabber(exMap);
		}
	}

	public void setAllDataReady() {
		allDataReady = true;
		
	}

	///////////////////////////////////////////////////////////////////////
	///    Manage Thumbnail
	///////////////////////////////////////////////////////////////////////

	public boolean getThumbnailMessage(MTDensiteCommand message, Map exMap) {
		if (listener == null || mediaControl == null)
			return false;

		boolean changed = false;
		byte[] m = message.message;
		if (thumbVals[0] != m[0]) {
			thumbVals[0] = m[0];
			int v = (int) thumbVals[0];
			exMap.put(enableKey_th, new MTParameter(new Integer(v),
					1, true, 1));
			if (thumbVals[0] != (byte) 0x00) { // on
				mediaControl.startThumbStream();
				listener.getJpegHeader();
			} else if (thumbVals[0] == (byte) 0x00) { // off
				mediaControl.stopThumbnailStream();
			}
			changed = true;
		}
		if (thumbVals[1] != m[1]) {
			thumbVals[1] = m[1];
			exMap.put(formatKey_th, new MTParameter(new Integer(thumbVals[1]),
					1, true, 1));
			// A format change restarts the thumbnail stream
			synchronized (thSync) {
				// In progress of updating.
				thCounter = -1;
			}
			mediaControl.restartThumnbnailStream();
			synchronized (thSync) {
				thCounter = 0;
			}
			listener.thumbnailStreamRestarted();
			changed = true;
		}
		if (thumbVals[2] != m[2]) {
			thumbVals[2] = m[2];
			exMap.put(qualityKey_th, new MTParameter(new Integer(thumbVals[2]),
					1, true, 1));
			changed = true;
		}
		// The raw byte, MSB included, is kept so that a SET that does not change the rate sends it
		// back unchanged.
		thumbVals3 = m[3];
		// Only the low 7 bits count as the rate; the initial 0xff can never match them, so the
		// first message always reports a rate.
		byte m3 = (byte) (m[3] & 0x7F); // mask the MSB
		if (thumbVals[3] != m3) {
			thumbVals[3] = m3;
			exMap.put(rateKey_th, new MTParameter(new Integer(thumbVals[3]),
					1, true, 1));
			changed = true;
		}
		return changed;
	}

	public void setThmbnailCommand(int param, Object val, String type, String key) {
		if (listener == null)
			return;
		int v = ((Integer) val).intValue();
		// Parameters 1 and 2 accept 0-2, parameter 3 accepts 0-11 and parameter 4 accepts 0-1;
		// out-of-range values send nothing.
		if (param == 4
				&& (v < 0 || v > 1)) {
			return; // do not modify an invalid value.
		}
		if ((param == 1 || param == 2)
				&& (v < 0 || v > 2)) {
			return; // do not modify an invalid value.
		}
		if (param == 3
				&& (v < 0 || v > 11)) {
			return; // do not modify an invalid value.
		}

		if (param == 1 && thumbVals[1] != v) {
		}

		// Only SET sends a message. Fields not being set are copied from the last device state.
		if (type.equalsIgnoreCase("SET")) {
			byte[] msg = new byte[6];
			msg[0] = (byte) 0x10;
			msg[1] = (byte) 0x02;
			msg[2] = (byte) (param == 0 ? (byte) v : thumbVals[0]);
			msg[3] = (byte) (param == 1 ? (byte) v : thumbVals[1]);
			msg[4] = (byte) (param == 2 ? (byte) v : thumbVals[2]);
			msg[5] = (byte) (param == 3 ? (byte) v : thumbVals3);
			listener.setThumbnailMessage(msg, key);
		}
	}

	///////////////////////////////////////////////////////////////////////
	///    Stream notifications;
	///////////////////////////////////////////////////////////////////////

	public void notifyThumbnailStreamEnabled(boolean b) {
		if (listener != null)
			listener.notifyThumbnailStreamEnabled(b);

	}

	public void notifyLineGrabberStreamEnabled(boolean b) {
		if (listener != null)
			listener.notifyLineGrabberStreamEnabled(b);

	}

	///////////////////////////////////////////////////////////////////////
	///    Manage LineGrabber;
	///////////////////////////////////////////////////////////////////////

	/**
	 * Compares the last message data with the current message data. If Line or
	 * rate are different, returns true.
	 * **/
	protected boolean isDifferent(byte[] m) {
		/**
		 * We use ByteLen to compare if 4 bytes, then do a first compare with 3 bytes
		 * and later compare byte 4 (MSB set to 0) this is done cause the MSB is for
		 * a toggle function from the GUI
		 * **/
		if (m.length < ByteLen || lineGrabberBytes.length < ByteLen)
			return true;
		for (int i = 0; i < (ByteLen - 1); i++)
			if (m[i] != lineGrabberBytes[i])
				return true;

		if ((m[ByteLen - 1] & 0x7F) != (lineGrabberBytes[ByteLen - 1] & 0x7F))
			return true;

		return false;
	}

	public boolean getLineGrabberMessage(MTDensiteCommand message, Map exMap) {
		if (mediaControl == null)
			return false;
		byte[] m = message.message;
		boolean different = false;
		if (lineGrabberBytes == null) // init;
			lineGrabberBytes = m;
		else {
			if (isDifferent(m))
				different = true;
			if (!different) {
				return false;
			}
			lineGrabberBytes = m;
		}
		// This check runs after the array is stored, so a message with the wrong length still
		// becomes the baseline for the next comparison.
		if (m.length != ByteLen) {
			return false;
		}
		boolean lineChange = false;
		// Bytes 0-1 are a big-endian line number and 0 means off; 0x01,0x07 gives line 263.
		int v = (int) (m[0] & 0xFF);
		v = (v << 8) | (int) (m[1] & 0xFF);

		// The first message after initialize finds lineGrabber[0] at -1, so it always reports the
		// enable state and starts or stops the stream.
		if ((v == 0 && lineGrabber[0] == 1) || (v != 0 && lineGrabber[0] == 0)
				|| lineGrabber[0] == -1) { 
			// value:0 means its off.
			lineGrabber[0] = v == 0 ? 0 : 1; // value:0 means its off. ;
			lineChange = true;
			exMap.put(enableKey_lg, new MTParameter(new Integer(lineGrabber[0]),
					1, true, 1));
			processLineGrabber(exMap);
			if (lineGrabber[0] == 1) {
				mediaControl.startLineGrabberStream();
			} else {
				mediaControl.stopLineGrabberStream();
			}
		}
		// On switching off, the key keeps reporting the last line that was on, so the value does
		// not jump to -1.
		if (lineGrabber[0] == 0 && lineChange) {
			lineGrabber[1] = lastGrabberLine;
			exMap
			.put(lineKey_lg, new MTParameter(new Integer(
					(lastGrabberLine - 1)),
					1, true,
					1));
		} else if (lineGrabber[1] != v) {
			lineGrabber[1] = v;
			lastGrabberLine = lineGrabber[1];
			// The device line is 1-based and the key is 0-based, so device line 1 is shown as 0.
			exMap.put(lineKey_lg, new MTParameter(new Integer(
					(lastGrabberLine - 1)),
					1, true,
					1));
		}
		if ((ByteLen == 4) && (lineGrabber[2] != m[2])) {
			lineGrabber[2] = m[2];
			exMap.put(fieldKey_lg, new MTParameter(new Integer(lineGrabber[2]),
					1, true, 1));
			processLineGrabber(exMap);
		}

		// The rate is always the last byte, with the MSB masked; it is index 3 in VCP and index 2
		// in SCP, matching the layout set by initialize.
		byte rate = (byte) (m[ByteLen - 1] & 0x7F); // mask the MSB
		if (lineGrabber[ByteLen - 1] != rate) {
			lineGrabber[ByteLen - 1] = rate;
			exMap.put(rateKey_lg, new MTParameter(new Integer(
					lineGrabber[ByteLen - 1]), 1, true,
					1));
		}
		return true;
	}

	public void setEnableGrabber(Object val, String type, String key) {
		if (listener == null)
			return;
		int tmp = (Integer) val;
		if (lineGrabber[0] == tmp)
			return; // must be different.
		// Switching on resends the last 1-based line; switching off sends line 0.
		if (tmp != 0)
			tmp = lastGrabberLine;
		byte b1;
		byte b2;
		if (tmp == 0) { // OFF;
			b1 = (byte) 0x00;
			b2 = (byte) 0x00;
		} else {
			b1 = (byte) ((tmp >> 8) & 0xFF);
			b2 = (byte) ((tmp) & 0xFF);
		}
		byte[] msg = new byte[ByteLen + 2];
		msg[0] = (byte) 0x10;
		msg[1] = (byte) 0x06;
		msg[2] = (byte) b1;
		msg[3] = (byte) b2;
		// In SCP mode index 2 holds the rate, not a field. Before any device message, these values
		// are still -1 and go out as 0xFF.
		msg[4] = (byte) lineGrabber[2]; // field
		if (ByteLen == 4)
			msg[5] = (byte) lineGrabber[3]; // speed

		listener.setLineGrabberMessage(msg, key);
	}

	public void setLineGrabber(Object val, String type, String key) {
		if (listener == null)
			return;
		int tmp = (Integer) val;
		// User line 262 becomes device line 263, sent as 0x01,0x07.
		tmp = tmp + 1; // User's value starts in 0 up to LINE_MAX_ALLOWED, but
		// the the device in look from 1 to LINE_MAX_ALLOWED+1
		if (lineGrabber[0] == 0)
			return;
		if (tmp == lineGrabber[1])
			return; // must be different.
		byte b1 = (byte) ((tmp >> 8) & 0xFF);
		byte b2 = (byte) ((tmp) & 0xFF);
		byte[] msg = new byte[ByteLen + 2];
		msg[0] = (byte) 0x10;
		msg[1] = (byte) 0x06; // SET;
		msg[2] = b1;
		msg[3] = b2;
		msg[4] = (byte) lineGrabber[2]; // field
		if (ByteLen == 4)
			msg[5] = (byte) lineGrabber[3]; // speed
		listener.setLineGrabberMessage(msg, key);
	}

	public void setFieldGrabber(Object val, String type, String key) {
		if (listener == null)
			return;

		if (lgMode == LG_MODE_VCP) { // field (only in VCP mode)
			int tmp = (Integer) val;
			if (tmp == lineGrabber[2])
				return; // must be different.
			if (lineGrabber[0] == 0)
				return;
			int l = lineGrabber[1];
			// A field change can lower the limit, for example from 263 to 262, so the current line
			// is clamped before it is resent.
			if (l > LINE_MAX_ALLOWED)
				l = LINE_MAX_ALLOWED;
			byte b1 = (byte) ((l >> 8) & 0xFF);
			byte b2 = (byte) ((l) & 0xFF);
			byte[] msg = new byte[ByteLen + 2];
			msg[0] = (byte) 0x10;
			msg[1] = (byte) 0x06;
			msg[2] = b1;
			msg[3] = b2;
			msg[4] = (byte) tmp; // field
			msg[5] = (byte) lineGrabber[3]; // speed
			listener.setLineGrabberMessage(msg, key);
		}
	}

	public void setRateGrabber(Object val, String type, String key) {
		if (listener == null)
			return;
		int tmp = (Integer) val;
		if (lineGrabber[0] == 0)
			return; // if off, change nothing cause it won't do anything

		// must be different. IN CASE OF ADVANCE MODELS WITH RATE AND FIELD
		if (ByteLen == 4 && tmp == lineGrabber[3])
			return;

		// must be different
		if (ByteLen == 3 && tmp == lineGrabber[2])
			return;

		if (tmp < 0 || tmp > 10)
			return;

		int l = lineGrabber[1];
		byte b1 = (byte) ((l >> 8) & 0xFF); // line Msb;
		byte b2 = (byte) ((l) & 0xFF); // line Lsb;
		byte[] msg = new byte[ByteLen + 2];
		msg[0] = (byte) 0x10;
		msg[1] = (byte) 0x06;
		msg[2] = b1;
		msg[3] = b2;
		if (ByteLen == 3)
			msg[4] = (byte) tmp; // RATE;
		else {
			msg[4] = (byte) lineGrabber[2]; // FIELD;
			msg[5] = (byte) tmp; // RATE;
		}
		listener.setLineGrabberMessage(msg, key);
	}

	////////////////////////////////////////////////////
	////     Others;
	/////////////////////////////////////////////////////

	void processLineGrabber(Map exMap) {
		if (lgMode == LG_MODE_VCP) {
			if (aspectRatioFormat == 0) { // SD
				// Field parity picks the limit; an unknown field of -1 gives -1 % 2 == -1 in Java
				// and takes the odd branch.
				if (lineGrabber[2] % 2 == 0) {
					LINE_MAX_ALLOWED = 263;
				} else {
					LINE_MAX_ALLOWED = 262;
				}
			} else { // PAL
				if (lineGrabber[2] % 2 == 0) {
					LINE_MAX_ALLOWED = 313;
				} else {
					LINE_MAX_ALLOWED = 312;
				}
			}
			if (listener != null)
				listener.setMaxLine(LINE_MAX_ALLOWED, exMap);

			// we also check the color and field mode
			if (colorFieldMode == 0 && aspectRatioFormat == 1)
				colorFieldMode = 1;
			else if (colorFieldMode == 1 && aspectRatioFormat == 0)
				colorFieldMode = 0;
			if (listener != null)
				listener.setColorFieldMode(colorFieldMode);
		} else {
			// In SCP mode the limit is the whole frame: 525 lines in SD, 625 in PAL.
			if (aspectRatioFormat == 0) { // SD
				LINE_MAX_ALLOWED = 525;
			} else { // PAL
				LINE_MAX_ALLOWED = 625;
			}
			if (listener != null)
				listener.setMaxLine(LINE_MAX_ALLOWED, exMap);
		}
	}

	////////////////////////////////////////////////////
	////     ACCESSORS;
	/////////////////////////////////////////////////////
	public boolean isThumbnailEnabled() {
		// The initial 0xff counts as enabled until the first device message arrives.
		return thumbVals[0] != 0;
	}

	public boolean isLineEnabled() {
		// An unknown state of -1 reads as not enabled.
		return lineGrabber[0] == 1;
	}

	public Class<?>[] getSpecificCodebaseClasses() {
		return new Class[] { Thumbnail_LineGrabber_ParamInterface.class };
	}

}
