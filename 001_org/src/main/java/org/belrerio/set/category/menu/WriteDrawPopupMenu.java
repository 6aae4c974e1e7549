/*
 * Builds the popup menu for written draws, all in the constructor and in display order, with
 * separators between the groups. The entries cover saving, loading and editing, finding and
 * cross-entering, match lists, deletion, printed and PDF output, DTM output and image export. Each
 * item has a translated label, a relative-path icon and an anonymous listener. Most listeners just
 * construct a CategorySelectFrame with a fixed integer code. The others call DrawWriter,
 * FindEntryFrame, CrossEntryFrame, ModeExporter or DrawPrinter2 directly. Labels are translated
 * once, so the menu must be rebuilt to show another language.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.category.CrossEntryFrame;
import org.belrerio.set.category.FindEntryFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;
import org.belrerio.set.model2.EventData;

public class WriteDrawPopupMenu extends JPopupMenu {

	/**
	 * Fixed serialization version id; it stays constant across recompiles of this class.
	 */
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Creates every item eagerly and reuses the local mi for each one. Reassigning mi is fine
	 * because add(mi) has already attached the previous item to the menu.
	 */
	public WriteDrawPopupMenu() {
		JMenuItem mi = new JMenuItem(Translator.translate("draw.save.all.to.write"));
		// The action command repeats the label; no listener here reads it, since each one acts on
		// its own fixed call.
		mi.setActionCommand(Translator.translate("draw.save.all.to.write"));
		// Relative icon path, resolved against the working directory. A missing file throws
		// nothing; the item simply has no picture.
		mi.setIcon(new ImageIcon("images/draw_record.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Runs the save-all step straight away with no category selection. The next item
				// reaches the same area through a selection frame instead.
				DrawWriter.startWriteAllProgress();
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("draw.save.all.to.write.select"));
		mi.setActionCommand(Translator.translate("draw.save.all.to.write.select"));
		mi.setIcon(new ImageIcon("images/draw_record.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Selection frames are opened with these codes in this menu: 30 here, then 1, 53,
				// 5, 21, 22 and 40. The frame is not stored, so the menu holds no reference to it.
				new CategorySelectFrame(30);
			}
		});
		add(mi);

		this.addSeparator();

		// The label adds " / " and the edit text, but the action command uses only the load key,
		// so the two differ.
		mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(1);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("draw.find.entry"));
		mi.setActionCommand(Translator.translate("draw.find.entry"));
		mi.setIcon(new ImageIcon("images/Search.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This opens with no selection step and no arguments, unlike the cross-entry item
				// below.
				new FindEntryFrame();
			}
		});
		add(mi);

		mi = new JMenuItem(Translator.translate("draw.cross.entry"));
		mi.setActionCommand(Translator.translate("draw.cross.entry"));
		mi.setIcon(new ImageIcon("images/cross.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The designation and start date are read from the EventData singleton when the
				// item is clicked, not when the menu is built. A change to the event after
				// construction is therefore picked up.
				new CrossEntryFrame(EventData.getInstance().getDesignationAndStartDate());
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
				new CategorySelectFrame(53);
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
				new CategorySelectFrame(5);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The first argument is passed as null and the flag as false for printer output.
				// This entry and the next two differ only in the last int: 0, 1 and 2, matching
				// the keys containing all, ind and team.
				ResultSet katAllEinzel = null;
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), false,
						0);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), false,
						1);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), false,
						2);
			}
		});

		add(mi);

		// Unlike the double-elimination menu, a space separates the two translated parts here.
		mi = new JMenuItem(Translator.translate("main.menu.writedraw") + " " + Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("main.menu.writedraw") + " "
				+ Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(21);
			}
		});
		add(mi);

		this.addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				// This mirrors the printer entries with true, matching the .pdf keys and pdf2
				// icon. The last int steps 0, 1, 2 again.
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), true,
						0);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), true,
						1);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ResultSet katAllEinzel = null;
				ModeExporter.exportCategories(katAllEinzel, EventData.getInstance().getDesignationAndStartDate(), true,
						2);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.writedraw") + " " + Translator.translate("with.selection")
				+ " " + Translator.translate("format.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.writedraw") + " "
				+ Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new CategorySelectFrame(22);
			}
		});
		add(mi);

		this.addSeparator();

		// " (DTM)" is literal text, not passed through Translator, so it appears the same in every
		// language.
		mi = new JMenuItem(Translator.translate("main.menu.print.all.write") + " (DTM)");
		mi.setActionCommand(Translator.translate("main.menu.print.all.write") + " (DTM)");
		mi.setIcon(new ImageIcon("images/time.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The two DTM entries share the second argument, true. Only the first argument
				// changes: false here for printer output and true in the PDF entry below, matching
				// its .pdf key and label.
				DrawPrinter2.printTatamiDraws(false, true);
			}
		});

		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.all.write.pdf") + " (DTM)");
		mi.setActionCommand(Translator.translate("main.menu.print.all.write.pdf") + " (DTM)");
		mi.setIcon(new ImageIcon("images/time.png"));

		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DrawPrinter2.printTatamiDraws(true, true);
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
				// This is the last item, after the final separator.
				new CategorySelectFrame(40);
			}
		});
		add(mi);
	}

}
