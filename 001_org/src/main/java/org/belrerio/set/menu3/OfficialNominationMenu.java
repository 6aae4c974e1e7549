/*
 * Builds the popup for official nominations, independent of any category. Its items open the
 * accreditation list with official search text, open the official waiting list, open a blank
 * official registration form, and open a report view over all official nominations for the current
 * event. The report and edit/delete items are held in fields. The remaining items share one
 * reassigned local variable.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.registration.OfficialRegistrationFrame;

public class OfficialNominationMenu extends JPopupMenu {
	private static final long serialVersionUID = 8650909211250562579L;
	private JMenuItem reportItem;
	private JMenuItem editDeleteItem;

	public OfficialNominationMenu() {
		buildMenu();
	}

	private void buildMenu() {

		reportItem = new JMenuItem(Translator.translate("report.nom.all.officials"));
		reportItem.setActionCommand(Translator.translate("report.nom.all.officials"));
		reportItem.setIcon(new ImageIcon("images/Clipboard-official.gif")); 
		reportItem.addActionListener(new ActionListener() {
			// display the nominations
			public void actionPerformed(ActionEvent e) {
				// Shows and reloads the frame first. The search text is then set in a later
				// event-queue task, so it is applied after reload and after this click finishes.
				final AccreditationFrame entrylist = new AccreditationFrame();
				entrylist.setVisible(true);
				entrylist.reload();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Fills the frame's search text with the translated official title.
						entrylist.setSearchText(Translator.translate("accreditation.official.title"));
					}
				});
			}
		});
		add(reportItem); 
		addSeparator();
		JMenuItem mi;
		mi = new JMenuItem(Translator.translate("waitlist.entry.title"));
		mi.setActionCommand(Translator.translate("waitlist.entry.title")); 
		mi.setIcon(new ImageIcon("images/waitlist.png")); 
		mi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Passes null and 0, so no category description is given, unlike the official
				// category edit menu's report calls.
				ReportLauncher.showOfficialWaitingSearch(null, 0);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("registration.regofficial.head"));
		mi.setActionCommand(Translator.translate("registration.regofficial.head")); 
		mi.setIcon(new ImageIcon("images/official_add.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens registration with no category preselected, in contrast to the official
				// category edit menu.
				new OfficialRegistrationFrame();
			}	
		});
		add(mi); 

		addSeparator();

		editDeleteItem = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
		editDeleteItem.setActionCommand(Translator.translate("main.nominations.edit_delete")); 
		editDeleteItem.setIcon(new ImageIcon("images/People_011.gif")); 
		editDeleteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The launcher receives the current event's designation and start date from the
				// shared EventData instance, together with the translated title of the
				// all-officials report.
				new ReportLauncher( EventData.getInstance().getDesignationAndStartDate(), 
								Translator.translate("report.nom.all.officials"));
			}
		});
		add(editDeleteItem);

	}
}
