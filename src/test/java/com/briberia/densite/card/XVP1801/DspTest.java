/*
 * Tests the DUP701 upmixer and the DSP700 and DSP700 JA modules of an XVP1801 card through a
 * HostLauncher. The modules share the DUP config: a slot byte, a flag byte and the settings, sent
 * back under opcode 1612 with the slot first. Most checks change one bean or proxy parameter and
 * compare the whole command against the last reply. Refusals are checked by counting received
 * messages or by logged() returning an empty list. Some modules ask the operator first, so those
 * tests set values through the proxy.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTOneImageStatus;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.dsp700.ui.DSP700Panel;
import com.briberia.module.dsp700junger.ui.DSP700_JAPanel;
import com.briberia.module.dup701.ui.DUP701Panel2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class DspTest {

	// DUP config: slot, flags (enable, mode, LFE, reversion), width, depth, LFE level, inputs L R C LFE Ls Rs,
	// metadata path, speeds, threshold, downmix type, inputs L2 R2
	static final String DUP_CONFIG = "00 05 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07";
	/**
	 * The opcode of every DUP config command, whichever slot sends it.
	 */
	static final int DUP = XVP1801Service.OPC_DUP_CONFIG;

	/** The 97-byte JA programs reply: slot, then 12 bytes per program (program 1 monitors, configuration 5.1). */
	static String jaPrograms() {
		// The slot byte, then eight 12-byte programs, 97 bytes in all. Only program 1 has byte 6
		// at 23 instead of 03; the test uses 0x20 there as the monitor flag.
		StringBuilder b = new StringBuilder("00");
		for (int i = 0; i < 8; i++)
			b.append(i == 0 ? " 14 18 24 14 32 05 23 08 01 12 00 00" : " 14 18 24 14 32 05 03 08 01 12 00 00");
		return b.toString();
	}

	@Test
	void dup701UpmixerSettingsReachCardAndRepliesUpdateTab() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dup701");
		assertFalse(all(host.panel, DUP701Panel2.class).isEmpty());
		host.command("card 1D01 " + DUP_CONFIG);
		MTComboBox mode = bean(host.panel, MTComboBox.class, "dMod1-dDUPUpMixEnable");
		// Flag byte 05 shows AutoMAX-II, and Upmix sends 03 in its place.
		assertEquals("AutoMAX-II", mode.getComboBox().getSelectedItem());
		mode.getComboBox().setSelectedItem("Upmix");
		assertEquals("1612 00 03 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07", last(host, DUP));
		bean(host.panel, MTComboBox.class, "dMod1-dDUPReversionMode").getComboBox().setSelectedItem("Last Valid");
		// Last Valid adds 0x20 to the flag: 05 becomes 25.
		assertEquals("1612 00 25 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07", last(host, DUP));
		bean(host.panel, MTComboBox.class, "dMod1-dDUPRsSelect").getComboBox().setSelectedIndex(9);
		// Index 9 replaces the Rs input byte, 05, with 09.
		assertEquals("1612 00 05 21 64 0C 00 01 02 03 04 09 00 09 18 0F 00 06 07", last(host, DUP));
		bean(host.panel, MTSliderH.class, "dMod1-dDUPThresh").getSlider().setValue(30);
		// A slider value of 30 goes out as 3C in the threshold byte, which was 0F.
		assertEquals("1612 00 05 21 64 0C 00 01 02 03 04 05 00 09 18 3C 00 06 07", last(host, DUP));
		bean(host.panel, MTComboBox.class, "dMod1-dDUPPassUpSpeed").getComboBox().setSelectedItem("Slow");
		// Slow replaces the pass-up speed byte 18 with 63.
		assertEquals("1612 00 05 21 64 0C 00 01 02 03 04 05 00 09 63 0F 00 06 07", last(host, DUP));

		// the card's processing: passing, then upmixing, when width and depth can be adjusted
		MTSliderH depth = bean(host.panel, MTSliderH.class, "dMod1-dDUPSurrDepth");
		host.command("card 1D00 00 01");
		assertFalse(depth.getSliderComponentPanel().isEnabled());
		// Status 01 (passing) disables the depth slider and 03 (upmixing) enables it; the config's
		// depth byte 64 shows as 100.
		host.command("card 1D00 00 03");
		assertTrue(depth.getSliderComponentPanel().isEnabled());
		assertEquals(100, depth.getSlider().getValue());
	}

	@Test
	void dsp700ConfigAlcProgramsPresetsAndUpmix() throws Exception {
		HostLauncher host = HostTestSupport.start("option2=dsp700");
		DSP700Panel panel = all(host.panel, DSP700Panel.class).get(0);
		int mode = XVP1801Service.OPC_DSP700_MODE, config = XVP1801Service.OPC_DSP700_CONFIG;
		// ALC program 1: mode 5.1/2.0, gate -30, freeze -20, limiter drive -6, master -12
		host.command("card 1E04 01 00 02 E2 EC FA F4");
		// ALC mode replies for slot 01, programs 00 and 01, with mode bytes 02 and 01.
		host.command("card 1E04 01 01 01 E2 EC FA F4");
		StringBuilder alc = new StringBuilder("01 00 00 00 14 0C 32 32 FA F8 03 E8 07 D0 0F A0 00 FD 03 00 0A 00 14 00 1E 20 0C 32");
		alc.append(" 32".repeat(10)).append(" FC".repeat(5)).append(" 24".repeat(5)).append(" 09 09").append(" 00".repeat(5));
		// The ALC config reply for slot 01, program 00: PEQ, band thresholds, drives and trailing
		// bytes appended in groups.
		host.command("card 1E02 " + alc);
		host.command("card 1E01 01 05 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");

		// config tab: input select, ALC mode and bypass, upmix
		bean(host.panel, MTComboBox.class, "dMod2-dDUPR2Select").getComboBox().setSelectedIndex(3);
		// R2 index 3 replaces the last byte, 07, with 03 in slot 01's config.
		assertEquals("1612 01 05 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 03", last(host, DUP));
		MTComboBox alcMode = bean(host.panel, MTComboBox.class, "dMod2-AGC1-dDSP700AGCCtrl");
		assertEquals("5.1/2.0", alcMode.getComboBox().getSelectedItem());
		alcMode.getComboBox().setSelectedItem("5.1");
		// 5.1 sends mode 03 in place of 02. PGM2's bypass then adds 0x80 to its reported 01,
		// giving 81.
		assertEquals("1622 01 00 03 E2 EC FA F4", last(host, mode));
		bean(host.panel, MTCheckBox.class, "dMod2-AGC2-dDSP700AGCCtrlBypass").getCheckBox().doClick();
		assertEquals("1622 01 01 81 E2 EC FA F4", last(host, mode));
		bean(host.panel, MTComboBox.class, "dMod2-dDUPUpMixEnable").getComboBox().setSelectedItem("Upmix");
		assertEquals("1612 01 03 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07", last(host, DUP));

		// following metadata path 1, the tab shows the path's metadata presence
		host.command("card 1E01 01 07 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		// With flag byte 07 the module follows metadata path 1, and the 1302 reply sets the
		// presence indicator to ON.
		host.command("card 1302 00 01 00");
		assertEquals("ON", bean(panel, MTOneImageStatus.class, "dMod2-aLAMetadataPres").getStringValue());

		// ALC PGM1: ratio, release, PEQ, multiband threshold, limiter drive
		bean(host.panel, MTComboBox.class, "dMod2-AGC1-dDSP700AGCRatioInput").getComboBox().setSelectedIndex(5);
		// The first 28 characters are the opcode and bytes 0..7; ratio index 5 puts 20 where the
		// reply had 14.
		assertEquals("1620 01 00 00 00 20 0C 32 32", last(host, config).substring(0, 28));
		bean(host.panel, MTSliderH.class, "dMod2-AGC1-dDSP700AGCReleaseInput").getSlider().setValue(60);
		assertEquals("1620 01 00 00 00 14 0C 32 3C", last(host, config).substring(0, 28));
		bean(host.panel, MTSliderH.class, "dMod2-AGC1-dDSP700PEQFreq2").getSlider().setValue(980);
		// Characters 35..45 are bytes 10..13. After the slider is set to 980, both frequency pairs
		// read 03 E8.
		assertEquals("03 E8 03 E8", last(host, config).substring(35, 46));
		bean(host.panel, MTSliderH.class, "dMod2-AGC1-dDSP700AGCThreshBand1").getSlider().setValue(12);
		// Setting band 1's threshold to 12 leaves 0 at byte 38 of the raw message.
		assertEquals(0, lastCommand(host, config).message[38]);
		bean(host.panel, MTSliderH.class, "dMod2-AGC1-dDSP700OutLimiterDriveCopy").getSlider().setValue(24);
		// The limiter drive copy slider is set to 24, and drive byte FA goes out as 00 in the mode
		// command.
		assertEquals("1622 01 00 02 E2 EC 00 F4", last(host, mode));

		// presets: choose, load, current
		bean(host.panel, MTComboBox.class, "dMod2-AGC1-dDSP700Preset").getComboBox().setSelectedItem("Preset 4");
		button(panel, "Load").doClick();
		assertEquals("1623 01 00 04", last(host, XVP1801Service.OPC_DSP700_LOAD_PRESET));
		assertFalse(texts(panel).contains("Preset 3"));
		host.command("card 1E03 01 00 03");
		// The current preset shows only after the card's 1E03 reply, not after the load command.
		assertTrue(texts(panel).contains("Preset 3"));

		// upmix tab
		bean(host.panel, MTSliderH.class, "dMod2-dDUPCWidth").getSlider().setValue(50);
		// Width 50 goes out as 32, with flag 07 taken from the later config reply.
		assertEquals("1612 01 07 32 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07", last(host, DUP));
	}

	@Test
	void dsp700JaModuleConfigLevelerPresetsAndLoudness() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dsp700ja");
		DSP700_JAPanel panel = all(host.panel, DSP700_JAPanel.class).get(0);
		host.command("card 1D01 00 03 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		host.command("card 1D04 " + jaPrograms());
		int program = XVP1801Service.OPC_JA_PROGRAM;

		// module config: ITU filter, monitor, link mode, program configuration; active programs
		bean(host.panel, MTCheckBox.class, "dMod1-dDSP700JaMonitor").getCheckBox().doClick();
		// The monitor click clears 0x20 in program 1's byte 6, so 23 becomes 03.
		assertEquals("1B28 00 00 14 18 24 14 32 05 03 08 01 12 00 00", last(host, program));
		bean(host.panel, MTComboBox.class, "dMod1-dDSP700JaLinkMode").getComboBox().setSelectedItem("Movie");
		assertEquals("1B28 00 00 14 18 24 14 32 05 23 08 01 12 02 00", last(host, program));
		// the filter and the program configuration ask the operator first: set through the proxy
		host.proxy.setParameter("dMod1-aJAAgcITUFilterEnabledPGM1", "SET", 1);
		// The ITU filter adds 0x40 to byte 6, so 23 becomes 63. The link mode byte is back to 00
		// because the card has not reported Movie.
		assertEquals("1B28 00 00 14 18 24 14 32 05 63 08 01 12 00 00", last(host, program));
		host.proxy.setParameter("dMod1-dDSP700JaProgConfig", "SET", 1);
		assertEquals("1B28 00 00 14 18 24 14 32 05 23 08 01 12 00 01", last(host, program));
		host.command("card 1D02 00 00 14 18 24 14 32 05 23 08 01 12 02 01");
		JTabbedPane tabs = all(panel, JTabbedPane.class).get(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		// After the 1D02 reply with configuration 01, PGM1 is split into its LFE, C, LsRs and
		// Upmix tabs.
		assertEquals(List.of("Config", "PGM1", "PGM1-LFE", "PGM1-C", "PGM1-LsRs", "PGM1-Upmix", "PGM2"), titles);

		// leveler of the tab "PGM2" (the card's program 7)
		bean(host.panel, MTComboBox.class, "dMod1-dDSP700JaTargetLoudnessPGM7").getComboBox().setSelectedItem("-20 dBFS");
		// Tab PGM2 is the card's program 7, index 06. -20 dBFS sets the target byte to 14 where it
		// was 18.
		assertEquals("1B28 00 06 14 14 24 14 32 05 03 08 01 12 00 00", last(host, program));
		bean(host.panel, MTSliderH.class, "dMod1-dDSP700JaMaxGainPGM7").getSlider().setValue(12);
		// A max gain of 12 goes out as 0C in place of 05.
		assertEquals("1B28 00 06 14 18 24 14 32 0C 03 08 01 12 00 00", last(host, program));

		// presets: choose, load, save, rename, current
		bean(host.panel, MTComboBox.class, "dMod1-dDSP700JaPresetPGM1").getComboBox().setSelectedItem("Preset 2");
		host.proxy.setParameter("dMod1-dDSP700JaLoadPresetPGM1", "SET", null);
		assertEquals("1B30 00 00 01", last(host, XVP1801Service.OPC_JA_PRESET_LOAD));
		host.proxy.setParameter("dMod1-dDSP700JaSavePresetPGM1", "SET", null);
		assertEquals("1B31 00 00 01", last(host, XVP1801Service.OPC_JA_PRESET_SAVE));
		panel.setPresetName(1, "News");
		// A rename updates the entry that is already selected in the preset combo.
		assertEquals("News", bean(host.panel, MTComboBox.class, "dMod1-dDSP700JaPresetPGM1").getComboBox().getSelectedItem());
		host.command("card 1D03 00 00 03");
		assertTrue(texts(panel).contains("Preset 3"));

		// instant loudness: the meters get the reply whole
		host.command("card 1D05 00 00 00 00 00 E8 E9 02 00");
		// The 9-byte reply is published whole, as a byte array.
		assertEquals(9, ((byte[]) value(host, "dMod1-dInstantLoudnessJA")).length);
	}

	@Test
	void lfeChangeKeepsReversionMode() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dup701", "option2=dsp700ja");
		host.command("card 1D01 00 25 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		host.proxy.setParameter("dMod1-dDUPLFEEnable", "SET", 1);
		// LFE on adds 0x08 and keeps the reversion bit: 25 becomes 2D. LFE off clears it: 3F
		// becomes 37.
		assertEquals(0x2D, lastCommand(host, DUP).message[1]);
		host.command("card 1E01 01 3F 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		host.proxy.setParameter("dMod2-dDUPLFEEnable", "SET", 0);
		assertEquals(0x37, lastCommand(host, DUP).message[1]);
	}

	@Test
	void jaHardUpmixKeepsFollowMetadataPath2() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dsp700ja");
		host.command("card 1D01 00 07 21 64 0C 00 01 02 03 04 05 01 09 18 0F 00 06 07");
		host.proxy.setParameter("dMod1-dDUPUpMixHardEnable", "SET", 1);
		// Hard upmix changes the flag from 07 to 06 and keeps the metadata path byte 01.
		assertEquals("1612 00 06 21 64 0C 00 01 02 03 04 05 01 09 18 0F 00 06 07", last(host, DUP));
	}

	@Test
	void jaProgramConfigPastTheListIsDropped() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dsp700ja");
		host.command("card 1D01 00 03 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		host.command("card 1D04 " + jaPrograms());
		int before = host.card.getReceived().size();
		// the configuration list of a model 16 with upmix has 8 entries (0..7)
		assertEquals(List.of(), logged(() -> host.proxy.setParameter("dMod1-dDSP700JaProgConfig", "SET", 8)));
		assertEquals(before, host.card.getReceived().size());
	}

	@Test
	void jaWithoutUpmixTakesTheDupConfigWithoutError() throws Exception {
		// The :15 variant, which the test name describes as having no upmix, accepts a DUP config
		// without logging anything.
		HostLauncher host = HostTestSupport.start("option1=dsp700ja:15");
		assertEquals(List.of(), logged(() -> host.command("card 1D01 " + DUP_CONFIG)));
	}

	@Test
	void shortDupConfigFollowingMetadataTakesPath1() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dup701", "option2=dsp700ja");
		assertEquals(List.of(), logged(() -> {
			// Each short config stops after the Rs input, with no metadata path byte, yet produces
			// no logged error.
			host.command("card 1D01 00 07 21 64 0C 00 01 02 03 04 05");
			host.command("card 1E01 01 07 21 64 0C 00 01 02 03 04 05");
		}));
		// Flag 07 is published as 4 for the dup701 module in slot 1 and as 3 for the JA module in
		// slot 2.
		assertEquals(4, value(host, "dMod1-dDUPUpMixEnable"));
		assertEquals(3, value(host, "dMod2-dDUPUpMixEnable"));
	}

	@Test
	void jaZeroGainZoneAndTargetPastTheirChoicesAreDropped() throws Exception {
		HostLauncher host = HostTestSupport.start("option1=dsp700ja");
		host.command("card 1D01 00 03 21 64 0C 00 01 02 03 04 05 00 09 18 0F 00 06 07");
		host.command("card 1D04 " + jaPrograms());
		int sent = host.card.getReceived().size();
		// 9 and 22 are past the zero-gain-zone and target choices, so no command goes out.
		host.proxy.setParameter("dMod1-dDSP700JaZeroGainZoneBelowPGM1", "SET", 9);
		host.proxy.setParameter("dMod1-dDSP700JaTargetLoudnessPGM1", "SET", 22);
		assertEquals(sent, host.card.getReceived().size());
	}
}
