/*
 * Builds a context menu with one item whose action command equals its label, so the listener
 * passed in can tell it apart by comparing getActionCommand to that text.
 */
package org.belrerio.set.server.csvmatch;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MatchPopupMenu
	extends JPopupMenu
{
	private static final long serialVersionUID = 8682877706784131645L;
	
	public MatchPopupMenu(ActionListener listener) {
		JMenuItem mi = new JMenuItem("Select Match without opening");
    	mi.setActionCommand("Select Match without opening");
    	mi.setIcon(new ImageIcon("images/nextfight.gif"));
    	mi.addActionListener(listener);
    	add(mi);
	}
}
