/*
 * Plain value holder for one SFP module: identity fields, separate channel 1 and channel 2
 * readings, and alarm codes, each reached through its own getter and setter pair. No accessor
 * validates or converts anything, so a getter returns exactly what the last setter stored.
 * getPowerRxlarm(int) is the only accessor that picks a channel by index. Some accessors are
 * protected, so only classes in this package or subclasses can reach those fields.
 */
package com.briberia.module.fiber.service;

import static com.briberia.module.fiber.interfaces.SFPInfoConstants.SFP_NO_DATA;

/**
 * Holds the identity, per-channel readings and alarm states of one SFP module with up to two
 * channels. Until a setter runs, readings hold SFP_NO_DATA, other numeric fields -1 and text
 * fields "", so callers can read those values as "not filled in yet".
 */
public class FiberModuleData {
	/**
	 * sfpNumber has only protected accessors, so code outside this package can neither set nor
	 * read it unless it subclasses.
	 */
	private int sfpNumber;
	private int moduleID;
	private int moduleType;
	
	//wether channels are connected or not
	private int connectionPresenceRx;
	/**
	 * The class gives the presence values no meaning beyond the -1 it sets at start; any other int
	 * is stored as given.
	 */
	private int connectionPresenceTx;
	

	private String moduleName;
	private String vendor;
	private String partNumber;
	private String serialNumber;
	private String dateCode;
	
	
	/**
	 * Readings are doubles that start at SFP_NO_DATA rather than -1, so test for that constant to
	 * tell an unset reading from a real one.
	 */
	private double temperatureCH1;
	private double temperatureCH2;
	private double voltageCH1;
	private double voltageCH2;
	private double powerCH1;
	private double powerCH2;
	
	
	private String wavelengthCH1; //nm
	/**
	 * Holds the channel 2 wavelength as text, the counterpart of wavelengthCH1, and its accessors
	 * keep the same spelling.
	 */
	private String wavelenghtCH2;
	
	/**
	 * Alarm values are plain ints whose codes this class does not define; -1 is the only value it
	 * assigns itself.
	 */
	private int temperatureAlarmCH1;
	private int temperatureAlarmCH2;
	
	private int supplyVoltageAlarmCH1;
	private int supplyVoltageAlarmCH2;
	
	private int powerRxAlarmCH1;
	private int powerRxAlarmCH2;

	
	/**
	 * Only the constructor calls this, so every new instance starts with SFP_NO_DATA in readings,
	 * -1 in other numeric fields and "" in text fields. No getter returns null unless a setter
	 * has stored null.
	 */
	private void initFiberModuleData(){

		sfpNumber = -1;
		moduleID = -1;
		moduleType = -1;
		
		connectionPresenceRx = -1;
		connectionPresenceTx = -1;  
		
		moduleName = "";
		vendor = "";
		partNumber = "";
		serialNumber = "";
 		dateCode = "";
 		
 		
 		temperatureCH1 = SFP_NO_DATA;
 		temperatureCH2 = SFP_NO_DATA;
 	 	voltageCH1 = SFP_NO_DATA;
 	 	voltageCH2 = SFP_NO_DATA;
 	 	powerCH1 = SFP_NO_DATA;
 	 	powerCH2 = SFP_NO_DATA;
 	 	
 	 	wavelengthCH1 = "";
 	 	wavelenghtCH2 = "";
 	 	
 	 	temperatureAlarmCH1 = -1;
 		temperatureAlarmCH2 = -1;
 		
 		supplyVoltageAlarmCH1 = -1;
 		supplyVoltageAlarmCH2 = -1;
 		
 		powerRxAlarmCH1 = -1;
 		powerRxAlarmCH2 = -1;
	}
	
	
	public int getTemperatureAlarmCH1() {
		return temperatureAlarmCH1;
	}




	public void setTemperatureAlarmCH1(int temperatureAlarmCH1) {
		this.temperatureAlarmCH1 = temperatureAlarmCH1;
	}




	public int getSupplyVoltageAlarmCH1() {
		return supplyVoltageAlarmCH1;
	}




	public void setSupplyVoltageAlarmCH1(int supplyVoltageAlarmCH1) {
		this.supplyVoltageAlarmCH1 = supplyVoltageAlarmCH1;
	}




	public int getPowerRxlarmCH1() {
		return powerRxAlarmCH1;
	}
	
	/**
	 * Only 0 selects channel 1; any other index, such as 1, 2 or -1, returns powerRxAlarmCH2.
	 */
	public int getPowerRxlarm(int chIdx) {
		return ((chIdx == 0) ? powerRxAlarmCH1 : powerRxAlarmCH2);
	}


	public void setPowerRxlarmCH1(int powerRxlarmCH1) {
		this.powerRxAlarmCH1 = powerRxlarmCH1;
	}




	public int getTemperatureAlarmCH2() {
		return temperatureAlarmCH2;
	}




	public void setTemperatureAlarmCH2(int temperatureAlarmCH2) {
		this.temperatureAlarmCH2 = temperatureAlarmCH2;
	}




	public int getSupplyVoltageAlarmCH2() {
		return supplyVoltageAlarmCH2;
	}




	public void setSupplyVoltageAlarmCH2(int supplyVoltageAlarmCH2) {
		this.supplyVoltageAlarmCH2 = supplyVoltageAlarmCH2;
	}




	public int getPowerRxlarmCH2() {
		return powerRxAlarmCH2;
	}




	public void setPowerRxlarmCH2(int powerRxlarmCH2) {
		this.powerRxAlarmCH2 = powerRxlarmCH2;
	}




	/**
	 * The constructor's only work is the reset, so a new field needs its default added in
	 * initFiberModuleData or it starts at Java's 0 or null.
	 */
	public FiberModuleData() {
		initFiberModuleData();
	}
	
	
	protected int getSfpNumber() {
		return sfpNumber;
	}
	
	
	protected void setSfpNumber(int sfpNumber) {
		this.sfpNumber = sfpNumber;
	}
	
	
	public int getModuleID() {
		return moduleID;
	}
	
	
	public void setModuleID(int moduleID) {
		this.moduleID = moduleID;
	}
	
	
	public int getModuleType() {
		return moduleType;
	}
	
	
	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
	
	
	protected int getConnectionPresenceRx() {
		return connectionPresenceRx;
	}
	
	
	protected void setConnectionPresenceRx(int connectionPresenceRx) {
		this.connectionPresenceRx = connectionPresenceRx;
	}
	
	
	protected int getConnectionPresenceTx() {
		return connectionPresenceTx;
	}
	
	protected void setConnectionPresenceTx(int connectionPresenceTx) {
		this.connectionPresenceTx = connectionPresenceTx;
	}
	
	
	protected String getModuleName() {
		return moduleName;
	}
	
	/**
	 * The setter is public while getModuleName is protected, so code outside the package can write
	 * the name but not read it back.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	
	protected String getVendor() {
		return vendor;
	}
	
	
	protected void setVendor(String vendor) {
		this.vendor = vendor;
	}
	
	
	public String getPartNumber() {
		return partNumber;
	}
	
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	
	protected String getSerialNumber() {
		return serialNumber;
	}
	
	
	/**
	 * Serial number and date code follow the same split: public setter, protected getter.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	
	protected String getDateCode() {
		return dateCode;
	}
	
	
	public void setDateCode(String dateCode) {
		this.dateCode = dateCode;
	}
	
	
	public double getTemperatureCH1() {
		return temperatureCH1;
	}
	
	
	public void setTemperatureCH1(double temperatureCH1) {
		this.temperatureCH1 = temperatureCH1;
	}
	
	
	public double getTemperatureCH2() {
		return temperatureCH2;
	}
	
	
	public void setTemperatureCH2(double temperatureCH2) {
		this.temperatureCH2 = temperatureCH2;
	}
	
	
	public double getVoltageCH1() {
		return voltageCH1;
	}
	
	
	public void setVoltageCH1(double voltageCH1) {
		this.voltageCH1 = voltageCH1;
	}
	
	
	public double getVoltageCH2() {
		return voltageCH2;
	}
	
	
	public void setVoltageCH2(double voltageCH2) {
		this.voltageCH2 = voltageCH2;
	}
	
	
	public double getPowerCH1() {
		return powerCH1;
	}
	
	
	public void setPowerCH1(double powerCH1) {
		this.powerCH1 = powerCH1;
	}
	
	
	public double getPowerCH2() {
		return powerCH2;
	}
	
	
	public void setPowerCH2(double powerCH2) {
		this.powerCH2 = powerCH2;
	}
	
	
	protected String getWavelengthCH1() {
		return wavelengthCH1;
	}
	
	
	protected void setWavelengthCH1(String wavelengthCH1) {
		this.wavelengthCH1 = wavelengthCH1;
	}
	
	
	protected String getWavelenghtCH2() {
		return wavelenghtCH2;
	}
	
	
	protected void setWavelenghtCH2(String wavelenghtCH2) {
		this.wavelenghtCH2 = wavelenghtCH2;
	}
	
	
	
	
}
