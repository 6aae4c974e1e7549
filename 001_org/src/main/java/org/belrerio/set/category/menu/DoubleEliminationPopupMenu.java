/*
 * Builds a Swing popup menu of double-elimination actions. Every item is created and added in the
 * constructor, in display order, with separators marking the groups. Each item gets a translated
 * label, an icon from the images folder and an anonymous listener. Most listeners only construct a
 * CategorySelectFrame with a fixed integer code, while the printer and PDF entries call
 * CategoryListPrinter directly. Labels are translated once here, so another language shows up only
 * in a newly built menu.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.CategoryListPrinter;
import org.belrerio.set.model2.EventData;

public class DoubleEliminationPopupMenu extends JPopupMenu {

	/**
	 * Fixed serialization version id, so the serialized form's id does not change when the class
	 * is recompiled.
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Builds the whole menu up front; nothing is added or removed later. The local mi is reused
	 * for each item, which works because add(mi) has already put the previous item into the menu
	 * before mi is reassigned.
	 */
	public DoubleEliminationPopupMenu() {
		JMenuItem mi = new JMenuItem(Translator.translate("draw.mode.doubleelimination.generate"));
		// The action command repeats the label text. None of the listeners here read it, so it
		// matters only to code that inspects the event's command.
		mi.setActionCommand(Translator.translate("draw.mode.doubleelimination.generate"));
		// The icon path is relative, so it resolves against the process's working directory. A
		// missing file throws nothing here; the item just shows no picture.
		mi.setIcon(new ImageIcon("images/double_elimination.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The integer is the only argument the frame gets. The frame-opening items differ
				// in it (46 here, then 45, 60, 47, 48, 49 and 50 below). The new frame is not
				// stored, so the menu keeps no reference to it.
				new CategorySelectFrame(46);
			}
		});
		add(mi);

		this.addSeparator();

		// The label joins two keys with " / ", but the action command set next uses only the first
		// key, so label and command differ for this item.
		mi = new JMenuItem(Translator.translate("load.doubleelimination.text") + " / "
				+ Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.doubleelimination.text"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(45);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(60);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(47);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The first argument is passed as null and the flag as false. This entry and the
				// two below it differ only in the last int: 0, 1 and 2, matching the keys
				// containing all, ind and team.
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						false, 0);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						false, 1);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team.doubleelimination"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.doubleelimination"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						false, 2);
			}
		});

		add(mi);

		// The first two translated keys are joined with no space between them, and a space goes
		// only before the with.selection text. Spacing therefore depends on the translations
		// themselves.
		mi = new JMenuItem(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " " + Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " " + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(48);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is the same call as the printer entries above but with true, in line with
				// the .pdf keys and the pdf2 icon. The last int again steps 0, 1, 2 across the
				// all, ind and team entries.
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						true, 0);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.all.doubleelimination.pdf") + " (" +
			Translator.translate("format.preview") + " " + Translator.translate("matchcaller.option.showmatchnumbersondraws") + ")");
		mi.setActionCommand(Translator.translate("main.menu.print.all.doubleelimination.pdf") + " (" + Translator.translate("format.preview") + " " +
					Translator.translate("matchcaller.option.showmatchnumbersondraws") + ")");
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike its neighbours, this entry calls a method with no arguments. Its label
				// adds the preview and match-number option texts in parentheses.
				CategoryListPrinter.printAllCategories();
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						true, 1);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team.doubleelimination.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.doubleelimination.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				CategoryListPrinter.printCategoryList(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(),
						true, 2);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " " + Translator.translate("with.selection")
				+ " " + Translator.translate("format.pdf"));
		mi.setActionCommand(Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " " + Translator.translate("with.selection")
				+ " " + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(49);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is the last item, placed after the final separator.
				new CategorySelectFrame(50);
			}
		});
		add(mi);
	}

}
