// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

/** Where a component sits in an MTGridLayout: first row and column, and how many rows and columns it spans. */
public class MTGridLayoutConstraint {
	public int row;
	public int col;
	public int rowSpan;
	public int colSpan;

	public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
		this.row = row;
		this.col = col;
		this.rowSpan = rowSpan;
		this.colSpan = colSpan;
	}
}
