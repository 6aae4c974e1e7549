/*
 * Builds an eight-item popup in six separator-divided groups: load/edit, match list, print and
 * PDF, save as image, delete, and expand/collapse. All items are wired to one caller-supplied
 * ActionListener. Each action command is translated once in the constructor, so the listener must
 * compare against the same Translator output.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Adds output and delete entries to the list popup's items, but has no refresh or compute entry.
 */
public class RepPrintPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public RepPrintPopupMenu(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("load.rep.text")
                + " / " + Translator.translate("main.menu.edit"));
        // The command drops the " / " edit suffix shown in the label, leaving only the translated
        // load text.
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

        addSeparator();

        // Single print and PDF items cover the whole view here, unlike the scoped print groups in
        // the larger popups.
        menuItem = new JMenuItem(Translator.translate("print.print"));
        menuItem.setActionCommand(Translator.translate("print.print"));
        menuItem.setIcon(new ImageIcon("images/printer2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        // The PDF command comes from its own key rather than being built by concatenation, so it
        // is a single translated string.
        menuItem = new JMenuItem(Translator.translate("print.as.pdf"));
        menuItem.setActionCommand(Translator.translate("print.as.pdf"));
        menuItem.setIcon(new ImageIcon("images/pdf2.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        menuItem = new JMenuItem(Translator.translate("save.as.image"));
        menuItem.setActionCommand(Translator.translate("save.as.image"));
        menuItem.setIcon(new ImageIcon("images/image.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // Delete sits between separators after save-as-image, away from the load and output
        // entries.
        menuItem = new JMenuItem(Translator.translate("system.delete"));
        menuItem.setActionCommand(Translator.translate("system.delete"));
        menuItem.setIcon(new ImageIcon("images/mop0b.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);

        addSeparator();

        // These commands are the general expand and collapse strings shared with the other popups.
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
