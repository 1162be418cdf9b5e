// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.coreconstants;

/** Implemented by a panel that uses none of its members. */
public interface GPIConstants {
}
