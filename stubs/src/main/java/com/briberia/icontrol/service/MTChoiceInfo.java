// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service;

/** The info of a choice parameter: its label and the list of choices (index = value). */
public class MTChoiceInfo extends MTParamInfo {
	private static final long serialVersionUID = 1L;

	public MTChoice[] choices;

	public MTChoiceInfo() {
	}

	public MTChoiceInfo(String name) {
		super(name);
	}
}
