/*
 * Builds the popup for the coach category branch as a whole, with no category id involved. Its
 * items open the coach statistics table, start the wizard that copies categories, and open the
 * category editor for a new category. All items are built in the constructor, and each listener
 * only creates or shows another window.
 */
package org.belrerio.set.menu3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryFrame;
import org.belrerio.set.report.referees.CoachStatsFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.copycats.CopyCatsWizard;

public class CoachCategoryMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	public CoachCategoryMenu() {
		JMenuItem mi;
		
		// The label joins two translated keys with a space. The same text is reused as the action
		// command.
		mi = new JMenuItem( Translator.translate("statitistic.coaches") + " " +  Translator.translate("main.cat.event") );
		mi.setActionCommand(Translator.translate("statitistic.coaches") + " " +  Translator.translate("main.cat.event") ); 
		mi.setIcon(new ImageIcon("images/People_007-coach.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passing true to the constructor is the only setting given. The frame is then
				// made visible explicitly.
				CoachStatsFrame tab = new CoachStatsFrame(true);
				tab.setVisible(true);
			}
		});
		add(mi); 

		addSeparator();

		mi = new JMenuItem(Translator.translate("event.copy.cats.title"));
		mi.setActionCommand(Translator.translate("event.copy.cats.title")); 
		mi.setIcon(new ImageIcon("images/category_add_otherevent-coach.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				CopyCatsWizard.show();
			}
		});
		add(mi); 
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("main.cat.add.new"));
		mi.setActionCommand(Translator.translate("main.cat.add.new")); 
		mi.setIcon(new ImageIcon("images/People_000-coach.gif")); 
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty id string goes with the add-new label. The coach category edit menu
				// passes the numeric id as a string here instead.
				new CategoryFrame("");
			}
		});
		add(mi); 

	}

}
