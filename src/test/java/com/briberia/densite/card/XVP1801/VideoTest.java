package com.briberia.densite.card.XVP1801;

import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;

import org.junit.jupiter.api.Test;

/** Issue 5: ARC presets, video timing and video metadata, driven at the console through the proxy. */
class VideoTest {

	static Object value(HostLauncher host, String key) throws Exception {
		return ((MTParameter) host.proxy.getParameter(key)).getValue();
	}

	static String last(HostLauncher host, int opcode) {
		return String.valueOf(HostTestSupport.lastCommand(host, opcode));
	}

	@Test
	void arcPresetSendsCommandAndConversionFollows() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("set vAspectRatioIn 0");
		host.command("set vAspectRatioOut 1");
		host.command("set vAspectRatioPreset 3");
		assertEquals("0410 00 01 03", last(host, XVP1801Service.OPC_ARC_SET));
		assertEquals(11, value(host, "dAFDValueSMPTE"));
		assertEquals(0.1304, value(host, "vHSize"));
		assertEquals(0.1371, value(host, "vVcrop"));
		// the output ratio changes back: the conversion keys stay as the last preset left them
		host.command("set vAspectRatioOut 0");
		assertEquals(0, value(host, "vAspectRatioOut"));
	}
}
