package com.briberia.module.fiber.service;

import static com.briberia.module.fiber.interfaces.SFPInfoConstants.*;

import com.briberia.icontrol.service.MTParamInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.module.fiber.interfaces.SFPModuleSpecs;

import java.util.Locale;
import java.util.Map;

/**
 * Turns what the card reports of its SFP into a FiberModuleData and publishes it under the keys
 * SFPInfoPanel binds. It lives beside FiberModuleData because it reads the getters and sets the
 * fields that class keeps protected.
 */
public class FiberModulePublisher {

	/** Integer and String parameter types, and their infos, as the service publishes them. */
	private static final int TYPE_INT = 1;
	private static final int TYPE_STRING = 4;
	private static final int TYPE_INFO = 24;

	/** The value keys the panel shows as text, and their labels. */
	private static final String[][] TEXT_KEYS = {
			{ FIBER_STATUS_MODULE_NAME_SFP1, "SFP Type" },
			{ FM_INFO_PART_NUMBER_SFP1, "Part Number" },
			{ FM_INFO_SERIAL_NUMBER_SFP1, "Serial Number" },
			{ FM_INFO_DATA_CODE_SFP1, "Date Code" },
			{ FIBER_STATUS_CH1_TEMP, "CH1 Temperature (C)" },
			{ FIBER_STATUS_CH2_TEMP, "CH2 Temperature (C)" },
			{ FIBER_STATUS_CH1_VOLTAGE, "CH1 Voltage (V)" },
			{ FIBER_STATUS_CH2_VOLTAGE, "CH2 Voltage (V)" },
			{ FIBER_STATUS_CH1_POWER, "CH1 Optical Power (dBm)" },
			{ FIBER_STATUS_CH2_POWER, "CH2 Optical Power (dBm)" },
			{ SFP_WAVELENGTH_CH1, "CH1 Wavelength (nm)" },
			{ SFP_WAVELENGTH_CH2, "CH2 Wavelength (nm)" },
			{ WARNING_MESSAGE, "Warning" } };

	/** The keys' infos, and the values shown before the card reports an SFP. */
	public static void initInfo(Map parameters) {
		for (String[] k : TEXT_KEYS) {
			parameters.put(k[0] + INFO, new MTParameter(new MTParamInfo(k[1]), TYPE_INFO, true, 1));
			parameters.put(k[0], new MTParameter("", TYPE_STRING, true, 1));
		}
		parameters.put(FIBER_STATUS_MODULE_TYPE_SFP1 + INFO, new MTParameter(new MTParamInfo("SFP Module Type"), TYPE_INFO, true, 1));
		parameters.put(FIBER_STATUS_MODULE_TYPE_SFP1, new MTParameter(Integer.valueOf(SFPModuleSpecs.SFP_ABSENT), TYPE_INT, true, 1));
	}

	/**
	 * The card's identity report of the SFP: its type comes from the module id, its name and
	 * wavelengths from the part number (an absent module has none).
	 */
	public static void identify(FiberModuleData data, int sfpNumber, int moduleID, int presence, String partNumber,
			String serialNumber, String dateCode, String vendor) {
		data.setSfpNumber(sfpNumber);
		data.setModuleID(moduleID);
		data.setModuleType(SFPModuleSpecs.geModuleType(moduleID));
		data.setConnectionPresenceRx(presence & 1);
		data.setConnectionPresenceTx((presence >> 1) & 1);
		String pn = SFPModuleSpecs.isModulePresent(data.getModuleType()) ? partNumber : TXT_SFP_NOT_AVAILABLE;
		data.setPartNumber(pn);
		data.setSerialNumber(serialNumber);
		data.setDateCode(dateCode);
		data.setVendor(vendor);
		data.setModuleName(SFPModuleSpecs.getName(pn));
		data.setWavelengthCH1(SFPModuleSpecs.getWavelength1(pn));
		data.setWavelenghtCH2(SFPModuleSpecs.getWavelength2(pn));
	}

	/** Puts every key of the SFP into exMap; a channel the module does not have shows N/A. */
	public static void publish(FiberModuleData data, Map exMap) {
		int type = data.getModuleType();
		boolean ch1 = SFPModuleSpecs.isChannelPresent(CH1, type);
		boolean ch2 = SFPModuleSpecs.isChannelPresent(CH2, type);
		exMap.put(FIBER_STATUS_MODULE_TYPE_SFP1, new MTParameter(Integer.valueOf(type), TYPE_INT, true, 1));
		putText(exMap, FIBER_STATUS_MODULE_NAME_SFP1, data.getModuleName());
		putText(exMap, FM_INFO_PART_NUMBER_SFP1, data.getPartNumber());
		putText(exMap, FM_INFO_SERIAL_NUMBER_SFP1, data.getSerialNumber());
		putText(exMap, FM_INFO_DATA_CODE_SFP1, data.getDateCode());
		putReading(exMap, FIBER_STATUS_CH1_TEMP, ch1, data.getTemperatureCH1(), "%.1f");
		putReading(exMap, FIBER_STATUS_CH2_TEMP, ch2, data.getTemperatureCH2(), "%.1f");
		putReading(exMap, FIBER_STATUS_CH1_VOLTAGE, ch1, data.getVoltageCH1(), "%.2f");
		putReading(exMap, FIBER_STATUS_CH2_VOLTAGE, ch2, data.getVoltageCH2(), "%.2f");
		putReading(exMap, FIBER_STATUS_CH1_POWER, ch1, data.getPowerCH1(), "%.1f");
		putReading(exMap, FIBER_STATUS_CH2_POWER, ch2, data.getPowerCH2(), "%.1f");
		putText(exMap, SFP_WAVELENGTH_CH1, ch1 ? data.getWavelengthCH1() : TXT_SFP_NOT_AVAILABLE);
		putText(exMap, SFP_WAVELENGTH_CH2, ch2 ? data.getWavelenghtCH2() : TXT_SFP_NOT_AVAILABLE);
	}

	private static void putText(Map exMap, String key, String text) {
		exMap.put(key, new MTParameter(text == null || text.length() == 0 ? TXT_SFP_NOT_AVAILABLE : text, TYPE_STRING, true, 1));
	}

	private static void putReading(Map exMap, String key, boolean present, double reading, String format) {
		putText(exMap, key, present && reading != SFP_NO_DATA ? String.format(Locale.ROOT, format, reading) : TXT_SFP_NOT_AVAILABLE);
	}
}
