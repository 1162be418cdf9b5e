/*
 * Swing panel that lays out proxy-bound controls for one module, whose index picks the key prefix
 * from IC_StringKeys.MODULES, and paints one of four images that follows the "dDUPCurrentProc"
 * parameter. The constructor registers a GenericProxyProcessor with an inner Adapter, so later
 * value changes update dupImage and repaint through ImagePanelUI; it also reads the current value
 * once. setUpMaxType must be called before init(), because init() loads the images and then
 * branches on upmaxType into one of two layout builders. The version labels exist only after
 * init().
 */
package com.briberia.module.dup701.ui;

import com.briberia.icontrol.beans.GenericProxyProcessor;
import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.beans.MTCheckBox;
import com.briberia.icontrol.beans.MTComboBox;
import com.briberia.icontrol.beans.MTGridLayout;
import com.briberia.icontrol.beans.MTGridLayoutConstraint;
import com.briberia.icontrol.beans.MTSliderH;
import com.briberia.icontrol.beans.ProxyProcessorListener;
import com.briberia.icontrol.panel.MTGenericPanel;
import com.briberia.icontrol.panel.MTGenericPanelInterface;
import com.briberia.icontrol.service.IC_StringKeys;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.apache.log4j.Logger;

public class DUP701Panel extends JPanel {
  private static final Logger log = Logger.getLogger(DUP701Panel.class);
  /**
   * Supplies the proxy and bean maps that every control is registered with; cleared by cleanUp().
   */
  private MTGenericPanelInterface owner;
  private int module;
  private Image imgOff;
  private Image imgUpmix;
  private Image imgPass;
  private Image imgAuto;
  private Image upMaxImage;
  private JPanel pnlUpMax;
  /**
   * Index of the image to show: 0 off, 1 pass, 2 upmix, any other value auto (see refreshImage).
   */
  private int dupImage;

	private JLabel lblVersion;	
	private JLabel lblDolbyVersionSupported;

	/**
	 * 0 selects initBasicDUP in init(); any other value selects initDUP2.
	 */
	private int upmaxType;

	/**
	 * When true, both layouts add a framed "dOutChannel" combo, and the basic layout narrows its
	 * sliders to make room for it.
	 */
	private boolean outChannelsConfigurable = false;


  /**
   * Builds the panel without the output-channel combo.
   */
  public DUP701Panel(MTGenericPanelInterface ownerPanel, int moduleInp) {
    this(ownerPanel,moduleInp,false);  
  }
  
  /**
   * All setup errors are caught and logged, so a failed proxy lookup leaves dupImage at 0 and the
   * off image is shown.
   */
  public DUP701Panel(MTGenericPanelInterface ownerPanel, int moduleInp, boolean outChannelsConfigurable) {
    try{
      owner=ownerPanel;
      module=moduleInp;
      this.outChannelsConfigurable = outChannelsConfigurable;
      // Every later MTGridLayoutConstraint and insertItem_2 position is placed within this grid.
      setLayout(new MTGridLayout(60,12));
      Adapter deAdapter=new Adapter();
      // The processor is registered under both the value key and its "_INFO" key, so updates for
      // either reach the Adapter.
      addPP(IC_StringKeys.MODULES[module] + "dDUPCurrentProc",IC_StringKeys.MODULES
                                                          [module] + "dDUPCurrentProc"+ "_INFO",deAdapter);
      // getProxyParam returns -1 when the parameter is missing or unreadable; that case and any
      // value at or beyond the length of LEX.DOLBY_PROGRAM_ASSIGNMENTS keep the default image
      // index.
      int tmp=getProxyParam(IC_StringKeys.MODULES[module] + "dDUPCurrentProc");
      if (tmp!=-1&&tmp<LEX.DOLBY_PROGRAM_ASSIGNMENTS.length) dupImage=tmp;
    }catch(Exception ex) {
      log.error("DUP701Panel.cinit",ex);
    }
  }

  /**
   * Has an effect only if it is called before init().
   */
  public void setUpMaxType(int type) {
	upmaxType=type;
  }

	/**
	 * Valid only after init(), which creates lblVersion; calling it earlier dereferences a null
	 * label.
	 */
	public void setModuleVersion(String moduleVersion){
		lblVersion.setText(moduleVersion);
	}

	public void setMinSupportedModuleVersion(String moduleVersion) {
		lblDolbyVersionSupported.setText("Minimum Ver. Required: " + moduleVersion);
	}

	/**
	 * Reads an Integer parameter from the owner's proxy, mapping a missing parameter or any
	 * exception (logged) to -1.
	 */
	private int getProxyParam(String key) {
		try {
			MTParameter p=(MTParameter)owner.getProxy().getParameter(key);
			if (p==null) return -1;
			return ((Integer)p.getValue()).intValue();
		}catch(Exception ex) {
			log.error("getProxyParam",ex);
		}
		return -1;
	}
	/**
	 * Wires a processor to the owner's proxy so it forwards values for key to deAdapter; a null
	 * keyI skips registering the info key.
	 */
	private void addPP(String key,String keyI,Adapter deAdapter) throws Exception {
		GenericProxyProcessor pp;
		pp=new GenericProxyProcessor(key,deAdapter);
		pp.setParameterID(key);
		pp.setProxy(owner.getProxy());
		owner.getBeansCloned().put(key,pp);
		if (keyI!=null) owner.getBeansCloned().put(keyI,pp);
	}

  /**
   * Builds the panel contents; it needs the owner set by the constructor and upmaxType set
   * beforehand.
   */
  public void init() throws Exception {
    MediaTracker tracker;
    tracker=new MediaTracker(this);
    String imagePathName;
    Class clazz=getClass();
    // Module 0 uses the "17_24" image set and any other module the "25_32" set; the four roles are
    // the same in both.
    if (module==0) {
      imagePathName="/com/briberia/icontrol/images/upmax_upmix17_24.png";
      imgUpmix=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgUpmix,0);
      imagePathName="/com/briberia/icontrol/images/upmax_pass17_24.png";
      imgPass=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgPass,0);
      imagePathName="/com/briberia/icontrol/images/upmax_auto17_24.png";
      imgAuto=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgAuto,0);
      imagePathName="/com/briberia/icontrol/images/upmax_off17_24.png";
      imgOff=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgOff,0);
    }else{
      imagePathName="/com/briberia/icontrol/images/upmax_upmix25_32.png";
      imgUpmix=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgUpmix,0);
      imagePathName="/com/briberia/icontrol/images/upmax_pass25_32.png";
      imgPass=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgPass,0);
      imagePathName="/com/briberia/icontrol/images/upmax_auto25_32.png";
      imgAuto=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgAuto,0);
      imagePathName="/com/briberia/icontrol/images/upmax_off25_32.png";
      imgOff=new ImageIcon(clazz.getResource(imagePathName)).getImage();
      tracker.addImage(imgOff,0);                  
    }
    if (upmaxType==0) 
      initBasicDUP();
    else
	    initDUP2();
  }


  
		/**
		 * Builds the extended layout: narrower image panel (width 29 vs 35), LFE enable in its own
		 * group box, threshold slider, transition-speed group, and the output-channel combo at row
		 * 48, column 3.
		 */
		private void initDUP2() throws Exception {

			  pnlUpMax=new JPanel();
			  pnlUpMax.setUI(new ImagePanelUI(1));
			  // ImagePanelUI(1) paints the image 38 pixels higher than the basic layout does.
			  add(pnlUpMax,new MTGridLayoutConstraint(6,3,29,9));

			  JPanel pnlInSel=new JPanel();
			  add(pnlInSel,new MTGridLayoutConstraint(7,0,25,3));
			  pnlInSel.setLayout(new MTGridLayout(50,1));

			  MTComboBox cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLSelect",IC_StringKeys.MODULES[module] + "dDUPLSelect_INFO",0,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPRSelect",IC_StringKeys.MODULES[module] + "dDUPRSelect_INFO",8,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPCSelect",IC_StringKeys.MODULES[module] + "dDUPCSelect_INFO",17,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLFESelect",IC_StringKeys.MODULES[module] + "dDUPLFESelect_INFO",25,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLsSelect",IC_StringKeys.MODULES[module] + "dDUPLsSelect_INFO",34,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPRsSelect",IC_StringKeys.MODULES[module] + "dDUPRsSelect_INFO",42,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
					  "dDUPUpMixEnable",IC_StringKeys.MODULES[module] + "dDUPUpMixEnable_INFO",0,0,4,7,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(3,5);

			  cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
					  "dDUPReversionMode",IC_StringKeys.MODULES[module] + "dDUPReversionMode_INFO",0,7,4,5,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(1,1);


			  // Unlike the basic layout, the LFE enable checkbox is inserted through the owner
			  // into a group pane rather than merged into the slider row.
			  JPanel pnlLFE = MTGenericPanel.createGroupPane(this,"LFE Output Channel",10,10,54,0,6,6);
			  MTCheckBox chk= (MTCheckBox)owner.insertItem_2(pnlLFE,IC_StringKeys.MODULES[module] +
					  "dDUPLFEEnable",IC_StringKeys.MODULES[module] + "dDUPLFEEnable_INFO",0,0,10,10,2);
			  chk.setFramed(false);

			  owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPThresh",IC_StringKeys.MODULES[module] + "dDUPThresh_INFO",36,6,6,6,5);
			  owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPCWidth",IC_StringKeys.MODULES[module] + "dDUPCWidth_INFO",42,6,6,6,5);
			  owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPSurrDepth",IC_StringKeys.MODULES[module] + "dDUPSurrDepth_INFO",48,6,6,6,5);
			  MTSliderH slider=(MTSliderH)owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPLFELevel",IC_StringKeys.MODULES[module] + "dDUPLFELevel_INFO",54,6,6,6,5);

			  // Must follow pnlUpMax's creation, since refreshImage repaints it; it shows the
			  // value read in the constructor.
			  refreshImage();

			  lblVersion=new JLabel();
			  lblVersion.setHorizontalAlignment(JLabel.CENTER);
			  add(lblVersion,new MTGridLayoutConstraint(4,2,2,5));
			  lblVersion.setFont(MTBeanConstants.fnt10);

			  lblDolbyVersionSupported=new JLabel();
			  lblDolbyVersionSupported.setHorizontalAlignment(JLabel.CENTER);
			  add(lblDolbyVersionSupported,new MTGridLayoutConstraint(4,7,2,5));
			  lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
				// transition speed
			  JPanel pnlTransition = MTGenericPanel.createGroupPane(this,"AutoMAX-II Transition Speed",10,10,36,0,12,6);
			  cmb=(MTComboBox)owner.insertItem_2(pnlTransition,IC_StringKeys.MODULES[module] +
				  "dDUPUpPassSpeed",IC_StringKeys.MODULES[module] + "dDUPUpPassSpeed_INFO",1,0,4,10,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(1,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlTransition,IC_StringKeys.MODULES[module] +
				  "dDUPPassUpSpeed",IC_StringKeys.MODULES[module] + "dDUPPassUpSpeed_INFO",6,0,4,10,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(1,1);

			// output channels
			  if(outChannelsConfigurable){
				// Added last, so it sits over the row-48 slider area only when the option is on.
				cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
				  "dOutChannel",IC_StringKeys.MODULES[module] + "dOutChannel_INFO",48,3,6,3,7);
				cmb.setFramed(true);
				cmb.setTitle("Output Channels");
				cmb.setCellsForComponents(0,1);
			  	} 
		}

		/**
		 * Builds the basic layout; its distinctive step is merging the LFE enable checkbox into
		 * the LFE level slider's own panel.
		 */
		private void initBasicDUP() throws Exception {
			  pnlUpMax=new JPanel();
			  pnlUpMax.setUI(new ImagePanelUI(0));
			  add(pnlUpMax,new MTGridLayoutConstraint(6,3,35,9));

			  JPanel pnlInSel=new JPanel();
			  add(pnlInSel,new MTGridLayoutConstraint(12,0,25,3));
			  pnlInSel.setLayout(new MTGridLayout(50,1));

			  MTComboBox cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLSelect",IC_StringKeys.MODULES[module] + "dDUPLSelect_INFO",0,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPRSelect",IC_StringKeys.MODULES[module] + "dDUPRSelect_INFO",8,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPCSelect",IC_StringKeys.MODULES[module] + "dDUPCSelect_INFO",17,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLFESelect",IC_StringKeys.MODULES[module] + "dDUPLFESelect_INFO",25,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPLsSelect",IC_StringKeys.MODULES[module] + "dDUPLsSelect_INFO",34,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(pnlInSel,IC_StringKeys.MODULES[module] +
					  "dDUPRsSelect",IC_StringKeys.MODULES[module] + "dDUPRsSelect_INFO",42,0,8,1,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(0,1);

			  cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
					  "dDUPUpMixEnable",IC_StringKeys.MODULES[module] + "dDUPUpMixEnable_INFO",0,0,4,7,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(3,5);

			  cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
					  "dDUPReversionMode",IC_StringKeys.MODULES[module] + "dDUPReversionMode_INFO",0,7,4,5,7);
			  cmb.setFramed(false);
			  cmb.setCellsForComponents(1,1);


			  // The LFE enable checkbox is placed in the slider panel instead of a group box

			  MTCheckBox chk = new MTCheckBox();
			  // Built by hand rather than through insertItem_2, so nothing adds it to the panel
			  // until the slider rebuild below.
			  chk.setParamID(IC_StringKeys.MODULES[module] + "dDUPLFEEnable");
			  chk.setParamIDInfo(IC_StringKeys.MODULES[module] + "dDUPLFEEnable_INFO");
			  chk.setProxy(owner.getProxy());
			  chk.setFramed(false);
			  chk.setTextVisible(false);
			  // Both keys map to the same checkbox, so value and info updates for either reach it.
			  owner.getBeans().put(IC_StringKeys.MODULES[module] + "dDUPLFEEnable",chk);
			  owner.getBeans().put(IC_StringKeys.MODULES[module] + "dDUPLFEEnable_INFO",chk);
			  // Pulls the current parameter data into the checkbox before it is shown.
			  chk.processAllData();
			 
			  // Default sliders span columns 1–12; with the output-channel combo taking columns
			  // 0–3, they start at 4 with width 8, so both spans end at column 12.
			  int startCol = 1;
				int numberCol = 11;
				if(outChannelsConfigurable){
					cmb=(MTComboBox)owner.insertItem_2(this,IC_StringKeys.MODULES[module] +
				  		"dOutChannel",IC_StringKeys.MODULES[module] + "dOutChannel_INFO",42,0,6,4,7);
					cmb.setFramed(true);
					cmb.setTitle("Output Channels");
					cmb.setCellsForComponents(0,1);													
					startCol=4;
					numberCol=8;
				}
			  owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPCWidth",IC_StringKeys.MODULES[module] + "dDUPCWidth_INFO",42,startCol,6,numberCol,5);
			  owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPSurrDepth",IC_StringKeys.MODULES[module] + "dDUPSurrDepth_INFO",48,startCol,6,numberCol,5);
			  // Always spans the full width at row 54, independent of startCol.
			  MTSliderH slider=(MTSliderH)owner.insertItem_2(this,IC_StringKeys.MODULES[module] + "dDUPLFELevel",IC_StringKeys.MODULES[module] + "dDUPLFELevel_INFO",54,0,6,12,5);

			  refreshImage();

			  // The slider's existing children are saved, removed and re-added: the checkbox takes
			  // the first 9 of 100 columns and the original components, laid out horizontally in a
			  // new panel, take the remaining 91.
			  JPanel pnl = slider.getSliderComponentPanel();
			  Component[] comps = pnl.getComponents();
			  pnl.removeAll();
			  pnl.setLayout(new MTGridLayout(1,100));
			  pnl.add(chk, new MTGridLayoutConstraint(0,0,1,9));
			  JPanel pnlSlider = new JPanel();
			  pnlSlider.setLayout(new BoxLayout(pnlSlider, BoxLayout.X_AXIS));
			  for(int i = 0; i < comps.length; i++){
				pnlSlider.add(comps[i]);
			  }
			  pnl.add(pnlSlider, new MTGridLayoutConstraint(0,9,1,91));
			  slider.validate();
			  slider.invalidate();
			  
				lblVersion=new JLabel();
				lblVersion.setHorizontalAlignment(JLabel.CENTER);
				add(lblVersion,new MTGridLayoutConstraint(4,2,2,5));
				lblVersion.setFont(MTBeanConstants.fnt10);

				lblDolbyVersionSupported=new JLabel();
				lblDolbyVersionSupported.setHorizontalAlignment(JLabel.CENTER);
				add(lblDolbyVersionSupported,new MTGridLayoutConstraint(4,7,2,5));
				lblDolbyVersionSupported.setFont(MTBeanConstants.fnt10);
			

		}

  /**
   * Any dupImage outside 0–2, e.g. 3, falls through to the auto image; it needs pnlUpMax to exist.
   */
  private void refreshImage(){
    if (dupImage==0)
      upMaxImage=imgOff;
    else if (dupImage==1)
      upMaxImage=imgPass;
    else if (dupImage==2)
      upMaxImage=imgUpmix;
    else
      upMaxImage=imgAuto;
    // Repainting makes ImagePanelUI draw the newly chosen image.
    pnlUpMax.repaint();
  }





  /**
   * Receives proxy updates for the keys registered in addPP.
   */
  class Adapter implements ProxyProcessorListener {
    public void newVal(String key,Object val) {
      // Only the current-process value changes the image; the value must be an Integer, because it
      // is unboxed directly.
      if (key.equals(IC_StringKeys.MODULES[module] + "dDUPCurrentProc")) {
        dupImage=((Integer)val).intValue();
        refreshImage();
      }
    }

    /**
     * Info updates are accepted but ignored.
     */
    public void newInfo(String key, Object val) {

    }
  }

  /**
   * Draws the shared upMaxImage directly instead of painting child components; type selects the
   * vertical offset.
   */
  class ImagePanelUI extends PanelUI{
    int type = 0;

    ImagePanelUI(int type){
      this.type = type;
    }

    public void paint(Graphics g,JComponent c) {
      // Nothing is drawn while the panel has no size or before any image has been chosen.
      if (c.getWidth()==0||c.getHeight()==0) return;
      if (upMaxImage!=null){
        // Type 0 draws at the origin; type 1 shifts the image up 38 pixels, cropping its top.
        if(type == 0)
          g.drawImage(upMaxImage,0,0,null);
        else
          g.drawImage(upMaxImage,0,-38,null);
      }
    }
  }

	/**
	 * Releases the owner; after this, init() and proxy lookups would dereference null, so it
	 * belongs at the end of the panel's use.
	 */
	public void cleanUp() {
		owner = null;
	}

}
