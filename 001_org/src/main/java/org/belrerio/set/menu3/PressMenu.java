/*
 * Builds a two-item popup for press entries. One item opens the press registration window. The
 * other shows the basic list of registered press.
 */
package org.belrerio.set.menu3;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ui.PressRegistrationFrame2;

public class PressMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;
	public PressMenu() {
		JMenuItem mi;
		mi = new JMenuItem( Translator.translate("general.register") + " " + Translator.translate("press.title") );
		mi.setActionCommand(Translator.translate("general.register") + " " +  Translator.translate("press.title")); 
		mi.setIcon(new ImageIcon("images/press16.png")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The frame is created in a later event-queue task rather than inside the
				// listener. Any exception thrown while creating or showing it is printed instead
				// of reaching the event thread.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try {
							PressRegistrationFrame2 frame = new PressRegistrationFrame2();
							frame.setVisible(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


			}
		});
		add(mi); 

		addSeparator();
		
		mi = new JMenuItem( Translator.translate("press.registered"));
		mi.setActionCommand(Translator.translate("press.registered")); 
		mi.setIcon(new ImageIcon("images/Clipboard.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Called with an empty string and the fixed values 10 and 4. The category edit
				// menus pass 10 and 1 to their accreditation calls.
				ReportLauncher.showBasicList( "", 10, 4);
			}
		});
		add(mi); 
	}

}
