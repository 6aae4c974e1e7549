package org.belrerio.set.clubreport;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;

import org.belrerio.set.i18n2.Translator;

/**
 * Classic AWT menu bar with a File menu holding only a close item, an Edit menu with one item, and
 * an Option menu with a color checkbox.
 */
class StandardMenuBar extends MenuBar
{
    private static final long serialVersionUID = -1120835981035339928L;
    private MenuItem         editMenuItem;
    private CheckboxMenuItem colorCheckbox;
    
    public StandardMenuBar(ActionListener listener)
    {
        //
        // Create the FileMenu, EditMenu and ExtrasMenu
        //
        Menu   menu     = new Menu(Translator.translate("main.menu.file"));
        
        //
        // The closing item
        //
        menu.addSeparator();
        // A MenuItem's action command defaults to its label, so the listener tells items apart by
        // their translated text.
        MenuItem item   = new MenuItem(Translator.translate("system.close"));
        item.addActionListener(listener);
        menu.add(item);
        add(menu);
        
        //
        // The edit menu with its items 
        //
        menu        = new Menu(Translator.translate("main.menu.edit"));
        // Kept as a field so setEditEnabled can toggle it later; it is created here before the
        // constructor calls that method.
        editMenuItem= new MenuItem(Translator.translate("main.menu.edit"));
        editMenuItem.addActionListener(listener);
        menu.add(editMenuItem);
        menu.addSeparator();
        add(menu);

        //
        // The option menu with the color checkbox
        //
        menu        = new Menu(Translator.translate("system.option"));
        // Kept as a field so setColorChecked can change its state later.
        colorCheckbox = new CheckboxMenuItem(Translator.translate("system.color"));
        menu.add(colorCheckbox);
        add(menu);

        //
        // Set the start values and return
        //
        setEditEnabled(false);
        // Start state: edit is disabled and color is on; both fields must already exist at this
        // point.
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
        // Passes the flag straight through; true enables the item and false disables it.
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
