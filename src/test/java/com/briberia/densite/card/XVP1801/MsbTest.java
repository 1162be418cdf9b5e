/*
 * Checks the MSB relation that a started service hands to a listener set on host.service. The
 * relation must carry the card's label and token, and report each change as an update. A relation
 * command set on it must be reported back and then updated by card status replies. That command
 * must also be restored when a service with the same token starts again. Each test instance has
 * its own token, and the folders <token>_MSB and <token>b_MSB are removed after each test.
 */
package com.briberia.densite.card.XVP1801;

import static org.junit.jupiter.api.Assertions.*;

import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.msb.MSBRelationData;
import com.briberia.module.msb.MSBStatusKeys;
import com.briberia.module.msb.command.MSBRelationCommand_SDI;
import com.briberia.module.msb.relation.MSBRelationInterface;
import com.briberia.module.msb.relation.MSBRelationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MsbTest {

	/**
	 * nanoTime keeps the token, and so the folder it names, apart from other test instances and
	 * runs.
	 */
	private final String token = "msb-" + System.nanoTime();

	@AfterEach
	void dropKeptRelations() {
		// These are the two tokens the first test uses. listFiles gives null when a folder was
		// never made, and a folder must be emptied before File.delete removes it.
		for (String t : new String[] { token, token + "b" }) {
			File dir = new File(t + "_MSB");
			File[] kept = dir.listFiles();
			if (kept != null)
				for (File f : kept)
					f.delete();
			dir.delete();
		}
	}

	/**
	 * Keeps the relation handed over when the source is ready, and every update in arrival order,
	 * so updates.get(0) is the first update after joining.
	 */
	static class Relation implements MSBRelationListener {
		MSBRelationInterface relation;
		final List<Object> updates = new ArrayList<Object>();

		public void relationSourceReady(Object source, MSBRelationInterface relation) {
			this.relation = relation;
		}

		public void relationUpdate(Object source, Object update) {
			updates.add(update);
		}
	}

	/**
	 * The tests read r.relation right after this call, so they rely on the service calling
	 * relationSourceReady while the listener is being set.
	 */
	private static Relation join(HostLauncher host) {
		Relation r = new Relation();
		host.service.setRelationListener(r);
		return r;
	}

	@Test
	void relationGetsTheCardsDataAtStart() throws Exception {
		Relation r = join(HostTestSupport.start("token=" + token, "label=CAM 4"));
		MSBRelationData data = r.relation.getMSBRelationData();
		assertEquals("CAM 4", data.getName());
		assertEquals(token, r.relation.getToken());

		// A second service with another token, so its relation and kept data stay apart from the
		// first service's.
		HostLauncher host = HostTestSupport.start("token=" + token + "b", "label=CAM 4");
		Relation r2 = join(host);
		// The first update must be the very data object the relation returns, not a copy of it.
		host.command("label CAM-5");
		assertEquals("CAM-5", r2.relation.getMSBRelationData().getTitle());
		assertSame(r2.relation.getMSBRelationData(), r2.updates.get(0));
	}

	@Test
	void relationCommandIsKeptAndSignalChangesReported() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		Relation r = join(host);
		MSBRelationCommand_SDI cmd = new MSBRelationCommand_SDI(1);
		cmd.setChannelSource(3);
		cmd.setChannelDestination(5);
		r.relation.setMSBRelationCommand(cmd);
		assertSame(cmd, r.updates.get(0));

		// After this card status reply, the command reported last must carry the error status and
		// signal 1.
		host.command("card 1F10 00 01");
		MSBRelationCommand_SDI now = (MSBRelationCommand_SDI) r.updates.get(r.updates.size() - 1);
		assertEquals(MSBStatusKeys.STATUS_ERROR, now.getStatus());
		assertEquals(1, now.getSignal());

		// A new service with the same token must hand back the channels set above, so the relation
		// command outlives the first service.
		Relation again = join(HostTestSupport.start("token=" + token));
		MSBRelationCommand_SDI restored = (MSBRelationCommand_SDI) again.relation.getMSBRelationCommand(null);
		assertEquals(3, restored.getChannelSource());
		assertEquals(5, restored.getChannelDestination());
	}
}
