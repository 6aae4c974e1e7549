/*
 * Builds the context menu for the drawing view: refresh, drawing by points, load point table, all
 * point tables, find entry, two save-or-print variants, save as image, delete, and
 * expand/collapse. All but one item forward to the shared listener with a translated string as the
 * action command. The all-point-tables item instead calls PointTablePrinter.printSelectedTatami
 * directly. The listener therefore has to match commands built from the same keys and literal
 * suffixes used here.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.export.PointTablePrinter;

public class DrawingPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public DrawingPopupMenu(ActionListener listener) {
        super();
        JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
        mi.setActionCommand(Translator.translate("system.actualize"));
        mi.setIcon(new ImageIcon("images/Re1.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
        mi.setActionCommand(Translator.translate("main.menu.drawing") + " " + Translator.translate("main.menu.points"));
        mi.setIcon(new ImageIcon("images/compnum.png"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // The label appends " / " and the edit text, but the command is only the load.pointtable
        // translation, so the listener matches the shorter string; LoadPointTablePopupMenu uses
        // the same label and command.
        mi = new JMenuItem(Translator.translate("load.pointtable") + " / " + Translator.translate("main.menu.edit"));
        mi.setActionCommand(Translator.translate("load.pointtable"));
        mi.setIcon(new ImageIcon("images/open.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // Label and command are a fixed English literal, not translated, and the shared listener
        // never receives this command because only the anonymous handler below is attached.
        mi = new JMenuItem("All point tables (DTM)");
        mi.setActionCommand("All point tables (DTM)");
        mi.setIcon(new ImageIcon("images/compnum.png"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                PointTablePrinter.printSelectedTatami();
            }
        });
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("draw.find.entry"));
        mi.setActionCommand(Translator.translate("draw.find.entry"));
        mi.setIcon(new ImageIcon("images/Search.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("save.as.print.as"));
        mi.setActionCommand(Translator.translate("save.as.print.as"));
        // The listener is attached before the icon is set here; the order makes no difference
        // because neither call depends on the other.
        mi.addActionListener(listener);
        mi.setIcon(new ImageIcon("images/save.gif"));
        add(mi);
        addSeparator();
        // The command is the save-or-print translation plus the literal " - Order by Rank", which
        // lets the listener tell this item apart from the plain save-or-print item above.
        mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
        mi.setActionCommand(Translator.translate("save.as.print.as") + " - Order by Rank");
        mi.addActionListener(listener);
        mi.setIcon(new ImageIcon("images/save.gif"));
        add(mi);
        addSeparator();

        mi = new JMenuItem(Translator.translate("save.as.image"));
        mi.setActionCommand(Translator.translate("save.as.image"));
        mi.addActionListener(listener);
        mi.setIcon(new ImageIcon("images/image.gif"));
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("system.delete"));
        mi.setActionCommand(Translator.translate("system.delete"));
        mi.setIcon(new ImageIcon("images/mop0b.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        mi = new JMenuItem(Translator.translate("general.expandall"));
        mi.setActionCommand(Translator.translate("general.expandall"));
        mi.setIcon(new ImageIcon("images/expandall.png"));
        mi.addActionListener(listener);
        add(mi);
        mi = new JMenuItem(Translator.translate("general.collapseall"));
        mi.setActionCommand(Translator.translate("general.collapseall"));
        mi.setIcon(new ImageIcon("images/collapseall.png"));
        mi.addActionListener(listener);
        add(mi);

    }

}
