/*
 * Builds the right-click menu for draws. It offers refresh, running the drawing for all,
 * individual or team categories or for chosen categories, loading and editing, search, deletion,
 * printing and PDF export, club printouts, image export and tree expand/collapse. Most items send
 * their click to the ActionListener given to the constructor, with an action command equal to the
 * translated label so the listener can match it. Three items handle clicks themselves: the
 * animation item opens a CategorySelectFrame, and the two DTM items call
 * DrawPrinter2.printTatamiDraws directly. Many items parallel DrawRecordsPopupMenu but use keys
 * without the write suffix.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter2;

public class DrawingPopupMenu2 extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;
	
	/**
	 * The listener argument is registered on every item except the animation item and the two DTM
	 * items, which carry their own anonymous handlers.
	 */
	public DrawingPopupMenu2(ActionListener actionListener) {
		
		JMenuItem mi;
		
		// system.actualize is the same key the other popup menus use for refresh, so the command
		// string is identical across them.
		mi = new JMenuItem(Translator.translate("system.actualize"));
		mi.setActionCommand(Translator.translate("system.actualize"));
		mi.setIcon(new ImageIcon("images/Re1.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		// Five drawing actions share one icon. The listener can separate them only by their
		// translated commands, so these keys must translate to distinct texts.
		mi = new JMenuItem(Translator.translate("main.menu.drawing"));
		mi.setActionCommand(Translator.translate("main.menu.drawing"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.draw.all.all"));
		mi.setActionCommand(Translator.translate("main.menu.draw.all.all"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.draw.all.ind"));
		mi.setActionCommand(Translator.translate("main.menu.draw.all.ind"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.draw.all.team"));
		mi.setActionCommand(Translator.translate("main.menu.draw.all.team"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		mi = new JMenuItem(Translator.translate("draw.select.cat"));
		mi.setActionCommand(Translator.translate("draw.select.cat"));
		mi.setIcon(new ImageIcon("images/chart18.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// As in the record menu, the command holds only the load.draw translation, not the
		// combined label shown to the user.
		mi = new JMenuItem(Translator.translate("load.draw") + " / " + Translator.translate("main.menu.edit"));
		mi.setActionCommand(Translator.translate("load.draw"));
		mi.setIcon(new ImageIcon("images/open.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		// Label and command both end in " - Animation", so this command differs from the load item
		// above.
		mi = new JMenuItem(Translator.translate("load.draw") + " / " + Translator.translate("main.menu.edit") + " - Animation");
		mi.setActionCommand(Translator.translate("load.draw") + " / " + Translator.translate("main.menu.edit") + " - Animation");
		mi.setIcon(new ImageIcon("images/open.gif"));
		// Opens a new CategorySelectFrame with the constant 97. The shared listener is bypassed
		// entirely, and nothing else about the frame is set up here.
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategorySelectFrame(97);
			}
		});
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
		
		mi = new JMenuItem(Translator.translate("system.delete"));
		mi.setActionCommand(Translator.translate("system.delete"));
		mi.setIcon(new ImageIcon("images/mop0b.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		// Print items for all, individual and team, followed by the selection variant. The PDF
		// group below repeats the same order with .pdf keys.
		mi = new JMenuItem(Translator.translate("main.menu.print.all"));
		mi.setActionCommand(Translator.translate("main.menu.print.all"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team"));
		mi.setActionCommand(Translator.translate("main.menu.print.team"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		// The String-plus-char concatenation inserts one space. Label and command use identical
		// expressions, so they remain equal.
		mi = new JMenuItem(Translator.translate("main.menu.draw") + ' ' + Translator.translate("with.selection"));
		mi.setActionCommand(Translator.translate("main.menu.draw") + ' ' + Translator.translate("with.selection"));
		mi.setIcon(new ImageIcon("images/printer2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.all.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.ind.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.ind.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.print.team.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.print.team.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("main.menu.draw") + ' ' + Translator.translate("with.selection") + ' ' + Translator.translate("format.pdf"));
		mi.setActionCommand(Translator.translate("main.menu.draw") + ' ' + Translator.translate("with.selection") + ' ' + Translator.translate("format.pdf"));
		mi.setIcon(new ImageIcon("images/pdf2.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
		// Club printouts come as a pair of print and PDF items, each from its own translation key.
		mi = new JMenuItem(Translator.translate("print.for.club.draws"));
		mi.setActionCommand(Translator.translate("print.for.club.draws"));
		mi.setIcon(new ImageIcon("images/Outhouse.gif"));
		mi.addActionListener(actionListener);
		add(mi);

		mi = new JMenuItem(Translator.translate("print.for.club.draws.pdf"));
		mi.setActionCommand(Translator.translate("print.for.club.draws.pdf"));
		mi.setIcon(new ImageIcon("images/Outhouse.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();

		mi = new JMenuItem(Translator.translate("main.menu.print.all") + " (DTM)");
		mi.setActionCommand(Translator.translate("main.menu.print.all") + " (DTM)");
		mi.setIcon(new ImageIcon("images/time.png"));
		// Calls printTatamiDraws(false, false), where the record menu passes true as the second
		// argument. The PDF item below differs only in passing true first.
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DrawPrinter2.printTatamiDraws(false, false);
			}
		});
		add(mi);
		
		mi = new JMenuItem(Translator.translate("main.menu.print.all.pdf") + " (DTM)");
		mi.setActionCommand(Translator.translate("main.menu.print.all.pdf") + " (DTM)");
		mi.setIcon(new ImageIcon("images/time.png"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DrawPrinter2.printTatamiDraws(true, false);
			}
		});
		add(mi);
		
		addSeparator();
		
		// Like the remaining items, this one goes through the shared listener with its translated
		// label as the command.
		mi = new JMenuItem(Translator.translate("save.as.image"));
		mi.setActionCommand(Translator.translate("save.as.image"));
		mi.setIcon(new ImageIcon("images/image.gif"));
		mi.addActionListener(actionListener);
		add(mi);
		
		addSeparator();
		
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
