/*
 * Builds a Swing panel for automatic preset recall: it shows the live presence and type of sixteen
 * audio channels, and lets each user edit a sixteen-character audio condition and a delay, plus
 * one shared enable checkbox. The constructor registers proxy processors in the owner's bean map,
 * and every incoming parameter value is sent through ProxyProcessorImpl.newVal, which stores it
 * and updates the matching widgets. On the outgoing side, each key release commits the condition
 * field's text, the resulting "value" change rechecks conflicts and restarts a one-second
 * single-shot timer, and when that timer fires the condition is sent through the owner's proxy.
 * setAudioInputSelectionSupported has to be called before init, and init has to run before
 * channel-type or input-selection values arrive, because their handlers write to labels that init
 * creates.
 */
package com.briberia.module.autopresetrecall.ui;

import com.briberia.densite.coreconstants.GPIConstants;
import com.briberia.icontrol.beans.BeanConfirmationListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBChoice;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTLabel;
import com.briberia.icontrol.beans.ProxyProcessor;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.view.PcmChannelStatus;
import com.briberia.icontrol.beans.view.RangeControlledListener;
import com.briberia.icontrol.beans.view.RangeControlledObject;
import com.briberia.icontrol.beans.view.SpinButton2;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.module.autopresetrecall.interfaces.AutomaticPresetRecallConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * Listens for actions from the help button and the per-user response timers, and for "value"
 * property changes from the condition fields.
 */
public class AutomaticPresetRecallPanel extends JPanel implements ActionListener, PropertyChangeListener,
		AutomaticPresetRecallConstants, GPIConstants {
	// PRIVATE STATIC/DYNAMIC
	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(AutomaticPresetRecallPanel.class);

	// these are used by the BeanConfirmationListener
	private static final String GPI_AUTO_PRESETS_WARNING_TITLE = "Warning";

	/**
	 * Returned by BeanConfirmationListenerImpl as the dialog text when the enable checkbox is
	 * being turned on while any GPI value is nonzero.
	 */
	private static final String GPI_AUTO_PRESETS_WARNING_MSG = "<html>"
			+ "<font size=3>"
			+ "You are about to enable Automatic Preset Recall based on the audio channel presence and type."
			+ "<br>"
			+ "This mode is incompatible with User Presets recall using GPIs."
			+ "<br>"
			+ "<br>"
			+ "If you accept this change, the GPI settings will be disabled and you will have to re-enable them"
			+ "<br>" + "later if needed."
			+ "<br>"
			+ "<br>"
			+ "Click <B>OK</B> to accept the Automatic Preset Recall and disable the GPIs."
			+ "<br>"
			+ "Click <B>Cancel</B> to abort the current operation."
			+ "</font>"
			+ "</html>";

	/**
	 * Shown by the help button; its type characters are the same letters the condition mask
	 * accepts.
	 */
	private static final String HELP_MESSAGE = 
			  "<html>"
			+ "<font size=3>"
			+ "iControl labels and attributes versus audio presence and type:<br><br>"
			+ "<table border='1'>"
			+ "<tr><th>Audio Type</th><th>iControl label</th><th>Presence/Type Char</th></tr>"
			+ "<tr><td>Not Present</td><td>(blank)</td><td>0</td></tr>"
			+ "<tr><td>PCM</td><td>PCM</td><td>P</td></tr>"
			+ "<tr><td>Non-PCM</td><td>NPCM</td><td>N</td></tr>"
			+ "<tr><td>Dolby-E</td><td>DolbyE</td><td>E</td></tr>"
			+ "<tr><td>Dolby Digital</td><td>AC3</td><td>D</td></tr>"
			+ "<tr><td>Don't care</td><td>---</td><td>X</td></tr>"
			+ "</table>"
			+ "</font>"
			+ "</html>"
			;

	// PROTECTED STATIC/DYNAMIC
	protected static final String[] PCM_STR = {
			"",
			"PCM",
			"NPCM",
			"DolbyE",
			"AC3" };

	/**
	 * Parallel to PCM_STR, so one channel-type code from 0 to 4 selects both the label text and
	 * its background colour.
	 */
	protected static final Color[] PCM_COLOR = {
			MTBeanConstants.PCM_NA,
			MTBeanConstants.PCM_PCM_COLOR,
			MTBeanConstants.PCM_NPCM_COLOR,
			MTBeanConstants.PCM_DOLBYE_COLOR,
			MTBeanConstants.PCM_AC3_COLOR
	};

	/**
	 * Column header shown above the condition fields, with spacing laid out against the monospaced
	 * field text; updateAudioInputSelection swaps it for the 17 to 32 header.
	 */
	private static final String TXT_CHANNEL_NR_1_16 = "1               8       9              16";
	private static final String TXT_CHANNEL_NR_17_32 = "17             24     25             32";
	
	/**
	 * Supplies the proxy used for every outgoing SET, the cloned-bean map the processors are
	 * registered in, and insertItem for the bound widgets.
	 */
	private MTGenericPanelInterface owner;
	/**
	 * Sizes every per-user array; parameter names number users from 1 to nrUsers, while array
	 * indices run from 0.
	 */
	private int nrUsers;
	
	private int audioInputSelection;		// 0 -> 1/16 ; 1 -> 17/32

	/**
	 * Last received channel-type codes, one for each of the sixteen labels.
	 */
	private int[] audioChannelType; // audio channel type (PCM/NP/DolbyE/AC3)

	// audio labels
	private PcmChannelStatus[] pcmPresetLabels; // audio presence/channel type labels
	private JButton helpButton;
	private ImageIcon questionIcon;
	
	private BeanConfirmationListenerImpl confirmationListener;

	/**
	 * Replaced in init by the checkbox that insertItem binds to dAutoPresetEnableUser; its int
	 * value turns conflict marking on or off and decides isAnyAutoPresetRecallEnabled.
	 */
	public MTCheckBox chkUserEnable = null;

	private JLabel[] lblUserPresets;
	private JLabel lblChannelHeader;
	/**
	 * Always holds five entries, filled from the first five received preset names, whatever
	 * nrUsers is.
	 */
	String[] userPresetNames = new String[5];

	/**
	 * One field per user; each field's name is its index as a string, which is how the shared key
	 * listener finds the field's slot.
	 */
	private JFormattedTextField[] userConditionField;
	/**
	 * Proxy values can arrive before init has built the fields, so checkPresetConflicts does
	 * nothing until this is set.
	 */
	private boolean userConditionFieldInitialized = false;
	/**
	 * Caret saved when a condition is sent, then restored after a received value replaces the
	 * field text, so the cursor stays where the user was typing.
	 */
	private int[] caretPosition;
    MaskFormatter formatter;

	protected SpinButton2[] spinDelay;

	private RangeControlledImpl rcImpl;

	/**
	 * Last received values of the five GPI configuration parameters; they stay 0 until received,
	 * and any nonzero value counts as a GPI in use.
	 */
	private int[] gpiConfigValues = {0, 0, 0, 0, 0};
	private int gpiSetToLoadPreset = 0;

	boolean isSetUserConditionAllowed = true;

	/**
	 * One-second single-shot timer per user that delays sending a condition until edits pause.
	 */
	private Timer[] responseTimer;
	private String[] lastSentUserCondition;
	
	// support for audio channels 1/16 or 17/32
	private boolean audioInputSelectionSupported = false;

	// CONSTRUCTOR
	public AutomaticPresetRecallPanel(MTGenericPanelInterface ownerPanel, int nrUsers) {
		this.owner = ownerPanel;
		this.nrUsers = nrUsers;

		// Entries stay null until a condition is first sent or received; updateAutoPresetCondition
		// records each value it receives.
		lastSentUserCondition = new String[nrUsers];

		caretPosition = new int[nrUsers];
		Arrays.fill(caretPosition, 0);

		// The processors are registered at construction, before any widget exists; handlers that
		// touch widgets either guard on that or need init to have run.
		initProxyProcessors();
		
	}
	
	/**
	 * init reads this flag to decide whether to add the input-selection group, and
	 * updateAudioInputSelection ignores values while it is false.
	 */
	public void setAudioInputSelectionSupported(boolean isSupported) {
		this.audioInputSelectionSupported = isSupported;
	}

	// cleanup: kill the spin buttons and detach the response timers
	public void removeConfigPanel() {
		// Relies on init having created spinDelay and responseTimer; entries are set to null so a
		// second call skips them.
		for (int i = 0; i < nrUsers; i++) {
			if (spinDelay[i] != null) {
				spinDelay[i].killIt();
				spinDelay[i] = null;
			}
		}
		if (responseTimer[0] != null) {
			responseTimer[0].removeActionListener(this);
			responseTimer[0] = null;
		}
		if (responseTimer[1] != null) {
			responseTimer[1].removeActionListener(this);
			responseTimer[1] = null;
		}
	}
	
	
	// PRIVATE METHODS
	private void initProxyProcessors() {
		try {
			ProxyProcessorImpl ppImpl = new ProxyProcessorImpl();
			
			// Each user gets a condition and a delay parameter, numbered from 1 to match the
			// server-side names.
			for (int i=1; i<=nrUsers; i++) {
				addPP("dAutoPresetConditionUser" + i, "dAutoPresetConditionUser" + i + "_INFO", ppImpl);
				addPP("dAutoPresetDelayUser" + i, "dAutoPresetDelayUser" + i + "_INFO", ppImpl);
			}
			addPP("dAutoPresetEnableUser", "dAutoPresetEnableUser_INFO", ppImpl);
			
			addPP("dGpiConfigUser1", "dGpiConfigUser1_INFO", ppImpl);
			addPP("dGpiConfigUser2", "dGpiConfigUser2_INFO", ppImpl);
			addPP("dGpiConfigUser3", "dGpiConfigUser3_INFO", ppImpl);
			addPP("dGpiConfigUser4", "dGpiConfigUser4_INFO", ppImpl);
			addPP("dGpiConfigUser5", "dGpiConfigUser5_INFO", ppImpl);
			addPP("dGpiConfigToLoadPreset", "dGpiConfigToLoadPreset_INFO", ppImpl);
			addPP("aAutoPresetAudioInputSelection", "aAutoPresetAudioInputSelection_INFO", ppImpl);

			addPP("aAutoPresetAudioChannelType", "aAutoPresetAudioChannelType_INFO", ppImpl);
			addPP("dPresetsNames", "dPresetsNames_INFO", ppImpl);
			
		}
		catch (Exception e) {
			log.error("[initProxyProcessors] - ", e);
		}
	}
	
	/**
	 * One processor is stored under both the parameter key and its _INFO key; it passes values to
	 * ppImpl, whose newInfo ignores them.
	 */
	private void addPP(String key, String keyI, ProxyProcessorImpl ppImpl) throws Exception {
		GenericProxyProcessor pp = new GenericProxyProcessor(key, ppImpl);
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());
		owner.getBeansCloned().put(key, pp);
		owner.getBeansCloned().put(keyI, pp);
	}
	
	class ProxyProcessorImpl implements ProxyProcessorListener {
		/**
		 * Dispatches on the parameter key. Only a NumberFormatException from parsing a user number
		 * is caught here, so a value of another type than the cast expects is not handled.
		 */
		public void newVal(String key, Object val) {
			try {
				if (key.startsWith("dAutoPresetConditionUser")) {
					// For example, "dAutoPresetConditionUser2" leaves "2", which gives userIdx 1;
					// an index outside 0 to nrUsers-1 is dropped.
					String s = key.substring("dAutoPresetConditionUser".length());  
					int userIdx = Integer.parseInt(s) - 1;
					if (userIdx < 0 || userIdx > nrUsers - 1) {
						return;
					}

					String tmp = val.toString();
					updateAutoPresetCondition(userIdx, tmp);

				} else if (key.equals("dGpiConfigUser1")) {
					gpiConfigValues[0] = (Integer)val;
				} else if (key.equals("dGpiConfigUser2")) {
					gpiConfigValues[1] = (Integer)val;
				} else if (key.equals("dGpiConfigUser3")) {
					gpiConfigValues[2] = (Integer)val;
				} else if (key.equals("dGpiConfigUser4")) {
					gpiConfigValues[3] = (Integer)val;
				} else if (key.equals("dGpiConfigUser5")) {
					gpiConfigValues[4] = (Integer)val;

				} else if (key.startsWith("dAutoPresetDelayUser")) {
					updateAutoPresetDelay(key, val);

				} else if (key.equals("dAutoPresetEnableUser")) {
					// A change in the enable state re-evaluates conflicts, because conflicts are
					// only marked while the checkbox is on.
					checkPresetConflicts();

				} else if (key.equals("aAutoPresetAudioChannelType")) {
					audioChannelType = (int[])val;
					processPCMStatus(audioChannelType);
					
				} else if (key.equals("dPresetsNames")) {
					updateUserPresetLabels(val);
					
				} else if (key.equals("dGpiConfigToLoadPreset")) {
					gpiSetToLoadPreset = (Integer)val;
					
				} else if (key.equals("aAutoPresetAudioInputSelection")) {
					audioInputSelection = (Integer)val;
					updateAudioInputSelection(audioInputSelection);
				}
			} catch (NumberFormatException e) {
				log.error("[newVal]", e);
			}
		}

		public void newInfo(String key, Object val) {}
	}

	// PUBLIC METHODS
	public void init() throws Exception {
		// Groups are stacked top to bottom, and line accumulates each group's row count. Without
		// input selection, the detector starts at 1, channel type at 5 and preset recall at 14.
		// With it, selection starts at 5, channel type at 12 and preset recall at 21.
		this.setLayout(new MTGridLayout(45, 10));
		this.setFont(MTBeanConstants.fnt10);

		int line = 1;
		int nrLines = 4;
		JPanel frameDetector = MTGenericPanel.createGroupPane(
				this, "Audio Presence Detector", 1, 12, line, 0, nrLines,
				10);

		MTComboBox cmbThreshold = (MTComboBox)owner.insertItem(
				frameDetector, "aAutoPresetAudioThreshold", "aAutoPresetAudioThreshold_INFO", 0, 0, 1, 5, 7);
		cmbThreshold.setUseInset(false);
		cmbThreshold.setFramed(false);
		cmbThreshold.setCellsForComponents(1, 1);

		MTComboBox cmbDuration = (MTComboBox)owner.insertItem(
				frameDetector, "aAutoPresetAudioDuration", "aAutoPresetAudioDuration_INFO", 0, 6, 1, 6, 7);
		cmbDuration.setUseInset(false);
		cmbDuration.setFramed(false);
		cmbDuration.setCellsForComponents(3, 2);

		if (audioInputSelectionSupported) {
			line += nrLines;
			nrLines = 7;
			JPanel frameSelection = MTGenericPanel.createGroupPane(
					this, "Audio Input Selection", 1, 12, line, 0, nrLines, 10);

			MTBChoice rButton = (MTBChoice)owner.insertItem(
					frameSelection, "aAutoPresetAudioInputSelection", "aAutoPresetAudioInputSelection_INFO", 0, 0, 1, 5, 4);
			rButton.setBorderVisible(false);
		}

		line += nrLines;
		nrLines = 9;
		final JPanel frameType = MTGenericPanel.createGroupPane(
				this, "Audio Channel Presence / Type", 30, 81, line, 0, nrLines, 10);

		// Sixteen channel labels are placed in two rows of eight and numbered 1 to 16;
		// updateAudioInputSelection can renumber them later.
		pcmPresetLabels = new PcmChannelStatus[16];
		int idxPcm = 0;

		for (int i = 0; i < 8; i++) {
			pcmPresetLabels[idxPcm] = createMJLabel(i);
			frameType.add(pcmPresetLabels[idxPcm],
					new MTGridLayoutConstraint(1, i*10+1, 8, 9));
			idxPcm++;
		}

		for (int i = 0; i < 8; i++) {
			pcmPresetLabels[idxPcm] = createMJLabel(i+8);
			frameType.add(pcmPresetLabels[idxPcm],
					new MTGridLayoutConstraint(11, i*10+1, 8, 9));
			idxPcm++;
		}

		MTLabel currentPresenceLbl = (MTLabel)owner.insertItem(
				frameType, "aAutoPresetAudioStatus", "aAutoPresetAudioStatus_INFO", 21, 0, 8, 62, 10);
		currentPresenceLbl.setCellsForComponents(10, 9);
		currentPresenceLbl.setHPosition(0);
		currentPresenceLbl.setDescription("Current Presence/Type String:");

        // The icon path comes from the UIManager key "result" when that key is set, and otherwise
        // from the bundled default image.
        String imagePathName = UIManager.getString("result");

        if (imagePathName == null) {
            imagePathName = "/com/briberia/icontrol/images/question_blue.png";
        }

        questionIcon = new ImageIcon(getClass().getResource(imagePathName));
        helpButton = new JButton(questionIcon);
        helpButton.addActionListener(this);
        
        frameType.add(helpButton,
        		new MTGridLayoutConstraint(21, 62, 8, 4));
        

		line += nrLines;
		// Each user takes three rows starting at row 6, so for two users the frame gets 11 rows
		// and the users' rows start at 6 and 9.
		nrLines = 5 +  nrUsers * 3;
		JPanel framePresetRecall = MTGenericPanel.createGroupPane(
				this, "Automatic Preset Recall", 6 + nrUsers * 3, 40, line, 0, nrLines, 10);

		JLabel lbl = new JLabel("Audio Conditions");
		lbl.setFont(MTBeanConstants.fnt10);
		framePresetRecall.add(lbl, new MTGridLayoutConstraint(0, 19, 2, 16));

		lbl = new JLabel("Delay");
		lbl.setFont(MTBeanConstants.fnt10);
		framePresetRecall.add(lbl, new MTGridLayoutConstraint(0, 35, 2, 4));

		lbl = new JLabel("Presence Type (P,E,D,N,0,X)");
		lbl.setFont(MTBeanConstants.fnt10);
		framePresetRecall.add(lbl, new MTGridLayoutConstraint(2, 19, 2, 16));

		lbl = new JLabel("in msec");
		lbl.setFont(MTBeanConstants.fnt10);
		framePresetRecall.add(lbl, new MTGridLayoutConstraint(2, 35, 2, 4));

		lblChannelHeader = new JLabel(TXT_CHANNEL_NR_1_16);
		lblChannelHeader.setFont(MTBeanConstants.fnt10);
		framePresetRecall.add(lblChannelHeader, new MTGridLayoutConstraint(4, 19, 2, 36));

        confirmationListener = new BeanConfirmationListenerImpl();

        chkUserEnable = new MTCheckBox();
		// The MTCheckBox created on the line above is discarded; the widget in use is the one
		// insertItem returns.
		chkUserEnable = (MTCheckBox)owner.insertItem(framePresetRecall, "dAutoPresetEnableUser", "dAutoPresetEnableUser_INFO", 2, 0, 2, 20, 2);
		chkUserEnable.setFramed(false);
		chkUserEnable.setCheckOpaque(false);
		// ask for confirmation before enabling while GPIs are in use
		chkUserEnable.setBeanConfirmationListener(confirmationListener);

		lblUserPresets = new JLabel[nrUsers];
		for (int i = 0; i < nrUsers; i++) {
			lblUserPresets[i] = new JLabel();
			lblUserPresets[i].setFont(MTBeanConstants.fnt10);
			lblUserPresets[i].setOpaque(false);
			framePresetRecall.add(lblUserPresets[i], new MTGridLayoutConstraint(6+i*3, 1, 3, 18));
		}

		try {
			// Sixteen editable characters in two groups of eight, separated by " - ". Because
			// literals are excluded, the value is the bare sixteen characters that
			// isConflictingConditions checks for and that is sent. Unfilled positions show 'X',
			// the don't-care character.
			formatter = new MaskFormatter("AAAAAAAA - AAAAAAAA");
			formatter.setValueContainsLiteralCharacters(false);
			formatter.setValidCharacters("0xpnedXPNED");
			formatter.setPlaceholderCharacter('X');
		} catch (ParseException e1) {
			log.error("[init] - ", e1);
		}

		Font monospacedFont = getMonospacedFont();
		
		userConditionField = new JFormattedTextField[nrUsers];
		for (int i=0; i<userConditionField.length; i++) {
			userConditionField[i] = new JFormattedTextField(formatter);
			// Stores typed letters in upper case, so the accepted lowercase mask letters end up
			// upper case.
			userConditionField[i].setDocument(new UppercaseDocument());
			userConditionField[i].setFont(monospacedFont);
			userConditionField[i].setColumns(19);
			userConditionField[i].addKeyListener(getKeyListener());
			// Fires after each successful commitEdit in the key listener, which drives conflict
			// checking and the send timer.
			userConditionField[i].addPropertyChangeListener("value", this);
			userConditionField[i].setName(String.valueOf(i));
			framePresetRecall.add(userConditionField[i], new MTGridLayoutConstraint(6+i*3, 19, 3, 15));
		}

		userConditionFieldInitialized = true;

		spinDelay = new SpinButton2[nrUsers];
		rcImpl = new RangeControlledImpl();

		for (int i=0; i<spinDelay.length; i++) {
			spinDelay[i] = new SpinButton2(false, null, false, false, 1, 1, 0, 0, 1, 1);
			spinDelay[i].addRangeControlledListener(rcImpl);
			spinDelay[i].updateGui(0, 600, 1, 10, 0, null, true);
			framePresetRecall.add(spinDelay[i], new MTGridLayoutConstraint(6+i*3, 35, 3, 5));
		}

		responseTimer = new Timer[nrUsers];
		for (int i=0; i<nrUsers; i++) {
			// The timer is restarted on every committed change, so a condition is sent one second
			// after the last edit.
			responseTimer[i] = new Timer(1000, this);
			responseTimer[i].setRepeats(false);
		}
		
	}

	/**
	 * Either shows the help dialog or, when a response timer fires, sends that user's condition.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == helpButton) {
			showHelpButtonContent();
			
		} else if (e.getSource() == responseTimer[0]) {
			setUserCondition(0);
			
		} else if (e.getSource() == responseTimer[1]) {
			setUserCondition(1);
		}
		
	}

	private void showHelpButtonContent() {
		JOptionPane.showMessageDialog(null, HELP_MESSAGE);
		
	}

    /**
     * Upper-cases text on both insert and replace, and ignores null text.
     */
    public class UppercaseDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;

		public void insertString (int offset, String str, AttributeSet attSet) throws BadLocationException {
            if (str == null) {
                return;
            }

            str = str.toUpperCase();
            super.insertString(offset, str, attSet);
        }

		public void replace (int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (text == null) {
                return;
            }

            text = text.toUpperCase();
            super.replace(offset, length, text, attrs);
        }
    }
    
    /**
     * Finds which user's field changed, re-marks conflicts, then starts or restarts that user's
     * timer; an event from any other source is ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
    	Object source = e.getSource();
    	int idx = -1;
    	for (int i=0; i<nrUsers; i++) {
    		if (source == userConditionField[i]) {
    			idx = i;
    			break;
    		}
    	}

    	if (idx > -1) {
        	checkPresetConflicts();
        	if (responseTimer[idx] != null) {
            	if (responseTimer[idx].isRunning()) {
            		responseTimer[idx].restart();
            	} else {
            		responseTimer[idx].start();
            	}
        	}
        }
    	
    }
    
    /**
     * If any field has no value yet, it returns before recolouring, so earlier colours stay. Pairs
     * are compared only while the checkbox is on; when it is off, every field is reset to black.
     */
    private void checkPresetConflicts() {
    	if (!userConditionFieldInitialized) {
    		return;
    	}
    	
		Object value = null;
    	String[] conditions = new String[nrUsers];
    	boolean[] conflicts = new boolean[nrUsers];
    	
    	for (int i=0; i<nrUsers; i++) {
    		conflicts[i] = false;
    	}
    	
    	for (int i=0; i<userConditionField.length; i++) {
    		value = userConditionField[i].getValue();
    		if (value == null) {
    			return;
    		}
    		conditions[i] = value.toString();
    	}

    	for (int i=0; i<nrUsers; i++) {
    		for (int j=i+1; j<nrUsers; j++) {
    			if (chkUserEnable.getIntValue() != 0) {
        			if (isConflictingConditions(conditions[i], conditions[j])) {
        				conflicts[i] = true;
        				conflicts[j] = true;
        			}	
    			}
    		}
    	}

    	updateConflictingConditions(conflicts);
	}

	private void updateConflictingConditions(boolean[] conflicts) {
		for (int i=0; i<conflicts.length; i++) {
			Color c;
			if (conflicts[i]) {
				c = Color.RED;
			} else {
				c = Color.BLACK;
			}
			
			userConditionField[i].setForeground(c);
		}
	}

	/**
	 * Two conditions conflict when they agree at every position where neither has 'X'. For
	 * example, "PX" against "PE" counts as agreeing, while "PD" against "PE" has one mismatch and
	 * so is not a conflict. The 'X' test ignores case, but the comparison of other characters is
	 * exact. Anything that is not exactly sixteen characters never conflicts.
	 */
	private boolean isConflictingConditions(String cond1, String cond2) {
		if (cond1 == null || cond2 == null || cond1.length() != 16 || cond2.length() != 16) {
			return false;
		}
		
		int result = 0;
		for (int i=0; i<cond1.length(); i++) {
			if (cond1.toUpperCase().charAt(i) != 'X' && cond2.toUpperCase().charAt(i) != 'X') {
				if (cond1.charAt(i) != cond2.charAt(i)) {
					result++;
				} else {
					result += 0;
				}
			} else {
				result += 0;
			}
		}

		return result == 0;	
	}

	/**
	 * Sends only when the value differs from the last one sent or received. A null field value
	 * raises an exception, which the generic catch logs.
	 */
	private void setUserCondition(int userIdx) {
		try {
			String newCondition = userConditionField[userIdx].getValue().toString();
			if (!newCondition.equals(lastSentUserCondition[userIdx])) {
				lastSentUserCondition[userIdx] = newCondition;
				caretPosition[userIdx] = userConditionField[userIdx].getCaretPosition();
				owner.getProxy().setParameter("dAutoPresetConditionUser" + (userIdx+1), "SET", newCondition);
			}
		} catch (RemoteException e) {
			log.error("[setUserConditions] - ", e);
		} catch (Exception e) {
			log.error("[setUserConditions] - ", e);
		}
	}
    
	/**
	 * Values are upper-cased to match what the field holds. setValue runs only when the text
	 * actually differs, so an echo of the user's own input does not reset the field.
	 */
	private void updateAutoPresetCondition(int idx, String newVal) {
		if (newVal == null) {
			return;
		}
		
		newVal = newVal.toUpperCase();
		
		try {
			// A received value counts as already sent, so the timer that its setValue triggers
			// does not send it back.
			lastSentUserCondition[idx] = newVal;

			Object o = userConditionField[idx].getValue();
			
			String oldVal = o == null ? "" : o.toString();
			if (!oldVal.equals(newVal)) {
				userConditionField[idx].setValue(newVal);
				userConditionField[idx].setCaretPosition(caretPosition[idx]);
			}
		} catch (Exception e) {
			log.error("[updateAutoPresetCondition] - ", e);
		}
	}
	
	private KeyListener getKeyListener() {
		KeyListener listener = new KeyListener() {
			public void keyPressed(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
			// Commits on every key release, so each complete edit becomes the field value and
			// fires propertyChange. When the text does not parse, the field's focusability is
			// toggled and focus is requested again on the same field.
			public void keyReleased(KeyEvent e) {
				JFormattedTextField o = (JFormattedTextField)e.getSource();
				int idx = Integer.parseInt(o.getName());
				try {
					o.commitEdit();
					
				} catch (ParseException e1) {
					log.error("[getKeyListener.keyReleased] - ", e1);
					
					userConditionField[idx].setFocusable(false);
					userConditionField[idx].setFocusable(true);
					userConditionField[idx].requestFocus();
	            } catch (Exception e1) {
	    			log.error("[getKeyListener.keyReleased] - ", e1);
	            }
			}
		};
		return listener;
	}
	
	class BeanConfirmationListenerImpl implements BeanConfirmationListener {
		/**
		 * Asks for confirmation only when the checkbox is being set to 1 while isAnyGPIEnabled is
		 * true; it returns a title and message pair, and null in every other case.
		 */
		public String[] getConfirmationMessage(ProxyProcessor source, Object valueToSend) {
			int value = (Integer)valueToSend;
			if (source instanceof MTCheckBox && value == 1 && isAnyGPIEnabled()) {
				String[] strConfirmation = new String[2];
				strConfirmation[0] = GPI_AUTO_PRESETS_WARNING_TITLE;
				strConfirmation[1] = GPI_AUTO_PRESETS_WARNING_MSG;

				return strConfirmation;
			}
			return null;
		}
	}

	/**
	 * True when any of the five GPI configuration values or the GPI-to-load-preset value is
	 * nonzero.
	 */
	public boolean isAnyGPIEnabled() {
		boolean isConflict = false;
		for (int i=0; i<gpiConfigValues.length; i++) {
			if (gpiConfigValues[i] != 0) {
				isConflict = true;
				break;
			}
		}
		
		if (gpiSetToLoadPreset != 0) {
			isConflict = true;
		}
		
		return isConflict;
	}
	
	/**
	 * Needs init to have run, since chkUserEnable is only bound there.
	 */
	public boolean isAnyAutoPresetRecallEnabled() {
		boolean isConflict = false;
		
		if (chkUserEnable.getIntValue() != 0) {
			isConflict = true;
		}
		
		return isConflict;
	}

	private void updateAutoPresetDelay(String key, Object val) {
		String s = key.substring("dAutoPresetDelayUser".length());  
		int userIdx = Integer.parseInt(s) - 1;
		if (userIdx < 0 || userIdx > nrUsers - 1) {
			return;
		}

		// The Object value is unboxed to int; the user number is parsed from the key the same way
		// as for conditions.
		spinDelay[userIdx].updateValue((int)val);
	}

	/**
	 * Sends a delay when the user changes a spinner: spinDelay[0] maps to user 1 and spinDelay[1]
	 * to user 2. getLastReceivedValue always reports -1.
	 */
	class RangeControlledImpl implements RangeControlledListener {
		public void valueSelected(RangeControlledObject source, int value) {
			try {
				if (source == spinDelay[0]) {
					setUserDelay("dAutoPresetDelayUser1", value);
					
				} else if (source == spinDelay[1]) {
					setUserDelay("dAutoPresetDelayUser2", value);
				}
			} catch (Exception ex) {
				log.error("[RangeControlledImpl.valueSelected]", ex);
			}
		}

		public int getLastReceivedValue(RangeControlledObject source) {
			return -1;
		}
	}


	private void setUserDelay(String key, int value) {
		try {
			owner.getProxy().setParameter(key, "SET", value);
		} catch (RemoteException e) {
			log.error("[setUserDelay] - ", e);
		}
	}

	/**
	 * Expects at least sixteen codes, one for each label. A code outside 0 to 4 leaves that label
	 * unchanged instead of indexing past PCM_STR.
	 */
	private void processPCMStatus(int[] val) {
		if (val == null) {
			return;
		}
		
		for (int i=0; i<pcmPresetLabels.length; i++) {
			if (val[i] >= 0 && val[i] <= 4) {
				pcmPresetLabels[i].setText(PCM_STR[val[i]]);
				pcmPresetLabels[i].setBackground(PCM_COLOR[val[i]]);
			}
		}
	}

	/**
	 * Starts each label as channel i+1, with blank text and the colour for code 0, the not-present
	 * state.
	 */
	private static PcmChannelStatus createMJLabel(int i) {
		final PcmChannelStatus lbl = new PcmChannelStatus("PCM",String.valueOf(i+1));
		lbl.setFont(MTBeanConstants.fnt10);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setOpaque(true);
		lbl.setText(PCM_STR[0]);
		lbl.setBackground(PCM_COLOR[0]);
		return lbl;
	}

	/**
	 * Copies the first five names, so the received array must hold at least five. A custom name
	 * shows both forms, for example "1- USER 1 (News)"; a name equal to "USER 1", ignoring case
	 * and surrounding spaces, shows as "1- USER 1".
	 */
	private void updateUserPresetLabels(Object val) {
		String[] pl = (String[])val;
		System.arraycopy(pl, 0, userPresetNames, 0, 5);
		
		for (int i=0; i<nrUsers; i++) {
			if (lblUserPresets != null) {
				if (userPresetNames[i] != null && !userPresetNames[i].trim().equalsIgnoreCase("USER " + (i+1))) {
					lblUserPresets[i].setText((i+1) + "- " + "USER " + (i+1) + " (" + userPresetNames[i] + ")");
				} else {
					lblUserPresets[i].setText((i+1) + "- " + userPresetNames[i]);
				}
			}
		}
	}
	
	/**
	 * Starts from the logical monospaced font at size 12, then replaces it with the first
	 * installed family from a fixed preference list of three: the first two at size 14, the third
	 * at 12.
	 */
	private Font getMonospacedFont(){
		Font f;
		
		f = new Font(Font.MONOSPACED,Font.PLAIN,12);
		
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		List<String> lst = Arrays.asList(fontNames);
		if (lst.contains("Sazanami Mincho")) {
			f = new Font("Sazanami Mincho",Font.PLAIN,14);
		}
		else if (lst.contains("Sazanami Gothic")) {
			f = new Font("Sazanami Gothic",Font.PLAIN,14);
		}
		else if (lst.contains("Consolas")) {
			f = new Font("Consolas",Font.PLAIN,12);
		}
		
		return f;

	} // getMonospacedFont()
	
	/**
	 * Selection 0 numbers the labels from 1 and any other value numbers them from 17, so label
	 * index 0 reads 17 and index 15 reads 32; the header text switches to match.
	 */
	private void updateAudioInputSelection(int inputSel) {
		if (!audioInputSelectionSupported) {
			return;
		}
		
		int firstChannel = inputSel == 0 ? 1 : 17;
		
		for (int i=0; i<pcmPresetLabels.length; i++) {
			pcmPresetLabels[i].setChannelNumber(String.valueOf(firstChannel + i));
		}
		
		String strHeader = inputSel == 0 ? TXT_CHANNEL_NR_1_16 : TXT_CHANNEL_NR_17_32;
		
		lblChannelHeader.setText(strHeader);
	}

	
} // class
