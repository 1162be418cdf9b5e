/*
 * Keeps an input aspect ratio, an output aspect ratio and a preset index, and turns the chosen
 * preset into picture-geometry parameters written into an outgoing message map. The owner
 * constructor registers three UI handlers by method name and fills two preset tables: one used
 * when the input is 4:3, the other for any other input. A UI handler applies an "inc"/"dec" step,
 * checks the range, stores the value and asks the owner to publish it. The map setters store the
 * value and put it in the caller's map, and setPreset also adds the preset's parameters.
 * setPresetParameters reads both aspect ratios, so they must be set before setPreset.
 */
package com.briberia.module.arcpresets;

import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.arcpresets.interfaces.ARCClassOwner;
import com.briberia.module.arcpresets.interfaces.ARCInterface;
import com.briberia.module.arcpresets.interfaces.ARC_KEYS;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ARCClass extends GenericParamClass
	implements ARCInterface
{
	private static final Logger log = Logger.getLogger(ARCClass.class);

	/**
	 * presetMap_4_3 : contains a HashMap
	 * keys are Integer : PRESET_ANAMORPHIC, PRESET_SIDEPANELS_LETTERBOX, PRESET_CROP_25, PRESET_14_9
	 * values are ARCParameters
	 */
	protected Map presetMap_4_3 = new HashMap();
	/**
	 * presetMap_16_9 : contains a HashMap
	 * keys are Integer : PRESET_ANAMORPHIC, PRESET_SIDEPANELS_LETTERBOX, PRESET_CROP_25, PRESET_14_9
	 * values are ARCParameters
	 */
	protected Map presetMap_16_9 = new HashMap();

	/**
	 * -1 marks a value not yet set; while both ratios are still -1 they are equal, so no preset
	 * parameters are emitted.
	 */
	protected int aspectRatioIn = -1;
	protected int aspectRatioOut = -1;
	protected int preset = -1;

	/**
	 * No parameter constructor.
	 */
	public ARCClass(){}

	/**
	 * constructor taking a ARCClassOwner as parameter.
	 */
	public ARCClass(ARCClassOwner owner)
	{
		// The handlers below cast the inherited owner field to ARCClassOwner, so the owner passed
		// here must implement it.
		super(owner);

		initialize();
	}

	/**
	 * Used to handle messages received from interface.
	 */
	public void initialize()
	{
		try
		{
			// These types match the (String, Object) signature shared by the three FromUi handlers
			// named below.
			Class[] params = {Class.forName("java.lang.String"), Class.forName("java.lang.Object")};
			registerHandler2(serviceCommands, ARC_KEYS.VID_ASPECT_RATIO_INPUT, "setAspectRatioInputFromUi", params);
			registerHandler2(serviceCommands, ARC_KEYS.VID_ASPECT_RATIO_OUTPUT, "setAspectRatioOutputFromUi", params);
			registerHandler2(serviceCommands, ARC_KEYS.VID_ASPECT_RATIO_PRESET, "setAspectRatioPresetFromUi", params);
		}
		catch(Exception ex)
		{
			// A registration failure is only logged; the preset tables below are still built.
			log.error("cinit", ex);
		}

		initializePreset();
	}

	/**
	 * Every preset id gets one entry in each table; fractions such as 1.0/4.0 = 0.25 feed the
	 * crop, panel, letterbox and anamorphism values, while tilt and pan are integers.
	 */
	protected void initializePreset()
	{
		//ANAMORPHIC preset
		Integer presetId = new Integer(ARCInterface.PRESET_ANAMORPHIC);
		ARCParameters p = new ARCParameters();
		p.setAnamorphism(1.0/4.0);
		presetMap_4_3.put(presetId, p);

		p = new ARCParameters();
		p.setAnamorphism(-0.3333);
		presetMap_16_9.put(presetId, p);


		//SIDEPANELS & LETTERBOX preset
		presetId = new Integer(ARCInterface.PRESET_SIDEPANELS_LETTERBOX);
		p = new ARCParameters();
		p.setSidePanels(1.0/4.0);
		presetMap_4_3.put(presetId, p);

		p = new ARCParameters();
		p.setLetterBox(1.0/4.0);
		presetMap_16_9.put(presetId, p);


		//CROP_25 preset
		presetId = new Integer(ARCInterface.PRESET_CROP_25);
		p = new ARCParameters();
		p.setTilt(62);
		p.setVCrop(1.0/4.0);
		presetMap_4_3.put(presetId, p);

		p = new ARCParameters();
		p.setPan(92);
		p.setHCrop(1.0/4.0);
		presetMap_16_9.put(presetId, p);


		//14_9 preset
		presetId = new Integer(ARCInterface.PRESET_14_9);
		// The int constructor replaces the default afd of 8 with 11, and only the two 14:9 entries
		// use it.
		p = new ARCParameters(11);
		p.setSidePanels(0.1304);
		p.setVCrop(0.1371);
		p.setAnamorphism(0.0005);
		presetMap_4_3.put(presetId, p);

		p = new ARCParameters(11);
		p.setPan(48);
		p.setHCrop(0.1304);
		p.setLetterBox(0.1371);
		p.setAnamorphism(-0.0005);
		presetMap_16_9.put(presetId, p);
	}

	/****************************************************************************************************************/
	//Handlers

	/**
	 * Input is from UI.
	 */
	public void setAspectRatioInputFromUi(String type, Object val)
	{
		// val must be an Integer or the cast throws; "inc" adds one, "dec" subtracts one, and any
		// other type uses val as given. For example, val 0 with "inc" gives 1 and is accepted,
		// while val 1 with "inc" gives 2 and is rejected.
		int v = ((Integer)val).intValue();
		if(type.equalsIgnoreCase("inc")) v++;
		else if(type.equalsIgnoreCase("dec")) v--;

		// Only 0 and 1 are accepted; a rejected value leaves the field unchanged and sends no
		// message.
		if((v != 0) && (v != 1))
			log.error("setAspectRatioInputFromUi - received invalid aspect ratio :" + v);
		else
		{
			// The field is updated before the owner is notified, so the owner reads the new value.
			this.aspectRatioIn = v;
			((ARCClassOwner)owner).setARCMessage(this, ARC_KEYS.VID_ASPECT_RATIO_INPUT);
		}
	}

	/**
	 * Input is from UI.
	 */
	public void setAspectRatioOutputFromUi(String type, Object val)
	{
		int v = ((Integer)val).intValue();
		if(type.equalsIgnoreCase("inc")) v++;
		else if(type.equalsIgnoreCase("dec")) v--;

		if((v != 0) && (v != 1))
			log.error("setAspectRatioOutputFromUi - received invalid aspect ratio :" + v);
		else
		{
			this.aspectRatioOut = v;
			((ARCClassOwner)owner).setARCMessage(this, ARC_KEYS.VID_ASPECT_RATIO_OUTPUT);
		}
	}

	/**
	 * Input is from UI.
	 */
	public void setAspectRatioPresetFromUi(String type, Object val)
	{
		int v = ((Integer)val).intValue();
		if(type.equalsIgnoreCase("inc")) v++;
		else if(type.equalsIgnoreCase("dec")) v--;

		// The range 0..3 covers the four PRESET_ ids used as table keys.
		if((v < 0) || (v > 3))
			log.error("setAspectRatioPresetFromUi - received invalid preset : " + v);
		else
		{
			this.preset = v;
			((ARCClassOwner)owner).setARCMessage(this, ARC_KEYS.VID_ASPECT_RATIO_PRESET);
		}
	}

	/****************************************************************************************************************/
	//get/set

	public int getAspectRatioIn()
	{
		return aspectRatioIn;
	}

	public void setAspectRatioIn(int aspectRatioIn, Map exMap)
	{
		if(log.isDebugEnabled()) log.debug("setAspectRatioIn - aspect changed to " + aspectRatioIn);
		this.aspectRatioIn = aspectRatioIn;
		exMap.put(ARC_KEYS.VID_ASPECT_RATIO_INPUT, new MTParameter(new Integer(this.aspectRatioIn), 1, true, 1));
	}

	public int getAspectRatioOut()
	{
		return aspectRatioOut;
	}

	public void setAspectRatioOut(int aspectRatioOut, Map exMap)
	{
		if(log.isDebugEnabled()) log.debug("setAspectRatioOut - aspect changed to " + aspectRatioOut);
		this.aspectRatioOut = aspectRatioOut;
		exMap.put(ARC_KEYS.VID_ASPECT_RATIO_OUTPUT, new MTParameter(new Integer(this.aspectRatioOut), 1, true, 1));
	}

	public int getPreset()
	{
		return preset;
	}

	public void setPreset(int preset, Map exMap)
	{
		if(log.isDebugEnabled()) log.debug("setPreset - preset changed to " + preset);
		this.preset = preset;
		exMap.put(ARC_KEYS.VID_ASPECT_RATIO_PRESET, new MTParameter(new Integer(this.preset), 1, true, 1));

		// The preset parameters depend on the current aspect ratios and are added after the preset
		// key itself.
		setPresetParameters(preset, exMap);
	}

	/**
	 *
	 * @param preset Preset you want to use.
	 * @param exMap Message to be sent.
	 * <BR>aspectRatioIn and aspectRatioOut must be already updated.
	 */
	protected void setPresetParameters(int preset, Map exMap)
	{
		//Apply a preset only if input and output aspect ratio are different
		if(this.aspectRatioOut != this.aspectRatioIn)
		{
			// Any input other than ASPECT_RATIO_4_3 selects the 16:9 table, including an unset -1.
			// For example, input 0 and output 1 pick presetMap_4_3.
			Map currentMap = (aspectRatioIn == ARCInterface.ASPECT_RATIO_4_3) ? presetMap_4_3 : presetMap_16_9;
			ARCParameters p = (ARCParameters)currentMap.get(new Integer(preset));
			// An id with no table entry adds nothing beyond the preset key.
			if(p != null)
			{
				// All eight keys are always written, so values a preset leaves unset go out as 0,
				// and afd as 8. For example, 4:3 CROP_25 sends tilt 62 and vcrop 0.25, and pan and
				// hcrop as 0.
				exMap.put(ARC_KEYS.AFD_VALUE_SMPTE, new MTParameter(new Integer(p.getAfd()), 1, true, 1));
				exMap.put(ARC_KEYS.TILT, new MTParameter(new Integer(p.getTilt()), 1, true, 1));
				exMap.put(ARC_KEYS.PAN, new MTParameter(new Integer(p.getPan()), 1, true, 1));
				// Double values pass 3 as the second MTParameter argument, while integer values
				// pass 1.
				exMap.put(ARC_KEYS.VCROP, new MTParameter(new Double(p.getVCrop()), 3, true, 1));
				exMap.put(ARC_KEYS.HCROP, new MTParameter(new Double(p.getHCrop()), 3, true, 1));
				exMap.put(ARC_KEYS.SIDE_PANELS, new MTParameter(new Double(p.getSidePanels()), 3, true, 1));
				exMap.put(ARC_KEYS.LETTER_BOX, new MTParameter(new Double(p.getLetterBox()), 3, true, 1));
				exMap.put(ARC_KEYS.ANAMORPHIC, new MTParameter(new Double(p.getAnamorphism()), 3, true, 1));
			}
		}
	}

	/**
	 * Holds one preset's values, defaulting to afd 8 and zero for everything else. As a non-static
	 * inner class, each instance is tied to its ARCClass.
	 */
	protected class ARCParameters
	{
		protected int afd = 8;
		protected double vCrop = 0.0;
		protected double hCrop = 0.0;
		protected int tilt = 0;
		protected int pan = 0;
		protected double sidePanels = 0.0;
		protected double letterBox = 0.0;
		protected double anamorphism = 0.0;

		public ARCParameters(){}

		public ARCParameters(int afd)
		{
			this.afd = afd;
		}

		public int getAfd()
		{
			return afd;
		}
		public void setAfd(int afd)
		{
			this.afd = afd;
		}
		public double getVCrop()
		{
			return vCrop;
		}
		public void setVCrop(double crop)
		{
			vCrop = crop;
		}
		public double getHCrop()
		{
			return hCrop;
		}
		public void setHCrop(double crop)
		{
			hCrop = crop;
		}
		public int getTilt()
		{
			return tilt;
		}
		public void setTilt(int tilt)
		{
			this.tilt = tilt;
		}
		public int getPan()
		{
			return pan;
		}
		public void setPan(int pan)
		{
			this.pan = pan;
		}
		public double getSidePanels()
		{
			return sidePanels;
		}
		public void setSidePanels(double sidePanels)
		{
			this.sidePanels = sidePanels;
		}
		public double getLetterBox()
		{
			return letterBox;
		}
		public void setLetterBox(double letterBox)
		{
			this.letterBox = letterBox;
		}
		public double getAnamorphism()
		{
			return anamorphism;
		}
		public void setAnamorphism(double anamorphism)
		{
			this.anamorphism = anamorphism;
		}
	}

	/**
	 * Only ARCInterface is listed.
	 */
	public Class<?>[] getSpecificCodebaseClasses()
	{
		return new Class[] { ARCInterface.class };
	}
}
