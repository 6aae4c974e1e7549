/*
 * Builds the right-click popup for a single official category. The caller sets its id with
 * setCatId before showing the menu. The items are created once in the constructor, and each
 * listener reads the shared catId field at click time, so one instance can serve any category. The
 * items open the category manager for that id, show the official accreditation report for the
 * category's description, open official registration with the category preselected, and show the
 * same accreditation report from the edit/delete entry.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryManagerFrame2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.registration.OfficialRegistrationFrame;

public class OfficialCategoryEditMenu extends JPopupMenu {
	private JMenuItem reportItem;
	private JMenuItem editDeleteItem;
	/**
	 * Zero means no category has been set. The edit item ignores the click, and registration opens
	 * without preselection.
	 */
	private int catId = 0;

	public OfficialCategoryEditMenu() {
		buildMenu();
	}
	
	/**
	 * Only stores the id. The labels and icons are fixed at construction.
	 */
	public void setCatId(int catid) {
		this.catId = catid;
	}

	private void buildMenu() {

		JMenuItem micatedit = new JMenuItem(Translator.translate("main.menu.edit") ); 
		micatedit.setActionCommand(Translator.translate("main.menu.edit") ); 
		micatedit.setIcon(new ImageIcon("images/People_007-official.gif")); 
		micatedit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if( catId != 0){
					// The manager takes the id as a string, so for example 17 is passed as "17".
					new CategoryManagerFrame2(""+catId);
				}
			}
		});
		add(micatedit);
		addSeparator();

		reportItem = new JMenuItem(Translator.translate("report.nom.all.officials"));
		reportItem.setActionCommand(Translator.translate("report.nom.all.officials")); 
		reportItem.setIcon(new ImageIcon("images/Clipboard.gif")); 
		reportItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// official accreditations of this category
				EntryType cat;

				// Looks up the official category record by the current catId, so the report
				// receives its description text rather than the number.
				cat = OfficialCategoryDao.findOfficialCategory( catId);
						
				ReportLauncher.showOfficialAccreditation( cat.getDescription(), 10, 1);

			}
		});
		add(reportItem);
		addSeparator();
		JMenuItem mi;
		mi = new JMenuItem(Translator.translate("registration.regofficial.head"));
		mi.setActionCommand(Translator.translate("registration.regofficial.head")); 
		mi.setIcon(new ImageIcon("images/official_add.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The registration frame is always created. Only the category selection depends on
				// catId being nonzero, and the id is passed as a one-element list such as [17].
				OfficialRegistrationFrame no = new OfficialRegistrationFrame();
				if( catId != 0){
					ArrayList<Integer> alid = new ArrayList<Integer>();
					alid.add( catId );
					no.selectCategories( alid);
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
				// Resolves the category at click time through the same lookup as the report item.
				cat = OfficialCategoryDao.findOfficialCategory( catId);
				ReportLauncher.showOfficialAccreditation( cat.getDescription(), 10, 1);
			}
		});
		add(editDeleteItem);

	}

}
