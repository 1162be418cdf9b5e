/*
 * Builds the Swing panel for one Dolby Digital encoder module, asking the owner panel to create
 * each parameter-bound widget from a key made of the module's IC_StringKeys.MODULES prefix plus a
 * suffix from DolbyDEncoderConstants, together with a matching info key. The layout holds a
 * shuffler group with six input selectors, their source-name labels, an output channel control and
 * an arrow diagram, then a configuration group of combo boxes and a status group. After
 * construction two parameters are watched, the input labels and the encoder support level, each
 * through a GenericProxyProcessor stored in the owner's cloned-beans map and reporting to one
 * shared Adapter. Their current values are also read once at the end of the constructor. The
 * support level, kept in ddSupport, decides the diagram's encoder text and whether a Plus enable
 * checkbox is added.
 */
package com.briberia.module.dolbyDencoder.ui;

import com.briberia.densite.coreconstants.XVPCommonConstants;
import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTStatusLabel;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.dolbyDencoder.interfaces.DolbyDEncoderConstants;

import java.awt.Graphics;
import java.beans.PropertyVetoException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class DolbyD_EncoderPanel extends JPanel {
	private static final Logger log = Logger.getLogger(DolbyD_EncoderPanel.class);
	private MTGenericPanelInterface owner;
	/**
	 * Index of this module; selects the key prefix from IC_StringKeys.MODULES and, when the output
	 * is fixed, the text from CH_OUT_ASSIGN.
	 */
	private int module;
	/**
	 * Six labels beside the shuffler combos, one per input; their text and enabled state are set
	 * only by updateAC3EncShufflerNames.
	 */
	JLabel[] dolbyD_Enc_shufflerLbl;
	/**
	 * This label and lblDolbyVersionSupported start empty and are filled only by setModuleVersion
	 * and setMinSupportedModuleVersion.
	 */
	private JLabel lblVersion;
	private JLabel lblDolbyVersionSupported;
	
	/**
	 * Stays 0 (basic) until the support parameter is read in the constructor or arrives later. The
	 * graph reads it on every paint.
	 */
	private int ddSupport = 0;
	/**
	 * Kept as a field because checkDDPlusSupport may add the Plus checkbox to it later, when the
	 * adapter reports a new support level.
	 */
	private JPanel pnlShuffler;
	
	/**
	 * Constructor
	 * @param ownerPanel
	 * @param moduleIdx
	 * Panel that constructs the gui for Dolby Encoder in the Slot based form of functionalities.
	 */
    public DolbyD_EncoderPanel(MTGenericPanelInterface ownerPanel, int moduleIdx) {
    	// Passing false shows the output channel as a fixed label, not a selectable combo.
    	this(ownerPanel, moduleIdx, false);
    }

    /**
     * 
     * @param ownerPanel
     * @param moduleIdx
     * @param OutChannelsConfigurable
     * 			Flag raised when the channel range is parametrizable.
     */
    public DolbyD_EncoderPanel(MTGenericPanelInterface ownerPanel, int moduleIdx, boolean OutChannelsConfigurable) {
        super();
        
        // Any exception while building is logged by the catch at the end and the constructor still
        // returns normally, leaving only the widgets built before the failure; the watched
        // parameters are registered near the end, so an early failure also leaves the panel
        // without live updates.
        try {
            owner = ownerPanel;
            module = moduleIdx;
            
            setLayout(new MTGridLayout(20, 11));
            
            pnlShuffler = MTGenericPanel.createGroupPane(this, "Shuffler Inputs", 31, 20, 0, 0, 9, 11);
            
            lblVersion = new JLabel();
            lblVersion.setFont(MTBeanConstants.fnt10);
            lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
            pnlShuffler.add(lblVersion, new MTGridLayoutConstraint(0, 13, 2, 7));
            
            lblDolbyVersionSupported = new JLabel();
            lblDolbyVersionSupported.setHorizontalAlignment(SwingConstants.RIGHT);
            pnlShuffler.add(lblDolbyVersionSupported, new MTGridLayoutConstraint(2, 11, 2, 9));
            lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
            MTComboBox cmb;
            // Only six shuffler inputs are built, from indices 0 to 5 of the eight-entry key
            // arrays; the combo array is local, while the labels are kept for later updates.
            MTComboBox dolbyD_Enc_shufflerCmb[] = new MTComboBox[6];
            dolbyD_Enc_shufflerLbl = new JLabel[6];
            for(int i=0; i<6; i++)
            {
            	// For input i the first grid value is i*5+1, giving 1, 6, 11, 16, 21 and 26; the
            	// label below uses the same value, so each label lines up with its combo. The cast
            	// assumes the owner returns an MTComboBox for this key.
            	dolbyD_Enc_shufflerCmb[i] = (MTComboBox)owner.insertItem_2(pnlShuffler,
                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_SRC[i],
                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_SRC_I[i],				        
	                    i*5+1, 0, 5, 4, 7);
            	dolbyD_Enc_shufflerCmb[i].setCellsForComponents(0, 1);
            	dolbyD_Enc_shufflerCmb[i].setFramed(false);
            	dolbyD_Enc_shufflerCmb[i].setEnableDisableMode();
            	
            	// Shows None until names arrive; updateAC3EncShufflerNames disables any label
            	// whose text is None.
            	dolbyD_Enc_shufflerLbl[i] = new JLabel("None");
            	dolbyD_Enc_shufflerLbl[i].setFont(MTBeanConstants.fnt10);
            	dolbyD_Enc_shufflerLbl[i].setHorizontalAlignment(SwingConstants.LEFT);
                pnlShuffler.add(dolbyD_Enc_shufflerLbl[i], 
                				new MTGridLayoutConstraint(i*5+1, 4, 5, 2));
            }  
            
            JPanel jlbl = MTGenericPanel.createGroupPane(pnlShuffler, "Output channels", 1, 1, 12, 14, 8, 6);
            
            // When configurable, the output channel is a combo bound to the module-prefixed
            // dOutChannel key; otherwise it is a static label taken from CH_OUT_ASSIGN for this
            // module.
            if(OutChannelsConfigurable)
            {
            	cmb = (MTComboBox)owner.insertItem_2(jlbl,
            				IC_StringKeys.MODULES[module] + "dOutChannel",
                            IC_StringKeys.MODULES[module] + "dOutChannel_INFO",
                            0, 0, 1, 1, 7);
            	cmb.setCellsForComponents(0, 1);
            	cmb.setFramed(false);
            }
            else
            {            	
            	JLabel lbl = new JLabel(XVPCommonConstants.CH_OUT_ASSIGN[module]);
                lbl.setFont(MTBeanConstants.fnt10);
                lbl.setHorizontalAlignment(SwingConstants.CENTER);
                jlbl.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 1));
            }            
            
            // The diagram keeps no state beyond its size and reads ddSupport from this panel on
            // every paint, so a repaint is enough to change its text.
            DolbyDGraphPanel dolbyDGraph = new DolbyDGraphPanel();
            pnlShuffler.add(dolbyDGraph, new MTGridLayoutConstraint(0, 6, 30, 8));            
            
            JPanel pnlConfig = MTGenericPanel.createGroupPane(this, "Configuration", 38, 20, 9, 0, 11, 7);
            
            // The single local cmb is reused for each combo in turn; this class keeps no reference
            // to the earlier ones after their look is set.
            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
                            IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_ENCODER_MODE,
                            IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_ENCODER_MODE_INFO,
                            0, 0, 7, 20, 7);
            
            cmb.setCellsForComponents(0, 1);
            cmb.setTitle("Encoder Control");
            
            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
	                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_DATA_RATE,
	                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_DATA_RATE_INFO,
	                    7, 0, 5, 20, 7);
	        cmb.setCellsForComponents(3, 5);
	        cmb.setFramed(false);
            
	        cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_STREAM_NUMBER,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_STREAM_NUMBER_INFO,
	                        12, 0, 5, 20, 7);
	        
	        cmb.setCellsForComponents(3, 5);
	        cmb.setFramed(false);
	        		
            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
                            IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_BITSTREAM_FORMAT,
                            IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_BITSTREAM_FORMAT_INFO,
                            17, 0, 5, 20, 7);
            
            cmb.setCellsForComponents(3, 5);
            cmb.setFramed(false);
            
            // These two keys have no module prefix: index 0 gets the A key and every other index
            // gets the B key.
            if(moduleIdx==0)
            {
	            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
	                            "dMDCfgEncA",
	                            "dMDCfgEncA_INFO",
	                            22, 0, 5, 20, 7);
	            
	            cmb.setCellsForComponents(3, 5);
	            cmb.setFramed(false);	
            }
            else
            {
	            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
			                	"dMDCfgEncB",
			                	"dMDCfgEncB_INFO",
			                	22, 0, 5, 20, 7);
	            
	            cmb.setCellsForComponents(3, 5);
	            cmb.setFramed(false);	         	
            }
            
            cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
	                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_META_SOURCE,
	                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_META_SOURCE_INFO,
	                    27, 0, 5, 20, 7);
	        cmb.setCellsForComponents(3, 5);
	        cmb.setFramed(false);
	        
	        cmb = (MTComboBox)owner.insertItem_2(pnlConfig,
		                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_META_REVERSION_MODE,
		                    IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_META_REVERSION_MODE_INFO,
		                    32, 0, 5, 20, 7);
	        cmb.setCellsForComponents(3, 5);
	        cmb.setFramed(false);
	        
	        // Status values are created with 11 as the last argument and cast to MTStatusLabel,
	        // whereas the combos use 7; the captions beside them are plain JLabels added directly.
	        JPanel pnlStatus = MTGenericPanel.createGroupPane(this, "Status", 32, 20, 9, 7, 11, 4);
	        
	        JLabel stName = new JLabel("Encoder");
	        stName.setFont(MTBeanConstants.fnt10);
	        stName.setHorizontalAlignment(SwingConstants.LEFT);
	        pnlStatus.add(stName, new MTGridLayoutConstraint(0, 0, 4, 20));
	        
	        MTStatusLabel stVal = (MTStatusLabel)owner.insertItem_2(pnlStatus,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_ENCODER_STATUS,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_ENCODER_STATUS_INFO,
	                        4, 0, 4, 20, 11);
	        
	        stName = new JLabel("Metadata Bitstream");
	        stName.setFont(MTBeanConstants.fnt10);
	        stName.setHorizontalAlignment(SwingConstants.LEFT);
	        pnlStatus.add(stName, new MTGridLayoutConstraint(10, 0, 4, 20));
	        
	        MTStatusLabel bitstrD_Lbl = (MTStatusLabel)owner.insertItem_2(pnlStatus,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_BITSTREAM_STATUS,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_BITSTREAM_STATUS_INFO,
	                        14, 0, 7, 20, 11);
	        
	        JLabel prgConfName = new JLabel("Coding Mode");
	        prgConfName.setFont(MTBeanConstants.fnt10);
	        prgConfName.setHorizontalAlignment(SwingConstants.LEFT);
	        pnlStatus.add(prgConfName, new MTGridLayoutConstraint(23, 0, 4, 20));
	        
	        MTStatusLabel prgConfVal = (MTStatusLabel)owner.insertItem_2(pnlStatus,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_PROGRAM,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_PROGRAM_INFO,
	                        27, 0, 4, 20, 11);
	        
	        // One adapter serves both processors: the labels and the support reported later.
	        Adapter adapter = new Adapter();
            
            // Registered only after all widgets exist, because the adapter writes to the shuffler
            // labels and to pnlShuffler.
            addPP(IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_LABELS, 
            	  IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_LABELS_INFO, adapter);
            
            addPP(IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_SUPPORT, 
          	   	  IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_SUPPORT_INFO, adapter);
            
            
            //getting the current values
            MTParameter p = (MTParameter)owner.getProxy().getParameter(IC_StringKeys.MODULES[module] +
					                                                   DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_LABELS);
            if(p!=null)
            {
         	     	   String s[] = (String[])p.getValue();
                       updateAC3EncShufflerNames(s);
            }
            
            p = (MTParameter)owner.getProxy().getParameter(IC_StringKeys.MODULES[module] +
                                                           DolbyDEncoderConstants.DOLBYD_ENC_SUPPORT);
            if(p!=null)
            {
            	// The cast and unboxing expect an Integer; any other type or a null throws, the
            	// outer catch logs it, and ddSupport stays 0.
            	ddSupport = (Integer)p.getValue();
            	checkDDPlusSupport();
            }      
            
        } catch (Exception ex) {
            log.error("DUP701Panel.cinit", ex);
        }
    }
    
    /**
     * Copies the first six names into the shuffler labels and disables each label whose name
     * equals None, ignoring case. For example, with {"Mic 1", "none", ...} Mic 1 is shown enabled
     * and none greyed out. The array needs at least six non-null entries: fewer throws
     * ArrayIndexOutOfBoundsException, a null entry throws NullPointerException, and any extra
     * entries are ignored.
     */
    private void updateAC3EncShufflerNames(String[] names)
    {
    	for(int i=0; i<6; i++)
 	    {
 	    	boolean enabled = ((!names[i].equalsIgnoreCase("None"))? true:false);
 	    	dolbyD_Enc_shufflerLbl[i].setText(names[i]);
 	    	dolbyD_Enc_shufflerLbl[i].setEnabled(enabled);
 	    }  
    }
    
    /**
     * Draws a fixed arrow diagram: six input arrows across the left third, the encoder box in the
     * middle third and one output arrow across the right third, with the box text chosen by
     * ddSupport.
     */
    class DolbyDGraphPanel extends JPanel
    {
    	
    	/**
    	 * Cached size, refreshed at the start of every paint.
    	 */
    	int width, height;
    	
    	public DolbyDGraphPanel()
    	{
    		
    	}
    	/**
    	 * 
    	 * @param g
    	 * This method draws an arrow chart in
    	 * order to show how the components (shuffler, encoder...) are linked.
    	 */
    	public void paint(Graphics g)
    	{
    		
    		super.paint(g);
    		width = this.getWidth(); 
    		height = this.getHeight()+3; 
    		
    		// width/3 is integer division done before the float conversion, so width 200 gives hw
    		// 66.0; the box then spans x 66 to 132 and the output arrow runs from 132 to 198.
    		float hw = width/3;
    		
    		// points to connect the elipses of the shuffler.
    		// controls the offset to be applied to ypos in calling
    		// the drawLine. 
    		int hh = (int) height / 6;
    		// hh spaces the six input arrows and hho shifts them so their middle falls on height/2
    		// + 4, the output line. With height 120, hh is 20 and hho is -6, giving rows 14, 34,
    		// 54, 74, 94 and 114; halfway between 54 and 74 is 64, which equals 120/2 + 4.
    		int hho = 4 - (int) height / 12;
    		
    		g.setFont(MTBeanConstants.fnt10);
    		
    		// graph's box
    		g.drawRect((int)hw, 8, (int)hw, height-12);

    		int x = 0;
    		int y = 0;
    		
    		int x1 = 0;
    		int y1 = 0;
    		int ro = 4;
    		
    		
    		// lines at shuffler
    		for (int i = 1; i<7; i++) 
    		{
    			x = 0;
    			y = hho + hh * i;
    			
    			x1 = (int) hw;
    			y1 = hho + hh* i;
    			
    			g.drawLine(x, y, x1, y1);
    			// Arrowhead: two short strokes meet at the tip (hw, y1), starting 10% of hw to the
    			// left and 10% of hh above and below; with hw 66 and hh 20 they start at x 59, two
    			// pixels above and two below the line.
    			g.drawLine((int)(hw-hw*0.1), (int)(y1-hh*0.1), x1, y1);
    			g.drawLine((int)(hw-hw*0.1), (int)(y1+hh*0.1), x1, y1);

    		}
    		
    		// output line of the encoder.
    		x = (int) hw*2;
    		y = height/2 + ro;

    		x1 = (int) (hw*3);
    		y1 = height/2 + ro;
    		
    		
    		g.drawLine(x, y, x1, y1);
			
			// Same arrowhead on the output line, with its tip at 3*hw.
			g.drawLine((int)(hw*3-hw*0.1), (int)(y1-hh*0.1), x1, y1);
			g.drawLine((int)(hw*3-hw*0.1), (int)(y1+hh*0.1), x1, y1);

			// Text starts one eighth of hw inside the left edge of the box.
			int startText = (int)(hw+hw/8);
			
			if(ddSupport == DolbyDEncoderConstants.VERSION_SUPPORT_EXTENDED_DD_PLUS)
			{
				// Draw text at center of encoder's box.
				y = height/2 + ro;
				y = y - 36; // offset for putting the text in the center
				g.drawString("Dolby", startText, y);
				y = y + 12;
				g.drawString("Digital &", startText, y);
				y = y + 12;
				g.drawString("Dolby", startText, y);
				y = y + 12;
				g.drawString("Digital", startText, y);
				y = y + 12;
				g.drawString("Plus", startText, y);
				y = y + 12;
				g.drawString("Encoder", startText, y);		
	
			}
			else
			{
				// Draw text at center of encoder's box.
				y = height/2 + ro;
				y = y - 12; // offset for putting the text in the center
				// Three lines at center-12, center and center+12.
				g.drawString("Dolby", startText, y);
				y = y + 12;
				g.drawString("Digital", startText, y);
				y = y + 12;
				g.drawString("Encoder", startText, y);
			}

    	}// paint graph.
    	
    }// Dolby Encoder graph
    
    
    /**
     * Updates the module version label
     * 
     * @param moduleVersion
     * 			Hardware Ver on channel source slot
     */
    public void setModuleVersion(String moduleVersion)
    {
    	lblVersion.setText(moduleVersion);
    }
    
    /**
     * Updates the minimum required version label
     * @param moduleVersion
     * 			Hardware Minimum Ver
     */
    public void setMinSupportedModuleVersion(String moduleVersion)
    {
    	// The prefix is added here, so callers pass only the version text.
    	lblDolbyVersionSupported.setText("Minimum Ver. Required: " + moduleVersion);
    }
    
    /**
     * Creates a processor that reports changes of key to the given adapter and stores it in the
     * owner's cloned-beans map under key and, when keyI is not null, under keyI as well, so both
     * keys reach the same processor. Any exception goes on to the constructor's catch.
     */
    private void addPP(String key, String keyI, Adapter deAdapter) throws Exception
    {         
            GenericProxyProcessor pp = new GenericProxyProcessor(key, deAdapter);
            pp.setParameterID(key);
            pp.setProxy(owner.getProxy());
            owner.getBeansCloned().put(key, pp);
            if(keyI!=null)
            owner.getBeansCloned().put(keyI, pp);
    }
    
    /**
     * Each call made at the extended level inserts a new checkbox into pnlShuffler; the
     * constructor calls it once and the adapter calls it only when the value changes.
     */
    private void checkDDPlusSupport()
    {
    	// Called after ddSupport is read, in the constructor or when it changes.
    	if(ddSupport == DolbyDEncoderConstants.VERSION_SUPPORT_EXTENDED_DD_PLUS) 
        {
	        MTCheckBox chk;
	        try {
	            chk = (MTCheckBox)owner.insertItem_2(pnlShuffler,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_DDP_ENABLE,
	                        IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_DDP_ENABLE_INFO,
	                        24, 14, 3, 6, 2);    
		        chk.setFramed(false);	     
	        } catch (PropertyVetoException e) {
	            // If the owner vetoes the insert, the error is logged and the checkbox is left
	            // out; the rest of the panel keeps working.
	            log.error(e);
	        }
    	}
    }     
    
    /**
     * Dispatches on the full module-prefixed key: the labels key refreshes the shuffler labels,
     * the support key updates ddSupport, the checkbox and the diagram, and any other key is
     * ignored.
     */
    class Adapter implements ProxyProcessorListener
    {
        /* (non-Javadoc)
         * @see com.briberia.icontrol.beans.ProxyProcessorListener#newVal(java.lang.String, java.lang.Object)
         */
        public void newVal(String key, Object val) {
           // For the labels key, val must be a String[] of at least six entries.
           if(key.equals(IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_IN_SEL_LABELS))
           {
        	   String s[] = (String[])val;
               updateAC3EncShufflerNames(s);
           }
           else if(key.equals(IC_StringKeys.MODULES[module] + DolbyDEncoderConstants.DOLBYD_ENC_SUPPORT) && ddSupport != (Integer)val)
           {
        	   // The inequality check above skips an unchanged value, so a repeated support value
        	   // causes no new checkbox and no repaint.
        	   ddSupport = (Integer)val;
        	   checkDDPlusSupport();
        	   // revalidate lays out a checkbox that may just have been added, and repaint makes
        	   // the diagram redraw with the new text.
        	   revalidate();
        	   repaint();
           }
        }

        /* (non-Javadoc)
         * @see com.briberia.icontrol.beans.ProxyProcessorListener#newInfo(java.lang.String, java.lang.Object)
         */
        public void newInfo(String key, Object val) {            
        }                
    }
    
    /**
     * Nothing to do here; the constructor already builds the whole panel.
     */
    public void init() throws Exception {}
    
    /**
     * Drops the owner reference. After this, a support change to the extended level would reach
     * checkDDPlusSupport with a null owner, so call it only once no more updates are expected.
     */
    public void cleanUp() {
        owner = null;
    }    
}
