/*
 * Builds an AWT menu bar with three menus: File holds a separator and a close item, Edit holds one
 * item, and Options holds a colour checkbox. Only the close item is wired to the given listener.
 * The edit item and the checkbox are driven through the two setters, and the constructor leaves
 * editing disabled and colour checked.
 */
package org.belrerio.set.clubreport;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

import org.belrerio.set.i18n2.Translator;

class ReportMenuBar extends MenuBar
{
	private static final long serialVersionUID = -3714231403058095987L;
	/**
	 * Kept as a field so setEditEnabled can switch the item after construction; the same holds for
	 * colorItem and setColorChecked.
	 */
	private MenuItem editItem;
    private CheckboxMenuItem colorItem;

    public ReportMenuBar(ActionListener listener)
    {
	Menu menu = new Menu(Translator.translate("main.menu.file"));

	menu.addSeparator();
	MenuItem closeItem = new MenuItem(Translator.translate("system.close"));
	closeItem.addActionListener(listener);
	menu.add(closeItem);
	add(menu);

	menu = new Menu(Translator.translate("main.menu.edit"));
	menu.add(editItem =
		 new MenuItem(Translator.translate("main.menu.edit")));
	menu.addSeparator();
	add(menu);

	menu = new Menu(Translator.translate("system.option"));
	
	menu.add(colorItem = new CheckboxMenuItem(Translator.translate("system.color")));

	add(menu);

	setEditEnabled(false);
	setColorChecked(true);

    }

    public void setEditEnabled(boolean ena)
    {
	if(ena) editItem.setEnabled(true);
	else editItem.setEnabled(false);
    }

    public void setColorChecked(boolean on)
    {
	colorItem.setState(on);
    }

}
