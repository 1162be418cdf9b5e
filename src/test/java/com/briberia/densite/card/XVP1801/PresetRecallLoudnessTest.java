/*
 * Drives the automatic preset recall and loudness tabs of a started service. Card replies are fed
 * in with host.command("card ..."); the tests then check parameter values read with value(), Swing
 * components found with all(), and set commands read with last(host, opcode). Edits made in a
 * component, or with "set <key> <value>", must produce the expected set command, built from the
 * state the card last reported. The last test checks that a condition received from the card is
 * not sent back once the field's send delay has passed.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.icontrol.beans.MTToggleButton;
import com.briberia.icontrol.beans.view.PcmChannelStatus;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.autopresetrecall.ui.AutomaticPresetRecallPanel;

import java.awt.Container;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Automatic preset recall (009) and loudness (020). */
class PresetRecallLoudnessTest {

	/**
	 * Takes the first tabbed pane under host.panel. indexOfTab gives -1 for an unknown title and
	 * getComponentAt then throws, so a renamed tab fails the test here.
	 */
	static Container tab(HostLauncher host, String title) {
		JTabbedPane tabs = all(host.panel, JTabbedPane.class).get(0);
		return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
	}

	@Test
	void autoPresetRecallRepliesFillTheTabAndSetsReachTheCard() throws Exception {
		HostLauncher host = HostTestSupport.start();
		Container tab = tab(host, "Preset Recall");
		host.command("card 1071 00 00 00 00 00 00 00 00 00 00 64 00 00 00 00 00 00 00 00 00 C8");
		host.command("card 109A 02 1E");
		// channels 1, 3 and 16 present; types PCM, non-PCM, Dolby E, AC3, then PCM
		host.command("card 109D 05 80");
		host.command("card 1F20 01 01 02 03 04 01 01 01 01 01 01 01 01 01 01 01 01");
		assertEquals("P0E00000 - 0000000P", value(host, "aAutoPresetAudioStatus"));
		assertEquals("PCM", all(tab, PcmChannelStatus.class).get(0).getText());
		assertEquals("DolbyE", all(tab, PcmChannelStatus.class).get(2).getText());
		assertEquals("PPPPPPPPPPPPPPPP", all(tab, JFormattedTextField.class).get(1).getValue());
		// 200 is the reply's last byte, C8.
		assertEquals(200, all(tab, JSpinner.class).get(1).getValue());

		// 300 is 0x012C, so the two bytes that held 00 64 (100) in the 1071 reply become 01 2C.
		// Every other byte is the state last received.
		all(tab, JSpinner.class).get(0).setValue(300);
		assertEquals("1072 00 00 00 00 00 00 00 00 00 01 2C 00 00 00 00 00 00 00 00 00 C8", last(host, 0x1072));
		// Each set starts from the previous set's bytes, so the 01 2C from the spinner is still
		// there while the condition bytes change.
		host.command("set dAutoPresetConditionUser2 PPNNEEDD0000XXXX");
		assertEquals("1072 00 00 00 00 00 00 00 00 00 01 2C 00 00 FA 50 F0 00 0F 00 00 C8", last(host, 0x1072));
		// Both settings go out on 109B; only the last one sent is checked.
		host.command("set aAutoPresetAudioThreshold 4");
		host.command("set aAutoPresetAudioDuration 9");
		assertEquals("109B 04 64", last(host, 0x109B));

		// a GPI loads USER preset 1: turning recall on sets that GPI to do nothing
		host.command("card 2502 01 01 00 02 01 00 00 03 01 00 00 04 00");
		host.command("set dAutoPresetEnableUser 1");
		// Turning recall on changes only the first byte, from 00 to 01.
		assertEquals("1072 01 00 00 00 00 00 00 00 00 01 2C 00 00 FA 50 F0 00 0F 00 00 C8", last(host, 0x1072));
		// Compared with the 2502 reply, only the second byte changes, from 01 to 00, and the
		// opcode becomes the set opcode.
		assertEquals("2512 01 00 00 02 01 00 00 03 01 00 00 04 00", last(host, XVP1801Service.OPC_VMD_GPI_SET));
	}

	@Test
	void loudnessRepliesFillTheTabAndSetsReachTheCard() throws Exception {
		HostLauncher host = HostTestSupport.start();
		Container tab = tab(host, "Loudness");
		// metadata: input path 1 present with config 0 (2 programs), program 2 dialnorm 27; generator config 1 (3 programs)
		host.command("card 1302 00 01 00");
		host.command("card 1303 00 01");
		host.command("card 1304 01 00 00 00 00 00 00 00 1B" + " 00".repeat(29));
		host.command("card 1305 01 01");
		// metadata dialnorm, measurement on in LKFS, channels 1 and 2, in program 2, generator program 3,
		// limits -20 / -30, range +/-5, duration 60
		host.command("card 1701 01 11 00 00 00 03 21 14 1E 05 3C");
		host.command("card 1705 50");
		host.command("card 1707 02");
		assertEquals("-27 LKFS", value(host, "aDialnormIn"));
		assertEquals("-20.0 LKFS", value(host, "aLoudness"));
		assertEquals(19, value(host, "aMsrUpperLim"));
		assertEquals(1, value(host, "aChanSel-1"));
		assertEquals(1, value(host, "aMsrUpperLimAla"));
		List<MTToggleButton> programs = all(tab, MTToggleButton.class);
		assertTrue(programs.get(1).getButton().isSelected());
		assertTrue(programs.get(10).getButton().isSelected());

		// Clicking the first program button changes the seventh payload byte from 21, as received,
		// to 20.
		programs.get(0).getButton().doClick();
		assertEquals("1702 01 11 00 00 00 03 20 14 1E 05 3C", last(host, 0x1702));
		// As 14 hex (20) was shown as 19, the key is one below the byte, so 9 goes out as 0A. The
		// three sets add up in one 1702 command.
		host.command("set aMsrUpperLim 9");
		host.command("set aChanSel-9 1");
		host.command("set aDuration 300");
		assertEquals("1702 01 11 00 00 02 03 20 0A 1E 05 FC", last(host, 0x1702));
		host.command("set aLoudnessAccept 1");
		// 1703 carries no payload.
		assertEquals("1703", last(host, 0x1703));
	}

	@Test
	void programButtonsOfInactiveProgramsAreDisabled() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1302 00 01 00");
		host.command("card 1303 00 01");
		host.command("card 1305 01 01");
		host.command("card 1701 01 11 00 00 00 03 21 14 1E 05 3C");
		List<MTToggleButton> programs = all(tab(host, "Loudness"), MTToggleButton.class);
		// input: 2 programs, generator: 3 programs
		assertTrue(programs.get(1).getButton().isEnabled());
		// Buttons 0..7 are the input programs and 8..15 the generator's, which makes index 10
		// generator program 3 and index 11 its fourth program. The same numbering puts the
		// selections checked in the loudness test on input program 2 and generator program 3.
		assertFalse(programs.get(2).getButton().isEnabled());
		assertTrue(programs.get(10).getButton().isEnabled());
		assertFalse(programs.get(11).getButton().isEnabled());
	}

	@Test
	void gpiLoadingAPresetMakesThePanelAskBeforeRecallIsOn() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 2502 01 01 00 02 01 00 00 03 01 00 00 04 00");
		// A GPI reply alone, before any recall setting, is enough for the panel to report an
		// enabled GPI.
		assertTrue(((AutomaticPresetRecallPanel) tab(host, "Preset Recall")).isAnyGPIEnabled());
	}

	@Test
	void aesInputSelectionIsTakenAndRelabelsTheChannels() throws Exception {
		HostLauncher host = HostTestSupport.start("autoPresetAes=true");
		host.command("card 1071 02 00 00 00 00 00 00 00 00 00 64 00 00 00 00 00 00 00 00 00 C8");
		// With AES selected in the reply (first byte 02), the first channel is labelled 17.
		assertEquals("17", all(tab(host, "Preset Recall"), PcmChannelStatus.class).get(0).getChannelNumber());

		// The log must not contain "no module takes", showing that some module took the input
		// selection key.
		List<String> log = logged(() -> host.command("set aAutoPresetAudioInputSelection 0"));
		assertEquals("1072 00 00 00 00 00 00 00 00 00 00 64 00 00 00 00 00 00 00 00 00 C8", last(host, 0x1072));
		assertFalse(log.toString().contains("no module takes"), log.toString());
	}

	/** Automatic preset recall: a condition the card reports is not sent back to it. */
	@Test
	void aReceivedConditionIsNotSentBack() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1071 00 00 00 00 00 00 00 00 00 00 64 00 00 00 00 00 00 00 00 00 C8");
		// The second reply changes only the condition bytes, which updates the field from the
		// card.
		host.command("card 1071 00 00 00 00 00 00 00 00 00 00 64 00 00 FA 50 F0 00 0F 00 00 C8");
		Thread.sleep(1500); // the field sends its value after a 1 s pause
		// Waits for the Swing events queued so far, so a send the field queued on the event thread
		// would already have happened.
		SwingUtilities.invokeAndWait(() -> { });
		// "null" is what last gives here when no command of that opcode has gone out.
		assertEquals("null", last(host, 0x1072));
	}
}
