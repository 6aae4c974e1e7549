/*
 * Builds the popup for the official category branch as a whole, with no category id. Its items
 * open the officials statistics frame, start the copy-categories wizard through its launcher, and
 * open the category manager for a new category. Everything is built in the constructor, and each
 * listener just opens another window.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryManagerFrame2;
import org.belrerio.set.report.referees.OfficialCategoryFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.copycats2.CopyCatsWizardLauncher;

public class OfficialCategoryMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	public OfficialCategoryMenu() {
		JMenuItem mi;
		// The label is two translated keys joined by a space. The same text is used as the action
		// command.
		mi = new JMenuItem( Translator.translate("statitistic.officials") + " " +  Translator.translate("main.cat.event") );
		mi.setActionCommand(Translator.translate("statitistic.officials") + " " +  Translator.translate("main.cat.event")); 
		mi.setIcon(new ImageIcon("images/People_007-official.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is built with true and then shown explicitly, because constructing it
				// does not display it here.
				OfficialCategoryFrame tab = new OfficialCategoryFrame( true);
				tab.setVisible(true);
			}
		});
		add(mi); 

		addSeparator();

		mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
		mi.setActionCommand(Translator.translate("event.copy.cats.title")); 
		mi.setIcon(new ImageIcon("images/category_add_otherevent-official.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// This branch uses its own launcher for the copy wizard, separate from the coach
				// and referee menus.
				CopyCatsWizardLauncher.openCopyCatsWizard();
			}
		});
		add(mi); 

		addSeparator();
		
		mi = new JMenuItem(Translator.translate("main.cat.add.new"));
		mi.setActionCommand(Translator.translate("main.cat.add.new")); 
		mi.setIcon(new ImageIcon("images/People_000-official.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The empty id string goes with the add-new label. The official category edit menu
				// passes the numeric id as a string instead.
				new CategoryManagerFrame2("");
			}
		});
		add(mi); 
		
	}

}
