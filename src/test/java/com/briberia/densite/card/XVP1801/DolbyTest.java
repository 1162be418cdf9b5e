/*
 * Tests the Dolby option modules of an XVP1801 card. An option1 or option2 argument installs a
 * module in slot 1 or slot 2. Its parameters are then keyed dMod1- or dMod2-, the card replies to
 * it with opcodes 1Dxx or 1Exx, and its commands go out as 1D80 or 1E80 under the matching slot
 * opcode. Each test loads a config reply, changes a bean or a parameter, and compares the whole
 * command. Then further replies check the status labels, tabs and texts.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTLabelStatus;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.dolbyDencoder.ui.DolbyD_EncoderPanel;
import com.briberia.module.dolbyEencoder.ui.DolbyE_EncoderPanel;
import com.briberia.module.dolbydecoder.ui.DolbyDecoderPanel;
import com.briberia.module.dsp710dolbydecoder.ui.DSP710DolbyDecoderPanel;

import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class DolbyTest {

	/**
	 * The opcodes under which slot 1 and slot 2 module commands are logged, read from the
	 * service's table in slot order.
	 */
	static final int SLOT1 = XVP1801Service.OPC_SLOT_COMMAND[0], SLOT2 = XVP1801Service.OPC_SLOT_COMMAND[1];
	// Dolby D encoder config: inputs 1..8, mode, stream/format, rate, source/reversion, latency, DD+ enable/mode, DD+ rate
	static final String DD_CONFIG = "00 00 01 02 03 04 05 06 07 00 02 0E 01 00 BB 00 00";
	// decoder config: delay, AES pair, detection, stream, input, listen, ProLogic, aux type/config/program, PCM settings
	static final String DEC_CONFIG = "00 00 02 00 00 00 00 00 01 00 00 00 00 00 1B 00 00 00";

	static String text(HostLauncher host, String key) {
		MTLabelStatus label = bean(host.panel, MTLabelStatus.class, key);
		// Status labels come in either of two bean classes, so the method looks for MTLabelStatus
		// first and falls back to MTStatusLabel.
		return label != null ? label.getText() : bean(host.panel, MTStatusLabel.class, key).getText();
	}

	static String zeros(int n) {
		// Every byte has a leading space so the result can follow a byte directly: zeros(2) gives
		// " 00 00".
		return " 00".repeat(n);
	}

	@Test
	void dolbyDEncoderSettingsReachCardAndRepliesUpdateTab() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbyd+");
		assertFalse(all(host.panel, DolbyD_EncoderPanel.class).isEmpty());
		host.command("card 1D03 " + DD_CONFIG);
		MTComboBox rate = bean(host.panel, MTComboBox.class, "dMod1-dDolbyDEncDataRate");
		// Rate index 1 replaces the reported 0E with 01, and every other byte is echoed from
		// DD_CONFIG.
		rate.getComboBox().setSelectedIndex(1);
		assertEquals("1D80 00 00 01 02 03 04 05 06 07 00 02 01 01 00 BB 00 00", last(host, SLOT1));
		bean(host.panel, MTComboBox.class, "dMod1-dDolbyDEncInSelCH1").getComboBox().setSelectedIndex(9);
		// Input index 9 goes into the first input byte. The rate byte is back at 0E because each
		// command starts from the card's last reported config.
		assertEquals("1D80 00 09 01 02 03 04 05 06 07 00 02 0E 01 00 BB 00 00", last(host, SLOT1));

		// the module supports Dolby Digital Plus: its enable appears once the card reports it
		bean(host.panel, MTCheckBox.class, "dMod1-dDolbyDDPEn").getCheckBox().doClick();
		// The DD+ enable byte, second from the end, goes out as 01.
		assertEquals("1D80 00 00 01 02 03 04 05 06 07 00 02 0E 01 00 BB 01 00", last(host, SLOT1));
		// Once the card reports the DD+ bytes 05 27, the mode combo and the rate combo both follow
		// the reply.
		host.command("card 1D03 00 00 01 02 03 04 05 06 07 00 02 0E 01 00 BB 05 27");
		assertEquals("Dolby D Plus Encode Test Mode -18 dBFS", bean(host.panel, MTComboBox.class, "dMod1-dDolbyDEncEncoderMode").getComboBox().getSelectedItem());
		assertEquals("704 kbps", rate.getComboBox().getSelectedItem());

		host.command("card 1D01 00 01 00 00 01");
		assertEquals("Encoding", text(host, "dMod1-dDolbyDEncEncoderStatus"));
		assertEquals("Valid", text(host, "dMod1-dDolbyDEncBitstreamStatus"));
	}

	@Test
	void dolbyEEncoderSettingsStatusAndDecoderProgram() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbydec", "option2=dolbye");
		DolbyE_EncoderPanel panel = all(host.panel, DolbyE_EncoderPanel.class).get(0);
		host.command("card 1E01 00 00 01 02 03 04 05 06 07 00 00");
		bean(host.panel, MTComboBox.class, "dMod2-dDolbyEEncBitDepth").getComboBox().setSelectedItem("16-bit");
		// Each setting starts from the reported last byte 00: 16-bit sends 02, and Pulldown On
		// then sends 04 without the earlier 02.
		assertEquals("1E80 00 00 01 02 03 04 05 06 07 00 02", last(host, SLOT2));
		bean(host.panel, MTComboBox.class, "dMod2-dDolbyEEncPulldowmMode").getComboBox().setSelectedItem("On");
		assertEquals("1E80 00 00 01 02 03 04 05 06 07 00 04", last(host, SLOT2));

		host.command("card 1E03 00 01 01 03 01");
		assertEquals("Encoding", text(host, "dMod2-dDolbyEEncEncoderStatus"));
		assertEquals("Locked", text(host, "dMod2-dDolbyEEncSyncStatus"));
		assertEquals("25 fps", text(host, "dMod2-dDolbyEEncRefStatus"));
		assertEquals("Valid", text(host, "dMod2-dDolbyEEncBitstreamStatus"));

		// the decoder in slot 1 reports program config 5.1+2: the encoder's shuffler labels follow it
		host.command("card 1D00 00 05 00");
		host.command("card 1D02 00 00 03");
		assertTrue(texts(panel).containsAll(List.of("1L", "1R", "1C", "1LFE", "1Ls", "1Rs", "2L", "2R")));
	}

	@Test
	void dolbyDecoderControlStatusProgramsAndAux() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbydec");
		DolbyDecoderPanel panel = all(host.panel, DolbyDecoderPanel.class).get(0);
		host.command("card 1D01 " + DEC_CONFIG);
		bean(host.panel, MTComboBox.class, "dMod1-dDetMode").getComboBox().setSelectedItem("Dolby E");
		// Dolby E detection sets byte 3 to 01.
		assertEquals("1D80 00 00 02 01 00 00 00 00 01 00 00 00 00 00 1B 00 00 00", last(host, SLOT1));
		bean(host.panel, MTComboBox.class, "dMod1-aAESSel").getComboBox().setSelectedIndex(3);
		// AES index 3 sets byte 2 to 03, and the detection byte is back to its reported 00.
		assertEquals("1D80 00 00 03 00 00 00 00 00 01 00 00 00 00 00 1B 00 00 00", last(host, SLOT1));

		host.command("card 1D00 00 05 00");
		assertEquals("Dolby E 20-bit", text(host, "dMod1-dBitStreamFormat"));
		JTabbedPane tabs = all(panel, JTabbedPane.class).get(0);
		// With a Dolby E stream, tab 1 is enabled and tab 2, the Dolby Digital tab, is disabled.
		assertTrue(tabs.isEnabledAt(1));
		assertFalse(tabs.isEnabledAt(2));
		host.command("card 1D02 00 00 03");
		assertEquals("5.1+2", text(host, "dMod1-dProgramConfig"));
		assertEquals("25 fps", text(host, "dMod1-dProgramOutRate"));
		// program 1: rate, complete main, 3/2 with LFE, Dolby Surround, dialnorm 27, Lo/Ro preferred
		host.command("card 1D03 00 00 03 00 07" + zeros(2) + " 02 01 1B" + zeros(8) + " 02" + zeros(20));
		assertEquals("3/2 (L, C, R, Ls, Rs) + LFE", text(host, "dMod1-dProgCodingMode1"));
		assertEquals("-27 dBFS", text(host, "dMod1-dProgDialNorm1"));
		assertTrue(texts(panel).containsAll(List.of("Lo", "Ro")));

		// Dolby Digital: 448 kbps, 2/0
		host.command("card 1D00 00 00 00");
		host.command("card 1D04 00 0F 00 02" + zeros(34));
		// Tab 2 becomes enabled once the Dolby Digital format and its metadata reply have both
		// arrived.
		assertTrue(tabs.isEnabledAt(2));
		assertEquals("2/0 (L, R)", text(host, "dMod1-dProgCodingModeDD"));
		assertEquals("448 kbps", text(host, "dMod1-dDataRate_DE"));
	}

	/** Dolby decoder: with a Dolby Digital stream the aux output follows that stream's preferred downmix. */
	@Test
	void dolbyDigitalPreferredDownmixShowsOnTheAuxOutput() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbydec");
		DolbyDecoderPanel panel = all(host.panel, DolbyDecoderPanel.class).get(0);
		host.command("card 1D01 " + DEC_CONFIG);
		// an earlier Dolby E program 1 with Lo/Ro preferred
		host.command("card 1D00 00 05 00");
		host.command("card 1D02 00 00 03");
		host.command("card 1D03 00 00 03 00 07" + zeros(2) + " 02 01 1B" + zeros(8) + " 02" + zeros(20));
		// Dolby Digital: 448 kbps, 2/0, Lt/Rt preferred
		host.command("card 1D00 00 00 00");
		// The byte 01 thirteen places past the coding mode selects Lt/Rt, replacing the Lo/Ro
		// shown from the earlier Dolby E program.
		host.command("card 1D04 00 0F 00 02" + zeros(13) + " 01" + zeros(20));
		assertTrue(texts(panel).containsAll(List.of("Lt", "Rt")));
	}

	@Test
	void dsp710DecoderControlWithProLogicAndDelayCompensation() throws Exception {
		HostLauncher host = HostTestSupport.start("option2=dsp710");
		assertFalse(all(host.panel, DSP710DolbyDecoderPanel.class).isEmpty());
		// The DSP710 decoder in slot 2 takes the same config layout as the Dolby decoder.
		host.command("card 1E01 " + DEC_CONFIG);
		// a reported delay of 0 frames is published
		assertEquals(0, value(host, "dMod2-dDolbyDelayCompensate"));
		MTComboBox delay = bean(host.panel, MTComboBox.class, "dMod2-dDolbyDelayCompensate");
		assertEquals("None", delay.getComboBox().getSelectedItem());
		delay.getComboBox().setSelectedItem("2 Frames");
		// 2 Frames sets the delay byte, byte 1, to 02.
		assertEquals("1E80 00 02 02 00 00 00 00 00 01 00 00 00 00 00 1B 00 00 00", last(host, SLOT2));
		bean(host.panel, MTComboBox.class, "dMod2-dProLogicDecodeMode").getComboBox().setSelectedIndex(1);
		assertEquals("1E80 00 00 02 00 00 00 00 01 01 00 00 00 00 00 1B 00 00 00", last(host, SLOT2));
		bean(host.panel, MTComboBox.class, "dMod2-dListenMode").getComboBox().setSelectedIndex(4);
		assertEquals("1E80 00 00 02 00 00 00 04 00 01 00 00 00 00 00 1B 00 00 00", last(host, SLOT2));
		host.command("card 1E00 00 07 00");
		assertEquals("PCM", text(host, "dMod2-dBitStreamFormat"));
	}

	@Test
	void ddPlusEnableRequestDoesNotRideAlongWithLaterSettings() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbyd+");
		host.command("card 1D03 " + DD_CONFIG);
		// "set" writes the parameter through the host, like a panel change would.
		host.command("set dMod1-dDolbyDDPEn 1");
		assertEquals("1D80 00 00 01 02 03 04 05 06 07 00 02 0E 01 00 BB 01 00", last(host, SLOT1));
		// the card did not report DD+ enabled: a later setting goes out with the reported byte
		host.command("set dMod1-dDolbyDEncStreamNumber 3");
		// Stream number 3 changes byte 10 from 02 to 06, and the DD+ byte returns to the reported
		// 00 instead of keeping the 01 that was requested.
		assertEquals("1D80 00 00 01 02 03 04 05 06 07 00 06 0E 01 00 BB 00 00", last(host, SLOT1));
	}

	@Test
	void metadataReversionTakesOnlyOffAndOn() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbyd", "option2=dolbye");
		// Cutting six characters drops the last two bytes, so the encoder config is shorter than
		// usual.
		host.command("card 1D03 " + DD_CONFIG.substring(0, DD_CONFIG.length() - 6));
		host.command("card 1E01 00 00 01 02 03 04 05 06 07 00 08");
		int sent = host.card.getReceived().size();
		host.command("set dMod1-dDolbyDEncMetaReversionMode 2");
		host.command("set dMod2-dDolbyeEncMetaReversionMode 2");
		// Value 2 is neither off nor on, so neither slot sends a command.
		assertEquals(sent, host.card.getReceived().size());
	}

	@Test
	void dolbyDigitalStatusBeforeItsMetadataShowsNoDolbyEConfig() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dolbydec");
		host.command("card 1D00 00 00 00");
		// A Dolby Digital status alone publishes no program config; the metadata reply that
		// follows publishes 34.
		assertNull(host.proxy.getParameter("dMod1-dProgramConfig"));
		host.command("card 1D04 00 0F 00 02" + zeros(34));
		assertEquals(34, value(host, "dMod1-dProgramConfig"));
	}
}
