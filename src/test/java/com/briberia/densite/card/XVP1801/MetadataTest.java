/*
 * Exercises the Dolby metadata part of the card panel on a headless host. Card replies, fed as
 * "card" commands, fill the config, status, probe and generator views. Edits made through beans,
 * the parameter proxy or console "set" commands must yield matching commands in the card's
 * received list. The tests read private panel fields by reflection and check single byte positions
 * of the last command with a given opcode. CONFIG and seg3 build the reply payloads most tests
 * start from.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static com.briberia.densite.card.XVP1801.service.XVP1801Service.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.icontrol.beans.MTBean;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.view.ComboBox2;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.module.dolbymetadata.ui.MetadataCommonPanel;
import com.briberia.module.dolbymetadata.ui.MetadataPanel;

import java.awt.HeadlessException;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

class MetadataTest {

	/** Path 1: input VANC 2, delay 100 samples; VANC inserters: stream 1 path 1 SDID 3, stream 2 path 2 SDID 2. */
	static final String CONFIG = "card 1301 00 01 00 00 00 64 00 00 02 00 00 00 00 00 00 00 00 00 00 31 22 00";

	/** Segment 3 of one program: path/program byte, bitstream mode, coding mode (acmod), LFE, dialnorm. */
	static String seg3(int opcode, int pathProgram, int bsmod, int acmod, int lfe, int dialnorm) {
		// The payload is 40 bytes, zero except for the five given fields.
		int[] b = new int[40];
		b[0] = pathProgram;
		b[2] = bsmod;
		b[3] = acmod;
		b[7] = lfe;
		b[8] = dialnorm;
		// For example, seg3(op, 0x01, 0, 7, 1, 27) gives the bytes 01 00 00 07 00 00 00 01 1B,
		// followed by 31 zeros.
		StringBuilder s = new StringBuilder(String.format("card %04X", opcode));
		for (int x : b)
			s.append(String.format(" %02X", x));
		return s.toString();
	}

	@Test
	void sourceRoutingAndDelayPerPath() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command(CONFIG);
		MTComboBox backup = bean(host.panel, MTComboBox.class, "dMDCfgBackup");
		backup.getComboBox().setSelectedIndex(3);
		// substring(5) drops "card ", and "00 01 00" occurs once in CONFIG, so only the byte set
		// to 03 differs.
		assertEquals(CONFIG.substring(5).replace("00 01 00", "00 01 03"), last(host, OPC_MD_CONFIG));

		host.proxy.setParameter("dMDCfgGenerator2", "SET", 1);
		// The cast is needed because message holds signed bytes, in which 0x82 is negative.
		assertEquals((byte) 0x82, lastCommand(host, OPC_MD_CONFIG).message[8]);
		assertEquals(4, value(host, "dMDCfgDelaySample"));
		host.proxy.setParameter("dMDCfgDelaySample", "SET", 10);
		// The parameter reads 4 for the reply's 0x64 (100), and setting 10 sends 0x6A (106): a
		// rise of 6 in the parameter raises the byte by 6. Only the opcode and the first six bytes
		// are compared.
		assertEquals("1301 00 01 03 00 00 6A", last(host, OPC_MD_CONFIG).substring(0, 22));
		// path 2 sits at no delay, where the fine slider spans -47..47 samples: +5 is its position 52
		bean(host.panel, MTSliderH.class, "dMDCfgDelaySample2").getSlider().setValue(52);
		// Position 52 minus the 47 offset gives +5 samples.
		assertEquals(5, lastCommand(host, OPC_MD_CONFIG).message[12]);
	}

	@Test
	void decoderSourcesAreValidWhereADecoderSitsInItsSlot() throws Exception {
		// The dolbydec option makes the decoder sources available to this host.
		HostLauncher host = HostTestSupport.start("option1=dolbydec");
		JTextField warning = (JTextField) field(all(host.panel, MetadataPanel.class).get(0), "msgWarningTxt");
		host.command(CONFIG.replace("00 01 00", "00 01 04"));
		// Backup byte 04 is accepted, so the warning stays hidden.
		assertFalse(warning.isVisible());
		// backup Decoder 2: no decoder sits in slot 2
		host.command(CONFIG.replace("00 01 00", "00 01 05"));
		assertTrue(warning.isVisible());
		// The input choice at index 4 is marked inactive as well as the warning being shown.
		assertFalse(((MTChoiceInfo) value(host, "dMDCfgInput_INFO")).choices[4].active);
	}

	@Test
	void inputPresenceStatus() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1302 05 81 00");
		assertEquals(1, bean(host.panel, MTBean.class, "dMDStatusEmbed1").getIntValue());
		assertEquals(0, bean(host.panel, MTBean.class, "dMDStatusEmbed2").getIntValue());
		assertEquals(1, bean(host.panel, MTBean.class, "dMDStatusRS422").getIntValue());
		assertEquals(1, bean(host.panel, MTBean.class, "dMdPresenceEmbed1").getIntValue());
		assertEquals(1, value(host, "dMDStatusBackup"));
	}

	@Test
	void probeShowsInputSegment3PerProgram() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1303 00 03");
		// The reply makes the panel request each program, 1307 00 and then 1307 01, as the last
		// two commands; get(size - 2) reads the first of them.
		assertEquals("1307 00", host.card.getReceived().get(host.card.getReceived().size() - 2).toString());
		assertEquals("1307 01", last(host, OPC_MD_GET_INPUT_SEG3));
		host.command(seg3(OPC_MD_INPUT_SEG3, 0x01, 0, 7, 1, 27));

		MetadataPanel probe = all(host.panel, MetadataPanel.class).get(0);
		assertEquals("5.1+2", ((JLabel) field(probe, "lblMD_Input_ProgConfig")).getText());
		((JToggleButton[]) field(probe, "btnMD_Input_Programs"))[1].setSelected(true);
		assertEquals("3/2 + LFE", ((JLabel) field(probe, "lblMD_Input_CodingMode")).getText());
		assertEquals("-27 dB", ((JLabel) field(probe, "lblMD_Input_DialogLevel")).getText());
	}

	@Test
	void generatorEditReachesTheCard() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1305 00 03");
		assertEquals("1308 01", last(host, OPC_MD_GET_GEN_SEG3));
		host.command(seg3(OPC_MD_GEN_SEG3, 0x00, 0, 7, 1, 27));

		MetadataPanel generator = all(host.panel, MetadataPanel.class).get(0);
		ComboBox2 dialnorm = (ComboBox2) field(generator, "cmbMD_Gen_DialogLevel");
		// The combo index is dialnorm minus one: 27 selects index 26, and index 19 sends 20.
		assertEquals(26, dialnorm.getComboBox().getSelectedIndex());
		dialnorm.getComboBox().setSelectedIndex(19);
		assertEquals(20, lastCommand(host, OPC_MD_GEN_SEG3).message[8]);

		host.proxy.setParameter(DolbyMetadataConstants.METADATA_CURR_SEG1_PROG_CONF[0], "SET", 11);
		// 11 goes out as 0B, ahead of the 03 from the earlier reply.
		assertEquals("1305 0B 03", last(host, OPC_MD_GEN_SEG1));
	}

	@Test
	void generatorPresetsLoadSaveSaveInputRename() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.proxy.setParameter("dMDCfgLoadPreset", "SET", 5);
		host.proxy.setParameter("dMDCfgLoad", "SET", null);
		// Load choice 5 goes out as FE, while save choice 1 goes out as 01.
		assertEquals("1309 00 FE", last(host, OPC_MD_LOAD_PRESET));
		host.proxy.setParameter("dMDCfgLoadPreset", "SET", 1);
		host.proxy.setParameter("dMDCfgSave", "SET", null);
		assertEquals("130A 00 01", last(host, OPC_MD_SAVE_PRESET));
		host.proxy.setParameter("dMDCfgInputPreset2", "SET", 6);
		host.proxy.setParameter("dMDCfgSaveIn2", "SET", null);
		// The first byte is 01 for path 2, so path numbering in the command starts at zero.
		assertEquals("130B 01 11", last(host, OPC_MD_SAVE_INPUT));

		MetadataPanel presets = all(host.panel, MetadataPanel.class).get(0);
		presets.setPresetName(1, "News");
		// Index 1 goes out as 02, followed by the name's characters and a zero terminator.
		assertTrue(last(host, OPC_MD_PRESET_NAME).startsWith("130D 02 4E 65 77 73 00"));
		host.command("card 130D 02 4E 65 77 73 00");
		host.command("card 130C 00 02 00");
		// The name reply and then a status reply naming preset 02 make both the current-preset
		// label and choice 1 read "News".
		assertEquals("News", ((JLabel) field(presets, "lblCurrentPreset")).getText());
		assertEquals("News", ((MTChoiceInfo) value(host, "dMDCfgLoadPreset_INFO")).choices[1].label);
	}

	@Test
	void probeSaveTargetPastItsChoicesIsDropped() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.proxy.setParameter("dMDCfgInputPreset", "SET", 7);
		host.proxy.setParameter("dMDCfgSaveIn", "SET", null);
		// Choice 7 lies past the probe's choices and is not sent; the save goes out with 00.
		assertEquals("130B 00 00", last(host, OPC_MD_SAVE_INPUT));
	}

	@Test
	void userPresetSaveAsksWhileTheGeneratorHoldsUnsavedSettings() throws Exception {
		HostLauncher host = HostTestSupport.start("metadataPaths=1");
		// After this status reply, saving user preset 2 is sent without asking.
		host.command("card 130C 00 03 00");
		host.panel.saveUserPreset(2);
		assertEquals("130E 02", last(host, OPC_USER_PRESET_SAVE));

		host.command("card 130C 00 00 03");
		// After this status reply the save asks for confirmation, and the dialog throws
		// HeadlessException in a headless JVM, so no 130E 04 goes out yet.
		assertThrows(HeadlessException.class, () -> host.panel.saveUserPreset(4));
		assertEquals("130E 02", last(host, OPC_USER_PRESET_SAVE));
		// option 3 of the confirmation: the generator goes to its last user preset, then the card is saved
		all(host.panel, MetadataPanel.class).get(0).saveMetadataPreset();
		host.panel.doSaveConfig(null);
		// The generator is saved to preset 02 before the user preset save for 4 is sent.
		assertEquals("130A 00 02", last(host, OPC_MD_SAVE_PRESET));
		assertEquals("130E 04", last(host, OPC_USER_PRESET_SAVE));
	}

	/** Dolby metadata: the user preset save's option that saves the generators leaves a generator on a factory preset unsaved, its load selection where it was. */
	@Test
	void userPresetSaveLeavesAGeneratorOnAFactoryPresetUnsaved() throws Exception {
		HostLauncher host = HostTestSupport.start("metadataPaths=1");
		host.command("set dMDCfgLoadPreset 2");
		host.command("card 130C 00 0C 00");
		all(host.panel, MetadataPanel.class).get(0).saveMetadataPreset();
		// The status reply puts the generator on a factory preset, so no preset save goes out at
		// all.
		assertNull(lastCommand(host, OPC_MD_SAVE_PRESET));
		assertEquals(2, value(host, "dMDCfgLoadPreset"));
	}

	@Test
	void vancAbusRs422SetupAndSdidConflict() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command(CONFIG.replace("31 22 00", "31 31 00"));
		MetadataCommonPanel setup = all(host.panel, MetadataCommonPanel.class).get(0);
		// Both SDID bytes are 31 here, so the warning shows and SDID choice 2 is disabled for
		// stream 2.
		assertTrue(((JLabel) field(setup, "lblSDIDWarning")).isVisible());
		assertFalse(((MTChoiceInfo) value(host, "dMDCfgSDID2_INFO")).choices[2].active);

		bean(setup, MTComboBox.class, "dMDCfgSDID2").getComboBox().setSelectedIndex(3);
		// Index 3 for stream 2 is sent as 0x41 at message[20].
		assertEquals(0x41, lastCommand(host, OPC_MD_CONFIG).message[20]);
		host.proxy.setParameter("dMDCfgAbusIn", "SET", 3);
		host.proxy.setParameter("dMDCfgRS422", "SET", 2);
		byte[] config = lastCommand(host, OPC_MD_CONFIG).message;
		assertEquals(3, config[14]);
		// AES bus input 3 lands at message[14] and RS-422 2 lands at message[17].
		assertEquals(2, config[17]);
	}

	@Test
	void vancInsertionLinesAreTheVideoFormats() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 2602 00 01");
		host.command("card 2500 01 01 00 00 00 21 0E 0F");
		MetadataCommonPanel setup = all(host.panel, MetadataCommonPanel.class).get(0);
		assertEquals("14", bean(setup, MTComboBox.class, "aDolbyLineInsert_HD").getComboBox().getSelectedItem());
		assertEquals("15", bean(setup, MTComboBox.class, "aDolbyLineInsert_HD2").getComboBox().getSelectedItem());
		host.command("card 2602 02 01");
		// A second video format reply leaves both insertion lines at 14 and 15.
		assertEquals("14", bean(setup, MTComboBox.class, "aDolbyLineInsert_HD").getComboBox().getSelectedItem());
		assertEquals("15", bean(setup, MTComboBox.class, "aDolbyLineInsert_HD2").getComboBox().getSelectedItem());
	}

	@Test
	void rcpPerProgramValuesThroughTheConsole() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1303 00 03");
		host.command(seg3(OPC_MD_INPUT_SEG3, 0x01, 0, 7, 1, 27));
		host.command("set Path1-dMDInPROGRAMID 1");
		assertEquals(26, value(host, "Path1-dMDInDIALNORM"));
		// After program 1 is chosen, dialnorm 27 reads as 26, like the generator combo index, and
		// coding mode 7 with LFE reads as 11.
		assertEquals(11, value(host, "Path1-dMDInACMOD"));
	}

	@Test
	void reselectingTheBackupSourceSendsNothing() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command(CONFIG);
		host.proxy.setParameter("dMDCfgBackup", "SET", 0);
		// CONFIG already has backup 0, so choosing it again sends no config; the list holds only
		// what the card received, not the reply.
		assertNull(lastCommand(host, OPC_MD_CONFIG));
	}

	@Test
	void bitstreamMode7IsNamedAfterTheCodingMode() throws Exception {
		HostLauncher host = HostTestSupport.start();
		host.command("card 1305 00 03");
		host.command(seg3(OPC_MD_GEN_SEG3, 0x00, 7, 1, 0, 27));
		ComboBox2 bsmod = (ComboBox2) field(all(host.panel, MetadataPanel.class).get(0), "cmbMD_Gen_BSMOD");
		assertEquals("Voice Over (VO)", bsmod.getComboBox().getItemAt(7));
		// With bsmod 7 and acmod 1, both the combo item and the proxy's choice label read "Voice
		// Over (VO)".
		assertEquals("Voice Over (VO)", ((MTChoiceInfo) value(host, "Path1-dMDGenBSMOD_INFO")).choices[7].label);
	}
}
