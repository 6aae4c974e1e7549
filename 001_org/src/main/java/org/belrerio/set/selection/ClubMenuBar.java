/*
 * Menu bar with a File menu holding a close item and an Edit menu holding a refresh item, each
 * under a translated label. Both items send their actions to the one listener passed in. A
 * JMenuItem's action command defaults to its text, so the listener can tell them apart by command
 * or source.
 */
package org.belrerio.set.selection;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class ClubMenuBar extends JMenuBar
{		
  private static final long serialVersionUID = 9071486255154254059L;
  
  public ClubMenuBar(ActionListener listener) 
  {
    // Datei
    JMenu menu = new JMenu(Translator.translate("main.menu.file"));
    // Icon paths are relative, so they resolve against the working directory the program is
    // started from.
    menu.setIcon(new ImageIcon("images/art4n.gif"));
    // Added before the close item, so the separator sits at the top of the File menu.
    menu.addSeparator();
    
    JMenuItem menuItem = new JMenuItem(Translator.translate("system.close"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    add(menu);
    
    // Bearbeiten
    menu = new JMenu(Translator.translate("main.menu.edit"));
    menu.setIcon(new ImageIcon("images/Write1b.gif"));

    menuItem = new JMenuItem(Translator.translate("system.actualize"));
    menuItem.setIcon(new ImageIcon("images/Re1.gif"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    add(menu);
  }

}
