/*
 * Builds a Swing panel for dialnorm and loudness settings: selectors for the probing path and
 * generator programs, a "Dialnorm" tab and an "Internal" tab. Most widgets come from
 * owner.insertItem, which binds each one to a proxy parameter key, while init also registers an
 * Adapter on four keys so that their values land in fields. DialnormPanel.paint reads those fields
 * (mDialnormVal, mFollowInput, mAccepted) to colour signal lines green or black. The Accept button
 * sends a SET, clears mAccepted and schedules a timer task that sets it back after one second. The
 * constructor only stores the owner, so init must run before the panel is shown.
 */
package com.briberia.module.loudness.ui;

import com.briberia.densite.coreconstants.DolbyMetadataCommonConstants;
import com.briberia.densite.coreconstants.DolbyMetadataConstants;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTButton;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTLabel;
import com.briberia.icontrol.beans.MTOneImageStatus;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.MTToggleButton;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

public class LoudnessPanel extends JPanel {
	

	private static final Logger log = Logger.getLogger(LoudnessPanel.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed by mGenLabelIdx in refreshGenLabel, so the aCfg-GenSel value must be 0 or 1 or the
	 * lookup throws.
	 */
	private static final String[] GENERATOR_STR = { "Generator 1", "Generator 2" };

	private MTGenericPanelInterface owner;
	/**
	 * Last aCfg-DialNormVal value: 1 turns the upper path in DialnormPanel green, 0 the lower one;
	 * it stays 0 until the proxy sends a value.
	 */
	private int mDialnormVal;
	private DialnormPanel mDialnormPnl;
	private JTabbedPane mLoudnessTab = new JTabbedPane();
	private JButton mInValButton;
	private JButton mMsrValButton;
	private InputSelectItemListener mButtonListener;
	/**
	 * Last aCfg-FollowIn value; only together with mDialnormVal == 1 does it turn the output line
	 * green.
	 */
	private int mFollowInput;
	private MTSliderH mDurationSlider;
	/**
	 * Starts true; the Accept handler sets it false, and LoudnessValAccepted or an aValAccepted
	 * update sets it again. While false, the output line is drawn green.
	 */
	private boolean mAccepted = true;
	private JLabel mGeneratorLbl;
	private int mGenLabelIdx;

	/**
	 * Only stores the owner; mGeneratorLbl and mDialnormPnl stay null until init, so Adapter
	 * callbacks that repaint or relabel need init to have run.
	 */
	public LoudnessPanel(MTGenericPanelInterface ownerPanel) {
		owner = ownerPanel;
	}

	/**
	 * Receives proxy values for the keys registered in init. The casts expect Integer, or Boolean
	 * for aValAccepted, and throw on any other type. Keys not listed are ignored, and newInfo does
	 * nothing.
	 */
	class Adapter implements ProxyProcessorListener {

		public void newVal(String key, Object val) {
			
			if (key.equals("aCfg-DialNormVal")) {
				mDialnormVal = (Integer) val;
				mDialnormPnl.repaint();
			} else if (key.equals("aValAccepted")) {
				mAccepted = (Boolean) val;
				mDialnormPnl.repaint();
			} else if (key.equals("aCfg-GenSel")) {
				mGenLabelIdx = (Integer) val;
				refreshGenLabel();
			} else if (key.equals("aCfg-FollowIn")) {
				mFollowInput = (Integer) val;
				mDialnormPnl.repaint();
			}

		}

		public void newInfo(String key, Object info) {
		}
	}

	/**
	 * Order matters: all four registrations share one try, so a failure skips the ones after it.
	 * mButtonListener must exist before setupDialnorm calls createJButton, and setupInternal adds
	 * its tab to the mLoudnessTab that setupDialnorm creates. refreshGenLabel needs mGeneratorLbl
	 * from setupDialnorm.
	 */
	public void init() {
		Adapter deAdapter = new Adapter();

		try {
			addPP("aCfg-DialNormVal", null, deAdapter);
			addPP("aValAccepted", null, deAdapter);
			addPP("aCfg-GenSel", null, deAdapter);
			addPP("aCfg-FollowIn", null, deAdapter);
		} catch (Exception ex) {
			log.error("getProxyParam", ex);
		}

		mButtonListener = new InputSelectItemListener();
		setLayout(new MTGridLayout(36, 30));
		setFont(MTBeanConstants.fnt10);
		setupProgAndInputSel();
		setupDialnorm();
		setupInternal();

		// Brings the label in line with mGenLabelIdx, which is 0 unless a value has already
		// arrived.
		refreshGenLabel();
		mDialnormPnl.repaint();
	}

	private void refreshGenLabel() {
		mGeneratorLbl.setText(GENERATOR_STR[mGenLabelIdx]);
	}

	private void setupProgAndInputSel() {
		JPanel panel1 = MTGenericPanel.createGroupPane(this, "", 32, 8, 4, 0, 32, 8);

		JLabel path = new JLabel("Probing");
		path.setFont(MTBeanConstants.fnt10);
		panel1.add(path, new MTGridLayoutConstraint(0, 0, 1, 4));

		MTComboBox cmb = (MTComboBox) owner.insertItem(panel1, "aCfg-PathSel", "aCfg-PathSel_INFO", 1, 0, 2, 8, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(0, 8);

		JPanel pnlInProg = MTGenericPanel.createGroupPane(panel1, "Program Select", 6, 8, 3, 0, 6, 8);
		
		// row starts at -3 so the first pass lifts it to 0. Trace: i=0 gives row 0 col 0, i=3
		// gives col 6, i=4 gives row 3 col 0, i=7 gives row 3 col 6, so two lines of four buttons.
		int row = -3;
		int col = 0;
		final int MAX_PROG_LINE = 4;
		for (int i = 0; i < 8; ++i) {

			col = (i % MAX_PROG_LINE) * 2;
			if (i % MAX_PROG_LINE == 0) {
				row += 3;
			}

			MTToggleButton but;
			but = (MTToggleButton) owner.insertItem(pnlInProg, DolbyMetadataConstants.DIALNORM_IN_PROG_LABELS[i],
					DolbyMetadataConstants.DIALNORM_IN_PROG_LABELS_INFO[i], row, col, 3, 2, 25);
			but.getButton().setMargin(new Insets(but.getButton().getMargin().top, 5, but.getButton().getMargin().bottom, 5));

			but.setAlwaysSelected(true);
		}

		JLabel gen = new JLabel("Generator");
		gen.setFont(MTBeanConstants.fnt10);
		panel1.add(gen, new MTGridLayoutConstraint(9, 0, 1, 8));

		cmb = (MTComboBox) owner.insertItem(panel1, "aCfg-GenSel", "aCfg-GenSel_INFO", 10, 0, 2, 8, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(0, 8);

		// Mirrors the input program grid, placed at row 12 and bound to the generator program
		// keys.
		JPanel pnlGenProg = MTGenericPanel.createGroupPane(panel1, "Program Select", 6, 8, 12, 0, 6, 8);
		row = -3;
		col = 0;
		for (int i = 0; i < 8; ++i) {

			col = (i % MAX_PROG_LINE) * 2;
			if (i % MAX_PROG_LINE == 0) {
				row += 3;
			}

			MTToggleButton but;
			but = (MTToggleButton) owner.insertItem(pnlGenProg, DolbyMetadataConstants.DIALNORM_GEN_PROG_LABELS[i],
					DolbyMetadataConstants.DIALNORM_GEN_PROG_LABELS_INFO[i], row, col, 3, 2, 25);
			but.getButton().setMargin(new Insets(but.getButton().getMargin().top, 5, but.getButton().getMargin().bottom, 5));


			but.setAlwaysSelected(true);
		}

	}

	private void setupDialnorm() {

		// Replaces the pane made by the field initializer; only this new pane is added to the
		// layout.
		mLoudnessTab = new JTabbedPane();
		add(mLoudnessTab, new MTGridLayoutConstraint(4, 8, 32, 22));
		mLoudnessTab.setFont(MTBeanConstants.fnt10);

		mDialnormPnl = new DialnormPanel();

		mLoudnessTab.addTab("Dialnorm", mDialnormPnl);

		mDialnormPnl.setLayout(new MTGridLayout(32, 20));
		JLabel input = new JLabel("Probing");
		input.setFont(MTBeanConstants.fnt10);
		mDialnormPnl.add(input, new MTGridLayoutConstraint(0, 2, 1, 5));

		MTLabel lbl = (MTLabel) owner.insertItem(mDialnormPnl, "aDialnormIn", "aDialnormIn_INFO", 1, 1, 2, 5, 10);
		lbl.setFocusable(false);
		lbl.setCellsForComponents(0, 7);
		lbl.setHPosition(0);

		// Bound to aCfg-FollowIn, the key the Adapter also watches, so toggling it reaches
		// mFollowInput through the proxy and repaints the diagram.
		MTCheckBox chBox = (MTCheckBox) owner.insertItem(mDialnormPnl, "aCfg-FollowIn", "aCfg-FollowIn_INFO", 3, 1, 2, 6, 2);
		try {
			chBox.setFramed(false);
		} catch (PropertyVetoException e) {
			log.error("setupDialnorm", e);
		}

		// These two ">>" buttons are plain JButtons, not parameter widgets.
		// InputSelectItemListener tells them apart by identity: this one sends DialNormVal 1 and
		// the measured one sends 0.
		mInValButton = createJButton(">>");
		mDialnormPnl.add(mInValButton, new MTGridLayoutConstraint(1, 7, 2, 2));

		mMsrValButton = createJButton(">>");
		mDialnormPnl.add(mMsrValButton, new MTGridLayoutConstraint(11, 7, 2, 2));

		MTButton but = (MTButton) owner.insertItem(mDialnormPnl, "aLoudnessAccept", "aLoudnessAccept_INFO", 6, 8, 2, 5, 3);
		but.getButton().setMargin(new Insets(but.getButton().getMargin().top, 5, but.getButton().getMargin().bottom, 5));
		// A new Timer is made on each click. If setParameter throws, mAccepted is left unchanged
		// and no reset is scheduled.
		but.getButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					Timer timer = new Timer();

					owner.getProxy().setParameter("aLoudnessAccept", "SET", new Integer(1));
					mAccepted = false;
					mDialnormPnl.repaint();
					timer.schedule(new LoudnessValAccepted(), 1000);
				} catch (Exception e) {
					log.error("setupDialnorm", e);
				}
			}
		});

		lbl = (MTLabel) owner.insertItem(mDialnormPnl, "aLoudMsr", "aLoudMsr_INFO", 11, 1, 2, 5, 10);
		lbl.setFocusable(false);
		lbl.setCellsForComponents(0, 7);
		lbl.setHPosition(0);

		mGeneratorLbl = new JLabel("Generator");
		mGeneratorLbl.setFont(MTBeanConstants.fnt10);
		mDialnormPnl.add(mGeneratorLbl, new MTGridLayoutConstraint(5, 14, 1, 5));

		lbl = (MTLabel) owner.insertItem(mDialnormPnl, "aDialnormCur", "aDialnormCur_INFO", 6, 14, 2, 5, 10);
		lbl.setFocusable(false);
		lbl.setCellsForComponents(0, 7);
		lbl.setHPosition(0);

		MTComboBox cmb = (MTComboBox) owner.insertItem(mDialnormPnl, "aCfg-LoudMsrSrc", "aCfg-LoudMsrSrc_INFO", 13, 1, 2, 5, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(0, 5);

		JPanel alarm = MTGenericPanel.createGroupPane(mDialnormPnl, "Alarm", 16, 20, 16, 0, 16, 20);

		cmb = (MTComboBox) owner.insertItem(alarm, "aMsrUpperLim", "aMsrUpperLim_INFO", 0, 0, 2, 16, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(10, 6);

		MTOneImageStatus img = (MTOneImageStatus) owner.insertItem(alarm, "aMsrUpperLimAla", "aMsrUpperLimAla_INFO", 0, 16, 2, 2, 0);
		img.setShowImageOnly(true);

		cmb = (MTComboBox) owner.insertItem(alarm, "aMsrLowerLim", "aMsrLowerLim_INFO", 2, 0, 2, 16, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(10, 6);

		img = (MTOneImageStatus) owner.insertItem(alarm, "aMsrLowerLimAla", "aMsrLowerLimAla_INFO", 2, 16, 2, 2, 0);
		img.setShowImageOnly(true);

		cmb = (MTComboBox) owner.insertItem(alarm, "aRange", "aRange_INFO", 4, 0, 2, 16, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(10, 6);

		img = (MTOneImageStatus) owner.insertItem(alarm, "aRangeAla", "aRangeAla_INFO", 4, 16, 2, 2, 0);
		img.setShowImageOnly(true);

		mDurationSlider = (MTSliderH) owner.insertItem(alarm, "aDuration", "aDuration_INFO", 6, 0, 8, 18, 5);

		final JSlider jslider = mDurationSlider.getSlider();
		jslider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent evt) {

				// Skips snapping while the slider is disabled.
				if (!mDurationSlider.isEnabled()) {
					return;
				}

				// above 240 the slider snaps to steps of 5
				if (jslider.getValue() > 240) {
					// Rounds values above 240 down to a multiple of 5. Trace: 253 gives 240 + 13/5
					// = 242, then 240 + 2*5 = 250. Snapping 250 again returns 250, so the nested
					// change event settles, and only then is the event forwarded to
					// mDurationSlider.
					int serviceValue = 240 + ((jslider.getValue() - 240) / 5);
					int sliderValue = 240 + ((serviceValue - 240) * 5);

					jslider.setValue(sliderValue);

					mDurationSlider.swingSliderStateChanged(evt);
				}
			}
		});

	}

	private void setupInternal() {

		JPanel internal = new JPanel();
		// Added after the Dialnorm tab, so it is the second tab.
		mLoudnessTab.addTab("Internal", internal);

		internal.setLayout(new MTGridLayout(32, 20));

		MTComboBox cmb = (MTComboBox) owner.insertItem(internal, "aMsr-aActivateLoud", "aMsr-aActivateLoud_INFO", 1, 0, 2, 10, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);

		cmb = (MTComboBox) owner.insertItem(internal, "aMsr-LoudMsrType", "aMsr-LoudMsrType_INFO", 3, 0, 2, 10, 7);
		cmb.setFramed(false);
		cmb.setUseInset(false);
		cmb.setCellsForComponents(1, 3);

		JPanel loudness = MTGenericPanel.createGroupPane(internal, "Loudness", 8, 10, 0, 10, 8, 10);

		MTLabel lbl = (MTLabel) owner.insertItem(loudness, "aLoudness", "aLoudness_INFO", 0, 0, 4, 10, 10);
		lbl.setFocusable(false);
		lbl.setCellsForComponents(0, 7);
		lbl.setHPosition(0);

		MTButton but = (MTButton) owner.insertItem(loudness, "aMsr-ResetCmd", "aMsr-ResetCmd_INFO", 4, 1, 4, 5, 3);
		but.getButton().setMargin(new Insets(but.getButton().getMargin().top, 5, but.getButton().getMargin().bottom, 5));

		MTToggleButton toggleBut = (MTToggleButton) owner.insertItem(loudness, "aMsr-MsrState", "aMsr-MsrState_INFO", 4, 6, 4, 5, 25);
		toggleBut.getButton().setMargin(
				new Insets(toggleBut.getButton().getMargin().top, 5, toggleBut.getButton().getMargin().bottom, 5));

		JPanel chanSel = MTGenericPanel.createGroupPane(internal, "Channel Selection", 16, 20, 10, 0, 16, 20);
		
		final int MAX_CB_LINE = 4;
		// 32 checkboxes, four per line, five columns apart. Trace: i=0 gives row 0 col 0, i=5
		// gives row 2 col 5, i=31 gives row 14 col 15. Both label arrays need at least 32 entries.
		int row = -2;
		int col = 0;
		for (int i = 0; i < 32; ++i) {
			col = (i % MAX_CB_LINE) * 5;
			if (i % MAX_CB_LINE == 0) {
					row += 2;
			}

			MTCheckBox chBox = (MTCheckBox) owner.insertItem(chanSel, DolbyMetadataCommonConstants.CHANNEL_SEL_LABELS[i],
					DolbyMetadataCommonConstants.CHANNEL_SEL_LABELS_INFO[i], row, col, 2, 4, 2);
			try {
				chBox.setFramed(false);
			} catch (PropertyVetoException e) {
				log.error("setupInternal", e);
			}
		}

	}

	/**
	 * Wraps the Adapter in a GenericProxyProcessor for one parameter and puts it in the owner's
	 * cloned-bean map, also under keyI when that is non-null. Every call in init passes null.
	 */
	private void addPP(String key, String keyI, Adapter deAdapter) throws Exception {
		GenericProxyProcessor gpp;
		gpp = new GenericProxyProcessor(key, deAdapter);
		gpp.setParameterID(key);
		gpp.setProxy(owner.getProxy());
		owner.getBeansCloned().put(key, gpp);
		if (keyI != null) {
			owner.getBeansCloned().put(keyI, gpp);
		}
	}

	/**
	 * Returns -1 both when the parameter is absent and when reading it fails; the value must be an
	 * Integer or the cast fails and is logged.
	 */
	private int getProxyParam(String key) {
		try {
			MTParameter p = (MTParameter) owner.getProxy().getParameter(key);
			if (p == null) {
				return -1;
			}
			return (Integer) p.getValue();
		} catch (Exception ex) {
			log.error("getProxyParam", ex);
		}
		return -1;
	}

	class InputSelectItemListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == mInValButton) {
				
				try {
					owner.getProxy().setParameter("aCfg-DialNormVal", "SET", new Integer(1));
				} catch (Exception ex) {
					log.error("itemStateChanged", ex);
				}
			}
			if (evt.getSource() == mMsrValButton) {
				
				try {
					owner.getProxy().setParameter("aCfg-DialNormVal", "SET", new Integer(0));
				} catch (Exception ex) {
					log.error("InputSelectItemListener.actionPerformed", ex);
				}
			}
		}
	}

	/**
	 * Draws the dialnorm routing diagram on a grid of 20 columns by 24 rows scaled to the panel
	 * size, on top of the normal child painting.
	 */
	class DialnormPanel extends JPanel {

		private static final long serialVersionUID = -4976887194775106716L;

		@Override
		public void paint(Graphics g) {

			try
			{
	
				super.paint(g);
	
				int w = getWidth();
				int h = getHeight();
				// Example: a 400x480 panel gives wS = 20 and hS = 20.
				double wS = w / 20.0;
				double hS = h / 24.0;
	
				g.setColor(Color.BLACK);
				// The cast applies before the multiply, so hS = 20.7 gives 20*8 = 160, not 165.
				int hLine = (int) hS * 8;
	
				g.setColor(MetalLookAndFeel.getControlTextColor());
				// The "Measured" separator uses fixed pixel offsets (15 and 75), so it does not
				// scale with width.
				g.drawLine(0, hLine - 8, 15, hLine - 8);
				g.drawString("Measured", 17, hLine - 4);
				g.drawLine(75, hLine - 8, w, hLine - 8);
	
				// Upper path, lit for DialNormVal 1. With wS = hS = 20: hLine = 40, stubs at x =
				// 120 and x = 180, and a vertical bar at x = 200 from y = 32, 62 pixels high.
				if (mDialnormVal == 1) {
					g.setColor(Color.GREEN);
				} else {
					g.setColor(Color.BLACK);
				}
	
				hLine = (int) (hS * 2);
	
				g.fillRect((int) (wS * 6), hLine - 8, (int) wS, 2);
				g.fillRect((int) (wS * 9), hLine - 8, (int) wS + 1, 2);
				g.fillRect((int) (wS * 10), hLine - 8, 2, (int) (hS * 3) + 2);
	
				// Lower path, lit for DialNormVal 0.
				if (mDialnormVal == 0) {
					g.setColor(Color.GREEN);
				} else {
					g.setColor(Color.BLACK);
				}
	
				hLine = (int) (hS * 10);
	
				g.fillRect((int) (wS * 6), hLine - 16, (int) wS, 2);
				g.fillRect((int) (wS * 9), hLine - 16, (int) wS + 2, 2);
				g.fillRect((int) (wS * 10), (int) (hS * 7) - 18, 2, (int) (hS * 3) + 5);
	
				// Output line is lit when following the input with DialNormVal 1, or while an
				// accept is pending.
				if ((mFollowInput == 1 && mDialnormVal == 1) || mAccepted == false) {
					g.setColor(Color.GREEN);
				} else {
					g.setColor(Color.BLACK);
				}
	
				g.fillRect((int) (wS * 12) - 8, (int) (hS * 6) - 12, (int) (wS * 2) + 10, 2);
			}
			catch (Exception x) {
				log.debug("DialnormPanel.paint - ignored exception", x);
			}
		}
	}

	/**
	 * Attaches mButtonListener, so it must be called after init has created that listener.
	 */
	private JButton createJButton(String txt) {
		JButton b = new JButton(txt);
		b.setFont(MTBeanConstants.fnt10);
		b.addActionListener(mButtonListener);
		b.setMargin(new Insets(b.getMargin().top, 5, b.getMargin().bottom, 5));
		return b;
	}

	/**
	 * Runs on the Timer's own thread, not the Swing event thread, and only flips mAccepted and
	 * asks for a repaint.
	 */
	class LoudnessValAccepted extends TimerTask {

		@Override
		public void run() {
			mAccepted = true;
			mDialnormPnl.repaint();
		}
	}
}
