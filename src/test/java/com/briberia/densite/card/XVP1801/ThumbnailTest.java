package com.briberia.densite.card.XVP1801;

import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTParameter;

import org.junit.jupiter.api.Test;

class ThumbnailTest {

	@Test
	void thumbnailSettingsReachTheCardAndComeBackAtStart() throws Exception {
		String token = "thumb-" + System.nanoTime();
		HostLauncher host = HostTestSupport.start("token=" + token);
		host.command("card 1001 01 01 02 85 00");
		assertEquals(5, ((MTParameter) host.proxy.getParameter("vThumb_R")).getValue());

		host.proxy.setParameter("vThumb_Q", "SET", 0);
		assertEquals("1002 01 01 00 05 00", HostTestSupport.lastCommand(host, XVP1801Service.OPC_THUMB_SET).toString());

		HostLauncher again = HostTestSupport.start("token=" + token);
		assertEquals("1002 01 01 02 05 00", HostTestSupport.lastCommand(again, XVP1801Service.OPC_THUMB_SET).toString());
	}
}
