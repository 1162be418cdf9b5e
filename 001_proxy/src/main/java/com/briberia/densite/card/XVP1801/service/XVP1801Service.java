package com.briberia.densite.card.XVP1801.service;

import com.briberia.densite.card.XVP1801.proxy.XVP1801Proxy;
import com.briberia.densite.core.common.MTDensiteCard;
import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.densite.core.common.MTDensiteInitData;
import com.briberia.densite.core.common.MTDensiteReplyListener;
import com.briberia.icontrol.service.MTGenericService_RI;
import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.MTParameterListener;
import com.briberia.icontrol.service.PersistentData;
import com.briberia.icontrol.service.ShortLabel;
import com.briberia.icontrol.service.SourceID;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.SignatureCommand;
import com.briberia.module.api.GenericParamInterface;
import com.briberia.module.signature.SignatureServiceHandler;
import com.briberia.module.msb.MSBRelationCommand;
import com.briberia.module.msb.MSBRelationData;
import com.briberia.module.msb.SDI_MSBAdapter;
import com.briberia.module.msb.api.MSBAdapterParent;
import com.briberia.module.msb.relation.MSBPersistence;
import com.briberia.module.msb.relation.MSBRelationListener;
import com.briberia.module.signature.interfaces.SignatureServiceHandlerOwner;
import com.briberia.module.thumbnail.ThumbnailClass;
import com.briberia.module.thumbnail.interfaces.ThumbnailClassOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
		MSBAdapterParent, ThumbnailClassOwner {

	private static final Logger log = Logger.getLogger(XVP1801Service.class);

	public static final String DEVICE_TYPE = "XVP1801";

	/** Card opcodes: replies the service parses and commands it sends. */
	public static final int OPC_SIGNATURE_DATA = 0x1F01;
	public static final int OPC_SIGNATURE_LOST = 0x1F02;
	public static final int OPC_SIGNATURE_ACTIVE = 0x1F03;
	/** SDI input status reply: present (0/1), signal index. */
	public static final int OPC_INPUT_STATUS = 0x1F10;

	/** Thumbnail: config reply (5 bytes), set, request for the next image, image reply (JPEG). */
	public static final int OPC_THUMB_CONFIG = 0x1001;
	public static final int OPC_THUMB_SET = 0x1002;
	public static final int OPC_THUMB_REQUEST = 0x1003;
	public static final int OPC_THUMB_IMAGE = 0x1004;

	/** The file, under the card's MSB folder, that keeps the relation command. */
	private static final String MSB_RELATION_FILE = "relation";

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
	/** The modules a client's set request is offered to, in turn. */
	private final List<GenericParamInterface> modules = new ArrayList<GenericParamInterface>();
	/** The key prefix of a slot module: its handlers take keys without it. */
	private final Map<GenericParamInterface, String> keyPrefixes = new HashMap<GenericParamInterface, String>();
	/** Card reply opcode to the module entry that parses it. */
	private final Map<Integer, ReplyHandler> replyHandlers = new HashMap<Integer, ReplyHandler>();

	private SignatureServiceHandler signatureHandler;
	private XVP1801Proxy proxy;
	private ThumbnailClass thumbnail;
	private SDI_MSBAdapter msbAdapter;
	private JoinManager joinManager;
	private boolean initialized;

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
		for (GenericParamInterface module : modules)
			requestInitialization(module);
		proxy = new XVP1801Proxy(this, getAllParameters());
		startRelation();
	}

	/** The client proxy the service joins the host with. */
	public XVP1801Proxy getProxy() {
		return proxy;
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

	public void dispatchServiceAlarm(ServiceAlarm2 alarm, int nativeValue, long timecode) {
		System.out.println("alarm " + alarm + " = " + nativeValue);
	}

	public void dispatchServiceAlarm(ServiceAlarm2 alarm, String value, long timecode) {
		System.out.println("alarm " + alarm + " = " + value);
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
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(thumbnailFile())) {
			saved.load(in);
		} catch (IOException e) {
			log.info("no saved thumbnail settings: " + e);
		}
		Map savedData = new HashMap();
		for (String key : saved.stringPropertyNames())
			savedData.put(key, Integer.valueOf(saved.getProperty(key)));
		thumbnail.processPostInit(savedData);
	}

	private File thumbnailFile() {
		return new File(initData.token + ".thumbnail");
	}

	public void getJPEGHeader(GenericParamInterface param, int headerSize) {
		sendCommand(OPC_THUMB_REQUEST, new byte[0]);
	}

	/** Keeps the thumbnail settings for the next start. */
	public void saveThumbnailData(GenericParamInterface param, Map infoMap) {
		Properties saved = new Properties();
		for (Object key : infoMap.keySet())
			saved.setProperty((String) key, infoMap.get(key).toString());
		try (FileOutputStream out = new FileOutputStream(thumbnailFile())) {
			saved.store(out, null);
		} catch (IOException e) {
			log.error("saveThumbnailData", e);
		}
	}

	public void setThumbnailCommand(GenericParamInterface param, byte[] command, String verCommand) {
		sendCommand(OPC_THUMB_SET, command);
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
		} catch (java.io.IOException e) {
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
}
