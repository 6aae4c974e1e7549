/*
 * Builds a larger popup of seventeen items in nine separator-divided groups, all sending events to
 * one caller-supplied ActionListener. The groups are refresh, compute, load/edit, match lists,
 * delete, four printer outputs, four matching PDF outputs, save as image, and expand/collapse.
 * Labels and action commands are translated once in the constructor, and most commands equal their
 * labels. The listener therefore distinguishes items by comparing getActionCommand() with strings
 * it builds the same way.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Extends the edit-only popup with delete, print, PDF and image entries; here compute is placed
 * before load/edit.
 */
public class PoolWinnerPopupMenu2 extends JPopupMenu {

    /**
     * The serialization version identifier is the same value used by the other popups in this
     * package.
     */
    private static final long serialVersionUID = 8682877706784131645L;

    public PoolWinnerPopupMenu2(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("system.actualize"));
        // The refresh command is the translated text itself, so it matches only while Translator's
        // output for this key is unchanged.
        menuItem.setActionCommand(Translator.translate("system.actualize"));
        menuItem.setIcon(new ImageIcon("images/Re1.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("poolwinner.compute"));
        menuItem.setActionCommand(Translator.translate("poolwinner.compute"));
        menuItem.setIcon(new ImageIcon("images/poolwinner.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The label shows load and edit joined by " / ", but the command carries only the load
        // text, so handlers compare against that part alone.
        menuItem = new JMenuItem(Translator.translate("load.poolwinner.text")
                + " / " + Translator.translate("main.menu.edit"));
        menuItem.setActionCommand(Translator.translate("load.poolwinner.text"));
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

        // The delete entry sits in its own group between separators, apart from the output entries
        // that follow it.
        menuItem = new JMenuItem(Translator.translate("system.delete"));
        menuItem.setActionCommand(Translator.translate("system.delete"));
        menuItem.setIcon(new ImageIcon("images/mop0b.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The first of three printer items, covering all, individual and team scopes. The PDF
        // group below repeats them with keys ending in ".pdf".
        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.all.pools"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.all.pools"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.ind.pools"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.ind.pools"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.team.pools"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.team.pools"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // The command is the two translated parts joined by one space. For example, parts "A" and
        // "B" give "A B", and the listener must build exactly that string.
        menuItem = new JMenuItem(Translator.translate("poolwinner.head")
                + " " + Translator.translate("with.selection"));
        menuItem.setActionCommand(Translator.translate("poolwinner.head")
                + " " + Translator.translate("with.selection"));
        // All four printer entries share this icon; the PDF entries switch to the pdf icon, which
        // marks the two output groups visually.
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Mirrors the printer group in the same order, so the nth PDF item corresponds to the nth
        // printer item.
        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.all.pools.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.all.pools.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.ind.pools.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.ind.pools.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator
                .translate("main.menu.print.team.pools.pdf"));
        menuItem.setActionCommand(Translator
                .translate("main.menu.print.team.pools.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // Three translated parts are joined with single spaces. For example, "A", "B" and "C" give
        // "A B C", which differs from the printer variant only by the trailing PDF part.
        menuItem = new JMenuItem(Translator.translate("poolwinner.head")
                + " " + Translator.translate("with.selection") + " "
                + Translator.translate("format.pdf"));
        menuItem.setActionCommand(Translator.translate("poolwinner.head")
                + " " + Translator.translate("with.selection") + " "
                + Translator.translate("format.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // The command is the translated save-as-image text, the same key used by the other popups
        // offering this action.
        menuItem = new JMenuItem(Translator.translate("save.as.image"));
        menuItem.setActionCommand(Translator.translate("save.as.image"));
        menuItem.setIcon(new ImageIcon("images/image.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Expand and collapse close the menu, so any tree handler for these commands works the
        // same here as in the smaller popups.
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
