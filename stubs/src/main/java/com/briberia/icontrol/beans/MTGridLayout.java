// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Divides the container into rows x columns equal cells; each component covers the cells its
 * MTGridLayoutConstraint names (a component added without one fills the whole grid). Rows are
 * added for a component placed past the last row.
 */
public class MTGridLayout implements LayoutManager2 {
	private final int rows;
	private final int cols;
	private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<Component, MTGridLayoutConstraint>();

	public MTGridLayout(int rows, int cols) {
		this.rows = Math.max(1, rows);
		this.cols = Math.max(1, cols);
	}

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof MTGridLayoutConstraint)
			constraints.put(comp, (MTGridLayoutConstraint) constraint);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private MTGridLayoutConstraint constraintOf(Component c) {
		MTGridLayoutConstraint k = constraints.get(c);
		return k != null ? k : new MTGridLayoutConstraint(0, 0, rows, cols);
	}

	private int rows(Container parent) {
		int n = rows;
		for (Component c : parent.getComponents())
			n = Math.max(n, constraintOf(c).row + constraintOf(c).rowSpan);
		return n;
	}

	private Dimension size(Container parent, boolean preferred) {
		double cellW = 0, cellH = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible())
				continue;
			MTGridLayoutConstraint k = constraintOf(c);
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			cellW = Math.max(cellW, d.width / (double) Math.max(1, k.colSpan));
			cellH = Math.max(cellH, d.height / (double) Math.max(1, k.rowSpan));
		}
		Insets in = parent.getInsets();
		return new Dimension((int) Math.ceil(cellW * cols) + in.left + in.right, (int) Math.ceil(cellH * rows(parent)) + in.top + in.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		double w = (parent.getWidth() - in.left - in.right) / (double) cols;
		double h = (parent.getHeight() - in.top - in.bottom) / (double) rows(parent);
		for (Component c : parent.getComponents()) {
			MTGridLayoutConstraint k = constraintOf(c);
			int x = in.left + (int) Math.round(k.col * w);
			int y = in.top + (int) Math.round(k.row * h);
			c.setBounds(x, y, in.left + (int) Math.round((k.col + k.colSpan) * w) - x, in.top + (int) Math.round((k.row + k.rowSpan) * h) - y);
		}
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
