/*
 * Builds a Swing panel with an "SFP Info" group: labelled rows for type, part number, serial
 * number and date code, then one or two channel columns for temperature, voltage, optical power
 * and wavelength. Value widgets are placed by passing parameter keys to owner.insertItem, while
 * this class adds only the static labels, channel panels and a warning label. The constructor
 * stores capacity and grid position, initComponents then builds the widgets, and
 * setupProxyProcessors registers one listener for the module type and warning keys. A module type
 * renames the channel headers from the channelsNames table and hides channel 2 for types 2 and 3.
 * A warning string is shown in red at the bottom.
 */
package com.briberia.module.fiber.ui;

import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.module.fiber.interfaces.SFPInfoConstants;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class SFPInfoPanel extends JPanel{

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(SFPInfoPanel.class);
    // module parameters
    private MTGenericPanelInterface owner;

    // Layout parameters
    private static final int LINES = 14;
    /**
     * LINES and COLUMNS size the outer grid set on this panel; the group pane sits inside it at
     * posX, posY with nbRow by nbCol.
     */
    private static final int COLUMNS = 20;

    /**
     * Same index positions as pnlInfoSFP, lblSFPChannelName and the second index of channelsNames.
     */
    public static final int CH1 = 0;
    public static final int CH2 = 1;

    // Panel position
    private int posX;
    /**
     * Position and span are read only by initComponents during construction, so calling the public
     * setters later does not move the group.
     */
    private int posY;
    private int nbCol;
    private int nbRow;

    /**
     * @return the posX
     */
    public int getPosX() {
        return posX;
    }

    /**
     * @param posX the posX to set
     */
    public void setPosX(int posX) {
        this.posX = posX;
    }

    /**
     * @return the nbCol
     */
    public int getNbCol() {
        return nbCol;
    }

    /**
     * @param nbCol the nbCol to set
     */
    public void setNbCol(int nbCol) {
        this.nbCol = nbCol;
    }

    /**
     * @return the nbRow
     */
    public int getNbRow() {
        return nbRow;
    }

    /**
     * @param nbRow the nbRow to set
     */
    public void setNbRow(int nbRow) {
        this.nbRow = nbRow;
    }

    
    
    
    public ChannelCapacity getCapacity() {
    	return capacity;
	}

    /**
     * Decides whether channel 2 widgets are created at all, not just whether they are shown.
     */
    public enum ChannelCapacity {
    	SingleChannel,
    	DualChannel
    }

	/**
	 * Capacity is read only in initComponents, so it has to be set before that runs, as the
	 * constructor does.
	 */
	private void setCapacity(ChannelCapacity capacity) {
		this.capacity = capacity;
	}

	
    /**
     * @return the posY
     */
    public int getPosY() {
        return posY;
    }

   

    /**
     * @param posY the posY to set
     */
    public void setPosY(int posY) {
        this.posY = posY;
    }

    // UI elements
    private final String unusableChannelWarningMessage = "WARNING: Channel 2 unsuported on this card";
	private JPanel sFPInfoGroup;
	/**
	 * First index is the module type, second the channel; row 0 supplies the header texts before
	 * any type arrives.
	 */
	private String[][] channelsNames;
	ChannelCapacity capacity;
    
    /**
     * Contains the pair of SFP data info, 
     * each label displays the corresponding SFP channel name depending on 
     * the module type detected <br>
     * and the pair of values for each type of data
     */
    private JPanel[] pnlInfoSFP;
    
    
    /**
     * Contains the name of the corresponding channel
     */
    private JLabel[] lblSFPChannelName;
    
    
    /**
     * Starts empty and gets text only from dWarningMessage values.
     */
    private JLabel unusableChannelWarning;

    public SFPInfoPanel(MTGenericPanelInterface ownerPanel) {
        this(ownerPanel, ChannelCapacity.DualChannel);
    }

    public SFPInfoPanel(MTGenericPanelInterface ownerPanel, ChannelCapacity capacity) {
        // Default placement: posX 2, posY 2, 10 rows by 16 columns, in the argument order of the
        // full constructor.
        this(ownerPanel, capacity, 2, 2, 10, 16);
    }

    public SFPInfoPanel(MTGenericPanelInterface ownerPanel, ChannelCapacity capacity, int posX, int posY, int rowSpan, int colSpan) {
        owner = ownerPanel;
        setCapacity(capacity);
        setPosX(posX);
        setPosY(posY);
        setNbRow(rowSpan);
        setNbCol(colSpan);
        // Order matters: initComponents reads capacity and position, and the listener registered
        // next writes to labels and panels that initComponents creates.
        initComponents();
        setupProxyProcessors();
    }
    
    
    private void initComponents() {
        try {
			log.info("initComponents");
			
            // The single-channel table is chosen here, and updatePanelSFPInfo later indexes it by
            // module type.
            if(capacity == ChannelCapacity.SingleChannel) {
            	channelsNames = SFPInfoConstants.channelTextSingleModule_SFP1;
            } else {
            	channelsNames = SFPInfoConstants.channelText_SFP1;
            }
            
            // initialize GroupPanel
            setLayout(new MTGridLayout(LINES, COLUMNS));
            
           
            // Both arrays always have two slots; in SingleChannel slot 1 stays null, and
            // updatePanelSFPInfo checks for that.
            pnlInfoSFP = new JPanel[2];
            lblSFPChannelName = new JLabel[2];
            
            
            // Every label, value item and channel panel below goes into this group pane, not into
            // the panel itself.
            sFPInfoGroup = MTGenericPanel.createGroupPane(this, "SFP Info", 11, 16, getPosX(), getPosY(), getNbRow(), getNbCol());
            // Type
            JLabel label = new JLabel("Type:");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(1,1,1,5));
            
            String paramKey = "dFiberStatusNameSFP1";
          	// Keep the first number equal in each label constraint and its insertItem call (1 to 4
          	// for the identity rows) so label and value stay paired.
          	owner.insertItem(sFPInfoGroup, paramKey, paramKey + "_INFO", 1, 6, 1, 9, 16);

            // Part Number
            label = new JLabel("Part Number:");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(2,1,1,5));
            paramKey = "dFMInfoPartNumberSFP1";
            owner.insertItem(sFPInfoGroup, paramKey, paramKey + "_INFO", 2, 6, 1, 9, 16);
            // Serial Number
            label = new JLabel("Serial Number:");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(3,1,1,5));
            paramKey = "dFMInfoSerialNumberSFP1";
            owner.insertItem(sFPInfoGroup, paramKey, paramKey + "_INFO", 3, 6, 1, 9, 16);

            // Date Code
            label = new JLabel("Date code:");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(4,1,1,5));
            paramKey = "dFMInfoDataCodeSFP1";
            owner.insertItem(sFPInfoGroup, paramKey, paramKey  + "_INFO", 4, 6, 1, 9, 16);
            
            // Temperature (C°)
            label = new JLabel("Temperature(C):");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            // The four measurement labels take rows 6 to 9, matching slots 1 to 4 of a channel
            // panel that starts at row 5 with its header in slot 0.
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(6,1,1,6));
            
            // Voltage (V)
            label = new JLabel("Voltage(V):");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(7,1,1,6));

            
            // Optical Power (dBm)
            label = new JLabel("Optical Power(dBm):");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(8,1,1,6));

            // Wavelength (nm)
            label = new JLabel("Wavelength(nm):");
            label.setHorizontalAlignment(SwingConstants.LEADING);
            label.setFont(MTBeanConstants.fnt12);
            sFPInfoGroup.add(label, new MTGridLayoutConstraint(9,1,1,6));
                      
           
            // Channel 1
            pnlInfoSFP[0] = new JPanel(new MTGridLayout(5, 1));
            sFPInfoGroup.add(pnlInfoSFP[0],new MTGridLayoutConstraint(5,7,5,4));
            
            //CH1 label
            lblSFPChannelName[0] = new JLabel(channelsNames[0][0]);
            lblSFPChannelName[0].setHorizontalAlignment(SwingConstants.CENTER);
            lblSFPChannelName[0].setFont(MTBeanConstants.fnt12);
            pnlInfoSFP[0].add(lblSFPChannelName[0], new MTGridLayoutConstraint(0,0,1,1));
            

            // CH1 Values
            paramKey = "dFiberStatusCh1Temp";
            owner.insertItem(pnlInfoSFP[0], paramKey, paramKey  + "_INFO", 1, 0, 1, 1, 16);
            paramKey = "dFiberStatusCh1Voltage";
            owner.insertItem(pnlInfoSFP[0], paramKey, paramKey  + "_INFO", 2, 0, 1, 1, 16);
            paramKey = "dFiberStatusCh1Power";
            owner.insertItem(pnlInfoSFP[0], paramKey, paramKey  + "_INFO", 3, 0, 1, 1, 16);
            paramKey = "dSFPWavelengthCh1";
            owner.insertItem(pnlInfoSFP[0], paramKey, paramKey  + "_INFO", 4, 0, 1, 1, 16);
           

            // In SingleChannel mode no channel 2 panel, header or value items exist, so no channel
            // 2 keys are inserted.
            if(capacity == ChannelCapacity.DualChannel) {
                // Channel 2
                pnlInfoSFP[1] = new JPanel(new MTGridLayout(5, 1));
                // Starts at column 11, right after channel 1's four columns that begin at column
                // 7.
                sFPInfoGroup.add(pnlInfoSFP[1], new MTGridLayoutConstraint(5,11,5,4));
                
                lblSFPChannelName[1]= new JLabel(channelsNames[0][1]);
                lblSFPChannelName[1].setHorizontalAlignment(SwingConstants.CENTER);
                lblSFPChannelName[1].setFont(MTBeanConstants.fnt12);
                pnlInfoSFP[1].add(lblSFPChannelName[1], new MTGridLayoutConstraint(0,0,1,1));
                
                // CH2 Values
                paramKey = "dFiberStatusCh2Temp";
                owner.insertItem(pnlInfoSFP[1], paramKey, paramKey  + "_INFO", 1, 0, 1, 1, 16);
                paramKey = "dFiberStatusCh2Voltage";
                owner.insertItem(pnlInfoSFP[1], paramKey, paramKey  + "_INFO", 2, 0, 1, 1, 16);
                paramKey = "dFiberStatusCh2Power";
                owner.insertItem(pnlInfoSFP[1], paramKey, paramKey  + "_INFO", 3, 0, 1, 1, 16);
                paramKey = "dSFPWavelengthCh2";
                owner.insertItem(pnlInfoSFP[1], paramKey, paramKey  + "_INFO", 4, 0, 1, 1, 16);
              }
              
            //
      		// Warning
            //
            unusableChannelWarning = new JLabel();
            unusableChannelWarning.setHorizontalAlignment(SwingConstants.CENTER);
            unusableChannelWarning.setFont(MTBeanConstants.fnt10);
            unusableChannelWarning.setForeground(Color.red);
            // Spans 16 columns on row 10 of the group, below both channel columns.
            sFPInfoGroup.add(unusableChannelWarning, new MTGridLayoutConstraint (10, 0, 1, 16));
            
            
            
		} catch (Exception e) {
			// The exception is logged and not rethrown, so construction goes on to
			// setupProxyProcessors, and widgets after the failing step stay null.
			log.error("[initComponents]",e);
		}
    }

    /**
     * Registers the proxy processors for the module type and the warning message
     */
    protected void setupProxyProcessors() {

        // One listener instance serves both keys; newVal tells them apart by key.
        ProxyProcessorImpl proxyImpl = new ProxyProcessorImpl();
        addProxyProcessor("dFiberStatusTypeSFP1", proxyImpl);
        addProxyProcessor("dWarningMessage", proxyImpl);
    }

    /**
     * The processor is given the owner's proxy and stored in the owner's cloned-bean map under the
     * same key it listens for.
     */
    protected void addProxyProcessor(String key, ProxyProcessorListener listener) {
        GenericProxyProcessor pp = new GenericProxyProcessor(key, listener);
        pp.setParameterID(key);
        pp.setProxy(owner.getProxy());
        owner.getBeansCloned().put(key, pp);
    }

    class ProxyProcessorImpl implements ProxyProcessorListener {

        public void newVal(String key, Object val) {
        	if(key.equals("dFiberStatusTypeSFP1")) {
                updatePanelSFPInfo(val);
        	} else if(key.equals("dWarningMessage") && val instanceof String){
        		unusableChannelWarning.setText((String) val);
        	}
        }
        
        /**
         * Info updates are accepted but have no effect on this panel.
         */
        public void newInfo(String key, Object val) {
        	
        }
    }

    
	/**
	 * Updates the channel name labels for the given module type and hides the
	 * channel 2 panel for module types 2 and 3
	 * @param val the module type
	 */
	  private void updatePanelSFPInfo(Object val) {
		 
		  // val must be an Integer that is a valid row of channelsNames; a null, a non-Integer or
		  // an out-of-range index throws here.
		  int moduleTypeSFP = (Integer) val; 
			  if(lblSFPChannelName[0] != null ) {
				  lblSFPChannelName[0].setText(channelsNames[moduleTypeSFP][0]);
			  }  
			  // Null in SingleChannel mode, so only channel 1's header is renamed there.
			  if(lblSFPChannelName[1] != null ) {
				  lblSFPChannelName[1].setText(channelsNames[moduleTypeSFP][1]);
			  }
	
			  if(pnlInfoSFP[1] != null) {
				  boolean b = false;
				  // For example, type 2 or 3 hides channel 2, while type 0 or 1 shows it again;
				  // both headers still take their text from that type's row.
				  if(moduleTypeSFP!=2 && moduleTypeSFP!=3) {
					  b = true;
				  }
		          pnlInfoSFP[1].setVisible(b);
			  }
	  }	  

}
