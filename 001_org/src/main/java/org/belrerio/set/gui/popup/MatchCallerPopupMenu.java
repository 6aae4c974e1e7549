/*
 * Builds the right-click menu for the match tree: a refresh item, then two items that assign or
 * clear a number, then expand-all and collapse-all, with separators between the three groups.
 * Every item goes to the single listener passed in, and each action command equals its translated
 * label, so the listener sees language-dependent strings.
 */
package org.belrerio.set.gui.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class MatchCallerPopupMenu extends JPopupMenu {

  private static final long serialVersionUID = 8682877706784131645L;

  public MatchCallerPopupMenu(ActionListener listener) {

    JMenuItem mi = new JMenuItem(Translator.translate("system.actualize"));
    mi.setActionCommand(Translator.translate("system.actualize"));
    mi.setIcon(new ImageIcon("images/Re1.gif"));
    mi.addActionListener(listener);
    add(mi);

    addSeparator();
    
    // The assign and clear items give their action commands as translated text, like the rest, so
    // a listener that branches on the command must use the same translation keys to recognise
    // them.
    mi = new JMenuItem(Translator.translate("matchcaller.assign.number"));
    mi.setActionCommand(Translator.translate("matchcaller.assign.number"));
    mi.setIcon(new ImageIcon("images/compnum.png"));
    mi.addActionListener(listener);
    add(mi);

    mi = new JMenuItem(Translator.translate("matchcaller.unset.number"));
    mi.setActionCommand(Translator.translate("matchcaller.unset.number"));
    mi.setIcon(new ImageIcon("images/compnumdel.png"));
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
