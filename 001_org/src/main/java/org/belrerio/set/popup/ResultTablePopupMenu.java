/*
 * Builds the result-table popup: edit point table, print/save, print/save ordered by rank, save as
 * image, delete, then expand and collapse all. Every item goes to the one listener. A separator
 * follows each of the first five items, so each of those actions sits in its own group.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ResultTablePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	public ResultTablePopupMenu(ActionListener listener) {
		// As in the point-table menu, the label adds the edit translation after " / ", while the
		// command keeps only the point-table translation.
		JMenuItem mi = new JMenuItem(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.pointtable"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		
		mi = new JMenuItem(Translator.translate("save.as.print.as"));
		mi.setActionCommand(Translator.translate("save.as.print.as"));
		mi.addActionListener(listener);
		mi.setIcon(new ImageIcon("images/save.gif"));
		this.add(mi);
		
		this.addSeparator();
		
		// The rank suffix is a fixed English string appended to both label and command. The
		// command is therefore the translated print text plus " - Order by Rank" in every
		// language.
		mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
		mi.setActionCommand(Translator.translate("save.as.print.as") + " - Order by Rank");
		mi.addActionListener(listener);
		mi.setIcon(new ImageIcon("images/save.gif"));
		this.add(mi);
		
		this.addSeparator();
		
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.addActionListener(listener);
		mi.setIcon(new ImageIcon("images/image.gif"));
		this.add(mi);
		
		this.addSeparator();
		
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(listener);
		this.add(mi);
		
		this.addSeparator();

		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		this.add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		this.add(mi);
	}
}
