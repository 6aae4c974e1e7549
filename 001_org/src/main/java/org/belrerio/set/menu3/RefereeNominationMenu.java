/*
 * Builds the popup for referee nominations, not bound to any category. Its items open the
 * accreditation list with referee search text, open the referee waiting list, open a blank referee
 * registration form, and open a report view over all referee nominations for the current event.
 * The report and edit/delete items are stored in fields. The other items reuse one local variable
 * reassigned per item.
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
import org.belrerio.set.registration.RegistrationFrame;

public class RefereeNominationMenu extends JPopupMenu {
	private static final long serialVersionUID = -2948018709708261609L;
	private JMenuItem reportItem;
	private JMenuItem editDeleteItem;

	public RefereeNominationMenu() {
		buildMenu();
	}

	private void buildMenu() {

		reportItem = new JMenuItem(Translator.translate("report.nom.all.referees"));
		reportItem.setActionCommand(Translator.translate("report.nom.all.referees")); 
		reportItem.setIcon(new ImageIcon("images/Clipboard-referee.gif")); 
		reportItem.addActionListener(new ActionListener() {
			// display the nominations
			public void actionPerformed(ActionEvent e) {
				// The frame is shown and reloaded before the search text is set. Setting the text
				// is queued for later on the event queue, so it runs after reload and after the
				// current click is handled.
				final AccreditationFrame entrylist = new AccreditationFrame();
				entrylist.setVisible(true);
				entrylist.reload();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Sets the frame's search text to the translated referee title.
						entrylist.setSearchText(Translator.translate("accreditation.referee.title"));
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
				// Passes null and 0, so no category description is given to the waiting-list
				// search.
				ReportLauncher.showRefereeWaitingSearch(null, 0);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("registration.regreferee.head"));
		mi.setActionCommand(Translator.translate("registration.regreferee.head")); 
		mi.setIcon(new ImageIcon("images/referee_add.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens referee registration with no category preselected.
				new RegistrationFrame();
			}	
		});
		add(mi); 

		addSeparator();

		editDeleteItem = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
		editDeleteItem.setActionCommand(Translator.translate("main.nominations.edit_delete")); 
		editDeleteItem.setIcon(new ImageIcon("images/People_011.gif")); 
		editDeleteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The launcher is given the current event's designation and start date from the
				// shared EventData instance, and the translated title of the all-referees report.
				new ReportLauncher( EventData.getInstance().getDesignationAndStartDate(), 
								Translator.translate("report.nom.all.referees"));
			}
		});
		add(editDeleteItem);
	}
}
