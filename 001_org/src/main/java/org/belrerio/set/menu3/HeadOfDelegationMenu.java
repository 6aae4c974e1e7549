/*
 * Builds a two-item popup for heads of delegation. One item opens a selection frame created with a
 * fixed numeric argument. The other exports the delegation report. Both actions run directly on
 * the event thread when the item is clicked.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.export3.DelegationReport;
import org.belrerio.set.i18n2.Translator;

public class HeadOfDelegationMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	public HeadOfDelegationMenu() {
		JMenuItem mi;
		mi = new JMenuItem( Translator.translate("main.menu.results.build") + " " + Translator.translate("head.of.deledation") );
		mi.setActionCommand(Translator.translate("main.menu.results.build") + " " +  Translator.translate("head.of.deledation") ); 
		mi.setIcon(new ImageIcon("images/hod16.png")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selection frame is constructed with the fixed value 62, and this menu passes
				// it nothing else.
				new SelectionFrame(62);
			}
		});
		add(mi); 

		addSeparator();
		mi = new JMenuItem( Translator.translate("head.of.deledation") );
		mi.setActionCommand(Translator.translate("head.of.deledation") ); 
		mi.setIcon(new ImageIcon("images/Clipboard.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any exception from the export is caught and only printed to standard error. The
				// user sees no message, and the menu stays usable.
				try {
					DelegationReport.export();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		});
		add(mi); 



	}

}
