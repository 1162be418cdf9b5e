// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans.view;

/** Told when the operator selects an entry of a SelectableObject. */
public interface SelectionListener {
	public void select(SelectableObject source, int selectedIndex);
}
