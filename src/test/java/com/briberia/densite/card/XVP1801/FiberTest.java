package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.icontrol.beans.MTLabel;
import com.briberia.icontrol.host.HostLauncher;

import org.junit.jupiter.api.Test;

/** The card reports its SFP; the SFP tab of the card panel shows it. */
class FiberTest {

	private static String shown(HostLauncher host, String key) {
		return bean(host.panel, MTLabel.class, key).getText();
	}

	@Test
	void sfpTabShowsTheReportedModule() throws Exception {
		HostLauncher host = HostTestSupport.start();
		// dual RX module: id 82, part SPS-9110VW-2RG, serial ABC123, date code 230115
		host.command("card 1801 00 82 03 53 50 53 2D 39 31 31 30 56 57 2D 32 52 47 00 41 42 43 31 32 33 00 32 33 30 31 31 35 00");
		assertEquals("SFP-RR-LC", shown(host, "dFiberStatusNameSFP1"));
		assertEquals("SPS-9110VW-2RG", shown(host, "dFMInfoPartNumberSFP1"));
		assertEquals("ABC123", shown(host, "dFMInfoSerialNumberSFP1"));
		assertEquals("230115", shown(host, "dFMInfoDataCodeSFP1"));
		assertEquals("1260-1620", shown(host, "dSFPWavelengthCh2"));
		assertEquals("N/A", shown(host, "dFiberStatusCh1Temp"));
		assertTrue(texts(host.panel).contains("RX-2"));

		// readings: 36.5 C, 3.300 V, -1.0 dBm; 36.8 C, 3.290 V, 0.5 dBm
		host.command("card 1802 00 01 6D 0C E4 FF F6 01 70 0C DA 00 05");
		assertEquals("36.5", shown(host, "dFiberStatusCh1Temp"));
		assertEquals("3.30", shown(host, "dFiberStatusCh1Voltage"));
		assertEquals("-1.0", shown(host, "dFiberStatusCh1Power"));
		assertEquals("0.5", shown(host, "dFiberStatusCh2Power"));

		// another module: single TX (id 83, SPS-9110VW-1TG); no readings yet, no channel 2
		host.command("card 1801 00 83 02 53 50 53 2D 39 31 31 30 56 57 2D 31 54 47 00 58 59 00 32 34 30 32 30 31 00");
		assertEquals("SFP-T-S13-LC", shown(host, "dFiberStatusNameSFP1"));
		assertEquals("1310", shown(host, "dSFPWavelengthCh1"));
		assertEquals("N/A", shown(host, "dFiberStatusCh1Temp"));
		assertFalse(bean(host.panel, MTLabel.class, "dFiberStatusCh2Temp").getParent().isVisible());

		host.command("card 1801 00 FF 00");
		assertEquals("NO SFP", shown(host, "dFiberStatusNameSFP1"));
		assertEquals("N/A", shown(host, "dFMInfoPartNumberSFP1"));
	}
}
