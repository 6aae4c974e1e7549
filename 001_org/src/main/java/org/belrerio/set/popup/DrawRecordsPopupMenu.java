/*
 * Builds a right-click menu of draw-record actions: refresh, saving, loading, searching, match
 * lists, deletion, printing and PDF output, image export and tree expand/collapse. Most items pass
 * their click to the one ActionListener given to the constructor. Their action command is the same
 * translated text as their label, so the listener has to tell items apart by comparing against
 * Translator.translate of the same key. The two items marked DTM call
 * DrawPrinter2.printTatamiDraws themselves and never reach that listener. The whole menu is built
 * once, in the constructor, with separators splitting it into groups.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;

public class DrawRecordsPopupMenu extends JPopupMenu {
	
	private static final long serialVersionUID = 8682877706784131645L;
	
	/**
	 * The listener is registered on every item except the two DTM items. A null listener is not
	 * registered by Swing, so those items would do nothing when clicked.
	 */
	public DrawRecordsPopupMenu(ActionListener actionListener) {

		// One variable is reused for each item. add() has already placed the previous item in the
		// menu, so assigning a new item to it loses nothing.
		JMenuItem mi;

		// Label and command come from the same translation key, so the command string the listener
		// receives changes with the active language.
		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.setActionCommand(Translator.translate("system.actualize"));;
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		// The two save items use different keys, so their commands stay distinct as long as the
		// translations differ.
		mi = new JMenuItem(Translator.translate("draw.save.all.to.write"));
		mi.setActionCommand(Translator.translate("draw.save.all.to.write"));
		mi.setIcon(new ImageIcon("images/draw_record.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("draw.save.all.to.write.select"));
		mi.setActionCommand(Translator.translate("draw.save.all.to.write.select"));
		mi.setIcon(new ImageIcon("images/draw_record.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// The label joins two translations, but the command below carries only the first, so the
		// listener matches this item on the load.draw.write text alone.
		mi = new JMenuItem(Translator.translate("load.draw.write") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw.write"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("draw.find.entry"));
		mi.setActionCommand(Translator.translate("draw.find.entry"));
		mi.setIcon(new ImageIcon("images/Search.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("draw.cross.entry"));
		mi.setActionCommand(Translator.translate("draw.cross.entry"));
		mi.setIcon(new ImageIcon("images/cross.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("matchlist.text"));
		mi.setActionCommand(Translator.translate("matchlist.text"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("matchlist.protocol"));
		mi.setActionCommand(Translator.translate("matchlist.protocol"));
		mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
		mi.addActionListener(actionListener);
		add(mi);

		addSeparator();

		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("main.menu.print.all.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.print.ind.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.print.team.write"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.write"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		// Adding a char to the translated String concatenates a single space. Label and command
		// are built the same way, so they stay equal.
		mi = new JMenuItem(Translator.translate("main.menu.writedraw") + ' ' + Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("main.menu.writedraw") + ' ' + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		mi = new JMenuItem(Translator.translate("main.menu.print.all.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.print.ind.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.print.team.write.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.write.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
				
		// The command is the three translations joined by single spaces, for example "A B C" when
		// the keys translate to A, B and C.
		mi = new JMenuItem(Translator.translate("main.menu.writedraw") + ' ' + Translator.translate("with.selection") + ' ' + Translator.translate("format.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.writedraw") + ' ' + Translator.translate("with.selection") + ' ' + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// This label and command are a fixed English string, not a translation key, so the
		// listener must compare against exactly this text in every language.
		mi = new JMenuItem("Draw records for clubs as PDF");
		mi.setActionCommand("Draw records for clubs as PDF");
		mi.setIcon(new ImageIcon("images/Outhouse.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// The DTM suffix makes this command differ from the plain print-all command above, even
		// though the item never reaches the shared listener.
		mi = new JMenuItem(Translator.translate("main.menu.print.all.write") + " (DTM)");
		mi.setActionCommand(Translator.translate("main.menu.print.all.write") + " (DTM)");
		mi.setIcon(new ImageIcon("images/time.png"));
		// Handled here rather than by the shared listener: calls printTatamiDraws(false, true).
		// The PDF item below passes true first. The drawing menu's DTM items pass false as the
		// second argument.
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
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

		addSeparator();

		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// Expand-all and collapse-all close every popup menu in this package and use the same keys
		// in each one.
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(actionListener);
		add(mi);

	}

}
