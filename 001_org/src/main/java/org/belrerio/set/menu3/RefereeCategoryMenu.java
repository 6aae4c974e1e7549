/*
 * Builds the popup for the referee category branch as a whole, with no category id. Its items open
 * the referee category report, start the copy-categories wizard, and open a category window for a
 * new category. All items are created in the constructor, and each listener only opens another
 * window or wizard.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryWindow;
import org.belrerio.set.report.referees.RefereeCategoryReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.copy.WizardLauncher;

public class RefereeCategoryMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	public RefereeCategoryMenu() {
		JMenuItem mi;
		// Two translated keys joined by a space form both the label and the action command.
		mi = new JMenuItem( Translator.translate("statitistic.referees") + " " +  Translator.translate("main.cat.event"));
		mi.setActionCommand(Translator.translate("statitistic.referees") + " " +  Translator.translate("main.cat.event")); 
		mi.setIcon(new ImageIcon("images/People_007-referee.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The report is constructed with true and then made visible explicitly.
				RefereeCategoryReport tab = new RefereeCategoryReport( true);
				tab.setVisible(true);
			}
		});
		add(mi); 

		addSeparator();

		mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
		mi.setActionCommand(Translator.translate("event.copy.cats.title")); 
		mi.setIcon(new ImageIcon("images/category_add_otherevent-referee.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The referee branch starts its copy wizard through yet another launcher, not the
				// ones used by the coach or official menus.
				WizardLauncher.showWizard();
			}
		});
		add(mi); 
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("main.cat.add.new"));
		mi.setActionCommand(Translator.translate("main.cat.add.new")); 
		mi.setIcon(new ImageIcon("images/People_000-referee.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The empty id string goes with the add-new label for a fresh category.
				new CategoryWindow("");
			}
		});
		add(mi); 


	}

}
