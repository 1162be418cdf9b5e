/*
 * Drives video settings with console "set" commands and card replies, then checks the set commands
 * sent and the values read back. The settings covered are aspect ratio conversion presets,
 * horizontal and vertical timing with field and minimum delay modes, and video metadata: timecode
 * line, AUD insertion, GPIs and AFD. AFD substitution codes are checked too. In the timing and
 * metadata tests a 2602 reply is fed before the others.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTSliderInfo;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** ARC presets, video timing and video metadata, driven at the console through the proxy. */
class VideoTest {

	@Test
	void arcPresetSendsCommandAndConversionFollows() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("set vAspectRatioIn 0");
		host.command("set vAspectRatioOut 1");
		host.command("set vAspectRatioPreset 3");
		// The preset is sent with the ratios set before it: the payload 00 01 03 carries 0, 1 and
		// 3 in that order.
		assertEquals("0410 00 01 03", last(host, XVP1801Service.OPC_ARC_SET));
		assertEquals(11, value(host, "dAFDValueSMPTE"));
		assertEquals(0.1304, value(host, "vHSize"));
		assertEquals(0.1371, value(host, "vVcrop"));
	}

	@Test
	void videoTimingSetsAndRepliesReachTheMetadata() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 2602 00 01");
		// Each timing value is two bytes, high byte first: 00 05 is vertical 5 and 00 64 is
		// horizontal 100.
		host.command("card 2600 00 05 00 64");
		assertEquals(5, value(host, "vVTiming"));
		assertEquals(100, value(host, "vHTiming"));
		// Setting the vertical value sends both, with horizontal still 100 (00 64).
		host.command("set vVTiming 7");
		assertEquals("2610 00 07 00 64", last(host, XVP1801Service.OPC_TIMING_HV_SET));
		host.command("set dFieldMode 2");
		assertEquals("2611 02", last(host, XVP1801Service.OPC_TIMING_FRAME_SET));
		host.command("set vMinDelayMode 1");
		assertEquals("2612 01", last(host, XVP1801Service.OPC_TIMING_MIN_DELAY_SET));

		// This reply sets both modes and makes the horizontal slider inactive.
		host.command("card 2601 01 03");
		assertEquals(1, value(host, "vMinDelayMode"));
		assertEquals(3, value(host, "dFieldMode"));
		assertFalse(((MTSliderInfo) value(host, "vHTiming_INFO")).isActive);
		// minimum delay leaves the AFD mode three choices
		assertEquals(3, ((MTChoiceInfo) value(host, "dAFDMode_INFO")).choices.length);
	}

	@Test
	void videoMetadataSetsReachTheCardAndRepliesUpdate() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 2602 01 00");
		host.command("card 2500 2B 01 0A 0C 0D 21 0A 0B");
		assertEquals(3, value(host, "vTCLine"));
		assertEquals(16, ((MTChoiceInfo) value(host, "vTCLine_INFO")).choices.length);
		assertEquals(Arrays.toString(((MTChoiceInfo) value(host, "vTCLine_INFO")).choices),
				Arrays.toString(((MTChoiceInfo) value(host, "dGpiLineSource_INFO")).choices));
		// Only the first byte changes, from 2B to 2D.
		host.command("set vAUDInsert 2");
		assertEquals("2510 2D 01 0A 0C 0D 21 0A 0B", last(host, XVP1801Service.OPC_VMD_CONFIG_SET));

		host.command("card 2502 01 00 00 02 01 00 00 03 01 00 00 04 00");
		// Only the second byte changes against the 2502 reply, from 00 to 02.
		host.command("set dGpiAct1 2");
		assertEquals("2512 01 02 00 02 01 00 00 03 01 00 00 04 00", last(host, XVP1801Service.OPC_VMD_GPI_SET));
		host.command("card 2503 05");
		assertEquals(0, value(host, "dGpi2"));

		host.command("card 2504 01 08 0A 00 00");
		assertEquals(8, value(host, "dAFDValue"));
		// Only the first byte changes; the AFD value 08 from the reply is kept.
		host.command("set dAFDMode 2");
		assertEquals("2514 02 08 0A 00 00", last(host, XVP1801Service.OPC_VMD_AFD_SET));
		host.command("card 2505 08 FF");
		assertEquals("4:3_8", value(host, "dInputAFDDetected"));

		// The reply holds an enable byte and 32 codes, all 00. Setting enable to 1 sends the reply
		// back with only that byte changed.
		host.command("card 2506 00 " + "00 ".repeat(32));
		host.command("set dAFDReplaceEnable 1");
		assertEquals("2516 01" + " 00".repeat(32), last(host, XVP1801Service.OPC_VMD_AFD_REPLACE_SET));
	}

	@Test
	void afdSubstitutionTakesThePublishedCodesBack() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 2506 00 " + "00 ".repeat(32));
		int[] codes = (int[]) value(host, "dAFDReplace");
		// The published array is changed in place and set back. The bytes sent hold card codes,
		// not the published choice indices, so 13 goes out as 18 hex (24).
		codes[3] = 13; // AFD 8 becomes 16:9_8 (code 24)
		host.proxy.setParameter("dAFDReplace", "SET", codes);
		assertTrue(last(host, XVP1801Service.OPC_VMD_AFD_REPLACE_SET).startsWith("2516 00 00 00 02 02 02 00 00 00 18 "));
	}
}
