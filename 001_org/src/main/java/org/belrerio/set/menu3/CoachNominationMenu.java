/*
 * Builds the popup for coach nominations, not tied to any one category. Its items open the
 * accreditation list with coach search text, open the coach waiting list, open a blank coach
 * registration form, and open a report view over all coach nominations for the current event. The
 * report and edit/delete items are kept in fields. The other items reuse one local variable that
 * is reassigned for each item.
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
import org.belrerio.set.registration.CoachRegistrationFrame;

public class CoachNominationMenu extends JPopupMenu {
	private static final long serialVersionUID = 7006901002323125374L;
	private JMenuItem reportItem;
	private JMenuItem editDeleteItem;

	public CoachNominationMenu() {
		buildMenu();
	}

	private void buildMenu() {

		reportItem = new JMenuItem(Translator.translate("report.nom.all.coaches"));
		reportItem.setActionCommand(Translator.translate("report.nom.all.coaches")); 
		reportItem.setIcon(new ImageIcon("images/Clipboard-coach.gif")); 
		reportItem.addActionListener(new ActionListener() {
			// display the nominations
			public void actionPerformed(ActionEvent e) {
				// The frame is shown and reloaded before its search text is set. Setting the text
				// is queued as a later event-queue task, so it runs after reload and after the
				// current click has been handled.
				final AccreditationFrame entrylist = new AccreditationFrame();
				entrylist.setVisible(true);
				entrylist.reload();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Puts the translated coach title into the frame's search text.
						entrylist.setSearchText(Translator.translate("accreditation.coach.title"));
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
				// Called with null and 0, so no category description is passed, unlike the
				// category edit menu's report calls.
				ReportLauncher.showCoachWaitingSearch(null, 0);
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("registration.regcoach.head"));
		mi.setActionCommand(Translator.translate("registration.regcoach.head")); 
		mi.setIcon(new ImageIcon("images/coach_add.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// No category is preselected here, unlike the registration item in the coach
				// category edit menu.
				new CoachRegistrationFrame();
			}	
		});
		add(mi); 

		addSeparator();

		editDeleteItem = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
		editDeleteItem.setActionCommand(Translator.translate("main.nominations.edit_delete")); 
		editDeleteItem.setIcon(new ImageIcon("images/People_011.gif")); 
		editDeleteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The launcher gets the current event's designation and start date from the shared
				// EventData instance, plus the translated title of the all-coaches report.
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.coaches"));
			}
		});
		add(editDeleteItem);

	}
}
