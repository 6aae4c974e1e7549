/*
 * Builds the waiting-list menu of confirm, delete, expand and collapse, all routed to the caller's
 * listener, and may extend the delete label depending on the main frame's state. That check runs
 * once, when the menu is constructed, so the label does not follow later changes in that state.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Popup menu for waiting list entries
 */
public class WaitlistRejectPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = 8682877706784131645L;

    public WaitlistRejectPopupMenu(ActionListener listener) {

        JMenuItem mi;

        mi = new JMenuItem(Translator.translate("waitlist.confirm.entry"));
        mi.setActionCommand(Translator.translate("waitlist.confirm.entry"));
        mi.setIcon(new ImageIcon("images/check.gif"));
        mi.addActionListener(listener);
        add(mi);

        addSeparator();

        mi = new JMenuItem(Translator.translate("system.delete"));
        // The command is set before the label is extended, so it stays the plain translated delete
        // text. The listener sees the same command whether or not the suffix was added.
        mi.setActionCommand(Translator.translate("system.delete"));
        if ( MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {
            mi.setText(mi.getText() + " / Ablehnen");
        }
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
