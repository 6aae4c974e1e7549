/*
 * Builds the right-click popup for a single coach category. The caller sets the category id with
 * setCatId before showing the menu. The items are built once in the constructor, and every
 * listener reads the shared catId field when it is clicked, so one instance can be reused for
 * different categories. The items open the category editor, show the coach accreditation report
 * for the category's description, open coach registration with the category preselected, and
 * launch the same accreditation report again from the edit/delete entry.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.registration.CoachRegistrationFrame;

public class CoachCategoryEditMenu extends JPopupMenu {
	private static final long serialVersionUID = 1874396917928419162L;
	private JMenuItem reportItem;
	private JMenuItem editDeleteItem;
	/**
	 * Zero means no category has been set. The edit item does nothing for zero, and the
	 * registration item opens with no preselection.
	 */
	private int catId = 0;

	public CoachCategoryEditMenu() {
		buildMenu();
	}
	
	/**
	 * Only stores the id. The labels and icons were fixed at construction and do not change with
	 * the category.
	 */
	public void setCatId( int catid) {
		this.catId = catid;
	}

	private void buildMenu() {

		JMenuItem micatedit = new JMenuItem(Translator.translate("main.menu.edit") ); 
		micatedit.setActionCommand(Translator.translate("main.menu.edit") ); 
		micatedit.setIcon(new ImageIcon("images/People_007-coach.gif")); 
		micatedit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if( catId != 0){
					// The editor takes the id as a string, so for example 17 is passed as "17".
					new CategoryFrame(""+catId);
				}
			}
		});
		add(micatedit);
		addSeparator();

		reportItem = new JMenuItem(Translator.translate("report.nom.all.coaches"));
		reportItem.setActionCommand(Translator.translate("report.nom.all.coaches")); 
		reportItem.setIcon(new ImageIcon("images/Clipboard.gif")); 
		reportItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// coach accreditations of this category

				EntryType cat;

				// Resolves the current catId to its category record, so the report is launched
				// with the description text instead of the numeric id.
				cat = CoachCategoryQueries.loadCoachCategory(catId);
				
				ReportLauncher.showCoachAccreditation( cat.getDescription(), 10, 1);

			}
		});
		add(reportItem);
		addSeparator();
		JMenuItem mi;
		mi = new JMenuItem(Translator.translate("registration.regcoach.head"));
		mi.setActionCommand(Translator.translate("registration.regcoach.head")); 
		mi.setIcon(new ImageIcon("images/coach_add.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The registration frame is always created, even when catId is 0. Only the
				// preselection depends on the id, which is wrapped in a one-element list such as
				// [17].
				CoachRegistrationFrame no = new CoachRegistrationFrame();
				if( catId != 0){
					ArrayList<Integer> alid = new ArrayList<Integer>();
					alid.add( catId );
					no.setCategoryIds( alid);
				}
			}	
		});
		add(mi); 

		addSeparator();

		editDeleteItem = new JMenuItem(Translator.translate("main.nominations.edit_delete"));
		editDeleteItem.setActionCommand(Translator.translate("main.nominations.edit_delete")); 
		editDeleteItem.setIcon(new ImageIcon("images/People_011.gif")); 
		editDeleteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EntryType cat;
				// Resolves the category by catId in the same way as the report item above, at
				// click time.
				cat = CoachCategoryQueries.loadCoachCategory(catId);
				
				ReportLauncher.showCoachAccreditation(cat.getDescription(), 10, 1);
			}
		});
		add(editDeleteItem);

	}

}
