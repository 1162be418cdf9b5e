package com.briberia.densite.card.XVP1801;

import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTParameter;

import org.junit.jupiter.api.Test;

class MixerDownmixTest {

	static Object value(HostLauncher host, String key) throws Exception {
		return ((MTParameter) host.proxy.getParameter(key)).getValue();
	}

	static String lastCommand(HostLauncher host, int opcode) {
		return HostTestSupport.lastCommand(host, opcode).toString();
	}

	@Test
	void mixerReplyFillsChannelsAndSetsSendPairCommands() throws Exception {
		HostLauncher host = HostTestSupport.start("mixerSystem=2");
		// pairs 0 to 2; pair 1 (channels 3, 4): mode 3, A from bus 0 at 0 dB, B from bus 1 channels 19, 20
		host.command("card 0700 00 03 00 00 C0 00 10 00 03 00 01 C0 00 11 00 03 00 02 C0 01 12 00 03 00 03 C0 01 13 00"
				+ " 01 00 04 B4 00 00 00 01 00 05 B4 00 00 00");
		assertEquals(3, value(host, "aMixOpModeCH3"));
		assertEquals(1, value(host, "aMixAbusSelSrcBCH4"));
		assertEquals(19, value(host, "aMixChSelSrcBCH4"));
		assertEquals(192, value(host, "aMixLvlSrcACH4"));
		assertEquals(0, value(host, "aMixLevelSumCH5"));
		assertEquals(0, value(host, "aMixShufflerPair1"));

		host.command("set aMixAbusSelSrcBCH4 2");
		assertEquals("0710 01 03 00 02 C0 01 12 00 03 00 03 C0 02 13 00", lastCommand(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixLvlSrcACH3 180");
		assertEquals("0710 01 03 00 02 B4 01 12 00 03 00 03 C0 02 13 00", lastCommand(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixSwapPair2 1");
		assertEquals("0710 01 13 00 02 B4 01 12 00 03 00 03 C0 02 13 00", lastCommand(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixShufflerPair3 1");
		assertEquals("0710 02 03 00 04 00 00 14 C0 03 00 05 00 00 15 C0", lastCommand(host, XVP1801Service.OPC_MIXER_SET));
	}

	@Test
	void mutingAnAutoMixChannelKeepsItsAutoMixBit() throws Exception {
		HostLauncher host = HostTestSupport.start();
		// channel 2 in auto mix (mode 3 with bit 5)
		host.command("card 0701 00 03 00 00 C0 00 10 00 23 00 01 C0 00 11 00");
		assertEquals(5, value(host, "aMixOpModeCH2"));
		host.command("set aMixMuteCH2 1");
		assertEquals("0710 00 03 00 00 C0 00 10 00 2B 00 01 C0 00 11 00", lastCommand(host, XVP1801Service.OPC_MIXER_SET));
	}
}
