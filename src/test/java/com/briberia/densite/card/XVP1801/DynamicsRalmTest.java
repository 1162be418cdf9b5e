/*
 * Drives a headless host by feeding it card replies and pressing its controls, then checks the
 * commands the card received and what the dynamics and meter displays show. Each test starts its
 * own host with a token unique to the test instance. The ".ralm" file named after that token is
 * deleted after every test, so meter data saved in one test does not carry into the next.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static com.briberia.densite.card.XVP1801.service.XVP1801Service.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.tools.streaming.ui.AlmPlayer;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.view.CustomizedRadio;
import com.briberia.icontrol.common.gui.DynamicALMDisplay;
import com.briberia.icontrol.common.gui.DynamicRALMDisplay;
import com.briberia.icontrol.host.HostLauncher;

import java.io.File;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DynamicsRalmTest {

	/**
	 * System.nanoTime makes the token differ between test instances, and the host and the cleanup
	 * both get the same token.
	 */
	private final String token = "dynralm-" + System.nanoTime();

	@AfterEach
	void dropSavedMeters() {
		// File.delete returns false rather than throwing when the file is absent, so tests that
		// never save meters still clean up quietly.
		new File(token + ".ralm").delete();
	}

	/**
	 * Each value gets a leading space so the result can be appended straight after an opcode, e.g.
	 * bytes(0, 3) gives " 00 01 02".
	 */
	static String bytes(int from, int count) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < from + count; i++)
			s.append(String.format(" %02X", i));
		return s.toString();
	}

	@Test
	void dynamicsSettingsReachTheCardAndRepliesUpdateTabAndMeters() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		// CH 1: limiter -6 dBFS, compressor 2:1 over -40 dBFS, expander under -60 dBFS, gain 5 dB
		host.command("card 0601 00 00 06 02 03 28 04 3C 04 05");
		MTSliderH gain = bean(host.panel, MTSliderH.class, "aDynProcGain_CH1");
		assertEquals(5, gain.getIntValue());
		// Running on the event thread and waiting means the set command has been sent before the
		// assertion reads it; it repeats the 0601 reply's payload with only the gain byte changed,
		// 05 to 07.
		SwingUtilities.invokeAndWait(() -> gain.getSlider().setValue(7));
		assertEquals("0602 00 00 06 02 03 28 04 3C 04 07", last(host, OPC_DYNPROC_SET));

		host.command("card 2201 00 00 00 00 0F");
		SwingUtilities.invokeAndWait(button(host.panel, "Start ALM 1")::doClick);
		// The meter reply ended in 0F, and Start ALM 1 sends 8F, which is 0x0F with the top bit
		// 0x80 set.
		assertEquals("2202 00 00 00 00 8F", last(host, OPC_RALM_SET));
		// The same bytes come back as a reply, so the panel sees ALM 1 running before the meter
		// data arrive.
		host.command("card 2201 00 00 00 00 8F");
		// levels of CH 1..16, then their gain reductions
		host.command("card 0603" + bytes(0, 16) + bytes(0, 16));
		// The first display of each kind shows the first eight of the sixteen values, 0 to 7.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, all(host.panel, DynamicALMDisplay.class).get(0).getValues());
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, all(host.panel, DynamicRALMDisplay.class).get(0).getLevels());
	}

	/** Dynamics: once CH 1 and CH 2 were linked and unlinked, a change on one leaves the other's record as it was. */
	@Test
	void unlinkedChannelsKeepTheirOwnRecords() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		// Every channel 0 to 31 gets the same record, so only the later link and edits make CH 1
		// and CH 2 differ.
		for (int ch = 0; ch < 32; ch++)
			host.command(String.format("card 0601 %02X 00 06 02 03 28 04 3C 04 05", ch));
		Thread.sleep(3100); // a link is copied to the partner only once the start's load time is over
		host.command("card 0601 00 01 06 02 03 28 04 3C 04 05");
		host.command("card 0601 00 00 06 02 03 28 04 3C 04 05");
		host.command("set aDynProcGain_CH1 4");
		host.command("set aDynProcLimTh_CH2 10");
		// CH 2's record (channel byte 01) carries the new limiter 0A (10) and keeps gain 05,
		// although CH 1's gain was just set to 4.
		assertEquals("0602 01 00 0A 02 03 28 04 3C 04 05", last(host, OPC_DYNPROC_SET));
	}

	@Test
	void meterSettingsReachTheCardAndMeterDataMoveTheMeters() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		host.command("card 2201 80 00 00 00 0F");
		MTComboBox freq = bean(host.panel, MTComboBox.class, "aMeter_freq");
		assertEquals("Medium", freq.getStringValue());
		SwingUtilities.invokeAndWait(() -> freq.getComboBox().setSelectedIndex(2));
		// Choosing entry 2 changes only the last byte, 0F to 0A.
		assertEquals("2202 80 00 00 00 0A", last(host, OPC_RALM_SET));

		// This is the second button of the first CustomizedRadio group.
		JRadioButton play = all(all(host.panel, CustomizedRadio.class).get(0), JRadioButton.class).get(1);
		SwingUtilities.invokeAndWait(play::doClick);
		host.command("card 2203" + bytes(0x10, 48));
		// The data run from 0x10 to 0x3F, and the player holds the last two values.
		assertArrayEquals(new int[] { 0x3E, 0x3F }, all(host.panel, AlmPlayer.class).get(0).getLevels());
	}

	@Test
	void meterRefreshReadsTheSameWhileDynamicAlm2Runs() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		host.command("card 2201 80 00 00 00 4F");
		// The reply differs from the earlier 0F case only in bit 0x40 of the last byte, and the
		// frequency must still read 1.
		assertEquals(1, value(host, "aMeter_freq"));
	}
}
