// Stand-in for the XVP1801 card (a device, not part of the XVP1801 code): it prints every command
// it receives (opcode and payload in hex) and delivers the replies it is given to the service. It
// invents no replies of its own.
package com.briberia.icontrol.host;

import com.briberia.densite.core.common.MTDensiteCard;
import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.densite.core.common.MTDensiteReplyListener;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StandInCard implements MTDensiteCard {

	private final PrintStream out;
	private final List<MTDensiteCommand> received = new ArrayList<MTDensiteCommand>();
	private MTDensiteReplyListener listener;

	public StandInCard(PrintStream out) {
		this.out = out;
	}

	public synchronized void sendCommand(MTDensiteCommand command) {
		received.add(command);
		out.println("card <- " + command);
	}

	public void setReplyListener(MTDensiteReplyListener listener) {
		this.listener = listener;
	}

	/** The commands received so far, oldest first. */
	public synchronized List<MTDensiteCommand> getReceived() {
		return new ArrayList<MTDensiteCommand>(received);
	}

	/** Delivers a reply to the service. */
	public void reply(int opcode, byte[] payload) {
		listener.replyReceived(new MTDensiteCommand(opcode, payload));
	}

	/**
	 * Delivers a reply typed as "OPCODE HEX HEX ..." (hex), where one argument may be "@file": the
	 * bytes of that file.
	 */
	public void reply(String[] words) throws IOException {
		java.io.ByteArrayOutputStream payload = new java.io.ByteArrayOutputStream();
		for (int i = 1; i < words.length; i++) {
			if (words[i].startsWith("@"))
				payload.write(Files.readAllBytes(Paths.get(words[i].substring(1))));
			else
				payload.write(Integer.parseInt(words[i], 16));
		}
		reply(Integer.parseInt(words[0], 16), payload.toByteArray());
	}
}
