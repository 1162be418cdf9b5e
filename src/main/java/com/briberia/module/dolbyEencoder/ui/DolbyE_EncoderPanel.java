/*
 * Builds the Swing panel for one encoder module. It has a shuffler group with eight input-source
 * combo boxes, each with a name label, an output-channel area, a drawn block diagram, a
 * configuration group and a status group. Every control is created through the owner's
 * insertItem_2 with keys prefixed by the module's entry in IC_StringKeys.MODULES. A
 * GenericProxyProcessor is stored in the owner's cloned-beans map under the input-label key and
 * forwards value changes to the inner Adapter, which rewrites the eight labels. The owner must be
 * assigned before any control is built.
 */
package com.briberia.module.dolbyEencoder.ui;

import com.briberia.densite.coreconstants.XVPCommonConstants;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.dolbyEencoder.interfaces.DolbyEEncoderConstants;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class DolbyE_EncoderPanel extends JPanel {

	private static final Logger	log	= Logger.getLogger(DolbyE_EncoderPanel.class);

	/**
	 * Assigned first in the constructor because every insertItem_2 call, the proxy lookup and the
	 * beans map go through it; cleanUp sets it back to null.
	 */
	private MTGenericPanelInterface	owner;

	/**
	 * Indexes both IC_StringKeys.MODULES and XVPCommonConstants.CH_OUT_ASSIGN, so it must be a
	 * valid index into each; for example, the bit-depth key is MODULES[module] +
	 * "dDolbyEEncBitDepth".
	 */
	private int									module;
	/**
	 * One label per shuffler input, filled from the "dDolbyEEncInSelLabels" string array by
	 * updateDolbyEEncShufflerNames.
	 */
	private JLabel[]					dolbyE_Enc_shufflerLbl;
	private JLabel						lblVersion;

	private JLabel						lblDolbyVersionSupported;

	/**
	 * Constructor
	 * Use this constructor only if encoder output channels are not configurable from the UI.
	 * The output channels box then shows the channel with a static name.
	 * 
	 * @param ownerPanel
	 * @param moduleIdx
	 */
	public DolbyE_EncoderPanel( MTGenericPanelInterface ownerPanel, int moduleIdx) {
		// Passing false makes the output-channel area show the static channel name instead of a
		// combo box.
		this(ownerPanel,moduleIdx,false);
	}

	public DolbyE_EncoderPanel( MTGenericPanelInterface ownerPanel, int moduleIdx, boolean OutChannelsConfigurable) {
		// Any exception while building is only logged, so the panel can be left partly built, with
		// later groups missing.
		try
		{
			owner = ownerPanel;
			module = moduleIdx;

			setLayout( new MTGridLayout(19, 11) );

			JPanel pnlShuffler = MTGenericPanel.createGroupPane( this, "Shuffler Inputs", 41,20, 0,0, 10,11 );
			lblVersion = new JLabel();
			lblVersion.setFont(MTBeanConstants.fnt10);
			lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
			pnlShuffler.add( lblVersion, new MTGridLayoutConstraint(0,13,2,7) );
			lblDolbyVersionSupported = new JLabel();
			lblDolbyVersionSupported.setHorizontalAlignment(SwingConstants.RIGHT);
			pnlShuffler.add( lblDolbyVersionSupported, new MTGridLayoutConstraint(2, 11, 2, 9));
			lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
			MTComboBox[] dolbyE_Enc_shufflerCmb = new MTComboBox[8];
			dolbyE_Enc_shufflerLbl = new JLabel[8];
			// The first grid coordinate steps by five per input, giving 1 for input 0 and 36 for
			// input 7, so the eight combo/label pairs do not overlap.
			for ( int i=0; i<8; i++ )
			{
				dolbyE_Enc_shufflerCmb[i] = (MTComboBox)owner.insertItem_2(
						pnlShuffler,
						IC_StringKeys.MODULES[module]+DolbyEEncoderConstants.DOLBYD_ENC_IN_SEL_SRC[i],
						IC_StringKeys.MODULES[module]+DolbyEEncoderConstants.DOLBYD_ENC_IN_SEL_SRC_I[i],
						i*5+1, 0, 5, 4, 7 );
				dolbyE_Enc_shufflerCmb[i].setCellsForComponents( 0, 1 );
				dolbyE_Enc_shufflerCmb[i].setFramed( false );
				dolbyE_Enc_shufflerCmb[i].setEnableDisableMode();
				// "None" is the placeholder until real names arrive, and it matches the text that
				// updateDolbyEEncShufflerNames treats as disabled.
				dolbyE_Enc_shufflerLbl[i] = new JLabel("None");
				dolbyE_Enc_shufflerLbl[i].setFont(MTBeanConstants.fnt10);
				dolbyE_Enc_shufflerLbl[i].setHorizontalAlignment(SwingConstants.LEFT);
				pnlShuffler.add( dolbyE_Enc_shufflerLbl[i], new MTGridLayoutConstraint(i*5+1, 4, 5, 2) );
			}

			JPanel pnlOutCh = MTGenericPanel.createGroupPane(pnlShuffler, "Output channels", 1,1, 17,14, 8,6);

			// Check whether output channel is configurable or not. 
			if ( OutChannelsConfigurable ) {//  If output channel is configurable , show parameter for configuring output channel from UI
				MTComboBox cmb = (MTComboBox)owner.insertItem_2( pnlOutCh,
						IC_StringKeys.MODULES[module] + "dOutChannel",
						IC_StringKeys.MODULES[module] + "dOutChannel_INFO",
						0,0, 1,1, 7);
				cmb.setCellsForComponents( 0, 1 );
				cmb.setFramed( false );
			} else { // else , show output channel with static name
				// The fixed channel name is looked up by module index.
				JLabel lbl = new JLabel(XVPCommonConstants.CH_OUT_ASSIGN[module]); // get channel name. 
				lbl.setFont(MTBeanConstants.fnt10);
				lbl.setHorizontalAlignment(SwingConstants.CENTER);
				pnlOutCh.add(lbl, new MTGridLayoutConstraint(0,0,1,1));
			}

			DolbyEGraphPanel dolbyEGraph = new DolbyEGraphPanel();
			pnlShuffler.add( dolbyEGraph, new MTGridLayoutConstraint(0,6,41,8) );


			JPanel pnlConfig = MTGenericPanel.createGroupPane( this, "Configuration", 27,20, 10,0, 9,7 );
			MTComboBox cmb = (MTComboBox)owner.insertItem_2( pnlConfig, IC_StringKeys.MODULES[module] + "dDolbyEEncEncoderMode",
					IC_StringKeys.MODULES[module] + "dDolbyEEncEncoderMode_INFO",
					0,0, 7,20, 7 );
			cmb.setCellsForComponents( 0, 1 );
			cmb.setTitle("Encoding Mode");

			cmb = (MTComboBox)owner.insertItem_2( pnlConfig, IC_StringKeys.MODULES[module] + "dDolbyEEncBitDepth",
					IC_StringKeys.MODULES[module] + "dDolbyEEncBitDepth_INFO",
					7,0, 5,20, 7 );
			cmb.setCellsForComponents( 3, 5 );
			cmb.setFramed( false );
			
			cmb = (MTComboBox)owner.insertItem_2( pnlConfig, IC_StringKeys.MODULES[module] + "dDolbyEEncPulldowmMode",
					IC_StringKeys.MODULES[module] + "dDolbyEEncPulldowmMode_INFO",
					12,0, 5,20, 7 );
			cmb.setCellsForComponents( 3, 5 );
			cmb.setFramed( false );
			// This metadata key carries no module prefix: module 0 uses "dMDCfgEncA" and every
			// other index uses "dMDCfgEncB".
			if ( moduleIdx == 0 ) {
				cmb = (MTComboBox)owner.insertItem_2( pnlConfig, "dMDCfgEncA", "dMDCfgEncA_INFO",
						17,0, 5,20, 7 );
				cmb.setCellsForComponents( 3, 5 );
				cmb.setFramed( false );
			} else {
				cmb = (MTComboBox)owner.insertItem_2( pnlConfig, "dMDCfgEncB", "dMDCfgEncB_INFO",
						17,0, 5,20, 7 );
				cmb.setCellsForComponents( 3, 5 );
				cmb.setFramed( false );
			}


			cmb = (MTComboBox)owner.insertItem_2( pnlConfig,IC_StringKeys.MODULES[module] + "dDolbyeEncMetaReversionMode",
					IC_StringKeys.MODULES[module] + "dDolbyeEncMetaReversionMode_INFO",
					22,0, 5,20, 7 );
			cmb.setCellsForComponents( 3, 5 );
			cmb.setFramed( false );
			


			JPanel pnlStatus = MTGenericPanel.createGroupPane( this, "Status", 35,20, 10,7, 9,4 );
			JLabel stName = new JLabel( "Encoder" );
			stName.setFont(MTBeanConstants.fnt10);
			stName.setHorizontalAlignment(SwingConstants.LEFT);
			pnlStatus.add( stName, new MTGridLayoutConstraint(0,0,3,20) );

			// The final argument 11 goes with a cast to MTStatusLabel, while 7 goes with
			// MTComboBox; if the two are mismatched, the cast throws and the catch below only logs
			// it.
			MTStatusLabel stVal = (MTStatusLabel)owner.insertItem_2( pnlStatus,
					IC_StringKeys.MODULES[module] + "dDolbyEEncEncoderStatus",
					IC_StringKeys.MODULES[module] + "dDolbyEEncEncoderStatus_INFO",
					3,0, 4,20, 11 );

			stName = new JLabel( "Video Frame Sync" );
			stName.setFont(MTBeanConstants.fnt10);
			stName.setHorizontalAlignment(SwingConstants.LEFT);
			pnlStatus.add( stName, new MTGridLayoutConstraint(7,0,3,20) );

			stVal = (MTStatusLabel)owner.insertItem_2( pnlStatus,
					IC_StringKeys.MODULES[module] + "dDolbyEEncSyncStatus",
					IC_StringKeys.MODULES[module] + "dDolbyEEncSyncStatus_INFO",
					10,0, 6,20, 11 );

			stName = new JLabel( "Reference Frame Rate" );
			stName.setFont(MTBeanConstants.fnt10);
			stName.setHorizontalAlignment(SwingConstants.LEFT);
			pnlStatus.add( stName, new MTGridLayoutConstraint(16,0,3,20) );

			stVal = (MTStatusLabel)owner.insertItem_2( pnlStatus,
					IC_StringKeys.MODULES[module] + "dDolbyEEncRefStatus",
					IC_StringKeys.MODULES[module] + "dDolbyEEncRefStatus_INFO",
					19,0, 4,20, 11 );

			stName = new JLabel( "Metadata Bitstream" );
			stName.setFont(MTBeanConstants.fnt10);
			stName.setHorizontalAlignment(SwingConstants.LEFT);
			pnlStatus.add( stName, new MTGridLayoutConstraint(23,0,3,20) );

			MTStatusLabel bitstrE_Lbl = (MTStatusLabel)owner.insertItem_2( pnlStatus,
					IC_StringKeys.MODULES[module] + "dDolbyEEncBitstreamStatus",
					IC_StringKeys.MODULES[module] + "dDolbyEEncBitstreamStatus_INFO",
					26,0, 9,20, 11 );

			// The processor is registered before the current value is read, so the labels start
			// with the existing names and later changes arrive through Adapter.newVal.
			Adapter adapter = new Adapter();
			addPP( IC_StringKeys.MODULES[module] + "dDolbyEEncInSelLabels",
					IC_StringKeys.MODULES[module] + "dDolbyEEncInSelLabels" + "_INFO", adapter );
			MTParameter p = (MTParameter)owner.getProxy().getParameter(IC_StringKeys.MODULES[module] + "dDolbyEEncInSelLabels");
			// If the parameter does not exist, the labels keep "None".
			if ( p != null  )
			{
				String[] s = (String[])p.getValue();
				updateDolbyEEncShufflerNames(s);
			}
		}
		catch( Exception ex )
		{
			log.error( "DUP701Panel.cinit", ex);
		}
	}

	/**
	 * Sets each of the eight labels and disables it when its name equals "None" in any letter case
	 * (for example "none" is greyed out). The array needs at least eight non-null entries;
	 * otherwise an exception is thrown, which the constructor's catch absorbs but which reaches
	 * the proxy caller when the call comes from newVal.
	 */
	private void updateDolbyEEncShufflerNames( String[] names )
	{
		for( int i=0; i< 8; i++ )
		{
			boolean enabled = !names[i].equalsIgnoreCase("None");
			dolbyE_Enc_shufflerLbl[i].setText( names[i] );
			dolbyE_Enc_shufflerLbl[i].setEnabled( enabled );
		}
	}


	/**
	 * Draws a simple diagram: eight arrows in the left third point into a box in the middle third,
	 * and one arrow leaves the box toward the right edge.
	 */
	class DolbyEGraphPanel extends JPanel {
		int width, height;

		public DolbyEGraphPanel() {
			super();
		}

		public void paint(Graphics g) {
			super.paint(g);
			width = getWidth();
			// The bottom five pixels are kept clear of the drawing.
			height = getHeight() - 5;

			// The division is done on integers before the conversion to float, so a width of 100
			// gives 33.0, not 33.33.
			float hw = width / 3;
			int hh = height / 8;
			// This offset spaces the eight arrows evenly: with height 160, hh is 20 and hho is -6,
			// so the arrows sit at y = 14, 34, …, 154.
			int hho = 4 - (height / 16);
			g.setFont(MTBeanConstants.fnt10);

			// The box spans from hw to 2·hw horizontally and from y = 8 down to the usable height.
			g.drawRect((int)hw, 8, (int)hw, height-8);

			for (int i=1; i<9; i++) {
				g.drawLine( 0, hho + (hh * i), (int)hw, hho + (hh * i) );

				// The two arrowhead strokes start 10% of hw back from the box edge and 10% of hh
				// above or below the arrow line.
				g.drawLine( (int)(hw - (hw * 0.1)), (int)(hho + (hh * i) - (hh * 0.1)), (int)hw, hho + (hh * i) );
				g.drawLine( (int)(hw - (hw * 0.1)), (int)(hho + (hh * i) + (hh * 0.1)), (int)hw, hho + (hh * i) );
			}
			// The output arrow sits just below the vertical middle; with height 160 it is at y =
			// 84 and runs from 2·hw to the right edge.
			int half = (height / 2) + 4;
			g.drawLine( (int)(hw*2), half, (int)(hw*3), half );

			g.drawLine( (int)(hw*3 - (hw * 0.1)), (int)(half - (hh * 0.1)), (int)(hw*3), half );
			g.drawLine( (int)(hw*3 - (hw * 0.1)), (int)(half + (hh * 0.1)), (int)(hw*3), half );

			// The two text lines are indented by hw/15 inside the box and placed 6 pixels above
			// and below the output line's height.
			g.drawString("Dolby-E", (int)(hw + hw/15), half-6);
			g.drawString("Encoder", (int)(hw + hw/15), half+6);
		}
	}

	public void setModuleVersion(String moduleVersion) {
		lblVersion.setText(moduleVersion);
		
	}

	public void setMinSupportedModuleVersion(String moduleVersion) {

		// Unlike setModuleVersion, the text is prefixed with a fixed caption.
		lblDolbyVersionSupported.setText("Minimum Ver. Required: "+ moduleVersion);
		
	}

	/**
	 * The same processor is stored under both key and keyI, so a lookup by either key in the
	 * owner's cloned-beans map finds it; a null keyI registers only the main key.
	 */
	private void addPP( String key, String keyI, Adapter deAdapter ) throws Exception
	{
		GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);
		pp.setParameterID( key );
		pp.setProxy( owner.getProxy() );
		owner.getBeansCloned().put( key, pp );

		if ( keyI != null )
		{
			owner.getBeansCloned().put( keyI, pp );
		}
	}

	public void init() throws Exception {
	}


	class Adapter implements ProxyProcessorListener {

		@Override
		public void newVal(String key, Object val) {
			// Only the full module-prefixed label key is handled, and values for any other key are
			// ignored; the value is expected to be a String array.
			if( key.equals(IC_StringKeys.MODULES[module] + "dDolbyEEncInSelLabels") )
			{
				String[] s = (String[])val;
				updateDolbyEEncShufflerNames(s);
			}
		}

		@Override
		public void newInfo(String key, Object val) {
		}

	}

	public void cleanUp()
	{
		// Releases the reference to the owning panel.
		owner = null;
	}


}
