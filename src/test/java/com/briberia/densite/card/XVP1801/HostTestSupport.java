package com.briberia.densite.card.XVP1801;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.host.HostLauncher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;

/** Starts the program as the launcher does, headless, and reads what the card received. */
public class HostTestSupport {

	public static HostLauncher start(String... settings) throws Exception {
		Properties p = new Properties();
		for (String s : settings)
			p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
		return new HostLauncher(p, new PrintStream(new ByteArrayOutputStream()), false);
	}

	/** The last command the card received with this opcode. */
	public static MTDensiteCommand lastCommand(HostLauncher host, int opcode) {
		List<MTDensiteCommand> received = host.card.getReceived();
		for (int i = received.size() - 1; i >= 0; i--)
			if (received.get(i).opcode == opcode)
				return received.get(i);
		return null;
	}
}
