/*
 * Builds a popup menu holding one item with a doctor icon; clicking it sends the given listener an
 * event whose action command equals the item's label text.
 */
package org.belrerio.set.medical;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MedicalTestMenu extends JPopupMenu {

	private static final long serialVersionUID = 7727501502124895604L;
	private JMenuItem medicalItem = new JMenuItem("Medical Test Date and Validity Period");

	public MedicalTestMenu(ActionListener l) {
		medicalItem.setActionCommand("Medical Test Date and Validity Period");
		medicalItem.setIcon(
				new ImageIcon("images/doctor_icon.png"));
		medicalItem.addActionListener(l);
		add(medicalItem);
	}

}
