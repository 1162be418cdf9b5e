// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/**
 * Segment 3 (per-program metadata) of a Dolby metadata stream.
 */
public interface DolbyMetaSeg3Interface
{
	/** The program's dialnorm value (1..31, meaning -1..-31 dB). */
	int getDialnorm();
}
