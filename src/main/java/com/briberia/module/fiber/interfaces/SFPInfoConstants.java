/*
 * Declares shared constants for SFP modules: text labels, identifier strings, two channel-label
 * tables, channel indexes and a no-data value.
 */
package com.briberia.module.fiber.interfaces;

public class SFPInfoConstants {
    public static final String INFO = "_INFO";

    public static final String FIBER_MODULE_VENDOR_NAME = "dFiberModuleVendorName";
    public static final String OPTIC_FIBER_MODULE = "dOpticFiberModule";
    public static final String FIBER_MODULE_RXTX_NAMES = "dFiberModuleRxTxNames";
    public static final String TXT_SFP_INFO = "SFP Info";
    public static final String TXT_TYPE = "Type:";
    public static final String TXT_PART_NUMBER = "Part Number:";
    public static final String TXT_SERIAL_NUMBER = "Serial Number:";
    public static final String TXT_DATE_CODE = "Date code:";
    public static final String TXT_TEMPERATURE_C = "Temperature(C):";
    public static final String TXT_VOLTAGE_V = "Voltage(V):";
    public static final String TXT_OPTICAL_POWER_DBM = "Optical Power(dBm):";
    public static final String TXT_WAVELENGTH_NM = "Wavelength(nm):";
    /**
     * These two labels are also keys in the SFPModuleSpecs table, where getSpecs falls back to the
     * UNKNOWN key and the wavelength getters return N/A for an empty wavelength.
     */
    public static final String TXT_SFP_NOT_AVAILABLE = "N/A";
    public static final String TXT_SFP_UNKNOWN = "UNKNOWN";

	/**
	 * Seven rows of two labels that follow the type codes 0 to 6 of SFPModuleSpecs in order. For
	 * example, row 2 (SFP_SINGLE_RX) holds RX-1 and an empty label, row 4 (SFP_DUAL_TX) holds TX-1
	 * and TX-2, and row 6 (SFP_BIDIRECTIONAL) holds RX-1 and TX-2. Rows 0 and 1 hold plain 1 and
	 * 2.
	 */
	public static final String[][] channelText_SFP1 = {
		{"1","2"},
		{"1","2"},
		{"RX-1",""},
		{"TX-1",""},
		{"TX-1","TX-2"},
		{"RX-1","RX-2"},
		{"RX-1","TX-2"}
	};

	/**
	 * Single-label form of the table above, with the same row order. Rows 0 to 5 have one label
	 * each, but row 6 keeps both RX-1 and TX-2, so row lengths are not uniform.
	 */
	public static final String[][] channelTextSingleModule_SFP1 = {
		{"1"},
		{"1"},
		{"RX-1"},
		{"TX-1"},
		{"TX-1"},
		{"RX-1"},
		{"RX-1","TX-2"}
	};

	/**
	 * Column indexes for the tables above, with the same values as CH1 and CH2 in SFPModuleSpecs.
	 */
	public static final int CH1 = 0;
	public static final int CH2 = 1;

	/**
	 * This is the most negative finite double, so every finite reading compares greater than it.
	 */
	public static final double SFP_NO_DATA = - Double.MAX_VALUE;

	public static final String FIBER_STATUS_MODULE_TYPE_SFP1 = "dFiberStatusTypeSFP1";
	public static final String FIBER_STATUS_MODULE_TYPE_CH_A = "dFiberStatusTypeChA";
	public static final String FIBER_STATUS_MODULE_TYPE_CH_B = "dFiberStatusTypeChB";
	public static final String FIBER_STATUS_MODULE_NAME_SFP1 = "dFiberStatusNameSFP1";

	public static final String FM_INFO_PART_NUMBER_SFP1 = "dFMInfoPartNumberSFP1";
	public static final String FM_INFO_SERIAL_NUMBER_SFP1 = "dFMInfoSerialNumberSFP1";
	public static final String FM_INFO_DATA_CODE_SFP1 = "dFMInfoDataCodeSFP1";

	public static final String FIBER_STATUS_CH1_TEMP = "dFiberStatusCh1Temp";
	public static final String FIBER_STATUS_CH2_TEMP = "dFiberStatusCh2Temp";
	public static final String FIBER_STATUS_CH1_VOLTAGE = "dFiberStatusCh1Voltage";
	public static final String FIBER_STATUS_CH2_VOLTAGE = "dFiberStatusCh2Voltage";
	public static final String FIBER_STATUS_CH1_POWER = "dFiberStatusCh1Power";
	public static final String FIBER_STATUS_CH2_POWER = "dFiberStatusCh2Power";
	public static final String SFP_WAVELENGTH_CH1 = "dSFPWavelengthCh1";
	public static final String SFP_WAVELENGTH_CH2 = "dSFPWavelengthCh2";

	public static final String WARNING_MESSAGE = "dWarningMessage";
}
