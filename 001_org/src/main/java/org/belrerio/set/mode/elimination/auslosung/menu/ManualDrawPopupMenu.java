/*
 * Builds a right-click menu with one entry for adding to the manual draw; choosing it passes the
 * event to the caller's listener, and showAt only pops the menu up at a point on a component.
 */
package org.belrerio.set.mode.elimination.auslosung.menu;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class ManualDrawPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;
	
	
	private JMenuItem pointPanelItem;

	private ActionListener listener;

	public ManualDrawPopupMenu(ActionListener listener) {
		super();
		
		this.listener = listener;

		JMenuItem mi = new JMenuItem(Translator.translate("manualdrawadd.title"));
		// The listener tells entries apart by this command, which is the same translated text as
		// the label.
		mi.setActionCommand(Translator.translate("manualdrawadd.title"));
		mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
		mi.addActionListener(listener);
		add(mi);
	}


	public void showAt(Component component, int x, int y) {
		
		// Popup the menu on the component
		this.show(component, x, y);
	}






}
