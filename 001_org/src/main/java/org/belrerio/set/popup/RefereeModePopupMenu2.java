/*
 * Builds the referee-mode context menu: a load item, three form items (single kata, single kumite,
 * multi), and expand/collapse, all forwarded to the listener passed to the constructor. Each
 * item's action command equals its translated label, so the listener must compare with the same
 * translations.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class RefereeModePopupMenu2 extends JPopupMenu {

    private static final long serialVersionUID = -125499682925057079L;

    public RefereeModePopupMenu2(ActionListener listener) {
        super();
        // Unlike the pool-winner menus, the label here is just the load.poolwinner.text
        // translation with no edit suffix, but the command is the same string those menus send.
        JMenuItem mi = new JMenuItem(Translator.translate("load.poolwinner.text"));
        mi.setActionCommand(Translator.translate("load.poolwinner.text"));
        mi.setIcon(new ImageIcon("images/open.gif"));
        mi.addActionListener(listener);
        add(mi);
        addSeparator();
        // The three form items share one icon and have no separators between them, so they appear
        // as one group; each still gets its own translated command.
        mi = new JMenuItem(Translator.translate("refereemode.form.single.kata"));
        mi.setActionCommand(Translator.translate("refereemode.form.single.kata"));
        mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
        mi.addActionListener(listener);
        add(mi);
        mi = new JMenuItem(Translator.translate("refereemode.form.single.kumite"));
        mi.setActionCommand(Translator.translate("refereemode.form.single.kumite"));
        mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
        mi.addActionListener(listener);
        add(mi);
        mi = new JMenuItem(Translator.translate("refereemode.form.multi"));
        mi.setActionCommand(Translator.translate("refereemode.form.multi"));
        mi.setIcon(new ImageIcon("images/orientation_portrait.png"));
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
