// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** The info of a numeric parameter: label, range, step, nominal value and unit. */
public class MTSliderInfo extends MTParamInfo {
	private static final long serialVersionUID = 1L;

	public double min;
	public double max;
	public double step;
	public double nominal;
	public String unit;

	public MTSliderInfo(String name, double min, double max, double step, int ticks, double nominal, String unit) {
		super(name);
		this.min = min;
		this.max = max;
		this.step = step;
		this.nominal = nominal;
		this.unit = unit;
	}
}
