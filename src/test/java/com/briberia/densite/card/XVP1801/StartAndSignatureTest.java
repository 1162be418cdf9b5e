/*
 * Checks the proxy that a started service publishes. Its parameters must match the service's, its
 * id and first control must be named XVP1801-1, and it offers two signature feeds whose channels a
 * subscriber can choose. Subscribing switches channels on at the card, and card signature replies
 * reach a subscriber only for its channels. Unsubscribing its last descriptor removes the
 * subscription.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.last;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.sas.common.SignatureDescriptor;
import com.briberia.icontrol.sas.common.SignatureFeed;
import com.briberia.icontrol.sas.common.SignatureMessageImpl;
import com.briberia.icontrol.sas.common.SignatureSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartAndSignatureTest {

	/**
	 * Collects every message it is given, in arrival order.
	 */
	static class Subscriber implements SignatureSubscriber {
		final List<SignatureMessageImpl> messages = new ArrayList<SignatureMessageImpl>();

		public String getId() {
			return "test-subscriber";
		}

		public void receiveSignatureMessage(SignatureMessageImpl msg) {
			messages.add(msg);
		}
	}

	@Test
	void proxyGivesParametersAndControls() throws Exception {
		HostLauncher host = HostTestSupport.start();
		assertEquals(host.service.getAllParameters().keySet(), host.proxy.getAllParameters().keySet());
		assertEquals("XVP1801-1", host.proxy.getControls()[0].getName());
	}

	@Test
	void subscriberReceivesCardSignaturesOfItsChannels() throws Exception {
		HostLauncher host = HostTestSupport.start();
		Subscriber sub = new Subscriber();
		assertEquals("XVP1801-1", host.proxy.getId());
		SignatureFeed[] feeds = host.proxy.getFeeds();
		assertEquals(2, feeds.length);
		SignatureDescriptor audio3 = feeds[1].getChannels()[3];
		assertEquals(17, host.proxy.getAllDescriptors().length);

		// The subscription must keep exactly the descriptors passed in.
		host.proxy.subscribe(sub, new SignatureDescriptor[] { audio3 });
		// channel 3 and, with it, channel 0 of the audio feed are switched on at the card
		assertEquals("1F03 01 09 00", last(host, XVP1801Service.OPC_SIGNATURE_ACTIVE));
		assertArrayEquals(new SignatureDescriptor[] { audio3 }, host.proxy.getSubscription(sub).getDescriptors());

		// Only the reply for channel 3 becomes a message. Channel 5 is not subscribed, so the
		// count stays 1.
		host.command("card 1F01 01 03 AA BB");
		host.command("card 1F01 01 05 CC");
		assertEquals(1, sub.messages.size());
		assertArrayEquals(new byte[] { (byte) 0xAA, (byte) 0xBB }, sub.messages.get(0).getSignatures()[0].getPayload());

		// After the 1F02 reply, the next channel 3 signature must arrive as the second message,
		// with sequence 2.
		host.command("card 1F02 01");
		host.command("card 1F01 01 03 01");
		assertEquals(2, sub.messages.get(1).getSequence());

		// Removing the only descriptor leaves no subscription, so getSubscription gives null.
		host.proxy.unsubscribe(sub, new SignatureDescriptor[] { audio3 });
		assertNull(host.proxy.getSubscription(sub));
	}
}
