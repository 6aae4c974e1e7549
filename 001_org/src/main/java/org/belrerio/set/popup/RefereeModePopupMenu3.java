/*
 * Builds a six-item popup for referee forms: a load entry, three form entries, and
 * expand/collapse. All six items send events to one caller-supplied ActionListener. Each label and
 * action command is the translated text of a single key, so every command equals its label. The
 * listener must therefore compare against Translator output for the same keys.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

/**
 * Unlike the other load.rep menus, the load item's label has no " / " edit suffix, though its
 * command is the same load text.
 */
public class RefereeModePopupMenu3 extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public RefereeModePopupMenu3(final ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(Translator
                .translate("load.rep.text"));
        // This command equals the load.rep command of the other popups in this package, so a
        // listener handling several of them treats these items alike.
        menuItem.setActionCommand(Translator.translate("load.rep.text"));
        menuItem.setIcon(new ImageIcon("images/open.gif"));
        menuItem.addActionListener(listener);
        add(menuItem);
        
        addSeparator();

        // The three form items differ only in text and command and share one icon, so selection
        // depends entirely on the translated command string.
        menuItem = new JMenuItem(Translator.translate("refereemode.form.single.kata"));
        menuItem.setActionCommand(Translator.translate("refereemode.form.single.kata"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);

        menuItem = new JMenuItem(Translator.translate("refereemode.form.single.kumite"));
        menuItem.setActionCommand(Translator.translate("refereemode.form.single.kumite"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);
        
        // The multi form entry closes the form group; the separator that follows divides it from
        // the tree controls.
        menuItem = new JMenuItem(Translator.translate("refereemode.form.multi"));
        menuItem.setActionCommand(Translator.translate("refereemode.form.multi"));
        menuItem.setIcon(new ImageIcon("images/orientation_portrait.png"));
        menuItem.addActionListener(listener);
        add(menuItem);
        
        addSeparator();

        // Expand and collapse reuse the general keys, giving these commands the same strings as in
        // every other popup here.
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
