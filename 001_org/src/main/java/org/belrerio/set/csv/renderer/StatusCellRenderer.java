/*
 * Renders table cells as a label with alternating row colours and selection highlighting. A value
 * whose text starts with the translated error or ok label shows the matching icon instead of its
 * text; any other value is shown as plain text.
 */
package org.belrerio.set.csv.renderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.gui.importer.messages.icons.ImportMessages;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * One instance paints many cells, so each call resets text, border, colours and icon instead of
 * relying on what an earlier cell left.
 */
public class StatusCellRenderer extends JLabel implements TableCellRenderer {
	
	private static final long serialVersionUID = -1365600703901055556L;
	Icon errorIcon = ImportMessages.ICON_ERROR;
	Icon okIcon = ImportMessages.ICON_OK;

    
    public StatusCellRenderer() {
    	// A JLabel is not opaque by default; without this the row background colours set below
    	// would not be painted.
    	setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table,
    										Object value,
                                            boolean isSelected,
                                            boolean hasFocus,
                                            int row,
                                            int vColIndex) {
        
    	try{
	    	if(value != null)
	    		setText(value.toString());
	    	else
	    		setText("");
    	}catch(Exception e){}
    	
    	Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        setBorder(border);

        setFont(table.getFont());
        setForeground(table.getForeground());
        
        // Odd rows, e.g. 1 and 3, take the row colour, and even rows take the table background.
        if (row % 2 == 1)
        	setBackground(LookAndFeelManager.getRowColor());
        else
        	setBackground(LookAndFeelManager.getTableBackground());

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }

        // A focused cell gets selection colours even when it is not selected.
        if (hasFocus) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        
        // The icon is cleared first. Since the component is shared, a cell with no icon would
        // otherwise still show the last one that was set.
        setIcon(null);
        if(value != null && value.toString().startsWith(Translator.translate("general.error"))){
        	setIcon(errorIcon);
        	setText("");
        }
        
        // Checked after the error prefix, so text starting with both labels ends up with the OK
        // icon.
        if(value != null && value.toString().startsWith(Translator.translate("general.ok"))){
        	setIcon(okIcon);
        	setText("");
        }
        
        return this;
    }


    // Intentionally empty overrides.

    public void validate() {}

    /**
     * These do nothing because the label only paints cells, which avoids layout and change-event
     * work on each render.
     */
    public void revalidate() {}

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
}
