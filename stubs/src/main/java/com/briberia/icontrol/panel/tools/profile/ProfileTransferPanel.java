// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.panel.tools.profile;

import com.briberia.icontrol.beans.MTBeanConstants;
import com.briberia.icontrol.service.MTGenProxy;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The window listing a card's profiles (id and name) for copying them to other cards; it tells its
 * owner when it closes. The stand-in host has a single card, so there is no other card to copy to.
 */
public class ProfileTransferPanel extends JFrame {
	private static final long serialVersionUID = 1L;

	private final ProfileOwnerWindow owner;
	private final DefaultListModel<String> listModel = new DefaultListModel<String>();
	private boolean closed;

	/** firmware: the card's firmware data as its proxy gave it. */
	public ProfileTransferPanel(MTGenProxy proxy, String cardName, boolean source, ProfileOwnerWindow owner, Object firmware) {
		super(cardName);
		this.owner = owner;
		JLabel head = new JLabel("Profiles of " + cardName);
		head.setFont(MTBeanConstants.fnt10);
		getContentPane().add(head, BorderLayout.NORTH);
		JList<String> list = new JList<String>(listModel);
		list.setFont(MTBeanConstants.fnt10);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				closed();
			}
		});
	}

	/** The profiles offered: their ids and names, in the same order. */
	public void setProfilesList(Integer[] profiles, String[] names) {
		listModel.clear();
		for (int i = 0; i < profiles.length; i++)
			listModel.addElement(profiles[i] + "  " + (names != null && i < names.length ? names[i] : ""));
	}

	/** Whether a copied profile is read back and compared with what was sent. */
	public void setCompare(boolean compare) {
	}

	/** Whether the operator may choose another destination profile than the source one. */
	public void setChangeDestinationAllowed(boolean allowed) {
	}

	/** Closes the window. */
	public void exit() {
		dispose();
		closed();
	}

	private void closed() {
		if (closed)
			return;
		closed = true;
		owner.profileWIndowClosed();
	}

	/** Whether two profiles hold the same content (arrays compared element by element). */
	public static boolean isContentEquals(Object outgoingData, Object incomingData) {
		if (outgoingData == null || incomingData == null)
			return outgoingData == incomingData;
		if (outgoingData.getClass().isArray() && incomingData.getClass().isArray()) {
			int n = Array.getLength(outgoingData);
			if (n != Array.getLength(incomingData))
				return false;
			for (int i = 0; i < n; i++)
				if (!isContentEquals(Array.get(outgoingData, i), Array.get(incomingData, i)))
					return false;
			return true;
		}
		return outgoingData.equals(incomingData);
	}
}
