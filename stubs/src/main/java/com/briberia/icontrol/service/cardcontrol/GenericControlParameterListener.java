// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.service.cardcontrol;

/** Receives the accepted set requests of a GenericControlParameterClass. */
public interface GenericControlParameterListener {

	void setParameterValue(GenericControlParameterClass source, int val);
}
