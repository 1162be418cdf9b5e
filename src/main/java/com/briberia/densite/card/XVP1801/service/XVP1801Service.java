package com.briberia.densite.card.XVP1801.service;

import com.briberia.densite.card.XVP1801.proxy.XVP1801Proxy;
import com.briberia.densite.core.common.MTDensiteCard;
import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.densite.core.common.MTDensiteInitData;
import com.briberia.densite.core.common.MTDensiteReplyListener;
import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTGenericService_RI;
import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTSliderInfo;
import com.briberia.icontrol.service.MTParameterListener;
import com.briberia.icontrol.service.MTServiceListener;
import com.briberia.icontrol.service.PersistentData;
import com.briberia.icontrol.service.ShortLabel;
import com.briberia.icontrol.service.SourceID;
import com.briberia.icontrol.service.MTStatus;
import com.briberia.icontrol.service.MTStatusInfo;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.SignatureCommand;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.agc.AGCClass;
import com.briberia.module.agc.interfaces.AGCConstants;
import com.briberia.module.agc.interfaces.AGCClassOwner;
import com.briberia.module.api.GenericParamInterface;
import com.briberia.module.audiodownmix.AudioDownmixClass;
import com.briberia.module.audiodownmix.interfaces.AudioDownmixClassOwner;
import com.briberia.module.audiomixer.MixerParamClass;
import com.briberia.module.dsp700.interfaces.DSP700ClassOwner;
import com.briberia.module.dsp700junger.internal.DSP700_JAClass;
import com.briberia.module.dup701.interfaces.DUP701ClassOwner;
import com.briberia.module.dup701.internal.DUP701Class;
import com.briberia.module.autopresetrecall.AutomaticPresetRecall;
import com.briberia.module.autopresetrecall.AutomaticPresetRecall.AutomaticPresetRecallOwner;
import com.briberia.module.audiomixer.interfaces.MixerParamClassOwner;
import com.briberia.module.audiodynaproc.AudioDynamicProcClass;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcClassOwner;
import com.briberia.module.audiodynaproc.interfaces.AudioDynamicProcConstants;
import com.briberia.module.dolbymetadata.MetadataGeneratorClass;
import com.briberia.module.dolbymetadata.interfaces.MetadataGeneratorClassOwner;
import com.briberia.module.fiber.service.FiberModuleData;
import com.briberia.module.fiber.service.FiberModulePublisher;
import com.briberia.module.loudness.LoudnessParamClass;
import com.briberia.module.loudness.interfaces.LoudnessParamClassOwner;
import com.briberia.icontrol.service.ServiceAlarmGroup;
import com.briberia.icontrol.service.ServiceAlarmHandler;
import com.briberia.densite.coreconstants.ParameterConstantsHelper;
import com.briberia.module.arcpresets.ARCClass;
import com.briberia.module.arcpresets.interfaces.ARCClassOwner;
import com.briberia.module.arcpresets.interfaces.ARCInterface;
import com.briberia.module.arcpresets.interfaces.ARC_KEYS;
import com.briberia.module.videometadata.VideoMetadataClass;
import com.briberia.module.videometadata.interfaces.VideoMetadataClassOwner;
import com.briberia.module.videotiming.VideoTimingClass;
import com.briberia.module.videotiming.interfaces.VideoTimingClassOwner;
import com.briberia.module.dolbyDencoder.interfaces.DolbyDEncoderConstants;
import com.briberia.module.dolbyDencoder.interfaces.DolbyD_EncoderClassOwner;
import com.briberia.module.dolbyDencoder.interfaces.DolbyD_EncoderInterface;
import com.briberia.module.dolbyDencoder.internal.DolbyD_EncoderClass;
import com.briberia.module.dolbyEencoder.interfaces.DolbyE_EncoderClassOwner;
import com.briberia.module.dolbyEencoder.interfaces.DolbyE_EncoderInterface;
import com.briberia.module.dolbyEencoder.internal.DolbyE_EncoderClass;
import com.briberia.module.dolbydecoder.interfaces.DolbyDecoderClassOwner;
import com.briberia.module.dolbydecoder.interfaces.DolbyDecoderInterface;
import com.briberia.module.dolbydecoder.internal.DolbyDecoderClass;
import com.briberia.module.dsp710dolbydecoder.interfaces.DSP710DolbyDecoderClassOwner;
import com.briberia.module.dsp710dolbydecoder.interfaces.DSP710DolbyDecoderInterface;
import com.briberia.module.signature.SignatureServiceHandler;
import com.briberia.module.msb.MSBRelationCommand;
import com.briberia.module.msb.MSBRelationData;
import com.briberia.module.msb.SDI_MSBAdapter;
import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.relation.MSBPersistence;
import com.briberia.module.msb.relation.MSBRelationListener;
import com.briberia.module.ralm.RALMClass;
import com.briberia.module.ralm.interfaces.RALMClassOwner;
import com.briberia.module.signature.interfaces.SignatureServiceHandlerOwner;
import com.briberia.module.lgthumb.Thumbnail_LineGrabber_Param;
import com.briberia.module.lgthumb.interfaces.Thumbnail_LineGrabber_Param_Listener;
import com.briberia.module.thumbnail.ThumbnailClass;
import com.briberia.module.thumbnail.interfaces.ThumbnailClassOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.jini.core.entry.Entry;
import net.jini.discovery.DiscoveryListener;
import net.jini.discovery.DiscoveryManagement;
import net.jini.lease.LeaseRenewalManager;
import net.jini.lookup.JoinManager;
import net.jini.lookup.ServiceIDListener;

import org.apache.log4j.Logger;

/**
 * The XVP1801 card service: it owns every module, routes the card's replies to the module that
 * parses them, turns the clients' set requests into card commands and publishes the parameters.
 */
public class XVP1801Service implements MTGenericService_RI, MTDensiteReplyListener, SignatureServiceHandlerOwner,
		MSBAdapterParent, ThumbnailClassOwner, MetadataGeneratorClassOwner, MixerParamClassOwner,
		ARCClassOwner, VideoTimingClassOwner, VideoMetadataClassOwner, AudioDownmixClassOwner, DUP701ClassOwner, DSP700ClassOwner, AGCClassOwner,
		AudioDynamicProcClassOwner, RALMClassOwner,
		AutomaticPresetRecallOwner, LoudnessParamClassOwner, Thumbnail_LineGrabber_Param_Listener,
		DolbyD_EncoderClassOwner, DolbyE_EncoderClassOwner, DolbyDecoderClassOwner, DSP710DolbyDecoderClassOwner {

	private static final Logger log = Logger.getLogger(XVP1801Service.class);

	public static final String DEVICE_TYPE = "XVP1801";

	/** Card opcodes: replies the service parses and commands it sends. */
	public static final int OPC_SIGNATURE_DATA = 0x1F01;
	public static final int OPC_SIGNATURE_LOST = 0x1F02;
	public static final int OPC_SIGNATURE_ACTIVE = 0x1F03;
	/** Audio mixer: records of several pairs, of one pair, and the pair command. */
	public static final int OPC_MIXER_GROUP = 0x0700;
	public static final int OPC_MIXER_PAIR = 0x0701;
	public static final int OPC_MIXER_SET = 0x0710;
	/** Audio downmix: the downmix state, and the settings command. */
	public static final int OPC_DOWNMIX = 0x0500;
	public static final int OPC_DOWNMIX_SET = 0x0510;
	/** SDI input status reply: present (0/1), signal index. */
	public static final int OPC_INPUT_STATUS = 0x1F10;

	/** Thumbnail: config reply (5 bytes), set, request for the next image, image reply (JPEG). */
	public static final int OPC_THUMB_CONFIG = 0x1001;
	public static final int OPC_THUMB_SET = 0x1002;
	public static final int OPC_THUMB_REQUEST = 0x1003;
	public static final int OPC_THUMB_IMAGE = 0x1004;
	/** Line grabber: config reply (line hi, line lo, field, rate), set (the module's 0x10 0x06), line data reply. */
	public static final int OPC_LINE_GRABBER_CONFIG = 0x1005;
	public static final int OPC_LINE_GRABBER_DATA = 0x1007;
	/** Line grabber keys: enable, line, field, rate. */
	public static final String[] LINE_GRABBER_KEYS = { "vLineGrab_E", "vLineGrab_L", "vLineGrab_F", "vLineGrab_R" };

	/** The file, under the card's MSB folder, that keeps the relation command. */
	private static final String MSB_RELATION_FILE = "relation";

	/** Video: aspect ratio conversion preset command (input ratio, output ratio, preset). */
	public static final int OPC_ARC_SET = 0x0410;
	/** Video timing replies: V hi, V lo, H hi, H lo; minimum delay state, frame delay; video format, reference present. */
	public static final int OPC_TIMING_HV = 0x2600;
	public static final int OPC_TIMING_DELAY = 0x2601;
	public static final int OPC_VIDEO_FORMAT = 0x2602;
	/** Video timing commands: H/V timing (4 bytes as the reply), frame delay, minimum delay mode. */
	public static final int OPC_TIMING_HV_SET = 0x2610;
	public static final int OPC_TIMING_FRAME_SET = 0x2611;
	public static final int OPC_TIMING_MIN_DELAY_SET = 0x2612;
	/** Video metadata replies, OPC_VMD + msgType 0..6: config, status, GPI config, GPI status, AFD, AFD in/out, AFD substitution. */
	public static final int OPC_VMD = 0x2500;
	/** Video metadata commands: the reply's opcode + 0x10 (config, GPI config, AFD, AFD substitution). */
	public static final int OPC_VMD_CONFIG_SET = 0x2510;
	public static final int OPC_VMD_GPI_SET = 0x2512;
	public static final int OPC_VMD_AFD_SET = 0x2514;
	public static final int OPC_VMD_AFD_REPLACE_SET = 0x2516;
	/** The frame delay the card can reach, in frames. */
	private static final int MAX_FRAME_DELAY = 15;

	/** Signature feeds of the card: name and channel count. */
	private static final String[] SIGNATURE_FEEDS = { "VIDEO", "AUDIO" };
	private static final int[] SIGNATURE_CHANNELS = { 1, 16 };

	/** Parses one card reply into changed parameters. */
	interface ReplyHandler {
		void process(MTDensiteCommand reply, Map exMap);
	}

	private final MTDensiteCard card;
	private final MTDensiteInitData initData;
	private final Map parameters = new HashMap();
	private final List<MTParameterListener> clients = new ArrayList<MTParameterListener>();
	private MTServiceListener host;
	/** The modules a client's set request is offered to, in turn. */
	private final List<GenericParamInterface> modules = new ArrayList<GenericParamInterface>();
	/** The key prefix of a slot module: its handlers take keys without it. */
	private final Map<GenericParamInterface, String> keyPrefixes = new HashMap<GenericParamInterface, String>();
	/** Card reply opcode to the module entry that parses it. */
	private final Map<Integer, ReplyHandler> replyHandlers = new HashMap<Integer, ReplyHandler>();

	private SignatureServiceHandler signatureHandler;

	/** Audio channels of the card: mixer outputs and downmix inputs. */
	static final int AUDIO_CHANNELS = 16;
	/** Bytes of one mixer pair record. */
	static final int MIXER_RECORD = 14;
	private MixerParamClass mixer;
	private AudioDownmixClass downmix;
	private XVP1801Proxy proxy;
	private ThumbnailClass thumbnail;
	private Thumbnail_LineGrabber_Param lineGrabber;
	private SDI_MSBAdapter msbAdapter;
	private JoinManager joinManager;
	private boolean initialized;

	private ARCClass arc;
	private VideoTimingClass videoTiming;
	private VideoMetadataClass videoMetadata;
	/** The card's alarms: root group and access map the modules' alarms are added to. */
	private final ServiceAlarmGroup alarmRoot = new ServiceAlarmGroup("gXVP1801", DEVICE_TYPE);
	private final Map alarmAccess = new HashMap();

	public XVP1801Service(MTDensiteCard card, MTDensiteInitData initData) {
		this.card = card;
		this.initData = initData;
		card.setReplyListener(this);
	}

	/** Creates the modules, fills the parameters and asks the card for its state. */
	public void start() {
		signatureHandler = new SignatureServiceHandler(this, initData.token, DEVICE_TYPE, SIGNATURE_FEEDS.length);
		for (int i = 0; i < SIGNATURE_FEEDS.length; i++)
			signatureHandler.setFeedInfo(i, SIGNATURE_FEEDS[i], SIGNATURE_CHANNELS[i]);
		replyHandlers.put(OPC_SIGNATURE_DATA, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				long now = System.currentTimeMillis();
				byte[] m = reply.message;
				signatureHandler.setDescriptorData(m[0], new int[] { m[1] }, new byte[][] { Arrays.copyOfRange(m, 2, m.length) },
						now, new long[] { now });
			}
		});
		replyHandlers.put(OPC_SIGNATURE_LOST, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				signatureHandler.packetLost(reply.message[0]);
			}
		});
		startThumbnail();
		startLineGrabber();
		startMetadata();
		startAgc();
		startFiber();
		startMixer();
		startDownmix();
		startVideo();
		startDynamicsProcessor();
		startRalm();
		startAutoPresetRecall();
		startLoudness();
		startOptionSlots();
		// the metadata source lists offer Decoder 1 / 2 where a Dolby decoder sits in option slot 1 / 2
		metadata.setDecoderPresence(slotModules[0] instanceof DolbyDecoderClass, slotModules[1] instanceof DolbyDecoderClass, parameters);
		for (GenericParamInterface module : modules)
			requestInitialization(module);
		proxy = new XVP1801Proxy(this, getAllParameters());
		startRelation();
	}

	/** The client proxy the service joins the host with. */
	public XVP1801Proxy getProxy() {
		return proxy;
	}

	/** ARC presets (004), video timing (026) and video metadata (025). */
	private void startVideo() {
		arc = new ARCClass(this);
		modules.add(arc);

		videoTiming = new VideoTimingClass(this, null);
		videoTiming.initialize();
		videoTiming.setFrameDelayNominal(1);
		videoTiming.initInfo(parameters);
		parameters.put("vMinDelayMode_INFO", choiceInfo("Minimum Delay", new String[] { "Off", "On" }));
		modules.add(videoTiming);

		videoMetadata = new VideoMetadataClass(this, 0);
		videoMetadata.setGpiResetLoudnessSupported(true);
		videoMetadata.initialize();
		videoMetadata.initInfo(parameters);
		// filled with the format's lines by setVideoFormat (the GPI lines share the TC line list)
		parameters.put("vTCLine_INFO", choiceInfo("TC Line", new String[0]));
		parameters.put("dGpiLineSource_INFO", choiceInfo("GPI Line Source", new String[0]));
		parameters.put("dGpiLineInsert_INFO", choiceInfo("GPI Line Insert", new String[0]));
		videoMetadata.initAlarms(alarmRoot, initData.token, alarmAccess);
		modules.add(videoMetadata);

		replyHandlers.put(OPC_TIMING_HV, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				videoTiming.processMessage(0, reply.message, exMap);
			}
		});
		replyHandlers.put(OPC_TIMING_DELAY, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				videoTiming.setMinDelay_Frame(reply.message[0], reply.message[1], exMap);
			}
		});
		replyHandlers.put(OPC_VIDEO_FORMAT, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				videoFormat = reply.message[0];
				videoTiming.setWorkingFormat(reply.message[0], exMap, MAX_FRAME_DELAY);
				videoTiming.setFormatPresence(reply.message[1] != 0, exMap);
				videoMetadata.setVideoFormat(reply.message[0], exMap);
				ralm.setVideoFormat(reply.message[0]);
				thumbnail.setVideoFormat(reply.message[0], 0);
				lineGrabber.setAspectRatioByFormat(reply.message[0], exMap);
			}
		});
		for (int msgType = 0; msgType <= 6; msgType++) {
			final int type = msgType;
			replyHandlers.put(OPC_VMD + msgType, new ReplyHandler() {
				public void process(MTDensiteCommand reply, Map exMap) {
					videoMetadata.processMessage(type, reply.message, exMap);
				}
			});
		}
	}

	/** A choice info the service builds where no module does. */
	private static MTParameter choiceInfo(String name, String... labels) {
		MTChoiceInfo info = new MTChoiceInfo(name);
		info.choices = new MTChoice[labels.length];
		for (int i = 0; i < labels.length; i++)
			info.choices[i] = new MTChoice(labels[i], null, true);
		return new MTParameter(info, 22, true, 2);
	}

	/** Sends a module's initialisation requests and routes the replies it claims to it. */
	private void requestInitialization(final GenericParamInterface module) {
		ArrayList<MTDensiteCommand> commands = new ArrayList<MTDensiteCommand>();
		module.getInitializationCommands(commands);
		for (MTDensiteCommand command : commands) {
			replyHandlers.put(module.getReceptionOpcode(command.opcode), new ReplyHandler() {
				public void process(MTDensiteCommand reply, Map exMap) {
					module.messageReceived(reply, exMap);
				}
			});
			card.sendCommand(command);
		}
	}

	/** Sends a command to the card. */
	void sendCommand(int opcode, byte[] payload) {
		card.sendCommand(new MTDensiteCommand(opcode, payload));
	}

	// ---- card replies

	public void replyReceived(MTDensiteCommand reply) {
		ReplyHandler handler = replyHandlers.get(reply.opcode);
		if (handler == null) {
			log.warn("no module takes opcode " + Integer.toHexString(reply.opcode));
			return;
		}
		Map exMap = new HashMap();
		handler.process(reply, exMap);
		if (!exMap.isEmpty())
			notifyParameters(exMap);
	}

	// ---- clients

	public Object getParameter(Object key) {
		if (key instanceof SignatureCommand)
			return signatureHandler.processSignatureCommand((SignatureCommand) key);
		synchronized (parameters) {
			return parameters.get(key);
		}
	}

	public void setParameter(Object key, String type, Object value) {
		if (PRESETS_NAME.equals(key)) {
			setPresetsName((Object[]) value);
			return;
		}
		if (USER_PRESET_SAVE.equals(key)) {
			sendCommand(OPC_USER_PRESET_SAVE, new byte[] { ((Integer) value).byteValue() });
			return;
		}
		if (setLineGrabber(key, type, value))
			return;
		if (METADATA_ALIASES.containsKey(key))
			key = METADATA_ALIASES.get(key);
		if (setLoudnessParam(key, type, value))
			return;
		if (setSlotParameter(key, type, value))
			return;
		for (GenericParamInterface module : modules) {
			String prefix = keyPrefixes.get(module);
			if (prefix == null) {
				if (module.setParam(key, type, value))
					return;
			} else if (key instanceof String && ((String) key).startsWith(prefix)) {
				if (module.setParam(((String) key).substring(prefix.length()), type, value))
					return;
			}
		}
		log.warn("no module takes " + key);
	}

	public Map getAllParameters() {
		synchronized (parameters) {
			return new HashMap(parameters);
		}
	}

	public void addParameterListener(MTParameterListener listener) {
		synchronized (clients) {
			clients.add(listener);
		}
	}

	// ---- GenericParamClassOwner

	public void changeParameterI(Map exMap, String key, boolean isActive, String name) {
		MTParameter param = (MTParameter) exMap.get(key);
		if (param == null)
			param = (MTParameter) getParameter(key);
		if (param == null || !(param.getValue() instanceof MTParamInfo))
			return;
		MTParamInfo info = (MTParamInfo) param.getValue();
		info.isActive = isActive;
		if (name != null)
			info.name = name;
		exMap.put(key, param);
	}

	/** A command whose first two bytes are its opcode. */
	public void setCardCommand(GenericParamInterface obj, int opcode, byte[] command, String name, boolean isSet) {
		sendCommand(opcode, Arrays.copyOfRange(command, 2, command.length));
	}

	public Map getParameters() {
		return parameters;
	}

	public void notifyParameters(Map changed) {
		metadataAliases(changed);
		synchronized (parameters) {
			parameters.putAll(changed);
		}
		List<MTParameterListener> targets;
		synchronized (clients) {
			targets = new ArrayList<MTParameterListener>(clients);
		}
		for (MTParameterListener client : targets)
			client.parametersChanged(changed);
	}

	/** The host, which shows the user the service's alarms and streams. */
	public void setServiceListener(MTServiceListener listener) {
		host = listener;
	}

	public void dispatchServiceAlarm(ServiceAlarm2 alarm, int nativeValue, long timecode) {
		host.alarmDispatched(alarm, Integer.valueOf(nativeValue));
	}

	public void dispatchServiceAlarm(ServiceAlarm2 alarm, String value, long timecode) {
		host.alarmDispatched(alarm, value);
	}

	public Object setGenericParam(GenericParamInterface paramInterface, Object key, Object value, Map exMap) {
		return null;
	}

	public Object getGenericParam(GenericParamInterface paramInterface, Object key) {
		return null;
	}

	// ---- signature

	/** Switches the card's signature generation to the channels subscribers want. */
	public void setActiveChannels(int feed, boolean[] active) {
		byte[] payload = new byte[1 + (active.length + 7) / 8];
		payload[0] = (byte) feed;
		for (int i = 0; i < active.length; i++)
			if (active[i])
				payload[1 + i / 8] |= 1 << (i % 8);
		sendCommand(OPC_SIGNATURE_ACTIVE, payload);
	}

	// ---- thumbnail

	private void startThumbnail() {
		thumbnail = new ThumbnailClass(this);
		thumbnail.setToken(initData.token);
		thumbnail.initInfo(parameters);
		modules.add(thumbnail);
		replyHandlers.put(OPC_THUMB_CONFIG, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				thumbnail.processMessage(0, reply.message, exMap);
			}
		});
		replyHandlers.put(OPC_THUMB_IMAGE, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				thumbnail.setData(reply.message);
			}
		});
		thumbnail.processPostInit(readSettings(thumbnailFile()));
	}

	private File thumbnailFile() {
		return new File(initData.token + ".thumbnail");
	}

	public void getJPEGHeader(GenericParamInterface param, int headerSize) {
		sendCommand(OPC_THUMB_REQUEST, new byte[0]);
	}

	/** Keeps the thumbnail settings for the next start. */
	public void saveThumbnailData(GenericParamInterface param, Map infoMap) {
		writeSettings(thumbnailFile(), infoMap);
	}

	public void setThumbnailCommand(GenericParamInterface param, byte[] command, String verCommand) {
		sendCommand(OPC_THUMB_SET, command);
	}

	// ---- fiber (SFP info, 018)

	/**
	 * SFP identity reply: SFP number, module id (FF no SFP, 00 not supported), presence (bit 0 RX,
	 * bit 1 TX), then zero-terminated ASCII texts: part number, serial number, date code, vendor.
	 */
	public static final int OPC_SFP_INFO = 0x1801;
	/**
	 * SFP readings reply: SFP number, then for CH1 and CH2 in turn: temperature (signed 16 bits,
	 * 0.1 C), voltage (16 bits, mV), optical power (signed 16 bits, 0.1 dBm); big-endian.
	 */
	public static final int OPC_SFP_STATUS = 0x1802;

	/** One FiberModuleData per SFP cage of the card. */
	private final FiberModuleData[] sfps = { new FiberModuleData() };

	private void startFiber() {
		FiberModulePublisher.initInfo(parameters);
		replyHandlers.put(OPC_SFP_INFO, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				byte[] m = reply.message;
				int sfp = m[0];
				if (sfp < 0 || sfp >= sfps.length || m.length < 3) {
					log.warn("SFP info reply for no SFP: " + Arrays.toString(m));
					return;
				}
				String[] texts = new String[4];
				int at = 3;
				for (int i = 0; i < texts.length; i++) {
					int end = at;
					while (end < m.length && m[end] != 0)
						end++;
					texts[i] = at < m.length ? new String(m, at, end - at, StandardCharsets.US_ASCII).trim() : "";
					at = end + 1;
				}
				int moduleID = m[1] & 0xFF;
				// another module in the cage: its readings are not known yet
				if (sfps[sfp].getModuleID() != moduleID || !sfps[sfp].getPartNumber().equals(texts[0]))
					sfps[sfp] = new FiberModuleData();
				FiberModulePublisher.identify(sfps[sfp], sfp, moduleID, m[2], texts[0], texts[1], texts[2], texts[3]);
				FiberModulePublisher.publish(sfps[sfp], exMap);
			}
		});
		replyHandlers.put(OPC_SFP_STATUS, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				ByteBuffer b = ByteBuffer.wrap(reply.message);
				int sfp = b.get();
				if (sfp < 0 || sfp >= sfps.length || b.remaining() < 12) {
					log.warn("SFP status reply for no SFP: " + Arrays.toString(reply.message));
					return;
				}
				FiberModuleData d = sfps[sfp];
				d.setTemperatureCH1(b.getShort() / 10.0);
				d.setVoltageCH1((b.getShort() & 0xFFFF) / 1000.0);
				d.setPowerCH1(b.getShort() / 10.0);
				d.setTemperatureCH2(b.getShort() / 10.0);
				d.setVoltageCH2((b.getShort() & 0xFFFF) / 1000.0);
				d.setPowerCH2(b.getShort() / 10.0);
				FiberModulePublisher.publish(d, exMap);
			}
		});
	}

	// ---- line grabber

	private void startLineGrabber() {
		String[] k = LINE_GRABBER_KEYS;
		lineGrabber = (Thumbnail_LineGrabber_Param) Thumbnail_LineGrabber_Param.create(Thumbnail_LineGrabber_Param.LG_MODE_VCP,
				null, new String[] { k[0], k[1], k[3] }, this,
				new String[] { initData.token + "-thumbnail", initData.token + "-linegrabber" });
		lineGrabber.setLineGrabberKeys(k[0], k[1], k[2], k[3]);
		replyHandlers.put(OPC_LINE_GRABBER_CONFIG, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				lineGrabber.getLineGrabberMessage(reply, exMap);
			}
		});
		replyHandlers.put(OPC_LINE_GRABBER_DATA, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				lineGrabber.setLineGrabberData(reply.message);
			}
		});
	}

	/** A set request for a line grabber key. */
	private boolean setLineGrabber(Object key, String type, Object value) {
		int param = Arrays.asList(LINE_GRABBER_KEYS).indexOf(key);
		if (param == 0)
			lineGrabber.setEnableGrabber(value, type, (String) key);
		else if (param == 1)
			lineGrabber.setLineGrabber(value, type, (String) key);
		else if (param == 2)
			lineGrabber.setFieldGrabber(value, type, (String) key);
		else if (param == 3)
			lineGrabber.setRateGrabber(value, type, (String) key);
		return param >= 0;
	}

	public void getJpegHeader() {
		getJPEGHeader(null, 0);
	}

	/** The module's message starts with its opcode. */
	public void setThumbnailMessage(byte[] msg, String key) {
		setCardCommand(null, ((msg[0] & 0xFF) << 8) | (msg[1] & 0xFF), msg, key, true);
	}

	public void setLineGrabberMessage(byte[] msg, String key) {
		setCardCommand(null, ((msg[0] & 0xFF) << 8) | (msg[1] & 0xFF), msg, key, true);
	}

	/** A restarted stream needs the image header again. */
	public void thumbnailStreamRestarted() {
		getJpegHeader();
	}

	public void notifyThumbnailStreamEnabled(boolean state) {
		host.streamEnabled(initData.token + "-thumbnail", state);
	}

	public void notifyLineGrabberStreamEnabled(boolean state) {
		host.streamEnabled(initData.token + "-linegrabber", state);
	}

	public void setColorFieldMode(int mode) {
	}

	/** The line key ranges from 0 to the format's last line. */
	public void setMaxLine(int max, Map exMap) {
		exMap.put(LINE_GRABBER_KEYS[1] + "_INFO", new MTParameter(new MTSliderInfo("Line", 0, max, 1, 1, 0, ""), 21, true, 2));
	}

	// ---- MSB relation

	/** Joins the service with its attributes and reports the card's SDI input to the relation. */
	private void startRelation() {
		msbAdapter = new SDI_MSBAdapter(this);
		msbAdapter.setData(initData);
		String label = initData.settings.getProperty("label", initData.token);
		msbAdapter.initializeParameters(label, label, DEVICE_TYPE);
		msbAdapter.setSDISignals(new String[] { "SDI In" });
		msbAdapter.setSDISignalTypes(new int[] { 0 });
		msbAdapter.initializeParameters_Command(0);
		msbAdapter.getMSBRelationCommand(MSBPersistence.readPersistentData(initData.token, MSB_RELATION_FILE));
		try {
			joinManager = new JoinManager(proxy, new Entry[] { new ShortLabel(label), new SourceID(label) },
					(ServiceIDListener) null, new NoLookupDiscovery(), new LeaseRenewalManager());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		replyHandlers.put(OPC_INPUT_STATUS, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				msbAdapter.signalStatusChanged(reply.message[0] == 0);
				msbAdapter.updateSignal(reply.message[1]);
			}
		});
		initialized = true;
		msbAdapter.initAdapter();
	}

	/** The host gives the service new attributes; the relation hears of a changed name or title. */
	public void writeServiceAttributes(PersistentData state) {
		joinManager.modifyAttributes(joinManager.getAttributes(), state.attrs);
		msbAdapter.writeServiceAttributes(state);
	}

	public JoinManager getJoinManager() {
		return joinManager;
	}

	public boolean isServiceInitialized() {
		return initialized;
	}

	public void setRelationListener(MSBRelationListener listener) {
		msbAdapter.setRelationListener(listener);
	}

	public String getToken() {
		return msbAdapter.getToken();
	}

	public boolean isPersistenceRequired() {
		return msbAdapter.isPersistenceRequired();
	}

	public MSBRelationData getMSBRelationData() {
		return msbAdapter.getMSBRelationData();
	}

	public MSBRelationCommand getMSBRelationCommand(Map map) {
		return msbAdapter.getMSBRelationCommand(map);
	}

	/** Keeps the relation's command for the next start and reports it to the relation. */
	public Map setMSBRelationCommand(MSBRelationCommand command) {
		Map map = msbAdapter.setMSBRelationCommand(command);
		if (map != null && MSBPersistence.createDirectoryForCard(initData.token))
			MSBPersistence.writePersistentData(initData.token, MSB_RELATION_FILE, map);
		msbAdapter.signalStatusChanged(command.getStatus());
		return map;
	}

	/** The stand-in host has no lookup service: the join finds no registrar. */
	private static class NoLookupDiscovery implements DiscoveryManagement {
		public void addDiscoveryListener(DiscoveryListener listener) {
		}

		public void removeDiscoveryListener(DiscoveryListener listener) {
		}

		public net.jini.core.lookup.ServiceRegistrar[] getRegistrars() {
			return new net.jini.core.lookup.ServiceRegistrar[0];
		}

		public void discard(net.jini.core.lookup.ServiceRegistrar proxy) {
		}

		public void terminate() {
		}
	}
	// ---- preset names

	/** A panel's preset rename: Object[]{slot, name}; each module's presets sit at their own slots. */
	public static final String PRESETS_NAME = "dPresetsName";

	private void setPresetsName(Object[] value) {
		int slot = ((Integer) value[0]).intValue();
		String name = (String) value[1];
		// 5..9: metadata presets (013), 10..14: ALC presets (002), 15..19: DSP700 JA presets (015)
		if (slot >= 5 && slot < 10)
			setMetadataPresetName(slot - 5 + 1, name);
		else if (slot >= 10 && slot < 10 + AGCClass.TOTAL_CUSTOMIZABLE_PRESET_NAMES)
			sendCommand(OPC_AGC_PRESET_NAME, presetNameCommand(slot - 10 + 1, name));
		else if (slot >= 15 && slot < 20)
			setJaPresetName(slot - 15, name);
		else
			log.warn("no module takes preset slot " + slot);
	}

	/** Bytes of a preset name field, its terminating zero included. */
	private static final int PRESET_NAME_FIELD = 17;

	/** A preset name as the card carries it: the slot, then the name in a zero-filled field. */
	static byte[] presetNameCommand(int slot, String name) {
		byte[] text = name.getBytes(StandardCharsets.ISO_8859_1);
		byte[] payload = new byte[1 + PRESET_NAME_FIELD];
		payload[0] = (byte) slot;
		System.arraycopy(text, 0, payload, 1, Math.min(text.length, PRESET_NAME_FIELD - 1));
		return payload;
	}

	// ---- Dolby metadata (013)

	/** Dolby metadata replies (the first six are MetadataGeneratorClass msgTypes 0..5) and commands. */
	public static final int OPC_MD_CONFIG = 0x1301;
	public static final int OPC_MD_STATUS = 0x1302;
	public static final int OPC_MD_INPUT_SEG1 = 0x1303;
	public static final int OPC_MD_INPUT_SEG3 = 0x1304;
	public static final int OPC_MD_GEN_SEG1 = 0x1305;
	public static final int OPC_MD_GEN_SEG3 = 0x1306;
	public static final int OPC_MD_GET_INPUT_SEG3 = 0x1307;
	public static final int OPC_MD_GET_GEN_SEG3 = 0x1308;
	public static final int OPC_MD_LOAD_PRESET = 0x1309;
	public static final int OPC_MD_SAVE_PRESET = 0x130A;
	public static final int OPC_MD_SAVE_INPUT = 0x130B;
	public static final int OPC_MD_CURRENT_PRESET = 0x130C;
	public static final int OPC_MD_PRESET_NAME = 0x130D;
	public static final int OPC_USER_PRESET_SAVE = 0x130E;

	/** The metadata user preset names (String[]), which the card panel hands to the metadata panels. */
	public static final String METADATA_PRESET_NAMES = "dMDPresetsNames";
	/** Saves the card's configuration in a user preset (the value). */
	public static final String USER_PRESET_SAVE = "dUserPresetSave";
	/** The metadata path count (Integer), which the card panel shows a metadata panel for each of. */
	public static final String METADATA_PATHS = "dMDPaths";

	private MetadataGeneratorClass metadata;
	private final String[] metadataPresetNames = { "Preset 1", "Preset 2", "Preset 3", "Preset 4", "Preset 5" };

	/** The setting metadataPaths=1|2 (default 2): the card's metadata paths, which several modules follow. */
	private int metadataPaths() {
		return Integer.parseInt(initData.settings.getProperty("metadataPaths", "2"));
	}

	/** Settings: metadataPaths=1|2 (default 2), abus=true|false (default true). */
	private void startMetadata() {
		int paths = metadataPaths();
		metadata = new MetadataGeneratorClass(this, paths == 1, true);
		metadata.setMetadataPathCount(paths);
		metadata.setAbusSupported(Boolean.parseBoolean(initData.settings.getProperty("abus", "true")));
		metadata.initInfo(parameters);
		initMetadataInfo(paths);
		modules.add(metadata);
		int[] replies = { OPC_MD_CONFIG, OPC_MD_STATUS, OPC_MD_INPUT_SEG1, OPC_MD_INPUT_SEG3, OPC_MD_GEN_SEG1, OPC_MD_GEN_SEG3 };
		for (int msgType = 0; msgType < replies.length; msgType++) {
			final int type = msgType;
			replyHandlers.put(replies[msgType], new ReplyHandler() {
				public void process(MTDensiteCommand reply, Map exMap) {
					metadata.processMessage(type, reply.message, exMap);
					followDownmixMetadata(exMap);
					followDspMetadata(exMap);
					updateLoudness(exMap);
				}
			});
		}
		replyHandlers.put(OPC_MD_CURRENT_PRESET, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				byte[] m = reply.message;
				exMap.put(DolbyMetadataConstants.CURRENT_METADATA_PRESETS[m[0]], ServiceConstants.IntegerParams[m[1]]);
				exMap.put(DolbyMetadataConstants.CURRENT_METADATA_PRESETS_OLD[m[0]], ServiceConstants.IntegerParams[m[2]]);
			}
		});
		replyHandlers.put(OPC_MD_PRESET_NAME, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				metadataPresetNames[reply.message[0] - 1] = DensiteByteParser.getZeroTerminatedString(reply.message, 16, 1);
				metadataPresetInfo(exMap);
			}
		});
	}

	/** What the metadata panels bind and no module puts. */
	private void initMetadataInfo(int paths) {
		parameters.put(METADATA_PATHS, new MTParameter(Integer.valueOf(paths), 1, true, 1));
		for (int p = 0; p < 2; p++) {
			MTChoiceInfo hold = new MTChoiceInfo("Hold");
			hold.choices = new MTChoice[] { new MTChoice(LEX.GenericKeys[19], null, true), new MTChoice(LEX.GenericKeys[18], null, true) };
			parameters.put(DolbyMetadataConstants.METADATA_CONFIG_HOLDS_I[p], new MTParameter(hold, 22, true, 2));
			MTChoiceInfo progs = new MTChoiceInfo("Program Config");
			progs.choices = new MTChoice[24];
			for (int i = 0; i < progs.choices.length; i++)
				progs.choices[i] = new MTChoice(LEX.DOLBY_PROGRAM_NAMES2[i], null, true);
			parameters.put(DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF_INFO[p], new MTParameter(progs, 22, true, 2));
			// the generator's preset selections start at the first preset
			parameters.put(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET[p], ServiceConstants.IntegerParams[0]);
			parameters.put(DolbyMetadataConstants.METADATA_CONFIG_INPUT_PRESET[p], ServiceConstants.IntegerParams[0]);
		}
		String[] status = { "dMDStatusEmbed1", "dMDStatusEmbed2", "dMDStatusRS422", "dMdPresenceEmbed1", "dMdPresenceEmbed2", "dMdPresenceAbusA1",
				"dMdPresenceAbusA2" };
		String[] names = { "VANC Stream 1", "VANC Stream 2", "RS-422", "Presence", "Presence", "ABUS A1", "ABUS A2" };
		for (int i = 0; i < status.length; i++) {
			MTStatusInfo info = new MTStatusInfo();
			info.name = names[i];
			info.status = new MTStatus[] { new MTStatus(LEX.GenericKeys[19], null, 0), new MTStatus(LEX.GenericKeys[18], null, 1) };
			parameters.put(status[i] + "_INFO", new MTParameter(info, 23, true, 1));
		}
		String[] sdids = new String[10];
		for (int i = 0; i < sdids.length; i++)
			sdids[i] = String.format("%02d", i + 1);
		parameters.put("aDolbyDetect_SDID1_HD_INFO", choiceInfo("SDID", sdids));
		parameters.put("aDolbyDetect_SDID2_HD_INFO", choiceInfo("SDID", sdids));
		metadataPresetInfo(parameters);
	}

	/** The preset lists, named after the metadata user presets. */
	private void metadataPresetInfo(Map map) {
		map.put(METADATA_PRESET_NAMES, new MTParameter(metadataPresetNames.clone(), 4, true, 1));
		for (int p = 0; p < 2; p++) {
			map.put(DolbyMetadataConstants.METADATA_CONFIG_LOAD_PRESET_INFO[p], presetChoices("Load Preset", "Factory 2.0", "Factory 5.1"));
			map.put(DolbyMetadataConstants.METADATA_CONFIG_INPUT_PRESET_INFO[p], presetChoices("Save Probe To", "Generator 1", "Generator 2"));
		}
	}

	private MTParameter presetChoices(String name, String extra1, String extra2) {
		MTChoiceInfo info = new MTChoiceInfo(name);
		info.choices = new MTChoice[metadataPresetNames.length + 2];
		for (int i = 0; i < metadataPresetNames.length; i++)
			info.choices[i] = new MTChoice(metadataPresetNames[i], null, true);
		info.choices[metadataPresetNames.length] = new MTChoice(extra1, null, true);
		info.choices[metadataPresetNames.length + 1] = new MTChoice(extra2, null, true);
		return new MTParameter(info, 22, true, 2);
	}

	/** Keys the metadata setup tab shows under names of its own: its key to the key a module publishes and takes. */
	private static final Map<Object, String> METADATA_ALIASES = new HashMap<Object, String>();
	static {
		String[] keys = { "dMdPresenceEmbed1", "dMDStatusEmbed1", "dMdPresenceEmbed2", "dMDStatusEmbed2", "dMdPresenceAbusA1", "vDOLBYPresA1",
				"dMdPresenceAbusA2", "vDOLBYPresA2", "aDolbyDetect_SDID1_HD", "aDolbyDetect_SDID1", "aDolbyDetect_SDID2_HD", "aDolbyDetect_SDID2",
				"aDolbyLineInsert_HD", "aDolbyLineInsert", "aDolbyLineInsert_HD2", "aDolbyLineInsert2", "aDolbyLineInsert_HD_INFO",
				"aDolbyLineInsert_INFO", "aDolbyLineInsert_HD2_INFO", "aDolbyLineInsert2_INFO" };
		for (int i = 0; i < keys.length; i += 2)
			METADATA_ALIASES.put(keys[i], keys[i + 1]);
	}

	private void metadataAliases(Map changed) {
		for (Map.Entry<Object, String> alias : METADATA_ALIASES.entrySet())
			if (changed.containsKey(alias.getValue()))
				changed.put(alias.getKey(), changed.get(alias.getValue()));
	}

	/** A rename of metadata user preset 1..5. */
	private void setMetadataPresetName(int preset, String name) {
		sendCommand(OPC_MD_PRESET_NAME, presetNameCommand(preset, name));
	}

	public void setMetadataGeneratorCommand_Config(GenericParamInterface module, byte[] values, String module_info) {
		sendCommand(OPC_MD_CONFIG, values.clone());
	}

	public void getMetadataGeneratorInputSeg3(GenericParamInterface module, int index, int preset, String module_info) {
		sendCommand(OPC_MD_GET_INPUT_SEG3, new byte[] { (byte) (preset << 7 | index) });
	}

	public void getMetadataGeneratorCurrentSeg3(GenericParamInterface module, int index, int preset, String module_info) {
		sendCommand(OPC_MD_GET_GEN_SEG3, new byte[] { (byte) (preset << 7 | index) });
	}

	/** index: program config, input: path, preset: frame rate (shown 0..5, the card counts 1..6). */
	public void setMetadataGeneratorSEG1Config(GenericParamInterface module, int index, int input, int preset, String module_info) {
		sendCommand(OPC_MD_GEN_SEG1, new byte[] { (byte) (input << 7 | index), (byte) (preset + 1) });
	}

	public void setMetadataGeneratorSEG3Config(GenericParamInterface module, byte[] values, String module_info) {
		sendCommand(OPC_MD_GEN_SEG3, values.clone());
	}

	public void setMetadataGeneratorLoadConfig(GenericParamInterface module, int index, int preset, String module_info) {
		sendCommand(OPC_MD_LOAD_PRESET, new byte[] { (byte) index, (byte) preset });
	}

	public void setMetadataGeneratorSaveConfig(GenericParamInterface module, int index, int preset, String module_info) {
		sendCommand(OPC_MD_SAVE_PRESET, new byte[] { (byte) index, (byte) preset });
	}

	public void setMetadataGeneratorSaveInput(GenericParamInterface module, int index, int preset, String module_info) {
		sendCommand(OPC_MD_SAVE_INPUT, new byte[] { (byte) index, (byte) preset });
	}

	// ---- audio mixer

	/** The mixer's bus lists follow the card system (setting mixerSystem: 0, 1 or 2 buses past the first). */
	private void startMixer() {
		mixer = new MixerParamClass(this, AUDIO_CHANNELS, null);
		mixer.setAutoMixSupported(true);
		mixer.initInfo(parameters);
		mixer.setCardSystem(Integer.parseInt(initData.settings.getProperty("mixerSystem", "0")), parameters);
		modules.add(mixer);
		replyHandlers.put(OPC_MIXER_GROUP, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				byte[] m = reply.message;
				mixer.processMessageGroup(Arrays.copyOfRange(m, 1, m.length), exMap, m[0], (m.length - 1) / MIXER_RECORD);
			}
		});
		replyHandlers.put(OPC_MIXER_PAIR, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				mixer.processMessagePair(reply.message, exMap, reply.message[0]);
			}
		});
	}

	/** The pair's record goes to the card after the pair index. */
	public void setMixerCommand(GenericParamInterface itf, int pair, byte[] payload, String cmdName) {
		byte[] command = new byte[1 + payload.length];
		command[0] = (byte) pair;
		System.arraycopy(payload, 0, command, 1, payload.length);
		sendCommand(OPC_MIXER_SET, command);
	}

	// ---- ARC presets

	/** The handler stored the new value: publish it, follow with the preset's conversion and tell the card. */
	public void setARCMessage(ARCInterface arc, String paramName) {
		Map exMap = new HashMap();
		if (ARC_KEYS.VID_ASPECT_RATIO_INPUT.equals(paramName))
			arc.setAspectRatioIn(arc.getAspectRatioIn(), exMap);
		else if (ARC_KEYS.VID_ASPECT_RATIO_OUTPUT.equals(paramName))
			arc.setAspectRatioOut(arc.getAspectRatioOut(), exMap);
		if (arc.getPreset() != -1)
			arc.setPreset(arc.getPreset(), exMap);
		sendCommand(OPC_ARC_SET, new byte[] { (byte) arc.getAspectRatioIn(), (byte) arc.getAspectRatioOut(), (byte) arc.getPreset() });
		notifyParameters(exMap);
	}

	// ---- video timing

	public void fieldTimingChanged(GenericParamInterface va, int prev) {
		// no other part of the card follows the frame delay
	}

	public void setTimingHVCommand(GenericParamInterface va, byte[] val, String id) {
		sendCommand(OPC_TIMING_HV_SET, val);
	}

	public void setTimingFrameCommand(GenericParamInterface va, int val, String id) {
		sendCommand(OPC_TIMING_FRAME_SET, new byte[] { (byte) val });
	}

	public void setTimingMinDelayCommand(GenericParamInterface va, int val, String id) {
		sendCommand(OPC_TIMING_MIN_DELAY_SET, new byte[] { (byte) val });
	}

	public void minimumDelayChanged(GenericParamInterface va, boolean correct, Map m) {
		videoMetadata.minimumDelayChanged(correct, m);
		metadata.minimumDelayChanged(correct, m);
	}

	// ---- video metadata

	public void setMetadataCommand(GenericParamInterface param, byte[] data, String command) {
		sendCommand(OPC_VMD_CONFIG_SET, data);
	}

	public void setMetadataGPICommand(GenericParamInterface param, byte[] data, String command) {
		sendCommand(OPC_VMD_GPI_SET, data);
	}

	public void setAFDCommand(GenericParamInterface param, byte[] data, String command) {
		sendCommand(OPC_VMD_AFD_SET, data);
	}

	public void setAFDReplaceCommand(GenericParamInterface param, byte[] data, String command) {
		sendCommand(OPC_VMD_AFD_REPLACE_SET, data);
	}

	/** A GPI now loads a USER preset. */
	public void setDisableAutomaticPreset() {
		autoPresetRecall.setAutoPresetRecallDisabled();
	}

	// ---- automatic preset recall (009)

	/**
	 * Audio status reply: audio processing active (0/1), then one type code per channel (0 absent,
	 * 1 PCM, 2 non-PCM, 3 Dolby E, 4 Dolby Digital): embedded 1-16, then discrete AES 17-32 where
	 * the card has the AES input selection.
	 */
	public static final int OPC_AUDIO_STATUS = 0x1F20;
	/** Whether the card offers the automatic preset recall's AES input selection (Boolean). */
	public static final String AUTO_PRESET_AES = "dAutoPresetAesInputs";

	private AutomaticPresetRecall autoPresetRecall;
	/** The card's working video format, -1 before it reports one. */
	private int videoFormat = -1;
	private boolean audioProcessingActive;

	/** Setting autoPresetAes=true|false (default false): the card's AES input selection. */
	private void startAutoPresetRecall() {
		boolean aes = Boolean.parseBoolean(initData.settings.getProperty("autoPresetAes", "false"));
		autoPresetRecall = new AutomaticPresetRecall(this);
		autoPresetRecall.setAudioInputSelectionSupported(aes);
		autoPresetRecall.initialize();
		autoPresetRecall.initParamInfo(parameters);
		parameters.put(AUTO_PRESET_AES, new MTParameter(Boolean.valueOf(aes), 5, true, 1));
		MTParamInfo status = new MTParamInfo("Current Presence/Type");
		parameters.put("aAutoPresetAudioStatus_INFO", new MTParameter(status, 24, true, 1));
		parameters.put("dPresetsNames", new MTParameter(new String[] { "USER 1", "USER 2", "USER 3", "USER 4", "USER 5" }, 4, true, 1));
		modules.add(autoPresetRecall);
		replyHandlers.put(OPC_AUDIO_STATUS, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				byte[] m = reply.message;
				audioProcessingActive = m[0] != 0;
				int[] types = new int[m.length - 1];
				for (int i = 0; i < types.length; i++)
					types[i] = m[i + 1];
				autoPresetRecall.updateAudioTypeStatus(types, exMap);
			}
		});
	}

	/** Recall on: no GPI loads a USER preset any more. */
	public void setGPIConfigDisabled() {
		videoMetadata.setAllGPIConfigDisabled();
	}

	public boolean is60HzIn() {
		return ParameterConstantsHelper.isForced60Hz(videoFormat);
	}

	public boolean isAudioProcessingActive() {
		return audioProcessingActive;
	}

	// ---- loudness (020)

	/** Loudness replies: config (11 bytes), measurement, alarms; the requests are the reply opcode - 1. */
	public static final int OPC_LOUDNESS_CONFIG = 0x1701;
	public static final int OPC_LOUDNESS_MEASURE = 0x1705;
	public static final int OPC_LOUDNESS_ALARMS = 0x1707;

	private LoudnessParamClass loudness;

	private void startLoudness() {
		loudness = new LoudnessParamClass(this);
		loudness.setMetadataPathCount(metadataPaths());
		loudness.dialNormParamInfo(parameters);
		loudness.internalParamInfo(parameters);
		ServiceAlarm2 alarm = ServiceAlarmHandler.createTextAlarm("aLoudness", "Loudness", initData.token, alarmAccess);
		alarmRoot.addLeafAlarm(alarm);
		loudness.setLoudnessAlarm(alarm);
		replyHandlers.put(OPC_LOUDNESS_CONFIG, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				loudness.processMessageLoudnessConfig(reply.message, exMap, metadata.getDolbyMetaInputSeg3(), metadata.getDolbyMetaCurrentSeg3());
				updateLoudness(exMap);
			}
		});
		replyHandlers.put(OPC_LOUDNESS_MEASURE, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				loudness.processMessage(1, reply.message, exMap);
			}
		});
		replyHandlers.put(OPC_LOUDNESS_ALARMS, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				loudness.processMessage(0, reply.message, exMap);
			}
		});
		for (int opcode : new int[] { OPC_LOUDNESS_CONFIG, OPC_LOUDNESS_MEASURE, OPC_LOUDNESS_ALARMS })
			sendCommand(opcode - 1, new byte[0]);
	}

	/** The dialnorm displays and the program buttons follow the loudness config and the Dolby metadata. */
	private void updateLoudness(Map exMap) {
		boolean[] present = { metadata.isInputPresent(0, metadata.getSelectedInput(0), false),
				metadata.isInputPresent(1, metadata.getSelectedInput(1), false) };
		loudness.updateProgSel(metadata.getDolbyMetaInputSeg1(), metadata.getDolbyMetaCurrentSeg1(), present, exMap, parameters);
		loudness.updateDialNormInputAndGen(metadata.mDolbyMetaInputSeg3, metadata.mDolbyMetaCurSeg3, metadata.getDolbyMetaCurrentSeg1(),
				present, exMap);
		loudness.updateAcceptButton(exMap, parameters);
	}

	/** A loudness key: the command setParam builds goes to the card. */
	private boolean setLoudnessParam(Object key, String type, Object value) {
		List<Byte> bytes = new ArrayList<Byte>();
		if (loudness.setParam(key, type, value, bytes) == -1)
			return false;
		byte[] command = new byte[bytes.size()];
		for (int i = 0; i < command.length; i++)
			command[i] = bytes.get(i).byteValue();
		setLoudnessCommand(loudness, command, (String) key);
		return true;
	}

	/** A command whose first two bytes are its opcode. */
	public void setLoudnessCommand(GenericParamInterface paramClass, byte[] op, String target_unit_id) {
		sendCommand((op[0] & 0xFF) << 8 | op[1] & 0xFF, Arrays.copyOfRange(op, 2, op.length));
	}

	// ---- audio downmix

	private void startDownmix() {
		downmix = new AudioDownmixClass(this);
		downmix.setChannelCount(AUDIO_CHANNELS);
		downmix.setMetadataPathCount(metadataPaths());
		downmix.initInfo(parameters);
		modules.add(downmix);
		replyHandlers.put(OPC_DOWNMIX, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				downmix.processMessage(0, reply.message, exMap);
			}
		});
	}

	public void setDownmixCommand(GenericParamInterface itf, byte[] value, String cmd) {
		sendCommand(OPC_DOWNMIX_SET, value);
	}

	/** The downmix follows the metadata path the metadata generator holds for it. */
	public void setMetadataPath(GenericParamInterface itf, int value, String cmd) {
		metadata.setParam("dMDCfgDnMix", "SET", Integer.valueOf(value));
	}

	/** After a metadata reply: the downmix's metadata path, and whether metadata is present on it. */
	private void followDownmixMetadata(Map exMap) {
		if (metadata.isDownmixPathChanged(true))
			downmix.setMetadataPath(metadata.getDownmixPath(), exMap);
		downmix.setMetadataPresence(metadata.isInputPresent(Math.max(metadata.getDownmixPath(), 0), -1, false) ? 1 : 0, exMap);
	}

	// ---- DSP700, DSP700 JA and DUP701 (option slots)

	/** DUP701 / DSP700 commands (payload byte 0: the slot): DUP config, ALC config, ALC mode, preset load. */
	public static final int OPC_DUP_CONFIG = 0x1612;
	public static final int OPC_DSP700_CONFIG = 0x1620;
	public static final int OPC_DSP700_MODE = 0x1622;
	public static final int OPC_DSP700_LOAD_PRESET = 0x1623;
	/** DSP700 JA commands, as DSP700_JAClass codes them: DUP config (OPC_DUP_CONFIG), program, preset load, preset save. */
	public static final int OPC_JA_PROGRAM = 0x1B28;
	public static final int OPC_JA_PRESET_LOAD = 0x1B30;
	public static final int OPC_JA_PRESET_SAVE = 0x1B31;

	/** The card-wide names of the five DSP700 JA user presets. */
	private final String[] jaPresetNames = DspSlotInfos.numbered("Preset ", 1, 5);

	/** The DUP701 module of a slot ("dup701"), or the DSP700 on the same class ("dsp700", "dsp700:MODEL" for models 5..10; default 10). */
	private DUP701Class createDup701(String name, int slot) {
		DUP701Class m = new DUP701Class(this, slot, 1301);
		m.setMetadataPathCount(metadataPaths());
		m.initInfo(parameters);
		if (name.startsWith("dsp700")) {
			m.setDSP700Mode(true, slotModel(name, 10));
			m.initDsp700Info(parameters);
			DspSlotInfos.putDsp700Infos(parameters, IC_StringKeys.MODULES[slot]);
		}
		return m;
	}

	/** The DSP700 JA module of a slot ("dsp700ja", "dsp700ja:MODEL" for models 12..16; default 16). */
	private DSP700_JAClass createDsp700Ja(String name, int slot) {
		DSP700_JAClass m = new DSP700_JAClass(this, slot);
		m.setModuleType(slotModel(name, 16), parameters);
		m.setVersion(2);
		m.setMetadataPathCount(metadataPaths());
		m.setUseS_atCH5(false);
		m.initInfo(parameters);
		DspSlotInfos.putJaInfos(parameters, IC_StringKeys.MODULES[slot]);
		jaPresetInfo(parameters);
		// the preset selections start at the first preset, as the class's do
		for (String key : DSP700Constants.JA_PRESET_LOAD_SAVE)
			parameters.put(IC_StringKeys.MODULES[slot] + key, ServiceConstants.IntegerParams[0]);
		return m;
	}

	/** The model a slot's module name carries after a colon ("dsp700:8"), or the default. */
	public static int slotModel(String name, int model) {
		return name.indexOf(':') > 0 ? Integer.parseInt(name.substring(name.indexOf(':') + 1)) : model;
	}

	/** The card-wide JA preset names and the preset lists named after them. */
	private void jaPresetInfo(Map map) {
		map.put(DSP700Constants.JA_PRESETS[0], new MTParameter(jaPresetNames.clone(), 4, true, 1));
		for (String key : DSP700Constants.JA_PRESET_LOAD_SAVE_INFO)
			map.put(key, DspSlotInfos.jaPresetChoices(jaPresetNames));
	}

	/** A rename of JA user preset 0..4, which the service keeps. */
	private void setJaPresetName(int preset, String name) {
		jaPresetNames[preset] = name;
		Map exMap = new HashMap();
		jaPresetInfo(exMap);
		notifyParameters(exMap);
	}

	/** After a metadata reply: the upmixers of the slots hear whether metadata is present on each path. */
	private void followDspMetadata(Map exMap) {
		for (GenericParamInterface m : slotModules)
			for (int path = 0; path < 2; path++) {
				int present = metadata.isInputPresent(path, -1, false) ? 1 : 0;
				if (m instanceof DUP701Class)
					((DUP701Class) m).setMetadataSource(path, present, exMap);
				else if (m instanceof DSP700_JAClass)
					((DSP700_JAClass) m).setMetadataSource(path, present, exMap);
			}
	}

	/** A JA's instant loudness reply (msgType 5) also reaches its panel whole. */
	private void jaLoudness(GenericParamInterface m, int slot, int msgType, byte[] reply, Map exMap) {
		if (m instanceof DSP700_JAClass && msgType == 5)
			exMap.put(IC_StringKeys.MODULES[slot] + "dInstantLoudnessJA", new MTParameter(reply, 4, true, 1));
	}

	public void loadDSP700Preset(GenericParamInterface requester, byte[] preset, String text) {
		sendCommand(OPC_DSP700_LOAD_PRESET, preset);
	}

	public void setDSP700Command(GenericParamInterface requester, byte[] preset, String text) {
		sendCommand(OPC_DSP700_CONFIG, preset);
	}

	public void setDUP701Command(GenericParamInterface requester, byte[] preset, String text) {
		sendCommand(OPC_DUP_CONFIG, preset);
	}

	public void setDSP700Mode(GenericParamInterface requester, byte[] preset, String text) {
		sendCommand(OPC_DSP700_MODE, preset);
	}

	// ---- AGC (002)

	/** AGC replies (one per AGCClass msgType) and commands. */
	public static final int OPC_AGC_STATUS = 0x0201;
	public static final int OPC_AGC_PROGRAM = 0x0202;
	public static final int OPC_AGC_CURRENT_PRESET = 0x0203;
	public static final int OPC_AGC_PRESET_NAME = 0x0204;
	public static final int OPC_AGC_LOAD_PRESET = 0x0205;
	public static final int OPC_AGC_SAVE_PRESET = 0x0206;
	public static final int OPC_AGC_LOUDNESS = 0x0207;
	/** The ALC option the card has (AGCConstants.OPT_AGC_*). */
	public static final int OPC_AGC_OPTION = 0x0208;

	/** The raw instant loudness bytes the AGC panel's meters read. */
	public static final String INSTANT_LOUDNESS = "dInstantLoudness";

	private AGCClass agc;

	/** Settings: agcPrograms=4|8, agcModeExt=true (mode list instead of the ITU filter). The option comes from the card. */
	private void startAgc() {
		Properties settings = initData.settings;
		int programs = Integer.parseInt(settings.getProperty("agcPrograms", "4"));
		agc = new AGCClass(this);
		agc.setNrPrograms(programs);
		agc.setSimpleAgcConfig(false);
		agc.setGlobalModeExtended(Boolean.parseBoolean(settings.getProperty("agcModeExt", "false")));
		agc.setAlarmsEnabled(true);
		agc.initialize();
		agc.initInfo(parameters);
		// the preset selections start at the first preset, as the class's do
		for (int i = 0; i < programs; i++)
			parameters.put(AGCConstants.AGC_PRESET_LOAD_SAVE[i], ServiceConstants.IntegerParams[0]);
		agc.initAlarms(alarmRoot, initData.token, alarmAccess);
		agc.setOption(AGCConstants.OPT_AGC_NOT_ACTIVATED, parameters);
		replyHandlers.put(OPC_AGC_OPTION, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				agc.setOption(reply.message[0], exMap);
			}
		});
		modules.add(agc);
		int[] replies = { OPC_AGC_STATUS, OPC_AGC_PROGRAM, OPC_AGC_CURRENT_PRESET, OPC_AGC_PRESET_NAME };
		for (int msgType = 0; msgType < replies.length; msgType++) {
			final int type = msgType;
			replyHandlers.put(replies[msgType], new ReplyHandler() {
				public void process(MTDensiteCommand reply, Map exMap) {
					agc.processMessage(type, reply.message, exMap);
				}
			});
		}
		replyHandlers.put(OPC_AGC_LOUDNESS, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				agc.updateInstantLoudnessMsg(reply.message);
				agc.processInstantLoudnessUpdate();
				exMap.put(INSTANT_LOUDNESS, new MTParameter(reply.message));
			}
		});
	}

	public void setAGCCommand(GenericParamInterface agcSettings, byte[] cmd, String param) {
		sendCommand(OPC_AGC_PROGRAM, cmd);
	}

	public void loadAGCPreset(GenericParamInterface agcSettings, byte[] cmd, String param) {
		sendCommand(OPC_AGC_LOAD_PRESET, cmd);
	}

	public void saveAGCPreset(GenericParamInterface agcSettings, byte[] cmd, String param) {
		sendCommand(OPC_AGC_SAVE_PRESET, cmd);
	}

	// ---- audio dynamics processor (006)

	/** Dynamics processor: request for channel records (a channel, or none for all), a channel's record (reply and set), meter data. */
	public static final int OPC_DYNPROC_GET = 0x0600;
	public static final int OPC_DYNPROC_RECORD = 0x0601;
	public static final int OPC_DYNPROC_SET = 0x0602;
	public static final int OPC_DYNPROC_METER = 0x0603;

	/** The channels the dynamics processor serves (the dynamics panel shows 32). */
	public static final int DYN_PROC_CHANNELS = 32;
	/** The dynamics panel's meter data: channel levels, then gain reductions (byte[32]). */
	public static final String DYN_PROC_METER = "dInstantMeter";

	private static final double[] DYN_PROC_COMP_RATIOS = { 1, 1.25, 1.5, 1.75, 2, 3, 4, 8, 16 };
	private static final double[] DYN_PROC_EXP_RATIOS = { 1, 1.125, 1.25, 1.375, 1.5, 1.625, 1.75, 1.875, 2 };

	private AudioDynamicProcClass dynProc;
	/** The channels whose record the card has reported. */
	private final boolean[] dynProcReported = new boolean[DYN_PROC_CHANNELS];

	private void startDynamicsProcessor() {
		dynProc = new AudioDynamicProcClass(this, DYN_PROC_CHANNELS);
		dynProc.initMajorLoad();
		initDynamicsInfo();
		modules.add(dynProc);
		replyHandlers.put(OPC_DYNPROC_RECORD, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				int ch = reply.message[0];
				dynProc.processMessage(reply.message, exMap, true);
				if (ch >= 0 && ch < DYN_PROC_CHANNELS && !dynProcReported[ch]) {
					dynProcReported[ch] = true;
					for (boolean reported : dynProcReported)
						if (!reported)
							return;
					dynProc.setAllDataReady(true);
				}
			}
		});
		replyHandlers.put(OPC_DYNPROC_METER, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				exMap.put(DYN_PROC_METER, new MTParameter(reply.message));
			}
		});
		sendCommand(OPC_DYNPROC_GET, new byte[0]);
	}

	/** What the dynamics panel binds: values are the card's (thresholds and gain in dB from the range's bottom). */
	private void initDynamicsInfo() {
		String[] compRatios = new String[DYN_PROC_COMP_RATIOS.length];
		String[] expRatios = new String[DYN_PROC_EXP_RATIOS.length];
		for (int i = 0; i < compRatios.length; i++) {
			compRatios[i] = ratio(DYN_PROC_COMP_RATIOS[i]);
			expRatios[i] = ratio(DYN_PROC_EXP_RATIOS[i]);
		}
		String[] times = new String[dynProc.doNotConvertATTorRelTime() ? 8 : 7];
		for (int i = 0; i < times.length; i++)
			times[i] = String.valueOf(i + 1);
		for (int ch = 0; ch < DYN_PROC_CHANNELS; ch++) {
			String pair = LEX.CHANNEL_NAMES[ch % 2 == 0 ? ch + 1 : ch - 1];
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_MODE_INFO[ch],
					choiceInfo("Mode", "Independent", "Linked to " + pair, "Group 1", "Group 2"));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_BYPASS_INFO[ch], choiceInfo("Bypass", LEX.GenericKeys[19], LEX.GenericKeys[18]));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_GAIN_INFO[ch], sliderInfo("Gain", 24));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_LIMITER_THRESHOLD_INFO[ch], sliderInfo("Limiter (over -20 dBFS)", 20));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_COMP_ATTACK_TIME_INFO[ch], choiceInfo("Attack", times));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_COMP_RELEASE_TIME_INFO[ch], choiceInfo("Release", times));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_COMP_RATIO_INFO[ch], choiceInfo("Ratio", compRatios));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_COMP_THRESHOLD_INFO[ch], sliderInfo("Threshold (over -60 dBFS)", 60));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_EXP_RATIO_INFO[ch], choiceInfo("Ratio", expRatios));
			parameters.put(AudioDynamicProcConstants.AUD_DYN_PROC_EXP_THRESHOLD_INFO[ch], sliderInfo("Threshold (over -80 dBFS)", 40));
		}
	}

	private static String ratio(double r) {
		return (r == Math.rint(r) ? String.valueOf((int) r) : String.valueOf(r)) + ":1";
	}

	/** A range of 0..max dB in steps of 1. */
	private static MTParameter sliderInfo(String name, int max) {
		return new MTParameter(new MTSliderInfo(name, 0, max, 1, 4, 0, LEX.GenericUnits[4]), 21, true, 2);
	}

	public void setAudioDynamicProcCommand(GenericParamInterface instance, byte[] command, String commandName) {
		sendCommand(OPC_DYNPROC_SET, command);
	}

	public void getAudioDynamicProcCommand(GenericParamInterface instance, int channel, String commandName) {
		sendCommand(OPC_DYNPROC_GET, new byte[] { (byte) channel });
	}

	// ---- audio level meters, RALM (022)

	/** RALM: request for the meter config, the config (reply and set, 5 bytes), meter data (48 bytes). */
	public static final int OPC_RALM_GET = 0x2200;
	public static final int OPC_RALM_CONFIG = 0x2201;
	public static final int OPC_RALM_SET = 0x2202;
	public static final int OPC_RALM_DATA = 0x2203;

	/** The tokens the four meter streams are sent under (String[4]), which the RALM panel plays. */
	public static final String RALM_URLS = "aMeter_url";

	private RALMClass ralm;

	private void startRalm() {
		ralm = new RALMClass(this);
		ralm.setSimpleRalmConfig(false);
		String[] tokens = new String[4];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = initData.token + "-RALM" + (i + 1);
		ralm.setAudioTokens(tokens);
		ralm.initInfo(parameters);
		parameters.put(RALM_URLS, new MTParameter(tokens, 4, true, 1));
		String[] levels = new String[13];
		levels[0] = "OFF";
		for (int i = 1; i < levels.length; i++)
			levels[i] = String.valueOf(i);
		for (int i = 0; i < 4; i++)
			parameters.put(IC_StringKeys.METER_ENABLED_INFO[i], choiceInfo("RALM " + (i + 1), levels));
		parameters.put("aMeter_freq_INFO", choiceInfo("Refresh", "Slow", "Medium", "Fast"));
		modules.add(ralm);
		replyHandlers.put(OPC_RALM_CONFIG, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				ralm.processMessage(0, reply.message, exMap);
			}
		});
		replyHandlers.put(OPC_RALM_DATA, new ReplyHandler() {
			public void process(MTDensiteCommand reply, Map exMap) {
				ralm.almData(reply.message);
			}
		});
		sendCommand(OPC_RALM_GET, new byte[0]);
		ralm.processPostInit(readSettings(ralmFile()));
	}

	private File ralmFile() {
		return new File(initData.token + ".ralm");
	}

	/** Integer settings kept in a file; none if it cannot be read. */
	private static Map readSettings(File file) {
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			saved.load(in);
		} catch (IOException e) {
			log.info("no saved settings in " + file + ": " + e);
		}
		Map savedData = new HashMap();
		for (String key : saved.stringPropertyNames())
			savedData.put(key, Integer.valueOf(saved.getProperty(key)));
		return savedData;
	}

	/** Keeps settings in a file for the next start. */
	private static void writeSettings(File file, Map settings) {
		Properties saved = new Properties();
		for (Object key : settings.keySet())
			saved.setProperty((String) key, settings.get(key).toString());
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved.store(out, null);
		} catch (IOException e) {
			log.error("writeSettings " + file, e);
		}
	}

	public void setRALMCommand(GenericParamInterface module, byte[] data, String command) {
		sendCommand(OPC_RALM_SET, data);
	}

	/** Keeps the meter settings for the next start. */
	public void saveRALMData(GenericParamInterface module, Map hash) {
		writeSettings(ralmFile(), hash);
	}

	public void setStartAudioDynamicALM(GenericParamInterface module, byte[] data, String command) {
		sendCommand(OPC_RALM_SET, data);
	}

	// ---- option slots: the launcher settings option1=NAME / option2=NAME put a module in slot 0 / 1

	/** The settings naming the module of each option slot; the service publishes each under its own key. */
	public static final String[] OPTION_SETTINGS = { "option1", "option2" };
	/** Card replies of option slot s: OPC_SLOT_REPLY[s] + the module's msgType (0..15). */
	public static final int[] OPC_SLOT_REPLY = { 0x1D00, 0x1E00 };
	/** Commands to the module of option slot s (the config bytes the module builds). */
	public static final int[] OPC_SLOT_COMMAND = { 0x1D80, 0x1E80 };
	/** Commands: the channel group (dOutChannel) that option slot s outputs to. */
	public static final int[] OPC_SLOT_OUT_CHANNEL = { 0x1D81, 0x1E81 };
	private static final int SLOT_MSG_TYPES = 16;

	private final GenericParamInterface[] slotModules = new GenericParamInterface[OPTION_SETTINGS.length];
	/** Output channel group of each slot (0 = CH1-8 ... 3 = CH25-32); slot 0 starts on CH17-24, slot 1 on CH25-32. */
	private final int[] slotOutChannels = { 2, 3 };

	/**
	 * The one place that maps an option setting's module name to the module it creates in a slot,
	 * initialised in the order its code needs; null for an unknown name.
	 */
	private GenericParamInterface createSlotModule(String name, int slot) {
		if (name.equals("dolbyd") || name.equals("dolbyd+")) {
			DolbyD_EncoderInterface m = new DolbyD_EncoderClass(this, slot);
			m.setChannelCount(LEX.CHANNEL_NAMES.length);
			m.initInfo(parameters);
			m.setOutChannelRange(outChannelRange(slot), parameters);
			m.setEncoderLatencyEnabled(true, parameters);
			if (name.equals("dolbyd+")) // a module that supports Dolby Digital Plus
				m.setParam(DolbyDEncoderConstants.DOLBYD_ENC_SUPPORT, "SET", DolbyDEncoderConstants.VERSION_SUPPORT_EXTENDED_DD_PLUS);
			DolbyInfos.putDolbyDEncoder(IC_StringKeys.MODULES[slot], parameters);
			return m;
		}
		if (name.equals("dolbye")) {
			DolbyE_EncoderInterface m = new DolbyE_EncoderClass(this, slot);
			m.setChannelCount(LEX.CHANNEL_NAMES.length);
			m.initInfo(parameters);
			m.setOutChannelRange(outChannelRange(slot), parameters);
			DolbyInfos.putDolbyEEncoder(IC_StringKeys.MODULES[slot], parameters);
			return m;
		}
		if (name.equals("dolbydec")) {
			DolbyDecoderInterface m = new DolbyDecoderClass(this, slot);
			m.setInputPairCount(8);
			m.initInfo(parameters);
			m.setModeProfileToNA(false, false);
			DolbyInfos.putDecoder(IC_StringKeys.MODULES[slot], parameters);
			return m;
		}
		if (name.equals("dup701") || name.equals("dsp700") || name.startsWith("dsp700:"))
			return createDup701(name, slot);
		if (name.equals("dsp700ja") || name.startsWith("dsp700ja:"))
			return createDsp700Ja(name, slot);
		if (name.equals("dsp710")) {
			DSP710DolbyDecoderInterface m = new DolbyDecoderClass(this, slot);
			m.setInputPairCount(8);
			m.initInfo(parameters);
			m.setModeProfileToNA(false, false);
			DolbyInfos.putDecoder(IC_StringKeys.MODULES[slot], parameters);
			return m;
		}
		return null;
	}

	/** Creates the module each option setting names and routes its slot's replies to it. */
	private void startOptionSlots() {
		for (int slot = 0; slot < OPTION_SETTINGS.length; slot++) {
			String name = initData.settings.getProperty(OPTION_SETTINGS[slot]);
			if (name == null)
				continue;
			GenericParamInterface m = createSlotModule(name.trim(), slot);
			if (m == null) {
				log.warn("unknown module " + OPTION_SETTINGS[slot] + "=" + name);
				continue;
			}
			slotModules[slot] = m;
			modules.add(m);
			keyPrefixes.put(m, IC_StringKeys.MODULES[slot]);
			parameters.put(OPTION_SETTINGS[slot], new MTParameter(name.trim()));
			DolbyInfos.putOutChannel(IC_StringKeys.MODULES[slot], parameters);
			parameters.put(IC_StringKeys.MODULES[slot] + "dOutChannel", ServiceConstants.IntegerParams[slotOutChannels[slot]]);
			for (int t = 0; t < SLOT_MSG_TYPES; t++) {
				final int s = slot, msgType = t;
				replyHandlers.put(OPC_SLOT_REPLY[slot] + t, new ReplyHandler() {
					public void process(MTDensiteCommand reply, Map exMap) {
						processSlotReply(s, msgType, reply.message, exMap);
					}
				});
			}
		}
	}

	/** A card reply to the module of a slot, with the msgType its opcode carries. */
	private void processSlotReply(int slot, int msgType, byte[] message, Map exMap) {
		slotModules[slot].processMessage(msgType, message, exMap);
		jaLoudness(slotModules[slot], slot, msgType, message, exMap);
	}

	/** The 8 channels (0-based) of the group a slot outputs to: its modules take none of them as input. */
	private int[] outChannelRange(int slot) {
		int[] range = new int[8];
		for (int i = 0; i < range.length; i++)
			range[i] = slotOutChannels[slot] * 8 + i;
		return range;
	}

	/** A slot's dOutChannel, which the service keeps itself; false for any other key. */
	private boolean setSlotParameter(Object key, String type, Object value) {
		for (int slot = 0; slot < slotModules.length; slot++) {
			if (slotModules[slot] == null || !(IC_StringKeys.MODULES[slot] + "dOutChannel").equals(key))
				continue;
			int v = DensiteByteParser.getNewIntVal(type, ((Integer) value).intValue(), slotOutChannels[slot], 0, 3);
			if (v != Integer.MAX_VALUE) {
				slotOutChannels[slot] = v;
				sendCommand(OPC_SLOT_OUT_CHANNEL[slot], new byte[] { (byte) v });
				Map exMap = new HashMap();
				exMap.put(key, ServiceConstants.IntegerParams[v]);
				if (slotModules[slot] instanceof DolbyD_EncoderInterface)
					((DolbyD_EncoderInterface) slotModules[slot]).setOutChannelRange(outChannelRange(slot), exMap);
				if (slotModules[slot] instanceof DolbyE_EncoderInterface)
					((DolbyE_EncoderInterface) slotModules[slot]).setOutChannelRange(outChannelRange(slot), exMap);
				notifyParameters(exMap);
			}
			return true;
		}
		return false;
	}

	/** Sends a slot module's command to the card. */
	private void sendSlotCommand(GenericParamInterface source, byte[] command) {
		for (int slot = 0; slot < slotModules.length; slot++)
			if (slotModules[slot] == source)
				sendCommand(OPC_SLOT_COMMAND[slot], command);
	}

	// ---- Dolby D / Dolby E encoders, Dolby decoder, DSP710 decoder (option slots)

	public void setDolbyD_EncoderConfigCommand(GenericParamInterface source, byte[] val, String param) {
		sendSlotCommand(source, val);
	}

	public void setDolbyE_EncoderConfigCommand(GenericParamInterface deEncoderClass, byte[] msg, String key) {
		sendSlotCommand(deEncoderClass, msg);
	}

	public void setDolbyDecoderCommand(GenericParamInterface dolbyDecoderDecoderParam, byte[] data, String cmdName) {
		sendSlotCommand(dolbyDecoderDecoderParam, data);
	}

	public void setDSP710DolbyDecoderCommand(GenericParamInterface panel, byte[] cmd, String info) {
		sendSlotCommand(panel, cmd);
	}

	/** The decoder's program config reaches the Dolby D encoders as their program message (type 2, byte 1). */
	public void notifyDolbyEncoderInProg(GenericParamInterface dolbyDecoderNotifyParam, int slot, int pair, Map frameInfo) {
		for (GenericParamInterface m : slotModules)
			if (m instanceof DolbyD_EncoderInterface)
				m.processMessage(2, new byte[] { (byte) slot, (byte) pair }, frameInfo);
	}

	/** The decoder's program config reaches the Dolby E encoders as their program message (type 2, byte 1). */
	public void notifyDolbyEncoderOutProg(GenericParamInterface dolbyDecoderNotifyParam, int slot, int pair, Map frameInfo) {
		for (GenericParamInterface m : slotModules)
			if (m instanceof DolbyE_EncoderInterface)
				m.processMessage(2, new byte[] { (byte) slot, (byte) pair }, frameInfo);
	}
}
