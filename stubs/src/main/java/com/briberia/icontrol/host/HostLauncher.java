// Stand-in for the host control system (not part of the XVP1801 code): it starts the stand-in card,
// the card service, the client proxy and the card panel in a window, and reads console lines:
//   card OPCODE HEX...   the card sends a reply (hex; "@file" puts a file's bytes in the payload)
//   set KEY VALUE...     a client's set request through the proxy (several values make an Object[])
//   get KEY              a client's get through the proxy
//   label NAME           the operator renames the service (its lookup attributes)
//   save PRESET          the operator saves the card's configuration in a user preset (the card panel's entry)
//   subscribe FEED CHANNEL    the launcher's signature subscriber subscribes a channel through the proxy
//   unsubscribe FEED CHANNEL  ... and unsubscribes it; the messages it receives are printed
//   params               the proxy's getAllParameters, key and value
//   controls             the proxy's getControls, each control with its keys
//   relation SOURCE DESTINATION  the host's relation sets an SDI command through the service's relation interface
// Parameter changes pushed to the client, the service's alarms and streams and what it tells its MSB relation are printed. Settings come as KEY=VALUE arguments.
package com.briberia.icontrol.host;

import com.briberia.densite.card.XVP1801.proxy.XVP1801Proxy;
import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.densite.card.XVP1801.ui.XVP1801Panel;
import com.briberia.densite.core.common.MTDensiteInitData;
import com.briberia.module.msb.MSBPersistenceKeys;
import com.briberia.module.msb.command.MSBRelationCommand_SDI;
import com.briberia.module.msb.relation.MSBRelationInterface;
import com.briberia.module.msb.relation.MSBRelationListener;
import com.briberia.icontrol.sas.common.Signature;
import com.briberia.icontrol.sas.common.SignatureDescriptor;
import com.briberia.icontrol.sas.common.SignatureFeed;
import com.briberia.icontrol.sas.common.SignatureMessageImpl;
import com.briberia.icontrol.sas.common.SignatureSubscriber;
import com.briberia.icontrol.sas.common.SignatureSubscription;
import com.briberia.icontrol.service.CompositeControl;
import com.briberia.icontrol.service.MTParameterListener;
import com.briberia.icontrol.service.MTServiceListener;
import com.briberia.icontrol.service.PersistentData;
import com.briberia.icontrol.service.ServiceAlarm2;
import com.briberia.icontrol.service.ShortLabel;
import com.briberia.icontrol.service.SourceID;
import com.briberia.icontrol.service.VirtualControl;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.jini.core.entry.Entry;

public class HostLauncher {

	public final StandInCard card;
	public final XVP1801Service service;
	public final XVP1801Proxy proxy;
	public final XVP1801Panel panel;
	private final PrintStream out;
	/** The service's relation interface, as the host's relation got it. */
	private MSBRelationInterface relation;
	private final ConsoleSubscriber subscriber = new ConsoleSubscriber();

	/** The host's composite controls, as it hands them to a client proxy: one control with the service's keys at the time of the call. */
	static class HostControls implements VirtualControl, Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;
		private final XVP1801Service service;

		HostControls(String name, XVP1801Service service) {
			this.name = name;
			this.service = service;
		}

		public CompositeControl[] getControls() {
			return new CompositeControl[] { new CompositeControl(name, (String[]) service.getAllParameters().keySet().toArray(new String[0])) };
		}
	}

	/** The host's signature subscriber: prints each message it receives. */
	class ConsoleSubscriber implements SignatureSubscriber {
		/** Descriptor id to "FEED channel CHANNEL", from the proxy's feeds. */
		final Map<String, String> channels = new HashMap<String, String>();

		public String getId() {
			return "host-console";
		}

		public void receiveSignatureMessage(SignatureMessageImpl msg) {
			for (Signature sig : msg.getSignatures()) {
				StringBuilder sb = new StringBuilder("signature feed " + channels.get(sig.getDescriptor().getId()) + " #" + msg.getSequence());
				if (sig.getPayload() != null)
					for (byte b : sig.getPayload())
						sb.append(String.format(" %02X", b));
				out.println(sb);
			}
		}
	}

	/** Starts the card, its service, a client proxy and the card panel (shown only with a window). */
	public HostLauncher(Properties settings, PrintStream out, boolean window) throws Exception {
		this.out = out;
		card = new StandInCard(out);
		MTDensiteInitData initData = new MTDensiteInitData();
		initData.slot = Integer.parseInt(settings.getProperty("slot", "1"));
		initData.token = settings.getProperty("token", "XVP1801-" + initData.slot);
		initData.settings = settings;
		service = new XVP1801Service(card, initData);
		service.setServiceListener(new MTServiceListener() {
			public void alarmDispatched(ServiceAlarm2 alarm, Object value) {
				HostLauncher.this.out.println("alarm " + alarm + " = " + value);
			}

			public void streamEnabled(String stream, boolean enabled) {
				HostLauncher.this.out.println("stream " + stream + (enabled ? " on" : " off"));
			}
		});
		service.start();
		service.setRelationListener(new MSBRelationListener() {
			public void relationSourceReady(Object source, MSBRelationInterface relation) {
				HostLauncher.this.relation = relation;
				HostLauncher.this.out.println("relation " + source + " ready: " + relation.getMSBRelationData());
			}

			public void relationUpdate(Object source, Object update) {
				if (update instanceof MSBRelationCommand_SDI) {
					MSBRelationCommand_SDI c = (MSBRelationCommand_SDI) update;
					update = "status " + c.getStatus() + ", signal " + c.getSignal() + ", source " + c.getChannelSource() + ", destination "
							+ c.getChannelDestination();
				}
				HostLauncher.this.out.println("relation " + source + " update: " + update);
			}
		});
		proxy = service.getProxy();
		proxy.setVirtualproxy(new HostControls(initData.token, service));
		proxy.addParameterListener(new MTParameterListener() {
			public void parametersChanged(Map changed) {
				for (Object key : changed.keySet())
					HostLauncher.this.out.println("param " + key + " = " + changed.get(key));
			}
		});
		panel = new XVP1801Panel();
		panel.setProxy(proxy);
		panel.init();
		if (window) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame frame = new JFrame(initData.token);
					frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					frame.getContentPane().add(panel);
					frame.pack();
					frame.setVisible(true);
				}
			});
		}
	}

	/** Runs one console line. */
	public void command(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("card")) {
			String[] reply = new String[words.length - 1];
			System.arraycopy(words, 1, reply, 0, reply.length);
			card.reply(reply);
		} else if (words[0].equals("set") && words.length > 2) {
			Object value = parse(words[2]);
			if (words.length > 3) {
				Object[] values = new Object[words.length - 2];
				for (int i = 2; i < words.length; i++)
					values[i - 2] = parse(words[i]);
				value = values;
			}
			proxy.setParameter(words[1], "SET", value);
		} else if (words[0].equals("get") && words.length == 2) {
			out.println(words[1] + " = " + proxy.getParameter(words[1]));
		} else if (words[0].equals("label") && words.length == 2) {
			service.writeServiceAttributes(new PersistentData(new Entry[] { new ShortLabel(words[1]), new SourceID(words[1]) }));
		} else if (words[0].equals("save") && words.length == 2) {
			final int preset = Integer.parseInt(words[1]);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					panel.saveUserPreset(preset);
				}
			});
		} else if ((words[0].equals("subscribe") || words[0].equals("unsubscribe")) && words.length == 3) {
			SignatureFeed[] feeds = proxy.getFeeds();
			for (int f = 0; f < feeds.length; f++)
				for (int c = 0; c < feeds[f].getChannels().length; c++)
					subscriber.channels.put(feeds[f].getChannels()[c].getId(), f + " channel " + c);
			SignatureDescriptor[] sd = { feeds[Integer.parseInt(words[1])].getChannels()[Integer.parseInt(words[2])] };
			if (words[0].equals("subscribe"))
				proxy.subscribe(subscriber, sd);
			else
				proxy.unsubscribe(subscriber, sd);
			SignatureSubscription now = proxy.getSubscription(subscriber);
			out.println("subscription: " + (now == null ? "none" : Arrays.toString(now.getDescriptors())));
		} else if (words[0].equals("params") && words.length == 1) {
			Map all = new TreeMap(proxy.getAllParameters());
			for (Object key : all.keySet())
				out.println(key + " = " + all.get(key));
		} else if (words[0].equals("controls") && words.length == 1) {
			for (CompositeControl c : proxy.getControls()) {
				String[] keys = c.getKeys().clone();
				Arrays.sort(keys);
				out.println("control " + c.getName() + ", " + keys.length + " keys:");
				for (String key : keys)
					out.println("  " + key);
			}
		} else if (words[0].equals("relation") && words.length == 3) {
			// the relation's own reading of a kept map: source and destination change, the other fields stay
			Map map = new HashMap();
			map.put(MSBPersistenceKeys.SOURCE, Integer.valueOf(words[1]));
			map.put(MSBPersistenceKeys.DESTINATION, Integer.valueOf(words[2]));
			out.println("relation command kept: " + relation.setMSBRelationCommand(relation.getMSBRelationCommand(map)));
		} else if (words[0].length() > 0) {
			out.println("commands: card OPCODE HEX... | set KEY VALUE... | get KEY | label NAME | save PRESET | subscribe FEED CHANNEL"
					+ " | unsubscribe FEED CHANNEL | params | controls | relation SOURCE DESTINATION | quit");
		}
	}

	private static Object parse(String word) {
		try {
			return Integer.valueOf(word);
		} catch (NumberFormatException e) {
			return word;
		}
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq > 0)
				settings.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
		}
		HostLauncher host = new HostLauncher(settings, System.out, !GraphicsEnvironment.isHeadless());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			try {
				host.command(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		System.exit(0);
	}
}
