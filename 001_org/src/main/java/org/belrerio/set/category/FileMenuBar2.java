/*
 * Builds a bar with a single File menu holding one close item, whose clicks go to the listener
 * passed in.
 */
package org.belrerio.set.category;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.i18n2.Translator;

class FileMenuBar2 extends JMenuBar
{		
  private static final long serialVersionUID = -4383798943115079102L;
  
  public FileMenuBar2(ActionListener listener) 
  {
    // Datei
    JMenu menu = new JMenu(Translator.translate("main.menu.file"));
    menu.setIcon(new ImageIcon("images/art4n.gif"));
    // The separator is added before the item, so it sits at the top of the menu.
    menu.addSeparator();
    
    JMenuItem menuItem = new JMenuItem(Translator.translate("system.close"));
    menuItem.addActionListener(listener);
    menu.add(menuItem);
    add(menu);
  }

}
