package com.briberia.densite.card.XVP1801.ui;

import com.briberia.icontrol.panel.MTGenericPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/** The XVP1801 card panel: one tab for each module panel. */
public class XVP1801Panel extends MTGenericPanel {
	private static final long serialVersionUID = 1L;

	protected final JTabbedPane tabs = new JTabbedPane();

	/** Builds the module panels; the proxy must be set first. */
	public void init() {
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
	}
}
