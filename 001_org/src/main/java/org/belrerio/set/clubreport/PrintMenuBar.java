package org.belrerio.set.clubreport;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

import org.belrerio.set.i18n2.Translator;

/**
 * Like StandardMenuBar, but the File menu also has a print item and the Edit menu also has new,
 * edit and delete items.
 */
class PrintMenuBar extends MenuBar
{
    private static final long serialVersionUID = -7178864981064915660L;
    private MenuItem         editMenuItem;
    private CheckboxMenuItem colorCheckbox;
    
    public PrintMenuBar(ActionListener listener)
    {
        //
        // Add the printing functionality to the menu
        //
        
        Menu   menu     = new Menu(Translator.translate("main.menu.file"));
        // The listener identifies this item by its translated label, because that label is also
        // its action command.
        MenuItem item     = new MenuItem(Translator.translate("print.print"));
        item.addActionListener(listener);
        menu.add(item);

        //
        // The closing item
        //
        menu.addSeparator();
        item   = new MenuItem(Translator.translate("system.close"));
        item.addActionListener(listener);
        menu.add(item);
        add(menu);
        
        //
        // The edit menu with its items 
        //
        menu        = new Menu(Translator.translate("main.menu.edit"));
        // This field item gets no listener, while the second item built from the same key below
        // does; only this one is toggled by setEditEnabled.
        editMenuItem= new MenuItem(Translator.translate("main.menu.edit"));
        menu.add(editMenuItem);
        menu.addSeparator();

        //
        // The new, edit and delete items
        //
        item        = new MenuItem(Translator.translate("system.new"));
        item.addActionListener(listener);
        menu.add(item);
        // Same label as editMenuItem, so a listener comparing action commands cannot tell these
        // two apart.
        item        = new MenuItem(Translator.translate("main.menu.edit"));
        item.addActionListener(listener);
        menu.add(item);
        item        = new MenuItem(Translator.translate("system.delete"));
        item.addActionListener(listener);
        menu.add(item);
        add(menu);
        
        //
        // The option menu with the color checkbox
        //
        menu        = new Menu(Translator.translate("system.option"));
        colorCheckbox = new CheckboxMenuItem(Translator.translate("system.color"));
        menu.add(colorCheckbox);
        add(menu);


        //
        // Set the start values and return
        //
        setEditEnabled(false);
        // Start state: edit is disabled and color is on.
        setColorChecked(true);
    }

    //------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------

    /**
     * Sets the enabled state of the edit menu item.
     * 
     * @param enabled whether the edit menu item is enabled
     */
    public void setEditEnabled(boolean enabled)
    {
        if      (enabled)
        {
            editMenuItem.setEnabled(true);
        }
        else
        {
            editMenuItem.setEnabled(false);
        }
        
        return;        
    }

    //------------------------------------------------------------------------------------

    /**
     * Sets the checked state of the color checkbox
     * 
     * @param on whether the color checkbox is checked
     */
    public void setColorChecked(boolean on)
    {
        colorCheckbox.setState(on);        
    }
}
