// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

/** A view that lets the operator select one of several entries. */
public interface SelectableObject {
}
