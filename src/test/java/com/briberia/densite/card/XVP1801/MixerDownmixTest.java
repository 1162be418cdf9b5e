/*
 * Feeds mixer and downmix replies to a headless host, then checks the parameters those replies
 * fill and the set commands that edits send. A mixer set command carries the records of a whole
 * channel pair, so each assertion compares the full payload after a single change. The downmix
 * test also checks that a downmix level choice changes the metadata config.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.host.HostLauncher;

import org.junit.jupiter.api.Test;

class MixerDownmixTest {

	@Test
	void mixerReplyFillsChannelsAndSetsSendPairCommands() throws Exception {
		HostLauncher host = HostTestSupport.start("mixerSystem=2");
		// pairs 0 to 2; pair 1 (channels 3, 4): mode 3, A from bus 0 at 0 dB, B from bus 1 channels 19, 20
		host.command("card 0700 00 03 00 00 C0 00 10 00 03 00 01 C0 00 11 00 03 00 02 C0 01 12 00 03 00 03 C0 01 13 00"
				+ " 01 00 04 B4 00 00 00 01 00 05 B4 00 00 00");
		assertEquals(3, value(host, "aMixOpModeCH3"));
		assertEquals(1, value(host, "aMixAbusSelSrcBCH4"));
		assertEquals(19, value(host, "aMixChSelSrcBCH4"));
		// The level byte C0 reads as 192.
		assertEquals(192, value(host, "aMixLvlSrcACH4"));
		assertEquals(0, value(host, "aMixLevelSumCH5"));
		assertEquals(0, value(host, "aMixShufflerPair1"));

		host.command("set aMixAbusSelSrcBCH4 2");
		// Pair 1 (header 01) sends the records of channels 3 and 4; only CH 4's bus byte changes,
		// 01 to 02.
		assertEquals("0710 01 03 00 02 C0 01 12 00 03 00 03 C0 02 13 00", last(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixLvlSrcACH3 180");
		// 180 is 0xB4, and it replaces C0 in CH 3's record.
		assertEquals("0710 01 03 00 02 B4 01 12 00 03 00 03 C0 02 13 00", last(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixSwapPair2 1");
		// Swapping sets bit 0x10 of CH 3's mode byte, 03 to 13.
		assertEquals("0710 01 13 00 02 B4 01 12 00 03 00 03 C0 02 13 00", last(host, XVP1801Service.OPC_MIXER_SET));
		host.command("set aMixShufflerPair3 1");
		// Pair 2 (header 02) sends the records of channels 5 and 6 (indexes 04 and 05).
		assertEquals("0710 02 03 00 04 00 00 14 C0 03 00 05 00 00 15 C0", last(host, XVP1801Service.OPC_MIXER_SET));
	}

	@Test
	void mutingAnAutoMixChannelKeepsItsAutoMixBit() throws Exception {
		HostLauncher host = HostTestSupport.start();
		// channel 2 in auto mix (mode 3 with bit 5)
		host.command("card 0701 00 03 00 00 C0 00 10 00 23 00 01 C0 00 11 00");
		assertEquals(5, value(host, "aMixOpModeCH2"));
		host.command("set aMixMuteCH2 1");
		// Muting sets 0x08 in the mode byte, 0x23 to 0x2B, and keeps the auto mix bit 0x20.
		assertEquals("0710 00 03 00 00 C0 00 10 00 2B 00 01 C0 00 11 00", last(host, XVP1801Service.OPC_MIXER_SET));
	}

	@Test
	void downmixReplyFillsTheTabAndChoicesSendTheSettings() throws Exception {
		HostLauncher host = HostTestSupport.start();
		// An all-zero metadata config comes first, because the downmix level choice below edits
		// that config.
		host.command("card 1301" + " 00".repeat(24));
		host.command("card 0500 00 01 02 03 04 05 01 00 07 01 00 00 04 01 00 07 1B 04 01");
		MTComboBox mode = bean(host.panel, MTComboBox.class, "dDnMixMode");
		assertEquals("LtRt", mode.getComboBox().getSelectedItem());
		assertEquals("CH 15-16", bean(host.panel, MTComboBox.class, "dDnMixOutCH").getComboBox().getSelectedItem());
		assertEquals("-27 dB", bean(host.panel, MTStatusLabel.class, "aDnMixDialnorm").getText());

		mode.getComboBox().setSelectedIndex(1);
		// Mode index 1 changes only the twelfth byte, 00 to 01.
		assertEquals("0510 00 01 02 03 04 05 01 00 07 01 00 01 04 01 00", last(host, XVP1801Service.OPC_DOWNMIX_SET));
		// following metadata path 2: the level byte is 2 and the metadata generator's downmix path is 1
		bean(host.panel, MTComboBox.class, "dDnMixLvl").getComboBox().setSelectedIndex(3);
		// The level byte goes 01 to 02, and the same choice writes 1 to message[16] of a new
		// metadata config.
		assertEquals("0510 00 01 02 03 04 05 02 00 07 01 00 01 04 01 00", last(host, XVP1801Service.OPC_DOWNMIX_SET));
		assertEquals(1, lastCommand(host, XVP1801Service.OPC_MD_CONFIG).message[16]);
	}
}
