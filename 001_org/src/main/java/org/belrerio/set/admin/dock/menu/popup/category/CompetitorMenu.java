/*
 * Popup menu whose items each open a category window for the current event when clicked. Every
 * item uses its translated label as both text and action command, an icon file under images, and a
 * listener that builds a new window on each click. A separator divides the report, draw-mode and
 * settings items from the items that put together, merge, move and split categories.
 */
package org.belrerio.set.admin.dock.menu.popup.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

/**
 * Popup menu of the competitor categories of the event (title button of the event categories
 * panel): the category table, draw modes, category settings, and putting together, merging,
 * moving and splitting categories. The items open the same windows as the File and Edit menus.
 */
public class CompetitorMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;

	public CompetitorMenu() {
		JMenuItem mi;

		// Labels are translated once, when the menu is built, so a later language change shows
		// only in a menu built afterwards.
		mi = new JMenuItem(Translator.translate("main.cat.event"));
		mi.setActionCommand(Translator.translate("main.cat.event"));
		// ImageIcon with a plain path reads the file relative to the working directory; a missing
		// file gives an empty icon, not an exception.
		mi.setIcon(new ImageIcon("images/People_007.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the category report for the event, named by its designation and start
				// date, with the translated report title.
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.cat.of.event"));
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		mi.setActionCommand(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike the other items, this frame is shown explicitly with setVisible after it
				// is built.
				CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(
						EventData.getInstance().getDesignationAndStartDate(), true);
				katdraw.setVisible(true);
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("categories.other.settings"));
		mi.setActionCommand(Translator.translate("categories.other.settings"));
		mi.setIcon(new ImageIcon("images/gifcon.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySettingsFrame();
			}
		});
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("registration.put.together.cats"));
		mi.setActionCommand(Translator.translate("registration.put.together.cats"));
		mi.setIcon(new ImageIcon("images/Kartei.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same frame as the merge.ind item below; only the second argument differs, 0 here
				// and 1 there.
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
			}
		});
		add(mi);

		// CategoryMergeFrame and CategorySplitFrame get no arguments, unlike the frames built from
		// the event designation.
		mi = new JMenuItem(Translator.translate("main.menu.cat.merge"));
		mi.setActionCommand(Translator.translate("main.menu.cat.merge"));
		mi.setIcon(new ImageIcon("images/People_000.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategoryMergeFrame();
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
		mi.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
		mi.setIcon(new ImageIcon("images/ihakup2.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("category.part.title"));
		mi.setActionCommand(Translator.translate("category.part.title"));
		mi.setIcon(new ImageIcon("images/People_001.gif"));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new CategorySplitFrame();
			}
		});
		add(mi);
	}
}
