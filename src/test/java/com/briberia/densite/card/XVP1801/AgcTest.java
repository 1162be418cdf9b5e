/*
 * Drives the AGC section of an XVP1801 card through a HostLauncher. Tests feed card replies as
 * "card <opcode> <hex bytes>" commands, operate panel beans or set proxy parameters, and then
 * check the last message sent for an opcode. Where a setting must be refused, a test counts the
 * card's received messages before and after. Every test begins from started(), which loads four
 * program blocks: PGM1 and PGM2 with channels, PGM3 and PGM4 with none.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.agc.ui.AGCPanel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class AgcTest {

	// program blocks: control bits, target, gate, pre-amp, response, thresholds, limiter, speed, channel count, routing
	static final String PGM1 = "01 18 1A 14 03 04 02 04 0E 01 02 00 01 00 00 00 00 00 00 ";
	/**
	 * Each block is 19 bytes long, and byte 10 is the channel count: 02 for PGM1, giving channels
	 * 1-2, and 06 for PGM2, giving channels 3-8, which are routed to inputs 02..07.
	 */
	static final String PGM2 = "00 18 1A 14 03 04 02 04 0E 01 06 02 03 04 05 06 07 00 00 ";
	/**
	 * A channel count of 00, so a program built from this block has no channels and no routing.
	 */
	static final String NONE = "00 18 1A 14 03 04 02 04 0E 01 00 00 00 00 00 00 00 00 00 ";

	static HostLauncher started() throws Exception {
		return started(HostTestSupport.start());
	}

	static HostLauncher started(HostLauncher host) throws Exception {
		host.command("card 0208 04");
		// The 0201 reply carries the four 19-byte program blocks and a trailing byte, after the
		// 0208 reply.
		host.command("card 0201 " + PGM1 + PGM2 + NONE + NONE + "00");
		return host;
	}

	@Test
	void programSettingsFromStatusToCard() throws Exception {
		HostLauncher host = started();
		MTComboBox target = bean(host.panel, MTComboBox.class, "aAgcTargetLoudnessPGM1");
		// The target byte 18 in PGM1's block is shown as -24.
		assertEquals("-24", target.getStringValue());

		target.getComboBox().setSelectedItem("-25");
		// The command is the PGM1 block with program index 00 after the opcode; only the target
		// byte changes, to 19 for -25.
		assertEquals("0202 00 01 19 1A 14 03 04 02 04 0E 01 02 00 01 00 00 00 00 00 00",
				last(host, XVP1801Service.OPC_AGC_PROGRAM));

		// When the card echoes the block, the combo shows the reported value again.
		host.command("card 0202 00 01 19 1A 14 03 04 02 04 0E 01 02 00 01 00 00 00 00 00 00");
		assertEquals("-25", target.getStringValue());
	}

	@Test
	void channelsPerProgramAndRouting() throws Exception {
		HostLauncher host = started();
		bean(host.panel, MTComboBox.class, "aAgcChPGM3").getComboBox().setSelectedItem("2");
		// PGM3 (index 02) is sent with channel count 02, and the rest of its bytes stay as
		// reported.
		assertEquals("0202 02 00 18 1A 14 03 04 02 04 0E 01 02 00 00 00 00 00 00 00 00",
				last(host, XVP1801Service.OPC_AGC_PROGRAM));

		// channel 3 is the first of PGM 2; inputs the other channels use are refused
		MTComboBox ch3 = bean(host.panel, MTComboBox.class, "aAgcCh3");
		assertEquals("PGM 2", ch3.getLabel().getText());
		int sent = host.card.getReceived().size();
		ch3.getComboBox().setSelectedItem("CH 1");
		// CH 1 belongs to PGM1, so the choice is refused and the received count stays unchanged.
		assertEquals(sent, host.card.getReceived().size());
		ch3.getComboBox().setSelectedItem("CH 21");
		// CH n goes out as n-1, so CH 21 becomes 14 in the first routing byte of PGM2 (index 01).
		assertEquals("0202 01 00 18 1A 14 03 04 02 04 0E 01 06 14 03 04 05 06 07 00 00",
				last(host, XVP1801Service.OPC_AGC_PROGRAM));
	}

	@Test
	void presetsChooseLoadSaveRename() throws Exception {
		HostLauncher host = started();
		bean(host.panel, MTComboBox.class, "aAgcPresetLoadSavePGM1").getComboBox().setSelectedIndex(1);
		host.proxy.setParameter("aAgcLoadPresetPGM1", "SET", null);
		// Panel index 1 goes out as preset slot 01 for program 00, for both load and save.
		assertEquals("0205 00 01", last(host, XVP1801Service.OPC_AGC_LOAD_PRESET));
		host.proxy.setParameter("aAgcSavePresetPGM1", "SET", null);
		assertEquals("0206 00 01", last(host, XVP1801Service.OPC_AGC_SAVE_PRESET));

		all(host.panel, AGCPanel.class).get(0).setPresetName(1, "Music");
		// setPresetName(1) sends slot 02, followed by the five name bytes and zero padding to 16
		// bytes.
		assertEquals("0204 02 4D 75 73 69 63 00 00 00 00 00 00 00 00 00 00 00 00",
				last(host, XVP1801Service.OPC_AGC_PRESET_NAME));

		host.command("card 0204 02 00");
		host.command("card 0204 02 4D 75 73 69 63 00");
		// A blank name for slot 02 comes first, then "Music"; only the later name appears in the
		// combo item and the panel.
		host.command("card 0203 00 02");
		assertEquals("ALC 2 (Music)", bean(host.panel, MTComboBox.class, "aAgcPresetLoadSavePGM1").getComboBox().getItemAt(1));
		assertTrue(texts(host.panel).contains("Music"));
	}

	@Test
	void instantLoudnessMovesMetersAndAlarms() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		HostLauncher host = started(new HostLauncher(new Properties(), new PrintStream(printed), false));
		// For PGM1, bytes 17 and 18 become -23 in and -24 out, and the out value raises an alarm
		// printed to the stream. PGM3 has no channels, so it reads N/A.
		host.command("card 0207 17 18 12 02 14 16 12 00 17 18 12 02 14 16 12 00");
		assertTrue(printed.toString().contains("alarm dInstantLoudnessOutPGM1 = -24"));
		assertEquals("-23", value(host, "dInstantLoudnessInPGM1"));
		assertEquals("-22", value(host, "dInstantLoudnessOutPGM2"));
		assertEquals("N/A", value(host, "dInstantLoudnessInPGM3"));
		// The panel's text updates after the parameter does, so the test polls for up to 3
		// seconds.
		long until = System.currentTimeMillis() + 3000;
		while (!texts(host.panel).contains("-22") && System.currentTimeMillis() < until)
			Thread.sleep(50);
		assertTrue(texts(host.panel).containsAll(List.of("-23", "-24", "-20", "-22")));
	}

	@Test
	void programLosingItsChannelsLeavesNoOldSlotOnAnotherProgramsMeters() throws Exception {
		HostLauncher host = started();
		// PGM1 is reported with channel count 00, so it loses both of its channels.
		host.command("card 0202 00 01 18 1A 14 03 04 02 04 0E 01 00 00 00 00 00 00 00 00 00");
		host.command("card 0207 14 16 12 00 1E 1E 12 00 14 16 12 00 1E 1E 12 00");
		JTextField pgm2 = ((JTextField[]) field(all(host.panel, AGCPanel.class).get(0), "txtInputMesure"))[1];
		long until = System.currentTimeMillis() + 3000;
		while (!List.of("-20", "-30").contains(pgm2.getText()) && System.currentTimeMillis() < until)
			Thread.sleep(50);
		// The extra wait lets any late update from PGM1's old slot arrive before the test checks
		// that PGM2's meter still reads -20.
		Thread.sleep(700);
		assertEquals("-20", pgm2.getText());
	}

	@Test
	void presetNameReplyPastTheLastSlotIsDropped() throws Exception {
		HostLauncher host = started();
		// Slot 06 is past the last preset, so no preset parameter is published.
		host.command("card 0204 06 41 00");
		assertNull(host.proxy.getParameter("aAgcPresetPGM1"));
	}

	@Test
	void fastModeSpeedPastItsChoicesIsDropped() throws Exception {
		HostLauncher host = started();
		int sent = host.card.getReceived().size();
		// Value 3 is past the speed choices, so nothing is sent.
		host.proxy.setParameter("aAgcFastModeResponsePGM1", "SET", 3);
		assertEquals(sent, host.card.getReceived().size());
	}

	@Test
	void sixteenRoutedChannelsLeaveNoTakenInputSelectable() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 0208 04");
		// Two programs of eight channels each use inputs 00..0F, all sixteen.
		host.command("card 0201 00 18 1A 14 03 04 02 04 0E 01 08 00 01 02 03 04 05 06 07 "
				+ "00 18 1A 14 03 04 02 04 0E 01 08 08 09 0A 0B 0C 0D 0E 0F " + NONE + NONE + "00");
		int sent = host.card.getReceived().size();
		bean(host.panel, MTComboBox.class, "aAgcCh3").getComboBox().setSelectedItem("CH 1");
		assertEquals(sent, host.card.getReceived().size());
	}
}
