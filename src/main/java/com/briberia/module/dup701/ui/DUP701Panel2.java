/*
 * Builds the Swing panel for one upmixer module: six input-selector combos, six output-channel
 * labels, mode, width, depth and LFE controls, and a painted diagram that reflects the module's
 * current processing state. The constructor registers a proxy processor for the dDUPCurrentProc
 * parameter and reads its starting value. Callers then set the upmax type and call init, which
 * builds the controls and picks the images. The Adapter, and the combos through valueChanged,
 * later re-read proxy values and update the shared image indexes that ImagePanelUI paints from a
 * static image map.
 */
package com.briberia.module.dup701.ui;

import com.briberia.densite.coreconstants.DSP700Constants;
import com.briberia.icontrol.beans.BeanValueChangeListener;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.beans.ValueGetSupported;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.PanelUI;

import org.apache.log4j.Logger;

/**
 * Dolby DUP701 GUI Panel for iControl
 *
 */

public class DUP701Panel2 extends JPanel implements BeanValueChangeListener
{
	private static final Logger log = Logger.getLogger(DUP701Panel2.class);

	/**
	 * The two arrays are parallel. Entry i of each, prefixed with the module name, gives the value
	 * key and info key of the i-th input-selector combo, so both need six entries in the same
	 * order.
	 */
	static final String[] CMB_KEYS = { "dDUPLSelect", "dDUPRSelect", "dDUPCSelect", "dDUPLFESelect", "dDUPLsSelect", "dDUPRsSelect" };
	static final String[] CMB_KEYS_I = { "dDUPLSelect_INFO", "dDUPRSelect_INFO", "dDUPCSelect_INFO", "dDUPLFESelect_INFO", "dDUPLsSelect_INFO", "dDUPRsSelect_INFO" };

	/**
	 * Position in this array becomes the map key, so the order must match the IDX_IMG_* constants
	 * below.
	 */
	private static final String[] imageNames =
		{ 
			"DUP-Off.PNG", 
			"DUP-Pass.PNG", 
			"DUP-Upmix.PNG", 
			"DUP-Automax-I.PNG", 
			"DUP-label-auto.PNG",
			"meta.PNG"
		};		

	private static final int IDX_IMG_OFF = 0;
	private static final int IDX_IMG_PASS = 1;
	private static final int IDX_IMG_UPMIX = 2;
	private static final int IDX_IMG_AUTO = 3;
	private static final int IDX_IMG_SMALL_AUTO = 4;
	private static final int IDX_IMG_SMALL_META = 5;
	
	/**
	 * Shared by all instances. It is filled once, when the class loads, and only read at paint
	 * time. A missing entry is simply not drawn.
	 */
	private static HashMap mapImages = new HashMap();
	private static ImageLoader loader = new ImageLoader();

	static
	{
		loader.loadImages();
	}
	
	private MTGenericPanelInterface owner;
	private int module;

	private JPanel pnlUpMax;
	/**
	 * Holds the last known dDUPCurrentProc value. Values 0 to 2 pick their own diagrams, and any
	 * other value picks the auto diagram.
	 */
	private int dupImage;	
	private JLabel lblVersion;
	private JLabel lblDolbyVersionSupported;
	/**
	 * Only the value 1 adds the threshold and transition controls and the small overlay image. It
	 * must be set before init to have any effect.
	 */
	private int upmaxType;
	private boolean outChannelsConfigurable = false;
	private JLabel[] lblOut;
	private MTComboBox cmbOutChannels;
	private MTComboBox cmbUpmixMode;
	
	private int idxMainImage;
	private int idxSmallImage;
	

	public DUP701Panel2(MTGenericPanelInterface ownerPanel, int moduleIdx, boolean outChannelsConfigurable)
	{
		try
		{
			owner = ownerPanel;
			module = moduleIdx;
			this.outChannelsConfigurable = outChannelsConfigurable;
						
			setLayout(new MTGridLayout(60, 72));

			Adapter deAdapter = new Adapter();
			// Registering before the first read lets later proxy updates of this key reach
			// Adapter.newVal.
			addPP(IC_StringKeys.MODULES[module] + "dDUPCurrentProc", IC_StringKeys.MODULES[module] + "dDUPCurrentProc_INFO", deAdapter);
			
			// A result of -1 means the parameter is absent or could not be read. Out-of-range
			// values also leave dupImage at its default 0, which shows the off diagram.
			int procIdx = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPCurrentProc"); 
			if (procIdx != -1 && procIdx < LEX.DOLBY_PROGRAM_ASSIGNMENTS.length)
				dupImage = procIdx;						
		}
		catch(Exception ex)
		{
			// Any failure is only logged, so the panel can be left half set up.
			log.error("DUP701Panel2.cinit", ex);
		}		
	}

	public DUP701Panel2(MTGenericPanelInterface ownerPanel, int moduleIdx)
	{
		this(ownerPanel, moduleIdx, false);
	}

	public void setUpMaxType(int type)
	{	
		upmaxType = type;
	}

	public void setModuleVersion(String moduleVersion)
	{	
		// lblVersion is created in init, so calling this first throws a NullPointerException.
		lblVersion.setText(moduleVersion);
	}	

	public void setMinSupportedModuleVersion(String moduleVersion)
	{	
		lblDolbyVersionSupported.setText("Minimum Ver. Required: "+moduleVersion);
	}	

	/**
	 * Returns the parameter's Integer value, or -1 when the proxy has no such parameter or
	 * anything throws, such as a non-Integer value or a null owner after cleanUp.
	 */
	private int getProxyParam(String key)
	{
		try
		{	
			MTParameter p = (MTParameter)owner.getProxy().getParameter(key);
			if (p == null)
				return -1;
			
			return ((Integer)p.getValue()).intValue();
		}
		catch(Exception ex)
		{
			log.error("getProxyParam", ex);
			return -1;
		}
	}

	/**
	 * Both keys map to the same processor, so value and info updates under either key reach the
	 * one adapter. A null keyI registers only the value key.
	 */
	private void addPP(String key, String keyI, Adapter deAdapter) throws Exception
	{
		GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());

		owner.getBeansCloned().put(key, pp);
		if (keyI != null)
			owner.getBeansCloned().put(keyI, pp);
	}	

	public void init() throws Exception
	{	
		// The basic controls must exist first: refreshOutChannels writes to lblOut, and
		// refreshImage repaints pnlUpMax.
		initBasicDUP();
	
		if (upmaxType == 1)
			initDUP2();
		
		if (outChannelsConfigurable)
			refreshOutChannels();
		
		refreshImage();
	}	

	private void initDUP2() throws Exception
	{
		owner.insertItem_2(this, IC_StringKeys.MODULES[module]+"dDUPThresh",  IC_StringKeys.MODULES[module]+"dDUPThresh_INFO", 39, 0, 6, 36, 5);

		JPanel pnlTransition = MTGenericPanel.createGroupPane(this,	"AutoMAX-II Transition Speed", 10, 10, 46, 0, 10, 36);
		
		MTComboBox cmb;
		cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module]+"dDUPUpPassSpeed", IC_StringKeys.MODULES[module]+"dDUPUpPassSpeed_INFO", 0, 0, 5, 10, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(1, 1);
		cmb = (MTComboBox)owner.insertItem_2(pnlTransition, IC_StringKeys.MODULES[module]+"dDUPPassUpSpeed", IC_StringKeys.MODULES[module]+"dDUPPassUpSpeed_INFO", 5, 0, 5, 10, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(1, 1);
	}	

	private void initBasicDUP() throws Exception
	{
		pnlUpMax = new JPanel();
		pnlUpMax.setUI(new ImagePanelUI());
		add(pnlUpMax, new MTGridLayoutConstraint(2, 14, 22, 46));
		
		JPanel pnlInSel = new JPanel(); 
		add(pnlInSel, new MTGridLayoutConstraint(2, 0, 21, 14));
		pnlInSel.setLayout(new MTGridLayout(50, 1));
		
		JPanel pnlOut = new JPanel(); 
		add(pnlOut, new MTGridLayoutConstraint(2, 60, 21, 11));
	
		// Rows start at 8 and step by 7, giving rows 8, 15, 22, 29, 36 and 43, each 7 high, so the
		// last one ends at row 49 of the 50-row grid.
		int start = 8;
		
		for (int i = 0; i<6; i++)
		{
			MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlInSel, IC_StringKeys.MODULES[module]+CMB_KEYS[i], IC_StringKeys.MODULES[module]+CMB_KEYS_I[i], start, 0, 7, 1, 7);
			cmb.setFramed(false);
			cmb.setCellsForComponents(0, 1);
			cmb.setUseInset(false);
			start+=7;
		}
		
		pnlOut.setLayout(new MTGridLayout(50, 1));	
		lblOut = new JLabel[6];
		
		start = 8;
		// Module 0 labels its outputs CH 17 to CH 22, and every other module uses CH 25 to CH 30.
		// These stay until refreshOutChannels replaces them.
		int startCh = (module == 0 ? 17 : 25);
		
		for (int i = 0; i<6; i++)
		{
			lblOut[i] = new JLabel("CH "+String.valueOf(startCh++));
			lblOut[i].setFont(MTBeanConstants.fnt10);
			
			lblOut[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			lblOut[i].setHorizontalAlignment(SwingConstants.CENTER);
			pnlOut.add(lblOut[i], new MTGridLayoutConstraint(start, 0, 7, 1));			
			
			start+=7;
		}

		if (outChannelsConfigurable)
		{
			cmbOutChannels = (MTComboBox)owner.insertItem_2(this, IC_StringKeys.MODULES[module]+"dOutChannel", IC_StringKeys.MODULES[module]+"dOutChannel_INFO", 25, 40, 3, 32, 7);
			cmbOutChannels.setFramed(false);
			cmbOutChannels.setUseInset(false);									
			// Makes changes to this combo call valueChanged, which relabels the outputs.
			cmbOutChannels.setBeanValueChangeListener(this);
		}		
	
		JPanel pnlMode = MTGenericPanel.createGroupPane(this,	"Config", 10, 10, 29, 0, 10, 36);
		cmbUpmixMode = (MTComboBox)owner.insertItem_2(pnlMode, IC_StringKeys.MODULES[module]+"dDUPUpMixEnable", IC_StringKeys.MODULES[module]+"dDUPUpMixEnable_INFO", 0, 0, 5, 10, 7);
		cmbUpmixMode.setFramed(false);
		cmbUpmixMode.setCellsForComponents(2, 5);
		// Changes to the upmix mode call valueChanged, which re-picks the small overlay image.
		cmbUpmixMode.setBeanValueChangeListener(this);
		
		MTComboBox cmb = (MTComboBox)owner.insertItem_2(pnlMode, IC_StringKeys.MODULES[module]+"dDUPReversionMode", IC_StringKeys.MODULES[module]+"dDUPReversionMode_INFO", 5, 0, 5, 10, 7);
		cmb.setFramed(false);
		cmb.setCellsForComponents(2, 5);		

		owner.insertItem_2(this, IC_StringKeys.MODULES[module]+"dDUPCWidth",  IC_StringKeys.MODULES[module]+"dDUPCWidth_INFO", 29, 36, 6, 36, 5);
			
		owner.insertItem_2(this, IC_StringKeys.MODULES[module]+"dDUPSurrDepth",  IC_StringKeys.MODULES[module]+"dDUPSurrDepth_INFO", 35, 36, 6, 36, 5);

		JPanel pnlLFE = MTGenericPanel.createGroupPane(this,	"LFE Output Channel", 10, 10, 41, 36, 15, 36);

		MTCheckBox chk = (MTCheckBox)owner.insertItem_2(pnlLFE, IC_StringKeys.MODULES[module]+"dDUPLFEEnable", IC_StringKeys.MODULES[module]+"dDUPLFEEnable_INFO", 0, 0, 5, 10, 2);
		chk.setFramed(false);
		owner.insertItem_2(pnlLFE, IC_StringKeys.MODULES[module]+"dDUPLFELevel",  IC_StringKeys.MODULES[module]+"dDUPLFELevel_INFO", 5, 0, 5, 10, 5);
			
		lblVersion = new JLabel();
		lblVersion.setHorizontalAlignment(JLabel.LEFT);

		add(lblVersion, new MTGridLayoutConstraint(0, 4, 2, 18));
		lblVersion.setFont(MTBeanConstants.fnt10);

		lblDolbyVersionSupported = new JLabel();
		lblDolbyVersionSupported.setHorizontalAlignment(JLabel.LEFT);
		
		add(lblDolbyVersionSupported, new MTGridLayoutConstraint(0, 26, 2, 40));
		lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
	}

	private void refreshImage()
	{
		if (dupImage == 0)
			idxMainImage = IDX_IMG_OFF;
		else if (dupImage == 1)
			idxMainImage = IDX_IMG_PASS;
		else if (dupImage == 2)
			idxMainImage = IDX_IMG_UPMIX;
		else
			idxMainImage = IDX_IMG_AUTO;
		
		// -1 means no overlay. Only upmaxType 1 with a dDUPUpMixEnable value of 3 or 4 sets one.
		// For example, 3 draws the auto label at (140, 35) over the main diagram.
		idxSmallImage = -1;
		
		if (upmaxType == 1)
		{
			int dupConfig = getProxyParam(IC_StringKeys.MODULES[module] + "dDUPUpMixEnable");
			if (dupConfig == 3)
				idxSmallImage = IDX_IMG_SMALL_AUTO;
			else if (dupConfig == 4)
				idxSmallImage = IDX_IMG_SMALL_META;
		}
		
		// The repaint makes ImagePanelUI.paint draw with the indexes just chosen.
		pnlUpMax.repaint();
	}	

	class Adapter implements ProxyProcessorListener
	{
		public void newVal(String key, Object val)
		{
			// Other keys registered to this adapter are ignored. The value is cast to Integer.
			if (key.equals(IC_StringKeys.MODULES[module] + "dDUPCurrentProc"))
			{
				dupImage = ((Integer)val).intValue();			
				refreshImage();
				pnlUpMax.repaint();
			}
		}
		
		public void newInfo(String key, Object info){}
	}

	class ImagePanelUI extends PanelUI
	{
		public void paint(Graphics g, JComponent c)
		{
			// A component that has not been laid out yet has zero size, so nothing is drawn.
			if (c.getWidth() == 0 || c.getHeight() == 0)
				return;

			drawImage(idxMainImage, 0, 4, g);
			
			if (idxSmallImage != -1)
				drawImage(idxSmallImage, 140, 35, g);
		}
		
		void drawImage(int idx, int x, int y, Graphics g)
		{
			// Map keys are boxed Integers, so a new Integer with the same value finds the entry.
			Image image = (Image)mapImages.get(new Integer(idx));			
			if (image != null)
				g.drawImage(image, x, y, null);
		}
	}	
	
	public void cleanUp()
	{
		owner = null;
	}

	static class ImageLoader extends Component
	{
		void loadImages()
		{
			// ImageLoader extends Component only so that a MediaTracker can be built on it.
			MediaTracker tracker = new MediaTracker(this);

			for (int i = 0; i<imageNames.length; i++)
			{
				Integer index = new Integer(i);

				// Images are looked up on the classpath. getResource returns null for a name that
				// is not found.
				ImageIcon img = new ImageIcon(getClass().getResource("/com/briberia/icontrol/images/" + imageNames[i]));

				tracker.addImage(img.getImage(), 0);
				// Every image uses tracker ID 0, so each wait covers all images added so far. An
				// interrupt stops the loop, and the images not yet stored stay absent from the
				// map.
				try { tracker.waitForID(0); } 
				catch (InterruptedException e) 
				{ 
					log.error("ImageLoader.loadImages", e);
					return;
				}
						
				mapImages.put(index , img.getImage());
			}
		}
	}	

	public void valueChanged(ValueGetSupported source, int type)
	{
		// Sources are compared by identity. Events from any other bean do nothing.
		if (source == cmbOutChannels)
			refreshOutChannels();
		else if (source == cmbUpmixMode)
			refreshImage();
	}
	
	private void refreshOutChannels()
	{
		int outChannels = getProxyParam(IC_StringKeys.MODULES[module]+ "dOutChannel");
		if (outChannels != -1)
		{
			// outChannels is used as a row index into OUTPUT_CHANNEL_NAMES, and the first six
			// names of that row become the output labels in order.
			String[] names = DSP700Constants.OUTPUT_CHANNEL_NAMES[outChannels];
			for (int i = 0; i<6; i++)
			{
				lblOut[i].setText(names[i]);
			}						
		}
	}
}
