/*
 * Builds a seventeen-item popup in nine separator-divided groups, wired to one caller-supplied
 * ActionListener. The groups are refresh, compute, load/edit, match lists, delete, four printer
 * outputs, four matching PDF outputs, save as image, and expand/collapse. Labels and commands are
 * translated in the constructor, and two commands are built by joining translated parts with
 * spaces. The listener must reproduce those strings exactly to recognise the items.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * The item order matches the pool-winner popup with compute placed first, but repechage keys and
 * icon replace the pool-winner ones.
 */
public class RepechargePopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public RepechargePopupMenu(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("system.actualize"));
        // The refresh command is shared with several other popups here, so one listener could
        // handle it for all of them.
        menuItem.setActionCommand(Translator.translate("system.actualize"));
        menuItem.setIcon(new ImageIcon("images/Re1.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The compute item uses the repechage compute key and has its own icon, placed alone
        // between separators.
        menuItem = new JMenuItem(Translator
                .translate("draw.repecharge.compute"));
        menuItem.setActionCommand(Translator
                .translate("draw.repecharge.compute"));
        menuItem.setIcon(new ImageIcon("images/repechage.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The label joins load and edit with " / ", while the command below keeps only the load
        // text.
        menuItem = new JMenuItem(Translator
                .translate("load.rep.text")
                + " / " + Translator.translate("main.menu.edit"));
        menuItem.setActionCommand(Translator.translate("load.rep.text"));
        menuItem.setIcon(new ImageIcon("images/open.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("matchlist.text"));
        menuItem.setActionCommand(Translator.translate("matchlist.text"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator.translate("matchlist.protocol"));
        menuItem.setActionCommand(Translator.translate("matchlist.protocol"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Delete is isolated by separators from both the match lists above and the output groups
        // below.
        menuItem = new JMenuItem(Translator.translate("system.delete"));
        menuItem.setActionCommand(Translator.translate("system.delete"));
        menuItem.setIcon(new ImageIcon("images/mop0b.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The first of three printer items, for all, individual and team scopes. The PDF group
        // repeats the same scopes with keys ending in ".pdf".
        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.all.rep"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.all.rep"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.ind.rep"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.ind.rep"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.team.rep"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.team.rep"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // The command is the translated repechage text, one space, and the translated selection
        // text. For example, "A" and "B" give "A B".
        menuItem = new JMenuItem(Translator.translate("draw.repecharge") + " "
                + Translator.translate("with.selection"));
        menuItem.setActionCommand(Translator.translate("draw.repecharge") + " "
                + Translator.translate("with.selection"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Mirrors the printer group in the same order, so the nth PDF item corresponds to the nth
        // printer item.
        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.all.rep.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.all.rep.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.ind.rep.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.ind.rep.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.team.rep.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.team.rep.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // Three translated parts are joined by single spaces. For example, "A", "B" and "C" give
        // "A B C", which differs from the printer selection command only by the PDF part.
        menuItem = new JMenuItem(Translator.translate("draw.repecharge") + " "
                + Translator.translate("with.selection") + " "
                + Translator.translate("format.pdf"));
        menuItem.setActionCommand(Translator.translate("draw.repecharge") + " "
                + Translator.translate("with.selection") + " "
                + Translator.translate("format.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Save-as-image uses the same key and icon as the other popups, so it shares one command
        // string with them.
        menuItem = new JMenuItem(Translator.translate("save.as.image"));
        menuItem.setActionCommand(Translator.translate("save.as.image"));
        menuItem.setIcon(new ImageIcon("images/image.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Expand and collapse end the menu, using the same general keys as every other popup in
        // this package.
        menuItem = new JMenuItem(Translator.translate("general.expandall"));
        menuItem.setActionCommand(Translator.translate("general.expandall"));
        menuItem.setIcon(new ImageIcon("images/expandall.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator.translate("general.collapseall"));
        menuItem.setActionCommand(Translator.translate("general.collapseall"));
        menuItem.setIcon(new ImageIcon("images/collapseall.png"));
        menuItem.addActionListener(listener);
        add(menuItem);
    }

}
