// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.panel.tools;

import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** A tabbed pane look with small tabs: the given horizontal and vertical padding around each tab's title. */
public class CompactTabbedPaneUI extends BasicTabbedPaneUI {
	private final int hPad;
	private final int vPad;

	public CompactTabbedPaneUI(int hPad, int vPad) {
		this.hPad = hPad;
		this.vPad = vPad;
	}

	protected void installDefaults() {
		super.installDefaults();
		tabInsets = new Insets(vPad / 2, hPad, vPad / 2, hPad);
		selectedTabPadInsets = new Insets(0, 0, 0, 0);
	}
}
